/*
 * Drives an overlay made of a static effect and an animated actor. Construction and clear both
 * build fresh instances, with the actor's colour set to 1,1,1,0, and update advances only the
 * actor. show and animate stop the actor's current actions before adding a new one, so only one of
 * showAction, hideAction or alphaAction runs at a time.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.newbie.ui.movingRed;
import com.zenvonia.newbie.ui.obstacleLawn33Frames;

public class ProgressLayer extends BattleModule {
	private obstacleLawn33Frames effect;
	private movingRed action;

	public ProgressLayer(BattleController battleController,
			GameContext gameContext, VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);
		// Building both objects through clear means construction and a later clear leave the same
		// starting state.
		clear();
	}

	public void clear() {
		// clear replaces both objects rather than resetting them, so anything still holding the
		// old ones is no longer drawn or updated by this layer.
		effect = new obstacleLawn33Frames(renderContext, gameContext.getQuality());
		action = new movingRed(renderContext);
		action.setColor(1, 1, 1, 0);
	}

	/** Runs the overlay's fade actions. */
	public void update(float delta) {
		action.act(delta);
	}

	public void setProgress(float progress) {
		action.setTime(progress);
	}

	public void render(h batch) {
		effect.draw(batch, 1);
		action.draw(batch, 1);
	}

	public void onEvent(Village village) {
		action.onEvent(village);
	}

	public void show(boolean show) {
		// Stopping first means repeated show calls do not stack actions on the actor.
		action.stop();
		if (show) {
			action.addAction(showAction());
		} else {
			action.addAction(hideAction());
		}
	}

	public void animate() {
		// Dividing by 1 leaves the duration unchanged; the fade to zero lasts the action's full
		// alpha in seconds.
		float duration = action.t().a
				/ 1.0F;
		// Stopping first keeps earlier actions from running alongside the new alphaAction towards
		// 0.
		action.stop();
		action.addAction(alphaAction(0,duration));
	}

	public o showAction() {
		return a_2.a(a_2.c(1.0F), a_2
				.d(1.0F), a_2.b(1.0F));
	}

	public k hideAction() {
		return a_2.b(a_2.a(a_2.d(1.0F,
				1.0F), a_2.d(0.5f), a_2.d(.5f,1.0F)));
	}

	public b_2 alphaAction(float alpha, float duration) {
		return a_2.d(alpha, duration);
	}

	public void stop() {
		if (action != null) {
			action.stop();
		}
	}
}
