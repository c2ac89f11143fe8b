/*
 * Loads game-center settings from the private ".dmgames_prefs" file into static fields when
 * constructed, then serves getters from those cached copies. Each setter updates its cached field
 * and commits the new value at once. Setters use the static context kept by the constructor, so an
 * instance must be built before any setter is called. PrefsStore uses the same file, and its
 * writes to these keys are not seen here until the constructor runs again.
 */
package com.doodlemobile.gamecenter.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class GameCenterPrefs {

	private static boolean		firstOpen				= true;
	private static Integer		appVersionCode			= -1;
	private static String		appVersionName			= null;
	private static long			moreGamesCacheTime		= -1;
	private static boolean		moreGamesShouldUpdate	= false;
	private static Context		context					= null;
	private static int			unusedCount				= 0;
	private static String		moreGamesUpdateTime		= null;
	private static int			bonusCount				= 0;
	private static long			bonusTime				= 0;

	public GameCenterPrefs(Context c) {
		if (c != null) {
			context = c;
		} else {
			// A null context is refused outright, since every later read and write goes through
			// it.
			throw (new RuntimeException("SharedPreferences init failed: context can't be null"));
		}
		SharedPreferences prefs = context.getSharedPreferences(".dmgames_prefs", Context.MODE_PRIVATE);

		firstOpen = prefs.getBoolean("isfirstopen", true);
		// After loading, isfirstopen is stored as false for later launches, while firstOpen stays
		// true for this run.
		if (firstOpen) {
			prefs.edit().putBoolean("isfirstopen", false).commit();
		}
		// Missing keys fall back to -1, null, false or 0, so a version code of -1 means none has
		// been saved yet.
		appVersionCode = prefs.getInt("appversioncode", -1);
		appVersionName = prefs.getString("appversionname", null);
		moreGamesCacheTime = prefs.getLong("moregamescachetime", -1);
		moreGamesShouldUpdate = prefs.getBoolean("moregamesshouldupdate", false);
		moreGamesUpdateTime = prefs.getString("moregamesupdatetime", null);
		bonusCount = prefs.getInt("BonusCount", 0);
		bonusTime = prefs.getLong("BonusTime", 0);
		// lastCheckTime is not persisted; each construction resets it to 0.
		lastCheckTime = 0;
	}

	public static void setFirstOpen(boolean v) {
		SharedPreferences prefs = context.getSharedPreferences(".dmgames_prefs", Context.MODE_PRIVATE);
		GameCenterPrefs.firstOpen = v;
		prefs.edit().putBoolean("isfirstopen", GameCenterPrefs.firstOpen).commit();
	}

	public static boolean isFirstOpen() {
		return firstOpen;
	}

	public static int getAppVersionCode() {
		// The Integer field is unboxed here; it is never null, because it starts at -1 and getInt
		// returns a primitive.
		return appVersionCode;
	}

	public static void setAppVersionCode(int versionCode) {
		SharedPreferences prefs = context.getSharedPreferences(".dmgames_prefs", Context.MODE_PRIVATE);
		GameCenterPrefs.appVersionCode = versionCode;
		prefs.edit().putInt("appversioncode", GameCenterPrefs.appVersionCode).commit();
	}

	public static String getAppVersionName() {
		return appVersionName;
	}

	public static void setAppVersionName(String versionName) {
		SharedPreferences prefs = context.getSharedPreferences(".dmgames_prefs", Context.MODE_PRIVATE);
		GameCenterPrefs.appVersionName = versionName;
		prefs.edit().putString("appversionname", GameCenterPrefs.appVersionName).commit();
	}

	public static long getMoreGamesCacheTime() {
		return moreGamesCacheTime;
	}

	public static void setMoreGamesCacheTime(long timestamp) {
		SharedPreferences prefs = context.getSharedPreferences(".dmgames_prefs", Context.MODE_PRIVATE);
		GameCenterPrefs.moreGamesCacheTime = timestamp;
		prefs.edit().putLong("moregamescachetime", GameCenterPrefs.moreGamesCacheTime).commit();

	}

	public static long	lastCheckTime	= 0;

}
