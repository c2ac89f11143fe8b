/*
 * Reads csv/missions.csv into MissionRow objects through DataFiles.readObjects. Each row's id,
 * target count, and gold and elixir rewards go to MissionManager.setTables, one call per row in
 * file order.
 */
package com.zenvonia.clashofclans.data.loader;

import com.b.a.a.c;
import com.zenvonia.clashofclans.village.mission.MissionManager;
import com.zenvonia.clashofclans.util.DataFiles;

import java.util.List;

public class MissionRow {

    @c(b = "A")
    public int missionId;

    @c(b = "B")
    public int targetCount;

    @c(b = "C")
    public int rewardGold;

    @c(b = "D")
    public int rewardElixir;

    static void loadMissions() {
        final List<MissionRow> rows = DataFiles.readObjects("csv/missions.csv", MissionRow.class);
        for (MissionRow row : rows) {
            MissionManager.setTables(row.missionId, row.targetCount, row.rewardGold, row.rewardElixir);
        }
    }
}
