/*
 * Runs a list of particle actions each frame. It advances every action and copies its position,
 * rotation, scale and alpha onto the actor that owns it. When an action reports that it has ended,
 * it is taken out of the list and the renderer, and its actor is removed from the battle
 * controller. Actions come in through addParticle and are dropped either one at a time or all at
 * once by clearParticles.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.animation.BaseAction;
import com.zenvonia.clashofclans.actor.BaseActor;
import com.zenvonia.clashofclans.battle.VillageEditor;

public class EffectSystem extends BattleModule {
	/**
	 * This is an unordered libGDX Array with room for 200 at the start, so removing an index moves
	 * the last action into the gap instead of shifting the rest; updateParticles depends on that.
	 */
	private Array<BaseAction> particles = new Array<BaseAction>(false, 200);

	public EffectSystem(BattleController controller, GameContext context, VillageEditor stage) {
		super(controller, context, stage);
	}

	public void reset() {
	}

	public void updateParticles(float delta) {
		for (int i = 0; i < particles.size; i++) {
			BaseAction action = particles.get(i);
			BaseActor particle = action.getOwner();
			// update returns true once the action has finished; while it runs, its current values
			// are copied onto the owner, and the colour is white tinted only by the action's
			// alpha.
			boolean isEnded = action.update(delta);
			if (!isEnded) { // not ended
				float x = action.getX();
				float y = action.getY();
				float z = action.getZ();
				float alpha = action.getAlpha();
				float angle = action.getAngle();
				float sx = action.getScaleX();
				float sy = action.getScaleY();

				particle.setEndpoints(action.getStart(), action.getEnd());
				particle.setScale(sx, sy);
				particle.setRotation(angle);
				particle.setColor(1, 1, 1, alpha);
				particle.placeAt(x, y, z);
				particle.setPosition(x, y, z);
				ag p = action.getTemp();
				particle.setDrawPosition(p.g, p.h);
				particle.update(delta);
			} else { // ended, remove it
				removeParticle(i);
				battleController.removeObject(particle);
				// Step back so slot i is checked again, because removeIndex has moved another
				// action there; for example, with size 3, removing index 0 moves the action at
				// index 2 into 0.
				i--;
			}
		}
	}

	public void addParticle(BaseAction action) {
		particles.add(action);
	}

	public BaseAction removeParticle(int i) {
		// Only negative indexes are caught here; an index at or past the size is left to
		// Array.removeIndex.
		if (i < 0) {
			throw new IllegalArgumentException("index should should not bellow zero!");
		}
		BaseAction action = particles.removeIndex(i);
		battleController.removeFromRenderer(action);
		return action;
	}

	public void clearParticles() {
		// Each action is taken out of the renderer before the list is emptied; the owners' objects
		// are not passed to removeObject here.
		for (int i = 0, size = particles.size; i < size; i++) {
			BaseAction action = particles.get(i);
			battleController.removeFromRenderer(action);
		}
		particles.clear();
	}

}
