/*
 * A spell that, once its cooldown delay has passed, spawns up to maxStrikes strikes spaced
 * strikeInterval apart. Each strike lands startDelay after it is spawned and damages every troop
 * within strikeRadius. A strike aims at a random live troop, or at a random point on the field
 * when no troop is left. applyTick reports the spell finished only when all strikes have been
 * spawned and have landed.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.MathUtil;

import java.util.List;

public class LightningSpell extends Spell {

	private int strikeCount = 0;
	private long nextStrikeTime = 0L;

	private final List<LightningStrike> strikes = Lists.newArrayList();
	/**
	 * Copied from the type's getRadius(); package-visible so LightningStrike can read it, along
	 * with strikeRadius.
	 */
	final long startDelay;
	private final long strikeInterval;
	private final int maxStrikes;
	final int strikeRadius;
	private final int strikeDamage;

	private LightningSpellListener listener;

	LightningSpell(Battle battle) {
		super(battle, com.zenvonia.clashofclans.spell2.SpellType.LightningSpell);

		final SpellType type = SpellType.fromLibraryType(spellType);
		final int level = battle.getSpellCounts().getCapacity(spellType);

		this.startDelay = type.getRadius();
		// Interval, strike count, radius and damage come from the level tables, with the capacity
		// count used as the level.
		this.strikeInterval = type.durationFor(level);
		this.maxStrikes = type.effectFor(level);
		this.strikeRadius = type.radiusFor(level);
		this.strikeDamage = type.damageFor(level);
	}

	@Override
	protected boolean applyTick(long t) {
		// Walks backwards because landed strikes are removed by index.
		for (int i1 = strikes.size() - 1; i1 >= 0; --i1) {
			final LightningStrike lightningStrike = strikes.get(i1);
			if (lightningStrike.isDue(t)) {
				damageNear(lightningStrike);
				strikes.remove(i1);
			}
		}

		// nextStrikeTime starts at 0 and grows by a fixed interval, so a late tick catches up by
		// spawning several strikes at once; with interval 300, strikes spawn on the first ticks
		// reaching 0, 300 and 600.
		while (strikeCount < maxStrikes && t >= nextStrikeTime) {
			spawnStrike(t);
		}

		return strikeCount == maxStrikes && strikes.isEmpty();
	}

	private void damageNear(final LightningStrike lightningStrike) {
		final List<Troop> troops = battle.getSpawner().getUnits();
		final float lightningStrikeX = lightningStrike.getX();
		final float lightningStrikeY = lightningStrike.getY();
		// E.g. radius 100: a troop 60 to the side and 320 along the field gives 60*60 + 80*80 =
		// 10000, which is within range.
		final float radiusSquared = strikeRadius * strikeRadius;
		for (int i1 = troops.size() - 1; i1 >= 0; --i1) {
			final Troop troop = troops.get(i1);
			final float deltaX = troop.getPosition() - lightningStrikeX;
			// Distance along the field counts a quarter as much as sideways distance
			final float deltaY = (troop.getDistance() - lightningStrikeY) / 4.0f;
			final float distanceSquared = deltaX * deltaX + deltaY * deltaY;
			if (distanceSquared <= radiusSquared) {
				troop.applyShot(ShotType.LightningSpell, strikeDamage);
			}
		}
	}

	private void spawnStrike(long t) {
		final List<Troop> troops = battle.getSpawner().getUnits();

		float strikeX, strikeY;
		if (!troops.isEmpty()) {
			// Strike a live troop
			final Troop troop = troops.get(MathUtil.random.nextInt(troops.size()));
			strikeX = troop.getPosition();
			strikeY = troop.getDistance();
		} else {
			// Strike vaguely up the field
			strikeX = 400.0f * MathUtil.randomFloat(-0.35f, 0.35f);
			strikeY = 4000.0f * MathUtil.randomFloat(0.2f, 0.75f);
		}

		// Create a lightning strike
		final LightningStrike strike = new LightningStrike(this, startDelay + t, strikeX, strikeY);
		strikes.add(strike);
		++strikeCount;
		nextStrikeTime += strikeInterval;
		notifyStrike(strike);
	}

	public void setListener(LightningSpellListener listener) {
		if (this.listener != null) {
			throw new IllegalStateException("Only supports one listener");
		}
		this.listener = listener;
	}

	public void removeListener(LightningSpellListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	private void notifyStrike(LightningStrike strike) {
		if (listener != null) {
			listener.onStrike(this, strike);
		}
	}
}
