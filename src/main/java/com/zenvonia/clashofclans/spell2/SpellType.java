package com.zenvonia.clashofclans.spell2;

import com.zenvonia.clashofclans.util.EnumMaps;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.LongArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;

import java.util.Map;

/**
 * Spell kinds, each tied to the BuildingType with the same name; tuning values stay unset until
 * configure is called.
 */
public enum SpellType {

    LightningSpell,
    HealingSpell;

    public static final SpellType[] ALL = values();
    /**
     * Filled by the static block below from each constant's unitType; lookup is the reverse of
     * getUnitType.
     */
    private static Map<BuildingType, SpellType> byType = EnumMaps.create(BuildingType.class);

    private final BuildingType unitType;

    private IntArray damageCurve;
    private ObjectArray<Price> effectCurve;
    private long duration;
    private long startDelay;
    private long period;
    private long cooldown;
    private LongArray intervalCurve;
    private IntArray countCurve;
    private IntArray radiusCurve;
    private IntArray secondaryCurve;
    private TargetMask targetType;
    private IntArray healingCurve;

    static {
        for (SpellType type : ALL) {
            byType.put(type.unitType, type);
        }
    }

    private SpellType() {
        // Each constant name must match a BuildingType constant, or valueOf throws while the enum
        // initialises.
        this.unitType = BuildingType.valueOf(name());
    }

    public BuildingType getUnitType() {
        return unitType;
    }

    public int getUnitTypeId() {
        return unitType.getId();
    }

    public int getDamageForLevel(int level) {
        return damageCurve.getValue(level);
    }

    public Price getEffectForLevel(int level) {
        return effectCurve.get(level);
    }

    /**
     * Returns the duration field, not an interval.
     */
    public long getInterval() {
        return duration;
    }

    /**
     * Returns the startDelay field, not the duration.
     */
    public long getDuration() {
        return startDelay;
    }

    public long getPeriod() {
        return period;
    }

    public long getCooldown() {
        return cooldown;
    }

    /**
     * The *ForLevel getters read the curve for a level; they fail if configure has not been called
     * first.
     */
    public long getIntervalForLevel(int level) {
        return intervalCurve.getValue(level);
    }

    public int getCountForLevel(int level) {
        return countCurve.getValue(level);
    }

    public int getRadiusForLevel(int level) {
        return radiusCurve.getValue(level);
    }

    public int getSecondaryForLevel(int level) {
        return secondaryCurve.getValue(level);
    }

    public TargetMask getTargetType() {
        return targetType;
    }

    public int getHealingForLevel(int level) {
        return healingCurve.getValue(level);
    }

    /**
     * Throws for any BuildingType that has no spell, instead of returning null.
     */
    public static SpellType fromUnitType(BuildingType type) {
        SpellType supportType = byType.get(type);
        if (supportType == null) {
            throw new IllegalArgumentException("Invalid unit type: " + type);
        }
        return supportType;
    }

    public static SpellType fromId(int id) {
        return fromUnitType(BuildingType.fromId(id));
    }

    /**
     * Sets all tuning for this constant at once; curves are kept by reference, not copied.
     */
    public void configure(IntArray damageCurve, ObjectArray<Price> effectCurve,
                          long duration, long startDelay, long period,
                          long cooldown, LongArray intervalCurve, IntArray countCurve,
                          IntArray radiusCurve, IntArray secondaryCurve,
                          TargetMask targetType, IntArray healingCurve) {
        this.damageCurve = damageCurve;
        this.effectCurve = effectCurve;
        this.duration = duration;
        this.startDelay = startDelay;
        this.period = period;
        this.cooldown = cooldown;
        this.intervalCurve = intervalCurve;
        this.countCurve = countCurve;
        this.radiusCurve = radiusCurve;
        this.secondaryCurve = secondaryCurve;
        this.targetType = targetType;
        this.healingCurve = healingCurve;
    }
}
