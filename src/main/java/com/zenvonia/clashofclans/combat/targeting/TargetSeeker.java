/*
 * Runs the shared targeting and attack loop: tick delegates target choice to retarget, and refresh
 * first resolves strikes in flight, then runs the wind-up and fire cycle against the current
 * target. Subclasses fill the protected stat fields and supply the range check and the damage.
 * Each fire creates a pooled Strike that is either resolved at once or queued until its delay
 * passes. Resolution hits the target alone or everything within the splash radius, and listeners
 * are told at each step.
 */
package com.zenvonia.clashofclans.combat.targeting;

import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Placeable;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

public abstract class TargetSeeker implements Resettable {

	protected int range;
	protected int rangeSquared;
	protected long attackDelay;
	protected long spawnDelay;
	protected long deployDelay;
	protected int populationCost;
	protected TargetMask targetMask;
	protected int damageStep;
	protected int splashRadius;
	protected int splashRadiusSq;

	/**
	 * active is true during wind-up, between engage and fire; activatedAt and cooldownStart are
	 * clock timestamps for the start of wind-up and for the last fire.
	 */
	private boolean active;
	private long activatedAt;
	private long cooldownStart;
	protected Drawable target;

	private final List<Strike> strikes;
	private final List<TargetListener> listeners;

	public TargetSeeker() {
		this.strikes = Lists.newArrayList(4);
		this.listeners = Lists.newArrayList();
	}

	public abstract Placeable getTargetable();

	public final void tick() {
		retarget();
	}

	protected abstract void retarget();

	public final void refresh() {
		advanceStrikes();
		updateActivity();
	}

	public final Drawable getTarget() {
		return target;
	}

	protected final void changeTarget(Drawable target) {
		if (this.target != target) {
			this.target = target;
			// Clearing active restarts the wind-up, so a new target does not inherit a
			// half-finished one.
			this.active = false;

			notifyTargetChanged();
		}
	}

	private void updateActivity() {
		if (target == null) {
			return;
		}
		if (!attackIfInRange()) {
			// Going out of range cancels any wind-up in progress; cooldownStart is kept.
			active = false;
		} else {
			final Placeable targetable = getTargetable();
			final long now = targetable.getVillage().getClock().timestamp();
			// Wind-up starts once attackDelay minus spawnDelay has passed since the last fire, and
			// the fire follows spawnDelay later. With attackDelay 1000 and spawnDelay 300, engage
			// comes 700 after a fire and the next fire 300 after that, giving one strike every
			// 1000.
			if (!active && now - cooldownStart >= attackDelay - spawnDelay) {
				active = true;
				activatedAt = now;
				engage();
			}
			if (active) {
				if (now - activatedAt >= spawnDelay) {
					active = false;
					cooldownStart = now;
					fire();
				}
			}
		}
	}

	protected abstract boolean isAttacker();

	protected abstract boolean attackIfInRange();

	private void engage() {
		this.notifyEngaged();
	}

	private void fire() {
		// create leaves the strike with one reference, which the queue then holds or which the
		// reset below releases back to the pool.
		Strike strike = Strike.create(this);
		// Listeners see the strike before it is resolved or queued.
		this.notifyStrikeCreated(strike);
		if (strike.getDelay() > 0) {
			this.strikes.add(strike);
		} else {
			this.resolveStrike(strike);
			strike.reset();
		}
		onFired();
	}

	/**
	 * Subclasses can override this method to do additional processing once a
	 * strike is fired.
	 */
	protected void onFired() {

	}

	long strikeDelay() {
		long delay = deployDelay;
		// populationCost acts as projectile speed here; zero or less means only the fixed
		// deployDelay applies. With distance 500 and populationCost 250, the delay grows by 500 *
		// 1000 / 250 = 2000.
		if (populationCost > 0) {
			final int dx = target.getX() - getTargetable().getTileX();
			final int dy = target.getY() - getTargetable().getTileY();

			final int distance = MathUtil.integerSqrt(dx * dx + dy * dy);

			// add the travel time over the distance to the target.
			delay = delay + MathUtil.divideInt((distance * 1000), populationCost);
		}
		return delay;
	}

	public final boolean hasStrikes() {
		return !strikes.isEmpty();
	}

	private void advanceStrikes() {
		if (strikes.isEmpty()) {
			return;
		}
		final TimeSource time = getTargetable().getVillage().getClock();
		for (int i = 0, n = strikes.size(); i < n; i++) {
			Strike strike = strikes.get(i);// our list of shots in flight
			if (strike.advance(time)) {
				resolveStrike(strike);
				// Removing an entry shifts later strikes down, so i and n are stepped back to
				// visit the next one at the same index.
				strikes.remove(i);
				n--;
				i--;
				// The strike is released only after the listeners have seen it resolved.
				strike.reset();
			}
		}
	}

	private void resolveStrike(Strike strike) {
		if (splashRadius == 0) {
			applyToTarget(strike);
		} else {
			applySplash(strike);
		}
		notifyStrikeResolved(strike);
	}

	private void applyToTarget(Strike strike) {
		Drawable drawable = strike.getTarget();
		if (drawable != null) {
			applyDamage(drawable);
		}
	}

	protected abstract void applyDamage(Drawable dest);

	/**
	 * This will apply the attack to all combatants that are within the
	 * "splash-radius" specified.
	 * 
	 * @param strike
	 *            the strike whose origin is the centre of the splash.
	 */
	private void applySplash(Strike strike) {
		final Placeable targetable = getTargetable();
		final Village village = targetable.getVillage();

		// Splash is centred on where the target stood when the strike was made, not on its latest
		// position.
		final int cx = strike.getOriginX();
		final int cy = strike.getOriginY();

		final int radiusSq = splashRadiusSq;
		final TargetMask targetMask = this.targetMask;

		if (isAttacker()) {
			if (targetMask.accepts(Layer.Ground)) {
				final List<Structure> structures = village.getVillageBuildings();

				for (int i = 0, n = structures.size(); i < n; i++) {
					Structure structure = structures.get(i);
					int structureDist = Distances.squaredDistanceToBuilding(cx, cy, structure);
					// Radii are compared squared; structures also need some stored amount.
					if (structureDist <= radiusSq && structure.getStorage().hasAmount()) {
						applyDamage(structure);
					}
				}
			}
			final List<Combatant> units = village.getDefendersForTargets(targetMask);
			for (int i = 0, n = units.size(); i < n; i++) {
				Combatant combatant = units.get(i);
				int unitDist = Distances.squaredDistanceToBuilding(cx, cy, combatant);
				if (unitDist <= radiusSq) {
					applyDamage(combatant);
				}
			}
		} else {
			final List<Combatant> units = village.getAttackersForTargets(targetMask);
			for (int i = 0, n = units.size(); i < n; i++) {
				Combatant combatant = units.get(i);
				int unitDist = Distances.squaredDistanceToBuilding(cx, cy, combatant);
				if (unitDist <= radiusSq) {
					applyDamage(combatant);
				}
			}
		}
	}

	public final void addListener(TargetListener listener) {
		this.listeners.add(listener);
	}

	public final void removeListener(TargetListener listener) {
		this.listeners.remove(listener);
	}

	private void notifyTargetChanged() {
		for (int i = 0, n = listeners.size(); i < n; i++) {
			TargetListener listener = listeners.get(i);
			listener.onTargetChanged(this);
		}
	}

	private void notifyEngaged() {
		for (int i = 0, n = listeners.size(); i < n; i++) {
			TargetListener listener = listeners.get(i);
			listener.onEngaged(this);
		}
	}

	private void notifyStrikeCreated(Strike strike) {
		for (int i = 0, n = listeners.size(); i < n; i++) {
			TargetListener listener = listeners.get(i);
			listener.onStrikeCreated(this, strike);
		}
	}

	private void notifyStrikeResolved(Strike strike) {
		for (int i = 0, n = listeners.size(); i < n; i++) {
			TargetListener listener = listeners.get(i);
			listener.onStrikeResolved(this, strike);
		}
	}

	@Override
	public void reset() {
		target = null;
		active = false;
		activatedAt = 0;
		cooldownStart = 0;
		// Pending strikes are released without being resolved, and listeners are dropped too, so a
		// reused seeker starts with none.
		if (strikes.size() > 0) {
			// release all pending strikes.
			for (int i = 0, n = strikes.size(); i < n; i++) {
				Strike strike = strikes.get(i);
				strike.reset();
			}
			strikes.clear();
		}
		listeners.clear();
	}

}
