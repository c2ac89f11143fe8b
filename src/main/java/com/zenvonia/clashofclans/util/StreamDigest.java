/*
 * Hashes everything left in the stream with MD5, reading it in chunks through the caller's buffer
 * so the caller picks the chunk size.
 */
package com.zenvonia.clashofclans.util;

import java.io.IOException;
import java.io.InputStream;

public class StreamDigest {
	/**
	 * Reads the stream to its end through the given buffer and returns the MD5 of what it read.
	 */
	public static byte[] digest(InputStream in, byte[] buffer) throws IOException {
		Md5Digest md5 = new Md5Digest();
		int read;
		while ((read = in.read(buffer)) > 0) {
			md5.update(buffer, 0, read);
		}
		return md5.digest();
	}
}
