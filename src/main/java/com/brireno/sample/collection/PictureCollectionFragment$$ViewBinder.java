/*
 * Binds the three views that PictureCollectionFragment marks with @Bind. bind looks each one up by
 * id in the inflated layout and stores it in the fragment's field. unbind clears the same three
 * fields so the fragment stops holding the views.
 */
package com.brireno.sample.collection;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class PictureCollectionFragment$$ViewBinder<T extends com.brireno.sample.collection.PictureCollectionFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout without this id fails here, and the quoted text
        // names the field in that failure.
        view = finder.findRequiredView(source, R.id.same_style_collection_listview, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = finder.castView(view, R.id.same_style_collection_listview, "field 'pullToRefreshListView'");

        view = finder.findRequiredView(source, R.id.no_likes_layout, "field 'noLikesLayout'");
        target.noLikesLayout = finder.castView(view, R.id.no_likes_layout, "field 'noLikesLayout'");

        view = finder.findRequiredView(source, R.id.loading_iv, "field 'loadingBar'");
        target.loadingBar = finder.castView(view, R.id.loading_iv, "field 'loadingBar'");
    }

    @Override
    public void unbind(T target) {
        target.pullToRefreshListView = null;
        target.noLikesLayout = null;
        target.loadingBar = null;
    }
}
