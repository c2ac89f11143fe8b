/*
 * Runnable that runShow posts to the UI thread. It makes the view visible, attaches it to the
 * activity content at the full display size, centred, and logs an appearance event for the app.
 */
package com.doodlemobile.gamecenter.fullscreen;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.doodlemobile.gamecenter.DeviceInfo;

class ShowFullScreenTask implements Runnable{
	
	final SmallFullScreenView view;
	
	ShowFullScreenTask(SmallFullScreenView sfsv){
		view = sfsv;
	}

	@Override
	public void run() {
		view.setVisibility(View.VISIBLE);
		//full screen
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
        		view.metrics.widthPixels,
				view.metrics.heightPixels, 
				Gravity.CENTER);
        view.activity.addContentView(view, lp2);
        DeviceInfo.logEvent(2, view.info.packageName, "Appear",
				"FullScreen_Small_"+view.info.packageName, false);
	}
}
