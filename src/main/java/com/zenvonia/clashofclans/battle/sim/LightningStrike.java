/*
 * A single pending lightning hit: its landing time in spell time and its target point, with the
 * delay and radius read from the owning spell.
 */
package com.zenvonia.clashofclans.battle.sim;

public class LightningStrike {

	final LightningSpell spell;
	private long time;
	private float x, y;

	LightningStrike(LightningSpell spell, long t, float x, float y) {
		this.spell = spell;
		time = t;
		this.x = x;
		this.y = y;
	}

	public long getStartDelay() {
		return spell.startDelay;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getRadius() {
		return spell.strikeRadius;
	}

	/**
	 * True from the landing time onward.
	 */
	boolean isDue(long t) {
		return t >= time;
	}

}
