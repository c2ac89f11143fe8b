/*
 * Reads spell rows from csv/fps_spells.csv, groups them per spell through
 * RecordLoader.indexByName, and configures the SpellType constant named by each group. Cooldown,
 * start time and end time come from the level-1 row only, while radius, count, range and duration
 * are collected for every level into arrays indexed from 1.
 */
package com.zenvonia.clashofclans.balance;

import com.b.a.a.c;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.LongArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.battle.sim.SpellType;
import com.zenvonia.clashofclans.data.loader.Leveled;
import com.zenvonia.clashofclans.data.loader.RecordLoader;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.util.Time;

import java.util.Map;

public class SpellStats implements Leveled {
	@c(b = "A")
	public String name;

	@c(b = "B")
	public int level;

	@c(b = "C")
	public int cooldown;

	@c(b = "D")
	public long startTime;

	@c(b = "E")
	public long endTime;

	@c(b = "F")
	public long radius;

	@c(b = "G")
	public int count;
	@c(b = "H")
	public int range;
	@c(b = "I")
	public int spellDuration;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getLevel() {
		return level;
	}

	/**
	 * The cooldown column is in seconds; this converts it to milliseconds, which is what
	 * buildSpellTables passes to SpellType.configure.
	 */
	public long getCooldown() {
		return Time.secondsToMillis(cooldown);
	}

	static void load() {
		buildSpellTables(RecordLoader.indexByName(DataFiles.readObjects("csv/fps_spells.csv", SpellStats.class)));
	}

	private static void buildSpellTables(Map<BuildingType, ObjectArray<SpellStats>> spells) {
		for (Map.Entry<BuildingType, ObjectArray<SpellStats>> e : spells.entrySet()) {
			ObjectArray<SpellStats> stats = e.getValue();
			SpellStats spell = stats.get(1);
			int maxLevel = stats.size();
			LongArray radius = new LongArray(maxLevel);
			IntArray count = new IntArray(maxLevel);
			IntArray range = new IntArray(maxLevel);
			IntArray spellDuration = new IntArray(maxLevel);
			// Every level from 1 to size needs a row, because stats.get(level) is dereferenced
			// without a null check.
			for (int level = 1; level <= maxLevel; ++level) {
				SpellStats s = stats.get(level);
				radius.setValue(level, s.radius);
				count.setValue(level, s.count);
				range.setValue(level, s.range);
				spellDuration.setValue(level, s.spellDuration);
			}
			// valueOf throws IllegalArgumentException when the spell name has no SpellType
			// constant.
			SpellType.valueOf(spell.name).configure(spell.getCooldown(), spell.startTime, spell.endTime, radius, count, range, spellDuration);
		}
	}
}
