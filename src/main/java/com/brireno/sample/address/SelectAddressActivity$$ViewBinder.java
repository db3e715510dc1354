/*
 * Connects the required list view of SelectAddressActivity to its mList field by resource id, and
 * unbind sets that field back to null.
 */
package com.brireno.sample.address;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class SelectAddressActivity$$ViewBinder<T extends com.brireno.sample.address.SelectAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails, naming mList, when the layout has no view with this id.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
  }
}
