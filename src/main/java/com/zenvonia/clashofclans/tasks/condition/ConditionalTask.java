/*
 * Mission whose completion rests on a single condition: a plain condition is wrapped together with
 * this task before being set, while a BaseCondition is set as is.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.game.tasks.TaskManager;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.WrappedCondition;

public class ConditionalTask extends AbstractMission {

    public ConditionalTask(TaskManager owner, com.zenvonia.clashofclans.condition.Condition condition) {
        super(owner);
        setCondition(new WrappedCondition(this, condition));
    }

    public ConditionalTask(TaskManager owner, BaseCondition condition) {
        super(owner);
        setCondition(condition);
    }

}
