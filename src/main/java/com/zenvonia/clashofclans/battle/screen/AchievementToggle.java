/*
 * Adds no actors of its own; when the inherited triggered flag is set, it reacts to the
 * achievements screen opening or closing by moving the parent to the child step registered for
 * that event.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;

public class AchievementToggle extends TutorialStep {

    public AchievementToggle(GameContext game, GameResources resources, Task node) {
        super(game, resources, node);
    }

    @Override
    public boolean handleTrigger(final GameEvent gameEvent) {
        // Returns false if the base class consumed the event, otherwise true; before triggered is
        // set, both achievement events are still reported as handled but cause no step change.
        if (!super.handleTrigger(gameEvent)) {
            switch (gameEvent) {
                case ACHIEVEMENT_OPEN: {
                    this.forwardOpen(gameEvent);
                    break;
                }
                case ACHIEVEMENT_CLOSE: {
                    this.forwardClose(gameEvent);
                    break;
                }
            }
            return true;
        }
        return false;
    }

    public void forwardOpen(final GameEvent gameEvent) {
        if (this.triggered) {
            final TutorialStep child = this.getChild(gameEvent);
            if (child != null) {
                this.parentStep.setStepIndex(child.getTargetIndex());
            }
        }
    }

    /**
     * Same body as forwardOpen; only the event that reaches each one differs.
     */
    public void forwardClose(final GameEvent gameEvent) {
        if (this.triggered) {
            final TutorialStep child = this.getChild(gameEvent);
            if (child != null) {
                this.parentStep.setStepIndex(child.getTargetIndex());
            }
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }
}
