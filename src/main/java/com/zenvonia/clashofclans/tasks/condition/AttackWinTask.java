/*
 * Builds an attack-win condition from the integer in the first argument; a non-numeric value
 * throws NumberFormatException.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.AttackWinCondition;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;

class AttackWinTask extends ConditionParser {

	@Override
	protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
		return new AttackWinCondition(Integer.parseInt(arg0));
	}

}
