/*
 * Creates an army-level-unlock condition from a troop-type name and an integer; an unknown name or
 * non-numeric text throws.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.entity.troop.TroopType;

class ArmyLevelUnlockCondition extends Condition {

	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
		return new com.zenvonia.clashofclans.condition.ArmyLevelUnlockCondition(TroopType.valueOf(arg0), Integer.parseInt(arg1));
	}

}
