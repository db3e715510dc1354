/*
 * Shows one product's details, loaded by the id passed in the intent. From this screen the user
 * can share the product, like or unlike it, open its comments, or go to its shop URL. Like and
 * unlike go through ProductCollectionManager, whose insert and remove callbacks this activity
 * forwards to ProductDetailView. The view reports the like state back through ILikeButton, which
 * switches the like icon. On finish, whatever the base activity's result data builder holds,
 * including changes merged from the comment list, is returned to the caller. Analytics events are
 * counted on resume and on buy, tagged by the page that started this screen.
 */
package com.brireno.sample.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.collection.ProductCollectionManager;
import com.brireno.sample.comment.ProductCommentListActivity;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.widget.ProductDetailView;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.utils.share.ShareDialogBuilder;
import com.mn.tiger.utility.ClickUtils;

/**
 * Description: 商品详情Activity
 */
public class ProductDetailActivity extends BaseActivity implements ProductCollectionManager.OnInsertCallback, ProductCollectionManager.OnRemoveCallback, ProductDetailView.ILikeButton{

    /**
     * Its background is switched between the pressed and normal like icons by onFavour and
     * onUnFavour.
     */
    @Bind(R.id.product_detail_like_iv)
    ImageView likeBtn;
    @Bind(R.id.product_detail_comment_iv)
    ImageView commentBtn;
    @Bind(R.id.product_detail_buy_btn)
    LinearLayout buyBtn;
    @Bind(R.id.product_detail_view)
    ProductDetailView productDetailView;

    /**
     * The page that opened this screen, read from the intent; it is 0 when absent. It only selects
     * the page-specific buy event in onUmentBuyEvent.
     */
    private int startFlag;
    /**
     * It is 0 when the intent has no product id, and it is also the id passed to the comment list.
     */
    private long productId;

    /**
     * Callers such as ProductListActivity put one of these under IntentKeys.START_FLAG to tag the
     * buy analytics.
     */
    public static final int START_FLAG_OUTFITS_PAGE = 800;
    public static final int START_FLAG_WHAT_IS_HOT = 801;
    public static final int START_FLAG_SEARCH_PRODUCT_LIST_PAGE = 802;
    public static final int START_FLAG_CATEGORIES_PRODUCT_LIST_PAGE = 803;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail_activity);

        // This has to come after setContentView, since the views must already be inflated to be
        // found.
        ButterKnife.bind(this);

        setBarTitleText(getString(R.string.product_detail_title));
        getRightBarButton().setImageResource(R.drawable.nav_black_share);
        getRightBarButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享

                ProductInfo productInfo = productDetailView.getProductInfo();
                // Sharing does nothing until the product info has loaded; the first picture is the
                // one shared.
                if (productInfo != null) {
                    ShareDialogBuilder builder = new ShareDialogBuilder(ProductDetailActivity.this);
                    ShareDialogBuilder.ShareDataProvider provider = new ShareDialogBuilder.DefaultShareDataProvider(
                            productInfo.getProductName(), productInfo.getShareUrl(),
                            productInfo.getPicUrls()[0].getPicUrl()
                    );
                    builder.setShareDataProvider(provider);
                    builder.setStartFlag(123);
                    builder.show();
                }
            }
        });
        showRightBarButton(true);
        // The detail view reports the like state back through onFavour and onUnFavour.
        productDetailView.setLikeButton(this);

        startFlag = getIntent().getIntExtra(IntentKeys.START_FLAG, 0);
        productId = getIntent().getLongExtra(IntentKeys.PRODUCT_ID, 0);

        // The id is passed as a decimal string, so 42 becomes "42", and a missing extra gives "0".
        productDetailView.initProductDetailView(productId + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_ProductDetail_Index_View);
    }

    @OnClick({R.id.product_detail_like_layout, R.id.product_detail_comment_layout, R.id.product_detail_buy_btn})
    void onClick(View view) {
        // Clicks that ClickUtils reports as repeats for this view id are dropped, on top of the
        // binder's debouncing.
        if (ClickUtils.isReClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.product_detail_like_layout:  //单品详情页 - 点击like
                favorOrUnFavor();
                break;
            case R.id.product_detail_comment_layout:
                Intent commentListIntent = new Intent(this, ProductCommentListActivity.class);
                commentListIntent.putExtra(IntentKeys.PRODUCT_ID, productId);
                // The comment list may send collection changes back, which
                // onActivityResult merges.
                startActivityForResult(commentListIntent, 0);
                break;
            case R.id.product_detail_buy_btn:
                gotoThirdPlatformToBuy();
                break;
            default:
                break;
        }
    }

    private void favorOrUnFavor() {
        ProductInfo productInfo = productDetailView.getProductInfo();
        // Before the product info has loaded there is nothing to like.
        if (productInfo == null) {
            return;
        }
        // Toggles the like state. A collected product is removed by its id as a string; otherwise
        // it is stamped with the current time and inserted. The result comes back through the
        // onInsert and onRemove callbacks below.
        if (ProductCollectionManager.getInstance().isCollected(this, productInfo)) {
            ProductCollectionManager.getInstance().removeCollection(this, productInfo.getProductId() + "", this);
        } else {
            productInfo.setCollectionTime(System.currentTimeMillis());
            ProductCollectionManager.getInstance().insertCollection(this, productInfo, ProductDetailActivity.this);
        }
    }

    private void gotoThirdPlatformToBuy() {
        // Before the product info has loaded there is no shop URL to open.
        if (productDetailView.getProductInfo() == null) {
            return;
        }
        // The buy event is counted before the shop is opened, so it is recorded even though the
        // user then leaves the app.
        onUmentBuyEvent();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW with the shop URL lets the system choose which app opens the link.
        intent.setData(Uri.parse(productDetailView.getProductInfo().getShopUrl()));
        startActivity(intent);
    }

    private void onUmentBuyEvent() { //收集购买页ument事件
        // A page-specific event is counted only for the four known flags. For example, 802 counts
        // the search-list buy event and then the general one below, so two events are counted in
        // total.
        switch (startFlag) {
            case START_FLAG_OUTFITS_PAGE:
                UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_Outfits_To_Click_Buy_View); break;
            case START_FLAG_WHAT_IS_HOT:
                UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_WhatIsHot_To_Click_Buy_View); break;
            case START_FLAG_SEARCH_PRODUCT_LIST_PAGE:
                UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_SearchProductList_To_Click_Buy_View); break;
            case START_FLAG_CATEGORIES_PRODUCT_LIST_PAGE:
                UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_CategoriesProductList_To_Click_Buy_View); break;
            default:
                break;
        }

        // This is counted for every buy, including when startFlag is 0 or unknown.
        UmengUtils.onCountEvent(this, UmengEvent.kUM_Click_Buy_View);
    }

    @Override
    public void onInsertSuccess() {
        // The four collection callbacks only forward the outcome to the detail view, which decides
        // how to show it.
        productDetailView.onInsertSuccess();
    }

    @Override
    public void onInsertError(int resultCode, String message) {
        productDetailView.onInsertError(resultCode, message);
    }

    @Override
    public void onRemoveSuccess() {
        productDetailView.onRemoveSuccess();
    }

    @Override
    public void onRemoveError(int resultCode, String message) {
        productDetailView.onRemoveError(resultCode, message);
    }

    @Override
    public void onFavour(int position) {
        // The position is ignored, since this screen shows a single product.
        likeBtn.setBackgroundResource(R.drawable.icon_detail_like_pressed);
    }

    @Override
    public void onUnFavour(int position) {
        likeBtn.setBackgroundResource(R.drawable.icon_detail_like);
    }

    @Override
    public void finish() {
        //从商品详情页，返回到商品列表（商品列表，分类后面的商品列表等）时，需要通知列表页收藏和取消收藏的商品数据。
        Intent data = new Intent();
        ActivityResultData activityResultData = getResultDataBuilder().build();
        // The result code and the extra are set only when something changed. Otherwise the caller
        // gets the default result.
        if (!activityResultData.isEmpty()) {
            data.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, activityResultData);
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, data);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This code means collection changes are attached. It is shared with
        // ProductListActivity.
        if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            // Appending merges the comment list's changes into the same builder that finish later
            // sends to this activity's caller.
            ActivityResultData resultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            getResultDataBuilder().append(resultData);
        }
    }
}
