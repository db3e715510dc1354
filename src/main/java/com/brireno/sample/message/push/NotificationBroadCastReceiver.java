/*
 * A broadcast receiver that passes every received intent to the shared NotificationManager
 * instance.
 */
package com.brireno.sample.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager.getInstance().receiveNotification(intent);
	}
}
