/*
 * Moves a mission through four states held in state: locked, visible with its goal watched, done,
 * and rewards claimed. update retries completion and subscribes to the goal's events, then polls
 * the unlock watchers. Once all watchers are met, the mission turns visible and tries completion
 * at once. Events return through onEvent, and each step tells listeners before the owning
 * TaskManager.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TaskCategory;
import com.zenvonia.clashofclans.game.tasks.TaskListener;
import com.zenvonia.clashofclans.game.tasks.TaskManager;
import com.zenvonia.clashofclans.i.w.condition.BaseCondition;
import com.zenvonia.clashofclans.game.tasks.reward.Reward;
import com.zenvonia.clashofclans.messages.ReadStream;
import com.zenvonia.clashofclans.messages.WriteStream;
import com.zenvonia.clashofclans.util.Lists;

import java.util.List;

public abstract class AbstractMission implements EventListener, Task {
	private TaskCategory reward;
	private int progress;
	// 0 = available, 1 = visible, 2 = completed, 3 = rewards claimed
	private int state = 0;

	private BaseCondition condition;
	/**
	 * An empty list unlocks the mission on its first update, since finishIfReady then finds no
	 * unmet watcher.
	 */
	private final List<ConditionWatcher> conditions = Lists.newArrayList();
	private final List<Reward> rewards = Lists.newArrayList();
	private final List<TaskListener> listeners = Lists.newArrayList();

	protected final TaskManager owner;

	public AbstractMission(TaskManager owner) {
		this.owner = owner;
	}

	@Override
	public void update() {
		// activate runs first, so an already visible mission can complete and stays subscribed
		// until done. checkConditions may then unlock it.
		activate();
		checkConditions();
	}

	protected final Village getPlayer() {
		return owner.getOwner();
	}

	@Override
	public final int getId() {
		return progress;
	}

	public final void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public final TaskCategory getCategory() {
		return reward;
	}

	public final void setOwner(TaskCategory reward) {
		this.reward = reward;
	}

	@Override
	public final boolean isVisible() {
		return state >= 1;
	}

	/**
	 * The mark methods only ever raise state, so repeated or late calls cannot move a mission
	 * backwards. Only reset lowers it.
	 */
	private void markStarted() {
		if (state < 1) {
			state = 1;
		}
	}

	@Override
	public final boolean isDone() {
		return state >= 2;
	}

	private void markCompleted() {
		if (state < 2) {
			state = 2;
		}
	}

	@Override
	public final boolean isPermanent() {
		return state >= 3;
	}

	private void markClaimed() {
		if (state < 3) {
			state = 3;
		}
	}

	public final void addCondition(com.zenvonia.clashofclans.condition.Condition condition) {
		this.conditions.add(new ConditionWatcher(this, condition));
	}

	protected final void setCondition(BaseCondition condition) {
		this.condition = condition;
	}

	@Override
	public final BaseCondition getGoal() {
		return condition;
	}

	@Override
	public final List<Reward> getObjectives() {
		return rewards;
	}

	public final void addReward(Reward reward) {
		rewards.add(reward);
	}

	private void checkConditions() {
		if (isVisible()) {
			return;
		}
		for (int i = 0, size = conditions.size(); i < size; i++) {
			conditions.get(i).check();
		}
		finishIfReady();
	}

	final void finishIfReady() {
		if (isVisible()) {
			return;
		}
		// Stops at the first unmet watcher. Example: with two watchers and only the first met,
		// nothing changes. Once both are met, state becomes 1, listeners and then the owner are
		// told, and completion is tried immediately.
		for (int i = 0, size = conditions.size(); i < size; i++) {
			if (!conditions.get(i).met) {
				return;
			}
		}
		markStarted();
		condition.update(getPlayer());
		notifyStarted();
		owner.triggerTask(this);

		tryComplete();
	}

	private void activate() {
		tryComplete();
		if (!isDone()) {
			condition.fire(owner, this);
		}
	}

	@Override
	public final void onEvent(GameEvent event) {
		tryComplete();
	}

	private void tryComplete() {
		// Requires visible and not done. A locked mission never completes even if its goal holds,
		// and completion is reported once.
		if (isVisible() && !isDone() && condition.check(getPlayer())) {
			markCompleted();
			notifyCompleted();
			owner.completeTask(this);
		}
	}

	@Override
	public final boolean isEnabled() {
		// Claims rewards. When the mission is done but unclaimed, it grants every reward to the
		// player, sets state 3, notifies, and returns true. In any other state, including already
		// claimed, it grants nothing and returns false.
		if (isDone() && !isPermanent()) {
			for (Reward r : getObjectives()) {
				r.grant(getPlayer());
			}
			markClaimed();
			notifyClaimed();
			owner.claimRewards(this);
			return true;
		}
		return false;
	}

	@Override
	public final void addListener(TaskListener listener) {
		listeners.add(listener);
	}

	@Override
	public final void removeListener(TaskListener listener) {
		listeners.remove(listener);
	}

	private void notifyStarted() {
		for (int i = 0, size = listeners.size(); i < size; i++) {
			listeners.get(i).onTriggered(this);
		}
	}

	private void notifyCompleted() {
		for (int i = 0, size = listeners.size(); i < size; i++) {
			listeners.get(i).onCompleted(this);
		}
	}

	private void notifyClaimed() {
		for (int i = 0, size = listeners.size(); i < size; i++) {
			listeners.get(i).onRewardsClaimed(this);
		}
	}

	@Override
	public void reset() {
		state = 0;
		for (int i = 0, size = conditions.size(); i < size; i++) {
			conditions.get(i).reset();
		}
		condition.reset();
		listeners.clear();
	}

	@Override
	public void load(ReadStream stream) {
		// load only raises state, so it expects a freshly reset mission. It reads goal progress
		// only in the last two branches, matching states 1 and 0 in getSaveData.
		if (stream.isClaimed()) {
			markClaimed();
		} else if (stream.isCompleted()) {
			markCompleted();
		} else if (stream.isStarted()) {
			markStarted();
			condition.read(stream);
		} else {
			condition.read(stream);
		}
	}

	@Override
	public final ReadStream getSaveData() {
		WriteStream stream = ReadStream.newWriter();

		stream.writeId(getId());

		// States are checked from the highest down, so only one flag is written. Example: state 2
		// writes the id and completed; state 1 writes the id, visible, and goal progress.
		if (isPermanent()) {
			stream.writeClaimed(true);
		} else if (isDone()) {
			stream.writeCompleted(true);
		} else if (isVisible()) {
			stream.writeVisible(true);
			condition.write(stream);
		} else {
			condition.write(stream);
		}

		return stream.build();
	}
}
