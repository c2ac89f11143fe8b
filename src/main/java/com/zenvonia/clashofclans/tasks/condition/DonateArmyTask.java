/*
 * Builds a donate-army condition from an integer count parsed from the first argument; the other
 * arguments are unused.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.DonateArmyCondition;

class DonateArmyTask extends ConditionParser {

    @Override
    protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
        return new DonateArmyCondition(Integer.parseInt(arg0));
    }

}
