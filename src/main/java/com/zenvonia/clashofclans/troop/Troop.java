/*
 * Base view for a troop on the isometric map, bound to one Combatant whose pathfinder, storage,
 * level tracker and entity events it listens to. Each tick, an act method sets facing from the
 * combatant, picks the key frame for the current state and places the view. actBattle also runs
 * the hit flash and two effect timers. The timers are exposed through TimedModelHolder, so troops
 * attacking this one throttle their hit particles and impacts with them. die returns the view to
 * the editor's pool, and update resets it for reuse.
 */
package com.zenvonia.clashofclans.troop;

import com.zenvonia.clashofclans.actor.troop.AnimState;
import com.zenvonia.clashofclans.actor.troop.TroopSprite;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.defense.CountdownTimer;
import com.zenvonia.clashofclans.defense.SimpleWall;
import com.zenvonia.clashofclans.defense.TimedModelHolder;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.village.level.LevelListener;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.ImageActor;

public abstract class Troop extends TroopSprite implements
		TimedModelHolder, TargetListener, StorageListener, LevelListener {

	/**
	 * Constants built from four floats. In this class only yellow is used, by createBlinkAction.
	 */
	protected final static b_2 pink = new b_2(0.94f, 0.32f, 0.47f,
			1.00f);

	protected final static b_2 white = new b_2(1f,
			1f, 1f, 1f);

	protected final static b_2 cyan = new b_2(
			0.36f, 0.79f, 0.92f, 1f);

	protected final static b_2 yellow = new b_2(
			1f, 1f, 0, 1f);

	/**
	 * The combatant this view shows. Subclasses set it, and update clears the combatant's data
	 * slot but keeps this reference.
	 */
	protected Combatant target;
	protected ImageActor group;
	protected p shadowPosition;
	/**
	 * Set by die. While it is true tickFlash does nothing, and update clears it for reuse.
	 */
	protected boolean dying;
	protected boolean hidden2;
	/**
	 * Hit-particle throttle, read by attackers through getTimer. effectsB is the impact throttle
	 * behind getModel.
	 */
	protected CountdownTimer effectsA;
	protected SimpleWall effectsB;

	public Troop() {
		shadowPosition = new p();
		dying = false;
		hidden2 = false;
		effectsA = new CountdownTimer();
		effectsB = new SimpleWall();
		initGraphics();
	}

	public void initGraphics() {
		createGroup();
	}

	public void createGroup() {
		group = new ImageActor();
		// group doubles as targetGroup, so the inherited drawing and blink code act on the same
		// actor.
		targetGroup = group;
	}

	public void initTroop(GameContext ctx,
			Village village,
			p[][] allRegions,
			p allShadows,
			p shadowWhite,
			p shadowGray,
			float shadowX,
			float shadowY,
			float offset) {
		// The order matters: init loads the regions, then the shadow images are set, then
		// boostEffects reads the target (which must already be set), and last ready is set true.
		init(ctx, village, allRegions);
		drawShadow(offset, allShadows, shadowGray, shadowWhite,
				shadowX, shadowY);
		boostEffects();
		setPaused(true);
	}

	public void drawShadow(float offset,
			p allShadows,
			p shadowGray,
			p shadowWhite,
			float flippedOffsetX,
			float offsetY) {
		group.setImageRegions(offset, allShadows, shadowGray, shadowWhite,
				flippedOffsetX, offsetY);
	}

	public void setPaused(boolean pause) {
		ready = pause;
	}

	public void ensureAnimator() {
		if (facing == null) {
			setFacingFromDirection(target);
		}
	}

	public o createBlinkAction() {
		return a_2.a(a_2.a(
				yellow, 0.15f),
				a_2.a(b_2.WHITE, 0.15f));
	}

	public void tickFlash(float tpf) {
		// fadeIn runs once per press, because finished holds the previous tick's pressed. With
		// elapsed 3 from triggerHit and tpf 0.5, the seventh tick reaches -0.5 and starts fadeOut.
		// A triggerHit during the window resets elapsed to 3 without a second fadeIn.
		if (!dying) {
			if (pressed) {
				if (!finished) {
					fadeIn();
				}
				elapsed -= tpf;
				if (elapsed < 0) {
					pressed = false;
					fadeOut();
				}
			}
			finished = pressed;
		}
	}

	public void fadeIn() {
		com.badlogic.gdx.f.a.a.b_2 fade = a_2.c(0.05f);
		group.clearImage();
		group.setImageAction(fade);
	}

	public void fadeOut() {
		com.badlogic.gdx.f.a.a.b_2 fade = a_2.b(0.5f);
		group.clearImage();
		group.setImageAction(fade);
	}

	public void onAnimationProgress(ResourceStorage s) {
		// The cast applies to the amount, so the division is done in float: 30 of 120 gives 0.25.
		// A capacity of 0 gives infinity or NaN rather than an exception.
		float v = (float) s.getAmount() / s.getCapacity();
		if (hidden) {
			group.setImageFade(v, false);
		} else {
			group.setImageFade(v, true);
		}
	}

	public void triggerHit() {
		// Starts the 3-unit window that tickFlash counts down and drawShadow reads.
		pressed = true;
		elapsed = 3;
	}

	public void applyBlink() {
		targetGroup.a(createBlinkAction());
	}

	public void boostEffects() {
		// Only role units get the 1 and 1.4 throttle durations. Other types, and a null target,
		// leave the timers with whatever durations they already had.
		Combatant locator = getTarget();
		if (locator != null) {
			BuildingType d = locator.getType();
			if (!d.isRoleUnit()) {
				return;
			}

			effectsA.setDuration(1f);
			effectsB.setDuration(1.4f);
		}
	}

	@Override
	public void registerListeners() {
		// unregisterListeners must remove from the same four sources. The cast picks the
		// EntityListener overload.
		target.getPathfinder().addListener(this);
		target.getStorage().addListener(this);
		target.getTracker().addListener(this);
		target.addListener((EntityListener) this);
	}

	@Override
	public void unregisterListeners() {
		target.getPathfinder().removeListener(this);
		target.getStorage().removeListener(this);
		target.getTracker().removeListener(this);
		target.removeListener((EntityListener) this);
	}

	public void spawnHitParticles(Strike projectile) {
		// Works only when the struck entity's data holds a TimedModelHolder, as setAnimator
		// arranges for troop views. A null target or null data skips the effect.
		Drawable animationSet = projectile.getTarget();
		if (animationSet == null) {
			return;
		}

		TimedModelHolder holder = (TimedModelHolder) animationSet.getData();
		if (holder == null) {
			return;
		}

		CountdownTimer timer = holder.getTimer();

		// The timer restarts before the quality check, so low quality still uses up the throttle
		// window.
		if (timer.isExpired()) {
			timer.restart();
			float q = 0;
			float r = 0;
			float f = 0;
			float g = 0;
			float x = 0;
			BuildingType buildingType = animationSet.getType();
			// a quarter of the hits only emit debris
			boolean dust = Math.random() > 0.75f;

			// Building hits rise from the sprite offset (plus height times 16.734 for ArmyCamp)
			// and spread on screen by the base offset. Unit hits only get a height, so q and r
			// stay 0. Any other type leaves every value at 0.
			if (buildingType.isBuilding()) {
				Structure building = (Structure) animationSet;
				g = building.getGridX();
				x = building.getGridY();
				f = gameResources.spriteOffset(buildingType);
				if (buildingType == BuildingType.ArmyCamp) {
					f = buildingType.getHeight() * 16.734f + f;
				}
				ag t = gameResources.baseOffset(buildingType);
				if (t != null) {
					q = t.g;
					r = t.h;
				}
			} else if (buildingType.isRoleUnit()) {
				Sided unitTile = (Sided) animationSet;
				g = unitTile.getGridX();
				x = unitTile.getGridY();
				f = gameResources.heightFor(buildingType);
			}

			GraphicsQuality quality = gameContext.getQuality();
			if (quality != GraphicsQuality.LOW_QUALITY) {
				EffectSpawner spawner = EffectSpawner.getInstance();
				// Math.random() - 0.5 spreads the hit point up to half a tile each way and raises
				// it by up to 20 above f. The timer icon then uses the converted pixel point,
				// jittered by up to half of q and r.
				if (dust) {
					spawner.emitDebris(1,
							(float) (Math.random() - 0.5) + g,
							x + (float) (Math.random() - 0.5),
							(float) Math.random() * 20 + f,
							3, 1f, 1.5f,
							-100f, 100f,
							0.5f, 0.7f, 0.2f,
							0.4f, 0.2f, 0f, 0.4f);
				} else {
					float targetX = (float) (Math.random() - 0.5) + g;
					float targetY = x + (float) (Math.random() - 0.5);
					float targetZ = (float) Math.random() * 20 + f;
					spawner.emitDebris(1,
							targetX,
							targetY,
							targetZ,
							3, 1f, 1.5f,
							-100f, 100f,
							0.5f, 0.7f, 0.2f,
							0.4f, 0.2f, 0f, 0.4f);

					float sx = IsoCoordinates.gridToPixelX(targetX, targetY);
					float sy = IsoCoordinates.gridToPixelY(targetX, targetY) + targetZ;
					spawner.spawnTimerIcon(targetX,
							targetY,
							targetZ,
							(float) (Math.random() - 0.5) * q + sx,
							sy + (float) (Math.random() - 0.5) * r,
							0f, 0.8f, 0.5f);
				}
			}
		}
	}

	public void spawnDeathEffects(TargetSeeker strike) {
		// attackPending is consumed before any other check, so each pending attack gets at most
		// one attempt.
		if (!this.attackPending) {
			return;
		}

		this.attackPending = false;

		Drawable animationSet = strike.getTarget();
		if (animationSet == null) {
			return;
		}

		TimedModelHolder holder = (TimedModelHolder) animationSet.getData();
		if (holder == null) {
			return;
		}

		SimpleWall model = holder.getModel();
		// Throttled by the target's model timer, which restarts even when the target then turns
		// out not to be a building.
		if (!model.isExpired()) {
			return;
		}

		model.restart();

		BuildingType buildingType = animationSet.getType();
		if (!buildingType.isBuilding())
			return;

		float gridX = animationSet.getGridX();
		float gridY = animationSet.getGridY();
		float pixelX = IsoCoordinates.gridToPixelX(gridX, gridY);
		float pixelY = IsoCoordinates.gridToPixelY(gridX, gridY);

		// Lifts the impact to the building's base height, with the same ArmyCamp correction as
		// spawnHitParticles.
		pixelY += gameResources.baseHeight(buildingType);
		if (buildingType == BuildingType.ArmyCamp) {
			pixelY += BuildingType.ArmyCamp.getHeight() * 16.734f;
		}

		EffectSpawner spawner = EffectSpawner.getInstance();
		if (buildingType == BuildingType.Wall) {
			spawner.emitImpact(pixelX, pixelY, 1f, 0.8f, 1.4f);
		} else {
			spawner.emitImpact(pixelX, pixelY, 1.1f, 0.92f, 1.4f);
		}
	}

	public void die() {

		// dying freezes tickFlash, and ready is cleared before the death effect and the return to
		// the pool.
		this.dying = true;
		this.setPaused(false);

		showDeathEffect();

		releaseView();
	}

	/**
	 * Takes this view off the village editor's stage and hands it back to the pool (the same pair
	 * of calls the pulse troops use).
	 */
	public void releaseView() {
		VillageEditor editor = gameContext.getScreenManager().getVillageEditor();
		editor.removeActor(this);
		editor.releaseTroop(this);
	}

	public void showDeathEffect() {
		GraphicsQuality quality = gameContext.getQuality();
		if (quality != GraphicsQuality.LOW_QUALITY) {

			Sided dead = this.getTarget();
			if (dead != null) {
				BuildingType buildingType = dead.getType();
				float x = dead.getGridX();
				float y = dead.getGridY();
				float height = gameResources.heightFor(buildingType);
				EffectSpawner spawner = EffectSpawner.getInstance();
				spawner.spawnMarker(x, y, height);

				spawner.spawnDustTrail(x + 0.1f, y - 0.1f,
						height, 0.15f, 0.4f, 4);
			}
		}
	}

	@Override
	public void actNormal(float tpf) {
		super.act(tpf);
		// Facing is updated first, so animateFrames picks the sprite for the new direction and a
		// subclass's updatePosition picks the matching offset.
		setFacingFromDirection(target);
		animateFrames(target);
		updatePosition(target);
	}

	@Override
	public void actIdle(float tpf) {
		super.act(tpf);
		setFacingFromDirection(target);
		animateFrames(target);
		updatePosition(target);
	}

	@Override
	public void actBattle(float tpf) {
		super.act(tpf);
		// Battle adds the flash countdown, the group's own actions and both throttle timers ahead
		// of the usual facing, frame and position steps.
		tickFlash(tpf);
		advance(tpf);
		if (effectsA != null) {
			effectsA.tick(tpf);
		}
		if (effectsB != null) {
			effectsB.tick(tpf);
		}
		setFacingFromDirection(target);
		animateFrames(target);
		updatePosition(target);
	}

	public void advance(float tpf) {
		this.group.act(tpf);
	}

	@Override
	public void animateFrames(Sided t) {
		AnimState state = determineState(t);
		if (frameAnimation != null) {
			FrameAnimation anim = frameAnimation.getSprite(facing, state);
			if (state != AnimState.ATTACK) {
				if (anim != null) {
					k keyFrame = (k) anim.getKeyFrame(animTime);
					targetGroup.setContentRegion(keyFrame);
					if (animTime > anim.getFrameDuration()
							* anim.getKeyFrameCount()) {
						animTime = 0;
					}
				}
			} else if (anim != null
					&& attacking) {
				k keyFrame = (k) anim.getKeyFrame(animTime);
				targetGroup.setContentRegion(keyFrame);
				if (animTime > anim.getFrameDuration()
						* anim.getKeyFrameCount()) {
					animTime = 0;
					attacking = false;
				}
			}
		}
	}

	@Override
	public void drawBody(h batch, float alpha) {
		targetGroup.drawBackground(batch, alpha, j(), k());
	}

	@Override
	public void drawShadow(h batch, float alpha) {
		// the overlay is drawn while the flash timer runs or the group still reports an index
		if (elapsed >= 0 || group != null
				&& group.getImageIndex() > 0) {
			group.drawImage(batch, alpha, j(), k());
		}
	}

	@Override
	public void update() {
		// Resets the view for reuse: it clears the combatant's data slot, resets both throttles,
		// clears the overlay, restores the content colour to 1,1,1,1 and clears dying.
		super.update();
		resetEffectsA();
		resetEffectsB();
		group.clearImage();
		group.y();
		group.setContentColor(1f, 1f, 1f, 1f);
		dying = false;
	}

	public Combatant getTarget() {
		return target;
	}

	@Override
	public CountdownTimer getTimer() {
		return effectsA;
	}

	@Override
	public SimpleWall getModel() {
		return effectsB;
	}

	public void resetEffectsA() {
		// Both resets clear the data slot, and each timer is reset only while a target exists.
		if (target != null) {
			target.setData((Object) null);
			if (effectsA != null) {
				effectsA.update();
			}
		}
	}

	public void resetEffectsB() {
		if (target != null) {
			target.setData((Object) null);
			if (effectsB != null) {
				effectsB.update();
			}
		}
	}
}
