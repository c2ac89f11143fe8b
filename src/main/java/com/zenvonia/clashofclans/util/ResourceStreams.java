/*
 * Opens a file for reading and leaves closing the stream to the caller. Without libGDX file access
 * it loads from the classpath and throws when the resource is missing. Otherwise a file in local
 * storage wins over the internal file with the same path.
 */
package com.zenvonia.clashofclans.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;

public class ResourceStreams {

	public static InputStream openResource(String filePath) {
		// if no gdx
		if (Gdx.files == null) {
			// The leading slash makes the path absolute on the classpath instead of relative to
			// this class's package.
			InputStream is = ResourceStreams.class.getResourceAsStream("/"
					+ filePath);
			if (is == null) {
				throw new RuntimeException("Resource not found: " + filePath);
			}
			return is;
		} else {
			FileHandle handle = Gdx.files.local(filePath);
			if (handle.exists()) {
				return handle.read();
			} else {
				return Gdx.files.internal(filePath).read();
			}
		}
	}
}
