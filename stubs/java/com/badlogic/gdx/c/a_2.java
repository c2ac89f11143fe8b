package com.badlogic.gdx.c;

import java.io.BufferedReader;

import com.badlogic.gdx.files.FileHandle;

/** Stand-in for libGDX's FileHandle under the obfuscated name; the same file as the backend handle it is made from. */
public class a_2 extends FileHandle {
	public a_2(FileHandle file) {
		super(file.path(), file.type());
	}

	/** exists */
	public boolean c() {
		return exists();
	}

	/** reader(bufferSize, charset) */
	public BufferedReader a(int bufferSize, String charset) {
		return reader(bufferSize, charset);
	}

	/** delete */
	public boolean n() {
		return delete();
	}

	/** writeString(text, append, charset) */
	public void a(String text, boolean append, String charset) {
		writeString(text, append, charset);
	}
}
