/*
 * Shows one paged, pull-to-refresh grid of products in a single sort order, filtered by the search
 * keyword or category carried in the host activity's intent. initData requests the page after
 * lastId. Its callback shows the spinner only on the very first load. On success it replaces or
 * appends adapter data depending on refresh, toggles the empty-state layouts, stores the next
 * lastId and allows pull-up only while the server reports more pages. Collect and uncollect
 * changes, whether made in the grid or reported back by the detail page, are gathered in
 * resultDataBuilder for the host activity to read.
 */
package com.brireno.sample.product;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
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
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshStaggeredGridView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 商品列表，默认 sortType = 1（最新发布排序）
 * 
 */
public class ProductCategoryFragment extends BaseFragment implements IPullToRefreshView.OnRefreshListener,
        TGRecyclerView.OnItemClickListener, ProductCollectionManager.OnProductCollectedChangeListener {

    /**
     * A caller puts this value under IntentKeys.START_FLAG to mark the list as opened from a
     * category. Any other value, including the default 0, makes item clicks open details flagged
     * as coming from a search list.
     */
    public static final int START_FLAG_CATEGORIES_ITEM_CLICK = 100;

    @Bind(R.id.list_view)
    PullToRefreshStaggeredGridView listView;
    @Bind(R.id.no_goods_layout)
    LinearLayout noGoodsLayout;
    @Bind(R.id.no_search_result_layout)
    LinearLayout noSearchResultLayout;
    @Bind(R.id.loading_bar)
    ImageView loadingBar;

    private String keyword;
    private ClassificationInfo classificationInfo;
    private int classificationId;
    private ProductRecyclerViewAdapter adapter;
    /**
     * When true, the next page replaces the adapter data instead of being appended; an empty one
     * empties the list. It is cleared once that page has arrived.
     */
    private boolean refresh = false;
    /**
     * Paging cursor. The value "0" asks for the first page and is what onLoadStart checks when
     * deciding on the spinner. After each successful page it becomes the lastId the server
     * returned, so the next pull-up continues from there.
     */
    private String lastId = "0";
    private int startFlag;
    /**
     * Must be set through setSortType before onCreateView runs, because the first request is sent
     * from there. The host activity sets 1 or 2 right after constructing each fragment.
     */
    private int sortType = ProductCategoryListActivity.PRODUCT_SORT_TYPE_NEWS;
    private AnimationDrawable loadingAnimation;

    /**
     * Created in onCreate. It collects the ids of products whose collected state changed while
     * this page was in use, both from grid cells and from detail pages.
     */
    private ActivityResultData.Builder resultDataBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TGApplicationProxy.getInstance().getBus().register(this);
        resultDataBuilder = new ActivityResultData.Builder();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.product_list, null);
        setNavigationBarVisible(false);
        ButterKnife.bind(this, mainView);
        TypefaceHelper.typeface(getActivity());

        // Both pages of the host activity read this same intent, so they share keyword, category
        // and start flag and differ only in sortType.
        Intent intent = getActivity().getIntent();
        keyword = intent.getStringExtra(IntentKeys.SEARCH_KEYWORD);
        classificationInfo = (ClassificationInfo) intent
                .getSerializableExtra(IntentKeys.CATEGORY_INFO);
        startFlag = intent.getIntExtra(IntentKeys.START_FLAG, 0);

        listView.setRefreshViewHolder(new DefaultRefreshViewHolder(getActivity()));

        listView.setMode(IPullToRefreshView.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        adapter = new ProductRecyclerViewAdapter(getActivity(), null);
        // Hands this fragment to the adapter so each grid cell can report collect toggles to
        // onProductCollectedChange.
        adapter.putExtra(ProductGridViewHolder.COLLECTION_STATE_CHANGED_LISTENER_KEY, this);

        listView.setAdapter(adapter);

        // Without category info the id stays 0. It is sent with the request as it is, and it keeps
        // the no-goods layout hidden when a page comes back empty.
        if (classificationInfo != null) {
            classificationId = classificationInfo.getCategoryId();
        }

        // The background of loading_bar must be an AnimationDrawable, or this cast throws. The
        // cached drawable is then started and stopped by the two helpers below.
        loadingAnimation = (AnimationDrawable) loadingBar.getBackground();

        // Requests the first page only after the adapter, listeners and animation are in place,
        // because the callbacks use all of them.
        initData();
        return mainView;
    }

    private void showLoadingBar() {
        loadingBar.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    private void dismissLoadingBar() {
        loadingBar.setVisibility(View.GONE);
        loadingAnimation.stop();
    }

    private void initData() {
        ProductManager.getProductList(getActivity(), sortType, lastId, keyword, classificationId,
                new SimpleLoadCallback<Void>(getActivity()) {
                    @Override
                    public void onLoadStart() {
                        super.onLoadStart();
                        // Only the initial load into an empty list shows the spinner; refreshes
                        // and page appends show none.
                        if (ProductCategoryFragment.this.lastId.equals("0") && adapter.getCount() == 0) {
                            showLoadingBar();
                        }
                    }

                    @Override
                    public void onLoadSuccess(Void data, final TGHttpResult httpResult) {

                        listView.postRefreshRunnable(new Runnable() {

                            @Override
                            public void run() {
                                HttpResultWrapper wrapper = new HttpResultWrapper(httpResult);
                                ProductInfo[] result =
                                        wrapper.getDataList("productList", ProductInfo[].class);
                                if (result != null && result.length > 0) {
                                    noSearchResultLayout.setVisibility(View.GONE);
                                    noGoodsLayout.setVisibility(View.GONE);
                                    // For example, after a pull-down that returns 20 products the
                                    // list holds exactly those 20; after a pull-up it grows by 20.
                                    if (refresh) {
                                        adapter.updateData(result);
                                        refresh = false;
                                    } else {
                                        adapter.appendData(result);
                                    }
                                } else {
                                    // A refresh that returns nothing must still clear the old
                                    // items, or stale products would remain under the empty-state
                                    // layout.
                                    if (refresh) {
                                        adapter.updateData(new ProductInfo[0]);
                                        refresh = false;
                                    }
                                    // A keyword takes priority over a category. With neither, both
                                    // empty layouts keep whatever visibility they had before.
                                    if(!TextUtils.isEmpty(keyword)){
                                        noSearchResultLayout.setVisibility(View.VISIBLE);
                                        noGoodsLayout.setVisibility(View.GONE);
                                    } else if(classificationId > 0){
                                        noSearchResultLayout.setVisibility(View.GONE);
                                        noGoodsLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The cursor and mode are updated for empty pages too. When
                                // hasMore is false, pull-up is switched off and no further pages
                                // are requested until a pull-down.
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
                        // Runs when the load ends, resetting both the spinner and the
                        // pull-to-refresh state.
                        dismissLoadingBar();
                        listView.onRefreshComplete();
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results that carry ActivityResultData are handled. For those, data must be non-null
        // and must hold the extra.
        if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            ActivityResultData resultData = (ActivityResultData) data
                    .getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            long[] collectedProductIds = resultData.getCollectedProductIdArray();
            if (collectedProductIds != null && collectedProductIds.length > 0) {
                // Marks the ids collected on the detail page as collected in this list, and the
                // uncollected ids below as not collected, so the cells match what happened there.
                adapter.updateListViewWhileCollectionsChanged(collectedProductIds, true);
            }

            long[] unCollectedProductIds = resultData.getUnCollectedProductIdArray();
            if (unCollectedProductIds != null && unCollectedProductIds.length > 0) {
                adapter.updateListViewWhileCollectionsChanged(unCollectedProductIds, false);
            }

            // Merged into this page's builder so that the host activity's finish can pass the
            // changes on to its own caller.
            resultDataBuilder.append(resultData);
        }
    }

    /**
     * Builds from everything gathered so far. The host activity calls this for both pages in
     * finish.
     */
    public ActivityResultData getActivityResultData() {
        return resultDataBuilder.build();
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ProductDetailActivity.class);
        // Passes on to the detail page whether this list was opened from a category or from a
        // search, based on the flag this fragment received.
        if (startFlag == START_FLAG_CATEGORIES_ITEM_CLICK) {
            intent.putExtra(IntentKeys.START_FLAG, ProductDetailActivity.START_FLAG_CATEGORIES_PRODUCT_LIST_PAGE);
        } else {
            intent.putExtra(IntentKeys.START_FLAG, ProductDetailActivity.START_FLAG_SEARCH_PRODUCT_LIST_PAGE);
        }

        intent.putExtra(IntentKeys.PRODUCT_ID, adapter.getItem(position).getProductId());
        // Request code 0 is not checked. The host activity forwards the result to the page
        // currently shown, and that page's onActivityResult filters by result code.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onPullDownToRefresh() {
        // Resetting the cursor and setting refresh before the request makes the reply replace the
        // whole list with the first page.
        lastId = "0";
        refresh = true;
        initData();
    }

    @Override
    public void onPullUpToRefresh() {
        // Continues from the stored lastId. It is reachable only while hasMore has kept the mode
        // at BOTH.
        initData();
    }

    @Override
    public void onProductCollectedChange(ProductInfo productInfo, boolean collected) {
        // Each toggle is appended to the builder as it happens, so toggling one product twice
        // records its id in both lists.
        if (collected) {
            resultDataBuilder.appendCollectedProductId(productInfo.getProductId());
        } else {
            resultDataBuilder.appendUnCollectedProductId(productInfo.getProductId());
        }
    }

}
