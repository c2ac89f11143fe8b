/*
 * Manager-level callbacks, called in registration order on trigger, completion and reward claim.
 */
package com.zenvonia.clashofclans.game.tasks;

public interface TaskObserver {
    void onTriggered(TaskManager manager, Task task);

    void onCompleted(TaskManager manager, Task task);

    void onRewardsClaimed(TaskManager manager, Task task);
}
