/*
 * When the status bar comes back, seen as the fullscreen flag being clear, hides the system UI
 * again; after every change it calls chatEditView.updateLayout so field sizes follow the window.
 */
package com.zenvonia.clashofclans;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
	final ClashOfClansActivity activity;

	SystemUiVisibilityListener(ClashOfClansActivity activity)
	{
		this.activity = activity;
	}

	public void onSystemUiVisibilityChange(int systemUiVisibility)
	{
		if ((systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			activity.hideSystemUI();
		}
		activity.chatEditView.updateLayout();
	}
}
