/*
 * Attaches a SelectArmsView to its layout. It stores the back button, content text and view pager
 * in the target's fields and routes debounced back-button clicks to target.onClick. unbind nulls
 * those three fields.
 */
package com.brireno.sample.authorise.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class SelectArmsView$$ViewBinder<T extends SelectArmsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The text view and pager get no listeners here; clicks on the pages are wired by
    // SelectArmsView itself.
    view = finder.findRequiredView(source, R.id.page_content_tv, "field 'mContentTV'");
    target.mContentTV = finder.castView(view, R.id.page_content_tv, "field 'mContentTV'");
    view = finder.findRequiredView(source, R.id.body_type_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.body_type_viewpager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.mContentTV = null;
    target.mViewPager = null;
  }
}
