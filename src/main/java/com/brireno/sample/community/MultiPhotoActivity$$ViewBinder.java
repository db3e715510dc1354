/*
 * Binds MultiPhotoActivity's grid for Butter Knife: bind finds the required picture_gridview view
 * in the source and casts it into mPhotoGridView, and unbind sets the field back to null.
 */
package com.brireno.sample.community;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

public class MultiPhotoActivity$$ViewBinder<T extends MultiPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture_gridview, "field 'mPhotoGridView'");
    target.mPhotoGridView = finder.castView(view, R.id.picture_gridview, "field 'mPhotoGridView'");
  }

  @Override public void unbind(T target) {
    target.mPhotoGridView = null;
  }
}
