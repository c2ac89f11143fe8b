/*
 * Builds an army-level condition from a troop-type name and an integer level; the third argument
 * is ignored.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.entity.troop.TroopType;

class ArmyLevelCondition extends Condition {

	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
		return new com.zenvonia.clashofclans.condition.ArmyLevelCondition(TroopType.valueOf(arg0),
				Integer.parseInt(arg1));
	}

}
