/*
 * Drives the on-screen view of one barbarian combatant. setupTroop binds the view to the
 * combatant, registers it for that combatant's events, and builds the shadow and effect timers.
 * The inherited act methods then update its facing, frame and position on each tick. Storage
 * events refresh the overlay fade, start a blink or kill the view. Strike events start the attack
 * animation, play sounds and spawn particles on whatever was hit.
 */
package com.zenvonia.clashofclans.troop;

import com.zenvonia.clashofclans.actor.troop.AnimState;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.newbie.ui.FrameAnimation;

public class Barbarian extends Troop
		implements Updatable, TargetListener, StorageListener, EntityListener {

	/**
	 * Fixes the type, the category and the matching resource set, and sets keepTarget true for
	 * every barbarian.
	 */
	public Barbarian() {
		buildingType = BuildingType.Barbarian;
		unitCategory = com.badlogic.gdx.f.a.d.Barbarian;
		o_3 = GameResources.forCategory(unitCategory);
		keepTarget = true;
	}

	public void setupTroop(GameContext ctx,
			Village village,
			com.zenvonia.clashofclans.entity.troop.Troop ref,
			p[][] allRegions,
			p allShadows,
			p shadowWhite,
			p shadowGray) {
		// setAnimator must run before initTroop, because boostEffects inside initTroop skips the
		// timer durations while the target is still null, and resetPosition reads the target's
		// storage.
		setAnimator(ref);
		// -24 and 42 reach drawShadow as the flipped x offset and the y offset of the shadow
		// images, and 0.5 as its first argument.
		initTroop(ctx, village, allRegions, allShadows, shadowWhite, shadowGray,
				-24f, 42f, 0.5f);
		resetPosition();
	}

	public void setAnimator(com.zenvonia.clashofclans.entity.troop.Troop ref) {
		// Puts this view in the combatant's data slot, so the hit and impact code of other troops
		// can cast it back to a TimedModelHolder.
		target = ref;
		target.setData((Object) this);
		registerListeners();
	}

	public void resetPosition() {
		// Applies the current storage fill to the overlay and opens the 3-unit flash window, then
		// uses the offset for facings that are not left-facing.
		onStorageChanged(target.getStorage());
		group.setContentPosition(-34, -16);
	}

	@Override
	public void animateFrames(Sided t) {
		// Same logic as Troop.animateFrames but writes to group, which createGroup also stores as
		// targetGroup. A loop wraps once animTime passes frame duration times frame count, so 0.1
		// times 8 frames wraps after 0.8.
		AnimState state = determineState(t);
		if (frameAnimation != null) {
			FrameAnimation anim = frameAnimation.getSprite(facing, state);
			// Non-attack loops restart after their full length; an attack plays once while
			// attacking is set and then stops on its last frame until beginAttack starts it
			// again.
			if (state != AnimState.ATTACK) {
				if (anim != null) {
					k keyFrame = (k) anim.getKeyFrame(animTime);
					group.setContentRegion(keyFrame);
					if (animTime > anim.getFrameDuration()
							* anim.getKeyFrameCount()) {
						animTime = 0;
					}
				}
			} else if (anim != null
					&& attacking) {
				k keyFrame = (k) anim.getKeyFrame(animTime);
				group.setContentRegion(keyFrame);
				if (animTime > anim.getFrameDuration()
						* anim.getKeyFrameCount()) {
					animTime = 0;
					attacking = false;
				}
			}
		}
	}

	@Override
	public void updatePosition(Sided t) {
		float gridX = t.getGridX();
		float gridY = t.getGridY();
		float pixelX = IsoCoordinates.gridToPixelX(gridX, gridY);
		float pixelY = IsoCoordinates.gridToPixelY(gridX, gridY);
		// The three left-facing directions shift the content 6 units higher in x (-28 against -34)
		// than every other facing.
		if (facing == Facing.LEFT_TOP || facing == Facing.LEFT_SIDE
				|| facing == Facing.LEFT_BOTTOM) {
			group.setContentPosition(-28, -16);
		} else {
			group.setContentPosition(-34, -16);
		}
		a(pixelX, pixelY);
	}

	@Override
	public void onStorageChanged(ResourceStorage resource) {
		onAnimationProgress(resource);
		triggerHit();
	}

	@Override
	public void onStorageAdded(ResourceStorage t) {
		applyBlink();
	}

	@Override
	public void onStorageRemoved(ResourceStorage t) {
		// die releases the view to the pool before the death sound plays.
		super.die();
		SoundEffects.playSound3(gameResources.sfxDeath);
	}

	@Override
	public void onAdded(Entity d) {

	}

	@Override
	public void onRemoved(Entity d) {
		releaseView();
	}

	@Override
	public void onLevelChanged(LevelTracker variable) {
		loadAnimation(variable.getLevel());
	}

	@Override
	public void onTargetChanged(TargetSeeker seek) {
		// Emits the impact effect on the struck building only when an attack is pending (see
		// Troop.spawnDeathEffects).
		super.spawnDeathEffects(seek);
	}

	@Override
	public void onEngaged(TargetSeeker seek) {
	}

	@Override
	public void onStrikeCreated(TargetSeeker seek, Strike projectile) {
		startAttack();
	}

	@Override
	public void onStrikeResolved(TargetSeeker seek, Strike attack) {
		// Particles are throttled by the hit target's own timer, but the sound plays on every
		// resolved strike.
		super.spawnHitParticles(attack);
		SoundEffects.playSound3(gameResources.soundAttack);
	}

	@Override
	public void update() {
		super.update();
	}

}
