/*
 * Binds the eight view fields of RecommendUserFragment to views looked up by id in a source view,
 * and clears them again. Each lookup goes through ButterKnife's Finder as a required view, so a
 * missing id throws instead of leaving a field null. The quoted field names are used only in those
 * error messages. unbind resets the same eight fields to null so the fragment drops its view
 * references.
 */
package com.brireno.sample.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.community.widget.UserTitleView;

public class RecommendUserFragment$$ViewBinder<T extends com.brireno.sample.home.RecommendUserFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by a lookup followed by a cast to the field's declared type, so a view of
   * the wrong class fails here rather than later in the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_title, "field 'userTitle'");
    target.userTitle = (UserTitleView) finder.castView(view, R.id.user_title, "field 'userTitle'");
    view = finder.findRequiredView(source, R.id.image_view_1, "field 'imageView1'");
    target.imageView1 = (DraweeView) finder.castView(view, R.id.image_view_1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.image_view_2, "field 'imageView2'");
    target.imageView2 = (DraweeView) finder.castView(view, R.id.image_view_2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.two_pic_layout, "field 'twoPicLayout'");
    target.twoPicLayout = (LinearLayout) finder.castView(view, R.id.two_pic_layout, "field 'twoPicLayout'");
    view = finder.findRequiredView(source, R.id.image_view_3, "field 'imageView3'");
    target.imageView3 = (DraweeView) finder.castView(view, R.id.image_view_3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.image_view_4, "field 'imageView4'");
    target.imageView4 = (DraweeView) finder.castView(view, R.id.image_view_4, "field 'imageView4'");
    view = finder.findRequiredView(source, R.id.images_layout, "field 'imagesLayout'");
    target.imagesLayout = (LinearLayout) finder.castView(view, R.id.images_layout, "field 'imagesLayout'");
    // The layout id null_view feeds the field noPicTV; the id and the field name differ, and the
    // pairing must stay as written.
    view = finder.findRequiredView(source, R.id.null_view, "field 'noPicTV'");
    target.noPicTV = (TextView) finder.castView(view, R.id.null_view, "field 'noPicTV'");
  }

  /**
   * Clears the same fields that bind set, so the fragment's null checks on userTitle stop further
   * view updates.
   */
  @Override public void unbind(T target) {
    target.userTitle = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.twoPicLayout = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imagesLayout = null;
    target.noPicTV = null;
  }
}
