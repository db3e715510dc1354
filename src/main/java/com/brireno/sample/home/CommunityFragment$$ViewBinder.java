/*
 * Binds the tab strip with id home_navi_tag_indicator from source into the community fragment's
 * pagerSlidingTabStrip field, and unbind clears that field so the fragment no longer holds the
 * view.
 */
package com.brireno.sample.home;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.viewpager.TGPagerSlidingTabStrip;

public class CommunityFragment$$ViewBinder<T extends com.brireno.sample.home.CommunityFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if no view has this id.
    view = finder.findRequiredView(source, R.id.home_navi_tag_indicator, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = (TGPagerSlidingTabStrip) finder.castView(view, R.id.home_navi_tag_indicator, "field 'pagerSlidingTabStrip'");
  }

  @Override public void unbind(T target) {
    target.pagerSlidingTabStrip = null;
  }
}
