/*
 * Supplies the header and footer views to the TGRefreshViewHolder base and drives them from its
 * pull, refresh, load-more and complete callbacks. Both views are inflated on first request and
 * then reused. Each state method first makes sure its view exists, then switches between the arrow
 * and the frame animations held in the layouts' backgrounds.
 */
package com.brireno.sample.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brireno.sample.R;
import com.mn.tiger.widget.pulltorefresh.TGRefreshViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Header and footer of the app's pull-to-refresh lists. The header shows an arrow while pulling
 * (turned up once releasing would refresh) and a spinning image while refreshing; the footer shows
 * a spinning image and its "loading" text while loading more.
 */
public class DefaultRefreshViewHolder extends TGRefreshViewHolder {

    private View headerView;
    private ImageView headerArrowView;
    private ImageView headerLoadingView;

    private View footerView;
    private ImageView footerLoadingView;

    public DefaultRefreshViewHolder(Context context) {
        super(context);
    }

    @Override
    public View getRefreshHeaderView() {
        // Inflation happens once, and the image fields are filled together with the view, so they
        // are non-null whenever headerView is.
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.default_refresh_header, null);
            headerArrowView = (ImageView) headerView.findViewById(R.id.iv_default_refresh_header_arrow);
            headerLoadingView = (ImageView) headerView.findViewById(R.id.iv_default_refresh_header_chrysanthemum);
        }
        return headerView;
    }

    @Override
    public View getLoadMoreFooterView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_normal_refresh_footer, null);
            footerLoadingView = (ImageView) footerView.findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);
            TypefaceHelper.typeface(footerView);
        }
        return footerView;
    }

    @Override
    public void onPulling(float scale) {
        // Called for its side effect: it inflates the header if the pull starts before the view
        // was requested.
        getRefreshHeaderView();
        stopLoading(headerLoadingView);
        headerArrowView.setVisibility(View.VISIBLE);
        // A scale of 1 or more means letting go would refresh: at 0.6 the arrow stays at 0
        // degrees, and at 1.2 it turns 180.
        headerArrowView.setRotation(scale >= 1 ? 180 : 0);
    }

    @Override
    public void onRefreshing() {
        getRefreshHeaderView();
        headerArrowView.setVisibility(View.GONE);
        startLoading(headerLoadingView);
    }

    @Override
    public void onLoadingMore() {
        getLoadMoreFooterView();
        startLoading(footerLoadingView);
    }

    @Override
    public void onRefreshComplete() {
        // Only views already inflated are reset, so completing a refresh never inflates a footer
        // that was not shown.
        if (headerView != null) {
            stopLoading(headerLoadingView);
            headerArrowView.setRotation(0);
            headerArrowView.setVisibility(View.VISIBLE);
        }
        if (footerView != null) {
            stopLoading(footerLoadingView);
        }
    }

    private void startLoading(ImageView loadingView) {
        // The loading image must have an AnimationDrawable background from its layout, or the cast
        // fails.
        loadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingView.getBackground()).start();
    }

    private void stopLoading(ImageView loadingView) {
        ((AnimationDrawable) loadingView.getBackground()).stop();
        loadingView.setVisibility(View.GONE);
    }
}
