/*
 * Drives the view for the witch hero, built on the pulse-effect troop base: it binds to a troop
 * model, places itself in isometric pixels according to facing, and draws its attacks. When a
 * strike is created it picks a launch offset, projectile speed, pulse-effect position and rotation
 * from the current facing, works out where and how high the struck object is, and sends a
 * projectile that carries the strike. When the strike resolves it spawns sparks (except on low
 * quality), a hit animation and a sound at the target. Unlike an attack that starts on engagement,
 * the attack here begins when the strike is created, because `onEngaged` is empty.
 */
package com.zenvonia.clashofclans.troop;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.actor.troop.PulseTroop;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.building.Building;
import com.zenvonia.clashofclans.troop2.Troop;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.animation2.Facing;

public class WitchTroop extends PulseTroop implements Updatable, TargetListener, StorageListener {
    public WitchTroop() {
        buildingType = BuildingType.Alice;
        unitCategory = com.badlogic.gdx.f.a.d.Hero_Witch;
        o_3 = GameResources.forCategory(unitCategory);
        // The type is set through `setType` as well as being assigned to the `buildingType` field.
        setType(BuildingType.Alice);
    }

    public void init(GameContext gameContext, Village village, Troop model,
                     p[][] spriteOffsets, p nw, p ne, p swse,
                     k[] spriteArray, p shadow) {
        bindModel(model);
        // The model must already be bound here, because `resetPosition` on the next line reads
        // `target`.
        setup(gameContext, village, spriteOffsets, nw, ne, swse, spriteArray, shadow, -33, 80);
        resetPosition();
    }

    public void bindModel(Troop model) {
        this.target = model;
        this.target.setData((Object) this);
        registerListeners();
    }

    public void resetPosition() {
        updatePosition(target);
        // This replaces the facing-dependent offset that `updatePosition` just set with the
        // right-facing one.
        group.setContentPosition(-25, -12);
    }

    @Override
    public void updatePosition(Sided sided) {
        float tx = sided.getGridX();
        float ty = sided.getGridY();
        float rx = IsoCoordinates.gridToPixelX(tx, ty);
        float ry = IsoCoordinates.gridToPixelY(tx, ty);
        if (facing == Facing.LEFT_TOP
                || facing == Facing.LEFT_SIDE
                || facing == Facing.LEFT_BOTTOM) {
            // Left facings shift the content 19 pixels further left than right facings (−44
            // against −25); the vertical offset stays the same.
            group.setContentPosition(-44, -12);
        } else {
            group.setContentPosition(-25, -12);
        }
        setPosition(rx, ry);
    }

    @Override
    public void onStorageChanged(ResourceStorage s) {
        onAnimationProgress(s);
        triggerHit();
    }

    @Override
    public void onStorageRemoved(ResourceStorage s) {
        super.die();
        SoundEffects.playSound3(gameResources.deathSound);
    }

    @Override
    public void onTargetChanged(TargetSeeker source) {
        super.spawnDeathEffects(source);
    }

    @Override
    public void onEngaged(TargetSeeker source) {
    }

    @Override
    public void onStrikeCreated(TargetSeeker source, Strike impact) {
        // The cast sound and `startAttack` always run, even when the strike turns out to have no
        // target and no projectile is sent.
        SoundEffects.playSound3(gameResources.wizardSound);
        float startX = 0, startY = 0;
        float rotation = 0;
        float targetX = 0, targetY = 0, targetZ = 0;
        float velocity = 55;
        startAttack();
        // At this point `target` is the bound model, that is the witch herself, so these values
        // are her own grid position, used as the base for the launch point; they are overwritten
        // later by the position of the struck object.
        targetX = target.getGridX();
        targetY = target.getGridY();
        ensureAnimator();
        // Each facing sets a grid launch offset, a projectile speed, a pulse-effect pixel position
        // and a rotation in degrees. Any other facing keeps a zero offset and zero rotation,
        // leaves the effect position as it was, and uses speed 6.
        switch (facing) {
            case LEFT_TOP:
                startX = -1.4f;
                startY = 0.1f;
                velocity = 53;
                pulseEffect.setFxPosition(-8, 81);
                rotation = 125;
                break;
            case LEFT_SIDE:
                startX = -1.2f;
                startY = -1.0f;
                velocity = 53;
                pulseEffect.setFxPosition(-45, 72);
                rotation = 180;
                break;
            case LEFT_BOTTOM:
                startX = -1.2f;
                startY = -0.65f;
                velocity = 15;
                pulseEffect.setFxPosition(-47, 45);
                rotation = 225;
                break;
            case RIGHT_TOP:
                startX = -0.3f;
                startY = 1.4f;
                velocity = 42;
                pulseEffect.setFxPosition(33, 62);
                rotation = 55;
                break;
            case RIGHT_SIDE:
                startX = 0.4f;
                startY = 0.9f;
                velocity = 49;
                pulseEffect.setFxPosition(43, 38);
                rotation = 0;
                break;
            case RIGHT_BOTTOM:
                startX = 1.7f;
                startY = 0.2f;
                velocity = 55;
                pulseEffect.setFxPosition(26, 19);
                rotation = -35;
                break;
            default:
                velocity = 6;
                break;
        }
        float time = 0;
        // The offsets are relative to the witch. For example, facing RIGHT_SIDE at grid (10, 20)
        // launches from (10.4, 20.9).
        startX += targetX;
        startY += targetY;
        // The strike delay is converted from milliseconds to seconds to give the flight time; for
        // example, 1500 becomes 1.5.
        time = impact.getDelay() / 1000f;
        Drawable drawable = impact.getTarget();
        boolean applyDamage = true;
        // When there is no struck object, no pulse effect and no projectile are produced.
        if (drawable != null) {
            BuildingType targetType = drawable.getType();
            if (targetType.isBuilding()) {
                Building b = ((Building) drawable);
                targetX = b.getGridX();
                targetY = b.getGridY();
                // For army camps the aim point moves by half the camp width: x goes down by it and
                // y goes up by it. With a width of 4, for example, (x, y) becomes (x − 2, y + 2).
                if (drawable.getType() == BuildingType.ArmyCamp) {
                    targetX += -BuildingType.ArmyCamp.getWidth() * 0.5f;
                    targetY += BuildingType.ArmyCamp.getWidth() * 0.5f;
                }
                // Buildings get their height from `spriteOffset` and units from `heightFor`. Any
                // other type is aimed at the grid origin with zero height.
                targetZ = gameResources.spriteOffset(targetType);
            } else if (targetType.isRoleUnit()) {
                Sided b = (Sided) drawable;
                targetX = b.getGridX();
                targetY = b.getGridY();
                targetZ = gameResources.heightFor(targetType);
            } else {
                targetX = 0;
                targetY = 0;
                targetZ = 0;
            }
            // The facing rotation chosen above is handed to the pulse effect, which is then
            // restarted from elapsed time 0 and set animating.
            pulseEffect.setFxScale(rotation);
            pulseEffect.setElapsed(0);
            pulseEffect.resetFx();
            pulseEffect.setAnimating(true);
            pulseEffect.a(true);
            // The projectile always carries `applyDamage` as true and the strike itself, so the
            // rest of the strike handling can go through the projectile.
            EffectSpawner.getInstance().spawnProjectile(startX, startY, velocity, targetX,
                    targetY, targetZ, time, 0f, applyDamage, impact);
        }
    }

    @Override
    public void onStrikeResolved(TargetSeeker source, Strike impact) {
        Drawable drawable = impact.getTarget();
        if (drawable != null) {
            float tx = drawable.getGridX();
            float ty = drawable.getGridY();
            // The same army-camp half-width shift as in `onStrikeCreated` is applied here, so the
            // hit lands where the projectile was aimed.
            if (drawable.getType() == BuildingType.ArmyCamp) {
                tx += -BuildingType.ArmyCamp.getWidth() * 0.5f;
                ty += BuildingType.ArmyCamp.getWidth() * 0.5f;
            }
            float rx = IsoCoordinates.gridToPixelX(tx, ty);
            float ry = IsoCoordinates.gridToPixelY(tx, ty);
            BuildingType targetType = drawable.getType();
            float tz = 0;
            if (targetType.isBuilding()) {
                tz = gameResources.spriteOffset(targetType);
            } else if (targetType.isRoleUnit()) {
                tz = gameResources.heightFor(targetType);
            }
            // The target's height is added to the pixel y, which lifts the hit animation to the
            // top of the building or unit instead of leaving it at ground level.
            ry += tz;
            EffectSpawner s = EffectSpawner.getInstance();
            // Sparks are skipped on low quality, but the hit animation and the hit sound still
            // play.
            if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
                float animationY = 0;
                int animationCount = 1;
                float animationRadius = 1;
                int xspread = 1;
                float yspread = -1;
                float rotationValue = 10;
                float rotationVariance = 50;
                float sizeValue = 2;
                float sizeVariance = 2;
                float startRradius = 1;
                float endRadiusValue = 1.3f;
                float endRadiusVariance = 1;
                float velocityValue = 0;
                float velocityVariance = 0.8f;
                // The spark cluster is placed 10 units up (`animationY` of 0 plus 10) at the
                // target's grid position. It contains one cluster with zero base velocity and a
                // velocity variance of 0.8.
                s.spawnSparkCluster(
                        animationCount, tx, ty, animationY + 10,
                        xspread, yspread,
                        animationRadius,
                        rotationValue, rotationVariance,
                        sizeValue, sizeVariance,
                        startRradius, endRadiusValue, endRadiusVariance,
                        velocityValue, velocityVariance);
            }
            // The hit animation gets both the grid position and the pixel position, with the pixel
            // x moved 5 to the left and the pixel y already raised by the target's height.
            s.spawnBannerSway(gameResources.witchHitAnimation, tx, ty, 0, rx - 5, ry, 1.5f, 0.06f);
            SoundEffects.playSound3(gameResources.hitSound);
        }
    }

}
