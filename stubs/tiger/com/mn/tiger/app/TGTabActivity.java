/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mn.tiger.widget.tab.TGTabView;
import com.mn.tiger.widget.viewpager.TGFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A navigation-bar activity with one fragment per tab: the fragments sit in a ViewPager above a
 * TGTabView, and a tap on a tab or a swipe of the pager selects the same tab in both.
 */
public abstract class TGTabActivity extends TGActionBarActivity implements ViewPager.OnPageChangeListener,
        TGTabView.OnTabChangeListener {

    /** Id of the pager, the fragments' container. */
    private static final int VIEW_PAGER_ID = 0x00ff0001;

    private ViewPager viewPager;

    private TGTabView tabView;

    private TabModel[] tabModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are built again by onInitTabs, so old ones are not restored.
        super.onCreate(null);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(this);
        viewPager.setId(VIEW_PAGER_ID);
        viewPager.addOnPageChangeListener(this);
        layout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabView = new TGTabView(this);
        tabView.setOnTabChangeListener(this);
        layout.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        setTabs(onInitTabs());
    }

    /** Hook giving the tabs; null means no tabs yet. */
    protected abstract TabModel[] onInitTabs();

    /** Builds the tab bar and the tab fragments; null is ignored. */
    public void setTabs(TabModel[] tabModels) {
        if (tabModels == null) {
            return;
        }
        this.tabModels = tabModels;
        tabView.removeAllViews();
        for (TabModel model : tabModels) {
            tabView.addTab(model.tabName, model.defaultResName, model.highlightResName, model.defaultTextColor,
                    model.highlightTextColor, model.defaultTextSize, model.highlightTextSize, model.imageWidth,
                    model.imageHeight, model.imageMarginText);
        }
        viewPager.setOffscreenPageLimit(Math.max(1, tabModels.length - 1));
        List<Fragment> fragments = new ArrayList<Fragment>();
        for (TabModel model : tabModels) {
            fragments.add(model.getFragment());
        }
        viewPager.setAdapter(new TGFragmentPagerAdapter(getFragmentManager(), fragments));
    }

    public TGTabView getTabView() {
        return tabView;
    }

    public TabModel[] getTabModels() {
        return tabModels;
    }

    /** Shows the page of the selected tab. */
    @Override
    public void onTabChanged(TGTabView tabView, int lastTabIndex, int currentTabIndex) {
        viewPager.setCurrentItem(currentTabIndex, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabView.setSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** One tab: icon drawable names, name, text colours and sizes (sp), image size and margin (px), fragment. */
    public static class TabModel {
        private String defaultResName;
        private String highlightResName;
        private int defaultTextColor;
        private int highlightTextColor;
        private String tabName;
        private float defaultTextSize;
        private float highlightTextSize;
        private int imageWidth;
        private int imageHeight;
        private int imageMarginText;
        private Fragment fragment;

        public void setDefaultResName(String defaultResName) {
            this.defaultResName = defaultResName;
        }

        public void setHighlightResName(String highlightResName) {
            this.highlightResName = highlightResName;
        }

        public void setDefaultTextColor(int defaultTextColor) {
            this.defaultTextColor = defaultTextColor;
        }

        public void setHighlightTextColor(int highlightTextColor) {
            this.highlightTextColor = highlightTextColor;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setDefaultTextSize(float defaultTextSize) {
            this.defaultTextSize = defaultTextSize;
        }

        public void setHighlightTextSize(float highlightTextSize) {
            this.highlightTextSize = highlightTextSize;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public void setImageMarginText(int imageMarginText) {
            this.imageMarginText = imageMarginText;
        }

        public void bindFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }
}
