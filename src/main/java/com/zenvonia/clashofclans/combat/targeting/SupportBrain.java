package com.zenvonia.clashofclans.combat.targeting;

import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Placeable;
import com.zenvonia.clashofclans.game.entity.support.Support;
import com.zenvonia.clashofclans.game.entity.support.SupportType;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Side;
import com.zenvonia.clashofclans.util.MathUtil;

/**
 * Targeting for supports. All stats come from static SupportType values, so every support shares
 * the same range, timing and splash.
 */
public class SupportBrain extends TroopTargeter {

	protected final Support support;
	protected final SupportType supportTarget;

	@Override
	public Combatant getUnit() {
		return getSupport();
	}

	@Override
	public Placeable getTargetable() {
		return getSupport();
	}

	public static SupportBrain create(Support troop) {
		return new SupportBrain(troop);
	}

	SupportBrain(Support troop) {
		this.support = troop;
		this.supportTarget = troop.getSupportType();
		this.range = SupportType.getRange();
		this.rangeSquared = range * range;
		this.attackDelay = SupportType.getAttackDelay();
		this.spawnDelay = SupportType.getSpawnDelay();
		this.deployDelay = SupportType.getDeployDelay();
		this.populationCost = SupportType.getPopulationCost();
		this.targetMask = SupportType.getTargetMask();
		this.splashRadius = SupportType.getSplashRadius();
		this.splashRadiusSq = splashRadius * splashRadius;
	}

	public void hasValidTarget() {
		int level = support.getLevel().getValue();
		damageStep = SupportType.getDamage(level);
	}

	public final Support getSupport() {
		return support;
	}

	@Override
	protected final void applyDamage(Drawable dest) {
		// Same damage formula as TroopBrain without the category multiplier. Every defending
		// support notifies the victim's pathfinder.
		int attack = damageStep * (int) attackDelay;
		if (pendingTime != 0) {
			int freeze = pendingTime + 100;
			attack = MathUtil.divide((attack * freeze), (100));
		}

		dest.getSprite().hit(attack, 1000);

		final Support support = this.support;
		if (support.getSide() == Side.Defender) {
			((Combatant) dest).getPathfinder().onHitBy(support);
		}
	}

	@Override
	public void reset() {
		super.reset();
		damageStep = 0;
	}

}
