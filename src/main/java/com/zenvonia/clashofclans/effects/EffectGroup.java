package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.SnapshotArray;
import com.zenvonia.clashofclans.CoreGame;
import com.zenvonia.clashofclans.actor.BaseActor;
import com.zenvonia.clashofclans.battle.VillageEditor;

public class EffectGroup extends BattleModule {

	public EffectGroup(BattleController battleController, CoreGame g, VillageEditor s) {
		super(battleController, g, s);
	}

	public void reset() {
	}

	/**
	 * The snapshot begin/end pair keeps the array being read stable while each actor is released;
	 * the stage's actor list is then emptied.
	 */
	public void clearAll() {
		SnapshotArray<b_2> acts = stageContext.getStage().getActors();
		b_2[] elements = (b_2[]) acts.begin();

		for (int i = 0, n = acts.size; i < n; i++) {
			b_2 act = elements[i];
			ParticlePool.release(act);
		}
		acts.end();
		acts.clear();
	}

	/**
	 * Only BaseActor instances are released. Stepping back one index after a release assumes the
	 * release takes the actor out of this array.
	 */
	public void removeEffects() {
		SnapshotArray<b_2> acts = stageContext.getStage().getActors();
		acts.begin();

		for (int i = 0; i < acts.size; i++) {
			if (i < 0)
				continue;
			b_2 act = acts.get(i);
			if (act instanceof BaseActor) {
				ParticlePool.release(act);
				i--; // 再遍历一次，因为移除。
			}
		}
		acts.end();

	}

}
