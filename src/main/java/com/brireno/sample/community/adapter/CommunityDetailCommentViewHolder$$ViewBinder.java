/*
 * Binds CommunityDetailCommentViewHolder's five view fields from source and routes clicks on the
 * avatar and name views to its onClick. unbind nulls all five fields.
 */
package com.brireno.sample.community.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class CommunityDetailCommentViewHolder$$ViewBinder<T extends com.brireno.sample.community.adapter.CommunityDetailCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_user_avatar, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = finder.castView(view, R.id.comment_user_avatar, "field 'userAvatar'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, then passes the tapped view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_detail_layout, "field 'commentDetailLayout'");
    target.commentDetailLayout = finder.castView(view, R.id.comment_detail_layout, "field 'commentDetailLayout'");
    view = finder.findRequiredView(source, R.id.comment_user_name, "field 'userName' and method 'onClick'");
    target.userName = finder.castView(view, R.id.comment_user_name, "field 'userName'");
    // The name view shares the same onClick, which tells the two views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_detail, "field 'commentDetail'");
    target.commentDetail = finder.castView(view, R.id.comment_detail, "field 'commentDetail'");
    view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.comment_time, "field 'commentTime'");
  }

  /**
   * Only the fields are cleared, and the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.commentDetailLayout = null;
    target.userName = null;
    target.commentDetail = null;
    target.commentTime = null;
  }
}
