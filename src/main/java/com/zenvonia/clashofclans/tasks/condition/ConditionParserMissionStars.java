/*
 * serverId is the mission level and goal the star count. Out-of-range values, such as goal "4",
 * make the constructor throw.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.MissionStarsCondition;

class ConditionParserMissionStars extends ConditionParser {
	@Override
	protected BaseCondition parseCondition(String serverId, String goal, String extra) {
		return new MissionStarsCondition(Integer.parseInt(serverId), Integer.parseInt(goal));
	}
}
