/*
 * Ranged troop view that binds to a troop model, draws a separate bow sprite and turns targeting
 * callbacks into projectiles, sounds and animation. setModel stores the model in target, makes
 * this view its data and registers listeners. initWithSprites then runs initTroop and setupSprite,
 * which loads the level's animation and readies the bow with alpha 0. On each created strike, the
 * facing picks the launch offset and bow position, and the target's kind picks the aim point. A
 * projectile is then spawned through EffectSpawner with the strike's delay. Storage callbacks
 * drive the hit reaction, blink and death.
 */
package com.zenvonia.clashofclans.troop;

import com.zenvonia.clashofclans.actor.troop.AnimState;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.newbie.ui.FrameAnimation;

public class ArcherTroop extends Troop implements Updatable, TargetListener, StorageListener, EntityListener {
    /**
     * Drawn by drawBody at the actor's own position, repositioned per facing and rotated toward
     * the target on every strike.
     */
    private SpriteActor sprite;

    /**
     * The sprite is built in the constructor, so group and targetGroup point to the bow actor
     * before any init method runs.
     */
    public ArcherTroop() {
        super();
        this.buildingType = com.zenvonia.clashofclans.entity.BuildingType.Archer;
        this.unitCategory = com.badlogic.gdx.f.a.d.Archer;
        // o_3 is looked up from unitCategory, so the category must be assigned first.
        o_3 = GameResources.forCategory(unitCategory);
        keepTarget = true;
        this.initSprite();
    }

    /**
     * Creating a new SpriteActor rebinds both group fields, so calling this again drops any frame
     * or actions set on the old sprite.
     */
    public void initSprite() {
        this.sprite = new SpriteActor();
        this.group = this.sprite;
        this.targetGroup = this.sprite;
    }

    /**
     * setModel must run before setupSprite, because setupSprite reads the level from this.target's
     * tracker.
     */
    public void initWithSprites(final GameContext context, final Village position, final com.zenvonia.clashofclans.entity.troop.Troop model, final p[][] sprites, final p head, final p body, final p foot, final k bow) {
        this.setModel(model);
        this.initTroop(context, position, sprites, head, body, foot, -24.0f, 42.0f, 0.5f);
        this.setupSprite(bow);
    }

    /**
     * target is set before registerListeners and before any method that reads this.target.
     */
    public void setModel(final com.zenvonia.clashofclans.entity.troop.Troop model) {
        this.target = model;
        this.target.setData(this);
        this.registerListeners();
    }

    /**
     * Clears any queued actions and sets alpha to 0; the bow's later look depends on the action
     * added in onStrikeCreated.
     */
    public void setupSprite(final k frame) {
        this.onLevelChanged(this.target.getTracker());
        this.sprite.setFrame(frame);
        this.sprite.setContentPosition(-16.0f, -9.0f);
        this.sprite.clearAll();
        this.sprite.setColor(1.0f, 1.0f, 1.0f, 0.0f);
    }

    @Override
    public void advance(final float dt) {
        // Only the bow sprite's actions are run here, such as the one queued per strike.
        this.sprite.act(dt);
    }

    @Override
    public void updatePosition(final Sided p) {
        // The grid position goes through IsoCoordinates to pixels, which a(px, py) then receives.
        final float x = p.getGridX();
        final float y = p.getGridY();
        final float px = IsoCoordinates.gridToPixelX(x, y);
        final float py = IsoCoordinates.gridToPixelY(x, y);
        // The three left facings shift the content x to -29; every other facing uses -16.
        if (this.facing == Facing.LEFT_TOP || this.facing == Facing.LEFT_SIDE || this.facing == Facing.LEFT_BOTTOM) {
            this.targetGroup.setContentX(-29.0f);
        }
        else {
            this.targetGroup.setContentX(-16.0f);
        }
        this.a(px, py);
    }

    @Override
    public void animateFrames(final Sided p) {
        // animTime is not advanced here; this only picks the frame for the current time, and
        // nothing changes if frameAnimation or the chosen animation is null.
        final AnimState state = this.determineState(p);
        if (frameAnimation != null) {
            final FrameAnimation anim = frameAnimation.getSprite(this.facing, state);
            // In ATTACK state with attacking false, the region is not touched, so the last frame
            // set stays on screen.
            if (state == AnimState.ATTACK) {
                if (anim != null && this.attacking) {
                    // An attack loop plays only while attacking is set; at the end of one full
                    // cycle it stops and waits for the next attack to start it again.
                    final k frame = (k)anim.getKeyFrame(this.animTime);
                    this.targetGroup.setContentRegion(frame);
                    // The test is strict, so with 8 frames of duration 0.1 the cycle ends only
                    // once animTime passes 0.8.
                    if (this.animTime > anim.getKeyFrameCount() * anim.getFrameDuration()) {
                        this.animTime = 0.0f;
                        this.attacking = false;
                    }
                }
            }
            else if (anim != null) {
                final k frame = (k)anim.getKeyFrame(this.animTime);
                this.targetGroup.setContentRegion(frame);
                if (this.animTime > anim.getKeyFrameCount() * anim.getFrameDuration()) {
                    this.animTime = 0.0f;
                }
            }
        }
    }

    @Override
    public void drawBody(final h batch, final float parentAlpha) {
        // The bow is drawn at the actor's X and Y; the body itself is not drawn through super
        // here.
        this.sprite.drawBackground(batch, parentAlpha, this.getX(), this.getY());
    }

    @Override
    public void onTargetChanged(final TargetSeeker seeker) {
        super.spawnDeathEffects(seeker);
    }

    @Override
    public void onEngaged(final TargetSeeker seeker) {
    }

    @Override
    public void onStrikeCreated(final TargetSeeker seeker, final Strike strike) {
        startAttack();
        final float lox = this.target.getGridX();
        final float loy = this.target.getGridY();
        float ax = 0.0f;
        float ay = 0.0f;
        float az = 6.0f;
        this.ensureAnimator();
        switch (this.facing) {
            case LEFT_TOP: {
                ax = -1.2f;
                ay = 0.4f;
                az = 12.0f;
                this.sprite.setPosition(-16.0f, 46.0f);
                break;
            }
            case LEFT_SIDE: {
                ax = -0.8f;
                ay = -0.3f;
                az = 17.0f;
                this.sprite.setPosition(-26.0f, 33.0f);
                break;
            }
            case LEFT_BOTTOM: {
                ax = -0.4f;
                ay = -0.3f;
                az = 14.0f;
                this.sprite.setPosition(-24.0f, 18.0f);
                break;
            }
            case RIGHT_TOP: {
                ax = -0.7f;
                ay = 1.4f;
                az = 3.0f;
                this.sprite.setPosition(25.0f, 36.0f);
                break;
            }
            case RIGHT_SIDE: {
                ax = 0.3f;
                ay = 0.8f;
                az = 17.0f;
                this.sprite.setPosition(28.0f, 19.0f);
                break;
            }
            case RIGHT_BOTTOM: {
                ax = 0.4f;
                ay = 0.5f;
                az = 10.0f;
                this.sprite.setPosition(15.0f, 8.0f);
                break;
            }
            // Any other facing keeps a zero offset, height 6 and the bow's current position.
            default:
                break;
        }
        final float gox = lox + ax;
        final float goy = loy + ay;
        // A delay of 500 becomes 0.5. On the next line, levels up to 3 give type 0 and level 4 and
        // above give type 1.
        final float geh = strike.getDelay() / 1000.0f;
        // projectile variant depends on the troop level
        final int type = (this.target.getTracker().getLevel() <= 3) ? 0 : 1;
        final Drawable target = strike.getTarget();
        // With a null target the attack animation has already started and the bow has moved, but
        // no projectile, bow action or sound follows.
        if (target != null) {
            final com.zenvonia.clashofclans.entity.BuildingType targetType = target.getType();
            if (targetType.isBuilding()) {
                final Structure struct = (Structure)target;
                // Math.random() - 0.5 lies in [-0.5, 0.5), so building hits scatter within [-0.4,
                // 0.4) on each axis, and walls within [-0.15, 0.15).
                float xo = (float)(Math.random() - 0.5) * 0.8f;
                float yo = 0.8f * (float)(Math.random() - 0.5);
                if (struct.getBuildingType() == BuildingType.Wall) {
                    xo = (float)(Math.random() - 0.5) * 0.3f;
                    yo = 0.3f * (float)(Math.random() - 0.5);
                }
                final float rtx = struct.getGridX();
                final float rty = struct.getGridY();
                float tx = rtx + xo;
                float ty = rty + yo;
                // Buildings take their height from spriteOffset, while units on the other branch
                // use heightFor.
                final float tz = this.gameResources.spriteOffset(targetType);
                // shift the aim point by half the camp's width
                if (targetType == com.zenvonia.clashofclans.entity.BuildingType.ArmyCamp) {
                    // If the width were 4, tx would drop by 2 and ty would rise by 2.
                    tx -= com.zenvonia.clashofclans.entity.BuildingType.ArmyCamp.getWidth() * 0.5f;
                    ty += com.zenvonia.clashofclans.entity.BuildingType.ArmyCamp.getWidth() * 0.5f;
                }
                // Both points, heights included, go through ShapeUtil.makeVector, and the bow
                // angle comes from the differences of the resulting g and h fields.
                final ag from = ShapeUtil.makeVector(gox, goy, az);
                final float fromX = from.g;
                final float fromY = from.h;
                final ag to = ShapeUtil.makeVector(tx, ty, tz);
                final float dx = to.g - fromX;
                final float dy = to.h - fromY;
                final float angle = ActorUtil.angleOf(dx, dy);
                this.sprite.setSpriteRotation(angle);
                // The final argument is false for buildings and true for units on the other
                // branch.
                EffectSpawner.getInstance().spawnRankIcon(type, gox, goy, az, tx, ty, tz, geh, 0.0f, strike, false);
            }
            else if (targetType.isRoleUnit()) {
                // Units are aimed at their exact grid position, with no random scatter.
                final Sided targetUnit = (Sided)target;
                final float tx = targetUnit.getGridX();
                final float ty = targetUnit.getGridY();
                final float tz = this.gameResources.heightFor(targetType);
                final ag from = ShapeUtil.makeVector(gox, goy, az);
                final float fromX = from.g;
                final float fromY = from.h;
                final ag to = ShapeUtil.makeVector(tx, ty, tz);
                final float dx = to.g - fromX;
                final float dy = to.h - fromY;
                final float angle = ActorUtil.angleOf(dx, dy);
                this.sprite.setSpriteRotation(angle);
                EffectSpawner.getInstance().spawnRankIcon(type, gox, goy, az, tx, ty, tz, geh, 0.0f, strike, true);
            }
            // This runs for any non-null target, even one that is neither a building nor a role
            // unit; such a target gets the bow action and shot sound but no projectile. Clearing
            // first restarts the action when strikes come quickly.
            this.sprite.clearAll();
            this.sprite.addAction(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.1f), com.badlogic.gdx.f.a.a.a_2.b(0.1f)));
            SoundEffects.playSound3(this.gameResources.archerShotSound);
        }
    }

    @Override
    public void onStrikeResolved(final TargetSeeker seeker, final Strike strike) {
        // Hit particles and the hit sound play when the strike lands, after the delay passed to
        // the projectile.
        super.spawnHitParticles(strike);
        SoundEffects.playSound3(this.gameResources.hitSound);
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
        // After die, the bow's actions and region are cleared so it is no longer drawn with a
        // frame, and then the death sound plays.
        super.die();
        this.sprite.clearAll();
        this.sprite.setRegion((k)null);
        SoundEffects.playSound3(this.gameResources.sfxDeath);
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
    public void update() {
        super.update();
        // The superclass update runs before the sprite's y().
        this.sprite.y();
    }
}
