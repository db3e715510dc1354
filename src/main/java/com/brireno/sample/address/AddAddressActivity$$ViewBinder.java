/*
 * Connects the four input views of AddAddressActivity to its fields. bind looks up each required
 * view by resource id in the source, casts it, and stores it in the matching target field. unbind
 * sets the same four fields back to null.
 */
package com.brireno.sample.address;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class AddAddressActivity$$ViewBinder<T extends com.brireno.sample.address.AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the layout has no view with this id, so
    // every one of the four ids must exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = (View) finder.findRequiredView(source, R.id.user_mobile, "field 'mUserMobile'");
    target.mUserMobile = finder.castView(view, R.id.user_mobile, "field 'mUserMobile'");
    view = (View) finder.findRequiredView(source, R.id.address_province_city, "field 'mAddressProvinceCity'");
    target.mAddressProvinceCity = finder.castView(view, R.id.address_province_city, "field 'mAddressProvinceCity'");
    view = (View) finder.findRequiredView(source, R.id.address_detail, "field 'mAddressDetail'");
    target.mAddressDetail = finder.castView(view, R.id.address_detail, "field 'mAddressDetail'");
  }

  @Override public void unbind(T target) {
    // After unbind these fields are null, so the activity's getters and setters would throw if
    // called again.
    target.mUserName = null;
    target.mUserMobile = null;
    target.mAddressProvinceCity = null;
    target.mAddressDetail = null;
  }
}
