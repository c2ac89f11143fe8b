/*
 * Sets up the Giant enemy troop view. init passes Troop.init speedScale 2.1, frameOffset 260,
 * anchor 490/340 and attackRange 130. a(float) just forwards to the inherited advance.
 */
package com.zenvonia.clashofclans.enemy.troop;

import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.h.animation.AnimationSet2;
import com.zenvonia.clashofclans.battle.controller.BattleController;

public class Giant extends Troop {

	public void init(GameContext res, BattleController ctx, com.zenvonia.clashofclans.battle.sim.Troop unit,
			AnimationSet2 animationSet, k frameRegion, k fillRegion,
			k gaugeRegion) {
		super.init(res, ctx, unit, animationSet, frameRegion, fillRegion, gaugeRegion,2.1f,260, 490, 340, 130);
	}

	@Override
	public void a(float delta) {
		super.advance(delta);
	}
}
