/*
 * Loads one row per gun level from csv/fps_gun.csv, checks that the rows are in level order, and
 * packs damage, fire interval, magazine, reload time and price into 1-based per-level arrays
 * handed to Building.setTables.
 */
package com.zenvonia.clashofclans.balance;

import com.b.a.a.c;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.LongArray;
import com.zenvonia.clashofclans.battle.sim.Building;
import com.zenvonia.clashofclans.data.loader.LoadException;
import com.zenvonia.clashofclans.util.DataFiles;

import java.util.List;

public class GunStats {
	@c(b = "A")
	public int level;

	@c(b = "B")
	public int damage;

	@c(b = "C")
	public int fireInterval;

	@c(b = "D")
	public int magazine;

	@c(b = "E")
	public long reloadTime;

	@c(b = "F")
	public int price;

	static void load() {
		List<GunStats> gunStats = DataFiles.readObjects("csv/fps_gun.csv", GunStats.class);
		int maxLevel = gunStats.size();
		IntArray damage = new IntArray(maxLevel), fireInterval = new IntArray(maxLevel), magazine = new IntArray(maxLevel), price = new IntArray(maxLevel);
		LongArray reloadTime = new LongArray(maxLevel);
		for (int level = 1; level <= maxLevel; ++level) {
			GunStats s = gunStats.get(level - 1);
			// Row i (counting from 0) must declare level i+1, so levels start at 1 with no gaps or
			// repeats; e.g. rows with levels 1, 2, 4 fail on the third row.
			if (s.level != level) {
				throw new LoadException("Incorrect level: " + s.level);
			}
			damage.setValue(level, s.damage);
			fireInterval.setValue(level, s.fireInterval);
			magazine.setValue(level, s.magazine);
			reloadTime.setValue(level, s.reloadTime);
			price.setValue(level, s.price);
		}
		Building.setTables(damage, fireInterval, magazine, reloadTime, price);
	}
}
