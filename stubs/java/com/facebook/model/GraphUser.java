package com.facebook.model;

/**
 * Stand-in for the Facebook SDK 3.x GraphUser: a Facebook user as the game reads it.
 */
public interface GraphUser {
	/**
	 * Only getId; the SDK's GraphUser has more getters.
	 */
	String getId();
}
