/*
 * Posts one Android notification through a lazily created shared instance. showNotification builds
 * an intent that reopens the main activity and wraps it in an immutable PendingIntent. It passes
 * the title, the text, the icon resource, a bitmap decoded from that icon, true and the
 * PendingIntent to a bg instance, then cancels notification id 1000 and posts the result under
 * that id. Any exception is printed and nothing is posted.
 */
package com.zenvonia.clashofclans.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.bg;

import com.zenvonia.clashofclans.ClashOfClansActivity;
import com.zenvonia.countershot.R;

public class NotificationHelper 
{
	private static NotificationHelper instance = null;
	
	public static NotificationHelper getInstance()
	{
		if (instance == null)
			instance = new NotificationHelper();
		return instance;
	}
	
	private NotificationHelper()
	{
		
	}
	
	public void showNotification(Context context, String title, String text)
	{
		try
		{
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent ii = new Intent(context, ClashOfClansActivity.class);
			// FLAG_ACTIVITY_SINGLE_TOP reuses the activity if it is already at the top of the task
			// instead of starting another copy.
			ii.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// FLAG_IMMUTABLE stops the receiver from filling in or changing the wrapped intent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, ii, PendingIntent.FLAG_IMMUTABLE);
			bg mBuilder = new bg(context);
			mBuilder.a(title);
			mBuilder.b(text);
			mBuilder.a(R.mipmap.shooter_icon);
			mBuilder.a(BitmapFactory.decodeResource(context.getResources(), R.mipmap.shooter_icon));
			mBuilder.a(true);
			mBuilder.a(pendingIntent);
			Notification notification = mBuilder.a();
			
			// The fixed id 1000 means each call replaces the previous notification, so at most one
			// of these is shown at a time.
			notificationManager.cancel(1000);
			notificationManager.notify(1000, notification);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
