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

/**
 * Troop view for a barbarian unit; it listens to the unit's targeting, health, level and entity
 * events once setAnimator has run.
 */
public class Barbarian extends Troop
		implements Updatable, TargetListener, StorageListener, EntityListener {

	public Barbarian() {
		buildingType = BuildingType.Barbarian;
		unitCategory = com.badlogic.gdx.f.a.d.Barbarian;
		colorYellow = GameResources.forCategory(unitCategory);
		mobile = true;
	}

	public void setupTroop(GameContext ctx,
			Village village,
			com.zenvonia.clashofclans.entity.troop.Troop ref,
			p[][] allRegions,
			p allShadows,
			p shadowWhite,
			p shadowGray) {
		// The animator must be set first, because initTroop and resetPosition both read target.
		setAnimator(ref);
		// Shadow offsets -24, 42 and scale 0.5 are passed through to the group's shadow regions.
		initTroop(ctx, village, allRegions, allShadows, shadowWhite, shadowGray,
				-24f, 42f, 0.5f);
		resetPosition();
	}

	public void setAnimator(com.zenvonia.clashofclans.entity.troop.Troop ref) {
		target = ref;
		// The unit's owner becomes this view, so spawnHitParticles on another troop can cast it to
		// TimedModelHolder; recycle clears it back to null.
		target.setOwner((Object) this);
		registerListeners();
	}

	public void resetPosition() {
		// Reapplies the current health fade and starts the 3-second flash.
		onLevelChanged(target.getLevel());
		rootActor.setOffset(-34, -16);
	}

	@Override
	public void animateFrames(Sided t) {
		AnimState state = stateOf(t);
		if (animationSet != null) {
			FrameAnimation anim = animationSet.find(facing, state);
			// Non-attack loops restart after their full length; an attack plays once while
			// attackPlaying is set and then stops on its last frame until beginAttack starts it
			// again.
			if (state != AnimState.ATTACK) {
				if (anim != null) {
					k keyFrame = (k) anim.getKeyFrame(animTime);
					rootActor.setImageRegion(keyFrame);
					// Example: 8 frames of 0.1 s reset animTime once it passes 0.8.
					if (animTime > anim.getFrameDuration()
							* anim.getKeyFrameCount()) {
						animTime = 0;
					}
				}
			} else if (anim != null
					&& attackPlaying) {
				k keyFrame = (k) anim.getKeyFrame(animTime);
				rootActor.setImageRegion(keyFrame);
				if (animTime > anim.getFrameDuration()
						* anim.getKeyFrameCount()) {
					animTime = 0;
					attackPlaying = false;
				}
			}
		}
	}

	@Override
	public void updatePosition(Sided t) {
		float gridToPixelY = t.getGridX();
		float gridToPixelX = t.getGridY();
		float pixelX = IsoCoordinates.gridToPixelX(gridToPixelY, gridToPixelX);
		float pixelY = IsoCoordinates.gridToPixelY(gridToPixelY, gridToPixelX);
		// Left-facing frames shift 6 pixels right (-28 against -34) so the flipped sprite stays
		// centred on the tile.
		if (facing == Facing.LEFT_TOP || facing == Facing.LEFT_SIDE
				|| facing == Facing.LEFT_BOTTOM) {
			rootActor.setOffsetX(-28);
		} else {
			rootActor.setOffsetX(-34);
		}
		setPosition(pixelX, pixelY);
	}

	@Override
	public void onLevelChanged(ResourceStorage resource) {
		onAnimationProgress(resource);
		triggerHit();
	}

	@Override
	public void onAnimationEnd(ResourceStorage t) {
		applyBlink();
	}

	@Override
	public void onDeath(ResourceStorage t) {
		// die releases this view to the recycler before the sound plays.
		super.die();
		SoundEffects.play(metrics.barbarianDeathSound);
	}

	@Override
	public void onAdded(Entity d) {

	}

	@Override
	public void onRemoved(Entity d) {
		// Removal from the entity also returns the view to the recycler, so it can be released
		// here and in die.
		gameContext.getScreenManager().getRecycler().release((Object) this);
	}

	@Override
	public void onLevelChanged(LevelTracker variable) {
		updateViews(variable.getValue());
	}

	@Override
	public void onAttackStart(TargetSeeker seek) {
		super.spawnDeathEffects(seek);
	}

	@Override
	public void onAttackEnd(TargetSeeker seek) {
	}

	@Override
	public void onAttackHit(TargetSeeker seek, Strike projectile) {
		// The hit event restarts the attack animation; the particles and sound follow on finish.
		beginAttack();
	}

	@Override
	public void onAttackFinish(TargetSeeker seek, Strike attack) {
		super.spawnHitParticles(attack);
		SoundEffects.play(metrics.barbarianAttackSound);
	}

	@Override
	public void recycle() {
		super.recycle();
	}

}
