package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.village.level.FlagArray;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.Map;

/**
 * Per-building metadata keyed by enum constant; every field stays null or zero until configure is
 * called, so the getters must not be used before that.
 */
public enum BuildingType
{
	TownHall,
	BuilderHut,
	GoblinHut,

	GoldMine,
	ElixirCollector,
	GoldStorage,
	ElixirStorage,

	ClanCastle,
	ArmyCamp,
	Barracks,
	Laboratory,

	Cannon,
	ArcherTower,
	Mortar,
	WizardTower,
	AirDefense,
	HiddenTesla,

	Wall;

	public static final BuildingType[] VALUES = BuildingType.values();

	// mapping
	private final com.zenvonia.clashofclans.entity.BuildingType typeId
			= com.zenvonia.clashofclans.entity.BuildingType.valueOf(name());
	/**
	 * Reverse map from entity type to this enum, filled once in the static block below.
	 */
	private static Map<com.zenvonia.clashofclans.entity.BuildingType, BuildingType> lookup
			= EnumMaps.create(com.zenvonia.clashofclans.entity.BuildingType.class);
	static
	{
		// Runs after all constants and their typeId fields exist, so every constant is registered.
		for(BuildingType skill: VALUES) lookup.put(skill.getTypeId(), skill);
	}

	// meta data
	private BuildingCategory category;
	private ObjectArray<Price> productDefinitions;
	private IntArray buildRecords;
	private IntArray storageRecords;
	private IntArray removeRecords;
	private IntArray upgradeRecords;

	private FlagArray unlockRecords;
	private ObjectArray<Price> buildingLevels;
	private int baseBuildCost;
	private long baseBuildTime;

	private IntArray levelHp;

	private int footprintX;
	private int footprintY;
	private long buildTime;
	private long upgradeTime;
	private long removeTime;
	private int levels;

	private TargetMask targetMask;
	private IntArray hitpointLevels;
	private int footprint;
	private int proximity;
	private TroopType ammoType;
	private int limit;


	public com.zenvonia.clashofclans.entity.BuildingType getTypeId() { return typeId; }
	public BuildingCategory getCategory() { return category; }
	public Price getFirstLevelStats() { return getLevelStats(1); }
	/**
	 * Level indexes go straight to the arrays; level 1 is the first level, as getFirstLevelStats
	 * shows.
	 */
	public Price getLevelStats(int lvl) { return productDefinitions.get(lvl); }
	public int getGoldCost(int lvl) { return buildRecords.getValue(lvl); }
	public int getElixirCost(int lvl) { return storageRecords.getValue(lvl); }
	public int getBuildSeconds(int lvl) { return removeRecords.getValue(lvl); }
	public int getUpgradeSeconds(int lvl) { return upgradeRecords.getValue(lvl); }

	public boolean isUnlocked(int lvl) { return unlockRecords.getFlag(lvl); }
	public Price getLevelDefinition(int lvl) { return buildingLevels.get(lvl); }
	public int getHitpoints(int lvl) { return levelHp.getValue(lvl); }
	public int getBaseCost() { return baseBuildCost; }
	public long getBaseTime() { return baseBuildTime; }
	public int getWidth() { return footprintX; }
	public int getHeight() { return footprintY; }
	public long getBuildTimeMs() { return buildTime; }
	public long getUpgradeTimeMs() { return upgradeTime; }
	public long getRemoveTimeMs() { return removeTime; }
	public int getMaxLevel() { return levels; }
	public TargetMask getProductType() { return targetMask; }
	public int getWeight(int lvl) { return hitpointLevels.getValue(lvl); }
	public int getUnitSpace() { return footprint; }
	public int getCampSpace() { return proximity; }

	public TroopType getWeaponType() { return ammoType; }
	public int getMaxTargets() { return limit; }

	/**
	 * Throws instead of returning null for a type with no matching constant.
	 */
	public static BuildingType fromTypeId(com.zenvonia.clashofclans.entity.BuildingType type) {
		BuildingType out = lookup.get(type);
		if (out == null) throw new IllegalArgumentException("Invalid unit type: " + type);
		return out;
	}
	/**
	 * Overwrites all metadata for this constant; since enum constants are shared, the values apply
	 * to every building of this type.
	 */
	public void configure(
			BuildingCategory category, 
			ObjectArray<Price> productDefinitions,
			IntArray buildRecords,
			IntArray storageRecords,
			IntArray removeRecords,
			IntArray upgradeRecords,
			FlagArray unlockRecords,
			ObjectArray<Price> buildingLevels,
			int baseBuildCost,
			long baseBuildTime,
			IntArray levelHp,
			int footprintX,
			int footprintY,
			long buildTime,
			long upgradeTime,
			long removeTime,
			int levels,
			TargetMask targetMask,
			IntArray hitpointLevels,
			int footprint,
			int proximity,
			TroopType ammoType,
			int limit)
	{
		this.category = category;
		this.productDefinitions = productDefinitions;
		this.buildRecords = buildRecords;
		this.storageRecords = storageRecords;
		this.removeRecords = removeRecords;
		this.upgradeRecords = upgradeRecords;

		this.unlockRecords = unlockRecords;
		this.buildingLevels = buildingLevels;
		this.baseBuildCost = baseBuildCost;
		this.baseBuildTime = baseBuildTime;
		this.levelHp = levelHp;

		this.footprintX = footprintX;
		this.footprintY = footprintY;
		this.buildTime = buildTime;
		this.upgradeTime = upgradeTime;
		this.removeTime = removeTime;
		this.levels = levels;
		this.targetMask = targetMask;
		this.hitpointLevels = hitpointLevels;

		this.footprint = footprint;
		this.proximity = proximity;
		this.ammoType = ammoType;
		// no weapon means no targets, otherwise at least one
		if (ammoType == null) limit = 0;
		else if (limit<1) limit = 1;
		this.limit = limit;
	}
}
