/*
 * Builds a peak-resource goal. serverId names the resource type and goal gives the amount. A name
 * that matches no constant, or a non-positive amount, throws.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.ResourceAmountCondition;

class ConditionParserResourceAmount extends ConditionParser {
	@Override
	protected BaseCondition parseCondition(String serverId, String goal, String extra) {
		return new ResourceAmountCondition(ResourceType.valueOf(serverId), Integer.parseInt(goal));
	}
}
