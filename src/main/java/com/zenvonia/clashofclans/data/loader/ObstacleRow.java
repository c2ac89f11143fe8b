package com.zenvonia.clashofclans.data.loader;

import com.b.a.a.c;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.obstacle.ObstacleType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.util.Time;

import java.util.List;

/**
 * Columns bind by position, so reordering fields or csv columns breaks parsing.
 */
public class ObstacleRow {

    @c(a = 0)
    public String name;

    @c(a = 1)
    public ResourceType type;

    @c(a = 2)
    public int size;

    @c(a = 3)
    public int buildTimeSeconds;

    @c(a = 4)
    public boolean boostable;

    @c(a = 5)
    public int reward;

    public long getBuildTime() {
        // Seconds from the csv are converted to the game's time unit here.
        return Time.secondsToMillis(this.buildTimeSeconds);
    }

    public Price toObstacle() {
        return Prices.build(type, this.size, getBuildTime(), boostable);
    }

    static void loadObstacles() {
        final List<ObstacleRow> dataList = DataFiles.readObjects("csv/obstacles.csv", ObstacleRow.class);
        for (ObstacleRow data : dataList) {
            // An unknown name throws from valueOf and aborts the whole load.
            ObstacleType obe = ObstacleType.valueOf(data.name);
            obe.configure(data.toObstacle(), data.reward);
        }
        // Run only after every obstacle is configured, since the table is built from all of them.
        ObstacleType.buildWeightTable();
    }
}
