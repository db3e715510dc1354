/*
 * Copies the five views an AddressView needs out of an inflated layout into its package-visible
 * fields, and clears them again on unbind. bind looks up each id as required and casts it to the
 * field's declared type. A missing or mistyped view in the layout therefore fails right here, with
 * the field named in the message.
 */
package com.brireno.sample.address.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brireno.sample.R;

// Generated code from Butter Knife. Do not modify!
public class AddressView$$ViewBinder<T extends com.brireno.sample.address.widget.AddressView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'rightArrow'");
    target.rightArrow = finder.castView(view, R.id.right_arrow, "field 'rightArrow'");
    view = finder.findRequiredView(source, R.id.address_selected_img, "field 'selectedImageView'");
    target.selectedImageView = finder.castView(view, R.id.address_selected_img, "field 'selectedImageView'");
    view = finder.findRequiredView(source, R.id.address_user_name, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.address_user_name, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.address_user_mobile, "field 'userMobileView'");
    target.userMobileView = finder.castView(view, R.id.address_user_mobile, "field 'userMobileView'");
    view = finder.findRequiredView(source, R.id.address_detail, "field 'addressDetailView'");
    target.addressDetailView = finder.castView(view, R.id.address_detail, "field 'addressDetailView'");
  }

  /**
   * Nulls every field that bind set, so the views can be let go; the target must not touch them
   * again until it is bound anew.
   */
  @Override public void unbind(T target) {
    target.rightArrow = null;
    target.selectedImageView = null;
    target.userNameView = null;
    target.userMobileView = null;
    target.addressDetailView = null;
  }
}
