/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.notification;

import android.app.Notification;
import android.content.Context;

public class TGNotificationBuilder extends Notification.Builder {

    public TGNotificationBuilder(Context context) {
        super(context);
    }
}
