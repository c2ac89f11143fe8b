/*
 * Lazily created singleton over the ".dmgames_prefs" file that reuses one Editor and commits after
 * every put or remove, so each write is saved immediately.
 */
package com.doodlemobile.gamecenter.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	private static PrefsStore		instance	= null;
	private SharedPreferences		prefs		= null;

	private SharedPreferences.Editor		editor		= null;

	public static PrefsStore getInstance(Context context) {
		if (instance == null) {
			// The first context passed builds the instance; contexts passed on later calls are
			// ignored.
			instance = new PrefsStore(context);
		}
		return instance;
	}

	private PrefsStore(Context context) {
		prefs = context.getSharedPreferences(".dmgames_prefs", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public boolean contains(String k) {
		return prefs.contains(k);
	}

	public String getString(String k) {
		// Absent keys read as "none", 0 or false; use contains to tell a stored "none" or 0 from a
		// missing key.
		return prefs.getString(k, "none");
	}

	public long getLong(String k) {
		return prefs.getLong(k, 0);
	}

	public boolean getBoolean(String k) {
		return prefs.getBoolean(k, false);
	}

	public void putString(String k, String v) {
		editor.putString(k, v);
		editor.commit();
	}

	public void putLong(String k, long v) {
		editor.putLong(k, v);
		editor.commit();
	}

	public void putBoolean(String k, boolean v) {
		editor.putBoolean(k, v);
		editor.commit();
	}

	public void remove(String k) {
		editor.remove(k).commit();
	}

}
