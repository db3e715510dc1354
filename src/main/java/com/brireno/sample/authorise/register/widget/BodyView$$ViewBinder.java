/*
 * Fills the two view fields of a BodyView from its inflated item layout and clears them on unbind.
 * ButterKnife finds this class by its name when BodyView calls ButterKnife.bind.
 */
package com.brireno.sample.authorise.register.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class BodyView$$ViewBinder<T extends BodyView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from the
        // layout, so a renamed id breaks binding at run time.
        view = finder.findRequiredView(source, R.id.body_name, "field 'nameTV'");
        target.nameTV = finder.castView(view, R.id.body_name, "field 'nameTV'");
        view = finder.findRequiredView(source, R.id.img_body_iv, "field 'bodyImg'");
        target.bodyImg = finder.castView(view, R.id.img_body_iv, "field 'bodyImg'");
    }

    @Override public void unbind(T target) {
        target.nameTV = null;
        target.bodyImg = null;
    }
}
