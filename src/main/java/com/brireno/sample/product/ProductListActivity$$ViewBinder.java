/*
 * Binds ProductListActivity's grid view and its two empty-state layouts by id. bind must run
 * before the fields are read, and unbind nulls them. No click listeners are set here; item clicks
 * reach the activity through the grid's own listener.
 */
package com.brireno.sample.product;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshStaggeredGridView;

public class ProductListActivity$$ViewBinder<T extends ProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.no_goods_layout, "field 'noGoodsLayout'");
    target.noGoodsLayout = finder.castView(view, R.id.no_goods_layout, "field 'noGoodsLayout'");
    view = finder.findRequiredView(source, R.id.no_search_result_layout, "field 'noSearchResultLayout'");
    target.noSearchResultLayout = finder.castView(view, R.id.no_search_result_layout, "field 'noSearchResultLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.noGoodsLayout = null;
    target.noSearchResultLayout = null;
  }
}
