/* Replacement for the Facebook SDK sign-in and share parts (no Facebook service), written from this app's callers. */
package com.facebook;

/** The token of the signed-in stand-in identity; set by LoginManager. */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Memory only; the Facebook SDK also caches the token and broadcasts the change.
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
