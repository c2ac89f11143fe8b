/*
 * The phases of the loading screen; DOWNLOAD moves to RESOURCE_LOADING.
 */
package com.zenvonia.clashofclans.battle;

public enum LoadingState {
	DOWNLOAD,
	RESOURCE_LOADING
}
