/*
 * Contract shared by the internal and external file backends that BitmapCache chooses between.
 */
package com.doodlemobile.gamecenter.storage;

public interface FileStore {

	public boolean exists2(String fileName);

	public byte[] load(String fileName);

	public void save(String fileName, byte[] content);
}
