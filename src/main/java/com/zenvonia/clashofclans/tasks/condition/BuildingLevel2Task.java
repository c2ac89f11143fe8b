/*
 * The only building parser that reads all three arguments: a building-type name plus two integers,
 * passed in that order to the level-2 condition.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.BuildingLevel2Condition;

class BuildingLevel2Task extends ConditionParser {

	@Override
	protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
		return new BuildingLevel2Condition(BuildingType.valueOf(arg0), Integer.parseInt(arg1), Integer.parseInt(arg2));
	}

}
