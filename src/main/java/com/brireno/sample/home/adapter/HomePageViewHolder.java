/*
 * Drives a home feed list with several row types. getItemViewType inspects each adapter item, and
 * initViewHolderByViewType creates the matching nested holder, which then builds and fills the
 * row. A whole BannerInfo array forms a single banner row, shown as a dot-indicator pager set to
 * circular auto-scroll, whose page taps redirect according to banner type. HomeFeedInfo items with
 * feed type 1, 2 or 3 all share HomeFeedViewHolder, which shows an optional title, the first
 * content picture and the recommended products.
 */
package com.brireno.sample.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brireno.sample.R;
import com.brireno.sample.community.widget.PictureInfoView;
import com.brireno.sample.home.ThemeActivity;
import com.brireno.sample.home.data.HomePageInfo;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.misc.LeKuUri;
import com.brireno.sample.misc.ServerUrls;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.widget.recyclerview.TGMultiViewTypeRecyclerViewHolder;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.mn.tiger.widget.viewpager.DotIndicatorBannerPagerView;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.Arrays;

public class HomePageViewHolder extends TGMultiViewTypeRecyclerViewHolder {
    public static final int HOME_PAGE_INFO_KEY = 10001;

    /**
     * View type ids: getItemViewType returns them and initViewHolderByViewType maps them back to
     * holders.
     */
    public static final int VIEW_TYPE_BANNER = 0;
    public static final int VIEW_TYPE_SAME_STYLE = 1;
    public static final int VIEW_TYPE_COMMUNITY = 2;
    public static final int VIEW_TYPE_THEME = 3;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        View convertView = super.initView(parent, viewType);
        TypefaceHelper.typeface(convertView);
        return convertView;
    }

    @Override
    protected TGRecyclerViewHolder<Object> initViewHolderByViewType(ViewGroup parent, int viewType) {
        // Stays null for any view type outside the four constants.
        TGRecyclerViewHolder<Object> viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                viewHolder = new BannerViewHolder();
                break;
            case VIEW_TYPE_SAME_STYLE:
            case VIEW_TYPE_COMMUNITY:
            case VIEW_TYPE_THEME:
                viewHolder = new HomeFeedViewHolder();
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is returned for an item that is neither a BannerInfo array nor a feed of type 1, 2 or
        // 3.
        int viewType = -1;
        Object itemData = getAdapter().getItem(position);
        // The banner test matches the whole array as one item, so all banners share a single row.
        if (itemData instanceof HomePageInfo.BannerInfo[]) {
            viewType = VIEW_TYPE_BANNER;
        } else if (itemData instanceof HomePageInfo.HomeFeedInfo) {
            HomePageInfo.HomeFeedInfo feedInfo = (HomePageInfo.HomeFeedInfo) itemData;
            // Feed types map one to one: 1 to same style, 2 to community, 3 to theme.
            switch (feedInfo.getFeedType()) {
                case 1:
                    viewType = VIEW_TYPE_SAME_STYLE;
                    break;
                case 2:
                    viewType = VIEW_TYPE_COMMUNITY;
                    break;
                case 3:
                    viewType = VIEW_TYPE_THEME;
                    break;
            }
        }
        return viewType;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0, since each nested holder builds its own view in its initView.
        return 0;
    }

    static class BannerViewHolder extends TGRecyclerViewHolder<Object> implements View.OnClickListener {
        private DotIndicatorBannerPagerView bannerPagerView;

        @Override
        public View initView(ViewGroup parent, int viewType) {
            // The banner pager is built in code rather than inflated, at full width with wrapped
            // height.
            bannerPagerView = new DotIndicatorBannerPagerView<HomePageInfo.BannerInfo>(getContext());
            bannerPagerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return bannerPagerView;
        }

        @Override
        public void updateViewDimension(ViewGroup parent, View convertView, Object itemData, int position, int viewType) {
            // Sizes the pager from the first banner's image width and height and the first value
            // of the screen resolution; the array must hold at least one banner, or indexing 0
            // throws.
            DisplayUtils.adjustViewSizeByWidth(bannerPagerView, ((HomePageInfo.BannerInfo[]) itemData)[0].getImageWidth(),
                    ((HomePageInfo.BannerInfo[]) itemData)[0].getImageHeight(), DisplayUtils.getResolution((Activity) getContext())[0]);
        }

        @Override
        public void fillData(ViewGroup parent, View convertView, Object itemData, int position, int viewType) {
            final HomePageInfo.BannerInfo[] imageInfos = (HomePageInfo.BannerInfo[]) itemData;
            // A new page holder is set on each fill, and it captures this row's banner array.
            bannerPagerView.setViewPagerHolder(new DotIndicatorBannerPagerView.ViewPagerHolder<HomePageInfo.BannerInfo>() {
                @Override
                public View initViewOfPage(Activity activity, PagerAdapter adapter, int viewType) {
                    DraweeView<GenericDraweeHierarchy> draweeView = new SimpleDraweeView(activity);
                    // Each page's drawee view fills the page; fillData below then resizes it.
                    draweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return draweeView;
                }

                @Override
                public void fillData(View viewOfPage, HomePageInfo.BannerInfo itemData, int position, int viewType) {
                    // Every page is sized by the first banner's image dimensions rather than its
                    // own, matching the size given to the pager.
                    DisplayUtils.adjustViewSizeByWidth(viewOfPage, imageInfos[0].getImageWidth(),
                            imageInfos[0].getImageHeight(), DisplayUtils.getResolution((Activity) getContext())[0]);
                    // The displayed url is built from the page view and the banner's image url,
                    // with a loading drawable and a color resource used while the image loads.
                    FrescoUtils.displayImage(ServerUrls.getAliPictureUrl(viewOfPage, itemData.getBannerImageUrl()),
                            (DraweeView<GenericDraweeHierarchy>) viewOfPage, getDrawable(R.drawable.big_picture_loading), getColor(R.color.color_val_f2f2f2));
                    // The tag carries the banner so the shared onClick can tell which page was
                    // tapped; views with any other tag are ignored there.
                    viewOfPage.setTag(itemData);
                    // The holder itself is the single click listener for every page.
                    viewOfPage.setOnClickListener(BannerViewHolder.this);
                }
            });
            // Indicator dot drawables for the default and selected states are set before the data.
            bannerPagerView.setDotViewBackground(getDrawable(R.drawable.banner_indicator_dot_default), getDrawable(R.drawable.banner_indicator_dot_selected));
            bannerPagerView.setData(Arrays.asList(imageInfos));
            bannerPagerView.setCircleable(true);
            bannerPagerView.setAutoScroll(true);
        }

        @Override
        public void onClick(View v) {
            // Redirect type 1 opens ThemeActivity with the url. Type 2 goes
            // through LeKuUri.openUri. Any other type ignores the tap.
            if (v.getTag() instanceof HomePageInfo.BannerInfo) {
                HomePageInfo.BannerInfo bannerInfo = (HomePageInfo.BannerInfo) v.getTag();
                switch (bannerInfo.getRedirectType()) {
                    case 1:
                        Intent intent = new Intent(getContext(), ThemeActivity.class);
                        intent.putExtra(IntentKeys.URL, bannerInfo.getRedirectUrl());
                        ((Activity) getContext()).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_THEME_WEB);
                        break;
                    case 2:
                        LeKuUri.openUri(getContext(), bannerInfo.getRedirectUrl());
                        break;
                }
            }
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }
    }

    static class HomeFeedViewHolder extends TGRecyclerViewHolder<Object> {
        @Bind(R.id.home_page_img_title)
        TextView titleView;
        @Bind(R.id.picture_info)
        PictureInfoView pictureInfoView;

        /**
         * Holds the item from the latest fillData call.
         */
        private HomePageInfo.HomeFeedInfo feedInfo;

        @Override
        public View initView(ViewGroup parent, int viewType) {
            // This holder inflates its own layout and binds its fields here, so its views come
            // from initView alone.
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.home_page_img_layout, null);
            ButterKnife.bind(this, convertView);
            return convertView;
        }

        @Override
        protected int getLayoutId() {
            return 0; //Don't use this method
        }

        @Override
        public void fillData(ViewGroup parent, View convertView, Object itemData, int position, int viewType) {
            feedInfo = (HomePageInfo.HomeFeedInfo) itemData;
            // An empty or null title hides the title view instead of showing blank text.
            if (!TextUtils.isEmpty(feedInfo.getFeedTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(feedInfo.getFeedTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }
            // The picture view's title and description are cleared to empty text on each fill.
            pictureInfoView.setTitle("");
            pictureInfoView.setDescription("");
            // Only the first content picture url is shown, so the array must be non-empty.
            pictureInfoView.setPicture(feedInfo.getFeedContentPicUrls()[0]);
            pictureInfoView.setSameProducts(3, feedInfo.getRecomProductList());
        }
    }
}
