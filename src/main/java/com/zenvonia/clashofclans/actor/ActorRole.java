package com.zenvonia.clashofclans.actor;

/**
 * Draw role of an actor.
 */
public enum ActorRole {
	/**
	 * Role values; SKY_ROLE_OVER_UP is the default.
	 */
	SKY_ROLE_BELLOW_LOW,
	SKY_ROLE_BELLOW_UP,
	SKY_ROLE_OVER_LOW,
	SKY_ROLE_OVER_UP,
	COLLECTOR,
	/**
	 * Role used for the hero display.
	 */
	HERO_SHOW
}
