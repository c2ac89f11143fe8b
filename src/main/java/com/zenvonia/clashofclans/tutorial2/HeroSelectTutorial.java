/*
 * Runs the hero-selection tutorial in two steps: a first chat that a touch advances to a
 * battle-return step. Its finish check and its readiness check use different state. Finishing
 * needs a current village, while readiness needs a selected hero in the main scene and the index
 * on the last step.
 */
package com.zenvonia.clashofclans.tutorial2;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.screen.BattleReturnScreen;
import com.zenvonia.clashofclans.battle.screen.FirstChatScreen;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;
import com.zenvonia.clashofclans.game.tasks.Task;

public class HeroSelectTutorial extends TutorialSequence {

    public HeroSelectTutorial(final GameContext gameContext, final GameResources gameResources, final Task task) {
        super(gameContext, task);
        this.setPhase(TutorialPhase.HERO_SELECT);
        this.buildSteps(gameResources, task);
    }

    public void buildSteps(final GameResources gameResources, final Task task) {
        final TutorialStep firstChatScreen = new FirstChatScreen(this.game, gameResources, task);
        final TutorialStep battleReturnScreen = new BattleReturnScreen(this.game, gameResources, task);
        this.steps.add(firstChatScreen);
        this.steps.add(battleReturnScreen);

        final int size = this.steps.size();
        for (int i = 0; i < size; ++i) {
            final TutorialStep tutorialStep = this.steps.get(i);
            tutorialStep.setParentStep(this);
            tutorialStep.setTargetIndex(i);
        }

        firstChatScreen.putChild(GameEvent.TOUCH_UP, battleReturnScreen);
        // HERO_SELECT_COMPLETED maps battleReturnScreen to itself, so this step has no forward
        // step inside the sequence.
        battleReturnScreen.putChild(GameEvent.HERO_SELECT_COMPLETED, battleReturnScreen);
    }

    /**
     * Leaves the hero highlight as it is, unlike BattleTutorial, BarrackAddTutorial and
     * HeroNameTutorial.
     */
    @Override
    public void activate() {
    }

    @Override
    public void restart(final Task task) {
        super.restart(task);
        for (int size = this.steps.size(), i = 0; i < size; ++i) {
            this.steps.get(i).setStepInfo(task);
        }
    }

    @Override
    public boolean tryFinish() {
        return this.game.getCurrentVillage() != null;
    }

    @Override
    public boolean isListenerReady() {
        // stepIndex must reach 1, the battle-return step.
        return this.game.getGameState().getMainScene().getSelectedHero() != null && this.stepIndex >= this.steps.size() - 1;
    }
}
