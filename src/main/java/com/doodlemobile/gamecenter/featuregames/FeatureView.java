/*
 * Shows the featured game's bitmap scaled to fit, fades in when started and logs an "Appear"
 * event. A finished tap records in PrefsStore that a click happened, opens the game's market url
 * and logs a "Clicks" event.
 */
package com.doodlemobile.gamecenter.featuregames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.DeviceInfo;
import com.doodlemobile.gamecenter.fullscreen.AppInfo;
import com.doodlemobile.gamecenter.storage.PrefsStore;

/**
 * Image of the featured game; a tap opens its store page.
 */
public class FeatureView extends ImageView {

	private final Activity activity;
	private final AppInfo info;
	private final Bitmap image;

	FeatureView(Activity activity, AppInfo info, Bitmap image) {
		super(activity);
		this.activity = activity;
		this.info = info;
		this.image = image;
		setScaleType(ScaleType.FIT_CENTER);
	}

	/** Puts the image (again) on the view. */
	public void refresh() {
		// A recycled bitmap cannot be drawn, so refresh then leaves whatever the view showed
		// before.
		if (!image.isRecycled()) {
			setImageBitmap(image);
		}
	}

	/** Fades the view in and counts the appearance. */
	public void start() {
		AlphaAnimation fade = new AlphaAnimation(0, 1.0f);
		fade.setDuration(500);
		startAnimation(fade);
		DeviceInfo.logEvent(2, info.packageName, "Appear", "FeatureGame_" + info.packageName, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP acts, but returning true for every action keeps the rest of the gesture
		// coming to this view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The flag is written before the store is opened, so it is recorded even when no app
			// can open the link.
			PrefsStore.getInstance(activity).putBoolean("hasclicked", true);
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getMarketUrl())));
			} catch (Exception e) {
				e.printStackTrace();
			}
			DeviceInfo.logEvent(2, info.packageName, "Clicks", "FeatureGame_" + info.packageName, false);
		}
		return true;
	}
}
