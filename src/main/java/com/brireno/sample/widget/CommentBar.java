/*
 * Draws a look-alike of the comment input that keeps every touch for itself, so the screen's click
 * listener on the bar opens the real input. The screen can set or clear the "@name" hint for a
 * reply. The two nested interfaces carry a send and its outcome between the comment input and
 * whoever posts it.
 */
package com.brireno.sample.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brireno.sample.R;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * The bar under comment lists that looks like the comment input. It takes no typing: every tap on
 * it goes to its click listener, which opens the real input (CommentLayout). It shows the user a
 * reply goes to.
 */
public class CommentBar extends LinearLayout {

    private TextView commentTextView;

    public CommentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.comment_bar_layout, this);
        commentTextView = (TextView) findViewById(R.id.comment_text_view);
        TypefaceHelper.typeface(this);
    }

    /**
     * The bar's own views never take taps.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every event, the down event included, to the bar's own
        // onTouchEvent, so its children never see a tap and the bar's click listener fires
        // instead.
        return true;
    }

    /**
     * Applies to the text view only; the bar itself stays tappable, as it is the way to the input.
     */
    @Override
    public void setEnabled(boolean enabled) {
        commentTextView.setEnabled(enabled);
    }

    /**
     * Shows "@name" in place of the hint while a reply is pending.
     */
    public void setToUserName(String toUserName) {
        commentTextView.setHint("@" + toUserName);
    }

    /**
     * Back to the plain hint.
     */
    public void clearReply() {
        commentTextView.setHint(R.string.comment_bar_hint);
    }

    /**
     * Sends what the user wrote; implemented by the screens' comment layouts.
     */
    public interface CommentReporter {
        /**
         * Plain comment; the callback tells the input whether to clear itself.
         */
        void reportComment(String content, OnReportCommentCallback callback);

        void replyComment(long toUserId, String toUserName, String content, OnReportCommentCallback callback);
    }

    /**
     * Outcome of a send, reported back to the input.
     */
    public interface OnReportCommentCallback {
        void onReportSuccess();

        void onReportFailed();
    }
}
