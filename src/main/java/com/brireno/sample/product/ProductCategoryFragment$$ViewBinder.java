/*
 * Copies the four views of the product list layout into the package-visible fields of
 * ProductCategoryFragment, and releases them again. bind looks up each id in the source through
 * the Finder, which reports a missing view using the given field description, and then casts the
 * view to the field's declared type. unbind nulls the same four fields so the fragment no longer
 * holds its views.
 */
package com.brireno.sample.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshStaggeredGridView;

public class ProductCategoryFragment$$ViewBinder<T extends ProductCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (PullToRefreshStaggeredGridView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.no_goods_layout, "field 'noGoodsLayout'");
    target.noGoodsLayout = (LinearLayout) finder.castView(view, R.id.no_goods_layout, "field 'noGoodsLayout'");
    view = finder.findRequiredView(source, R.id.no_search_result_layout, "field 'noSearchResultLayout'");
    target.noSearchResultLayout = (LinearLayout) finder.castView(view, R.id.no_search_result_layout, "field 'noSearchResultLayout'");
    view = finder.findRequiredView(source, R.id.loading_bar, "field 'loadingBar'");
    target.loadingBar = (ImageView) finder.castView(view, R.id.loading_bar, "field 'loadingBar'");
  }

  /**
   * Must clear every field that bind sets, so a field added to one method needs a matching line in
   * the other.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.noGoodsLayout = null;
    target.noSearchResultLayout = null;
    target.loadingBar = null;
  }
}
