package android.support.v4.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the Android support library's ActivityCompat: runtime permission requests go to the
 * platform (API 23+); on older systems, where permissions are granted at install, the answer is
 * posted straight back to the activity's onRequestPermissionsResult.
 */
public class ActivityCompat extends ContextCompat {

	protected ActivityCompat() {
	}

	public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
		if (Build.VERSION.SDK_INT >= 23) {
			activity.requestPermissions(permissions, requestCode);
			return;
		}
		final int[] results = new int[permissions.length];
		for (int i = 0; i < permissions.length; i++) {
			results[i] = checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED
					? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		}
		// Below API 23 this stub always calls the activity back; the support library does so only
		// if the activity implements OnRequestPermissionsResultCallback.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				activity.onRequestPermissionsResult(requestCode, permissions, results);
			}
		});
	}

	/** Whether the app should explain a permission before asking again; never below API 23. */
	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
		return Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(permission);
	}
}
