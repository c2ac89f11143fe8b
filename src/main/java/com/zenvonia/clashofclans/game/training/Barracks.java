/*
 * Keeps one building's training queue as parallel slots of troop type and count. It spends the
 * troop's price when a troop is queued and refunds it when one is cancelled, while tracking
 * housing used, per-type counts and total training time. Progress is the head slot's training time
 * (currentTrainTime) against elapsedTime: update() adds boosted clock time while the building is
 * not upgrading, and tryTrainNext or speedUpAll move the head troop into a TroopContainer.
 * BarracksView reads the two progress fields directly, and load/save convert the queue to and from
 * TrainingQueueState.
 */
package com.zenvonia.clashofclans.game.training;

import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.army.TroopContainer;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.entity.troop.TroopFactory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.messages.ProtocolException;
import com.zenvonia.clashofclans.messages.TrainingQueueState;
import com.zenvonia.clashofclans.messages.TrainingQueueStateBuilder;
import com.zenvonia.clashofclans.util.LogFacade;

/**
 * Slots 0..queueSize-1 of units and unitCounts are live; startTraining reuses an existing slot of
 * the same type, so it only appends a new slot when that type is not yet queued.
 */
public class Barracks {
    private final com.zenvonia.clashofclans.building.Barracks building;
    private int capacity;
    /**
     * Sum of housing over every queued troop, kept in step by accountAdded and accountRemoved.
     */
    private int usedCapacity;
    private int queueSize;
    /**
     * Sum of the level-1 training time of every queued troop; getRemainingTime subtracts
     * elapsedTime from it.
     */
    private long totalTrainingTime;

    /**
     * Package-private so BarracksView can read them; currentTrainTime is the head type's training
     * time or 0 when the queue is empty, and elapsedTime can exceed it while a ready troop waits
     * for army space.
     */
    long currentTrainTime;
    long elapsedTime;

    private TroopType[] units = new TroopType[16];
    /**
     * Always the same length as units, because ensureCapacity replaces both arrays together.
     */
    private int[] unitCounts = new int[units.length];
    private final int[] countByType = new int[TroopType.ALL.length];

    private final transient BarracksView progressView = new BarracksView(this);
    /**
     * Moment at which the current head troop became ready; TrainingManager compares it across
     * barracks to decide which one trains first.
     */
    private long startTime;
    /**
     * Clock timestamp of the last update made while not upgrading; update compares it with the
     * previous timestamp to detect that an upgrade interrupted the updates.
     */
    private long lastUpdateTime;

    public Barracks(com.zenvonia.clashofclans.building.Barracks building) {
        this.building = building;
    }

    private Village getVillage() {
        return building.getVillage();
    }

    public com.zenvonia.clashofclans.building.Barracks getBuilding() {
        return building;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getSpareCapacity() {
        return capacity - usedCapacity;
    }

    public int getUsedCapacity() {
        return usedCapacity;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public TroopType getUnitAt(int index) {
        checkIndex(index);
        return units[index];
    }

    public int getTypeCount(TroopType troop) {
        return countByType[troop.ordinal()];
    }

    /**
     * Returns false without a village or when canTrain rejects. Otherwise it bumps the existing
     * slot or appends a new one at the tail: with queue [A×2], training B gives [A×2, B×1], and
     * training A again gives [A×3, B×1].
     */
    public boolean startTraining(TroopType template) {
        if (getVillage() != null) {
            if (canTrain(template)) {
                int index = indexOf(template);
                if (index == -1) {
                    index = queueSize;
                    insertUnit(index, template);
                }
                increaseCountAt(index);
                return true;
            }
        }

        return false;
    }

    /**
     * Removes and refunds one troop of that type; the slot disappears only when its count reaches
     * zero.
     */
    public boolean cancelTraining(TroopType template) {
        if (getVillage() != null) {
            final int index = indexOf(template);
            if (index != -1) {
                decreaseCountAt(index);
                return true;
            } else {
                LogFacade.debugFor(this, "No training " + template);
            }
        }

        return false;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= queueSize) {
            throw new IndexOutOfBoundsException("Index: " + index
                    + ", Size: " + queueSize);
        }
    }

    private int indexOf(TroopType troop) {
        for (int i = 0; i < queueSize; ++i) {
            if (units[i] == troop) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Growth doubles the length unless more is needed: 16 slots asked for 17 become 32, and asked
     * for 40 become 40.
     */
    private void ensureCapacity(final int minCapacity) {
        final int oldCapacity = units.length;
        if (oldCapacity < minCapacity) {
            final int newCapacity = Math.max(oldCapacity << 1, minCapacity);
            final TroopType[] newUnits = new TroopType[newCapacity];
            final int[] newUnitCounts = new int[newCapacity];
            System.arraycopy(units, 0, newUnits, 0, oldCapacity);
            System.arraycopy(unitCounts, 0, newUnitCounts, 0, oldCapacity);
            units = newUnits;
            unitCounts = newUnitCounts;
        }
    }

    /**
     * Shifts the slots from index onward right by one and starts the count at 0, so the caller's
     * increaseCountAt does all the accounting.
     */
    private void insertUnit(int index, TroopType type) {
        ensureCapacity(queueSize + 1);
        if (index != queueSize) {
            System.arraycopy(units, index, units, index + 1, queueSize - index);
            System.arraycopy(unitCounts, index, unitCounts, index + 1, queueSize - index);
        }

        units[index] = type;
        unitCounts[index] = 0;
        ++queueSize;
    }

    /**
     * Clears the vacated tail slot after shifting left, so no stale type stays beyond queueSize.
     */
    private void removeAt(int index) {
        System.arraycopy(units, index + 1, units, index, queueSize - (index + 1));
        System.arraycopy(unitCounts, index + 1, unitCounts, index, queueSize - (index + 1));

        units[queueSize - 1] = null;
        unitCounts[queueSize - 1] = 0;
        --queueSize;
    }

    /**
     * New slots are appended at the tail, so the head count goes from 0 to 1 only when the queue
     * was empty; progress then restarts for the new head.
     */
    private void increaseCountAt(int index) {
        accountAdded(units[index]);
        reserveResources(units[index]);
        ++unitCounts[index];

        if (index == 0 && unitCounts[0] == 1) {
            resetProgress();
        }
    }

    /**
     * Emptying the head slot makes the next slot the head and restarts progress from zero with its
     * time; cancelling one of several head troops keeps elapsedTime.
     */
    private void decreaseCountAt(int index) {
        accountRemoved(units[index]);
        refundResources(units[index]);
        if (--unitCounts[index] == 0) {
            removeAt(index);

            if (index == 0) {
                resetProgress();
            }
        }
    }

    /**
     * Checks run in order (building type, building level, spare housing, then resource amount at
     * the village's troop level), and the first failing check logs and returns false.
     */
    private boolean canTrain(TroopType troop) {
        if (building.getType() != troop.getTrainingBuilding()) {
            LogFacade.debugFor(this, "Incorrect army type");
        } else if (building.getTracker().getLevel() < troop.getBarracksLevel()) {
            LogFacade.debugFor(this, "Barracks level is too low");
        } else if (getSpareCapacity() < troop.getHousing()) {
            LogFacade.debugFor(this, "No enough spare capacity");
        } else {
            Price price = getCost(troop);
            if (getVillage().getResourceAmount(price.getResource()) < price.getAmount()) {
                LogFacade.debugFor(this, "No enough resource");
            } else {
                return true;
            }
        }

        return false;
    }

    private void accountAdded(TroopType type) {
        usedCapacity += type.getHousing();
        ++countByType[type.ordinal()];
        totalTrainingTime += getTrainTime(type);
    }

    private void accountRemoved(TroopType type) {
        usedCapacity -= type.getHousing();
        --countByType[type.ordinal()];
        totalTrainingTime -= getTrainTime(type);
    }

    /**
     * canTrain has already checked the amount, so spendResource is expected to succeed here.
     */
    private void reserveResources(TroopType type) {
        Price price = getCost(type);
        boolean reserved = getVillage().spendResource(price.getResource(), price.getAmount());
        assert (reserved);
    }

    private void refundResources(TroopType type) {
        Price price = getCost(type);
        // full refund of the training cost
        getVillage().addResource(price.getResource(), price.getAmount() * 100 / 100);
    }

    private Price getCost(TroopType type) {
        return type.costAt(getVillage().getTroopLevel(type));
    }

    /**
     * Training time is always read from the level-1 cost, whatever the village's troop level.
     */
    private long getTrainTime(TroopType type) {
        return type.costAt(1).getTime();
    }

    public TimeProgress getProgress() {
        return progressView;
    }

    /**
     * Example: two queued troops of 20 each with 5 elapsed give 40 - 5 = 35.
     */
    public long getRemainingTime() {
        return totalTrainingTime - elapsedTime;
    }

    public boolean isFinished() {
        return isBatchReady();
    }

    private void resetProgress() {
        updateTrainTime();
        elapsedTime = 0;
    }

    private void updateTrainTime() {
        if (queueSize != 0) {
            currentTrainTime = getTrainTime(units[0]);
        } else {
            currentTrainTime = 0;
        }
    }

    /**
     * Ready means no upgrade is running, the queue is not empty and the head's time has been
     * reached.
     */
    boolean isBatchReady() {
        return !building.getUpgrade().isUpgrading() && queueSize != 0
                && elapsedTime >= currentTrainTime;
    }

    long getStartTime() {
        return startTime;
    }

    boolean tryTrainNext(TroopContainer troops) {
        if (!isBatchReady()) {
            return false;
        }

        return trainFirstQueued(troops);
    }

    /**
     * If the container rejects the troop, the troop is reset and the queue is left untouched, so
     * callers see false.
     */
    private boolean trainFirstQueued(TroopContainer troops) {
        TroopType troopType = units[0];
        Troop troop = TroopFactory.create(troopType, getVillage().getTroopLevel(troopType));

        // the new troop appears next to the barracks tile
        TileState tile = building.getState();
        // The spawn point is taken from the building's tile: x is two tiles over with half-grid
        // offset 1, y is one tile over with offset 0, each converted to a centre coordinate.
        int trainX = GridConverter.halfIndexToCentre(GridConverter.combineHalfGrid(tile.getTileX() + 2, 1));
        int trainY = LegacyGridConverter.halfIndexToCentreLegacy(GridConverter.combineHalfGrid(tile.getTileY() + 1, 0));
        troop.getMover().setPosition(trainX, trainY);

        if (!troops.addTroop(troop)) {
            troop.reset();
            return false;
        }

        accountRemoved(troopType);
        if (--unitCounts[0] == 0) {
            removeAt(0);
            updateTrainTime();
        }

        if (queueSize != 0) {
            // Surplus time carries over to the next troop: with elapsed 50 and a head time of 20,
            // 30 remains; if the next troop needs 25 it is already ready, so startTime advances by
            // one boosted training period.
            elapsedTime -= getTrainTime(troopType);

            if (elapsedTime >= currentTrainTime) {
                startTime = building.getSide().getBoostedEnd(startTime, currentTrainTime);
            }
        } else {
            elapsedTime = 0;
        }

        // The village also records the trained type and raises ArmyTrained for each troop.
        getVillage().addTroop(troopType);
        getVillage().notifyEvent(GameEvent.ArmyTrained);
        return true;
    }

    public void update() {
        final BuildingUpgrade upgrade = building.getUpgrade();

        if (!upgrade.isUpgrading()) {
            TimeSource clock = getVillage().getClock();
            long now = clock.timestamp();

            if (queueSize != 0) {
                // This local shadows the field. It defaults to the previous clock timestamp, but
                // if the last update was not at that timestamp, counting starts at the upgrade's
                // finish or stop time instead.
                long startTime = clock.previousTimestamp();
                if (lastUpdateTime != startTime) {
                    if (upgrade.isFinished()) {
                        startTime = upgrade.getFinishTime();
                    } else if (upgrade.isStopped()) {
                        startTime = upgrade.getStopTime();
                    }
                }

                // A head that is already ready has its surplus dropped and its start pinned to
                // this interval's start, so waiting time does not pile up across updates.
                if (elapsedTime >= currentTrainTime) {
                    elapsedTime = currentTrainTime;
                    this.startTime = startTime;
                }

                // When this interval crosses the finish (for example head time 30, elapsed 25, dt
                // 10), startTime becomes the boosted moment the remaining 5 run out.
                long dt = building.getSide().getBoostedTime(startTime, now);
                if (elapsedTime + dt >= currentTrainTime && elapsedTime < currentTrainTime) {
                    this.startTime = building.getSide().getBoostedEnd(startTime, currentTrainTime - elapsedTime);
                }

                elapsedTime += dt;
            }

            lastUpdateTime = now;
        }
    }

    /**
     * Requires free army space for the whole used capacity and spends gems priced from the
     * remaining time before training. Troops are then trained head by head until the queue empties
     * or the container rejects one.
     */
    public boolean speedUpAll() {
        Village village = getVillage();
        if (village == null) {
            LogFacade.debugFor(this, "Not in village");
            return false;
        }

        TroopContainer troops = village.getTroopCapacity();
        if (troops.getFreeSpace() < this.getUsedCapacity()) {
            LogFacade.debugFor(this, "No enough army space capacity");
            return false;
        }

        int gems = ResourceConversion.gemsForTime(this.getRemainingTime());
        if (!village.spendResource(ResourceType.Gem, gems)) {
            LogFacade.debugFor(this, "No enough gems");
            return false;
        }

        while (queueSize > 0 && trainFirstQueued(troops)) {
        }

        assert (queueSize == 0);
        elapsedTime = 0;

        return true;
    }

    /**
     * A count mismatch or a non-positive count throws ProtocolException. accountAdded per troop
     * rebuilds usedCapacity, countByType and totalTrainingTime without spending resources, and
     * elapsedTime is restored after the head time is set.
     */
    public void load(TrainingQueueState state) {
        int size = state.getTroopTypesCount();
        if (size != state.getTroopCountsCount()) {
            throw new ProtocolException();
        }

        ensureCapacity(size);
        for (int i = 0; i < size; ++i) {
            TroopType type = TroopType.fromIdValue(state.getTroopTypes(i));
            int count = state.getTroopCounts(i);
            if (count <= 0) {
                throw new ProtocolException();
            }

            units[i] = type;
            unitCounts[i] = count;
            for (int j = 0; j < count; ++j) {
                accountAdded(type);
            }
        }

        queueSize = size;
        updateTrainTime();
        elapsedTime = state.getElapsedTime();
    }

    /**
     * Returns null for an empty queue; otherwise it writes parallel lists of type ids and counts
     * plus the elapsed time.
     */
    public TrainingQueueState save() {
        if (queueSize > 0) {
            TrainingQueueStateBuilder builder = TrainingQueueState.newBuilder();
            builder.setBuildingId(building.getId());

            for (int i = 0; i < queueSize; ++i) {
                builder.addTroopTypes(units[i].getIdValue());
                builder.addTroopCounts(unitCounts[i]);
            }

            builder.setElapsedTime(elapsedTime);
            return builder.build();
        }

        return null;
    }
}
