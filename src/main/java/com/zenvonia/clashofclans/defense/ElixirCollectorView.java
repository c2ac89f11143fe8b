/*
 * Renders the elixir collector on the village map: its body, a bubble whose overlay frame follows
 * the fill progress, and a timed cycle of three effect animations (bubble, gear, pipe). Frame sets
 * and sizes are chosen by building level and graphics quality. setBuilding binds a
 * ResourceProducer model and registers listeners through onShow, and onResetHook removes them.
 * setupSprites then supplies the frames and runs the layout. Each frame one of actNormal, actIdle
 * or actBattle advances the actors, and tick runs the effect cycle only while isAnimating holds.
 * Storage and upgrade events re-run the layout or spawn a collection effect.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.util.IsoCoordinates;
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
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SoloActorGroup;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class ElixirCollectorView extends CollectorView implements Updatable, UpgradeListener, BoostListener, StorageListener {

	/**
	 * Tables indexed by level 0 to 11. When quality is not LOW_QUALITY, onLevelChanged adds these
	 * values to the base effect sizes; at level 6 the 60 by 65 bubble animation becomes 61 by
	 * 75.5.
	 */
	private static final float[] bubbleOffsetXA = new float[] { 0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1 };
	private static final float[] bubbleOffsetYA = new float[] { 0, 0, 0, 1, 7, 6, 10.5f, 11, 12, 13, 14, 16 };
	private static final float[] gearOffsetXA = new float[] { 0, -1, -1, -2, -2, -2, -2, -3, -3, -6, -6, -5 };
	private static final float[] gearOffsetYA = new float[] { 0, 0, 0, 1, 7, 6, 10.5f, 11, 12, 10, 10, 10 };
	private static final float[] pipeOffsetXA = new float[] { 0, 0, 1, 0, 0, -5, -7, -8, -7, -13, -14, -13 };
	private static final float[] pipeOffsetYA = new float[] { 0, 0, 0, 1, 7, 10, 12, 15, 16, 16, 16, 17 };

	/**
	 * Tables used under LOW_QUALITY. They change only in steps: levels 0 to 4 add nothing, 5 to 8
	 * share values and 9 to 10 share values. At level 9 the 49 by 56 pipe becomes 37 by 73.
	 */
	private static final float[] bubbleOffsetXB = new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1 };
	private static final float[] bubbleOffsetYB = new float[] { 0, 0, 0, 0, 0, 7, 7, 7, 7, 11, 11, 16 };
	private static final float[] gearOffsetXB = new float[] { 0, -1, -1, -1, -1, -2, -2, -2, -2, -3, -3, -5 };
	private static final float[] gearOffsetYB = new float[] { 0, 0, 0, 0, 0, 7, 7, 7, 7, 11, 11, 10 };
	private static final float[] pipeOffsetXB = new float[] { 0, 0, 0, 0, 0, -7, -7, -7, -7, -12, -12, -13 };
	private static final float[] pipeOffsetYB = new float[] { 0, 0, 0, 0, 0, 7, 7, 7, 7, 17, 17, 17 };

	private k[] buildingFrames;
	private k[] bubbleFrames;
	private k[] gearFramesSmall;
	private k[] gearFramesMedium;

	private k[] gearFramesLarge;
	private k[] pipeFramesSmall;
	private k[] pipeFramesMedium;
	private k[] pipeFramesLarge;

	/**
	 * The gear and pipe frame sets that onLevelChanged picks from the small, medium and large sets
	 * for the current level.
	 */
	private k[] lowFrames;
	private k[] highFrames;

	private TextureImage bubbleSprite;
	private TextureImage bubbleOverlaySprite;
	private TextureImage bubbleAnimSprite;
	private FrameAnimation bubbleAnim;
	private FrameAnimation gearAnim;

	private TextureImage gearSprite;

	private FrameAnimation pipeAnim;
	private TextureImage pipeSprite;

	/**
	 * spriteWidth and spriteHeight come from the base sprite through readSpriteSize, and
	 * frameWidth and frameHeight from the bubble. layoutSize combines the two pairs.
	 */
	private float spriteWidth;
	private float spriteHeight;
	private float frameWidth;
	private float frameHeight;

	/**
	 * Effect clocks for gear, pipe and bubble; the inherited elapsed also drives the bubble
	 * frames. tick advances all four together, and every reset path zeroes all four.
	 */
	private float gearTimer;
	private float pipeTimer;
	private float bubbleTimer;

	public ElixirCollectorView() {
		gearTimer = 0;
		pipeTimer = 0;
		bubbleTimer = 0;

		// unitCategory must be set before getColor reads it, and initCollectorSprites must run before any
		// level layout touches the sprites.
		unitCategory = com.badlogic.gdx.f.a.d.ElixirCollector;
		o_3 = GameResources.forCategory(unitCategory);
		int size = BuildingType.ElixirCollector.getWidth();
		initOutline();
		initBadgeSprite();
		initStatusSprite(size);
		initShadow(size, 40, 0);
		initGlow(size);
		initCollectorSprites();
		resourceKind = ResourceKind.ELIXOR;
	}

	/**
	 * onLevelChanged and playFrames call methods on these three animations, so this must have run
	 * before either of them.
	 */
	@Override
	public void initFrameAnimator() {
		bubbleAnim = new FrameAnimation();
		gearAnim = new FrameAnimation();
		pipeAnim = new FrameAnimation();
	}

	/**
	 * Creates the five images that onLevelChanged adds as children. The 50 by 40 group size is
	 * replaced once updateSize runs.
	 */
	public void initCollectorSprites() {
		bubbleSprite = new TextureImage();
		bubbleOverlaySprite = new TextureImage();
		gearSprite = new TextureImage();
		bubbleAnimSprite = new TextureImage();
		pipeSprite = new TextureImage();
		effectGroup = new SoloActorGroup();
		effectGroup.setSize(50, 40);
	}

	@Override
	public void actNormal(float delta) {
		if (active) {
			syncWithModel();
		}

		collectReward();
		refreshIcon();
		if (isAnimating()) {
			tick(delta);
		}

		effectGroup.act(delta);
		root.act(delta);

		updateVisuals();
		updateProgress();
		applyLevelChange();

		for (int i = 0; i < sparkEmitters.length; i++) {
			sparkEmitters[i].act(delta);
		}
		for (int j = 0; j < effectSprites.length; j++) {
			effectSprites[j].act(delta);
		}
	}

	@Override
	public void actIdle(float delta) {
		if (isAnimating()) {
			tick(delta);
		}

		effectGroup.act(delta);
		root.act(delta);

		updateVisuals();
		updateProgress();
		applyLevelChange();

		for (int i = 0; i < sparkEmitters.length; i++) {
			sparkEmitters[i].act(delta);
		}
		for (int j = 0; j < effectSprites.length; j++) {
			effectSprites[j].act(delta);
		}
	}

	@Override
	public void actBattle(float delta) {
		super.act(delta);
		shadow.act(delta);
		countDown(delta);

		effectGroup.act(delta);
		root.act(delta);
		updateVisuals();
		updateProgress();
		applyLevelChange();

		for (int i = 0; i < sparkEmitters.length; i++) {
			sparkEmitters[i].act(delta);
		}

		for (int j = 0; j < effectSprites.length; j++) {
			effectSprites[j].act(delta);
		}
	}

	/**
	 * The order matters. Frames are stored before updateSize calls onLevelChanged, which reads
	 * them, and readSpriteSize runs first because layoutSize uses spriteWidth. building is read by
	 * updateSize, so setBuilding must come before this call.
	 */
	public void setupSprites(p baseSprite, p overlaySprite, k[] buildingFrames, k[] gearFramesSmall,
			k[] gearFramesMedium, k[] gearFramesLarge, k[] bubbleFrames, k[] pipeFramesSmall, k[] pipeFramesMedium,
			k[] pipeFramesLarge, p shadowSprite, p effectsSprite, p detailSprite, p resourceIconSprite,
			p resourceBarSprite, p resourceFillSprite, k topIcon, k bottomIcon, p glowSprite, p highlightSprite,
			p topIconSprite, p bottomIconSprite) {
		setLoot(TextManager.elixirCollectorText);

		setFrames(buildingFrames, gearFramesSmall, gearFramesMedium, gearFramesLarge, bubbleFrames, pipeFramesSmall,
				pipeFramesMedium, pipeFramesLarge);
		resetAnimation();

		layoutIcons(topIcon, bottomIcon, 2, -4);
		readSpriteSize(baseSprite);
		setBounds(20, 20, 82, 60);
		setTextures(baseSprite, overlaySprite, shadowSprite, effectsSprite, detailSprite, glowSprite,
				highlightSprite, topIconSprite, bottomIconSprite);
		updateSize();
		layoutResourceIcons(resourceIconSprite, resourceBarSprite, resourceFillSprite, ResourceType.Elixir, 35, 80);
		setCooldown();
		initPosition();
		updateTint();
	}

	@Override
	public void playFrames(k[] frames, float defaultFrameDuration) {
		if (frames != null) {
			frameAnimator.setKeyFrames(defaultFrameDuration, frames);
		}

		frameAnimator.setPlayMode(2);
		if (bubbleFrames != null) {
			bubbleAnim.setKeyFrames(0.15f, bubbleFrames);
		}
		bubbleAnim.setPlayMode(0);
	}

	public void setFrames(k[] buildingFrames, k[] gearFramesSmall, k[] gearFramesMedium, k[] gearFramesLarge,
							k[] bubbleFrames, k[] pipeFramesSmall, k[] pipeFramesMedium, k[] pipeFramesLarge) {
		this.buildingFrames = buildingFrames;
		this.gearFramesSmall = gearFramesSmall;
		this.gearFramesMedium = gearFramesMedium;
		this.gearFramesLarge = gearFramesLarge;

		this.bubbleFrames = bubbleFrames;
		this.pipeFramesSmall = pipeFramesSmall;
		this.pipeFramesMedium = pipeFramesMedium;
		this.pipeFramesLarge = pipeFramesLarge;
	}

	/**
	 * A null sprite keeps the previous size, which starts at 0.
	 */
	public void readSpriteSize(p sprite) {
		if (sprite != null) {
			spriteWidth = sprite.s();
			spriteHeight = sprite.t();
		}
	}

	public void updateSize() {
		// Level 0 uses the large 26 by 25 bubble; any upgraded level uses 13 by 15. onLevelChanged
		// must run after this, because it reads these sizes when it lays out the bubble.
		int level = building.getTracker().getLevel();
		if (level > 0) {
			bubbleSprite.setSize(13, 15);
			bubbleOverlaySprite.setSize(13, 15);
		} else {
			bubbleSprite.setSize(26, 25);
			bubbleOverlaySprite.setSize(26, 25);
		}

		onLevelChanged(level);
		// The bounds take the full frame size and are then halved; a 26 by 25 frame gives a 13 by
		// 12.5 group.
		effectGroup.setBounds(0, 0, frameWidth, frameHeight);
		effectGroup.setSize(frameWidth * 0.5f, frameHeight * 0.5f);
	}

	/**
	 * Each side is the larger of the base sprite and the frame plus the small bubble size. With
	 * spriteHeight 60 and frameHeight 25 the height is max(60, 40) = 60, and any currentStage
	 * other than 0 adds 105, giving 165.
	 */
	public void layoutSize() {
		baseX = Math.max(spriteWidth, frameWidth + 13); 
		baseY = Math.max(spriteHeight, frameHeight + 15);

		if (currentStage == 0) {
			setSize(baseX, baseY);
		} else {
			setSize(baseX, baseY + 105);
		}
	}

	/**
	 * Rotations 90 and 50 are the resting pair, which finishUpgrade and onUpgradeCompleted restore
	 * after showUpgrade turns them to 135 and 115.
	 */
	public void initPosition() {
		setRotation(90);
		setGlowRotation(50);
		setShadowRotation(115);
		setBadgePosition(9, 10);
	}

	/**
	 * ADD_SERVER casts the tile to ResourceProducer. ADD_SHOP builds a new collector in
	 * ADD_STATUS. Any other type keeps the existing building, which must then already be set.
	 */
	public void setBuilding(AddMenuType menuType, TileHolder tile) {
		if (menuType == AddMenuType.ADD_SERVER) {
			building = (ResourceProducer) tile;

		} else if (menuType == AddMenuType.ADD_SHOP) {
			status = BuildingStatus.ADD_STATUS;
			building = BuildingFactory.createElixirCollector();
		}

		// The view is set before onShow registers the listeners.
		building.setData(this);
		onShow();
	}

	@Override
	public void startUpgrade() {
		// Stored elixir is collected before the command is sent, and only when there is
		// something stored.
		if (building.getSlot().getAmount() > 0) {
			building.collectAmount();
			game.addBuildingAction(CommandFactory.cancelSpellBrew(game.getGameState().getMainScene(), building.getId()));
		}

		// The upgrade starts whether or not anything was collected, and the effect sprites are
		// hidden afterwards.
		building.getUpgrade().start();
		openDetails();
		hideSprites();
	}

	@Override
	public void showUpgrade(boolean complete) {
		super.showUpgrade(complete);

		if (glow != null) {
			glow.setVisible(true);
		}
		// Only the normal village turns the body and glow for the upgrade display.
		if (villageType == UpdateMode.Normal) {
			setRotation(135);
			setGlowRotation(115);
		}
	}

	@Override
	public void onLevelChanged(int level) {

		if ((level > 0) && (level <= 4)) {
			lowFrames = gearFramesSmall;
			highFrames = pipeFramesSmall;
		} else if (level <= 8) {
			lowFrames = gearFramesMedium;
			highFrames = pipeFramesMedium;
		} else {
			lowFrames = gearFramesLarge;
			highFrames = pipeFramesLarge;
		}

		bubbleAnim.setKeyFrames(0.15f, bubbleFrames);
		gearAnim.setKeyFrames(0.15f, lowFrames);
		pipeAnim.setKeyFrames(0.15f, highFrames);

		bubbleAnim.setPlayMode(2);
		gearAnim.setPlayMode(2);
		pipeAnim.setPlayMode(2);

		bubbleAnimSprite.setSize(60, 65);
		gearSprite.setSize(45, 37);
		pipeSprite.setSize(49, 56);

		if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
			if (level >= 0 && level < bubbleOffsetXA.length && level < bubbleOffsetXA.length) {
				bubbleAnimSprite.setSize(bubbleAnimSprite.getWidth() + bubbleOffsetXA[level],
						bubbleAnimSprite.getHeight() + bubbleOffsetYA[level]);
			}

			if (level >= 0 && level < gearOffsetXA.length && level < gearOffsetXA.length) {
				gearSprite.setSize(gearSprite.getWidth() + gearOffsetXA[level], gearSprite.getHeight() + gearOffsetYA[level]);
			}

			if (level >= 0 && level < pipeOffsetXA.length && level < pipeOffsetXA.length) {
				pipeSprite.setSize(pipeSprite.getWidth() + pipeOffsetXA[level], pipeSprite.getHeight() + pipeOffsetYA[level]);
			}

		} else {
			if (level >= 0 && level < bubbleOffsetXB.length && level < bubbleOffsetXB.length) {
				bubbleAnimSprite.setSize(bubbleAnimSprite.getWidth() + bubbleOffsetXB[level], bubbleAnimSprite.getHeight()
						+ bubbleOffsetYB[level]);
			}

			if (level >= 0 && level < gearOffsetXB.length && level < gearOffsetXB.length) {
				gearSprite.setSize(gearSprite.getWidth() + gearOffsetXB[level], gearSprite.getHeight() + gearOffsetYB[level]);
			}

			if (level >= 0 && level < pipeOffsetXB.length && level < pipeOffsetXB.length) {
				pipeSprite.setSize(pipeSprite.getWidth() + pipeOffsetXB[level], pipeSprite.getHeight() + pipeOffsetYB[level]);
			}
		}

		// The children are cleared and then the five sprites are added again in this order on
		// every call.
		clearEffects();
		addActor(bubbleSprite);
		addActor(bubbleOverlaySprite);
		addActor(bubbleAnimSprite);
		addActor(gearSprite);
		addActor(pipeSprite);

		// A building being placed from the shop always shows frame 1 whatever its level, hides the
		// overlay, and takes its frame size from that frame's e and f fields.
		if (status == BuildingStatus.ADD_STATUS && buildingFrames != null && buildingFrames.length > 1
				&& buildingFrames[1] != null) {
			k buildingFrame = buildingFrames[1];

			drawFrame(bubbleSprite, buildingFrame, 13, 15, 0.5f, 0.5f);
			bubbleOverlaySprite.setRegion((k) null);
			frameWidth = buildingFrame.e;
			frameHeight = buildingFrame.f;
			layoutSize();

		} else if (bubbleSprite != null && buildingFrames != null && level >= 0
				&& level <= building.getType().getLevel()) {
			if (buildingFrames.length > level && buildingFrames[level] != null) {
				setImageRegion(bubbleSprite, buildingFrames[level]);
			}

			frameWidth = bubbleSprite.getWidth();
			frameHeight = bubbleSprite.getHeight();

			if (level <= 0) {
				bubbleSprite.setSize(26, 25);
				bubbleOverlaySprite.setRegion((k) null);
				layoutSize();

			} else {
				bubbleSprite.setSize(13, 15);

				// the overlay frame follows the current fill progress
				if (progress >= 0 && progress < 0.25f) {
					bubbleOverlaySprite.setRegion((k) null);
				} else if (progress >= 0.25f && progress < 0.5f) {
					setOverlayFrame(level, 14, 17, 20, 23);
				} else if (progress >= 0.5f && progress < 0.75f) {
					setOverlayFrame(level, 13, 16, 19, 22);
				} else {
					setOverlayFrame(level, 12, 15, 18, 21);
				}

				layoutSize();
			}

		}
	}

	/**
	 * Picks one of four frame indexes by level band: 1 to 2, 3 to 7, 8, and everything else. Level
	 * 9 at progress 0.3 uses index 23. An index past the array or holding null leaves the overlay
	 * region unchanged.
	 */
	private void setOverlayFrame(int level, int smallLevelIndex, int midLevelIndex, int levelEightIndex,
			int highLevelIndex) {
		if (level >= 1 && level <= 2) {
			if (buildingFrames.length > smallLevelIndex && buildingFrames[smallLevelIndex] != null) {
				setImageRegion(bubbleOverlaySprite, buildingFrames[smallLevelIndex]);
			}
		} else if (level >= 3 && level <= 7) {
			if (buildingFrames.length > midLevelIndex && buildingFrames[midLevelIndex] != null) {
				setImageRegion(bubbleOverlaySprite, buildingFrames[midLevelIndex]);
			}
		} else if (level == 8) {
			if (buildingFrames.length > levelEightIndex && buildingFrames[levelEightIndex] != null) {
				setImageRegion(bubbleOverlaySprite, buildingFrames[levelEightIndex]);
			}
		} else {
			if (buildingFrames.length > highLevelIndex && buildingFrames[highLevelIndex] != null) {
				setImageRegion(bubbleOverlaySprite, buildingFrames[highLevelIndex]);
			}
		}
	}

	@Override
	public void drawBody(h batch, float parentAlpha) {
		if (status == BuildingStatus.BROKEN_STATUS) {
			return;
		}

		float wx = j();
		float wy = k();
		boolean hasAmount = building.getSlot().getAmount() > 0;

		if (hasAmount) {
			for (int i = 0; i < sparkEmitters.length; i++) {
				drawActorAt(batch, parentAlpha, sparkEmitters[i], wx, wy);
			}
		}
		drawActorAt(batch, parentAlpha, effectGroup, wx, wy);

		if (hasAmount) {
			for (int j = 0; j < effectSprites.length; j++) {
				drawActorAt(batch, parentAlpha, effectSprites[j], wx, wy);
			}
		}
		if (active) {
			drawActorAt(batch, parentAlpha, badgeSprite, wx, wy);
		}
	}

	/**
	 * The effect cycle runs only for a building that is neither being placed nor broken, is not
	 * active, and is not full.
	 */
	public boolean isAnimating() {
		return isActive3() && !active && !isFull();
	}

	public boolean isActive3() {
		return status != BuildingStatus.ADD_STATUS && status != BuildingStatus.BROKEN_STATUS;
	}

	/**
	 * Because the test is amount >= capacity, a slot with capacity 0 counts as full.
	 */
	public boolean isFull() {
		StorageSlot slot = building.getSlot();
		return slot.getAmount() >= slot.getCapacity();
	}

	@Override
	public void tick(float delta) {
		bubbleTimer += delta;
		elapsed += delta;
		gearTimer += delta;
		pipeTimer += delta;

		// every effect waits 2.5 seconds before it starts playing
		if (bubbleTimer <= 2.5f || elapsed <= 2.5f || gearTimer <= 2.5f || pipeTimer <= 2.5f) {
			return;
		}

		float t1 = 0.90000004f * gearAnim.getKeyFrameCount();
		float t2 = 0.15f * pipeAnim.getKeyFrameCount();
		float t3 = t1 + t2;

		updateBubble(delta, t3);
		updateGear(delta, t3);
		updatePipe(delta);

		if (bubbleTimer >= t3 + 2.5f) {
			bubbleAnimSprite.setRegion((k) null);
			gearSprite.setRegion((k) null);
			pipeSprite.setRegion((k) null);

			bubbleTimer = 0;
			elapsed = 0;
			gearTimer = 0;
			pipeTimer = 0;
		}
	}

	/**
	 * Time is counted from the 2.5 second start. Alpha is (index + 1) / count, so frame 3 of 10
	 * gives 0.4. With 10 frames the bubble fades in over 0 to 1.5 s, stays opaque until 7.5 s,
	 * fades out until 9 s, and is hidden from 9 s to t3.
	 */
	public void updateBubble(float delta, float t3) {
		k keyFrame = (k) bubbleAnim.getKeyFrame(elapsed - 2.5f);
		int index = bubbleAnim.getKeyFrameIndex(elapsed - 2.5f);
		bubbleAnimSprite.setRegion(keyFrame);

		// Hidden from 90% of its own duration until t3, then elapsed is reset so the bubble loops
		// on its own clock.
		if ((elapsed - 2.5f > 0.90000004f * bubbleAnim.getKeyFrameCount()) && (elapsed - 2.5f <= t3)) {
			bubbleAnimSprite.setRegion((k) null);
		} else if (elapsed - 2.5f > t3) {
			bubbleAnimSprite.setRegion((k) null);
			elapsed = 0;
		}

		float alpha = (index + 1) / (float) bubbleAnim.getKeyFrameCount();
		if (alpha <= 0) {
			alpha = 0;
		} else if (alpha >= 1) {
			alpha = 1;
		}

		if ((elapsed - 2.5f >= 0) && (elapsed - 2.5f <= 0.15f * bubbleAnim.getKeyFrameCount())) {
			bubbleAnimSprite.setColor(1, 1, 1, alpha);
		} else if ((elapsed - 2.5f >= 0.75f * bubbleAnim.getKeyFrameCount())
				&& (elapsed - 2.5f <= 0.90000004f * bubbleAnim.getKeyFrameCount())) {
			bubbleAnimSprite.setColor(1, 1, 1, 1 - alpha);
		} else {
			bubbleAnimSprite.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * Same timing and fade as updateBubble, but driven by gearTimer and the gear frame count, and
	 * it resets only gearTimer.
	 */
	public void updateGear(float delta, float t3) {
		k keyFrame = (k) gearAnim.getKeyFrame(gearTimer - 2.5f);
		int index = gearAnim.getKeyFrameIndex(gearTimer - 2.5f);
		gearSprite.setRegion(keyFrame);

		if ((gearTimer - 2.5f > 0.90000004f * gearAnim.getKeyFrameCount()) && (gearTimer - 2.5f <= t3)) {
			gearSprite.setRegion((k) null);
		} else if (gearTimer - 2.5f > t3) {
			gearSprite.setRegion((k) null);
			gearTimer = 0;
		}

		float alpha = (index + 1) / (float) gearAnim.getKeyFrameCount();
		if (alpha <= 0) {
			alpha = 0;
		} else if (alpha >= 1) {
			alpha = 1;
		}

		if ((gearTimer - 2.5f >= 0) && (gearTimer - 2.5f <= 0.15f * gearAnim.getKeyFrameCount())) {
			gearSprite.setColor(1, 1, 1, alpha);
		} else if ((gearTimer - 2.5f >= 0.75f * gearAnim.getKeyFrameCount())
				&& (gearTimer - 2.5f <= 0.90000004f * gearAnim.getKeyFrameCount())) {
			gearSprite.setColor(1, 1, 1, 1 - alpha);
		} else {
			gearSprite.setColor(1, 1, 1, 1);
		}
	}

	/**
	 * The pipe waits one second less than 90% of the gear count. With 10 gear frames and 8 pipe
	 * frames it is hidden until pipeTimer passes 10.5, then plays for 1.2 s before resetting its
	 * own timer.
	 */
	public void updatePipe(float delta) {
		float t1 = 0.90000004f * gearAnim.getKeyFrameCount() - 1;
		if (pipeTimer - 2.5f <= t1) {
			pipeSprite.setRegion((k) null);
		} else {
			float delta2 = pipeTimer - 2.5f - t1;
			k keyFrame = (k) pipeAnim.getKeyFrame(delta2);
			pipeSprite.setRegion(keyFrame);

			if (delta2 > 0.15f * pipeAnim.getKeyFrameCount()) {
				pipeSprite.setRegion((k) null);
				pipeTimer = 0;
			}
		}
	}

	/**
	 * Stores the model's upgrade as effectsView before the base class reads its progress.
	 */
	public void syncWithModel() {
		effectsView = building.getUpgrade();
		super.updateUpgradeProgress(effectsView);
	}

	@Override
	public boolean finishUpgrade() {
		setRotation(90);
		setGlowRotation(50);
		return super.finishUpgrade();
	}

	@Override
	public void onUpgradeStarted(BuildingUpgrade upgrade) {
		drawResourceLabel();
		showUpgrade(false);
		resetAnimation();
	}

	/**
	 * Clears the three effect regions and zeroes all four clocks.
	 */
	public void resetAnimation() {
		bubbleAnimSprite.setRegion((k) null);
		gearSprite.setRegion((k) null);
		pipeSprite.setRegion((k) null);
		bubbleTimer = 0;
		elapsed = 0;
		gearTimer = 0;
		pipeTimer = 0;
	}

	@Override
	public void onUpgradeCompleted(BuildingUpgrade upgrade) {
		// Uses refreshLevel, which re-runs the layout only for levels within the type's maximum.
		super.onUpgradeComplete(upgrade, true, true);
		refreshLevel();

		setRotation(90);
		setGlowRotation(50);
		resetTimers();
	}

	public void refreshLevel() {
		int level = building.getTracker().getLevel();
		if (level <= building.getType().getLevel()) {
			onLevelChanged(level);
		}
	}

	@Override
	public void onUpgradeCancelled(BuildingUpgrade upgrade) {
		
	}

	@Override
	public void onStorageChanged(ResourceStorage storage) {
		updateStorageBar(storage);
		triggerAlarm();

		if (building.getSlot().getAmount() > 0 && remaining <= 0) {
			setCooldown();
			ResourceType resourceType = building.getSlot().getType();
			boolean flipped = isFlipped();

			int level = building.getState().getWidth();
			spawnResource(resourceType, 47.305f * level,
					IsoCoordinates.screenXOf(building) + (level * 23.6525f - 13),
					16.734f * level + IsoCoordinates.screenYOf(building), 0, 0, 1, true, flipped, false);

			SoundEffects.playSound2(config.collectSound);
		}
	}

	@Override
	public void onStorageRemoved(ResourceStorage storage) {
		super.destroy(true);
		bubbleAnimSprite.setRegion((k) null);
		gearSprite.setRegion((k) null);
		pipeSprite.setRegion((k) null);
		bubbleSprite.setRegion((k) null);
		bubbleOverlaySprite.setRegion((k) null);
	}

	@Override
	public void onShow() {
		building.getUpgrade().addListener(this);
		building.getStorage().addListener(this);
		building.getSide().addListener(this);
	}

	@Override
	public void onResetHook() {
		building.getUpgrade().removeListener(this);
		building.getStorage().removeListener(this);
		building.getSide().removeListener(this);
	}

	@Override
	public void enterEditMode(FourRegionActor rootView, StatusBanner banner) {
		super.enterEditMode(rootView, banner);
		// The effect group's highlight starts after the base setup; exitEditMode and releaseAll
		// stop it again.
		super.startHighlight(effectGroup);
		SoundEffects.playSound1(config.placeSound);
	}

	@Override
	public void exitEditMode(FourRegionActor rootView, StatusBanner banner) {
		super.exitEditMode(rootView, banner);
		super.stopHighlight(effectGroup);
	}

	@Override
	public void refreshActive() {
		super.refreshActive();

		if (villageType != UpdateMode.Battle && villageType != UpdateMode.Static && villageType != UpdateMode.Guide) {
			if (isFull() || active) {
				hideSprites();
			}

		} else {
			hideSprites();
		}
	}

	public void hideSprites() {
		gearSprite.setRegion((k) null);
		bubbleAnimSprite.setRegion((k) null);
		pipeSprite.setRegion((k) null);
	}

	public void resetTimers() {
		bubbleTimer = 0;
		elapsed = 0;
		gearTimer = 0;
		pipeTimer = 0;
	}

	@Override
	public void onAttach(ActorGroup rootActor, TextureImage mainSprite, TextureImage topSprite) {
		int level = building.getTracker().getLevel();

		if ((level >= 0) && (buildingFrames != null) && (level < buildingFrames.length)
				&& (buildingFrames[level] != null)) {
			drawFrame(mainSprite, buildingFrames[level], 10, 50, 0.5f, 0.5f);
			topSprite.setRegion((k) null);
			rootActor.setSize(buildingFrames[level].g, buildingFrames[level].h);
		}
	}

	@Override
	public void onDetach(ActorGroup rootActor, TextureImage mainSprite, TextureImage topSprite) {
		// Uses the frame one level above the current one; level 3 shows frame 4. At the last index
		// nothing changes.
		int level = building.getTracker().getLevel();
		level += 1;

		if ((level >= 0) && (buildingFrames != null) && (level < buildingFrames.length)
				&& (buildingFrames[level] != null)) {
			drawFrame(mainSprite, buildingFrames[level], 10, 50, 0.5f, 0.5f);
			topSprite.setRegion((k) null);
			rootActor.setSize(buildingFrames[level].g, buildingFrames[level].h);
		}
	}

	@Override
	public void resetCollector() {
		super.resetCollector();
		releaseAll();
		bubbleTimer = 0;
		elapsed = 0;
		gearTimer = 0;
		pipeTimer = 0;
	}

	/**
	 * Stops the highlight started in enterEditMode and calls e() on the effect group.
	 */
	public void releaseAll() {
		super.stopHighlight(effectGroup);
		effectGroup.e();
	}

	@Override
	public BuildingType getType() {
		return BuildingType.ElixirCollector;
	}
}
