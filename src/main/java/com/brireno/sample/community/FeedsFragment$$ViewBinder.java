/*
 * Wires the views of a FeedsFragment layout into the fragment. bind looks up each required view by
 * id and casts it into the target's field, and gives the new-message tip a debounced click handler
 * that calls onViewClick. unbind nulls the same three fields so the fragment stops holding those
 * views.
 */
package com.brireno.sample.community;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class FeedsFragment$$ViewBinder<T extends FeedsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = finder.findRequiredView(source, R.id.new_message_tips_tv, "field 'newMessageTv' and method 'onViewClick'");
    target.newMessageTv = finder.castView(view, R.id.new_message_tips_tv, "field 'newMessageTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.community_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.community_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loading_bar, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.loading_bar, "field 'loadingBar'");
  }

  @Override
  public void unbind(T target) {
    target.newMessageTv = null;
    target.listView = null;
    target.loadingBar = null;
  }
}
