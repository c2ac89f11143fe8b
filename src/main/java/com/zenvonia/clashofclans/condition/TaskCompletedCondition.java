/*
 * Passes when the village's task manager returns a task for taskIndex and that task reports
 * isDone. It re-checks on TaskCompleted events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.village.Village;

public class TaskCompletedCondition implements Condition {
    private final int taskIndex;

    public TaskCompletedCondition(int taskIndex) {
        // Any index is accepted. One for which getTask returns null simply makes isSatisfied
        // false.
        this.taskIndex = taskIndex;
    }

    @Override
    public boolean isSatisfied(Village village) {
        Task task = village.getTaskManager().getTask(taskIndex);
        // The null test comes first, so a missing task yields false instead of throwing.
        return task != null && task.isDone();
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.TaskCompleted, listener);
    }
}
