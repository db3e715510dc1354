/*
 * Connects a UserTitleView's child views to its fields and click handler through ButterKnife. bind
 * finds four required views by id in the source, casts each into the matching field of the target,
 * and gives the avatar and the follow button debouncing click listeners that both call
 * target.onClick. unbind sets the same four fields back to null so the target no longer holds the
 * views.
 */
package com.brireno.sample.community.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class UserTitleView$$ViewBinder<T extends UserTitleView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method for that error; the same local view is reused for each lookup below.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatarView' and method 'onClick'");
    target.userAvatarView = finder.castView(view, R.id.user_avatar, "field 'userAvatarView'");
    // Avatar and follow button share one handler, and onClick tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.user_name, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.publish_time, "field 'publishTimeView'");
    target.publishTimeView = finder.castView(view, R.id.publish_time, "field 'publishTimeView'");
    view = finder.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onClick'");
    target.followBtn = finder.castView(view, R.id.follow_btn, "field 'followBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.userAvatarView = null;
    target.userNameView = null;
    target.publishTimeView = null;
    target.followBtn = null;
  }
}
