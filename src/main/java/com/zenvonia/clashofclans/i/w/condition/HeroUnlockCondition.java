/*
 * Compares village.getUnlockedCount with a target count, bounded by the number of TroopType
 * values. check overwrites progress on each call, fire subscribes a listener to HeroUnlocked, and
 * reset clears progress.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.village.Village;

public class HeroUnlockCondition extends BaseCondition {

    private final int count;
    private int progress;

    public HeroUnlockCondition(int count) {
        // Count must lie between 1 and the number of TroopType values, so a target above that range
        // can never be built.
        if (count < 1 || count > TroopType.VALUES.length) {
            throw new IllegalArgumentException("HeroUnlockCondition: count = " + count);
        }
        this.count = count;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getTarget() {
        return count;
    }

    @Override
    public boolean check(Village village) {
        // With 2 unlocked and a target of 3, progress becomes 2 and check returns false. A third
        // unlock makes the next check return true.
        progress = village.getUnlockedCount();
        return progress >= count;
    }

    @Override
    public void fire(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.HeroUnlocked, listener);
    }

    @Override
    public void reset() {
        progress = 0;
    }
}
