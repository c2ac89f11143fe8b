/*
 * Holds the static state that the game center's classes share: the host activity, the display
 * metrics measured when it is set, one UiHandler, and whether the full screen game view shows.
 * Other classes read the activity through getActivity and fall back when it is null, so
 * setActivity must run before their lookups return real values.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.doodlemobile.gamecenter.core.UiHandler;
import com.doodlemobile.gamecenter.fullscreen.FullScreenState;

/**
 * Shared state of the game center: the host activity, its ui handler and display metrics, and
 * whether the full screen game view is visible.
 */
public class GameCenter {

	/**
	 * Read when the game view is built, to pick its starting visibility.
	 */
	public static boolean fullScreenVisible = false;

	private static Activity activity = null;
	private static UiHandler uiHandler = null;
	private static DisplayMetrics displayMetrics = null;

	/**
	 * Called by UiHandler for the activity it serves; the display is measured once here.
	 */
	public static void setActivity(Activity a) {
		activity = a;
		// Metrics are cleared first, so setting a null activity makes getDisplayMetrics return
		// null rather than the old screen's size.
		displayMetrics = null;
		if (a != null) {
			displayMetrics = new DisplayMetrics();
			a.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		}
	}

	public static Activity getActivity() {
		return activity;
	}

	/**
	 * The ui handler of the given activity, created on first use; asking for another activity
	 * replaces it.
	 */
	public static UiHandler getUiHandler(Activity a) {
		// The comparison is by identity, so a different instance, even of the same activity class,
		// gets a new handler.
		if (uiHandler == null || activity != a) {
			uiHandler = new UiHandler(a);
		}
		return uiHandler;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	/**
	 * Orientation of the host activity, ORIENTATION_UNDEFINED without one.
	 */
	public static int getOrientation() {
		if (activity == null) {
			return Configuration.ORIENTATION_UNDEFINED;
		}
		return activity.getResources().getConfiguration().orientation;
	}

	/**
	 * The loaded full screen ad, the large view first; null when none is loaded.
	 */
	public static Object getCurrentFullScreen() {
		if (FullScreenState.currentGame != null) {
			return FullScreenState.currentGame;
		}
		return FullScreenState.currentBanner;
	}
}
