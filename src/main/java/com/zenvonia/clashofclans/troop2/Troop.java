/*
 * Models a troop that stays near a village's town hall: once added, it wanders between random free
 * spots, pauses between trips, and on request walks to the town hall and removes itself. An
 * integer state drives update, which advances the mover, checks arrival and switches state; deploy
 * and retreat enter the cycle, and startMoving and stop leave it. While in the village it listens
 * to the town hall's tile state and re-plans its route when that changes. Level tracker, storage
 * and controller are per instance, while speed and movement layer come from TroopType's shared
 * statics.
 */
package com.zenvonia.clashofclans.troop2;

import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.combat.targeting.SupportBrain;
import com.zenvonia.clashofclans.combat.targeting.TroopTargeter;
import com.zenvonia.clashofclans.building.TownHall;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.village.grid.Scale;
import com.zenvonia.clashofclans.village.level.LevelHost;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.pathing.CostFunction;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.tile.TileStateListener;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.SidedUnit;
import com.zenvonia.clashofclans.util.MathUtil;

public class Troop extends SidedUnit implements LevelHost, Combatant, TileStateListener {
	/**
	 * Current move target in the converters' centre units, rewritten by updateTargetTile and
	 * pickRandomTarget.
	 */
	private int tileX;
	private int tileY;
	// 0 not in village, 1 heading to town hall to leave, 2 and 3 just added,
	// 4 walking to a random spot, 5 waiting
	private int state = 0;
	/**
	 * Remaining pause, counted down by the clock's delta while in state 5.
	 */
	private long waitTicks;

	private final TroopType troopType;
	private final LevelTracker levelTracker;
	private final ResourceStorage storage;
	private final SupportBrain controller;

	@Override
	public TroopTargeter getPathfinder() {
		return getController();
	}

	/**
	 * Package-private; TroopFactory builds troops and then sets their level.
	 */
	Troop(TroopType type) {
		super(type.getUnitType(), TroopType.getSpeed());
		troopType = type;
		levelTracker = new LevelTracker(this);
		storage = new ResourceStorage(this);
		controller = SupportBrain.create(this);
	}

	public TroopType getTroopType() {
		return troopType;
	}

	@Override
	public LevelTracker getTracker() {
		return levelTracker;
	}

	@Override
	public ResourceStorage getStorage() {
		return storage;
	}

	@Override
	public Layer getLayer() {
		return TroopType.getMovementType();
	}

	public SupportBrain getController() {
		return controller;
	}

	/**
	 * Allowed only from state 0; the next update picks a random spot, starts listening and goes
	 * straight to waiting in state 5.
	 */
	public void deploy(Village village) {
		if (state != 0) {
			throw new IllegalStateException();
		}
		village.addObject(this);
		state = 2;
	}

	/**
	 * Allowed only from state 0; the next update sets the town hall target, then picks a random
	 * spot and walks to it in state 4.
	 */
	public void retreat(Village village) {
		if (state != 0) {
			throw new IllegalStateException();
		}
		village.addObject(this);
		state = 3;
	}

	/**
	 * From any in-village state, switches to walking to the town hall; calling it again in state 1
	 * keeps the current path.
	 */
	public void startMoving() {
		if (state == 0) {
			throw new IllegalStateException();
		}
		if (state != 1) {
			pathToTownHall();
			state = 1;
		}
	}

	/**
	 * Leaves at once from any non-zero state; it reads the village and its town hall to detach, so
	 * both must still be present.
	 */
	public void stop() {
		if (state == 0) {
			throw new IllegalStateException();
		}
		stopListeningToTile();
		removeFromVillage();
		state = 0;
	}

	public void update() {
		switch (state) {
			case 0:
				break;
			case 1:
				advanceMover();
				// Arrival means the mover has stopped; the troop then detaches and returns to
				// state 0, so it can be deployed again.
				if (isArrived()) {
					stopListeningToTile();
					removeFromVillage();
					state = 0;
				}
				break;
			case 2:
				moveToRandomTarget();
				listenToTile();
				resetWaitTicks();
				state = 5;
				break;
			case 3:
				moveToTownHall();
				listenToTile();
				pathToRandomTarget();
				state = 4;
				break;
			case 4:
				advanceMover();
				if (isArrived()) {
					resetWaitTicks();
					state = 5;
				}
				break;
			case 5:
				if (tickWait()) {
					pathToRandomTarget();
					state = 4;
				}
				break;
			default:
				throw new AssertionError();
		}
	}

	private void removeFromVillage() {
		getVillage().removeObject(this);
	}

	private void moveToTownHall() {
		updateTargetTile();
		getMover().moveTo(tileX, tileY);
	}

	private void pathToTownHall() {
		updateTargetTile();
		getMover().moveTo(tileX, tileY);
	}

	private TownHall getTownHall() {
		return getVillage().getTownHallData();
	}

	private void updateTargetTile() {
		TileState tile = getTownHall().getState();
		// X and Y go through different converters, so the axes are not interchangeable; the town
		// hall tile is offset by 3 on X and 1 on Y and combined with half index 1 before
		// conversion to centre units.
		tileX = GridConverter.halfIndexToCentre(GridConverter.combineHalfGrid(tile.getTileX() + 3, 1));
		tileY = LegacyGridConverter.halfIndexToCentreLegacy(
				LegacyGridConverter.combineHalfGridLegacy(tile.getTileY() + 1, 1));
	}

	private void moveToRandomTarget() {
		pickRandomTarget();
		getMover().moveTo(tileX, tileY);
	}

	private void pathToRandomTarget() {
		pickRandomTarget();
		getMover().moveTo(tileX, tileY);
	}

	// picks a free spot on the 90x90 grid within distance 700 of the town hall
	private void pickRandomTarget() {
		TownHall townHall = getTownHall();
		int townX = townHall.getTileX();
		int townY = townHall.getTileY();
		int centreX = GridConverter.centiIndexToHalfGrid(townX);
		int centreY = LegacyGridConverter.centiIndexToHalfGridLegacy(townY);
		int radius = Scale.fromFifties(700);
		CostFunction costFunction = getVillage().findPath(this);
		while (true) {
			// Each axis draws uniformly from centre minus radius to centre plus radius inclusive,
			// since nextInt(2r+1) gives 0 to 2r; draws repeat until one lies in 0 to 89 on both
			// axes, has cost 0, and is within squared distance 490000, which is 700 squared.
			int candX = MathUtil.random.nextInt(radius * 2 + 1) + centreX - radius;
			int candY = MathUtil.random.nextInt(radius * 2 + 1) + centreY - radius;
			if (candX < 0 || candX >= 90 || candY < 0 || candY >= 90) {
				continue;
			}
			if (costFunction.getCost(candX, candY) != 0) {
				continue;
			}
			int newX = GridConverter.halfIndexToCentre(candX);
			int newY = LegacyGridConverter.halfIndexToCentreLegacy(candY);
			int dx = newX - townX;
			int dy = newY - townY;
			int sqrDist = dx * dx + dy * dy;
			if (sqrDist > 490000) {
				continue;
			}
			tileX = newX;
			tileY = newY;
			break;
		}
	}

	private void advanceMover() {
		getMover().advance(getVillage().getClock());
	}

	private boolean isArrived() {
		return !getMover().isMoving();
	}

	private void resetWaitTicks() {
		// Gives a pause from 3000 to 6999, since nextInt(4000) yields 0 to 3999.
		waitTicks = MathUtil.random.nextInt(4000) + 3000;
	}

	private boolean tickWait() {
		waitTicks -= getVillage().getClock().getDelta();
		// True on the call that brings the count to zero or below.
		return waitTicks <= 0;
	}

	private void listenToTile() {
		getTownHall().getState().addListener(this);
	}

	private void stopListeningToTile() {
		getTownHall().getState().removeListener(this);
	}

	@Override
	public void onTileStateChanged(TileState tileState) {
		// State 1 re-paths to the hall and state 4 picks a new spot; a waiting troop starts moving
		// again only if it is now beyond the 490000 bound, and states 0, 2 and 3 are ignored.
		switch (state) {
			case 1:
				pathToTownHall();
				break;
			case 4:
				pathToRandomTarget();
				break;
			case 5:
				if (Distances.distanceToBuilding(getTownHall(), this) > 490000) {
					pathToRandomTarget();
					state = 4;
				}
				break;
		}
	}

	@Override
	public void persist() {
		int level = getTracker().getLevel();
		// Storage capacity follows TroopType.rangeForLevel at the tracker's current level.
		storage.setCapacity(TroopType.rangeForLevel(level));
		controller.hasValidTarget();
	}

	@Override
	public void reset() {

	}

}
