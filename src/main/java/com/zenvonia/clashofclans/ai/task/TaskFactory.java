/*
 * Exposes the only public way to create a VillagerTask.
 */
package com.zenvonia.clashofclans.ai.task;

public class TaskFactory {
    public static VillagerTask create() {
        return new VillagerTask();
    }
}
