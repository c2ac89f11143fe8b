/*
 * Enumerates the spell kinds and holds each kind's tuning: per-level curves, timings and a target
 * mask. Each constant maps to the BuildingType of the same name, and a static index turns building
 * types or their ids back into spell types. The tuning fields stay null or zero until configure is
 * called. Enum constants are singletons, so that data is shared by every spell of the kind, and
 * the curve getters throw a NullPointerException before configure.
 */
package com.zenvonia.clashofclans.spell2;

import com.zenvonia.clashofclans.util.EnumMaps;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.LongArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;

import java.util.Map;

public enum SpellType {

    LightningSpell,
    HealingSpell;

    public static final SpellType[] ALL = values();
    /**
     * Filled by the static block once every constant exists, and read by fromUnitType and fromId.
     */
    private static Map<BuildingType, SpellType> byType = EnumMaps.create(BuildingType.class);

    private final BuildingType unitType;

    private IntArray heroLevelCurve;
    private ObjectArray<Price> upgradeCostCurve;
    private long restoreTime;
    private long duration;
    private long firstStrikeMillis;
    private long strikeDelayMillis;
    private LongArray intervalCurve;
    private IntArray countCurve;
    private IntArray radiusCurve;
    private IntArray secondaryCurve;
    private TargetMask targetType;
    private IntArray strikeDamageCurve;

    static {
        for (SpellType type : ALL) {
            byType.put(type.unitType, type);
        }
    }

    private SpellType() {
        // BuildingType.valueOf throws if no building type has this constant's exact name, and that
        // fails class initialisation.
        this.unitType = BuildingType.valueOf(name());
    }

    public BuildingType getUnitType() {
        return unitType;
    }

    public int getUnitTypeId() {
        return unitType.getId();
    }

    public int getRequiredHeroLevel(int level) {
        return heroLevelCurve.getValue(level);
    }

    public Price getUpgradeCostForLevel(int level) {
        return upgradeCostCurve.get(level);
    }

    /**
     * The restore time column, in milliseconds.
     */
    public long getRestoreTime() {
        return restoreTime;
    }

    /**
     * The duration column, in milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Time before the first pulse or strike, read through Spell.getPeriod.
     */
    public long getFirstStrikeMillis() {
        return firstStrikeMillis;
    }

    /**
     * How long a lightning strike waits between spawning and landing.
     */
    public long getStrikeDelayMillis() {
        return strikeDelayMillis;
    }

    public long getIntervalForLevel(int level) {
        return intervalCurve.getValue(level);
    }

    public int getCountForLevel(int level) {
        return countCurve.getValue(level);
    }

    public int getRadiusForLevel(int level) {
        return radiusCurve.getValue(level);
    }

    /**
     * Lightning uses this value as the scatter radius for its strikes.
     */
    public int getSecondaryForLevel(int level) {
        return secondaryCurve.getValue(level);
    }

    public TargetMask getTargetType() {
        return targetType;
    }

    public int getStrikeDamageForLevel(int level) {
        return strikeDamageCurve.getValue(level);
    }

    public static SpellType fromUnitType(BuildingType type) {
        SpellType supportType = byType.get(type);
        // Any building type not paired with a spell constant is rejected.
        if (supportType == null) {
            throw new IllegalArgumentException("Invalid unit type: " + type);
        }
        return supportType;
    }

    public static SpellType fromId(int id) {
        return fromUnitType(BuildingType.fromId(id));
    }

    public void configure(IntArray heroLevelCurve, ObjectArray<Price> upgradeCostCurve,
                          long restoreTime, long duration, long firstStrikeMillis,
                          long strikeDelayMillis, LongArray intervalCurve, IntArray countCurve,
                          IntArray radiusCurve, IntArray damageCurve,
                          TargetMask targetType, IntArray strikeDamageCurve) {
        this.heroLevelCurve = heroLevelCurve;
        this.upgradeCostCurve = upgradeCostCurve;
        this.restoreTime = restoreTime;
        this.duration = duration;
        this.firstStrikeMillis = firstStrikeMillis;
        this.strikeDelayMillis = strikeDelayMillis;
        this.intervalCurve = intervalCurve;
        this.countCurve = countCurve;
        this.radiusCurve = radiusCurve;
        // The damageCurve argument is kept as the secondary curve that getSecondaryForLevel reads.
        this.secondaryCurve = damageCurve;
        this.targetType = targetType;
        this.strikeDamageCurve = strikeDamageCurve;
    }
}
