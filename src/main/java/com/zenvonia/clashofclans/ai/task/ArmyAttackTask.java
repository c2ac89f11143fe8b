/*
 * Moves a builder-type unit between its hut (`army`) and one assigned building while it holds an
 * Operation, using an int state machine advanced by step() once per tick. assignTask stores the
 * operation and building only when none is held. beginMove or beginWait adds the unit to the hut's
 * village; the next step places it beside the building or beside the hut and starts it walking or
 * waiting. update() lets go of the operation once it no longer reports started, sending the unit
 * home or out of the village. Tile-state listeners on the building or hut re-route a walk when
 * that tile changes.
 */
package com.zenvonia.clashofclans.ai.task;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuilderHut;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.village.grid.Scale;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.tile.TileStateListener;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.game.units.Direction;
import com.zenvonia.clashofclans.game.units.MovableUnit;
import com.zenvonia.clashofclans.util.MathUtil;

public class ArmyAttackTask extends MovableUnit implements TileStateListener, TaskHandler {
    private final BuilderHut army;

    public ArmyAttackTask(BuilderHut army) {
        super (BuildingType.Builder, 200);
        this.army = army;
    }

    /**
     * Starts at IN_PROGRESS, so the unit stays out of any village until beginMove or beginWait is
     * called.
     */
    private int state = 0;

    /**
     * Not placed in the village
     */
    private static final int IN_PROGRESS = 0;

    /**
     * Walking back to the builder hut
     */
    private static final int NORMAL = 1;

    /**
     * Waiting to appear next to the assigned building
     */
    private static final int START_ENQUEUE_MOVE = 2;

    /**
     * Waiting to appear next to the builder hut
     */
    private static final int START_ENQUEUE_IDLE = 3;

    /**
     * Walking to a spot beside the assigned building
     */
    private static final int ENQUEUED = 4;

    /**
     * Standing beside the assigned building
     */
    private static final int IDLE = 5;

    private TileHolder building;
    private int targetX;
    private int targetY;
    private Direction facing;
    private long timer;

    /**
     * Non-null exactly while a job is held; step() in NORMAL reads this through getTracker() to
     * choose between heading to the building and finishing the walk home.
     */
    private Operation<?> task;


    public boolean getTracker() {
        return task != null;
    }

    public Operation<?> persist() {
        return task;
    }

    public TileHolder getBuilding() {
        return building;
    }

    /**
     * Nulls throw at once; a second job while one is held returns false and leaves the current job
     * and building unchanged; the state is not touched here.
     */
    public boolean assignTask(Operation<?> task, TileHolder building) {
        if (task == null || building == null)
            throw new NullPointerException();

        boolean assigned;

        if (this.task != null) {
            assigned = false;
        }
        else {
            this.task = task;
            this.building = building;
            assigned = true;
        }

        return assigned;
    }

    /**
     * Proceeds only when a job is held and its operation reports not started; then the job and
     * building are cleared whatever the state, and only the states that are in the village are
     * changed.
     */
    public void update() {
        if (task == null) return;
        if (task.isStarted()) return;

        switch (state) {
            case IN_PROGRESS:
            case NORMAL:
                break;

            case START_ENQUEUE_MOVE:
            case START_ENQUEUE_IDLE:
                // These states have been added to the village but not yet positioned, so leaving
                // the village is all that is needed.
                unregisterArmy();

                state = IN_PROGRESS;
                break;

            case ENQUEUED:
            case IDLE:
                // The listener swap comes before the walk home so that later changes to the
                // building no longer re-route the unit, while changes to the hut now do.
                removeBuildingListener();
                addArmyListener();

                finishMove();

                state = NORMAL;
                break;

            default:
                throw new AssertionError();
        }

        task = null;
        building = null;
    }

    /**
     * Requires IN_PROGRESS; the next step puts the unit straight onto a spot beside the building
     * and starts it waiting there.
     */
    public void beginMove() {
        if (state != IN_PROGRESS)
            throw new IllegalStateException();

        registerArmy();

        state = START_ENQUEUE_MOVE;
    }

    /**
     * Requires IN_PROGRESS; the next step puts the unit beside the hut and starts it walking to
     * the building at speed 400.
     */
    public void beginWait() {
        if (state != IN_PROGRESS)
            throw new IllegalStateException();

        registerArmy();

        state = START_ENQUEUE_IDLE;
    }

    public void cancel() {
        if (state == IN_PROGRESS)
            throw new IllegalStateException();

        // Allowed from any placed state; the building listener is removed only while a job, and so
        // a building, is held.
        removeArmyListener();
        if (getTracker()) {
            removeBuildingListener();
        }
        unregisterArmy();

        state = IN_PROGRESS;
    }

    public void step() {
        switch (state) {
            case IN_PROGRESS:
                break;

            case NORMAL:
                // With a job, the unit turns from the walk home to a spot beside the building;
                // without one it keeps walking and leaves the village once the mover stops.
                if(getTracker()) {
                    removeArmyListener();
                    addBuildingListener();

                    driveAway();

                    state = ENQUEUED;
                }
                else {
                    startPath();
                    if (isMoving()) {
                        removeArmyListener();
                        unregisterArmy();

                        state = IN_PROGRESS;
                    }
                }
                break;

            // The unit appears on the spot itself, so it faces the building and starts its wait in
            // the same step.
            case START_ENQUEUE_MOVE:
                moveToTarget();
                addBuildingListener();
                startWander();

                state = IDLE;
                break;

            case START_ENQUEUE_IDLE:
                moveToStart();
                addBuildingListener();

                driveAway();

                state = ENQUEUED;
                break;

            // Advances the walk by the clock; on arrival it faces the building and starts a new
            // wait.
            case ENQUEUED:
                startPath();
                if (isMoving()) {
                    startWander();
                    state = IDLE;
                }
                break;

            case IDLE:
                // After the wait it picks a fresh random spot beside the same building and walks
                // there at speed 200.
                if (isTimerExpired()) {
                    driveToTarget();

                    state = ENQUEUED;
                }
                break;

            default:
                throw new AssertionError();
        }
    }

    // Troop management

    private void registerArmy() {
        // The hut's village is used because the unit is not yet in one; unregisterArmy uses the
        // unit's own village.
        army.getVillage().addObject(this);
    }

    private void unregisterArmy() {
        getVillage().removeObject(this);
    }

    // Builder hut position

    private void moveToStart() {
        pickStartPoint();
        getMover().setPosition(targetX, targetY);
    }

    private void finishMove() {
        pickStartPoint();
        getMover().moveTo(targetX, targetY);
        getMover().setSpeed(200);
    }

    /**
     * Targets the half-grid cell at offset 1 of the tile one column past the hut's origin tile;
     * for a hut at tile (10, 4) that is column 11 and row 4.
     */
    private void pickStartPoint() {
        TileState tileState = army.getState();

        int tileX = tileState.getTileX() + 1;
        int tileY = tileState.getTileY();

        targetX = GridConverter.halfIndexToCentre(GridConverter.combineHalfGrid(tileX, 1));
        targetY = LegacyGridConverter.halfIndexToCentreLegacy(LegacyGridConverter.combineHalfGridLegacy(tileY, 1));
    }

    // Move to building state

    private void moveToTarget() {
        pickTargetPoint();
        getMover().setPosition(targetX, targetY);
    }

    private void driveToTarget() {
        pickTargetPoint();
        getMover().moveTo(targetX, targetY);
        getMover().setSpeed(200);
    }

    private void driveAway() {
        pickTargetPoint();
        getMover().moveTo(targetX, targetY);
        getMover().setSpeed(400);
    }

    // Movement Core

    private void pickTargetPoint() {
        // Chooses one of 2 × height spots along two sides of the building: points below height lie
        // on the row just above the building (index gap - 1) facing N, the rest on the column at
        // height + gap facing W. If width and height both convert to 6, gap is 0; point 2 gives x
        // index 2, y index -1, facing N; point 8 gives x index 6, y index 2, facing W.
        TileState tileState = building.getState();
        int width = Scale.toDoubles(tileState.getWidth());
        int height = Scale.toDoubles(tileState.getHeight());
        int gap = (width - height) / 2;

        int point = MathUtil.random.nextInt(2 * height);

        int halfX;
        int halfY;
        if (point < height) {
            facing = Direction.N;

            int index = gap + point;

            halfX = GridConverter.combineHalfGrid(tileState.getTileX(), index);
            halfY = LegacyGridConverter.combineHalfGridLegacy(tileState.getTileY(), gap - 1);
        }
        else {
            facing = Direction.W;

            int index = gap + (point - height);

            halfX = GridConverter.combineHalfGrid(tileState.getTileX(), height + gap);
            halfY = LegacyGridConverter.combineHalfGridLegacy(tileState.getTileY(), index);
        }

        // Army camp spots are moved by two converted tiles, down on x and up on y.
        if(building.getType() == BuildingType.ArmyCamp) {
            halfX -= Scale.toDoubles(2);
            halfY += Scale.toDoubles(2);
        }

        targetX = GridConverter.halfIndexToCentre(halfX);
        targetY = LegacyGridConverter.halfIndexToCentreLegacy(halfY);
    }

    private void startPath() {
        getMover().advance(getVillage().getClock());
    }

    /**
     * Returns true once the mover reports it is no longer moving, and callers treat true as
     * arrival.
     */
    private boolean isMoving() {
        return ! getMover().isMoving();
    }

    private void startWander() {
        getMover().setFacing(facing);
        getMover().setSpeed(200);

        // Draws a wait from 2000 to 4999, which isTimerExpired counts down by the clock delta on
        // each IDLE step.
        timer = MathUtil.random.nextInt(3000) + 2000;
    }

    private boolean isTimerExpired() {
        timer -= getVillage().getClock().getDelta();
        return timer <= 0;
    }

    // Listeners

    private void addArmyListener() {
        army.getState().addListener(this);
    }

    private void removeArmyListener() {
        army.getState().removeListener(this);
    }

    private void addBuildingListener() {
        building.getState().addListener(this);
    }

    private void removeBuildingListener() {
        building.getState().removeListener(this);
    }

    // Callbacks

    @Override
    public void onTileStateChanged(TileState tileState) {
        // Only a change to the hut while walking home, or to the building while walking to or
        // standing beside it, has any effect; other states ignore the event. A building change
        // picks a new spot and walks there at speed 400.
        switch (state) {
            case NORMAL:
                if (tileState.getOwner() == army) {
                    finishMove();
                }
                break;

            case ENQUEUED:
            case IDLE:
                if (tileState.getOwner() == building) {
                    driveAway();

                    state = ENQUEUED;
                }
                break;
        }
    }

    @Override
    public void reset() {}
}
