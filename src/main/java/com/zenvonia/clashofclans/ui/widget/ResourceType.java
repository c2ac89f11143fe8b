/*
 * Two resource kinds that a ResourceCollectorWidget stores and returns unchanged.
 */
package com.zenvonia.clashofclans.ui.widget;

public enum ResourceType {
	COIN, WATER,
}
