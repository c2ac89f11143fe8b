/*
 * Builds a housing-space goal from serverId parsed as an integer. goal and extra are ignored, and
 * zero or negative values throw.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.ReceiveArmyCondition;

class ConditionParserReceiveArmy extends ConditionParser {
	@Override
	protected BaseCondition parseCondition(String serverId, String goal, String extra) {
		return new ReceiveArmyCondition(Integer.parseInt(serverId));
	}
}
