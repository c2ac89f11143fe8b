/*
 * Draws an elixir storage as one group holding two images: a top image picked by level and a fill
 * image picked by level tier and `healthRatio`. `attachBuilding` binds the building model, either
 * the given server tile or a new factory-made one in shop mode, and registers the view for that
 * model's upgrade and storage events. Most later methods read `levelSource`, including
 * `initLayout` when it is given frames, so the building must be attached first. Each frame, the
 * act methods run the container and refresh level state. Upgrade callbacks switch rotations and
 * reload frames, and storage changes update the bar and can spawn elixir effects with a sound.
 */
package com.zenvonia.clashofclans.defense;

import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class ElixirStorageView extends HealthTiered implements Updatable, UpgradeListener, StorageListener {
    /**
     * Indices 0 to 11 are top images by level, and index 1 is also used for shop placement.
     * Indices 12 to 23 are fill images, picked by `setFillFrame`.
     */
    private com.badlogic.gdx.graphics.g2d.k[] frames;
    private ActorGroup container;
    private TextureImage topImage;
    private TextureImage fillImage;
    /**
     * The base size comes from the shadow region and the image size from the current top image;
     * `updateSize` keeps the larger of the two on each axis.
     */
    private float baseWidth;
    private float baseHeight;
    private float imageWidth;
    private float imageHeight;

    public ElixirStorageView() {
        unitCategory = com.badlogic.gdx.f.a.d.ElixirStorage;
        o_3 = GameResources.forCategory(unitCategory);
        int m = BuildingType.ElixirStorage.getWidth();
        initOutline();
        initBadgeSprite();
        initStatusSprite(m);
        initShadow(m, 40.0F, 0.0F);
        initGlow(m);
        // The container and its images are created last, so they are empty until `initLayout`
        // gives them frames.
        initComponents();
    }

    public void initComponents() {
        container = new ActorGroup();
        topImage = new TextureImage();
        fillImage = new TextureImage();
        container.addChild(topImage);
        container.addChild(fillImage);
    }

    @Override
    public void actNormal(float f) {
        // Only an active view reads upgrade progress each frame; inactive views still run the
        // container and level refresh.
        if (active) {
            updateState();
        }
        container.act(f);
        updateLevel();
        refreshLevel();
    }

    @Override
    public void actIdle(float f) {
        container.act(f);
        updateLevel();
        refreshLevel();
    }

    @Override
    public void actBattle(float f) {
        // In battle mode, the base act, the shadow and the timer tick also run, which the normal
        // and idle modes skip.
        super.act(f);
        shadow.act(f);
        tick(f);
        container.act(f);
        updateLevel();
        refreshLevel();
    }

    public void initLayout(com.badlogic.gdx.graphics.g2d.p shadow, com.badlogic.gdx.graphics.g2d.p glow,
                                com.badlogic.gdx.graphics.g2d.k[] levels, com.badlogic.gdx.graphics.g2d.p pixel,
                                com.badlogic.gdx.graphics.g2d.p cy1, com.badlogic.gdx.graphics.g2d.p cx1,
                                com.badlogic.gdx.graphics.g2d.p cx2, com.badlogic.gdx.graphics.g2d.p badge,
                                com.badlogic.gdx.graphics.g2d.p status, com.badlogic.gdx.graphics.g2d.p display) {
        setLoot(TextManager.ELIXIR_STORAGE);
        // Frames and the base size must be set before `updateImage`, because `onLevelChanged`
        // reads `frames` and `updateSize` reads the base size.
        setFrames(levels);
        setBaseImage(shadow);
        setBounds(10.0F, 15.0F, 100.0F, 70.0F);
        setTextures(shadow, glow, pixel, cy1, cx1, cx2, badge, status, display);
        // This passes the same level array, so the images reload whenever the first entry exists.
        updateImage((com.badlogic.gdx.graphics.g2d.p[]) levels);
        resetTimer();
        resetLayout();
        updateTint();
    }

    public void setFrames(com.badlogic.gdx.graphics.g2d.k[] elixirBanks) {
        this.frames = elixirBanks;
    }

    public void updateImage(com.badlogic.gdx.graphics.g2d.p[] image) {
        // The images are reloaded only when there is at least one frame. The origin is then
        // centred on the image size, which stays 0 until a top frame has been measured.
        if (image != null && image.length > 0 && image[0] != null) {
            onLevelChanged();
        }
        container.setOrigin(imageWidth / 2.0F, imageHeight / 2.0F);
    }

    public void setBaseImage(com.badlogic.gdx.graphics.g2d.p base) {
        if (base != null) {
            baseWidth = base.s();
            baseHeight = base.t();
        }
    }

    public void updateSize() {
        // For example, a 100x80 base with a 90x70 image gives max(100, 94) = 100 by max(80, 88) =
        // 88.
        setSize(Math.max(baseWidth, imageWidth + 4.0F), Math.max(baseHeight, imageHeight + 18.0F));
    }

    public void resetLayout() {
        // These defaults of 100 and 40 are the same values that `finishUpgrade` and
        // `onUpgradeCompleted` restore.
        setRotation(100.0F);
        setGlowRotation(40.0F);
        setShadowRotation(120.0F);
        setBadgePosition(9.0F, 10.0F);
    }

    public void attachBuilding(AddMenuType addMenuType, TileHolder building) {
        // Any other menu type keeps whatever `levelSource` is already set.
        if (addMenuType == AddMenuType.ADD_SERVER)
            levelSource = (com.zenvonia.clashofclans.building.ResourceStorage) building;
        else if (addMenuType == AddMenuType.ADD_SHOP) {
            status = BuildingStatus.ADD_STATUS;
            levelSource = BuildingFactory.createElixirStorage();
        }
        // This links the model back to this view; then the view subscribes to both the upgrade and
        // the storage events.
        levelSource.setData(this);
        registerListeners();
    }

    @Override
    public void drawBody(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
        // A broken building draws nothing. The badge is drawn at the same spot, but only while the
        // view is active.
        if (status != BuildingStatus.BROKEN_STATUS) {
            float j1 = j();
            float k1 = k();
            drawActorAt(batch, parentAlpha, container, j1, k1);
            if (active)
                drawActorAt(batch, parentAlpha, badgeSprite, j1, k1);
        }
    }

    public void updateState() {
        // The current upgrade is cached in `effectsView` before the base class reads its progress.
        effectsView = levelSource.getUpgrade();
        super.updateUpgradeProgress(effectsView);
    }

    @Override
    public void startUpgrade() {
        levelSource.getUpgrade().start();
        openDetails();
    }

    @Override
    public void showUpgrade(boolean flag) {
        super.showUpgrade(flag);
        if (glow != null)
            glow.a(true);
        // In Normal mode, an active view raises its rotations; finishUpgrade and
        // onUpgradeCompleted set them back to 100 and 40.
        if (villageType == UpdateMode.Normal) {
            setRotation(140.0F);
            setGlowRotation(120.0F);
        }
    }

    @Override
    public void onLevelChanged(int level) {
        onLevelChangedFrame(level);
        if (status == BuildingStatus.ADD_STATUS && frames != null && frames.length > 1 && frames[1] != null) {
            // Shop placement always shows frame 1 in both images, whatever the level.
            setImageRegion(topImage, frames[1]);
            setImageRegion(fillImage, frames[1]);
            imageWidth = topImage.getWidth();
            imageHeight = topImage.getHeight();
            updateSize();
        } else if (frames != null && level >= 0 && level < 12) {
            if (frames.length > level && frames[level] != null)
                setImageRegion(topImage, frames[level]);
            imageWidth = topImage.getWidth();
            imageHeight = topImage.getHeight();
            // Level 0 shows no fill at all.
            if (level <= 0) {
                fillImage.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
                updateSize();
            } else {
                // A ratio below 0.25 empties the fill. A negative ratio, or one of 0.75 or more,
                // reaches the last branch. For example, level 5 with ratio 0.6 calls
                // `setFillFrame` with 16, 19, 22, 13; the 4-6 tier then picks `frames[19]`.
                if (healthRatio >= 0.0F && healthRatio < 0.25F) {
                    fillImage.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
                } else if (healthRatio >= 0.25F && healthRatio < 0.5F) {
                    setFillFrame(level, 15, 18, 21, 12);
                } else if (healthRatio >= 0.5F && healthRatio < 0.75F) {
                    setFillFrame(level, 16, 19, 22, 13);
                } else {
                    setFillFrame(level, 17, 20, 23, 14);
                }
                updateSize();
            }
        }
    }

    // Picks the fill frame for the level tier (1-3, 4-6, 7-9, above).
    private void setFillFrame(int level, int levelIdx1, int levelIdx2, int levelIdx3, int levelIdx4) {
        // Levels 10 and 11 fall to the last tier. A missing or out-of-range index keeps the
        // previous fill region.
        if (level >= 1 && level <= 3) {
            if (frames.length > levelIdx1 && frames[levelIdx1] != null)
                setImageRegion(fillImage, frames[levelIdx1]);
        } else if (level >= 4 && level <= 6) {
            if (frames.length > levelIdx2 && frames[levelIdx2] != null)
                setImageRegion(fillImage, frames[levelIdx2]);
        } else if (level >= 7 && level <= 9) {
            if (frames.length > levelIdx3 && frames[levelIdx3] != null)
                setImageRegion(fillImage, frames[levelIdx3]);
        } else if (frames.length > levelIdx4 && frames[levelIdx4] != null)
            setImageRegion(fillImage, frames[levelIdx4]);
    }

    @Override
    public void onLevelChanged() {
        // The current level is read from the tracker and passed to the level-based version.
        onLevelChanged(levelSource.getTracker().getLevel());
    }

    public void onLevelChangedFrame(int level) {
        // Only the tracker level and the status decide the position: level 0 or below outside shop
        // placement gives (28, 24); anything else gives (4, 18).
        if (levelSource.getTracker().getLevel() <= 0 && status != BuildingStatus.ADD_STATUS)
            container.setPosition(28.0F, 24.0F);
        else
            container.setPosition(4.0F, 18.0F);
    }

    public com.badlogic.gdx.graphics.g2d.k getFrame(int index) {
        // Returns null when there are no frames or the index is past the end of the array.
        return frames != null && frames.length > index ? frames[index] : null;
    }

    @Override
    public void onAttach(ActorGroup holder, TextureImage shSpr, TextureImage shBlk) {
        // The holder shows the current level's frame; `onDetach` shows the next one. For example,
        // level 3 shows `frames[3]` here and `frames[4]` there.
        com.badlogic.gdx.graphics.g2d.k frame = getFrame(levelSource.getTracker().getLevel());
        drawFrame(shSpr, frame, 0.0F, 40.0F, 0.5F, 0.5F);
        shBlk.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
        if (frame != null) {
            // The holder is resized only when a frame exists.
            holder.setSize(frame.g, frame.h);
        }
    }

    @Override
    public void onDetach(ActorGroup holder, TextureImage glSpr, TextureImage glBlk) {
        com.badlogic.gdx.graphics.g2d.k frame = getFrame(levelSource.getTracker().getLevel() + 1);
        drawFrame(glSpr, frame, 0.0F, 40.0F, 0.5F, 0.5F);
        glBlk.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
        if (frame != null) {
            holder.setSize(frame.g, frame.h);
        }
    }

    @Override
    public boolean finishUpgrade() {
        // The rotations go back to the defaults before the base class finishes the upgrade.
        setRotation(100.0F);
        setGlowRotation(40.0F);
        return super.finishUpgrade();
    }

    @Override
    public void onUpgradeStarted(BuildingUpgrade upgrade) {
        // Starting an upgrade calls `showUpgrade` with false, which in Normal mode still raises
        // the rotations.
        showUpgrade(false);
    }

    @Override
    public void onUpgradeCompleted(BuildingUpgrade upgrade) {
        super.onUpgradeComplete(upgrade, true, true);
        // The frames are reloaded for the new level before the rotations are reset.
        updateLevelStatus();
        setRotation(100.0F);
        setGlowRotation(40.0F);
    }

    public void updateLevelStatus() {
        // At level 12 or above, the current images are kept.
        if (levelSource.getTracker().getLevel() < 12)
            onLevelChanged();
    }

    @Override
    public void onUpgradeCancelled(BuildingUpgrade upgrade) {
    }

    @Override
    public void onStorageChanged(ResourceStorage storage) {
        // The bar and the alarm update on every storage change, whether or not the effect below
        // fires.
        updateStorageBar(storage);
        triggerAlarm();
        // Elixir effects and a sound are played only while elixir remains and the timer has run
        // out. The spawn point and spread scale with the footprint size. For example, size 3 gives
        // x + 57.96, y + 50.20, and a spread of 141.915.
        if (levelSource.getSlot().getAmount() > 0 && timer <= 0.0F) {
            // The timer restarts first, so the next effect waits until it runs out again.
            resetTimer();
            int k1 = levelSource.getState().getWidth();
            float centerX = IsoCoordinates.screenXOf(levelSource) + (k1 * 23.6525F - 13.0F);
            float centerY = IsoCoordinates.screenYOf(levelSource) + k1 * 16.734F;
            spawnResource(ResourceType.Elixir, 47.305F * k1, centerX, centerY, 0.0F, 0.0F, 1, true, false, false);
            SoundEffects.playSound2(config.elixirHitSound);
        }
    }

    @Override
    public void onStorageRemoved(ResourceStorage storage) {
        // After the base class destroys the view, both images are cleared so nothing of the
        // storage is left drawn.
        super.destroy(true);
        fillImage.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
        topImage.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
    }

    public void registerListeners() {
        // These two subscriptions are removed again by `onResetHook`.
        levelSource.getUpgrade().addListener(this);
        levelSource.getStorage().addListener(this);
    }

    @Override
    public void onResetHook() {
        levelSource.getUpgrade().removeListener(this);
        levelSource.getStorage().removeListener(this);
    }

    @Override
    public void enterEditMode(FourRegionActor parent, StatusBanner statusBanner) {
        super.enterEditMode(parent, statusBanner);
        super.startHighlight(container);
        // The container is moved back to the position for its level after the highlight starts.
        onLevelChangedFrame(levelSource.getTracker().getLevel());
        SoundEffects.playSound1(config.elixirStorageSound);
    }

    @Override
    public void exitEditMode(FourRegionActor parent, StatusBanner statusBanner) {
        super.exitEditMode(parent, statusBanner);
        super.stopHighlight(container);
        onLevelChangedFrame(levelSource.getTracker().getLevel());
    }

    @Override
    public void update() {
        super.update();
        // After the base update, the container's highlight is stopped and its position is set
        // again.
        resetContainer();
    }

    /**
     * Stops the container's highlight and clears its actions, then puts its position back for the current level.
     */
    public void resetContainer() {
        super.stopHighlight(container);
        container.e();
        onLevelChangedFrame(levelSource.getTracker().getLevel());
    }

    @Override
    public TileHolder getVillageObject() {
        return levelSource;
    }

    @Override
    public BuildingType getType() {
        return BuildingType.ElixirStorage;
    }

}
