/*
 * Wires a SelectTorsoView to the shared body-type layout. It finds the back button, the content
 * text and the view pager by id, casts them into the target's fields and sends back-button taps
 * through a debouncing listener to target.onClick. unbind nulls those fields.
 */
package com.brireno.sample.authorise.register;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class SelectTorsoView$$ViewBinder<T extends SelectTorsoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the error reports if this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    // Fast repeated taps are collapsed into a single onClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.page_content_tv, "field 'mContentTV'");
    target.mContentTV = finder.castView(view, R.id.page_content_tv, "field 'mContentTV'");
    view = finder.findRequiredView(source, R.id.body_type_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.body_type_viewpager, "field 'mViewPager'");
  }

  /**
   * Nulling the fields frees the views for collection.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.mContentTV = null;
    target.mViewPager = null;
  }
}
