package com.zenvonia.clashofclans.data.loader;

import com.b.a.a.c;
import com.zenvonia.clashofclans.village.level.FlagArray;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingCategory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.util.Time;

import java.util.Map;

public class BuildingRecord implements Leveled {
    @c(a = 0) public String name;
    @c(a = 1) public int level;
    @c(a = 2) public BuildingCategory buildingType;
    @c(a = 3) public ResourceType buildResource;
    @c(a = 4) public int buildCost;
    @c(a = 5) public int buildDays;
    @c(a = 6) public int buildHours;
    @c(a = 7) public int buildMinutes;
    @c(a = 8) public int buildSeconds;
    @c(a = 9) public boolean instantBuild;
    @c(a = 10) public int storedAmount;
    @c(a = 11) public int storageCapacity;
    @c(a = 12) public int populationBonus;
    @c(a = 13) public int width;
    @c(a = 14) public boolean gemsBuildable;
    @c(a = 15) public int gemCost;
    @c(a = 16) public int maxCount;
    @c(a = 17) public int repairMinutes;
    @c(a = 18) public int repairSeconds;
    @c(a = 19) public int healthPerLevel;
    @c(a = 20) public int damage;
    @c(a = 21) public int range;
    @c(a = 22) public long unlockStart;
    @c(a = 23) public long unlockEnd;
    @c(a = 24) public long cooldownMillis;
    @c(a = 25) public int sortOrder;
    @c(a = 26) public String textKey;
    @c(a = 27) public int upgradeTime;
    @c(a = 28) public int rewardLimit;
    @c(a = 29) public int constructionBoost;
    @c(a = 30) public TroopType lootType;
    @c(a = 31) public int lootValue;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public long getBuildTime() {
        // Build time is given in four columns, combined into milliseconds.
        return Time.daysHoursMinutesSecondsToMillis(buildDays, buildHours, buildMinutes, buildSeconds);
    }

    public Price buildCostFor(ResourceType resType) {
        return Prices.build(resType, buildCost, getBuildTime(), instantBuild);
    }

    public Price gemCostFor() {
        // Rows that cannot be bought with gems get a free price rather than null.
        return gemsBuildable ? Prices.create(ResourceType.Gem, gemCost) : Prices.getFree();
    }

    public long getRepairTime() {
        return Time.daysHoursMinutesSecondsToMillis(0, 0, repairMinutes, repairSeconds);
    }

    public TargetMask getText() {
        return TargetMask.parse(textKey);
    }

    static void loadBuildings() {
        Map<BuildingType, ObjectArray<BuildingRecord>> records =
                RecordLoader.indexByName(DataFiles.readObjects("csv/buildings.csv", BuildingRecord.class));
        registerBuildings(records);
    }

    /**
     * For each building, per-level values go into 1-based arrays of size maxLevel, and the
     * remaining settings come from the level 1 row.
     */
    private static void registerBuildings(Map<BuildingType, ObjectArray<BuildingRecord>> records) {
        for (Map.Entry<BuildingType, ObjectArray<BuildingRecord>> entry : records.entrySet()) {
            BuildingType bldType = entry.getKey();
            ObjectArray<BuildingRecord> levels = entry.getValue();
            BuildingRecord first = levels.get(1);
            int maxLevel = bldType.getMaxLevel();
            ObjectArray<Price> buildingBuildCosts = new ObjectArray<Price>(maxLevel);
            IntArray buildingStoredAmounts = new IntArray(maxLevel);
            IntArray buildingStorageCapacities = new IntArray(maxLevel);
            IntArray buildingPopulationBonuses = new IntArray(maxLevel);
            IntArray buildingWidths = new IntArray(maxLevel);
            FlagArray gemsBuildable = new FlagArray(maxLevel);
            ObjectArray<Price> gemCosts = new ObjectArray<Price>(maxLevel);
            IntArray buildingHealthPerLevel = new IntArray(maxLevel);
            IntArray upgTimes = new IntArray(maxLevel);
            for (int level = 1; level <= maxLevel; ++level) {
                BuildingRecord entity = levels.get(level);
                // The build resource is taken from the level 1 row, so a resource set on a higher
                // level row is ignored; only the amount and time come from each level.
                buildingBuildCosts.set(level, entity.buildCostFor(first.buildResource));
                buildingStoredAmounts.setValue(level, entity.storedAmount);
                buildingStorageCapacities.setValue(level, entity.storageCapacity);
                buildingPopulationBonuses.setValue(level, entity.populationBonus);
                buildingWidths.setValue(level, entity.width);
                gemsBuildable.setFlag(level, entity.gemsBuildable);
                gemCosts.set(level, entity.gemCostFor());
                buildingHealthPerLevel.setValue(level, entity.healthPerLevel);
                upgTimes.setValue(level, entity.upgradeTime);
            }
            // The building enum constant is looked up by name, so a name with no matching constant
            // throws IllegalArgumentException.
            com.zenvonia.clashofclans.building.BuildingType bld =
                    com.zenvonia.clashofclans.building.BuildingType.valueOf(first.name);
            bld.configure(
                    first.buildingType,
                    buildingBuildCosts,
                    buildingStoredAmounts,
                    buildingStorageCapacities,
                    buildingPopulationBonuses,
                    buildingWidths,
                    gemsBuildable,
                    gemCosts,
                    first.maxCount,
                    first.getRepairTime(),
                    buildingHealthPerLevel,
                    first.damage,
                    first.range,
                    first.unlockStart,
                    first.unlockEnd,
                    first.cooldownMillis,
                    first.sortOrder,
                    first.getText(),
                    upgTimes,
                    first.rewardLimit,
                    first.constructionBoost,
                    first.lootType,
                    first.lootValue
            );
        }
    }

}
