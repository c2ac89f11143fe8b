/*
 * Builds in code a dark translucent panel holding a title, a row for the game last stored under
 * "fullscreen" in PrefsStore (or a notice when there is none), and a close button. The stored JSON
 * supplies the package name and the image name, and the row's picture comes from
 * FullScreenState.gameImageCopy while that bitmap can still be drawn. Tapping the row opens the
 * market page and logs a click. close either finishes a hosting MoreGamesActivity or takes the
 * view off whatever parent holds it.
 */
package com.doodlemobile.gamecenter.moregames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doodlemobile.gamecenter.DeviceInfo;
import com.doodlemobile.gamecenter.fullscreen.AppInfo;
import com.doodlemobile.gamecenter.fullscreen.FullScreenState;
import com.doodlemobile.gamecenter.storage.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full screen list of the games the game center knows (the last game of the full screen feed),
 * each opening its store page, with a button that closes the list.
 */
public class MoreGamesView extends FrameLayout {

	private final Activity activity;

	public MoreGamesView(Activity activity) {
		super(activity);
		this.activity = activity;
		// Alpha 230 of 255 leaves the game faintly visible under the list.
		setBackgroundColor(Color.argb(230, 0, 0, 0));
		// Being clickable makes touches on the panel stop here instead of reaching the views
		// beneath it.
		setClickable(true);

		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setGravity(Gravity.CENTER);

		TextView title = new TextView(activity);
		title.setText("More Games");
		title.setTextColor(Color.WHITE);
		title.setTextSize(24);
		list.addView(title);

		AppInfo game = knownGame();
		if (game != null) {
			list.addView(gameRow(game));
		} else {
			TextView none = new TextView(activity);
			none.setText("No games to show");
			none.setTextColor(Color.LTGRAY);
			list.addView(none);
		}

		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
		list.addView(close);

		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The game last fetched by the full screen feed, null when none is stored. */
	private AppInfo knownGame() {
		PrefsStore prefs = PrefsStore.getInstance(activity);
		if (!prefs.contains("fullscreen")) {
			return null;
		}
		try {
			// A stored value that lacks "package" or "image", or is not JSON at all, throws and
			// yields null, so the notice is shown instead of a row.
			JSONObject jo = new JSONObject(prefs.getString("fullscreen"));
			AppInfo info = new AppInfo();
			info.packageName = jo.getString("package");
			info.name = jo.getString("image");
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private View gameRow(final AppInfo game) {
		LinearLayout row = new LinearLayout(activity);
		row.setGravity(Gravity.CENTER_VERTICAL);
		Bitmap image = FullScreenState.gameImageCopy;
		// A recycled copy cannot be drawn, so the row then shows only the package name.
		if (image != null && !image.isRecycled()) {
			ImageView icon = new ImageView(activity);
			icon.setImageBitmap(image);
			icon.setAdjustViewBounds(true);
			// setMaxHeight takes effect only because adjustViewBounds is set just above.
			icon.setMaxHeight(120);
			row.addView(icon);
		}
		TextView name = new TextView(activity);
		name.setText(game.packageName);
		name.setTextColor(Color.WHITE);
		row.addView(name);
		row.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.getMarketUrl())));
				} catch (Exception e) {
					e.printStackTrace();
				}
				DeviceInfo.logEvent(2, game.packageName, "Clicks", "MoreGames_" + game.packageName, false);
			}
		});
		return row;
	}

	/** Inside MoreGamesActivity the activity ends; laid over a game the view goes away. */
	void close() {
		if (activity instanceof MoreGamesActivity) {
			activity.finish();
		} else {
			// The view is hidden first, so it disappears even when it has no parent to be removed
			// from.
			setVisibility(View.GONE);
			if (getParent() != null) {
				((ViewGroup) getParent()).removeView(this);
			}
		}
	}
}
