/*
 * Keeps village objects and draws their outlines in insertion order, stopping at the first one
 * that is not visible; add, remove and clear only change the list.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.defense.VillageObject;

import java.util.ArrayList;

public class GuideLayer extends BattleModule {
	private ArrayList<VillageObject> items = new ArrayList<VillageObject>();

	public GuideLayer(BattleController battleController,
			GameContext gameContext, VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);
	}

	public void addItem(VillageObject item) {
		items.add(item);
	}

	public void removeItem(VillageObject item) {
		items.remove(item);
	}

	public void clear() {
		items.clear();
	}

	public void render(h batch) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			VillageObject item = items.get(i);
			// Example: with items visible, hidden, visible, only the first is drawn, because the
			// loop ends at the hidden one and never reaches the third.
			if (item.isVisible()) {
				item.drawOutline(batch, 1);
			} else {
				break;
			}
		}
	}

	public void reset() {
	}
}
