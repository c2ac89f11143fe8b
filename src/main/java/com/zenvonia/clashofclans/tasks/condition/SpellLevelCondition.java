/*
 * Creates a spell-level condition from a spell-type name and an integer level; the third argument
 * is ignored.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.spell2.SpellType;

class SpellLevelCondition extends Condition {

	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
		return new com.zenvonia.clashofclans.condition.SpellLevelCondition(SpellType.valueOf(arg0), Integer.parseInt(arg1));
	}

}
