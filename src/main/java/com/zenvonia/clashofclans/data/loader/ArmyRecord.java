/*
 * Holds one parsed row of the armies table, with one row for each troop at each level, and turns
 * those rows into per-level tables for each troop type. loadArmies reads the rows and has
 * RecordLoader.indexByName group them by name into level-indexed arrays. That step fails on gaps,
 * duplicates or extra levels. registerArmies then fills cost, laboratory, hitpoint and damage
 * arrays from every level and passes them to the matching TroopType's configure, together with the
 * level-1 row's fixed stats. Columns that do not vary by level are read from the level-1 row only,
 * so their values on later rows are ignored.
 */
package com.zenvonia.clashofclans.data.loader;

import com.b.a.a.c;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingCategory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.util.Time;

import java.util.Map;

public class ArmyRecord implements Leveled {
    @c(a = 0) public String name;
    @c(a = 1) public int level;
    @c(a = 2) public int sortOrder;
    @c(a = 3) public int housingSpace;
    @c(a = 4) public BuildingType trainingBuilding;
    @c(a = 5) public int barracksLevel;
    @c(a = 6) public ResourceType trainingResource;
    @c(a = 7) public int trainingCost;
    @c(a = 8) public int trainingTime;
    @c(a = 9) public int laboratoryLevel;
    @c(a = 10) public ResourceType upgradeResource;
    @c(a = 11) public int upgradeCostAmount;
    @c(a = 12) public int upgradeTime;
    @c(a = 13) public int speed;
    @c(a = 14) public int hitpoints;
    @c(a = 15) public Layer movementType;
    @c(a = 16) public int range;
    @c(a = 17) public long attackMillis;
    @c(a = 18) public long windUpMillis;
    @c(a = 19) public long projectileDelay;
    @c(a = 20) public int projectileSpeed;
    @c(a = 21) public String targets;
    @c(a = 22) public int damagePerSecond;
    @c(a = 23) public int splashRadius;
    @c(a = 24) public BuildingCategory preferredTarget;
    @c(a = 25) public int preferredDamageFactor;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getLevel() {
        return level;
    }

    /**
     * The column holds seconds, and Time.secondsToMillis converts it to milliseconds.
     */
    public long getTrainingTime() {
        return Time.secondsToMillis(trainingTime);
    }

    /**
     * registerArmies passes the level-1 row's resource and training time, so every level trains
     * for as long as level 1 does. Only the amount comes from this row.
     */
    public Price trainingCostFor(ResourceType resType, long buildingUpgTimeBoost) {
        return Prices.createDelayed(resType, trainingCost, buildingUpgTimeBoost);
    }

    /**
     * The column holds hours, so a value of 24 becomes the millisecond length of 24 hours.
     */
    public long getUpgradeTime() {
        return Time.hoursToMillis(upgradeTime);
    }

    /**
     * Level 1 is never upgraded into, so it gets the free price. Each higher level pays
     * upgradeCostAmount in the given resource over this row's own upgrade time.
     */
    public Price upgradeCostFor(ResourceType resType) {
        return level == 1 ? Prices.getFree()
                : Prices.createDelayed(resType, upgradeCostAmount, getUpgradeTime());
    }

    /**
     * A new mask is parsed from the text on every call; registerArmies calls it once per troop, on
     * the level-1 row.
     */
    public TargetMask getTargets() {
        return TargetMask.parse(targets);
    }

    /**
     * indexByName checks the whole table before registerArmies runs, so a gap or a duplicate
     * aborts with LoadException before any TroopType is configured.
     */
    static void loadArmies() {
        Map<BuildingType, ObjectArray<ArmyRecord>> records =
                RecordLoader.indexByName(DataFiles.readObjects("csv/armies.csv", ArmyRecord.class));
        registerArmies(records);
    }

    private static void registerArmies(Map<BuildingType, ObjectArray<ArmyRecord>> records) {
        for (Map.Entry<BuildingType, ObjectArray<ArmyRecord>> entry : records.entrySet()) {
            BuildingType bldType = entry.getKey();
            ObjectArray<ArmyRecord> levels = entry.getValue();
            // Slots are 1-based, as indexByName fills them from 1 to the max level. Slot 1
            // supplies every level-independent argument.
            ArmyRecord first = levels.get(1);
            // indexByName has already required exactly this many rows for the name, so every
            // levels.get in the loop finds a row.
            int maxLevel = bldType.getMaxLevel();
            ObjectArray<Price> userTroopTrainingCosts = new ObjectArray<Price>(maxLevel);
            IntArray troopLaboratoryLevels = new IntArray(maxLevel);
            ObjectArray<Price> troopUpgCosts = new ObjectArray<Price>(maxLevel);
            IntArray troopHitpoints = new IntArray(maxLevel);
            IntArray troopDamagesPerSecond = new IntArray(maxLevel);
            for (int level = 1; level <= maxLevel; ++level) {
                ArmyRecord entity = levels.get(level);
                // Every level is priced in level 1's training resource with level 1's training
                // time; only the amount varies per row.
                userTroopTrainingCosts.set(level, entity.trainingCostFor(first.trainingResource, first.getTrainingTime()));
                troopLaboratoryLevels.setValue(level, entity.laboratoryLevel);
                troopUpgCosts.set(level, entity.upgradeCostFor(first.upgradeResource));
                troopHitpoints.setValue(level, entity.hitpoints);
                troopDamagesPerSecond.setValue(level, entity.damagePerSecond);
            }
            // The row name must name a TroopType constant as well as the BuildingType used for
            // grouping, or valueOf throws IllegalArgumentException.
            TroopType bld = TroopType.valueOf(first.name);
            bld.configure(
                    first.sortOrder,
                    first.housingSpace,
                    first.trainingBuilding,
                    first.barracksLevel,
                    userTroopTrainingCosts,
                    troopLaboratoryLevels,
                    troopUpgCosts,
                    first.speed,
                    troopHitpoints,
                    first.movementType,
                    first.range,
                    first.attackMillis,
                    first.windUpMillis,
                    first.projectileDelay,
                    first.projectileSpeed,
                    first.getTargets(),
                    troopDamagesPerSecond,
                    first.splashRadius,
                    first.preferredTarget,
                    first.preferredDamageFactor
            );
        }
    }
}
