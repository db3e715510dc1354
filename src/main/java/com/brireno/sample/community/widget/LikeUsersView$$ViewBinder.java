/*
 * Connects a LikeUsersView to its inflated layout. bind finds likes_container and likes_tips in
 * the source, casts each to its field's type and assigns it, failing with the quoted description
 * if an id is missing. unbind clears both fields.
 */
package com.brireno.sample.community.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class LikeUsersView$$ViewBinder<T extends LikeUsersView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.likes_container, "field 'likeUsersContainer'");
    target.likeUsersContainer = finder.castView(view, R.id.likes_container, "field 'likeUsersContainer'");
    view = finder.findRequiredView(source, R.id.likes_tips, "field 'likesTips'");
    target.likesTips = finder.castView(view, R.id.likes_tips, "field 'likesTips'");
  }

  @Override public void unbind(T target) {
    target.likeUsersContainer = null;
    target.likesTips = null;
  }
}
