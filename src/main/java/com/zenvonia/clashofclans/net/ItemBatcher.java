package com.zenvonia.clashofclans.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.messages.BuildingActionMessage;

/**
 * Collects BuildingActionMessage items and sends them as one type 105 request.
 */
public class ItemBatcher {

	private float elapsed = 0.0f;
	private boolean paused;
	private GameContext owner;
	private ItemBuffer buffer;

	public ItemBatcher(GameContext game) {
		owner = game;
		buffer = new ItemBuffer();
	}

	// Sends the buffered items every 10 seconds or as soon as the buffer is full.
	public void update() {
		if (paused) {
			return;
		}
		elapsed += Gdx.graphics.getDeltaTime();
		if (isFull()) {
			flush();
			reset();
		}
	}

	public boolean isFull() {
		return (elapsed >= 10.0f || buffer.isFull());
	}

	/**
	 * An empty buffer sends nothing and keeps the timer running.
	 */
	public void flush() {
		if (!buffer.isEmpty()) {
			final Array<BuildingActionMessage> list = buffer.getItems();
			NetworkManager.getInstance().send(105, 1, ObjectFactory.createMap(list));
			reset();
		}
	}

	/**
	 * If the buffer is full it is sent first, so the new item starts the next batch.
	 */
	public void add(BuildingActionMessage value) {
		if (buffer != null) {
			if (buffer.isFull()) {
				flush();
				reset();
			}
			buffer.add(value);
		}
	}

	public void reset() {
		elapsed = 0.0f;
		buffer.clear();
	}

	/**
	 * While paused (the app is in the background) the timer stands still and nothing is sent.
	 */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}
}
