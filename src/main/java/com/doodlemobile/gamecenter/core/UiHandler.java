/*
 * Handler that turns integer message codes into ad and more-games UI actions on the activity it
 * was built with, using static state shared through FullScreenState and GameCenter. The
 * constructor registers the activity with GameCenter and works out scale factors from an 800x480
 * reference layout to the real display. Loading runs a FullScreenTask off the UI thread. Later
 * messages show, lay out, hide or remove the views that state holds, and a dismissal cancels the
 * loader and blocks further loads from this handler.
 */
package com.doodlemobile.gamecenter.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.doodlemobile.gamecenter.DeviceInfo;
import com.doodlemobile.gamecenter.GameCenter;
import com.doodlemobile.gamecenter.featuregames.FeatureGamesTask;
import com.doodlemobile.gamecenter.featuregames.FeatureView;
import com.doodlemobile.gamecenter.fullscreen.FullScreenState;
import com.doodlemobile.gamecenter.fullscreen.FullScreenTask;
import com.doodlemobile.gamecenter.moregames.MoreGamesActivity;
import com.doodlemobile.gamecenter.moregames.MoreGamesView;
import com.doodlemobile.gamecenter.network.NetworkUtil;

import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

public class UiHandler extends Handler{
	
	private Activity activity = null;
	/**
	 * Cleared by dismissFullScreen and never set back, so after one dismissal this handler starts
	 * no new full-screen loads.
	 */
	private boolean loadEnabled = true;
	/**
	 * Both scales stay 0 when the activity is null, so any rectangle laid out later has zero size.
	 */
	private float scaleX = 0;
	private float scaleY = 0;
	
	public UiHandler(Activity a){
		activity = a;
		GameCenter.setActivity(activity);
		
		if(activity!=null){
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The reference design is 800x480 in landscape and 480x800 in portrait; a 1280x720
			// landscape display gives scaleX 1.6 and scaleY 1.5.
			if(dm.widthPixels > dm.heightPixels){//landscape
				scaleX = dm.widthPixels/(float)800;
				scaleY = dm.heightPixels/(float)480;
			}else{//portrait
				scaleX = dm.widthPixels/(float)480;
				scaleY = dm.heightPixels/(float)800;
			}
		}
	}
	
	/**
	 * Holds the most recent loader so that dismissFullScreen can cancel it.
	 */
	FullScreenTask fullScreenLoader = null;
	
	@Override
	public void handleMessage(Message msg) {
		
		// Codes: 0 load, 1 dismiss full-screen, 16 dismiss small banner, 2 open more-games
		// activity, 3 overlay more-games view, 4 fetch featured game, 5 show, 6 hide, 7 remove, 8
		// open own market page, 9 and 17 large and small banner.
		switch(msg.what){
			/**
			 * load full screen ad
			 */
			case 0:{
				loadFullScreen();
				break;
			}
			/**
			 * dismiss full screen ad
			 */
			case 1:{
				dismissFullScreen();
				break;
			}
			
			case 16:{
				dismissSmallFullScreen();
				break;
			}
			/**
			 * open more games
			 */
			case 2:{
				openMoreGames();
				break;
			}
			/**
			 * show more games
			 */
			case 3:{
				showMoreGames();
				break;
			}
			
			case 4:{
				startFeatureGames();
				break;
			}
			case 5:{
				GameCenter.fullScreenVisible = true;
				// A Rect in obj, given in 800x480 reference pixels, with arg1 and arg2 as
				// RelativeLayout rules, calls for a full relayout; any other obj just shows the
				// existing view and restarts it.
				if(msg.obj!=null&&msg.obj instanceof Rect){
					layoutFullScreen((Rect)msg.obj, msg.arg1,msg.arg2);
				}else{
					Log.d("GameHub","no param");
					showFeatureGames();
				}
				break;
			}
			case 6:{
				GameCenter.fullScreenVisible = false;
				hideFullScreen();
				break;
			}
			case 7:{
				removeFullScreen();
				break;
			}
			case 8:{
				openMarket();
				break;
			}
			case 9:{				
				// A missing or non-Boolean obj keeps the mask (hide is false).
				if(msg.obj!=null&&msg.obj instanceof Boolean){
					showLargeBanner((Boolean)msg.obj);
				}else{
					showLargeBanner(false);
				}
				break;
			}
			case 17:{
				if(msg.obj!=null&&msg.obj instanceof Boolean){
					showSmallBanner((Boolean)msg.obj);
				}else{
					showSmallBanner(false);
				}
				break;
			}
			default:
				break;
		}
		
	}
	
	private void openMarket(){
    	try{
    		Intent intent1 = new Intent(Intent.ACTION_VIEW);
    		// Opens this app's own market page; failures such as a missing market handler are
    		// caught and printed.
    		intent1.setData(Uri.parse("market://details?id="+activity.getPackageName()));
    		activity.startActivity(intent1);
    		
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}catch(OutOfMemoryError error){
    		error.printStackTrace();
    		throw error;
    	}
	}
	
	private void hideFullScreen(){
		if(FullScreenState.gameView!=null){
			FullScreenState.gameView.setVisibility(View.GONE);
		}
	}
	
	private void showFeatureGames(){
		try{
			if(FullScreenState.gameView!=null){
				FullScreenState.gameView.setVisibility(View.VISIBLE);
				// Expects gameView to be a RelativeLayout whose first child is a RelativeLayout
				// holding the FeatureView; any other shape throws a ClassCastException, which is
				// caught below.
				RelativeLayout viewGroup = (RelativeLayout)FullScreenState.gameView;
				viewGroup = (RelativeLayout)viewGroup.getChildAt(0);
				View child = viewGroup.getChildAt(0);
				if(child!=null&&child instanceof FeatureView){
					((FeatureView) child).refresh();
					((FeatureView) child).start();
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void layoutFullScreen(Rect rect,int horizontal,int vertical){
		if(FullScreenState.gameView!=null){
			FullScreenState.gameView.setVisibility(View.VISIBLE);
			RelativeLayout viewGroup = (RelativeLayout)FullScreenState.gameView;
			View gameView = viewGroup.getChildAt(0);
			if(gameView!=null){
				// Scales the reference rectangle to real pixels: Rect(100,50,300,150) at scale 1.6
				// by 1.5 gives a 320x150 box at left 160, top 75.
				int width = (int)((rect.right - rect.left)*scaleX);
				int height = (int)((rect.bottom - rect.top)*scaleY);
				android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(width,height);
				params.topMargin = (int)(rect.top*scaleY);
				params.leftMargin = (int)(rect.left*scaleX);
				gameView.setLayoutParams(params);
				
				View child = ((RelativeLayout)gameView).getChildAt(0);
				if(child!=null){
					params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Zero means no rule was given, so it defaults to centred horizontally and
					// aligned to the bottom; other values go straight to addRule as RelativeLayout
					// verbs.
					int h = horizontal;
					if(h==0){
						h = RelativeLayout.CENTER_HORIZONTAL;
					}
					params.addRule(h);
					int v = vertical;
					if(v==0){
						v = RelativeLayout.ALIGN_PARENT_BOTTOM;
					}
					params.addRule(v);
					child.setLayoutParams(params);
				}
				if(child instanceof FeatureView){
					((FeatureView)child).refresh();
					((FeatureView)child).start();
				}
			}
		}
	}
	
	/**
	 * start getting feature game thread
	 */
	private void startFeatureGames(){
		//getting an image for featured game
		FeatureGamesTask getGame = new FeatureGamesTask();
		// On API 11 and above a new cached thread pool runs the task in parallel instead of on the
		// shared serial executor; older versions use execute.
		if (Build.VERSION.SDK_INT >= 11) {
			  getGame.executeOnExecutor(Executors.newCachedThreadPool(), new NameValuePair[0]);
			} else {
				getGame.execute(new NameValuePair[0]);
		}
	}
	
	private void removeFullScreen(){
		if(FullScreenState.gameView!=null){
			// Clearing gameView after detaching makes later hide, show and remove messages do
			// nothing.
			ViewManager vl = (ViewManager)FullScreenState.gameView.getParent();
			vl.removeView(FullScreenState.gameView);
			FullScreenState.gameView = null;
		}
	}
	
	private void loadFullScreen(){
		Log.e("jsmith","handle show_fullscreen");
		// Without a network the status listener gets an error with code -1, and neither the loader
		// nor the click listener runs.
		if(!NetworkUtil.isNetworkAvailable(activity)){
			if(FullScreenState.statusListener!=null){
	    		FullScreenState.statusListener.onError("No network", -1);
			}
			return;
		}
		
		if(loadEnabled){
			fullScreenLoader = new FullScreenTask();
			if (Build.VERSION.SDK_INT >= 11) {
				  fullScreenLoader.executeOnExecutor(Executors.newCachedThreadPool(), new NameValuePair[0]);
				} else {
					fullScreenLoader.execute(new NameValuePair[0]);
			}
		}
		// The click listener is notified whenever a network is available, even when loading is
		// disabled.
		if(FullScreenState.clickListener != null){
			FullScreenState.clickListener.onEvent();
		}
	}
	
	private void showSmallBanner(boolean hide){
		try {
			if (FullScreenState.currentBanner != null
					&& FullScreenState.gameImageCopy != null
					&& !FullScreenState.currentBanner.isShowing()) {
				// 58 and 60 are the image and frame sizes as a percent of the display (the large
				// banner uses 82 and 85); the banner is shown only if it and a cached image exist
				// and it is not already visible.
				FullScreenState.currentBanner.show2(58, 60, hide).runShow();
			}

		} catch( Exception e ){
			e.printStackTrace();
		} catch( OutOfMemoryError error ){
			error.printStackTrace();
			throw error;
		}
	}
	
	private void showLargeBanner(boolean hide){
		try {
			if (FullScreenState.currentBanner != null
					&& FullScreenState.gameImageCopy != null
					&& !FullScreenState.currentBanner.isShowing()) {
				FullScreenState.currentBanner.show2(82, 85, hide).runShow();
			}
		} catch( Exception e ){
			e.printStackTrace();
		} catch( OutOfMemoryError error ){
			error.printStackTrace();
			throw error;
		}
	}
	
	private void dismissFullScreen(){
		// Drops pending dismiss messages so that a queued duplicate does not repeat this work.
		removeMessages(1);
		loadEnabled = false;
		if(fullScreenLoader!=null){
			fullScreenLoader.cancelTask();
		}
		if(FullScreenState.currentGame!=null&&FullScreenState.currentGame.getParent()!=null){
			FullScreenState.currentGame.setVisibility(View.GONE);
			ViewManager vl = (ViewManager)FullScreenState.currentGame.getParent();
			vl.removeView(FullScreenState.currentGame);
			FullScreenState.currentGame = null;
		}
		// Recycles the bitmap only if it is not already recycled; clearing the field afterwards
		// lets later dismissals skip it.
		if(FullScreenState.gameImage!=null){
			if(!FullScreenState.gameImage.isRecycled()){
				FullScreenState.gameImage.recycle();
			}
		}
		FullScreenState.gameImage = null;
		fullScreenLoader = null;
	}
	
	private void dismissSmallFullScreen(){
		removeMessages(16);
		// Only a banner that is still attached gets removed, and only then is the show listener
		// notified; currentBanner itself is kept.
		if(FullScreenState.currentBanner!=null&&FullScreenState.currentBanner.getParent()!=null){
			FullScreenState.currentBanner.setVisibility(View.GONE);
			ViewManager vl = (ViewManager)FullScreenState.currentBanner.getParent();
			vl.removeView(FullScreenState.currentBanner);
			if(FullScreenState.showListener!=null){
				FullScreenState.showListener.onEvent();
			}
		}
	}
	
	/**
	 * start MoreGamesActivity
	 * 
	 * @see android.app.Activity
	 */
	private void openMoreGames(){
		try{
			Intent intent = new Intent(activity,com.doodlemobile.gamecenter.moregames.MoreGamesActivity.class);
			activity.startActivity(intent);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}catch(OutOfMemoryError error){
			error.printStackTrace();
			throw error;
		}
	}
	
	private static long lastMoreGamesTime = 0;
	
	/**
	 * be used to avoid multi triggering 
	 */
	private void showMoreGames(){		
    	long current = System.currentTimeMillis();
    	// Calls that come less than 500 ms after the previous attempt are dropped; the timestamp
    	// is updated even when adding the view threw an ordinary exception.
    	if(current-lastMoreGamesTime<500){
    		return;
    	}
    	try{
    		MoreGamesView moreGames = 
    				new MoreGamesView(activity);
    		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
    		activity.addContentView(moreGames,lp);
    		moreGames.setVisibility(View.VISIBLE);
    		if(DeviceInfo.storeType==1){
	    		DeviceInfo.logEvent(2, "moreapps", "Appear", "MoreGamesLayout",
	    				false);
    		}else{
	    		DeviceInfo.logEvent(2, "moregames", "Appear", "MoreGamesLayout",
	    				false);
    		}
    	}catch(Exception ex){
			ex.printStackTrace();
		}catch(OutOfMemoryError error){
			error.printStackTrace();
			throw error;
		}
		lastMoreGamesTime = current;
	}
}
