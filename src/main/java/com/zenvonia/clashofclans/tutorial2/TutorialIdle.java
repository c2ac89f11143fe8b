/*
 * A sequence with no steps of its own, a SimpleScreen action and a waiting flag that callers set
 * and read; reset drops the task and clears any steps.
 */
package com.zenvonia.clashofclans.tutorial2;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.screen.SimpleScreen;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;
import com.zenvonia.clashofclans.game.tasks.Task;

public class TutorialIdle extends TutorialSequence {
    private TutorialStep action;
    private boolean waiting;
    private boolean finished;

    public TutorialIdle(final GameContext gameContext, final GameResources gameResources, final Task task) {
        // No phase is set, so getPhase returns null for this sequence unless setPhase is called.
        super(gameContext, task);
        this.waiting = false;
        this.finished = false;
        this.createAction(gameContext, gameResources, task);
    }

    public void createAction(final GameContext gameContext, final GameResources gameResources, final Task task) {
        // The action is kept in its own field and is not added to steps here, so unless something
        // else adds steps, currentStep returns null.
        this.action = new SimpleScreen(gameContext, gameResources, task);
    }

    public void clearSteps() {
        this.steps.clear();
    }

    public void reset() {
        this.waiting = false;
        this.finished = false;
        // With the listener null, the base isListenerReady and tryFinish both return false.
        this.listener = null;
        this.clearSteps();
    }

    @Override
    public void activate() {
    }

    public void setWaiting(final boolean waiting) {
        this.waiting = waiting;
    }

    public boolean isWaiting() {
        return this.waiting;
    }
}
