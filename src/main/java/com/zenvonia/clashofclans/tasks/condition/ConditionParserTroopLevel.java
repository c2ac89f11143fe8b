/*
 * Returns a new top-level FPSKillCondition from serverId as an integer. goal and extra are
 * ignored.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.condition.FPSKillCondition;

class ConditionParserTroopLevel extends Condition {
	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String serverId, String goal, String extra) {
		return new FPSKillCondition(Integer.parseInt(serverId));
	}
}
