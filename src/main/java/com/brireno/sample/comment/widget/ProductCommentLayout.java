/*
 * A comment panel for one product that posts top-level comments through
 * CommentManager.reportProductComment. It sets itself as its base layout's comment reporter, so
 * text sent from the comment bar reaches reportComment, which wraps the request in an optional
 * loading dialog. On success it notifies the bar's callback, then the optional outside callback
 * with the new CommentInfo. Unlike the community panel it keeps no count and clears no reply
 * state.
 */
package com.brireno.sample.comment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brireno.sample.comment.CommentManager;
import com.brireno.sample.data.CommentInfo;
import com.brireno.sample.widget.CommentBar;
import com.brireno.sample.widget.CommentLayout;

/**
 * 商品评论界面
 */
public class ProductCommentLayout extends CommentLayout implements CommentBar.CommentReporter {
    /**
     * Sent with every comment; it stays 0 until setProductId is called, so set it before the first
     * submission.
     */
    private long productId;
    private CommentBar clickCommentBar;
    private ILoadingDialogManager loadingDialogManager;
    private CommentManager.OnReportCommentCallback<CommentInfo> onReportCommentCallback;

    public ProductCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCommentReporter(this);
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setClickCommentBar(CommentBar clickCommentBar) {
        this.clickCommentBar = clickCommentBar;
        // A tap on the bar only opens the keyboard for typing.
        this.clickCommentBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyBoard();
            }
        });
    }

    public void setLoadingDialogManager(ILoadingDialogManager loadingDialogManager) {
        this.loadingDialogManager = loadingDialogManager;
    }

    public void setOnReportCommentCallback(CommentManager.OnReportCommentCallback<CommentInfo> onReportCommentCallback) {
        this.onReportCommentCallback = onReportCommentCallback;
    }

    @Override
    public void reportComment(String content, final CommentBar.OnReportCommentCallback callback) {
        if (loadingDialogManager != null) {
            loadingDialogManager.showLoadingDialog();
        }
        CommentManager.reportProductComment(getContext(), productId, content, new CommentManager.OnReportCommentCallback<CommentInfo>() {
            @Override
            public void onReportSuccess(final CommentInfo commentInfo) {
                // The bar's callback runs first, then the dialog is dismissed, and last the
                // outside listener receives the comment.
                callback.onReportSuccess();
                if (loadingDialogManager != null) {
                    loadingDialogManager.dismissLoadingDialog();
                }
                if (onReportCommentCallback != null) {
                    onReportCommentCallback.onReportSuccess(commentInfo);
                }
            }

            @Override
            public void onReportFailed(int code, String msg) {
                // Failure code and message are dropped; only the bar is told, and the outside
                // callback is not called.
                callback.onReportFailed();
                if (loadingDialogManager != null) {
                    loadingDialogManager.dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void replyComment(long toUserId, String toUserName, String content, CommentBar.OnReportCommentCallback callback) {
    }

    /**
     * Separate from the community layout's interface of the same shape, so a host serving both
     * needs two implementations.
     */
    public interface ILoadingDialogManager {
        void showLoadingDialog();

        void dismissLoadingDialog();
    }
}
