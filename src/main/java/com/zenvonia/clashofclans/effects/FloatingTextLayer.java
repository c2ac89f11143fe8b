/*
 * Holds floater views that are advanced through one of three update passes, each acting on every
 * floater in its own way and dropping those left with no items from both the list and the
 * controller's renderer. addFloater refreshes the editor selection, registers the floater, resets
 * its colour and gives it the action from createFadeAction; render draws whatever floaters remain.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.defense.ObstacleView;

import java.util.ArrayList;

public class FloatingTextLayer extends BattleModule {
	/**
	 * Initial capacity of 5; the list still grows past that.
	 */
	private ArrayList<ObstacleView> floaters = new ArrayList<ObstacleView>(5);

	public FloatingTextLayer(BattleController battleController,
			GameContext gameContext, VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);
	}

	public void updateFirst(float delta) {
		for (int i = 0; i < floaters.size(); i++) {
			ObstacleView floater = floaters.get(i);
			floater.actNormal(delta);
			if (!floater.hasItems()) {
				// Removing shifts later floaters down one slot, so i is stepped back to visit the
				// one that moved into slot i. Example: with three floaters and the first one
				// emptied, the second moves to index 0 and is processed next instead of being
				// skipped.
				floaters.remove(floater);
				battleController.removeFromRenderer(floater);
				i--;
			}
		}
	}

	/**
	 * Same removal pass as updateFirst, but advancing each floater with actBattle.
	 */
	public void updateSecond(float delta) {
		for (int i = 0; i < floaters.size(); i++) {
			ObstacleView floater = floaters.get(i);
			floater.actBattle(delta);
			if (!floater.hasItems()) {
				floaters.remove(floater);
				battleController.removeFromRenderer(floater);
				i--;
			}
		}
	}

	/**
	 * Same removal pass again, advancing with actIdle.
	 */
	public void updateThird(float delta) {
		for (int i = 0; i < floaters.size(); i++) {
			ObstacleView floater = floaters.get(i);
			floater.actIdle(delta);
			if (!floater.hasItems()) {
				floaters.remove(floater);
				battleController.removeFromRenderer(floater);
				i--;
			}
		}
	}

	public void render(h batch) {
		int size = floaters.size();
		for (int i = 0; i < size; i++) {
			ObstacleView floater = floaters.get(i);
			// Each floater's own alpha is passed in place of the usual fixed alpha of 1.
			floater.draw(batch, floater.t().a);
		}
	}

	public void addFloater(ObstacleView floater) {
		if (floaters != null) {
			stageContext.refreshSelection();
			floaters.add(floater);
			floater.e();
			// Whatever colour the floater had is replaced by 1,1,1,1 before its action is added.
			floater.setColor(1, 1, 1, 1);
			floater.addAction(createFadeAction());
		}
	}

	public void clear() {
		// Unlike the update passes, clear detaches every floater whether or not it still has
		// items.
		for (int i = 0, size = floaters.size(); i < size; i++) {
			ObstacleView floater = floaters.get(i);
			battleController.removeFromRenderer(floater);
		}
		floaters.clear();
	}

	public b_2 createFadeAction() {
		return a_2.b(0.8F);
	}

	public void reset(){}
}
