/*
 * Creates a building-count condition from a building-type name and an integer count; the third
 * argument is ignored.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.building.BuildingType;

class BuildingCountCondition extends Condition {

	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
		return new com.zenvonia.clashofclans.condition.BuildingCountCondition(BuildingType.valueOf(arg0), Integer.parseInt(arg1));
	}

}
