package com.zenvonia.clashofclans.troop2;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.LongArray;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.Map;

/**
 * Stats are static and shared by every constant; configure sets them for all troop types at once.
 */
public enum TroopType {
	Alice,
	Bob,
	;

	private static int trainingTime;
	private static IntArray hitpointsByLevel;
	private static IntArray damageByLevel;
	private static int hitpoints;
	private static IntArray range;
	private static LongArray attackSpeed;
	private static Layer weapon;
	private static int spellCost;
	private static long damage;
	private static long speed;
	private static long healthRegen;
	private static int levelLimit;
	private static TargetMask targetMask;
	private static IntArray costs;
	private static int capacity;
	private static Map<SpellType, IntArray> costsByTier;

	/**
	 * Cached so callers avoid the array copy that values() makes.
	 */
	public static final TroopType[] VALUES = values();

	private static Map<BuildingType, TroopType> TYPES_BY_UNIT = EnumMaps.create(BuildingType.class);

	static {
		for (TroopType type : VALUES) {
			TYPES_BY_UNIT.put(type.unitType, type);
		}
	}

	/**
	 * Each constant name must match a BuildingType name, or class loading fails.
	 */
	private final BuildingType unitType = BuildingType.valueOf(name());

	public BuildingType getUnitType() {
		return unitType;
	}

	public int getId() {
		return unitType.getId();
	}

	public static int getTrainingTime() {
		return trainingTime;
	}


	public static int getTrainingTimeValue() {
		return trainingTime;
	}

	/**
	 * These level lookups throw NullPointerException until configure has been called.
	 */
	public static int hitpointsForLevel(int level) {
		return hitpointsByLevel.getValue(level);
	}

	public static int damageForLevel(int level) {
		return damageByLevel.getValue(level);
	}

	public static int rangeForLevel(int level) {
		return range.getValue(level);
	}

	public static long attackSpeedForLevel(int level) {
		return attackSpeed.getValue(level);
	}

	public static int getHitpoints() {
		return hitpoints;
	}

	public static int costForLevel(int level) {
		return costs.getValue(level);
	}

	public static Layer getWeapon() {
		return weapon;
	}

	/**
	 * Throws IllegalArgumentException when the id maps to a building type that is not a troop.
	 */
	public static TroopType getById(int id) {
		return fromHandle(BuildingType.fromId(id));
	}

	public static int getSpellCost() {
		return spellCost;
	}

	/**
	 * Throws NullPointerException when the spell has no entry in the configured map.
	 */
	public static int costForSpellLevel(SpellType spell, int level) {
		IntArray array = costsByTier.get(spell);
		return array.getValue(level);
	}

	public static long getDamage() {
		return damage;
	}

	public static long getSpeed() {
		return speed;
	}

	public static long getHealthRegen() {
		return healthRegen;
	}

	public static int getLevelLimit() {
		return levelLimit;
	}

	public static TargetMask getTargetMask() {
		return targetMask;
	}

	public static int getCapacity() {
		return capacity;
	}

	public static TroopType fromHandle(BuildingType type) {
		TroopType type2 = TYPES_BY_UNIT.get(type);
		if (type2 == null) {
			throw new IllegalArgumentException("Invalid unit type: " + type);
		}
		return type2;
	}

	/**
	 * Replaces all shared stats at once; arrays and the map are stored as given, not copied.
	 */
	public static void configure(int trainingTime,
			IntArray hitpointsByLevel,
			IntArray damageByLevel,
			int hitpoints,
			IntArray range,
			LongArray attackSpeed,
			Layer weapon,
			int spellCost,
			long damage2,
			long speed2,
			long healthRegen,
			int levelLimit,
			TargetMask targetMask,
			IntArray costs,
			int capacity,
			Map<SpellType, IntArray> costsByTier) {
		TroopType.trainingTime = trainingTime;
		TroopType.hitpointsByLevel = hitpointsByLevel;
		TroopType.damageByLevel = damageByLevel;
		TroopType.hitpoints = hitpoints;
		TroopType.range = range;
		TroopType.attackSpeed = attackSpeed;
		TroopType.weapon = weapon;
		TroopType.spellCost = spellCost;
		damage = damage2;
		TroopType.speed = speed2;
		TroopType.healthRegen = healthRegen;
		TroopType.levelLimit = levelLimit;
		TroopType.targetMask = targetMask;
		TroopType.costs = costs;
		TroopType.capacity = capacity;
		TroopType.costsByTier = costsByTier;
	}

}
