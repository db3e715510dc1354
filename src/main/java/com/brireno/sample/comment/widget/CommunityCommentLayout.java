/*
 * A comment panel for one community feed that posts new comments and replies through
 * CommentManager. It registers itself as the comment reporter of its CommentLayout base, so text
 * submitted in the comment bar arrives at reportComment or replyComment. Both send the feedId and
 * feedUserId set beforehand, show an optional loading dialog, and on success count the comment,
 * clear the click bar's reply state and pass the new comment to an optional outside callback.
 * setFeedId, setFeedUserId and setClickCommentBar should be called before the first submission,
 * since the success path calls clickCommentBar without a null check.
 */
package com.brireno.sample.comment.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brireno.sample.R;
import com.brireno.sample.comment.CommentManager;
import com.brireno.sample.data.CommunityCommentInfo;
import com.brireno.sample.widget.CommentBar;
import com.brireno.sample.widget.CommentLayout;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.widget.adpter.TGViewHolder;

public class CommunityCommentLayout extends CommentLayout implements CommentBar.CommentReporter {
    private static Handler handler = new Handler();
    private CommentBar clickCommentBar;
    private ILoadingDialogManager loadingDialogManager;
    private int feedUserId;//feed所属的userId
    private int feedId;
    /**
     * Counts comments and replies this layout posted successfully; shown code only increments it,
     * never resets it, so it covers the layout's whole lifetime.
     */
    private int newCommentCount = 0;
    private CommentManager.OnReportCommentCallback<CommunityCommentInfo> onReportCommentCallback;

    public CommunityCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Routes the base layout's submissions to this object's reportComment and replyComment.
        setCommentReporter(this);
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public void setFeedUserId(int feedUserId) {
        this.feedUserId = feedUserId;
    }

    public void setClickCommentBar(CommentBar clickCommentBar) {
        this.clickCommentBar = clickCommentBar;
        // Tapping the bar only opens the keyboard; sending is handled through the reporter
        // methods.
        clickCommentBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentBarClick();
            }
        });
    }

    public void setLoadingDialogManager(ILoadingDialogManager loadingDialogManager) {
        this.loadingDialogManager = loadingDialogManager;
    }

    public int getNewCommentCount() {
        return newCommentCount;
    }

    public void setOnReportCommentCallback(CommentManager.OnReportCommentCallback<CommunityCommentInfo> onReportCommentCallback) {
        this.onReportCommentCallback = onReportCommentCallback;
    }

    private void onCommentBarClick() {
        showKeyBoard();
    }

    @Override
    public void reportComment(String content, final CommentBar.OnReportCommentCallback callback) {
        if (loadingDialogManager != null) {
            loadingDialogManager.showLoadingDialog();
        }
        // A top-level comment passes 0L and an empty name as the reply target, the only difference
        // from replyComment's call.
        CommentManager.reportCommunityComment(getContext(), feedId, feedUserId, 0L, "", content, new CommentManager.OnReportCommentCallback<CommunityCommentInfo>() {
            @Override
            public void onReportSuccess(final CommunityCommentInfo commentInfo) {
                // The count is increased before any callback runs, so a listener reading
                // getNewCommentCount already sees the new value, e.g. 2 after the second success.
                newCommentCount++;
                callback.onReportSuccess();
                // Clears any reply target on the bar so the next message starts as a top-level
                // comment.
                clickCommentBar.clearReply();
                if (loadingDialogManager != null) {
                    loadingDialogManager.dismissLoadingDialog();
                }
                if (onReportCommentCallback != null) {
                    onReportCommentCallback.onReportSuccess(commentInfo);
                }
            }

            @Override
            public void onReportFailed(int code, String msg) {
                // On failure the count, the bar's reply state and the outside callback are left
                // alone; the code and message are ignored.
                callback.onReportFailed();
                if (loadingDialogManager != null) {
                    loadingDialogManager.dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void replyComment(long toUserId, String toUserName, String content, final CommentBar.OnReportCommentCallback callback) {
        if (loadingDialogManager != null) {
            loadingDialogManager.showLoadingDialog();
        }
        // Same flow as reportComment, but passes the replied-to user's id and name instead of 0L
        // and an empty name.
        CommentManager.reportCommunityComment(getContext(), feedId, feedUserId, toUserId, toUserName, content, new CommentManager.OnReportCommentCallback<CommunityCommentInfo>() {
            @Override
            public void onReportSuccess(final CommunityCommentInfo commentInfo) {
                newCommentCount++;
                callback.onReportSuccess();
                clickCommentBar.clearReply();
                if (loadingDialogManager != null) {
                    loadingDialogManager.dismissLoadingDialog();
                }
                if (onReportCommentCallback != null) {
                    onReportCommentCallback.onReportSuccess(commentInfo);
                }
            }

            @Override
            public void onReportFailed(int code, String msg) {
                callback.onReportFailed();
                if (loadingDialogManager != null) {
                    loadingDialogManager.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Builds single-line text rows for a list of strings, creating the TextView in code instead of
     * inflating a layout.
     */
    public static class ReplyMessageViewHolder extends TGViewHolder<String> {
        private TextView textView;

        @Override
        public View initView(ViewGroup parent, int viewType) {
            textView = new TextView(getContext());
            textView.setTextColor(getColor(R.color.color_val_4a4a4a));
            // The dimension is read in pixels and converted with px2sp, since setTextSize(float)
            // takes its value in sp.
            textView.setTextSize(DisplayUtils.px2sp(getContext(), getDimensionPixelSize(R.dimen.text_size_32pt)));
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setSingleLine();
            return textView;
        }

        @Override
        public void fillData(ViewGroup parent, View convertView, String itemData, int position, int viewType) {
            textView.setText(itemData);
            // Even positions get the lighter color, odd ones the normal one (rows are recycled).
            if (position % 2 == 0) {
                textView.setTextColor(getColor(R.color.color_val_d0d0d0));
            } else {
                textView.setTextColor(getColor(R.color.color_val_4a4a4a));
            }
        }
    }

    /**
     * Lets the host show and hide a loading dialog around each post; if none is set, posting runs
     * without one.
     */
    public interface ILoadingDialogManager {
        void showLoadingDialog();

        void dismissLoadingDialog();
    }

}
