/*
 * Gives a fixed amount of experience as a reward. When granted, the amount is passed to the
 * village's addXp.
 */
package com.zenvonia.clashofclans.game.tasks.reward;

import com.zenvonia.clashofclans.village.Village;

class ExpReward implements Reward {
	private int amount;

	ExpReward(int amount) {
		this.amount = amount;
	}

	@Override
	public RewardType getType() {
		return RewardType.Exp;
	}

	@Override
	public int getAmount() {
		return amount;
	}

	@Override
	public void grant(Village player) {
		player.addXp(getAmount());
	}
}
