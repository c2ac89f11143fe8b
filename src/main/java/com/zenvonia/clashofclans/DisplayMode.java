/*
 * Two display modes, COMMON and NORMAL, with no fields or behavior.
 */
package com.zenvonia.clashofclans;

public enum DisplayMode {
	COMMON, NORMAL
}
