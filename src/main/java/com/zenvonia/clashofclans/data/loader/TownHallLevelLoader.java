/*
 * Reads csv/town_hall_level.csv as raw string rows. The first cell names the row kind, the second
 * holds a key, and the rest hold one value per town hall level. MaxCount rows set a building's
 * per-level curve, AttackCost rows set gold prices through Village.setLevelDataFactory, and
 * BattleExp rows fill one slot of a table that goes to LootTracker after every row is read. Unit
 * and hero data must be loaded first, and both are checked.
 */
package com.zenvonia.clashofclans.data.loader;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.battle.state.LootTracker;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.util.DataFiles;

import java.util.List;

public class TownHallLevelLoader {

    static void loadTownHallLevels() {
        final List<String[]> rows = DataFiles.readRows("csv/town_hall_level.csv");

        final int townHallMax = BuildingType.TownHall.getMaxLevel();
        if (townHallMax == 0) throw new LoadException("Please load 'units.csv' first!");

        final int heroCount = TroopType.getMaxLevelValue();
        if (heroCount == 0) throw new LoadException("Please load 'heroes.csv' first!");

        final ObjectArray<IntArray> battleExpTable = new ObjectArray<IntArray>(heroCount);

        for (String[] row : rows) {
            // Cells 0 and 1 hold the kind and the key, so a row has the level count plus two
            // cells, and the value for level k sits at index k + 1. The check runs only when
            // assertions are enabled.
            assert row.length == townHallMax + 2;
            final String type = row[0];
            if (type.equals("MaxCount")) {
                loadMaxCounts(row[1], row);
            } else if (type.equals("AttackCost")) {
                loadAttackCosts(row);
            } else if (type.equals("BattleExp")) {
                loadBattleExp(battleExpTable, row[1], row);
            } else {
                throw new LoadException("Unknown type: " + type);
            }
        }

        LootTracker.setLootTable(battleExpTable);
    }

    private static void loadMaxCounts(String value, String[] row) {
        final int townHallMax = BuildingType.TownHall.getMaxLevel();
        final IntArray table = new IntArray(townHallMax);

        // Empty cells repeat the previous level's count
        int lastLevel = 0;
        // For a max level of 3 and level cells "1", empty, "2", the table gets 1, 1, 2. An empty
        // first cell gives 0.
        for (int k = 1; k <= townHallMax; k++) {
            final String level = row[k + 1];
            if (level != null) lastLevel = Integer.parseInt(level);
            table.setValue(k, lastLevel);
        }

        BuildingType.valueOf(value).setLevelCurve(table);
    }

    private static void loadAttackCosts(String[] row) {
        final int townHallMax = BuildingType.TownHall.getMaxLevel();
        // Every level starts out free and is then given a gold price. An empty cell here fails in
        // Integer.parseInt with a NumberFormatException.
        final ObjectArray<Price> table = new ObjectArray<Price>(townHallMax, Prices.getFree());

        for (int k = 1; k <= townHallMax; k++) {
            String level = row[k + 1];
            int data = Integer.parseInt(level);
            table.set(k, Prices.create(ResourceType.Gold, data));
        }

        Village.setLevelDataFactory(table);
    }

    private static void loadBattleExp(ObjectArray<IntArray> battleExpTable, String value, String[] row) {
        final int townHallMax = BuildingType.TownHall.getMaxLevel();
        final IntArray table = new IntArray(townHallMax);

        for (int k = 1; k <= townHallMax; k++) {
            String level = row[k + 1];
            int data = Integer.parseInt(level);
            table.setValue(k, data);
        }

        // The key cell is parsed as the slot in battleExpTable, which was sized from
        // TroopType.getMaxLevelValue.
        battleExpTable.set(Integer.parseInt(value), table);
    }
}
