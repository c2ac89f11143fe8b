/*
 * Builds and drives the on-screen actor for a gold-producing building, including its level sprite,
 * damage overlay, idle animation and collection effects. setMode picks or creates the
 * ResourceProducer and subscribes this view to its upgrade, storage and side listeners.
 * initTextures then stores the frame arrays and lays out icons, bounds and HUD rotations. Each
 * frame, one of actNormal, actIdle or actBattle advances effects and progress, while the listener
 * callbacks redraw on storage changes, upgrade start and completion, and storage removal. The size
 * fields are static, so every instance shares the values written last.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.game.boost.BoostListener;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.SoloActorGroup;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class GoldMine extends CollectorView implements Updatable,
		UpgradeListener, BoostListener, StorageListener {
	/**
	 * Being static, these sizes are shared by every GoldMine; setBaseRegion and onLevelChanged
	 * overwrite them, and updateBounds reads whatever was written last by any instance.
	 */
	private static float bodyWidth;
	private static float bodyHeight;
	private static float iconWidth;
	private static float iconHeight;
	private static float brokenWidth;
	private static float brokenHeight;

	private TextureImage iconImage;
	private TextureImage animImage;
	private TextureImage spriteImage;

	/**
	 * levelFrames is indexed by building level, and index 1 also serves as the shop preview.
	 * animFrames slots 4, 5 and 6 are the held frames in tick. brokenFrames slots 0 to 2 are
	 * chosen by damage progress.
	 */
	private k[] levelFrames;
	private k[] animFrames;
	private k[] brokenFrames;

	/**
	 * The category is assigned first because GameResources.forCategory reads it, and the building
	 * width drives the status, shadow and glow setup.
	 */
	public GoldMine() {
		unitCategory = com.badlogic.gdx.f.a.d.GoldMine;
		o_3 = GameResources.forCategory(unitCategory);
		int index = BuildingType.GoldMine.getWidth();
		initOutline();
		initBadgeSprite();
		initStatusSprite(index);
		initShadow(index, 40.0f, 0f);
		initGlow(index);
		initImages();
		resourceKind = ResourceKind.GOLD;
	}
 
	/**
	 * Village update: attaches the upgrade as the progress target while active, collects any
	 * reward, and runs the idle animation only when isCollectable allows it.
	 */
	@Override
	public void actNormal(float paramFloat) {
		if (active) {
			attachTarget();
		}
		collectReward();
		refreshIcon();
		if (isCollectable()) {
			tick(paramFloat);
		}
		effectGroup.act(paramFloat);
		root.act(paramFloat);
		updateVisuals();
		updateProgress();
		applyLevelChange();
		for (int i = 0; i < sparkEmitters.length; i++) {
			sparkEmitters[i].act(paramFloat);
		}
		for (int i = 0; i < effectSprites.length; i++) {
			effectSprites[i].act(paramFloat);
		}
	}

	/**
	 * Same as actNormal but without attaching the upgrade target, collecting or refreshing the
	 * icon.
	 */
	@Override
	public void actIdle(float paramFloat) {
		if (isCollectable()) {
			tick(paramFloat);
		}
		effectGroup.act(paramFloat);
		root.act(paramFloat);
		updateVisuals();
		updateProgress();
		applyLevelChange();
		for (int i = 0; i < sparkEmitters.length; i++) {
			sparkEmitters[i].act(paramFloat);
		}
		for (int i = 0; i < effectSprites.length; i++) {
			effectSprites[i].act(paramFloat);
		}
	}

	/**
	 * In battle the mine never runs tick, so its animation stays frozen; the shadow and countdown
	 * are advanced instead.
	 */
	@Override
	public void actBattle(float paramFloat) {
		super.act(paramFloat);
		shadow.act(paramFloat);
		countDown(paramFloat);
		effectGroup.act(paramFloat);
		root.act(paramFloat);
		updateVisuals();
		updateProgress();
		applyLevelChange();
		for (int i = 0; i < sparkEmitters.length; i++) {
			sparkEmitters[i].act(paramFloat);
		}
		for (int i = 0; i < effectSprites.length; i++) {
			effectSprites[i].act(paramFloat);
		}
	}

	public void initTextures(p paramRegionTexture1,
			p paramRegionTexture2, k[] paramArrayOfBufferedImage1,
			k[] paramArrayOfBufferedImage2,
			k[] paramArrayOfBufferedImage3,
			p paramRegionTexture3,
			p paramRegionTexture4,
			p paramRegionTexture5,
			p paramRegionTexture6,
			p paramRegionTexture7,
			p paramRegionTexture8,
			k paramBufferedImage1,
			k paramBufferedImage2,
			p paramRegionTexture9,
			p paramRegionTexture10,
			p paramRegionTexture11,
			p paramRegionTexture12) {
		// playFrames is given animFrames at 0.15 s per frame, the same step tick uses to size the
		// final animated stretch.
		playFrames(paramArrayOfBufferedImage2, 0.15f);
		setLoot(TextManager.goldMineText);
		// setFrames must come before setBaseRegion, which reads brokenFrames[0] to size the damage
		// overlay.
		setFrames(paramArrayOfBufferedImage1, paramArrayOfBufferedImage2, paramArrayOfBufferedImage3);
		layoutIcons(paramBufferedImage1, paramBufferedImage2, -10.0f, 0f);
		setBaseRegion(paramRegionTexture1);
		setBounds(12.0f, 18.0f, 87f+8f, 59f+8f);
		setTextures(paramRegionTexture1, paramRegionTexture2,
				paramRegionTexture3, paramRegionTexture4, paramRegionTexture5,
				paramRegionTexture9, paramRegionTexture10, paramRegionTexture11, paramRegionTexture12);
		// refreshLayout reads building.getTracker(), so setMode must already have assigned
		// building before this method is called.
		refreshLayout();
		// Resource icons are laid out after refreshLayout, so the icon sizes it computed are
		// already in place.
		layoutResourceIcons(paramRegionTexture6, paramRegionTexture7, paramRegionTexture8,
				ResourceType.Gold, 35.0f, 80.0f);
		setCooldown();
		setupHudLayout();
		updateTint();
	}

	/**
	 * ADD_SERVER wraps an existing producer from the tile holder, and ADD_SHOP creates a fresh one
	 * marked ADD_STATUS. For any other type the building already assigned is kept.
	 */
	public void setMode(AddMenuType paramType, TileHolder paramTileHolder) {
		if (paramType == AddMenuType.ADD_SERVER) {
			building = (ResourceProducer) paramTileHolder;
		} else if (paramType == AddMenuType.ADD_SHOP) {
			status = BuildingStatus.ADD_STATUS;
			building = BuildingFactory.createGoldMine();
		}
		// The view is set and listeners registered only after building is chosen, so onShow never
		// subscribes to a stale producer.
		building.setData(this);
		onShow();
	}

	public void setFrames(k[] paramArrayOfBufferedImage1,
			k[] paramArrayOfBufferedImage2,
			k[] paramArrayOfBufferedImage3) {
		this.levelFrames = paramArrayOfBufferedImage1;
		this.animFrames = paramArrayOfBufferedImage2;
		this.brokenFrames = paramArrayOfBufferedImage3;
	}

	/**
	 * A null region leaves the body size unchanged, and the broken size is only taken when the
	 * first broken frame exists.
	 */
	public void setBaseRegion(p paramRegionTexture) {
		if (paramRegionTexture != null) {
			bodyWidth = paramRegionTexture.s();
			bodyHeight = paramRegionTexture.t();
		}
		if ((this.brokenFrames != null) && (this.brokenFrames.length > 0)
				&& (this.brokenFrames[0] != null)) {
			brokenWidth = this.brokenFrames[0].s();
			brokenHeight = this.brokenFrames[0].t();
		}
	}

	/**
	 * The images are added in the order icon, broken sprite, animation.
	 */
	public void initImages() {
		this.iconImage = new TextureImage();
		this.animImage = new TextureImage();
		this.spriteImage = new TextureImage();
		this.effectGroup = new SoloActorGroup();
		this.effectGroup.setOrigin(50f, 40f);
		addActor(this.iconImage);
		addActor(this.spriteImage);
		addActor(this.animImage);
	}

	/**
	 * Reuses onLevelChanged to pick the level sprite, then sizes the broken overlay and centres
	 * the effect group on the current icon size.
	 */
	public void refreshLayout() {
		int i = this.building.getTracker().getLevel();
		onLevelChanged(i);
		spriteImage.setBounds(3f, 19f,
				brokenWidth,
				brokenHeight);
		effectGroup.setSize(iconWidth, iconHeight);
		effectGroup.setOrigin(iconWidth * 0.5f, iconHeight * 0.5f);
	}
 
	/**
	 * The bounds are the larger of the body size and the icon plus padding. For example, bodyWidth
	 * 90 and iconWidth 80 give baseX = max(90, 94) = 94. Any stage other than 0 adds 105 to the
	 * height.
	 */
	public void updateBounds() {
		this.baseX = Math.max(bodyWidth, iconWidth + 14f);
		this.baseY = Math.max(bodyHeight, iconHeight + 23f);
		if (this.currentStage == 0) {
			setSize(this.baseX, this.baseY);
		} else {
			setSize(this.baseX, 105f + this.baseY);
		}
	}

	public void setupHudLayout() {
		setRotation(100.0f);
		setGlowRotation(70.0f);
		setShadowRotation(120.0f);
		setBadgePosition(9.0f, 10.0f);
	}

	@Override
	public void startUpgrade() {
		// Stored resources are collected before the command goes out, so the upgrade starts with an
		// empty mine.
		if (this.building.getSlot().getAmount() > 0) {
			this.building.collectAmount();
			// The building command is queued only when something was actually stored.
			game.addBuildingAction(CommandFactory.cancelSpellBrew(game.getGameState().getMainScene(), building.getId()));
		}
		this.building.getUpgrade().start();
		openDetails();
		setIdleFrame();
	}

	@Override
	public void showUpgrade(boolean paramBoolean) {
		super.showUpgrade(paramBoolean);
		if (this.glow != null) {
			this.glow.a(true);
		}
		// Only the normal village view tilts to 140/120; finishUpgrade and onUpgradeCompleted
		// restore 100/70.
		if (this.villageType == UpdateMode.Normal) {
			setRotation(140.0f);
			setGlowRotation(120.0f);
		}
	}

	/**
	 * Resetting elapsed makes tick restart its cycle from the first animated frame.
	 */
	public void clearOverlay() {
		this.animImage.setRegion((k) null);
		this.elapsed = 0.0f;
	}

	@Override
	public void onLevelChanged(int paramInt) {
		// A shop preview always uses frame 1 and hides both overlays, whatever level is passed.
		if (this.status == BuildingStatus.ADD_STATUS && (this.levelFrames != null)
				&& (this.levelFrames.length > 1) && (this.levelFrames[1] != null)) {
			k localBufferedImage = this.levelFrames[1];
			drawFrame(this.iconImage, localBufferedImage, 14.0f, 23.0f,
					0.5f, 0.5f);
			this.spriteImage.setRegion((k) null);
			this.animImage.setRegion((k) null);
			iconWidth = localBufferedImage.g;
			iconHeight = localBufferedImage.h;
			updateBounds();
		} else if (paramInt <= 0 && (this.levelFrames != null)
				&& (this.levelFrames.length > 0) && (this.levelFrames[0] != null)) {
			k localBufferedImage = this.levelFrames[0];
			drawFrame(this.iconImage, localBufferedImage, 16.0f, 16.0f,
					0.5f, 0.5f);
			this.spriteImage.setRegion((k) null);
			this.animImage.setRegion((k) null);
			updateBounds();
		} else {
			// All three images are sized 14×23 before the level frame is drawn, so an out-of-range
			// level still leaves them at that size.
			this.iconImage.setSize(14f, 23f);
			this.spriteImage.setSize(14f, 23f);
			this.animImage.setSize(14f, 23f);
			if ((this.iconImage != null) && (this.levelFrames != null)
					&& (paramInt >= 0)
					&& (paramInt < this.levelFrames.length)
					&& (this.levelFrames[paramInt] != null)) {
				k localBufferedImage = this.levelFrames[paramInt];
				drawFrame(this.iconImage, localBufferedImage, 14.0f, 23.0f,
						0.5f, 0.5f);
				iconWidth = localBufferedImage.g;
				iconHeight = localBufferedImage.h;
				updateBounds();
			}
			// Damage progress picks the overlay. For example, progress 0.6 falls in [0.5, 0.75)
			// and shows broken frame 1. Any value below 0 or at least 0.75 reaches the last branch
			// and shows frame 2.
			if (progress >= 0.0f && progress < 0.25f) {
				spriteImage.setRegion((k) null);
			} else if (progress >= 0.25f && progress < 0.5f) {
				setBrokenFrame(0);
			} else if (progress >= 0.5f && progress < 0.75f) {
				setBrokenFrame(1);
			} else {
				setBrokenFrame(2);
			}
		}
	}

	/**
	 * When the array is null or empty, or the chosen slot is null, the overlay keeps its current
	 * region.
	 */
	public void setBrokenFrame(int paramInt) {
		if ((this.brokenFrames == null) || (this.brokenFrames.length <= 0)
				|| (this.brokenFrames[paramInt] == null)) {
			return;
		}
		this.spriteImage.setRegion(this.brokenFrames[paramInt]);
	}

	/**
	 * A broken mine draws none of these extras. The values from j() and k() are read once and
	 * passed to every actor drawn.
	 */
	@Override
	public void drawBody(h paramBatch, float paramFloat) {
		if (status == BuildingStatus.BROKEN_STATUS)
			return;
		float f1 = j();
		float f2 = k();
		boolean bool = this.building.getSlot().getAmount() > 0;
		// Sparks are drawn under the effect group and effect sprites above it, both only while the
		// slot holds something; the badge goes on top while active.
		if (bool) {
			for (int i = 0; i < sparkEmitters.length; i++) {
				drawActorAt(paramBatch, paramFloat, sparkEmitters[i], f1, f2);
			}
		}
		drawActorAt(paramBatch, paramFloat, effectGroup, f1, f2);
		if (bool) {
			for (int i = 0; i < effectSprites.length; i++) {
				drawActorAt(paramBatch, paramFloat, effectSprites[i], f1, f2);
			}
		}
		if (active) {
			drawActorAt(paramBatch, paramFloat, this.badgeSprite, f1, f2);
		}
	}

	public void attachTarget() {
		this.effectsView = this.building.getUpgrade();
		super.updateUpgradeProgress(effectsView);
	}

	/**
	 * The idle animation runs only for a placed, unbroken mine that is not active and has room
	 * left in its slot.
	 */
	public boolean isCollectable() {
		return (isActiveStatus()) && (!active) && (!isStorageFull());
	}

	public boolean isActiveStatus() {
		return (this.status != BuildingStatus.ADD_STATUS)
				&& (this.status != BuildingStatus.BROKEN_STATUS);
	}

	public boolean isStorageFull() {
		StorageSlot localStorageSlot = this.building.getSlot();
		return localStorageSlot.getAmount() >= localStorageSlot.getCapacity();
	}

	// Plays animated frames interleaved with held frames, then pauses before restarting
	@Override
	public void tick(float paramFloat) {
		// With 4 frames, the full replay ends at 4 * 0.15 + 2.5 = 3.1 s. The region stays null
		// until 5.6 s, and then elapsed resets to 0.
		int animLength = this.frameAnimator.getKeyFrameCount();
		// The cycle alternates short stretches of the frame animator with held frames. From 0 to
		// 0.6 s the animator plays; from 0.6 to 1.6 frame 4 is held; from 1.6 to 1.75 the animator
		// resumes at 0.6; frame 5 is held until 2.25; the animator plays 0.75 to 0.9; and frame 6
		// is held until 3.4.
		this.elapsed += paramFloat;
		k paramBufferedImage = null;
		if (elapsed <= 0.6F) {
			paramBufferedImage = (k) this.frameAnimator
					.getKeyFrame(this.elapsed);
		} else if (elapsed <= 1.6F) {
			if ((this.animFrames != null) && (this.animFrames.length > 4)
					&& (this.animFrames[4] != null)) {
				paramBufferedImage = this.animFrames[4];
			}
		} else if (elapsed <= 1.75F) {
			paramBufferedImage = (k) this.frameAnimator
					.getKeyFrame(this.elapsed - 1.0F);
		} else if (elapsed <= 2.25F) {

			if ((this.animFrames != null) && (this.animFrames.length > 5)
					&& (this.animFrames[5] != null)) {
				paramBufferedImage = this.animFrames[5];
			}
		} else if (elapsed <= 2.4F) {
			paramBufferedImage = (k) this.frameAnimator
					.getKeyFrame(this.elapsed - 1.5F);
		} else if (elapsed < 3.4F) {
			if ((this.animFrames != null) && (this.animFrames.length > 6)
					&& (this.animFrames[6] != null)) {
				paramBufferedImage = this.animFrames[6];
			}
		} else if (elapsed <= animLength * 0.15F + 2.5F) {
			paramBufferedImage = (k) this.frameAnimator
					.getKeyFrame(this.elapsed - 2.5F);
		} else if (elapsed < animLength * 0.15F + 2.5F + 2.5F) {
			}
		this.animImage.setRegion(paramBufferedImage);
		// The reset uses a strict comparison, so a tick landing exactly on the limit clears the
		// region without restarting the cycle.
		if (elapsed > animLength * 0.15F + 2.5F + 2.5F) 
			this.elapsed = 0.0f;
	}

	/**
	 * Restores the rotations set by setupHudLayout before the base completes the upgrade.
	 */
	@Override
	public boolean finishUpgrade() {
		setRotation(100.0f);
		setGlowRotation(70.0f);
		return super.finishUpgrade();
	}

	@Override
	public void onUpgradeStarted(BuildingUpgrade upgrade) {
		// The idle overlay is cleared and elapsed reset, so the animation restarts after the
		// upgrade.
		drawResourceLabel();
		showUpgrade(false);
		clearOverlay();
	}

	@Override
	public void onUpgradeCompleted(BuildingUpgrade upgrade) {
		// After the base finishes, the sprite is redrawn for the new level and the animation frame
		// is cleared.
		super.onUpgradeComplete(upgrade, true, true);
		updateLevelFrame();
		setRotation(100.0f);
		setGlowRotation(70.0f);
		clearFrame();
	}

	@Override
	public void onUpgradeCancelled(BuildingUpgrade paramBuildingUpgrade) {
	}

	@Override
	public int getLevel() {
		return this.building.getTracker().getLevel();
	}

	@Override
	public void afterUpgrade() {
		if (this.iconImage != null) {
			this.iconImage.setSize(14f, 23f);
		}
	}

	public void updateLevelFrame() {
		int i = this.building.getTracker().getLevel();
		// The level is bounded by the shared sprite-name table rather than by levelFrames.
		// onLevelChanged still checks levelFrames itself.
		if (i < SpriteNames.goldMineLevelFrames.length) {
			onLevelChanged(i);
		}
	}

	@Override
	public void onStorageChanged(ResourceStorage storage) {
		updateStorageBar(storage);
		triggerAlarm();
		// Collection effects fire only when the slot holds something and the countdown has run
		// out; setCooldown is called before spawning, which spaces repeated effects.
		if ((this.building.getSlot().getAmount() > 0) && (this.remaining <= 0.0f)) {
			setCooldown();
			ResourceType localResourceType = this.building.getSlot().getType();
			boolean bool = isFlipped();
			int i = this.building.getState().getWidth();
			// Spawn geometry scales with footprint width. For width 3 the spread is 141.915, the x
			// offset is 3 * 23.6525 - 13 = 57.9575 and the y offset is 50.202 from the building's
			// screen position.
			float f1 = 47.305f * i;
			float f2 = IsoCoordinates.screenXOf(this.building) + (i * 23.6525f-13f);
			float f3 = i * 16.734f + IsoCoordinates.screenYOf(this.building);
			float f4 = 0f;
			float f5 = 0f;
			int j = 1;
			boolean bool2 = true;
			spawnResource(localResourceType, f1, f2, f3, f4, f5, j, bool2,
					bool, false);
			SoundEffects.playSound2(config.collectSound);
		}
	}

	@Override
	public void onStorageRemoved(ResourceStorage paramResourceStorage) {
		// destroy runs first, and then all three images are cleared so nothing from the old
		// state is drawn over the broken mine.
		super.destroy(true);
		this.animImage.setRegion((k) null);
		this.spriteImage.setRegion((k) null);
		this.iconImage.setRegion((k) null);
	}

	/**
	 * Battle, static and guide views always show the idle frame. A normal village shows it only
	 * when full or active, and otherwise leaves tick in charge.
	 */
	@Override
	public void refreshActive() {
		super.refreshActive();
		if ((this.villageType == UpdateMode.Battle)
				|| (this.villageType == UpdateMode.Static)
				|| (this.villageType == UpdateMode.Guide)) {
			setIdleFrame();
			return;
		}
		if ((isStorageFull()) || (this.active)) {
			setIdleFrame();
		}
	}

	@Override
	public BuildingType getType() {
		return BuildingType.GoldMine;
	}

	/**
	 * Subscribes to the same three sources that onResetHook unsubscribes from, so the two calls
	 * must stay paired.
	 */
	@Override
	public void onShow() {
		this.building.getUpgrade().addListener(this);
		this.building.getStorage().addListener(this);
		this.building.getSide().addListener(this);
	}

	@Override
	public void onResetHook() {
		this.building.getUpgrade().removeListener(this);
		this.building.getStorage().removeListener(this);
		this.building.getSide().removeListener(this);
	}

	@Override
	public void enterEditMode(FourRegionActor paramLayerGroup, StatusBanner paramTimeBar) {
		super.enterEditMode(paramLayerGroup, paramTimeBar);
		// The effect group's highlight starts here and stops in exitEditMode and drawBase.
		super.startHighlight(this.effectGroup);
		SoundEffects.playSound1(config.placeSound);
	}

	@Override
	public void exitEditMode(FourRegionActor paramLayerGroup, StatusBanner paramTimeBar) {
		super.exitEditMode(paramLayerGroup, paramTimeBar);
		super.stopHighlight(this.effectGroup);
	}

	/**
	 * The animation image is sized 7.5×16 even when frame 6 is missing.
	 */
	public void setIdleFrame() {
		if ((this.animFrames != null) && (this.animFrames.length > 6)
				&& (this.animFrames[6] != null)) {
			this.animImage.setRegion(this.animFrames[6]);
		}
		this.animImage.setSize(7.5f, 16.0f);
	}

	public void clearFrame() {
		this.animImage.setRegion((k) null);
	}

	/**
	 * Shows the current level's frame and sizes the group to it. A level outside levelFrames, or a
	 * null slot, leaves everything unchanged.
	 */
	@Override
	public void onAttach(ActorGroup paramGroup, TextureImage paramImage1,
			TextureImage paramImage2) {
		int i = this.building.getTracker().getLevel();
		if ((i < 0) || (this.levelFrames == null)
				|| (i >= this.levelFrames.length)
				|| (this.levelFrames[i] == null)) {
			return;
		}
		drawFrame(paramImage1, this.levelFrames[i], 0.0f, 50.0f, 0.5f,
				0.5f);
		paramImage2.setRegion((k) null);
		paramGroup.setSize(this.levelFrames[i].s(),
				this.levelFrames[i].t());
	}

	/**
	 * Previews the next level by using level + 1. For example, level 2 shows frame 3. At the last
	 * available level the index falls outside levelFrames and nothing changes.
	 */
	@Override
	public void onDetach(ActorGroup paramGroup, TextureImage paramImage1,
			TextureImage paramImage2) {
		int i = 1 + this.building.getTracker().getLevel();
		if ((i < 0) || (levelFrames == null) || (i >= levelFrames.length)
				|| (levelFrames[i] == null)) {
			return;
		}
		drawFrame(paramImage1, this.levelFrames[i], 0.0f, 50.0f, 0.5f,
				0.5f);
		paramImage2.setRegion((k) null);
		paramGroup.setSize(this.levelFrames[i].s(),
				this.levelFrames[i].t());
	}

	@Override
	public void update() {
		super.update();
		// drawBase stops the effect group's highlight before clearing its actions.
		drawBase();
		onDrawDone();
	}

	/**
	 * The single-letter call on the effect group follows stopHighlight.
	 */
	public void drawBase() {
		super.stopHighlight(this.effectGroup);
		this.effectGroup.e();
	}

	public void onDrawDone() {
	}
}
