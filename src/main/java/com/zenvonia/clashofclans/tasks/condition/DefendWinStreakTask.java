/*
 * Builds a defend-win-streak condition from the integer in the first argument; the other two
 * arguments are ignored.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.DefendWinStreakCondition;

class DefendWinStreakTask extends ConditionParser {

	@Override
	protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
		return new DefendWinStreakCondition(Integer.parseInt(arg0));
	}

}
