/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.authorize;

import android.app.Activity;
import android.content.Context;

import com.mn.tiger.core.cache.TGCache;

/** Sign-in base: subclasses talk to the server; the signed-in user and token persist across launches. */
public abstract class TGAuthorization {

    private static final String PREFERENCES = "tg_authorization";

    private static final String ACCESS_TOKEN = "access_token";

    private static final String USER_INFO_CACHE_KEY = "tg_authorization_user";

    protected String account;

    protected String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void authorize(Activity activity, IAuthorizeCallback callback) {
        executeAuthorize(activity, callback);
    }

    public void logout(Activity activity, ILogoutCallback callback) {
        executeLogout(activity, callback);
    }

    protected abstract void executeAuthorize(Activity activity, IAuthorizeCallback callback);

    protected abstract void executeLogout(Activity activity, ILogoutCallback callback);

    public abstract void register(Activity activity, String account, String password, IRegisterCallback callback,
                                  Object... extras);

    public abstract boolean checkHasAuthorized(Context context);

    /** The saved user (a Serializable object), or null. */
    public static Object getUserInfo(Context context) {
        return TGCache.getCache(context, USER_INFO_CACHE_KEY);
    }

    /** Saves the user; null clears it. */
    public static void saveUserInfo(Context context, Object userInfo) {
        TGCache.saveCache(context, USER_INFO_CACHE_KEY, userInfo);
    }

    public static String getAccessToken(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(ACCESS_TOKEN, null);
    }

    /** Saves the token; null clears it. */
    public static void saveAccessToken(Context context, String accessToken) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(ACCESS_TOKEN, accessToken).commit();
    }
}
