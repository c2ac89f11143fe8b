/*
 * Template parser that builds the progress-style collect-resource condition from a resource-type
 * name and an integer amount, ignoring the third argument.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;

class CollectResourceTask extends ConditionParser {

    @Override
    protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
        return new com.zenvonia.clashofclans.i.w.condition.CollectResourceCondition(ResourceType.valueOf(arg0), Integer.parseInt(arg1));
    }

}
