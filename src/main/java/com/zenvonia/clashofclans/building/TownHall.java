/*
 * Town hall holding gold and elixir StorageSlots; a player can never place it. Normally both
 * capacities follow the level-based value on persist. While the hall sits in a mission village
 * they are fixed instead: they are set on entering, restored to the level value on leaving, and
 * persist leaves them alone while it stays there.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.village.Village;

public class TownHall extends Building {
    private final StorageSlot gold;
    private final StorageSlot elixir;

    TownHall() {
        super(com.zenvonia.clashofclans.entity.BuildingType.TownHall);

        this.gold = new StorageSlot(ResourceType.Gold);
        this.elixir = new StorageSlot(ResourceType.Elixir);
    }

    public StorageSlot getSlot(ResourceType resource) {
        StorageSlot slot;
        // Only Gold and Elixir have slots; Gem throws IllegalArgumentException and any other
        // constant is treated as impossible.
        switch (resource) {
        case Gold: {
            slot = this.gold;
            break;
        }
        case Elixir: {
            slot = this.elixir;
            break;
        }
        case Gem: {
            throw new IllegalArgumentException("Gem");
        }
        default: {
            throw new AssertionError(resource);
        }
        }
        return slot;
    }

    @Override
    public boolean canPlace(Village village) {
        LogFacade.debugFor(this, "TownHall couldn't be built");
        return false;
    }

    @Override
    public void persist() {
        super.persist();

        // A hall with no village counts as non-mission, so its capacities are still updated here.
        if (!isMissionVillage(getVillage())) {
            updateCapacities();
        }
    }

    @Override
    public void onTileEnter(Village village) {
        super.onTileEnter(village);

        if (isMissionVillage(village)) {
            setMissionCapacities();
        }
    }

    @Override
    public void onTileExit(Village village) {
        super.onTileExit(village);

        // Only a mission village triggers the restore, which undoes the fixed value set in
        // onTileEnter.
        if (isMissionVillage(village)) {
            updateCapacities();
        }
    }

    private static boolean isMissionVillage(Village village) {
        return village != null && village.getOwnerType() == SessionKind.Mission;
    }

    private void updateCapacities() {
        // Gold and elixir always share one capacity value, read from the building data for the
        // current level.
        int capacity = getBuildingType().getCapacity(getTracker().getLevel());
        this.gold.setCapacity(capacity);
        this.elixir.setCapacity(capacity);
    }

    // Mission villages use a fixed capacity instead of the level-based one
    private void setMissionCapacities() {
        this.gold.setCapacity(2000000);
        this.elixir.setCapacity(2000000);
    }

    @Override
    public void reset() {
    }
}
