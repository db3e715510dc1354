/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reads a JPush broadcast (title, alert or message, extras JSON) and hands it to the hook for its action. */
public class JPushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    private static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    private static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    private static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    private static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String extra = valueOf(intent.getStringExtra(EXTRA_EXTRA));
        if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            onPushNotificationReceived(context, valueOf(intent.getStringExtra(EXTRA_NOTIFICATION_TITLE)),
                    valueOf(intent.getStringExtra(EXTRA_ALERT)), extra);
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onPushNotificationOpened(context, valueOf(intent.getStringExtra(EXTRA_NOTIFICATION_TITLE)),
                    valueOf(intent.getStringExtra(EXTRA_ALERT)), extra);
        } else if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            onPushMessageReceived(context, valueOf(intent.getStringExtra(EXTRA_TITLE)),
                    valueOf(intent.getStringExtra(EXTRA_MESSAGE)), extra);
        }
    }

    private static String valueOf(String text) {
        return text == null ? "" : text;
    }

    protected void onPushNotificationReceived(Context context, String title, String alert, String extra) {
    }

    protected void onPushNotificationOpened(Context context, String title, String alert, String extra) {
    }

    protected void onPushMessageReceived(Context context, String title, String message, String extra) {
    }
}
