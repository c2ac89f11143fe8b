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

public class PekkaTroop extends Troop implements Updatable, TargetListener, StorageListener, EntityListener {
    public PekkaTroop() {
        troopType = BuildingType.PEKKA;
        unitCategory = com.badlogic.gdx.f.a.d.Pekka;
        colorYellow = GameResources.colorFor(unitCategory);
    }

    public void init(GameContext gameContext, Village village, com.zenvonia.clashofclans.entity.troop.Troop model, p[][] spriteOffsets, p nw,
                     p ne, p swse) {
        bindModel(model);
        super.init(gameContext, village, spriteOffsets, nw, ne, swse, -20f, 52, 0.5f);
        resetPosition();
    }

    public void bindModel(com.zenvonia.clashofclans.entity.troop.Troop model) {
        this.model = model;
        this.model.addListener((Object) this);
        syncWithModel();
    }

    public void resetPosition() {
        onPosition(model.getUnit());
        group.a_(-58, -20);
    }

    @Override
    public void animateFrames(Sided sided) {
        AnimState mode = resolveMode(sided);
        if (animationSet != null) {
            FrameAnimation animation = animationSet.getAnimation(facing, mode);
            if (mode != AnimState.ATTACK) {
                if (animation != null) {
                    k region = (k) animation.getKeyFrame(frameTime);
                    spriteRegion.a_(region);
                    if (frameTime > animation.getFrameCount() * animation.getFrameDuration()) {
                        frameTime = 0;
                    }
                }
            } else {
                if (animation != null && attacking) {
                    k region = (k) animation.getKeyFrame(frameTime);
                    spriteRegion.a_(region);
                    if (frameTime > animation.getFrameCount() * animation.getFrameDuration()) {
                        frameTime = 0;
                        attacking = false;
                    }
                }
            }
        }
    }

    @Override
    public void onPosition(Sided sided) {
        float tx = sided.getX();
        float ty = sided.getY();
        float rx = IsoCoordinates.toScreenX(tx, ty);
        float ry = IsoCoordinates.toScreenY(tx, ty);
        if (facing == Facing.LEFT_TOP
                || facing == Facing.LEFT_SIDE
                || facing == Facing.LEFT_BOTTOM) {
            group.a_(-62);
        } else {
            group.a_(-58);
        }
        setPosition(rx, ry);
    }

    @Override
    public void onLevelChanged(ResourceStorage s) {
        trackStorage(s);
        showIndicator();
    }

    @Override
    public void onStateUpdate(ResourceStorage s) {
        updateIndicator();
    }

    @Override
    public void onStateEnter(ResourceStorage s) {
        super.destroy();
        SoundEffects.playOnce(stats.pekkaDeathSound);
    }

    @Override
    public void onAdded(Entity t) {
    }

    @Override
    public void onRemoved(Entity t) {
        gameContext.getWorld().getUpdaters().remove((Object) this);
    }

    @Override
    public void onLevelUpdate(LevelTracker tracker) {
        applyLevel(tracker.getLevel());
    }

    @Override
    public void onAttackImpact() {
        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            Sided target = getTarget();
            if (target != null) {
                BuildingType type = target.getType();
                float tx = target.getX();
                float ty = target.getY();
                float tz = stats.getUnitHeight(type);
                EffectSpawner s = EffectSpawner.getInstance();
                s.spawnImpact(tx, ty, tz);
                s.spawnDebris(tx + 0.1f, ty - 0.1f, tz, 0.4f, 0.75f, 6);
            }
        }
    }

    @Override
    public void onStart(TargetSeeker source) {
        super.beginTargeting(source);
    }

    @Override
    public void onStop(TargetSeeker source) {
        resetAttack();
    }

    @Override
    public void fireAttack(TargetSeeker source, Strike impact) {
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void spawnHitEffect(TargetSeeker source, Strike impact) {
        super.applyStrike(impact);
        SoundEffects.playOnce(stats.pekkaHitSound);
    }
}
