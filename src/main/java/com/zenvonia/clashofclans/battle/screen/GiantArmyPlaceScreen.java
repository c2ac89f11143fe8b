/*
 * Tutorial step for the giant placement phase. It shows and restarts the army panel sparkles on
 * entry and hides them on exit. Unclaimed GIANT_ARMY_SELECT, DRAGON_ARMY_SELECT, GISPY_ARMY_SELECT
 * and BATTLE_END events move the parent step to the matching child step, so the player can leave
 * this phase for another troop type or the battle's end.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.ui.widget.SparkleEffect;

public class GiantArmyPlaceScreen extends TutorialStep {

	public GiantArmyPlaceScreen(GameContext game, GameResources scene,
			Task handler) {
		super(game, scene, handler);
		phase = PanelState.GIANT_ARMY_PLACE;
	}

	@Override
	public boolean handleTrigger(GameEvent e) {

		// When the base class handles the event, this method returns false and does no routing.
		// Every other event returns true, whether or not it matched a case.
		if (super.handleTrigger(e) == true) {
			return false;
		}

		switch (e) {

		case GIANT_ARMY_SELECT:
		case DRAGON_ARMY_SELECT:
		case GISPY_ARMY_SELECT:
		case BATTLE_END:
			switchTo(e);
			break;
		}

		return true;
	}

	public void switchTo(GameEvent e) {
		// A missing child means the event is ignored and the parent index stays as it is.
		TutorialStep p = getChild(e);
		if (p != null)
			parentStep.setStepIndex(p.getTargetIndex());
	}

	@Override
	public void onEnter() {
		super.onEnter();

		playMusic();
	}

	@Override
	public void onExit() {
		super.onExit();

		stopMusic();

	}

	// Shows and restarts the sparkles on the army panel
	public void playMusic() {
		final VillageEditor editor = game.getScreenManager().getVillageEditor();
		if (editor != null) {
			final SparkleEffect sparkle = editor.getArmyPanel();
			if (sparkle != null) {
				sparkle.setSparklesVisible(true);
				sparkle.reset();
			}
		}
	}

	// Hides the sparkles on the army panel
	public void stopMusic() {
		final VillageEditor editor = game.getScreenManager().getVillageEditor();
		// The editor or its panel may be null here, and then the sparkles are simply not touched.
		if (editor != null) {
			final SparkleEffect sparkle = editor.getArmyPanel();
			if (sparkle != null) {
				sparkle.setSparklesVisible(false);
			}
		}
	}
}
