/*
 * Keeps image bytes under hashed names and decodes them to Bitmaps; external or internal storage
 * is chosen once, when the shared instance is built.
 */
package com.doodlemobile.gamecenter.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.doodlemobile.util.HashUtil;

public class BitmapCache extends StorageBase {

	private static BitmapCache	instance	= null;
	FileStore					backend		= null;

	private BitmapCache(Context context) {
		if (isExternalStorageMounted()) {
			backend = new SdCardStorage();
		} else {
			backend = new InternalStorage(context);
		}
	}

	public static BitmapCache getInstance(Context context) {
		if (instance == null) {
			// Later calls ignore their context argument and return the first instance, so the
			// storage chosen on the first call is kept for the whole process.
			instance = new BitmapCache(context);
		}
		return instance;
	}

	public boolean exists(String fileName) {
		// The stored name is HashUtil.hash of the name's bytes turned into a String with the
		// platform default charset; save and loadBitmap hash the same way, so lookups find what
		// was saved.
		String sha1FileName = new String(HashUtil.hash(fileName.getBytes()));
		return backend.exists2(sha1FileName);
	}

	public void save(String fileName, byte[] content) {
		String sha1FileName = new String(HashUtil.hash(fileName.getBytes()));
		backend.save(sha1FileName, content);
	}

	public Bitmap loadBitmap(String fileName) {
		Bitmap b = null;
		try {
			String sha1FileName = new String(HashUtil.hash(fileName.getBytes()));

			// decoding...
			byte[] content = backend.load(sha1FileName);
			// A missing file gives null content, so content.length throws here and the catch makes
			// the method return null.
			b = BitmapFactory.decodeByteArray(content, 0, content.length);

		} catch (Exception e) {
			b = null;
			e.printStackTrace();
		}

		return b;
	}

}
