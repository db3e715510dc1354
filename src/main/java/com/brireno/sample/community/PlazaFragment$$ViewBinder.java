/*
 * Binds PlazaFragment's two view fields for Butter Knife: bind finds the required community_list
 * and loading_bar views in the source and casts each into its field, and unbind sets both back to
 * null.
 */
package com.brireno.sample.community;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;

public class PlazaFragment$$ViewBinder<T extends PlazaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the quoted field name appears in its message.
    view = finder.findRequiredView(source, R.id.community_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.community_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loading_bar, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.loading_bar, "field 'loadingBar'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.loadingBar = null;
  }
}
