/*
 * Shows one product's details in a RecyclerView and keeps the previous page's like button and the
 * host activity's result data in step with collect changes. initProductDetailView(String) fetches
 * the detail by GET, shows the animated loading bar while the request runs, and passes the product
 * and its collecting users to initProductDetailView(ProductInfo, UserInfo[]). That method builds
 * the adapter's row list and reports the current collected state to the ILikeButton. The collect
 * callbacks then flip the product's flag and count, update the liked users in the adapter and
 * record the ID in the activity's result data.
 */
package com.brireno.sample.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.collection.ProductCollectionManager;
import com.brireno.sample.community.widget.LikeUsersView;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.CollectedUserListActivity;
import com.brireno.sample.product.adapter.ProductDetailAdapter;
import com.brireno.sample.product.data.ProductInfoWrapper;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductDetailView extends RelativeLayout implements ProductCollectionManager.OnInsertCallback, ProductCollectionManager.OnRemoveCallback, LikeUsersView.OnLikeUsersViewOnClickListener {

    /**
     * Read from loadingBar's background in init, so that background must be an AnimationDrawable.
     */
    private AnimationDrawable loadingAnimation;

    @Bind(R.id.product_detail_recyclerview)
    TGRecyclerView recyclerView;

    @Bind(R.id.product_detail_loading_bar)
    ImageView loadingBar;

    /**
     * Kept as a string; the typed initializer overwrites it with the product's numeric ID.
     */
    private String productId;           //产品id

    private ProductDetailAdapter recyclerViewAdapter;

    private ProductInfo productInfo;

    private ILikeButton likeButton;     //上一页的喜欢按钮

    /**
     * Passed back unchanged to ILikeButton so the previous page can find its item; it must be set
     * before the calls that report it.
     */
    private int position;               //用于找到上一页对应的item

    public ProductDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductDetailView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The layout must be inflated before binding, and loadingBar bound before its background
        // is read.
        inflate(getContext(), R.layout.product_detail_view, this);
        ButterKnife.bind(this);
        loadingAnimation = (AnimationDrawable) loadingBar.getBackground();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLikeButton(ILikeButton likeButton) {
        this.likeButton = likeButton;
    }

    //根据productId从服务器获取商品信息
    public void initProductDetailView(String productId) {
        this.productId = productId;
        HttpLoader<ProductInfoWrapper> httpLoader = new HttpLoader();
        httpLoader.addRequestParam("method", "getProductDetail");
        httpLoader.addRequestParam("productId", "" + this.productId);
        // The bar is shown when the request starts and hidden in onLoadOver.
        httpLoader.loadByGet(getContext(), "http://androidapi.shop.example/wish/product/categoryProduct", ProductInfoWrapper.class, new SimpleLoadCallback<ProductInfoWrapper>(getContext()) {

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                showLoadingBar();
            }

            @Override
            public void onLoadSuccess(ProductInfoWrapper result, TGHttpResult httpResult) {
                // A null result builds nothing, and the view stays empty.
                if (result != null) {
                    initProductDetailView(result.getProductInfo(), result.getCollectUserList());
                }
            }

            @Override
            public void onLoadOver() {
                dismissLoadingBar();
            }
        });
    }

    /**
     * 根据productInfo构建商品详情布局
     *
     * @param productInfo 商品详情信息
     * @param likeUsers 赞了这个商品的用户
     */
    public void initProductDetailView(ProductInfo productInfo, UserInfo[] likeUsers) {
        // productInfo must not be null, since its ID is read at once.
        this.productInfo = productInfo;
        this.productId = productInfo.getProductId() + "";
        // Rows are matched by index: pictures, name, prices, users, then one row per description
        // picture; e.g. 3 description pictures give 4 + 3 = 7 rows.
        List productData = new ArrayList();
        productData.add(productInfo.getPicUrls());              //0--产品图片链接
        productData.add(productInfo.getProductName());          //1--产品标题
        // Current minimum price first, then the original minimum price.
        double[] priceArray = {productInfo.getMinPrice(), productInfo.getOriMinPrice()};//2--当前价格区间 和 原始价格区间
        productData.add(priceArray);
        // An array is always added so that index 3 is the users row, empty when nobody liked the
        // product.
        if (likeUsers != null && likeUsers.length > 0) { //3--喜欢该商品的用户列表
            productData.add(likeUsers);
        } else {
            productData.add(new UserInfo[0]);
        }
        if (productInfo.getDescPicUrls() != null && productInfo.getDescPicUrls().length > 0) {
            productData.addAll(Arrays.asList(productInfo.getDescPicUrls())); //4--产品描述列表
        }
        recyclerViewAdapter = new ProductDetailAdapter(getContext(), productData);
        recyclerViewAdapter.putExtra(ProductDetailAdapter.PRODUCT_INFO_KEY, productInfo);
        // Registers this view so a click on the liked-users row opens the full user list.
        recyclerViewAdapter.putExtra(ProductDetailAdapter.LIKE_USER_VIEW_CLICK, this); //喜欢用户列表的监听事件
        recyclerView.setAdapter(recyclerViewAdapter);
        //加载完毕，根据是否喜欢了该商品，刷新上一页该商品喜欢按钮的状态
        if (likeButton != null) {
            if (ProductCollectionManager.getInstance().isCollected(getContext(), productInfo)) {
                likeButton.onFavour(position);
            } else {
                likeButton.onUnFavour(position);
            }
        }
    }

    public String getProductId() {
        return productId;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    //接口实现
    @Override
    public void onInsertSuccess() {
        ToastUtils.showToast(getContext(), R.string.collect_success);
        if (likeButton != null) {
            likeButton.onFavour(position);
        }
        productInfo.setCollected(true);
        // One more collector, e.g. 12 becomes 13.
        productInfo.setCollectCount(productInfo.getCollectCount() + 1);
        // Adds the signed-in user to the liked-users row.
        recyclerViewAdapter.appendLikeUser(MediaAuthorization.getUserInfo(getContext()));
        ((BaseActivity)getContext()).getResultDataBuilder().appendCollectedProductId(Long.parseLong(productId));
    }

    @Override
    public void onInsertError(int errCode, String errMsg) {
        ToastUtils.showToast(getContext(), errMsg);
    }

    @Override
    public void onRemoveSuccess() {
        ToastUtils.showToast(getContext(), R.string.remove_collect_success);
        if (likeButton != null) {
            likeButton.onUnFavour(position);
        }
        productInfo.setCollected(false);
        productInfo.setCollectCount(productInfo.getCollectCount() - 1);
        recyclerViewAdapter.removeLikeUser(MediaAuthorization.getUserInfo(getContext()));
        ((BaseActivity)getContext()).getResultDataBuilder().appendUnCollectedProductId(Long.parseLong(productId));
    }

    @Override
    public void onRemoveError(int errCode, String errMsg) {
        ToastUtils.showToast(getContext(), errMsg);
    }


    private void showLoadingBar() {
        loadingBar.setVisibility(VISIBLE);
        loadingAnimation.start();
    }

    private void dismissLoadingBar() {
        loadingBar.setVisibility(GONE);
        loadingAnimation.stop();
    }

    //喜欢的更多用户
    @Override
    public void onLikeUsersViewOnClickListener(LikeUsersView likeUsersView) {
        Intent intent = new Intent(getContext(), CollectedUserListActivity.class);
        // Sends the string ID and starts the activity with request code 0.
        intent.putExtra(IntentKeys.PRODUCT_ID, productId);
        ((Activity) getContext()).startActivityForResult(intent, 0);
    }

    //当前商品点击喜欢时，刷新上一页对应商品的喜欢状态
    public interface ILikeButton {
        void onFavour(int position);

        void onUnFavour(int position);
    }
}
