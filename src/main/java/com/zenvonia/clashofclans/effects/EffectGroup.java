/*
 * Works on the children of the stage from stageContext. clearAll releases every child to
 * PoolWarmer, while removeEffects detaches and releases only the BaseActor children and leaves the
 * others on the stage.
 */
package com.zenvonia.clashofclans.effects;

import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.actor.BaseActor;
import com.zenvonia.clashofclans.battle.VillageEditor;

public class EffectGroup extends BattleModule {

	public EffectGroup(BattleController battleController, GameContext g, VillageEditor s) {
		super(battleController, g, s);
	}

	public void reset() {
	}

	public void clearAll() {
		SnapshotArray<Actor> acts = stageContext.getStage().getChildren();
		// begin returns a snapshot of the children, so the loop reads a fixed array; end must
		// follow to give the snapshot back.
		Actor[] elements = acts.begin();

		for (int i = 0, n = acts.size; i < n; i++) {
			PoolWarmer.releaseInstance(elements[i]);
		}
		acts.end();
		stageContext.getStage().z();
	}

	public void removeEffects() {
		SnapshotArray<Actor> acts = stageContext.getStage().getChildren();
		acts.begin();

		for (int i = 0; i < acts.size; i++) {
			if (i < 0)
				continue;
			Actor act = acts.get(i);
			if (act instanceof BaseActor) {
				// remove shifts later children down one slot in the live array, which this loop
				// reads through get.
				act.remove();
				PoolWarmer.releaseInstance(act);
				i--; // 再遍历一次，因为移除。
			}
		}
		acts.end();

	}

}
