/*
 * Passes once the village's level of one spell type reaches level, with the upper bound taken from
 * the spell's unit type. It re-checks on SpellLevelChanged events.
 */
package com.zenvonia.clashofclans.condition;

import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.EventListener;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.village.Village;

public class SpellLevelCondition implements Condition {
    private final SpellType spellType;
    private final int level;

    public SpellLevelCondition(SpellType spellType, int level) {
        // Unlike the troop level checks, level 1 is accepted here, so a requirement of 1 passes
        // for any spell level of at least 1.
        if (spellType == null || level < 1 || level > spellType.getUnitType().getLevel()) {
            throw new IllegalArgumentException("SpellLevelCondition: type = " + spellType + ", level = " + level);
        }
        this.spellType = spellType;
        this.level = level;
    }

    @Override
    public boolean isSatisfied(Village village) {
        return village.getSpellLevel(spellType) >= level;
    }

    @Override
    public void registerListener(EventDispatcher dispatcher, EventListener listener) {
        dispatcher.addListener(GameEvent.SpellLevelChanged, listener);
    }
}
