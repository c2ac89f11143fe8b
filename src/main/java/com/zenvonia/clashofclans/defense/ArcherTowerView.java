/*
 * Renders an archer tower and keeps it in step with its Combatant model. bindData either takes the
 * model from a tile holder or builds a fresh one for a shop placement, then registers the view on
 * the model's targeting, upgrade and storage components so their callbacks drive the drawing.
 * bindData must run before loadSprites, because loadSprites reads the bound model's tile state and
 * level to choose and size the level frame. The act methods advance effects and the sprite
 * container each frame. Strike callbacks pick a launch point from the facing direction and level,
 * then spawn the arrow and burst effects.
 */
package com.zenvonia.clashofclans.defense;

import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Combatant;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class ArcherTowerView extends AbstractBuildingView implements
		Updatable, UpgradeListener, TargetListener,
		StorageListener {

	// Screen offsets of the arrow burst per tower level, one pair per facing direction.
	private static float[] topOffsetX = { 48, 48, 48, 48, 48, 48, 48, 48, 48,
			48, 48, 48 };
	/**
	 * Each array is indexed directly by tower level, so it covers levels 0 to 11; onStrikeCreated
	 * uses a zero offset for any level past the end.
	 */
	private static float[] topOffsetY = { 85, 85, 85, 85, 85, 85, 85, 85, 88,
			88, 88, 90 };
	private static float[] leftOffsetX = { 46, 46, 46, 46, 46, 46, 46, 42, 37,
			37, 37, 37 };
	private static float[] leftOffsetY = { 54, 54, 54, 54, 54, 54, 54, 54, 52,
			54, 54, 54 };
	private static float[] bottomOffsetX = { 91, 91, 91, 91, 91, 91.5f, 91, 95,
			99, 99, 99, 101 };
	private static float[] bottomOffsetY = { 56, 56, 56, 56, 56, 56, 56, 56,
			52, 56, 56, 56 };
	private static float[] rightOffsetX = { 89, 89, 89, 89, 89, 89, 89, 89, 93,
			89, 89, 89 };
	private static float[] rightOffsetY = { 87, 87, 87, 87, 87, 87, 87, 87, 87,
			89, 87, 90 };

	/**
	 * Image held inside container that onLevelChanged draws the current level frame into;
	 * onStorageRemoved clears its region.
	 */
	private TextureImage shadowSprite;

	private Combatant buildingData;

	/**
	 * Taken from the base region in setBaseRegion and compared with the frame size in fitBounds.
	 */
	private float baseX;
	private float baseY;

	/**
	 * Recorded from the last frame drawn, plus the 18/17 draw offset when sizing.
	 */
	private float frameX;
	private float frameY;

	/**
	 * Level frames indexed by level; during a shop placement index 1 is shown instead.
	 */
	private com.badlogic.gdx.graphics.g2d.k[] frames;

	private ActorGroup container;

	private float idleTime = 0;

	/**
	 * initSprites runs last and creates container and shadowSprite; every act and draw method
	 * dereferences them.
	 */
	public ArcherTowerView() {
		super(BuildingType.ArcherTower.getWidth());
		this.unitCategory = com.badlogic.gdx.f.a.d.ArcherTower;
		this.o_3 = GameResources.forCategory(this.unitCategory);
		int tileSize = BuildingType.ArcherTower.getWidth();
		this.initOutline();
		this.initBadgeSprite();
		this.initStatusSprite(tileSize);
		this.initShadow(tileSize, 40.0F, -300.0F);
		this.initGlow(tileSize);
		this.initSprites();
	}

	public void loadSprites(com.badlogic.gdx.graphics.g2d.p baseSprite,
			com.badlogic.gdx.graphics.g2d.p upSideSprite,
			com.badlogic.gdx.graphics.g2d.k[] sprites,
			com.badlogic.gdx.graphics.g2d.p shadowSprite,
			com.badlogic.gdx.graphics.g2d.p selectedUpSideSprite,
			com.badlogic.gdx.graphics.g2d.p selectedLeftSprite,
			com.badlogic.gdx.graphics.g2d.p selectedBottomSprite,
			com.badlogic.gdx.graphics.g2d.p selectedRightSprite,
			com.badlogic.gdx.graphics.g2d.p sparkut4,
			com.badlogic.gdx.graphics.g2d.p sparkut5,
			com.badlogic.gdx.graphics.g2d.p sparkut6) {
		this.setLoot(TextManager.archerTowerTitle);
		this.setFrames(sprites);
		this.setBaseRegion(baseSprite);
		this.setBounds(22, 26, 75, 53);
		this.setTextures(baseSprite, upSideSprite, selectedUpSideSprite,
				selectedLeftSprite, selectedBottomSprite, selectedRightSprite,
				sparkut4, sparkut5, sparkut6);
		// Reads buildingData, so bindData must already have run; otherwise this line throws a
		// NullPointerException.
		int tileSize = this.buildingData.getState().getWidth();
		float sizeRatio = buildingData.getBuildingType().getWidth() / 100 * 0.149F;
		this.placeFrontSprites(shadowSprite, tileSize, tileSize, sizeRatio);
		// Needs the frames set two lines earlier, or onLevelChanged draws nothing.
		this.updateLevelStats();
		this.applyDefaultSize();
		this.updateTint();
	}

	/**
	 * Any menu type other than the two handled leaves buildingData as it was before the call.
	 */
	public void bindData(AddMenuType addMenuType, TileHolder tileHolder) {
		if (addMenuType == AddMenuType.ADD_SERVER) {
			this.buildingData = (Combatant) tileHolder;
		} else if (addMenuType == AddMenuType.ADD_SHOP) {
			this.status = BuildingStatus.ADD_STATUS;
			this.buildingData = BuildingFactory.createArcherTower();
		}

		// Links the model back to this view before the listeners are attached.
		this.buildingData.setData(this);
		this.registerListeners();
	}

	public void setFrames(com.badlogic.gdx.graphics.g2d.k[] frames) {
		this.frames = frames;
	}

	public void updateLevelStats() {
		this.onLevelChanged((this.buildingData.getTracker()).getLevel());
	}

	public void initSprites() {
		this.container = new ActorGroup();
		this.shadowSprite = new TextureImage();
		this.container.addActor(this.shadowSprite);
	}

	@Override
	public void actNormal(float delta) {
		this.updateEffect(delta);
		// Upgrade progress is refreshed only while the view is active.
		if (this.active) {
			this.applyBuildingComponent();
		}

		this.container.act(delta);
	}

	@Override
	public void actIdle(float delta) {
		this.updateEffect(delta);
		this.container.act(delta);
	}

	@Override
	public void actBattle(float delta) {
		// Battle ticks run the base actor and the shadow directly and skip updateEffect.
		super.act(delta);
		this.shadow.act(delta);
		this.container.act(delta);
	}

	/**
	 * finishUpgrade and onUpgradeCompleted restore these first two values after showUpgrade
	 * enlarges them; the shadow and badge values are set only here.
	 */
	public void applyDefaultSize() {
		this.setRotation(120.0F);
		this.setGlowRotation(80.0F);
		this.setShadowRotation(130.0F);
		this.setBadgePosition(9.0F, 10.0F);
	}

	/**
	 * The frame is drawn at offset 18,17, so its extent is added to that offset. For example,
	 * baseX 70 and frameX 60 give a width of max(70, 78) = 78.
	 */
	public void fitBounds() {
		this.setSize(Math.max(this.baseX, this.frameX + 18.0F),
				Math.max(this.baseY, this.frameY + 17.0F));
	}

	public void setBaseRegion(com.badlogic.gdx.graphics.g2d.p region) {
		if (region != null) {
			this.baseX = region.s();
			this.baseY = region.t();
		}

	}

	@Override
	public void startUpgrade() {
		// The model's upgrade starts first; its listener callback onUpgradeStarted then calls
		// showUpgrade(false).
		this.buildingData.getUpgrade().start();
		this.openDetails();
	}

	@Override
	public void showUpgrade(boolean active) {
		super.showUpgrade(active);
		// The glow is made visible whatever active is.
		if (this.glow != null) {
			this.glow.setVisible(true);
		}

		// A normal village uses the larger 170x130 panel when activated. finishUpgrade and upgrade
		// completion restore 120x80.
		if (this.villageType == UpdateMode.Normal) {
			this.setRotation(170.0F);
			this.setGlowRotation(130.0F);
		}

	}

	@Override
	public void onLevelChanged(int level) {
		// A shop placement always shows frames[1], whatever the level, as long as that frame
		// exists.
		if (this.status == BuildingStatus.ADD_STATUS && this.frames != null
				&& this.frames.length > 1 && this.frames[1] != null) {
			com.badlogic.gdx.graphics.g2d.k frame = this.frames[1];
			this.drawFrame(this.shadowSprite, frame, (float) 18, (float) 17,
					0.5F, 0.5F);
			this.frameX = frame.s();
			this.frameY = frame.t();
			this.fitBounds();
			this.updateLabelOffset();
		} else if (this.shadowSprite != null && this.frames != null) {
			// An out-of-range or null frame leaves the old image and frame size in place, but
			// fitBounds still runs below.
			if (level >= 0 && level < this.frames.length
					&& this.frames[level] != null) {
				com.badlogic.gdx.graphics.g2d.k frame = this.frames[level];
				this.drawFrame(this.shadowSprite, frame, (float) 18, (float) 17,
						0.5F, 0.5F);
				this.frameX = frame.s();
				this.frameY = frame.t();
				this.updateLabelOffset();
			}

			this.fitBounds();
		}

	}

	public void updateLabelOffset() {
		// A placed tower at level 0 or below sits at 25,27; every other case uses the 18,17 frame
		// offset.
		if ((this.buildingData.getTracker()).getLevel() <= 0
				&& this.status != BuildingStatus.ADD_STATUS) {
			this.shadowSprite.setPosition(25.0F, 27.0F);
		} else {
			this.shadowSprite.setPosition((float) 18, (float) 17);
		}

	}

	@Override
	public boolean finishUpgrade() {
		// The sizes are reset before the base class finishes the upgrade.
		this.setRotation(120.0F);
		this.setGlowRotation(80.0F);
		return super.finishUpgrade();
	}

	@Override
	public void onUpgradeStarted(BuildingUpgrade upgrade) {
		this.showUpgrade(false);
		this.resetIdleTimer();
	}

	public void resetIdleTimer() {
		this.idleTime = 0.0F;
	}

	@Override
	public void onUpgradeCompleted(BuildingUpgrade upgrade) {
		super.onUpgradeComplete(upgrade, true, true);
		this.refreshLevelFrame();
		this.setRotation(120.0F);
		this.setGlowRotation(80.0F);
	}

	public void refreshLevelFrame() {
		int level = (this.buildingData.getTracker()).getLevel();
		// Bounded by the sprite name table; onLevelChanged also checks the loaded frames array.
		if (level < SpriteNames.archerTowerLevelFrames.length) {
			this.onLevelChanged(level);
		}

	}

	@Override
	public void drawBody(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
		// A broken tower draws nothing, so the badge is hidden as well.
		if (this.status != BuildingStatus.BROKEN_STATUS) {
			float drawX = this.j();
			float drawY = this.k();
			this.drawActorAt(batch, parentAlpha, this.container, drawX, drawY);
			if (this.active) {
				this.drawActorAt(batch, parentAlpha, this.badgeSprite, drawX, drawY);
			}
		}

	}

	public void applyBuildingComponent() {
		// Stores the model's upgrade in effectsView so the base class reads progress from it.
		this.effectsView = this.buildingData.getUpgrade();
		super.updateUpgradeProgress(this.effectsView);
	}

	@Override
	public void onStorageChanged(ResourceStorage storage) {
		this.triggerAlarm();
		this.updateStorageBar(storage);
	}

	@Override
	public void onStorageRemoved(ResourceStorage storage) {
		// The base view is destroyed first, then the level image is blanked.
		super.destroy(true);
		this.shadowSprite.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
	}

	@Override
	public void onUpgradeCancelled(BuildingUpgrade upgrade) {
	}

	@Override
	public BuildingType getType() {
		return BuildingType.ArcherTower;
	}

	@Override
	public void onTargetChanged(TargetSeeker seeker) {
	}

	@Override
	public void onEngaged(TargetSeeker seeker) {
	}

	/**
	 * Builds the launch point from the tile centre. For example, tileX 10 and tileSize 3 give
	 * centerX 11.5, and facing TOP shifts that to 10.5. The strike delay in milliseconds becomes
	 * seconds, so 500 becomes 0.5.
	 */
	@Override
	public void onStrikeCreated(TargetSeeker seeker, Strike strike) {
		TileState tileState = this.buildingData.getState();
		int tileSize = tileState.getWidth();
		int tileX = tileState.getTileX();
		int tileY = tileState.getTileY();
		Drawable targetDrawable = strike.getTarget();
		if (targetDrawable != null) {
			float screenX = IsoCoordinates.screenXOf(this.buildingData);
			float screenY = IsoCoordinates.screenYOf(this.buildingData);
			float targetX = targetDrawable.getGridX();
			float targetY = targetDrawable.getGridY();
			float speedScale = config.heightFor(strike.getOwnerType());
			float duration = (float) strike.getDelay() / 1000.0F;
			float centerX = (float) tileX + (float) tileSize * 0.5F;
			float centerY = (float) tileY + (float) tileSize * 0.5F;
			float offsetX = 0.0F;
			float offsetY = 0.0F;
			float burstOffsetY = 0.0F;
			float burstOffsetX = 0.0F;
			float launchHeight = 0.0F;
			float angle = 0.0F;
			Direction direction = this.getDirection(centerX, centerY, targetX, targetY);
			int level = (buildingData.getTracker()).getLevel();
			int tier;
			// Tiers group levels 0–4, 5–7, 8–10 and 11 or more. For example, level 6 gives tier 1
			// and, below, arrowFramesTier2.
			if (level <= 4) {
				tier = 0;
			} else if (level <= 7) {
				tier = 1;
			} else if (level <= 10) {
				tier = 2;
			} else {
				tier = 3;
			}

			// Each facing sets its own screen offset from the level table, a burst tile offset, a
			// launch height, a nudge to the centre and a burst angle. Any direction other than
			// TOP, LEFT or BOTTOM is treated as right.
			if (direction == Direction.TOP) {
				if (level < topOffsetX.length && level < topOffsetY.length) {
					offsetX = topOffsetX[level];
					offsetY = topOffsetY[level];
				} else {
					offsetX = 0.0F;
					offsetY = 0.0F;
				}

				burstOffsetY = 0.3F;
				burstOffsetX = -0.3F;
				launchHeight = 25.0F;
				centerX += -1.0F;
				centerY += -0.4F;
				angle = 145.0F;
			} else if (direction == Direction.LEFT) {
				if (level < leftOffsetX.length && level < leftOffsetY.length) {
					offsetX = leftOffsetX[level];
					offsetY = leftOffsetY[level];
				} else {
					offsetX = 0.0F;
					offsetY = 0.0F;
				}

				burstOffsetY = -0.9F;
				burstOffsetX = 0.9F;
				launchHeight = 13.0F;
				centerY += -1.0F;
				angle = 225.0F;
				// From level 11 up, the left-facing launch point moves further left.
				if (level > 10) {
					centerX += -0.4F;
				} else {
					centerX += -0.2F;
				}
			} else if (direction == Direction.BOTTOM) {
				if (level < bottomOffsetX.length
						&& level < bottomOffsetY.length) {
					offsetX = bottomOffsetX[level];
					offsetY = bottomOffsetY[level];
				} else {
					offsetX = 0.0F;
					offsetY = 0.0F;
				}

				burstOffsetY = 0.0F;
				burstOffsetX = 0.7F;
				launchHeight = 2.0F;
				centerX += 0.4F;
				centerY += 0.6F;
				angle = 325.0F;
			} else {
				if (level < rightOffsetX.length && level < rightOffsetY.length) {
					offsetX = rightOffsetX[level];
					offsetY = rightOffsetY[level];
				} else {
					offsetX = 0.0F;
					offsetY = 0.0F;
				}

				burstOffsetY = 0.1F;
				burstOffsetX = -0.1F;
				launchHeight = 5.0F;
				centerX += -0.4F;
				centerY += 1.55F;
				angle = 35.0F;
			}

			// The burst frames depend on the tower's level tier.
			com.badlogic.gdx.graphics.g2d.k[] defaultFrames = config.arrowFramesTier1;
			com.badlogic.gdx.graphics.g2d.k[] burstFrames = null;
			// Levels 4 and below, including negative values, fall back to the tier 1 frames.
			if (level > 4 && level <= 7) {
				burstFrames = config.arrowFramesTier2;
			} else if (level > 7 && level <= 10) {
				burstFrames = config.arrowFramesTier3;
			} else if (level > 10) {
				burstFrames = config.arrowFramesTier4;
			} else {
				burstFrames = defaultFrames;
			}

			EffectSpawner effectSpawner = EffectSpawner.getInstance();
			// The arrow starts at the adjusted centre and launch height and flies to the target's
			// grid position over the strike's duration.
			effectSpawner.spawnRankIcon(tier, centerX, centerY, launchHeight,
					targetX, targetY, speedScale, duration, 0.0F, strike, true);
			// The burst is placed at the tile plus the direction's offset, and on screen at the
			// building's projected position plus the level offset.
			effectSpawner.spawnDeployBurst(burstFrames, (float) tileX
					+ burstOffsetX, burstOffsetY + (float) tileY, 0.0F,
					screenX + offsetX, screenY + offsetY, 1.0F, 0.08F, angle);
			SoundEffects.playSound3(config.archerShotSound);
		}

	}

	@Override
	public void onStrikeResolved(TargetSeeker seeker, Strike strike) {
		super.playBurstEffect(strike);
	}

	public void registerListeners() {
		// Must stay paired with onResetHook, which removes these same three listeners.
		this.buildingData.getTargeting().addListener(this);
		this.buildingData.getUpgrade().addListener(this);
		this.buildingData.getStorage().addListener(this);
	}

	@Override
	public void onResetHook() {
		this.buildingData.getTargeting().removeListener(this);
		this.buildingData.getUpgrade().removeListener(this);
		this.buildingData.getStorage().removeListener(this);
	}

	@Override
	public void enterEditMode(FourRegionActor actor, StatusBanner banner) {
		super.enterEditMode(actor, banner);
		super.startHighlight(this.container);
		this.updateLabelOffset();
		SoundEffects.playSound1(config.archerTowerPlaceSound);
	}

	@Override
	public void exitEditMode(FourRegionActor actor, StatusBanner banner) {
		super.exitEditMode(actor, banner);
		super.stopHighlight(this.container);
		this.updateLabelOffset();
	}

	@Override
	public void onAttach(ActorGroup group, TextureImage image,
			TextureImage overlay) {
		// Shows the current level frame and sizes the group 10 wider than that frame.
		int level = (this.buildingData.getTracker()).getLevel();
		if (level >= 0 && this.frames != null && level < this.frames.length
				&& this.frames[level] != null) {
			this.drawFrame(image, this.frames[level], 0.0F, 48.0F, 0.5F, 0.5F);
			overlay.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
			group.setSize(this.frames[level].s() + 10.0F,
					this.frames[level].t());
		}

	}

	@Override
	public void onDetach(ActorGroup group, TextureImage image,
			TextureImage overlay) {
		// Looks up the frame one past the current level, so a level 3 tower shows frames[4]. At
		// the last level the bounds check skips all drawing.
		int level = (this.buildingData.getTracker()).getLevel() + 1;
		if (level >= 0 && this.frames != null && level < this.frames.length
				&& this.frames[level] != null) {
			this.drawFrame(image, this.frames[level], 0.0F, 48.0F, 0.5F, 0.5F);
			overlay.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
			group.setSize(this.frames[level].s() + 10.0F,
					this.frames[level].t());
		}

	}

	@Override
	public void update() {
		// After the base update, the idle timer is reset and the container animation is stopped.
		super.update();
		this.clearIdleTimer();
		this.disposeAnimation();
	}

	public void clearIdleTimer() {
		this.idleTime = 0.0F;
	}

	public void disposeAnimation() {
		// The container's highlight is stopped before its actions are cleared.
		super.stopHighlight(this.container);
		if (this.container != null) {
			this.container.e();
		}

	}

	@Override
	public int getLevel() {
		return (this.buildingData.getTracker()).getLevel();
	}

	@Override
	public TileHolder getVillageObject() {
		return this.buildingData;
	}
}
