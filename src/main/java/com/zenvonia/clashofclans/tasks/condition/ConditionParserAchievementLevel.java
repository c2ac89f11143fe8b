/*
 * Returns a HeroLevelCondition from the top-level condition package, built from serverId as an
 * integer. Non-numeric text throws.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.condition.HeroLevelCondition;

class ConditionParserAchievementLevel extends Condition {
	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String serverId, String goal, String extra) {
		return new HeroLevelCondition(Integer.parseInt(serverId));
	}
}
