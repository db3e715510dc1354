/*
 * Connects RegisterActivity's two frame layouts, the background and the container that holds the
 * registration steps, to their views by id, and clears both references on unbind.
 */
package com.brireno.sample.authorise.register;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.register_bg_layout, "field 'bgLayout'");
    target.bgLayout = finder.castView(view, R.id.register_bg_layout, "field 'bgLayout'");
    view = finder.findRequiredView(source, R.id.register_main, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.register_main, "field 'mainLayout'");
  }

  @Override public void unbind(T target) {
    target.bgLayout = null;
    target.mainLayout = null;
  }
}
