/*
 * Template parser that turns a building-type name and an integer into the progress-style
 * building-count condition; the third argument goes unused.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;

class BuildingCountTask extends ConditionParser {

	@Override
	protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
		return new com.zenvonia.clashofclans.i.w.condition.BuildingCountCondition(BuildingType.valueOf(arg0), Integer.parseInt(arg1));
	}

}
