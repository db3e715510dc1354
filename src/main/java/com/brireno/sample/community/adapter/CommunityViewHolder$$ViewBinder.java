/*
 * Connects a CommunityViewHolder to its item layout. bind finds each required view by id, casts it
 * into the holder's field, and sends clicks on the comment, like and share buttons to the holder's
 * single onClick through debouncing listeners. unbind clears the same four fields.
 */
package com.brireno.sample.community.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;
import com.brireno.sample.community.widget.PictureInfoView;
import com.brireno.sample.community.widget.UserTitleView;

public class CommunityViewHolder$$ViewBinder<T extends CommunityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the item layout
    // must contain every id used here.
    view = finder.findRequiredView(source, R.id.user_title, "field 'userTitleView'");
    target.userTitleView = finder.castView(view, R.id.user_title, "field 'userTitleView'");
    view = finder.findRequiredView(source, R.id.picture_info, "field 'pictureInfoView'");
    target.pictureInfoView = finder.castView(view, R.id.picture_info, "field 'pictureInfoView'");
    view = finder.findRequiredView(source, R.id.comment_btn, "field 'commentBtn' and method 'onClick'");
    target.commentBtn = finder.castView(view, R.id.comment_btn, "field 'commentBtn'");
    // The debouncing listener suppresses clicks that arrive in quick succession, so a fast double
    // tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.like_btn, "field 'likeBtn' and method 'onClick'");
    target.likeBtn = finder.castView(view, R.id.like_btn, "field 'likeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The share button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.userTitleView = null;
    target.pictureInfoView = null;
    target.commentBtn = null;
    target.likeBtn = null;
  }
}
