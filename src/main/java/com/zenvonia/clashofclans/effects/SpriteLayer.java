/*
 * Keeps village objects in insertion order and draws each one's outline on render; add, remove and
 * clear change only this list and detach nothing from the stage or the renderer.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.defense.VillageObject;

import java.util.ArrayList;

public class SpriteLayer extends BattleModule {
	private ArrayList<VillageObject> items = new ArrayList<VillageObject>();

	public SpriteLayer(BattleController battleController,
			GameContext gameContext, VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);
	}

	public void addItem(VillageObject item) {
		items.add(item);
	}

	public void removeItem(VillageObject item) {
		// Removal matches by equals and drops only the first matching entry.
		items.remove(item);
	}

	public void clear() {
		items.clear();
	}

	public void render(h batch) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			VillageObject item = items.get(i);

			item.drawOutline(batch, 1);
		}
	}

	public void reset() {
	}
}
