/*
 * Binds the web view and the progress view of a WebViewActivity by id and clears both on unbind.
 * The web view is cast to WebView, while the progress view is kept as a plain View, so any view
 * type works there.
 */
package com.brireno.sample.app;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.brireno.sample.R;

// Generated code from Butter Knife. Do not modify!
public class WebViewActivity$$ViewBinder<T extends com.brireno.sample.app.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = view;
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mProgress = null;
  }
}
