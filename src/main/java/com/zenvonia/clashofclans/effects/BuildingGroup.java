package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.CoreGame;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.troop.Troop;

/**
 * Holds the battle's building actors and forwards each update, tick, late update and draw call to
 * every one of them in list order.
 */
public class BuildingGroup extends BattleModule {

	private Array<b_2> buildings = new Array<b_2>(false, 20);

	public BuildingGroup(BattleController battleController, CoreGame g, VillageEditor s) {
		super(battleController, g, s);
	}

	public void reset() {

	}

	public void update(float delta) {
		for (int i = 0, n = buildings.size; i < n; i++) {
			buildings.get(i).b(delta);
		}
	}

	public void tick(float delta) {
		for (int i = 0, n = buildings.size; i < n; i++) {
			buildings.get(i).c(delta);
		}
	}

	public void lateUpdate(float delta) {
		for (int i = 0, n = buildings.size; i < n; i++) {
			buildings.get(i).d(delta);
		}
	}

	public void drawChildren(h spriteBatch) {
		// Sorting on x before each draw gives a stable paint order; the unordered array is
		// reordered in place every frame.
		buildings.sort(ActorUtil.xComparator);
		for (int i = 0, n = buildings.size; i < n; i++) {
			buildings.get(i).f(spriteBatch, 1.0f);
		}
	}

	public void drawChildren(h spriteBatch, float parentAlpha) {
		for (int i = 0, n = buildings.size; i < n; i++) {
			buildings.get(i).g(spriteBatch, parentAlpha);
		}
	}

	public void addBuilding(Troop t) {
		buildings.add(t);
	}

	public boolean removeBuilding(Troop t) {
		return buildings.removeValue(t, true);
	}

	/**
	 * Every element is cast to Troop here, so only Troop instances may be stored; the list is
	 * emptied once all are released and freed.
	 */
	public void releaseAll() {
		final int n = buildings.size;

		for (int i = 0; i < n; i++) {
			b_2 act;
			b_2 actor = act = buildings.get(i);
			((Troop) act).release();
			ParticlePool.free(actor);
		}
		this.buildings.clear();
	}
}
