/*
 * Army camp building that owns a troop container sized from the building data. Persist sets the
 * container count to the capacity at the current level, and troops are loaded from and written to
 * a UnitSetMessage through that container.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.army.BuildingTroopContainer;
import com.zenvonia.clashofclans.village.grid.Scale;
import com.zenvonia.clashofclans.messages.UnitSetMessage;

public class ArmyCamp extends Building implements Defense {

    private final BuildingTroopContainer unitContainer;

    ArmyCamp() {
        super(com.zenvonia.clashofclans.entity.BuildingType.ArmyCamp);

        this.unitContainer = new BuildingTroopContainer(this);
    }

    public BuildingTroopContainer getTroopContainer() {
        return this.unitContainer;
    }

    @Override
    public int getX() {
        // Shifts the tile X back by Scale.toHundreds(2); getY below shifts the tile Y forward by
        // the same amount.
        return this.getTileX() - Scale.toHundreds(2);
    }

    @Override
    public int getY() {
        return this.getTileY() + Scale.toHundreds(2);
    }

    @Override
    public void persist() {
        super.persist();
        this.unitContainer.setCount(this.getBuildingType().getCapacity(this.getTracker().getLevel()));
    }

    @Override
    public void reset() {
    }

    public void loadTroops(UnitSetMessage msg) {
        this.unitContainer.loadFrom(msg);
    }

    public UnitSetMessage serializeTroops() {
        return this.unitContainer.serialize();
    }
}
