/*
 * Runs the laboratory upgrade of one troop type as a paid, timed operation on the owning village.
 * The troop's value in ArmyCampManager.troopCounts serves as its level. The cost and the lab
 * requirement are those of the next level, and finishing raises the level by one and posts
 * ArmyResearchCompleted. Its state is saved and loaded only while it is running.
 */
package com.zenvonia.clashofclans.i.component.army;

import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.building.Laboratory;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.messages.TroopResearchMessage;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.timed2.ResourceOperation;
import com.zenvonia.clashofclans.village.Village;

import java.util.List;

class TroopResearch extends ResourceOperation<TroopResearch> {

    private final ArmyCampManager armyManager;
    private final TroopType troop;

    public TroopResearch(ArmyCampManager armyManager, TroopType type) {
        this.armyManager = armyManager;
        troop = type;
    }

    @Override
    protected Village getOwner() {
        return armyManager.getVillage();
    }

    @Override
    protected Price getCost() {
        // Cost of the next level: a troop at level 2 is charged upgradeCostAt(3).
        int level = armyManager.getTroopCount(troop);
        return troop.upgradeCostAt(level + 1);
    }

    @Override
    protected boolean canStart() {
        int level = armyManager.getTroopCount(troop);

        // not unlocked
        if (level == 0) {
            LogFacade.debugFor(this, "Army is not unlocked");
            return false;
        }

        // exceeded max level
        if (level >= troop.getId().getLevel()) {
            LogFacade.debugFor(this, "Exceeded max level");
            return false;
        }

        // no Laboratory
        List<Laboratory> laboratoryList =
                getOwner().getObjectsOfType(BuildingType.Laboratory, Laboratory.class);
        if (laboratoryList.size() == 0) {
            LogFacade.debugFor(this, "No Laboratory for research");
            return false;
        }
        // Only the first laboratory returned is checked.
        Laboratory laboratory = laboratoryList.get(0);

        // lab level limitation
        if (laboratory.getTracker().getLevel() < troop.laboratoryLevelAt(level + 1)) {
            LogFacade.debugFor(this, "Laboratory level limit");
            return false;
        }

        // check if other operation started
        for (TroopType type : TroopType.ALL) {
            Operation<?> operation = armyManager.getTroopResearch(type);
            if (operation.isStarted()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean canSpeedUp() {
        return true;
    }

    @Override
    protected boolean canCancel() {
        // Research cannot be cancelled, only sped up or waited out.
        return false;
    }

    @Override
    protected void onFinish() {
        // Incrementing goes through setTroopCount, so the capacity container sees the new level
        // before listeners and the village event fire.
        armyManager.incrementTroopCount(troop);
        notifyFinished();
        getOwner().notifyEvent(GameEvent.ArmyResearchCompleted);
    }

    void loadState(TroopResearchMessage dev) {
        // Restores the stored time window and marks it running without re-checking canStart.
        progress.setRange(dev.getStartTime(), dev.getEndTime());
        markStarted();
    }

    TroopResearchMessage saveState() {
        if (!started) { return null; }

        return TroopResearchMessage.newBuilder()
                .setType(troop.getIdValue())
                .setStartTime(progress.getStartTime())
                .setEndTime(progress.getEndTime())
                .build();
    }
}
