/*
 * Fills ProductDetailView's two view fields from its layout by view ID and clears them again. bind
 * looks up each view as required and casts it to the field's type; unbind sets both fields to
 * null. ProductDetailView.init runs bind through ButterKnife.bind(this).
 */
package com.brireno.sample.product.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

public class ProductDetailView$$ViewBinder<T extends ProductDetailView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_detail_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.product_detail_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.product_detail_loading_bar, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.product_detail_loading_bar, "field 'loadingBar'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.loadingBar = null;
  }
}
