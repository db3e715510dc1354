/*
 * Pages a product list from ProductManager into a pull-to-refresh staggered grid, filtered by a
 * search keyword or a category from the intent. Pull-down resets the cursor lastId to "0" and sets
 * refresh, so the next page replaces the data. Pull-up fetches the page after lastId and appends
 * it. Each response moves the cursor and decides whether pull-up stays enabled. Tapping an item
 * opens ProductDetailActivity for a result; collection changes it returns are applied to the
 * adapter. Those changes, together with ones reported by grid items, are gathered in
 * resultDataBuilder and handed back to this screen's caller on finish.
 */
package com.brireno.sample.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.collection.ProductCollectionManager;
import com.brireno.sample.data.ClassificationInfo;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.adapter.ProductGridViewHolder;
import com.brireno.sample.product.adapter.ProductRecyclerViewAdapter;
import com.brireno.sample.product.manager.ProductManager;
import com.brireno.sample.request.HttpResultWrapper;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUseTimeEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshStaggeredGridView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Description: 商品列表Activity
 */
public class ProductListActivity extends BaseActivity implements ProductCollectionManager.OnProductCollectedChangeListener, TGRecyclerView.OnItemClickListener, IPullToRefreshView.OnRefreshListener {

    @Bind(R.id.list_view)
    PullToRefreshStaggeredGridView listView;
    @Bind(R.id.no_goods_layout)
    LinearLayout noGoodsLayout;
    @Bind(R.id.no_search_result_layout)
    LinearLayout noSearchResultLayout;

    /**
     * The adapter starts with null data; pages arrive through updateData or appendData.
     */
    private ProductRecyclerViewAdapter adapter;
    private String keyword;
    /**
     * Its category id is copied into classificationId by initTitle; classificationId stays 0 when
     * no category is passed.
     */
    private ClassificationInfo classificationInfo;
    private int classificationId;
    /**
     * Paging cursor sent with each request, where "0" means the first page. onLoadStart also uses
     * it to decide whether to show the loading bar.
     */
    private String lastId = "0";
    /**
     * Set by pull-down so the next page replaces the adapter data instead of appending to it; an
     * empty one empties the list.
     */
    private boolean refresh = false;
    /**
     * The timing starts in onResume and is ended and reported in onPause.
     */
    private UmengUseTimeEvent umengUseTimeEvent;
    private int startFlag; //监测从哪一个页面跳转过来的
    /**
     * Collects the ids of products collected and uncollected while this screen is open, returned
     * to the caller in finish.
     */
    private ActivityResultData.Builder resultDataBuilder;

    /**
     * Passed by the categories page. Any other flag, including 0, is treated as coming from
     * search.
     */
    public static final int START_FLAG_CATEGORIES_ITEM_CLICK = 100;  //100 分类 --> 商品列表GridView  Item点击


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list);
        setNavigationBarVisible(true);
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);

        keyword = getIntent().getStringExtra(IntentKeys.SEARCH_KEYWORD);
        classificationInfo = (ClassificationInfo) getIntent().getSerializableExtra(IntentKeys.CATEGORY_INFO);
        startFlag = getIntent().getIntExtra(IntentKeys.START_FLAG, 0);

        listView.setRefreshViewHolder(new DefaultRefreshViewHolder(this));
        // Both directions are allowed at first; a response without more pages narrows this to
        // pull-down only.
        listView.setMode(IPullToRefreshView.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        adapter = new ProductRecyclerViewAdapter(this, null);
        // Gives grid items this activity as their listener, so a collect or uncollect on an item
        // reaches onProductCollectedChange.
        adapter.putExtra(ProductGridViewHolder.COLLECTION_STATE_CHANGED_LISTENER_KEY, this);
        listView.setAdapter(adapter);

        initTitle();
        // initData reads classificationId and the adapter, so it must run after the adapter is set
        // and initTitle has run.
        initData();

        TGApplicationProxy.getInstance().getBus().register(this);

        resultDataBuilder = new ActivityResultData.Builder();
        umengUseTimeEvent = new UmengUseTimeEvent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        umengUseTimeEvent.onEventBegin();
        if (startFlag == START_FLAG_CATEGORIES_ITEM_CLICK) {
            UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_Categories_ProductList_View);
        } else {
            UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_SearchProductResult_View);
        }
    }

    @Override
    protected void onPause() {
        umengUseTimeEvent.onEventEnd(UmengEvent.kUM_Page_ProductList_Visible_LongTime_View, null);
        super.onPause();
    }

    private void initTitle() {
        // The keyword wins the title; the category name shows only when there is no keyword.
        // classificationId is still set from any category, so both can filter the request.
        if (!TextUtils.isEmpty(keyword)) {
            getNavigationBar().getMiddleTextView().setText(keyword);
        } else if (classificationInfo != null) {
            getNavigationBar().getMiddleTextView().setText(classificationInfo.getCategoryName());
        }
        if (classificationInfo != null) {
            classificationId = classificationInfo.getCategoryId();
        }
    }

    private void initData() {
        ProductManager.getProductList(this, 0, lastId, keyword, classificationId, new SimpleLoadCallback<Void>(this) {

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                // The loading bar shows only for a first-page load into an empty list, so a
                // pull-down on a filled list does not cover it.
                if (lastId.equals("0") && adapter.getCount() == 0) {
                    showLoadingBar();
                }
            }

            @Override
            public void onLoadSuccess(Void aVoid, TGHttpResult httpResult) {
                listView.postRefreshRunnable(new Runnable() {
                    @Override
                    public void run() {
                        HttpResultWrapper wrapper = new HttpResultWrapper(httpResult);
                        // Reads the productList array from the response; null or empty is treated
                        // as no results.
                        ProductInfo[] result = wrapper.getDataList("productList", ProductInfo[].class);
                        if (result != null && result.length > 0) {
                            noSearchResultLayout.setVisibility(View.GONE);
                            noGoodsLayout.setVisibility(View.GONE);
                            // A refresh replaces the list once, and refresh is then cleared so
                            // later pull-ups append.
                            if (refresh) {
                                adapter.updateData(result);
                                refresh = false;
                            } else {
                                adapter.appendData(result);
                            }
                        } else { //检索不到任何数据或返回错误信息要给出提示
                            // An empty refresh empties the list instead of leaving old items. The
                            // empty layout shown depends on the filter: a keyword shows the
                            // no-search-result layout, a category id above 0 shows the no-goods
                            // layout, and with neither both keep their current visibility.
                            if (refresh) {
                                adapter.updateData(new ProductInfo[0]);
                                refresh = false;
                            }
                            if (!TextUtils.isEmpty(keyword)) {
                                noSearchResultLayout.setVisibility(View.VISIBLE);
                                noGoodsLayout.setVisibility(View.GONE);
                            } else if (classificationId > 0) {
                                noSearchResultLayout.setVisibility(View.GONE);
                                noGoodsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // The cursor returned by the server is kept even for an empty page. When
                        // it reports no more pages, only pull-down stays enabled; otherwise
                        // pull-up is enabled again.
                        lastId = wrapper.optLastId();
                        if (!wrapper.optHasMore()) {
                            listView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                        } else {
                            listView.setMode(IPullToRefreshView.Mode.BOTH);
                        }
                    }
                });
            }

            @Override
            public void onLoadOver() {
                super.onLoadOver();
                // Ends the pull indicator started by the pull-down or pull-up gesture.
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh() {
        // Resetting the cursor to "0" makes the request fetch the first page again, and refresh
        // makes its result replace the list.
        lastId = "0";
        refresh = true;
        initData();
    }

    @Override
    public void onPullUpToRefresh() {
        // Uses the current cursor with refresh left false, so the next page is appended.
        initData();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, ProductDetailActivity.class);
        // Maps this list's origin onto the detail screen's flag, so its buy analytics names the
        // categories list or the search list.
        if (startFlag == START_FLAG_CATEGORIES_ITEM_CLICK) {
            intent.putExtra(IntentKeys.START_FLAG, ProductDetailActivity.START_FLAG_CATEGORIES_PRODUCT_LIST_PAGE); //标识从分类联系详情页
        } else {
            intent.putExtra(IntentKeys.START_FLAG, ProductDetailActivity.START_FLAG_SEARCH_PRODUCT_LIST_PAGE);  //标识从搜索面过来的
        }
        intent.putExtra(IntentKeys.PRODUCT_ID, adapter.getItem(position).getProductId());
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sends this code only when it has changes. Collected ids are applied to
        // the adapter as true and uncollected ids as false, then the data is merged so it also
        // reaches this screen's caller.
        if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            ActivityResultData resultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            long[] productIds = resultData.getCollectedProductIdArray();
            if (productIds != null && productIds.length > 0) {
                adapter.updateListViewWhileCollectionsChanged(productIds, true);
            }

            long[] unProductIds = resultData.getUnCollectedProductIdArray();
            if (unProductIds != null && unProductIds.length > 0) {
                adapter.updateListViewWhileCollectionsChanged(unProductIds, false);
            }
            resultDataBuilder.append(resultData);
        }
    }

    @Override
    public void onProductCollectedChange(ProductInfo productInfo, boolean isCollected) {
        // Only records the change for the caller; the adapter is not updated here.
        if (isCollected) {
            resultDataBuilder.appendCollectedProductId(productInfo.getProductId());
        } else {
            resultDataBuilder.appendUnCollectedProductId(productInfo.getProductId());
        }
    }

    @Override
    public void finish() {
        ActivityResultData activityResultData = resultDataBuilder.build();
        // With no recorded changes no result is set, so the caller gets the default result.
        if (!activityResultData.isEmpty()) {
            Intent data = new Intent();
            data.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, activityResultData);
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, data);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bus registration in onCreate.
        TGApplicationProxy.getInstance().getBus().unregister(this);
    }

}
