/*
 * Watches one condition for a mission: check marks it met at once if the player already satisfies
 * it, otherwise registers this watcher for events, and each later event re-tests it and asks the
 * mission to finish.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.util.Resettable;

class ConditionWatcher implements Resettable, EventListener {
    final AbstractMission task;
    private final com.zenvonia.clashofclans.condition.Condition condition;
    boolean met;

    public ConditionWatcher(AbstractMission task, com.zenvonia.clashofclans.condition.Condition condition) {
        this.task = task;
        this.condition = condition;
    }

    public void check() {
        if (condition.isSatisfied(task.getPlayer())) {
            met = true;
        } else {
            condition.registerListener(task.owner, this);
        }
    }

    @Override
    public void onEvent(GameEvent event) {
        // The met flag stops a second call to finishIfReady once the condition has already been
        // seen to hold.
        if (!met && condition.isSatisfied(task.getPlayer())) {
            met = true;
            task.finishIfReady();
        }
    }

    @Override
    public void reset() {
        met = false;
    }
}
