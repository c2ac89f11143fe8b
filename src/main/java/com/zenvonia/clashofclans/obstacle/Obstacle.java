/*
 * Holds one obstacle tile, which starts hidden, whose price comes from its ObstacleType and whose
 * removal is run by the ObstacleRemoveTask it owns. Saving and loading go through that removal
 * task.
 */
package com.zenvonia.clashofclans.obstacle;

import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.tile.TileObject;
import com.zenvonia.clashofclans.messages.SaveData;

public class Obstacle extends TileObject {
    private final ObstacleRemoveTask removeTask = new ObstacleRemoveTask(this);
    private final ObstacleType type;
    private int count;

    Obstacle(ObstacleType type) {
        super(type.getUnitType());

        this.type = type;
        getState().setVisible(false);
    }

    public ObstacleRemoveTask getSide() {
        return removeTask;
    }

    public Price getTracker() {
        return type.getBuilding();
    }

    public int persist() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void reset() {}

    // Load methods

    public void loadState(SaveData saveData) {
        removeTask.loadState(saveData);
    }

    /**
     * Returns null when removal has not started, since buildSaveData writes nothing then.
     */
    public SaveData toSaveData() {
        return removeTask.buildSaveData();
    }
}
