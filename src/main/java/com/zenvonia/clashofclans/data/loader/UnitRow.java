/*
 * Initialises the BuildingType named in each row of csv/units.csv with its id, kind, size and max
 * level. BuildingType.registerAll is then called once, after every row has been applied.
 */
package com.zenvonia.clashofclans.data.loader;

import com.b.a.a.c;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.EntityKind;
import com.zenvonia.clashofclans.util.DataFiles;

import java.util.List;

public class UnitRow {

    @c(a = 0)
    public int unitId;

    @c(a = 1)
    public String unitName;

    @c(a = 2)
    public EntityKind category;

    @c(a = 3)
    public int width;

    @c(a = 4)
    public int height;

    @c(a = 5)
    public int maxLevel;

    static void loadUnits() {
        List<UnitRow> dataList = DataFiles.readObjects("csv/units.csv", UnitRow.class);
        for (UnitRow data : dataList) {
            BuildingType type = BuildingType.valueOf(data.unitName);
            type.init(data.unitId, data.category);
            // The width, height and max level columns are written to width, height and level, in
            // that order.
            type.setWidth(data.width);
            type.setHeight(data.height);
            type.setLevel(data.maxLevel);
        }
        // Runs after the loop, so registration sees every type already initialised. GameDataLoader
        // calls this loader second, ahead of the tables that look up building types.
        BuildingType.registerAll();
    }


}
