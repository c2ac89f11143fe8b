/*
 * Ignores all three arguments and returns the static VillageNamedCondition.instance field instead
 * of building a new condition.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.condition.VillageNamedCondition;

class VillageNameCondition extends Condition {

    @Override
    protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
        return VillageNamedCondition.instance;
    }

}
