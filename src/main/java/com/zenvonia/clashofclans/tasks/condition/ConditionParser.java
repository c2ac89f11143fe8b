/*
 * Base for parsers that turn a condition's three text fields into a mission goal.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;

abstract class ConditionParser {
	protected abstract BaseCondition parseCondition(String serverId, String goal, String extra);
}
