/*
 * The simulation's troop kinds, each mirroring the entity-side constant of the same name and
 * holding stats filled in by configure. Until configure runs, numbers are 0 and curves and arrays
 * are null. Troop reads hitPoints as speed, housingSpace as stop distance, and the three times to
 * drive its event clock.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.village.level.IntArray;

public enum TroopType {
    Barbarian,
    Archer,
    Giant,
    WallBreaker,
    PEKKA,
    ;

    /**
     * values() is computed once here, so callers can iterate without a fresh array per call.
     */
    public static final TroopType[] ALL = values();

    private final com.zenvonia.clashofclans.entity.troop.TroopType unitType;

    private int hitPoints;
    private IntArray hitPointsCurve;
    private int housingSpace;
    private long trainTime;
    private long researchTime;
    private long upgradeTime;

    private IntArray damageCurve;
    private IntArray costCurve;
    private int[] spaceLevels;
    private int[] trainCounts;
    private int maxLevel;

    TroopType() {
        // Requires a constant of the same name in the entity enum; valueOf throws
        // IllegalArgumentException during class initialization otherwise.
        this.unitType = com.zenvonia.clashofclans.entity.troop.TroopType.valueOf(name());
    }

    public com.zenvonia.clashofclans.entity.troop.TroopType getUnitType() {
        return unitType;
    }

    public int getHitPoints() {
        return hitPoints;
    }

    public int getHitPointsAt(int level) {
        return hitPointsCurve.getValue(level);
    }

    public int getDamageAt(int level) {
        return damageCurve.getValue(level);
    }

    public int getHousingSpace() {
        return housingSpace;
    }

    public int getCostAt(int level) {
        return costCurve.getValue(level);
    }

    public long getTrainTime() {
        return trainTime;
    }

    public long getResearchTime() {
        return researchTime;
    }

    public long getUpgradeTime() {
        return upgradeTime;
    }

    public int[] getSpaceLevels() {
        return spaceLevels;
    }

    public int[] getTrainCounts() {
        return trainCounts;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Stores the curves and arrays as given, so later changes to them are visible through the
     * getters.
     */
    public void configure(int hitPoints, IntArray hitPointsCurve, int housingSpace, long trainTime,
            long researchTime, long upgradeTime, IntArray damageCurve, IntArray costCurve,
            int[] spaceLevels, int[] trainCounts, int maxLevel) {
        this.hitPoints = hitPoints;
        this.hitPointsCurve = hitPointsCurve;
        this.housingSpace = housingSpace;
        this.trainTime = trainTime;
        this.researchTime = researchTime;
        this.upgradeTime = upgradeTime;
        this.damageCurve = damageCurve;
        this.costCurve = costCurve;
        this.spaceLevels = spaceLevels;
        this.trainCounts = trainCounts;
        this.maxLevel = maxLevel;
    }
}
