/*
 * Reads the decorations table, which has one row per decoration and no levels. For each row it
 * configures the DecorationType with a price and the required town hall level, then sets a default
 * on the BuildingType of the same name. Rows are handled in file order, and a name missing from
 * either enum makes valueOf throw partway through the table.
 */
package com.zenvonia.clashofclans.data.loader;

import com.b.a.a.c;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.decoration.DecorationType;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.util.DataFiles;

import java.util.List;

public class DecorationRecord {
    @c(a = 0) public String name;
    @c(a = 1) public ResourceType costResource;
    @c(a = 2) public int cost;
    @c(a = 3) public int requiredTownHall;
    @c(a = 4) public int maxCount;

    /**
     * Unlike the levelled records, this price has no build time attached.
     */
    public Price costOf() {
        return Prices.create(costResource, cost);
    }

    static void loadDecorations() {
        List<DecorationRecord> records =
                DataFiles.readObjects("csv/decorations.csv", DecorationRecord.class);
        for (DecorationRecord entity : records) {
            DecorationType deco = DecorationType.valueOf(entity.name);
            deco.configure(entity.costOf(), entity.requiredTownHall);
            BuildingType bld = BuildingType.valueOf(entity.name);
            // The MaxCount column is passed as the default hitpoints.
            bld.setDefaultHitpoints(entity.maxCount);
        }
    }

}
