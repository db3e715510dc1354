/*
 * Finds the list and empty-state views of the published-posts screen in the source by id, and
 * assigns them to the target activity's pullToRefreshListView and nullLayout fields. The unbind
 * method sets both fields back to null. Both lookups are required, so a layout lacking either id
 * fails during bind.
 */
package com.brireno.sample.profile;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;

public class MyPublishCommunityActivity$$ViewBinder<T extends com.brireno.sample.profile.MyPublishCommunityActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.same_style_collection_listview, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.same_style_collection_listview, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.null_layout, "field 'nullLayout'");
    target.nullLayout = finder.castView(view, R.id.null_layout, "field 'nullLayout'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.nullLayout = null;
  }
}
