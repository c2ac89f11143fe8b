/*
 * Smaller animated ad overlay built from the dm_fullscreen_small layout resource, sized as a
 * percentage of the display and fitted to the bitmap's aspect ratio. show2 inflates and sizes the
 * content, computes the close and ad tap regions and starts a fade-and-grow animation; runShow
 * then posts ShowFullScreenTask to attach the view. Close taps and the back key send message 16 to
 * the shared UI handler to remove it. An ad tap also opens the market page with a referrer, stores
 * the click and sends message 1. hideMask switches both the mask image and the touch mode.
 */
package com.doodlemobile.gamecenter.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.DeviceInfo;
import com.doodlemobile.gamecenter.GameCenter;
import com.doodlemobile.gamecenter.storage.PrefsStore;

public class SmallFullScreenView extends RelativeLayout {

	/**
	 * These fields are package-private so that ShowFullScreenTask can read activity, info and
	 * metrics.
	 */
	Activity activity;
	AppInfo info;

	private Bitmap image = null;

	private Rect closeRect;
	private Rect adRect;
	private boolean clicked = false;
	private boolean hideMask = false;

	DisplayMetrics metrics;

	public SmallFullScreenView(Activity context, AppInfo ai, Bitmap bitmap) {
		super(context);
		this.activity = context;
		this.info = ai;
		this.image = bitmap;

		// Uses the display metrics cached by GameCenter and measures the default display only when
		// none are cached.
		if (GameCenter.getDisplayMetrics() == null) {
			metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		} else {
			metrics = GameCenter.getDisplayMetrics();
		}

		this.setFocusableInTouchMode(true);
		this.requestFocus();
		setVisibility(View.GONE);

	}

	/**
	 * i and j are percentages of the display for the image box and the outer frame; the method
	 * returns this so that runShow can be chained.
	 */
	public SmallFullScreenView show2(int i, int j, boolean hideMask_) {

		hideMask = hideMask_;

		final int w = i;
		final int h = j;

		View ad = null;
		try {

			removeAllViews();
			String packname = activity.getPackageName();

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Resources are looked up by name in the host package at run time, so the host app
			// must ship these layout and id names.
			int id = activity.getResources().getIdentifier(
					"dm_fullscreen_small", "layout", packname);
			ad = inflater.inflate(id, null);

			if( hideMask ){
				ImageView im = (ImageView) ad.findViewById(activity.getResources()
					.getIdentifier("dm_fullscreen_mask", "id", packname));
				im.setVisibility(View.GONE);
			}
			
			RelativeLayout rlLayout = (RelativeLayout) ad
					.findViewById(activity
							.getResources()
							.getIdentifier("dm_fullscreen_relativelayout", "id",
									packname));

			ImageView adImage = (ImageView) (ad.findViewById(activity
					.getResources().getIdentifier("dm_fullscreen_image", "id",
							packname)));
			adImage.setBackgroundDrawable(new BitmapDrawable(image));

			RelativeLayout imageLayout = (RelativeLayout) ad
					.findViewById(activity
							.getResources()
							.getIdentifier("dm_fullscreen_imagelayout", "id",
									packname));
			int width;
			int height;
			// These ratios keep the bitmap's aspect ratio. Example: landscape 800x480 with w 82
			// and a 400x300 image gives ratios 0.5 and 0.625, height 393, and width 656*0.5/0.625
			// = 524.
			float r_iw = (float) image.getWidth()/metrics.widthPixels;
			float r_ih = (float) image.getHeight()/metrics.heightPixels;
			// A zero ratio happens only for a zero-sized image, and then the box simply takes w
			// percent of each display side.
			if( r_iw!=0&&r_ih!=0 ){
	    		// In landscape the height is fixed and the width follows the image; in portrait
	    		// the width is fixed and the height follows.
	    		if( isLandscape() ){
	    			width = (int) (metrics.widthPixels*w/100*r_iw/r_ih);
		    		height = metrics.heightPixels*w/100;
		    	} else {
		    		width = metrics.widthPixels*w/100;
		    		height = (int) (metrics.heightPixels*w/100*r_ih/r_iw);
		    	}
	    	} else {
		    	width = metrics.widthPixels*w/100;
	        	height = metrics.heightPixels*w/100;
	    	}
	    	
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			imageLayout.setLayoutParams(params);
	    	
	    	//recalculate margins
	    	int marginL = (metrics.widthPixels - width)/2;
			int marginT = (metrics.heightPixels - height)/2;
			
			// The margins centre the box: with a 524x393 box these are 138 and 43, so close spans
			// x 609..662, y 43..121. The ad region covers the whole box, including close, which is
			// why close is checked first.
			if( isLandscape() ){
				closeRect = new Rect( marginL+width*9/10,marginT,marginL+width,marginT+height/5 );
				adRect = new Rect( marginL,marginT,marginL+width,marginT+height );
			} else {
				closeRect = new Rect( marginL+width*4/5,marginT,marginL+width,marginT+height/10 );
				adRect = new Rect( marginL,marginT,marginL+width,marginT+height );
			}
			
			RelativeLayout frameLayout = (RelativeLayout) ad
					.findViewById(activity
							.getResources()
							.getIdentifier("dm_fullscreen_framelayout", "id",
									packname));
			
			// The same sizing is repeated with percentage h for the outer frame, which stays
			// centred around the image box.
			if( r_iw!=0&&r_ih!=0 ){
	    		if(isLandscape()){
	    			width = (int) (metrics.widthPixels*h/100*r_iw/r_ih);
	    			height = metrics.heightPixels*h/100;
	    		} else {
	    			width = metrics.widthPixels*h/100;
	    			height = (int) (metrics.heightPixels*h/100*r_ih/r_iw);
	    		}
	    	} else {
	    		width = metrics.widthPixels*h/100;
	    		height = metrics.heightPixels*h/100;
	    	}
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
			frameLayout.setLayoutParams(param);
			
			// Fades in and grows from a tenth of full size about the parent's centre over 500 ms.
			AlphaAnimation alphaAnim = new AlphaAnimation(0, 1.0f);
			ScaleAnimation scaledAnim = new ScaleAnimation(0.1f, 1.0f, 0.1f,
					1.0f, Animation.RELATIVE_TO_PARENT, 0.5f,
					Animation.RELATIVE_TO_PARENT, 0.5f);
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(alphaAnim);
			animationSet.addAnimation(scaledAnim);

			animationSet.setDuration(500);
			rlLayout.startAnimation(animationSet);

		} catch (Exception e) {
			// Ordinary exceptions are logged rather than rethrown, so addView below still runs;
			// OutOfMemoryError is logged and then rethrown.
			e.printStackTrace();
			Log.e("FullScreenSmall", "Exception status: dm_fullscreen_small view=" + ad);			
		} catch (OutOfMemoryError er) {
			er.printStackTrace();
			Log.e("FullScreenSmall", "OutOfMemoryError status: dm_fullscreen_small view=" + ad);
			throw er;
		}

		addView(ad);

		return this;
	}

	/**
	 * Attachment is posted to the activity's UI thread, and nothing happens if activity is null.
	 */
	public void runShow() {
		if (activity != null) {
			activity.runOnUiThread(new ShowFullScreenTask(this));
		}
	}

	/**
	 * UiHandler checks this to avoid showing twice; the view becomes VISIBLE in ShowFullScreenTask
	 * and GONE when dismissed.
	 */
	public boolean isShowing() {
		return this.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without hideMask, taps act on finger lift, other actions are consumed, and a lift
		// outside the box returns false. With hideMask, taps act on finger down and everything
		// else returns false, so touches reach the views underneath.
		if (!hideMask) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (isInside(event, closeRect)) {
					if (GameCenter.getCurrentFullScreen() != null) {
						GameCenter.getUiHandler(activity).sendEmptyMessage(16);
					}
				} else if (isInside(event, adRect)) {
					clicked = true;
					PrefsStore.getInstance(activity).putBoolean("hasclicked",
							clicked);
					try {
						// The close listener runs before the market opens. Message 16 removes the
						// banner only if opening succeeds, while message 1 is sent either way.
						if( FullScreenState.closeListener!=null ){
							FullScreenState.closeListener.onEvent();
						}
						// %3D is the URL encoding of '=', so the referrer reads utm_source=FS_
						// followed by the channel.
						Uri uri = Uri.parse(info.getMarketUrl() + "&referrer=utm_source%3DFS_"
								+ DeviceInfo.getChannel());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(intent);

						GameCenter.getUiHandler(activity).sendEmptyMessage(16);
					} catch (Exception e) {
						Toast.makeText(activity,
								"Open Android Market Failed ... ",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					DeviceInfo.logEvent(2, info.packageName, "Clicks",
							"FullScreen_Small_" + info.packageName, false);
					GameCenter.getUiHandler(activity)
							.sendEmptyMessage(1);
				} else {
					return false;
				}
				break;
			default:
			}
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Unlike the lift path, this close does not check for a current full-screen ad.
				if (isInside(event, closeRect)) {
					GameCenter.getUiHandler(activity).sendEmptyMessage(16);
				} else if (isInside(event, adRect)) {
					clicked = true;
					PrefsStore.getInstance(activity).putBoolean("hasclicked",
							clicked);
					try {
						if( FullScreenState.closeListener!=null ){
							FullScreenState.closeListener.onEvent();
						}
						Uri uri = Uri.parse(info.getMarketUrl() + "&referrer=utm_source%3DFS_"
								+ DeviceInfo.getChannel());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(intent);

						GameCenter.getUiHandler(activity).sendEmptyMessage(16);
					} catch (Exception e) {
						Toast.makeText(activity,
								"Open Android Market Failed ... ",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					DeviceInfo.logEvent(2, info.packageName, "Clicks",
							"FullScreen_Small_" + info.packageName, false);
					GameCenter.getUiHandler(activity)
							.sendEmptyMessage(1);
				} else {
					return false;
				}
				break;
			default:
				
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the banner only while GameCenter reports a current full-screen ad.
		if (keyCode == KeyEvent.KEYCODE_BACK && GameCenter.getCurrentFullScreen() != null) {
			GameCenter.getUiHandler(activity).sendEmptyMessage(16);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean isLandscape() {
		return metrics.widthPixels > metrics.heightPixels;
	}

	private boolean isInside(MotionEvent event, Rect rect) {
		return event.getX() > rect.left && event.getX() < rect.right
				&& event.getY() > rect.top && event.getY() < rect.bottom;
	}
}
