/*
 * Creates battle and HUD particle effects. Each spawn method obtains an actor from ActorFactory,
 * usually pairs it with an action from ActionFactory, positions it and hands it to a container.
 * Most go to a battle controller's effect layer, but trails go to their owning troop, clouds also
 * go to a desert updater, and steam and layered particles go to the HUD. Most resources come from
 * the inherited game context's HUD layer. The latest constructed instance is published as a static
 * singleton, which the layered and smoke lists use; battle-layer methods without a controller
 * argument use the constructor's controller and do nothing when it is null.
 */
package com.zenvonia.clashofclans.h.scene;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.effects2.AnimatedEffect;
import com.zenvonia.clashofclans.effects2.BeamEffect;
import com.zenvonia.clashofclans.effects2.BounceEffect;
import com.zenvonia.clashofclans.effects2.FpsAnimatedSprite;
import com.zenvonia.clashofclans.effects2.FpsOwnedSprite;
import com.zenvonia.clashofclans.effects2.FpsRegionSprite;
import com.zenvonia.clashofclans.effects2.ScaledEffect;
import com.zenvonia.clashofclans.effects2.ShadowEffect;
import com.zenvonia.clashofclans.effects2.TrailEffect;
import com.zenvonia.clashofclans.actor.factory.ActionFactory;
import com.zenvonia.clashofclans.actor.factory.ActorFactory;
import com.zenvonia.clashofclans.hud.controls.GameHud;
import com.zenvonia.clashofclans.battle.layer.IconBadge;
import com.zenvonia.clashofclans.effects2.FpsFadeSprite;
import com.zenvonia.clashofclans.effects2.FpsGlowSprite;
import com.zenvonia.clashofclans.battle.layer.Layer;
import com.zenvonia.clashofclans.battle.layer.LayeredActor;
import com.zenvonia.clashofclans.battle.layer.ResettableImage;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.enemy.troop.Troop;
import com.zenvonia.clashofclans.battle.sim.BodyPart;
import com.zenvonia.clashofclans.screen.ScreenManager;

public class FpsParticleManager extends SceneComponent {

    /**
     * Each constructor call sets this field, so the newest manager wins; it stays null until one
     * is built.
     */
    private static FpsParticleManager instance = null;
    protected BattleController context;

    public FpsParticleManager(GameContext context_arg0, BattleController context_arg1) {
        super(context_arg0);
        context = context_arg1;
        instance = this;
    }

    public static FpsParticleManager getInstance() {
        if (instance == null)
            throw new AssertionError("fps particle manager is null");
        return instance;
    }

    /**
     * Builds a fly-in action from the position, rotation, scale, flip, timing and angular velocity
     * arguments and adds the new actor with it to the given controller's effect layer. A null
     * controller does nothing. Resources come from the context argument, not the inherited one.
     */
    public void spawnDust(
            GameContext context,
            BattleController layer,
            float x,
            float y,
            float z,
            float initialRotation,
            float scale,
            boolean flip,
            float destroyAfter,
            float angularVelocity) {
        if (layer != null) {
            FpsFadeSprite dust = ActorFactory.createHeroActor(layer, context.getHudLayer());
            a_2 sequence = ActionFactory.createFlyInAction(
                    x,
                    y,
                    z,
                    initialRotation,
                    scale,
                    flip,
                    destroyAfter,
                    angularVelocity);
            layer.addToEffectLayer(dust, sequence);
        }
    }

    /**
     * Follows the same flow as spawnDust with a different actor kind, except that the fly-in
     * action gets zero in its scale and destroyAfter slots.
     */
    public void spawnGroundDust(
            GameContext context,
            BattleController layer,
            float x,
            float y,
            float z,
            float initialRotation,
            float scale,
            boolean flip,
            float destroyAfter,
            float angularVelocity) {
        if (layer != null) {
            FpsGlowSprite dust = ActorFactory.createWorkerActor(layer, context.getHudLayer());
            a_2 sequence = ActionFactory.createFlyInAction(
                    x,
                    y,
                    z,
                    initialRotation,
                    0,
                    flip,
                    0,
                    angularVelocity);
            layer.addToEffectLayer(dust, sequence);
        }
    }

    /**
     * Uses the constructor's controller. count and initialScale configure the actor, while the
     * shake action gets the same position with scaleVelocity and duration.
     */
    public void spawnBurst(
            BodyPart bp,
            float x,
            float y,
            float initialScale,
            float scaleVelocity,
            int count,
            float duration) {
        if (context != null) {
            IconBadge burst = ActorFactory.createShieldActor(context, bp, x, y, count, initialScale);
            a_2 sa = ActionFactory.createShakeAction(x, y, scaleVelocity, duration);
            context.addToEffectLayer(burst, sa);
        }
    }

    /**
     * The sprite is registered with the owning troop instead of an effect layer, so owner and
     * context must be non-null, and layer is only passed to the factory. The steps run in this
     * order: e, placement, attaching the pulse action, then setting ownership.
     */
    public void spawnTrail(
            GameContext context,
            BattleController layer,
            final Troop owner,
            boolean trapped,
            boolean priority,
            boolean exitSyncPoint,
            float initialXPos,
            float initialDepth,
            float depth,
            float startTheta,
            float oscillation,
            float startHeight,
            float scaleFactor,
            float startScale,
            float endScale,
            float alpha,
            float duration) {
        FpsOwnedSprite sprite = ActorFactory.createProjectileActor(
                layer,
                context.getHudLayer(),
                trapped,
                priority,
                exitSyncPoint,
                startTheta,
                oscillation,
                startScale,
                endScale,
                alpha);
        a_2 sa = ActionFactory.createPulseAction(startHeight, scaleFactor, duration);
        sprite.e();
        sprite.placeAt(initialXPos, initialDepth, depth);
        sprite.a(sa);
        sprite.setOwner(owner);
        owner.addEffect(sprite);
    }

    /**
     * Places the spark with initialSpawnRot as the third placement value and adds it to the layer
     * without an action.
     */
    public void spawnSpark(
            GameContext context,
            BattleController layer,
            float x,
            float y,
            float initialSpawnRot,
            float rotationVelocity) {
        FpsAnimatedSprite spark;
        if (layer != null) {
            spark = ActorFactory.createSpawnerActor(layer, context.getHudLayer());
            spark.placeAt(x, y, initialSpawnRot);
            layer.addToEffectLayer(spark, null);
        }
    }

    public void spawnSplash(
            FpsResources effectType,
            BattleController layer,
            float rotation,
            float x,
            float y,
            float initialScale,
            float finalScale,
            float rotationVelocity,
            float alpha,
            float durationMs) {
        TrailEffect effect;
        if (layer != null) {
            effect = ActorFactory.createSpellActor(
                    layer,
                    rotation,
                    effectType);

            // Converts durationMs to seconds for the action, so 250 ms becomes 0.25.
            a_2 sa = ActionFactory.createTimedScale(
                    finalScale,
                    rotationVelocity,
                    durationMs / 1000F);
            // initialScale is the third placement value, because the rotation argument was already
            // given to the factory.
            effect.placeAt(x, y, initialScale);
            layer.addToEffectLayer(effect, sa);
            ScreenManager sm = game.getScreenManager();
            // The listener is set only when the game has a screen manager; otherwise the effect
            // stays on the layer without one.
            if (sm != null)
                effect.setListener(sm.getPickStage());
        }
    }

    /**
     * Drops a randomly placed and randomly moving sprite onto the layer and also registers it with
     * the desert updater. A null controller does nothing.
     */
    public void spawnCloud(BattleController layer, DesertEffectsUpdater manager) {
        if (layer != null) {
            // posX is drawn from zero up to the controller's view scale and posY from zero up to
            // 100, and the start depth is the view's Y.
            float viewWidth = layer.getViewScale();
            float posX = MathUtils.random() * viewWidth;
            float posY = MathUtils.random() * 100F;
            float depth = layer.getViewY();
            // MathUtils.random() lies in [0, 1), so the target lies within 2500 of posX and within
            // 500 of posY. For example, a draw of 0.75 moves X by +1250.
            float destX = (posX + ((MathUtils.random() - 0.5F) * 5000F));
            float destY = (posY + ((MathUtils.random() - 0.5F) * 1000F));
            // The ranges are: duration 300 to 1100, each initial scale 5 to 7, and rotation
            // velocity -50 to +50. All of them go to the complex action together with the start
            // and target.
            float duration = 300F + (MathUtils.random() * 800F);
            float initialXScale = 5F + (2.0F * MathUtils.random());
            float initialYScale = 5F + (2.0F * MathUtils.random());
            float rotationVel = 100.0F * ((MathUtils.random() - 0.5F)) * 1.0F;
            FpsRegionSprite sprite = ActorFactory.createTrapActor(
                    layer,
                    posY,
                    12F,
                    game.getHudLayer());
            a_2 sa = ActionFactory.createComplexAction(
                    posX,
                    posY,
                    depth,
                    destX,
                    destY,
                    duration,
                    initialXScale,
                    initialYScale,
                    rotationVel,
                    1);
            sprite.b(1.0F, 1.0F, 1.0F, 0.0F);
            sprite.placeAt(posX, posY, depth);
            layer.addToEffectLayer(sprite, sa);
            manager.add(sprite);
        }
    }

    /**
     * Creates one steam image for the HUD with randomized motion. width and height give the field
     * size, and the smoke list always passes 800 by 480.
     */
    public void spawnSteam(
            boolean initialSpawn,
            GameHud hud,
            float width,
            float height) {
        // x is uniform across the width. Ongoing spawns all start at y equal to height, while
        // initial ones are scattered between 100 and height, so the first batch covers the field
        // instead of lining up on one edge.
        float x = MathUtils.random(0, width);
        float y = height;
        if (initialSpawn) {
            y = MathUtils.random(100F, y);
        }
        // The random ranges are: rotation -40 to -25, speed 30 to 60, scale 1 to 2, the alpha
        // argument -14 to -10, and depth 0.5 to 1.5. depth goes to the actor; the rest go to the
        // action along with a fixed 8.
        float rotation = MathUtils.random(-40F, -25F);
        float speed = MathUtils.random(30F, 60F);
        float scale = MathUtils.random(1.0F, 2.0F);
        float alpha = MathUtils.random(-14F, -10F);
        float depth = MathUtils.random(0.5F, 1.5F);
        ResettableImage img = ActorFactory.createParticleActor(
                game.getHudLayer(),
                x,
                y,
                depth);
        a_2 action = ActionFactory.createTroopActor(
                x,
                y,
                rotation,
                speed,
                scale,
                alpha,
                8F);
        img.a(action);
        // The image goes to the HUD, not to the smoke list directly.
        hud.addSmokeEffect(img);
    }

    /**
     * Builds one HUD particle whose speed, depth and timing depend on which layer it belongs to.
     */
    public void spawnLayered(GameHud hud, Layer layer, float width, float height) {
        float minSpeed = 0.3F;
        float duration = 0.5F;
        // x ranges from -200 to the width, so particles can start left of zero.
        float x = MathUtils.random(-200, width);
        float depth;
        float depthAction;
        // BACK uses speed 0.3, depth 0.3, action depth 1.3 and duration 0.45. MIDDLE uses 0.5, 0.5
        // and 0.9 with the default duration of 0.5. FRONT, like any other layer, uses 0.6, 0.6,
        // 0.5 and 0.4.
        if (layer == Layer.BACK) {
            duration = 0.45F;
            depth = 0.3F;
            depthAction = 1.3F;
        } else if (layer == Layer.MIDDLE) {
            minSpeed = 0.5F;
            depth = 0.5F;
            depthAction = 0.9F;
        } else {
            minSpeed = 0.6F;
            depth = 0.6F;
            depthAction = 0.5F;
            duration = 0.4F;
        }
        float y = height;
        LayeredActor particle = ActorFactory.createBulletActor(
                game.getHudLayer(),
                layer,
                x,
                y,
                depth,
                minSpeed,
                20F,
                duration);
        // The action receives x plus 172.8, then -20, then the layer's action depth.
        a_2 action = ActionFactory.createScaleAction(
                x + 172.8F,
                -20F,
                depthAction);
        particle.a(action);
        hud.addLayeredEffect(particle);
    }

    /**
     * Places the effect with scaleFactor as the third placement value and adds it without an
     * action.
     */
    public void spawnGlow(final float x, float y, final float scaleFactor) {
        if (context != null) {
            FpsResources resources = game.getHudLayer();
            AnimatedEffect flash = ActorFactory.createBuildingActor(context, resources);
            flash.placeAt(x, y, scaleFactor);
            context.addToEffectLayer(flash, null);
        }
    }

    /**
     * The pop action takes rotation and rotationVelocity, and length is the third placement value.
     */
    public void spawnPulse(
            final float x,
            float y,
            final float length,
            float rotation,
            float rotationVelocity) {
        if (context != null) {
            FpsResources resources = game.getHudLayer();
            BounceEffect cloud = ActorFactory.createTowerActor(context, resources);
            a_2 sa = ActionFactory.createPopAction(rotation, rotationVelocity);
            cloud.b(1.0F, 1.0F, 1.0F, 0.0F);
            cloud.placeAt(x, y, length);
            context.addToEffectLayer(cloud, sa);
        }
    }

    /**
     * The fade-out action takes accelerationScale and time, and yScale is applied through m after
     * placement.
     */
    public void spawnFadeOut(
            final float startX,
            float startY,
            float depth,
            float yScale,
            float accelerationScale,
            float time) {
        if (context != null) {
            FpsResources resources = game.getHudLayer();
            BeamEffect ray = ActorFactory.createWallActor(context, resources);
            a_2 sa = ActionFactory.createFadeOutAction(accelerationScale, time);
            ray.b(1.0F, 1.0F, 1.0F, 0.0F);
            ray.placeAt(startX, startY, depth);
            ray.m(yScale);
            context.addToEffectLayer(ray, sa);
        }
    }

    /**
     * Uses the same actor kind as spawnFadeOut but with a spin action. The value 0.4 serves both
     * as the spin action's first argument and as the fourth value passed to b, and shieldDuration
     * goes through m.
     */
    public void spawnRing(
            final float x,
            float y,
            float depth,
            float startRotation,
            float endRotation,
            float shieldDuration,
            float effectDuration,
            float fadeScale) {
        if (context != null) {
            FpsResources resources = game.getHudLayer();
            BeamEffect ray = ActorFactory.createWallActor(context, resources);
            float entryVelocity = 0.4F;
            a_2 sa = ActionFactory.createSpinAction(entryVelocity, startRotation, endRotation, effectDuration, fadeScale);
            ray.b(1.0F, 1.0F, 1.0F, entryVelocity);
            ray.placeAt(x, y, depth);
            ray.m(shieldDuration);
            context.addToEffectLayer(ray, sa);
        }
    }

    /**
     * Reuses createPopAction like spawnPulse does, here with rotationVel and duration. startPos,
     * depth and height fill the placement in that order.
     */
    public void spawnFade(final float startPos, float depth, float height, float rotationVel, float duration) {
        if (context != null) {
            FpsResources resources = game.getHudLayer();
            ShadowEffect dsShockEffect = ActorFactory.createResourceActor(
                    context,
                    resources);
            a_2 sa = ActionFactory.createPopAction(rotationVel, duration);
            dsShockEffect.b(1.0F, 1.0F, 1.0F, 0.0F);
            dsShockEffect.placeAt(startPos, depth, height);
            context.addToEffectLayer(dsShockEffect, sa);
        }
    }

    public void spawnScaledPulse(
            final float x,
            float y,
            float z,
            float initialScale,
            float shieldDuration) {
        if (context != null) {
            FpsResources resources = game.getHudLayer();
            // falls back to 200 when the halo region is missing
            float scale = 5.2F * initialScale
                    / (resources.lightningGroupHalo != null ? resources.lightningGroupHalo.g : 200.0F);
            // With initialScale 100 and the fallback of 200, scale is 5.2 * 100 / 200 = 2.6 and
            // effectDuration is 0.3 * 2.6 = 0.78.
            float effectDuration = 0.3F * scale;
            ScaledEffect ring = ActorFactory.createDefenseActor(
                    context,
                    effectDuration,
                    resources);
            a_2 action = ActionFactory.createFadeInAction(scale,
                    shieldDuration);
            // b gets all ones here, unlike the zero fourth value used by the pulse, fade and beam
            // spawns.
            ring.b(1.0F, 1.0F, 1.0F, 1.0F);
            ring.placeAt(x, y, z);
            context.addToEffectLayer(ring, action);
        }
    }
}
