/*
 * Full-screen ad overlay that splits taps between two regions derived from the display size: a
 * close area at the top right and an ad area near the bottom. Both a close tap and an ad tap send
 * message 1 to the shared UI handler to dismiss the ad. An ad tap also stores the click in
 * preferences, opens the app's market page and logs an event. The view starts hidden and takes
 * focus so that it gets back-key events.
 */
package com.doodlemobile.gamecenter.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.DeviceInfo;
import com.doodlemobile.gamecenter.GameCenter;
import com.doodlemobile.gamecenter.storage.PrefsStore;

public class FullScreenView extends RelativeLayout{
	
	private Activity activity;
	
	private AppInfo info;
	
	private Bitmap image = null;
	
	private Rect closeRect;
	private Rect adRect;
	private boolean clicked = false;
	
	private DisplayMetrics metrics;
	
	public FullScreenView(Activity context, AppInfo ai, Bitmap bitmap) {
		super(context);
		
		activity = context;
		info = ai;
		image = bitmap;
		
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		if( isLandscape() ){
			// On an 800x480 display, close spans x 720..800, y 0..96, and the ad spans x 133..400,
			// y 320..480 (integer division).
			closeRect = new Rect( metrics.widthPixels*9/10,0,metrics.widthPixels,metrics.heightPixels/5 );
			adRect = new Rect( metrics.widthPixels/6,metrics.heightPixels*2/3,metrics.widthPixels/2,metrics.heightPixels );
		} else {
			// On a 480x800 display, close spans x 384..480, y 0..80, and the ad spans x 0..240, y
			// 640..800.
			closeRect = new Rect( metrics.widthPixels*4/5,0,metrics.widthPixels,metrics.heightPixels/10 );
			adRect = new Rect( 0,metrics.heightPixels*4/5,metrics.widthPixels/2,metrics.heightPixels );
		}
		
		this.setFocusableInTouchMode(true);
	    this.requestFocus();
	    setVisibility(View.GONE);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
    	switch( event.getAction() )
    	{
    		case MotionEvent.ACTION_UP:
    			// Only a finger lift acts, and every event is consumed because the method returns
    			// true.
    			if( isInside( event,closeRect ) ){
    				if(GameCenter.getCurrentFullScreen()!=null){
    					GameCenter.getUiHandler(activity).sendEmptyMessage(1);
    				}
    			} else if( isInside( event, adRect ) ) {
    				clicked = true;
    				PrefsStore.getInstance(activity).putBoolean("hasclicked", clicked);
    				try{
	    				Uri uri = Uri.parse(info.getMarketUrl());
	    				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	    				activity.startActivity(intent);
	    				// Hiding is skipped if starting the market activity throws, but dismissal
	    				// is still requested below.
	    				setVisibility( View.GONE );
    				} catch ( Exception e ) {
    					Toast.makeText(activity, "Open Android Market Failed ... ", Toast.LENGTH_SHORT).show();
    					e.printStackTrace();
    				}
    				
    				DeviceInfo.logEvent(2, info.packageName, "Clicks", "FullScreen_"+info.packageName,
    					false);
    				GameCenter.getUiHandler(activity).sendEmptyMessage(1);
    			}
    			break;
    		default:
    	}
		
    	return true;
    }
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && GameCenter.getCurrentFullScreen()!=null) {
        	GameCenter.getUiHandler(activity).sendEmptyMessage(1);
            return true;
        }
        return super.onKeyUp(keyCode, event);
     }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back-key press means only onKeyUp decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
     }
	
	private boolean isLandscape(){
		return metrics.widthPixels > metrics.heightPixels;
	}
	
	private boolean isInside(MotionEvent event, Rect rect){
		// Comparisons are strict, so a touch exactly on an edge counts as outside.
		return event.getX()>rect.left&&event.getX()<rect.right&&event.getY()>rect.top&&event.getY()<rect.bottom; 
	}
}
