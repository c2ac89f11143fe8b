/*
 * Holds the heroes' hit points, loaded from the village, and ends the battle when they reach zero.
 * Damage and repair both clamp to the range 0 to maxHitpoints, and both do nothing once current is
 * zero.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.util.Resettable;

public class Hitpoints implements Resettable {

	private final Battle context;
	private HitpointsListener listener;

	private int maxHitpoints;
	private int current;

	Hitpoints(Battle context) {
		this.context = context;
	}

	void loadStats() {
		final Village village = context.getEngine();

		maxHitpoints = village.getMaxHealth();
		current = village.getCurrentHealth();
	}

	public int getMaxHitpoints() {
		return maxHitpoints;
	}

	public int getCurrent() {
		return current;
	}

	void damage(int trickleDamage) {
		if (current > 0) {
			current -= trickleDamage;
			if (current < 0) {
				current = 0;
			}
			notifyDamaged();

			// Fires onDestroyed before endBattle, and only once, since later calls find current at
			// zero.
			if (current == 0) {
				notifyDestroyed();
				context.endBattle();
			}
		}
	}

	void repair(int totalDamage) {
		if (current > 0) {
			current += totalDamage;
			// E.g. max 100, current 95 and a repair of 20 end at 100.
			if (current > maxHitpoints) {
				current = maxHitpoints;
			}
			notifyRepaired();
		}
	}

	private void notifyDamaged() {
		if (listener != null) {
			listener.onDamaged(this);
		}
	}

	private void notifyDestroyed() {
		if (listener != null) {
			listener.onDestroyed(this);
		}
	}

	private void notifyRepaired() {
		if (listener != null) {
			listener.onRepaired(this);
		}
	}

	@Override
	public void reset() {
		maxHitpoints = 0;
		current = 0;

		listener = null;
	}

}
