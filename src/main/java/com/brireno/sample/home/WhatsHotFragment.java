/*
 * Shows a paged product feed in a pull-to-refresh staggered grid, loaded from the community feeds
 * endpoint. onCreateView binds the views, wires up the adapter and listeners, and requests the
 * first page. Pull-down resets the lastProductId cursor and reloads; pull-up asks for the next
 * page only while the server reports more. The isRefresh flag decides whether a loaded page
 * replaces or extends the adapter's list, and each response moves the cursor and sets the grid's
 * pull mode. The fragment registers on the application bus for collection changes and times how
 * long the page stays visible.
 */
package com.brireno.sample.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.home.data.TagProductListWrapper;
import com.brireno.sample.home.event.CollectionsChangedEvent;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.ProductDetailActivity;
import com.brireno.sample.product.adapter.ProductRecyclerViewAdapter;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUseTimeEvent;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshStaggeredGridView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

public class WhatsHotFragment extends BaseFragment implements IPullToRefreshView.OnRefreshListener,
    TGRecyclerView.OnItemClickListener {
    @Bind(R.id.trend_product_listview)
    PullToRefreshStaggeredGridView multiColumnListView;
    @Bind(R.id.no_goods_layout)
    LinearLayout noGoodsLayout;
    @Bind(R.id.trend_product_list_loading_bar)
    ImageView loadingBar;

    private ProductRecyclerViewAdapter listAdapter;

    private AnimationDrawable loadingAnimation;

    private boolean hasMore;
    /**
     * Paging cursor sent as lastId. 0 asks for the first page, and each non-null response replaces
     * it with the result's last id: for example 0, then 57 if the server answers with lastId 57.
     */
    private long lastProductId = 0l;
    /**
     * True makes the next response replace the list and false makes it append. It starts true so
     * the first load from onCreateView replaces.
     */
    private boolean isRefresh = true;
    private UmengUseTimeEvent umengUseTimeEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This registration is undone in onDestroy, so onCollectionsChanged receives events only
        // between the two.
        TGApplicationProxy.getInstance().getBus().register(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle saveInstance) {
        // Inflated without a parent, and binding must come next because every line below reads the
        // bound fields.
        View mainView = inflater.inflate(R.layout.trend_product_fragment, null);
        ButterKnife.bind(this, mainView);

        multiColumnListView.setRefreshViewHolder(new DefaultRefreshViewHolder(getActivity()));
        // Both pull directions are allowed at first, and each non-null response narrows or
        // restores this from hasMore.
        multiColumnListView.setMode(IPullToRefreshView.Mode.BOTH);
        multiColumnListView.setOnRefreshListener(this);
        listAdapter = new ProductRecyclerViewAdapter(getActivity(), null);
        multiColumnListView.setAdapter(listAdapter);
        multiColumnListView.setOnItemClickListener(this);
        // The loading bar's background must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingBar.getBackground();
        requestTrendProductList();
        TypefaceHelper.typeface(mainView);
        // Created after the first request and possibly after an early visibility callback, which
        // is why setUserVisibleHint checks it for null while onResume and onPause do not.
        umengUseTimeEvent = new UmengUseTimeEvent(getActivity());
        return mainView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // An exception from the superclass is printed and swallowed so that the timing calls below
        // still run.
        try {
            super.setUserVisibleHint(isVisibleToUser);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (umengUseTimeEvent != null) {
            // Becoming visible starts timing, and becoming hidden ends it under the what-is-hot
            // long-view event.
            if (isVisibleToUser) {
                umengUseTimeEvent.onEventBegin();
            } else {
                umengUseTimeEvent.onEventEnd(UmengEvent.kUM_Page_WhatIsHot_Visible_LongTime_View, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        umengUseTimeEvent.onEventBegin();
    }

    @Override
    public void onPause() {
        super.onPause();

        umengUseTimeEvent.onEventEnd(UmengEvent.kUM_Page_WhatIsHot_Visible_LongTime_View, null);
    }

    private void requestTrendProductList() {
        HttpLoader<TagProductListWrapper> httpLoader = new HttpLoader<>();

        httpLoader.addRequestParam("method", "getRecomendation");
        // String concatenation turns the cursor into the query value, for example lastId=0 for the
        // first page.
        httpLoader.addRequestParam("lastId", "" + lastProductId);

        httpLoader.loadByGet(getActivity(), "http://androidapi.shop.example/wish/user/communityFeeds", TagProductListWrapper.class,
                new SimpleLoadCallback<TagProductListWrapper>(getActivity()) {
                    @Override
                    public void onLoadStart() {
                        super.onLoadStart();
                        // The full-screen loading bar appears only for a first page going into an
                        // empty list; refreshes and next pages do not show it.
                        if (lastProductId == 0l && listAdapter.getCount() == 0) {
                            showLoadingBar();
                        }
                    }

                    @Override
                    public void onLoadSuccess(final TagProductListWrapper result, TGHttpResult httpResult) {
                        multiColumnListView.postRefreshRunnable(new Runnable() {

                            @Override
                            public void run() {
                                // A null result leaves the list, cursor, hasMore and pull mode
                                // unchanged.
                                if (result != null) {
                                    ProductInfo[] productInfos = result.getProductList();
                                    if (isRefresh) {
                                        // An empty first page shows the no-goods layout but leaves
                                        // the adapter's old items in place; a non-empty page
                                        // replaces them and hides that layout.
                                        if (productInfos == null || productInfos.length == 0) {
                                            noGoodsLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            listAdapter.updateData(productInfos);
                                            noGoodsLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Next-page data goes to appendData with no empty check,
                                        // and the no-goods layout keeps its current visibility.
                                        listAdapter.appendData(productInfos);
                                    }
                                    lastProductId = result.getLastId();
                                    hasMore = result.isHasMore();
                                    // With no more pages only pull-from-start stays enabled, so
                                    // pull-up cannot fire; a later response with hasMore true
                                    // restores both directions.
                                    if (!hasMore) {
                                        multiColumnListView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                                    } else {
                                        multiColumnListView.setMode(IPullToRefreshView.Mode.BOTH);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadOver() {
                        super.onLoadOver();
                        // The pull-to-refresh state is ended and the loading bar hidden here, once
                        // the loader reports the load over, since onLoadSuccess does neither.
                        multiColumnListView.onRefreshComplete();
                        dismissLoadingBar();
                    }

                });

    }

    @Override
    public void onPullDownToRefresh() {
        isRefresh = true;
        // Resetting the cursor to 0 makes the request fetch the first page again, and with
        // isRefresh true that page replaces the list.
        lastProductId = 0;
        requestTrendProductList();
    }

    @Override
    public void onPullUpToRefresh() {
        // isRefresh is cleared only when a next page is requested, so a first page still on its
        // way replaces the list; without more pages the pull-up ends here with a toast.
        if (hasMore) {
            isRefresh = false;
            requestTrendProductList();
        } else {
            // The gesture must be completed here, because no request runs that would reach
            // onRefreshComplete through onLoadOver.
            multiColumnListView.onRefreshComplete();
            ToastUtils.showToast(getActivity(), R.string.no_more_product);
        }

    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ProductDetailActivity.class);
        intent.putExtra(IntentKeys.START_FLAG, ProductDetailActivity.START_FLAG_WHAT_IS_HOT);
        // The clicked position indexes the adapter directly. The detail screen is started from the
        // host activity with request code 0 and flagged as opened from this page.
        intent.putExtra(IntentKeys.PRODUCT_ID, listAdapter.getItem(position).getProductId());
        getActivity().startActivityForResult(intent, 0);
    }

    @Subscribe
    public void onCollectionsChanged(CollectionsChangedEvent event) {
        // Hands the changed ids and their collected state to the adapter so the items already
        // shown can reflect the change.
        listAdapter.updateListViewWhileCollectionsChanged(event.getChangedCollectionIds(), event.isCollected());
    }

    private void showLoadingBar() {
        loadingBar.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    private void dismissLoadingBar() {
        loadingBar.setVisibility(View.GONE);
        loadingAnimation.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        TGApplicationProxy.getInstance().getBus().unregister(this);
    }

}
