/*
 * Runnable whose run calls refreshToggle on the UpgradeSlot given to its constructor.
 */
package com.zenvonia.clashofclans.ui.widget;

class ToggleRunnable implements Runnable {
	final UpgradeSlot owner;

	ToggleRunnable(UpgradeSlot upgadeslot) {
		owner = upgadeslot;
	}

	public void run() {
		owner.refreshToggle();
		return;
	}
}
