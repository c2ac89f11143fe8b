/*
 * Creates a task-completed condition from the integer in the first argument; registered under the
 * TaskComplete key.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.condition.TaskCompletedCondition;

class TaskCompleteCondition extends Condition {

	@Override
	protected com.zenvonia.clashofclans.condition.Condition create(String arg0, String arg1, String arg2) {
		return new TaskCompletedCondition(Integer.parseInt(arg0));
	}

}
