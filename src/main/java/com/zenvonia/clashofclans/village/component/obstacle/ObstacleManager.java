/*
 * Spawns obstacles into the village over time, tracks the timed operations running on obstacles,
 * and pays a weighted random number of gems when one is cleared. onUpdate first updates each
 * tracked obstacle's operation and notes the earliest finish time. It then turns elapsed time into
 * spawn attempts at one per eight hours while the village holds fewer than 40 obstacles. Two
 * seeded generators, one for spawn type and placement and one for the gem reward, are saved and
 * restored with the accumulator. onAdded and onRemoved keep the obstacle count that gates
 * spawning.
 */
package com.zenvonia.clashofclans.village.component.obstacle;

import com.zenvonia.clashofclans.messages.ProgressReport;
import com.zenvonia.clashofclans.messages.SaveData;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.messages.ReportBuilder;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Time;
import com.zenvonia.clashofclans.util.LcgRandom;
import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.obstacle.Obstacle;
import com.zenvonia.clashofclans.obstacle.ObstacleFactory;
import com.zenvonia.clashofclans.obstacle.ObstacleType;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.storage.ResourceType;

import java.util.List;

public class ObstacleManager extends BuildingComponent {

    // Interval between obstacle spawns.
    private static final long interval = Time.hoursToMillis(8);
    // The number of obstacles in the village.
    private int obstacleCount;
    // The total number of removed obstacle.
    private int removedCount;
    // Time accumulated towards the next obstacle spawn.
    private long accumulator = 0;
    // Seeded generators, saved with the state.
    private final LcgRandom spawnRandom = new LcgRandom(0);
    /**
     * Draws only the gem reward in clearObstacle; as a separate generator, its draws do not change
     * what or where spawnRandom spawns.
     */
    private final LcgRandom pickRandom = new LcgRandom(0);
    // Weight of each gem reward.
    private static int[] weights;
    // Gem rewards, each repeated by its weight.
    private static int[] weightTable;

    /**
     * Obstacles whose operation is being tracked, not every obstacle in the village; obstacleCount
     * is what counts those.
     */
    private final List<Obstacle> obstacles = Lists.newArrayList(5);

    /**
     * Expands weights into a table holding each index as often as its weight, so a uniform draw
     * over the table picks index i with probability weights[i] over the total; weights {3,1,0,...}
     * give the table {0,0,0,1}.
     */
    private static void buildWeightTable() {
        int total = 0;
        for (int i = 0, len = weights.length; i < len; i++) {
            total += weights[i];
        }

        int[] table = new int[total];

        int index = 0;
        for (int i = 0, len = weights.length; i < len; i++) {
            int count = weights[i];
            while (--count >= 0) {
                table[index++] = i;
            }
        }

        weightTable = table;
    }

    public ObstacleManager(Village c) {
        super(c);
    }

    public int getRemovedCount() {
        return removedCount;
    }

    public void addObstacle(Obstacle obj) {
        obstacles.add(obj);
    }

    public void clearObstacle(Obstacle obj) {
        // Number of gems
        int count = weightTable[pickRandom.nextInt(weightTable.length)];
        obj.setCount(count);

        // Remove obstacle.
        village.removeObject(obj);

        // Add gems to village.
        village.addResource(ResourceType.Gem, count);

        // Notify event.
        removedCount++;
        village.notifyEvent(GameEvent.ObstacleRemoved);
    }

    @Override
    public void onUpdate() {
        // Update existing obstacle.
        TimeSource clock = village.getClock();
        // previous marks where the last update stopped, so only time since then is turned into
        // spawns.
        long previous = clock.previousTimestamp();
        long now = clock.timestamp();
        long min = now;

        int old = obstacleCount;
        int current = old;
        int len = obstacles.size();
        int i = 0;
        while (i < len) {
            Obstacle obj = obstacles.get(i);
            Operation side = obj.getSide();

            side.update();

            if (side.isFinished()) {
                obstacles.remove(i);
                i--;
                len--;
                current--;
                // The earliest finish time splits the elapsed time: before it the old count
                // applies, after it the finished obstacles no longer count, which is why current
                // is lowered here.
                long candidate = side.getFinishTime();
                min = min > candidate ? candidate : min;
            } else if (side.isStopped()) {
                // Operation was stopped.
                obstacles.remove(i);
                i--;
                len--;
            }
            i++;
        }

        // First pass over previous to min; with the 8-hour interval, 20 hours and no finished
        // operation give two attempts and leave 4 hours banked. An interval is used up even when
        // placement fails, and reaching 40 discards the remainder.
        if (old < 40) {
            accumulator += (min - previous);
            while (accumulator >= interval) {

                accumulator -= interval;
                if (tryClearObstacle()) {
                    old++;
                    current++;
                    if (old == 40) {
                        accumulator = 0;
                        break;
                    }
                }
            }

        } 
        else 
        {
            // At the cap no time is banked, so freeing space later does not release a burst of
            // spawns.
            accumulator = 0;
        }

        // Stops when no operation finished this update, leaving min equal to now, or when the cap
        // is already reached.
        if (min >= now || current >= 40) 
        {
            return;
        }

        // Account for the time after the earliest finished operation.
        accumulator += (now - min);
        
        while (accumulator >= interval) {
            accumulator -= interval;
            if (tryClearObstacle() && ++current == 40) 
            {
                accumulator = 0;
                return;
            }
        }
    }

    /**
     * Draws both the obstacle type and its position from spawnRandom; when no position is found
     * the object is reset and false comes back.
     */
    private boolean tryClearObstacle() {
        Obstacle obj = ObstacleFactory.createFromType(ObstacleType.random(spawnRandom));

        // Add to village.
        if (village.placeRandomly(obj, spawnRandom)) {
            village.addObject(obj);
            return true;
        } else {
            obj.reset();
            return false;
        }
    }


    private static boolean isObstacle(Entity obj) {
        return obj.getType().isObstacle();
    }

    @Override
    public void onAdded(Entity obj) {
        if (isObstacle(obj)) {
            obstacleCount++;
        }
    }

    @Override
    public void onRemoved(Entity obj) {
        if (isObstacle(obj)) {
            obstacleCount--;
        }
    }

    @Override
    public void reset() {
        obstacleCount = 0;
        accumulator = 0;
        spawnRandom.setSeed(0);
        pickRandom.setSeed(0);
        removedCount = 0;
        obstacles.clear();
    }

    /**
     * Tracked obstacles are looked up by id among the village's objects, so those objects must
     * already be loaded; ids that are missing or not obstacles are skipped. The accumulator, both
     * seeds and the removed count come from the start time, end time, duration and sample count
     * fields, matching createState.
     */
    public void loadState(ProgressReport node) {
        for (SaveData order : node.getEntriesList()) {
            loadObstacle(order);
        }

        accumulator = node.getStartTime();
        spawnRandom.setSeed(node.getEndTime());
        pickRandom.setSeed(node.getDuration());
        removedCount = node.getSampleCount();
    }

    private void loadObstacle(SaveData node) {
        // Find the obstacle.
        Entity e = village.getObject(node.getId());
        if (e != null && isObstacle(e)) {
            Obstacle obj = (Obstacle) e;
            obj.loadState(node);
            obstacles.add(obj);
        }
    }

    public void saveState(SnapshotSink xmlNode) {
        ProgressReport file = createState();
        // Written only when there are tracked entries or the high-rank fields were set.
        if (file.getEntriesCount() > 0 || file.hasStartTime()) {
            xmlNode.setProgressReport(createState());
        }
    }

    public ProgressReport createState() {
        ReportBuilder builder = ProgressReport.newBuilder();

        // Write all obstacles.
        for (Obstacle obj : obstacles) {
            writeObstacle(builder, obj);
        }

        // The accumulator, seeds and removed count are kept only in high-rank mode; in other modes
        // only obstacle entries are saved.
        if (village.getGameMode().isHighRank()) {
            builder.setStartTime(accumulator).setEndTime(spawnRandom.getSeed()).setDuration(pickRandom.getSeed()).setSampleCount(removedCount);
        }

        return builder.build();
    }

    private static void writeObstacle(ReportBuilder builder, Obstacle obj) {
        SaveData state = obj.toSaveData();
        if (state != null) {
            builder.addEntries(state);
        }
    }

    /**
     * Sets the seven reward weights and rebuilds the shared table; this must run before any
     * clearObstacle call, since the table starts unset.
     */
    public static void configureWeights(int value0, int value1, int value2, int value3, int value4, int value5, int value6) {
        weights = new int[]{value0, value1, value2, value3, value4, value5, value6};
        buildWeightTable();
    }
}
