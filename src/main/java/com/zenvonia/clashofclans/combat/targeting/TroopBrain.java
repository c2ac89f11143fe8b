/*
 * Handles targeting for ordinary troops; create picks a subclass by troop type. It adds a
 * preferred building category that narrows the target search and multiplies damage. It also adds a
 * sliding step: when a path-based target is set, the troop waits until idle, then moves to a
 * random reachable spot along the side of the target's footprint it faces, and attacks are held
 * back until that slide ends. moveQueued and isMoving carry this state between
 * setTargetWithProjectile, onIdle and attackIfInRange.
 */
package com.zenvonia.clashofclans.combat.targeting;

import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Placeable;
import com.zenvonia.clashofclans.building.BuildingCategory;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.village.grid.Scale;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.pathing.CostFunction;
import com.zenvonia.clashofclans.pathing.Path;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Mover;
import com.zenvonia.clashofclans.game.units.Side;
import com.zenvonia.clashofclans.util.MathUtil;

import java.util.List;
import java.util.Random;

public class TroopBrain extends TroopTargeter {

	private final static int TILE_SIZE = Scale.toFifties(1);

	protected final Troop troop;
	protected final TroopType troopType;
	private boolean moveQueued;
	private boolean isMoving;
	protected BuildingCategory targetCategory;
	protected int level;

	@Override
	public Combatant getUnit() {
		return getTroop();
	}

	@Override
	public Placeable getTargetable() {
		return getTroop();
	}

	public static TroopBrain create(Troop troop) {
		final TroopBrain brain;
		switch (troop.getTroopType()) {
			case WallBreaker:
				brain = new GroundTargeter(troop);
				break;
			case Healer:
				brain = new HealerBrain(troop);
				break;
			default:
				brain = new TroopBrain(troop);
				break;
		}
		return brain;
	}

	TroopBrain(Troop troop) {
		this.troop = troop;
		this.troopType = troop.getTroopType();
		range = troopType.getAttackRange();
		rangeSquared = range * range;
		attackDelay = troopType.getAttackDelay();
		spawnDelay = troopType.getWindUpMillis();
		deployDelay = troopType.getProjectileDelay();
		populationCost = troopType.getProjectileSpeed();
		targetMask = troopType.getTargets();
		splashRadius = troopType.getSplashRadius();
		splashRadiusSq = splashRadius * splashRadius;
		targetCategory = troopType.getTargetCategory();
		// level holds the type's preferred damage factor, not the tracker level read in
		// hasValidTarget.
		level = troopType.getPreferredDamageFactor();
	}

	public void hasValidTarget() {
		int level = troop.getTracker().getLevel();
		// Sets the per-level damage step that applyDamage reads; damageStep stays zero until this
		// runs.
		damageStep = troopType.dpsAt(level);
	}

	public final Troop getTroop() {
		return troop;
	}

	@Override
	void setMoveTarget(Combatant unit) {
		if (targetCategory != null) {
			// if the target category is set then we should only ever try to
			// target this kind of thing.
			if (target == null || target.getStorage().isEmpty()) {
				moveTarget = unit;
				return;
			}
			if (target.getType().isBuilding()) {
				Structure building = (Structure) target;
				if (building.getBuildingType().getCategory() != targetCategory) {
					moveTarget = unit;
				}
			}
		} else {
			super.setMoveTarget(unit);
		}
	}

	@Override
	protected final void onIdle() {
		if (!isMoving) {
			Mover mover = troop.getMover();
			// not sliding, so halt the mover.
			mover.stop();
			// A slide is queued only by setTargetWithProjectile, and it runs the first time the
			// troop is idle and not already sliding.
			if (moveQueued) {
				moveQueued = false;
				clearTarget();
			}
		} else {
			// isMoving clears once the mover stops, so the next idle call halts the mover and
			// attackIfInRange stops holding back attacks.
			if (!troop.getMover().isMoving()) {
				isMoving = false;
			}
		}
	}

	@Override
	protected final void setTarget(Drawable drawable) {
		super.setTarget(drawable);
		moveQueued = false;
		isMoving = false;
	}

	@Override
	protected final void setTargetWithProjectile(Drawable drawable, Path path) {
		super.setTargetWithProjectile(drawable, path);
		moveQueued = true;
		isMoving = false;
	}

	private void clearTarget() {
		if (target != null && target.getType().isTileUnit()) {
			TileHolder building = (TileHolder) target;

			// The footprint is a square of the state's width in hundreds, centred on the target's
			// position.
			int size = Scale.toHundreds(building.getState().getWidth());
			int xMin = building.getX() - size / 2;
			int xMax = xMin + size;
			int yMin = building.getY() - size / 2;
			int yMax = yMin + size;
			final Mover mover = getTroop().getMover();

			final int xp = mover.getX();
			final int yp = mover.getY();
			// xd and yd are the distances from the mover to the box along each axis, and each is
			// zero when the mover is inside the box's span on that axis.
			final int xd = xp < xMin ? xMin - xp : xp > xMax ? xMax - xp : 0;
			final int yd = yp < yMin ? yMin - yp : yp > yMax ? yMax - yp : 0;
			int xa = Math.abs(xd);
			int ya = Math.abs(yd);

			// we either have an X or Y delta. slide along X when the Y delta
			// is larger, along Y when the X delta is larger, and pick one
			// randomly when they are equal.
			if (xa != 0 || ya != 0) {
				// Box 0..300 on both axes with the mover at (150, 500) gives xd 0 and yd -200, so
				// ya > xa and the troop slides along X on the side it faces; a mover inside the
				// box does nothing.
				if (ya > xa || (ya == xa && getTroop().getVillage().getRandom().nextBoolean())) {
					slideX(xp, yp, xMin, xMax);
				} else {
					slideY(xp, yp, yMin, yMax);
				}
			}
		}
	}

	private void slideX(int xp, int yp, int xMin, int xMax) {
		// The bounds move in by half a tile so the chosen spot stays at least half a tile inside
		// the footprint's ends.
		xMin = xMin + TILE_SIZE / 2;
		xMax = xMax - TILE_SIZE / 2;

		final Combatant troop = getTroop();
		CostFunction costFunction = troop.getVillage().findPath(troop);

		int tx = GridConverter.centiIndexToHalfGrid(xp);
		int ty = LegacyGridConverter.centiIndexToHalfGridLegacy(yp);
		int centre = GridConverter.halfIndexToCentre(tx);

		// walk left until blocked or the lower bound is reached.
		int bx = tx;
		int low = centre;
		// Each free cell to the left widens the span by one tile; a blocked cell stops it at the
		// last free position, and reaching xMin clamps the span to xMin.
		while (true) {
			bx--;
			if (costFunction.getCost(bx, ty) != 0) {
				break;
			}
			low -= TILE_SIZE;
			if (low <= xMin) {
				low = xMin;
				break;
			}
		}

		// walk right; when blocked the reached position becomes the upper
		// bound.
		bx = tx;
		int high = centre;
		// Going right, a blocked cell replaces xMax with the last reached position; otherwise the
		// walk ends once high reaches xMax, which stays unchanged.
		do {
			bx++;
			if (costFunction.getCost(bx, ty) != 0) {
				xMax = high;
				break;
			}
			high += TILE_SIZE;
		} while (high < xMax);

		// randomly select a spot in the reachable span, which always includes
		// the current position.
		if (xp < low) {
			low = xp;
		}
		if (xp > xMax) {
			xMax = xp;
		}

		Random random = troop.getVillage().getRandom();
		int nxp = randomBetween(random, low, xMax);

		// A straight path is followed only when the pick differs from xp, and isMoving then holds
		// back attacks until the mover stops.
		if (nxp != xp) {
			isMoving = true;
			Path path = Path.createBetween(xp, yp, nxp, yp);
			troop.getMover().followRoute(path);
		}
	}

	private void slideY(int xp, int yp, int yMin, int yMax) {
		// Mirrors slideX on the Y axis, using the legacy converter for the row centre.
		yMin = yMin + TILE_SIZE / 2;
		yMax = yMax - TILE_SIZE / 2;

		final Combatant troop = getTroop();
		CostFunction costFunction = troop.getVillage().findPath(troop);

		int tx = GridConverter.centiIndexToHalfGrid(xp);
		int ty = LegacyGridConverter.centiIndexToHalfGridLegacy(yp);
		int centre = LegacyGridConverter.halfIndexToCentreLegacy(ty);

		// walk down until blocked or the lower bound is reached.
		int by = ty;
		int low = centre;
		while (true) {
			by--;
			if (costFunction.getCost(tx, by) != 0) {
				break;
			}
			low -= TILE_SIZE;
			if (low <= yMin) {
				low = yMin;
				break;
			}
		}

		// walk up; when blocked the reached position becomes the upper bound.
		by = ty;
		int high = centre;
		do {
			by++;
			if (costFunction.getCost(tx, by) != 0) {
				yMax = high;
				break;
			}
			high += TILE_SIZE;
		} while (high < yMax);

		// randomly select a spot in the reachable span, which always includes
		// the current position.
		if (yp < low) {
			low = yp;
		}
		if (yp > yMax) {
			yMax = yp;
		}

		Random random = troop.getVillage().getRandom();
		int nyp = randomBetween(random, low, yMax);

		if (nyp != yp) {
			isMoving = true;

			Path path = Path.createBetween(xp, yp, xp, nyp);
			troop.getMover().followRoute(path);
		}
	}

	private static int randomBetween(Random random, int a, int b) {
		// Returns a value in [a, b] inclusive; b < a would make nextInt throw.
		int l = b - a + 1;
		int v = random.nextInt(l);
		return v + a;
	}

	@Override
	protected final void applyDamage(Drawable dest) {
		int dps = damageStep;

		int attack = (int) attackDelay * dps;

		// With damageStep 20, attackDelay 1000 and level 2, the attack is 20000, doubled to 40000
		// against a building in the preferred category; factors of 1 or less are ignored.
		if (level > 1) {
			if (dest.getType().isBuilding()) {
				// damage against the preferred category is multiplied.
				Structure building = (Structure) dest;
				if (building.getBuildingType().getCategory() == targetCategory) {
					attack = level * attack;
				}
			}
		}

		if (pendingTime != 0) {
			// apply the percentage boost.
			int freeze = pendingTime + 100;
			attack = MathUtil.divideInt((attack * freeze), (100));
		}

		dest.getStorage().withdrawFraction(attack, 1000);

		final Combatant troop = this.troop;
		// Defender-side troops other than healers make the damaged unit move toward them.
		if (troop.getSide() == Side.Defender && troop.getType() != BuildingType.Healer) {
			((Combatant) dest).getPathfinder().setMoveTarget(troop);
		}
	}

	@Override
	protected Drawable findBestTarget() {
		// Attackers with a category and ground targeting try the nearest live building of that
		// category first, then fall back to the general search.
		if (targetCategory != null && isAttacker() && targetMask.accepts(Layer.Ground)) {
			Drawable best = findNearestBuilding();
			if (best != null) {
				return best;
			}
		}
		return super.findBestTarget();
	}

	private Drawable findNearestBuilding() {
		Combatant self = getTroop();
		Village village = self.getVillage();

		int cx = self.getTileX(), cy = self.getTileY();

		Structure best = null;
		int bestDist = 0;
		final List<Structure> list = village.getBuildingsByCategory(targetCategory);
		for (int i = 0, n = list.size(); i < n; i++) {
			Structure building = list.get(i);
			if (building.getStorage().hasAmount()) {
				int distance = Distances.squaredDistanceToBuilding(cx, cy, building);
				if (best == null || distance < bestDist) {
					best = building;
					bestDist = distance;
				}
			}
		}
		return best;
	}

	@Override
	protected final boolean attackIfInRange() {
		// Returning false while a slide is queued or running makes updateActivity cancel any
		// wind-up.
		if (moveQueued || isMoving) {
			return false;
		}
		return super.attackIfInRange();
	}

	@Override
	public void reset() {
		super.reset();
		// Clears damage and slide state so a reused brain starts idle and deals no damage until
		// hasValidTarget runs.
		damageStep = 0;
		isMoving = false;
		moveQueued = false;
	}

}
