/*
 * Load kinds AttackScreen dispatches on, each with its own update method.
 */
package com.zenvonia.clashofclans.ui.panel;

public enum BattleMode {
	HOME,
	VISIT,
	REPLAY,
	REVENGE,
	SINGLE_BATTLE,
	MATCH_FIND_BATTLE,
	GUIDE_BATTLE,
	FPS_BATTLE;

}
