/*
 * Two modes for NewbieUpgradeView: town-hall unlocks or hero unlocks.
 */
package com.zenvonia.clashofclans.ui.panel;

public enum UpgradeTarget {
	TownHall,
	Hero
}
