/*
 * Creates a trophy condition from the integer in the first argument, ignoring the other two.
 */
package com.zenvonia.clashofclans.tasks.condition;

class TrophyCondition extends Condition {

    @Override
    protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
        return new com.zenvonia.clashofclans.condition.TrophyCondition(Integer.parseInt(arg0));
    }

}
