/*
 * Reward kinds NewbiePvpScreen assigns to its six reward cells by index.
 */
package com.zenvonia.clashofclans.ui.panel;

public enum PvpRewardType {
	Resources, Thophy
}
