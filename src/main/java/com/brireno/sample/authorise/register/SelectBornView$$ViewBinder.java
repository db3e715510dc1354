/*
 * Wires a SelectBornView to its inflated layout. It finds the back button, the continue button and
 * the year picker by id, casts each to its field type and stores it on the target. Both buttons
 * forward taps through a debouncing listener to target.onClick, which tells them apart by view id.
 * unbind nulls the three fields.
 */
package com.brireno.sample.authorise.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class SelectBornView$$ViewBinder<T extends SelectBornView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error thrown when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Shares the single onClick method with the back button, so that method must switch on the
    // clicked view's id.
    view = finder.findRequiredView(source, R.id.continue_btn, "field 'continueBtn' and method 'onClick'");
    target.continueBtn = finder.castView(view, R.id.continue_btn, "field 'continueBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.born_view, "field 'mYearPicker'");
    target.mYearPicker = finder.castView(view, R.id.born_view, "field 'mYearPicker'");
  }

  /**
   * Clearing the references releases the view tree held by the target.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.continueBtn = null;
    target.mYearPicker = null;
  }
}
