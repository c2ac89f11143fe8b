/*
 * Reads enemy rows from csv/fps_enemies.csv, groups them through RecordLoader.indexByName into
 * level-indexed arrays, and configures the TroopType constant named by each group. Per-enemy
 * settings such as speed, armor, timing, stage values and drop rate come from the level-1 row,
 * while attack, damage multiplier and score are gathered for every level. loadEnemies is
 * package-private and is run from BalanceLoader.
 */
package com.zenvonia.clashofclans.balance;

import com.b.a.a.c;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.battle.sim.TroopType;
import com.zenvonia.clashofclans.data.loader.Leveled;
import com.zenvonia.clashofclans.data.loader.RecordLoader;
import com.zenvonia.clashofclans.util.DataFiles;

import java.util.Map;

public class EnemyStats implements Leveled {
	@c(b = "A")
	public String name;

	@c(b = "B")
	public int health;

	@c(b = "C")
	public int speed;

	@c(b = "D")
	public int attack;

	@c(b = "E")
	public int armor;

	@c(b = "F")
	public long interval;

	@c(b = "G")
	public long duration;

	@c(b = "H")
	public long delay;

	@c(b = "I")
	public int damageMultiplier;

	@c(b = "J")
	public int scoreValue;

	@c(b = "K")
	public int stageOneLevel;

	@c(b = "L")
	public int stageTwoLevel;

	@c(b = "M")
	public int stageOneBonus;

	@c(b = "N")
	public int stageTwoBonus;

	@c(b = "O")
	public int stageOneLimit;

	@c(b = "P")
	public int stageTwoLimit;

	@c(b = "Q")
	public int dropRate;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getLevel() {
		return health;
	}

	/**
	 * Returns null when the stage level is 0, meaning no such stage; otherwise returns {level,
	 * bonus, limit}, e.g. level 3, bonus 20 and limit 5 give {3, 20, 5}.
	 */
	public int[] getStageOneValues() {
		return stageOneLevel != 0 ? new int[] { stageOneLevel, stageOneBonus, stageOneLimit } : null;
	}

	public int[] getStageTwoValues() {
		return stageTwoLevel != 0 ? new int[] { stageTwoLevel, stageTwoBonus, stageTwoLimit } : null;
	}

	static void loadEnemies() {
		buildEnemyTables(RecordLoader.indexByName(DataFiles.readObjects("csv/fps_enemies.csv", EnemyStats.class)));
	}

	private static void buildEnemyTables(Map<BuildingType, ObjectArray<EnemyStats>> enemies) {
		for (Map.Entry<BuildingType, ObjectArray<EnemyStats>> e : enemies.entrySet()) {
			ObjectArray<EnemyStats> stats = e.getValue();
			// The level-1 row is the source for every value that does not vary by level;
			// higher-level rows are read only for attack, damage multiplier and score.
			EnemyStats enemy = stats.get(1);
			int maxLevel = stats.size();
			IntArray attack = new IntArray(maxLevel), damageMultiplier = new IntArray(maxLevel), scoreValue = new IntArray(maxLevel);
			// Levels run from 1 to size, so the array is expected to be indexed from 1 with one
			// entry per level; e.g. 3 rows fill levels 1, 2 and 3.
			for (int level = 1; level <= maxLevel; ++level) {
				EnemyStats s = stats.get(level);
				attack.setValue(level, s.attack);
				damageMultiplier.setValue(level, s.damageMultiplier);
				scoreValue.setValue(level, s.scoreValue);
			}
			// valueOf throws IllegalArgumentException if the CSV name matches no TroopType
			// constant, which aborts the load.
			TroopType.valueOf(enemy.name).configure(enemy.speed, attack, enemy.armor, enemy.interval, enemy.duration, enemy.delay, damageMultiplier, scoreValue,
					enemy.getStageOneValues(), enemy.getStageTwoValues(), enemy.dropRate);
		}
	}
}
