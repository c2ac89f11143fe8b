/*
 * Builds an FPSKillCondition from serverId parsed as an integer. goal and extra are unused, and
 * non-numeric text throws NumberFormatException.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.FPSKillCondition;

class ConditionParserSpellCount extends ConditionParser {
	@Override
	protected BaseCondition parseCondition(String serverId, String goal, String extra) {
		return new FPSKillCondition(Integer.parseInt(serverId));
	}
}
