/*
 * Keeps the battle's building sprites in one list and forwards each per-frame call to every
 * sprite: update goes to actNormal, tick to actBattle, lateUpdate to actIdle, and the two
 * drawChildren overloads go to drawBody and drawShadow. Sprites join through addBuilding. They
 * leave one at a time through removeBuilding, or all together through releaseAll.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.actor.troop.TroopSprite;
import com.zenvonia.clashofclans.defense.BuildingSprite;

public class BuildingGroup extends BattleModule {

	/**
	 * Unordered libGDX Array with starting capacity 20, so a removal may move the last sprite into
	 * the freed slot and the list order carries no meaning.
	 */
	private Array<BuildingSprite> buildings = new Array<BuildingSprite>(false, 20);

	public BuildingGroup(BattleController battleController, GameContext g, VillageEditor s) {
		super(battleController, g, s);
	}

	public void reset() {

	}

	public void update(float delta) {
		for (int i = 0, n = buildings.size; i < n; i++) {
			buildings.get(i).actNormal(delta);
		}
	}

	public void tick(float delta) {
		for (int i = 0, n = buildings.size; i < n; i++) {
			buildings.get(i).actBattle(delta);
		}
	}

	public void lateUpdate(float delta) {
		for (int i = 0, n = buildings.size; i < n; i++) {
			buildings.get(i).actIdle(delta);
		}
	}

	public void drawChildren(h spriteBatch) {
		// Sorts in place before each body pass, so bodies are drawn in comparator order whatever
		// order adds and removals left behind.
		buildings.sort(ActorUtil.xComparator);
		for (int i = 0, n = buildings.size; i < n; i++) {
			buildings.get(i).drawBody(spriteBatch, 1.0f);
		}
	}

	public void drawChildren(h spriteBatch, float parentAlpha) {
		for (int i = 0, n = buildings.size; i < n; i++) {
			buildings.get(i).drawShadow(spriteBatch, parentAlpha);
		}
	}

	public void addBuilding(TroopSprite t) {
		buildings.add(t);
	}

	public boolean removeBuilding(TroopSprite t) {
		// Matches by identity, not equals, and returns false when the sprite is absent.
		return buildings.removeValue(t, true);
	}

	/**
	 * Every element is released to its pool and reset; the list is emptied once all are freed.
	 */
	public void releaseAll() {
		final int n = buildings.size;

		for (int i = 0; i < n; i++) {
			// Each sprite is handed to the controller's removeFromRenderer before the list is
			// cleared.
			battleController.removeFromRenderer(buildings.get(i));
		}
		this.buildings.clear();
	}
}
