/*
 * Loads csv/spells.csv and groups the rows by name through RecordLoader.indexByName. applySpells
 * then configures one SpellType per group from arrays it builds level by level.
 */
package com.zenvonia.clashofclans.data.loader;

import com.b.a.a.c;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.LongArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.util.Time;

import java.util.List;
import java.util.Map;

/**
 * One row per spell level; upgrade time is split across three hour, minute and second columns.
 */
public class SpellRow implements Leveled {

    @c(a = 0)
    public String name;

    @c(a = 1)
    public int level;

    @c(a = 2)
    public int heroLevel;

    @c(a = 3)
    public ResourceType upgradeResource;

    @c(a = 4)
    public int upgradeCost;

    @c(a = 5)
    public int upgradeHours;

    @c(a = 6)
    public int upgradeMinutes;

    @c(a = 7)
    public int upgradeSeconds;

    @c(a = 8)
    public int restoreHours;

    @c(a = 9)
    public int durationSeconds;

    @c(a = 10)
    public long firstStrikeMillis;

    @c(a = 11)
    public long strikeDelayMillis;

    @c(a = 12)
    public long intervalMillis;

    @c(a = 13)
    public int count;

    @c(a = 14)
    public int radius;

    @c(a = 15)
    public int damage;

    @c(a = 16)
    public String targets;

    @c(a = 17)
    public int strikeDamage;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getLevel() {
        return this.level;
    }


    /**
     * Days are fixed at zero, so a time of a day or more must be written entirely in the hours
     * column, for example 26 hours rather than 1 day and 2 hours.
     */
    public long getUpgradeTime() {
        return Time.daysHoursMinutesSecondsToMillis(0, upgradeHours, upgradeMinutes, upgradeSeconds);
    }

    /**
     * Builds a delayed price from the upgrade cost in the given resource plus this row's upgrade
     * time. Because the caller chooses the resource, applySpells can price every level in the
     * level 1 row's resource.
     */
    public Price upgradeCostFor(ResourceType costType) {
        return Prices.createDelayed(costType, upgradeCost, getUpgradeTime());
    }

    public long getRestoreTime() {
        // The restore column is read as hours, not seconds.
        return Time.hoursToMillis(restoreHours);
    }

    public long getDurationSeconds() {
        return Time.secondsToMillis(durationSeconds);
    }

    /**
     * Parses the targets text on every call; applySpells calls it once, on the level 1 row.
     */
    public TargetMask getTargets() {
        return TargetMask.parse(targets);
    }

    static void loadSpells() {
        final List<SpellRow> chunk = DataFiles.readObjects("csv/spells.csv", SpellRow.class);
        // The map is keyed by BuildingType, and each value holds one spell's rows, which
        // applySpells reads at positions 1 to the max level.
        final Map<BuildingType, ObjectArray<SpellRow>> map = RecordLoader.indexByName(chunk);
        applySpells(map);
    }

    private static void applySpells(Map<BuildingType, ObjectArray<SpellRow>> baseMap) {
        for (Map.Entry<BuildingType, ObjectArray<SpellRow>> mapEntry : baseMap.entrySet()) {
            final BuildingType buildingType = mapEntry.getKey();
            final ObjectArray<SpellRow> levelList = mapEntry.getValue();

            // Level 1 row supplies the per-spell values shared by all levels
            final SpellRow first = levelList.get(1);
            // The loop length comes from the building type's max level, not from the number of
            // rows, so a spell needs a row at each level from 1 up to that max.
            final int maxLevel = buildingType.getMaxLevel();
            final IntArray heroLevels = new IntArray(maxLevel);

            ObjectArray<Price> upgradeCosts = new ObjectArray<Price>(maxLevel);
            LongArray intervals = new LongArray(maxLevel);
            IntArray counts = new IntArray(maxLevel);
            IntArray radii = new IntArray(maxLevel);
            IntArray damages = new IntArray(maxLevel);
            IntArray strikeDamages = new IntArray(maxLevel);

            // Index 1 holds the first level, and this loop writes nothing at index 0 of any array.
            for (int index = 1; index <= maxLevel; index++) {
                final SpellRow data = levelList.get(index);
                heroLevels.setValue(index, data.heroLevel);

                // Every level is priced in the resource of the level 1 row, so a resource column on
                // later rows is ignored.
                upgradeCosts.set(index, data.upgradeCostFor(first.upgradeResource));
                intervals.setValue(index, data.intervalMillis);
                counts.setValue(index, data.count);
                radii.setValue(index, data.radius);
                damages.setValue(index, data.damage);
                strikeDamages.setValue(index, data.strikeDamage);
            }

            // The SpellType is looked up by the level 1 row's name, while the map key is a
            // BuildingType, so the name must resolve through SpellType.valueOf as well.
            final SpellType spellType = SpellType.valueOf(first.name);
            // Restore time, duration, strike timings and targets come from level 1 only; per-level
            // values pass as arrays.
            spellType.configure(heroLevels, upgradeCosts, first.getRestoreTime(),
                    first.getDurationSeconds(),
                    first.firstStrikeMillis,
                    first.strikeDelayMillis,
                    intervals,
                    counts,
                    radii,
                    damages,
                    first.getTargets(), strikeDamages);
        }
    }
}
