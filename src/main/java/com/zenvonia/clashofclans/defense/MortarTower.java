/*
 * Mortar building view that wraps a Combatant model and reacts to its storage, upgrade and
 * targeting events. bindBuilding sets the model and registers the view as a listener on those
 * three components, and onResetHook removes it again. bindBuilding must run before setupLayout,
 * because setupLayout and the level methods read the model without null checks. The shell image
 * comes from per-level frames held in shellFrames; onLevelChanged picks a frame and resizes the
 * bounds to fit it. Strike events launch a projectile, muzzle sparks, impact effects and sounds
 * through the EffectSpawner singleton.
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
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Combatant;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.clashofclans.actor.ActorRole;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * 迫击炮塔
 */
public class MortarTower extends AbstractBuildingView implements Updatable, UpgradeListener, TargetListener, StorageListener {

    /**
     * Assigned only by bindBuilding; almost every method dereferences it directly.
     */
    private Combatant building;

    /**
     * Size of the base sprite from setImageSize; stays 0 until a non-null sprite is given.
     */
    private float imageWidth;
    private float imageHeight;
    /**
     * Size of the current shell frame, set by onLevelChanged; updateBounds combines it with the
     * image size.
     */
    private float shellWidth;
    private float shellHeight;
    /**
     * Shell frames indexed by tower level; index 1 is also the fixed preview frame for a tower
     * bought from the shop.
     */
    private k[] shellFrames;
    private TextureImage shellSprite;

    @Override
    public TileHolder getVillageObject() {
        return getBuilding();
    }

    /**
     * Builds only the visual parts (outline, badge, status, shadow, glow and shell sprite); no
     * model is bound yet.
     */
    public MortarTower() {
        super(BuildingType.Mortar.getWidth());

        unitCategory = com.badlogic.gdx.f.a.d.Mortar;
        o_3 = GameResources.forCategory(unitCategory);
        int width = BuildingType.Mortar.getWidth();
        initOutline();
        initBadgeSprite();
        initStatusSprite(width);
        initShadow(width, 40f, 0f);
        initGlow(width);
        createShellSprite();
    }

    public void createShellSprite() {
        shellSprite = new TextureImage();
    }

    @Override
    public void actNormal(final float deltaMs) {
        updateEffect(deltaMs);
        // Drawable state is refreshed only while active, but effects and the shell keep animating
        // either way.
        if (active) {
            updateTarget();
        }
        shellSprite.act(deltaMs);
    }

    @Override
    public void actIdle(final float deltaMs) {
        updateEffect(deltaMs);
        shellSprite.act(deltaMs);
    }


    /**
     * In battle, super.act runs instead of updateEffect; only the shadow and the shell are
     * animated here.
     */
    @Override
    public void actBattle(float deltaTime) {
        super.act(deltaTime);
        shadow.act(deltaTime);
        shellSprite.act(deltaTime);
    }

    /**
     * Adds eight blank SpriteActors, four in each loop; the second loop reuses the bubble variable
     * for its actors.
     */
    @Override
    public void initEffectGroup(int buildingSize) {
        effectGroup = new ActorGroup();

        int bubbleCount = 4;
        int diamondCount = 4;
        SpriteActor bubble;

        for (int i = 0; i < bubbleCount; i++) {
            bubble = new SpriteActor();
            effectGroup.addActor(bubble);
        }

        for (int i = 0; i < diamondCount; i++) {
            bubble = new SpriteActor();
            effectGroup.addActor(bubble);
        }
    }

    /**
     * Each slot of an existing front or back array gets a new p; a null array is skipped, and the
     * array lengths are set elsewhere.
     */
    @Override
    public void initFrontSprites() {
        if (frontSprites != null) {
            for (int i = 0; i < frontSprites.length; i++) {
                frontSprites[i] = new p();
            }
        }

        if (backSprites != null) {
            for (int i = 0; i < backSprites.length; i++) {
                backSprites[i] = new p();
            }
        }
    }

    public void setupLayout(final p broken,
                            final p flag,
                            final k[] levelSprites,
                            final p meter,
                            final p meterBG,
                            final p popShadow,
                            final p popGlow,
                            final p popFlash,
                            final p topCap,
                            final p bottomCap,
                            final p bottomDot,
                            final p emptyProgress) {

        // Shell frames and image size are stored before applyLevelImage and updateBounds below,
        // which read them.
        setLoot(TextManager.mortarText);
        setShellFrames(levelSprites);
        setImageSize(broken);

        setBounds(27f, 28f, 75f, 54f);

        setTextures(broken,
                flag,
                popShadow,
                popGlow,
                popFlash,
                topCap,
                bottomCap,
                bottomDot,
                emptyProgress
        );

        
        // buildingLevel holds the tile state's width, used as both counts below; levelX and levelY
        // use integer division, so a type dimension of 300 gives 3 and a scale of 0.149 × 3 =
        // 0.447, while any dimension under 100 gives 0.
        int buildingLevel=building.getState().getWidth();
        int levelX=building.getBuildingType().getWidth()/100;
        int levelY=building.getBuildingType().getHeight()/100;
        placeFrontSprites(meter, buildingLevel, buildingLevel, 0.149f* levelX);
        // The back sprites get an extra 1.5 factor: with levelY 3 the scale is 0.149 × 3 × 1.5 ≈
        // 0.67.
        placeBackSprites(meterBG, buildingLevel, buildingLevel, 0.149f* levelY  * 1.5f);

        applyLevelImage();
        updateBounds();
        applyStats();
        updateTint();
    }

    public void setShellFrames(final k[] regions) {
        this.shellFrames = regions;
    }

    public void setImageSize(final p baseSprite) {
        if (baseSprite != null) {
            this.imageWidth = baseSprite.s();
            this.imageHeight = baseSprite.t();
        }
    }

    public void applyLevelImage() {
        onLevelChanged(building.getTracker().getLevel());
    }

    /**
     * Size is the larger of the base image and the shell plus 28 padding: a 60×50 image with a
     * 40×30 shell gives 68×58.
     */
    public void updateBounds() {
        float shellPadding = 28f;
        setSize(Math.max(this.imageWidth, this.shellWidth + shellPadding), Math.max(imageHeight, shellHeight + shellPadding));
    }

    /**
     * Default rotations; showUpgrade changes the first two to 130/110 in Normal mode, and
     * finishUpgrade and onUpgradeCompleted restore 100/90.
     */
    public void applyStats() {
        setRotation(100f);
        setGlowRotation(90f);
        setShadowRotation(110f);
        setBadgePosition(9f, 10f);
    }

    /**
     * ADD_SERVER casts the given object; ADD_SHOP ignores it, creates a new mortar model and sets
     * ADD_STATUS, which makes onLevelChanged show frame 1. For any other type the previously bound
     * model is kept and setData and registration run on it again.
     */
    public void bindBuilding(final AddMenuType type, final TileHolder object) {
        if (type == AddMenuType.ADD_SERVER) {
            this.building = (Combatant) object;
        } else if (type == AddMenuType.ADD_SHOP) {
            this.status = BuildingStatus.ADD_STATUS;
            this.building = BuildingFactory.createMortar();
        }
        this.building.setData(this);
        registerListeners();
    }

    @Override
    public void startUpgrade() {
        // The model upgrade is started before the details view is opened.
        building.getUpgrade().start();
        openDetails();
    }

    @Override
    public void showUpgrade(boolean visible) {
        super.showUpgrade(visible);
        if (this.glow != null) {
            this.glow.a(true);
        }
        // Only Normal mode swaps in the upgrade rotations.
        if (villageType == UpdateMode.Normal) {
            setRotation(130f);
            setGlowRotation(110f);
        }
    }

    @Override
    public void drawBody(h batch, float parentAlpha) {
        // A broken tower draws nothing here; otherwise the shell is drawn at the position from j()
        // and k(), and the badge only while active.
        if (status != BuildingStatus.BROKEN_STATUS) {
            float x = j();
            float y = k();
            drawActorAt(batch, parentAlpha, shellSprite, x, y);
            if (active) {
                drawActorAt(batch, parentAlpha, badgeSprite, x, y);
            }
        }
    }

    /**
     * Stores the model's upgrade component in effectsView and passes it to updateUpgradeProgress;
     * actNormal calls this every frame while active.
     */
    public void updateTarget() {
        effectsView = building.getUpgrade();
        super.updateUpgradeProgress(effectsView);
    }

    @Override
    public void onLevelChanged(int buildingLevel) {
        // A shop-placed tower always shows frame 1 whatever its level.
        if (status == BuildingStatus.ADD_STATUS && shellFrames != null && shellFrames.length > 1 && shellFrames[1] != null) {
            k shell = shellFrames[1];
            drawFrame(shellSprite, shell, 28f, 28f, 0.5f, 0.5f);
            shellWidth = shell.s();
            shellHeight = shell.t();
            updateBounds();
        } else if (shellSprite != null) {
            // Otherwise the frame at the level index is used; with five frames, level 3 shows
            // frame 3, while level 5, a negative level or a null slot leaves the previous frame
            // and bounds unchanged.
            if (shellFrames != null && buildingLevel >= 0 && buildingLevel < shellFrames.length && shellFrames[buildingLevel] != null) {
                k shell = shellFrames[buildingLevel];
                shellWidth = shell.s();
                shellHeight = shell.t();
                drawFrame(shellSprite, shell, 28f, 28f, 0.5f, 0.5f);
                updateBounds();
            }
        }
    }

    /** 生成炮弹发射时的火花效果 */
    public void spawnFireEffect() {
        // Effects start at the footprint center: tile (10, 12) with width 3 gives (11.5, 13.5).
        TileState tileState = building.getState();
        int width = tileState.getWidth();
        float centerTileX = tileState.getTileX() + 0.5f * width;
        float centerTileY = tileState.getTileY() + width * 0.5f;
        float pixelX = IsoCoordinates.gridToPixelX(centerTileX, centerTileY);
        float pixelY = IsoCoordinates.gridToPixelY(centerTileX, centerTileY);
        // The sparks sit 42 above the barrel top, which grows with level.
        float effectHeight = getBarrelHeight() + 42f;
        EffectSpawner spawner = EffectSpawner.getInstance();

        // 火花爆发
        float widthScale = 0.3f + (float) Math.random() * 0.3f;
        spawner.spawnSparkCluster(1, centerTileX, centerTileY, effectHeight - 35f, 2, 0.2f, 0.6f, -10f, 70f,
                1.0f, 1.5f, 1.0f, 1.8f, widthScale, 0f, 0.6f);
        spawner.spawnSparkCluster(1, centerTileX, centerTileY, effectHeight - 35f, 2, 0.1f, 0.15f, -5f, 18f,
                1.0f, 1.5f, 2.0f, 2.8f, widthScale, 0f, 0.6f);
        // 火花精灵
        spawner.spawnBannerWithRole(new p[] {config.sparkSprite}, centerTileX, centerTileY, effectHeight - 5f, pixelX, pixelY + effectHeight - 30f, 2.2f, 0.08f, ActorRole.SKY_ROLE_BELLOW_LOW);
    }

    @Override
    public int getLevel() {
        return building.getTracker().getLevel();
    }

    public Combatant getBuilding() {
        return this.building;
    }

    @Override
    public BuildingType getType() {
        return BuildingType.Mortar;
    }

    @Override
    public boolean finishUpgrade() {
        setRotation(100f);
        setGlowRotation(90f);
        return super.finishUpgrade();
    }


    @Override
    public void onUpgradeStarted(BuildingUpgrade buildingUpgrade) {
        showUpgrade(false);
    }

    @Override
    public void onUpgradeCompleted(BuildingUpgrade buildingUpgrade) {
        super.onUpgradeComplete(buildingUpgrade, true, true);
        refreshLevel();
        setRotation(100f);
        setGlowRotation(90f);
    }

    public void refreshLevel() {
        final int level = building.getTracker().getLevel();
        // The bound comes from SpriteNames.mortarLevelFrames, not shellFrames; onLevelChanged
        // still checks shellFrames itself.
        if (level < SpriteNames.mortarLevelFrames.length) {
            onLevelChanged(level);
        }
    }

    @Override
    public void onUpgradeCancelled(BuildingUpgrade buildingUpgrade) {

    }

    @Override
    public void onStorageChanged(ResourceStorage storage) {
        // Each storage change updates the bar and triggers the alarm.
        updateStorageBar(storage);
        triggerAlarm();
    }

    @Override
    public void onStorageRemoved(ResourceStorage storage) {
        // Once storage is empty the building breaks and the shell image is cleared, which matches
        // drawBody skipping broken towers.
        super.destroy( true);
        shellSprite.setRegion(( k ) null);
    }

    @Override
    public void onTargetChanged(TargetSeeker targetSeeker) {
    }

    @Override
    public void onEngaged(TargetSeeker targetSeeker) {
    }

    @Override
    public void onStrikeCreated(TargetSeeker targetSeeker, Strike strike) {
        TileState tileState = this.building.getState();
        // Same footprint-center calculation as spawnFireEffect.
        int width = this.building.getState().getWidth();
        float centerTileX = tileState.getTileX() + width * 0.5f;
        float centerTileY = tileState.getTileY() + width * 0.5f;
        float effectHeight = getBarrelHeight();

        Drawable target = strike.getTarget();
        // Projectile, muzzle effect and attack sound are produced only when the strike has a
        // target.
        if (target != null) {
            float targetGridX = target.getGridX();
            float targetGridY = target.getGridY();
            // Strike delay is in milliseconds and becomes the flight duration in seconds: 1500
            // gives 1.5.
            float duration = strike.getDelay() / 1000.0f;
            int level = this.building.getTracker().getLevel();

            // The projectile starts at the tile center, raised to the barrel height, and lands on
            // the target's grid position.
            EffectSpawner.getInstance().spawnLevelBadge(level, centerTileX, centerTileY, effectHeight,
                    targetGridX, targetGridY, 0f, duration, -600f);
            spawnFireEffect();

            SoundEffects.playSound3(config.soundAttack);
        }
    }

    /** 炮管高度（随等级增高） */
    public float getBarrelHeight() {
        // Level 1 or lower gives 20, levels 2–3 give 24, level 4 gives 28, level 5 gives 34, and
        // level 6 or higher gives 38.
        int level = getLevel();
        if (level <= 1) return 20f;
        if (level <= 3) return 24f;
        if (level == 4) return 28f;
        if (level == 5) return 34f;
        return 38f;
    }

    /** 炮弹爆炸回调 */
    @Override
    public void onStrikeResolved(TargetSeeker targetSeeker, Strike strike) {
        // The strike's target values are treated as grid coordinates: they go through gridToPixel
        // and are also passed directly as tile positions to the spawner.
        float tileX = strike.getTargetPixelX();
        float tileY = strike.getTargetPixelY();
        float pixelX = IsoCoordinates.gridToPixelX(tileX, tileY);
        float pixelY = IsoCoordinates.gridToPixelY(tileX, tileY);
        EffectSpawner spawner = EffectSpawner.getInstance();

        // 强光闪点
        spawner.spawnBannerWithRole(new p[] {config.flashSprite}, tileX, tileY, 0f, pixelX, pixelY, 1.2f, 0.08f, ActorRole.SKY_ROLE_BELLOW_LOW);

        if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
            // 中心爆发火花（多方向展开）
            spawner.spawnSparkCluster(1, tileX + 0.2f, tileY + 0.2f, 0f, 1, 0.2f, 0.4f, -10f, 30f,
                    1.2f, 1.7f, 1.5f, 2f, 0.8f, 0f, 1.0f);
            spawner.spawnSparkCluster(1, tileX + 0.2f, tileY - 0.2f, 0f, 1, 0.2f, 0.4f, -10f, 30f,
                    1.2f, 1.7f, 1.5f, 2f, 0.8f, 0f, 1.0f);
            spawner.spawnSparkCluster(1, tileX - 0.2f, tileY + 0.2f, 0f, 1, 0.2f, 0.4f, -10f, 30f,
                    1.2f, 1.7f, 1.5f, 2f, 0.8f, 0f, 1.0f);
            spawner.spawnSparkCluster(1, tileX - 0.2f, tileY - 0.2f, 0f, 1, 0.2f, 0.4f, -10f, 30f,
                    1.2f, 1.7f, 1.5f, 2f, 0.8f, 0f, 1.0f);
            // 上方飞溅碎片
            int flyCount = (int) (Math.random() * 2.0) + 1;
            for (int i = 0; i < flyCount; i++) {
                // Horizontal speed lies in [−100, 100) and vertical in [100, 170); the start point
                // is jittered by up to ±10 pixels.
                float horizontal = 200f * (float) (Math.random() - 0.5);
                float vertical = 100f + 70f * (float) Math.random();
                spawner.spawnSkyFlash(pixelX + 20f * (float) (Math.random() - 0.5),
                        pixelY + 20f * (float) (Math.random() - 0.5),
                        horizontal, vertical, -500f, 60f, 50f, 0.5f);
            }
            // 爆炸波纹
            spawner.spawnFlashPulse(pixelX, pixelY, 0.6f, 1.2f, 1.0f, 0f, 0.3f);

        }

        int towerLevel = building.getTracker().getLevel();
        VillageEditor villageEditor = game.getViewRoot().getVillageEditor();
        // Range is 7 + 0.5 × level, capped at 10: level 4 gives 9, and level 6 or higher gives 10.
        float range = 7 + towerLevel * 0.5f < 10 ? towerLevel * 0.5f + 7 : 10f;
        if (villageEditor != null) {
            villageEditor.setRange(range);
        }
        SoundEffects.playSound3(config.soundImpact);

    }


    /**
     * Registers on three components; onResetHook removes the view from the same three, so a rebind
     * after reset adds it again.
     */
    public void registerListeners() {
        building.getStorage().addListener(this);
        building.getUpgrade().addListener(this);
        building.getTargeting().addListener(this);
    }

    @Override
    public void onResetHook() {
        building.getStorage().removeListener(this);
        building.getUpgrade().removeListener(this);
        building.getTargeting().removeListener(this);
    }

    @Override
    public void enterEditMode(FourRegionActor editor, StatusBanner status) {
        super.enterEditMode(editor, status);
        super.startHighlight(shellSprite);
        shellSprite.setSize(28, 28);
        SoundEffects.playSound1(config.soundPlace);
    }

    @Override
    public void exitEditMode(FourRegionActor editor, StatusBanner status) {
        // Mirrors enterEditMode without a sound; the shell size is reset to 28×28 again.
        super.exitEditMode(editor, status);
        super.stopHighlight(shellSprite);
        shellSprite.setSize(28, 28);
    }

    @Override
    public void onAttach(ActorGroup actorGroup, TextureImage fromSelf, TextureImage toSelf) {
        int level =  building.getTracker().getLevel();
        if (level >= 0 && shellFrames != null && level < shellFrames.length && shellFrames[level] != null) {
            drawFrame(fromSelf, shellFrames[level], 0, 55f, 0.5f, 0.5f);
            toSelf.setRegion(( k ) null);
            actorGroup.setSize(shellFrames[level].s() + 24, shellFrames[level].t());
        }

    }

    @Override
    public void onDetach(ActorGroup actorGroup, TextureImage fromSelf, TextureImage toSelf) {
        int newLevel =  building.getTracker().getLevel() + 1;
        if (newLevel >= 0 && shellFrames != null && newLevel < shellFrames.length && shellFrames[newLevel] != null) {
            drawFrame(fromSelf, shellFrames[newLevel], 0, 55f, 0.5f, 0.5f);
            toSelf.setRegion(( k ) null);
            actorGroup.setSize(shellFrames[newLevel].s() + 24, shellFrames[newLevel].t());
        }
    }

    @Override
    public void update() {
        // After the base update the shell sprite is reset through resetSprite.
        super.update();
        resetSprite();
    }

    /**
     * The shell's highlight is stopped, then reset and brought back to its fixed 28 by 28 size.
     */
    public void resetSprite() {
        super.stopHighlight(shellSprite);
        shellSprite.e();
        shellSprite.setSize(28, 28);
    }

}
