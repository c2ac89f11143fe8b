/*
 * Builds an FPSWinCondition from serverId parsed as an integer. goal and extra go unused, and
 * non-numeric text throws NumberFormatException.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.FPSWinCondition;

class ConditionParserCollectorCount extends ConditionParser {
	@Override
	protected BaseCondition parseCondition(String serverId, String goal, String extra) {
		return new FPSWinCondition(Integer.parseInt(serverId));
	}
}
