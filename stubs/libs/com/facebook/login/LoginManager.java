/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

/**
 * Signs in the one identity that the system property sample.facebook.id names; with no such
 * setting the login reports cancel. The answer goes, posted, to the last registered callback.
 */
public class LoginManager {

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The CallbackManager is ignored, while the SDK delivers results through it.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // No login screen opens, unlike the SDK; the answer is posted straight to the callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String userId = System.getProperty("sample.facebook.id");
                if (userId == null || userId.isEmpty()) {
                    AccessToken.setCurrentAccessToken(null);
                    if (callback != null) {
                        callback.onCancel();
                    }
                    return;
                }
                AccessToken accessToken = new AccessToken(UUID.randomUUID().toString(), userId);
                AccessToken.setCurrentAccessToken(accessToken);
                if (callback != null) {
                    callback.onSuccess(new LoginResult(accessToken));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
