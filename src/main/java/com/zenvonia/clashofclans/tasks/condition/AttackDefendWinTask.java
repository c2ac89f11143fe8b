/*
 * Parses the first argument as an integer and wraps it in a defend-win condition; TaskFactory
 * registers it under the DefendWin key.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.DefendWinCondition;

class AttackDefendWinTask extends ConditionParser {

	@Override
	protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
		return new DefendWinCondition(Integer.parseInt(arg0));
	}

}
