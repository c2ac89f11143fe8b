/*
 * Runs one structure's level upgrade as a timed state. startUpgrade validates, charges the price,
 * optionally holds a builder and starts a TimeWindow on the village clock. update, speedUp or a
 * zero duration finish it through completeUpgrade, which advances the level tracker; cancelUpgrade
 * refunds half and goes through revertUpgrade. Both endings release the builder via
 * village.refresh when the price needs one, notifying TimedState listeners first and
 * UpgradeListeners after. Progress is persisted as a start/end window through save and load.
 */
package com.zenvonia.clashofclans.i.upgrade;

import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.messages.UpgradeMessage;
import com.zenvonia.clashofclans.messages.UpgradeMessageBuilder;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.timed2.TimedState;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.timing.TimeWindow;
import com.zenvonia.clashofclans.village.Village;

import java.util.List;

public class BuildingUpgrade extends TimedState<BuildingUpgrade> implements Resettable {

    /**
     * Notified in registration order; cleared by reset.
     */
    private final List<UpgradeListener> listeners2 = Lists.newArrayList();
    private final Structure building;
    private final TimeWindow progress;

    public BuildingUpgrade(Structure building) {
        this.building = building;
        this.progress = new TimeWindow();
    }

    public Structure getBuilding() {
        return building;
    }

    private Village getVillage() {
        return building.getVillage();
    }

    private BuildingType getBuildingData() {
        return building.getBuildingType();
    }

    private int getCurrentLevel() {
        // Uses the tracker's next level, so price and town hall requirement describe the level
        // being upgraded to, not the current one.
        return building.getTracker().nextLevel();
    }

    public Price getLevelInfo() {
        return getBuildingData().getLevelStats(getCurrentLevel());
    }

    /**
     * Compared against the village town hall level in startUpgrade; the value comes from
     * getTownHallLevel of the target level.
     */
    public int getTownHallLevelRequired() {
        return getBuildingData().getTownHallLevel(getCurrentLevel());
    }

    public boolean isUpgrading() {
        return started;
    }

    @Override
    public TimeProgress getProgress() {
        return progress;
    }

    @Override
    public boolean start() {
        Village village = getVillage();
        if (village == null) {
            LogFacade.debugFor(this, "Building is not in village");
            return false;
        }

        return startUpgrade(village);
    }

    public boolean startUpgrade(Village village) {
        // Checks run in order: already running, maxed, town hall, resources, builder; the first
        // failure returns false with nothing changed.
        if (started) {
            LogFacade.debugFor(this, "Upgrade is already started");
            return false;
        }

        if (building.getTracker().isMaxed()) {
            LogFacade.debugFor(this, "Exceeded max level");
            return false;
        }

        if (village.getTownHallLevel() < getTownHallLevelRequired()) {
            LogFacade.debugFor(this, "TownHall level limit");
            return false;
        }

        // check sufficient resource
        Price levelInfo = getLevelInfo();
        if (village.getResourceAmount(levelInfo.getResource()) < levelInfo.getAmount()) {
            LogFacade.debugFor(this, "No enough resource");
            return false;
        }
        // A builder is required and later held only when the price needs one; otherwise no
        // builder check or assignment happens.
        if (levelInfo.needsBuilder() && !village.hasAvailableBuilder()) {
            LogFacade.debugFor(this, "No available builder");
            return false;
        }
        // A structure not yet in the village is added only after every check passes, so a failed
        // start leaves the village untouched.
        if (building.getVillage() == null) {
            village.addObject((Entity) building);
        }

        // spend resource
        boolean spent = village.spendResource(levelInfo.getResource(), levelInfo.getAmount());
        // The resource check above makes this spend expected to succeed.
        assert spent;

        // assign builder
        if (levelInfo.needsBuilder()) {
            village.assignBuilder(this, building);
        }

        // enter upgrading state
        progress.startFrom(village.getClock(), levelInfo.getTime());
        markStarted();

        // start upgrading
        notifyStarted();
        notifyUpgradeStarted();
        village.addArmyUnit(building);
        // update for zero time
        if (progress.getDuration() == 0) {
            completeUpgrade(progress.getEndTime());
        }
        return true;
    }

    public boolean cancelUpgrade() {
        if (!started) {
            LogFacade.debugFor(this, "Upgrade is not started");
            return false;
        }

        Village village = getVillage();
        if (village == null) {
            LogFacade.debugFor(this, "Building is not in village");
            return false;
        }

        // Priced at the tracker's next level, which is still the target since the level only
        // advances on completion.
        Price levelInfo = getLevelInfo();
        // return 50% of the paid cost
        village.addResource(levelInfo.getResource(), levelInfo.getAmount() * 50 / 100);
        // stop building, return builder
        revertUpgrade(village.getClock().previousTimestamp());

        return true;
    }

    @Override
    public boolean speedUp() {
        if (!started) {
            LogFacade.debugFor(this, "Upgrade is not started");
            return false;
        }

        Village village = getVillage();
        if (village == null) {
            LogFacade.debugFor(this, "Building is not in village");
            return false;
        }

        // calculate gems
        long timeRemaining = getProgress().getRemaining();
        // Gem cost depends only on the remaining time; if the spend fails, nothing else changes.
        int gemsCost = ResourceConversion.gemsForTime(timeRemaining);
        if (!village.spendResource(ResourceType.Gem, gemsCost)) {
            LogFacade.debugFor(this, "No enough gems");
            return false;
        }

        // finish upgrade
        completeUpgrade(village.getClock().previousTimestamp());
        return true;
    }

    @Override
    public void update() {
        // Does nothing until started; once running, getVillage() below is used without a null
        // check.
        if (!started) return;

        // update progress
        progress.syncProgress(getVillage().getClock());

        // check if completed
        long remaining = progress.getRemaining();
        // Completion is stamped at the window's end time, not the sync time, even when the update
        // comes late.
        if (remaining == 0) {
            completeUpgrade(progress.getEndTime());
        }
    }

    /**
     * Releases the builder only when the price needs one, matching the assignment made in
     * startUpgrade.
     */
    private void revertUpgrade(long time) {
        markStopped(time);
        if (getLevelInfo().needsBuilder()) {
            // return builder
            Village village = getVillage();
            village.refresh();
        }
        notifyStopped();
        notifyUpgradeCancelled();
        getVillage().removeStructureIfNeeded(building);
    }

    private void completeUpgrade(long time) {
        // The builder check reads the price before advance() runs; advancing first would make
        // getLevelInfo return the following level's price.
        markFinished(time);
        if (getLevelInfo().needsBuilder()) {
            // return builder
            Village village = getVillage();
            village.refresh();
        }
        building.getTracker().advance();
        // finish upgrade
        notifyFinished();
        notifyUpgradeCompleted();
        getVillage().onBuildingUpgraded(building);
    }

    public void addListener(UpgradeListener listener) {
        listeners2.add(listener);
    }

    public void removeListener(UpgradeListener listener) {
        listeners2.remove(listener);
    }

    private void notifyUpgradeStarted() {
        // Size is read once, so listeners added during a notification are not called in that pass,
        // and the list must not shrink while iterating.
        for (int i = 0, size = listeners2.size(); i < size; ++i) {
            UpgradeListener listener = listeners2.get(i);
            listener.onUpgradeStarted(this);
        }
    }

    private void notifyUpgradeCompleted() {
        for (int i = 0, size = listeners2.size(); i < size; ++i) {
            UpgradeListener listener = listeners2.get(i);
            listener.onUpgradeCompleted(this);
        }
    }

    private void notifyUpgradeCancelled() {
        for (int i = 0, size = listeners2.size(); i < size; ++i) {
            UpgradeListener listener = listeners2.get(i);
            listener.onUpgradeCancelled(this);
        }
    }

    @Override
    public void reset() {
        // Clears the timed state, the window and every listener.
        super.reset();
        progress.reset();
        listeners2.clear();
    }

    public void load(UpgradeMessage message) {
        // Trusts the stored window and marks the upgrade running with no checks or resource spend.
        progress.setRange(message.getStartTime(), message.getEndTime());
        markStarted();
    }

    public UpgradeMessage save() {
        if (!started) { return null; }
        UpgradeMessageBuilder builder = UpgradeMessage.newBuilder();
        builder.setId(building.getId());
        // Outside high-rank modes only the id is written, with no time window.
        if (getVillage().getGameMode().isHighRank()) {
            builder.setStartTime(progress.getStartTime());
            builder.setEndTime(progress.getEndTime());
        }
        return builder.build();
    }
}
