/*
 * Keeps one list of village objects drawn in two separate passes: renderBack calls
 * drawSelectionGlow and renderFront calls drawGlow on each item in insertion order. Add, remove
 * and clear change only this list, so both passes always see the same items.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.defense.VillageObject;

import java.util.ArrayList;

public class ShadowLayer extends BattleModule {
	private ArrayList<VillageObject> items = new ArrayList<VillageObject>();
	public ShadowLayer(BattleController battleController,
			GameContext gameContext, VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);
	}

	public void addItem(VillageObject item) {
		items.add(item);
	}

	public void removeItem(VillageObject item) {
		// Drops the first equal entry only; duplicates need one call each.
		items.remove(item);
	}

	public void clear() {
		items.clear();
	}

	public void renderBack(h batch) {
		int size = items.size();
		for(int i=0;i<size;i++){
			items.get(i).drawSelectionGlow(batch, 1);
		}
	}

	public void renderFront(h batch) {
		int size = items.size();
		for(int i=0;i<size;i++){
			items.get(i).drawGlow(batch, 1);
		}
	}

	public void reset(){}
}
