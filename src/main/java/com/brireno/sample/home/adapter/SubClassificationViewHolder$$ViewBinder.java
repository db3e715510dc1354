/*
 * Binds the bg container, the image view and the name text of SubClassificationViewHolder through
 * required lookups, casting each to its field's type. unbind clears all three, so they stay null
 * until bound again.
 */
package com.brireno.sample.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class SubClassificationViewHolder$$ViewBinder<T extends SubClassificationViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
        target.bg = finder.castView(view, R.id.bg, "field 'bg'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
    }

    /**
     * Nulls the same three fields that bind set.
     */
    @Override public void unbind(T target) {
        target.bg = null;
        target.image = null;
        target.name = null;
    }
}
