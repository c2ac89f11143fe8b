/*
 * Runs the removal of one obstacle through the ResourceOperation lifecycle. canStart checks that
 * the obstacle is in a village and that a builder is free. onStart assigns the builder and then
 * registers the obstacle with the village. onFinish and onCancel free the builder, notify, and
 * report the result to the village. loadState and buildSaveData carry the start time and duration
 * across saves.
 */
package com.zenvonia.clashofclans.obstacle;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.timed2.ResourceOperation;
import com.zenvonia.clashofclans.messages.SaveData;
import com.zenvonia.clashofclans.messages.SaveDataBuilder;
import com.zenvonia.clashofclans.util.LogFacade;

/**
 * Removal operation for one obstacle: needs a free builder when its cost needs a builder, and refunds
 * in full on cancel.
 */
public class ObstacleRemoveTask
    extends ResourceOperation<ObstacleRemoveTask> {

    private final Obstacle owner;

    public ObstacleRemoveTask(Obstacle owner) {
        this.owner = owner;
    }

    public Obstacle getOwner2() {
        return owner;
    }

    /**
     * Is null while the obstacle is in no village; canStart checks this first so that the later
     * hooks can use it directly.
     */
    @Override
    protected Village getOwner() {
        return owner.getVillage();
    }

    @Override
    protected Price getCost() {
        return owner.getTracker();
    }

    @Override
    protected boolean canStart() {
        boolean canStart;

        if (getOwner() == null) {
            LogFacade.debugFor(this, "Obstacle is not in village");
            canStart = false;
        }
        else {
            canStart = checkBuilderAvailable();
        }

        return canStart;
    }



    @Override
    protected boolean canSpeedUp() {
        return true;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getRefundPercent() {
        return 100;
    }



    @Override
    protected void onStart() {
        assignBuilder();
        notifyStarted();

        getOwner().addObstacle(owner);
    }

    private void assignBuilder() {
        // A visitor is added, and a builder later freed, only for costs needing a builder, so both sides use
        // the same check.
        if (getCost().needsBuilder()) {
            getOwner().assignBuilder(this, owner);
        }
    }

    @Override
    protected void onFinish() {
        releaseBuilder();
        notifyFinished();

        getOwner().clearObstacle(owner);
    }

    @Override
    protected void onCancel() {
        releaseBuilder();
        notifyStopped();

        getOwner().onObstacleRemoved(owner);
    }

    private void releaseBuilder() {
        if (getCost().needsBuilder()) {
            getOwner().refresh();
        }
    }

    private boolean checkBuilderAvailable() {
        boolean available = true;

        if (getCost().needsBuilder() && ! getOwner().hasAvailableBuilder()) {
            available = false;

            LogFacade.debugFor(this, "No available builder");
        }

        return available;
    }

    @Override
    public void reset() {}

    // Load methods

    void loadState(SaveData saveData) {
        progress.setStartDuration(saveData.getStartTime(), saveData.getDuration());

        markStarted();
    }

    /**
     * Returns null for an operation that has not started; in other game modes than high rank only
     * the obstacle id is written.
     */
    SaveData buildSaveData() {
        SaveData saveData;
        if (started) {
            SaveDataBuilder builder = SaveData.newBuilder();

            builder.setId(owner.getId());

            if (getOwner().getGameMode().isHighRank()) {
                builder.setStartTime(progress.getStartTime());
                builder.setDuration(progress.getDuration());
            }

            saveData = builder.build();
        }
        else {
            saveData = null;
        }

        return saveData;
    }
}
