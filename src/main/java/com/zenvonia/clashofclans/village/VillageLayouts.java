/*
 * Builds fixed village layouts by creating buildings and obstacles at hard-coded grid cells and
 * then setting resource totals. Each layout method works on a Village supplied by the caller.
 * Every entry creates an object through BuildingFactory or ObstacleFactory, sets a level if it is
 * a building, and goes through placeObject, which stamps its row and column and calls
 * village.addObject. placeStarterBase picks levels by type through placeBuilding, while
 * placeUpgradedBase passes each level explicitly through placeBuildingVariant. Resource totals are
 * set last through setResourceTo, which adds or spends only the difference from what the village
 * already holds.
 */
package com.zenvonia.clashofclans.village;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.obstacle.ObstacleFactory;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.tile.TileHolder;

/**
 * Every member is static and the class keeps no fields, so all changes land in the Village passed
 * to each method.
 */
public class VillageLayouts {

    /**
     * Returns a Village from its no-argument constructor without calling either layout method. A
     * caller that wants the starter or upgraded arrangement must pass the result to
     * placeStarterBase or placeUpgradedBase itself.
     */
    public static Village createVillage() {
        return new Village();
    }

    /**
     * Places eight buildings through placeBuilding, so each gets level 1 except the clan castle at
     * level 0. It then places 49 obstacles and finally sets gold and elixir to 1000 and gems to
     * 300. Every pair of numbers is row then column: the town hall, for example, goes to row -1,
     * column -2.
     */
    static void placeStarterBase(Village village) {
        placeBuilding(village, BuildingType.TownHall, -1, -2);
        placeBuilding(village, BuildingType.ClanCastle, 2, -8);
        placeBuilding(village, BuildingType.BuilderHut, -4, -2);
        placeBuilding(village, BuildingType.  GoldMine, 4, -4);
        placeBuilding(village, BuildingType.  ArmyCamp, -2, 3);
        placeBuilding(village, BuildingType.ElixirStorage, 4, 1);
        placeBuilding(village, BuildingType.GoldStorage, 8, -4);
        placeBuilding(village, BuildingType.ElixirCollector, 8, 1);


        // Obstacles are placed after the buildings and carry no level, since placeObstacle only
        // creates and positions them. Across this list, rows run from -18 to 17 and columns from
        // -18 to 16.
        placeObstacle(village, BuildingType.Tree, -7,  -17);
        placeObstacle(village, BuildingType.Stone, 16,  9);
        placeObstacle(village, BuildingType.Tree, -4,  -14);
        placeObstacle(village, BuildingType.Tree, 16,  -10);
        placeObstacle(village, BuildingType.Mushroom, 17,  -3);
        placeObstacle(village, BuildingType.Tree, 12,  -18);
        placeObstacle(village, BuildingType.Flower, -11,  -16);
        placeObstacle(village, BuildingType.Flower, 8,  -18);
        placeObstacle(village, BuildingType.AppleBasket, 2,  -17);
        placeObstacle(village, BuildingType.Boxes, -2,  -17);
        placeObstacle(village, BuildingType.AppleBasket, -11,  -7);
        placeObstacle(village, BuildingType.Mushroom, 6,  -9);
        placeObstacle(village, BuildingType.Buckets, 11,  -9);
        placeObstacle(village, BuildingType.Stump, -9,  6);
        placeObstacle(village, BuildingType.Boxes, 13,  -14);
        placeObstacle(village, BuildingType.Tree, 15,  -6);
        placeObstacle(village, BuildingType.Stump, 13,  -1);
        placeObstacle(village, BuildingType.Stone, 15,  1);
        placeObstacle(village, BuildingType.Boxes, 12,  6);
        placeObstacle(village, BuildingType.Mushroom, 4,  -18);
        placeObstacle(village, BuildingType.Flower, 11,  11);
        placeObstacle(village, BuildingType.Buckets, 13,  14);
        placeObstacle(village, BuildingType.Stone, 7,  15);
        placeObstacle(village, BuildingType.Stump, -5,  12);
        placeObstacle(village, BuildingType.Tree, 2,  13);
        placeObstacle(village, BuildingType.Mushroom, -1,  11);
        placeObstacle(village, BuildingType.Flower, -2,  16);
        placeObstacle(village, BuildingType.Stump, -8,  15);
        placeObstacle(village, BuildingType.Stone, -9,  10);
        placeObstacle(village, BuildingType.Buckets, -13,  15);
        placeObstacle(village, BuildingType.Boxes, -14,  9);
        placeObstacle(village, BuildingType.Mushroom, -15,  13);
        placeObstacle(village, BuildingType.Tree, -16,  16);
        placeObstacle(village, BuildingType.Tree, -18,  11);
        placeObstacle(village, BuildingType.Tree, -17,  7);
        placeObstacle(village, BuildingType.AppleCart, -17,  2);
        placeObstacle(village, BuildingType.Stump, -12,  3);
        placeObstacle(village, BuildingType.Boxes, -8,  1);
        placeObstacle(village, BuildingType.Flower, -17,  -1);
        placeObstacle(village, BuildingType.Mushroom, -13,  -3);
        placeObstacle(village, BuildingType.Mushroom, -16,  -6);
        placeObstacle(village, BuildingType.Buckets, -17,  -10);
        placeObstacle(village, BuildingType.Flower, -7,  -2);
        placeObstacle(village, BuildingType.Stump, -18,  -13);
        placeObstacle(village, BuildingType.Flower, -17,  -17);
        placeObstacle(village, BuildingType.Stone, -15,  -16);
        placeObstacle(village, BuildingType.Tree, -12,  -12);
        placeObstacle(village, BuildingType.Stone, -9,  -12);
        placeObstacle(village, BuildingType.Stump, -7,  -9);

        // Each call targets an absolute total rather than adding a fixed amount. A village holding
        // 1200 gold spends 200 to reach 1000, while one holding 0 gold gets 1000 added.
        setResourceTo(village, ResourceType.Gold, 1000);
        setResourceTo(village, ResourceType.Elixir, 1000);
        setResourceTo(village, ResourceType.Gem, 300);
    }

    /**
     * Builds a denser layout in which every building's level comes from the explicit third
     * argument of placeBuildingVariant. Most walls are level 4 and six are level 5, and the other
     * buildings range from level 1 to 9. It then places eight obstacles and sets gold and elixir
     * to 1500. Gems are never adjusted here, so the village keeps whatever gem count it already
     * had.
     */
    static void placeUpgradedBase(Village village)  {
        placeBuildingVariant(village, BuildingType.TownHall, 8,  -3, -2);
        placeBuildingVariant(village, BuildingType.Cannon, 7,  -3, 8);
        placeBuildingVariant(village, BuildingType.ArcherTower, 7,  -3, -11);
        placeBuildingVariant(village, BuildingType.GoldMine, 9,  3, 4);
        placeBuildingVariant(village, BuildingType.ElixirCollector, 5,  3, -7);
        // Each wall call fills a single cell, so a straight segment takes one call per cell. These
        // calls run along row 6 from column -8 to -4, jump to columns 1 through 7, then go down
        // column 7 from row 5 to row 2.
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, -7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, -6);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, -5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, -4);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, 1);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, 2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, 3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, 4);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, 5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, 6);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  5, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  4, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  3, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  2, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, 6);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -1, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -2, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -3, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 6);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 4);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 1);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -6);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -3, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -2, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -1, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, -7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  2, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  3, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  4, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  5, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -4);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -5, 5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -6, 5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -7, 5);
        // Wall calls are not strictly grouped by segment. This one continues row 6 at column -2,
        // and row 6 column -3 only comes later in the list. Before reordering or removing entries,
        // check them against the whole method, not just the neighbouring lines.
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, -2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -9, 5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -10, 5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -11, 5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 4);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 1);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 0);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -1);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -4);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -11, -5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -10, -5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -9, -5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, -3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, -7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, -6);
        // Non-wall buildings are mixed in among the wall runs, and their levels are applied
        // exactly as written: air defense 3, mortar 5, builder hut 1. Unlike placeBuilding,
        // nothing here gives the clan castle or any other type a special level.
        placeBuildingVariant(village, BuildingType.AirDefense, 3, -11, 2);
        placeBuildingVariant(village, BuildingType.Mortar, 5, -11, -4);
        placeBuildingVariant(village, BuildingType.BuilderHut, 1, 1, 3);
        placeBuildingVariant(village, BuildingType.GoldStorage, 4, 0, -11);
        placeBuildingVariant(village, BuildingType.ElixirStorage, 6, -3, 4);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -10);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -3, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -2, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -1, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  1, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  2, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  3, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  4, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  5, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, -11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, -10);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, -9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, 8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, 9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, 10);
        placeBuildingVariant(village, BuildingType.Wall, 4,  6, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  5, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  4, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  3, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  2, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  1, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -1, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -2, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -3, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 10);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 6);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 10);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, 13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -11, 13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -10, 13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -9, 13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -7, 13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -6, 13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -5, 13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -6);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -10);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -12, -13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -11, -13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -10, -13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -9, -13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, -13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -7, -13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -6, -13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -5, -13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -13);
        // These three builder huts at level 1, together with the one at row 1, column 3, make four
        // in this layout.
        placeBuildingVariant(village, BuildingType.BuilderHut, 1, 1, -7);
        placeBuildingVariant(village, BuildingType.BuilderHut, 1, 1, -5);
        placeBuildingVariant(village, BuildingType.BuilderHut, 1, 1, 5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 13);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 11);
        // Two wizard towers at level 1 go in row -7, at columns -12 and 10, mirroring each other
        // across column 0. The archer tower and cannon that follow also sit in row -7, at columns
        // 6 and -8.
        placeBuildingVariant(village, BuildingType.WizardTower, 1, -7, -12);
        placeBuildingVariant(village, BuildingType.WizardTower, 1, -7, 10);
        placeBuildingVariant(village, BuildingType.ArcherTower, 7, -7, 6);
        placeBuildingVariant(village, BuildingType.Cannon, 7, -7, -8);
        placeBuildingVariant(village, BuildingType.Mortar, 4, 3, 8);
        placeBuildingVariant(village, BuildingType.Mortar, 4, 3, -11);
        // These walls trace column 2 from row -3 to row 1. They then follow row 1 from column 1
        // back to column -3, and column -3 from row 0 up to row -3.
        placeBuildingVariant(village, BuildingType.Wall, 4,  -3, 2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -2, 2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -1, 2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, 2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  1, 2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  1, 1);
        placeBuildingVariant(village, BuildingType.Wall, 4,  1, 0);
        placeBuildingVariant(village, BuildingType.Wall, 4,  1, -1);
        placeBuildingVariant(village, BuildingType.Wall, 4,  1, -2);
        placeBuildingVariant(village, BuildingType.Wall, 4,  1, -3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, -3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -1, -3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -2, -3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -3, -3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, -1);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -4, 0);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, -4);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, -5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, -6);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, 5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, 4);
        placeBuildingVariant(village, BuildingType.Wall, 4,  0, 3);
        // This second gold mine and elixir collector, both level 5, sit in row 3 next to the level
        // 9 mine and the level 5 collector placed earlier in that row.
        placeBuildingVariant(village, BuildingType.GoldMine, 5,  3, 1);
        placeBuildingVariant(village, BuildingType.ElixirCollector, 5,  3, -4);
        // Four barracks at level 3 are placed in row -11, at columns -12, 10, -8 and 6. They are
        // listed in no particular column order.
        placeBuildingVariant(village, BuildingType.Barracks, 3,  -11, -12);
        placeBuildingVariant(village, BuildingType.Barracks, 3,  -11, 10);
        placeBuildingVariant(village, BuildingType.Barracks, 3,  -11, -8);
        placeBuildingVariant(village, BuildingType.Barracks, 3,  -11, 6);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -11, -9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -10, -9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -9, -9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, -9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -7, -9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -6, -9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -5, -9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -11, 9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -10, 9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -9, 9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -7, 9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -6, 9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -5, 9);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 12);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 10);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, -10);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, -11);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, -12);
        placeBuildingVariant(village, BuildingType.GoldStorage, 4, 0, 8);
        placeBuildingVariant(village, BuildingType.GoldStorage, 4, -7, 2);
        placeBuildingVariant(village, BuildingType.ElixirStorage, 5, -3, -7);
        placeBuildingVariant(village, BuildingType.Laboratory, 1,  -8, -2);
        placeBuildingVariant(village, BuildingType.ElixirStorage, 5, -7, -5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 8);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 7);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 6);
        // Here the clan castle gets level 1 from its explicit argument, whereas placeBuilding in
        // the starter layout sets it to 0.
        placeBuildingVariant(village, BuildingType.ClanCastle, 1, -11, -1);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, -5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, -4);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, -3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 5);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 4);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 3);
        placeBuildingVariant(village, BuildingType.Wall, 4,  -8, 2);
        // The last six walls are level 5 instead of 4. They occupy rows -3 to -1 at columns -4 and
        // 3.
        placeBuildingVariant(village, BuildingType.Wall, 5,  -1, -4);
        placeBuildingVariant(village, BuildingType.Wall, 5,  -2, -4);
        placeBuildingVariant(village, BuildingType.Wall, 5,  -3, -4);
        placeBuildingVariant(village, BuildingType.Wall, 5,  -3, 3);
        placeBuildingVariant(village, BuildingType.Wall, 5,  -2, 3);
        placeBuildingVariant(village, BuildingType.Wall, 5,  -1, 3);
        // Only eight obstacles are placed here. Nothing in this class checks whether a cell is
        // already occupied, so any such rule is up to Village.addObject.
        placeObstacle(village, BuildingType.Tree, -17,  -1);
        placeObstacle(village, BuildingType.Stone, 0, 14);
        placeObstacle(village, BuildingType.AppleBasket, 12, 9);
        placeObstacle(village, BuildingType.Tree, -17, 1);
        placeObstacle(village, BuildingType.Buckets, 16, 0);
        placeObstacle(village, BuildingType.Flower, -3, 12);
        placeObstacle(village, BuildingType.Flower, -3, -14);
        placeObstacle(village, BuildingType.Tree, 13, -7);
        // Gold and elixir are each moved to 1500. On a village still holding the starter's 1000 of
        // each, both calls add 500.
        setResourceTo(village, ResourceType.Gold, 1500);
        setResourceTo(village, ResourceType.Elixir, 1500);
    }

    // Adds or removes the difference so the village holds exactly the given amount.
    static void setResourceTo(Village village, ResourceType resource, int amount) {
        // The current total is read once and both branches compute from it, so every difference
        // passed on is greater than zero. For example, current 300 with target 1000 adds 700, and
        // current 1200 with target 1000 spends 200.
        var currentAmount = village.getResourceAmount(resource);
        // When the amounts are equal neither branch runs, so no add or spend call reaches the
        // village. Current 1500 with target 1500 leaves it untouched.
        if (currentAmount < amount) {
            village.addResource(resource, amount - currentAmount);
        } else if (currentAmount > amount) {
            village.spendResource(resource, currentAmount - amount);
        }
    }

    /**
     * Creates the building from its type and sets its tracker level with a switch: ClanCastle gets
     * 0 and every other type gets 1. It then positions the building and adds it through
     * placeObject. Within this class only placeStarterBase calls it.
     */
    static void placeBuilding(Village village, BuildingType buildingType, int row, int col) {
        var structure = BuildingFactory.createBuilding(buildingType);
        switch (buildingType) {
            case         ClanCastle -> structure.getTracker().setLevel(0);
            default -> structure.getTracker().setLevel(1);
        }
        placeObject(village, structure, row, col);
    }

    /**
     * Works like placeBuilding except the caller supplies the level directly in variant, with no
     * per-type special case. For example, TownHall with variant 8 ends up with tracker level 8.
     */
    static void placeBuildingVariant(Village village, BuildingType buildingType, int variant, int row, int col) {
        var structure = BuildingFactory.createBuilding(buildingType);
        structure.getTracker().setLevel(variant);
        placeObject(village, structure, row, col);
    }

    /**
     * Obstacles are built by ObstacleFactory from the same BuildingType enum that buildings use,
     * and no level is set on them before placement.
     */
    static void placeObstacle(Village village, BuildingType buildingType, int row, int col) {
        var obstacle = ObstacleFactory.createFromUnitType(buildingType);
        placeObject(village, obstacle, row, col);
    }


    /**
     * The shared last step of every placement: it writes row and column into the object's state
     * and then hands the object to the village. The position is set before addObject, so the
     * object already carries its coordinates when the village receives it.
     */
    static void placeObject(Village village, TileHolder tileHolder, int row, int col)
    {
        tileHolder.getState().setPosition(row, col);
        village.addObject(tileHolder);
    }
}
