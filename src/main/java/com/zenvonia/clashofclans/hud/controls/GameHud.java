/*
 * Builds and drives the battle overlay: the constructor creates the widgets at fixed positions,
 * creates two effect lists unless quality is LOW_QUALITY, and registers the widgets with the
 * MapStage it is given. setModel attaches a BattleController and reloads every widget's textures
 * and regions from the FpsResources, so it must run before update, which reads the model each
 * frame. Each update fetches the current Battle from the GameContext's session once and pushes
 * hero hitpoints, hero-ability health, remaining time, loot score and spell state into the
 * matching widgets. The other public methods start, stop or reset single widget animations, and
 * disposeWidgets stops most of them.
 */
package com.zenvonia.clashofclans.hud.controls;

import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.battle.controller.MapType;
import com.zenvonia.clashofclans.enemy.troop.Troop;
import com.zenvonia.clashofclans.battle.layer.CapacityCounter;
import com.zenvonia.clashofclans.battle.layer.CharacterIntro;
import com.zenvonia.clashofclans.battle.layer.CounterWidget;
import com.zenvonia.clashofclans.battle.layer.CountdownTimer;
import com.zenvonia.clashofclans.battle.layer.CycleLabels;
import com.zenvonia.clashofclans.battle.layer.DirectionArrows;
import com.zenvonia.clashofclans.battle.layer.FadeOutPanel;
import com.zenvonia.clashofclans.battle.layer.GlowImage;
import com.zenvonia.clashofclans.battle.layer.LayeredActor;
import com.zenvonia.clashofclans.battle.layer.LoadingIndicator;
import com.zenvonia.clashofclans.battle.layer.NumberRoller;
import com.zenvonia.clashofclans.battle.layer.PressableButton;
import com.zenvonia.clashofclans.battle.layer.PulseSprite;
import com.zenvonia.clashofclans.battle.layer.ResettableImage;
import com.zenvonia.clashofclans.battle.layer.ResourceCounter;
import com.zenvonia.clashofclans.battle.layer.ScaleButton;
import com.zenvonia.clashofclans.battle.layer.ScorePopup;
import com.zenvonia.clashofclans.battle.layer.ShineOverlay;
import com.zenvonia.clashofclans.battle.layer.SparkBurst;
import com.zenvonia.clashofclans.battle.layer.UpgradeTimerWidget;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.h.scene.LayeredEffectList;
import com.zenvonia.clashofclans.h.scene.SmokeEffectList;
import com.zenvonia.clashofclans.scene.pick.MapStage;
import com.zenvonia.clashofclans.scene.pick.PickStage;
import com.zenvonia.clashofclans.collision.Colors;
import com.zenvonia.clashofclans.collision.SpriteSizes;
import com.zenvonia.clashofclans.screen.util.ScreenUnits;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ButtonAction;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.battle.sim.Battle;
import com.zenvonia.clashofclans.battle.sim.Building;
import com.zenvonia.clashofclans.battle.sim.Hitpoints;

public class GameHud {
    private FpsResources data;
    private GameContext game;
    private BattleController model;
    private MapStage view;
    /**
     * Holds the repair state recorded the last time updateVisibility hid widgets; setModel clears
     * it so a new model starts from "not repairing".
     */
    private boolean initialized = false;

    private ScaleButton fpsSwitch;
    private UpgradeTimerWidget lightningSpell;
    private UpgradeTimerWidget healingSpell;
    private LoadingIndicator loadingIndicator;
    private CycleLabels cycleLabels;
    private DirectionArrows panel;
    private CharacterIntro characterSprite;
    private ResourceCounter energyBar;
    private CountdownTimer gemBar;
    private CounterWidget elixirBar;
    private CapacityCounter elixirCounter;

    private PulseSprite pulseSprite;
    private SparkBurst sparkBurst;
    private FadeOutPanel fadePanel;
    private ShineOverlay shineOverlay;
    private ScorePopup scorePopup;
    private NumberRoller numberRoller;
    private GlowImage glowImage;
    private PressableButton fpsShot;

    /**
     * Paired by index with sprites in updateSprites: count 1 goes with countOneFrame, 2 with
     * countTwoFrame, 3 with countThreeFrame.
     */
    private int[] counts = {1, 2, 3};
    /**
     * Three slots; initGrid fills each with a fresh k so none is null before updateSprites
     * replaces them with frames from GameResources.
     */
    private k[] sprites;
    /**
     * Both effect lists stay null when quality is LOW_QUALITY, so any code that touches them has
     * to handle null.
     */
    private SmokeEffectList smokeEffects;
    private LayeredEffectList layeredEffects;

    public GameHud(GameContext game, FpsResources data, MapStage view) {
        // The array must exist before initWidgets, because initGrid loops over its length to fill
        // it.
        sprites = new k[3];
        this.game = game;
        this.data = data;
        this.view = view;
        // Widgets are created first because bindLayers hands each field to the view; calling it
        // earlier would pass nulls.
        initWidgets();
        initEffects();
        bindLayers();
    }

    public void initWidgets() {
        initFpsShot();
        initFpsSwitch();
        initPanel();
        initSlider();
        initEnergyBar();
        initGemBar();
        initElixirBar();
        initElixirCounter();
        initSpells();
        initHealingSpell();
        initTimer();
        initBanner();
        initMenu();
        initButtons();
        initStatus();
        initTower();
        initLabel();
        initGrid();
        initWidget();
    }

    public void initEffects() {
        // Lower quality skips both lists entirely; refreshEffects, updateSmoke, updateLayered and
        // disposeWidgets all check for null because of this.
        if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
            smokeEffects = new SmokeEffectList(game);
            layeredEffects = new LayeredEffectList(game);
        }
    }

    /**
     * Registers all nineteen widgets with the stage in this fixed sequence; the effect lists are
     * not registered here.
     */
    public void bindLayers() {
        view.a(glowImage);
        view.a(fpsShot);
        view.a(characterSprite);
        view.a(fadePanel);
        view.a(sparkBurst);
        view.a(panel);
        view.a(fpsSwitch);
        view.a(loadingIndicator);
        view.a(energyBar);
        view.a(gemBar);
        view.a(elixirBar);
        view.a(elixirCounter);
        view.a(lightningSpell);
        view.a(healingSpell);
        view.a(scorePopup);
        view.a(cycleLabels);
        view.a(shineOverlay);
        view.a(numberRoller);
        view.a(pulseSprite);
    }

    public void initFpsShot() {
        fpsShot = new PressableButton(null);
        fpsShot.setAction(ButtonAction.FPS_SHOT);
        fpsShot.a(650.0F, 18.0F);
    }

    public void initFpsSwitch() {
        fpsSwitch = new ScaleButton(null);
        fpsSwitch.setAction(ButtonAction.FPS_SWITCH);
        fpsSwitch.a(550.0F, 18.0F);
    }

    public void initPanel() {
        panel = new DirectionArrows();
        // The panel's offset and its position get the same point, half of view.h() and half of
        // view.i().
        float buttonsX = view.h() * 0.5F;
        float buttonsY = view.i() * 0.5F;
        panel.setOffset(buttonsX, buttonsY);
        panel.a(buttonsX, buttonsY);
    }

    public void initSlider() {
        characterSprite = new CharacterIntro();
        characterSprite.a(com.badlogic.gdx.f.a.n.disabled);
    }

    public void initEnergyBar() {
        energyBar = new ResourceCounter();
        energyBar.setPanelPosition(0.0F, 0.0F);
        energyBar.setIconPosition(58.0F, 1.0F);
        energyBar.setRibbonPosition(60.0F, 5.0F);
        // The second coordinate follows view.i(): if it returned 480, the bar would be placed at y
        // 443.
        energyBar.a(6.0F, view.i() - 37.0F);
        energyBar.c(206.0F, 26.0F);
    }

    public void initGemBar() {
        gemBar = new CountdownTimer();
        gemBar.setBasePosition(-48.0F, -6.0F);
        gemBar.setOffset(14.0F, -8.0F);
        // Centres on the 80 also passed to c below: with view.h() at 800, x is 0.5 × 720 = 360.
        gemBar.a(0.5F * (view.h() - 80.0F), view.i() - 35.0F);
        gemBar.c(80.0F, 28.0F);
    }

    public void initElixirBar() {
        elixirBar = new CounterWidget();
        elixirBar.setAnchor(-16.0F, -6.0F);
        elixirBar.setLabelOffset(50.0F, -8.0F);
        elixirBar.a(500.0F, view.i() - 35.0F);
        elixirBar.c(100.0F, 28.0F);
    }

    public void initElixirCounter() {
        elixirCounter = new CapacityCounter();
        elixirCounter.setDigitsOffset(-40.0F, -4.0F);
        elixirCounter.setLayout(42.0F, -9.0F, 44.0F, -8.0F, 54.0F, -9.0F);
        // The first coordinate is view.h() minus 106 (100 plus 6); with view.h() at 800 this is
        // 694.
        elixirCounter.a(view.h() - 100.0F - 6.0F, view.i() - 35.0F);
        elixirCounter.c(100.0F, 28.0F);
    }

    public void initSpells() {
        lightningSpell = new UpgradeTimerWidget(SpellType.LightningSpell);
        lightningSpell.a(690.0F, 155.0F);
        lightningSpell.setActionType(ActionType.FPS_LIGHTNING);
    }

    public void initHealingSpell() {
        healingSpell = new UpgradeTimerWidget(SpellType.HealingSpell);
        healingSpell.a(690.0F, 250.0F);
        healingSpell.setActionType(ActionType.FPS_HEALING);
    }

    public void initTimer() {
        scorePopup = new ScorePopup();
        scorePopup.a(585.0F, 330.0F);
    }

    public void initBanner() {
        loadingIndicator = new LoadingIndicator();
        loadingIndicator.a(400.0F, 240.0F);
    }

    public void initMenu() {
        cycleLabels = new CycleLabels();
    }

    public void initButtons() {
        pulseSprite = new PulseSprite();
        pulseSprite.g(800.0F, 480.0F);
        pulseSprite.a(com.badlogic.gdx.f.a.n.disabled);
    }

    public void initStatus() {
        sparkBurst = new SparkBurst();
    }

    public void initTower() {
        fadePanel = new FadeOutPanel();
    }

    public void initLabel() {
        shineOverlay = new ShineOverlay();
    }

    public void initGrid() {
        numberRoller = new NumberRoller();
        // Always three, matching the three counts paired with these slots later.
        int length = sprites.length;

        for (int index = 0; index < length; ++index) {
            sprites[index] = new k();
        }

    }

    public void initWidget() {
        glowImage = new GlowImage();
    }

    public void setModel(BattleController model) {
        this.model = model;
        // Cleared before the refresh so updateVisibility treats the new model's first zero-health
        // repair as a fresh change.
        initialized = false;
        onModelChanged();
        // Reapplies every texture from data to the widgets, then resets the effect lists, which
        // exist only above LOW_QUALITY.
        refreshAll();
        refreshEffects();
    }

    public void update(float delta) {
        // The stage advances first, then every widget is fed from the same Battle fetched once
        // below, so all helpers see one consistent planner per frame.
        view.a(delta);
        Battle planner = game.getGameState().getPlanner();
        // Picking under the panel is skipped for as long as the hero abilities report repairing.
        if (!planner.getHeroAbilities().isRepairing()) {
            updatePlacement();
        }

        updateEnergyTarget(planner);
        updateCapacity(planner);
        updateRemainingTime(planner);
        updateElixirValue(delta, planner);
        // Reads the model's map type, so a null model (setModel never called) fails here.
        drawFaction(delta);
        updateSpellWidgets(delta, planner);
        updateTroopCount();
    }

    public void drawFaction(float delta) {
        MapType type = model.getMapType();
        if (type != null) {
            // FACTORY updates the layered list and SNOW the smoke list; any other type, or a null
            // type, updates neither.
            switch (type) {
                case FACTORY:
                    updateLayered(delta);
                    break;
                case SNOW:
                    updateSmoke(delta);
                default:
                    break;
            }
        }

    }

    public void updateSpellWidgets(float delta, Battle planner) {
        lightningSpell.tick(delta, planner);
        healingSpell.tick(delta, planner);
    }

    public void updateTroopCount() {
        // The prepare time reaches the roller only while preparing; at other times the roller is
        // not touched this frame.
        if (model.isPreparing()) {
            numberRoller.setFrame(model.getPrepareTime());
        }

    }

    public void updateRemainingTime(Battle planner) {
        long time = planner.getRemainingTime();
        // Negative remaining time is clamped, so -250 reaches gemBar as 0 and the timer never
        // shows a value below zero.
        if (time < 0L) {
            time = 0L;
        }

        gemBar.update(time);
    }

    public void updateElixirValue(float delta, Battle planner) {
        // Only the loot score is shown; the bar receives it every frame whether or not it changed.
        int count = planner.getLoot().getScore();
        elixirBar.setValue(count);
    }

    public void updateSmoke(float delta) {
        // Null at LOW_QUALITY, in which case smoke is never updated.
        if (smokeEffects != null) {
            smokeEffects.update(delta, this);
        }

    }

    public void updateLayered(float delta) {
        if (layeredEffects != null) {
            layeredEffects.update(delta, this);
        }

    }

    //拾取面板位置处的目标，并按是否命中设置面板颜色
    public void updatePlacement() {
        // x is panel.j() passed through ScreenUnits.widthRatio; y is half the value that call
        // returns, so the pick point sits at mid-height.
        float x = ScreenUnits.widthRatio(panel.j());
        float y = 0.5F * com.badlogic.gdx.h.b.d();
        PickStage stage = model.getEffectLayer();
        Troop clip = stage.pickActor(x, y);
        // A hit passes the troop to clearActor and sets Colors.red on the panel; a miss sets
        // Colors.white, so the panel's colour reflects this frame's pick only.
        if (clip != null) {
            stage.clearActor(clip);
            panel.a(Colors.red);
        } else {
            panel.a(Colors.white);
        }

    }

    public void updateEnergyTarget(Battle planner) {
        Hitpoints hitpoints = planner.getHeroes();
        int health = hitpoints.getCurrent();
        int max = hitpoints.getMaxHitpoints();
        // Per frame only the target moves; updateEnergyBar is where the shown value is set
        // directly.
        energyBar.updateTarget(health, max);
    }

    public void updateCapacity(Battle planner) {
        Building repair = planner.getHeroAbilities();
        // The hero-ability building's health and maximum feed elixirCounter as its two values.
        int progress = repair.getHealth();
        int max = repair.getMaxHealth();
        elixirCounter.setValues(progress, max);
    }

    public void updateVisibility() {
        Battle planner = game.getGameState().getPlanner();
        Building repair = planner.getHeroAbilities();
        boolean wasRepairing = planner.getHeroAbilities().isRepairing();
        // && binds before ||, so widgets hide every call while not repairing; while repairing they
        // hide only if initialized is false and health is 0. Trace: repairing at health 0 with
        // initialized false hides once and stores true, then later calls skip until repair ends.
        if (!wasRepairing || initialized != wasRepairing && repair.getHealth() == 0) {
            hideWidgets();
            initialized = wasRepairing;
        }

    }

    public void showLightningCount(int count) {
        // count is filled into countMessage and shown in orange by the cycling labels.
        com.badlogic.gdx.utils.ap text = TextTemplate.fillCount(TextManager.countMessage, count);
        cycleLabels.drawCycle(text, Colors.orange);
    }

    public void showScore(int bonus, int multiplier, float delay) {
        // The popup gets bonus and delay, while the label uses multiplier in the combo template
        // with a null colour.
        scorePopup.playAnimation(bonus, delay);
        com.badlogic.gdx.utils.ap text = TextTemplate.fillCount(TextManager.comboMessage, multiplier);
        cycleLabels.drawCycle(text, null);
    }

    public void beginPreparation(float duration) {
        // Only Alice and Bob have reloading textures; another side leaves the character unchanged,
        // while panel, switch, indicator and sound still run.
        TroopType troop = characterSprite.getSide();
        if (troop == TroopType.Alice) {
            characterSprite.start(data.weaponFemaleReloading);
        } else if (troop == TroopType.Bob) {
            characterSprite.start(data.weaponMaleReloading);
        }

        panel.playIdle(duration);
        fpsSwitch.disable();
        loadingIndicator.startSegmentWave();
        SoundEffects.playSound3(game.getViewRoot().fpsReloadSound);
    }

    public void endPreparation(float duration) {
        // Mirrors beginPreparation: the same side check switches back to the normal weapon
        // textures.
        TroopType troop = characterSprite.getSide();
        if (troop == TroopType.Alice) {
            characterSprite.start(data.weaponFemaleNormal);
        } else if (troop == TroopType.Bob) {
            characterSprite.start(data.weaponMaleNormal);
        }

        panel.playActive(duration);
        fpsSwitch.settle();
        loadingIndicator.startHeadFade();
    }

    public void hideWidgets() {
        characterSprite.play();
        panel.refresh();
    }

    public void shiftPanel(float duration, boolean show) {
        panel.shiftX(duration);
        characterSprite.layoutForAngle(duration, show);

    }

    public void refreshEffects() {
        // The quality check is repeated alongside the null checks; either one being false skips
        // the reset.
        if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
            if (smokeEffects != null) {
                smokeEffects.reset();
            }

            if (layeredEffects != null) {
                layeredEffects.reset();
            }
        }

    }

    public void refreshData() {
        data.loadFont();
    }

    public void updateCharacterSprite() {
        GameSession game = this.game.getGameState();
        // With no session the character's side and textures keep their earlier values.
        if (game != null) {
            TroopType troop = game.getMainScene().getSelectedHero();
            characterSprite.setSide(troop);
            // Any hero other than Alice or Bob gets its side set but no textures.
            if (troop == TroopType.Alice) {
                characterSprite.setup(data.weaponFemaleNormal, data.characterBase);
            } else if (troop == TroopType.Bob) {
                characterSprite.setup(data.weaponMaleNormal, data.characterBase);
            }

        }
    }

    public void updateTroops() {
        panel.setTextures(data.point, data.aim);
        panel.applyOffset();
    }

    //fps武器切换显示
    public void updateFpsShot() {
        fpsSwitch.setImages(data.switchIcon, data.switchSelectIcon);
        fpsSwitch.b(data.switchIcon);
    }

    public void updateSpellBar() {
        fpsShot.setImages(data.shot, data.shotSelect);
        fpsShot.updateRegion(data.shot);
    }

    public void updateEnergyBar() {
        Battle planner = this.game.getGameState().getPlanner();
        // A null planner leaves the bar reset-free and unconfigured until a later refresh.
        if (planner != null) {
            Hitpoints hitpoints = planner.getHeroes();
            energyBar.reset();
            energyBar.setShadowRegion(data.hp);
            energyBar.setTintRegion((com.badlogic.gdx.graphics.g2d.p) data.hitpoint);
            energyBar.setGlowFrames(data.uiFrames, 0.1F);
            energyBar.setGlowAlpha(3.0F);
            // The first four entries of sizeSmall are passed in order, so the array needs at least
            // four values.
            energyBar.setFrameRegion(data.hitpointBackground, SpriteSizes.sizeSmall[0], SpriteSizes.sizeSmall[1], SpriteSizes.sizeSmall[2], SpriteSizes.sizeSmall[3]);
            int hp = hitpoints.getCurrent();
            int maxHp = hitpoints.getMaxHitpoints();
            energyBar.setTarget(hp, maxHp);
            // Target and displayed value both start at the current hitpoints, unlike the per-frame
            // path that moves only the target.
            energyBar.setDisplayValue(hp);
        }

    }

    public void updateGemBar() {
        gemBar.markDirty();
        gemBar.drawBackground(data.clock);
        gemBar.drawOverlay(data.timeBackground, SpriteSizes.sizeMedium[0], SpriteSizes.sizeMedium[1], SpriteSizes.sizeMedium[2], SpriteSizes.sizeMedium[3]);
    }

    public void updateElixirBar() {
        elixirBar.reset();
        elixirBar.setIconRegion(data.score);
        elixirBar.setFrameRegion(data.scoreBackground, SpriteSizes.sizeTiny[0], SpriteSizes.sizeTiny[1], SpriteSizes.sizeTiny[2], SpriteSizes.sizeTiny[3]);
    }

    public void updateCounter() {
        elixirCounter.setRefresh(true);
        elixirCounter.setDigitRegion(data.bullet);
        elixirCounter.setTint(Colors.red);
        elixirCounter.drawBackdrop(data.bulletBackground, SpriteSizes.sizeLarge[0], SpriteSizes.sizeLarge[1], SpriteSizes.sizeLarge[2], SpriteSizes.sizeLarge[3]);
    }

    public void updateSpells() {
        // Each spell widget gets the planner current at refresh time through bindBuilding; tick
        // later receives the per-frame planner separately.
        lightningSpell.setProgress(0.8F);
        lightningSpell.setTextures(data.spellLighting, data.spellLightingGray);
        lightningSpell.setFrameTexture((com.badlogic.gdx.graphics.g2d.p) data.spellLighting);
        lightningSpell.setFrameOverlay(data.spellFrame);
        lightningSpell.setIconRegion(data.lightShadow);
        lightningSpell.bindBuilding(game.getGameState().getPlanner());
    }

    public void updateTimer() {
        healingSpell.setProgress(0.4F);
        healingSpell.setTextures(data.spellHealing, data.spellHealingGray);
        healingSpell.setFrameTexture((com.badlogic.gdx.graphics.g2d.p) data.spellHealing);
        healingSpell.setFrameOverlay(data.spellFrame);
        healingSpell.setIconRegion(data.lightShadow);
        healingSpell.bindBuilding(game.getGameState().getPlanner());
    }

    public void updateBanner() {
        scorePopup.makeTransparent();
        scorePopup.setTextures(data.combo, SpriteNames.digitIndexes, data.extraUiFrames);
    }

    public void updateMenu() {
        loadingIndicator.resetPulse();
        loadingIndicator.setTextures(data.reloading, data.bullet);
        // Placed at half of view.h() and 20 beyond half of view.i().
        loadingIndicator.a(view.h() * 0.5F, view.i() * 0.5F + 20.0F);
    }

    public void updateStatus() {
        cycleLabels.resetLabels();
    }

    public void updateTower() {
        pulseSprite.initAnimation();
        pulseSprite.a(data.pulseTexture);
    }

    public void updateLabel() {
        sparkBurst.resetBurst();
        sparkBurst.setTextures(data.sparkTexture, data.sparkGlowTexture);
    }

    public void updateGrid() {
        fadePanel.hideInstantly();
        fadePanel.setImages(data.fadeTexture);
    }

    public void updateWidget() {
        shineOverlay.resetAlpha();
        shineOverlay.setTextures(data.shineLeft, data.shineRight);
    }

    public void updateSprites() {
        GameResources resource = this.game.getViewRoot();
        // Replaces the placeholder k objects from initGrid with the shared frames from
        // GameResources before the roller receives them.
        sprites[0] = resource.countOneFrame;
        sprites[1] = resource.countTwoFrame;
        sprites[2] = resource.countThreeFrame;
        numberRoller.setFrames(counts, sprites);
        numberRoller.resetIndicator();
    }

    public void updateGlow() {
        glowImage.setRegion(data.lastWave);
        glowImage.setupGlow();
    }

    public DirectionArrows getPanel() {
        return panel;
    }

    public void restartSparkBurst() {
        sparkBurst.restartBurst();
    }

    public void fadeOutPanel() {
        fadePanel.fadeOutIfEmpty();
    }

    public void pulseShineLeft() {
        shineOverlay.pulseLeft();
    }

    public void resetShineLeft() {
        shineOverlay.resetLeft();
    }

    public void pulseShineRight() {
        shineOverlay.pulseRight();
    }

    public void resetShineRight() {
        shineOverlay.resetRight();
    }

    /**
     * Requires the smoke list, which exists only when quality is not LOW_QUALITY.
     */
    public void addSmokeEffect(ResettableImage effect) {
        smokeEffects.add(effect);
    }

    /**
     * Requires the layered list, which exists only when quality is not LOW_QUALITY.
     */
    public void addLayeredEffect(LayeredActor control) {
        layeredEffects.add(control);
    }

    public void refreshGlow() {
        glowImage.refreshGlow();
    }

    /**
     * Returns null at LOW_QUALITY, as does getLayer.
     */
    public SmokeEffectList getEffects() {
        return smokeEffects;
    }

    public LayeredEffectList getLayer() {
        return layeredEffects;
    }

    public void showWidgets() {
        fpsSwitch.enable();
        lightningSpell.activate();
        healingSpell.activate();
    }

    public void onShow() {
    }

    /**
     * The effect lists are disposed only when they were created.
     */
    public void disposeWidgets() {
        characterSprite.stop();
        panel.disposeArrows();
        scorePopup.reset();
        loadingIndicator.disposeIndicator();
        cycleLabels.stopLabels();
        pulseSprite.resetAnimation();
        sparkBurst.stopAll();
        fadePanel.resetImages();
        shineOverlay.e();
        fpsSwitch.dispose();
        lightningSpell.dispose();
        healingSpell.dispose();
        elixirBar.clearEffects();
        glowImage.resetGlow();
        if (smokeEffects != null) {
            smokeEffects.dispose();
        }

        if (layeredEffects != null) {
            layeredEffects.dispose();
        }

    }

    public void onModelChanged() {
    }

    /**
     * data.loadFont runs first, then each widget receives its regions and initial state from data,
     * ending with the number frames and the glow image.
     */
    private void refreshAll() {
        refreshData();
        updateCharacterSprite();
        updateTroops();
        updateFpsShot();
        updateSpellBar();
        updateEnergyBar();
        updateGemBar();
        updateElixirBar();
        updateCounter();
        updateSpells();
        updateTimer();
        updateBanner();
        updateMenu();
        updateStatus();
        updateTower();
        updateLabel();
        updateGrid();
        updateWidget();
        updateSprites();
        updateGlow();
    }
}
