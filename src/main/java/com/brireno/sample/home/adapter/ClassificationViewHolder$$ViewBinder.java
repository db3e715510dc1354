/*
 * Binds and clears the name and line fields of ClassificationViewHolder. Each lookup is required,
 * so a layout missing either id makes bind fail.
 */
package com.brireno.sample.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class ClassificationViewHolder$$ViewBinder<T extends ClassificationViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // line keeps the plain View that was found, with no cast, to match its View field type.
        target.line = view;
    }

    @Override public void unbind(T target) {
        target.name = null;
        target.line = null;
    }
}
