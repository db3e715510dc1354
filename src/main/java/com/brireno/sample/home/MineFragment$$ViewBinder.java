/*
 * Connects the profile screen's layout to a MineFragment instance. It looks up each view by
 * resource id, stores the labelled ones in the fragment's fields, and sends every clickable view's
 * taps to the fragment's single onClick method. bind must run after the layout is inflated and
 * before any of those fields are read, as MineFragment.onCreateView does. unbind clears the field
 * references again.
 */
package com.brireno.sample.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;

public class MineFragment$$ViewBinder<T extends com.brireno.sample.home.MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found in source, the inflated root passed to ButterKnife.bind, and cast to its
   * field's type. The quoted description goes into the error raised when a required id is missing
   * from the layout, so a layout without any of these ids fails here and not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.followers_tv, "field 'followersTV'");
    target.followersTV = (TextView) finder.castView(view, R.id.followers_tv, "field 'followersTV'");
    view = finder.findRequiredView(source, R.id.following_tv, "field 'followingTV'");
    target.followingTV = (TextView) finder.castView(view, R.id.following_tv, "field 'followingTV'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userNameTV'");
    target.userNameTV = (TextView) finder.castView(view, R.id.user_name, "field 'userNameTV'");
    view = finder.findRequiredView(source, R.id.user_email, "field 'emailTV'");
    target.emailTV = (TextView) finder.castView(view, R.id.user_email, "field 'emailTV'");
    view = finder.findRequiredView(source, R.id.head_pic, "field 'headPicIV'");
    target.headPicIV = (DraweeView) finder.castView(view, R.id.head_pic, "field 'headPicIV'");
    // This view is both stored in a field and wired to a click handler, so one lookup serves both
    // and the description names both uses.
    view = finder.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onClick'");
    target.followBtn = (TextView) finder.castView(view, R.id.follow_btn, "field 'followBtn'");
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap on
    // follow sends a single request. The view's id then tells onClick which action to take.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notification_btn, "field 'notificationBtn' and method 'onClick'");
    target.notificationBtn = (Button) finder.castView(view, R.id.notification_btn, "field 'notificationBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onClick'");
    target.settingBtn = (Button) finder.castView(view, R.id.setting_btn, "field 'settingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views only need their clicks forwarded, so no field is assigned and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.profile_row, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.likes_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pictures_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.followers_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.following_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the eight fields set in bind. The click listeners stay attached to the views and
   * still refer to the fragment.
   */
  @Override public void unbind(T target) {
    target.followersTV = null;
    target.followingTV = null;
    target.userNameTV = null;
    target.emailTV = null;
    target.headPicIV = null;
    target.followBtn = null;
    target.notificationBtn = null;
    target.settingBtn = null;
  }
}
