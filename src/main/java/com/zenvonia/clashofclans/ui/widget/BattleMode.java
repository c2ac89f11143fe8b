/*
 * Chooses which report fields BattleReportPanel reads and shows: ATTACK or DEFENSE.
 */
package com.zenvonia.clashofclans.ui.widget;

public enum BattleMode  {
	ATTACK,
	DEFENSE
}
