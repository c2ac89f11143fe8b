/*
 * Answers questions about the device and the app, using the host activity that GameCenter holds:
 * its Android id, language and locale, OS release, user-installed packages and channel meta-data.
 * Every lookup that needs the activity falls back to an empty or default string when GameCenter
 * has none yet, so callers never get null from these methods. logEvent writes to the Android log,
 * either inline or through LogThread.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.doodlemobile.gamecenter.core.LogThread;

import java.util.Locale;

/**
 * What the game center tells its servers about this device, and its event log.
 */
public class DeviceInfo {

	/**
	 * 1 for an app store that lists apps ("moreapps"), anything else for games.
	 */
	public static int storeType = 0;

	/**
	 * 1 stores cached files under ".dmapps", anything else under ".dmgames".
	 */
	public static int appType = 0;

	/**
	 * Android id of the device, "" when it cannot be read.
	 */
	public static String getDeviceId() {
		Activity activity = GameCenter.getActivity();
		String id = null;
		if (activity != null) {
			// Settings.Secure can return null, and the ternary below maps that to "" just as it
			// does a missing activity.
			id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getLocale() {
		return Locale.getDefault().toString();
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Comma separated package names of the apps the user installed, so that the server does not
	 * offer one of them.
	 */
	public static String getInstalledGames() {
		Activity activity = GameCenter.getActivity();
		StringBuilder games = new StringBuilder();
		if (activity != null) {
			try {
				for (PackageInfo p : activity.getPackageManager().getInstalledPackages(0)) {
					// A package without applicationInfo is kept, as is any package without
					// FLAG_SYSTEM; with user apps a, b and c the result is "a,b,c", and with none
					// it is "".
					if (p.applicationInfo == null || (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
						// The comma goes before every name but the first, so no separator leads or
						// trails.
						if (games.length() > 0) {
							games.append(',');
						}
						games.append(p.packageName);
					}
				}
			} catch (Exception e) {
				// A failure partway through the query keeps the names gathered so far, so a
				// partial list can be returned.
				e.printStackTrace();
			}
		}
		return games.toString();
	}

	/**
	 * Distribution channel from the "channel" meta-data of the application, else "default".
	 */
	public static String getChannel() {
		Activity activity = GameCenter.getActivity();
		if (activity != null) {
			try {
				ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
						activity.getPackageName(), PackageManager.GET_META_DATA);
				Bundle meta = info.metaData;
				// A numeric meta-data value such as 3 comes back as "3" through String.valueOf.
				if (meta != null && meta.get("channel") != null) {
					return String.valueOf(meta.get("channel"));
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return "default";
	}

	/**
	 * Writes one event (type, category, action, label) to the log, on the log thread unless it is
	 * wanted at once.
	 */
	public static void logEvent(final int type, final String category, final String action,
			final String label, boolean immediately) {
		// The parameters are final so that the runnable can capture them, and the message is built
		// only when it runs.
		Runnable task = new Runnable() {
			public void run() {
				Log.i("DeviceInfo", "event " + type + " " + category + " " + action + " " + label);
			}
		};
		if (immediately) {
			task.run();
		} else {
			// Deferred events are handed to LogThread.post2 and written when that thread runs
			// them.
			LogThread.post2(task);
		}
	}
}
