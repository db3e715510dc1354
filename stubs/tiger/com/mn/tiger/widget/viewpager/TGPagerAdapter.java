/* Replacement for the com.mn.tiger framework, written from this app's callers: PagerAdapter over a list of page views. */
package com.mn.tiger.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TGPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public TGPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        onInitViewOfPage(container, position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Called each time a page is added to the pager. */
    protected void onInitViewOfPage(ViewGroup container, int position, View viewOfPage) {
    }
}
