/*
 * Builds the top-level ResourceAmountCondition. serverId names the resource type and goal is
 * parsed as the amount; extra is unused.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.condition.ResourceAmountCondition;

class ConditionParserTroopResource extends Condition {
	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String serverId, String goal, String extra) {
		return new ResourceAmountCondition(ResourceType.valueOf(serverId), Integer.parseInt(goal));
	}
}
