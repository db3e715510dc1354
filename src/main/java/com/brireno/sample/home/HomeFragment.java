/*
 * Shows a paged home feed in a pull-to-refresh list whose rows are banner arrays and individual
 * feed items. requestHomePageInfo fetches a page using the cursor lastStyleId. A pull down resets
 * the cursor and sets isRefresh so the result replaces the rows, while a pull up clears isRefresh
 * so results are appended. The hasMore flag from each result decides whether pulling up is still
 * allowed. Tapping a feed row opens a detail screen or a topic screen, depending on the row's view
 * type.
 */
package com.brireno.sample.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.community.SameStyleDetailActivity;
import com.brireno.sample.home.adapter.HomePageViewHolder;
import com.brireno.sample.home.data.HomePageInfo;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.TGNavigationBar;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewItemDecoration;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements TGRecyclerView.OnItemClickListener,
        IPullToRefreshView.OnRefreshListener {

    @Bind(R.id.home_page_listview)
    PullToRefreshRecyclerView pullListView;

    @Bind(R.id.loading_bar)
    ImageView loadingBar;

    /**
     * Holds Object rows: a whole banner array counts as one row, and each feed item is its own
     * row.
     */
    private TGRecyclerViewAdapter<Object> recyclerViewAdapter;

    private AnimationDrawable loadingAnimation;

    /**
     * Taken from the latest result. It starts false, so a pull up before any successful load makes
     * no request.
     */
    private boolean hasMore;

    /**
     * Paging cursor sent as lastId. A value of 0 asks for the first page and also lets onLoadStart
     * show the loading bar, and each result replaces it with getLastId.
     */
    private long lastStyleId = 0;

    /**
     * True after a pull down and false after a pull up. The first load runs with false, so it
     * appends to the empty list.
     */
    private boolean isRefresh;

    /**
     * The latest result, handed to each new adapter as an extra.
     */
    private HomePageInfo homePageInfo;

    public HomeFragment() {
        super();
        setNavigationBarVisible(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the registration spans the fragment's
        // life rather than its view's.
        TGApplicationProxy.getInstance().getBus().register(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.home_layout, null);

        setNavigationBarVisible(true);

        TGNavigationBar navigationBar = getNavigationBar();
        navigationBar.removeAllViews();
        // With the bar as root, inflate attaches the layout and returns the bar itself, so
        // navigationView is the whole bar that gets the fonts.
        View navigationView = LayoutInflater.from(getActivity()).inflate(R.layout.home_page_navigationbar, navigationBar);
        ButterKnife.bind(this, mainView);
        TypefaceHelper.typeface(mainView);
        TypefaceHelper.typeface(navigationView);

        // The adapter starts with no data; rows arrive only through requestHomePageInfo.
        recyclerViewAdapter = new TGRecyclerViewAdapter<>(getActivity(), null,
                HomePageViewHolder.class);
        recyclerViewAdapter.putExtra(HomePageViewHolder.HOME_PAGE_INFO_KEY, homePageInfo);
        pullListView.setRefreshViewHolder(new DefaultRefreshViewHolder(getActivity()));
        // BOTH allows pulling down and pulling up. A result with no further pages narrows this to
        // pulling down only.
        pullListView.setMode(IPullToRefreshView.Mode.BOTH);
        TGRecyclerViewItemDecoration itemDecoration = new TGRecyclerViewItemDecoration(0,
                getResources().getDimensionPixelSize(R.dimen.margin_val_10px), 0, 0);
        pullListView.addItemDecoration(itemDecoration);

        pullListView.setOnRefreshListener(this);
        pullListView.setAdapter(recyclerViewAdapter);
        pullListView.setOnItemClickListener(this);

        // The loading bar's background must be an AnimationDrawable, since showLoadingBar and
        // dismissLoadingBar start and stop it.
        loadingAnimation = (AnimationDrawable) loadingBar.getBackground();
        // Requests with whatever cursor lastStyleId currently holds.
        requestHomePageInfo();

        return mainView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser) {
            // Counted each time this tab becomes visible.
            UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Tab_LekuIndex_View);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counted only while this tab is the one shown; selecting it counts through setUserVisibleHint.
        if (getUserVisibleHint()) {
            UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Tab_LekuIndex_View);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TGApplicationProxy.getInstance().getBus().unregister(this);
    }

    private void showLoadingBar() {
        loadingBar.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    private void dismissLoadingBar() {
        loadingBar.setVisibility(View.GONE);
        loadingAnimation.stop();
    }

    private void requestHomePageInfo() {
        HttpLoader<HomePageInfo> httpLoader = new HttpLoader<>();
        // The request carries a method name and the cursor as lastId, and the response is parsed
        // into HomePageInfo.
        httpLoader.addRequestParam("method", "getCooperationTwo");
        httpLoader.addRequestParam("lastId", lastStyleId);
        httpLoader.loadByGet(getActivity(), "http://androidapi.sample.example/wish/user/communityFeeds", HomePageInfo.class,
                new SimpleLoadCallback<HomePageInfo>(getActivity()) {

                    @Override
                    public void onLoadStart() {
                        super.onLoadStart();
                        // The full-screen loading bar shows only for the first page of an empty
                        // list. A pull down on a filled list has lastStyleId 0 but a non-empty
                        // adapter, so it does not show the bar.
                        if (lastStyleId == 0 && recyclerViewAdapter.getCount() == 0) {
                            showLoadingBar();
                        }
                    }

                    @Override
                    public void onLoadOver() {
                        super.onLoadOver();
                        // Ends the pull indicator and hides the loading bar when the load
                        // finishes, whether or not the bar was shown.
                        pullListView.onRefreshComplete();
                        dismissLoadingBar();
                    }

                    @Override
                    public void onLoadSuccess(final HomePageInfo result, TGHttpResult httpResult) {
                        pullListView.postRefreshRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // A null result changes nothing: the cursor, hasMore and the rows
                                // stay as they were.
                                if (result != null) {
                                    homePageInfo = result;
                                    // For example, 3 banners and 5 feeds give 6 rows, with the
                                    // banner array as row 0 and the 5 feeds after it. With no
                                    // banners, only the 5 feed rows are built.
                                    List<Object> homePageData = new ArrayList<>();
                                    if (homePageInfo.getBannerList() != null &&
                                            homePageInfo.getBannerList().length > 0) {
                                        homePageData.add(homePageInfo.getBannerList());
                                    }
                                    lastStyleId = result.getLastId();
                                    hasMore = result.isHasMore();
                                    if (homePageInfo.getFeedList() != null &&
                                            homePageInfo.getFeedList().length > 0) {
                                        homePageData.addAll(Arrays.asList(homePageInfo.getFeedList()));
                                    }

                                    // When there are no more pages, pulling up is switched off; a
                                    // later result that has more restores BOTH.
                                    if (!hasMore) {
                                        pullListView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                                    } else {
                                        pullListView.setMode(IPullToRefreshView.Mode.BOTH);
                                    }

                                    // A refresh replaces the rows only if the new page has any, so
                                    // an empty refresh keeps the old list. A pull up or the first
                                    // load appends instead.
                                    if (isRefresh) {
                                        if (homePageData.size() > 0)
                                            recyclerViewAdapter.updateData(homePageData);
                                    } else {
                                        recyclerViewAdapter.appendData(homePageData);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The banner row's item is the banner array, not a feed; its pages take their own taps.
        if (!(recyclerViewAdapter.getItem(position) instanceof HomePageInfo.HomeFeedInfo)) {
            return;
        }
        // The instanceof check above guarantees this cast succeeds.
        HomePageInfo.HomeFeedInfo info = (HomePageInfo.HomeFeedInfo) recyclerViewAdapter.getItem(position);
        // Same-style feeds open the feed detail and themes the topic page; other types do nothing.
        switch (recyclerViewAdapter.getItemViewType(position)) {
            case HomePageViewHolder.VIEW_TYPE_SAME_STYLE : //跳转到社区详情
                Intent intent = new Intent(getActivity(), SameStyleDetailActivity.class);
                intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, info.getFeedId());
                intent.putExtra(IntentKeys.SHARE_URL, info.getShareUrl());
                // Started through the activity, so the result goes to the activity's
                // onActivityResult. This detail launch uses request code 0.
                getActivity().startActivityForResult(intent, 0);
                break;
            case HomePageViewHolder.VIEW_TYPE_THEME : //跳转到话题详情
                intent = new Intent(getActivity(), ThemeActivity.class);
                intent.putExtra(IntentKeys.URL, info.getFeedH5Url());
                intent.putExtra(IntentKeys.IS_VISIBLE_NAVIGATION_BAR, false);
                getActivity().startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_THEME_WEB);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh() {
        // Resetting the cursor fetches the first page again, and isRefresh makes its result
        // replace the list rather than extend it.
        lastStyleId = 0;
        isRefresh = true;
        requestHomePageInfo();
    }

    @Override
    public void onPullUpToRefresh() {
        // Cleared so that any result from this pull is appended.
        isRefresh = false;
        // Without more pages no request is made; the pull-up ends here with a toast.
        if (hasMore) {
            requestHomePageInfo();
        } else {
            pullListView.onRefreshComplete();
            ToastUtils.showToast(getActivity(), R.string.no_more_product);
        }
    }
}
