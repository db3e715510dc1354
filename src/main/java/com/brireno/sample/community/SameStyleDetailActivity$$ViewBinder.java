/*
 * Binds SameStyleDetailActivity's views with ButterKnife: bind looks up the comment, like and
 * share buttons and the same-style recycler view in source and stores each in the matching field
 * of target. It also routes clicks on the three buttons to target.onClick. unbind sets the same
 * four fields back to null.
 */
package com.brireno.sample.community;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class SameStyleDetailActivity$$ViewBinder<T extends com.brireno.sample.community.SameStyleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent, so all four views must
   * exist in the layout that source holds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_btn, "field 'commentBtn' and method 'onClick'");
    target.commentBtn = finder.castView(view, R.id.comment_btn, "field 'commentBtn'");
    // DebouncingOnClickListener drops rapid repeat taps, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.like_btn, "field 'likeBtn' and method 'onClick'");
    target.likeBtn = finder.castView(view, R.id.like_btn, "field 'likeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.same_style_recycler_view, "field 'sameStyleRecyclerView'");
    target.sameStyleRecyclerView = finder.castView(view, R.id.same_style_recycler_view, "field 'sameStyleRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.commentBtn = null;
    target.likeBtn = null;
    target.shareBtn = null;
    target.sameStyleRecyclerView = null;
  }
}
