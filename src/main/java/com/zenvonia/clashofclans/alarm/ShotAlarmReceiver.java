/*
 * Turns an alarm broadcast into a notification: the title and content extras set by
 * ShotAlarmScheduler go to the NotificationHelper singleton, a null intent is ignored, and any
 * exception is printed rather than thrown.
 */
package com.zenvonia.clashofclans.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenvonia.clashofclans.notification.NotificationHelper;

public class ShotAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("shooter", "on receive");
		if (intent != null) {
			try {
				String title = intent.getStringExtra("title");
				String content = intent.getStringExtra("content");
				NotificationHelper.getInstance().showNotification(context,
						title, content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
