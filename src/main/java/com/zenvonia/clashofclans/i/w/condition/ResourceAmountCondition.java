/*
 * A goal met once the village has held at least a target amount of one resource at any check.
 * Progress is a high-water mark: a later lower reading never reduces it, and only reset clears it.
 * It is also the state that read and write carry through a save. Resource-amount-change events
 * wake the listener.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.messages.ReadStream;
import com.zenvonia.clashofclans.messages.WriteStream;

public class ResourceAmountCondition extends BaseCondition {
	private final ResourceType resourceType;
	private final int amount;
	private int progress;

	public ResourceAmountCondition(ResourceType resourceType, int amount) {
		// A null type or a non-positive amount throws, so a fresh condition is never met at zero.
		if (resourceType == null || amount <= 0) {
			throw new IllegalArgumentException("ResourceAmountCondition: type = " + resourceType + ", amount = " + amount);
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
		// keeps the highest amount seen so far
		int progress = player.getResourceAmount(resourceType);
		// Example: with a target of 500, checks that see 300, 600, then 200 leave progress at 300,
		// 600, 600, so the goal stays met.
		if (this.progress < progress) {
			this.progress = progress;
		}
		return this.progress >= amount;
	}

	@Override
	public void fire(EventDispatcher dispatcher, EventListener listener) {
		dispatcher.addListener(GameEvent.ResourceAmountChanged, listener);
	}

	@Override
	public void reset() {
		progress = 0;
	}

	@Override
	public void read(ReadStream stream) {
		// Reads exactly the single int that write stores, restoring the saved peak.
		progress = stream.readInt();
	}

	@Override
	public void write(WriteStream stream) {
		stream.writeInt(progress);
	}
}
