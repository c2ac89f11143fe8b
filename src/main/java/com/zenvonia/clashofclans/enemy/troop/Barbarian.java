/*
 * Sets up the Barbarian enemy troop view. init passes Troop.init speedScale 2, frameOffset 240,
 * anchor 430/350 and attackRange 70. a(float) forwards to advance, and a(batch, parentAlpha)
 * forwards to the Troop version, which passes the batch to the renderer.
 */
package com.zenvonia.clashofclans.enemy.troop;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.h.animation.AnimationSet2;
import com.zenvonia.clashofclans.battle.controller.BattleController;

public class Barbarian extends Troop {
	public void init(GameContext res, BattleController ctx, com.zenvonia.clashofclans.battle.sim.Troop unit,
			AnimationSet2 animationSet, k frameRegion, k fillRegion,
			k gaugeRegion) {
		super.init(res, ctx, unit, animationSet, frameRegion, fillRegion, gaugeRegion, 2f,240, 430, 350, 70);
	}

	@Override
	public void a(float delta) {
		super.advance(delta);
	}

	@Override
	public void a(h batch, float parentAlpha) {
		super.a(batch, parentAlpha);
	}
}
