/*
 * Binds HomeFragment's pull-to-refresh list and loading bar: bind looks up the views with ids
 * home_page_listview and loading_bar in source, casts them to their field types and stores them,
 * and unbind sets both fields back to null.
 */
package com.brireno.sample.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;

public class HomeFragment$$ViewBinder<T extends com.brireno.sample.home.HomeFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the view is absent.
    view = finder.findRequiredView(source, R.id.home_page_listview, "field 'pullListView'");
    target.pullListView = (PullToRefreshRecyclerView) finder.castView(view, R.id.home_page_listview, "field 'pullListView'");
    view = finder.findRequiredView(source, R.id.loading_bar, "field 'loadingBar'");
    target.loadingBar = (ImageView) finder.castView(view, R.id.loading_bar, "field 'loadingBar'");
  }

  @Override public void unbind(T target) {
    target.pullListView = null;
    target.loadingBar = null;
  }
}
