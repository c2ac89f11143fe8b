/*
 * ActorGroup that also stores an integer count, starting at 0, and an enabled flag, starting true,
 * with plain getters and setters.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.newbie.ui.ActorGroup;

/**
 * Group which holds a count
 */
public class CountedGroup extends ActorGroup {
	private int count = 0;
	private boolean enabled = true;

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
