/*
 * Compares the village's level for one spell type with a target level. check copies getSpellLevel
 * into progress and returns whether it reaches the target, fire subscribes a listener to
 * SpellLevelChanged, and reset clears progress.
 */
package com.zenvonia.clashofclans.i.w.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.village.Village;

public class SpellLevelCondition extends BaseCondition {

    private final SpellType spellType;
    private final int level;
    private int progress;

    public SpellLevelCondition(SpellType spellType, int level) {
        // The upper bound comes from the spell's unit type, so any level above that type's maximum
        // throws. A null spellType throws before getUnitType is called, because || stops at the
        // first true test.
        if (spellType == null || level < 1 || level > spellType.getUnitType().getMaxLevel()) {
            throw new IllegalArgumentException("SpellLevelCondition: type = " + spellType + ", level = " + level);
        }
        this.spellType = spellType;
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
        progress = village.getSpellLevel(spellType);
        return progress >= level;
    }

    @Override
    public void fire(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.SpellLevelChanged, listener);
    }

    @Override
    public void reset() {
        progress = 0;
    }
}
