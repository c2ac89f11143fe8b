/*
 * Gives the WallBreaker enemy troop view a detonated flag. onSpawn marks it detonated and, unlike
 * the base version, also disables, pauses and fades the actor out while playing the attack sound.
 * A later onDeath then skips the death sequence and sound.
 */
package com.zenvonia.clashofclans.enemy.troop;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.h.animation.AnimationSet2;
import com.zenvonia.clashofclans.h.animation.AnimationState;
import com.zenvonia.clashofclans.battle.controller.BattleController;

public class WallBreaker extends Troop {
	private boolean detonated = false;
	
	public WallBreaker(){
		this.detonated = false;
	}
	
	public void init(GameContext res, BattleController ctx, com.zenvonia.clashofclans.battle.sim.Troop unit,
			AnimationSet2 animationSet, k frameRegion, k fillRegion,
			k gaugeRegion) {
		// Tuning is speedScale 1.33, frameOffset 220, anchor 250/150 and attackRange 175.
		// detonated is cleared after the base init.
		super.init(res, ctx, unit, animationSet, frameRegion, fillRegion, gaugeRegion,1.33f,220, 250, 150, 175);
		this.detonated = false;
	}

	/**
	 * Runs the base death steps and the male die sound only while the troop has not detonated.
	 */
	@Override
	public void onDeath(){
		if (!this.detonated){
			this.elapsed = 0;
			this.a(n.disabled);
			this.setState(AnimationState.DEAD);
			this.setPaused(true);
			this.fadeOut();

			SoundEffects.playSound3(battle.getViewRoot().fpsMaleDieSound);
		}
	}
	
	@Override
	public void a(float delta) {
		super.advance(delta);
	}

	@Override
	public void onSpawn(com.zenvonia.clashofclans.battle.sim.Troop source) {
		this.detonated = true;
		this.elapsed=0;
		this.a(n.disabled);
		this.setState(AnimationState.ATTACK);
		this.setPaused(true);
		this.fadeOut();
		SoundEffects.playSound3(battle.getViewRoot().fpsMaleAttackSound);
	}
}
