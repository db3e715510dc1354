/*
 * Wires the community message list view from the activity's layout into its messageRecyclerView
 * field on bind, and nulls that field again on unbind so the activity no longer holds the view.
 */
package com.brireno.sample.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;

public class CommunityMessageActivity$$ViewBinder<T extends com.brireno.sample.comment.CommunityMessageActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with a message naming messageRecyclerView if the layout lacks the
    // community_message_list id.
    view = (View) finder.findRequiredView(source, R.id.community_message_list, "field 'messageRecyclerView'");
    target.messageRecyclerView = (PullToRefreshRecyclerView) finder.castView(view, R.id.community_message_list, "field 'messageRecyclerView'");
  }

  @Override
  public void unbind(final T target) {
    target.messageRecyclerView = null;
  }
}
