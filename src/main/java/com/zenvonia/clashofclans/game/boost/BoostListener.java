/*
 * Callbacks a Boost fires on start, natural expiry and stop.
 */
package com.zenvonia.clashofclans.game.boost;

public interface BoostListener {

	void onUpgradeStarted(Boost sender);

	void onUpgradeCompleted(Boost sender);

	void onUpgradeCancelled(Boost sender);

}
