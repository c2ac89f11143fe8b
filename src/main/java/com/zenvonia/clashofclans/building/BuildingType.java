/*
 * Holds the static data of each building kind and links each constant to the entity-level
 * BuildingType constant with the same name. The per-level tables and scalar stats start unset and
 * are filled by one configure call per constant. Every getter reads straight from those fields, so
 * the per-level getters dereference tables that exist only after configure has run. fromTypeId
 * converts from the entity enum back to this one through a map built once when the class loads.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.village.level.FlagArray;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.Map;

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
	private static Map<com.zenvonia.clashofclans.entity.BuildingType, BuildingType> lookup
			= EnumMaps.create(com.zenvonia.clashofclans.entity.BuildingType.class);
	/**
	 * Static initializers run in textual order, so this runs after the constants and VALUES exist
	 * and every constant's typeId is already set when it is put into the map.
	 */
	static
	{
		for(BuildingType skill: VALUES) lookup.put(skill.getTypeId(), skill);
	}

	// meta data
	private BuildingCategory category;
	private ObjectArray<Price> productDefinitions;
	private IntArray townHallLevels;
	private IntArray storageCapacities;
	private IntArray productionPerHour;
	private IntArray collectThresholds;

	private FlagArray boostable;
	private ObjectArray<Price> boostCosts;
	private int boostFactor;
	private long boostTime;

	private IntArray levelHp;

	private int footprintX;
	private int footprintY;
	private long attackDelay;
	private long windUpMillis;
	private long projectileDelay;
	private int levels;

	private TargetMask targetMask;
	private IntArray damagePerSecond;
	private int splashRadius;
	private int triggerRadius;
	private TroopType preferredTarget;
	private int limit;


	public com.zenvonia.clashofclans.entity.BuildingType getTypeId() { return typeId; }
	public BuildingCategory getCategory() { return category; }
	/**
	 * The level is handed to the tables as given, so level 1 is the first level rather than index
	 * 0.
	 */
	public Price getFirstLevelStats() { return getLevelStats(1); }
	public Price getLevelStats(int lvl) { return productDefinitions.get(lvl); }
	public int getTownHallLevel(int lvl) { return townHallLevels.getValue(lvl); }
	public int getCapacity(int lvl) { return storageCapacities.getValue(lvl); }
	public int getProductionPerHour(int lvl) { return productionPerHour.getValue(lvl); }
	public int getCollectThreshold(int lvl) { return collectThresholds.getValue(lvl); }

	public boolean isBoostable(int lvl) { return boostable.getFlag(lvl); }
	public Price getBoostCost(int lvl) { return boostCosts.get(lvl); }
	public int getHitpoints(int lvl) { return levelHp.getValue(lvl); }
	public int getBoostFactor() { return boostFactor; }
	public long getBoostTime() { return boostTime; }
	public int getWidth() { return footprintX; }
	public int getHeight() { return footprintY; }
	public long getAttackDelay() { return attackDelay; }
	public long getWindUpMillis() { return windUpMillis; }
	public long getProjectileDelay() { return projectileDelay; }
	public int getMaxLevel() { return levels; }
	public TargetMask getProductType() { return targetMask; }
	public int getDamagePerSecond(int lvl) { return damagePerSecond.getValue(lvl); }
	public int getSplashRadius() { return splashRadius; }
	public int getTriggerRadius() { return triggerRadius; }

	public TroopType getPreferredTarget() { return preferredTarget; }
	public int getMaxTargets() { return limit; }

	public static BuildingType fromTypeId(com.zenvonia.clashofclans.entity.BuildingType type) {
		BuildingType out = lookup.get(type);
		// A type with no entry in the map is rejected here instead of returning null, so callers
		// never receive a null BuildingType.
		if (out == null) throw new IllegalArgumentException("Invalid unit type: " + type);
		return out;
	}
	/**
	 * Stores the given tables by reference and replaces any earlier configuration of this
	 * constant; every argument is kept as passed apart from preferredDamageFactor.
	 */
	public void configure(
			BuildingCategory category, 
			ObjectArray<Price> productDefinitions,
			IntArray townHallLevels,
			IntArray storageCapacities,
			IntArray productionPerHour,
			IntArray collectThresholds,
			FlagArray boostable,
			ObjectArray<Price> boostCosts,
			int boostFactor,
			long boostTime,
			IntArray levelHp,
			int range,
			int minRange,
			long attackDelay,
			long windUpMillis,
			long projectileDelay,
			int projectileSpeed,
			TargetMask targetMask,
			IntArray damagePerSecond,
			int splashRadius,
			int triggerRadius,
			TroopType preferredTarget,
			int preferredDamageFactor)
	{
		this.category = category;
		this.productDefinitions = productDefinitions;
		this.townHallLevels = townHallLevels;
		this.storageCapacities = storageCapacities;
		this.productionPerHour = productionPerHour;
		this.collectThresholds = collectThresholds;

		this.boostable = boostable;
		this.boostCosts = boostCosts;
		this.boostFactor = boostFactor;
		this.boostTime = boostTime;
		this.levelHp = levelHp;

		this.footprintX = range;
		this.footprintY = minRange;
		this.attackDelay = attackDelay;
		this.windUpMillis = windUpMillis;
		this.projectileDelay = projectileDelay;
		this.levels = projectileSpeed;
		this.targetMask = targetMask;
		this.damagePerSecond = damagePerSecond;

		this.splashRadius = splashRadius;
		this.triggerRadius = triggerRadius;
		this.preferredTarget = preferredTarget;
		// no preferred target means no damage factor, otherwise at least one
		if (preferredTarget == null) preferredDamageFactor = 0;
		else if (preferredDamageFactor<1) preferredDamageFactor = 1;
		// For example, with a preferred target, a factor of -2 or 0 is stored as 1 and a factor of
		// 3 stays 3, while with no preferred target any factor becomes 0; getMaxTargets returns
		// this value.
		this.limit = preferredDamageFactor;
	}
}
