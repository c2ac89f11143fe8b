/*
 * Tracks the village's single town hall and caches its level. canAdd rejects a second town hall
 * and canRemove refuses to remove the current one, and each logs an error. onAdded caches the
 * level and subscribes to the hall's level tracker, so onLevelChanged keeps the cache current.
 */
package com.zenvonia.clashofclans.townhall;

import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.village.level.LevelListener;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.building.TownHall;
import com.zenvonia.clashofclans.village.Village;

public class TownHallComponent extends BuildingComponent implements LevelListener {
	private TownHall townHall;
	private int townHallLevel;
	
	public TownHallComponent(Village village) {
		super(village);
	}
	
	/**
	 * Returns the current TownHall, or null if none.
	 */
	public TownHall getTownHall() {
		return townHall;
	}
	
	/**
	 * Returns the cached TownHall level, 0 if no TownHall.
	 */
	public int getTownHallLevel() {
		return townHallLevel;
	}
	
	private static boolean isTownHall(Entity entity) {
		return entity.getType() == BuildingType.TownHall;
	}
	
	@Override
	public boolean canAdd(Entity entity) {
		if (isTownHall(entity) && townHall != null) {
			LogFacade.errorFor(this, "TownHall already exists");
			return false;
		}
		return true;
	}
	
	@Override
	public void onAdded(Entity entity) {
		if (isTownHall(entity)) {
			townHall = (TownHall) entity;
			townHallLevel = townHall.getTracker().getLevel();
			// Without this listener, getTownHallLevel would keep the level seen when the hall was
			// added.
			townHall.getTracker().addListener(this);
		}
	}
	
	@Override
	public boolean canRemove(Entity entity) {
		if (entity == townHall) {
			LogFacade.errorFor(this, "TownHall couldn't be removed");
			return false;
		}
		return true;
	}
	
	@Override
	public void onLevelChanged(LevelTracker tracker) {
		if (tracker.getHost() == townHall) {
			townHallLevel = tracker.getLevel();
		} else {
			LogFacade.errorFor(this, "Wrong TownHall: " + tracker.getHost().getType());
		}
	}
	
	@Override
	public void reset() {
		// After reset, getTownHall returns null and getTownHallLevel returns 0 until a town hall
		// is added again.
		townHall = null;
		townHallLevel = 0;
	}
	
}
