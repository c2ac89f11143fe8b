/*
 * Holds an integer level on top of TroopHolder, with no range check.
 */
package com.zenvonia.clashofclans.ui.widget;

public class LevelWidget extends TroopHolder {

	private int level;

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
