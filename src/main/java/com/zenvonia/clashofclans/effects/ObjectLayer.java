/*
 * Collects village objects and draws a badge for each in insertion order on render. There is no
 * single-item removal; clear empties the list without detaching anything elsewhere.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.defense.VillageObject;

import java.util.ArrayList;

public class ObjectLayer extends BattleModule {
	private ArrayList<VillageObject> items = new ArrayList<VillageObject>();

	public ObjectLayer(BattleController battleController,
			GameContext gameContext, VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);
	}

	public void addItem(VillageObject item) {
		items.add(item);
	}

	public void clear() {
		items.clear();
	}

	public void render(h batch) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			VillageObject item = items.get(i);
			item.drawBadge(batch, 1);
		}
	}

	public void reset() {

	}
}
