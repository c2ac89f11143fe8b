/*
 * Loads one featured game through FullScreenLoader in the background, together with its image,
 * which comes from BitmapCache or is downloaded and then cached. Back on the UI thread it builds
 * the view and adds it over the activity's content. The activity is captured once, when the task
 * is constructed, so the task must be created after GameCenter has one. Any missing piece ends the
 * task with null, and nothing is added.
 */
package com.doodlemobile.gamecenter.featuregames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.doodlemobile.gamecenter.GameCenter;
import com.doodlemobile.gamecenter.fullscreen.AppInfo;
import com.doodlemobile.gamecenter.fullscreen.FullScreenState;
import com.doodlemobile.gamecenter.fullscreen.source.FullScreenLoader;
import com.doodlemobile.gamecenter.network.HttpUtil;
import com.doodlemobile.gamecenter.storage.BitmapCache;

import org.apache.http.NameValuePair;

/**
 * Gets the featured game (the entry of the full screen feed, its image cached like the full
 * screen one) and builds the hidden game view that UiHandler lays out and shows: a container
 * holding a layout whose first child is a FeatureView.
 */
public class FeatureGamesTask extends AsyncTask<NameValuePair, Integer, FeatureView> {

	private final Activity activity;

	public FeatureGamesTask() {
		// Read on the constructing thread, so a later change of activity does not reach this task.
		activity = GameCenter.getActivity();
	}

	@Override
	protected FeatureView doInBackground(NameValuePair... params) {
		if (activity == null) {
			return null;
		}
		AppInfo game = new FullScreenLoader(activity).load();
		if (game == null) {
			return null;
		}
		BitmapCache cache = BitmapCache.getInstance(activity);
		Bitmap image = null;
		// The game's name serves both as the cache key and as the download argument.
		if (cache.exists(game.name)) {
			image = cache.loadBitmap(game.name);
		} else {
			byte[] data = HttpUtil.downloadImage(game.name);
			if (data != null) {
				// The raw bytes are cached before they are decoded, so bytes that fail to decode
				// are still saved, and the view is then skipped because image stays null.
				cache.save(game.name, data);
				image = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		}
		return image == null ? null : new FeatureView(activity, game, image);
	}

	@Override
	protected void onPostExecute(FeatureView feature) {
		if (feature == null || activity == null) {
			return;
		}
		// Any earlier game view is detached first, so repeated runs leave one container over the
		// content.
		if (FullScreenState.gameView != null && FullScreenState.gameView.getParent() != null) {
			((FrameLayout) FullScreenState.gameView.getParent()).removeView(FullScreenState.gameView);
		}
		RelativeLayout frame = new RelativeLayout(activity);
		frame.addView(feature);
		RelativeLayout container = new RelativeLayout(activity);
		container.addView(frame);
		// The container starts hidden unless the full screen view is already meant to be visible.
		container.setVisibility(GameCenter.fullScreenVisible ? View.VISIBLE : View.GONE);
		activity.addContentView(container, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		FullScreenState.gameView = container;
	}
}
