/*
 * Contract for one task: TaskManager builds it from a TaskRow and ticks it with update. It is
 * ordered by category then id, and restored or saved through ReadStream records.
 */
package com.zenvonia.clashofclans.game.tasks;

import com.zenvonia.clashofclans.i.w.condition.ConditionProgress;
import com.zenvonia.clashofclans.game.tasks.reward.Reward;
import com.zenvonia.clashofclans.messages.ReadStream;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

public interface Task extends Resettable {

    void update();

    void addListener(TaskListener listener);

    void load(ReadStream reader);

    int getId();

    void removeListener(TaskListener listener);

    TaskCategory getCategory();

    boolean isVisible();

    ConditionProgress getGoal();

    boolean isDone();
    List<Reward> getObjectives();

    boolean isPermanent();

    boolean isEnabled();

    ReadStream getSaveData();
}
