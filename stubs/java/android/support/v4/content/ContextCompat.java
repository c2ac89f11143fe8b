package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the Android support library's ContextCompat (not served on Maven Central as a plain
 * jar): only the permission check the game calls, answered by the platform.
 */
public class ContextCompat {

	protected ContextCompat() {
	}

	/** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
