/*
 * Holds Replays items for RequestBatcher in a live libGDX Array that is full at 20 items; clear
 * empties it in place.
 */
package com.zenvonia.clashofclans.net;

import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.messages.Replays;

public class RequestBuffer {

	private Array<Replays> items = new Array<Replays>(20);

	public void add(Replays item) {
		items.add(item);
	}

	public boolean isFull() {
		return items.size >= 20;
	}

	public boolean isEmpty() {
		return !(items.size > 0);
	}

	public Array<Replays> getItems() {
		return items;
	}

	public void clear() {
		items.clear();
	}
}
