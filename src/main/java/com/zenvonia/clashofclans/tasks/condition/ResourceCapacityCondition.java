/*
 * Creates a resource-capacity condition from a resource-type name and an integer; the third
 * argument is ignored and malformed input throws.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.storage.ResourceType;

class ResourceCapacityCondition extends Condition {

    @Override
    protected com.zenvonia.clashofclans.condition.Condition create(String arg0,
            String arg1, String arg2) {
        return new com.zenvonia.clashofclans.condition.ResourceCapacityCondition(ResourceType.valueOf(arg0),
                Integer.parseInt(arg1));
    }

}
