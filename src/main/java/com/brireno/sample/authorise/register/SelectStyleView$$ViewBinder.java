/*
 * Wires a SelectStyleView to its inflated layout. It looks up the back button, the continue button
 * and the style list by id, casts each and assigns it to the target's fields. Both buttons route
 * taps through a debouncing listener into the one target.onClick. unbind sets the three fields
 * back to null.
 */
package com.brireno.sample.authorise.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class SelectStyleView$$ViewBinder<T extends SelectStyleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description text identifies the field
    // and method in that failure.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Continue and back share onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.continue_btn, "field 'continueBtn' and method 'onClick'");
    target.continueBtn = finder.castView(view, R.id.continue_btn, "field 'continueBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listview'");
    target.listview = finder.castView(view, R.id.list_view, "field 'listview'");
  }

  /**
   * Dropping the references lets the inflated views be released.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.continueBtn = null;
    target.listview = null;
  }
}
