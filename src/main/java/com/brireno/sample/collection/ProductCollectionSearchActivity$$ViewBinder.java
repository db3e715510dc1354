/*
 * Copies the two views with the given layout ids from the inflated source into the activity's
 * fields, checking that each exists and has the field's type. Unbind clears both fields again.
 */
package com.brireno.sample.collection;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshStaggeredGridView;

public class ProductCollectionSearchActivity$$ViewBinder<T extends ProductCollectionSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a missing
    // view is reported at bind time rather than as a later null.
    view = (View) finder.findRequiredView(source, R.id.product_collection_listview, "field 'collectionListView'");
    target.collectionListView = (PullToRefreshStaggeredGridView) finder.castView(view, R.id.product_collection_listview, "field 'collectionListView'");
    view = (View) finder.findRequiredView(source, R.id.no_likes_layout, "field 'noLikesLayout'");
    target.noLikesLayout = (LinearLayout) finder.castView(view, R.id.no_likes_layout, "field 'noLikesLayout'");
  }

  @Override public void unbind(T target) {
    target.collectionListView = null;
    target.noLikesLayout = null;
  }
}
