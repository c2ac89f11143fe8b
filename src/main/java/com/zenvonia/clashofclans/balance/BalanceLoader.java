/*
 * Runs the five balance loaders in order: globals, enemies, guns, spells, waves.
 */
package com.zenvonia.clashofclans.balance;

public class BalanceLoader {
	public static void loadAll() {
		GlobalsLoader.loadGlobals();
		EnemyStats.loadEnemies();
		GunStats.load();
		SpellStats.load();
		WaveStats.load();
	}
}
