package com.zenvonia.clashofclans.actor;

/**
 * Drawing layer an actor belongs to.
 */
public enum ActorLayer {
	/**
	 * Drawn in the sky layer.
	 */
	SKY,
	/**
	 * The default layer.
	 */
	GROUND,
	GROUND_LOWER
}
