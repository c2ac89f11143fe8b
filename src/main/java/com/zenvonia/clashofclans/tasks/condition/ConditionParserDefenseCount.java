/*
 * Builds the BaseCondition form of HeroLevelCondition from serverId as an integer. goal and extra
 * are unused, and non-numeric input throws.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.HeroLevelCondition;

class ConditionParserDefenseCount extends ConditionParser {
	@Override
	protected BaseCondition parseCondition(String serverId, String goal, String extra) {
		return new HeroLevelCondition(Integer.parseInt(serverId));
	}
}
