/*
 * Builds a MissionUnlockCondition from serverId parsed as an integer. goal and extra are ignored,
 * and bad digits throw.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.condition.MissionUnlockCondition;

class ConditionParserSeasonLevel extends Condition {
	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String serverId, String goal, String extra) {
		return new MissionUnlockCondition(Integer.parseInt(serverId));
	}
}
