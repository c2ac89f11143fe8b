/*
 * Exposes the owning slot's restore progress as a TimeProgress measured for a single charge.
 */
package com.zenvonia.clashofclans.hero;

import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.util.Resettable;

class SpellRestoreTimer implements Resettable, TimeProgress {
	final SpellSlot owner;

	SpellRestoreTimer(SpellSlot owner) {
		this.owner = owner;
	}

	@Override
	public void reset() {
		// no-op
	}

	@Override
	public long getDuration() {
		return owner.kind.getRestoreTime();
	}

	@Override
	public long getElapsed() {
		return getDuration() - getRemaining();
	}

	@Override
	public long getRemaining() {
		// Time left on the charge now restoring: with 1000 per charge and 2300 remaining in total,
		// this gives 300, and elapsed gives 700.
		return owner.restoreRemaining % this.getDuration();
	}

}
