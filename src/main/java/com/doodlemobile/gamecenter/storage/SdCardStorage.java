/*
 * Implements FileStore under a hidden folder on external storage, appending each file name
 * directly to a base path that ends in a separator.
 */
package com.doodlemobile.gamecenter.storage;

import android.os.Environment;

import com.doodlemobile.gamecenter.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SdCardStorage implements FileStore {

	private String	basePath	= "";

	public SdCardStorage() {
		String sdCardPath = Environment.getExternalStorageDirectory().getPath();
		
		// An appType of 1 selects the .dmapps folder; any other value selects .dmgames.
		if (DeviceInfo.appType == 1){
			basePath = sdCardPath + File.separator + ".dmplatform/.dmapps" + File.separator;
		}
		else{
			basePath = sdCardPath + File.separator + ".dmplatform/.dmgames" + File.separator;
		}
				 
		File f = new File(basePath);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	@Override
	public boolean exists2(String fileName) {
		File f = new File(basePath + fileName);
		return f.exists();
	}

	@Override
	public byte[] load(String fileName) {
		byte[] result = null;
		try {
			// No existence check comes first; a missing file throws FileNotFoundException, which
			// the catch turns into a null result.
			InputStream in = new FileInputStream(basePath + fileName);
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			result = buffer;
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void save(String fileName, byte[] content) {
		try {
			// FileOutputStream truncates an existing file, so saving under a name already in use
			// replaces its content.
			OutputStream out = new FileOutputStream(basePath + fileName);
			out.write(content);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
