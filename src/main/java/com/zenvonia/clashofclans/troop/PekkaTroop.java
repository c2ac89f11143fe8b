/*
 * Drives the on-screen actor for a Pekka troop that mirrors a troop model: it binds to the model,
 * turns the model's grid position into isometric pixel coordinates, and chooses animation frames
 * from the current state and facing. Model, storage, entity, level and targeting callbacks feed
 * into it and answer with death handling, sounds, blinking, animation reloads and effects.
 * `animTime`, `attacking`, `facing` and `group` are the state shared between the frame logic and
 * the callbacks. Callers must run `init` (or at least `bindModel`) before anything reads `target`.
 */
package com.zenvonia.clashofclans.troop;

import com.zenvonia.clashofclans.actor.troop.AnimState;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.newbie.ui.FrameAnimation;

/**
 * Receives updates, targeting events, storage events and entity events for a single Pekka view,
 * all routed through the model bound in `bindModel`.
 */
public class PekkaTroop extends Troop implements Updatable, TargetListener, StorageListener, EntityListener {
    public PekkaTroop() {
        buildingType = BuildingType.PEKKA;
        unitCategory = com.badlogic.gdx.f.a.d.Pekka;
        o_3 = GameResources.forCategory(unitCategory);
    }

    public void init(GameContext gameContext, Village village, com.zenvonia.clashofclans.entity.troop.Troop model, p[][] spriteOffsets, p nw,
                     p ne, p swse) {
        // The model is bound first because `initTroop` and `resetPosition` run afterwards, and
        // `resetPosition` reads `target`.
        bindModel(model);
        initTroop(gameContext, village, spriteOffsets, nw, ne, swse, -20f, 52, 0.5f);
        resetPosition();
    }

    public void bindModel(com.zenvonia.clashofclans.entity.troop.Troop model) {
        this.target = model;
        // Stores this view on the model so that code holding only the model can get back to the
        // view; registering listeners after that hooks up the callbacks below.
        this.target.setData((Object) this);
        registerListeners();
    }

    public void resetPosition() {
        updatePosition(target);
        // This overrides the facing-based offset that `updatePosition` just applied, so after a
        // reset the content always sits at the right-facing offset.
        group.setContentPosition(-58, -20);
    }

    @Override
    public void animateFrames(Sided sided) {
        AnimState mode = determineState(sided);
        if (frameAnimation != null) {
            FrameAnimation animation = frameAnimation.getSprite(facing, mode);
            // States other than attack loop: once `animTime` passes frame count times frame
            // duration it wraps to 0. For example, 8 frames at 0.1 s wrap once `animTime` goes
            // above 0.8.
            if (mode != AnimState.ATTACK) {
                if (animation != null) {
                    k region = (k) animation.getKeyFrame(animTime);
                    group.setContentRegion(region);
                    if (animTime > animation.getKeyFrameCount() * animation.getFrameDuration()) {
                        animTime = 0;
                    }
                }
            } else {
                // The attack clip is drawn only while `attacking` is true, and the first full pass
                // through it clears the flag, so each attack plays once and then stops being drawn
                // until the flag is set again.
                if (animation != null && attacking) {
                    k region = (k) animation.getKeyFrame(animTime);
                    group.setContentRegion(region);
                    if (animTime > animation.getKeyFrameCount() * animation.getFrameDuration()) {
                        animTime = 0;
                        attacking = false;
                    }
                }
            }
        }
    }

    @Override
    public void updatePosition(Sided sided) {
        float tx = sided.getGridX();
        float ty = sided.getGridY();
        // The isometric conversion takes both grid coordinates for each pixel axis, so a change in
        // either grid value moves both the x and the y pixel position.
        float rx = IsoCoordinates.gridToPixelX(tx, ty);
        float ry = IsoCoordinates.gridToPixelY(tx, ty);
        // Left facings sit 4 pixels further left (-62 against -58).
        if (facing == Facing.LEFT_TOP
                || facing == Facing.LEFT_SIDE
                || facing == Facing.LEFT_BOTTOM) {
            group.setContentPosition(-62, -20);
        } else {
            group.setContentPosition(-58, -20);
        }
        a(rx, ry);
    }

    @Override
    public void onStorageChanged(ResourceStorage s) {
        onAnimationProgress(s);
        triggerHit();
    }

    @Override
    public void onStorageAdded(ResourceStorage s) {
        applyBlink();
    }

    @Override
    public void onStorageRemoved(ResourceStorage s) {
        // The base death handling runs before the death sound plays.
        super.die();
        SoundEffects.playSound3(gameResources.sfxDeath);
    }

    @Override
    public void onAdded(Entity t) {
    }

    @Override
    public void onRemoved(Entity t) {
        releaseView();
    }

    @Override
    public void onLevelChanged(LevelTracker tracker) {
        loadAnimation(tracker.getLevel());
    }

    @Override
    public void showDeathEffect() {
        // On low graphics quality no death effect is spawned at all.
        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            Sided target = getTarget();
            if (target != null) {
                BuildingType type = target.getType();
                float tx = target.getGridX();
                float ty = target.getGridY();
                float tz = gameResources.heightFor(type);
                EffectSpawner s = EffectSpawner.getInstance();
                s.spawnMarker(tx, ty, tz);
                // The dust trail starts 0.1 grid units from the marker in x and −0.1 in y, at the
                // same height as the marker, which comes from the target type.
                s.spawnDustTrail(tx + 0.1f, ty - 0.1f, tz, 0.4f, 0.75f, 6);
            }
        }
    }

    @Override
    public void onTargetChanged(TargetSeeker source) {
        // A target change is forwarded to the base class's `spawnDeathEffects` together with the
        // seeker that caused it.
        super.spawnDeathEffects(source);
    }

    @Override
    public void onEngaged(TargetSeeker source) {
        startAttack();
    }

    @Override
    public void onStrikeCreated(TargetSeeker source, Strike impact) {
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void onStrikeResolved(TargetSeeker source, Strike impact) {
        super.spawnHitParticles(impact);
        SoundEffects.playSound3(gameResources.strikeSound);
    }
}
