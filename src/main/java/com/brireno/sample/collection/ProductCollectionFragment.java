/*
 * Shows a paged staggered grid of liked products, for the signed-in user or, with a nonzero
 * user_id argument, for another user. requestCollections asks ProductCollectionManager for 10
 * items after lastId. The query callbacks then append the page, update lastId and hasMore, and
 * hide the loading bar. Like changes from the grid's view holders and from the product detail
 * screen are merged into resultDataBuilder, which is read back through getActivityResultData.
 */
package com.brireno.sample.collection;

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
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.collection.data.ProductCollectionListWrapper;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.ProductDetailActivity;
import com.brireno.sample.product.adapter.ProductGridViewHolder;
import com.brireno.sample.product.adapter.ProductRecyclerViewAdapter;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshStaggeredGridView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 我喜欢的商品
 *
 */
public class ProductCollectionFragment extends BaseFragment
        implements TGRecyclerView.OnItemClickListener, ProductCollectionManager.OnProductCollectedChangeListener,
    IPullToRefreshView.OnRefreshListener, ProductCollectionManager.OnQueryCallback<ProductCollectionListWrapper> {

    @Bind(R.id.product_collection_listview) PullToRefreshStaggeredGridView collectionListView;

    @Bind(R.id.no_likes_layout) LinearLayout noLikesLayout;
    @Bind(R.id.loading_iv) ImageView loadingBar;

    private ProductRecyclerViewAdapter listAdapter;
    private AnimationDrawable loadingAnimation;
    private ActivityResultData.Builder resultDataBuilder;
    /**
     * lastId 0 marks that no page has loaded yet; it decides whether the loading bar and the
     * no-likes layout are shown.
     */
    private long lastId = 0;
    /**
     * Starts false, so pull-up does nothing until a reply says more pages exist.
     */
    private boolean hasMore;
    /**
     * 0 means the signed-in user's own list, matching how onActivityResult compares it.
     */
    private int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationBarVisible(false);
        TGApplicationProxy.getInstance().getBus().register(this);

        // getArguments() must be set; without a user_id key the value falls back to 0.
        userId = getArguments().getInt("user_id", 0);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.product_collection_fragment, null);
        ButterKnife.bind(this, mainView);


        setBarTitleText(getString(R.string.likes));

        collectionListView.setRefreshViewHolder(new DefaultRefreshViewHolder(getActivity()));
        collectionListView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
        collectionListView.setOnItemClickListener(this);
        collectionListView.setOnRefreshListener(this);

        listAdapter = new ProductRecyclerViewAdapter(getActivity(), null);
        // Registers this fragment with the view holders so like toggles reach
        // onProductCollectedChange.
        listAdapter.putExtra(ProductGridViewHolder.COLLECTION_STATE_CHANGED_LISTENER_KEY, this);
        collectionListView.setAdapter(listAdapter);

        loadingAnimation = (AnimationDrawable) loadingBar.getBackground();
        // Sends the first page request; the loading bar shows because lastId is still 0.
        requestCollections();

        resultDataBuilder = new ActivityResultData.Builder();

        TypefaceHelper.typeface(mainView);
        return mainView;
    }

    @Override
    public void onPullUpToRefresh() {
        if (hasMore) {
            requestCollections();
        }
    }

    @Override
    public void onPullDownToRefresh() {
    }


    /**
     * lastId is boxed as a Long because the manager takes it as an Object and sends its
     * toString(). Example: lastId 0 sends "0" with count 10, and a reply with lastId 52 makes the
     * next pull-up send "52".
     */
    private void requestCollections() {
        if (lastId == 0) {
            showLoadingBar();
        }
        if (userId == 0) {
            ProductCollectionManager.getInstance().getCollections(getActivity(), new Long(lastId), 10, this);
        } else {
            ProductCollectionManager.getInstance().getCollections(getActivity(), userId, new Long(lastId), 10, this);
        }
    }

    @Override
    public void onQuerySuccess(final ProductCollectionListWrapper collectInfos) {
        // The grid update runs through postRefreshRunnable, while refresh completion and hiding
        // the loading bar happen right away in this call.
        collectionListView.postRefreshRunnable(new Runnable() {
            @Override
            public void run() {
                // collectInfos must be non-null here, since it is read without a check.
                ProductInfo[] productInfos = collectInfos.getUserCollectList();
                // Only an empty first page shows the no-likes layout; later pages, even empty
                // ones, go to appendData.
                if (lastId == 0 && (productInfos == null || productInfos.length == 0)) {
                    noLikesLayout.setVisibility(View.VISIBLE);
                } else {
                    listAdapter.appendData(productInfos);
                    noLikesLayout.setVisibility(View.GONE);
                }

                lastId = collectInfos.getLastId();
                hasMore = collectInfos.isHasMore();
                // Pull-up is switched off once the server says there are no more pages, and
                // nothing in this class turns it back on.
                if (!hasMore) {
                    collectionListView.setMode(IPullToRefreshView.Mode.DISABLED);
                }
            }
        });

        collectionListView.onRefreshComplete();
        dismissLoadingBar();
    }

    @Override
    public void onQueryError(int code, String message) {
        // A failure keeps lastId and hasMore, so a later pull-up asks for the same page only if
        // hasMore was already true.
        collectionListView.onRefreshComplete();
        dismissLoadingBar();
    }

    private void showLoadingBar(){
        loadingBar.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    private void dismissLoadingBar(){
        loadingBar.setVisibility(View.GONE);
        loadingAnimation.stop();
    }

    /**
     * 刷新某项喜欢的服饰信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code is read as carrying an ActivityResultData under
        // "activity_result_data". In that case data must be non-null.
        if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            // resultData is dereferenced directly, so the detail screen must put it under this
            // key.
            ActivityResultData resultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            long[] unCollectedProductIdArray = resultData.getUnCollectedProductIdArray();
            // On the own list, unliked products are removed; on another user's list they stay and
            // are only marked as not liked.
            if (unCollectedProductIdArray != null && unCollectedProductIdArray.length > 0) {
                if (userId == 0 || userId == MediaAuthorization.getUserInfo(getActivity()).getUserId()) {
                    listAdapter.removeProducts(unCollectedProductIdArray);
                } else {
                    listAdapter.updateListViewWhileCollectionsChanged(unCollectedProductIdArray, false);
                }
            }

            long[] collectedProductIdArray = resultData.getCollectedProductIdArray();
            if (collectedProductIdArray != null && collectedProductIdArray.length > 0
                    && userId != 0 && userId != MediaAuthorization.getUserInfo(getActivity()).getUserId()) {
                //不是自己的列表时，更改喜欢状态
                listAdapter.updateListViewWhileCollectionsChanged(collectedProductIdArray, true);
            }

            // Merged so that detail-screen changes are reported by getActivityResultData along
            // with list toggles.
            resultDataBuilder.append(resultData);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // The detail screen is started for a result, and its like changes come back through
        // onActivityResult.
        intent.putExtra(IntentKeys.PRODUCT_ID, listAdapter.getItem(position).getProductId());
        startActivityForResult(intent, 0);
    }

    @Override
    public void onProductCollectedChange(ProductInfo productInfo, boolean collected) {
        // Appends the product id to the liked or unliked set, depending on the toggle direction.
        if (collected) {
            resultDataBuilder.appendCollectedProductId(productInfo.getProductId());
        } else {
            resultDataBuilder.appendUnCollectedProductId(productInfo.getProductId());
        }
    }

    public ActivityResultData getActivityResultData() {
        return resultDataBuilder.build();
    }
}
