/*
 * Runs the full comment input, which sits hidden in a RelativeLayout until a screen calls
 * showKeyBoard. A transparent cover, added by setParentLayout, lies just under it in that layout
 * and turns any tap outside into hide(). The emoji button swaps the soft keyboard for an emoji
 * pager, built on first use from FaceConversionUtil's lists; tapping an emoji inserts its tag at
 * the cursor. Send hands the text to the CommentReporter and uses replyComment when a target user
 * id is set. Only the success callback clears the text and the target and hides the input.
 */
package com.brireno.sample.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brireno.sample.R;
import com.brireno.sample.data.ChatEmoji;
import com.brireno.sample.utils.FaceConversionUtil;
import com.mn.tiger.utility.ToastUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.List;

/**
 * The comment input: a text field with an emoji button and a send button, and the emoji panel
 * under them. Hidden until showKeyBoard(); while shown, a tap elsewhere in the parent layout hides
 * it again. Send refuses an empty text, otherwise hands the text to the CommentReporter, as a
 * reply when a reply target is set; a sent comment clears the field and the reply target and
 * hides the input.
 */
public class CommentLayout extends LinearLayout implements View.OnClickListener {

    private EditText commentInputView;

    private View emojiPanel;

    private ViewPager emojiViewPager;

    private LinearLayout emojiFooter;

    /**
     * Must be set before the first send: sendComment calls it without a null check.
     */
    private CommentBar.CommentReporter commentReporter;

    /**
     * Covers the parent layout under this input while it is shown; a tap on it hides the input.
     */
    private View outsideView;

    /**
     * Zero means a plain comment; any other value makes send a reply to this user. It is reset to
     * zero after a successful send.
     */
    private long toUserId;

    private String toUserName;

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.comment_layout, this);
        commentInputView = (EditText) findViewById(R.id.comment_input_view);
        findViewById(R.id.comment_emoji_btn).setOnClickListener(this);
        findViewById(R.id.comment_send_btn).setOnClickListener(this);

        // Inflated separately and added last, so the panel sits below the text row within this
        // vertical layout.
        emojiPanel = inflate(context, R.layout.emoji_panel_layout, null);
        emojiViewPager = (ViewPager) emojiPanel.findViewById(R.id.emoji_view_pager);
        emojiFooter = (LinearLayout) emojiPanel.findViewById(R.id.footer_for_emoji);
        emojiPanel.setVisibility(GONE);
        addView(emojiPanel);

        TypefaceHelper.typeface(this);
        setVisibility(GONE);
    }

    public void setCommentReporter(CommentBar.CommentReporter commentReporter) {
        this.commentReporter = commentReporter;
    }

    /**
     * The layout this input lies in (as a direct child): taps on the rest of it hide the input.
     */
    public void setParentLayout(RelativeLayout parentLayout) {
        // A plain View with a click listener fills the parent and takes the taps that would
        // otherwise reach the views below it.
        outsideView = new View(getContext());
        outsideView.setVisibility(GONE);
        outsideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // The cover is inserted at this input's own index, which moves the input one place up, so
        // the cover is drawn under the input and over every earlier child. This must run after the
        // input is already a child of parentLayout; otherwise indexOfChild gives -1 and the cover
        // is added last, on top of the input.
        parentLayout.addView(outsideView, parentLayout.indexOfChild(this),
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    /**
     * Shows the input with the soft keyboard (the emoji panel closed).
     */
    public void showKeyBoard() {
        // The null checks allow use without setParentLayout; then only the input itself shows and
        // hides.
        setVisibility(VISIBLE);
        if (outsideView != null) {
            outsideView.setVisibility(VISIBLE);
        }
        emojiPanel.setVisibility(GONE);
        // Focus comes first because showSoftInput targets the focused view; the keyboard opens
        // with the emoji panel closed.
        commentInputView.requestFocus();
        getInputMethodManager().showSoftInput(commentInputView, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hide() {
        getInputMethodManager().hideSoftInputFromWindow(commentInputView.getWindowToken(), 0);
        emojiPanel.setVisibility(GONE);
        setVisibility(GONE);
        if (outsideView != null) {
            outsideView.setVisibility(GONE);
        }
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_emoji_btn:
                toggleEmojiPanel();
                break;
            case R.id.comment_send_btn:
                sendComment();
                break;
            default:
                break;
        }
    }

    /**
     * The emoji panel and the soft keyboard take turns.
     */
    private void toggleEmojiPanel() {
        if (emojiPanel.getVisibility() == VISIBLE) {
            emojiPanel.setVisibility(GONE);
            // Closing the panel brings the keyboard back, so exactly one of the two is open.
            getInputMethodManager().showSoftInput(commentInputView, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // The pager has no adapter only before the first open, so the pages, the dots and the
            // page listener are set up once.
            if (emojiViewPager.getAdapter() == null) {
                initEmojiPages();
            }
            // The keyboard is hidden before the panel shows so the two never stack.
            getInputMethodManager().hideSoftInputFromWindow(commentInputView.getWindowToken(), 0);
            emojiPanel.setVisibility(VISIBLE);
        }
    }

    private void sendComment() {
        String content = commentInputView.getText().toString();
        // Text made only of spaces counts as empty, but any other text is sent as typed,
        // untrimmed; for example "  hi " is sent with its spaces.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showToast(getContext(), R.string.comment_empty);
            return;
        }
        // A new callback is built for each send and refers back to this layout. Success wipes the
        // field and the reply target, so the next send is a plain comment.
        CommentBar.OnReportCommentCallback callback = new CommentBar.OnReportCommentCallback() {
            @Override
            public void onReportSuccess() {
                commentInputView.setText("");
                toUserId = 0;
                toUserName = null;
                hide();
                ToastUtils.showToast(getContext(), R.string.comment_success);
            }

            @Override
            public void onReportFailed() {
                // The text stays for another try
            }
        };
        // The reply branch also passes toUserName, which is null if only setToUserId was called.
        if (toUserId != 0) {
            commentReporter.replyComment(toUserId, toUserName, content, callback);
        } else {
            commentReporter.reportComment(content, callback);
        }
    }

    /**
     * One page of emoji per list of FaceConversionUtil (the last cell of a page deletes), with a
     * dot per page in the footer.
     */
    private void initEmojiPages() {
        final List<List<ChatEmoji>> emojiLists = FaceConversionUtil.getInstace(getContext()).getLocalEmojiLists();
        emojiViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per inner list, so the pager and the footer dots always have the same
                // count.
                return emojiLists.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createEmojiPage(emojiLists.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        emojiFooter.removeAllViews();
        // One dimension sets both the dot size and the gap. With 10 pixels, each dot is 10 by 10
        // with 5 pixels on each side, so neighbours are 10 apart.
        int dotSize = getResources().getDimensionPixelSize(R.dimen.margin_val_10px);
        for (int i = 0; i < emojiLists.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.leftMargin = dotSize / 2;
            layoutParams.rightMargin = dotSize / 2;
            emojiFooter.addView(dot, layoutParams);
        }
        // Page 0 shows first, so its dot starts selected; after that, the page listener keeps the
        // dots in step with swipes.
        selectEmojiDot(0);
        emojiViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectEmojiDot(position);
            }
        });
    }

    private void selectEmojiDot(int position) {
        // Every dot is redrawn on each change, so only the one at position shows the selected
        // image.
        for (int i = 0; i < emojiFooter.getChildCount(); i++) {
            ((ImageView) emojiFooter.getChildAt(i)).setImageResource(i == position ?
                    R.drawable.banner_indicator_dot_selected : R.drawable.banner_indicator_dot_default);
        }
    }

    private View createEmojiPage(final List<ChatEmoji> emojis) {
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(FaceConversionUtil.COLUMN_NUM);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size();
            }

            @Override
            public Object getItem(int position) {
                return emojis.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                // A recycled cell keeps its padding and bounds setting; only a new cell gets them.
                if (imageView == null) {
                    int padding = getResources().getDimensionPixelSize(R.dimen.margin_val_10px);
                    imageView = new ImageView(getContext());
                    imageView.setPadding(padding, padding, padding, padding);
                    imageView.setAdjustViewBounds(true);
                }
                // Blank cells have no picture
                imageView.setImageResource(emojis.get(position).getId());
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The emoji is taken from this page's list by grid position, so the tap matches
                // the cell drawn there.
                onEmojiClick(emojis.get(position));
            }
        });
        return gridView;
    }

    /**
     * Puts the emoji's tag (drawn as its picture) at the cursor, or deletes before the cursor.
     */
    private void onEmojiClick(ChatEmoji emoji) {
        FaceConversionUtil faceConversionUtil = FaceConversionUtil.getInstace(getContext());
        // The delete cell is recognised by its drawable id, not by its character.
        if (emoji.getId() == R.drawable.face_del_icon) {
            faceConversionUtil.delEmojiFromEditText(commentInputView);
        } else if (!TextUtils.isEmpty(emoji.getCharacter())) {
            // The tag from addFace goes in at selectionStart; with a range selected, it is
            // inserted before the range, which stays.
            commentInputView.getText().insert(commentInputView.getSelectionStart(),
                    faceConversionUtil.addFace(getContext(), emoji.getId(), emoji.getCharacter()));
        }
    }
}
