/*
 * Passes once the mission at the given level reports itself unlocked, and re-checks on
 * MissionUnlocked events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.Village;

public class MissionUnlockCondition implements Condition {
    private final int level;

    public MissionUnlockCondition(int level) {
        // Only levels 1 through 60 are accepted, so getMission is called only with an index in
        // that range.
        if (level < 1 || level > 60) {
            throw new IllegalArgumentException("MissionUnlockCondition: level = " + level);
        }
        this.level = level;
    }

    @Override
    public boolean isSatisfied(Village village) {
        return village.getMission(level).isUnlocked();
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.MissionUnlocked, listener);
    }
}
