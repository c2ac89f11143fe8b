/*
 * Compares village.getLevel() with a required level that the constructor bounds by the troop2
 * TroopType maximum. It re-checks on HeroLevelChanged events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.village.Village;

/**
 * Requires the hero level to reach level, which must lie between 1 and TroopType.getMaxLevel().
 */
public class HeroLevelCondition implements Condition {
    private final int level;

    public HeroLevelCondition(int level) {
        if (level < 1 || level > TroopType.getMaxLevel()) {
            throw new IllegalArgumentException("HeroLevelCondition: level = " + level);
        }
        this.level = level;
    }

    @Override
    public boolean isSatisfied(Village village) {
        // Any value at or above level passes. For example, a level of 5 is met by 5 and by 6.
        return village.getLevel() >= level;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.HeroLevelChanged, listener); 
    }
}
