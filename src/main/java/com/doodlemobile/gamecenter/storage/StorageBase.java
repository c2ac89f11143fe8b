/*
 * Reports true only when the external storage state equals MEDIA_MOUNTED, so a read-only mount
 * counts as unavailable.
 */
package com.doodlemobile.gamecenter.storage;

import android.os.Environment;

public abstract class StorageBase {

	protected boolean isExternalStorageMounted() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

}
