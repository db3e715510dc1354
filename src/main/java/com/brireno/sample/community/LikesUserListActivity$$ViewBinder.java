/*
 * Binds the activity's one required view, the likes list, into listView by id, failing with the
 * field name if the layout lacks it; unbind clears that field again.
 */
package com.brireno.sample.community;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class LikesUserListActivity$$ViewBinder<T extends LikesUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.likes_user_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.likes_user_listview, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
