/*
 * Creates an army-unlock condition from the troop-type name in the first argument alone; the other
 * two are ignored.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.entity.troop.TroopType;

class ArmyUnlockCondition extends Condition {

	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
		return new com.zenvonia.clashofclans.condition.ArmyUnlockCondition(TroopType.valueOf(arg0));
	}

}
