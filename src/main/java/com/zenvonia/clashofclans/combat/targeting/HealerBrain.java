/*
 * Chooses heal targets for a healer troop. findBestTarget returns the nearest same-side unit whose
 * storage is not full, and tryMoveTarget switches to that choice once the current target's storage
 * is full. isAttacker reports true for Defender-side troops, and that flag decides which village
 * list is scanned and whether ground structures are used as a fallback.
 */
package com.zenvonia.clashofclans.combat.targeting;

import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Side;

import java.util.List;

class HealerBrain extends TroopBrain {

	public HealerBrain(Troop troop) {
		super(troop);
	}

	@Override
	protected boolean isAttacker() {
		// Defender-side troops take the first branch of findBestTarget, which reads the defender
		// list, so each healer searches its own side.
		return troop.getSide() == Side.Defender;
	}

	@Override
	protected boolean tryMoveTarget() {
		if (target != null && !target.getStorage().isNotFull()) {
			// the current target no longer needs healing, so look for another
			// ally.
			Drawable newTarget = findBestTarget();
			// When the target is full and no other candidate is found, null comes back here, the
			// current target stays in place and false is returned.
			if (newTarget != null && newTarget != target) {
				engageTarget(newTarget);
				return true;
			}
		}
		return false;
	}

	@Override
	protected Drawable findBestTarget() {
		// picks the nearest damaged friendly unit, falling back to ground
		// structures.
		Combatant self = getTroop();
		Village village = self.getVillage();

		int cx = self.getTileX(), cy = self.getTileY();

		TargetMask targetMask = this.targetMask;
		Drawable best = null;
		int bestDist = 0;
		if (isAttacker()) {
			final List<Combatant> units = village.getDefendersForTargets(targetMask);
			for (int i = 0, n = units.size(); i < n; i++) {
				Combatant candidate = units.get(i);
				if (candidate.getStorage().isNotFull()) {
					int distance = Distances.squaredDistanceToBuilding(cx, cy, candidate);
					// Squared distances are compared, so no square root is taken; the strict
					// less-than keeps the earlier candidate on ties.
					if (best == null || distance < bestDist) {
						best = candidate;
						bestDist = distance;
					}
				}
			}
			// Structures are tried only when no damaged unit was found and the mask accepts the
			// ground layer; a structure must have some amount stored and room left.
			if (best == null && targetMask.accepts(Layer.Ground)) {
				final List<Structure> structures = village.getVillageBuildings();
				for (int i = 0, n = structures.size(); i < n; i++) {
					Structure candidate = structures.get(i);
					if (candidate.getStorage().isNotFull() && candidate.getStorage().hasAmount()) {
						int distance = Distances.squaredDistanceToBuilding(cx, cy, candidate);
						if (best == null || distance < bestDist) {
							best = candidate;
							bestDist = distance;
						}
					}
				}
			}
		} else {
			final List<Combatant> units = village.getAttackersForTargets(targetMask);
			for (int i = 0, n = units.size(); i < n; i++) {
				Combatant candidate = units.get(i);
				if (candidate.getStorage().isNotFull()) {
					int distance = Distances.squaredDistanceToBuilding(cx, cy, candidate);
					if (best == null || distance < bestDist) {
						best = candidate;
						bestDist = distance;
					}
				}
			}
		}
		return best;
	}

}
