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
 * One row per spell level; training time is split across three hour, minute and second columns.
 */
public class SpellRow implements Leveled {

    @c(a = 0)
    public String name;

    @c(a = 1)
    public int level;

    @c(a = 2)
    public int housingSpace;

    @c(a = 3)
    public ResourceType type;

    @c(a = 4)
    public int cost;

    @c(a = 5)
    public int trainingHours;

    @c(a = 6)
    public int trainingMinutes;

    @c(a = 7)
    public int trainingSeconds;

    @c(a = 8)
    public int unlockSeconds;

    @c(a = 9)
    public int durationSeconds;

    @c(a = 10)
    public long startTime;

    @c(a = 11)
    public long endTime;

    @c(a = 12)
    public long lifetime;

    @c(a = 13)
    public int rawDamage;

    @c(a = 14)
    public int rawSpeed;

    @c(a = 15)
    public int rawRadius;

    @c(a = 16)
    public String effectKey;

    @c(a = 17)
    public int sortOrder;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int getLevel() {
        return this.level;
    }


    public long getTrainingSeconds() {
        // For example 0 h, 5 min, 30 s gives the combined duration of 330 seconds.
        return Time.daysHoursMinutesSecondsToMillis(0, trainingHours, trainingMinutes, trainingSeconds);
    }

    public Price toSpellData(ResourceType costType) {
        return Prices.createDelayed(costType, cost, getTrainingSeconds());
    }

    public long getUnlockSeconds() {
        // The unlock column is read as hours, not seconds, despite its name.
        return Time.hoursToMillis(unlockSeconds);
    }

    public long getDurationSeconds() {
        return Time.secondsToMillis(durationSeconds);
    }

    public TargetMask getEffect() {
        return TargetMask.parse(effectKey);
    }

    static void loadSpells() {
        final List<SpellRow> chunk = DataFiles.readObjects("csv/spells.csv", SpellRow.class);
        // Groups rows by type name and indexes each group by level.
        final Map<BuildingType, ObjectArray<SpellRow>> map = RecordLoader.indexByName(chunk);
        applySpells(map);
    }

    private static void applySpells(Map<BuildingType, ObjectArray<SpellRow>> baseMap) {
        for (Map.Entry<BuildingType, ObjectArray<SpellRow>> mapEntry : baseMap.entrySet()) {
            final BuildingType buildingType = mapEntry.getKey();
            final ObjectArray<SpellRow> levelList = mapEntry.getValue();

            // Level 1 row supplies the per-spell values shared by all levels
            final SpellRow first = levelList.get(1);
            // Arrays are sized by the building type's max level, not by row count, so every level
            // from 1 to max needs a row.
            final int trapLength = buildingType.getMaxLevel();
            final IntArray housing = new IntArray(trapLength);

            ObjectArray<Price> level = new ObjectArray<Price>(trapLength);
            LongArray life = new LongArray(trapLength);
            IntArray raw_damage = new IntArray(trapLength);
            IntArray raw_speed = new IntArray(trapLength);
            IntArray raw_radius = new IntArray(trapLength);
            IntArray sortOrder = new IntArray(trapLength);

            // Levels are 1-based; the loop reads level max inclusive and skips index 0.
            for (int index = 1; index <= trapLength; index++) {
                final SpellRow data = levelList.get(index);
                housing.setValue(index, data.housingSpace);

                // Every level is priced in the resource of the level 1 row, so a type column on
                // later rows is ignored.
                level.set(index, data.toSpellData(first.type));
                life.setValue(index, data.lifetime);
                raw_damage.setValue(index, data.rawDamage);
                raw_speed.setValue(index, data.rawSpeed);
                raw_radius.setValue(index, data.rawRadius);
                sortOrder.setValue(index, data.sortOrder);
            }

            // The name of the level 1 row picks the spell type; unknown names throw.
            final SpellType spellType = SpellType.valueOf(first.name);
            // Unlock time, duration, start, end and effect come from level 1 only; per-level
            // values pass as arrays.
            spellType.configure(housing, level, first.getUnlockSeconds(),
                    first.getDurationSeconds(),
                    first.startTime,
                    first.endTime,
                    life,
                    raw_damage,
                    raw_speed,
                    raw_radius,
                    first.getEffect(), sortOrder);
        }
    }
}
