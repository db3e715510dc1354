/*
 * Wires a login screen's layout into its activity. bind looks up each required view by id from
 * source through the finder and casts four of them into the target's fields. It then gives six
 * clickable views listeners that all forward to the same target.onClick, which tells them apart by
 * view id. unbind clears only the four field references.
 */
package com.brireno.sample.authorise.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.login.widget.LoginButton;
import com.brireno.sample.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last string names the member being bound and is passed to both the lookup and the cast,
    // so a missing view or one of the wrong class is reported against that member.
    view = finder.findRequiredView(source, R.id.user_email_edit, "field 'userAccountEdit'");
    target.userAccountEdit = (EditText) finder.castView(view, R.id.user_email_edit, "field 'userAccountEdit'");
    view = finder.findRequiredView(source, R.id.user_password_edit, "field 'passwordEdit'");
    target.passwordEdit = (EditText) finder.castView(view, R.id.user_password_edit, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.facebook_login_button, "field 'facebookBtn'");
    target.facebookBtn = (LoginButton) finder.castView(view, R.id.facebook_login_button, "field 'facebookBtn'");
    view = finder.findRequiredView(source, R.id.user_password_plain_text, "field 'userPasswordPlainText'");
    target.userPasswordPlainText = (CheckBox) finder.castView(view, R.id.user_password_plain_text, "field 'userPasswordPlainText'");
    view = finder.findRequiredView(source, R.id.forget_password, "method 'onClick'");
    // DebouncingOnClickListener passes a click to doClick only while no other debounced click is
    // pending in the same frame, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_to_signup_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_email_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_password_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.userAccountEdit = null;
    target.passwordEdit = null;
    target.facebookBtn = null;
    target.userPasswordPlainText = null;
  }
}
