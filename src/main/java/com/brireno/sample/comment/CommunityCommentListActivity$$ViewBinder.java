/*
 * Looks up the comment screen's four views by layout id in the inflated source, casts each to its
 * field's type and assigns it to the activity. Unbind nulls all four again. Every lookup is
 * required, so a layout that lacks any of the ids fails during binding, and the quoted field name
 * appears in the error.
 */
package com.brireno.sample.comment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.comment.widget.CommunityCommentLayout;
import com.brireno.sample.widget.CommentBar;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;

public class CommunityCommentListActivity$$ViewBinder<T extends CommunityCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.comment_list_parent_layout, "field 'parentLayout'");
    // castView reports a mismatch between the view's class and the field type, naming the id and
    // field, instead of throwing a bare ClassCastException later.
    target.parentLayout = (RelativeLayout) finder.castView(view, R.id.comment_list_parent_layout, "field 'parentLayout'");
    view = (View) finder.findRequiredView(source, R.id.comment_list_commentbar, "field 'clickCommentBar'");
    target.clickCommentBar = (CommentBar) finder.castView(view, R.id.comment_list_commentbar, "field 'clickCommentBar'");
    view = (View) finder.findRequiredView(source, R.id.comment_list, "field 'commentListView'");
    target.commentListView = (PullToRefreshRecyclerView) finder.castView(view, R.id.comment_list, "field 'commentListView'");
    view = (View) finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = (CommunityCommentLayout) finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling all four fields drops the activity's references to the views, matching the four
    // assignments made in bind.
    target.parentLayout = null;
    target.clickCommentBar = null;
    target.commentListView = null;
    target.commentLayout = null;
  }
}
