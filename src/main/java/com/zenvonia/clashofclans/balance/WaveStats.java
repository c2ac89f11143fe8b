/*
 * Parses csv/fps_waves2.csv into wave configurations and fails with a LoadException that cites the
 * CSV line on any bad row. Rows form blocks: a header row carries the hero level (or -1 for the
 * guide wave), four grade scores and total time; later rows leave these at 0; each row adds one
 * wave group of up to four enemy slots, and a row with wave time 0 closes the block into a
 * WaveConfig. Configs are filed per hero level and handed, with the single guide wave, to
 * WaveConfig.setTables.
 */
package com.zenvonia.clashofclans.balance;

import com.b.a.a.c;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.battle.sim.TroopType;
import com.zenvonia.clashofclans.battle.sim.WaveConfig;
import com.zenvonia.clashofclans.battle.sim.WaveGroup;
import com.zenvonia.clashofclans.battle.sim.WaveUnit;
import com.zenvonia.clashofclans.data.loader.LoadException;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Time;

import java.util.List;

public class WaveStats {
	@c(b = "A")
	public int heroLevel;

	@c(b = "B")
	public int gradeS;

	@c(b = "C")
	public int gradeA;

	@c(b = "D")
	public int gradeB;

	@c(b = "E")
	public int gradeC;

	@c(b = "F")
	public int totalTime;

	@c(b = "G")
	public int waveTime;

	@c(b = "H")
	public TroopType enemy1Type;

	@c(b = "I")
	public int enemy1Level;

	@c(b = "J")
	public int enemy1Count;

	@c(b = "K")
	public TroopType enemy2Type;

	@c(b = "L")
	public int enemy2Level;

	@c(b = "M")
	public int enemy2Count;

	@c(b = "N")
	public TroopType enemy3Type;

	@c(b = "O")
	public int enemy3Level;

	@c(b = "P")
	public int enemy3Count;

	@c(b = "Q")
	public TroopType enemy4Type;

	@c(b = "R")
	public int enemy4Level;

	@c(b = "S")
	public int enemy4Count;

	public long getTotalTime() {
		return Time.secondsToMillis(totalTime);
	}

	public long getWaveTime() {
		return Time.secondsToMillis(waveTime);
	}

	static void load() {
		List<WaveStats> ws = DataFiles.readObjects("csv/fps_waves2.csv", WaveStats.class);
		// The hero level bound comes from troop2.TroopType, a different class from the battle.sim
		// TroopType used for the enemy columns.
		int maxHeroLevel = com.zenvonia.clashofclans.troop2.TroopType.getMaxLevelValue();
		if (maxHeroLevel == 0) {
			throw new LoadException("Hero max level = 0?");
		}

		ObjectArray<List<WaveConfig>> waves = new ObjectArray<List<WaveConfig>>(maxHeroLevel);
		WaveConfig guideWave = null;

		// These hold the header row's values until the closing row of the block builds the
		// WaveConfig.
		int gradeS = 0, gradeA = 0, gradeB = 0, gradeC = 0, heroLevel = 0;
		long totalTime = 0;
		List<WaveGroup> waveGroups = null;
		int lineNo = 1;
		for (WaveStats s : ws) {
			++lineNo;
			// 英雄等级为0时，本行开始新的波次配置；-1 表示引导波次
			if (heroLevel == 0) {
				heroLevel = s.heroLevel;
				if (heroLevel == -1) {
					if (guideWave != null) {
						throw new LoadException("Duplicate guide wave in line " + lineNo);
					}
				} else if (heroLevel <= 0 || heroLevel > maxHeroLevel) {
					throw new LoadException("Invalid Hero level (" + heroLevel + ") in line " + lineNo);
				}

				gradeS = s.gradeS;
				gradeA = s.gradeA;
				gradeB = s.gradeB;
				gradeC = s.gradeC;
				// Grades must strictly descend and stay positive, e.g. 100, 80, 60, 40 passes
				// while 100, 80, 80, 40 fails.
				if (gradeS <= gradeA || gradeA <= gradeB || gradeB <= gradeC || gradeC <= 0) {
					throw new LoadException("Invalid grade scores in line " + lineNo);
				}

				totalTime = s.getTotalTime();
				// The total must be 60 to 120 seconds once converted to milliseconds.
				if (totalTime < 60000 || totalTime > 120000) {
					throw new LoadException("Invalid total time (" + s.totalTime + "s) in line " + lineNo);
				}

				waveGroups = Lists.newArrayList();
			} else {
				// Continuation rows must leave every header column at 0, so header values cannot
				// appear mid-block.
				if (s.heroLevel != 0) {
					throw new LoadException("Non-empty Hero level in line " + lineNo);
				}

				if (s.gradeS != 0 || s.gradeA != 0 || s.gradeB != 0 || s.gradeC != 0) {
					throw new LoadException("Non-empty grade scores in line " + lineNo);
				}

				if (s.totalTime != 0) {
					throw new LoadException("Non-empty total time in line " + lineNo);
				}
			}

			long waveTime = s.getWaveTime();
			if (waveTime < 0) {
				throw new LoadException("Invalid wave time (" + s.waveTime + "s) in line " + lineNo);
			}

			List<WaveUnit> units = Lists.newArrayList(4);
			addEnemy(units, s.enemy1Type, s.enemy1Level, s.enemy1Count, lineNo);
			addEnemy(units, s.enemy2Type, s.enemy2Level, s.enemy2Count, lineNo);
			addEnemy(units, s.enemy3Type, s.enemy3Level, s.enemy3Count, lineNo);
			addEnemy(units, s.enemy4Type, s.enemy4Level, s.enemy4Count, lineNo);
			if (units.isEmpty()) {
				throw new LoadException("Empty wave in line " + lineNo);
			}

			waveGroups.add(new WaveGroup(waveTime, units));

			// 波次时间为0表示这是该配置的最后一波
			if (waveTime == 0) {
				// Sums the wave times of the whole block, the closing group adding 0; at least 20
				// s of the total must remain, e.g. 90 s total with waves of 30 s and 35 s leaves
				// 25 s and passes.
				int time = 0;
				for (int i = waveGroups.size(); --i >= 0;) {
					time += waveGroups.get(i).getTime();
				}
				if (totalTime - time < 20000) {
					throw new LoadException("Last wave remaining time less than 20s in line " + lineNo);
				}

				// Marks every troop type seen in the block, so at most four distinct types may
				// appear across all its rows, not just within one row.
				boolean[] typeLarr = new boolean[TroopType.ALL.length];
				for (WaveGroup wg : waveGroups) {
					for (WaveUnit u : wg.getUnits()) {
						typeLarr[u.getType().ordinal()] = true;
					}
				}
				int typeCount = 0;
				for (boolean b : typeLarr) {
					if (b) {
						++typeCount;
					}
				}
				if (typeCount > 4) {
					throw new LoadException("Enemy type count more than 4 in line " + lineNo);
				}

				WaveConfig wc = new WaveConfig(gradeS, gradeA, gradeB, gradeC, totalTime, waveGroups);
				// The guide block is stored alone; other blocks append to the list for their hero
				// level, which is created on first use.
				if (heroLevel == -1) {
					guideWave = wc;
				} else {
					List<WaveConfig> list = waves.get(heroLevel);
					if (list == null) {
						list = Lists.newArrayList();
						waves.set(heroLevel, list);
					}
					list.add(wc);
				}

				heroLevel = 0;
			}
		}

		// A nonzero heroLevel here means the last block never reached a row with wave time 0.
		if (heroLevel != 0) {
			throw new LoadException("Unfinished wave meta in line " + lineNo);
		}
		// Only hero level 1 is required to have a configuration; other levels may stay null.
		if (waves.get(1) == null) {
			throw new LoadException("No waves defined for Hero level 1");
		}
		if (guideWave == null) {
			throw new LoadException("No guide wave");
		}

		WaveConfig.setTables(waves, guideWave);
	}

	/**
	 * Validates one enemy slot and appends it; a null type marks an empty slot and skips the level
	 * and count checks.
	 */
	private static void addEnemy(List<WaveUnit> units, TroopType type, int level, int count, int lineNo) {
		if (type == null) {
			return;
		}

		for (int i = units.size(); --i >= 0;) {
			if (units.get(i).getType() == type) {
				throw new LoadException("Duplicate enemy type (" + type + ") in line " + lineNo);
			}
		}

		// The level is capped by the max level of the unit type the troop is linked to.
		if (level <= 0 || level > type.getUnitType().getId().getMaxLevel()) {
			throw new LoadException("Invalid " + type + " level (" + level + ") in line " + lineNo);
		}

		// A count of 0 is rejected rather than treated as an empty slot.
		if (count <= 0) {
			throw new LoadException("Invalid " + type + " count (" + count + ") in line " + lineNo);
		}

		units.add(new WaveUnit(type, level, count));
	}
}
