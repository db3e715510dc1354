/*
 * Binds a SameProductPictureView to its inflated layout. bind finds the image, count layout, count
 * text and price views by id, casts each to its field's type and fails with the quoted description
 * if one is missing. unbind nulls the same four fields.
 */
package com.brireno.sample.community.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;

public class SameProductPictureView$$ViewBinder<T extends SameProductPictureView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.product_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.product_count_layout, "field 'productCountLayout'");
    target.productCountLayout = finder.castView(view, R.id.product_count_layout, "field 'productCountLayout'");
    view = finder.findRequiredView(source, R.id.product_count, "field 'productCountView'");
    target.productCountView = finder.castView(view, R.id.product_count, "field 'productCountView'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.product_price, "field 'priceView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.productCountLayout = null;
    target.productCountView = null;
    target.priceView = null;
  }
}
