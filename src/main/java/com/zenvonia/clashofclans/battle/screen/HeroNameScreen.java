/*
 * Tutorial step for entering the hero's name. On entry it asks the home screen, when one exists,
 * to fade in the hero name, and it logs the EnterHeroName tutorial step. A triggered
 * HERO_NAME_COMPLETED event may move the parent to the matched child's target index. On exit the
 * step adds the createFadeOutAction action and registers itself with the button panel.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.battle.HomeScreen;

public class HeroNameScreen extends TutorialStep {
    public HeroNameScreen(GameContext game, GameResources scene, Task task) {
	    super(game, scene, task);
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
            case HERO_NAME_COMPLETED:
                onHeroNameCompleted(event);
                break;
            default:
                break;
        }
        return true;
    }

    public void handleTouch(GameEvent event) {

    }

    public void onHeroNameCompleted(GameEvent event) {
        // Completion events that arrive before the step is triggered change nothing.
        if (!triggered) return;

        TutorialStep child = getChild(event);
        if (child != null) {
            parentStep.setStepIndex(child.getTargetIndex());
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        playNameAnimation();

        EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.EnterHeroName);
    }

    public void playNameAnimation() {
        HomeScreen screen = game.getScreenManager().getHomeScreen();
        if (screen != null) {
            screen.fadeInHeroName();
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        openNextScreen();
    }

    public void openNextScreen() {
        ButtonPanel buttonPanel = game.getScreenManager().getButtonPanel();
        // Without a button panel, this step's current actions are left in place and no new action
        // is added.
        if (buttonPanel != null) {
            clearActions();
            addAction(createFadeOutAction());
            buttonPanel.addItem(this);
        }
    }
}
