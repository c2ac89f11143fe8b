/*
 * Parses a building-type name and an integer into the progress-style building-level condition for
 * task templates; the third argument is unused.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;

class BuildingLevelTask extends ConditionParser {

	@Override
	protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
		return new com.zenvonia.clashofclans.i.w.condition.BuildingLevelCondition(BuildingType.valueOf(arg0), Integer.parseInt(arg1));
	}

}
