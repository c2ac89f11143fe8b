/*
 * Targets and damages for a support troop, taking range, timing, projectile, mask and splash
 * values from static TroopType calls rather than from the troop's own type. hasValidTarget must
 * run before applyDamage, since it sets the per-level damage step that the damage formula reads.
 */
package com.zenvonia.clashofclans.combat.targeting;

import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Placeable;
import com.zenvonia.clashofclans.troop2.Troop;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Side;
import com.zenvonia.clashofclans.util.MathUtil;

/**
 * Targeting for supports. All stats come from static TroopType values, so every support shares
 * the same range, timing and splash.
 */
public class SupportBrain extends TroopTargeter {

	protected final Troop support;
	protected final TroopType supportTarget;

	@Override
	public Combatant getUnit() {
		return getSupport();
	}

	@Override
	public Placeable getTargetable() {
		return getSupport();
	}

	public static SupportBrain create(Troop troop) {
		return new SupportBrain(troop);
	}

	SupportBrain(Troop troop) {
		this.support = troop;
		this.supportTarget = troop.getTroopType();
		this.range = TroopType.getAttackRange();
		this.rangeSquared = range * range;
		this.attackDelay = TroopType.getAttackDelay();
		this.spawnDelay = TroopType.getWindUpMillis();
		this.deployDelay = TroopType.getProjectileDelay();
		this.populationCost = TroopType.getProjectileSpeed();
		this.targetMask = TroopType.getTargetMask();
		this.splashRadius = TroopType.getSplashRadius();
		this.splashRadiusSq = splashRadius * splashRadius;
	}

	public void hasValidTarget() {
		int level = support.getTracker().getLevel();
		damageStep = TroopType.damageForLevel(level);
	}

	public final Troop getSupport() {
		return support;
	}

	@Override
	protected final void applyDamage(Drawable dest) {
		// Damage is the step times the attack delay; a nonzero pendingTime adds that many percent,
		// so 50 gives attack * 150 / 100.
		int attack = damageStep * (int) attackDelay;
		if (pendingTime != 0) {
			int freeze = pendingTime + 100;
			attack = MathUtil.divideInt((attack * freeze), (100));
		}

		dest.getStorage().withdrawFraction(attack, 1000);

		final Troop support = this.support;
		// A Defender-side support makes the damaged unit move toward it.
		if (support.getSide() == Side.Defender) {
			((Combatant) dest).getPathfinder().setMoveTarget(support);
		}
	}

	@Override
	public void reset() {
		super.reset();
		// damageStep is zeroed so a reused brain deals nothing until hasValidTarget runs again.
		damageStep = 0;
	}

}
