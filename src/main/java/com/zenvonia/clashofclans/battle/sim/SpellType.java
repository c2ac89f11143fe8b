/*
 * Battle-side spell settings, with one constant per library SpellType of the same name and
 * per-level lookup tables set by configure. fromLibraryType maps a library constant back to its
 * setting.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.LongArray;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.Map;

public enum SpellType {

	LightningSpell,
	HealingSpell,;

	public static final SpellType[] ALL = values();
	/**
	 * Filled in the static block, since enum constants are constructed before static fields like
	 * this one are initialized.
	 */
	private static Map<com.zenvonia.clashofclans.spell2.SpellType, SpellType> byLibraryType =
			EnumMaps.create(com.zenvonia.clashofclans.spell2.SpellType.class);

	private final com.zenvonia.clashofclans.spell2.SpellType libraryType;

	private long duration;
	private long cooldown;
	private long radius;
	private LongArray durationTable;
	private IntArray effectTable;
	private IntArray radiusTable;
	private IntArray damageTable;

	static {
		for (SpellType type : ALL) {
			byLibraryType.put(type.libraryType, type);
		}
	}

	SpellType() {
		// Throws IllegalArgumentException at class load if the library enum has no constant with
		// this name.
		libraryType = com.zenvonia.clashofclans.spell2.SpellType.valueOf(this.name());
	}

	public long getDuration() {
		return duration;
	}

	public long getCooldown() {
		return cooldown;
	}

	public long getRadius() {
		return radius;
	}

	public long durationFor(final int level) {
		return durationTable.getValue(level);
	}

	public int effectFor(final int level) {
		return effectTable.getValue(level);
	}

	public int radiusFor(final int level) {
		return radiusTable.getValue(level);
	}

	public int damageFor(final int level) {
		return damageTable.getValue(level);
	}

	public static SpellType fromLibraryType(com.zenvonia.clashofclans.spell2.SpellType libraryType) {
		// Returns null for a library type with no constant here.
		return byLibraryType.get(libraryType);
	}

	/**
	 * Settings live on the enum constant, so they are global; the lookups ending in For need
	 * configure to have run first.
	 */
	public void configure(long duration, long cooldown, long radius, LongArray durationTable,
	                      IntArray effectTable, IntArray radiusTable, IntArray damageTable) {
		this.duration = duration;
		this.cooldown = cooldown;
		this.radius = radius;
		this.durationTable = durationTable;
		this.effectTable = effectTable;
		this.radiusTable = radiusTable;
		this.damageTable = damageTable;
	}
}
