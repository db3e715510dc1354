/*
 * Shows a same-style detail list with three kinds of row: a picture with title and text, a strip
 * of users who liked the feed, and a grid of products. Each row is drawn by its own nested holder.
 * Items are stored as plain Objects (a PictureInfo, a UserInfo[] or a ProductInfo[]), and the
 * adapter finds holders by those data types. The public methods look up the live holder for a data
 * type and pass like changes or collection changes to it. Holders read shared values, such as the
 * feed info and the picture long-press listener, from the adapter's extras, so those must be
 * stored before rows are built.
 */
package com.brireno.sample.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.brireno.sample.R;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.community.LikesUserListActivity;
import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.community.listener.PictureItemClickListener;
import com.brireno.sample.community.widget.LikeUsersView;
import com.brireno.sample.community.widget.PictureInfoView;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.ProductDetailActivity;
import com.brireno.sample.product.adapter.ProductRecyclerViewAdapter;
import com.mn.tiger.utility.Commons;
import com.mn.tiger.widget.recyclerview.FullStaggeredGridLayoutManager;
import com.mn.tiger.widget.recyclerview.StaggeredGridView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.Arrays;
import java.util.List;

public class SameStyleAdapter extends TGRecyclerViewAdapter<Object> {

    /**
     * The three classes passed here are the nested holders below; the nested
     * SameStyleDetailPictureViewHolder shadows the package's top-level class of that name. Their
     * generic types, PictureInfo, UserInfo[] and ProductInfo[], are the data types later passed to
     * getViewHolderByDataType.
     */
    public SameStyleAdapter(Context context, List<Object> listItems) {
        super(context, listItems, SameStyleDetailPictureViewHolder.class, LikeUsersViewHolder.class, ProductAllGridHolder.class);
    }

    /**
     * Only the first holder found for UserInfo[] rows is updated. When no such holder exists, the
     * call does nothing.
     */
    public void appendLikeUser(UserInfo userInfo) {
        List<TGRecyclerViewHolder> viewHolders = getViewHolderByDataType(UserInfo[].class);
        if (viewHolders.size() > 0) {
            LikeUsersViewHolder likeUsersViewHolder = (LikeUsersViewHolder) viewHolders.get(0);
            likeUsersViewHolder.appendLikedUser(userInfo);
        }
    }

    /**
     * Uses the same lookup as appendLikeUser. The user is removed from both the stored array and
     * the view, and the call is a no-op when there is no like-users holder.
     */
    public void removeLikeUser(UserInfo userInfo) {
        List<TGRecyclerViewHolder> viewHolders = getViewHolderByDataType(UserInfo[].class);
        if (viewHolders.size() > 0) {
            LikeUsersViewHolder likeUsersViewHolder = (LikeUsersViewHolder) viewHolders.get(0);
            likeUsersViewHolder.removeLikeUser(userInfo);
        }
    }

    /**
     * Passes productIds and isAdd unchanged to the product grid's inner
     * ProductRecyclerViewAdapter, which does the update. Nothing happens when no ProductInfo[]
     * holder exists.
     */
    public void updateListViewWhileCollectionsChanged(long[] productIds, boolean isAdd) {
        List<TGRecyclerViewHolder> viewHolders = getViewHolderByDataType(ProductInfo[].class);
        if (viewHolders.size() > 0) {
            ProductAllGridHolder productAllGridHolder = (ProductAllGridHolder) viewHolders.get(0);
            productAllGridHolder.getProductListAdapter().updateListViewWhileCollectionsChanged(productIds, isAdd);
        }
    }

    /**
     * Draws the like-users row in code, with no layout resource, and opens the full list of likers
     * when the row is tapped.
     */
    public static class LikeUsersViewHolder extends TGRecyclerViewHolder<UserInfo[]> implements LikeUsersView
            .OnLikeUsersViewOnClickListener {

        private LikeUsersView likeUsersView;

        /**
         * Feed the likes belong to. It is read once in initView, and its feed ID is sent to
         * LikesUserListActivity on a tap.
         */
        private CommunityInfo communityInfo;

        @Override
        public View initView(ViewGroup parent, int viewType) {
            likeUsersView = new LikeUsersView(getContext());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gives the row a white background, 30px padding on every side and a 10px gap below
            // it, all from dimension resources.
            layoutParams.bottomMargin = getDimensionPixelSize(R.dimen.margin_val_10px);
            likeUsersView.setLayoutParams(layoutParams);
            likeUsersView
                    .setPadding(getDimensionPixelSize(R.dimen.margin_val_30px), getDimensionPixelSize(R.dimen
                            .margin_val_30px), getDimensionPixelSize(R.dimen.margin_val_30px), getDimensionPixelSize
                            (R.dimen.margin_val_30px));
            likeUsersView.setBackgroundColor((getContext().getResources().getColor(R.color.color_val_white)));
            likeUsersView.setOnLikeUsersViewOnClickListener(this);
            // The value is read under SameStyleDetailViewHolder's key (10002), so the code that
            // creates the adapter must store the CommunityInfo under that same key.
            communityInfo = (CommunityInfo) getAdapter().getExtra(SameStyleDetailViewHolder.COMMUNITY_INFO_KEY);
            return likeUsersView;
        }

        /**
         * Arrays.asList returns a fixed-size list view backed by itemData; it does not copy the
         * array.
         */
        @Override
        public void fillData(ViewGroup parent, View convertView, UserInfo[] itemData, int position, int viewType) {
            ((LikeUsersView) convertView).setLikeUsers(Arrays.asList(itemData));
        }

        /**
         * Commons.insertData2Array is called with index 0. The returned array replaces this row's
         * item in the adapter's list, so a later fillData shows the same users as the view. Only
         * then is the view itself updated.
         */
        public void appendLikedUser(UserInfo userInfo) {
            UserInfo[] userInfos = (UserInfo[]) Commons.insertData2Array((Object[]) getAdapter().getItem
                    (getPosition()), userInfo, 0);
            getAdapter().getListItems().set(getPosition(), userInfos);
            this.likeUsersView.appendLikeUser(userInfo);
        }

        /**
         * Marked not recyclable. The adapter-level like updates reach this holder later through
         * getViewHolderByDataType and write at getPosition, so the holder must stay bound to its
         * row.
         */
        @Override
        public boolean recycleAble() {
            return false;
        }

        /**
         * Mirror of appendLikedUser: the array without the user replaces the stored item, and then
         * the view drops the user.
         */
        public void removeLikeUser(UserInfo userInfo) {
            UserInfo[] userInfos = (UserInfo[]) Commons.removeDataFromArray((Object[]) getAdapter().getItem
                    (getPosition()), userInfo);
            getAdapter().getListItems().set(getPosition(), userInfos);
            this.likeUsersView.removeLikeUser(userInfo);
        }

        /**
         * Opens LikesUserListActivity for this feed with request code 0. The context must be an
         * Activity, or the cast fails.
         */
        @Override
        public void onLikeUsersViewOnClickListener(LikeUsersView view) {
            Intent intent = new Intent(getContext(), LikesUserListActivity.class);
            intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, communityInfo.getFeedId());
            ((Activity) getContext()).startActivityForResult(intent, 0);
        }

        /**
         * Returns 0 because initView builds the view in code rather than from a layout.
         */
        @Override
        protected int getLayoutId() {
            return 0;
        }

    }

    /**
     * Draws one picture row, with image, title and description, and reports long presses on it.
     */
    public static class SameStyleDetailPictureViewHolder extends TGRecyclerViewHolder<PictureInfoView.PictureInfo> {

        /**
         * Adapter extra key under which the PictureItemClickListener is stored.
         */
        public static final int PICTURE_ITEM_CLICK_CALLBACK = 301;

        private PictureInfoView pictureInfoView;

        private PictureItemClickListener listener;

        @Override
        public View initView(ViewGroup parent, int viewType) {
            pictureInfoView = new PictureInfoView(getContext());
            // The image view must carry RelativeLayout params for this cast to succeed. Setting
            // the same params back asks the view to lay out again.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pictureInfoView.getImageView
                    ().getLayoutParams();
            pictureInfoView.getImageView().setLayoutParams(layoutParams);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, getDimensionPixelSize(R.dimen.margin_val_10px), 0, 0);
            pictureInfoView.setLayoutParams(lp);
            TypefaceHelper.typeface(pictureInfoView);
            // This may be null if the extra was never set; the long-press handler checks for that.
            listener = (PictureItemClickListener) getAdapter().getExtra(PICTURE_ITEM_CLICK_CALLBACK);
            pictureInfoView.setBackgroundColor(getContext().getResources().getColor(R.color.color_val_white));
            return pictureInfoView;
        }

        @Override
        public void fillData(ViewGroup parent, View convertView, final PictureInfoView.PictureInfo itemData, final
        int
                position, int viewType) {
            pictureInfoView.setPicture(itemData.getContentPicUrl());
            pictureInfoView.setTitle(itemData.getTitle());
            pictureInfoView.setDescription(itemData.getContent());
            // A non-empty title adds 20px of top padding. A null or empty title clears the
            // padding, which also removes any padding left by an earlier item shown in this view.
            if (!TextUtils.isEmpty(itemData.getTitle())) {
                pictureInfoView.setPadding(0, getDimensionPixelSize(R.dimen.margin_val_20px), 0, 0);
            } else {
                pictureInfoView.setPadding(0, 0, 0, 0);
            }
            // A new listener is set on each fill so that it captures the current item and
            // position. It returns true even when no listener is set, so the long press is always
            // consumed.
            pictureInfoView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(itemData.getContentPicUrl().getPicUrl(), position);
                    }
                    return true;
                }
            });
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

    }

    /**
     * Shows the products in a staggered grid under a title; tapping a product opens its detail
     * page.
     */
    public static class ProductAllGridHolder extends TGRecyclerViewHolder<ProductInfo[]> implements
            TGRecyclerView.OnItemClickListener {

        /**
         * Inner grid adapter. It is created empty in initView, filled in fillData, and also
         * receives collection changes through getProductListAdapter.
         */
        ProductRecyclerViewAdapter productListAdapter;

        ProductInfo[] productInfos;

        @Bind(R.id.same_style_product_title)
        TextView productTitle;

        @Bind(R.id.same_style_product_list)
        StaggeredGridView productListView;

        @Override
        public View initView(ViewGroup parent, int viewType) {
            // The @Bind fields are used right after this call, so super.initView must already have
            // filled them from the view for getLayoutId's layout.
            View mainView = super.initView(parent, viewType);
            productListView
                    .setLayoutManager(new FullStaggeredGridLayoutManager());
            productListView.setOnItemClickListener(this);
            // Created with null data; fillData supplies the product array.
            productListAdapter = new
                    ProductRecyclerViewAdapter(getContext(), null);
            productListView.setAdapter(productListAdapter);
            TypefaceHelper.typeface(mainView);
            return mainView;
        }

        /**
         * Not recyclable, so updateListViewWhileCollectionsChanged can still find this holder and
         * its inner adapter through getViewHolderByDataType.
         */
        @Override
        public boolean recycleAble() {
            return false;
        }

        @Override
        public void fillData(ViewGroup parent, View convertView, ProductInfo[] itemData, int position,
                             int viewType) {
            productInfos = itemData;
            // The title is hidden when there are no products (a null or empty array), but the
            // array is still passed to updateData.
            if (productInfos == null || productInfos.length == 0) {
                productTitle.setVisibility(View.GONE);
            } else {
                productTitle.setVisibility(View.VISIBLE);
            }
            productListAdapter.updateData(productInfos);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.same_style_product_grid_layout;
        }

        /**
         * position indexes the inner grid's adapter, not this outer list. The clicked product's ID
         * and the outfits-page start flag go to ProductDetailActivity with request code 0, and the
         * context must be an Activity.
         */
        @Override
        public void onItemClick(RecyclerView parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ProductDetailActivity.class);
            intent.putExtra(IntentKeys.START_FLAG, ProductDetailActivity.START_FLAG_OUTFITS_PAGE);
            intent.putExtra(IntentKeys.PRODUCT_ID, productListAdapter.getItem(position).getProductId());
            ((Activity) getContext()).startActivityForResult(intent, 0);

        }

        public ProductRecyclerViewAdapter getProductListAdapter() {
            return productListAdapter;
        }
    }

}
