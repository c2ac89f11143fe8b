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

/**
 * Troop definitions; each constant's name must match a BuildingType constant, and stats stay at
 * defaults until configure is called.
 */
public enum TroopType {
    Barbarian(), Archer(), Goblin(), Giant(), WallBreaker(), Balloon(), Wizard(), Healer(), Dragon(), PEKKA();

    public static final TroopType[] ALL;
    private static Map<BuildingType, TroopType> byId;

    private final BuildingType id;
    private int sortOrder;
    private int housing;
    private BuildingType trainingBuilding;
    private int trainingTime;
    private ObjectArray<Price> costs;
    private IntArray valueLevels;
    private ObjectArray<Price> unitCosts;
    private int speed;
    private IntArray trainingCosts;
    private Layer movementType;
    private int attackRange;
    private long attackDelay;
    private long spawnDelay;
    private long deployDelay;
    private int populationCost;
    private TargetMask projectileType;
    private IntArray dps;
    private int laboratoryLevel;
    private BuildingCategory targetCategory;
    private int requiredLevel;

    private TroopType() {
        // valueOf throws if no BuildingType of the same name exists, which fails enum
        // initialisation.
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

    public int getTrainingTime() {
        return this.trainingTime;
    }

    /**
     * Level-indexed lookups; the range of valid levels depends on the arrays passed to configure.
     */
    public Price costAt(int level) {
        return this.costs.get(level);
    }

    public int valueAt(int level) {
        return this.valueLevels.getValue(level);
    }

    public Price unitCostAt(int level) {
        return this.unitCosts.get(level);
    }

    /**
     * Troop.refreshStats uses this value as the storage capacity.
     */
    public int getAmount(int level) {
        return this.trainingCosts.getValue(level);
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

    public long getSpawnDelay() {
        return this.spawnDelay;
    }

    public long getDeployDelay() {
        return this.deployDelay;
    }

    public int getPopulationCost() {
        return this.populationCost;
    }

    public TargetMask getProjectileType() {
        return this.projectileType;
    }

    public int getLaboratoryLevel() {
        return this.laboratoryLevel;
    }

    public BuildingCategory getTargetCategory() {
        return this.targetCategory;
    }

    public int getRequiredLevel() {
        return this.requiredLevel;
    }

    /**
     * Throws instead of returning null for an id that is not a troop.
     */
    public static TroopType fromId(BuildingType troopTypeId) {
        TroopType type = TroopType.byId.get(troopTypeId);
        if (type == null) {
            throw new IllegalArgumentException("Invalid unit type: " + troopTypeId);
        }
        return type;
    }

    public static TroopType fromIdValue(int troopTypeId) {
        return fromId(BuildingType.fromId(troopTypeId));
    }

    /**
     * Replaces all stats at once; the per-level arrays are stored as given, not copied.
     */
    public void configure(int sortOrder, int housing, BuildingType trainingBuilding, int trainingTime, ObjectArray<Price> costs, IntArray valueLevels, ObjectArray<Price> unitCosts, int speed, IntArray trainingCosts,
            Layer movementType, int attackRange, long attackDelay, long spawnDelay, long deployDelay, int populationCost, TargetMask projectileType, IntArray dps, int laboratoryLevel, BuildingCategory targetCategory,
            int requiredLevel) {
        this.sortOrder = sortOrder;
        this.housing = housing;
        this.trainingBuilding = trainingBuilding;
        this.trainingTime = trainingTime;
        this.costs = costs;
        this.valueLevels = valueLevels;
        this.unitCosts = unitCosts;
        this.speed = speed;
        this.trainingCosts = trainingCosts;
        this.movementType = movementType;
        this.attackRange = attackRange;
        this.attackDelay = attackDelay;
        this.spawnDelay = spawnDelay;
        this.deployDelay = deployDelay;
        this.populationCost = populationCost;
        this.projectileType = projectileType;
        this.dps = dps;
        this.laboratoryLevel = laboratoryLevel;
        this.targetCategory = targetCategory;
        // Without a target category the required level is 0, otherwise at least 1
        if (targetCategory == null) {
            requiredLevel = 0;
        } else if (requiredLevel < 1) {
            requiredLevel = 1;
        }
        this.requiredLevel = requiredLevel;
    }

    static {
        ALL = values();
        // Builds the reverse lookup used by fromId; ids are unique because each comes from a
        // distinct constant name.
        TroopType.byId = EnumMaps.create(BuildingType.class);
        TroopType[] all;
        for (int length = (all = TroopType.ALL).length, i = 0; i < length; ++i) {
            TroopType type = all[i];
            TroopType.byId.put(type.id, type);
        }
    }
}
