/*
 * Troop view whose attack is a one-shot effect animation drawn over its body rather than a
 * projectile. onEngaged sets attacking and resets animTime, and advance then steps through the
 * effect frames and clears the effect when one cycle ends. setModel binds the model before
 * initTroop, and initArrows loads the effect frames at 0.2 each. Storage callbacks drive the hit
 * reaction, blink and death. A resolved strike plays the explosion sound, and showDeathEffect
 * spawns a marker, dust and sparks at the target unless quality is low.
 */
package com.zenvonia.clashofclans.troop;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.TextureImage;

public class WallBreakerTroop extends Troop implements Updatable, TargetListener, StorageListener, EntityListener {
    /**
     * Holds the effect frames loaded by initArrows; shotEffect shows the current frame and has a
     * null region while idle.
     */
    private FrameAnimation animation;
    private TextureImage shotEffect;
    /**
     * Set by onEngaged and cleared in advance at the end of one effect cycle; while false, advance
     * leaves animTime alone.
     */
    private boolean attacking;

    public WallBreakerTroop() {
        super();
        this.buildingType = BuildingType.WallBreaker;
        this.unitCategory = com.badlogic.gdx.f.a.d.WallBreaker;
        o_3 = GameResources.forCategory(unitCategory);
        this.animation = new FrameAnimation();
        this.shotEffect = new TextureImage();
    }

    /**
     * setModel must come first, because resetPosition reads the level from this.target's tracker.
     */
    public void initWithSprites(final GameContext context, final Village position, final com.zenvonia.clashofclans.entity.troop.Troop model, final p[][] allsprites, final p head, final p bodyLeft, final p foot, final k[] effect) {
        this.setModel(model);
        this.initTroop(context, position, allsprites, head, bodyLeft, foot, -22.0f, 30.0f, 0.5f);
        this.resetPosition();
        this.initArrows(effect);
    }

    public void setModel(final com.zenvonia.clashofclans.entity.troop.Troop model) {
        this.target = model;
        this.target.setData(this);
        this.registerListeners();
    }

    public void resetPosition() {
        this.onLevelChanged(this.target.getTracker());
        this.group.setContentPosition(-18.0f, -14.0f);
    }

    public void initArrows(final k[] anims) {
        // Resets the attack state and hides the effect before loading frames with duration 0.2
        // each.
        this.attacking = false;
        this.animTime = 0.0f;
        this.shotEffect.setRegion((k)null);
        this.animation.setKeyFrames(0.2f, anims);
        this.animation.setPlayMode(0);
    }

    @Override
    public void advance(final float dt) {
        super.advance(dt);
        if (this.attacking) {
            // animTime is an inherited field, not one declared here. With 5 frames of 0.2, the
            // effect ends once animTime reaches 1.0, because the check uses >=.
            this.animTime += dt;
            final k frame = (k)this.animation.getKeyFrame(this.animTime);
            this.shotEffect.setRegion(frame);
            if (this.animTime >= this.animation.getFrameDuration() * this.animation.getKeyFrameCount()) {
                this.animTime = 0.0f;
                this.shotEffect.setRegion((k)null);
                this.attacking = false;
            }
        }
    }

    @Override
    public void showDeathEffect() {
        // Nothing spawns at LOW_QUALITY or without a target. The dust trail starts 0.1 right and
        // 0.1 up in grid terms from the target, and the last spark argument is random in [0.3,
        // 0.6).
        if (this.gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            final Sided target = this.getTarget();
            if (target != null) {
                final BuildingType type = target.getType();
                final float x = target.getGridX();
                final float y = target.getGridY();
                final float z = this.gameResources.heightFor(type);
                final EffectSpawner spawner = EffectSpawner.getInstance();
                spawner.spawnMarker(x, y, z);
                spawner.spawnDustTrail(0.1f + x, y - 0.1f, z, 0.1f, 0.35f, 4);
                spawner.spawnSparkCluster(1, x, y, 20.0f, 3, 0.1f, 0.15f, -5.0f, 18.0f, 1.0f, 1.5f, 2.0f, 2.8f, 0.3f + (float)Math.random() * 0.3f, 0.0f, 0.6f);
            }
        }
    }

    @Override
    public void drawBody(final h batch, final float parentAlpha) {
        super.drawBody(batch, parentAlpha);
        // Drawn after the body at (-18, -15) from the actor, so the effect appears on top.
        this.shotEffect.setPosition(this.getX() - 18.0f, this.getY() - 15.0f);
        this.shotEffect.draw(batch, parentAlpha);
    }

    @Override
    public void onStorageChanged(final ResourceStorage tracker) {
        // onAnimationProgress receives the tracker first, and triggerHit runs after it.
        this.onAnimationProgress(tracker);
        this.triggerHit();
    }

    @Override
    public void onStorageAdded(final ResourceStorage tracker) {
        this.applyBlink();
    }

    @Override
    public void onStorageRemoved(final ResourceStorage tracker) {
        // Unlike other views, nothing extra is cleared here; die runs and then the small death
        // sound plays.
        super.die();
        SoundEffects.playSound3(this.gameResources.sfxDeathSmall);
    }

    @Override
    public void onAdded(final Entity entity) {
    }

    @Override
    public void onRemoved(final Entity entity) {
        releaseView();
    }

    @Override
    public void onLevelChanged(final LevelTracker tracker) {
        // tracker must be non-null, since its level is read directly.
        loadAnimation(tracker.getLevel());
    }

    @Override
    public void onTargetChanged(final TargetSeeker seeker) {
        super.spawnDeathEffects(seeker);
    }

    @Override
    public void onEngaged(final TargetSeeker seeker) {
        // A new engagement during a running effect restarts it from the first frame.
        startAttack();
        this.attacking = true;
        this.animTime = 0.0f;
    }

    @Override
    public void onStrikeCreated(final TargetSeeker seeker, final Strike strike) {
    }

    @Override
    public void onStrikeResolved(final TargetSeeker seeker, final Strike strike) {
        // The explosion sound plays when the strike resolves, separately from the effect started
        // on engagement.
        SoundEffects.playSound4(this.gameResources.bombExplodeSound);
    }

    @Override
    public void update() {
        super.update();
    }
}
