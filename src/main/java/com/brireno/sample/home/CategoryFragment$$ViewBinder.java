/*
 * Looks up the required home_navi_tag_indicator view in the source, casts it to the tab strip type
 * and stores it in the fragment's pagerSlidingTabStrip field; unbind sets that field back to null.
 */
package com.brireno.sample.home;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.viewpager.TGPagerSlidingTabStrip;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_navi_tag_indicator, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.home_navi_tag_indicator, "field 'pagerSlidingTabStrip'");
  }

  @Override public void unbind(T target) {
    target.pagerSlidingTabStrip = null;
  }
}
