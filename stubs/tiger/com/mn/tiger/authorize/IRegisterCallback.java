/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.authorize;

public interface IRegisterCallback {
    void onRegisterSuccess(TGAuthorizeResult result);

    void onRegisterError(int code, String message);
}
