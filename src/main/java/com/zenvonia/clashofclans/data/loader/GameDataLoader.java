/*
 * Loads every game data table in one fixed sequence and publishes completion through a volatile
 * flag that isLoaded reads. loadAll clears the flag first, so a repeated load reads as unfinished
 * until it ends. A RuntimeException is logged with its trace and rethrown, which leaves the flag
 * false.
 */
package com.zenvonia.clashofclans.data.loader;

import com.zenvonia.clashofclans.balance.BalanceLoader;
import com.zenvonia.clashofclans.util.LogFacade;

public class GameDataLoader {

    private static volatile boolean loaded;

    /** True once every table has loaded; the loading screen waits on it. */
    public static boolean isLoaded() {
        return loaded;
    }

    public static void loadAll() {
        try {
            final long start = System.nanoTime();
            loaded = false;

            GlobalsLoader.loadGlobals();
            UnitRow.loadUnits();
            TrapRow.loadTraps();
            DecorationRecord.loadDecorations();
            ObstacleRow.loadObstacles();
            BuildingRecord.loadBuildings();
            ArmyRecord.loadArmies();
            HeroRecord.loadHeroes();
            SpellRow.loadSpells();
            // Must follow the unit and hero loaders, because it throws a LoadException while
            // TownHall's max level or TroopType's max level value is still zero.
            TownHallLevelLoader.loadTownHallLevels();
            MissionRow.loadMissions();
            TaskRow.loadTasks();
            BalanceLoader.loadAll();
            loaded = true;

            final long stop = System.nanoTime();
            LogFacade.debugFor(GameDataLoader.class, "csv load time: " + (stop - start) / 1000000.0 + "ms");
        } catch (RuntimeException e) {
            LogFacade.errorForWithTrace(GameDataLoader.class, "Initialize failed", e);
            throw e;
        }
    }
}
