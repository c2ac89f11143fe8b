package com.zenvonia.clashofclans.tutorial2;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TaskListener;

import java.util.ArrayList;

/**
 * Base for a linear tutorial: an ordered list of steps, a cursor into it, and the task whose
 * completion ends the sequence.
 */
public abstract class TutorialSequence {
    protected GameContext game;
    protected ArrayList<TutorialStep> steps;
    protected int stepIndex;
    protected Task listener;
    protected TutorialPhase phase;

    public TutorialSequence(final GameContext game, final Task listener) {
        this.steps = new ArrayList<TutorialStep>();
        this.game = game;
        this.listener = listener;
        this.stepIndex = 0;
    }

    /**
     * Only the cursor is reset; the task argument is ignored here, so subclasses that must rebind
     * steps override this.
     */
    public void restart(final Task task) {
        this.stepIndex = 0;
    }

    /**
     * Replaces the current task and registers the listener on the new one,
     * removing it from that task first so it is not added twice.
     */
    public void switchListener(final TaskListener listener, final Task task) {
        if (task != null) {
            task.removeListener(listener);
        }
        this.listener = task;
        if (this.listener != null) {
            this.listener.addListener(listener);
        }
    }

    /**
     * Returns null when the index is negative or past the end, so callers must handle a finished
     * or unset sequence.
     */
    public TutorialStep currentStep() {
        TutorialStep tutorialStep = null;
        if (this.stepIndex >= 0 && this.stepIndex < this.steps.size()) {
            tutorialStep = this.steps.get(this.stepIndex);
        }
        return tutorialStep;
    }

    /**
     * Forwards the event to the current step, if there is one.
     */
    public void handleEvent(final GameEvent event) {
        final TutorialStep currentStep = this.currentStep();
        if (currentStep != null) {
            currentStep.handleTrigger(event);
        }
    }

    /**
     * No range check; an out-of-range index makes currentStep return null and events are then
     * dropped.
     */
    public void setStepIndex(final int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public void rewind() {
        this.stepIndex = 0;
    }

    /**
     * A null task counts as not ready rather than failing.
     */
    public boolean isListenerReady() {
        return this.listener != null && this.listener.isDone();
    }

    /**
     * Notifies the task when it is done.
     *
     * @return true if the task was done
     */
    public boolean tryFinish() {
        final boolean finished = this.listener != null && this.listener.isDone();
        if (finished) {
            this.listener.isEnabled();
        }
        return finished;
    }

    /**
     * Registers the given listener on the current task.
     */
    public void dispatchListener(final TaskListener taskListener) {
        if (this.listener != null) {
            this.listener.addListener(taskListener);
        }
    }

    public abstract void activate();

    public void setPhase(final TutorialPhase phase) {
        this.phase = phase;
    }

    public TutorialPhase getPhase() {
        return this.phase;
    }
}
