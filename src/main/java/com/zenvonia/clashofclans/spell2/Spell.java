/*
 * Gives spells a common base with their type, a level tracker, an integer position and a next time
 * that subclasses set in persist. Subclasses override persist to read their per-level values and
 * update to advance each tick. The level must already be on the tracker when persist runs, since
 * the subclasses read it there.
 */
package com.zenvonia.clashofclans.spell2;

import com.zenvonia.clashofclans.entity.EntityBase;
import com.zenvonia.clashofclans.village.level.LevelHost;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;

/**
 * Base for placed spells: holds the type, a level tracker and an integer grid position that serves
 * as tile, grid-float source and x/y alike.
 */
public abstract class Spell extends EntityBase implements LevelHost {

    private final SpellType type;
    private final LevelTracker holder;

    /**
     * Transient, so serialization leaves it out and persist has to rebuild it.
     */
    private transient long nextTime;
    private int x;
    private int y;

    public Spell(SpellType type) {
        super(type.getUnitType());
        this.type = type;
        this.holder = new LevelTracker(this);
    }

    public final SpellType getSpellType() {
        return type;
    }

    public final long getPeriod() {
        // The type's first-strike offset, which subclasses use as the time before their first
        // pulse or strike.
        return type.getFirstStrikeMillis();
    }

    public final long getNextTime() {
        return nextTime;
    }

    protected final void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    @Override
    public final float getGridX() {
        return GridConverter.centiGridToFloat(x);
    }

    @Override
    public final float getGridY() {
        return LegacyGridConverter.centiGridToFloatLegacy(y);
    }

    @Override
    public final int getTileX() {
        return x; // Pretty much same"thing"
    }

    @Override
    public final int getTileY() {
        return y; // Pretty much same"thing"
    }

    @Override
    public final int getX() {
        return x; // Pretty much same"thing"
    }

    @Override
    public final int getY() {
        return y; // Pretty much same"thing"
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final LevelTracker getTracker() {
        return holder;
    }

    @Override
    public void persist() {
    }

    @Override
    public final void reset() {

    }

    public abstract void update();
}
