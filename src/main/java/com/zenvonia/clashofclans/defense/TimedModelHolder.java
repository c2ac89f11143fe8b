package com.zenvonia.clashofclans.defense;

/**
 * Holder pairing a countdown timer with a wall model.
 */
public interface TimedModelHolder {
	public CountdownTimer getTimer();
	public SimpleWall getModel();
}
