/*
 * Shows one ProductInfo as a grid cell with a picture, price, collect count, platform line and a
 * collect toggle. fillData stores the shown product in productInfo, which refreshFavourBtn and
 * onClick read. A tap records that product in collectProductInfo and asks ProductCollectionManager
 * to insert or remove it, with this holder as callback. The success callbacks update that
 * product's flag and count, redraw the toggle, and notify an optional listener kept in the adapter
 * extras. The image width cap is computed once per holder.
 */
package com.brireno.sample.product.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brireno.sample.R;
import com.brireno.sample.collection.ProductCollectionManager;
import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.misc.ServerUrls;
import com.mn.tiger.log.Logger;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class ProductGridViewHolder extends TGRecyclerViewHolder<ProductInfo> implements
        ProductCollectionManager.OnInsertCallback,
        ProductCollectionManager.OnRemoveCallback{

    /**
     * Adapter extra key for the OnProductCollectedChangeListener that is told of each successful
     * collect or uncollect; leaving it unset is allowed.
     */
    public static final int COLLECTION_STATE_CHANGED_LISTENER_KEY = 104;

    @Bind(R.id.product_image)
    SimpleDraweeView productImage;
    @Bind(R.id.current_price)
    TextView currentPrice;
    @Bind(R.id.favour_image)
    ImageView favourBtn;
    @Bind(R.id.favour_count)
    TextView favourCount;
    @Bind(R.id.product_title)
    TextView productTitle;
    @Bind(R.id.tv_product_from)
    TextView productFrom;

    private ProductInfo productInfo;
    /**
     * The product of the last collect or uncollect tap. The cell may show another product by the
     * time the answer arrives.
     */
    private ProductInfo collectProductInfo;
    /**
     * Cached image width cap in pixels; 0 means it has not been computed yet.
     */
    private int imageMaxWith = 0;
    private static final Logger LOG = Logger.getLogger(ProductGridViewHolder.class);
    @Override
    protected int getLayoutId() {
        return R.layout.product_list_item;
    }

    @Override
    public View initView(ViewGroup parent, int viewType) {
        View mainView = super.initView(parent, viewType);

        // Called after super.initView, so the bound productImage is available.
        productImage.setMaxWidth(getImageMaxWith());

        TypefaceHelper.typeface(mainView);

        return mainView;
    }

    @Override
    public void updateViewDimension(ViewGroup parent, View convertView, ProductInfo itemData, int position, int viewType) {
        super.updateViewDimension(parent, convertView, itemData, position, viewType);

        // Sizes the picture from the first picture's width and height within the cached cap;
        // getPicUrls must hold at least one image.
        DisplayUtils.adjustViewSizeByWidth(productImage, itemData.getPicUrls()[0].getWidth(), itemData.getPicUrls()[0].getHeight(), getImageMaxWith());
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, ProductInfo itemData, int position, int viewType) {
        // Kept so that refreshFavourBtn and onClick act on the product this cell shows now.
        productInfo = itemData;

        ImageInfo imageInfo = itemData.getPicUrls()[0];

        FrescoUtils.displayImage(ServerUrls.getAliPictureUrl(productImage, imageInfo.getPicUrl()), productImage,
                getDrawable(R.drawable.small_picture_loading), getColor(R.color.color_val_f2f2f2));
        currentPrice.setText(itemData.getCurrencyMark() + itemData.getMinPrice());
        favourCount.setText("" + itemData.getCollectCount());
        productTitle.setText(itemData.getProductName());
        // The title text is set, but the title view is always hidden in this cell.
        productTitle.setVisibility(View.GONE);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the platform line;
        // otherwise the line reads "From: " plus the name.
        if(TextUtils.isEmpty(itemData.getPlatformName())){
            productFrom.setVisibility(View.GONE);
        } else {
            productFrom.setVisibility(View.VISIBLE);
            productFrom.setText("From: "+itemData.getPlatformName());
        }
        refreshFavourBtn();
    }

    /**
     * Draws the toggle from the collected flag of productInfo, the shown product, not
     * collectProductInfo, and shows that product's count.
     */
    void refreshFavourBtn(){
        if(productInfo.isCollected()){
            favourBtn.setBackgroundResource(R.drawable.icon_product_list_liked);
        } else {
            favourBtn.setBackgroundResource(R.drawable.icon_product_list_like);
        }

        favourCount.setText("" + productInfo.getCollectCount());
    }

    @OnClick({R.id.favour_image_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.favour_image_layout:
                // ClickUtils.isReClick filters repeated taps on the toggle; a filtered tap does
                // nothing.
                if(!ClickUtils.isReClick(R.id.favour_image_layout)){
                    collectProductInfo = productInfo;
                    // The choice follows ProductCollectionManager's isCollected, not the product's
                    // own flag. Removal identifies the product by its id as a String, while
                    // insertion passes the whole ProductInfo.
                    if(ProductCollectionManager.getInstance().isCollected(getContext(), productInfo)){
                        ProductCollectionManager.getInstance().removeCollection(getContext(),
                                "" + productInfo.getProductId(),
                                this);
                    } else {
                        ProductCollectionManager.getInstance().insertCollection(getContext(),
                                productInfo, this);
                    }
                }
                break;
            default:
                break;
        }
    }

    private int getImageMaxWith(){
        if(imageMaxWith == 0){
            // Example: a screen width of 1080 and margin_val_28px resolving to 28 gives (1080 -
            // 28) / 2 = 526, and integer division drops any half pixel. Needs an Activity context
            // for the cast.
            imageMaxWith = (DisplayUtils.getResolution((Activity) getContext())[0] - getContext().getResources().getDimensionPixelSize(R.dimen.margin_val_28px))/2 ;
        }

        return imageMaxWith;
    }

    /**
     * Updates the tapped product in place so the list data matches, then the cell (with the state
     * of the product it shows now) and any listener.
     */
    @Override
    public void onInsertSuccess() {
        // Example: a collect count of 12 becomes 13.
        collectProductInfo.setCollected(true);
        collectProductInfo.setCollectCount(collectProductInfo.getCollectCount() + 1);

        ToastUtils.showToast(getContext(), R.string.collect_success);
        refreshFavourBtn();

        // The listener is optional; with none stored, only this cell and the product object
        // change.
        ProductCollectionManager.OnProductCollectedChangeListener listener = (ProductCollectionManager.OnProductCollectedChangeListener) getAdapter().getExtra(COLLECTION_STATE_CHANGED_LISTENER_KEY);
        if(listener != null){
            listener.onProductCollectedChange(collectProductInfo, true);
        }
    }

    @Override
    public void onInsertError(int id, String message) {

    }

    @Override
    public void onRemoveSuccess() {
        collectProductInfo.setCollected(false);
        // Example: a collect count of 13 becomes 12.
        collectProductInfo.setCollectCount(collectProductInfo.getCollectCount() - 1);

        ToastUtils.showToast(getContext(), R.string.remove_collect_success);
        refreshFavourBtn();

        // The same optional listener as in onInsertSuccess, this time told that the product is no
        // longer collected.
        ProductCollectionManager.OnProductCollectedChangeListener listener = (ProductCollectionManager.OnProductCollectedChangeListener) getAdapter().getExtra(COLLECTION_STATE_CHANGED_LISTENER_KEY);
        if(listener != null){
            listener.onProductCollectedChange(collectProductInfo, false);
        }
    }

    @Override
    public void onRemoveError(int id, String message) {

    }
}
