/*
 * Looks up the list, empty-state layout and tip text views of the followers screen in the given
 * source by id, and stores each in the matching field of the target activity. The unbind method
 * sets the same three fields back to null. Each lookup is a required one, so a layout missing any
 * of these ids fails inside bind.
 */
package com.brireno.sample.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;

public class FollowersUserActivity$$ViewBinder<T extends com.brireno.sample.profile.FollowersUserActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.listview, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.null_layout, "field 'nullView'");
    target.nullView = finder.castView(view, R.id.null_layout, "field 'nullView'");
    view = finder.findRequiredView(source, R.id.null_tip_tv, "field 'nullTipsTV'");
    target.nullTipsTV = finder.castView(view, R.id.null_tip_tv, "field 'nullTipsTV'");
  }

  /**
   * After this, the activity holds none of the three views, so its fields must not be used until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.pullToRefreshListView = null;
    target.nullView = null;
    target.nullTipsTV = null;
  }
}
