/*
 * Exposes a MissionManager's missions to the village and moves their state in and out of saved
 * snapshots. restoreState hands the saved item list straight to the manager. saveState writes a
 * list only in high-rank game mode and only when it has at least one item.
 */
package com.zenvonia.clashofclans.village.component.mission;

import com.zenvonia.clashofclans.messages.ResourceRequirementList;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.village.mission.Mission;
import com.zenvonia.clashofclans.village.mission.MissionManager;

public class BuildingManager extends BuildingComponent {

    /**
     * Holds all mission data; every public method here forwards to it.
     */
    private final MissionManager storage;

    public BuildingManager(Village c) {
        super(c);
        this.storage = new MissionManager(c);
    }

    /**
     * Get the building at the index.
     */
    public Mission getBuildingAt(int index) {
        return storage.getMission(index);
    }

    /**
     * Get the selected building.
     */
    public Mission getSelectedBuilding() {
        return storage.getCurrentMission();
    }

    @Override
    public void reset() {
        storage.reset();
    }

    public void restoreState(ResourceRequirementList list) {
        storage.restoreMissions(list.getItemList());
    }

    public void saveState(SnapshotSink xmlNode) {
        if (village.getGameMode().isHighRank()) {
            ResourceRequirementList list = createState();
            // An empty list is left out of the snapshot rather than written as an empty entry.
            if (list.getItemCount() > 0) {
                xmlNode.setResourceRequirementList(list);
            }
        }
    }

    public ResourceRequirementList createState() {
        ResourceRequirementList list = ResourceRequirementList.newBuilder().addAllItem(storage.buildSaveList()).build();
        return list;
    }
}
