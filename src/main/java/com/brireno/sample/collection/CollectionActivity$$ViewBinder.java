/*
 * Binds the tab strip and the view pager of CollectionActivity from its content view and clears
 * both fields on unbind. CollectionActivity calls ButterKnife.bind right after setContentView, so
 * both ids must be in that layout.
 */
package com.brireno.sample.collection;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.viewpager.TGPagerSlidingTabStrip;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.collection_pager_tab_strip, "field 'pagerSlidingTabStrip'");
        target.pagerSlidingTabStrip = finder.castView(view, R.id.collection_pager_tab_strip, "field 'pagerSlidingTabStrip'");
        view = finder.findRequiredView(source, R.id.collection_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.collection_view_pager, "field 'viewPager'");
    }

    /**
     * After unbind both fields are null, so any later use of them throws.
     */
    @Override public void unbind(T target) {
        target.pagerSlidingTabStrip = null;
        target.viewPager = null;
    }
}
