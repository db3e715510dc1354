/*
 * Wires an InputMeasurementsView to its inflated layout. bind looks up each required view by id in
 * the source and stores it in the target's matching package-visible field. It also attaches
 * listeners that forward events back to the target. The back and next buttons share one debounced
 * click handler, target.onClick, and both edit fields share target.onFocusChange, so the target
 * tells them apart by view id. unbind nulls the same five fields.
 */
package com.brireno.sample.authorise.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class InputMeasurementsView$$ViewBinder<T extends InputMeasurementsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id looked up here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backImageView' and method 'onClick'");
    target.backImageView = finder.castView(view, R.id.back_btn, "field 'backImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Focus events are not debounced: every gain and loss of focus is forwarded with the view and
    // its new focus state.
    view = finder.findRequiredView(source, R.id.height_et, "field 'mHeightET' and method 'onFocusChange'");
    target.mHeightET = finder.castView(view, R.id.height_et, "field 'mHeightET'");
    ((View) view).setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        View p0,
        boolean p1
      ) {
        target.onFocusChange(p0,p1);
      }
    });
    view = finder.findRequiredView(source, R.id.weight_et, "field 'mWeightET' and method 'onFocusChange'");
    target.mWeightET = finder.castView(view, R.id.weight_et, "field 'mWeightET'");
    ((View) view).setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        View p0,
        boolean p1
      ) {
        target.onFocusChange(p0,p1);
      }
    });
    view = finder.findRequiredView(source, R.id.measurement_title_tv, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.measurement_title_tv, "field 'titleTextView'");
  }

  /**
   * Clears only the field references; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.backImageView = null;
    target.nextBtn = null;
    target.mHeightET = null;
    target.mWeightET = null;
    target.titleTextView = null;
  }
}
