/*
 * Returns that class's static instance regardless of the three fields; none of them is parsed.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.condition.FacebookLinkedCondition;

class ConditionParserClanLevel extends Condition {
	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String serverId, String goal, String extra) {
		return FacebookLinkedCondition.instance;
	}
}
