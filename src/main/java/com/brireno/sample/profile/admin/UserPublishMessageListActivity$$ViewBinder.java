/*
 * Attaches the pull-to-refresh list and the loading indicator from the inflated layout to the
 * activity's listView and loadingBar fields. A missing id fails with the field name. unbind nulls
 * both fields so the activity stops holding those views.
 */
package com.brireno.sample.profile.admin;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;

public class UserPublishMessageListActivity$$ViewBinder<T extends UserPublishMessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
