/*
 * Tutorial step in the BATTLE_END phase. When the battle completes or a gipsy army is placed, it
 * moves its parent sequence to the child step mapped to that event.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;

public class BattleEndStep extends TutorialStep {
	public BattleEndStep(GameContext game, GameResources scene, Task stepInfo) {
		super(game, scene, stepInfo);
		phase = PanelState.BATTLE_END;
	}

	/**
	 * Returns false only for a null event, which the base rejects. Both listed events take the
	 * same route, and an event with no mapped child changes nothing.
	 */
	@Override
	public boolean handleTrigger(GameEvent event) {
		if (super.handleTrigger(event)) {
			return false;
		}
		switch (event) {
		case BATTLE_COMPLETED:
		case GIPSY_ARMY_PLACE:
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

	@Override
	public void onEnter() {
		super.onEnter();
	}
}
