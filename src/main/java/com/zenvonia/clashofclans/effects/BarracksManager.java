/*
 * Keeps an ordered list of barracks views that can be paged through, with previous and next
 * lookups that wrap around. Paging finds a view by identity, while removal goes by equals. Order
 * is the order in which views were added.
 */
package com.zenvonia.clashofclans.effects;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.defense.BarracksView;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.battle.VillageEditor;

import java.util.ArrayList;

/**
 * Barracks layer manager
 */
public class BarracksManager extends BattleModule {
	private ArrayList<BarracksView> barracks;
	
	public BarracksManager(BattleController effectManager, GameContext context, VillageEditor player) {
		super(effectManager, context, player);
		barracks = new ArrayList<>();
	}
	
	/**
	 * The view shows its training status before it joins the list, and null views are ignored. Adding
	 * the same view twice gives it two entries in the cycle.
	 */
	public void addBarracks(BarracksView barracksView) {
		if (barracksView != null) {
			barracksView.updateTimer();
			barracks.add(barracksView);
		}
	}
	
	/**
	 * Only the first matching entry is removed, so a view added twice stays in the list once.
	 */
	public void removeBarracks(VillageObject villageObject) {
		barracks.remove(villageObject);
	}
	
	public void clear() {
		barracks.clear();
	}
	
	public boolean hasMultiple() {
		return barracks.size() > 1;
	}
	
	/**
	 * With [A, B, C], A gives C and B gives A. A view not in the list is treated as index 0, so it
	 * gives the last entry. A null view, or fewer than two entries, gives null.
	 */
	public BarracksView getPreviousBarracks(BarracksView barracksView) {
		if (barracksView != null && hasMultiple()) {
			int count = barracks.size();
			int index = 0;
			
			for (int i = 0; i < count; ++i) {
				if (barracksView == barracks.get(i)) {
					index = i;
					break;
				}
			}
			
			if (index == 0) {
				return barracks.get(count - 1);
			} else {
				return barracks.get(index - 1);
			}
		}
		return null;
	}
	
	/**
	 * With [A, B, C], C wraps to A. A view not in the list is treated as index 0, so it gives the
	 * second entry.
	 */
	public BarracksView getNextBarracks(BarracksView barracksView) {
		if (barracksView != null && hasMultiple()) {
			int count = barracks.size();
			int index = 0;
			
			for (int i = 0; i < count; ++i) {
				if (barracksView == barracks.get(i)) {
					index = i;
					break;
				}
			}
			
			if (index == count - 1) {
				return barracks.get(0);
			} else {
				return barracks.get(index + 1);
			}
		}
		return null;
	}
	
	/**
	 * Leaves the list as it is; clear() empties it.
	 */
	public void reset() {
	}
}
