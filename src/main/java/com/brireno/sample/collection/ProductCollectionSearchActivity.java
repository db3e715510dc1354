/*
 * Shows a paged grid of the user's collected products that match a search keyword from the
 * launching intent, loading ten per request when the user pulls up from the end. Each request
 * carries the last id returned by the previous response. Each response's hasMore flag decides
 * whether later pulls load anything and whether pulling stays enabled. Tapping a product opens its
 * detail screen for a result. Changes returned from that screen, and collect or uncollect changes
 * delivered through onProductCollectedChange, build up in the base activity's result-data builder.
 * finish() packs that builder's contents into the result handed back to the caller.
 */
package com.brireno.sample.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.collection.data.ProductCollectionListWrapper;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.ProductDetailActivity;
import com.brireno.sample.product.adapter.ProductRecyclerViewAdapter;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshStaggeredGridView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.List;

public class ProductCollectionSearchActivity extends BaseActivity implements
        TGRecyclerView.OnItemClickListener,
        ProductCollectionManager.OnProductCollectedChangeListener,
        IPullToRefreshView.OnRefreshListener{


    @Bind(R.id.product_collection_listview)
    PullToRefreshStaggeredGridView collectionListView;

    @Bind(R.id.no_likes_layout)
    LinearLayout noLikesLayout;

    /** list adapter */
    private ProductRecyclerViewAdapter listAdapter;

    /** search key */
    private String searchKey;

    /** is the data of list has more data */
    private boolean hasMore;

    /** the last id obtained */
    private long lastId;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_collection_activity);

        // The keyword is both the window title and the query sent with every page request; if the
        // extra is missing, getStringExtra leaves it null.
        searchKey = getIntent().getStringExtra(IntentKeys.SEARCH_KEYWORD);

        setBarTitleText(searchKey);

        // Binding must follow setContentView so the ids resolve, and must precede every use of
        // collectionListView below.
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);

        collectionListView.setRefreshViewHolder(new DefaultRefreshViewHolder(this));
        // Only a pull past the end triggers loading, so pull-up acts as "load next page" and
        // pull-down does nothing.
        collectionListView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
        collectionListView.setOnRefreshListener(this);

        listAdapter = new ProductRecyclerViewAdapter(this, null);
        collectionListView.setAdapter(listAdapter);
        collectionListView.setOnItemClickListener(this);

        // lastId is still 0 here, so this first load shows the loading dialog.
        searchCollections();
    }

    @Override
    public void onPullUpToRefresh() {
        // hasMore gates the request even if a pull arrives after the last page.
        if(hasMore) {
            searchCollections();
        }
    }

    @Override
    public void onPullDownToRefresh() {

    }

    /**
     * Search collections from network
     */
    private void searchCollections() {
        // A lastId of 0 marks the first page, the only one that shows the blocking dialog; later
        // pages rely on the pull indicator.
        if(lastId == 0) {
            showLoadingDialog();
        }

        // Asks for 10 items from the cursor; for example, if the first page returned lastId 57,
        // the next pull sends 57.
        ProductCollectionManager.getInstance().searchCollections(this, searchKey, new Long(lastId),
                10, new ProductCollectionManager.OnQueryCallback<ProductCollectionListWrapper>() {
                    @Override
                    public void onQuerySuccess(ProductCollectionListWrapper collectInfos) {
                        if(collectInfos != null) {
                            ProductInfo[] productInfos = collectInfos.getUserCollectList();

                            // The empty-state layout appears only when the first page is empty;
                            // any non-empty page, or any later page, is appended and hides it.
                            if(lastId == 0 && (productInfos == null || productInfos.length == 0)) {
                                noLikesLayout.setVisibility(View.VISIBLE);
                            } else {
                                listAdapter.appendData(productInfos);
                                noLikesLayout.setVisibility(View.GONE);
                            }

                            // The cursor and flag update after rendering, so the first-page check
                            // above still sees lastId 0.
                            lastId = collectInfos.getLastId();
                            hasMore = collectInfos.isHasMore();

                            if (!hasMore) {
                                collectionListView.setMode(IPullToRefreshView.Mode.DISABLED);
                            }
                        }

                        // Runs whether or not a body came back, so the pull indicator always
                        // resets. A null wrapper leaves lastId and hasMore unchanged.
                        collectionListView.onRefreshComplete();
                    }

                    @Override
                    public void onQueryError(int code, String message) {
                        // On error only the indicator resets; lastId is kept, so the next pull
                        // retries the same page.
                        collectionListView.onRefreshComplete();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with the code finish() sets are read as ActivityResultData. For
        // that code, data is used without a null check.
        if(resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            ActivityResultData activityResultData = (ActivityResultData) data.getSerializableExtra(
                    IntentKeys.ACTIVITY_RESULT_DATA);

            long[] unCollectedProductIdArray = activityResultData.getUnCollectedProductIdArray();
            // Passes the ids uncollected on the detail screen to the adapter so the grid reflects
            // them. A null or empty array skips the update.
            if(unCollectedProductIdArray != null && unCollectedProductIdArray.length != 0) {
                listAdapter.updateListViewWhileCollectionsChanged(
                        unCollectedProductIdArray, false);
            }

            // The whole returned result is merged into this screen's builder, so finish() forwards
            // it to this screen's own caller.
            getResultDataBuilder().append(activityResultData);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        // position indexes the adapter's list, so the id is that of the product in the tapped
        // cell.
        intent.putExtra(IntentKeys.PRODUCT_ID, listAdapter.getItem(position).getProductId());
        // The detail screen is started for a result. Its changes come back
        // through onActivityResult.
        startActivityForResult(intent, ActivityRequestCode.REQUEST_PRODUCT_DETAIL_FROM_COLLECTION_SEARCH);
    }

    /**
     * Get the position of ProductInfo in the list by product id.
     * No found will return -1
     * @param productId Product id of the ProductInfo
     * @return the position
     */
    private int getListItemPosition(long productId) {
        // Linear scan in list order: with duplicate ids the earliest position is returned, and an
        // empty list gives -1.
        List<ProductInfo> listItems = listAdapter.getListItems();
        for(int i = 0; i < listItems.size(); i++) {
            if (listItems.get(i).getProductId() == productId) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onProductCollectedChange(ProductInfo productInfo, boolean collected) {
        if(collected) {
            // Only the product id is recorded; the builder keeps collected and uncollected ids
            // apart for the result.
            getResultDataBuilder().appendCollectedProductId(productInfo.getProductId());
        } else {
            getResultDataBuilder().appendUnCollectedProductId(productInfo.getProductId());
        }
    }

    @Override
    public void finish() {
        ActivityResultData activityResultData = getResultDataBuilder().build();

        // If nothing was recorded, setResult is not called here.
        if(!activityResultData.isEmpty()) {
            Intent resultData = new Intent();
            resultData.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, activityResultData);
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, resultData);
        }

        // The result must be set before super.finish() hands it to the caller.
        super.finish();
    }

}
