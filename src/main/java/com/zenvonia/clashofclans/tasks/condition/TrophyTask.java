/*
 * Builds the progress-style trophy condition from the integer in the first argument; the other
 * arguments are unused.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;

class TrophyTask extends ConditionParser {

    @Override
    protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
        return new com.zenvonia.clashofclans.i.w.condition.TrophyCondition(Integer.parseInt(arg0));
    }

}
