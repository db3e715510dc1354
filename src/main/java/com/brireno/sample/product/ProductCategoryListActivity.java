/*
 * Hosts two product list pages in a ViewPager, newest on page 0 and best-selling on page 1, with
 * their tab strip placed in the navigation bar beside the back button. onCreate rebuilds the bar,
 * binds the strip, then creates both fragments with their sort types and attaches them to the
 * pager. Results from detail pages go to whichever page is showing, and finish merges both pages'
 * collection changes into the activity result. onResume and onPause also count a page view chosen
 * by the start flag and time how long the list stays visible.
 */
package com.brireno.sample.product;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.data.ClassificationInfo;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.adapter.ProductRecyclerViewAdapter;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUseTimeEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.widget.TGNavigationBar;
import com.mn.tiger.widget.viewpager.TGFragmentPagerAdapter;
import com.mn.tiger.widget.viewpager.TGPagerSlidingTabStrip;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品和热销
 * 
 */
public class ProductCategoryListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Same value as the fragment's constant. Both compare it with the START_FLAG extra of the
     * launching intent.
     */
    public static final int START_FLAG_CATEGORIES_ITEM_CLICK = 100;

    /**
     * Sort codes passed to ProductCategoryFragment.setSortType and on to the product list request.
     */
    public static final int PRODUCT_SORT_TYPE_NEWS = 1;
    public static final int PRODUCT_SORT_TYPE_HOT = 2;

    @Bind(R.id.home_navi_tag_indicator)
    TGPagerSlidingTabStrip pagerSlidingTabStrip;

    private String keyword;
    private ClassificationInfo classificationInfo;
    private int classificationId;
    private ProductRecyclerViewAdapter adapter;
    private boolean refresh = false;
    private String lastId = "0";
    private int startFlag;

    private ProductCategoryFragment newProductFragment;
    private ProductCategoryFragment hotProductFragment;

    private ArrayList<Fragment> fragments;
    private ViewPager viewPager;

    private UmengUseTimeEvent umengUseTimeEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_category_list_activity);

        // Read before init so that onResume can choose the analytics event. The fragments read the
        // same extra themselves.
        startFlag = getIntent().getIntExtra(IntentKeys.START_FLAG, 0);

        setNavigationBarVisible(true);
        TypefaceHelper.typeface(this);
        init();

        // Paired with the unregister call in onDestroy.
        TGApplicationProxy.getInstance().getBus().register(this);
        umengUseTimeEvent = new UmengUseTimeEvent(this);
    }

    private void init() {

        viewPager = (ViewPager) findViewById(R.id.category_viewpager);

        View categoryNavigationBar = LayoutInflater.from(this).inflate(
                R.layout.home_navigationbar, null);

        TGNavigationBar naviBar = getNavigationBar();
        // 先找出返回键的布局，移除所有组件后，重新添加返回键和分类导航栏.
        LinearLayout leftLayout = naviBar.getLeftNaviLayout();
        // The back-button layout is re-added pinned left and vertically centred. The category bar
        // is added after it and fills the whole bar.
        TGNavigationBar.LayoutParams params = new TGNavigationBar.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        naviBar.removeAllViews();
        naviBar.addView(leftLayout, params);
        naviBar.addView(categoryNavigationBar, new TGNavigationBar.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The tab strip lives in the inflated bar, not in the content view, so binding must target
        // categoryNavigationBar. It must also come before initViews, which dereferences
        // pagerSlidingTabStrip.
        ButterKnife.bind(this, categoryNavigationBar);

        initViews();
    }

    private void initViews() {
        // Requires the strip's parent in home_navigationbar to be a RelativeLayout. The two
        // margins inset the tabs from both edges of the bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pagerSlidingTabStrip.getLayoutParams();
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_val_160px);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_val_160px);

        pagerSlidingTabStrip.setAverageTabAuto(true);
        pagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_32pt));
        pagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.color_val_4a4a4a));
        pagerSlidingTabStrip.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.margin_val_6px));
        pagerSlidingTabStrip.setUnderlineColor(Color.TRANSPARENT);
        pagerSlidingTabStrip.setTabPaddingBottom(getResources().getDimensionPixelSize(R.dimen.margin_val_14px));
        pagerSlidingTabStrip.setDividerColor(Color.TRANSPARENT);
        pagerSlidingTabStrip.setTabPaddingLeftRight(getResources().getDimensionPixelSize(R.dimen.margin_val_20px));
        pagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.color_val_888888));
        pagerSlidingTabStrip.setHighLightTextColor(getResources().getColor(R.color.color_val_4a4a4a));
    
        // init tab pages
        fragments = new ArrayList<Fragment>();

        // The order of the adds fixes page indices, 0 for newest and 1 for hot, and getPageTitle,
        // onActivityResult and getCurrentFragment all rely on it.
        newProductFragment = new ProductCategoryFragment();
        newProductFragment.setSortType(PRODUCT_SORT_TYPE_NEWS);
        fragments.add(newProductFragment);

        hotProductFragment = new ProductCategoryFragment();
        hotProductFragment.setSortType(PRODUCT_SORT_TYPE_HOT);
        fragments.add(hotProductFragment);

        // A limit of 2 covers both pages, so both fragments stay attached while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new PagerAdapter(getFragmentManager(), fragments));

        pagerSlidingTabStrip.setViewPager(viewPager);

        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        umengUseTimeEvent.onEventBegin();

        // Flag 100 counts a category product list view; any other flag counts a search result
        // view.
        if (startFlag == START_FLAG_CATEGORIES_ITEM_CLICK) {
            UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_Categories_ProductList_View);
        } else {
            UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_SearchProductResult_View);
        }
    }

    @Override
    protected void onPause() {
        // Ends the timing that onResume started, before the activity is paused.
        umengUseTimeEvent.onEventEnd(UmengEvent.kUM_Page_ProductList_Visible_LongTime_View, null);
        super.onPause();
    }

    @Override
    public void finish() {
        // Both pages' likes go back to the caller, as in CollectionActivity.
        getResultDataBuilder().append(newProductFragment.getActivityResultData());
        getResultDataBuilder().append(hotProductFragment.getActivityResultData());
        ActivityResultData resultData = getResultDataBuilder().build();
        // When nothing changed, no result is set here and the caller gets whatever result was set
        // before.
        if (!resultData.isEmpty()) {
            Intent data = new Intent();
            data.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, resultData);
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, data);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible page gets the result and updates its grid and builder. The other page's
        // cells keep their previous collected state.
        if (viewPager.getCurrentItem() == 0) {
            newProductFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            hotProductFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Page index and list index coincide because the adapter was built from this same list.
     */
    public Fragment getCurrentFragment() {
        return fragments.get(viewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TGApplicationProxy.getInstance().getBus().unregister(this);
    }

    private class PagerAdapter extends TGFragmentPagerAdapter {
        public PagerAdapter(FragmentManager fragmentManager, List<Fragment> pagers) {
            super(fragmentManager, pagers);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Starts from the news title, so any position other than 0 and 1 is also labelled as
            // news.
            String title = getString(R.string.category_news);
            switch (position) {
            case 0:
                title = getString(R.string.category_news);
                break;
            case 1:
                title = getString(R.string.category_hot);
                break;
            }

            return title;
        }

    }

}
