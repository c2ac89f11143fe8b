/*
 * Tutorial step that hides the battle screen's hint on entry. On FPS_BATTLE_START it moves the
 * parent sequence to the child step mapped to that event.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;

public class FpsBattleStartStep extends TutorialStep {
	public FpsBattleStartStep(GameContext game, GameResources scene,
			Task stepInfo) {
		super(game, scene, stepInfo);
	}

	@Override
	public boolean handleTrigger(GameEvent event) {
		if (super.handleTrigger(event)) {
			return false;
		}
		switch (event) {
		case FPS_BATTLE_START:
			advanceToChild(event);
			break;
		default:
			break;
		}
		return true;
	}

	public void advanceToChild(GameEvent event) {
		TutorialStep child = getChild(event);
		if (child != null) {
			parentStep.setStepIndex(child.getTargetIndex());
		}
	}

	/**
	 * The intro steps check the battle screen for null before using it; this call does not, so the
	 * battle screen must exist whenever this step is entered.
	 */
	@Override
	public void onEnter() {
		super.onEnter();
		game.getScreenManager().getBattleScreen().setHintVisible(false);
	}

	@Override
	public void onExit() {
		super.onExit();
	}
}
