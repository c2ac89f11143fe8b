/*
 * Shows a wizard tower as an on-map building. It picks a base frame for each level, plays an
 * attack animation when the tower engages, and spawns projectile and impact effects for each
 * strike. bindBuilding has to run before setupSprites or any event handler, because it sets the
 * Combatant they all read and registers this view as a listener for upgrade, targeting and storage
 * events; onResetHook removes those listeners again. The act methods split work by mode: only
 * battle mode advances the attack animation. onStrikeCreated records the target position in
 * shotX/shotY/shotZ, and onStrikeResolved later reads it back.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.troop.Updatable;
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
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class WizardTowerSprite extends AbstractBuildingView implements Updatable, UpgradeListener,
		TargetListener, StorageListener {

	/**
	 * Height per level, used both for the attack sprite's y position and for the strike's launch
	 * height; for example, level 5 gives 74. At level 8 or above the attack sprite keeps its
	 * previous position and strikes start at the default height of 70.
	 */
	private static final float[] levelOffsets = { 60, 60, 60, 60, 70, 74, 76, 80 };

	private TextureImage baseSprite;
	private TextureImage attackSprite;
	private FrameAnimation attackAnimation;

	/**
	 * Base frames indexed by level. In ADD_STATUS, index 1 is shown whatever the level is.
	 */
	private k[] levelFrames;

	private Combatant building;

	private float anchorX, anchorY;
	private float spriteWidth, spriteHeight;

	/**
	 * Grid position and height of the latest strike target. If a second strike is created before
	 * the first resolves, the first impact is drawn at the newer target.
	 */
	private float shotX, shotY, shotZ;

	/**
	 * Playback time of the attack animation. onEngaged and update reset it, and only updateAttack
	 * advances it.
	 */
	private float animTime = 0;
	private boolean animating = false;

	private k[] frontFrames;
	private k[] backFrames;

	/**
	 * The helper inits run before the sprite objects are created; textures are only assigned later
	 * in setupSprites.
	 */
	public WizardTowerSprite() {
		super(BuildingType.WizardTower.getWidth());
		this.unitCategory = com.badlogic.gdx.f.a.d.WizardTower;
		this.o_3 = GameResources.forCategory(this.unitCategory);

		int tiles = BuildingType.WizardTower.getWidth();

		initOutline();
		initBadgeSprite();
		initStatusSprite(tiles);
		initShadow(tiles, 40, 0);
		initGlow(tiles);

		initBaseSprite();
		initAttackSprites();
	}

	public void initBaseSprite() {
		baseSprite = new TextureImage();
	}

	public void initAttackSprites() {
		attackSprite = new TextureImage();
		attackAnimation = new FrameAnimation();
	}

	@Override
	public void actNormal(float delta) {
		updateEffect(delta);
		if (active) {
			bindTarget();
		}
		baseSprite.act(delta);
	}

	@Override
	public void actIdle(float delta) {
		updateEffect(delta);
		baseSprite.act(delta);
	}

	@Override
	public void actBattle(float delta) {
		super.act(delta);
		shadow.act(delta);
		baseSprite.act(delta);

		updateAttack(delta);
	}

	/**
	 * Needs a bound building, since it reads the building's state, type and level.
	 */
	public void setupSprites(
			p emptySprite, p shadow, k[] sprites,
			p effects, p lv, p x,
			p digits0, p digits1, p digits2, p digits3, p digits4,
			k[] frontFrames, k[] backFrames) {
		this.setLoot(TextManager.colorAmber);
		setLevelFrames(sprites);
		// Only emptySprite is read here; it sets anchorX/anchorY, the minimum size that
		// updateBounds enforces.
		updateSpriteSize(emptySprite, sprites);
		setBounds(25, 23, 80, 57);

		setTextures(emptySprite, shadow, lv, x, digits0, digits1, digits2, digits3, digits4);

		setAttackFrames(frontFrames, backFrames);

		int tiles = building.getState().getWidth();
		placeFrontSprites(effects, tiles, tiles, building.getBuildingType().getWidth() / 100 * 0.149f);

		// Choosing the level frames must come before the layout, because onLevelChanged resizes
		// the view through updateBounds.
		applyLevel();
		this.animating = false;
		applyDefaultLayout();
		this.updateTint();
	}

	public void setLevelFrames(k[] sprites) {
		this.levelFrames = sprites;
	}

	public void applyLevel() {
		onLevelChanged(this.building.getTracker().getLevel());
	}

	public void setAttackFrames(k[] frontFrames, k[] backFrames) {
		this.attackSprite.setRegion((k) null);
		this.frontFrames = frontFrames;
		this.backFrames = backFrames;
	}

	public void applyDefaultLayout() {
		setRotation(115);
		setGlowRotation(70);
		setShadowRotation(130);
		setBadgePosition(9, 10);
	}

	/**
	 * Worked example: with anchors of 60 by 50 and a 80 by 40 frame, the size becomes max(60, 99)
	 * by max(50, 62), which is 99 by 62.
	 */
	public void updateBounds() {
		// The size is at least the anchor size, or the sprite plus the 19/22 offset used by
		// drawFrame, whichever is larger.
		setSize(Math.max(this.anchorX, this.spriteWidth + 19),
				Math.max(this.anchorY, this.spriteHeight + 22));
	}

	/**
	 * A null sprite leaves the previous anchors unchanged.
	 */
	public void updateSpriteSize(p sprite, p[] regions) {
		if (sprite != null) {
			this.anchorX = sprite.s();
			this.anchorY = sprite.t();
		}
	}

	@Override
	public void startUpgrade() {
		this.building.getUpgrade().start();
		openDetails();
	}

	@Override
	public void showUpgrade(boolean activated) {
		super.showUpgrade(activated);
		if (glow != null) {
			glow.setVisible(true);
		}

		// Village mode uses different rotations while an upgrade is shown; finishUpgrade and
		// onUpgradeCompleted restore 115 and 70.
		if (villageType == UpdateMode.Normal) {
			setRotation(150);
			setGlowRotation(130);
		}
	}

	/**
	 * ADD_SERVER casts the given holder to Combatant. ADD_SHOP ignores it, builds a new tower and
	 * marks the view as being placed. Any other type keeps the current building, so if none was
	 * bound yet the setData call fails with a NullPointerException.
	 */
	public void bindBuilding(AddMenuType type, TileHolder building) {
		if (type == AddMenuType.ADD_SERVER) {
			this.building = (Combatant) building;
		} else if (type == AddMenuType.ADD_SHOP) {
			status = BuildingStatus.ADD_STATUS;
			this.building = BuildingFactory.createWizardTower();
		}
		this.building.setData(this);
		registerListeners();
	}

	@Override
	public void onLevelChanged(int level) {
		// While placing, the level-1 frame is shown, and the attack animation and offset are left
		// untouched.
		if (status == BuildingStatus.ADD_STATUS && levelFrames != null && levelFrames.length > 1
				&& levelFrames[1] != null) {
			k texture = levelFrames[1];
			drawFrame(baseSprite, texture, 19, 22, 0.5f, 0.5f);

			spriteWidth = texture.s();
			spriteHeight = texture.t();
			updateBounds();
			updateHealthBar();
		} else {
			// A level outside the frame array, or a null frame, keeps the previous base image, but
			// the attack frames are still chosen below.
			if (baseSprite != null && levelFrames != null && level >= 0
					&& level < levelFrames.length && levelFrames[level] != null) {
				k texture = levelFrames[level];

				spriteWidth = texture.s();
				spriteHeight = texture.t();

				drawFrame(baseSprite, texture, 19, 22, 0.5f, 0.5f);

				updateBounds();
				updateHealthBar();
			}

			// levels up to 4 use the first frame set, higher levels the second
			if (level <= 4) {
				attackAnimation.setKeyFrames(0.13f, frontFrames);
			} else {
				attackAnimation.setKeyFrames(0.13f, backFrames);
			}

			if (level < levelOffsets.length) {
				attackSprite.setPosition(47, levelOffsets[level]);
			}
		}
	}

	/**
	 * A level of 0 or below outside ADD_STATUS shifts the base sprite from x 19 to x 25.
	 */
	public void updateHealthBar() {
		if (this.building.getTracker().getLevel() <= 0
				&& this.status != BuildingStatus.ADD_STATUS) {
			baseSprite.setPosition(25, 22);
		} else {
			baseSprite.setPosition(19, 22);
		}
	}

	@Override
	public void drawBody(h batch, float u) {
		// A broken tower draws nothing, and the badge is drawn only while active.
		if (status == BuildingStatus.BROKEN_STATUS) {
			return;
		}

		float x = j();
		float y = k();

		drawActorAt(batch, u, baseSprite, x, y);

		drawActorAt(batch, u, attackSprite, x, y);

		if (active) {
			drawActorAt(batch, u, badgeSprite, x, y);
		}
	}

	/**
	 * The 0.13 s per frame matches setKeyFrames. With 6 frames, playback ends once animTime
	 * reaches 0.78, and then the attack sprite is cleared so it disappears.
	 */
	public void updateAttack(float delta) {
		if (animating && canAnimate()) {
			animTime += delta;

			attackSprite.setRegion((k) null);

			k texture = (k) attackAnimation.getKeyFrame(animTime);
			attackSprite.setRegion(texture);

			if (animTime >= 0.13f * attackAnimation.getKeyFrameCount()) {
				animTime = 0f;
				animating = false;
				attackSprite.setRegion((k) null);
			}
		}
	}

	/**
	 * When blocked, this hides the attack sprite but leaves animating set and animTime unchanged,
	 * so playback resumes from the same point once the conditions allow it.
	 */
	public boolean canAnimate() {
		if ((!active) && (status != BuildingStatus.ADD_STATUS)
				&& (status != BuildingStatus.BROKEN_STATUS)) {
			return true;
		}

		attackSprite.setRegion((k) null);
		return false;
	}

	/**
	 * Runs every normal-mode frame while active, copying the building's upgrade into effectsView
	 * and refreshing the progress display.
	 */
	public void bindTarget() {
		this.effectsView = building.getUpgrade();
		super.updateUpgradeProgress(this.effectsView);
	}

	@Override
	public boolean finishUpgrade() {
		setRotation(115);
		setGlowRotation(70);
		return super.finishUpgrade();
	}

	@Override
	public void onUpgradeStarted(BuildingUpgrade upgrade) {
		showUpgrade(false);
	}

	@Override
	public void onUpgradeCompleted(BuildingUpgrade upgrade) {
		super.onUpgradeComplete(upgrade, true, true);
		refreshLevel();

		setRotation(115);
		setGlowRotation(70);
	}

	/**
	 * The bound here comes from SpriteNames.wizardTowerLevelFrames, not from levelFrames;
	 * onLevelChanged still checks levelFrames itself.
	 */
	public void refreshLevel() {
		int level = building.getTracker().getLevel();
		if (level < SpriteNames.wizardTowerLevelFrames.length) {
			onLevelChanged(level);
		}
	}

	@Override
	public void onUpgradeCancelled(BuildingUpgrade upgrade) {

	}

	@Override
	public void onStorageChanged(ResourceStorage trophies) {
		updateStorageBar(trophies);
		triggerAlarm();
	}

	@Override
	public void onStorageRemoved(ResourceStorage trophies) {
		// Destroying first and then clearing both regions makes sure neither the tower nor a
		// running attack frame stays visible.
		super.destroy(true);
		baseSprite.setRegion((k) null);
		attackSprite.setRegion((k) null);
	}

	@Override
	public void onTargetChanged(TargetSeeker player) {

	}

	@Override
	public void onEngaged(TargetSeeker player) {
		// Restarts the attack animation from its first frame, even if it was still playing.
		animating = true;
		animTime = 0;
	}

	@Override
	public void onStrikeCreated(TargetSeeker seeker, Strike strike) {
		TileState state = building.getState();
		// The projectile starts 1.5 tiles in from the tile origin on both axes.
		float gridX = state.getTileX() + 1.5f;
		float gridY = state.getTileY() + 1.5f;
		float height = 70;
		int level = building.getTracker().getLevel();
		if (level < levelOffsets.length) {
			height = levelOffsets[level];
		}

		Drawable target = strike.getTarget();
		if (target != null) {
			float targetX = target.getGridX();
			float targetY = target.getGridY();
			float targetZ = config
					.heightFor(strike.getOwnerType());
			// The strike delay is in milliseconds. For example, 800 becomes 0.8, so the effect's
			// last two arguments become 1.0 / 5 = 0.2 and 1.0.
			float delay = strike.getDelay() / 1000f;

			shotX = targetX;
			shotY = targetY;
			shotZ = targetZ;

			// Levels up to 4 use the low-level projectile frames, the same split as the attack
			// animation.
			p[] frames = (level <= 4) ? config.lowLevelFrames : config.highLevelFrames;

			EffectSpawner.getInstance().spawnGlowRing(frames, gridX, gridY, height,
					targetX, targetY, targetZ, (delay + 0.2f) / 5, delay + 0.2f);

			SoundEffects.playSound3(config.fireSound);
		}
	}

	@Override
	public void onStrikeResolved(TargetSeeker player, Strike strike) {
		// The pixel position of the impact point, raised by its height plus 5; it is passed to the
		// sway effect.
		float startX = IsoCoordinates.gridToPixelX(shotX, shotY);
		float startY = IsoCoordinates.gridToPixelY(shotX, shotY) + shotZ + 5;

		EffectSpawner spawner = EffectSpawner.getInstance();
		// At low quality the three spark clusters are skipped. Otherwise they sit 0.2 to either
		// side in x, at 5 above and 5 below the target height.
		if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
			spawner.spawnSparkCluster(1, shotX - 0.2f, shotY, shotZ + 5,
					1, 0.2f, 1.2f, 0, 70, 1.5f, 2.3f, 1.0f, 1.8f, 1, 0, 0.6f);

			spawner.spawnSparkCluster(1, shotX - 0.2f, shotY, shotZ - 5,
					1, 0.2f, 1.2f, 0, 70, 1.5f, 2.3f, 1.0f, 1.8f, 1, 0, 0.6f);

			spawner.spawnSparkCluster(1, shotX + 0.2f, shotY, shotZ + 5,
					1, 0.2f, 1.2f, 0, 70, 1.5f, 2.3f, 1.0f, 1.8f, 1, 0, 0.6f);
		}

		spawner.spawnBannerSway(config.swayFrames,
				shotX, shotY, shotZ, startX, startY, 1f, 0.08f);

		SoundEffects.playSound3(config.hitSound);
	}

	/**
	 * These three registrations must be matched by onResetHook, or the removed view keeps
	 * receiving events.
	 */
	public void registerListeners() {
		this.building.getUpgrade().addListener(this);
		this.building.getTargeting().addListener(this);
		this.building.getStorage().addListener(this);
	}

	@Override
	public void onResetHook() {
		this.building.getUpgrade().removeListener(this);
		this.building.getTargeting().removeListener(this);
		this.building.getStorage().removeListener(this);
	}

	@Override
	public void enterEditMode(FourRegionActor actor, StatusBanner badge) {
		super.enterEditMode(actor, badge);
		super.startHighlight(baseSprite);
		updateHealthBar();
		SoundEffects.playLooped(config.loopSound);
	}

	@Override
	public void exitEditMode(FourRegionActor actor, StatusBanner badge) {
		super.exitEditMode(actor, badge);
		super.stopHighlight(baseSprite);
		updateHealthBar();
	}

	/**
	 * Shows the frame for the current level in the details widget and clears its badge.
	 */
	@Override
	public void onAttach(ActorGroup actor, TextureImage pixel, TextureImage badge) {
		int level = this.building.getTracker().getLevel();
		if (level >= 0 && levelFrames != null && level < levelFrames.length
				&& levelFrames[level] != null) {
			k front = levelFrames[level];
			drawFrame(pixel, front, 0, 50, 0.5f, 0.5f);
			badge.setRegion((k) null);
			actor.setSize(front.s(), front.t());
		}
	}

	@Override
	public void onDetach(ActorGroup actor, TextureImage pixel, TextureImage badge) {
		// Previews the next level's frame; for example, level 3 shows frame 4. At the last level
		// the index falls outside the array and nothing changes.
		int level = this.building.getTracker().getLevel() + 1;
		if (level >= 0 && levelFrames != null && level < levelFrames.length
				&& levelFrames[level] != null) {
			k front = levelFrames[level];
			drawFrame(pixel, front, 0, 50, 0.5f, 0.5f);
			badge.setRegion((k) null);
			actor.setSize(front.s(), front.t());
		}
	}

	@Override
	public void update() {
		// After the base reset, attack playback time is zeroed and the base sprite returns to its
		// default position of 19, 22 without a highlight.
		super.update();
		resetAnimTime();
		resetHealthBar();
	}

	public void resetAnimTime() {
		animTime = 0;
	}

	public void resetHealthBar() {
		super.stopHighlight(baseSprite);
		baseSprite.e();
		baseSprite.setPosition(19, 22);
	}

	@Override
	public BuildingType getType() {
		return BuildingType.WizardTower;
	}

	@Override
	public int getLevel() {
		return this.building.getTracker().getLevel();
	}

	@Override
	public TileHolder getVillageObject() {
		return getBuilding();
	}

	public Combatant getBuilding() {
		return this.building;
	}
}
