/*
 * Builds the top-level FPSWinCondition from serverId parsed as an integer. goal and extra are
 * unused.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.condition.FPSWinCondition;

class ConditionParserUpgradeCount extends Condition {
	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String serverId, String goal, String extra) {
		return new FPSWinCondition(Integer.parseInt(serverId));
	}
}
