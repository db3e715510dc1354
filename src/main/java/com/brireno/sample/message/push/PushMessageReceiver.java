/*
 * Handles JPush events. Arriving notifications are ignored. An opened notification whose extra
 * text contains the home index marker starts MainActivity in a new task. A custom message is
 * parsed from JSON into a PushMessage, whose url is opened through LeKuUri.
 */
package com.brireno.sample.message.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.brireno.sample.home.MainActivity;
import com.brireno.sample.message.push.data.PushMessage;
import com.brireno.sample.misc.LeKuUri;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.log.Logger;
import com.mn.tiger.notification.TGNotificationBuilder;
import com.mn.tiger.push.JPushMessageReceiver;

/**
 * 极光推送的接收事件类
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    protected static final Logger LOG = Logger.getLogger(PushMessageReceiver.class);

    @Override
    protected void onPushNotificationReceived(
            Context context, String title, String alert, String extra) {

    }

    @Override
    protected void onPushNotificationOpened(Context context, String title,
                                            String alert, String extra) {
        LOG.d("[Method:onPushNotificationOpened] title == " + title + "  alert == " + alert + "   extra == " + extra);
        // Matching is a plain substring test on the extra string.
        if (extra.contains(PushMessageManager.HOME_INDEX_NOTIFICATION)) {
            new TGNotificationBuilder(context);
            Intent jump = new Intent();
            jump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            jump.setClass(TGApplicationProxy.getInstance().getApplication(), MainActivity.class);
            TGApplicationProxy.getInstance().getApplication().startActivity(jump);
        }

    }


    @Override
    protected void onPushMessageReceived(Context context, String title, String message, String extra) {
        LOG.d("[Method:onPushMessageReceived] title == " + title + "  message == " + message + "   extra == " + extra);
        // Any exception from parsing the message or opening its url is caught and only logged, so
        // a bad message is dropped without escaping the receiver.
        try {
            PushMessage pushMessage = new Gson().fromJson(message, PushMessage.class);
            LeKuUri.openUri(context, pushMessage.getUrl());
        } catch (Exception e) {
            LOG.e("[Method:onPushMessageReceived] " + e.getMessage());
        }
    }


}
