/*
 * Connects the views of a comment row to a CommentListViewHolder. bind looks up each required view
 * by id in source, casts it into the holder field of the same name, and sends avatar clicks to the
 * holder's onClick. unbind sets those same five fields back to null. bind has to run before the
 * holder's fillData or onClick, because both read these fields without null checks.
 */
package com.brireno.sample.comment.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class CommentListViewHolder$$ViewBinder<T extends CommentListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id; the string names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.comment_user_avatar, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = finder.castView(view, R.id.comment_user_avatar, "field 'userAvatar'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap on the avatar starts the profile screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_detail_layout, "field 'commentDetailLayout'");
    target.commentDetailLayout = finder.castView(view, R.id.comment_detail_layout, "field 'commentDetailLayout'");
    view = finder.findRequiredView(source, R.id.comment_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.comment_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.comment_detail, "field 'commentDetail'");
    target.commentDetail = finder.castView(view, R.id.comment_detail, "field 'commentDetail'");
    view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.comment_time, "field 'commentTime'");
  }

  @Override
  public void unbind(T target) {
    target.userAvatar = null;
    target.commentDetailLayout = null;
    target.userName = null;
    target.commentDetail = null;
    target.commentTime = null;
  }
}
