/*
 * Wires a PictureInfoView to its inflated layout. bind finds each view by id in the source, casts
 * it to the matching field's type and assigns it, failing with the quoted description when an id
 * is missing. The delete and edit buttons also get click listeners that call the target's onClick,
 * which tells them apart by view id. unbind nulls every field that bind set.
 */
package com.brireno.sample.community.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;

public class PictureInfoView$$ViewBinder<T extends PictureInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_picture_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.product_picture_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.product_picture_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.product_picture_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.product_picture_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.product_picture_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.product_picture_count, "field 'imageCountView'");
    target.imageCountView = finder.castView(view, R.id.product_picture_count, "field 'imageCountView'");
    view = finder.findRequiredView(source, R.id.same_product_image_layout, "field 'sameProductImageLayout'");
    target.sameProductImageLayout = finder.castView(view, R.id.same_product_image_layout, "field 'sameProductImageLayout'");
    view = finder.findRequiredView(source, R.id.picture_modify_layout, "field 'pictureModifyLayout'");
    target.pictureModifyLayout = finder.castView(view, R.id.picture_modify_layout, "field 'pictureModifyLayout'");
    // The description names both the field and the method, since a missing delete button breaks
    // both the field and the click handler.
    view = finder.findRequiredView(source, R.id.picture_delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = finder.castView(view, R.id.picture_delete_btn, "field 'deleteBtn'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps before passing the view to
    // onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.picture_layout, "field 'pictureLayout'");
    target.pictureLayout = finder.castView(view, R.id.picture_layout, "field 'pictureLayout'");
    // The edit button follows the same pattern as the delete button: its clicks also reach
    // target.onClick.
    view = finder.findRequiredView(source, R.id.title_edit_btn, "field 'editBtn' and method 'onClick'");
    target.editBtn = finder.castView(view, R.id.title_edit_btn, "field 'editBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.descriptionView = null;
    target.imageView = null;
    target.imageCountView = null;
    target.sameProductImageLayout = null;
    target.pictureModifyLayout = null;
    target.deleteBtn = null;
    target.pictureLayout = null;
    target.editBtn = null;
  }
}
