/*
 * Binds a community comment row to a CommunityCommentListViewHolder. bind finds each required view
 * by id in source, casts it into the holder field, and routes clicks on both the avatar and the
 * user name to the holder's single onClick. unbind sets all five fields back to null. bind has to
 * come before fillData and before any click, since both use these fields.
 */
package com.brireno.sample.comment.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class CommunityCommentListViewHolder$$ViewBinder<T extends CommunityCommentListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the avatar id is absent; the string lists the field and the
    // onClick method it serves.
    view = finder.findRequiredView(source, R.id.comment_user_avatar, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = finder.castView(view, R.id.comment_user_avatar, "field 'userAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_detail_layout, "field 'commentDetailLayout'");
    target.commentDetailLayout = finder.castView(view, R.id.comment_detail_layout, "field 'commentDetailLayout'");
    // The name view also gets a click listener, so onClick receives two different ids and switches
    // on getId to tell them apart.
    view = finder.findRequiredView(source, R.id.comment_user_name, "field 'userName' and method 'onClick'");
    target.userName = finder.castView(view, R.id.comment_user_name, "field 'userName'");
    // Debouncing here works as on the avatar, so a quick double tap on the name reports only one
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
