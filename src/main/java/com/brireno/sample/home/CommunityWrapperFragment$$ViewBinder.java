/*
 * Binds the wrapper fragment's two RelativeLayout containers, fragment_layout1 and
 * fragment_layout2, from source into its fields, and unbind sets both fields back to null so the
 * fragment no longer holds the views.
 */
package com.brireno.sample.home;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class CommunityWrapperFragment$$ViewBinder<T extends com.brireno.sample.home.CommunityWrapperFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each container is required: findRequiredView fails with a message naming the field if the id
    // is missing, and castView checks the view's type.
    view = finder.findRequiredView(source, R.id.fragment_layout1, "field 'fragmentLayout1'");
    target.fragmentLayout1 = (RelativeLayout) finder.castView(view, R.id.fragment_layout1, "field 'fragmentLayout1'");
    view = finder.findRequiredView(source, R.id.fragment_layout2, "field 'fragmentLayout2'");
    target.fragmentLayout2 = (RelativeLayout) finder.castView(view, R.id.fragment_layout2, "field 'fragmentLayout2'");
  }

  @Override public void unbind(T target) {
    target.fragmentLayout1 = null;
    target.fragmentLayout2 = null;
  }
}
