/*
 * Holds one parsed row of the buildings table and converts each building's rows into per-level
 * arrays. loadBuildings reads the rows and groups and checks them by name with
 * RecordLoader.indexByName. registerBuildings then fills build-cost, town hall, storage,
 * production, collection, boost, hitpoint and damage arrays for levels 1 up to the max level. It
 * hands these to the building package's BuildingType.configure together with the level-1 row's
 * fixed fields. The name must resolve in both the entity BuildingType used for grouping and the
 * building BuildingType that is configured.
 */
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
    @c(a = 2) public BuildingCategory category;
    @c(a = 3) public ResourceType buildResource;
    @c(a = 4) public int buildCost;
    @c(a = 5) public int buildDays;
    @c(a = 6) public int buildHours;
    @c(a = 7) public int buildMinutes;
    @c(a = 8) public int buildSeconds;
    @c(a = 9) public boolean instantBuild;
    @c(a = 10) public int townHallLevel;
    @c(a = 11) public int storageCapacity;
    @c(a = 12) public int productionPerHour;
    @c(a = 13) public int collectThreshold;
    @c(a = 14) public boolean boostable;
    @c(a = 15) public int boostGems;
    @c(a = 16) public int boostFactor;
    @c(a = 17) public int boostMinutes;
    @c(a = 18) public int boostSeconds;
    @c(a = 19) public int hitpoints;
    @c(a = 20) public int range;
    @c(a = 21) public int minRange;
    @c(a = 22) public long attackMillis;
    @c(a = 23) public long windUpMillis;
    @c(a = 24) public long projectileDelay;
    @c(a = 25) public int projectileSpeed;
    @c(a = 26) public String targets;
    @c(a = 27) public int damagePerSecond;
    @c(a = 28) public int splashRadius;
    @c(a = 29) public int triggerRadius;
    @c(a = 30) public TroopType preferredTarget;
    @c(a = 31) public int preferredDamageFactor;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getLevel() {
        return level;
    }

    /**
     * Adds the four duration columns into one millisecond span. For example, 1 day, 2 hours, 0
     * minutes and 30 seconds give 86,400,000 + 7,200,000 + 30,000 = 93,630,000.
     */
    public long getBuildTime() {
        return Time.daysHoursMinutesSecondsToMillis(buildDays, buildHours, buildMinutes, buildSeconds);
    }

    /**
     * The price carries this row's own build time and instantBuild flag, while registerBuildings
     * supplies the level-1 resource for every level.
     */
    public Price buildCostFor(ResourceType resType) {
        return Prices.build(resType, buildCost, getBuildTime(), instantBuild);
    }

    public Price boostCostFor() {
        // Rows that cannot be boosted get a free price rather than null.
        return boostable ? Prices.create(ResourceType.Gem, boostGems) : Prices.getFree();
    }

    /**
     * Only the minutes and seconds columns are read, so a one-hour boost has to be written as 60
     * minutes.
     */
    public long getBoostTime() {
        return Time.daysHoursMinutesSecondsToMillis(0, 0, boostMinutes, boostSeconds);
    }

    /**
     * Parsed anew on each call; registerBuildings calls it once per building, on the level-1 row.
     */
    public TargetMask getTargets() {
        return TargetMask.parse(targets);
    }

    static void loadBuildings() {
        Map<BuildingType, ObjectArray<BuildingRecord>> records =
                RecordLoader.indexByName(DataFiles.readObjects("csv/buildings.csv", BuildingRecord.class));
        registerBuildings(records);
    }

    private static void registerBuildings(Map<BuildingType, ObjectArray<BuildingRecord>> records) {
        for (Map.Entry<BuildingType, ObjectArray<BuildingRecord>> entry : records.entrySet()) {
            BuildingType bldType = entry.getKey();
            ObjectArray<BuildingRecord> levels = entry.getValue();
            // Slot 1 is the level-1 row. The category, boost factor, boost time and every attack
            // field are taken from it alone.
            BuildingRecord first = levels.get(1);
            int maxLevel = bldType.getMaxLevel();
            ObjectArray<Price> buildingBuildCosts = new ObjectArray<Price>(maxLevel);
            IntArray buildingTownHallLevels = new IntArray(maxLevel);
            IntArray buildingStorageCapacities = new IntArray(maxLevel);
            IntArray buildingProductionsPerHour = new IntArray(maxLevel);
            IntArray buildingCollectThresholds = new IntArray(maxLevel);
            // Records per level whether boosting is allowed. boostCosts holds a free price for the
            // levels where it is not.
            FlagArray boostable = new FlagArray(maxLevel);
            ObjectArray<Price> boostCosts = new ObjectArray<Price>(maxLevel);
            IntArray buildingHitpoints = new IntArray(maxLevel);
            IntArray buildingDamagesPerSecond = new IntArray(maxLevel);
            for (int level = 1; level <= maxLevel; ++level) {
                BuildingRecord entity = levels.get(level);
                // Every level is priced in the level-1 row's buildResource, so a different
                // resource on a later row has no effect.
                buildingBuildCosts.set(level, entity.buildCostFor(first.buildResource));
                buildingTownHallLevels.setValue(level, entity.townHallLevel);
                buildingStorageCapacities.setValue(level, entity.storageCapacity);
                buildingProductionsPerHour.setValue(level, entity.productionPerHour);
                buildingCollectThresholds.setValue(level, entity.collectThreshold);
                boostable.setFlag(level, entity.boostable);
                boostCosts.set(level, entity.boostCostFor());
                buildingHitpoints.setValue(level, entity.hitpoints);
                buildingDamagesPerSecond.setValue(level, entity.damagePerSecond);
            }
            // Written in full because the imported BuildingType is a different type, used here
            // only as the grouping key.
            com.zenvonia.clashofclans.building.BuildingType bld =
                    com.zenvonia.clashofclans.building.BuildingType.valueOf(first.name);
            bld.configure(
                    first.category,
                    buildingBuildCosts,
                    buildingTownHallLevels,
                    buildingStorageCapacities,
                    buildingProductionsPerHour,
                    buildingCollectThresholds,
                    boostable,
                    boostCosts,
                    first.boostFactor,
                    first.getBoostTime(),
                    buildingHitpoints,
                    first.range,
                    first.minRange,
                    first.attackMillis,
                    first.windUpMillis,
                    first.projectileDelay,
                    first.projectileSpeed,
                    first.getTargets(),
                    buildingDamagesPerSecond,
                    first.splashRadius,
                    first.triggerRadius,
                    first.preferredTarget,
                    first.preferredDamageFactor
            );
        }
    }

}
