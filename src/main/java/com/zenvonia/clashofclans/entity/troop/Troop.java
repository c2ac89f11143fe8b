/*
 * Troop that idles around its army camp through a small state machine driven by update.
 * startMoving or startFighting leaves the inactive state. After that, each update picks a random
 * tile from a fixed 10x10 offset table around the camp's tile, walks there, and waits a random
 * delay whose range grows with the camp's used space. The troop listens to its camp's tile state,
 * so a change there sends it to a new tile; reset detaches it, clears it and returns it to
 * TroopPool.
 */
package com.zenvonia.clashofclans.entity.troop;

import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.building.ArmyCamp;
import com.zenvonia.clashofclans.combat.targeting.TroopBrain;
import com.zenvonia.clashofclans.combat.targeting.TroopTargeter;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Direction;
import com.zenvonia.clashofclans.game.units.SidedUnit;
import com.zenvonia.clashofclans.village.level.LevelHost;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.tile.TileStateListener;

public class Troop extends SidedUnit implements LevelHost, Combatant, TileStateListener {

    private static final int[] borderX;
    private static final int[] borderY;
    private final TroopType type;
    private final LevelTracker level;
    /**
     * Sized in persist to the troop type's hitpoints at the current level.
     */
    private final ResourceStorage movement;
    private final TroopBrain animation;
    private ArmyCamp camp;
    // 0 inactive, 1 and 2 pending start, 3 walking, 4 waiting
    private int state;
    private int targetX;
    private int targetY;
    private long delay;

    Troop(TroopType type) {
        super(type.getId(), type.getSpeed());

        this.state = 0;

        this.type = type;
        this.level = new LevelTracker(this);
        this.movement = new ResourceStorage(this);
        this.animation = TroopBrain.create(this);
    }

    public final TroopType getTroopType() {
        return this.type;
    }

    @Override
    public final LevelTracker getTracker() {
        return this.level;
    }

    @Override
    public final ResourceStorage getStorage() {
        return this.movement;
    }

    @Override
    public final Layer getLayer() {
        return this.type.getMovementType();
    }

    @Override
    public TroopTargeter getPathfinder() {
        return this.animation;
    }

    public ArmyCamp getCamp() {
        return this.camp;
    }

    /**
     * The listener is removed from the old camp before the field changes, so through this method a
     * troop is registered with at most one camp; passing null just detaches it.
     */
    public void setCamp(ArmyCamp camp) {
        if (this.camp != null) {
            this.camp.getState().removeListener(this);
        }

        this.camp = camp;

        if (this.camp != null) {
            this.camp.getState().addListener(this);
        }
    }

    public void startMoving() {
        // Both start methods require the inactive state 0, so calling either one twice without a
        // reset throws.
        if (this.state != 0) {
            throw new IllegalStateException();
        }

        this.state = 1;
    }

    public void startFighting() {
        if (this.state != 0) {
            throw new IllegalStateException();
        }

        this.state = 2;
    }

    public void update() {
        switch (this.state) {
        case 0: {
            break;
        }
        case 1: {
            deployAtTarget();
            this.state = 3;
            break;
        }
        case 2: {
            // Places the troop directly on a tile. With chance 1 in 3 (nextInt(3) == 0) it walks
            // on at once; otherwise it turns to a random direction and waits.
            moveToTarget();

            if (MathUtil.random.nextInt(3) == 0) {
                deployAtTarget();
                this.state = 3;
            } else {

                resetDelay();
                getMover().setFacing(Direction.random(MathUtil.random));

                this.state = 4;
            }
            break;
        }
        case 3: {
            applySpeed();
            // isMoving is true once the mover reports it has stopped, so arriving at the tile
            // starts a wait.
            if (isMoving()) {
                resetDelay();
                this.state = 4;
            }
            break;
        }
        case 4: {
            // Only after the whole delay has run out does the troop walk to a new random tile.
            if (tickDelay()) {
                deployAtTarget();
                this.state = 3;
            }
            break;
        }
        default: {
            throw new AssertionError();
        }
        }
    }

    private void moveToTarget() {
        pickSpawnTile();
        getMover().setPosition(this.targetX, this.targetY);
    }

    private void deployAtTarget() {
        pickSpawnTile();
        getMover().moveTo(this.targetX, this.targetY);
    }

    private void pickSpawnTile() {
        // Reads the camp's tile, so a camp must be set before states 1 to 4 run; the random index
        // covers all 96 offsets.
        int index = MathUtil.random.nextInt(Troop.borderX.length);

        this.targetX = GridConverter.halfIndexToCentre(GridConverter.combineHalfGrid(this.camp.getState().getTileX(), Troop.borderX[index]));
        this.targetY = LegacyGridConverter.halfIndexToCentreLegacy(LegacyGridConverter.combineHalfGridLegacy(this.camp.getState().getTileY(), Troop.borderY[index]));
    }

    private void applySpeed() {
        getMover().advance(getVillage().getClock());
    }

    private boolean isMoving() {
        return !getMover().isMoving();
    }

    private void resetDelay() {
        int usedSpace = this.camp.getTroopContainer().getUsedSpace();
        // nextInt(n) + 2000 gives a value from 2000 to n + 1999. With used space 10, n is 8000 and
        // the delay falls between 2000 and 9999.
        this.delay = MathUtil.random.nextInt(usedSpace * 400 + 4000) + 2000;
    }

    private boolean tickDelay() {
        // Subtracts the clock delta each update; the delay can go below zero and is simply
        // overwritten by the next resetDelay.
        this.delay -= getVillage().getClock().getDelta();
        return this.delay <= 0L;
    }

    @Override
    public void onTileStateChanged(TileState tile) {
        switch (this.state) {
        case 3:
        case 4: {
            // Only changes to the camp's own tile restart the walk; a troop still in states 0 to 2
            // ignores the event.
            if (tile.getOwner() == this.camp) {
                deployAtTarget();
                this.state = 3;
            }
            break;
        }
        case 0:
        case 1:
        case 2: {
            break;
        }
        }
    }

    @Override
    public void persist() {
        int currentLevel = this.level.getLevel();
        this.movement.setCapacity(this.type.hitpointsAt(currentLevel));
        this.animation.hasValidTarget();
    }

    @Override
    public void reset() {
        // Components and fields are cleared before the release, so a pooled troop comes back
        // inactive and no longer listening to a camp.
        super.reset();

        this.level.reset();
        this.movement.reset();
        this.animation.reset();

        setCamp(null);

        this.state = 0;
        this.targetX = 0;
        this.targetY = 0;
        this.delay = 0L;

        TroopPool.release(this);
    }

    static {
        // Sized 96: the 100 cells of the 10x10 grid minus the 4 excluded ones, which the assert
        // checks when assertions are enabled.
        borderX = new int[96];
        borderY = new int[96];
        int index = 0;

        // All offsets of a 10x10 grid except the 2x2 block at x 0..1, y 8..9
        for (int x = 0; x < 10; ++x) {
            for (int y = 0; y < 10; ++y) {
                if (x < 0 || x >= 2 || y < 8 || y >= 10) {
                    Troop.borderX[index] = x;
                    Troop.borderY[index] = y;
                    ++index;
                }
            }
        }

        assert index == 96;
    }
}
