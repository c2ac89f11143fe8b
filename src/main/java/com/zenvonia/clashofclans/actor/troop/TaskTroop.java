/*
 * Drives a troop sprite from a TaskHandler, which also serves as the Sided source for facing,
 * state and position. setTaskHandler binds the handler, hands it this sprite, creates the
 * DragTarget that drawBody uses and registers for its events. Each act call, normal or idle,
 * advances the animation clock and then sets facing, chooses frames and moves the sprite, in that
 * order, since the frame lookup reads the facing.
 */
package com.zenvonia.clashofclans.actor.troop;

import com.zenvonia.clashofclans.troop.Updatable;

import com.zenvonia.clashofclans.troop.Troop;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.ai.task.TaskHandler;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.game.units.Mover;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.newbie.ui.DragTarget;
import com.zenvonia.newbie.ui.FrameAnimation;

public abstract class TaskTroop extends TroopSprite implements Updatable, EntityListener {
    private TaskHandler taskHandler;
    private DragTarget dragTarget;

    /**
     * Requires a non-null handler; the drag target is created before listeners are registered, so
     * both exist before the first frame.
     */
    public void setTaskHandler(TaskHandler taskHandler) {
        this.taskHandler = taskHandler;
        taskHandler.setData(this);
        createDragTarget();
        registerListeners();
    }

    public void createDragTarget() {
        dragTarget = new DragTarget();
        targetGroup = dragTarget;
    }

    @Override
    public void a(float dt) {
        // super.a adds dt to animTime before any frame is looked up.
        super.a(dt);

        setFacingFromDirection(taskHandler);
        animateFrames(taskHandler);
        updatePosition(taskHandler);
    }

    @Override
    public void actNormal(float dt) {
        a(dt);
    }

    @Override
    public void actIdle(float dt) {
        a(dt);
    }

    /**
     * Ignores keepTarget: a halted troop that is not attacking returns STAND once and calls
     * startAttack, so the next call returns ATTACK; when that attack's frames finish, attacking
     * clears and the cycle repeats, so a standing troop keeps attacking with one STAND tick
     * between swings.
     */
    @Override
    public AnimState determineState(Sided sided) {
        Mover mover = sided.getMover();
        AnimState state;
        if (mover.isMoving()) {
            state = AnimState.WALK;
            attacking = false;
        } else if (attacking) {
            state = AnimState.ATTACK;
        } else {
            state = AnimState.STAND;
        }
        if (state == AnimState.STAND) {
            startAttack();
        }
        return state;
    }

    @Override
    public void animateFrames(Sided sided) {
        AnimState state = determineState(sided);

        if (frameAnimation != null) {
            FrameAnimation frames = frameAnimation.getSprite(facing, state);

            if (state != AnimState.ATTACK) {
                if (frames != null) {
                    k region = (k) frames.getKeyFrame(animTime);
                    dragTarget.setContentRegion(region);

                    // Stand and walk loop: with 8 frames of 0.1, animTime wraps to 0 once it
                    // passes 0.8.
                    if (animTime > frames.getKeyFrameCount() * frames.getFrameDuration()) animTime = 0f;
                }
            } else if (frames != null) {
                if (attacking) {
                    k region = (k) frames.getKeyFrame(animTime);
                    dragTarget.setContentRegion(region);

                    // Attack frames play once; passing the end clears attacking, so the next call
                    // falls back to STAND and restarts the attack.
                    if (animTime > frames.getKeyFrameCount() * frames.getFrameDuration()) {
                        animTime = 0f;
                        attacking = false;
                    }
                }
            }
        }
    }

    @Override
    public void drawBody(h batch, float parentAlpha) {
        dragTarget.drawBackground(batch, parentAlpha, j(), k());
    }

    @Override
    public void registerListeners() {
        taskHandler.addListener(this);
    }

    @Override
    public void unregisterListeners() {
        taskHandler.removeListener(this);
    }

    @Override
    public void onEngaged(TargetSeeker misc) {
        
    }

    @Override
    public void onTargetChanged(TargetSeeker misc) {
        
    }

    @Override
    public void onStrikeCreated(TargetSeeker misc, Strike munition) {
        
    }

    @Override
    public void onStrikeResolved(TargetSeeker misc, Strike munition) {

    }

    @Override
    public void onStorageAdded(ResourceStorage storage) {
        
    }

    @Override
    public void onStorageChanged(ResourceStorage storage) {
        
    }

    @Override
    public void onStorageRemoved(ResourceStorage storage) {
        
    }

    /**
     * Any level change reloads animation 0 for the current building type.
     */
    @Override
    public void onLevelChanged(LevelTracker levelTracker) {
        loadAnimation(0);
    }

    @Override
    public void onAdded(Entity entity) {
        
    }

    @Override
    public void onRemoved(Entity entity) {
        // Removing the model entity takes this sprite off the village editor.
        VillageEditor villageEditor = gameContext.getScreenManager().getVillageEditor();
        villageEditor.removeActor(this);
    }

    @Override
    public void update() {
        super.update();
    }
}
