/*
 * Passes when the task at taskIndex exists and reports isPermanent. It is re-evaluated whenever
 * TaskRewardsClaimed is dispatched.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.village.Village;

public class TaskRewardsClaimedCondition implements Condition {
    private final int taskIndex;

    public TaskRewardsClaimedCondition(int taskIndex) {
        // The index is stored as given; validity is resolved only through getTask at check time.
        this.taskIndex = taskIndex;
    }

    @Override
    public boolean isSatisfied(Village village) {
        Task task = village.getTaskManager().getTask(taskIndex);
        // A null task, as for an index getTask does not resolve, gives false rather than an
        // exception.
        return task != null && task.isPermanent();
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.TaskRewardsClaimed, listener);
    }
}
