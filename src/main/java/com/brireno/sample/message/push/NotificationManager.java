/*
 * A singleton notification handler that starts MainActivity from the application context for any
 * received notification.
 */
package com.brireno.sample.message.push;

import android.content.Intent;

import com.brireno.sample.home.MainActivity;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.notification.TGNotificationManager;

public class NotificationManager extends TGNotificationManager {
	public static final int NOTIFICATION_HOME_INDEX = 1;
	
	private static NotificationManager instance;
	
	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static NotificationManager getInstance(){
		if(instance == null){
			instance = new NotificationManager();
		}
		return instance;
	}
	
	@Override
	protected void onReceiveNotification(Intent intent, int notificationType) {
		Intent jump = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
		// context rather than from an activity.
		jump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		jump.setClass(TGApplicationProxy.getInstance().getApplication(), MainActivity.class);
		TGApplicationProxy.getInstance().getApplication().startActivity(jump);
		
	}
}
