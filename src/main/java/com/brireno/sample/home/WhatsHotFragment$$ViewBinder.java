/*
 * Binds the three view fields of WhatsHotFragment from a layout source and clears them again. bind
 * looks up each id with the required lookup and casts the result to the field's declared type.
 * unbind nulls the same three fields, so the fragment must be bound again before it uses them.
 */
package com.brireno.sample.home;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class WhatsHotFragment$$ViewBinder<T extends WhatsHotFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.trend_product_list_loading_bar, "field 'loadingBar'");
        target.loadingBar = finder.castView(view, R.id.trend_product_list_loading_bar, "field 'loadingBar'");
        view = finder.findRequiredView(source, R.id.no_goods_layout, "field 'noGoodsLayout'");
        target.noGoodsLayout = finder.castView(view, R.id.no_goods_layout, "field 'noGoodsLayout'");
        view = finder.findRequiredView(source, R.id.trend_product_listview, "field 'multiColumnListView'");
        target.multiColumnListView = finder.castView(view, R.id.trend_product_listview, "field 'multiColumnListView'");
    }

    @Override public void unbind(T target) {
        target.loadingBar = null;
        target.noGoodsLayout = null;
        target.multiColumnListView = null;
    }
}
