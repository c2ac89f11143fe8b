/*
 * Schedules and cancels delayed notifications through AlarmManager. scheduleShot puts a title and
 * content in an explicit broadcast to ShotAlarmReceiver and sets it as a wakeup alarm on the
 * elapsed-realtime clock. Request codes cycle through 0 to 19, so up to twenty alarms can be
 * pending; with FLAG_UPDATE_CURRENT, a reused code replaces the older alarm. cancelAllShots
 * rebuilds the matching PendingIntents, cancels each one, resets the counter and clears every
 * posted notification.
 */
package com.zenvonia.clashofclans.alarm;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.zenvonia.clashofclans.ClashOfClansActivity;

public class ShotAlarmScheduler {

	/**
	 * Request code for the next alarm; it wraps to 0 before use once it reaches 20, so codes in
	 * use stay within 0 to 19.
	 */
	private int requestCode = 0;
	private ClashOfClansActivity activity;

	public ShotAlarmScheduler(ClashOfClansActivity activity) {
		this.activity = activity;
	}

	public void scheduleShot(long delay, String title, String content) {
		try {
			// Named explicitly: from Android 8 an implicit broadcast no longer reaches a receiver
			// declared in the manifest.
			Intent intent = new Intent("SHOOTER_EVENT").setClass(activity, ShotAlarmReceiver.class);
			intent.putExtra("title", title);
			intent.putExtra("content", content);
			if (requestCode >= 20) {
				requestCode = 0;
			}
			PendingIntent pi = PendingIntent.getBroadcast(activity,
					requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

			if (am != null) {
				// delay is in milliseconds from now and counts time in deep sleep, so 60000 fires
				// one minute later; with no AlarmManager nothing is set, but the counter still
				// advances.
				am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime() + delay, pi);
			}
			requestCode++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelAllShots() {
		try {
			this.requestCode = 0;
			AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
			int i = 0;
			// Covers codes 0 through 20. cancel only finds an alarm when the intent matches the
			// scheduled one in action, component and request code.
			while (i <= 20) {
				Intent intent = new Intent("SHOOTER_EVENT").setClass(activity, ShotAlarmReceiver.class);
				PendingIntent pi = PendingIntent.getBroadcast(activity,
						i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				am.cancel(pi);
				i++;
			}

			NotificationManager nm = (NotificationManager) activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancelAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
