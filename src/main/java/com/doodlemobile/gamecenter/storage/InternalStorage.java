/*
 * Implements FileStore on the app's private internal files, where each name is a file in the
 * directory that Context.getFileStreamPath resolves against.
 */
package com.doodlemobile.gamecenter.storage;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class InternalStorage implements FileStore {

	private Context	context	= null;

	public InternalStorage(Context c) {
		this.context = c;
	}

	@Override
	public boolean exists2(String fileName) {
		return context.getFileStreamPath(fileName).exists();
	}

	@Override
	public byte[] load(String fileName) {
		byte[] result = null;
		if (exists2(fileName)) {
			try {
				FileInputStream fis = context.openFileInput(fileName);
				// The buffer is sized from available() and filled by one read; a missing file or
				// any I/O error leaves the result null.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				fis.close();
				result = buffer;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	public void save(String fileName, byte[] content) {
		try {
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(content);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			// A failed write removes whatever file openFileOutput created, so exists2 no longer
			// reports a partial file.
			deleteFile(fileName);
			e.printStackTrace();
		}
	}

	public void deleteFile(String fileName) {
		try {
			if (exists2(fileName)) {
				context.deleteFile(fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
