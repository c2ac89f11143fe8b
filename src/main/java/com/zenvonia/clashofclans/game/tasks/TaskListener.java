/*
 * Per-task callbacks for trigger, completion and reward claim events.
 */
package com.zenvonia.clashofclans.game.tasks;

public interface TaskListener {
    void onTriggered(Task task);

    void onCompleted(Task task);

    void onRewardsClaimed(Task task);
}
