/*
 * Three graphics quality levels, declared high, middle, then low.
 */
package com.zenvonia.clashofclans;

public enum GraphicsQuality {
	HIGH_QUALITY, MIDDLE_QUALITY, LOW_QUALITY
}
