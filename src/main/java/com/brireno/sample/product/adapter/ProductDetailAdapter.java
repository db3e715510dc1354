/*
 * Drives a product detail list whose List<Object> mixes five item kinds, each shown by one nested
 * holder: an ImageInfo[] banner pager, a String title, single ImageInfo pictures, a UserInfo[] row
 * of liking users, and a double[] pair of prices. Holders pull shared objects from the adapter's
 * extras in initView: the like-row click listener under LIKE_USER_VIEW_CLICK and the ProductInfo
 * under PRODUCT_INFO_KEY. Those extras must therefore be set before the rows are created.
 * appendLikeUser and removeLikeUser find the live like-users holder and let it update both the
 * list item and its view in place.
 */
package com.brireno.sample.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brireno.sample.R;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.community.widget.LikeUsersView;
import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.misc.ServerUrls;
import com.mn.tiger.utility.Commons;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.mn.tiger.widget.viewpager.DotIndicatorBannerPagerView;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.Arrays;
import java.util.List;

public class ProductDetailAdapter extends TGRecyclerViewAdapter<Object> {

    /**
     * Extra key under which the caller stores the ProductInfo; ProductPriceViewHolder reads it for
     * the currency mark.
     */
    public static final int PRODUCT_INFO_KEY = 10001;
    /**
     * Extra key for the LikeUsersView click listener handed to ProductLikeUsersViewHolder. If
     * nothing is stored, the cast yields null and null is passed on.
     */
    public static final int LIKE_USER_VIEW_CLICK = 10010;

    public ProductDetailAdapter(Context context, List<Object>  data) {
        super(context, data, ProductDetailBannerViewHolder.class, ProductTitleViewHolder.class,
                ProductImageViewHolder.class, ProductLikeUsersViewHolder.class,
                ProductPriceViewHolder.class);
    }

    public void appendLikeUser(UserInfo userInfo){
        // Finds the holders currently bound to UserInfo[] data. Only the first one is updated, and
        // when there is none the call does nothing.
        List<TGRecyclerViewHolder> holders = getViewHolderByDataType(UserInfo[].class);
        if(holders.size() > 0){
            ProductLikeUsersViewHolder likeUsersViewHolder = (ProductLikeUsersViewHolder)holders.get(0);
            likeUsersViewHolder.appendLikedUser(userInfo);
        }
    }

    public void removeLikeUser(UserInfo userInfo){
        // Uses the same lookup as appendLikeUser. With no like-users holder the removal is dropped
        // and the list data stays unchanged.
        List<TGRecyclerViewHolder> holders = getViewHolderByDataType(UserInfo[].class);
        if(holders.size() > 0){
            ProductLikeUsersViewHolder likeUsersViewHolder = (ProductLikeUsersViewHolder)holders.get(0);
            likeUsersViewHolder.removeLikeUser(userInfo);
        }
    }

    /**
     * Shows the String item as a plain TextView built in code, with top and side margins taken
     * from dimension resources.
     */
    public static class ProductTitleViewHolder extends TGRecyclerViewHolder<String>{

        @Override
        protected int getLayoutId() {
            // The view is built in initView, so no layout resource is named.
            return 0;
        }

        @Override
        public View initView(ViewGroup parent, int viewType) {
            TextView titleView = new TextView(getContext());
            titleView.setTextColor(getColor(R.color.color_val_4a4a4a));
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = getDimensionPixelSize(R.dimen.margin_val_30px);
            params.leftMargin = getDimensionPixelSize(R.dimen.margin_val_20px);
            params.rightMargin = getDimensionPixelSize(R.dimen.margin_val_20px);
            titleView.setTextSize(getTextSize(R.dimen.text_size_32pt));
            titleView.setLayoutParams(params);

            TypefaceHelper.typeface(titleView);

            return titleView;
        }

        /**
         * The cast holds because initView always returns a TextView.
         */
        @Override
        public void fillData(ViewGroup parent, View convertView, String itemData, int position,int viewType) {
            ((TextView)convertView).setText(itemData);
        }
    }

    /**
     * Shows the ImageInfo[] item as a dot-indicator pager with one SimpleDraweeView per image. The
     * array must hold at least one element, because the first image sizes both the pager and every
     * page.
     */
    public static class ProductDetailBannerViewHolder extends TGRecyclerViewHolder<ImageInfo[]> {

        private DotIndicatorBannerPagerView bannerPagerView;

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        public View initView(ViewGroup parent, int viewType) {
            bannerPagerView = new DotIndicatorBannerPagerView(getContext());
            bannerPagerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            return bannerPagerView;
        }

        /**
         * Passes the first image's width and height, plus the screen width (element 0 of
         * getResolution), to adjustViewSizeByWidth. The context must be an Activity for the cast.
         */
        @Override
        public void updateViewDimension(ViewGroup parent, View convertView, ImageInfo[] itemData, int position, int viewType) {
            //根据活动的宽度，调整图片的尺寸
            DisplayUtils.adjustViewSizeByWidth(bannerPagerView, itemData[0].getWidth(), itemData[0].getHeight(),
                    DisplayUtils.getResolution((Activity) getContext())[0]);
        }

        @Override
        public void fillData(ViewGroup parent, View convertView, ImageInfo[] itemData, int position, int viewType) {
            // A final copy, so the anonymous page holder can reach the array when filling pages.
            final ImageInfo[] imageInfos = itemData;

            // A new page holder is set on every bind, and each page is a SimpleDraweeView that
            // fills the page.
            bannerPagerView.setViewPagerHolder(new DotIndicatorBannerPagerView.ViewPagerHolder<ImageInfo>() {
                @Override
                public View initViewOfPage(Activity context, PagerAdapter adapter, int pageIndex) {
                    DraweeView draweeView = new SimpleDraweeView(context);

                    draweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    return draweeView;
                }

                // Each page is sized from the first image rather than its own, so all pages share
                // one proportion. The picture URL goes through ServerUrls.getAliPictureUrl with
                // the page view before Fresco loads it.
                @Override
                public void fillData(View convertView, ImageInfo itemData, int position,  int count) {
                    //根据活动的宽度，调整图片的尺寸
                    DisplayUtils.adjustViewSizeByWidth(convertView, imageInfos[0].getWidth(), imageInfos[0].getHeight(),
                            DisplayUtils.getResolution((Activity) getContext())[0]);

                    FrescoUtils.displayImage(ServerUrls.getAliPictureUrl(convertView,itemData.getPicUrl()),
                            (DraweeView) convertView, getDrawable(R.drawable.big_picture_loading), getColor(R.color.color_val_f2f2f2));
                }
            });

            // The page holder and the dot drawables are set before setData hands over the images.
            bannerPagerView.setDotViewBackground(getDrawable(R.drawable.banner_indicator_dot_default),
                    getDrawable(R.drawable.banner_indicator_dot_selected));

            bannerPagerView.setData(Arrays.asList(imageInfos));
        }
    }

    /**
     * Shows the UserInfo[] item in a LikeUsersView and keeps the list item in step when users are
     * added or removed through the adapter.
     */
    public static class ProductLikeUsersViewHolder extends TGRecyclerViewHolder<UserInfo[]>{

        private LikeUsersView likeUsersView;

        @Override
        public boolean recycleAble() {
            return false;
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        public View initView(ViewGroup parent, int viewType) {

            likeUsersView = new LikeUsersView(getContext());

            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params.leftMargin = getDimensionPixelSize(R.dimen.margin_val_20px);
            params.rightMargin = getDimensionPixelSize(R.dimen.margin_val_20px);
            params.topMargin = getDimensionPixelSize(R.dimen.margin_val_30px);
            params.bottomMargin = getDimensionPixelSize(R.dimen.margin_val_30px);

            likeUsersView.setLayoutParams(params);

            // The background draws a bottom stroke. The bottom padding set next keeps the gap
            // inside the view, above that stroke, in addition to the bottom margin.
            likeUsersView.setBackgroundResource(R.drawable.bottom_d0d0d0_stroke_transparent_bg);

            //真正的底部间距
            likeUsersView.setPadding(0, 0, 0, getDimensionPixelSize(R.dimen.margin_val_30px));

            // The listener is read once, when the holder creates its view.
            likeUsersView.setOnLikeUsersViewOnClickListener((LikeUsersView.OnLikeUsersViewOnClickListener) getAdapter().getExtra(LIKE_USER_VIEW_CLICK));

            TypefaceHelper.typeface(likeUsersView);

            return likeUsersView;
        }

        @Override
        public void fillData(ViewGroup parent, View convertView, UserInfo[] itemData, int position, int viewType) {

            ((LikeUsersView)convertView).setLikeUsers(Arrays.asList(itemData));
        }

        /**
         * Reads the current array at this holder's position and asks Commons.insertData2Array for
         * a new one with the user at index 0. It stores that array back into the adapter's list,
         * so a later fillData shows the same users, then updates the LikeUsersView directly
         * instead of rebinding.
         */
        public void appendLikedUser(UserInfo userInfo){
            UserInfo[] rawLikeUsers = getAdapter().getItem(getPosition());
            UserInfo[] newLikedUsers = Commons.insertData2Array(rawLikeUsers, userInfo, 0);

            getAdapter().getListItems().set(getPosition(), newLikedUsers);
            likeUsersView.appendLikeUser(userInfo);
        }

        /**
         * Mirrors appendLikedUser: the array returned by Commons.removeDataFromArray is stored
         * back at this position before the view is updated.
         */
        public void removeLikeUser(UserInfo userInfo){
            UserInfo[] rawLikeUsers = getAdapter().getItem(getPosition());
            UserInfo[] newLikedUsers = Commons.removeDataFromArray(rawLikeUsers, userInfo);

            getAdapter().getListItems().set(getPosition(), newLikedUsers);
            likeUsersView.removeLikeUser(userInfo);
        }
    }

    /**
     * Shows a double[] of {current, original} price with the currency mark from the ProductInfo
     * extra; the array needs at least two elements.
     */
    public static class ProductPriceViewHolder extends TGRecyclerViewHolder<double[]>{

        @Bind(R.id.product_detail_current_price)
        TextView currentPriceView;

        @Bind(R.id.product_detail_original_price)
        TextView originalPriceView;

        private ProductInfo productInfo;

        @Override
        protected int getLayoutId() {
            return R.layout.product_detail_price_layout;
        }

        @Override
        public View initView(ViewGroup parent, int viewType) {
            View priceView = super.initView(parent, viewType);

            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params.leftMargin = getDimensionPixelSize(R.dimen.margin_val_20px);
            params.rightMargin = getDimensionPixelSize(R.dimen.margin_val_20px);
            priceView.setLayoutParams(params);
            priceView.setBackgroundResource(R.drawable.bottom_d0d0d0_stroke_transparent_bg);

            // The original price is drawn struck through; this is set once here because the view
            // is reused across binds.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // Read once per holder at creation. fillData relies on it being non-null, so the extra
            // must be set before the first price row is created.
            productInfo = (ProductInfo) getAdapter().getExtra(PRODUCT_INFO_KEY);

            TypefaceHelper.typeface(priceView);

            return priceView;
        }

        @Override
        public void fillData(ViewGroup parent, View convertView, double[] itemData, int position, int viewType) {
            double currentPrice = itemData[0];
            double originalPrice = itemData[1];

            currentPriceView.setText(productInfo.getCurrencyMark() + currentPrice);

            // Example with mark "$": {99.0, 129.0} shows "$99.0" and a struck "$129.0", while
            // {99.0, 99.0} or {99.0, 0} hides the original price. Visibility is set in both
            // branches, so a reused view never keeps an earlier state.
            if(currentPrice == originalPrice || originalPrice == 0){
                originalPriceView.setVisibility(View.GONE);
            } else {
                originalPriceView.setVisibility(View.VISIBLE);
                originalPriceView.setText(productInfo.getCurrencyMark() + originalPrice);
            }
        }
    }

    /**
     * Shows one ImageInfo as a full-width SimpleDraweeView sized from that image's own width and
     * height and the screen width.
     */
    public static class ProductImageViewHolder extends TGRecyclerViewHolder<ImageInfo>{

        private DraweeView imageView;
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        public View initView(ViewGroup parent, int viewType) {
            imageView = new SimpleDraweeView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            return imageView;
        }

        @Override
        public void updateViewDimension(ViewGroup parent, View convertView, ImageInfo itemData, int position, int viewType) {
            //根据活动的宽度，调整图片的尺寸
            DisplayUtils.adjustViewSizeByWidth(convertView, itemData.getWidth(), itemData.getHeight(),
                    DisplayUtils.getResolution((Activity)getContext())[0]);
        }

        @Override
        public void fillData(ViewGroup parent, View convertView, ImageInfo itemData, int position,int viewType) {
            // The cast holds because initView returns a SimpleDraweeView.
            FrescoUtils.displayImage(ServerUrls.getAliPictureUrl(convertView,itemData.getPicUrl()), (DraweeView) convertView,
                    getDrawable(R.drawable.big_picture_loading), getColor(R.color.color_val_f2f2f2));
        }
    }
}
