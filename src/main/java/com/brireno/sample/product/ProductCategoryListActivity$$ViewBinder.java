/*
 * Binds the tab strip found under home_navi_tag_indicator in the given source to
 * pagerSlidingTabStrip, failing if it is absent, and nulls the field again in unbind.
 */
package com.brireno.sample.product;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.viewpager.TGPagerSlidingTabStrip;

public class ProductCategoryListActivity$$ViewBinder<T extends ProductCategoryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_navi_tag_indicator, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = (TGPagerSlidingTabStrip) finder.castView(view, R.id.home_navi_tag_indicator, "field 'pagerSlidingTabStrip'");
  }

  @Override public void unbind(T target) {
    target.pagerSlidingTabStrip = null;
  }
}
