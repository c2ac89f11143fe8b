/*
 * Tutorial step that only reports the BATTLE_COMPLETED phase; its inherited trigger handling never
 * changes the parent sequence's step index.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;

public class BattleCompletedStep extends TutorialStep {
	public BattleCompletedStep(GameContext game, GameResources scene,
			Task stepInfo) {
		super(game, scene, stepInfo);
		phase = PanelState.BATTLE_COMPLETED;
	}
}
