/*
 * Runs the account lifecycle against the user web service: email login, registration, Facebook
 * login, logout, profile completion and password-reset mail. Each request is an HttpLoader
 * carrying a "method" parameter, posted with a SimpleLoadCallback. For login, registration and
 * Facebook login, onLoadSuccess writes the returned user, access token and fill-info flag through
 * the inherited TGAuthorization storage before notifying the caller. The static helpers read and
 * write that same stored state plus a boolean fill-info flag in preferences. As a result,
 * checkHasAuthorized, isFillUserInfo and getUserInfo reflect whatever the last successful call
 * saved.
 */
package com.brireno.sample.authorise;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.login.LoginManager;
import com.brireno.sample.R;
import com.brireno.sample.message.push.PushMessageManager;
import com.brireno.sample.profile.admin.MultiUserManager;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.authorize.IAuthorizeCallback;
import com.mn.tiger.authorize.ILogoutCallback;
import com.mn.tiger.authorize.IRegisterCallback;
import com.mn.tiger.authorize.TGAuthorization;
import com.mn.tiger.log.Logger;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.Preferences;
import com.mn.tiger.utility.ToastUtils;

public class MediaAuthorization extends TGAuthorization {
    private final static Logger LOG = Logger.getLogger(MediaAuthorization.class);

    /**
     * Created on first request and reused for the rest of the process.
     */
    private static MediaAuthorization instance = null;

    /**
     * Preferences key, under the "authorizer_data" store, for the boolean written by
     * saveIsFillUserInfo and read by isFillUserInfo.
     */
    private static final String IS_FILL_INFO = "is_fill_info";

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from creating two
     * instances.
     */
    public static MediaAuthorization getSingleInstance() {
        if (instance == null) {
            synchronized (MediaAuthorization.class) {
                if (instance == null) {
                    instance = new MediaAuthorization();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getSingleInstance is the only way other classes obtain an instance.
     */
    private MediaAuthorization() {
    }

    /**
     * Email login using the account and password fields inherited from TGAuthorization. If adding
     * the parameters throws, the callback gets code -2 and an empty third argument, and no request
     * is sent.
     */
    @Override
    protected void executeAuthorize(final Activity activity, final IAuthorizeCallback callback) {
        HttpLoader<UserAuthorizeData> loader = new HttpLoader<UserAuthorizeData>();
        try {
            loader.addRequestParam("method", "login");
            loader.addRequestParam("email", account);
            loader.addRequestParam("password", password);
        } catch (Exception e) {
            LOG.e(e);
            if (callback != null) {
                callback.onAuthorizeError(-2, e.getMessage(), "");
            }
            return;
        }
        loader.loadByPost(activity, "https://api.example/wish/user/login", UserAuthorizeData.class, new SimpleLoadCallback<UserAuthorizeData>(activity) {

            @Override
            public void onLoadStart() {
                showLoadingBar();
            }

            @Override
            public void onLoadSuccess(UserAuthorizeData result, TGHttpResult httpResult) {
                // A null result, or one with hasRegister false, saves nothing and never reaches
                // the callback; only a registered account is stored and reported as success.
                if (result != null && result.isHasRegister()) {
                    saveUserInfo(activity, result.getUser());
                    saveAccessToken(activity, result.getAccess_token());
                    saveIsFillUserInfo(activity, result.getIsFillInfo());
                    // Remembered with its password for the QA user switch (MultiUserSelectActivity).
                    UserInfo rememberedUser = result.getUser();
                    rememberedUser.setPassword(password);
                    MultiUserManager.getInstance().saveUser(rememberedUser);

                    if (callback != null) {
                        SampleAuthorizeResult<UserAuthorizeData> authorizeResult = new SampleAuthorizeResult<UserAuthorizeData>();
                        authorizeResult.setResult(result);
                        callback.onAuthorizeSuccess(authorizeResult);
                    }

                }
            }

            @Override
            public void onLoadError(int errorCode, String errorMsg, TGHttpResult httpResult) {
                super.onLoadError(errorCode, errorMsg, httpResult);
            }

        });
    }

    /**
     * Posts the offline status call, then clears local state without waiting for its reply.
     */
    @Override
    protected void executeLogout(Activity activity, final ILogoutCallback callback) {
        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "updateUnline");

        loader.loadByPost(activity, "https://api.example/wish/user/userStatus", Void.class, new SimpleLoadCallback<Void>(activity) {

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                showLoadingBar();
            }

            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                if (callback != null) {
                    callback.onLogoutSuccess();
                }
            }

        });
        // These three steps run once loadByPost returns rather than inside onLoadSuccess, so
        // updateOffline is called, the Facebook SDK session is logged out and the stored account
        // is wiped whatever the server answers; only onLogoutSuccess depends on the reply.
        PushMessageManager.getInstanse().updateOffline(TGApplicationProxy.getInstance().getApplication(), true);
        LoginManager.getInstance().logOut();
        cleanAccount(activity);
    }

    /**
     * The display name comes from extras[1], and extras[0] is not read here: extras ("x", "Ann")
     * send userName "Ann", zero or one extras send an empty name, and a non-String at index 1
     * throws ClassCastException.
     */
    @Override
    public void register(final Activity activity, String account, String password, final IRegisterCallback callback, Object... extras) {
        HttpLoader<UserAuthorizeData> loader = new HttpLoader<UserAuthorizeData>();
        loader.addRequestParam("method", "register");
        loader.addRequestParam("email", account);
        loader.addRequestParam("password", password);
        String userName = "";
        if (extras != null && extras.length >= 2) {
            userName = (String) extras[1];
        }
        loader.addRequestParam("userName", userName);

        loader.loadByPost(activity, "https://api.example/wish/user/register", UserAuthorizeData.class, new SimpleLoadCallback<UserAuthorizeData>(activity) {

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                showLoadingBar();
            }

            @Override
            public void onLoadSuccess(UserAuthorizeData result, TGHttpResult httpResult) {
                // Unlike executeAuthorize, hasRegister is not checked; any non-null result is
                // stored and reported via onRegisterSuccess.
                if (result != null) {
                    saveUserInfo(activity, result.getUser());
                    saveAccessToken(activity, result.getAccess_token());
                    saveIsFillUserInfo(activity, result.getIsFillInfo());
                    if (callback != null) {
                        SampleAuthorizeResult<UserAuthorizeData> authorizeResult = new SampleAuthorizeResult<UserAuthorizeData>();
                        authorizeResult.setResult(result);
                        callback.onRegisterSuccess(authorizeResult);
                    }
                }

            }

        });
    }

    /**
     * fb登录
     */
    public void onFacebookLogin(final Activity activity, String fbuuid, String facebookAccessToken, FacebookUserInfo fbInfo,
            final IAuthorizeCallback callback) {
        // fbInfo is dereferenced without a null check, so it must be non-null; the request uses
        // the same endpoint as executeAuthorize but with method "fbLogin".
        HttpLoader<UserAuthorizeData> loader = new HttpLoader<UserAuthorizeData>();
        loader.addRequestParam("method", "fbLogin");
        loader.addRequestParam("facebookId", fbuuid); // 上传fb唯一标识
        loader.addRequestParam("email", fbInfo.getEmail());
        loader.addRequestParam("userName", fbInfo.getName());

        // The cover picture is sent only when a cover exists and its source is non-empty;
        // otherwise fbHeadPicurl is left out of the request.
        if (fbInfo.getCover() != null) {
            if (!TextUtils.isEmpty(fbInfo.getCover().getSource())) {
                loader.addRequestParam("fbHeadPicurl", fbInfo.getCover().getSource());
            }
        }

        // The Facebook access token travels under the accessTokenKind parameter name.
        loader.addRequestParam("accessTokenKind", facebookAccessToken);

        loader.loadByPost(activity, "https://api.example/wish/user/login", UserAuthorizeData.class, new SimpleLoadCallback<UserAuthorizeData>(activity) {

            @Override
            public void onLoadStart() {
                showLoadingBar();
            }

            @Override
            public void onLoadSuccess(UserAuthorizeData result, TGHttpResult httpResult) {
                // As in register, any non-null result is stored and hasRegister is not consulted.
                if (result != null) {
                    saveUserInfo(activity, result.getUser());
                    saveAccessToken(activity, result.getAccess_token());
                    saveIsFillUserInfo(activity, result.getIsFillInfo());
                    if (callback != null) {
                        SampleAuthorizeResult<UserAuthorizeData> authorizeResult = new SampleAuthorizeResult<UserAuthorizeData>();
                        authorizeResult.setResult(result);
                        callback.onAuthorizeSuccess(authorizeResult);
                    }
                }
            }
        });
    }

    /**
     * Int fields become strings by concatenation, so bornYear 1990 is sent as "1990"; height and
     * weight are passed as given.
     */
    public void confirmUserProfile(final Activity activity, int sex, int bodyType, int sorso, int arms, String height,
            String weight, int bornYear, final SimpleLoadCallback callback) {
        HttpLoader<UserProfileInfoData> loader = new HttpLoader<UserProfileInfoData>();
        loader.addRequestParam("method", "fillInfo");
        loader.addRequestParam("sex", sex + "");
        loader.addRequestParam("bodyType", bodyType + "");
        loader.addRequestParam("sorso", sorso + "");
        loader.addRequestParam("arms", arms + "");
        loader.addRequestParam("height", height);
        loader.addRequestParam("weight", weight);
        loader.addRequestParam("bornYear", bornYear + "");
        loader.loadByPost(activity, "https://api.example/wish/user/userProfile", UserProfileInfoData.class, new SimpleLoadCallback<UserProfileInfoData>(activity) {

            @Override
            public void onLoadStart() {
                showLoadingBar();
            }

            @Override
            public void onLoadSuccess(UserProfileInfoData result, TGHttpResult httpResult) {
                // Merges the returned profile into the stored user rather than replacing the
                // record, then saves it back; the caller's callback receives only onLoadSuccess,
                // not start or error events.
                if (result != null) {
                    UserInfo info = getUserInfo(activity);
                    info.setUserProfile(result.getUserProfile());
                    saveUserInfo(activity, info);
                    if (callback != null) {
                        callback.onLoadSuccess(result, httpResult);
                    }
                }
            }
        });
    }

    /**
     * Does not call showLoadingBar; it forwards onLoadStart and onLoadSuccess to the caller's
     * callback instead, posting to the login endpoint with method "sendResetPasswordEmail".
     */
    public void sendResetPasswordEmail(Activity activity, String email, final SimpleLoadCallback callback) {
        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "sendResetPasswordEmail");
        loader.addRequestParam("email", email);

        loader.loadByPost(activity, "https://api.example/wish/user/login", Void.class, new SimpleLoadCallback<Void>(activity) {

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                if (callback != null) {
                    callback.onLoadStart();
                }
            }

            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                if (callback != null) {
                    callback.onLoadSuccess(result, httpResult);
                }
            }
        });
    }

    /**
     * Casts whatever TGAuthorization stored; every save in this class passes a UserInfo, so the
     * cast holds for those.
     */
    public static UserInfo getUserInfo(Context context) {
        return (UserInfo) TGAuthorization.getUserInfo(context);
    }

    /**
     * Collapses the server's int to a flag: 0 stores false, and any other value, such as 1 or 3,
     * stores true.
     */
    public static void saveIsFillUserInfo(Context context, int count) {
        Preferences.save(context, "authorizer_data", IS_FILL_INFO, count != 0);
    }

    /**
     * 直接更新本地数据
     */
    public static void updateFollowingCount(Context context, int count) {
        // count is a delta added to the stored value, so 10 with count -1 becomes 9; the whole
        // user record is read, changed and saved back.
        UserInfo userInfo = getUserInfo(context);
        userInfo.setFollowingCount(userInfo.getFollowingCount() + count);
        saveUserInfo(context, userInfo);
    }

    /**
     * Defaults to false when nothing has been saved under this key.
     */
    public static boolean isFillUserInfo(Context context) {
        return Preferences.read(context, "authorizer_data", IS_FILL_INFO, false);
    }

    /**
     * Resets token, user record and fill-info flag; executeLogout calls this right after starting
     * the offline request.
     */
    public static void cleanAccount(Context context) {
        saveAccessToken(context, null);
        saveUserInfo(context, null);
        saveIsFillUserInfo(context, 0);
    }

    /**
     * 验证用户是否已经登录
     */
    @Override
    public boolean checkHasAuthorized(Context context) {
        UserInfo userInfo = getUserInfo(context);
        String accessToken = getAccessToken(context);
        // Both are required: a stored user and a token that is neither null nor empty, so a saved
        // user with a missing token counts as not logged in.
        if (userInfo != null && !TextUtils.isEmpty(accessToken)) {
            return true;
        }

        return false;
    }

    public static boolean checkPasswordValid(Context context, String password) {
        boolean valid = true;
        // Length from 6 to 20 inclusive is valid, as sign-up accepts, so "abcdef" passes. A 5- or
        // 21-character password shows a toast and returns false. A null password throws.
        if (password.length() >= 6 && password.length() <= 20) {
            valid = true;
        } else {
            valid = false;
            ToastUtils.showToast(context, R.string.password_invalid);
        }
        return valid;
    }
}
