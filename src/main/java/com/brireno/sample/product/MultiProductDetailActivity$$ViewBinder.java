/*
 * Connects a MultiProductDetailActivity to its layout. bind looks up each required view by id in
 * source, casts it and stores it in one of the activity's fields, then sends clicks on three views
 * to the activity's onClick and page selection on the pager to onPageSelected. unbind clears the
 * same five fields, so the activity must not use those views after it runs.
 */
package com.brireno.sample.product;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.viewpager.TGViewPager;

public class MultiProductDetailActivity$$ViewBinder<T extends com.brireno.sample.product.MultiProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so every listed
    // view must exist in source.
    view = finder.findRequiredView(source, R.id.product_detail_like_iv, "field 'likeBtn'");
    target.likeBtn = (ImageView) finder.castView(view, R.id.product_detail_like_iv, "field 'likeBtn'");
    view = finder.findRequiredView(source, R.id.product_detail_comment_iv, "field 'commentBtn'");
    target.commentBtn = (ImageView) finder.castView(view, R.id.product_detail_comment_iv, "field 'commentBtn'");
    view = finder.findRequiredView(source, R.id.product_detail_buy_btn, "field 'buyBtn' and method 'onClick'");
    target.buyBtn = (LinearLayout) finder.castView(view, R.id.product_detail_buy_btn, "field 'buyBtn'");
    // The debouncing listener drops a click that comes too soon after the previous one, before
    // onClick's own re-click check ever runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.multi_product_list, "field 'multiProductRecyclerView'");
    target.multiProductRecyclerView = (TGRecyclerView) finder.castView(view, R.id.multi_product_list, "field 'multiProductRecyclerView'");
    view = finder.findRequiredView(source, R.id.multi_product_viewpager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = (TGViewPager) finder.castView(view, R.id.multi_product_viewpager, "field 'viewPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override public void onPageScrollStateChanged(int p0) {
      }
    });
    // The like and comment containers get click handlers but no fields, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.product_detail_like_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_detail_comment_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.likeBtn = null;
    target.commentBtn = null;
    target.buyBtn = null;
    target.multiProductRecyclerView = null;
    target.viewPager = null;
  }
}
