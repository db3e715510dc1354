/*
 * Connects the follower row's views to the holder's fields and sends taps on the avatar and on the
 * follow button to the holder's single onClick. bind looks up each view by id in the source,
 * requires it to exist, and casts it to the field's type. The message strings name the field or
 * method that a failed lookup belongs to. Both click listeners are debouncing listeners, so a
 * quick burst of taps is collapsed.
 */
package com.brireno.sample.profile.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;

public class FollowersUserViewHolder$$ViewBinder<T extends FollowersUserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_pic, "field 'mUserHeadIcon' and method 'onClick'");
    target.mUserHeadIcon = finder.<DraweeView>castView(view, R.id.head_pic, "field 'mUserHeadIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserNameTV'");
    target.mUserNameTV = finder.<TextView>castView(view, R.id.user_name, "field 'mUserNameTV'");
    view = finder.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onClick'");
    target.followBtn = finder.<TextView>castView(view, R.id.follow_btn, "field 'followBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind only nulls the three fields and leaves the click listeners on the views.
   */
  @Override public void unbind(T target) {
    target.mUserHeadIcon = null;
    target.mUserNameTV = null;
    target.followBtn = null;
  }
}
