/*
 * Reads os.name once at class load to set the three OS flags, and answers modifier queries by
 * testing fixed key codes through h.d.c, with different codes when isMac is set.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.h;

public class Platform {

	public static boolean isMac = System.getProperty("os.name").contains(
			"OS X");
	
	public static boolean isWindows = System.getProperty("os.name").contains(
			"Windows");
	
	public static boolean isLinux = System.getProperty("os.name").contains(
			"Linux");

	public static boolean isShiftDown() {
		return h.d.c(59)
				|| h.d.c(60);
	}

	public static boolean isCommandDown() {
		return isMac ? h.d.c(63)
				: h.d.c(129) || h.d.c(130);
	}

	
}
