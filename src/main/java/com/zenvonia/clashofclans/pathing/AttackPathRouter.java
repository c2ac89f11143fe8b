/*
 * Picks the cost function a unit should path with, and keeps the single PathGrid that all four
 * cost functions read in step with the village's objects. Air units get airRouter; every other
 * unit is routed by its side.
 */
package com.zenvonia.clashofclans.pathing;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.util.Resettable;

public class AttackPathRouter implements Resettable {
	private final PathGrid grid = new PathGrid();
	private final GroundCost airRouter = new GroundCost(grid);
	private final DefenseCost neutralRouter = new DefenseCost(grid);
	private final WallCost defenderRouter = new WallCost(grid);
	private final ResourceCost attackerRouter;

	public AttackPathRouter(WallPathCache wallCache) {
		this.attackerRouter = new ResourceCost(grid, wallCache);
	}

	/**
	 * The air check runs before the side switch, so side is ignored for air units. A Sided whose
	 * type reports isArmy or isHero must be the matching Troop class, or the cast throws. An
	 * unknown side throws AssertionError.
	 */
	public CostFunction selectRouter(Sided sided) {
		CostFunction router;
		BuildingType troopType = sided.getType();

		if (troopType.isArmy()) {
			Troop troop = (Troop) sided;
			if (troop.getLayer() == Layer.Air) {
				return airRouter;
			}
		} else if (troopType.isHero()) {
			com.zenvonia.clashofclans.troop2.Troop troop = (com.zenvonia.clashofclans.troop2.Troop) sided;
			if (troop.getLayer() == Layer.Air) {
				return airRouter;
			}
		}

		switch (sided.getSide()) {
		case Neutral:
			router = neutralRouter;
			break;
		case Defender:
			router = defenderRouter;
			break;
		case Attacker:
			router = attackerRouter;
			break;
		default:
			throw new AssertionError(sided.getSide());
		}
		return router;
	}

	public void addObject(TileHolder obj) {
		grid.addObject(obj);
	}

	public void removeObject(TileHolder obj) {
		grid.removeObject(obj);
	}

	@Override
	public void reset() {
		grid.reset();
	}
}
