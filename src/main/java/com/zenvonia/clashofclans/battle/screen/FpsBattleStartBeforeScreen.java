/*
 * Tutorial step that shows a hero selection panel before the FPS battle. The panel is built from
 * scene textures and attached once, in the constructor. Each entry makes this step opaque white,
 * fills the panel's five labels from dialog 503 and sets the main scene's selected hero. A
 * triggered TOUCH_UP may advance the parent step and is logged as the FPSIntroduce tutorial step.
 * Leaving adds the createFadeOutAction action, registers the step with the button panel, and makes
 * the map stage and FPS renderer visible and active again.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.assets.DualTextBuffers;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.battle.layer.HeroSelectPanel;
import com.zenvonia.clashofclans.battle.ButtonPanel;

import java.util.List;

public class FpsBattleStartBeforeScreen extends TutorialStep {
	private HeroSelectPanel panel;

    public FpsBattleStartBeforeScreen(GameContext game, GameResources scene, Task task) {
	    super(game, scene, task);

	    createPanel();
	    attachPanel();

	    this.phase = PanelState.FPS_BATTLE_START_BEFORE;
    }

    public void createPanel() {
        panel = new HeroSelectPanel();
        panel.setTextures(scene.heroPanelTexture, scene.frameTexture, scene.cardTexture);
        panel.layout();
    }

    public void attachPanel() {
        addActor(panel);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
            case TOUCH_UP:
                handleTouch(event);
                break;
            default:
                break;
        }
        return true;
    }

    public void handleTouch(GameEvent event) {
        // Touches before the step is triggered are ignored. Once it is triggered, the tracking
        // call below runs on every touch-up, even when no child step matched.
        if (!triggered) return;

        TutorialStep child = getChild(event);
        if (child != null) {
            parentStep.setStepIndex(child.getTargetIndex());
        }

        EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.FPSIntroduce);
    }

	@Override
	public void onEnter() {
		super.onEnter();
		showBackdrop();
		fillButtons();
		panel.setHeroType(game.getGameState().getMainScene().getSelectedHero());
	}
	
	@Override
	public void onExit() {
	    super.onExit();
	    resetHeroPanel();
	    game.getScreenManager().getMapStage().getRootGroup().setVisible(true);
	    game.getFpsScreen().getRenderer().setActive(true);
	}

	public void showBackdrop() {
		clearActions();
		setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	public void fillButtons() {
		// Entries 0 to 4 of dialog 503 fill the hero label and then the card two, one, three and
		// four labels, in that order, so the list needs at least five entries.
		List<DualTextBuffers> texts = TextManager.taskDialogMap.get(Integer.valueOf(503));
		
		ap text = texts.get(0).titles;
		panel.setHeroLabel(text);
		
		text = texts.get(1).titles;
		panel.setCardTwoLabel(text);
		
		text = texts.get(2).titles;
		panel.setCardOneLabel(text);
		
		text = texts.get(3).titles;
		panel.setCardThreeLabel(text);
		
		text = texts.get(4).titles;
		panel.setCardFourLabel(text);
	}
	
	public void resetHeroPanel() {
		clearActions();
		
		addAction(createFadeOutAction());
		
		ButtonPanel buttonPanel = game.getScreenManager().getButtonPanel();
		if (buttonPanel != null) {
			buttonPanel.addItem(this);
		}
	}

	@Override
	public boolean isAnimating() {
		return getActions().size > 0;
	}

}
