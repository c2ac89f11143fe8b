/*
 * Three battle phases, stepped in order by BattlePhaseTimer.
 */
package com.zenvonia.clashofclans.battle.controller;

public enum BattlePhase {

	STATIC,
	PREPARE,
	NORMAL;

}
