/* Replacement for the com.mn.tiger framework, written from this app's callers: banner pager with a row of dots for the current page. */
package com.mn.tiger.widget.viewpager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are made and filled by the ViewPagerHolder. Circleable: the pages loop; auto scroll:
 * the next page is shown every few seconds while the view is on screen.
 */
public class DotIndicatorBannerPagerView<T> extends FrameLayout {

    public interface ViewPagerHolder<T> {
        View initViewOfPage(Activity activity, PagerAdapter adapter, int viewType);

        void fillData(View viewOfPage, T itemData, int position, int viewType);
    }

    private static final int LOOP_PAGES_PER_ITEM = 1000;
    private static final long AUTO_SCROLL_INTERVAL = 4000;

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    private final BannerAdapter adapter = new BannerAdapter();
    private ViewPagerHolder<T> viewPagerHolder;
    private List<T> data = new ArrayList<T>();
    private Drawable normalDot;
    private Drawable selectedDot;
    private boolean circleable;
    private boolean autoScroll;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public DotIndicatorBannerPagerView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        addView(dotLayout, dotParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public void setViewPagerHolder(ViewPagerHolder<T> viewPagerHolder) {
        this.viewPagerHolder = viewPagerHolder;
    }

    public void setDotViewBackground(Drawable normal, Drawable selected) {
        this.normalDot = normal;
        this.selectedDot = selected;
        updateDots();
    }

    public void setData(List<T> data) {
        this.data = new ArrayList<T>(data);
        dotLayout.removeAllViews();
        for (int i = 0; i < this.data.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(7), dp(7));
            params.leftMargin = params.rightMargin = dp(3);
            dotLayout.addView(dot, params);
        }
        dotLayout.setVisibility(this.data.size() > 1 ? VISIBLE : GONE);
        resetPages();
    }

    public void setCircleable(boolean circleable) {
        this.circleable = circleable;
        resetPages();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        removeCallbacks(autoScrollTask);
        if (autoScroll && isAttachedToWindow()) {
            postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            removeCallbacks(autoScrollTask);
            postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    private void resetPages() {
        viewPager.setAdapter(adapter);
        int size = data.size();
        viewPager.setCurrentItem(circleable && size > 1 ? size * LOOP_PAGES_PER_ITEM / 2 : 0, false);
        updateDots();
    }

    private void updateDots() {
        int size = data.size();
        int current = size == 0 ? 0 : viewPager.getCurrentItem() % size;
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            Drawable dot = i == current ? selectedDot : normalDot;
            dotLayout.getChildAt(i).setBackground(dot == null ? null : dot.getConstantState().newDrawable());
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return circleable && data.size() > 1 ? data.size() * LOOP_PAGES_PER_ITEM : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = position % data.size();
            View page = viewPagerHolder.initViewOfPage((Activity) getContext(), this, 0);
            viewPagerHolder.fillData(page, data.get(index), index, 0);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
