/*
 * Compares the value from village.getLevel with a target level bounded by the static
 * TroopType.getMaxLevel. check overwrites progress with that value, fire subscribes a listener to
 * HeroLevelChanged, and reset clears progress.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.village.Village;

public class HeroLevelCondition extends BaseCondition {

    private final int level;
    private int progress;

    public HeroLevelCondition(int level) {
        // The upper bound is TroopType.getMaxLevel(), so the level cannot exceed that value.
        if (level < 1 || level > TroopType.getMaxLevel()) {
            throw new IllegalArgumentException("HeroLevelCondition: level = " + level);
        }
        this.level = level;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getTarget() {
        return level;
    }

    @Override
    public boolean check(Village village) {
        // A reading of 4 against a target of 5 returns false, and getProgress reports 4 until the
        // next check.
        progress = village.getLevel();
        return progress >= level;
    }

    @Override
    public void fire(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.HeroLevelChanged, listener);
    }

    @Override
    public void reset() {
        progress = 0;
    }
}
