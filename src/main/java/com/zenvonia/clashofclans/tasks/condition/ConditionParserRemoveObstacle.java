/*
 * Builds an obstacle-count goal from serverId as an integer. goal and extra go unused, and a count
 * of zero or less throws.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.RemoveObstacleCondition;

class ConditionParserRemoveObstacle extends ConditionParser {
	@Override
	protected BaseCondition parseCondition(String serverId, String goal, String extra) {
		return new RemoveObstacleCondition(Integer.parseInt(serverId));
	}
}
