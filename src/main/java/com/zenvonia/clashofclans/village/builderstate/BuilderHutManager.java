/*
 * Manages a village's builder huts and hands their tasks to building upgrades and obstacle work.
 * Huts arrive and leave through the canAdd, onAdded, canRemove and onRemoved hooks, which keep
 * builderHuts, builders (each hut's task) and busyBuilders (tasks whose getTracker is true) in
 * step. assignBuilder and loadAssignments add a task to busyBuilders, and releaseFinishedBuilders,
 * run on each update or by refresh, takes it out once getTracker turns false. Movement and waiting
 * are left to BuilderStateController, which reads builders and follows the village's update mode.
 */
package com.zenvonia.clashofclans.village.builderstate;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.building.BuilderHut;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.obstacle.Obstacle;
import com.zenvonia.clashofclans.ai.task.ArmyAttackTask;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.messages.AssignmentList;
import com.zenvonia.clashofclans.messages.AssignmentListBuilder;
import com.zenvonia.clashofclans.messages.BuilderAssignment;
import com.zenvonia.clashofclans.messages.SnapshotSink;

import java.util.List;

public class BuilderHutManager extends BuildingComponent {
    /**
     * Shared by every instance; initCosts must run before getNextCost, which indexes this array by
     * the current hut count.
     */
    private static Price[] costs;

    private final List<BuilderHut> builderHuts = Lists.newArrayList();

    private final List<ArmyAttackTask> builders = Lists.newArrayList();
    /**
     * Subset of builders; the available count is derived from its size, so it must gain and lose
     * tasks exactly as their getTracker state changes.
     */
    private final List<ArmyAttackTask> busyBuilders = Lists.newArrayList();

    private final BuilderStateController stateController = new BuilderStateController(this);

    public BuilderHutManager(Village village) {
        super(village);
    }

    List<ArmyAttackTask> getBuilders() {
        return builders;
    }

    @Override
    public void onUpdate() {
        releaseFinishedBuilders();
        stateController.update();
    }

    @Override
    public void onStateChanged(UpdateMode oldMode, UpdateMode newMode) {
        stateController.onModeChanged(oldMode, newMode);
    }

    private static boolean isBuilderHut(Entity object) {
        return object.getType() == BuildingType.BuilderHut;
    }

    @Override
    public boolean canAdd(Entity object) {
        if (isBuilderHut(object)) {
            // Refuses and logs a new hut once five are already counted.
            if (getBuilderCount() >= 5) {
                LogFacade.errorFor(this, "Exceeded max BuilderHut count");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onAdded(Entity object) {
        if (isBuilderHut(object)) {
            registerBuilderHut((BuilderHut) object);
        }
    }

    @Override
    public boolean canRemove(Entity object) {
        if (isBuilderHut(object)) {
            BuilderHut hut = (BuilderHut) object;
            // A hut whose task is busy can't be removed, so a running job keeps its builder.
            if (hut.getTask().getTracker()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRemoved(Entity object) {
        if (isBuilderHut(object)) {
            unregisterBuilderHut((BuilderHut) object);
        }
    }

    private void registerBuilderHut(BuilderHut hut) {
        builderHuts.add(hut);

        ArmyAttackTask task = hut.getTask();
        builders.add(task);

        // A hut whose task is already busy counts as busy at once, which keeps the available count
        // right.
        if (task.getTracker()) {
            busyBuilders.add(task);
        }
    }

    private void unregisterBuilderHut(BuilderHut hut) {
        builderHuts.remove(hut);

        ArmyAttackTask task = hut.getTask();
        builders.remove(task);
        if (task.getTracker()) {
            busyBuilders.remove(task);
        }
    }

    public Price getNextCost() {
        // With initCosts(p1..p4), 0 huts makes the next hut free, 1 hut makes it cost p1 gems, and
        // both 4 and 5 huts give p4; the index must stay within 0..5.
        return costs[getBuilderCount()];
    }

    public int getBuilderCount() {
        return builders.size();
    }

    public int getAvailableBuilderCount() {
        // Example: 5 huts with 2 busy gives 3 available.
        return builders.size() - busyBuilders.size();
    }

    public boolean hasAvailableBuilder() {
        return getAvailableBuilderCount() > 0;
    }

    public void assignBuilder(Operation<?> op, TileHolder target) {
        // Takes the first task whose getTracker is false, in hut registration order; if there is
        // none, it throws.
        for (int i = 0, n = builders.size(); i < n; i++) {
            ArmyAttackTask task = builders.get(i);
            if (task.getTracker() == false) {
                startBuild(task, op, target);
                return;
            }
        }

        throw new IllegalStateException("No available builder!");
    }

    private void startBuild(ArmyAttackTask task, Operation<?> op, TileHolder target) {
        // A refused assignment throws before busyBuilders changes, so that list only gains tasks
        // that accepted the work.
        if (task.assignTask(op, target) == false) {
            throw new IllegalStateException("Builder unavailable!");
        }

        busyBuilders.add(task);
    }

    public void refresh() {
        releaseFinishedBuilders();
    }

    private void releaseFinishedBuilders() {
        int n = busyBuilders.size();

        // Walks backwards, so removing index i doesn't shift entries not yet visited.
        for (int i = n - 1; i >= 0; i--) {
            ArmyAttackTask task = busyBuilders.get(i);
            
            // Each busy task is updated before its check, so a job that ends this tick frees its
            // builder before the state controller runs in the same onUpdate.
            task.update();
            if (task.getTracker() == false) {
                busyBuilders.remove(i);
            }
        }
    }

    public Operation<?> getEarliestTarget() {
        // Callers must ensure at least one hut exists.
        if (builderHuts.isEmpty()) {
            throw new IllegalStateException("No BuilderHut in this Village?");
        }

        long time = Long.MAX_VALUE;
        ArmyAttackTask selected = null;

        for (int i = 0, n = builders.size(); i < n; i++) {
            ArmyAttackTask task = builders.get(i);
            // 有空闲的建筑工人时返回 null
            if (task.getTracker() == false) {
                // Any idle builder means no job has to finish first, which is signalled by null.
                return null;
            }
            
            Operation<?> curr = task.persist();
            // Keeps the earliest end, the least time remaining; on a tie the first builder in list order wins.
            long t = curr.getProgress().getRemaining();
            if (t < time) {
                time = t;
                selected = task;
            }
        }

        assert selected != null;
        return selected.persist();
    }

    @Override
    public void reset() {
        builderHuts.clear();
        builders.clear();
        busyBuilders.clear();
        // Resetting the controller too means movement restarts from its first-update pass.
        stateController.reset();
    }

    public void loadAssignments(AssignmentList snapshot) {
        for (BuilderAssignment assignment : snapshot.getAssignments()) {
            loadAssignment(assignment);
        }
    }

    private void loadAssignment(BuilderAssignment assignment) {
        Entity builderObj = village.getObject(assignment.getBuilderId());
        // Assignments whose builder is missing or not a hut, or whose target is missing, are
        // skipped.
        if (builderObj == null || isBuilderHut(builderObj) == false) {
            return;
        }

        BuilderHut hut = (BuilderHut) builderObj;
        ArmyAttackTask task = hut.getTask();

        Entity targetObj = village.getObject(assignment.getTargetId());
        if (targetObj == null) {
            return;
        }

        // A building is paired with its upgrade operation and an obstacle with its side operation;
        // other kinds are ignored, and startBuild throws if the task refuses.
        switch (targetObj.getType().getKind()) {
            case Building:
                startBuild(task, ((Structure) targetObj).getUpgrade(), (Structure) targetObj);
                break;
            case Obstacle:
                startBuild(task, ((Obstacle) targetObj).getSide(), (Obstacle) targetObj);
                break;
        }
    }

    public void saveTo(SnapshotSink sink) {
        // Writes nothing when no builder is busy or when the built snapshot is empty.
        if (busyBuilders.size() > 0) {
            AssignmentList snapshot = snapshot();
            if (snapshot.size() > 0) {
                sink.write(snapshot);
            }
        }
    }

    public AssignmentList snapshot() {
        AssignmentListBuilder builder = AssignmentList.builder();
        // Iterates all huts rather than busyBuilders; writeAssignment keeps only huts whose task
        // is busy and takes the target id from the task's current building.
        for (BuilderHut builderHut : builderHuts) {
            writeAssignment(builder, builderHut);
        }
        return builder.build();
    }

    private static void writeAssignment(AssignmentListBuilder builder, BuilderHut builderHut) {
        ArmyAttackTask task = builderHut.getTask();
        if (task.getTracker() == false) {
            return;
        }

        BuilderAssignment assignment = BuilderAssignment.builder()
                .setBuilderId(builderHut.getId())
                .setTargetId(builderHut.getTask().getBuilding().getId())
                .build();

        builder.add(assignment);
    }

    /**
     * Builds the table indexed by hut count: slot 0 is free, slots 1 to 4 cost p1 to p4 gems, and
     * slot 5 repeats p4.
     */
    public static void initCosts(int p1, int p2, int p3, int p4) {
        costs = new Price[]{
                Prices.getFree(),
                Prices.create(ResourceType.Gem, p1),
                Prices.create(ResourceType.Gem, p2),
                Prices.create(ResourceType.Gem, p3),
                Prices.create(ResourceType.Gem, p4),
                Prices.create(ResourceType.Gem, p4)
        };
    }
}
