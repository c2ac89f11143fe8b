/*
 * Renders a gold storage from a frame array: a front image per level and an overlay image chosen
 * by the health ratio, both inside one root group. attachTo binds the view to a storage, either
 * one passed in or a new one for a shop placement, and registers the view for upgrade and storage
 * events; onResetHook removes those registrations. configure then supplies textures and frames and
 * lays out the images, which reads the bound storage's level. The act methods and the upgrade and
 * storage callbacks re-pick frames and resize to content. When storage changes while the timer has
 * run out, the view drops gold with a sound.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.f.a.d;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.ResourceStorage;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class GoldStorageView extends HealthTiered implements Updatable, UpgradeListener, StorageListener {

	private ActorGroup rootGroup;
	private TextureImage frontImage;
	private TextureImage overlayImage;

	private k[] frames;
	private float baseWidth;
	private float baseHeight;
	private float contentWidth;
	private float contentHeight;

	public GoldStorageView() {
		// unitCategory is assigned before GameResources.forCategory reads it.
		this.unitCategory = d.GoldStorage;
		this.o_3 = GameResources.forCategory(unitCategory);
		
		int edge = BuildingType.GoldStorage.getWidth();

		// initLayers runs last. rootGroup and both images stay null until it does, and every act,
		// draw and size path uses rootGroup.
		initOutline();
		initBadgeSprite();
		initStatusSprite(edge);
		initShadow(edge, 40.0F, 0.0F);
		initGlow(edge);
		initLayers();
	}

	public void initLayers() {
		this.rootGroup = new ActorGroup();
		this.frontImage = new TextureImage();
		this.overlayImage = new TextureImage();
		rootGroup.b(frontImage);
		rootGroup.b(overlayImage);
	}

	@Override
	public void actNormal(float delta) {
		// syncState runs only while active. The root group, updateLevel and refreshLevel run every
		// frame in every mode.
		if (active) {
			syncState();
		}
		rootGroup.a(delta);
		updateLevel();
		refreshLevel();
	}

	@Override
	public void actIdle(float delta) {
		rootGroup.a(delta);
		updateLevel();
		refreshLevel();
	}

	@Override
	public void actBattle(float delta) {
		// Battle mode also advances the superclass, the shadow and tick before the shared steps.
		super.act(delta);
		shadow.a(delta);
		tick(delta);
		rootGroup.a(delta);
		updateLevel();
		refreshLevel();
	}

	public void configure(p mainSprite, p topSprite, k[] frames, p selectedSprite, p normalSprite, p upgradeSprite,
			p buildSprite, p destroySprite, p greenSprite, p redSprite) {
		setLoot(TextManager.colorPeriwinkle);
		// setFrames and setBaseRegion must run before layoutImages: onLevelChanged reads frames,
		// and resizeToContent reads baseWidth and baseHeight. layoutImages also reads
		// levelSource's level, so attachTo must already have run.
		setFrames(frames);
		setBaseRegion(mainSprite);
		setBounds(10.0F, 10.0F, 110.0F, 77.0F);
		setTextures(mainSprite, topSprite, selectedSprite, normalSprite, upgradeSprite, buildSprite, destroySprite,
				greenSprite, redSprite);
		layoutImages(frames);
		resetTimer();
		setDefaultLayout();
		updateTint();
	}

	public void setFrames(k[] frames) {
		this.frames = frames;
	}

	public void setBaseRegion(p region) {
		if (region != null) {
			baseWidth = region.s();
			baseHeight = region.t();
		}
	}

	public void layoutImages(p[] regions) {
		if (regions != null && regions.length > 0 && regions[0] != null) {
			// The level path runs only when there is a usable first entry. Otherwise contentWidth
			// and contentHeight keep their old values, which are zero on the first call.
			onLevelChanged();
		}
		rootGroup.e(contentWidth / 2.0F, contentHeight / 2.0F);
	}

	public void resizeToContent() {
		// Example: a base of 100 by 80 and content of 90 by 70 give max(100, 104) and max(80, 84),
		// so 104 by 84.
		setSize(Math.max(baseWidth, contentWidth + 14.0F), Math.max(baseHeight, contentHeight + 14.0F));
	}

	public void setDefaultLayout() {
		// finishUpgrade and onUpgradeCompleted restore 110 and 50 after showUpgrade sets 150 and
		// 130 in Normal mode.
		setRotation(110.0F);
		setGlowRotation(50.0F);
		setShadowRotation(130.0F);
		setBadgePosition(9.0F, 10.0F);
	}

	public void attachTo(AddMenuType menuType, TileHolder object) {
		if (menuType == AddMenuType.ADD_SERVER) {
			// The cast throws if the object is not a ResourceStorage. Any other menu type leaves
			// levelSource as it was.
			levelSource = (ResourceStorage) object;
		} else if (menuType == AddMenuType.ADD_SHOP) {
			status = BuildingStatus.ADD_STATUS;
			levelSource = BuildingFactory.createGoldStorage();
		}
		// The storage keeps this view as its data; addListenersInternal listens on its upgrade and
		// health, and onResetHook undoes that.
		levelSource.setData(this);
		addListenersInternal();
	}

	@Override
	public void startUpgrade() {
		levelSource.getUpgrade().start();
		openDetails();
	}

	@Override
	public void showUpgrade(boolean state) {
		super.showUpgrade(state);
		if (glow != null) {
			glow.a(true);
		}
		if (villageType == UpdateMode.Normal) {
			setRotation(150.0F);
			setGlowRotation(130.0F);
		}
	}

	@Override
	public void drawBody(h batch, float parentAlpha) {
		// A broken building draws nothing. The badge is drawn only while active, at the same point
		// as the root group.
		if (status != BuildingStatus.BROKEN_STATUS) {
			float centerX = j();
			float centerY = k();
			drawActorAt(batch, parentAlpha, rootGroup, centerX, centerY);
			if (active) {
				drawActorAt(batch, parentAlpha, badgeSprite, centerX, centerY);
			}
		}
	}

	public void syncState() {
		// effectsView is re-read from the storage on every call, so it follows a replaced upgrade
		// object.
		this.effectsView = levelSource.getUpgrade();
		super.updateUpgradeProgress(effectsView);
	}

	@Override
	public void onLevelChanged(int level) {
		updateSize();
		// While the building is being added, frame 1 is shown whatever the level, with no overlay.
		if (status == BuildingStatus.ADD_STATUS && frames != null && frames.length > 1 && frames[1] != null) {
			setImageRegion(frontImage, frames[1]);
			overlayImage.setRegion((k) null);
			rootGroup.a(14.0F, 14.0F);
			contentWidth = frontImage.l();
			contentHeight = frontImage.m();
			resizeToContent();
		} else if (frames != null && level >= 0 && level < 12) {
			if (frames.length > level && frames[level] != null) {
				setImageRegion(frontImage, frames[level]);
			}

			// These are read even when frames[level] is missing, so the front keeps its previous
			// region and size.
			contentWidth = frontImage.l();
			contentHeight = frontImage.m();

			if (level <= 0) {
				overlayImage.setRegion((k) null);
				resizeToContent();
			} else {
				if (level == 1) {
					overlayImage.setRotation(-5f);
				} else if (level == 2) {
					overlayImage.setRotation(-3f);
				} else {
					overlayImage.setRotation(0f);
				}

				// overlay frames 12 to 14 follow the ratio quartile
				if (healthRatio >= 0.0f && healthRatio < 0.25f) {
					// Ratios below 0 fail every range test and fall through to frame 14, as do
					// ratios of 0.75 and above. For example, 0.6 picks 13 and 0.1 shows no
					// overlay.
					overlayImage.setRegion((k) null);
				} else if (healthRatio >= 0.25f && healthRatio < 0.5f) {
					setOverlayFrame(12);
				} else if (healthRatio >= 0.5f && healthRatio < 0.75f) {
					setOverlayFrame(13);
				} else {
					setOverlayFrame(14);
				}
				resizeToContent();
			}
		}
	}

	private void setOverlayFrame(int index) {
		// If the frame is missing, the overlay keeps whatever region it had.
		if (frames.length > index && frames[index] != null) {
			setImageRegion(overlayImage, frames[index]);
		}
	}

	@Override
	public void onLevelChanged() {
		onLevelChanged(levelSource.getTracker().getLevel());
	}

	public k getFrame(int index) {
		// Returns null when frames is unset or the index is past the end.
		if (frames == null || frames.length <= index) {
			return null;
		}

		return frames[index];
	}

	@Override
	public void onAttach(ActorGroup root, TextureImage mainImage, TextureImage overlayImage) {
		// The main image gets the current level's frame, while onDetach uses the next level's. The
		// overlay is always frame 13 with the same origin.
		k topFrame = getFrame(levelSource.getTracker().getLevel());
		drawFrame(mainImage, topFrame, 0.0f, 45.0F, 0.5f, 0.5f);
		overlayImage.setRegion(getFrame(13));
		overlayImage.setOrigin(0.0f, 45.0F);
		if (topFrame != null) {
			root.c(topFrame.g, topFrame.h);
		}
	}

	@Override
	public void onDetach(ActorGroup root, TextureImage mainImage, TextureImage overlayImage) {
		// Shows the frame one level ahead; at the last frame getFrame returns null and drawFrame
		// gets no region.
		k topFrame = getFrame(levelSource.getTracker().getLevel() + 1);
		drawFrame(mainImage, topFrame, 0.0f, 45.0F, 0.5f, 0.5f);
		overlayImage.setRegion(getFrame(13));
		overlayImage.setOrigin(0.0f, 45.0F);
		if (topFrame != null) {
			root.c(topFrame.g, topFrame.h);
		}
	}

	@Override
	public void afterUpgrade() {
		if (rootGroup != null) {
			// This is the same value updateSize gives for levels above 0.
			rootGroup.a(14.0F, 14.0F);
		}
	}

	@Override
	public boolean finishUpgrade() {
		setRotation(110.0F);
		setGlowRotation(50.0F);
		return super.finishUpgrade();
	}

	@Override
	public void onUpgradeStarted(BuildingUpgrade upgrade) {
		showUpgrade(false);
	}

	public void refreshIfBelowMax() {
		if (levelSource.getTracker().getLevel() < 12) {
			onLevelChanged();
		}
	}

	@Override
	public void onUpgradeCompleted(BuildingUpgrade upgrade) {
		// The superclass completion runs first, then the frames are re-picked, then the default
		// rotations are restored over anything set during the upgrade.
		super.onUpgradeComplete(upgrade, true, true);
		refreshIfBelowMax();
		setRotation(110.0F);
		setGlowRotation(50.0F);
	}

	@Override
	public void onUpgradeCancelled(BuildingUpgrade upgrade) {
	}

	@Override
	public void onStorageChanged(com.zenvonia.clashofclans.i.storage.ResourceStorage state) {
		updateStorageBar(state);
		triggerAlarm();
		// A drop happens only when capacity is positive and the timer has run out. resetTimer then
		// blocks further drops until it runs out again.
		if (levelSource.getSlot().getCapacity() > 0 && timer <= 0.0f) {
			resetTimer();
			// Example: width 3 gives an x offset of 3 × 23.6525 − 13 = 57.9575, a y offset of
			// 50.202 and a spread of 141.915, which is twice the x step per tile.
			int mid = levelSource.getState().getWidth();
			float x = IsoCoordinates.screenXOf(levelSource) + ((float) mid * 23.6525f - 13.0f);
			float y = IsoCoordinates.screenYOf(levelSource) + (float) mid * 16.734f;
			spawnResource(ResourceType.Gold, (float) mid * 47.305f, x, y, 0.0F, 0.0F, 1, true, false, false);
			SoundEffects.playSound2(config.goldDropSound);
		}
	}

	@Override
	public void onStorageRemoved(com.zenvonia.clashofclans.i.storage.ResourceStorage state) {
		// Both images are cleared after breaking so drawBody has nothing left to show.
		super.destroy(true);
		overlayImage.setRegion((k) null);
		frontImage.setRegion((k) null);
	}

	public void addListenersInternal() {
		levelSource.getUpgrade().addListener(this);
		levelSource.getStorage().addListener(this);
	}

	@Override
	public void onResetHook() {
		// This must run against the same levelSource the listeners were added to. If attachTo
		// reassigns levelSource first, the old storage keeps this view as a listener.
		levelSource.getUpgrade().removeListener(this);
		levelSource.getStorage().removeListener(this);
	}

	@Override
	public void enterEditMode(FourRegionActor group, StatusBanner banner) {
		super.enterEditMode(group, banner);
		super.startHighlight(rootGroup);
		updateSize();
		// The place sound plays only on entering edit mode.
		SoundEffects.playSound1(config.placeSound);
	}

	@Override
	public void exitEditMode(FourRegionActor group, StatusBanner banner) {
		super.exitEditMode(group, banner);
		super.stopHighlight(rootGroup);
		updateSize();
	}

	@Override
	public void update() {
		super.update();
		refreshState();
	}

	public void refreshState() {
		super.stopHighlight(rootGroup);
		// Highlighting stops, the group is reset, and then updateSize reapplies the level-based
		// value that the reset would otherwise leave out.
		rootGroup.e();
		updateSize();
	}

	public void updateSize() {
		// Level 0 or below gets 28 by 21; any higher level gets 14 by 14.
		if (levelSource.getTracker().getLevel() > 0) {
			rootGroup.a(14.0F, 14.0F);
		} else {
			rootGroup.a(28.0F, 21.0F);
		}
	}

	@Override
	public TileHolder getVillageObject() {
		// This is null until attachTo binds a storage.
		return levelSource;
	}

	@Override
	public BuildingType getType() {
		return BuildingType.GoldStorage;
	}
}
