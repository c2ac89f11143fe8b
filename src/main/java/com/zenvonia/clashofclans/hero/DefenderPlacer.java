/*
 * Deploys one defender copy of the selected hero beside the town hall once an attacker comes
 * within the town hall's trigger radius. It then listens to that unit's storage so that
 * applyPendingHealth can copy the last amount back to HeroManager. update is one-shot: after done
 * is set it does nothing until reset.
 */
package com.zenvonia.clashofclans.hero;

import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.TownHall;
import com.zenvonia.clashofclans.troop2.Troop;
import com.zenvonia.clashofclans.troop2.TroopFactory;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Side;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

class DefenderPlacer implements Resettable, StorageListener {
	private final HeroManager owner;

	private boolean done;

	private ResourceStorage placedUnit;

	private int placedUnitId;

	public DefenderPlacer(HeroManager owner) {
		this.placedUnitId = -1;
		this.owner = owner;
	}

	public void update() {
		if (done) {
			return;
		}
		// With no selected hero or no town hall data the placer gives up for good, since done
		// stays set until reset.
		if (owner.getSelectedHero() == null) {
			done = true;
			return;
		}
		Village village = owner.getVillage();
		TownHall townhall = village.getTownHallData();
		if (townhall == null) {
			done = true;
			return;
		}

		int cx = townhall.getTileX();
		int cy = townhall.getTileY();
		int radius = BuildingType.TownHall.getTriggerRadius();
		// Comparing squared distances avoids a square root; a radius of 6 gives a limit of 36.
		int radiusSquared = radius * radius;
		List<Combatant> monsters = village.getAttackersForTargets(TroopType.getTargetMask());
		for (int i = 0, size = monsters.size(); i < size; ++i) {
			Combatant monster = monsters.get(i);
			// squared distance check
			if (Distances.squaredDistanceToBuilding(cx, cy, monster) <= radiusSquared) {
				// discovered
				placeDefender();
				break;
			}
		}
	}

	private void placeDefender() {
		// deploy next to the town hall.
		Troop defender = TroopFactory.create(owner.getSelectedHero(), owner.getLevel());
		TileState townhall = owner.getVillage().getTownHallData().getState();
		// The spawn spot is the town hall tile shifted by 3 on x and 1 on y, then passed through
		// the half-grid converters to get a centre position.
		int tileX = GridConverter.halfIndexToCentre(GridConverter.combineHalfGrid(townhall.getTileX() + 3, 1));
		int tileY = LegacyGridConverter.halfIndexToCentreLegacy(LegacyGridConverter.combineHalfGridLegacy(townhall.getTileY() + 1, 1));
		defender.getMover().setPosition(tileX, tileY);
		defender.setSide(Side.Defender);
		defender.getStorage().setCapacity(owner.getMaxHealth());
		defender.getStorage().setAmount(owner.getCurrentHealth());

		placedUnit = defender.getStorage();
		placedUnit.addListener(this);

		// deploy.
		owner.getVillage().addObject(defender);

		done = true;
	}

	public void applyPendingHealth() {
		// A value of -1 means no storage change has been seen since reset, so the hero's health is
		// left as it is. Otherwise HeroManager clamps the value and derives the restore time from
		// it.
		if (placedUnitId != -1) {
			owner.setCurrentHealth(placedUnitId);
		}
	}

	@Override
	public void onStorageChanged(ResourceStorage source) {
		if (source == placedUnit) {
			placedUnitId = source.getAmount();
		}
	}

	@Override
	public void onStorageAdded(ResourceStorage source) {
		// no-op
	}

	@Override
	public void onStorageRemoved(ResourceStorage source) {
		// Only the placed unit's storage is dropped; placedUnitId keeps the last amount, so
		// applyPendingHealth can still apply it.
		if (source == placedUnit) {
			placedUnit = null;
			source.removeListener(this);
		}
	}

	@Override
	public void reset() {
		this.done = false;
		this.placedUnit = null;
		this.placedUnitId = -1;
	}
}
