/*
 * Binds the single PictureInfoView of a PictureViewHolder from its required id and clears it again
 * on unbind.
 */
package com.brireno.sample.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.community.widget.PictureInfoView;

public class PictureViewHolder$$ViewBinder<T extends PictureViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup fails if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.picture_info, "field 'pictureInfoView'");
    target.pictureInfoView = finder.castView(view, R.id.picture_info, "field 'pictureInfoView'");
  }

  @Override public void unbind(T target) {
    target.pictureInfoView = null;
  }
}
