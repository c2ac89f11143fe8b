/*
 * Creates a building-level-unlock condition from a building-type name and an integer; malformed
 * input throws from valueOf or parseInt.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.building.BuildingType;

class BuildingLevelUnlockCondition extends Condition {

	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
		return new com.zenvonia.clashofclans.condition.BuildingLevelUnlockCondition(BuildingType.valueOf(arg0), Integer.parseInt(arg1));
	}

}
