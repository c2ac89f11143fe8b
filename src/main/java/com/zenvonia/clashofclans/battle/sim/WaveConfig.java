/*
 * Describes one battle wave: star thresholds for grading, a duration and timed groups of units.
 * Static tables from setTables and setLevelStep must be set before pickWave or getDefault are
 * used. pickWave turns a town hall level and a rank spread into a table level and picks one wave
 * from it at random.
 */
package com.zenvonia.clashofclans.battle.sim;

import com.zenvonia.clashofclans.village.level.ObjectArray;

import java.util.List;
import java.util.Random;

public class WaveConfig {
    /**
     * Indexed by level; a null entry means no waves exist at that level.
     */
    private static ObjectArray<List<WaveConfig>> waveTable;
    private static WaveConfig defaultWave;
    /**
     * Extra levels added per point of rank spread; it is 0 until setLevelStep is called.
     */
    private static int levelStep;

    private final int thresholdS;
    private final int thresholdA;
    private final int thresholdB;
    private final int thresholdC;
    private final long duration;
    private final List<WaveGroup> groups;

    public WaveConfig(int thresholdS, int thresholdA, int thresholdB, int thresholdC,
                      long duration, List<WaveGroup> groups) {
        this.thresholdS = thresholdS;
        this.thresholdA = thresholdA;
        this.thresholdB = thresholdB;
        this.thresholdC = thresholdC;

        this.duration = duration;
        this.groups = groups;
    }

    /**
     * Thresholds are checked from S down, so they need to descend. With S=3, A=2, B=1, C=0, two
     * stars give A, and C=0 means D is never returned.
     */
    public Tier tierFor(int stars) {
        return stars >= thresholdS ? Tier.S
            : stars >= thresholdA ? Tier.A
            : stars >= thresholdB ? Tier.B
            : stars >= thresholdC ? Tier.C
            : Tier.D;
    }

    public long getDuration() {
        return duration;
    }

    public List<WaveGroup> getGroups() {
        return groups;
    }

    public static WaveConfig pickWave(int townHallLevel, int minLevel, int maxLevel, Random random) {
        // Town hall 5 with ranks 3 and 6 and step 2 gives 5 + 3*2 = 11, which is then clamped to
        // the range from 1 to the maximum troop level.
        int threshold = townHallLevel + (maxLevel - minLevel) * levelStep;
        if (threshold < 1) {
            threshold = 1;
        } else if (threshold > com.zenvonia.clashofclans.troop2.TroopType.getMaxLevelValue()) {
            threshold = com.zenvonia.clashofclans.troop2.TroopType.getMaxLevelValue();
        }

        // Fall back to lower levels until one has waves defined.
        while (true) {
            // Requires some level at or below the clamped one to hold a list.
            List<WaveConfig> list = waveTable.get(threshold);
            if (list != null) {
                // The list must not be empty; Random.nextInt(0) throws IllegalArgumentException.
                return list.get(random.nextInt(list.size()));
            }
            --threshold;
        }
    }

    public static WaveConfig getDefault() {
        return defaultWave;
    }

    public static void setTables(ObjectArray<List<WaveConfig>> waveTable, WaveConfig defaultWave) {
        WaveConfig.waveTable = waveTable;
        WaveConfig.defaultWave = defaultWave;
    }

    public static void setLevelStep(int levelStep) {
        WaveConfig.levelStep = levelStep;
    }
}
