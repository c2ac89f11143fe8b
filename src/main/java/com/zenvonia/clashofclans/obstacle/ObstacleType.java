/*
 * Lists obstacle kinds, each tied at class load to the BuildingType of the same name, which
 * valueOf makes a requirement. configure sets each type's price and spawn weight, and
 * buildWeightTable must then run before random() is called.
 */
package com.zenvonia.clashofclans.obstacle;

import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.Map;
import java.util.Random;

public enum ObstacleType {
    Mushroom,
    Flower,
    Tree,
    AppleBasket,
    AppleCart,
    Boxes,
    Buckets,
    Stump,
    Stone;

    private static ObstacleType[] weightedTypes;

    public static final ObstacleType[] all = values();

    /**
     * Reverse lookup from building type to obstacle type, filled once in the static block.
     */
    private static Map<BuildingType, ObstacleType> byUnitType = EnumMaps.create(BuildingType.class);

    static {
        for (ObstacleType type : all) {
            //noinspection unchecked
            byUnitType.put(type.unitType, type);
        }
    }

    private final BuildingType unitType;
    private Price building;
    private int weight;

    private ObstacleType() {
        unitType = BuildingType.valueOf(name());
    }

    public BuildingType getUnitType() {
        return unitType;
    }

    public Price getBuilding() {
        return building;
    }

    public static ObstacleType fromUnitType(BuildingType unitType) {
        ObstacleType type = byUnitType.get(unitType);
        if (type == null)
            throw new IllegalArgumentException("Invalid unit type: " + unitType);

        return type;
    }

    /**
     * Each type comes up with probability weight / total; with weights 2 and 1 the table is [A, A,
     * B], so A is drawn two times in three.
     */
    public static ObstacleType random(Random random) {
        return weightedTypes[random.nextInt(weightedTypes.length)];
    }

    public void configure(Price building, int weight) {
        this.building = building;
        this.weight = weight;
    }

    public static void buildWeightTable() {
        int total = 0;

        for (ObstacleType type : all) {
            total += type.weight;
        }

        ObstacleType[] weighted = new ObstacleType[total];

        int index = 0;
        for (ObstacleType type : all) {
            // Writes the type into the table weight times; a weight of zero or less writes none.
            for (int i=type.weight; --i >= 0; ) {
                weighted[index++] = type;
            }
        }

        weightedTypes = weighted;
    }
}
