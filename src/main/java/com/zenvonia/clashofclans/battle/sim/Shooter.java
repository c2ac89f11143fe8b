/*
 * A troop that stops at a series of aim points along the field and fires bursts there. Each stop's
 * distance is aimPoints[volleyIndex] shifted by a random amount within aimSpread. Its burst size
 * is rolled and its hit chance looked up when the stop is entered. A burstRemaining of -1 means
 * every stop is used up, and the plain Troop behaviour applies from then on.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.util.MathUtil;

class Shooter extends Troop {

	private int volleyIndex;
	private int[] aimPoints;
	private int aimSpread;
	private int[] hitChances;
	private float aimOffset;
	private int burstRemaining;
	private int hitChance;

	Shooter(Battle context, TroopType type, int id) {
		super(context, type, id);

		volleyIndex = 0;
		aimPoints = type.getSpaceLevels();
		aimSpread = type.getMaxLevel();
		// hitChances must be at least as long as aimPoints, since both are indexed by volleyIndex.
		hitChances = type.getTrainCounts();

		initMotion();
	}

	@Override
	protected void move() {
		super.move();
		if (checkDeath()) {
			// Reaching a stop while active deactivates the troop; reaching it while inactive skips
			// all remaining stops.
			if (getDistance() <= aimOffset) {
				if (isActive()) {
					deactivate();
				} else {
					volleyIndex = aimPoints.length;
					initMotion();
				}
			}
		}
	}

	private boolean checkDeath() {
		return volleyIndex < aimPoints.length;
	}

	private void initMotion() {
		if (checkDeath()) {
			aimOffset = MathUtil.randomFloat((float) -aimSpread, (float) aimSpread) + aimPoints[volleyIndex];
			burstRemaining = MathUtil.randomInt(2, 4);
			hitChance = hitChances[volleyIndex];
		} else {
			burstRemaining = -1;
		}
	}

	@Override
	protected void triggerSpawn() {
		if (burstRemaining == -1) {
			super.triggerSpawn();
		} else {
			if (burstRemaining == 0) {
				++volleyIndex;
				initMotion();
				activate();
			} else {
				super.triggerSpawn();
				--burstRemaining;
			}
		}
	}

	@Override
	protected void triggerReward() {
		if (burstRemaining == -1) {
			grantReward();
		} else {
			// E.g. hitChance 70 grants the reward for 70 of the 100 possible rolls.
			if (MathUtil.random.nextInt(100) < hitChance) {
				grantReward();
			} else {
				triggerSpecial();
			}
		}
	}

}
