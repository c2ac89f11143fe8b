/*
 * Drives the startup loading screen. It queues sounds and quality-dependent texture atlases on an
 * asset manager, shows a loading stage, and on each rendered frame runs a chain of readiness
 * checks before building the game's stages. The constructor builds the asset manager, the loading
 * stage and the asset queue in that order, then hands this screen to a task on a two-thread
 * executor. Once every check in updateGame passes, it binds resources to the game, builds one
 * stage per frame through loadNextStep, and wires the stages into the game's screens. After that
 * it forwards per-frame updates. Pending-task state set from outside holds updates back while the
 * loading stage plays an animation.
 */
package com.zenvonia.clashofclans.screen;

import com.badlogic.gdx.p;
import com.badlogic.gdx.u;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.data.loader.GameDataLoader;
import com.zenvonia.clashofclans.factory.BuildingButtonFactory;
import com.zenvonia.clashofclans.messages.FileSettings;
import com.zenvonia.clashofclans.network.NetworkManager;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.scene.pick.MapStage;
import com.zenvonia.clashofclans.scene.pick.PickStage;
import com.zenvonia.clashofclans.session.ClientState;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.BattleHud;
import com.zenvonia.clashofclans.battle.AttackScreen;
import com.zenvonia.clashofclans.battle.BattleScreen;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.battle.DeployLayer;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.battle.LoadingState;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.battle.VillageInputLayer;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.info.VersionInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports ScreenType.NONE and keeps all loading progress in instance fields, so one instance
 * tracks one pass through startup. frameCount is never reset, so the warmup in tickWarmup runs at
 * most once per instance.
 */
public class LoadingScreen extends p implements ScreenWithType {

    /**
     * Volatile, so a write made on another thread is seen by the render thread that polls it
     * through isReady. The code here only ever writes false, and updateGame goes no further until
     * it reads true.
     */
    volatile boolean ready = false;

    /**
     * Counts frames that reach tickWarmup while the game needs screen setup. It is held at 4 after
     * the warmup fires at 3.
     */
    private int frameCount = 0;

    /**
     * Index of the next stage loadNextStep builds: 0 to 9 while stages remain, and 10 once all
     * exist. It is reset to 0 when resources are first bound.
     */
    private int loadStep = 0;

    final GameContext game;

    /**
     * The sprite batch handed to every stage created here. release disposes the stages but leaves
     * the batch alone.
     */
    private com.badlogic.gdx.graphics.g2d.h batch;

    /**
     * Created in createAssets. Every sound and atlas is queued on it, and updateGame later
     * attaches it to the game's resources.
     */
    private com.badlogic.gdx.a.f assets;

    /**
     * The stage shown while loading. It is null after release, which is why pauseScene,
     * setProgress and setPhase check it first.
     */
    private com.zenvonia.clashofclans.battle.LoadingScreen resourceScreen;

    /**
     * Stored as an InputProcessor but cast to u in applyViewport, so whatever is set here must
     * also be a u or that cast throws ClassCastException.
     */
    private com.badlogic.gdx.InputProcessor viewport;

    /**
     * The value given to playAnimation when ensureInit resumes a pending task.
     */
    private long pendingTime = 0L;

    /**
     * While true, ensureInit stops updateGame each frame before the asset manager is touched.
     */
    private boolean pendingActive = false;

    /**
     * Makes the resume animation start only once per pending task. setPendingDone(false) lets it
     * play again.
     */
    private boolean pendingDone = false;

    /**
     * Guards the one-time binding of resources in updateGame, so later setup frames only advance
     * loadNextStep.
     */
    private boolean resourcesBound = false;

    /**
     * Loader parameters shared by every non-map atlas. loadTextures sets the pixel format on c
     * before anything is queued with them.
     */
    private com.badlogic.gdx.a.a.p packParams = new com.badlogic.gdx.a.a.p();

    /**
     * Loader parameters for the map atlases. They always get a format without alpha: RGB565 or
     * RGB888.
     */
    private com.badlogic.gdx.a.a.p mapParams = new com.badlogic.gdx.a.a.p();

    /**
     * Two worker threads, so up to two of the tasks submitted below can run at once. It is shut
     * down in release.
     */
    private ExecutorService executor;

    public LoadingScreen(ScreenManager screenManager, GameContext context, com.badlogic.gdx.graphics.g2d.h batch) {
        executor = Executors.newFixedThreadPool(2);
        game = context;
        ready = false;
        resourcesBound = false;
        loadStep = 0;
        // The screen shown once loading is done (applyViewport); a reload sets the one to go back to.
        setViewport(screenManager.getVillageScreen());
        setBatch(batch);
        configureQuality();
        // createAssets must run before createScene and loadAssets: the first passes the new
        // manager to the loading stage and the second queues onto it.
        createAssets();
        // Initialised before the loading stage is built. It is released again in tickWarmup on the
        // third counted setup frame.
        TextManager.init();
        applyDeviceSettings();
        createScene();
        loadAssets();
        // Submitted last, after the loading stage and the asset queue exist, because the task is
        // given this screen.
        startBackgroundLoad();
    }

    public void configureQuality() {
        // Copies the game's quality into the view root, so the same value is already set when
        // applyDeviceSettings prepares and configures it.
        game.getViewRoot().setQuality(game.getQuality());
    }

    public void createScene() {

        // Built at a fixed 800 by 480 size with the manager from createAssets, so assets must
        // already be set when this runs.
        resourceScreen = new com.zenvonia.clashofclans.battle.LoadingScreen(game, this, assets, 800, 480, false, batch);

        a(resourceScreen);
    }

    public void setBatch(com.badlogic.gdx.graphics.g2d.h batch) {
        this.batch = batch;
    }

    public void createAssets() {
        this.assets = new com.badlogic.gdx.a.f();

        if (assets != null) {
            assets.f();
        }

        // Registers the new manager with libGDX's Texture, which uses it when managed textures are
        // reloaded after a lost context.
        com.badlogic.gdx.graphics.Texture.setAssetManager(assets);
    }

    public void applyDeviceSettings() {
        try {
            GraphicsQuality quality = game.getQuality();
            GameResources resources = game.getViewRoot();
            // An exception from either call is printed and swallowed, so construction carries on
            // with whatever state the resources reached.
            resources.prepare(quality);
            resources.configure(quality);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLoadStep() {
        return loadStep;
    }

    public void loadAssets() {
        // Each loader has its own try block, so a failure while queuing one group still leaves the
        // other two groups queued.
        loadBattleSounds();
        loadTextures();
        loadUiSounds();
    }

    public void loadTextures() {
        try {
            if (assets != null) {
                // isLowMemoryMode only changes the pixel formats chosen below. Which atlases are
                // queued depends on the quality value alone.
                GraphicsQuality quality = game.getQuality();

                // lower qualities and low-memory mode use 16-bit texture formats
                if (quality == GraphicsQuality.LOW_QUALITY || quality == GraphicsQuality.MIDDLE_QUALITY || game.isLowMemoryMode()) {

                    packParams.c = com.badlogic.gdx.graphics.Pixmap.Format.RGBA4444;
                    mapParams.c = com.badlogic.gdx.graphics.Pixmap.Format.RGB565;
                } else {

                    packParams.c = com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888;
                    mapParams.c = com.badlogic.gdx.graphics.Pixmap.Format.RGB888;
                }

                // These eight atlases are queued for every quality, ahead of the quality-specific
                // set.
                assets.a("lawnPack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                assets.a("skyPack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                assets.a("uiPack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                assets.a("dialogPack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                assets.a("shopPack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                assets.a("achievePack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                assets.a("newbiePack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                assets.a("roleSkyTotalPack", com.badlogic.gdx.graphics.g2d.i.class, packParams);

                // LOW gets the low map and low-detail role and building atlases. MIDDLE keeps the
                // low map but takes the full ground-role pack and three building atlases. Any
                // other quality value gets three high maps plus the same packs as MIDDLE.
                if (quality == GraphicsQuality.LOW_QUALITY) {

                    assets.a("lowMap", com.badlogic.gdx.graphics.g2d.i.class, mapParams);
                    assets.a("roleGroundLowTotalPack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                    assets.a("buildingAndRoleLow", com.badlogic.gdx.graphics.g2d.i.class, packParams);

                } else if (quality == GraphicsQuality.MIDDLE_QUALITY) {

                    assets.a("lowMap", com.badlogic.gdx.graphics.g2d.i.class, mapParams);
                    assets.a("roleGroundTotalPack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                    assets.a("buildingAndRole1", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                    assets.a("buildingAndRole2", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                    assets.a("buildingAndRole3", com.badlogic.gdx.graphics.g2d.i.class, packParams);

                } else {

                    assets.a("highMap1", com.badlogic.gdx.graphics.g2d.i.class, mapParams);
                    assets.a("highMap2", com.badlogic.gdx.graphics.g2d.i.class, mapParams);
                    assets.a("highMap3", com.badlogic.gdx.graphics.g2d.i.class, mapParams);
                    assets.a("roleGroundTotalPack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                    assets.a("buildingAndRole1", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                    assets.a("buildingAndRole2", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                    assets.a("buildingAndRole3", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                }

                // Queued for every quality after the branch. The catch covers the whole method, so
                // an exception earlier in it skips these two.
                assets.a("taskPack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
                assets.a("trainRolePack", com.badlogic.gdx.graphics.g2d.i.class, packParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadBattleSounds() {
        try {
            if (assets != null) {
                // Attack, hit, death and deploy effects for each troop and hero are queued by path
                // under class b_2.
                assets.c("sound/barbarianAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/archerAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/goblinAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/giantAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/wallbreakerAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/balloonAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/dragonAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/wizardAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/healerAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/pekkaAttackSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/heroArcherAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/heroWitchAttackSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/heroArcherHitSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/heroWitchHitSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/archerHitSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/barbarianDeadSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/archerDeadSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/goblinDeadSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/giantDeadSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/wallbreakerDeadSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/balloonDeadSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/dragonDeadSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/wizardDeadSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/healerDeadSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/pekkaDeadSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/heroArcherDeadSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/heroWitchDeadSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/archerDeploySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/balloonDeploySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/barbarianDeploySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/dragonDeploySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/giantDeploySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/goblinDeploySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/healerDeploySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/pekkaDeploySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/wallBreakerDeploySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/archerDeploySound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/heroArcherDeploySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/heroWitchDeploySound.ogg", com.badlogic.gdx.b.b_2.class);

                // The four music tracks are the only entries here queued under a_2 rather than
                // b_2.
                assets.c("sound/nonBattleVillageMusic.ogg", com.badlogic.gdx.b.a_2.class);
                assets.c("sound/battleVillageMusic.ogg", com.badlogic.gdx.b.a_2.class);
                assets.c("sound/battleVillagePrepareMusic.ogg", com.badlogic.gdx.b.a_2.class);
                assets.c("sound/fpsBattleMusic.ogg", com.badlogic.gdx.b.a_2.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUiSounds() {
        try {
            if (assets != null) {
                // Despite the name, this group also covers spells, battle results, building
                // selection, defense attack and hit sounds, building moves, and first-person
                // battle sounds.
                assets.c("sound/buttonSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/coinCollectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/waterCollectSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/spellLightningSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/spellHealingSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/battleVictorySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/battleDefeatedSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/buildingUpgradeSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/buildingExplosionSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/goldStorageSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/waterStorageSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/townHallSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/barrackSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/airDefenseSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/builderHutSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/cannonSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/hiddenTeslaSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/archerTowerSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/armyCampSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/clanCastleSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/goldMineSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/airBombSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/bombSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/boxSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/waterCollectorSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/mortarSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/thornSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/treeSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/wizardTowerSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/mushroomSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/stoneSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/brucketSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/appleBasketSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/appleCartSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/decorationSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/flowerSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/giantBombSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/wallSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/stumpSelectSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/laboratorySelectSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/getGemSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/bombExplosionSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/boostSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/archerTowerAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/wizardTowerAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/cannonAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/motarAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/hiddenTeslaAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/airDefenseAttackSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/mortarHitSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/wizardTowerHitSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/airDefenseHitSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/giantBombExplosionSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/buildingMoveSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/buildingMoveDownErrorSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/buildingMoveDownSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/airBombExplosionSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/bombShowSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/upgradeBeginSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/fpsFemaleAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsFemaleHitSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsHealingAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsLightningAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsMaleAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsMaleHitSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsDefeatSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsVictorySound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsReloadSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsCoundDownSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsFemaleDieSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsMaleDieSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/fpsBarbarianAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsArcherAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsPekkaAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsGiantAttackSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsWallBreakerAttackSound.ogg", com.badlogic.gdx.b.b_2.class);

                assets.c("sound/fpsBarbarianDieSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsArcherDieSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsPekkaDieSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsGiantDieSound.ogg", com.badlogic.gdx.b.b_2.class);
                assets.c("sound/fpsWallBreakerDieSound.ogg", com.badlogic.gdx.b.b_2.class);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void render(float deltaTime) {

        com.badlogic.gdx.graphics.f glCommon = com.badlogic.gdx.h.g;
        // Clears to transparent black at the start of every frame, before the loading stage is
        // updated and drawn.
        glCommon.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        // 16384 is the color buffer bit
        glCommon.glClear(16384);

        batch.b();

        // The stage acts before updateGame and draws after it, so anything updateGame starts on
        // the stage, such as the pending-task animation, is drawn in the same frame.
        resourceScreen.act(deltaTime);

        updateGame(deltaTime);

        resourceScreen.draw();

        batch.c();
    }

    /**
     * Runs a chain of checks every frame and returns at the first that fails: game data loaded,
     * version enabled, network connected and enabled, client ready, then the warmup and
     * pending-task checks. After advancing the assets it also needs the download flag, the ready
     * flag and isLoaded. Only then does screen setup or per-frame forwarding happen.
     */
    public void updateGame(float deltaTime) {
        VersionInfo versionInfo = VersionInfo.getInstance();
        NetworkManager network = NetworkManager.getInstance();
        ClientState clientState = ClientState.getInstance();

        if (!GameDataLoader.isLoaded()) {
            return;
        }

        if (!versionInfo.isEnabled()) {
            return;
        }

        if (!network.isConnected()) {
            return;
        }

        if (!network.isEnabled()) {
            return;
        }

        if (!clientState.isReady()) {
            return;
        }

        // tickWarmup returns true on every path, so here it only counts frames and never stops the
        // update.
        if (!tickWarmup())
            return;
        // While a pending task is active the update stops here, so the asset manager is not
        // advanced on those frames.
        if (ensureInit())
            return;

        // Runs on every frame that gets this far. isLoaded below calls assets.a() a second time
        // and needs it to return true.
        updateAssets();

        // This check uses the NetworkManager in the net package, a different class from the
        // network-package one read at the top.
        if (!com.zenvonia.clashofclans.net.NetworkManager.getInstance().isDownloadEnabled()) {
            return;
        }

        if (!isReady()) {
            return;
        }

        if (!isLoaded()) {
            return;
        }

        // Setup spans several frames. The first frame binds resources once; each frame then builds
        // one stage until loadNextStep reports all ten; only then are the layers wired and the
        // flag cleared.
        if (game.needsScreenSetup()) {
            ScreenManager screenManager = game.getScreenManager();

            if (!resourcesBound) {
                GameResources resources = game.getViewRoot();
                // Attaching this screen's manager here is what ties the queued atlases and sounds
                // to the game's resources before they are bound.
                resources.setAssetManager(assets);

                game.bindResources(resources);
                game.setResources(resources);
                game.dispatchTutorialEvent((GameEvent) null);

                // Only the hero-name tutorial phase triggers onHeroNamePhase; every other phase
                // goes straight on.
                if (game.getGuidePhase() == TutorialPhase.HERO_NAME) {
                    game.onHeroNamePhase();
                }

                // Restarts stage building at step 0 when resources are bound. Because
                // resourcesBound is then set, this happens once per instance.
                loadStep = 0;
                resourcesBound = true;
            }

            // Returns early on every frame that still has stages to build, so wiring and
            // onScreensReady wait for the last one.
            if (!loadNextStep(game.getViewRoot())) {
                return;
            }

            wireLayers(screenManager);

            game.onScreensReady();

            // Every frame that reaches loadNextStep was also counted by tickWarmup. With ten
            // steps, the warmup at the third counted frame has always run before this flag is
            // cleared, and clearing it stops the counting.
            game.setNeedsScreenSetup(false);
        }

        // Checked every frame, so a session that is not active while no screen switch is under way
        // is started again.
        if (!GameSessionState.getInstance().isActive() && !game.isSwitchingScreen()) {
            game.startSession();
        }

        // Runs on every frame past the checks, not just once, passing the stored screen again each
        // time.
        applyViewport();

        if (clientState.isLoaded()) {
            game.sendPeriodicNotifications();
        }

        // Paused or mid-switch frames skip these updates. The home-screen buttons refresh only
        // while game.f() returns a VillageScreen.
        if (!game.isPaused() && !game.isSwitchingScreen()) {
            ActionController actionController = game.getScreenManager().getActionController();
            if (actionController != null) {
                actionController.update(deltaTime);
            }

            if (game.f() instanceof VillageScreen) {
                HomeScreen homeScreen = game.getScreenManager().getHomeScreen();
                if (homeScreen != null) {
                    homeScreen.updateButtonStates();
                }
            }
        }
    }

    // Creates one stage per call; returns true once all of them exist.
    public boolean loadNextStep(GameResources resources) {
        // The real screen size is used by DeployLayer, VillageEditor and the pick-stage aspect;
        // the other stages use the fixed 800 by 480 size.
        ScreenManager screenManager = game.getScreenManager();
        int screenWidth = com.badlogic.gdx.h.b.c();
        int screenHeight = com.badlogic.gdx.h.b.d();

        // Worked example: on the first call loadStep is 0, so only this block runs and loadStep
        // becomes 1. The tenth call builds MapStage at 9, moves to 10 and returns true. Any later
        // call builds nothing and still returns true.
        if (loadStep == 0) {
            // The deploy layer is built first because HomeScreen takes it as an argument.
            DeployLayer deployLayer = new DeployLayer(game, resources, screenWidth, screenHeight, false, batch);
            screenManager.setDeployLayer(deployLayer);

            HomeScreen homeScreen = new HomeScreen(game, resources,
                    800, 480, false, deployLayer, batch);
            screenManager.setHomeScreen(homeScreen);

            // Templates and unit pools are loaded from the home screen in the same frame it is
            // created, using the game's quality.
            BuildingButtonFactory.getInstance().loadTemplates(homeScreen);
            PoolWarmer.preloadUnits(homeScreen, game.getQuality());
        }

        if (loadStep == 1) {
            screenManager.setButtonPanel(new ButtonPanel(game, resources, 800, 480, false, batch));
        }

        if (loadStep == 2) {
            screenManager.setActionController(new ActionController(game, resources, 800, 480, false, batch));
        }

        if (loadStep == 3) {
            screenManager.setVillageEditor(new VillageEditor(game, resources, screenWidth, screenHeight, false, batch));
        }

        if (loadStep == 4) {
            screenManager.setInputLayer(new VillageInputLayer(game, resources, 800, 480, false, batch));
        }

        if (loadStep == 5) {
            screenManager.setBattleLayer(new BattleScreen(game, resources,
                    800, 480, false, batch));
        }

        if (loadStep == 6) {
            screenManager.setPopupView(new BattleHud(game, resources,
                    800, 480, false, batch));
        }

        if (loadStep == 7) {
            screenManager.setAttackView(new AttackScreen(game, resources,
                    800, 480, false, batch));
        }

        if (loadStep == 8) {
            // The width is cast to float first so the division keeps its fraction.
            float aspect = (float) screenWidth / screenHeight;

            // keep the screen's aspect ratio, limited to 800 wide or 360 high
            float w2, h2;
            // The threshold is 800/360. A 1920 by 1080 screen, aspect about 1.78, gets 640 by 360.
            // A 2560 by 1080 screen, aspect about 2.37, gets 800 by about 337.5.
            if (aspect > 2.2222223F) {

                w2 = 800.0F;
                h2 = 800.0F / aspect;
            } else {

                h2 = 360.0F;
                w2 = h2 * aspect;
            }

            // PickStage and MapStage take the game's HUD layer instead of the resources passed in.
            screenManager.setPickStage(new PickStage(game, game.getHudLayer(),
                    w2, h2, false, batch));
        }

        if (loadStep == 9) {
            screenManager.setMapStage(new MapStage(game, game.getHudLayer(), 800, 480, false, batch));
        }

        // The clamp keeps loadStep at 10 on calls made after all stages exist.
        if (loadStep < 10) {
            loadStep++;
        }

        return loadStep >= 10;
    }

    /**
     * Must run only after loadNextStep has returned true, since it reads every stage back through
     * the screen manager's getters. The one ActionController goes to all five screens, the
     * VillageEditor to four, and the ButtonPanel to the village, battle and FPS screens.
     */
    public void wireLayers(ScreenManager screenManager) {

        VillageScreen villageScreen = game.getVillageScreen();
        com.zenvonia.clashofclans.screen.BattleScreen battleScreen = game.getBattleScreen();

        BattleScreen2 battleScreen2 = game.getBattleScreen2();
        com.zenvonia.clashofclans.screen.AttackScreen attackModeScreen = game.getAttackScreen();
        FpsScreen worldMapScreen = game.getFpsScreen();

        ButtonPanel ps = screenManager.getButtonPanel();
        DeployLayer ds = screenManager.getDeployLayer();
        HomeScreen hs = screenManager.getHomeScreen();
        ActionController as = screenManager.getActionController();
        VillageEditor ve = screenManager.getVillageEditor();
        VillageInputLayer vi = screenManager.getInputLayer();
        BattleScreen bs = screenManager.getBattleScreen();
        BattleHud al2 = screenManager.getResultPanel();
        AttackScreen al = screenManager.getAttackView();
        MapStage map = screenManager.getMapStage();
        PickStage pick = screenManager.getPickStage();

        villageScreen.initScreens(ps, ds, hs, as, ve, vi);

        battleScreen.setup(bs, as, ve, ps);

        battleScreen2.initScreens(al2, as, ve);

        attackModeScreen.initScreens(al, as, ve);

        worldMapScreen.setup(map, pick, as, ps);
    }

    /**
     * Counts only frames where the game needs screen setup. On the third such frame it runs the
     * one-time warmup, and holding the count at 4 means it never equals 3 again.
     */
    public boolean tickWarmup() {

        if (game.needsScreenSetup()) {
            frameCount++;

            if (frameCount == 3) {

                // Order: game.prepareLoading, then the game's warmup callback, then the text
                // icons, and only then TextManager.release, which pairs with the init in the
                // constructor.
                game.prepareLoading();
                onWarmupDone();

                TextLayout.loadIcons();

                TextManager.release();
            }

            if (frameCount > 3) {
                frameCount = 4;
            }
        }

        return true;
    }

    public void onWarmupDone() {
        game.onWarmupFinished();
    }

    // Returns true while a pending task holds back the update.
    public boolean ensureInit() {
        // Example: after setPendingTask(true, t), the first call plays the animation with t and
        // sets pendingDone. Later calls just return true. The update resumes only once
        // setPendingTask(false, ...) clears pendingActive.
        if (pendingActive) {
            if (!pendingDone) {
                resumePendingTask();

                pendingDone = true;
            }
        } else {
            return false;
        }

        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public void updateAssets() {
        if (assets != null) {
            // Same call isLoaded makes, but here the result is ignored.
            assets.a();
        }
    }

    public boolean isLoaded() {

        // False while the manager is null; otherwise whatever assets.a() returns.
        return (assets != null && assets.a());
    }

    public void setPendingTask(boolean active, long time) {
        // Only stores the flag and time; the animation starts on the next frame through
        // ensureInit. pendingDone is not reset here, so a second pending task plays no animation
        // unless setPendingDone(false) is also called.
        pendingActive = active;
        pendingTime = time;
    }

    public void resumePendingTask() {

        // Uses resourceScreen without a null check, so it must only run before release.
        resourceScreen.playAnimation(pendingTime);
    }

    /**
     * Takes the pending-task animation off the loading stage.
     */
    public void resetProgress() {
        resourceScreen.removeAnimation();
    }

    public void setPendingDone(boolean done) {
        pendingDone = done;
    }

    public void applyViewport() {
        // Called every frame once updateGame passes its checks, so the screen stored by
        // setViewport is passed to game.a repeatedly.
        game.a((com.badlogic.gdx.u) viewport);
    }

    public void bindInput() {
        com.badlogic.gdx.h.d.a(this);
    }

    public void setCatchBack() {
        com.badlogic.gdx.h.d.b(true);
    }

    public void onBackPressed() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public boolean a(int keycode) {

        // 4 is the back key
        if (keycode == 4) {

            onBackPressed();
        }

        // Returns true for every keycode. For the back key it first calls onBackPressed, which
        // does nothing.
        return true;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        // hide does not undo these two calls; it only stops the loading-stage animation.
        bindInput();
        setCatchBack();
    }

    @Override
    public void hide() {
        // Only the stage animation is stopped. The executor, the asset manager and the
        // pending-task state are left as they are.
        pauseScene();
    }

    public void pauseScene() {

        if (resourceScreen != null) {
            resourceScreen.stopAnimation();
        }
    }

    public void release() {

        if (resourceScreen != null) {
            // Nulled after dispose so pauseScene, setProgress and setPhase skip it. shutdown lets
            // already submitted tasks finish but rejects new ones, so beginDownload and the start
            // methods throw RejectedExecutionException afterwards.
            resourceScreen.dispose();

            resourceScreen = null;
        }

        if (executor != null) {
            executor.shutdown();
        }
    }

    public void beginDownload(List<FileSettings> downloadTasks) {
        // The stage is put in the DOWNLOAD state before the task is submitted, so that state is
        // set before the task can begin.
        setPhase(LoadingState.DOWNLOAD);

        executor.submit(new ListLoadTask(this, downloadTasks));
    }

    public void startLoadTask() {
        executor.submit(new ResumeTask(this));
    }

    public void startBackgroundLoad() {
        executor.submit(new InitTask(this));
    }

    public void setViewport(com.badlogic.gdx.InputProcessor viewport) {
        this.viewport = viewport;
    }

    public void refreshScene() {
        // Like resumePendingTask, this has no null check and must run before release.
        resourceScreen.pickRandomTip();
    }

    public void setProgress(float dt) {
        if (resourceScreen != null) {
            // Forwarded as elapsed time on the loading stage and ignored after release.
            resourceScreen.setElapsedTime(dt);
        }
    }

    public void startDownload() {
        // The shown percent is reset to 0 before the resume task is submitted, so any progress it
        // reports starts from zero.
        resourceScreen.setPercent(0);

        startLoadTask();
    }

    public void setPhase(LoadingState state) {
        if (resourceScreen != null) {
            resourceScreen.setState(state);
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.NONE;
    }
}
