package com.zenvonia.clashofclans.game.tasks.reward;

import com.zenvonia.clashofclans.village.Village;

/**
 * Something a task pays out when its rewards are claimed.
 */
public interface Reward {
	RewardType getType();

	/**
	 * Grants the reward to the specified player
	 * 
	 * @param player
	 *            the player to grant the reward to
	 */
	void grant(Village player);

	/**
	 * Retrieves the amount that will be granted for the reward
	 * 
	 * @return the amount granted
	 */
	int getAmount();
}
