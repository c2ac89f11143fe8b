/*
 * Creates a building-unlock condition from the building-type name in the first argument; the other
 * two arguments are ignored.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.building.BuildingType;

class BuildingUnlockCondition extends Condition {

	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
		return new com.zenvonia.clashofclans.condition.BuildingUnlockCondition(BuildingType.valueOf(arg0));
	}

}
