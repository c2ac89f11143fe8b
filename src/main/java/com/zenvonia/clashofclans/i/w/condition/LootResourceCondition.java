/*
 * A goal met once the village's loot of one resource type reaches a target amount. check copies
 * the village's current loot total into progress and compares it with the target. fire subscribes
 * the listener to battle-end events, so the listening mission rechecks after each battle.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.storage.ResourceType;

public class LootResourceCondition extends BaseCondition {
	private final ResourceType resourceType;
	private final int amount;
	private int progress;

	public LootResourceCondition(ResourceType resourceType, int amount) {
		// A null type or a target of zero or less throws. A positive target means a fresh
		// condition with zero progress is never already met.
		if (resourceType == null || amount <= 0) {
			throw new IllegalArgumentException("LootResourceCondition: type = " + resourceType + ", times = " + amount);
		}
		this.resourceType = resourceType;
		this.amount = amount;
	}

	@Override
	public int getProgress() {
		return progress;
	}

	@Override
	public int getTarget() {
		return amount;
	}

	@Override
	public boolean check(Village player) {
		// Progress is replaced on every check rather than added to, so it follows the village's
		// figure up or down.
		progress = player.getLoot(resourceType);
		return progress >= amount;
	}

	@Override
	public void fire(EventDispatcher dispatcher, EventListener listener) {
		dispatcher.addListener(GameEvent.BattleEnded, listener);
	}

	@Override
	public void reset() {
		progress = 0;
	}
}
