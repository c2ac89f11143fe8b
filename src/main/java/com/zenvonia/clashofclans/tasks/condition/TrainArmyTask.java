/*
 * Template parser that turns a troop-type name and an integer count into a train-army condition;
 * the third argument is unused, and bad input throws.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.TrainArmyCondition;

class TrainArmyTask extends ConditionParser {

    @Override
    protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
        return new TrainArmyCondition(TroopType.valueOf(arg0), Integer.parseInt(arg1));
    }

}
