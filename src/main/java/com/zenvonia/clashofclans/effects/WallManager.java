/*
 * Holds the stage's wall views in the order they were added and switches them all at once, passing
 * true or false to each wall's a method. Removal goes by equals and takes the first match.
 */
package com.zenvonia.clashofclans.effects;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.defense.WallBuilding;
import com.zenvonia.clashofclans.battle.VillageEditor;

import java.util.ArrayList;

/**
 * Wall layer manager
 */
public class WallManager extends BattleModule {
	private ArrayList<WallBuilding> walls;
	
	public WallManager(BattleController effectManager, GameContext context, VillageEditor player) {
		super(effectManager, context, player);
		walls = new ArrayList<>();
	}
	
	public void showAll(float deltaTime) {
		int count = walls.size();
		for (int i = 0; i < count; ++i) {
			WallBuilding wall = walls.get(i);
			wall.a(true);
		}
	}
	
	public void hideAll(float deltaTime) {
		int count = walls.size();
		for (int i = 0; i < count; ++i) {
			WallBuilding wall = walls.get(i);
			wall.a(false);
		}
	}
	
	/**
	 * There is no null or duplicate check, so a wall added twice is switched twice and needs two
	 * removals.
	 */
	public void addWall(WallBuilding wallBuilding) {
		walls.add(wallBuilding);
	}
	
	public void removeWall(VillageObject villageObject) {
		walls.remove(villageObject);
	}
	
	public void clear() {
		walls.clear();
	}
	
	/**
	 * Leaves the list as it is; clear() empties it.
	 */
	public void reset() {
	}
}
