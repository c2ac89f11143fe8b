/*
 * Sets up the PEKKA enemy troop view. init passes Troop.init speedScale 1.7, frameOffset 300,
 * anchor 390/290 and attackRange 175. a(float) just forwards to the inherited advance.
 */
package com.zenvonia.clashofclans.enemy.troop;

import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.h.animation.AnimationSet2;
import com.zenvonia.clashofclans.battle.controller.BattleController;

public class PEKKA extends Troop {
	
	public void init(GameContext res, BattleController ctx, com.zenvonia.clashofclans.battle.sim.Troop unit,
			AnimationSet2 animationSet, k frameRegion, k fillRegion,
			k gaugeRegion) {
		super.init(res, ctx, unit, animationSet, frameRegion, fillRegion, gaugeRegion,1.7f,300, 390, 290, 175);
	}

	@Override
	public void a(float delta) {
		super.advance(delta);
	}
}
