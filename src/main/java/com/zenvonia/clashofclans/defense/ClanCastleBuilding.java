/*
 * Draws the clan castle on the village map and keeps it in step with a ClanCastle model that
 * bindClan attaches. The view shows a header frame for the castle's level with the clan flag and
 * name, a hint group above the castle, and a two-layer progress bar with a gem count while the
 * village's donation timer runs. Each normal-mode frame, actNormal reads village.getDonations() to
 * drive the badge, the bar fill and the detection of the timer's end, then refreshState fades the
 * hint in or out. bindClan must run before initTextures and before any act, draw or edit method,
 * since these dereference castleData; registerListeners and onResetHook add and remove the
 * listeners.
 */
package com.zenvonia.clashofclans.defense;

import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.FramedIcon;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.ActorGroup2;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ObjectList;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.ClanCastle;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.sound.SoundEffects;

/**
 * Implements the upgrade and storage listener interfaces so that the bound model's upgrade and
 * storage objects can call back into this view; castleData, levelFrames and the frame sizes are
 * shared state that bindClan and initTextures fill and that the per-frame and edit-mode methods
 * read.
 */
public class ClanCastleBuilding extends AbstractBuildingView implements
		Updatable, UpgradeListener, StorageListener {
	private TextureImage frameImage;
	private ActorGroup2 topContainer;
	private SpriteActor iconImage;
	private SpriteActor hintImage;
	private LabelActor nameLabel;
	private LabelActor timeLabel;
	private ActorGroup top;
	private SpriteActor progressFill;
	private SpriteActor progressBack;
	private SpriteActor progressIcon;
	private FramedIcon badge;
	/**
	 * Assigned only in bindClan: either the holder passed in for server placement, or a new castle
	 * from BuildingFactory for shop placement.
	 */
	private ClanCastle castleData;
	/**
	 * Indexed by castle level; the array and its entries may be null, so every lookup checks null
	 * and bounds first.
	 */
	private com.badlogic.gdx.graphics.g2d.k[] levelFrames;
	/**
	 * Set by showSpriteRegion from the default sprite region and compared against the offset frame
	 * size in fitBounds.
	 */
	private float regionWidth;
	private float regionHeight;
	/**
	 * Sizes of the current level frame, set in onLevelChanged; they stay 0 until a frame has been
	 * found.
	 */
	private float frameWidth;
	private float frameHeight;
	/**
	 * Last requested hint state, so updateHintVisibility starts a fade action only when the state
	 * changes rather than every frame.
	 */
	private boolean hintVisible = false;
	private float contentOffsetX = 0;
	/**
	 * One region that updateProgress rewrites each frame instead of allocating a new one.
	 */
	private com.badlogic.gdx.graphics.g2d.p progressRegion = new com.badlogic.gdx.graphics.g2d.p();
	private ActorGroup hintGroup;
	private LabelActor hintLabel;
	private LabelActor emptyHintLabel;
	/**
	 * Distance between progressU and progressU2, set at the end of applyFrames; until then it is 0
	 * and the fill's right edge stays at progressU.
	 */
	private float barWidth;

	/**
	 * True when the donation timer had time left on the previous actNormal, which lets
	 * trackCompletion catch the frame where the timer runs out.
	 */
	protected boolean wasLoaded = false;

	@Override
	public TileHolder getVillageObject() {
		return getClan();
	}

	/**
	 * Builds only the actors and their fixed layout. castleData is still null after this, so
	 * bindClan and then initTextures must follow.
	 */
	public ClanCastleBuilding() {
		super(BuildingType.ClanCastle.getWidth());
		unitCategory = com.badlogic.gdx.f.a.d.ClanCastle;
		o_3 = GameResources.forCategory(unitCategory);
		
		final int size = BuildingType.ClanCastle.getWidth();
		initOutline();
		initBadgeSprite();
		initStatusSprite(size);
		initShadow(size, 40, 15);
		initGlow(size);
		// initHeader must come before initBody, because initBody adds frameImage, iconImage and
		// nameLabel (created in initHeader) to topContainer.
		initHeader();
		initBody();
	}

	public void initHeader() {
		frameImage = new TextureImage();

		iconImage = new SpriteActor();
		iconImage.a(50.5f, 55);
		iconImage.g(40, 40);

		// Starts with empty text; updateAvatar later writes the clan name into it.
		nameLabel = WidgetFactory.createStyledLabel("", GameResources.defaultLabelStyle, 3, 35, 136, 50, 0.5f, 0.5f);
		nameLabel.b(1);
	}

	public void initBody() {
		hintGroup = new ActorGroup();

		hintImage = new SpriteActor();

		hintLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.castleHintText,
				GameResources.defaultLabelStyle, 0, 10, 105, 56, 0.5555556f, 0.5555556f);
		hintLabel.b(1);
		hintLabel.a(GameResources.textColor);

		// Shares its position and style with hintLabel; setLockedState makes exactly one of the
		// two visible.
		emptyHintLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.castleEmptyHintText,
				GameResources.defaultLabelStyle, 0, 10, 105, 56, 0.5555556f, 0.5555556f);
		emptyHintLabel.b(1);
		emptyHintLabel.a(GameResources.textColor);

		topContainer = new ActorGroup2();
		topContainer.b(frameImage);
		topContainer.b(iconImage);
		topContainer.b(nameLabel);

		top = new ActorGroup();

		// The width 141.91501 equals 3 × 47.305, the same factor applyFrames uses when it resets
		// this width from the castle's real state width.
		timeLabel = WidgetFactory.createStyledLabel(
				TimeFormat.formatDuration(0, true),
				GameResources.defaultLabelStyle, 0, 10, 141.91501f, 50, 0.5f, 0.5f);

		progressIcon = new SpriteActor();

		progressBack = new SpriteActor();

		progressFill = new SpriteActor();

		top.a(false);
	}

	/**
	 * In the normal village, an active castle refreshes its upgrade progress and hides the timer
	 * group. Otherwise the donation timer drives the badge, the bar and completion detection. In
	 * both cases the hint state is re-evaluated before the header and hint groups advance.
	 */
	@Override
	public void actNormal(float delta) {
		updateEffect(delta);

		if (active) {
			reloadUpgrade();

			top.a(false);
		} else {
			// Fetched once so that the three steps below all see the same timer object this frame.
			TimeProgress timer = village.getDonations();

			updateTimerVisibility(timer);
			updateProgress(timer);
			trackCompletion(timer);
		}

		refreshState();
		topContainer.a(delta);
		hintGroup.a(delta);
	}

	/**
	 * The idle and battle modes skip the timer and hint logic and give hintGroup the same 1,1,1,0
	 * arguments that refreshState uses outside normal mode.
	 */
	@Override
	public void actIdle(float delta) {
		updateEffect(delta);
		hintGroup.b(1, 1, 1, 0);
		topContainer.a(delta);
		hintGroup.a(delta);
	}

	@Override
	public void actBattle(float delta) {
		// Unlike the other two modes, this one calls super.a and advances the shadow instead of
		// calling updateEffect.
		super.a(delta);
		shadow.a(delta);
		hintGroup.b(1, 1, 1, 0);
		topContainer.a(delta);
		hintGroup.a(delta);
	}

	/**
	 * The fill's right edge is progressU + ratio × barWidth, capped at progressU2. For example,
	 * with 30 of 120 time units elapsed, the ratio is 0.25. If progressU were 0.1 and progressU2
	 * 0.5, barWidth is 0.4 and the edge is 0.1 + 0.25 × 0.4 = 0.2. With a zero duration and
	 * positive elapsed time, the float division gives infinity, and the cap turns that into
	 * progressU2.
	 */
	public void updateProgress(TimeProgress timer) {
		long remaining = timer.getRemaining();
		if (remaining > 0) {
			timeLabel.a(TimeFormat.formatDuration(remaining, true));

			float ratio = (float) timer.getElapsed() / timer.getDuration();
			float empty = GameResources.progressU;
			float ready = empty + ratio * this.barWidth;
			if (ready >= GameResources.progressU2) {
				ready = GameResources.progressU2;
			}
			this.progressRegion.c(GameResources.progressU, GameResources.progressV, ready, GameResources.progressV2);

			drawSprite(progressFill, this.progressRegion, contentOffsetX + 5, 5, 0.5f, 0.5f);
			progressFill.q(this.progressRegion.s());

			// The 146/120 rotation pair is used while the timer runs, the same values showUpgrade
			// uses; collapseInfo returns to 105.
			expandInfo();
		} else {
			collapseInfo();
		}
	}

	/**
	 * Resets only the main rotation, to the same 105 that resetLayout, setLockedState and
	 * finishUpgrade use; the glow rotation is left as it was.
	 */
	public void collapseInfo() {
		setRotation(105);
	}

	/**
	 * Acts as an edge detector: refreshButtons runs only on the first frame with no time left
	 * after a frame that had some. Example: remaining is 1 and then 0. The first frame leaves
	 * wasLoaded true. The second sees true and 0, so it refreshes, and the final assignment leaves
	 * wasLoaded false, so later zero frames do nothing.
	 */
	public void trackCompletion(TimeProgress timer) {
		long remaining = timer.getRemaining();

		if (this.wasLoaded && remaining <= 0) {
			refreshButtons();
			this.wasLoaded = false;
		}

		this.wasLoaded = remaining > 0;
	}

	public void expandInfo() {
		setRotation(146);
		setGlowRotation(120);
	}

	/**
	 * Does nothing until setBadgeView has supplied a badge and bindClan a model. While time
	 * remains, the badge shows ResourceConversion.gemsForTime(remaining), recomputed each frame.
	 */
	public void updateTimerVisibility(TimeProgress timer) {
		if (this.badge != null && this.castleData != null) {
			long remaining = timer.getRemaining();

			if (remaining > 0) {
				this.top.a(true);

				this.badge.setCountText(TextTemplate.formatInt(ResourceConversion.gemsForTime(remaining)));
			} else {
				this.top.a(false);
			}
		}
	}

	/**
	 * Requires bindClan first, since it reads the model's width and level. levelFrames is stored
	 * before applyFrames and onLevelChanged use it, and showSpriteRegion records the region size
	 * before fitBounds reads it. The argument named shadow becomes the hint image's region through
	 * initHint.
	 */
	public void initTextures(com.badlogic.gdx.graphics.g2d.p defaultTroop,
							 com.badlogic.gdx.graphics.g2d.p sprite,
							 com.badlogic.gdx.graphics.g2d.k[] levelFrames,

							 com.badlogic.gdx.graphics.g2d.p frame,
							 com.badlogic.gdx.graphics.g2d.p front,
							 com.badlogic.gdx.graphics.g2d.p sideAnimation,
							 com.badlogic.gdx.graphics.g2d.p topAnimation,
							 com.badlogic.gdx.graphics.g2d.p sideFrame,
							 com.badlogic.gdx.graphics.g2d.p topFrame,
							 com.badlogic.gdx.graphics.g2d.p glow1,
							 com.badlogic.gdx.graphics.g2d.p glow2,
							 com.badlogic.gdx.graphics.g2d.p glow3,
							 com.badlogic.gdx.graphics.g2d.p shadow) {

		setLoot(TextManager.clanCastleName);
		setLevelFrames(levelFrames);
		showSpriteRegion(defaultTroop);

		setOutlineBounds(11, 15, 100, 70);

		setTextures(defaultTroop,
				sprite,
				front,
				topAnimation, sideFrame, topFrame,
				glow1,
				glow2,
				glow3);

		int size = castleData.getState().getWidth();
		placeFrontSprites(frame, size,
				size,
				castleData.getBuildingType().getWidth() / 100 * 0.149F);

		// topAnimation becomes the bar's background region and sideAnimation the starting region
		// for the fill.
		applyFrames(levelFrames, topAnimation, sideAnimation);

		initHint(shadow);

		resetLayout();

		updateTint();
	}

	public void setLevelFrames(com.badlogic.gdx.graphics.g2d.k[] levelFrames) {
		this.levelFrames = levelFrames;
	}

	/**
	 * A null region leaves the previously recorded sizes in place.
	 */
	public void showSpriteRegion(com.badlogic.gdx.graphics.g2d.p spriteRegion) {
		if (spriteRegion != null) {
			this.regionWidth = spriteRegion.s();
			this.regionHeight = spriteRegion.t();
		}
	}

	/**
	 * Lays out the header frame for the current level, refreshes the flag and name, sizes the time
	 * label and positions both bar layers. The frame sizes passed to frameImage here come from the
	 * previous onLevelChanged; on the first call they are still 0, and the onLevelChanged call
	 * below fills them.
	 */
	public void applyFrames(com.badlogic.gdx.graphics.g2d.k[] levelFrames, com.badlogic.gdx.graphics.g2d.p stateRegion,
							com.badlogic.gdx.graphics.g2d.p offsetRegion) {

		int level = this.castleData.getTracker().getLevel();
		if (levelFrames != null && levelFrames.length > level
				&& levelFrames[level] != null) {
			com.badlogic.gdx.graphics.g2d.k levelFrame = levelFrames[level];
			drawFrame(this.frameImage, levelFrame, 0, 0, 0.5f, 0.5f);

			this.frameImage.a(-2, 14, this.frameWidth,
					this.frameHeight);
			this.frameImage.e(this.frameWidth * 0.5f, this.frameHeight * 0.5f);
		}

		updateAvatar();

		onLevelChanged(this.castleData.getTracker().getLevel());
		
		// For a state width of 3, this gives 3 × 47.305 = 141.915.
		float imageWidth = getClan().getState().getWidth() * 47.305F;
		
		WidgetFactory.setCenterAlignment(timeLabel);
		timeLabel.a(TimeFormat.formatDuration(0, true));
		timeLabel.g(imageWidth);

		updateProgressIcon();

		
		// Half the gap between imageWidth and stateRegion.s(): 141.915 and 100 give 20.9575. Both
		// bar layers are then drawn at this offset plus 5.
		this.contentOffsetX = (imageWidth - stateRegion.s()) * 0.5f;
		drawSprite(progressBack, stateRegion, this.contentOffsetX + 5.0f, 5.0f, 0.5f, 0.5f);

		// 进行的动画
		this.progressRegion.a(offsetRegion);
		drawSprite(progressFill, this.progressRegion, this.contentOffsetX + 5.0f, 5.0f, 0.5f, 0.5f);
		this.barWidth = GameResources.progressU2 - GameResources.progressU;
		

		top.a(false);
	}

	/**
	 * The final 1,1,1,0 call overrides whichever choice refreshTroops made from hintVisible.
	 */
	public void initHint(com.badlogic.gdx.graphics.g2d.p hintRegion) {
		drawSprite(hintImage, hintRegion, 0, 0, 0.5f, 0.5f);

		refreshTroops();

		this.hintGroup.b(1, 1, 1, 0);
	}

	/**
	 * The -2 and 14 offsets match the ones drawFrame receives in onLevelChanged. Example: a 120×90
	 * region with a 100×80 frame gives max(120, 98) = 120 and max(90, 94) = 94.
	 */
	public void fitBounds() {
		float largestWidth = Math.max(this.regionWidth, this.frameWidth + (-2));
		float largestHeight = Math.max(this.regionHeight, this.frameHeight + (14));
		c(largestWidth, largestHeight);
	}

	public void resetLayout() {
		setRotation(105);
		setGlowRotation(45);
		setTimerWidth(120);
		setShadowRotation(120);
		setBadgePosition(9, 10);
	}

	/**
	 * Any other AddMenuType leaves castleData unchanged; if it is still null, the setData call
	 * throws a NullPointerException. Shop placement also sets ADD_STATUS, which makes
	 * onLevelChanged show the level-1 frame and makes isUsable return false.
	 */
	public void bindClan(AddMenuType addMenuType, TileHolder tileHolder) {
		if (addMenuType == AddMenuType.ADD_SERVER) {
			this.castleData = (ClanCastle) tileHolder;
		} else if (addMenuType == AddMenuType.ADD_SHOP) {
			this.status = BuildingStatus.ADD_STATUS;
			this.castleData = BuildingFactory.createClanCastle();
		}

		this.castleData.setData(this);

		registerListeners();
	}

	/**
	 * The second value passed to hintGroup grows by 5 per castle level: level 0 gives 90 and level
	 * 3 gives 105.
	 */
	public void refreshTroops() {
		int castleHouseNum = this.castleData.getTracker().getLevel();
		if (hintVisible) {
			hintGroup.b(1, 1, 1, 1);
		} else {
			hintGroup.b(1, 1, 1, 0);
		}
		hintGroup.a(18.5f, 90 + 5 * castleHouseNum);
	}
	/**
	 * An unbuilt castle (level 0) or a missing effectGroup returns early, so the effect never
	 * starts for them.
	 */
	@Override
	public void fadeInEffect() {
		int level = castleData.getTracker().getLevel();

		if (this.effectGroup == null || level <= 0)
			return;

		this.effectGroup.a(true);
		this.effectGroup.b(true);
		this.effectGroup.f(1, 1);
		this.effectGroup.b(1, 1, 1, 0);
		this.effectGroup.e();
		this.effectGroup.a(this.createFadeInAction());
	}

	/**
	 * Has the same two guards as fadeInEffect, but starts the pulse action on the effect group
	 * instead of the fade-in.
	 */
	@Override
	public void fadeOutEffect() {
		int levelInfo = castleData.getTracker().getLevel();
		if(effectGroup==null)return;
		if (levelInfo <= 0)
			return;

		effectGroup.e();
		effectGroup.b(1, 1, 1, 1);
		effectGroup.f(1, 1);
		effectGroup.a(this.createPulseAction());
	}

	@Override
	public void startUpgrade() {
		this.castleData.getUpgrade().start();
		openDetails();
	}

	/**
	 * The expanded rotation pair is applied only in the normal village mode; the glow is enabled
	 * in every mode.
	 */
	@Override
	public void showUpgrade(boolean upgradeStarted) {
		super.showUpgrade(upgradeStarted);
		if (this.glow != null)
			this.glow.a(true);
		if (super.villageType == UpdateMode.Normal) {
			setRotation(146);
			setGlowRotation(120);
		}
	}

	/**
	 * Resets to the 105/45 pair before the base class finishes the upgrade.
	 */
	@Override
	public boolean finishUpgrade() {
		setRotation(105);
		setGlowRotation(45);

		return super.finishUpgrade();
	}

	/**
	 * In ADD_STATUS the level-1 frame is shown whatever levelInfo is, and topContainer is not
	 * resized. Otherwise an out-of-range level or a null frame keeps the last frameWidth/Height,
	 * and topContainer is still sized from them.
	 */
	@Override
	public void onLevelChanged(int levelInfo) {
		if (this.status == BuildingStatus.ADD_STATUS
				&& this.levelFrames != null && this.levelFrames.length > 1
				&& this.levelFrames[1] != null) {
			com.badlogic.gdx.graphics.g2d.k frame = this.levelFrames[1];
			drawFrame(this.frameImage, frame, -2, 14, 0.5f, 0.5f);

			this.frameWidth = frame.s();
			this.frameHeight = frame.t();

			fitBounds();
		} else if (this.frameImage != null && this.levelFrames != null) {
			if (levelInfo >= 0
					&& levelInfo < this.levelFrames.length
					&& this.levelFrames[levelInfo] != null) {
				com.badlogic.gdx.graphics.g2d.k frame = this.levelFrames[levelInfo];
				this.frameWidth = frame.s();
				this.frameHeight = frame.t();
				drawFrame(this.frameImage, frame, -2, 14, 0.5f, 0.5f);
			}

			this.topContainer.c(this.frameWidth, this.frameHeight);
			this.topContainer.e(this.frameWidth * 0.5f, this.frameHeight * 0.5f);

			fitBounds();
		}
	}

	/**
	 * A broken castle draws nothing here; the badge sprite is drawn only while active.
	 */
	@Override
	public void drawBody(com.badlogic.gdx.graphics.g2d.h spriteBatch, float parentAlpha) {
		if (this.status == BuildingStatus.BROKEN_STATUS)
			return;

		float x = j();
		float y = k();

		drawActorAt(spriteBatch, parentAlpha, this.topContainer, x, y);

		if (this.active) {
			drawActorAt(spriteBatch, parentAlpha, this.badgeSprite, x, y);
		}
	}

	/**
	 * This pass draws the hint image and the three bar images; drawGlow draws the matching labels.
	 * The flag read from top.i() is pushed to all three bar actors, so toggling top alone shows or
	 * hides the whole bar.
	 */
	@Override
	public void drawSelectionGlow(com.badlogic.gdx.graphics.g2d.h spriteBatch, float parentAlpha) {
		super.drawSelectionGlow(spriteBatch, parentAlpha);

		float left = j() + hintGroup.j();
		float bottom = k() + hintGroup.k();

		float alpha1 = parentAlpha * hintGroup.t().a;

		drawActorAt(spriteBatch, alpha1, hintImage, left, bottom);

		left = j() + top.j();
		bottom = k() + top.k();
		alpha1 = parentAlpha * top.t().a;

		boolean visible = top.i();
		{
			this.progressBack.a(visible);
			this.progressFill.a(visible);
			this.progressIcon.a(visible);
		}

		drawActorAt(spriteBatch, alpha1, progressBack, left, bottom);
		drawActorAt(spriteBatch, alpha1, progressFill, left, bottom);
		drawActorAt(spriteBatch, alpha1, progressIcon, left, bottom);
	}

	/**
	 * Both hint labels are drawn on every call; setLockedState decides which of them is visible.
	 */
	@Override
	public void drawGlow(com.badlogic.gdx.graphics.g2d.h spriteBatch, float parentAlpha) {
		super.drawGlow(spriteBatch, parentAlpha);

		float left = j() + hintGroup.j();
		float bottom = k() + hintGroup.k();

		float alpha1 = parentAlpha * hintGroup.t().a;

		drawActorAt(spriteBatch, alpha1, this.hintLabel, left, bottom);
		drawActorAt(spriteBatch, alpha1, this.emptyHintLabel, left, bottom);

		left = j() + top.j();
		bottom = k() + top.k();

		alpha1 = parentAlpha * top.t().a;

		boolean visible = top.i();
		{
			this.timeLabel.a(visible);
		}
		drawActorAt(spriteBatch, alpha1, timeLabel, left, bottom);
	}

	public void refreshState() {
		if (super.villageType == UpdateMode.Normal) {
			updateHintVisibility();
		} else {
			this.hintGroup.b(1, 1, 1, 0);
		}
	}

	/**
	 * Starts a fade action only on a transition, so repeated frames in the same state do not
	 * restart the fade.
	 */
	public void updateHintVisibility() {
		if (isUsable() && isTroopsEnabled()) {
			if (!this.hintVisible) {
				this.hintVisible = true;
				this.hintGroup.a(createFadeIn());
			}
		} else if (this.hintVisible) {
			this.hintVisible = false;
			this.hintGroup.a(createFadeOut());
		}
	}

	/**
	 * Returns the inverse of VillageEditor.placementValid.
	 */
	public boolean isTroopsEnabled() {
		return !VillageEditor.placementValid;
	}

	/**
	 * The castle is blocked when it is unbuilt, when the player is not in a clan, or when the
	 * donation timer runs and the castle is not empty. Example: level 2, in a clan, 60 left on the
	 * timer and a count of 0 is not blocked, so with a plain status and not active it is usable.
	 * As a side effect, every call applies setLockedState with the emptiness flag.
	 */
	public boolean isUsable() {
		boolean b = this.castleData.getTracker().getLevel() == 0;
		boolean b2 = this.castleData.getSide().getCount() == 0;// 房间是否为空
		boolean b3 = game.isInClan();
		boolean b4 = village.getDonations().getRemaining() > 0;

		boolean blocked = b || (b4 && !b2) || !b3;

		setLockedState(b2);

		return !(blocked || this.status == BuildingStatus.ADD_STATUS
				|| this.status == BuildingStatus.BROKEN_STATUS
				|| this.status == BuildingStatus.EDIT_STATUS || this.active);
	}

	/**
	 * When the castle is empty, the empty-castle text replaces the normal hint, the timer group is
	 * hidden and the rotation returns to 105.
	 */
	public void setLockedState(boolean locked) {
		if (locked) {
			this.hintLabel.a(false);
			this.emptyHintLabel.a(true);
			this.top.a(false);
			setRotation(105);
		} else {
			this.hintLabel.a(true);
			this.emptyHintLabel.a(false);
		}
	}

	public void reloadUpgrade() {
		this.effectsView = this.castleData.getUpgrade();
		super.updateUpgradeProgress(this.effectsView);
	}

	@Override
	public void onUpgradeStarted(BuildingUpgrade upgrade) {
		showUpgrade(false);
	}

	/**
	 * The level frame is redrawn before the banner and editor refresh. Reaching level 1 also asks
	 * NetworkManager to update flags.
	 */
	@Override
	public void onUpgradeCompleted(BuildingUpgrade upgrade) {
		super.onUpgradeComplete(upgrade, true, true);

		refreshLevel();
		updateCastleBadge();
		updateEditTroops();

		refreshTroops();
		setRotation(105);
		setGlowRotation(45);

		if (this.castleData.getTracker().getLevel() == 1) {
			NetworkManager.getInstance().updateFlags();
		}
	}

	/**
	 * Runs only when a castle at level 1 is being edited; the overlay setup is skipped while the
	 * castle's state is not visible, but the effect still fades in.
	 */
	public void updateEditTroops() {
		if (this.castleData.getTracker().getLevel() == 1) {
			VillageEditor villageEditor = game.getScreenManager().getVillageEditor();

			if (villageEditor != null && this.status == BuildingStatus.EDIT_STATUS) {
				FourRegionActor editTroops = villageEditor.gridHelper;
				if (editTroops != null) {
					if (getClan().getState().isVisible()) {
						editTroops.setOverlay(this);
						editTroops.setUniformSize(this.castleData.getState().getWidth());

						com.badlogic.gdx.f.a.a.b_2 span = com.badlogic.gdx.f.a.a.a_2.c(0.2f);
						span.a();
						editTroops.b(1, 1, 1, 0);
						editTroops.e();
						editTroops.a(span);
					}
				}

				this.effectGroup.b(true);
				fadeInEffect();
			}
		}
	}

	/**
	 * The bound comes from SpriteNames.clanCastleLevelFrames, not from levelFrames; onLevelChanged
	 * still checks levelFrames itself.
	 */
	public void refreshLevel() {
		int level = this.castleData.getTracker().getLevel();
		if (level < SpriteNames.clanCastleLevelFrames.length) {
			onLevelChanged(level);
		}
		if (level == 1) {
			this.hintVisible = false;
			this.hintGroup.b(1, 1, 1, 0);
		}
	}

	/**
	 * Only touches the banner when it currently belongs to this building; a built castle gets the
	 * 146 value and an unbuilt one 105.
	 */
	public void updateCastleBadge() {
		StatusBanner banner = game.getScreenManager().getVillageEditor().statusBanner;
		{
			if (banner.getBuilding() != this)
				return;
		}

		int level = this.castleData.getTracker().getLevel();
		if (level > 0) {
			banner.b(true);
			banner.f(146);
		} else {
			banner.b(false);
			banner.f(105);
		}
	}

	/**
	 * Runs only in edit mode with an animations list, and it needs both a CLAN_REQUEST_NOW item
	 * from getItems() and a CLAN_REQUEST item from A(); if either is missing, nothing changes.
	 * Only the first match of each is used. requestNow takes over request's requestActions and
	 * values, and gets the request-now label when it is a FramedIcon. Then request's action list
	 * is cleared and the two are passed to animations.c and animations.b.
	 */
	public void swapRequestButtons() {
		if (this.status != BuildingStatus.EDIT_STATUS)
			return;

		if (this.animations == null)
			return;

		ActionWidget request = null;
		ActionWidget requestNow = null;

		ObjectList buttons = this.animations.getItems();
		{
			int len = buttons.size;
			for (int i = 0; i < len; i++) {
				ActionWidget button = (ActionWidget) buttons.get(i);
				if (button.getActionType() == ActionType.CLAN_REQUEST_NOW) {
					requestNow = button;
					break;
				}
			}
		}
		if (requestNow == null)
			return;

		{
			for (int i = 0; i < this.animations.A().b; i++) {
				com.badlogic.gdx.f.a.b_2 group = (com.badlogic.gdx.f.a.b_2) this.animations.A()
						.a(i);
				if (group instanceof ActionWidget) {
					ActionWidget button = (ActionWidget) group;
					if (button.getActionType() == ActionType.CLAN_REQUEST) {
						request = button;
						break;
					}
				}

			}
		}

		if (request == null)
			return;

		{
			requestNow.e();

			com.badlogic.gdx.utils.a_2 requestActions = request.d();
			int len = requestActions.size;
			for (int i = 0; i < len; i++) {
				requestNow.a((com.badlogic.gdx.f.a.a_2) requestActions.a(i));
			}

			com.badlogic.gdx.graphics.b_2 color = request.t();
			requestNow.a(request.j(), request.k());
			requestNow.a(request.i());
			requestNow.b(color.r, color.g, color.b, color.a);

			if (requestNow instanceof FramedIcon) {
				((FramedIcon) requestNow).setLabelText(TextManager.requestNowText);
			}

		}

		request.d().c();

		this.animations.c(request);
		this.animations.b(requestNow);
	}

	@Override
	public void onUpgradeCancelled(BuildingUpgrade upgrade) {

	}

	/**
	 * Returns the shared sharedArray, which getCostIcons also fills, so a result must be read
	 * before either method runs again. A negative level takes the level branch here but the
	 * unbuilt branch in getCostIcons.
	 */
	@Override
	public com.badlogic.gdx.utils.ap createState() {
		sharedArray.b(0);
		int i = getLevel();
		if (i == 0) {
			sharedArray.a(this.loot);
			sharedArray.a(TextManager.unbuiltText);
		} else {
			sharedArray.a(this.loot);
			sharedArray.a(TextTemplate.fillCount(TextManager.nameLevelFormat,
					getLevel()));
		}
		return sharedArray;
	}

	/***********************************************************************************
	 ** begin StorageListener ***********************************************************
	 ***********************************************************************************/

	@Override
	public void onStorageChanged(ResourceStorage storage) {
		updateStorageBar(storage);
		triggerAlarm();
	}

	@Override
	public void onStorageRemoved(ResourceStorage storage) {
		// Destroys the base view first, then clears the header's frame, flag and name.
		super.destroy(true);
		frameImage.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
		iconImage.setRegion((com.badlogic.gdx.graphics.g2d.p) null);
		nameLabel.a((CharSequence) "");
	}

	/***********************************************************************************
	 ** end StorageListener *************************************************************
	 ***********************************************************************************/

	public void registerListeners() {
		castleData.getUpgrade().addListener(this);
		castleData.getStorage().addListener(this);
	}

	@Override
	public void onResetHook() {
		castleData.getUpgrade().removeListener(this);
		castleData.getStorage().removeListener(this);
	}

	/**
	 * Debris and upgrade smoke are suppressed for an unbuilt castle.
	 */
	@Override
	public void spawnDebris() {
		if (this.castleData.getTracker().getLevel() > 0) {
			super.spawnDebris();
		}
	}

	@Override
	public void spawnUpgradeSmoke() {
		if (this.castleData.getTracker().getLevel() > 0) {
			super.spawnUpgradeSmoke();
		}
	}

	/**
	 * Uses the same test as updateHintVisibility but applies the result at once, without a fade.
	 */
	@Override
	public void refreshActive() {
		super.refreshActive();

		if (isUsable() && isTroopsEnabled()) {
			this.hintVisible = true;
			this.hintGroup.b(1, 1, 1, 1);
		} else {
			this.hintVisible = false;
			this.hintGroup.b(1, 1, 1, 0);
		}
	}

	/**
	 * Marks the view as being edited before the banner and overlay are set up. The banner's label
	 * widths use the same size × 47.305 factor as applyFrames, and the select sound plays last.
	 */
	@Override
	public void enterEditMode(FourRegionActor group,
							   StatusBanner banner) {
		this.status = BuildingStatus.EDIT_STATUS;

		int size = this.castleData.getState().getWidth();

		if (this.castleData.getTracker().getLevel() > 0) {
			banner.b(true);

			spawnDebris();
			focusOnTile();

			refreshEditor();
		} else {
			banner.b(false);
		}

		if (banner != null) {
			banner.b(true);
			banner.setBuilding(this);

			banner.f(this.rotation);

			banner.updateIconLabel(size * 47.305F, getLoot(),
					GameResources.levelTextColor, 1);

			banner.updateValueLabel(size * 47.305F, getCostIcons(), 1);

			{
				banner.b(1, 1, 1, 0);
				com.badlogic.gdx.f.a.a.b_2 span = com.badlogic.gdx.f.a.a.a_2.c(0.2f);
				span.a();

				banner.b(1, 1, 1, 0);
				banner.e();
				banner.a(span);
			}

		}

		if (group != null) {
			if (getClan().getState().isVisible()) {
				group.setOverlay(this);
				group.setUniformSize(size);

				com.badlogic.gdx.f.a.a.b_2 span = com.badlogic.gdx.f.a.a.a_2.c(0.2f);
				span.a();
				group.b(1, 1, 1, 0);
				group.e();
				group.a(span);
			}
		}

		super.startHighlight(this.topContainer);

		this.effectGroup.b(true);
		fadeInEffect();

		SoundEffects.playSound1(config.castleSelectSound);
	}

	@Override
	public void exitEditMode(FourRegionActor group,
								   StatusBanner banner) {
		super.exitEditMode(group, banner);

		super.stopHighlight(this.topContainer);

		if (this.castleData.getTracker().getLevel() > 0) {
			banner.b(true);
		} else {
			banner.b(false);
		}
	}

	@Override
	public com.badlogic.gdx.utils.ap getCostIcons() {
		sharedArray.b(0);
		int i = getLevel();
		if (i <= 0) {
			sharedArray.a(TextManager.unbuiltText);
		} else {
			sharedArray.a(TextTemplate.fillCount(TextManager.levelFormat,
					i));
		}
		return sharedArray;
	}
	/**
	 * Shows the frame for the current level, while onDetach shows the frame for the next level.
	 * The group width is the frame value plus 34, so 80 becomes 114.
	 */
	@Override
	public void onAttach(ActorGroup levelGroup,
						 TextureImage levelImage, TextureImage singleLevel) {
		int level = this.castleData.getTracker().getLevel();

		if (level >= 0 && this.levelFrames != null
				&& level < this.levelFrames.length
				&& this.levelFrames[level] != null) {

			drawFrame(levelImage,
					this.levelFrames[level], 0, 35, 0.5f, 0.5f);
			singleLevel.setRegion((com.badlogic.gdx.graphics.g2d.k) null);

			levelGroup.c(
					this.levelFrames[level].s() + 34.0F,
					this.levelFrames[level].t());
		}

	}

	@Override
	public void onDetach(ActorGroup levelGroup,
						 TextureImage levelImage, TextureImage singleLevel) {
		int level = this.castleData.getTracker().getLevel() + 1;

		if (level >= 0 && this.levelFrames != null
				&& level < this.levelFrames.length
				&& this.levelFrames[level] != null) {

			drawFrame(levelImage,
					this.levelFrames[level], 0, 35, 0.5f, 0.5f);
			singleLevel.setRegion((com.badlogic.gdx.graphics.g2d.k) null);

			levelGroup.c(
					this.levelFrames[level].s() + 34.0F,
					this.levelFrames[level].t());
		}
	}

	/**
	 * Clearing hintVisible and wasLoaded means the next normal frame treats the hint and the timer
	 * as freshly started.
	 */
	@Override
	public void update() {
		super.update();
		resetFlags();
		flushContent();
		flushGlow();
	}

	public void resetFlags() {
		this.hintVisible = false;
		this.wasLoaded = false;
	}

	public void flushContent() {
		super.stopHighlight(this.topContainer);
		this.topContainer.e();
	}

	public void flushGlow() {
		this.hintGroup.e();
	}

	/**
	 * The header flag uses the village's clan rank, while updateProgressIcon reads the rank from
	 * the game state's main scene, so the two can differ.
	 */
	public void updateAvatar() {
		int level = village.getClanRank();
		String name = village.getClanName();

		Flag di = GameResources.flagFor(level);
		com.badlogic.gdx.graphics.g2d.k r = config.getFlagRegion(di);

		iconImage.setTexture(r);

		nameLabel.a((CharSequence) name);

		refreshButtons();
		updateProgressIcon();
	}

	/**
	 * A missing flag region clears the icon, but its layout values are applied either way.
	 */
	public void updateProgressIcon() {
		Flag di = GameResources.flagFor(game.getGameState().getMainScene().getClanRank());
		com.badlogic.gdx.graphics.g2d.k r = config.getFlagRegion(di);

		if (r != null) {
			drawSprite(progressIcon, r, 0, 0, 0.5f, 0.5f);
		} else {
			progressIcon.setRegion((com.badlogic.gdx.graphics.g2d.p) null);
		}
		progressIcon.c(30, 30);
		progressIcon.g(30, 30);
		progressIcon.a(-3.0F, 0.0F);
	}

	public void setTimerWidth(float v) {
		this.top.f(v);
	}

	/**
	 * Until this is called, updateTimerVisibility leaves the timer group and badge untouched.
	 */
	public void setBadgeView(FramedIcon frame) {
		this.badge = frame;
	}
	@Override
	public int getLevel() {
		return this.castleData.getTracker().getLevel();
	}

	public ClanCastle getClan() {
		return this.castleData;
	}

	@Override
	public BuildingType getType() {
		return BuildingType.ClanCastle;
	}

}
