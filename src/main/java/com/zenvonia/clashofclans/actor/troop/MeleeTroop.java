/*
 * Drives a Builder-type troop from an attack task: each frame the inherited TaskTroop update sets
 * facing, picks a stand, walk or attack frame set and positions the sprite. Unlike its parent, it
 * scales the walk and stand frame rate by the mover's speed and shifts the sprite horizontally by
 * facing. The setup method must keep its order, since the layout step needs both the drag target
 * made by setTaskHandler and the resources stored by init.
 */
package com.zenvonia.clashofclans.actor.troop;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.ai.task.ArmyAttackTask;
import com.zenvonia.clashofclans.game.units.Mover;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.newbie.ui.FrameAnimation;

public class MeleeTroop extends TaskTroop {

    /**
     * Fixes the type that loadAnimation reads and the unit category whose resources are looked up.
     */
    public MeleeTroop() {
        buildingType = BuildingType.Builder;
        unitCategory = com.badlogic.gdx.f.a.d.Builder;
        o_3 = GameResources.forCategory(unitCategory);
    }

    /**
     * setTaskHandler comes first because it creates the DragTarget that becomes targetGroup; init
     * then stores the context and resources that setupLayout's animation load reads.
     */
    public void setup(GameContext gameContext, Village village, ArmyAttackTask taskHandler, p[][] spriteRegions) {
        setTaskHandler(taskHandler);
        init(gameContext, village, spriteRegions);
        setupLayout(spriteRegions);
    }

    public void setupLayout(p[][] spriteRegions) {
        // The null tracker is fine here: the inherited handler ignores it and loads animation 0.
        onLevelChanged(null);
        targetGroup.setContentPosition(-40f, -25f);
    }

    @Override
    public void animateFrames(Sided entity) {
        AnimState state = determineState(entity);

        if (frameAnimation != null) {
            FrameAnimation frames = frameAnimation.getSprite(facing, state);

            if (state != AnimState.ATTACK) {
                if (frames != null) {
                    // Frame duration is 26 divided by the mover's speed, so a speed of 52 gives
                    // 0.5 per frame and faster troops cycle faster.
                    float speed = entity.getMover().getSpeed();
                    frames.setFrameDuration(26f / speed);

                    k region = (k) frames.getKeyFrame(animTime);
                    targetGroup.setContentRegion(region);

                    if (animTime > frames.getKeyFrameCount() * frames.getFrameDuration()) animTime = 0f;
                }
            } else if (frames != null) {
                if (attacking) {
                    k region = (k) frames.getKeyFrame(animTime);
                    targetGroup.setContentRegion(region);

                    // When the attack has run past its full length, the first attack frame is
                    // shown for this tick before the flags below end the attack.
                    float duration = frames.getKeyFrameCount() * frames.getFrameDuration();
                    if (animTime > duration) {
                        region = (k) frames.getKeyFrame(0f);
                        targetGroup.setContentRegion(region);
                    }

                    if (animTime > frames.getKeyFrameCount() * frames.getFrameDuration()) {
                        animTime = 0f;
                        attacking = false;
                    }
                }
            }
        }
    }

    @Override
    public void updatePosition(Sided entity) {
        float cx = entity.getGridX();
        float cy = entity.getGridY();
        float pixelX = IsoCoordinates.gridToPixelX(cx, cy);
        float pixelY = IsoCoordinates.gridToPixelY(cx, cy);

        // Left-facing troops shift the content x to -51 and all others to -40.
        if (facing == Facing.LEFT_TOP || facing == Facing.LEFT_SIDE || facing == Facing.LEFT_BOTTOM) {
            targetGroup.setContentX(-51f);
        } else {
            targetGroup.setContentX(-40f);
        }

        a(pixelX, pixelY);
    }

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
}
