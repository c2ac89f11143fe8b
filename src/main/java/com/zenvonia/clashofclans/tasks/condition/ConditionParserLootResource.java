/*
 * Builds a loot goal. serverId names the resource type and goal is the target, so "500" means 500.
 * extra is unused, and a bad name, non-numeric or non-positive goal throws.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.LootResourceCondition;

class ConditionParserLootResource extends ConditionParser {
	@Override
	protected BaseCondition parseCondition(String serverId, String goal, String extra) {
		return new LootResourceCondition(ResourceType.valueOf(serverId), Integer.parseInt(goal));
	}
}
