package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Stand-in for the support library's NotificationCompat.Builder under its obfuscated name "bg":
 * the calls the game makes, handed to the platform's Notification.Builder. From Android 8 a
 * notification needs a channel, so one default channel is created on first use.
 */
public class bg {

	static final String CHANNEL_ID = "default";

	private final Notification.Builder builder;

	public bg(Context context) {
		// Unlike NotificationCompat.Builder, which creates no channel, this stub creates a
		// "default" channel named after the app label on API 26 and up.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager.getNotificationChannel(CHANNEL_ID) == null) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
						context.getApplicationInfo().loadLabel(context.getPackageManager()),
						NotificationManager.IMPORTANCE_DEFAULT));
			}
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
	}

	/** setContentTitle */
	public bg a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** setContentText */
	public bg b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** setSmallIcon */
	public bg a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** setLargeIcon */
	public bg a(Bitmap icon) {
		builder.setLargeIcon(icon);
		return this;
	}

	/** setAutoCancel */
	public bg a(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	/** setContentIntent */
	public bg a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	/** build */
	public Notification a() {
		return builder.build();
	}
}
