/*
 * Draws and animates a hidden tesla building with three stacked sprites: a base showing the
 * current level frame, a flash played once when the tesla triggers, and a beam repeated after a
 * random pause while the building is visible and idle. bindModel attaches the HiddenTesla model
 * and registers this view as its upgrade, targeting, storage and tesla listener, and it must run
 * before setSprites, which reads the model's state, tracker and building type. Each act variant
 * advances the three sprites and then the flash and beam timers. Model callbacks pick the level
 * frame, spawn strike effects and run the reveal sequence, and onResetHook removes every listener
 * registered earlier.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.assets.SpriteNames;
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

	/**
	 * Hidden until onTrigger and hidden again by updateFlash once its animation has run through.
	 */
	private TextureImage flashSprite;
	/**
	 * Its region is cleared on every beam tick and set only after beamTime passes beamInterval.
	 */
	private TextureImage beamSprite;
	/**
	 * Holds the level frame; updateVisibility toggles its scale between 0 and 1 to hide it.
	 */
	private TextureImage baseSprite;

	/**
	 * Set by bindModel; most methods dereference it without a null check, except enterEditMode and
	 * exitEditMode.
	 */
	private HiddenTesla model;

	/**
	 * Time into the flash animation, advanced only while flashing is true.
	 */
	private float flashTime = 0.0f;
	/**
	 * Grows while canBeam is true and the actor is visible, and returns to zero after each full
	 * beam cycle or in resetTimers.
	 */
	private float beamTime = 0.0f;
	/**
	 * Pause before each beam; randomizeBeamInterval keeps it in the range 2 to 4.
	 */
	private float beamInterval = 2.0f;
	/**
	 * Set by onTrigger and cleared by updateFlash once the flash length has elapsed.
	 */
	private boolean flashing = false;

	/**
	 * Se fijan las dimensiones de los tiempos de un frame en todas las animaciones
	 */
	private FrameAnimation flashAnimation = new FrameAnimation();
	/**
	 * Gets its frames and 0.10 frame time from setAnimationFrames.
	 */
	private FrameAnimation beamAnimation = new FrameAnimation();

	/**
	 * Se fijan las dimensiones y sprites de frames del edificio
	 */
	private float textureWidth;
	/**
	 * textureWidth and textureHeight come from the base region, frameWidth and frameHeight from
	 * the level frame; updateSize takes the larger of each pair.
	 */
	private float textureHeight;
	private float frameWidth;
	private float frameHeight;
	/**
	 * Indexed by level; index 1 is also used for the placement preview, and onDetach reads the
	 * next level's entry.
	 */
	private k[] frames;

	/**
	 * The sprites exist once this returns, but the model and frames are only set later by
	 * bindModel and setSprites.
	 */
	public HiddenTeslaSprite() {
		super(BuildingType.HiddenTesla.getWidth());
		this.unitCategory = com.badlogic.gdx.f.a.d.HiddenTesla;
		this.o_3 = GameResources.forCategory(unitCategory);
		final int width = BuildingType.HiddenTesla.getWidth();
		this.initOutline();
		this.initBadgeSprite();

		this.initStatusSprite(width);
		this.initShadow(width, 20, 0);
		this.initGlow(width);

		initSprites();
	}

	@Override
	public TileHolder getVillageObject() {
		return this.getCombatModel();
	}

	public void initSprites() {
		this.baseSprite = new TextureImage();
		this.flashSprite = new TextureImage();
		this.beamSprite = new TextureImage();

		this.beamSprite.b(1.0f, 1.0f, 1.0f, 0.8f);

		this.flashSprite.a(20, 15);
		this.beamSprite.a(22, 80);
	}

	/**
	 * Actualiza timers y efectos
	 */
	@Override
	public void actNormal(final float dt) {
		// Only while active is the upgrade progress re-attached on every frame.
		this.updateEffect(dt);
		if (this.active) {
			this.attachEffects();
		}

		// Actualiza los sprites
		this.flashSprite.act(dt);
		this.baseSprite.act(dt);
		this.beamSprite.act(dt);

		// Actualiza los timers de las animaciones
		updateFlash(dt);
		updateBeam(dt);
	}

	/**
	 * Actualiza timers y efectos sin adjuntar la vista de efectos
	 */
	@Override
	public void actIdle(final float dt) {
		// Same steps as actNormal without attachEffects.
		this.updateEffect(dt);

		// Actualiza los sprites
		this.flashSprite.act(dt);
		this.baseSprite.act(dt);
		this.beamSprite.act(dt);

		// Actualiza los timers de las animaciones
		updateFlash(dt);
		updateBeam(dt);
	}

	/**
	 * Updates the actor, its shadow and the animations
	 */
	@Override
	public void actBattle(final float dt) {
		// Uses the parent act and the shadow instead of updateEffect.
		super.act(dt);
		this.shadow.act(dt);

		// Actualiza los sprites
		this.flashSprite.act(dt);
		this.baseSprite.act(dt);
		this.beamSprite.act(dt);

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
		this.setLoot(TextManager.hiddenTeslaText);

		// Frames must be stored before resetFlash, which calls onLevelChanged and reads them.
		this.setFrames(frames);

		// Sets the texture size that updateSize compares with the frame size.
		this.setBaseRegion(image);

		this.setBounds(16.0f, 15.0f, 55.0f, 38.0f);

		this.setTextures(null, image2, rangea, rangeb, rangec, rangea2, rangeb2, rangec2, surprised);

		/**
		 * Fija sprites con efecto de sombra
		 */
		final int width = this.model.getState().getWidth();
		this.placeFrontSprites(shadow, width, width, model.getBuildingType().getWidth() / 100 * 0.149f);

		// Applies the current level frame and hides the flash.
		this.resetFlash();
		this.setAnimationFrames(dFrames, rFrames);
		this.updateVisibility();

		// The interval is drawn only here, so every beam cycle after this reuses the same pause.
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
		// Without a village nothing changes.
		if (this.village == null) {
			return;
		}

		UpdateMode mode = this.village.getGameMode();
		// In these modes the tesla stays hidden until the model reports it revealed.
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
			if (this.isOwnVillage() || this.isCollecting()) {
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
		// Math.random gives 0 up to but not including 1, so 0.5 gives 0.5 * 2 + 2 = 3.0.
		this.beamInterval = ((float) Math.random() * 2.0f) + 2.0f;
	}

	public void updateSize() {
		// The 13 and 17 match the offsets onLevelChanged passes to drawFrame; with texture 50x40
		// and frame 45x30 the size is max(50, 58) by max(40, 47), giving 58x47.
		float width = Math.max(this.textureWidth, this.frameWidth + 13.0f);
		float height = Math.max(this.textureHeight, this.frameHeight + 17.0f);
		this.setSize(width, height);
	}

	public void resetFlash() {
		this.onLevelChanged(model.getTracker().getLevel());
		this.flashSprite.setVisible(false); // hide sprite
	}

	public void setAnimationFrames(p[] dFrames, p[] rFrames) {
		// onTrigger computes the flash duration with the same 0.10.
		this.flashAnimation.setKeyFrames(0.10f, dFrames);
		this.beamAnimation.setKeyFrames(0.10f, rFrames);
	}

	public void setDefaultSizes() {
		// finishUpgrade and onUpgradeCompleted restore these same two rotations.
		this.setRotation(100.0f);
		this.setGlowRotation(50.0f);

		this.setShadowRotation(110.0f);
		this.setBadgePosition(10.0f, 10.0f);
	}

	public void bindModel(AddMenuType addCategory, TileHolder instance) {
		// For any other category the previously bound model is kept, so a first call needs
		// ADD_SERVER or ADD_SHOP or the next line meets a null model.
		if (addCategory == AddMenuType.ADD_SERVER) {
			this.model = (HiddenTesla) instance;
		} else if (addCategory == AddMenuType.ADD_SHOP) {
			// ADD_STATUS makes onLevelChanged show frame 1 and canBeam suppress the beam.
			this.status = BuildingStatus.ADD_STATUS;
			this.model = BuildingFactory.createHiddenTesla();
		}

		// Links the model back to this view.
		this.model.setData((Object) this);

		this.registerListeners();
	}

	@Override
	public void startUpgrade() {
		this.model.getUpgrade().start();
		this.openDetails();
	}

	@Override
	public void showUpgrade(boolean allow) {
		super.showUpgrade(allow);

		if (this.glow != null) {
			this.glow.a(true);
		}

		// Only Normal mode tilts the sprite; finishUpgrade puts back 100 and 50.
		if (this.villageType == UpdateMode.Normal) {
			this.setRotation(130.0f);
			this.setGlowRotation(110.0f);
		}
	}

	/**
	 * Updates the flash animation
	 * 
	 * @param dt
	 */
	public void updateFlash(final float dt) {
		// The frame is set before the end check, so the last update still shows a frame before
		// hiding; with 5 frames at 0.10 the flash ends once flashTime reaches 0.5.
		if (flashing) {
			flashTime += dt;

			k frame = (k) this.flashAnimation
					.getKeyFrame(flashTime);
			flashSprite.setRegion(frame);

			if (flashTime >= (this.flashAnimation.getFrameDuration() * this.flashAnimation
					.getKeyFrameCount())) {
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
			// With interval 3.0 and 6 frames, nothing shows while beamTime is at most 3.0, frames
			// play until it reaches 3.6, and then the cycle restarts from zero.
			beamTime += dt;

			// clear beam sprite
			beamSprite.setRegion((k) null);

			// do beam animation after beamInterval
			if (beamTime > this.beamInterval) {

				k frame = (k) this.beamAnimation
						.getKeyFrame(this.beamTime - this.beamInterval);

				this.beamSprite.f(this.baseSprite.k() + 69.3f);
				this.beamSprite.setRegion(frame);

				// if animation has ended
				if (beamTime >= (beamAnimation.getFrameDuration() * beamAnimation.getKeyFrameCount())
						+ beamInterval) {
					// The reset keeps beamInterval, so the next beam comes after the same pause.
					beamTime = 0.0f;
				}
			}
		}
	}

	/**
	 * Also clears the beam region when it returns false, so calling it changes what is drawn.
	 */
	public boolean canBeam() {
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
		// A broken tesla draws nothing; otherwise the flash goes under the base, the beam over it,
		// and the badge on top while active.
		if (this.status != BuildingStatus.BROKEN_STATUS) {
			float x = this.getX();
			float y = this.getY();

            drawActorAt(spriteBatch, parentAlpha, flashSprite, x, y);
            drawActorAt(spriteBatch, parentAlpha, baseSprite, x, y);
            drawActorAt(spriteBatch, parentAlpha, beamSprite, x, y);

			if (this.active) {
                drawActorAt(spriteBatch, parentAlpha, this.badgeSprite, x, y);
			}
		}
	}

	public void attachEffects() {
		// Re-points the shared effectsView at the model's upgrade before the parent refreshes its
		// progress.
		this.effectsView = this.model.getUpgrade();
		super.updateUpgradeProgress(this.effectsView);
	}

	@Override
	public void onLevelChanged(int targetLevel) {
		// During placement frame 1 is shown with different anchor values; otherwise the frame for
		// the level is used, with level 3 and 5 frames selecting frames[3].
		if (this.status == BuildingStatus.ADD_STATUS && this.frames != null
				&& this.frames.length > 1 && this.frames[1] != null) {
			k rgn = this.frames[1];
			this.drawFrame(this.baseSprite, rgn, 13.0f,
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
			this.drawFrame(this.baseSprite, rgn, 13.0f,
					17.0f, 0.0f, 0.0f);
			// Level 0 uses the offset 25, 28 also used by enterEditMode and exitEditMode.
			if (targetLevel <= 0) {
				this.baseSprite.a(25.0f, 28.0f);
			}
			this.updateSize();
		} else {
			// An out-of-range or null level frame keeps the old frame and only resizes.
			this.updateSize();
		}
	}

	@Override
	public int getLevel() {
		return this.model.getTracker().getLevel();
	}

	public Combatant getCombatModel() {
		return this.model;
	}

	@Override
	public BuildingType getType() {
		return BuildingType.HiddenTesla;
	}

	@Override
	public boolean finishUpgrade() {
		// Restaura la rotacion original
		this.setRotation(100.0f);
		this.setGlowRotation(50.0f);

		return super.finishUpgrade();
	}

	@Override
	public void onUpgradeStarted(BuildingUpgrade upgrade) {
		this.showUpgrade(false);
	}

	@Override
	public void onUpgradeCompleted(BuildingUpgrade upgrade) {
		// Applies the parent's completion handling before the new level frame and the default
		// rotations.
		super.onUpgradeComplete(upgrade, true, true);
		// Actualiza frame
		this.applyLevelFrame();
		// Restaura la rotacion original
		this.setRotation(100.0f);
		this.setGlowRotation(50.0f);
	}

	public void applyLevelFrame() {
		int level = this.model.getTracker().getLevel();
		// Bounded by SpriteNames.hiddenTeslaLevelFrames rather than frames; onLevelChanged checks
		// frames again.
		if (level < SpriteNames.hiddenTeslaLevelFrames.length) {
			this.onLevelChanged(level);
		}
	}

	@Override
	public void onUpgradeCancelled(BuildingUpgrade upgrade) {
	}

	@Override
	public void onStorageChanged(ResourceStorage storage) {
		this.updateStorageBar(storage);
		// Refreshes the storage bar first, then raises the alarm.
		this.triggerAlarm();
	}

	@Override
	public void onStorageRemoved(ResourceStorage storage) {
		// On emptying the base region is cleared while the building is marked broken; drawBody
		// skips every sprite in that state.
		super.destroy(true);
		this.baseSprite.setRegion((k) null);
	}

	@Override
	public void onTargetChanged(TargetSeeker searcher) {

	}

	@Override
	public void onEngaged(TargetSeeker searcher) {

	}

	@Override
	public void onStrikeCreated(TargetSeeker searcher, Strike projectile) {
		// The strike starts at the footprint centre, with width used for both axes: tile (10, 12)
		// with width 2 gives (11, 13).
		TileState coords = this.model.getState();
		float x = coords.getTileX();
		float startX = x + (coords.getWidth() * 0.5f);
		float y = coords.getTileY() + (coords.getWidth() * 0.5f);
		float startY = y;
		Drawable target = projectile.getTarget();

		if (target != null) {
			// Aims slightly up-left of the target's grid position.
			float endX = target.getGridX() - 0.2f;
			float endY = target.getGridY() - 0.2f;
			float height = config.heightFor(projectile.getOwnerType());
			// Divides the strike delay by 1000, so 500 gives 0.5.
			float t = projectile.getDelay() / 1000.0f;
			int level = this.model.getTracker().getLevel();
			EffectSpawner es = EffectSpawner.getInstance();
			// Levels up to 4 use the regular bolt, higher levels the strong one.
			if (level <= 4) {
				es.spawnStrikeLine(config.teslaBolt, startX, startY,
						70.0f, endX, endY, height, t,
						projectile);
			} else {
				es.spawnStrikeLine(config.teslaBoltStrong, startX, startY,
						70.0f, endX, endY, height, t,
						projectile);
			}
			// sound
            SoundEffects.playSound3(config.teslaShotSound);
		}
	}

	@Override
	public void onStrikeResolved(TargetSeeker searcher, Strike projectile) {
		Drawable target = projectile.getTarget();
		if (target != null) {
			float x = target.getGridX();
			float y = target.getGridY();
			float height = config.heightFor(projectile.getOwnerType());

			// Converts the grid point to pixels and raises it by the owner type's height.
			float effectX = IsoCoordinates.gridToPixelX(x, y);
			float effectY = IsoCoordinates.gridToPixelY(x, y) + height;

			GraphicsQuality quality = game.getQuality();
			// Low quality skips both the flash and the particles.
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
		// Only a hidden tesla reacts, so triggers after the reveal do nothing.
		if (!isVisible()) {
			// The duration uses the same 0.10 frame time set in setAnimationFrames; changing one
			// without the other puts the flames and fade out of step with the flash.
			float duration = flashAnimation.getKeyFrameCount() * 0.10f;
			// With 5 flash frames the duration is 0.5 and the flames last 0.4.
			spawnFlames(model.getGridX(), model.getGridY(), 1.2f, 1.2f, 4, duration - 0.1f);

			com.badlogic.gdx.f.a.a.d flashA = a_2.d(duration);

			com.badlogic.gdx.f.a.a.n start = a_2.b(1.0f, 0.0f);
			com.badlogic.gdx.f.a.a.n end = a_2.c(1.0f, 1.0f, 0.120f);

			baseSprite.addAction(a_2.a(start, flashA, end));

			// Reveals the actor so updateBeam and the visibility checks treat it as shown.
			setVisible(true);

			// Restarting at zero lets updateFlash play the flash from its first frame.
			flashTime = 0.0f;
			flashing = true;
			// muestra el destello
			flashSprite.setVisible(true);
		}
	}

	/**
	 * onResetHook removes these same four registrations.
	 */
	public void registerListeners() {
		this.model.getUpgrade().addListener(this);
		this.model.getTargeting().addListener(this);
		this.model.getStorage().addListener(this);

		// Registra la clase como listener de la tesla
		this.model.addListener((TeslaListener) this);
	}

	@Override
	public void onResetHook() {
		this.model.getUpgrade().removeListener(this);
		this.model.getTargeting().removeListener(this);
		this.model.getStorage().removeListener(this);

		this.model.removeListener((TeslaListener) this);
	}

	@Override
	public void spawnSparkles() {

	}

	@Override
	public void enterEditMode(FourRegionActor actor, StatusBanner banner) {
		super.enterEditMode(actor, banner);
        super.startHighlight(baseSprite);

		// Level 0 uses the 25, 28 offset, as onLevelChanged does; other levels use 13, 17.
		if (this.model != null && this.model.getTracker().getLevel() <= 0) {
			this.baseSprite.a(25.0f, 28.0f);
		} else {
			this.baseSprite.a(13.0f, 17.0f);
		}

		SoundEffects.playSound1(config.teslaSelectSound);
	}

	@Override
	// Overwrite
	public void exitEditMode(FourRegionActor actor, StatusBanner banner) {
		super.exitEditMode(actor, banner);
        super.stopHighlight(baseSprite);

		if (this.model != null && this.model.getTracker().getLevel() <= 0) {
			this.baseSprite.a(25.0f, 28.0f);
		} else {
			this.baseSprite.a(13.0f, 17.0f);
		}
	}

	@Override
	// Overwrite
	public void onAttach(ActorGroup cursorActor, TextureImage baseSprite,
			TextureImage frontSprite) {
		// Shows the current level frame on the cursor actor, with the cursor 4 wider than the
		// frame.
		int targetLevel = this.model.getTracker().getLevel();
		if (targetLevel >= 0 && this.frames != null
				&& targetLevel < this.frames.length
				&& this.frames[targetLevel] != null) {
			this.drawFrame(baseSprite, frames[targetLevel], 0.0f,
					58.0f, 0.5f, 0.5f);
			frontSprite.setRegion((k) null);

			cursorActor.setSize(frames[targetLevel].s() + 4,
					frames[targetLevel].t());
		}
	}

	@Override
	// Overwrite
	public void onDetach(ActorGroup cursorActor, TextureImage baseSprite,
			TextureImage frontSprite) {
		// Shows the next level's frame, so level 2 shows frames[3]; at the last level the index is
		// out of range and nothing changes.
		int targetLevel = this.model.getTracker().getLevel() + 1;
		if (targetLevel >= 0 && this.frames != null
				&& targetLevel < this.frames.length
				&& this.frames[targetLevel] != null) {
			this.drawFrame(baseSprite, frames[targetLevel], 0.0f,
					58.0f, 0.5f, 0.5f);
			frontSprite.setRegion((k) null);

			cursorActor.setSize(frames[targetLevel].s() + 4,
					frames[targetLevel].t());
		}
	}

	@Override
	public void update() {
		super.update();
		// Zeroing the timers makes the beam wait a full interval again and stops a running flash.
		this.resetTimers();
		this.refreshVisuals();
	}

	public void resetTimers() {
		this.flashTime = 0.0f;
		this.beamTime = 0.0f;
		this.flashing = false;
	}

	public void refreshVisuals() {
        super.stopHighlight(baseSprite);
		this.baseSprite.e();
		this.baseSprite.a(13.0f, 17.0f);
	}

}
