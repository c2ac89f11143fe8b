/*
 * Builder hut whose placement costs the village's next price and which holds an ArmyAttackTask.
 * Leaving a village removes that task from the village only when the task belongs to it.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.ai.task.ArmyAttackTask;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.village.Village;

public class BuilderHut extends Building {

    private final ArmyAttackTask task;

    BuilderHut() {
        super(com.zenvonia.clashofclans.entity.BuildingType.BuilderHut);

        this.task = new ArmyAttackTask(this);
    }

    public ArmyAttackTask getTask() {
        return this.task;
    }

    @Override
    public boolean canPlace(Village v) {
        boolean placed = false;
        Price price = v.getNextCost();

        // The resource check runs first, so a village short of the resource is rejected before
        // super.canPlace can start the upgrade. The price is spent only after that call succeeds.
        if (v.getResourceAmount(price.getResource()) < price.getAmount()) {
            LogFacade.debugFor(this, "No enough resource");
        } else if (super.canPlace(v)) {
            boolean hasResource = v.spendResource(price.getResource(), price.getAmount());
            assert hasResource;

            placed = true;
        }

        return placed;
    }

    @Override
    public void onTileExit(Village oldOwner) {
        super.onTileExit(oldOwner);

        if (this.task.getVillage() == oldOwner) {
            oldOwner.removeObject(this.task);
        }
    }

    @Override
    public void reset() {

    }
}
