package com.badlogic.gdx;

/** Stand-in for libGDX's Application.ApplicationType under the obfuscated name; same constant names. */
public enum b_2 {
	Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS
}
