/*
 * Parses the first argument as an integer and builds an attack-win-streak condition from it; the
 * remaining arguments are unused.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.AttackWinStreakCondition;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;

class AttackWinStreakTask extends ConditionParser {

	@Override
	protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
		return new AttackWinStreakCondition(Integer.parseInt(arg0));
	}

}
