/*
 * Connects a MultiPhotoViewHolder to its grid cell by finding the required image and
 * selection-mark views by id and storing them in the holder's fields; unbind sets both back to
 * null.
 */
package com.brireno.sample.community.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;

public class MultiPhotoViewHolder$$ViewBinder<T extends MultiPhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup is made on the view passed as source and fails if the id is missing.
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.select_iv, "field 'selectedView'");
    target.selectedView = finder.castView(view, R.id.select_iv, "field 'selectedView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.selectedView = null;
  }
}
