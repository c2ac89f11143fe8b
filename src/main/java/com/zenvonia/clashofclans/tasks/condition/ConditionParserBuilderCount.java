/*
 * Returns ClanCondition.instance whatever the three text fields hold, so nothing is parsed.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.condition.ClanCondition;

class ConditionParserBuilderCount extends Condition {
	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String serverId, String goal, String extra) {
		return ClanCondition.instance;
	}
}
