/*
 * Enumerates every tile, unit and spell type and holds per-type data that a loader fills in
 * through init and the setters: kind, size, level, a per-level count curve, and a default count
 * used when no curve is set. The kind answers the is-queries, the unit category and selectability,
 * so init must run before any of them. setLevelCurve turns the curve into a lookup table read by
 * getRequiredTownHall, and it needs TownHall's level set first. registerAll indexes every type by
 * id for fromId and must run after all ids are assigned.
 */
package com.zenvonia.clashofclans.entity;

import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.data.loader.LoadException;
import com.zenvonia.clashofclans.util.SparseArray;

public enum BuildingType {
    TownHall,
    BuilderHut,
    GoblinHut,
    GoldMine,
    ElixirCollector,
    GoldStorage,
    ElixirStorage,
    ClanCastle,
    ArmyCamp,
    Barracks,
    Laboratory,
    Cannon,
    ArcherTower,
    Mortar,
    WizardTower,
    AirDefense,
    HiddenTesla,
    Wall,
    Bomb,
    GiantBomb,
    AirBomb,
    Thorn,
    CornflowerBed,
    SunflowerBed,
    Brasier_1,
    Brasier_2,
    Letter_A,
    Letter_B,
    Letter_C,
    Letter_D,
    Letter_E,
    Letter_F,
    Letter_G,
    Letter_H,
    Letter_I,
    Letter_J,
    Letter_K,
    Letter_L,
    Letter_M,
    Letter_N,
    Letter_O,
    Letter_P,
    Letter_Q,
    Letter_R,
    Letter_S,
    Letter_T,
    Letter_U,
    Letter_V,
    Letter_W,
    Letter_X,
    Letter_Y,
    Letter_Z,
    Number_0,
    Number_1,
    Number_2,
    Number_3,
    Number_4,
    Number_5,
    Number_6,
    Number_7,
    Number_8,
    Number_9,
    Symbol_At,
    Mushroom,
    Flower,
    Tree,
    AppleBasket,
    AppleCart,
    Boxes,
    Buckets,
    Stump,

    Stone,

    Tombstone,


    Barbarian,

    Archer,

    Goblin,

    Giant,

    WallBreaker,

    Balloon,

    Wizard,

    Healer,

    Dragon,

    PEKKA,

    Alice,

    Bob,

    Builder,

    Villager,

    LightningSpell,

    HealingSpell;

    /**
     * Cached values() array, so loops skip the copy that values() makes on each call; it is public
     * and mutable, so callers must not write to it.
     */
    public static final BuildingType[] all = values();
    /**
     * Filled only by registerAll; fromId relies on it having run.
     */
    private static SparseArray<BuildingType> registry;
    private EntityKind kind;
    /**
     * Count returned by getMaxCount when no curve is set; Integer.MAX_VALUE until
     * setDefaultHitpoints changes it.
     */
    private int defaultHitpoints = Integer.MAX_VALUE;
    private int width;
    private int height;
    private int level;
    private IntArray levelCurve;
    /**
     * Built by setLevelCurve: entry i is the first level whose curve value exceeds i; null when
     * there is no curve.
     */
    private int[] tileCounts;
    /**
     * Stays -1 until init; registerAll rejects two types sharing an id, so two types left
     * uninitialised would collide.
     */
    private int id = -1;

    public int getId() {
        return id;
    }

    public EntityKind getKind() {
        return kind;
    }

    public boolean isBuilding() {
        return kind == EntityKind.Building;
    }

    public boolean isTrap() {
        return kind == EntityKind.Trap;
    }

    public boolean isDecoration() {
        return kind == EntityKind.Decoration;
    }

    public boolean isObstacle() {
        return kind == EntityKind.Obstacle;
    }

    public boolean isArmy() {
        return kind == EntityKind.Army;
    }

    public boolean isHero() {
        return kind == EntityKind.Hero;
    }

    public boolean isNpc() {
        return kind == EntityKind.NPC;
    }

    /**
     * Reads the category from the kind, so this and every kind-based query throws
     * NullPointerException before init.
     */
    public UnitCategory getUnitCategory() {
        return kind.unitCategory;
    }

    public boolean isTileUnit() {
        return kind.unitCategory == UnitCategory.TileUnit;
    }

    public boolean isRoleUnit() {
        return kind.unitCategory == UnitCategory.RoleUnit;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isSelectable() {
        return kind.selectable;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the same level field as getLevel; setLevelCurve reads it on TownHall as the top
     * level.
     */
    public int getMaxLevel() {
        return level;
    }

    /**
     * Most objects of this type allowed at the given town hall level; without a curve every level
     * gets defaultHitpoints.
     */
    public int getMaxCount(int level) {
        return levelCurve != null
                ? levelCurve.getValue(level)
                : defaultHitpoints;
    }

    /**
     * Town hall level that allows the object with the given 0-based index; no table means level
     * 1, an index past the table gives -1.
     */
    public int getRequiredTownHall(int level) {
        return tileCounts == null
                ? 1
                : level < tileCounts.length
                        ? tileCounts[level]
                        : -1;
    }

    /**
     * Looks the id up in the registry built by registerAll and throws IllegalArgumentException
     * when no type has it.
     */
    public static BuildingType fromId(int typeId) {
        BuildingType type = registry.get(typeId);
        if (type == null) {
            throw new IllegalArgumentException("Invalid id: " + typeId);
        }
        return type;
    }

    /**
     * Sets the id that registerAll indexes and the kind that the queries above dereference.
     */
    public void init(int id, EntityKind kind) {
        this.id = id;
        this.kind = kind;
    }

    public void setWidth(int w) {
        this.width = w;
    }

    public void setHeight(int h) {
        this.height = h;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * A null curve also clears the table, so getRequiredTownHall then answers 1 for every index.
     */
    public void setLevelCurve(IntArray curve) {
        this.levelCurve = curve;
        if (curve == null) {
            tileCounts = null;
            return;
        }
        // Each index below the curve's value at the TownHall's top level maps to
        // the first level whose curve value exceeds that index.
        int max = TownHall.getMaxLevel();
        // The length is the curve value at the top level, so getRequiredTownHall returns -1 for
        // any index at or past it.
        tileCounts = new int[curve.getValue(max)];
        // Example: with a top level of 3 and curve values 2, 2, 5, level 1 fills indexes 0 and 1,
        // level 2 adds none, and level 3 fills 2 to 4, giving [1, 1, 3, 3, 3].
        for (int l = 1, s = 0; l <= max; ++l) {
            int s1 = curve.getValue(l);
            while (s < s1) {
                tileCounts[s++] = l;
            }
        }
    }

    public void setDefaultHitpoints(int defaultHitpoints) {
        this.defaultHitpoints = defaultHitpoints;
    }

    public static void registerAll() {
        // The registry is rebuilt from scratch on each call; a duplicate id throws LoadException
        // and leaves it partly filled.
        registry = new SparseArray<>(128);
        for (BuildingType type : all) {
            int id = type.id;
            BuildingType prev = registry.get(id);
            if (prev != null) {
                throw new LoadException("Duplicate id: " + id);
            }
            registry.put(id, type);
        }
    }
}
