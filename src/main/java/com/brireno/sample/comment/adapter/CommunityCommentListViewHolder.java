/*
 * Shows one CommunityCommentInfo in a RecyclerView row and handles taps on the author. initView
 * sets the row background and typeface, then takes a name-click listener from the adapter's
 * extras. fillData stores the comment and builds the content text, with an "@name " prefix when it
 * is a reply. onClick opens the profile for an avatar tap and calls the listener for a name tap.
 * Both click paths read the comment stored by fillData, so it must run first.
 */
package com.brireno.sample.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.data.CommunityCommentInfo;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.profile.UserProfileActivity;
import com.brireno.sample.utils.FaceConversionUtil;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class CommunityCommentListViewHolder extends TGRecyclerViewHolder<CommunityCommentInfo> {

    /**
     * Key under which the adapter's extras hold the OnUserNameClickListener; initView reads it
     * with getAdapter().getExtra.
     */
    public static final int ON_USER_NAME_CLICK_LISTENER = 1001;

    // 用户头像
    @Bind(R.id.comment_user_avatar)
    DraweeView userAvatar;

    /**
     * Receives the author's name and id when a name is tapped; onClick does not call it for the
     * current user's own comments.
     */
    public interface OnUserNameClickListener {
        void OnUserNameClick(String name, long userId);
    }

    // 评论内容
    @Bind(R.id.comment_detail_layout)
    public LinearLayout commentDetailLayout;

    @Bind(R.id.comment_user_name)
    TextView userName;

    @Bind(R.id.comment_detail)
    TextView commentDetail;

    @Bind(R.id.comment_time)
    TextView commentTime;

    /**
     * Stays null when the adapter has no extra under ON_USER_NAME_CLICK_LISTENER, and then name
     * taps do nothing.
     */
    private OnUserNameClickListener onUserNameClickListener;

    private CommunityCommentInfo commentInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list_item;
    }

    @Override
    public View initView(ViewGroup parent, int type) {
        View mainView = super.initView(parent, type);
        mainView.setBackgroundResource(R.drawable.bottom_d0d0d0_stroke_transparent_bg);
        TypefaceHelper.typeface(mainView);
        // Looked up only while still null, so the first listener found stays with the holder. The
        // cast throws ClassCastException if the extra under that key is not an
        // OnUserNameClickListener.
        if(onUserNameClickListener == null)
            onUserNameClickListener = (OnUserNameClickListener) getAdapter()
                    .getExtra(ON_USER_NAME_CLICK_LISTENER);

        return mainView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, CommunityCommentInfo comment, int position,
                         int viewType) {
        this.commentInfo = comment;

        FrescoUtils.displayImageAsCircle(ServerUrls.getAliPictureUrl(userAvatar, comment.getUserHeadPic()),
                userAvatar, null);
        userName.setText(comment.getUserName());
        // For a reply, the text starts with "@", the replied-to name in grey 888888, and a space.
        // Replying to Ann gives "@Ann " followed by the content.
        if(!TextUtils.isEmpty(commentInfo.getReplyUserName())) {
            Spannable replyUserUserName = new SpannableString(commentInfo.getReplyUserName());
            // The span covers the whole name, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps text
            // appended after it from taking the grey color.
            replyUserUserName.setSpan(new ForegroundColorSpan(getColor(R.color.color_val_888888)),
                    0, commentInfo.getReplyUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentDetail.setText("@");
            commentDetail.append(replyUserUserName);
            commentDetail.append(" ");
        }
        else {
            // Cleared because recycled rows still hold the previous comment's text, and the
            // content below is appended, not set.
            commentDetail.setText("");
        }

        // Appended after any reply prefix, so the converted content follows "@name " on the same
        // line.
        commentDetail.append(FaceConversionUtil.getInstace(getContext())
                .getExpressionString(getContext(), comment.getContent()));

        // getCreateTime is shown as it comes, with no parsing or reformatting.
        commentTime.setText(comment.getCreateTime());

    }

    @OnClick({R.id.comment_user_avatar, R.id.comment_user_name})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_user_avatar:
                Intent intent = new Intent(getContext(), UserProfileActivity.class);
                // getContext() must be an Activity for the cast.
                intent.putExtra(IntentKeys.USER_ID, commentInfo.getUserId());
                intent.putExtra(IntentKeys.USER_NAME, commentInfo.getUserName());
                ((Activity)getContext()).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_USER_PROFILE);
                break;

            case R.id.comment_user_name:
                // The author's own comment is skipped, so tapping one's own name does nothing; a
                // null listener is skipped too.
                if(!commentInfo.isOwnedByMe() && onUserNameClickListener != null)
                    onUserNameClickListener.OnUserNameClick(commentInfo.getUserName(), commentInfo.getUserId());
                break;
        }
    }

}
