/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
