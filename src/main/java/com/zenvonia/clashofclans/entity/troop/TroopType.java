/*
 * Troop types whose stats are filled in through configure rather than the constructor, so every
 * getter returns its default (0 or null) until configure has run for that type. Each constant is
 * linked to the entity BuildingType of the same name. The static map built after the constants
 * lets fromId and fromIdValue turn a building type, or its integer id, back into a troop type.
 * Level-indexed values such as costs, hitpoints and damage are read from per-level arrays.
 */
package com.zenvonia.clashofclans.entity.troop;

import com.zenvonia.clashofclans.util.EnumMaps;
import com.zenvonia.clashofclans.building.BuildingCategory;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;

import java.util.Map;

public enum TroopType {
    Barbarian(), Archer(), Goblin(), Giant(), WallBreaker(), Balloon(), Wizard(), Healer(), Dragon(), PEKKA();

    public static final TroopType[] ALL;
    /**
     * Filled in the static block because enum constructors cannot read non-constant static fields,
     * and the constants are built before this map exists.
     */
    private static Map<BuildingType, TroopType> byId;

    /**
     * Set from BuildingType.valueOf(name()), so a constant without a same-named BuildingType fails
     * enum initialization with IllegalArgumentException.
     */
    private final BuildingType id;
    private int sortOrder;
    private int housing;
    private BuildingType trainingBuilding;
    private int barracksLevel;
    private ObjectArray<Price> costs;
    private IntArray laboratoryLevels;
    private ObjectArray<Price> upgradeCosts;
    private int speed;
    private IntArray hitpoints;
    private Layer movementType;
    private int attackRange;
    private long attackDelay;
    private long windUpMillis;
    private long projectileDelay;
    private int projectileSpeed;
    private TargetMask targets;
    private IntArray dps;
    private int splashRadius;
    private BuildingCategory targetCategory;
    private int preferredDamageFactor;

    private TroopType() {
        this.id = BuildingType.valueOf(name());
    }

    public BuildingType getId() {
        return this.id;
    }

    public int getIdValue() {
        return this.id.getId();
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public int getHousing() {
        return this.housing;
    }

    public BuildingType getTrainingBuilding() {
        return this.trainingBuilding;
    }

    public int getBarracksLevel() {
        return this.barracksLevel;
    }

    /**
     * The level indexes straight into the configured array, so which levels are valid depends on
     * the arrays passed to configure.
     */
    public Price costAt(int level) {
        return this.costs.get(level);
    }

    public int laboratoryLevelAt(int level) {
        return this.laboratoryLevels.getValue(level);
    }

    public Price upgradeCostAt(int level) {
        return this.upgradeCosts.get(level);
    }

    public int hitpointsAt(int level) {
        return this.hitpoints.getValue(level);
    }

    public int dpsAt(int level) {
        return this.dps.getValue(level);
    }

    public int getSpeed() {
        return this.speed;
    }

    public Layer getMovementType() {
        return this.movementType;
    }

    public int getAttackRange() {
        return this.attackRange;
    }

    public long getAttackDelay() {
        return this.attackDelay;
    }

    public long getWindUpMillis() {
        return this.windUpMillis;
    }

    public long getProjectileDelay() {
        return this.projectileDelay;
    }

    public int getProjectileSpeed() {
        return this.projectileSpeed;
    }

    public TargetMask getTargets() {
        return this.targets;
    }

    public int getSplashRadius() {
        return this.splashRadius;
    }

    public BuildingCategory getTargetCategory() {
        return this.targetCategory;
    }

    public int getPreferredDamageFactor() {
        return this.preferredDamageFactor;
    }

    public static TroopType fromId(BuildingType troopTypeId) {
        // Any building type not registered by the static block throws instead of returning null.
        TroopType type = TroopType.byId.get(troopTypeId);
        if (type == null) {
            throw new IllegalArgumentException("Invalid unit type: " + troopTypeId);
        }
        return type;
    }

    public static TroopType fromIdValue(int troopTypeId) {
        // Converts the integer with BuildingType.fromId, then uses the same map lookup and failure
        // as fromId.
        return fromId(BuildingType.fromId(troopTypeId));
    }

    /**
     * Overwrites all twenty stats at once, so calling it again replaces every value; the arrays
     * are kept as passed in, not copied.
     */
    public void configure(int sortOrder, int housing, BuildingType trainingBuilding, int barracksLevel, ObjectArray<Price> costs, IntArray laboratoryLevels, ObjectArray<Price> upgradeCosts, int speed, IntArray hitpoints,
            Layer movementType, int attackRange, long attackDelay, long windUpMillis, long projectileDelay, int projectileSpeed, TargetMask targets, IntArray dps, int splashRadius, BuildingCategory targetCategory,
            int preferredDamageFactor) {
        this.sortOrder = sortOrder;
        this.housing = housing;
        this.trainingBuilding = trainingBuilding;
        this.barracksLevel = barracksLevel;
        this.costs = costs;
        this.laboratoryLevels = laboratoryLevels;
        this.upgradeCosts = upgradeCosts;
        this.speed = speed;
        this.hitpoints = hitpoints;
        this.movementType = movementType;
        this.attackRange = attackRange;
        this.attackDelay = attackDelay;
        this.windUpMillis = windUpMillis;
        this.projectileDelay = projectileDelay;
        this.projectileSpeed = projectileSpeed;
        this.targets = targets;
        this.dps = dps;
        this.splashRadius = splashRadius;
        this.targetCategory = targetCategory;
        // Without a target category the preferred damage factor is 0, otherwise at least 1
        if (targetCategory == null) {
            preferredDamageFactor = 0;
        } else if (preferredDamageFactor < 1) {
            preferredDamageFactor = 1;
        }
        this.preferredDamageFactor = preferredDamageFactor;
    }

    static {
        // ALL keeps one copy of values() for loops and array sizing, as TroopPool uses it.
        ALL = values();
        TroopType.byId = EnumMaps.create(BuildingType.class);
        TroopType[] all;
        // Each constant is stored under its own id; the names are distinct, so no two entries
        // share a key.
        for (int length = (all = TroopType.ALL).length, i = 0; i < length; ++i) {
            TroopType type = all[i];
            TroopType.byId.put(type.id, type);
        }
    }
}
