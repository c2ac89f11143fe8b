/*
 * Turns each row of csv/obstacles.csv into configuration for the ObstacleType named in its first
 * column. The cost, removal time and instant flag become one Price, which is passed along with the
 * row's spawn weight.
 */
package com.zenvonia.clashofclans.data.loader;

import com.b.a.a.c;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.obstacle.ObstacleType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.util.Time;

import java.util.List;

public class ObstacleRow {

    @c(a = 0)
    public String name;

    @c(a = 1)
    public ResourceType resource;

    @c(a = 2)
    public int cost;

    @c(a = 3)
    public int removeSeconds;

    @c(a = 4)
    public boolean instant;

    @c(a = 5)
    public int spawnWeight;

    /**
     * The removal time is stored in seconds and is converted through Time.secondsToMillis before
     * it goes into the Price.
     */
    public long getRemoveTime() {
        return Time.secondsToMillis(this.removeSeconds);
    }

    public Price toObstacle() {
        return Prices.build(resource, this.cost, getRemoveTime(), instant);
    }

    static void loadObstacles() {
        final List<ObstacleRow> dataList = DataFiles.readObjects("csv/obstacles.csv", ObstacleRow.class);
        for (ObstacleRow data : dataList) {
            ObstacleType obe = ObstacleType.valueOf(data.name);
            obe.configure(data.toObstacle(), data.spawnWeight);
        }
        // Runs once after the loop, so the weight table sees the spawn weight of every configured
        // obstacle.
        ObstacleType.buildWeightTable();
    }
}
