/*
 * Callback type receiving two BattlePhase values, passed as first and second.
 */
package com.zenvonia.clashofclans.fps.callback;

import com.zenvonia.clashofclans.battle.controller.BattlePhase;

public abstract interface PairListener {

	public abstract void onPair(BattlePhase first, BattlePhase second);
}
