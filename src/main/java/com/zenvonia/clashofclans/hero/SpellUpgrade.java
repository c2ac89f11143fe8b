/*
 * Runs a timed, resource-priced upgrade of one spell held by a HeroManager, priced for the level
 * after the current one. It may start only when the spell is unlocked, below its cap and allowed
 * by the hero's level, and finishing raises the spell level. Its state persists as a
 * SpellDataMessage of start and end times.
 */
package com.zenvonia.clashofclans.hero;

import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.messages.SpellDataMessage;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.timed2.ResourceOperation;
import com.zenvonia.clashofclans.village.Village;

class SpellUpgrade extends ResourceOperation<SpellUpgrade> {
    private final HeroManager manager;
    private final SpellType spell;

    public SpellUpgrade(final HeroManager manager, final SpellType spell) {
        this.manager = manager;
        this.spell = spell;
    }

    @Override
    protected Village getOwner() {
        return this.manager.getVillage();
    }

    @Override
    protected Price getCost() {
        // Priced for the target level: a spell at level 3 is charged the cost listed for level 4.
        return this.spell.getUpgradeCostForLevel(this.manager.getSpellLevel(this.spell) + 1);
    }

    @Override
    protected boolean canStart() {
        boolean result = false;
        if (!this.manager.isSpellUnlocked(this.spell)) {
            LogFacade.debugFor(this, "Spell is not unlocked");
        }
        else {
            int level = this.manager.getSpellLevel(this.spell);
            // The spell's unit type level is the cap, so a spell already at that level cannot
            // start.
            if (level >= this.spell.getUnitType().getLevel()) {
                LogFacade.debugFor(this, "Exceeded max level");
            }
            else {
                // The pre-increment makes the check use the target level, so a spell at level 4
                // needs the hero level required for level 5.
                if (this.manager.getLevel() < this.spell.getRequiredHeroLevel(++level)) {
                    LogFacade.debugFor(this, "Hero level limit");
                }
                else {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    protected boolean canSpeedUp() {
        return true;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void onFinish() {
        // The level is raised before notifyFinished so anything notified already sees the new
        // level.
        this.manager.upgradeSpell(this.spell);
        this.notifyFinished();
    }

    void loadFrom(final SpellDataMessage message) {
        // Restoring sets the stored time range and marks the operation started without running
        // canStart or charging the cost.
        this.progress.setRange(message.getStartTime(), message.getEndTime());
        this.markStarted();
    }

    SpellDataMessage saveState() {
        // Null means no upgrade is in progress, so callers must handle a null result.
        return this.started ? SpellDataMessage.newBuilder().setStartTime(this.progress.getStartTime()).setEndTime(this.progress.getEndTime()).build() : null;
    }
}
