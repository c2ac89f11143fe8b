/*
 * Shows a balloon troop as a sky-layer flying view tied to a troop model. attachModel stores the
 * model in target, puts this view in the model's data slot and calls registerListeners;
 * setUpAnimations then builds the layers and resetPosition places them. Health-storage callbacks
 * drive hit feedback, blinking and death, and level changes reload the animation. Each created
 * strike spawns a counter pulse from an offset above the balloon's tile that depends on facing.
 * Each resolved strike plays an impact sound and, unless quality is low, spawns sparks, a banner
 * and a flash.
 */
package com.zenvonia.clashofclans.troop;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.actor.ActorRole;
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
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.actor.troop.MoveLayer;

public class BalloonView extends FlyingTroop implements
		Updatable, TargetListener, StorageListener, EntityListener {

	/**
	 * Type, category and the resources looked up for that category are set before any model
	 * exists, so later calls can read gameResources-related state from the start.
	 */
	public BalloonView() {
		buildingType = BuildingType.Balloon;
		unitCategory = com.badlogic.gdx.f.a.d.Balloon;
		o_3 = GameResources.forCategory(unitCategory);
		setMoveLayer(MoveLayer.SKY);
	}

	public void setUpAnimations(GameContext game, Village world,
			Troop model, p shadowPose,
			p[][] frames, p normalPose, p damagedPose,
			p attackPose) {

		setMoveLayer(MoveLayer.SKY);

		// The model must be attached before initLayers and resetPosition, because resetPosition
		// reads target's grid position.
		attachModel(model);

		initLayers(game, world, frames, normalPose, damagedPose, attackPose,
				-20.0f, 130.0f, shadowPose, -25.0f, -17.5f,
				50.0f, 35.0f, 0.5f);

		resetPosition();
	}

	public void attachModel(Troop model) {
		target = model;
		target.setData((Object) this);
		registerListeners();
	}

	/**
	 * updatePosition sets content x to -44 or -50 by facing, but setContentPosition then forces x
	 * to -50 with y 40. Until the next updatePosition, a left-facing balloon therefore sits at
	 * -50.
	 */
	public void resetPosition() {

		// Initialize placements and positioning.
		updatePosition(target);
		targetGroup.setContentScale(0.7f);
		targetGroup.setContentPosition(-50.0f, 40.0f);
	}

	@Override
	public void updatePosition(Sided vessel) {
		float vessX = vessel.getGridX();
		float vessY = vessel.getGridY();

		// Grid coordinates are turned into isometric pixel coordinates before they are handed on.
		float texX = IsoCoordinates.gridToPixelX(vessX, vessY);
		float texY = IsoCoordinates.gridToPixelY(vessX, vessY);

		// The LEFT facings shift the content x to -44 and all other facings to -50.
		if (facing == Facing.LEFT_TOP || facing == Facing.LEFT_SIDE
				|| facing == Facing.LEFT_BOTTOM) {
			targetGroup.setContentX(-44F);
		} else {
			targetGroup.setContentX(-50F);
		}

		a(texX, texY);
	}

	@Override
	public void actNormal(float dt) {
		super.actNormal(dt);
	}

	@Override
	public void onStorageChanged(ResourceStorage health) {
		// A health change first updates animation progress from the storage and then plays the hit
		// reaction.
		onAnimationProgress(health);
		triggerHit();
	}

	@Override
	public void onStorageAdded(ResourceStorage health) {
		applyBlink();
	}

	@Override
	public void onStorageRemoved(ResourceStorage health) {
		// Removing the health storage counts as death: the inherited die runs first, then the
		// balloon sound plays.
		super.die();

		SoundEffects.playSound3(gameResources.balloonSound);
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
	public void onTargetChanged(TargetSeeker barrel) {
		super.spawnDeathEffects(barrel);
	}

	@Override
	public void onEngaged(TargetSeeker barrel) {
	}

	@Override
	public void onStrikeCreated(TargetSeeker barrel, Strike shell) {

		// DY stays 55 for LEFT_TOP and LEFT_BOTTOM, which don't override it, and falls to 15 only
		// in the default case. epicX is -250 for right facings and 250 for left ones.
		float DY = 55;

		startAttack();

		float tileX = target.getGridX();
		float tileY = target.getGridY();

		float epicX = -250.0f;

		ensureAnimator();

		float convoOffX;
		float convoOffY;
		switch (facing) {
		case LEFT_TOP:
			convoOffY = -0.2f;
			convoOffX = -0.05f;
			epicX = 250.0f;
			break;
		case LEFT_SIDE:
			convoOffY = 0.1f;
			epicX = 250.0f;
			DY = 50;
			convoOffX = -0.1f;
			break;
		case LEFT_BOTTOM:
			convoOffX = -0.4f;
			convoOffY = 0.1f;
			epicX = 250.0f;
			break;
		case RIGHT_TOP:
			convoOffX = 0.05f;
			DY = 57;
			convoOffY = 0;
			break;
		case RIGHT_SIDE:
			DY = 44;
			convoOffX = 0;
			convoOffY = 0;
			break;
		case RIGHT_BOTTOM:
			convoOffY = 0.3f;
			DY = 50;
			convoOffX = 0;
			break;
		default:
			DY = 15;
			convoOffX = 0;
			convoOffY = 0;
			break;
		}

		// The offsets are applied crosswise. For LEFT_BOTTOM (convoOffX -0.4, convoOffY 0.1),
		// dstnX is tileX + 0.1 and dstnY is tileY - 0.4.
		float dstnX = tileX + convoOffY;
		float dstnY = tileY + convoOffX;

		Drawable bullseye = shell.getTarget();
		if (bullseye != null) {
			float selfX = shell.getOriginPixelX();
			float selfY = shell.getOriginPixelY();

			// The strike delay is converted from milliseconds to seconds, so 500 gives 0.5.
			float envy = shell.getDelay() / 1000.0f;

			// Levels 1 to 3 use the small balloon image and higher levels use the large one.
			p twink = target.getTracker().getLevel() <= 3 ? gameResources.balloonSmall : gameResources.balloonLarge;

			EffectSpawner.getInstance().spawnCounterPulse(twink, dstnX, dstnY, DY,
					selfX, selfY, 0f, 0f, epicX, envy, -200f);
		}
	}

	@Override
	public void onStrikeResolved(TargetSeeker barrel, Strike shell) {

		Drawable bullseye = shell.getTarget();
		if (bullseye != null) {
			float selfX = shell.getOriginPixelX();
			float selfY = shell.getOriginPixelY();

			float boomX = IsoCoordinates.gridToPixelX(selfX, selfY);
			float boomY = IsoCoordinates.gridToPixelY(selfX, selfY);

			// The cast truncates Math.random(), which is always below 1, to 0, so count is always
			// 2.
			final int count = (int) Math.random() + 2;

			// Low quality skips all three visual effects, but the impact sound below still plays.
			if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
				EffectSpawner eBoy = EffectSpawner.getInstance();

				eBoy.spawnSparkCluster(1, selfX, selfY,
						BuildingType.ArmyCamp.getWidth() * 16.734f, count, 0.1f,
						0.5f, 20.0f, 70.0f, 1.5f, 2.0f, 1.0f, 1.5f, 0.5f, 0.0f, 1.0f);

				eBoy.spawnBannerWithRole(gameResources.highImpactFrames, selfX, selfY,
						0.0f, boomX, boomY, 1.0f, 0.08f,
						ActorRole.SKY_ROLE_BELLOW_LOW);
				eBoy.spawnFlashPulse(boomX, boomY, 0.6f, 1.2f, 1.0f, 0.0f, 0.3f);
			}

			SoundEffects.playSound3(gameResources.impactSound);
		}
	}

	@Override
	public void update() {
		super.update();
	}

}
