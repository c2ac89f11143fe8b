package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.Texts;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Combatant;
import com.zenvonia.clashofclans.building.HiddenTesla;
import com.zenvonia.clashofclans.building.TeslaListener;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class HiddenTeslaSprite extends AbstractBuildingView implements Updatable,
		UpgradeListener, TargetListener,
		StorageListener, TeslaListener {

	private TextureImage flashSprite;
	private TextureImage beamSprite;
	private TextureImage baseSprite;

	private HiddenTesla model;

	private float flashTime = 0.0f;
	private float beamTime = 0.0f;
	private float beamInterval = 2.0f;
	private boolean flashing = false;

	/**
	 * Se fijan las dimensiones de los tiempos de un frame en todas las animaciones
	 */
	private FrameAnimation flashAnimation = new FrameAnimation();
	private FrameAnimation beamAnimation = new FrameAnimation();

	/**
	 * Se fijan las dimensiones y sprites de frames del edificio
	 */
	private float textureWidth;
	private float textureHeight;
	private float frameWidth;
	private float frameHeight;
	private k[] frames;

	public HiddenTeslaSprite() {
		super(BuildingType.HiddenTesla.getWidth());
		this.unitCategory = com.badlogic.gdx.f.a.d.HiddenTesla;
		this.colorYellow = GameResources.getColor(unitCategory);
		final int width = BuildingType.HiddenTesla.getWidth();
		this.createLayers();
		this.createEffects();

		this.initBaseSize(width);
		this.initBaseOffset(width, 20, 0);
		this.initBaseBounds(width);

		initSprites();
	}

	@Override
	public TileHolder getTileModel() {
		return this.getCombatModel();
	}

	public void initSprites() {
		this.baseSprite = new TextureImage();
		this.flashSprite = new TextureImage();
		this.beamSprite = new TextureImage();

		this.beamSprite.setOpacity(0.8f);

		this.flashSprite.setOffset(20, 15);
		this.beamSprite.setOffset(22, 80);
	}

	/**
	 * Actualiza timers y efectos
	 */
	@Override
	public void step(final float dt) {
		this.updateEffect(dt);
		if (this.active) {
			// Effects are attached only while active; updateIdle runs the same timers without this
			// step.
			this.attachEffects();
		}

		// Actualiza los sprites
		this.flashSprite.update(dt);
		this.baseSprite.update(dt);
		this.beamSprite.update(dt);

		// Actualiza los timers de las animaciones
		updateFlash(dt);
		updateBeam(dt);
	}

	/**
	 * Actualiza timers y efectos sin adjuntar la vista de efectos
	 */
	@Override
	public void updateIdle(final float dt) {
		this.updateEffect(dt);

		// Actualiza los sprites
		this.flashSprite.update(dt);
		this.baseSprite.update(dt);
		this.beamSprite.update(dt);

		// Actualiza los timers de las animaciones
		updateFlash(dt);
		updateBeam(dt);
	}

	/**
	 * Updates the actor, its shadow and the animations
	 */
	@Override
	public void updateLayers(final float dt) {
		super.act(dt);
		this.shadow.update(dt);

		// Actualiza los sprites
		this.flashSprite.update(dt);
		this.baseSprite.update(dt);
		this.beamSprite.update(dt);

		// Actualiza los timers de las animaciones
		updateFlash(dt);
		updateBeam(dt);
	}

	/**
	 * Registra los diferentes sprites del edificio
	 */
	public void setSprites(
			final p image,
			final p image2, final k[] frames, final p[] dFrames,
			final p[] rFrames, final p shadow, final p rangea,
			final p rangeb, final p rangec,
			final p rangea2, final p rangeb2,
			final p rangec2, final p surprised) {

		/**
		 * Fija opciones de informacion
		 */
		this.setInfo(Texts.HiddenTesla);

		this.setFrames(frames);

		this.setBaseRegion(image);

		this.setBounds(16.0f, 15.0f, 55.0f, 38.0f);

		this.setOverlaySprites(null, image2, rangea, rangeb, rangec, rangea2, rangeb2, rangec2, surprised);

		/**
		 * Fija sprites con efecto de sombra
		 */
		final int width = this.model.getState().getSize();
		// Spec scale is divided by 100 before the 0.149 factor; with floating-point arithmetic a
		// scale of 100 gives 0.149.
		this.placeFrontSprites(shadow, width, width, model.getSpec().getScale() / 100 * 0.149f);

		// resetFlash reads the model level, so model must already be bound before setSprites is
		// called.
		this.resetFlash();
		this.setAnimationFrames(dFrames, rFrames);
		this.updateVisibility();

		this.randomizeBeamInterval();

		this.setDefaultSizes();

		this.updateTint();
	}

	public void setFrames(k[] frames) {
		this.frames = frames;
	}

	public void setBaseRegion(p r) {
		if (r != null) {
			this.textureWidth = r.s();
			this.textureHeight = r.t();
		}
	}

	@Override
	public void updateVisibility() {
		if (this.village == null) {
			return;
		}

		UpdateMode mode = this.village.getMode();
		// In these modes a hidden tesla stays invisible until the model reports it revealed.
		if (mode == UpdateMode.Battle || mode == UpdateMode.Static || mode == UpdateMode.Guide) {
			if (this.model.isRevealed()) {
				this.baseSprite.setScale(1.0f, 1.0f); // show the base sprite
				this.setVisible(true);
			} else {
				this.baseSprite.setScale(0.0f, 0.0f); // hide the base sprite
				this.setVisible(false);
			}
		} else if (mode == UpdateMode.Visit) {
			this.baseSprite.setScale(1.0f, 1.0f); // show the base sprite
			if (this.isTargetOfOwnVillage() || this.isCollecting()) {
				this.setVisible(true);
			} else {
				this.setVisible(false);
			}
		} else {
			this.baseSprite.setScale(1.0f, 1.0f); // show the base sprite
			this.setVisible(true);
		}
	}

	public void randomizeBeamInterval() {
		// The result falls in [2.0, 4.0) seconds, so the gap between beam cycles varies per
		// building.
		this.beamInterval = ((float) Math.random() * 2.0f) + 2.0f;
	}

	public void updateSize() {
		// Size is the larger of the full texture and the frame plus its 13, 17 offset; a 40 by 30
		// frame needs at least 53 by 47.
		float width = Math.max(this.textureWidth, this.frameWidth + 13.0f);
		float height = Math.max(this.textureHeight, this.frameHeight + 17.0f);
		this.setSize(width, height);
	}

	public void resetFlash() {
		this.updateFrame(model.getLevelData().getLevel());
		this.flashSprite.setVisible(false); // hide sprite
	}

	public void setAnimationFrames(p[] dFrames, p[] rFrames) {
		this.flashAnimation.setFrames(0.10f, dFrames);
		this.beamAnimation.setFrames(0.10f, rFrames);
	}

	public void setDefaultSizes() {
		this.setRotation(100.0f);
		this.setGlowAlpha(50.0f);

		this.setShadowAlpha(110.0f);
		this.setBadgePosition(10.0f, 10.0f);
	}

	public void bindModel(AddMenuType addCategory, TileHolder instance) {
		// For any other add category the model is not set here, and the following setView depends
		// on one already being bound.
		if (addCategory == AddMenuType.ADD_SERVER) {
			this.model = (HiddenTesla) instance;
		} else if (addCategory == AddMenuType.ADD_SHOP) {
			this.status = BuildingStatus.ADD_STATUS;
			this.model = BuildingFactory.createHiddenTesla();
		}

		// Listener registration needs the model, so it runs only after the model is chosen.
		this.model.setView((Object) this);

		this.registerListeners();
	}

	@Override
	public void deselect() {
		this.model.getUpgrade().reset();
		this.openDetails();
	}

	@Override
	public void activate(boolean allow) {
		super.activate(allow);

		if (this.glow != null) {
			this.glow.setEnabled(true);
		}

		if (this.villageType == UpdateMode.Normal) {
			this.setRotation(130.0f);
			this.setGlowAlpha(110.0f);
		}
	}

	/**
	 * Updates the flash animation
	 * 
	 * @param dt
	 */
	public void updateFlash(final float dt) {
		if (flashing) {
			flashTime += dt;

			k frame = (k) this.flashAnimation
					.getFrame(flashTime);
			flashSprite.setRegion(frame);

			// The flash ends after frameDuration times frameCount; with 0.10 and 8 frames that is
			// 0.8 seconds, after which the sprite is hidden and flashing stops.
			if (flashTime >= (this.flashAnimation.getFrameDuration() * this.flashAnimation
					.getFrameCount())) {
				this.flashSprite.setVisible(false);

				flashing = false;
			}

		}
	}

	/**
	 * Updates the beam animation of the Tesla
	 * 
	 * @param dt
	 */
	public void updateBeam(final float dt) {

		// if beaming is allowed and the building is visible, update beamTime
		if (this.canBeam() && this.isVisible()) {
			beamTime += dt;

			// clear beam sprite
			beamSprite.setRegion((k) null);

			// do beam animation after beamInterval
			if (beamTime > this.beamInterval) {

				// Beam frames are looked up by time since the interval elapsed, so the animation
				// always starts at its first frame; with interval 3.0 and beamTime 3.25 the lookup
				// time is 0.25.
				k frame = (k) this.beamAnimation
						.getFrame(this.beamTime - this.beamInterval);

				this.beamSprite.setOffsetY(this.baseSprite.getOffsetY() + 69.3f);
				this.beamSprite.setRegion(frame);

				// if animation has ended
				if (beamTime >= (beamAnimation.getFrameDuration() * beamAnimation.getFrameCount())
						+ beamInterval) {
					beamTime = 0.0f;
				}
			}
		}
	}

	public boolean canBeam() {
		// Clearing the beam region as a side effect here keeps a beam from lingering when the
		// building becomes active, is being placed or is broken.
		boolean b = false;

		// while active, being placed or broken, hide the beam sprite
		if (this.active
				|| (this.status == BuildingStatus.ADD_STATUS || this.status == BuildingStatus.BROKEN_STATUS)) {
			// clear beam sprite
			beamSprite.setRegion((k) null);
		} else {
			b = true;
		}

		return b;
	}

	@Override
	public void drawBody(h spriteBatch, float parentAlpha) {
		if (this.status != BuildingStatus.BROKEN_STATUS) {
			float x = this.getX();
			float y = this.getY();

            drawSprite(spriteBatch, parentAlpha, flashSprite, x, y);
            drawSprite(spriteBatch, parentAlpha, baseSprite, x, y);
            drawSprite(spriteBatch, parentAlpha, beamSprite, x, y);

			if (this.active) {
                drawSprite(spriteBatch, parentAlpha, this.badgeSprite, x, y);
			}
		}
	}

	public void attachEffects() {
		this.effectsView = this.model.getUpgrade();
		super.addEffectsView(this.effectsView);
	}

	@Override
	public void updateFrame(int targetLevel) {
		// During placement frame 1 is used whatever the level, centred with anchor 0.5 instead of
		// the level frame.
		if (this.status == BuildingStatus.ADD_STATUS && this.frames != null
				&& this.frames.length > 1 && this.frames[1] != null) {
			k rgn = this.frames[1];
			this.applyRegion(this.baseSprite, rgn, 13.0f,
					17.0f, 0.5f,
					0.5f);
			this.frameWidth = rgn.s();
			this.frameHeight = rgn.t();

			this.updateSize();
		} else if (this.baseSprite == null || this.frames == null) {

		} else if (targetLevel >= 0 && targetLevel < this.frames.length
				&& this.frames[targetLevel] != null) {
			k rgn = this.frames[targetLevel];
			this.frameWidth = rgn.s();
			this.frameHeight = rgn.t();
			this.applyRegion(this.baseSprite, rgn, 13.0f,
					17.0f, 0.0f, 0.0f);
			// Level 0 and below use a different base offset than the 13, 17 used elsewhere;
			// onAttached and onDetach repeat this same rule.
			if (targetLevel <= 0) {
				this.baseSprite.setOffset(25.0f, 28.0f);
			}
			this.updateSize();
		} else {
			this.updateSize();
		}
	}

	@Override
	public int getLevel() {
		return this.model.getLevelData().getLevel();
	}

	public Combatant getCombatModel() {
		return this.model;
	}

	@Override
	public BuildingType getType() {
		return BuildingType.HiddenTesla;
	}

	@Override
	public boolean tryCollect() {
		// Restaura la rotacion original
		this.setRotation(100.0f);
		this.setGlowAlpha(50.0f);

		return super.tryCollect();
	}

	@Override
	public void onUpgradeStarted(BuildingUpgrade upgrade) {
		this.activate(false);
	}

	@Override
	public void onUpgradeCompleted(BuildingUpgrade upgrade) {
		super.finishEdit(upgrade, true, true);
		// Actualiza frame
		this.applyLevelFrame();
		// Restaura la rotacion original
		this.setRotation(100.0f);
		this.setGlowAlpha(50.0f);
	}

	public void applyLevelFrame() {
		int level = this.model.getLevelData().getLevel();
		// Levels past the sprite name table are skipped, leaving the current frame in place.
		if (level < SpriteNames.hiddenTeslaLevelFrames.length) {
			this.updateFrame(level);
		}
	}

	@Override
	public void onUpgradeCancelled(BuildingUpgrade upgrade) {
	}

	@Override
	public void onStorageDepleted(ResourceStorage storage) {
		this.applyStorageChange(storage);
		this.breakBuilding();
	}

	@Override
	public void onStorageRestored(ResourceStorage storage) {
		// On restore the base region is cleared while the building is marked broken; drawBody
		// skips every sprite in that state.
		super.setBroken(true);
		this.baseSprite.setRegion((k) null);
	}

	@Override
	public void onSearchStarted(TargetSeeker searcher) {

	}

	@Override
	public void onSearchStopped(TargetSeeker searcher) {

	}

	@Override
	public void onShoot(TargetSeeker searcher, Strike projectile) {
		TileState coords = this.model.getState();
		float x = coords.getTileX();
		float startX = x + (coords.getSize() * 0.5f);
		float y = coords.getTileY() + (coords.getSize() * 0.5f);
		float startY = y;
		Drawable target = projectile.getTarget();

		if (target != null) {
			// Both end coordinates are shifted by 0.2 before the bolt is spawned.
			float endX = target.getX() - 0.2f;
			float endY = target.getY() - 0.2f;
			float rawHeight = projectile.getElevation();
			float height = config.toHeight(rawHeight);
			// Flight time is divided by 1000 here, so the projectile gives it in milliseconds and
			// the effect takes seconds.
			float t = projectile.getFlightTime() / 1000.0f;
			int level = this.model.getLevelData().getLevel();
			EffectSpawner es = EffectSpawner.getInstance();
			// Levels up to 4 fire the normal bolt, higher levels the strong bolt.
			if (level <= 4) {
				es.spawnTintedSprite(config.teslaBolt, startX, startY,
						70.0f, endX, endY, height, t,
						projectile);
			} else {
				es.spawnTintedSprite(config.teslaBoltStrong, startX, startY,
						70.0f, endX, endY, height, t,
						projectile);
			}
			// sound
            SoundEffects.playBattleSound(config.teslaShotSound);
		}
	}

	@Override
	public void onHit(TargetSeeker searcher, Strike projectile) {
		Drawable target = projectile.getTarget();
		if (target != null) {
			float x = target.getX();
			float y = target.getY();
			float rawHeight = projectile.getElevation();
			float height = config.toHeight(rawHeight);

			float effectX = IsoCoordinates.toScreenX(x, y);
			float effectY = IsoCoordinates.toScreenY(x, y) + height;

			GraphicsQuality quality = game.getQuality();
			// At low graphics quality no flash or particles are spawned on hit.
			if (quality != GraphicsQuality.LOW_QUALITY) {
				EffectSpawner es = EffectSpawner.getInstance();
				es.spawnFlash(effectX, effectY, 2.0f);
				es.spawnParticles(x, y, height, 5, 2.0f, 2.2f, 2.0f, 2.2f, 0.4f,
						0.8f, -1000, true, 0.6f, 0.12f, 0.06f, 0.22f);
			}
		}
	}

	@Override
	public void onTrigger(HiddenTesla model) {
		// Only a hidden tesla runs the reveal, so a repeat trigger does not restart the flash or
		// the scale action.
		if (!isVisible()) {
			// The duration uses the same 0.10 frame time set in setAnimationFrames; changing one
			// without the other puts the shake and fade out of step with the flash.
			float duration = flashAnimation.getFrameCount() * 0.10f;
			shake(model.getX(), model.getY(), 1.2f, 1.2f, 4, duration - 0.1f);

			com.badlogic.gdx.f.a.a.d flashA = a_2.d(duration);

			com.badlogic.gdx.f.a.a.n start = a_2.b(1.0f, 0.0f);
			com.badlogic.gdx.f.a.a.n end = a_2.c(1.0f, 1.0f, 0.120f);

			// The base sprite is first scaled to zero, waits the flash duration, then scales back
			// to full size over 0.12 seconds.
			baseSprite.addAction(a_2.a(start, flashA, end));

			setVisible(true);

			// The flash timer restarts at zero here so updateFlash plays the flash from its first
			// frame.
			flashTime = 0.0f;
			flashing = true;
			// muestra el destello
			flashSprite.setVisible(true);
		}
	}

	public void registerListeners() {
		this.model.getUpgrade().addListener(this);
		this.model.getTargetSeeker().addListener(this);
		this.model.getStorage().addListener(this);

		// Registra la clase como listener de la tesla
		this.model.addTeslaListener(this);
	}

	/**
	 * Removes the same four listeners added in registerListeners; keep both lists matched.
	 */
	@Override
	public void onDetached() {
		this.model.getUpgrade().removeListener(this);
		this.model.getTargetSeeker().removeListener(this);
		this.model.getStorage().removeListener(this);

		this.model.removeTeslaListener(this);
	}

	@Override
	public void playWaveEffect() {

	}

	@Override
	public void onAttached(FourRegionActor actor, StatusBanner banner) {
		super.onAttached(actor, banner);
        super.setBadgeTexture(baseSprite);

		if (this.model != null && this.model.getLevelData().getLevel() <= 0) {
			this.baseSprite.setOffset(25.0f, 28.0f);
		} else {
			this.baseSprite.setOffset(13.0f, 17.0f);
		}

		SoundEffects.playSound(config.teslaSelectSound);
	}

	@Override
	// Overwrite
	public void onDetach(FourRegionActor actor, StatusBanner banner) {
		super.onDetach(actor, banner);
        super.setCursor(baseSprite);

		if (this.model != null && this.model.getLevelData().getLevel() <= 0) {
			this.baseSprite.setOffset(25.0f, 28.0f);
		} else {
			this.baseSprite.setOffset(13.0f, 17.0f);
		}
	}

	@Override
	// Overwrite
	public void showCurrentLevelPreview(ActorGroup cursorActor, TextureImage baseSprite,
			TextureImage frontSprite) {
		int targetLevel = this.model.getLevelData().getLevel();
		if (targetLevel >= 0 && this.frames != null
				&& targetLevel < this.frames.length
				&& this.frames[targetLevel] != null) {
			this.applyRegion(baseSprite, frames[targetLevel], 0.0f,
					58.0f, 0.5f, 0.5f);
			frontSprite.setRegion((k) null);

			cursorActor.setSize(frames[targetLevel].s() + 4,
					frames[targetLevel].t());
		}
	}

	@Override
	// Overwrite
	public void showNextLevelPreview(ActorGroup cursorActor, TextureImage baseSprite,
			TextureImage frontSprite) {
		// The next-level frame may not exist at max level; the bounds check then leaves the
		// preview unchanged.
		int targetLevel = this.model.getLevelData().getLevel() + 1;
		if (targetLevel >= 0 && this.frames != null
				&& targetLevel < this.frames.length
				&& this.frames[targetLevel] != null) {
			this.applyRegion(baseSprite, frames[targetLevel], 0.0f,
					58.0f, 0.5f, 0.5f);
			frontSprite.setRegion((k) null);

			cursorActor.setSize(frames[targetLevel].s() + 4,
					frames[targetLevel].t());
		}
	}

	@Override
	public void update() {
		super.update();
		this.resetTimers();
		this.refreshVisuals();
	}

	/**
	 * Clearing flashing here ends any flash in progress on the next step.
	 */
	public void resetTimers() {
		this.flashTime = 0.0f;
		this.beamTime = 0.0f;
		this.flashing = false;
	}

	public void refreshVisuals() {
        super.setCursor(baseSprite);
		this.baseSprite.reset();
		this.baseSprite.setOffset(13.0f, 17.0f);
	}

}
