/*
 * Adapts a Condition into a BaseCondition for missions. Checking and listener registration are
 * delegated to the action. Progress is 1 or 0 depending on whether the held task is done, against
 * a fixed target of 1.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.condition.Condition;

public class WrappedCondition extends BaseCondition {
	private final Task condition;
	private final Condition action;

	public WrappedCondition(Task condition, Condition action) {
		this.condition = condition;
		this.action = action;
	}

	@Override
	public int getProgress() {
		return condition.isDone() ? 1 : 0;
	}

	@Override
	public int getTarget() {
		return 1;
	}

	@Override
	public boolean check(Village player) {
		return action.isSatisfied(player);
	}

	@Override
	public void fire(EventDispatcher dispatcher, EventListener listener) {
		action.registerListener(dispatcher, listener);
	}

	@Override
	public void reset() {
		// Holds no progress of its own, so there is nothing to clear.
		return;
	}
}
