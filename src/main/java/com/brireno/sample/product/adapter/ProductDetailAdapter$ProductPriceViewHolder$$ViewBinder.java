/*
 * Looks up the current and original price TextViews of ProductPriceViewHolder by id and casts each
 * one to its field's type. findRequiredView fails if either view is missing from the layout.
 * unbind sets both fields back to null.
 */
package com.brireno.sample.product.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class ProductDetailAdapter$ProductPriceViewHolder$$ViewBinder<T extends ProductDetailAdapter.ProductPriceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_detail_current_price, "field 'currentPriceView'");
    target.currentPriceView = finder.castView(view, R.id.product_detail_current_price, "field 'currentPriceView'");
    view = finder.findRequiredView(source, R.id.product_detail_original_price, "field 'originalPriceView'");
    target.originalPriceView = finder.castView(view, R.id.product_detail_original_price, "field 'originalPriceView'");
  }

  @Override
  public void unbind(T target) {
    target.currentPriceView = null;
    target.originalPriceView = null;
  }
}
