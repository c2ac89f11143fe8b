/*
 * Template parser that turns a spell-type name and an integer into the progress-style spell-level
 * condition, ignoring the third argument.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;

class SpellLevelTask extends ConditionParser {

    @Override
    protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
        return new com.zenvonia.clashofclans.i.w.condition.SpellLevelCondition(SpellType.valueOf(arg0), Integer.parseInt(arg1));
    }

}
