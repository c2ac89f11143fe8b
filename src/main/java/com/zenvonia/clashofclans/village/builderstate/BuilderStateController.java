/*
 * Drives the builder tasks of one BuilderHutManager on each update while active. On the first
 * update after activation busy tasks begin moving; on later updates busy tasks without a building
 * begin waiting; then every task steps. Normal, Guide and Visit modes activate it, while Rapid,
 * Static, Battle and Editor deactivate it and cancel tasks that have a building.
 */
package com.zenvonia.clashofclans.village.builderstate;

import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.ai.task.ArmyAttackTask;

import java.util.List;

class BuilderStateController implements Resettable {
    private boolean initialized;
    private boolean active = true;

    private final BuilderHutManager manager;

    public BuilderStateController(BuilderHutManager manager) {
        this.manager = manager;
    }

    public void update() {
        if (active == false) {
            return;
        }

        List<ArmyAttackTask> builders = manager.getBuilders();

        if (initialized == false) {
            // 第一次更新,忙碌的建筑工人开始运动
            initialized = true;
            for (int i = 0, n = builders.size(); i < n; i++) {
                ArmyAttackTask task = builders.get(i);
                if (task.getTracker()) {
                    task.beginMove();
                }
            }
        } else {
            // 之后,忙碌且没有目标的开始等待
            for (int i = 0, n = builders.size(); i < n; i++) {
                ArmyAttackTask task = builders.get(i);
                if (task.getTracker() && task.getBuilding() == null) {
                    task.beginWait();
                }
            }
        }

        // Every task steps on each active update, whether idle or busy, after the begin pass.
        for (int i = 0, n = builders.size(); i < n; i++) {
            ArmyAttackTask task = builders.get(i);
            task.step();
        }
    }

    public void onModeChanged(UpdateMode oldMode, UpdateMode newMode) {
        switch (newMode) {
            case Normal:
                activate();
                break;
            case Rapid:
                deactivate();
                break;
            case Guide:
                activate();
                break;
            case Visit:
                activate();
                break;
            case Static:
                deactivate();
                break;
            case Battle:
                deactivate();
                break;
            case Editor:
                deactivate();
                break;
            default:
                // An UpdateMode not listed above fails with an AssertionError.
                throw new AssertionError(newMode);
        }
    }

    // 恢复状态
    private void activate() {
        if (active == false) {
            active = true;
            // Clearing initialized makes the next update run the begin-move pass again instead of
            // only the wait check.
            initialized = false;
        }
    }

    // 结束状态
    private void deactivate() {
        // Only the switch from active cancels, so repeated deactivation does nothing; busy tasks
        // without a building are not cancelled.
        if (active) {
            active = false;
            List<ArmyAttackTask> builders = manager.getBuilders();
            for (int i = 0, n = builders.size(); i < n; i++) {
                ArmyAttackTask task = builders.get(i);
                if (task.getBuilding() != null) {
                    task.cancel();
                }
            }
        }
    }

    @Override
    public void reset() {
        // Returns to the constructor's state: active and not yet initialized.
        active = true;
        initialized = false;
    }
}
