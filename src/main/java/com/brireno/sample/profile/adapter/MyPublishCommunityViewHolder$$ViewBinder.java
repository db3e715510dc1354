/*
 * Connects the published-post row's views to the holder. It looks up the time label, delete
 * button, picture panel, comment button and like button by id and casts each one to its field
 * type. It gives the delete, comment, like and share views debouncing listeners that all call the
 * holder's single onClick. The share view gets a listener but is stored in no field. Every lookup
 * is required, so a layout that lacks any of these ids fails inside bind.
 */
package com.brireno.sample.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;
import com.brireno.sample.community.widget.PictureInfoView;

public class MyPublishCommunityViewHolder$$ViewBinder<T extends MyPublishCommunityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_time_tv, "field 'createTimeTV'");
    target.createTimeTV = finder.<TextView>castView(view, R.id.create_time_tv, "field 'createTimeTV'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = finder.<ImageView>castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.picture_info, "field 'pictureInfoView'");
    target.pictureInfoView = finder.<PictureInfoView>castView(view, R.id.picture_info, "field 'pictureInfoView'");
    view = finder.findRequiredView(source, R.id.comment_btn, "field 'commentBtn' and method 'onClick'");
    target.commentBtn = finder.<TextView>castView(view, R.id.comment_btn, "field 'commentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.like_btn, "field 'likeBtn' and method 'onClick'");
    target.likeBtn = finder.<TextView>castView(view, R.id.like_btn, "field 'likeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the five fields and leaves the click listeners in place.
   */
  @Override public void unbind(T target) {
    target.createTimeTV = null;
    target.deleteBtn = null;
    target.pictureInfoView = null;
    target.commentBtn = null;
    target.likeBtn = null;
  }
}
