/*
 * Binds ThemeActivity's web view and its progress bar view by id, requiring both to exist, and
 * nulls them on unbind.
 */
package com.brireno.sample.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.brireno.sample.R;

public class ThemeActivity$$ViewBinder<T extends com.brireno.sample.home.ThemeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_webview, "field 'detailWebview'");
    target.detailWebview = (WebView) finder.castView(view, R.id.detail_webview, "field 'detailWebview'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    // progress is declared as a plain View, so it is assigned without a cast.
    target.progress = view;
  }

  @Override public void unbind(T target) {
    target.detailWebview = null;
    target.progress = null;
  }
}
