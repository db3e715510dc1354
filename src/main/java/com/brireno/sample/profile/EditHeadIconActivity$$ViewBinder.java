/*
 * Binds the activity's source image view and circular crop frame view from its layout into the
 * matching fields by id, casting each to the field's type; unbind sets both fields back to null.
 */
package com.brireno.sample.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.profile.widget.CircleHeadTopView;
import com.brireno.sample.widget.ScaleImageView;

public class EditHeadIconActivity$$ViewBinder<T extends EditHeadIconActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout missing either view stops binding
    // at this point.
    view = finder.findRequiredView(source, R.id.head_source_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.head_source_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.head_top_circle_view, "field 'circleHeadTopView'");
    target.circleHeadTopView = finder.castView(view, R.id.head_top_circle_view, "field 'circleHeadTopView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.circleHeadTopView = null;
  }
}
