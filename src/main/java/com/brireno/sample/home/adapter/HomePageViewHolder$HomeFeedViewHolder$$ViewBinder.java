/*
 * Binds the title text view and the picture info view of HomePageViewHolder.HomeFeedViewHolder
 * through required lookups, casting each to its field's type.
 */
package com.brireno.sample.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class HomePageViewHolder$HomeFeedViewHolder$$ViewBinder<T extends HomePageViewHolder.HomeFeedViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_page_img_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.home_page_img_title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.picture_info, "field 'pictureInfoView'");
        target.pictureInfoView = finder.castView(view, R.id.picture_info, "field 'pictureInfoView'");
    }

    /**
     * After unbind both fields are null until bind runs again on a new source.
     */
    @Override public void unbind(T target) {
        target.titleView = null;
        target.pictureInfoView = null;
    }
}
