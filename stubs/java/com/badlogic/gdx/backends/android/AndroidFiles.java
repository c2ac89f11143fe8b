package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Environment;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

/**
 * Part of the backend stand-in (see AndroidApplication): internal files are the game's assets,
 * read from src/main/assets (or the folder named by the system property "gdx.assets"); external
 * files live in the device's external storage and local files in the app's files folder.
 */
final class AndroidFiles implements Files {

	private final File assets;
	private final File local;

	AndroidFiles(Context context) {
		assets = new File(System.getProperty("gdx.assets", "src/main/assets")).getAbsoluteFile();
		local = context.getFilesDir();
	}

	public FileHandle getFileHandle(String path, FileType type) {
		switch (type) {
		case Internal: return internal(path);
		case External: return external(path);
		case Local: return local(path);
		case Classpath: return classpath(path);
		default: return absolute(path);
		}
	}

	public FileHandle classpath(String path) {
		return new HeadlessFileHandle(path, FileType.Classpath);
	}

	public FileHandle internal(String path) {
		return new HeadlessFileHandle(new File(assets, path), FileType.Internal);
	}

	/**
	 * libGDX's Android backend returns External and Local handles of those types; this stub
	 * returns Absolute handles on the resolved paths, so type() answers Absolute.
	 */
	public FileHandle external(String path) {
		return new HeadlessFileHandle(new File(getExternalStoragePath(), path), FileType.Absolute);
	}

	public FileHandle absolute(String path) {
		return new HeadlessFileHandle(path, FileType.Absolute);
	}

	public FileHandle local(String path) {
		return new HeadlessFileHandle(new File(local, path), FileType.Absolute);
	}

	public String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	public boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public String getLocalStoragePath() {
		return local.getAbsolutePath() + File.separator;
	}

	public boolean isLocalStorageAvailable() {
		return true;
	}
}
