/*
 * Hosts a two-page ViewPager, with WhatsHotFragment at index 0 and ClassificationFragment at index
 * 1, under a navigation bar whose tab strip drives the pager. onCreateView inflates the page
 * layout and replaces the navigation bar's content with the tab strip layout. It binds the strip
 * and then calls initViews, which builds fresh page fragments and the adapter. Visibility changes
 * go to whichever page is current, and both visibility and resume count a page-view event. The
 * fragment registers on the application bus in onCreate and unregisters in onDestroy.
 */
package com.brireno.sample.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.widget.TGNavigationBar;
import com.mn.tiger.widget.viewpager.TGFragmentPagerAdapter;
import com.mn.tiger.widget.viewpager.TGPagerSlidingTabStrip;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    @Bind(R.id.home_navi_tag_indicator)
    TGPagerSlidingTabStrip   pagerSlidingTabStrip;

    /**
     * Page list handed to the pager adapter; it is created in onCreate and refilled by initViews,
     * so it is null only before onCreate.
     */
    private ArrayList<Fragment> fragments;
    private ViewPager           viewPager;
    private WhatsHotFragment    whatsHotFragment;
    private ClassificationFragment classificationFragment;

    /**
     * Asks the base class to show the navigation bar, set in the constructor so it is in place
     * before any view is built.
     */
    public CategoryFragment() {
        setNavigationBarVisible(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the bus registration to the whole
        // fragment life, not just its view.
        TGApplicationProxy.getInstance().getBus().register(this);
        fragments = new ArrayList<Fragment>();
    }

    @Override protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.categroy_fragment,null);
        viewPager = (ViewPager) mainView.findViewById(R.id.category_viewpager);
        // Keeps up to two pages on each side alive off screen, so with only two pages neither
        // page's view is torn down while swiping.
        viewPager.setOffscreenPageLimit(2);
        View navigationView = LayoutInflater.from(getActivity()).inflate(R.layout.home_navigationbar, null);
        TGNavigationBar navigationBar = getNavigationBar();
        // Clears whatever the navigation bar held before, so creating the view again does not
        // stack a second tab strip layout.
        navigationBar.removeAllViews();
        navigationBar.addView(navigationView, new TGNavigationBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Binds against navigationView, not mainView, because the tab strip lives in the
        // navigation bar layout; this must run before initViews, which uses pagerSlidingTabStrip.
        ButterKnife.bind(this,navigationView);
        initViews();
        TypefaceHelper.typeface(mainView);
        TypefaceHelper.typeface(navigationView);
        return mainView;
    }

    private void initViews() {
        pagerSlidingTabStrip.setAverageTabAuto(true);
        pagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_32pt));
        pagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.color_val_4a4a4a));
        pagerSlidingTabStrip.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.margin_val_6px));
        //去掉下划线
        pagerSlidingTabStrip.setUnderlineColor(Color.TRANSPARENT);
        pagerSlidingTabStrip.setTabPaddingBottom(getResources().getDimensionPixelSize(R.dimen.margin_val_14px));
        // 去掉分割线
        pagerSlidingTabStrip.setDividerColor(Color.TRANSPARENT);
        // 设置左右间距
        pagerSlidingTabStrip.setTabPaddingLeftRight(getResources().getDimensionPixelSize(R.dimen.margin_val_20px));
        pagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.color_val_888888));
        pagerSlidingTabStrip.setHighLightTextColor(getResources().getColor(R.color.color_val_4a4a4a));
        // The order of the adds fixes the page indexes: 0 is whatsHotFragment and 1 is
        // classificationFragment. getPageTitle and setUserVisibleHint both rely on this. Each new
        // view starts the list afresh, so it always holds these two pages.
        fragments.clear();
        whatsHotFragment = new WhatsHotFragment();
        fragments.add(whatsHotFragment);
        classificationFragment = new ClassificationFragment();
        fragments.add(classificationFragment);
        viewPager.setAdapter(new PagerAdapter(getFragmentManager(), fragments));
        // Attached after the adapter is set, so the strip can read the page count and titles from
        // it.
        pagerSlidingTabStrip.setViewPager(viewPager);
    }

    /**
     * Forwards the hint to the page currently shown: index 0 goes to whatsHotFragment and any
     * other index to classificationFragment. The viewPager check skips forwarding before a view
     * exists; once viewPager is set, initViews has also set both page fields.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(viewPager!=null){
            if(viewPager.getCurrentItem()==0){
                whatsHotFragment.setUserVisibleHint(isVisibleToUser);
            }else {
                classificationFragment.setUserVisibleHint(isVisibleToUser);
            }
        }
        if(isVisibleToUser){
            UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Tab_CategoryIndex_View);
        }

    }
    @Override public void onResume() {
        super.onResume();
        // Counted only while this tab is the one shown; selecting it counts through setUserVisibleHint.
        if(getUserVisibleHint()){
            UmengUtils.onCountEvent(getActivity(),UmengEvent.kUM_Page_Tab_CategoryIndex_View);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The pages sit in this view's pager, so they go with it; initViews makes new ones.
        getFragmentManager().beginTransaction().remove(whatsHotFragment).remove(classificationFragment).commitAllowingStateLoss();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        TGApplicationProxy.getInstance().getBus().unregister(this);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings screen's sign-out result switches back to the first page.
        if(requestCode==ActivityRequestCode.REQUEST_CODE_START_SETTING&&resultCode==ActivityResultCode.RESULT_CODE_SIGN_OUT){
            if(viewPager!=null){
                viewPager.setCurrentItem(0);
            }
        }
    }

    private class PagerAdapter extends TGFragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm, List<Fragment> pagers) {
            super(fm, pagers);
        }


        /**
         * Position 0 uses the whats_hot string and position 1 the categories string; any other
         * position also falls back to the categories string.
         */
        @Override public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    /*whatshost*/
                    title = getString(R.string.whats_hot);
                    break;

                case 1:
                    /*classification*/
                    title = getString(R.string.home_tab_categories);
                    break;
                default:
                    title = getString(R.string.home_tab_categories);
                    break;

            }
            return title;
        }

    }

    /**
     * Returns the page at the pager's current index once initViews has put its two pages in the
     * list, else null. Between onCreate and the first view the list is empty, so the size check
     * also keeps viewPager from being read while it is still null.
     */
    public Fragment getCurrentFragment(){
        if(fragments!=null&&fragments.size()==2){
            return fragments.get(viewPager.getCurrentItem());
        }
        else{
            return null;
        }
    }
}
