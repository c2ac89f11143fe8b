/*
 * Keeps a list of ThornTrap objects for the battle and draws each one through drawIdle at full
 * alpha, in insertion order.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.defense.ThornTrap;
import com.zenvonia.clashofclans.defense.VillageObject;

import java.util.ArrayList;

public class ComponentGroup extends BattleModule {
	private ArrayList<ThornTrap> components;

	public ComponentGroup(BattleController battleController, GameContext g, VillageEditor s) {
		super(battleController, g, s);
		components = new ArrayList<ThornTrap>();
	}

	public void addComponent(ThornTrap trap) {
		// Null traps are skipped, so drawComponents never meets a null entry.
		if (trap != null)
			components.add(trap);
	}

	public void removeComponent(VillageObject trap) {
		// Removes the first element equal to trap and does nothing if none matches.
		components.remove(trap);
	}

	public void drawComponents(h spriteBatch) {
		for (int i = 0, n = components.size(); i < n; i++) {
			components.get(i).drawIdle(spriteBatch, 1.0f);
		}
	}

	public void clearComponents() {
		components.clear();
	}

}
