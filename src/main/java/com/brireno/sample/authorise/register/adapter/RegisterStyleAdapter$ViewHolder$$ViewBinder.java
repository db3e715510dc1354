/*
 * Looks up the three views of one style list item by id and stores them in a
 * RegisterStyleAdapter.ViewHolder; findRequiredView fails if any id is missing from the item
 * layout. unbind nulls the same three fields.
 */
package com.brireno.sample.authorise.register.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class RegisterStyleAdapter$ViewHolder$$ViewBinder<T extends RegisterStyleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_bg_iv, "field 'itemBgIV'");
    // castView converts each found view to the holder field's type: DraweeView, TextView or
    // ImageView.
    target.itemBgIV = finder.castView(view, R.id.item_bg_iv, "field 'itemBgIV'");
    view = finder.findRequiredView(source, R.id.style_name, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.style_name, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.checked_iv, "field 'checkedIV'");
    target.checkedIV = finder.castView(view, R.id.checked_iv, "field 'checkedIV'");
  }

  @Override public void unbind(T target) {
    target.itemBgIV = null;
    target.nameTV = null;
    target.checkedIV = null;
  }
}
