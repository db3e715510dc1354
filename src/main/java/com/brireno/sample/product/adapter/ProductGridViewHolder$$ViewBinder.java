/*
 * Wires ProductGridViewHolder's six view fields to their ids in the cell layout. Clicks on
 * favour_image_layout are routed to the holder's onClick through a DebouncingOnClickListener.
 * findRequiredView fails when an id is missing, and castView casts each view to its field's type.
 * unbind clears only the six fields; the click listener stays on the view.
 */
package com.brireno.sample.product.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class ProductGridViewHolder$$ViewBinder<T extends ProductGridViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_image, "field 'productImage'");
    target.productImage = finder.castView(view, R.id.product_image, "field 'productImage'");
    view = finder.findRequiredView(source, R.id.current_price, "field 'currentPrice'");
    target.currentPrice = finder.castView(view, R.id.current_price, "field 'currentPrice'");
    view = finder.findRequiredView(source, R.id.favour_image, "field 'favourBtn'");
    target.favourBtn = finder.castView(view, R.id.favour_image, "field 'favourBtn'");
    view = finder.findRequiredView(source, R.id.favour_count, "field 'favourCount'");
    target.favourCount = finder.castView(view, R.id.favour_count, "field 'favourCount'");
    view = finder.findRequiredView(source, R.id.product_title, "field 'productTitle'");
    target.productTitle = finder.castView(view, R.id.product_title, "field 'productTitle'");
    view = finder.findRequiredView(source, R.id.tv_product_from, "field 'productFrom'");
    target.productFrom = finder.castView(view, R.id.tv_product_from, "field 'productFrom'");
    // The toggle's container, not favour_image itself, carries the click. The holder's onClick
    // switches on this view's id, so the two ids must match.
    view = finder.findRequiredView(source, R.id.favour_image_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.productImage = null;
    target.currentPrice = null;
    target.favourBtn = null;
    target.favourCount = null;
    target.productTitle = null;
    target.productFrom = null;
  }
}
