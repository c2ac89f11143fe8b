/*
 * Sends tagged log lines to the libGDX application logger when Gdx.app is set. Otherwise it prints
 * them as "tag: message", with debug and info going to standard output and errors to standard
 * error.
 */
package com.zenvonia.clashofclans.util;

import com.badlogic.gdx.Gdx;

class GdxLog {

	public static void debug(String tag, String msg) {
		if (Gdx.app != null) {
			// Gdx.app.debug prints only when the application log level allows debug output,
			// whereas the fallback always prints.
			Gdx.app.debug(tag, msg);
		} else {
			printOut(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (Gdx.app != null) {
			Gdx.app.log(tag, msg);
		} else {
			printOut(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (Gdx.app != null) {
			Gdx.app.error(tag, msg);
		} else {
			printErr(tag, msg);
		}
	}

	public static void errorWithTrace(String tag, String msg, Exception e) {
		if (Gdx.app != null) {
			Gdx.app.error(tag, msg, e);
		} else {
			printErrWithTrace(tag, msg, e);
		}
	}

	private static void printOut(String tag, String msg) {
		System.out.println(tag + ": " + msg);
	}

	private static void printErr(String tag, String msg) {
		System.err.println(tag + ": " + msg);
	}

	private static void printErrWithTrace(String tag, String msg, Exception e) {
		printErr(tag, msg);
		e.printStackTrace(System.err);
	}
}
