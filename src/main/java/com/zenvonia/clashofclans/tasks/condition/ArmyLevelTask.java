/*
 * Parses a troop-type name and an integer into the progress-style army-level condition used by
 * task templates; the third argument is unused.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;

class ArmyLevelTask extends ConditionParser {

    @Override
    protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
        return new com.zenvonia.clashofclans.i.w.condition.ArmyLevelCondition(TroopType.valueOf(arg0), Integer.parseInt(arg1));
    }

}
