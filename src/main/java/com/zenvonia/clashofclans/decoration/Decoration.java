/*
 * Represents a decoration placed on the village grid, whose building type, price and required town
 * hall level come from its DecorationType. place runs its checks in order (town hall level, count
 * limit, free tile, enough resource) and only when all pass adds the object and spends the price;
 * sell removes it from its village and refunds a tenth.
 */
package com.zenvonia.clashofclans.decoration;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.tile.TileObject;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.util.LogFacade;

public class Decoration extends TileObject {

	private final DecorationType type;

	/**
	 * Package-private; DecorationFactory calls it, and the tile object's building type is the
	 * decoration's hall type.
	 */
	Decoration(DecorationType type) {
		super(type.getHallType());
		this.type = type;
	}

	public DecorationType getDecorationType() {
		return type;
	}

	public Price getCost() {
		return type.getCost();
	}

	public boolean place(Village village) {
		DecorationType type = getDecorationType();
		boolean deployed = false;
		// Each failed check only logs and returns false, so the village is left unchanged.
		if (village.getTownHallLevel() < type.getLevel()) {
			LogFacade.debugFor(this, "TownHall level limit");
		} else {
			BuildingType buildingType = getType();
			if (village.countObjects(buildingType) >= village.getMaxCount(buildingType)) {
				LogFacade.debugFor(this, "Exceeded max count");
			} else {
				TileState tile = getState();
				if (!village.canPlaceAt(this, tile.getTileX(), tile.getTileY())) {
					LogFacade.debugFor(this, "Tile is not available");
				} else {
					Price cost = getCost();
					if (village.getResourceAmount(cost.getResource()) < cost.getAmount()) {
						LogFacade.debugFor(this, "No enough resource");
					} else {
						// Decorations are expected to have no build time and need no
						// builder; they are placed at once.
						assert cost.getTime() == 0;
						assert !cost.needsBuilder();
						// The object is added before the spend; the spend is asserted to succeed
						// because the amount was checked above.
						village.addObject(this);
						boolean result = village.spendResource(cost.getResource(), cost.getAmount());
						assert result;
						deployed = true;
					}
				}
			}
		}
		return deployed;
	}

	public boolean sell() {
		boolean sold;
		Village village = getVillage();
		if (village == null) {
			LogFacade.debugFor(this, "Decoration is not in village");
			sold = false;
		} else {
			village.removeObject(this);
			Price cost = getCost();
			// refunds a tenth of the price
			village.addResource(cost.getResource(), cost.getAmount() * 10 / 100);
			sold = true;
		}
		return sold;
	}

	@Override
	public void reset() {
		// no-op
	}

}
