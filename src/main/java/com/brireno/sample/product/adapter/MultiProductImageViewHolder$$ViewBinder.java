/*
 * Binds MultiProductImageViewHolder's draweeView to the theme_product_image view and clears it on
 * unbind. The holder's fillData and onCheckedChanged read that field, so bind must have run before
 * either is called.
 */
package com.brireno.sample.product.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class MultiProductImageViewHolder$$ViewBinder<T extends MultiProductImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.theme_product_image, "field 'draweeView'");
    target.draweeView = finder.castView(view, R.id.theme_product_image, "field 'draweeView'");
  }

  @Override
  public void unbind(T target) {
    target.draweeView = null;
  }
}
