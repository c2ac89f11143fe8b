/*
 * Builds reward objects from either a reward type or a resource type, plus an amount. create
 * dispatches on the type. Gold, Elixir and Gem go through createForResource, which maps the
 * resource back to its reward type and wraps both in a resource reward. Exp gets an experience
 * reward instead.
 */
package com.zenvonia.clashofclans.game.tasks.reward;

import com.zenvonia.clashofclans.storage.ResourceType;

public class RewardFactory {
	public static Reward create(RewardType type, int amount) {
		Reward reward;
		switch (type) {
		case Gold:
			reward = createGold(amount);
			break;
		case Elixir:
			reward = createElixir(amount);
			break;
		case Gem:
			reward = createGem(amount);
			break;
		case Exp:
			reward = createExp(amount);
			break;
		default:
			// A null type throws NullPointerException at the switch. A constant that has no case
			// here lands on this error instead of returning null.
			throw new AssertionError(type);
		}
		return reward;
	}

	public static Reward createForResource(ResourceType resourceType, int amount) {
		return new ResourceReward(RewardType.fromResource(resourceType), amount);
	}

	public static Reward createGold(int amount) {
		return createForResource(ResourceType.Gold, amount);
	}

	public static Reward createElixir(int amount) {
		return createForResource(ResourceType.Elixir, amount);
	}

	public static Reward createGem(int amount) {
		return createForResource(ResourceType.Gem, amount);
	}

	public static Reward createExp(int amount) {
		return new ExpReward(amount);
	}
}
