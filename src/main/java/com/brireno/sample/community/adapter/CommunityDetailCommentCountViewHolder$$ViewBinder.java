/*
 * Binds CommunityDetailCommentCountViewHolder's view. bind finds the required comment_count_tv in
 * source and casts it into commentCountTV, and unbind sets that field back to null.
 */
package com.brireno.sample.community.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class CommunityDetailCommentCountViewHolder$$ViewBinder<T extends com.brireno.sample.community.adapter.CommunityDetailCommentCountViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.comment_count_tv, "field 'commentCountTV'");
    target.commentCountTV = finder.castView(view, R.id.comment_count_tv, "field 'commentCountTV'");
  }

  @Override public void unbind(T target) {
    target.commentCountTV = null;
  }
}
