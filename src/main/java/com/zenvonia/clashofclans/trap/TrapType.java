/*
 * Enumerates the trap kinds, each tied to the BuildingType of the same name, with stats that
 * configure fills in. A static map built from VALUES lets fromUnitType go from a BuildingType back
 * to its TrapType. Trap reads these stats: range for arming, radius for the blast, initialDelay
 * and repeatInterval for timing.
 */
package com.zenvonia.clashofclans.trap;

import com.zenvonia.clashofclans.util.EnumMaps;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.i.cost.Price;

import java.util.Map;

public enum TrapType {
    Bomb,
    GiantBomb,
    AirBomb,
    Thorn;

    public static final TrapType[] VALUES = TrapType.values();
    private static Map<BuildingType, TrapType> BY_UNIT_TYPE = EnumMaps.create(BuildingType.class);

    static {
        for (TrapType type : VALUES) {
            BY_UNIT_TYPE.put(type.unitType, type);
        }
    }

    private final BuildingType unitType;
    private Price cost;
    private TargetMask targets;
    private int range;
    private long initialDelay;
    private int damage;
    private int radius;
    private boolean airTargeting;
    private long repeatInterval;

    private TrapType() {
        // Requires a BuildingType constant with exactly the same name; otherwise valueOf throws
        // while the enum is being initialised.
        this.unitType = BuildingType.valueOf(name());
    }

    public BuildingType getUnitType() {
        return unitType;
    }

    public Price getCost() {
        return cost;
    }

    public TargetMask getTargets() {
        return targets;
    }

    public int getRange() {
        return range;
    }

    public long getInitialDelay() {
        return initialDelay;
    }

    public int getDamage() {
        return damage;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isAirTargeting() {
        return airTargeting;
    }

    public long getRepeatInterval() {
        return repeatInterval;
    }

    public static TrapType fromUnitType(BuildingType type) {
        TrapType trapType = BY_UNIT_TYPE.get(type);
        // Building types that are not traps have no entry and are rejected.
        if (trapType == null) {
            throw new IllegalArgumentException("Invalid unit type: " + type);
        }
        return trapType;
    }

    /**
     * Until this is called, cost and targets are null and numeric stats are zero.
     */
    public void configure(Price cost, TargetMask targets, int triggerRadius, long initialDelay, int damage, int radius,
            boolean airTargeting, long repeatInterval) {
        this.cost = cost;
        this.targets = targets;
        // triggerRadius is stored as range, the arming distance, which is separate from radius,
        // the blast size.
        this.range = triggerRadius;
        this.initialDelay = initialDelay;
        this.damage = damage;
        this.radius = radius;
        this.airTargeting = airTargeting;
        // A repeatInterval of 0 makes Trap.update fire a single blast.
        this.repeatInterval = repeatInterval;
    }
}
