/*
 * Connects a SameStyleAdapter.ProductAllGridHolder to its views. bind looks up the title and the
 * product grid by ID and stores them in the holder's fields, and unbind clears both fields.
 */
package com.brireno.sample.community.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.recyclerview.StaggeredGridView;

public class SameStyleAdapter$ProductAllGridHolder$$ViewBinder<T extends SameStyleAdapter.ProductAllGridHolder> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the ID is missing from source, and the quoted field name
        // goes into the error message. Both views must therefore exist in the layout.
        view = finder.findRequiredView(source, R.id.same_style_product_title, "field 'productTitle'");
        target.productTitle = finder.castView(view, R.id.same_style_product_title, "field 'productTitle'");
        view = finder.findRequiredView(source, R.id.same_style_product_list, "field 'productListView'");
        target.productListView = finder.castView(view, R.id.same_style_product_list, "field 'productListView'");
    }

    @Override
    public void unbind(T target) {
        target.productTitle = null;
        target.productListView = null;
    }
}
