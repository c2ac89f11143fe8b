/*
 * Produces configured effect and badge actors for a battle. Each method gets an instance through
 * PoolWarmer.createInstance and configures it with one resource from FpsResources, plus any
 * position, scale or speed arguments. Eleven builders return the result with setPaused(true), and
 * createEffectActor sets it to false. createShieldActor, createParticleActor and createBulletActor
 * never touch the paused flag. The class keeps no state, so the BattleController passed in is its
 * only link to the running battle.
 */
package com.zenvonia.clashofclans.actor.factory;

import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.battle.sim.BodyPart;
import com.zenvonia.clashofclans.collision.Colors;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.effects2.AnimatedEffect;
import com.zenvonia.clashofclans.effects2.BeamEffect;
import com.zenvonia.clashofclans.effects2.BounceEffect;
import com.zenvonia.clashofclans.effects2.FpsAnimatedSprite;
import com.zenvonia.clashofclans.effects2.FpsFadeSprite;
import com.zenvonia.clashofclans.effects2.FpsGlowSprite;
import com.zenvonia.clashofclans.effects2.FpsOwnedSprite;
import com.zenvonia.clashofclans.effects2.FpsPulseSprite;
import com.zenvonia.clashofclans.effects2.FpsRegionSprite;
import com.zenvonia.clashofclans.effects2.ScaledEffect;
import com.zenvonia.clashofclans.effects2.ShadowEffect;
import com.zenvonia.clashofclans.effects2.TrailEffect;
import com.zenvonia.clashofclans.battle.layer.IconBadge;
import com.zenvonia.clashofclans.battle.layer.Layer;
import com.zenvonia.clashofclans.battle.layer.LayeredActor;
import com.zenvonia.clashofclans.battle.layer.ResettableImage;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.pool.PoolWarmer;

public class ActorFactory {


    /**
     * Sets up the sprite with fpsResources.headShot and returns it with paused set to true.
     */
    public static FpsFadeSprite createHeroActor(BattleController battleController, FpsResources fpsResources) {
        FpsFadeSprite fpsFadeSprite = PoolWarmer.createInstance(FpsFadeSprite.class);
        fpsFadeSprite.setup(battleController, fpsResources.headShot);
        fpsFadeSprite.setPaused(true);
        return fpsFadeSprite;
    }

    /**
     * Uses fpsResources.miss and follows the same setup-then-pause order as createHeroActor.
     */
    public static FpsGlowSprite createWorkerActor(BattleController battleController, FpsResources fpsResources) {
        FpsGlowSprite fpsGlowSprite = PoolWarmer.createInstance(FpsGlowSprite.class);
        fpsGlowSprite.setup(battleController, fpsResources.miss);
        fpsGlowSprite.setPaused(true);
        return fpsGlowSprite;
    }

    public static IconBadge createShieldActor(BattleController battleController, BodyPart bodyPart, float x, float y, int value, float scale) {
        IconBadge iconBadge = PoolWarmer.createInstance(IconBadge.class);
        // BodyPart.HEAD gets Colors.orange and every other part gets Colors.opaqueWhite. The
        // fourth argument to show is fixed at 0.0F, while value and scale pass through.
        iconBadge.show(battleController, value, scale, 0.0F, x, y, bodyPart == BodyPart.HEAD ? Colors.orange : Colors.opaqueWhite);
        return iconBadge;
    }

    public static FpsOwnedSprite createProjectileActor(BattleController battleController, FpsResources fpsResources, boolean isPekka, boolean isHead, boolean isLeft, float x, float y, float offsetX, float offsetY, float scale) {

        FpsOwnedSprite projectile = PoolWarmer.createInstance(FpsOwnedSprite.class);
        // Picks the region as follows: a head hit with isPekka gives pekkaHeadHitBlood and a head
        // hit without it gives headHitBlood. A body hit uses isLeft to choose bloodGroup, or
        // rightBodyHitBlood when isLeft is false, and ignores isPekka.
        k region = fpsResources.headHitBlood;

        if (isHead) {
            region = isPekka ? fpsResources.pekkaHeadHitBlood : fpsResources.headHitBlood;
        } else {
            region = isLeft ? fpsResources.bloodGroup : fpsResources.rightBodyHitBlood;
        }

        // The position, offsets and scale reach setup unchanged, and the sprite is then paused
        // like the other region sprites.
        projectile.setup(battleController, region, x, y, offsetX, offsetY, scale);
        projectile.setPaused(true);
        return projectile;
    }

    public static FpsAnimatedSprite createSpawnerActor(BattleController battleController, FpsResources fpsResources) {
        FpsAnimatedSprite fpsAnimatedSprite = PoolWarmer.createInstance(FpsAnimatedSprite.class);
        // Passes particleFrames to setup; createBuildingActor passes particleExtraFrames the same
        // way.
        fpsAnimatedSprite.setup(battleController, fpsResources.particleFrames);
        fpsAnimatedSprite.setPaused(true);
        return fpsAnimatedSprite;
    }

    public static AnimatedEffect createBuildingActor(BattleController battleController, FpsResources fpsResources) {
        AnimatedEffect animatedEffect = PoolWarmer.createInstance(AnimatedEffect.class);
        animatedEffect.setup(battleController, fpsResources.particleExtraFrames);
        animatedEffect.setPaused(true);
        return animatedEffect;
    }

    /**
     * createWallActor, createTowerActor and createResourceActor differ only in their effect class
     * and in the resource they pass to setup: lightningSmog, lightningGround or
     * lightningGroundLight.
     */
    public static BeamEffect createWallActor(BattleController battleController, FpsResources fpsResources) {
        BeamEffect beamEffect = PoolWarmer.createInstance(BeamEffect.class);
        beamEffect.setup(battleController, fpsResources.lightningSmog);
        beamEffect.setPaused(true);
        return beamEffect;
    }

    public static BounceEffect createTowerActor(BattleController battleController, FpsResources fpsResources) {
        BounceEffect animatedEffect = PoolWarmer.createInstance(BounceEffect.class);
        animatedEffect.setup(battleController, fpsResources.lightningGround);
        animatedEffect.setPaused(true);
        return animatedEffect;
    }

    public static ShadowEffect createResourceActor(BattleController battleController, FpsResources fpsResources) {
        ShadowEffect animatedEffect = PoolWarmer.createInstance(ShadowEffect.class);
        animatedEffect.setup(battleController, fpsResources.lightningGroundLight);
        animatedEffect.setPaused(true);
        return animatedEffect;
    }

    public static ScaledEffect createDefenseActor(BattleController battleController, float scale, FpsResources fpsResources) {
        ScaledEffect animatedEffect = PoolWarmer.createInstance(ScaledEffect.class);
        // scale is passed to setup ahead of the resource, here lightningGroupHalo.
        // createSpellActor uses the same argument order with lightning.
        animatedEffect.setup(battleController, scale, fpsResources.lightningGroupHalo);
        animatedEffect.setPaused(true);
        return animatedEffect;
    }

    public static TrailEffect createSpellActor(BattleController battleController, float scale, FpsResources fpsResources) {
        TrailEffect trailEffect = PoolWarmer.createInstance(TrailEffect.class);
        trailEffect.setup(battleController, scale, fpsResources.lightning);
        trailEffect.setPaused(true);
        return trailEffect;
    }


    public static FpsPulseSprite createEffectActor(BattleController battleController, FpsResources fpsResources, float x, float y, float z) {
        FpsPulseSprite fpsPulseSprite = PoolWarmer.createInstance(FpsPulseSprite.class);
        // This is the only builder that sets a target and leaves its result unpaused, and
        // setTarget runs before setup with fpsResources.fog.
        fpsPulseSprite.setTarget(x, y, z);
        fpsPulseSprite.setup(battleController, fpsResources.fog);
        fpsPulseSprite.setPaused(false);
        return fpsPulseSprite;
    }

    public static FpsRegionSprite createTrapActor(BattleController battleController, float x, float startScale, FpsResources fpsResources) {
        FpsRegionSprite fpsRegionSprite = PoolWarmer.createInstance(FpsRegionSprite.class);
        // x and startScale reach setup ahead of desertFog, and the result is paused.
        fpsRegionSprite.setup(battleController, x, startScale, fpsResources.desertFog);
        fpsRegionSprite.setPaused(true);
        return fpsRegionSprite;
    }

    public static ResettableImage createParticleActor(FpsResources fpsResources, float x, float y, float speed) {
        ResettableImage resettableImage = PoolWarmer.createInstance(ResettableImage.class);
        // Configured through setupImage with snow, the position and speed; no paused flag is set
        // here.
        resettableImage.setupImage(fpsResources.snow, x, y, speed);
        return resettableImage;
    }

    public static LayeredActor createBulletActor(FpsResources fpsResources, Layer layer, float x, float y, float velocityX, float velocityY, float rotation, float duration) {
        LayeredActor layeredActor = PoolWarmer.createInstance(LayeredActor.class);
        // Calls setUp, not setup, with rain and the given Layer. Velocity, rotation and duration
        // pass through, and no paused flag is set.
        layeredActor.setUp(fpsResources.rain, layer, x, y, velocityX, velocityY, rotation, duration);
        return layeredActor;
    }
}
