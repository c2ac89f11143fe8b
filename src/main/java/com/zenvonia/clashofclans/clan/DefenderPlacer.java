/*
 * Sends troops held in the clan castle out as defenders when units from the village's ground or
 * air lists come within the castle's trigger radius, and tracks which of them die. placeDefenders
 * checks ground units before air units, then scheduleDefender waits before placing and spaces
 * placements by CHECK_WAIT_MS, each time calling placeDefender to spawn one troop beside the
 * castle. The storage of each spawned troop is watched, and onStorageRemoved records fallen troops
 * by type and level until flushReceived takes them out of the castle's container. Once every troop
 * is placed, or none can be, the placer stays finished until reset.
 */
package com.zenvonia.clashofclans.clan;

import com.zenvonia.clashofclans.village.Distances;
import com.zenvonia.clashofclans.army.TroopContainer;
import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.entity.troop.TroopFactory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Side;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

class DefenderPlacer implements Resettable, StorageListener {
    /**
     * Minimum gap between two placements, and also the delay after the first detection before any
     * placement.
     */
    private static final long CHECK_WAIT_MS = 400L;
    private final ClanCastle castle;
    /**
     * Set when nothing is left to place or the castle has no troops; placeDefenders returns at
     * once while set.
     */
    private boolean finished;
    /**
     * Placed count per type, indexed like the castle's troop container; created on the first
     * placement and dropped when finished.
     */
    private int[] placedCounts;
    /**
     * True from the first pass with a unit in range until a pass finds none, which restarts the
     * delay.
     */
    private boolean waiting;
    private long lastPlaceTime;
    /**
     * Parallel arrays of fallen troops: receivedCounts[i] holds the level and receivedLevels[i]
     * holds how many of that type and level fell.
     */
    private TroopType[] receivedTroops;
    private int[] receivedCounts;
    private int[] receivedLevels;

    public DefenderPlacer(ClanCastle castle) {
        this.castle = castle;
    }

    /**
     * Each call makes at most one placement attempt. A missing castle, empty castle storage or a
     * container with no troop types finishes the placer for good. Otherwise the first ground unit
     * in range decides, air units count only when no ground unit is in range, and a pass with no
     * unit in range clears the wait.
     */
    public void placeDefenders() {
        if (finished)
            return;
        com.zenvonia.clashofclans.building.ClanCastle building = castle.getCastle();
        if (building == null) {
            finished = true;
            return;
        }
        if (building.getStorage().isEmpty()) {
            finished = true;
            return;
        }
        TroopContainer troops = building.getSide();
        if (troops.getTypeCount() == 0) {
            finished = true;
            return;
        }
        int tileX = building.getTileX();
        int tileY = building.getTileY();
        int campSpace = BuildingType.ClanCastle.getTriggerRadius();
        // Distances are compared squared to avoid roots; e.g. trigger radius 12 gives a trigger of
        // 144.
        int triggerSpaceSqr = campSpace * campSpace;
        List<Combatant> targets = castle.getVillage().getTroopsByLayer(Layer.Ground);
        for (int i = 0, length = targets.size(); i < length; i++) {
            Combatant target = targets.get(i);
            int distanceSqr = Distances.squaredDistanceToBuilding(tileX, tileY, target);
            if (distanceSqr > triggerSpaceSqr)
                continue;
            scheduleDefender(Layer.Ground);
            return;
        }
        targets = castle.getVillage().getTroopsByLayer(Layer.Air);
        for (int i = 0, length = targets.size(); i < length; i++) {
            Combatant target = targets.get(i);
            int distanceSqr = Distances.squaredDistanceToBuilding(tileX, tileY, target);
            if (distanceSqr > triggerSpaceSqr)
                continue;
            scheduleDefender(Layer.Air);
            return;
        }
        resetWait();
    }

    /**
     * The first in-range pass only starts the timer. Seen at 1000 ms, a call at 1300 waits (300 <
     * 400) and one at 1400 places; a placement moves the timer to 1400, while a failed one keeps
     * it so the next pass tries again.
     */
    private void scheduleDefender(Layer layer) {
        long now = castle.getVillage().getClock().timestamp();
        if (!waiting) {
            waiting = true;
            lastPlaceTime = now;
            return;
        }
        if (now - lastPlaceTime < CHECK_WAIT_MS)
            return;
        boolean hasDefender = placeDefender(layer);
        if (hasDefender)
            lastPlaceTime = now;
    }

    private void resetWait() {
        waiting = false;
    }

    // Places at most one defender; marks the placer finished once no troop is left to place.
    private boolean placeDefender(Layer layer) {
        com.zenvonia.clashofclans.building.ClanCastle building = castle.getCastle();
        TroopContainer troops = building.getSide();
        // Sized once from the current type count, so the container's type order has to stay the
        // same while placing.
        if (placedCounts == null)
            placedCounts = new int[troops.getTypeCount()];
        boolean hasRemaining = false;
        for (int i = 0, length = troops.getTypeCount(); i < length; i++) {
            int typeCount = troops.getAmount(i);
            if (placedCounts[i] >= typeCount)
                continue;
            TroopType type = troops.getType(i);
            // A type that cannot target this layer is skipped but still counts as remaining;
            // Healer is the exception and is placed for either layer.
            if (!type.getTargets().accepts(layer) && type != TroopType.Healer) {
                hasRemaining = true;
                continue;
            }
            Troop troop = TroopFactory.create(type, troops.getLevel(i));
            TileState siblingState = building.getState();
            // Spawn point is the castle tile offset by 2 on x and 1 on y, turned into centre
            // coordinates through the half-grid and legacy half-grid converters.
            int row = GridConverter.combineHalfGrid(siblingState.getTileX() + 2, 1);
            int x = GridConverter.halfIndexToCentre(row);
            int column = LegacyGridConverter.combineHalfGridLegacy(siblingState.getTileY() + 1, 0);
            int y = LegacyGridConverter.halfIndexToCentreLegacy(column);
            troop.getMover().setPosition(x, y);
            troop.setSide(Side.Defender);
            // Listening to its hitpoints lets onStorageRemoved record the troop when it dies.
            troop.getStorage().addListener(this);
            castle.getVillage().addObject(troop);
            placedCounts[i]++;
            // After a placement the placer stays busy if this type has more to place, a skipped
            // type was seen earlier, or any later type still has unplaced troops.
            if (!hasRemaining) {
                if (placedCounts[i] < typeCount) {
                    hasRemaining = true;
                }
                else {
                    for (int j = i + 1; j < length; j++) {
                        if (placedCounts[j] < troops.getAmount(j)) {
                            hasRemaining = true;
                            break;
                        }
                    }
                }
            }
            if (!hasRemaining) {
                finished = true;
                placedCounts = null;
            }
            return true;
        }
        // No troop could be placed; if none was skipped for its layer either, everything has been
        // placed.
        if (!hasRemaining) {
            finished = true;
            placedCounts = null;
        }
        return false;
    }

    @Override
    public void onStorageChanged(ResourceStorage storage) {}

    @Override
    public void onStorageAdded(ResourceStorage storage) {}

    /**
     * Fires for each watched troop; an army owner is recorded as fallen, and the listener is
     * removed so no further callbacks come from that storage.
     */
    @Override
    public void onStorageRemoved(ResourceStorage storage) {
        if (storage.getOwner().getType().isArmy())
            recordReceived((Troop) storage.getOwner());
        storage.removeListener(this);
    }

    /**
     * Arrays are sized to the container's type count, and each troop goes to the first slot that
     * is empty or matches both type and level. Two level 3 troops of type A, then one level 4 of
     * type A, give slot 0 (A, level 3, count 2) and slot 1 (A, level 4, count 1).
     */
    private void recordReceived(Troop troop) {
        if (receivedTroops == null) {
            int length = castle.getCastle().getSide().getTypeCount();
            receivedTroops = new TroopType[length];
            receivedCounts = new int[length];
            receivedLevels = new int[length];
        }
        TroopType type = troop.getTroopType();
        int level = troop.getTracker().getLevel();
        for (int i = 0, length = receivedTroops.length; i < length; i++) {
            TroopType currentType = receivedTroops[i];
            if (currentType == null) {
                receivedTroops[i] = type;
                receivedCounts[i] = level;
                receivedLevels[i] = 1;
                break;
            }
            if (currentType != type)
                continue;
            if (receivedCounts[i] == level) {
                receivedLevels[i]++;
                break;
            }
        }
    }

    /**
     * Subtracts each recorded type, level and amount from the castle's container, stopping at the
     * first unused slot since slots fill in order; the arrays are kept until reset.
     */
    public void flushReceived() {
        if (receivedTroops == null)
            return;
        TroopContainer troops = castle.getCastle().getSide();
        for (int i = 0, length = receivedTroops.length; i < length; i++) {
            TroopType type = receivedTroops[i];
            if (type == null)
                break;
            int level = receivedCounts[i];
            int amount = receivedLevels[i];
            troops.removeAmount(type, level, amount);
        }
    }

    /**
     * Clears the finished flag, wait timer and all placement and fallen-troop records so placement
     * can run again from the start.
     */
    @Override
    public void reset() {
        finished = false;
        placedCounts = null;
        waiting = false;
        lastPlaceTime = 0;
        receivedTroops = null;
        receivedCounts = null;
        receivedLevels = null;
    }
}
