/*
 * Buffers building action messages in a libGDX Array that reports full at 20 items. getItems
 * returns the live array, and clear empties it in place.
 */
package com.zenvonia.clashofclans.net;

import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.messages.BuildingActionMessage;

public class ItemBuffer {

	private Array<BuildingActionMessage> items = new Array<BuildingActionMessage>(20);

	public void add(BuildingActionMessage item) {
		items.add(item);
	}

	/**
	 * Uses >= so the buffer still reports full even if callers add more than 20 items.
	 */
	public boolean isFull() {
		return items.size >= 20;
	}

	public boolean isEmpty() {
		return !(items.size > 0);
	}

	public Array<BuildingActionMessage> getItems() {
		return items;
	}

	public void clear() {
		items.clear();
	}
}
