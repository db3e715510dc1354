/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.authorize;

public interface IAuthorizeCallback {
    void onAuthorizeSuccess(TGAuthorizeResult result);

    void onAuthorizeError(int code, String message, String detail);

    void onAuthorizeCancel();
}
