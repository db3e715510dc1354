/*
 * Serves as one recycler holder that hosts three kinds of child row for a same-style detail list.
 * It maps each item's runtime class to a view type and builds a picture, like-users or
 * product-grid child holder for that type. The inner holders are non-static, so they share the
 * outer holder's communityInfo, which initView reads from the adapter extras. The like-user
 * methods here change only the view, not the stored arrays, and the product grid inflates and
 * binds its own layout.
 */
package com.brireno.sample.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.mn.tiger.widget.recyclerview.FullStaggeredGridLayoutManager;
import com.mn.tiger.widget.recyclerview.StaggeredGridView;
import com.mn.tiger.widget.recyclerview.TGMultiViewTypeRecyclerViewHolder;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.Arrays;

/**
 * 单品详情展示列表
 */
public class SameStyleDetailViewHolder extends TGMultiViewTypeRecyclerViewHolder {

    /**
     * Adapter extra key for the CommunityInfo; SameStyleAdapter's like-users holder reads the same
     * key.
     */
    public static final int COMMUNITY_INFO_KEY = 10002;

    /**
     * View type codes returned by getItemViewType and switched on in initViewHolderByViewType; the
     * two methods must stay in step.
     */
    public static final int VIEW_TYPE_DETAIL_PIC = 0;

    public static final int VIEW_TYPE_LIKE_USERS = 1;

    public static final int VIEW_TYPE_PRODUCT_LIST = 2;

    private CommunityInfo communityInfo;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        // Fonts are applied to the whole view tree returned by super.initView. The shared
        // CommunityInfo is then loaded for the inner holders.
        View convertView = super.initView(parent, viewType);
        TypefaceHelper.typeface(convertView);
        communityInfo = (CommunityInfo) getAdapter().getExtra(COMMUNITY_INFO_KEY);
        return convertView;
    }

    @Override
    protected TGRecyclerViewHolder initViewHolderByViewType(ViewGroup parent, int viewType) {
        // Stays null for any code other than 0, 1 or 2, including the -1 that getItemViewType
        // returns for unknown items.
        TGRecyclerViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_DETAIL_PIC:
                viewHolder = new SameStyleDetailPictureViewHolder();
                break;
            case VIEW_TYPE_LIKE_USERS:
                viewHolder = new LikeUsersViewHolder();
                break;
            case VIEW_TYPE_PRODUCT_LIST:
                viewHolder = new ProductAllGridHolder();
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by the item's runtime class. For example, a ProductInfo[] item gives
        // 2 and so a ProductAllGridHolder, while an item of any other class gives -1.
        Object data = getAdapter().getItem(position);
        if (data instanceof PictureInfoView.PictureInfo) {
            return VIEW_TYPE_DETAIL_PIC;
        } else if (data instanceof UserInfo[]) {
            return VIEW_TYPE_LIKE_USERS;
        } else if (data instanceof ProductInfo[]) {
            return VIEW_TYPE_PRODUCT_LIST;
        }
        return -1;
    }

    /**
     * Returns 0 because this holder inflates no layout of its own.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Like-users child row, built in code. It is an inner class so it can read the outer
     * communityInfo.
     */
    public class LikeUsersViewHolder extends TGRecyclerViewHolder<Object> implements LikeUsersView
            .OnLikeUsersViewOnClickListener {

        private LikeUsersView likeUsersView;

        @Override
        public View initView(ViewGroup parent, int viewType) {
            likeUsersView = new LikeUsersView(getContext());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = getDimensionPixelSize(R.dimen.margin_val_10px);
            likeUsersView.setLayoutParams(layoutParams);
            likeUsersView
                    .setPadding(getDimensionPixelSize(R.dimen.margin_val_30px), getDimensionPixelSize(R.dimen
                            .margin_val_30px), getDimensionPixelSize(R.dimen.margin_val_30px), getDimensionPixelSize
                            (R.dimen.margin_val_30px));
            likeUsersView.setBackgroundColor((getContext().getResources().getColor(R.color.color_val_white)));
            likeUsersView.setOnLikeUsersViewOnClickListener(this);
            return likeUsersView;
        }

        /**
         * itemData must be a UserInfo[]; the cast fails for any other item.
         */
        @Override
        public void fillData(ViewGroup parent, View convertView, Object itemData, int position, int viewType) {
            ((LikeUsersView) convertView).setLikeUsers(Arrays.asList((UserInfo[]) itemData));
        }

        /**
         * Updates only the view. The UserInfo[] in the adapter's list is unchanged, so a later
         * fillData with that item shows the old list again.
         */
        public void appendLikedUser(UserInfo userInfo) {
            likeUsersView.appendLikeUser(userInfo);
        }

        /**
         * Same as appendLikedUser: the view drops the user, but the stored array still holds it.
         */
        public void removeLikeUser(UserInfo userInfo){
            likeUsersView.removeLikeUser(userInfo);
        }

        /**
         * communityInfo comes from the outer holder's initView. The context must be an Activity
         * for the cast, and the request code is 0.
         */
        @Override
        public void onLikeUsersViewOnClickListener(LikeUsersView view) {
            Intent intent = new Intent(getContext(), LikesUserListActivity.class);
            intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, communityInfo.getFeedId());
            ((Activity) getContext()).startActivityForResult(intent, 0);
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }
    }

    /**
     * Picture child row with a 10px top margin and a white background.
     */
    public class SameStyleDetailPictureViewHolder extends TGRecyclerViewHolder<PictureInfoView.PictureInfo> {

        /**
         * A static field is legal in this inner class only because it is a compile-time constant.
         * It is the adapter extra key for the long-press listener.
         */
        public static final int PICTURE_ITEM_CLICK_CALLBACK = 301;

        private PictureInfoView pictureInfoView;

        private PictureItemClickListener listener;

        @Override
        public View initView(ViewGroup parent, int viewType) {
            pictureInfoView = new PictureInfoView(getContext());
            // The image view must carry RelativeLayout params or this cast fails. Setting the same
            // params back triggers a new layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pictureInfoView.getImageView()
                    .getLayoutParams();
            pictureInfoView.getImageView().setLayoutParams(layoutParams);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, getDimensionPixelSize(R.dimen.margin_val_10px), 0, 0);
            pictureInfoView.setLayoutParams(lp);
            TypefaceHelper.typeface(pictureInfoView);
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
            // A non-empty title adds 20px of top padding. A null or empty title clears any padding
            // left from an earlier item.
            if (!TextUtils.isEmpty(itemData.getTitle())) {
                pictureInfoView.setPadding(0, getDimensionPixelSize(R.dimen.margin_val_20px), 0, 0);
            } else {
                pictureInfoView.setPadding(0, 0, 0, 0);
            }
            // Replaced on each fill to capture the current item and position. It returns true even
            // without a listener, so the long press is always consumed.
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
     * Product grid child row. It extends the raw TGRecyclerViewHolder, so fillData receives an
     * Object and casts it.
     */
    public class ProductAllGridHolder extends TGRecyclerViewHolder implements TGRecyclerView.OnItemClickListener {

        ProductRecyclerViewAdapter productListAdapter;

        ProductInfo[] productInfos;

        @Bind(R.id.same_style_product_title)
        TextView productTitle;

        @Bind(R.id.same_style_product_list)
        StaggeredGridView productListView;

        @Override
        public View initView(ViewGroup parent, int viewType) {
            // The layout is inflated here rather than through getLayoutId, which returns 0.
            // ButterKnife.bind fills productTitle and productListView before they are used below.
            View mainView = View.inflate(getContext(), R.layout.same_style_product_grid_layout, null);
            ButterKnife.bind(this, mainView);
            productListView
                    .setLayoutManager(new FullStaggeredGridLayoutManager());
            productListView.setOnItemClickListener(this);
            productListAdapter = new
                    ProductRecyclerViewAdapter(getContext(), null);
            productListView.setAdapter(productListAdapter);
            return mainView;
        }

        @Override
        public void fillData(ViewGroup parent, View convertView, Object itemData, int position, int viewType) {
            // The cast fails for items that are not a ProductInfo[]. A null item passes the cast
            // and hides the title.
            productInfos = (ProductInfo[])itemData;
            if (productInfos == null || productInfos.length == 0) {
                productTitle.setVisibility(View.GONE);
            } else {
                productTitle.setVisibility(View.VISIBLE);
            }
            productListAdapter.updateData(productInfos);

        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        /**
         * position indexes the inner grid's adapter. The clicked product's ID and the outfits-page
         * flag are sent to ProductDetailActivity with request code 0, and the context must be an
         * Activity.
         */
        @Override
        public void onItemClick(RecyclerView parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ProductDetailActivity.class);
            intent.putExtra(IntentKeys.START_FLAG, ProductDetailActivity.START_FLAG_OUTFITS_PAGE);
            intent.putExtra(IntentKeys.PRODUCT_ID, productListAdapter.getItem(position).getProductId());
            ((Activity) getContext()).startActivityForResult(intent, 0);

        }

        /**
         * Exposes the inner adapter so callers can push changes into the grid.
         */
        public ProductRecyclerViewAdapter getProductListAdapter(){
            return productListAdapter;
        }
    }

}
