/*
 * Builds a deploy-spell condition from an integer count parsed from the first argument; the
 * remaining arguments go unused.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.i.w.condition.DeploySpellCondition;

class DeploySpellTask extends ConditionParser {

	@Override
	protected BaseCondition parseCondition(String arg0, String arg1, String arg2) {
		return new DeploySpellCondition(Integer.parseInt(arg0));
	}

}
