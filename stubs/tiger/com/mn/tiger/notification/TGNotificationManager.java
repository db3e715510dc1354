/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.notification;

import android.content.Intent;

/** Hands a notification broadcast to the hook with the type found in the intent. */
public abstract class TGNotificationManager {

    public static final String NOTIFICATION_TYPE = "notification_type";

    public void receiveNotification(Intent intent) {
        onReceiveNotification(intent, intent.getIntExtra(NOTIFICATION_TYPE, 0));
    }

    protected abstract void onReceiveNotification(Intent intent, int notificationType);
}
