/*
 * Tracks structures whose upgrades are running, advancing each BuildingUpgrade on update and
 * dropping a structure once its upgrade has finished or stopped. loadUnits rebuilds the list from
 * an UpgradeStateList, keeping only ids that resolve to entities whose type is a building and
 * loading each one's upgrade state. saveState and sendState write the upgrade state of each
 * tracked structure back out, and reset clears the list.
 */
package com.zenvonia.clashofclans.i.army;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.messages.UpgradeMessage;
import com.zenvonia.clashofclans.messages.UpgradeStateList;
import com.zenvonia.clashofclans.messages.UpgradeStateListBuilder;
import com.zenvonia.clashofclans.util.Lists;

import java.util.List;

public class ArmyManager extends BuildingComponent {
    private final List<Structure> units = Lists.newArrayList();

    public ArmyManager(Village village) {
        super(village);
    }

    public void addUnit(Structure unit) {
        units.add(unit);
    }

    @Override
    public void onUpdate() {
        // Stepping both i and count back after a removal makes the element shifted into slot i the
        // next one visited.
        for (int i = 0, count = units.size(); i < count; ++i) {
            BuildingUpgrade upgrade = units.get(i).getUpgrade();
            upgrade.update();
            if (upgrade.isFinished() || upgrade.isStopped()) {
                units.remove(i);
                --i;
                --count;
            }
        }
    }

    private static boolean isBusy(Entity entity) {
        return entity.getType().isBuilding();
    }

    @Override
    public void reset() {
        units.clear();
    }

    public void loadUnits(UpgradeStateList msg) {
        for (UpgradeMessage unit : msg.getStatesList()) {
            loadUnit(unit);
        }
    }

    private void loadUnit(UpgradeMessage unit) {
        Entity entity = village.getObject(unit.getObjectId());
        // Missing entities and entities whose type is not a building are ignored, so only building
        // entities reach the cast to Structure.
        if (entity != null && isBusy(entity)) {
            Structure structure = (Structure) entity;
            structure.getUpgrade().load(unit);
            units.add(structure);
        }
    }

    /**
     * Nothing is written when no structures are tracked or when every tracked structure's save
     * returned null.
     */
    public void sendState(SnapshotSink sink) {
        if (units.size() > 0) {
            final UpgradeStateList stateMessage = saveState();
            if (stateMessage.getStatesCount() > 0) {
                sink.write(stateMessage);
            }
        }
    }

    public UpgradeStateList saveState() {
        UpgradeStateListBuilder builder = UpgradeStateList.newBuilder();
        for (Structure structure : units) {
            saveUnit(builder, structure);
        }
        return builder.build();
    }

    /**
     * Structures whose upgrade save returns null add no entry.
     */
    private static void saveUnit(UpgradeStateListBuilder builder, Structure structure) {
        UpgradeMessage unit = structure.getUpgrade().save();
        if (unit != null) {
            builder.addStates(unit);
        }
    }
}
