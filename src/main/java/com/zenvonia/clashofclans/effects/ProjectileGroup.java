/*
 * Keeps the live timed effects, advances each one per update and drops it once it is finished.
 * Removal by index and releaseAll also hand the effect back to PoolWarmer, while removeProjectile
 * only takes it out of the list.
 */
package com.zenvonia.clashofclans.effects;

import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.timed.TimedEffectBase;

public class ProjectileGroup extends BattleModule {

	private Array<TimedEffectBase> projectiles;

	public ProjectileGroup(BattleController battleController, GameContext g, VillageEditor s) {
		super(battleController, g, s);
		// Unordered Array with capacity 3, so removeIndex moves the last element into the freed
		// slot.
		projectiles = new Array<TimedEffectBase>(false, 3);
	}

	public void reset() {
	}

	public void update(float delta) {
		for (int i = 0; i < projectiles.size; i++) {
			// 遍历所有的特效，如果特效结束，删除该特效
			TimedEffectBase effect = projectiles.get(i);
			effect.act(delta);
			if (effect.isFinished()) {
				// Stepping i back rechecks the same slot, which now holds the element moved from
				// the end. With [a, b, c] and b finished, c lands at index 1 and is acted on next.
				removeProjectileAt(i--);
			}
		}
	}

	public void addProjectile(TimedEffectBase projectile) {
		projectiles.add(projectile);
	}

	public TimedEffectBase removeProjectileAt(int index) {
		if (index < 0)
			throw new IllegalArgumentException("index should should not bellow zero!");
		TimedEffectBase effect = projectiles.removeIndex(index);
		// The effect returned to the caller has already gone back to the pool.
		PoolWarmer.releaseInstance((Object) effect);
		return effect;
	}

	public boolean removeProjectile(TimedEffectBase p) {
		return projectiles.removeValue(p, true);
	}

	public void releaseAll() {
		for (int i = 0, n = this.projectiles.size; i < n; i++) {
			TimedEffectBase effect = projectiles.get(i);
			PoolWarmer.releaseInstance((Object) effect);
		}
		this.projectiles.clear();
	}
}
