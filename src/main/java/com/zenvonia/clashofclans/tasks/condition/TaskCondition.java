/*
 * Creates a task-rewards-claimed condition from the integer in the first argument, registered
 * under the Task key.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.condition.TaskRewardsClaimedCondition;

class TaskCondition extends Condition {

	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
		return new TaskRewardsClaimedCondition(Integer.parseInt(arg0));
	}

}
