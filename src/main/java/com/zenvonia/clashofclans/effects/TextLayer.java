/*
 * Holds building sprites and draws each in insertion order with a fixed second argument of 1. Add,
 * remove and clear change only this list.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.defense.BuildingSprite;

import java.util.ArrayList;

public class TextLayer extends BattleModule {
	private ArrayList<BuildingSprite> items = new ArrayList<BuildingSprite>();

	public TextLayer(BattleController battleController, GameContext gameContext,
			VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);
	}

	public void addItem(BuildingSprite item) {
		items.add(item);
	}

	public void removeItem(BuildingSprite item) {
		// Drops the first entry equal to item; an item added twice stays in the list once.
		items.remove(item);
	}

	public void clear() {
		items.clear();
	}

	public void render(h batch) {
		int size = items.size();
		for(int i=0;i<size;i++){
			items.get(i).draw(batch, 1);
		}
	}
}
