/*
 * Gives a fixed amount of one storage resource as a reward. Each grant looks up the resource from
 * the reward type's linked resource and adds the amount to the village.
 */
package com.zenvonia.clashofclans.game.tasks.reward;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.storage.ResourceType;

class ResourceReward implements Reward {
	private RewardType type;
	private int amount;

	ResourceReward(RewardType type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@Override
	public RewardType getType() {
		return type;
	}

	public ResourceType getResourceType() {
		// Exp links to no resource, so this returns null for that type.
		return type.getResource();
	}

	@Override
	public int getAmount() {
		return amount;
	}

	@Override
	public void grant(Village player) {
		player.addResource(getResourceType(), getAmount());
	}
}
