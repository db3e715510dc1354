/*
 * Attaches the avatar and name views of an inflated list item to a UserInfoViewHolder. The views
 * are looked up as required, so a layout missing either id fails at bind time with the field name.
 * unbind clears both fields.
 */
package com.brireno.sample.profile.admin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;

public class UserInfoViewHolder$$ViewBinder<T extends UserInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
  }

  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.userName = null;
  }
}
