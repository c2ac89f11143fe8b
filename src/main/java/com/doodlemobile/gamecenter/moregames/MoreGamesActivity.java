/*
 * Wraps MoreGamesView in an activity of its own and keeps that activity registered with
 * ActivityStack from onCreate to onDestroy.
 */
package com.doodlemobile.gamecenter.moregames;

import android.app.Activity;
import android.os.Bundle;

import com.doodlemobile.gamecenter.core.ActivityStack;

/**
 * Shows the more games list on a screen of its own.
 */
public class MoreGamesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().add(this);
		setContentView(new MoreGamesView(this));
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}
}
