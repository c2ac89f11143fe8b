/*
 * Tutorial step for placing the hero, during which the village editor's army panel shows sparkles.
 * Entry turns the sparkles on and resets the panel, and exit turns them off. HERO_SELECT,
 * SPELL_SELECT or BATTLE_END may move the parent step to the matched child's target index.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.ui.widget.SparkleEffect;
import com.zenvonia.clashofclans.battle.VillageEditor;

public class HeroPlaceScreen extends TutorialStep {

    public HeroPlaceScreen(GameContext game, GameResources scene, Task task) {
	    super(game, scene, task);

	    this.phase = PanelState.HERO_PLACE;
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
            case HERO_SELECT:
            case SPELL_SELECT:
            case BATTLE_END:
                // All three events share one handler, which acts on them whether or not triggered
                // is set.
                handleEvent(event);
                break;
            default:
                break;
        }
        return true;
    }

    public void handleEvent(GameEvent event) {
        TutorialStep child = getChild(event);
        if (child != null) {
            parentStep.setStepIndex(child.getTargetIndex());
        }
    }

	@Override
	public void onEnter() {
	    super.onEnter();
	    enableHeroPanel();
	}
	
	@Override
	public void onExit() {
		super.onExit();
		disableHeroPanel();
	}
	
	public void enableHeroPanel() {
	    VillageEditor editor = game.getScreenManager().getVillageEditor();
	    // With no editor or no army panel, entry and exit leave the sparkles untouched.
	    if (editor == null) return;

	    SparkleEffect armyPanel = editor.getArmyPanel();
	    if (armyPanel != null) {
	        armyPanel.setSparklesVisible(true);
	        // The reset happens only on entry; exit hides the sparkles without resetting the
	        // panel.
	        armyPanel.reset();
	    }
	}

	public void disableHeroPanel() {
	    VillageEditor editor = game.getScreenManager().getVillageEditor();
        if (editor == null) return;

        SparkleEffect armyPanel = editor.getArmyPanel();
	    if (armyPanel != null) {
	        armyPanel.setSparklesVisible(false);
	    }
	}

}
