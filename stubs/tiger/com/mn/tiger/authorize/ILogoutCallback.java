/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.authorize;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutCancel();

    void onLogoutError(int code, String message, String detail);
}
