/*
 * Runs the hero-naming tutorial: a spell select step that a touch advances to the hero name step.
 * Both finishing checks look at whether the main scene already has a name, and readiness also
 * needs the index on the last of the two steps.
 */
package com.zenvonia.clashofclans.tutorial2;

import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.HeroNameScreen;
import com.zenvonia.clashofclans.battle.screen.SpellSelectScreen;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;
import com.zenvonia.clashofclans.game.tasks.Task;

public class HeroNameTutorial extends TutorialSequence {

    public HeroNameTutorial(final GameContext gameContext, final GameResources gameResources, final Task task) {
        super(gameContext, task);
        this.setPhase(TutorialPhase.HERO_NAME);
        this.buildSteps(gameResources, task);
    }

    public void buildSteps(final GameResources gameResources, final Task task) {
        final TutorialStep spellSelectScreen = new SpellSelectScreen(this.game, gameResources, task);
        final HeroNameScreen heroNameScreen = new HeroNameScreen(this.game, gameResources, task);
        this.steps.add(spellSelectScreen);
        this.steps.add(heroNameScreen);

        // Target indices 0 and 1 follow the add order; index 1, the name step, is what
        // isListenerReady waits for.
        final int size = this.steps.size();
        for (int i = 0; i < size; ++i) {
            final TutorialStep tutorialStep = this.steps.get(i);
            tutorialStep.setParentStep(this);
            tutorialStep.setTargetIndex(i);
        }

        spellSelectScreen.putChild(GameEvent.TOUCH_UP, heroNameScreen);
    }

    @Override
    public void activate() {
        this.disableHighlight();
    }

    @Override
    public void restart(final Task task) {
        super.restart(task);
        // The new task goes to each step after the base reset to index 0.
        for (int size = this.steps.size(), i = 0; i < size; ++i) {
            this.steps.get(i).setStepInfo(task);
        }
    }

    @Override
    public boolean tryFinish() {
        // Finishes as soon as the main scene has a name, whatever the step index or the task.
        return this.game.getGameState().getMainScene().hasName();
    }

    @Override
    public boolean isListenerReady() {
        // With two steps, stepIndex must be at least 1.
        return this.game.getGameState().getMainScene().hasName() && this.stepIndex >= this.steps.size() - 1;
    }

    /**
     * Unlike the other phases, this also sets the hero name label opacity to full.
     */
    public void disableHighlight() {
        // Skipped entirely when there is no home screen.
        final HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            homeScreen.setHeroAlpha(1.0f);
            homeScreen.setHeroTouchable(n.disabled);
            homeScreen.setHeroNameAlpha(1.0f);
        }
    }
}
