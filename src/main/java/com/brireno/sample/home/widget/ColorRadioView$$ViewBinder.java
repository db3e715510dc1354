/*
 * A Butter Knife binder that ColorRadioView's ButterKnife.bind call uses to fill its three view
 * fields from the inflated layout by id.
 */
package com.brireno.sample.home.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brireno.sample.R;

/* Generated class from Butter Knife. Do not modify! */
public class ColorRadioView$$ViewBinder<T extends ColorRadioView> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, with the quoted field text in its
        // message, so a layout without any of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.color_radio_check_image, "field 'checkImageView'");
        target.checkImageView = finder.castView(view, R.id.color_radio_check_image, "field 'checkImageView'");
        view = finder.findRequiredView(source, R.id.color_radio_color_image, "field 'colorImageView'");
        target.colorImageView = finder.castView(view, R.id.color_radio_color_image, "field 'colorImageView'");
        view = finder.findRequiredView(source, R.id.color_radio_name, "field 'colorNameView'");
        target.colorNameView = finder.castView(view, R.id.color_radio_name, "field 'colorNameView'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears all three fields so the target no longer holds the views.
        target.checkImageView = null;
        target.colorImageView = null;
        target.colorNameView = null;
    }
}
