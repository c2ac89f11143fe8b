/*
 * Lists troop kinds, each tied by name to a BuildingType, and holds their combat and progression
 * stats. Every stat is static and set together by configure, so all constants share one set of
 * values, and the getters return 0 or null until configure has run. Per-level values are read from
 * IntArray and LongArray by level; fromHandle and getById map a BuildingType, or its id, back to a
 * troop kind.
 */
package com.zenvonia.clashofclans.troop2;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.LongArray;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.Map;

public enum TroopType {
	Alice,
	Bob,
	;

	/**
	 * Shared by all constants rather than held per constant; written only by configure.
	 */
	private static int maxLevel;
	private static IntArray hitpointsByLevel;
	private static IntArray damageByLevel;
	private static int speed;
	private static IntArray range;
	private static LongArray regenerationTimes;
	private static Layer movementType;
	private static int attackRange;
	private static long attackDelay;
	private static long windUpMillis;
	private static long projectileDelay;
	private static int projectileSpeed;
	private static TargetMask targetMask;
	private static IntArray townHallLevels;
	private static int splashRadius;
	private static Map<SpellType, IntArray> costsByTier;

	public static final TroopType[] VALUES = values();

	private static Map<BuildingType, TroopType> TYPES_BY_UNIT = EnumMaps.create(BuildingType.class);

	static {
		for (TroopType type : VALUES) {
			TYPES_BY_UNIT.put(type.unitType, type);
		}
	}

	/**
	 * Resolved by name, so every constant needs a BuildingType of the same name.
	 */
	private final BuildingType unitType = BuildingType.valueOf(name());

	public BuildingType getUnitType() {
		return unitType;
	}

	public int getId() {
		return unitType.getId();
	}

	public static int getMaxLevel() {
		return maxLevel;
	}


	public static int getMaxLevelValue() {
		return maxLevel;
	}

	public static int hitpointsForLevel(int level) {
		return hitpointsByLevel.getValue(level);
	}

	public static int damageForLevel(int level) {
		return damageByLevel.getValue(level);
	}

	public static int rangeForLevel(int level) {
		return range.getValue(level);
	}

	public static long regenerationTimeForLevel(int level) {
		return regenerationTimes.getValue(level);
	}

	public static int getSpeed() {
		return speed;
	}

	public static int townHallLevelForLevel(int level) {
		return townHallLevels.getValue(level);
	}

	public static Layer getMovementType() {
		return movementType;
	}

	public static TroopType getById(int id) {
		// Goes from id to BuildingType through BuildingType.fromId, then through fromHandle, which
		// throws IllegalArgumentException when that building type has no troop constant.
		return fromHandle(BuildingType.fromId(id));
	}

	public static int getAttackRange() {
		return attackRange;
	}

	public static int costForSpellLevel(SpellType spell, int level) {
		// A spell with no entry yields null from the map, so getValue is then called on null.
		IntArray array = costsByTier.get(spell);
		return array.getValue(level);
	}

	public static long getAttackDelay() {
		return attackDelay;
	}

	public static long getWindUpMillis() {
		return windUpMillis;
	}

	public static long getProjectileDelay() {
		return projectileDelay;
	}

	public static int getProjectileSpeed() {
		return projectileSpeed;
	}

	public static TargetMask getTargetMask() {
		return targetMask;
	}

	public static int getSplashRadius() {
		return splashRadius;
	}

	public static TroopType fromHandle(BuildingType type) {
		TroopType type2 = TYPES_BY_UNIT.get(type);
		if (type2 == null) {
			throw new IllegalArgumentException("Invalid unit type: " + type);
		}
		return type2;
	}

	/**
	 * Overwrites every static stat at once; the upgradeExp argument is what rangeForLevel reads,
	 * and spellLevels backs costForSpellLevel. The arrays and map are stored as passed, by
	 * reference.
	 */
	public static void configure(int maxLevel,
			IntArray hitpointsByLevel,
			IntArray damageByLevel,
			int speed,
			IntArray upgradeExp,
			LongArray regenerationTimes,
			Layer movementType,
			int attackRange,
			long attackDelay,
			long windUpMillis,
			long projectileDelay,
			int projectileSpeed,
			TargetMask targetMask,
			IntArray townHallLevels,
			int splashRadius,
			Map<SpellType, IntArray> spellLevels) {
		TroopType.maxLevel = maxLevel;
		TroopType.hitpointsByLevel = hitpointsByLevel;
		TroopType.damageByLevel = damageByLevel;
		TroopType.speed = speed;
		TroopType.range = upgradeExp;
		TroopType.regenerationTimes = regenerationTimes;
		TroopType.movementType = movementType;
		TroopType.attackRange = attackRange;
		TroopType.attackDelay = attackDelay;
		TroopType.windUpMillis = windUpMillis;
		TroopType.projectileDelay = projectileDelay;
		TroopType.projectileSpeed = projectileSpeed;
		TroopType.targetMask = targetMask;
		TroopType.townHallLevels = townHallLevels;
		TroopType.splashRadius = splashRadius;
		TroopType.costsByTier = spellLevels;
	}

}
