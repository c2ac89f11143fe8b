/*
 * Creates a collect-resource condition from a resource-type name and an integer amount; the third
 * argument is ignored and bad input throws.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.storage.ResourceType;

class CollectResourceCondition extends Condition {

    @Override
    protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
        return new com.zenvonia.clashofclans.condition.CollectResourceCondition(ResourceType.valueOf(arg0),
                Integer.parseInt(arg1));
    }

}
