/*
 * Drives a villager unit that wanders the village by means of an int state machine. enqueueWalk or
 * enqueueIdle adds it to a village from IDLE, and persist() is the per-tick step: the unit appears
 * beside a random building or near the town hall, walks to a spot beside a randomly chosen
 * building, and faces it for a random time. After each wait it picks another building, or with a
 * one-in-three chance walks to the town hall and leaves the village. getTracker() takes it out at
 * once. A listener on the current target's tile state re-routes the walk when that target changes.
 */
package com.zenvonia.clashofclans.ai.task;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.TownHall;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.village.grid.Scale;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.tile.TileStateListener;
import com.zenvonia.clashofclans.game.units.Direction;
import com.zenvonia.clashofclans.game.units.MovableUnit;
import com.zenvonia.clashofclans.util.MathUtil;

import java.util.List;

public class VillagerTask extends MovableUnit implements TileStateListener, TaskHandler {
    /**
     * Starts at IDLE, meaning the unit is in no village.
     */
    private int state = 0;

    /**
     * Not placed in the village
     */
    private static final int IDLE = 0;

    /**
     * Walking to the town hall before leaving the village
     */
    private static final int NORMAL = 1;

    /**
     * Waiting to appear next to a random building
     */
    private static final int START_ENQUEUE_MOVE = 2;

    /**
     * Waiting to appear next to the town hall
     */
    private static final int START_ENQUEUE_IDLE = 3;

    /**
     * Walking to a spot beside the target building
     */
    private static final int ENQUEUED = 4;

    /**
     * Standing beside the target building
     */
    private static final int WANDER = 5;

    /**
     * The object whose tile state is being listened to; removeListener sets it to null, and it is
     * the town hall while walking there in NORMAL.
     */
    private TileHolder target;
    private int targetX;
    private int targetY;
    private Direction facing;

    private long timer;

    VillagerTask() {
        super (BuildingType.Villager, 200);
    }

    /**
     * Requires IDLE; the next persist places the unit directly beside a random building and starts
     * a wait.
     */
    public void enqueueWalk(Village village) {
        if (state != IDLE)
            throw new IllegalStateException();

        village.addObject(this);
        state = START_ENQUEUE_MOVE;
    }

    public void enqueueIdle(Village village) {
        if (state != IDLE)
            throw new IllegalStateException();

        village.addObject(this);
        state = START_ENQUEUE_IDLE;
    }

    /**
     * Allowed from any state except IDLE; it drops the listener and removes the unit from its
     * village.
     */
    public void getTracker() {
        if (state == IDLE)
            throw new IllegalStateException();

        removeListener();
        register();

        state = IDLE;
    }

    public void persist() {
        switch (state) {
            case IDLE:
                break;

            // On arrival at the town hall spot the unit leaves the village.
            case NORMAL:
                followPath();
                if (isMoving()) {
                    removeListener();
                    register();

                    state = IDLE;
                }
                break;

            case START_ENQUEUE_MOVE:
                pickTarget();
                goToBuilding();
                addListener();
                beginWander();

                state = WANDER;
                break;

            case START_ENQUEUE_IDLE:
                // The position is set from the town hall, and only then is a building picked and a
                // walk started toward it.
                walkToTarget();
                pickTarget();
                addListener();
                leaveBuilding();

                state = ENQUEUED;
                break;

            case ENQUEUED:
                followPath();
                if (isMoving()) {
                    beginWander();
                    state = WANDER;
                }
                break;

            case WANDER:
                if (isTimerExpired()) {
                    // The old listener is removed first, and it clears target, so the listener is
                    // only ever registered on the current target.
                    removeListener();

                    // One draw in three sends the unit to the town hall to leave; otherwise it
                    // moves on to another building.
                    if (MathUtil.random.nextInt(3) == 0) {
                        target = pickBuilding();
                        addListener();
                        walkAway();

                        state = NORMAL;
                    }
                    else {
                        pickTarget();
                        addListener();
                        leaveBuilding();

                        state = ENQUEUED;
                    }
                }
                break;

            default:
                throw new AssertionError();
        }
    }

    // Troop management

    private void register() {
        getVillage().removeObject(this);
    }

    // Town hall position

    private void walkToTarget() {
        updateTarget();
        getMover().setPosition(targetX, targetY);
    }

    private void walkAway() {
        updateTarget();
        getMover().moveTo(targetX, targetY);
    }

    private TownHall pickBuilding() {
        return getVillage().getTownHallData();
    }

    /**
     * The spot is the half-grid cell at offset 1 of the tile three columns and one row past the
     * town hall's origin tile.
     */
    private void updateTarget() {
        TileState tileState = pickBuilding().getState();

        int tileX = tileState.getTileX() + 3;
        int tileY = tileState.getTileY();

        targetX = GridConverter.halfIndexToCentre(GridConverter.combineHalfGrid(tileX, 1));
        targetY = LegacyGridConverter.halfIndexToCentreLegacy(LegacyGridConverter.combineHalfGridLegacy(tileY + 1, 1));
    }

    // Building position

    private void pickTarget() {
        List<TileHolder> list = getVillage().getObjectList();
        BuildingType type;

        while (true) {
            target = list.get(MathUtil.random.nextInt(list.size()));

            type = target.getType();

            if (type == BuildingType.Wall) {
                continue;
            }
            if (type == BuildingType.HiddenTesla) {
                continue;
            }
            if (type.isTrap()) {
                continue;
            }

            break;
        }
    }

    private void goToBuilding() {
        computeSpot();
        getMover().setPosition(targetX, targetY);
    }

    private void leaveBuilding() {
        computeSpot();
        getMover().moveTo(targetX, targetY);
    }

    /**
     * A draw from 0 to 7 chooses the side with index / 2 (W, S, E, N) and one of two cells, mid or
     * mid - 1, with index % 2. If width and height both convert to 6, gap is 0 and mid is 3; index
     * 5 gives side E with x index -1 and y index 2.
     */
    private void computeSpot() {
        TileState tileState = target.getState();
        int width = Scale.toDoubles(tileState.getWidth());
        int height = Scale.toDoubles(tileState.getHeight());
        int gap = (width - height) / 2;
        int mid = width / 2;

        int index = MathUtil.random.nextInt(8);

        int halfX;
        int halfY;
        switch(index / 2) {
            case 0:
                facing = Direction.W;

                halfX = GridConverter.combineHalfGrid(tileState.getTileX(), height + gap);
                halfY = LegacyGridConverter.combineHalfGridLegacy(tileState.getTileY(), mid - index % 2);
                break;
            case 1:
                facing = Direction.S;

                halfX = GridConverter.combineHalfGrid(tileState.getTileX(), mid - index % 2);
                halfY = LegacyGridConverter.combineHalfGridLegacy(tileState.getTileY(), height + gap);
                break;
            case 2:
                facing = Direction.E;

                halfX = GridConverter.combineHalfGrid(tileState.getTileX(), gap - 1);
                halfY = LegacyGridConverter.combineHalfGridLegacy(tileState.getTileY(), mid - index % 2);
                break;
            case 3:
                facing = Direction.N;

                halfX = GridConverter.combineHalfGrid(tileState.getTileX(), mid - index % 2);
                halfY = LegacyGridConverter.combineHalfGridLegacy(tileState.getTileY(), gap - 1);
                break;

            default:
                throw new AssertionError();
        }

        // Army camp spots get the same two-tile shift used for builders.
        if (target.getType() == BuildingType.ArmyCamp) {
            halfX -= Scale.toDoubles(2);
            halfY += Scale.toDoubles(2);
        }

        targetX = GridConverter.halfIndexToCentre(halfX);
        targetY = LegacyGridConverter.halfIndexToCentreLegacy(halfY);
    }

    // Movement

    private void followPath() {
        getMover().advance(getVillage().getClock());
    }

    private boolean isMoving() {
        return !getMover().isMoving();
    }

    private void beginWander() {
        getMover().setFacing(facing);
        // Draws a wait from 3000 to 5999 clock-delta units.
        timer = MathUtil.random.nextInt(3000) + 3000;
    }

    private boolean isTimerExpired() {
        timer -= getVillage().getClock().getDelta();
        return timer <= 0;
    }

    // Listeners

    private void addListener() {
        target.getState().addListener(this);
    }

    /**
     * Does nothing when no target is held, so it may be called from any state.
     */
    private void removeListener() {
        if (target != null) {
            target.getState().removeListener(this);
            target = null;
        }
    }

    // Callbacks

    @Override
    public void onTileStateChanged(TileState tileState) {
        // Events from anything but the current target are ignored; in NORMAL the walk to the town
        // hall is issued again, and while walking or waiting a new spot by the target is picked.
        if (tileState.getOwner() == target) {
            switch (state) {
                case NORMAL:
                    walkAway();
                    break;

                case WANDER:
                case ENQUEUED:
                    leaveBuilding();

                    state = ENQUEUED;
                    break;
            }
        }
    }

    @Override
    public void reset() {}
}
