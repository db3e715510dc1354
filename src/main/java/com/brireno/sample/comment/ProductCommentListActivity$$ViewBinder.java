/*
 * Looks up the four views the product comment screen needs by their layout ids, casts each one to
 * its field's type and assigns it to the activity on bind. Unbind sets all four fields back to
 * null. A missing id or a view of the wrong type makes findRequiredView or castView fail with a
 * message naming the field concerned.
 */
package com.brireno.sample.comment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.comment.widget.ProductCommentLayout;
import com.brireno.sample.widget.CommentBar;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;

public class ProductCommentListActivity$$ViewBinder<T extends com.brireno.sample.comment.ProductCommentListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.comment_list_parent_layout, "field 'parentLayout'");
    target.parentLayout = (RelativeLayout) finder.castView(view, R.id.comment_list_parent_layout, "field 'parentLayout'");
    view = (View) finder.findRequiredView(source, R.id.comment_list_commentbar, "field 'clickCommentBar'");
    target.clickCommentBar = (CommentBar) finder.castView(view, R.id.comment_list_commentbar, "field 'clickCommentBar'");
    view = (View) finder.findRequiredView(source, R.id.comment_list, "field 'commentListView'");
    target.commentListView = (PullToRefreshRecyclerView) finder.castView(view, R.id.comment_list, "field 'commentListView'");
    view = (View) finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = (ProductCommentLayout) finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
  }

  @Override
  public void unbind(final T target) {
    // Clears every field that bind assigned, so none of the views stays referenced by the
    // activity.
    target.parentLayout = null;
    target.clickCommentBar = null;
    target.commentListView = null;
    target.commentLayout = null;
  }
}
