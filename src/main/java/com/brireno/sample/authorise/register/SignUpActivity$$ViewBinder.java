/*
 * Wires a SignUpActivity to its sign_up_layout views: bind looks up each view by id, stores the
 * four input widgets in the activity's fields, and gives five buttons a listener that forwards
 * every click to the activity's onClick, where the view's id selects the action. unbind clears the
 * four field references.
 */
package com.brireno.sample.authorise.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brireno.sample.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when the id is absent, so
    // every bound view must exist in the layout; castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.user_name_edit, "field 'userNameEdit'");
    target.userNameEdit = finder.castView(view, R.id.user_name_edit, "field 'userNameEdit'");
    view = finder.findRequiredView(source, R.id.user_email_edit, "field 'userEmailEdit'");
    target.userEmailEdit = finder.castView(view, R.id.user_email_edit, "field 'userEmailEdit'");
    view = finder.findRequiredView(source, R.id.user_password_edit, "field 'userPasswordEdit'");
    target.userPasswordEdit = finder.castView(view, R.id.user_password_edit, "field 'userPasswordEdit'");
    view = finder.findRequiredView(source, R.id.user_password_plain_text, "field 'userPasswordPlainText'");
    target.userPasswordPlainText = finder.castView(view, R.id.user_password_plain_text, "field 'userPasswordPlainText'");
    view = finder.findRequiredView(source, R.id.user_name_clear, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks posted in the same frame as an accepted
    // one, which keeps a quick double tap on sign up from registering twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_email_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_password_clear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_to_login_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four field references are cleared; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.userNameEdit = null;
    target.userEmailEdit = null;
    target.userPasswordEdit = null;
    target.userPasswordPlainText = null;
  }
}
