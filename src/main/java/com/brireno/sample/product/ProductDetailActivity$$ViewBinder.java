/*
 * Binds ProductDetailActivity's view fields to views looked up by id in the given source, and
 * sends clicks on the buy button and the like and comment layouts to the activity's onClick. bind
 * must run before the fields are read. unbind clears the four fields again but leaves the click
 * listeners on the views.
 */
package com.brireno.sample.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;
import com.brireno.sample.product.widget.ProductDetailView;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the description string names the field in
    // that error. castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.product_detail_like_iv, "field 'likeBtn'");
    target.likeBtn = finder.castView(view, R.id.product_detail_like_iv, "field 'likeBtn'");
    view = finder.findRequiredView(source, R.id.product_detail_comment_iv, "field 'commentBtn'");
    target.commentBtn = finder.castView(view, R.id.product_detail_comment_iv, "field 'commentBtn'");
    // The buy button is both a bound field and a click target, so the listener below is set on
    // this same view.
    view = finder.findRequiredView(source, R.id.product_detail_buy_btn, "field 'buyBtn' and method 'onClick'");
    target.buyBtn = finder.castView(view, R.id.product_detail_buy_btn, "field 'buyBtn'");
    // DebouncingOnClickListener drops clicks that follow one another too quickly before it calls
    // doClick, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_detail_view, "field 'productDetailView'");
    target.productDetailView = finder.castView(view, R.id.product_detail_view, "field 'productDetailView'");
    // The like and comment layouts only take clicks, so no field keeps a reference to them.
    view = finder.findRequiredView(source, R.id.product_detail_like_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.product_detail_comment_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listeners set in bind still hold the target until their
    // views go away.
    target.likeBtn = null;
    target.commentBtn = null;
    target.buyBtn = null;
    target.productDetailView = null;
  }
}
