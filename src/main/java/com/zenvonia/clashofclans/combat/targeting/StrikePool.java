/*
 * Keeps up to 80 released Strike objects on a fixed array stack; obtain pops one or makes a new
 * one, and recycle drops and logs any strike past capacity.
 */
package com.zenvonia.clashofclans.combat.targeting;

import com.zenvonia.clashofclans.util.LogFacade;

class StrikePool {
	
	private static final int CAPACITY = 80;

	// array backed stack.
	private static int count;
	private static final Strike[] pool = new Strike[CAPACITY];

	public static Strike obtain() {
		return count > 0 ? pool[--count] : new Strike();
	}

	public static void recycle(Strike strike) {
		if (count < CAPACITY) {
			pool[count++] = strike;
		} else {
			LogFacade.infoFor(StrikePool.class, "exceeded hit pool capacity");
		}
	}

}
