/*
 * Reads key/value rows from csv/fps_globals.csv into a map and passes the tuning constants to
 * static setters on the battle classes: headshot and combo scoring, wave rest and reminder times,
 * grade bonus thresholds, the nine CONTINUE_COST_TH prices and the wave level step. Every lookup
 * goes through getInt or getLong, so any missing key fails the whole load with a LoadException.
 */
package com.zenvonia.clashofclans.balance;

import com.zenvonia.clashofclans.battle.sim.Army;
import com.zenvonia.clashofclans.battle.sim.Battle;
import com.zenvonia.clashofclans.battle.sim.BattleStats;
import com.zenvonia.clashofclans.battle.sim.Building;
import com.zenvonia.clashofclans.battle.sim.Tier;
import com.zenvonia.clashofclans.battle.sim.WaveConfig;
import com.zenvonia.clashofclans.data.loader.LoadException;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.List;
import java.util.Map;

public class GlobalsLoader {
	static void loadGlobals() {
		List<String[]> rows = DataFiles.readRows("csv/fps_globals.csv");
		Map<String, String> globals = EnumMaps.create();
		for (String[] row : rows) {
			// Only the first two cells are used; a later row with the same key replaces an earlier
			// one, and a row with fewer than two cells throws ArrayIndexOutOfBoundsException.
			globals.put(row[0], row[1]);
		}
		Building.setDamagePercent(getInt(globals, "HEADSHOT_DAMAGE_PERCENT"));
		BattleStats.setClock(getLong(globals, "COMBO_EXPIRE_TIME"));
		BattleStats.setHeadshotBonus(getInt(globals, "HEADSHOT_SCORE_PERCENT"));
		BattleStats.setComboBonus(getInt(globals, "COMBO_SCORE_PERCENT_INCREASE"), getInt(globals, "COMBO_SCORE_PERCENT_MAXIMUM"));
		BattleStats.setScoreFactor(getInt(globals, "HERO_HP_SCORE_MULTIPLIER"));
		Army.setGapTicks(getLong(globals, "WAVE_REST_TIME"));
		Army.setWindowTicks(getLong(globals, "LAST_WAVE_REMINDER_TIME"));
		Tier.setThresholds(getInt(globals, "GRADE_S_BONUS_PERCENT"), getInt(globals, "GRADE_A_BONUS_PERCENT"), getInt(globals, "GRADE_B_BONUS_PERCENT"),
				getInt(globals, "GRADE_C_BONUS_PERCENT"), getInt(globals, "GRADE_D_BONUS_PERCENT"));
		Battle.setLevelPrices(getInt(globals, "CONTINUE_COST_TH_1"), getInt(globals, "CONTINUE_COST_TH_2"), getInt(globals, "CONTINUE_COST_TH_3"),
				getInt(globals, "CONTINUE_COST_TH_4"), getInt(globals, "CONTINUE_COST_TH_5"), getInt(globals, "CONTINUE_COST_TH_6"), getInt(globals, "CONTINUE_COST_TH_7"),
				getInt(globals, "CONTINUE_COST_TH_8"), getInt(globals, "CONTINUE_COST_TH_9"));
		WaveConfig.setLevelStep(getInt(globals, "WAVE_LEVEL_PER_DIFF_TH_LEVEL"));
	}

	/**
	 * Looks up the key and parses it as a decimal int; a missing key raises LoadException naming
	 * the key, and non-numeric text raises NumberFormatException, e.g. "15" gives 15 but "1.5"
	 * fails.
	 */
	private static int getInt(Map<String, String> globals, String name) {
		String s = globals.get(name);
		if (s == null) {
			throw new LoadException(name + " value not found");
		} else {
			return Integer.parseInt(s);
		}
	}

	/**
	 * Same as getInt but parses with Long.parseLong; used for the three time values.
	 */
	private static long getLong(Map<String, String> globals, String name) {
		String s = globals.get(name);
		if (s == null) {
			throw new LoadException(name + " value not found");
		} else {
			return Long.parseLong(s);
		}
	}
}
