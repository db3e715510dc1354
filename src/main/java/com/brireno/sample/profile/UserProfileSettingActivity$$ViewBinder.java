/*
 * Wires the profile-settings screen's views and click handling: bind looks up each view by id in
 * the given source, casts it into the matching field of the activity, and attaches click listeners
 * that all forward to the activity's single onClick(View). unbind clears the same fields
 * afterwards. bind must run after the layout is in place, since every lookup is required and fails
 * when its id is absent.
 */
package com.brireno.sample.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;

public class UserProfileSettingActivity$$ViewBinder<T extends UserProfileSettingActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * target is final because the anonymous listeners below capture it. Each findRequiredView call
   * fails with an error naming the given field or method when the id is missing, and castView
   * checks the view against the field's declared type. The view variable is reused for each id in
   * turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_head_iv, "field 'mHeadIV'");
    target.mHeadIV = finder.castView(view, R.id.user_head_iv, "field 'mHeadIV'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mNameTV'");
    target.mNameTV = finder.castView(view, R.id.user_name_tv, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.user_height_tv, "field 'mHeightTV'");
    target.mHeightTV = finder.castView(view, R.id.user_height_tv, "field 'mHeightTV'");
    view = finder.findRequiredView(source, R.id.user_weight_tv, "field 'mWeightTV'");
    target.mWeightTV = finder.castView(view, R.id.user_weight_tv, "field 'mWeightTV'");
    view = finder.findRequiredView(source, R.id.user_born_tv, "field 'mBornTV'");
    target.mBornTV = finder.castView(view, R.id.user_born_tv, "field 'mBornTV'");
    view = finder.findRequiredView(source, R.id.user_body_iv, "field 'mBodyIV'");
    target.mBodyIV = finder.castView(view, R.id.user_body_iv, "field 'mBodyIV'");
    view = finder.findRequiredView(source, R.id.user_torso_iv, "field 'mTorsoIV'");
    target.mTorsoIV = finder.castView(view, R.id.user_torso_iv, "field 'mTorsoIV'");
    view = finder.findRequiredView(source, R.id.user_arms_iv, "field 'mArmsIV'");
    target.mArmsIV = finder.castView(view, R.id.user_arms_iv, "field 'mArmsIV'");
    // This row both fills a field and gets a listener; the description string names both so a
    // missing view reports both uses.
    view = finder.findRequiredView(source, R.id.user_body_layout, "field 'bodyLayout' and method 'onClick'");
    target.bodyLayout = finder.castView(view, R.id.user_body_layout, "field 'bodyLayout'");
    // DebouncingOnClickListener suppresses a click that follows another in quick succession, then
    // hands the view to onClick, which switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_torso_layout, "field 'torsoLayout' and method 'onClick'");
    target.torsoLayout = finder.castView(view, R.id.user_torso_layout, "field 'torsoLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_arms_layout, "field 'armsLayout' and method 'onClick'");
    target.armsLayout = finder.castView(view, R.id.user_arms_layout, "field 'armsLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_height_layout, "field 'heightLayout' and method 'onClick'");
    target.heightLayout = finder.castView(view, R.id.user_height_layout, "field 'heightLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_weight_layout, "field 'weightLayout' and method 'onClick'");
    target.weightLayout = finder.castView(view, R.id.user_weight_layout, "field 'weightLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The born, name and head rows only get a listener; no field keeps these three views.
    view = finder.findRequiredView(source, R.id.user_born_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_name_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_head_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all thirteen view fields set in bind so the activity stops holding them; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mHeadIV = null;
    target.mNameTV = null;
    target.mHeightTV = null;
    target.mWeightTV = null;
    target.mBornTV = null;
    target.mBodyIV = null;
    target.mTorsoIV = null;
    target.mArmsIV = null;
    target.bodyLayout = null;
    target.torsoLayout = null;
    target.armsLayout = null;
    target.heightLayout = null;
    target.weightLayout = null;
  }
}
