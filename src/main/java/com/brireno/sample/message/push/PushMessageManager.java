/*
 * A lazily created singleton over the JPush message manager that talks to the user and message
 * endpoints. It fetches the unread message count, sets the server push switch, and reports online
 * or offline status. Every request except the unread count carries this device's JPush
 * registration id. A fetched unread count is stored through the base class and posted on the
 * application event bus before the caller's callback runs.
 */
package com.brireno.sample.message.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.message.push.data.PushUnReadCount;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.push.JPushMessageManager;
import com.mn.tiger.request.TGHttpLoader;
import com.mn.tiger.request.receiver.TGHttpResult;

public class PushMessageManager extends JPushMessageManager {

    final static int HOME_INDEX_NOTIFICATION_TYPE = -1;

    /**
     * The marker that PushMessageReceiver looks for in the extra text of an opened notification.
     */
    static final String HOME_INDEX_NOTIFICATION = "HomeIndex";

    /**
     * Created on the first getInstanse call, which also registers PushUnReadCount as the type used
     * for unread counts.
     */
    public static PushMessageManager instanse;

    public static PushMessageManager getInstanse() {
        if (instanse == null) {
            instanse = new PushMessageManager();
            instanse.setPushUnReadCountClazz(PushUnReadCount.class);
        }

        return instanse;
    }

    /**
     * Private, so getInstanse is the only way to get an instance.
     */
    private PushMessageManager() {

    }

    /**
     * 获取消息数量
     *
     * @param context
     * @param callback
     */

    public void requestAllUnreadCount(Context context, final TGHttpLoader.OnLoadCallback<PushUnReadCount> callback) {
        HttpLoader<PushUnReadCount> loader = new HttpLoader<>();
        // Uses a plain OnLoadCallback, so no SimpleLoadCallback default handling runs. Each event,
        // including cached results, goes only to the caller's callback, and only when that
        // callback is non-null.
        loader.loadByPost(context, "http://api.sample.example/wish/message/unreadCount", PushUnReadCount.class,
                new TGHttpLoader.OnLoadCallback<PushUnReadCount>() {

                    @Override
                    public void onLoadStart() {
                        if (callback != null) callback.onLoadStart();
                    }

                    @Override
                    public void onLoadSuccess(PushUnReadCount result, TGHttpResult httpResult) {

                        // The success path stores the count and posts the same object on the
                        // application bus, then notifies the caller.
                        getInstanse().saveAllUnReadCount(TGApplicationProxy.getInstance().getApplication(), result);
                        TGApplicationProxy.getInstance().getBus().post(result);
                        if (callback != null) callback.onLoadSuccess(result, httpResult);
                    }

                    @Override
                    public void onLoadError(int statusCode, String result,
                                            TGHttpResult httpResult) {
                        if (callback != null) callback.onLoadError(statusCode, result, httpResult);
                    }


                    @Override
                    public void onLoadCache(PushUnReadCount t, TGHttpResult httpResult) {
                        if (callback != null) callback.onLoadCache(t, httpResult);
                    }

                    @Override
                    public void onLoadOver() {
                        if (callback != null) callback.onLoadOver();
                    }

                }
        );
    }

    @Override
    public void turnOnPushSwitch(Context context) {

        final HttpLoader<Void> loader = new HttpLoader<Void>();
        // This method sends pushFlag 0 and, on success, stores 0 through setPushSwitchOn;
        // turnOffPushSwitch uses 1 for both.
        loader.addRequestParam("pushFlag", "0");
        loader.addRequestParam("jpushUserId", JPushInterface.getRegistrationID(context));
        loader.loadByPost(context, "http://api.sample.example/wish/user/push/set", Void.class, new SimpleLoadCallback<Void>(context) {
                    @Override
                    public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                        // The saved user info changes only after the server accepts the request;
                        // on error the stored value stays as it was.
                        UserInfo userInfo = MediaAuthorization.getUserInfo(getContext());
                        userInfo.setPushSwitchOn(0);
                        MediaAuthorization.saveUserInfo(getContext(), userInfo);
                    }
                }
        );
    }

    @Override
    public void turnOffPushSwitch(Context context) {
        final HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("pushFlag", "1");
        loader.addRequestParam("jpushUserId", JPushInterface.getRegistrationID(context));
        loader.loadByPost(context, "http://api.sample.example/wish/user/push/set", Void.class, new SimpleLoadCallback<Void>(context) {
                    @Override
                    public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                        UserInfo userInfo = MediaAuthorization.getUserInfo(getContext());
                        userInfo.setPushSwitchOn(1);
                        MediaAuthorization.saveUserInfo(getContext(), userInfo);

                    }
                }
        );
    }

    /**
     * Reports this device online, identified by its registration id. The success handler is empty,
     * so only SimpleLoadCallback's own handling applies.
     */
    public void updateOnline(final Context context) {

        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "updateOnline");
        loader.addRequestParam("registrationId", JPushInterface.getRegistrationID(context));
        loader.loadByPost(context, "http://api.sample.example/wish/user/userStatus",
                Void.class, new SimpleLoadCallback<Void>(context) {

                    @Override
                    public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                    }

                }
        );
    }

    public void updateOffline(Context context, boolean isLogoutAccount) {
        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "updateUnline");
        loader.addRequestParam("registrationId", JPushInterface.getRegistrationID(context));
        // The logout parameter is sent, with the value 1, only when the account is being logged
        // out; otherwise it is omitted.
        if (isLogoutAccount) {
            loader.addRequestParam("logout", 1);
        }
        loader.loadByPost(context, "http://api.sample.example/wish/user/userStatus",
                Void.class, new SimpleLoadCallback<Void>(context) {

                    @Override
                    public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                    }
                }
        );
    }

}
