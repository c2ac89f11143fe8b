/*
 * Shows a wizard troop through a SpriteTroop that serves as both group and targetGroup and also
 * carries two attack frames. Setup runs attachModel, initTroop, resetPosition and then drawFrames,
 * which set the frames with zero alpha. animateFrames picks a FrameAnimation by facing and state:
 * non-attack states loop, and ATTACK plays once for each time attacking is set. onEngaged starts
 * the attack. onStrikeCreated places and rotates both frames for the current facing, aims them
 * from the adjusted tile toward the strike origin, and spawns ground dust. onStrikeResolved spawns
 * impact frames, sparks unless quality is low, and a hit sound.
 */
package com.zenvonia.clashofclans.troop;

import com.zenvonia.clashofclans.actor.troop.AnimState;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.newbie.ui.FrameAnimation;

public class WizardView extends Troop implements Updatable,
		TargetListener, StorageListener, EntityListener {

	private SpriteTroop sprite;

	public WizardView() {
		buildingType = BuildingType.Wizard;
		unitCategory = com.badlogic.gdx.f.a.d.Wizard;
		o_3 = GameResources.forCategory(unitCategory);
		createSprite();
	}

	/**
	 * The same sprite is assigned to both group and targetGroup, so content changes through either
	 * field affect one object.
	 */
	public void createSprite() {
		sprite = new SpriteTroop();
		group = sprite;
		targetGroup = sprite;
	}

	public void setUpAnimations(GameContext game, Village world,
			com.zenvonia.clashofclans.entity.troop.Troop model, p[][] frames,
			p shadowPose, p normalPose, p damagedPose,
			k attackTrigger, k attackPose) {

		attachModel(model);

		initTroop(game, world, frames, shadowPose, normalPose, damagedPose,
				-20.0f, 42.0f, 0.5f);

		resetPosition();

		drawFrames(attackTrigger, attackPose);
	}

	public void attachModel(com.zenvonia.clashofclans.entity.troop.Troop model) {
		target = model;
		target.setData((Object) this);
		registerListeners();
	}

	public void drawFrames(k attackTrigger, k attackPose) {

		// The level's animation is loaded here even though resetPosition already loaded it, so
		// setup loads it twice.
		onLevelChanged(target.getTracker());

		sprite.setFrame(attackTrigger);
		sprite.setContentPosition(-25.0f, -9.0f);
		sprite.clearAll();
		// Alpha 0 keeps the first attack frame invisible until a strike queues an action on it;
		// the second frame gets the same treatment.
		sprite.setColor(1.0f, 1.0f, 1.0f, 0.0f);

		sprite.setFrame2(attackPose);
		sprite.clearAll2();
		sprite.setColor2(1.0f, 1.0f, 1.0f, 0.0f);

	}

	@Override
	public void advance(float dt) {
		// Advances animation logic.
		sprite.act(dt);
	}

	public void resetPosition() {
		// Initialize placements and positioning.
		onLevelChanged(target.getTracker());
		group.setContentPosition(-25.0f, -9.0f);
	}

	@Override
	public void animateFrames(Sided vessel) {
    	// The state picks the frame set. Only ATTACK is gated by attacking; every other state
    	// loops freely.
    	AnimState status = determineState(vessel);

		if (frameAnimation != null) {
			FrameAnimation anim = frameAnimation.getSprite(facing, status);

			if (status != AnimState.ATTACK) {
				if (anim != null) {
					k frame = (k) anim.getKeyFrame(animTime);
					targetGroup.setContentRegion(frame);

					// The loop restarts once animTime passes frames × duration. With 8 frames at
					// 0.1 s, it resets just after 0.8 s.
					if (animTime > anim.getKeyFrameCount()
							* anim.getFrameDuration()) {
						animTime = 0;
					}
				}
			} else if (anim != null && attacking) {
				k frame = (k) anim.getKeyFrame(animTime);
				targetGroup.setContentRegion(frame);

				// The attack animation plays once per shot.
				if (animTime > anim.getKeyFrameCount()
						* anim.getFrameDuration()) {
					animTime = 0;
					// Clearing attacking ends the single attack play until something sets it
					// again.
					attacking = false;
				}
			}
		}

	}

	@Override
	public void updatePosition(Sided vessel) {
		float vessX = vessel.getGridX();
		float vessY = vessel.getGridY();

		float texX = IsoCoordinates.gridToPixelX(vessX, vessY);
		float texY = IsoCoordinates.gridToPixelY(vessX, vessY);

		// The three LEFT facings use a slightly different content x from the RIGHT facings and the
		// default.
		if (facing == Facing.LEFT_TOP || facing == Facing.LEFT_SIDE
				|| facing == Facing.LEFT_BOTTOM) {
			// Left facings shift the content to x -28 and the others to -25.
			targetGroup.setContentX(-28f);
		} else {
			targetGroup.setContentX(-25f);
		}

		a(texX, texY);
	}

	@Override
	public void onStorageChanged(ResourceStorage health) {
		onAnimationProgress(health);
		triggerHit();
	}

	@Override
	public void onStorageAdded(ResourceStorage health) {
		applyBlink();
	}

	@Override
	public void onStorageRemoved(ResourceStorage health) {
		// After die, actions are cleared and both attack frames are given a null region before the
		// wizard sound plays.
		super.die();
		sprite.clearAll();
		sprite.setRegion((k) null);
		sprite.clearAll2();
		sprite.setRegion2((k) null);

		SoundEffects.playSound3(gameResources.wizardSound);
	}

	@Override
	public void onAdded(Entity construction) {
	}

	@Override
	public void onRemoved(Entity construction) {
		releaseView();
	}

	@Override
	public void onLevelChanged(LevelTracker tracker) {
		loadAnimation(tracker.getLevel());
	}

	@Override
	public void drawBody(h sb, float alpha) {
		// The sprite background is drawn at the view's own x and y with the caller's alpha.
		sprite.drawBackground(sb, alpha, getX(), getY());
	}

	@Override
	public void onTargetChanged(TargetSeeker barrel) {
		super.spawnDeathEffects(barrel);
	}

	@Override
	public void onEngaged(TargetSeeker barrel) {
		startAttack();
	}

	@Override
	public void onStrikeCreated(TargetSeeker barrel, Strike shell) {
		float tileX = target.getGridX();
		float tileY = target.getGridY();

		float boomX = IsoCoordinates.gridToPixelX(tileX, tileY);
		float boomY = IsoCoordinates.gridToPixelY(tileX, tileY);

		// In the default case the offsets stay 0, epicX stays 6 and the frame positions stay
		// unchanged.
		float convoOffX = 0.0f;
		float convoOffY = 0.0f;
		float epicX = 6.0f;

		ensureAnimator();

		switch (facing) {
		case LEFT_TOP:
			convoOffX = -0.4f;
			convoOffY = 0.1f;
			epicX = 37F;
			sprite.setPosition(5F, 49F);
			sprite.setPosition2(6F, 54F);
			break;
		case LEFT_SIDE:
			convoOffX = -0.4f;
			convoOffY = -0.3f;
			epicX = 34F;
			sprite.setPosition(-4F, 48F);
			sprite.setPosition2(-4F, 51F);
			break;
		case LEFT_BOTTOM:
			convoOffX = -1f;
			convoOffY = 0.0f;
			epicX = 5f;
			sprite.setPosition(-14F, 43F);
			sprite.setPosition2(-14F, 47F);
			break;
		case RIGHT_TOP:
			convoOffX = 0.1F;
			convoOffY = 0.4f;
			epicX = 42F;
			sprite.setPosition(-3F, 35F);
			sprite.setPosition2(0F, 30F);
			break;
		case RIGHT_SIDE:
			convoOffX = 0.4F;
			convoOffY = 0.2f;
			epicX = 42F;
			sprite.setPosition(3F, 34F);
			sprite.setPosition2(2F, 33F);
			break;
		case RIGHT_BOTTOM:
			convoOffX = 0.5F;
			convoOffY = 0.3f;
			epicX = 30F;
			sprite.setPosition(4F, 32F);
			sprite.setPosition2(4F, 22F);
			break;
		default:
			break;
		}

		// Unlike the balloon, the x offset is added to x and the y offset to y: RIGHT_TOP gives
		// tileX + 0.1 and tileY + 0.4.
		float dstnX = tileX + convoOffX;
		float dstnY = tileY + convoOffY;

		Drawable bullseye = shell.getTarget();
		if (bullseye != null) {
			BuildingType xeno = bullseye.getType();

			float selfX = shell.getOriginPixelX();
			float selfY = shell.getOriginPixelY();

			// hits is a vertical lift for the target: a sprite offset for buildings, a height for
			// role units, and 0 otherwise.
			float hits = 0;
			if (xeno.isBuilding()) {
				hits = gameResources.spriteOffset(xeno);
			} else if (xeno.isRoleUnit()) {
				hits = gameResources.heightFor(xeno);
			}

			float envy = shell.getDelay() / 1000.0f;

			p[] twink = target.getTracker().getLevel() <= 3 ? gameResources.lowLevelFrames
					: gameResources.highLevelFrames;

			EffectSpawner eBoy = EffectSpawner.getInstance();

			/* Choose direction. */

			ag vel = ShapeUtil.makeVector(dstnX, dstnY, epicX);
			float shadowX = vel.g;
			float shadowY = vel.h;

			ag vel2 = ShapeUtil.makeVector(selfX, selfY, hits);
			// The angle comes from the difference between the vector built from the strike origin
			// and the vector built from the adjusted tile, and it is applied to both frames.
			float angle = ActorUtil.angleOf(vel2.g - shadowX, vel2.h
					- shadowY);

			sprite.setSpriteRotation(angle);

			sprite.clearAll();
			// Old actions are cleared before new ones are queued, so rapid strikes don't stack;
			// the second frame's steps use 0.1 instead of 0.08.
			sprite.addAction(a_2.a(a_2.c(0.08f), a_2.b(0.08f)));

			sprite.setSpriteRotation2(angle);
			sprite.clearAll2();
			sprite.addAction2(a_2.a(a_2.c(0.1f), a_2.b(0.1f)));

			eBoy.spawnGroundDust(twink, dstnX, dstnY, epicX, selfX, selfY,
					hits, envy);

			// Ground dust is always spawned, but the halo is spawned only above low quality.
			if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
				eBoy.spawnGroundSprite(gameResources.haloRegion, boomX, boomY, 1.0f,
						4.5f, 1, 0.0f, 0.2f);
			}
		}
	}

	@Override
	public void onStrikeResolved(TargetSeeker barrel, Strike shell) {
		Drawable bullseye = shell.getTarget();
		if (bullseye != null) {
			BuildingType xeno = bullseye.getType();

			float selfX = shell.getOriginPixelX();
			float selfY = shell.getOriginPixelY();

			float hits = 0;
			if (xeno.isBuilding()) {
				hits = gameResources.spriteOffset(xeno);
			} else if (xeno.isRoleUnit()) {
				hits = gameResources.heightFor(xeno);
			}

			float boomX = IsoCoordinates.gridToPixelX(selfX, selfY);
			// The impact point is raised by hits, so effects appear at the target's height rather
			// than at ground level.
			float boomY = IsoCoordinates.gridToPixelY(selfX, selfY) + hits;

			// Levels 1 to 3 use the low-level impact frames and higher levels use the high-level
			// set.
			p[] twink = target.getTracker().getLevel() <= 3 ? gameResources.lowImpactFrames
					: gameResources.highImpactFrames;

			EffectSpawner eBoy = EffectSpawner.getInstance();

			eBoy.spawnBannerSway(twink, selfX, selfY, hits, boomX, boomY, 1.2f, 0.08f);

			if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
				eBoy.spawnSparkCluster(1, selfX, selfY, 10f + hits, 2, -1f, 1f, 10f, 50f, 2f, 2f, 1f, 1.3f, 1f, 0f, 0.8f);
			}

			SoundEffects.playSound3(gameResources.hitSound);
		}
	}

	@Override
	public void update() {
		// The inherited update runs first, and then the sprite's own per-frame call.
		super.update();

		sprite.y();
	}
}
