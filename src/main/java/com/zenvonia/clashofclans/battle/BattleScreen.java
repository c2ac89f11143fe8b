/*
 * Drives the battle HUD. Widgets are built once in the constructor, and enter() binds them to a
 * Battle, registers this screen as its listener and resets the cached display values. Each frame
 * the a(float) override runs updateState, which chooses its refreshes by battleState as it moves
 * from WAITING to ATTACKING (startAttack), ATTACK_END (onBattleDisposed) and RETURN_HOME
 * (updateReturnHome). Touches are held per pointer in touchSlots; they either become widget
 * clicks, routed by card category or action type, or pass to the village editor's map. Battle
 * callbacks send start, cancel and result messages and hand control to the action controller,
 * while the static replayMode and VillageEditor.armyPlaced flags are state shared with other code.
 */
package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.BattleEvent;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.analytics.TutorialStep;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.SingleTextBuffer;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.messages.BuildingActionMessage;
import com.zenvonia.clashofclans.messages.Replays;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.battle.state.AttackListener;
import com.zenvonia.clashofclans.battle.state.AttackSession;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.battle.state.DestructionTracker;
import com.zenvonia.clashofclans.battle.state.LootBonusCalculator;
import com.zenvonia.clashofclans.battle.state.LootManager;
import com.zenvonia.clashofclans.battle.state.TroopList;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.scene.pick.MapStage;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.session.SlotState;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.touch.DragState;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.PanelState;
import com.zenvonia.clashofclans.ui.panel.BattleMode;
import com.zenvonia.clashofclans.ui.widget.ActionButton4;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ArmyTab;
import com.zenvonia.clashofclans.ui.widget.FadeGroup;
import com.zenvonia.clashofclans.ui.widget.ImageButton;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.ui.widget.ResourceCollectorWidget;
import com.zenvonia.clashofclans.ui.widget.SparkleEffect;
import com.zenvonia.clashofclans.ui.widget.ToggleImage;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ProgressSlider;
import com.zenvonia.newbie.ui.ScrollPanel;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * Receives the AttackListener callbacks of whichever Battle setBattle last registered it with.
 * detachBattle removes that registration, and both findNextOpponent and onBattleDisposed detach
 * before the screen moves on, so a battle that has been left stops driving this HUD.
 */
public class BattleScreen extends SizedActor implements AttackListener {

    /**
     * Static, so every enter call overwrites it for all BattleScreen instances, and any code
     * reading BattleScreen.replayMode sees the most recent entry's value. When it is true, the
     * deploy hint is shown and the search button is hidden. onBattleFinished skips refreshUnits,
     * and startAttack swaps the next button for the star panel in player-owned battles.
     */
    public static boolean replayMode = false;
    public LabelActor troopCountLabel;
    public LabelActor messageLabel;
    /** 金币数量文本 */
    public LabelActor goldRowLabel;
    /** 圣水数量文本 */
    public LabelActor elixirRowLabel;
    public LabelActor darkRowLabel;
    public LabelActor lootGoldLabel;
    public LabelActor lootElixirLabel;
    public LabelActor trophyLabel;
    public SpriteActor trophyIcon;
    public SpriteActor scoreIcon;
    public SpriteActor darkRowIcon;
    /** 英雄血条框 */
    public SpriteActor healthFrame;
    /** 英雄血条填充 */
    public SpriteActor healthFill;
    public TextureImage starBurst3;
    public TextureImage starBurst2;
    public TextureImage starBurst1;
    /** 侧边信息面板 */
    public ActorGroup sidePanel;
    /**
     * Holds the star panel built in buildLootPanel: its background, three empty star icons, the
     * percent label and the title. applySessionLayout gives it full alpha for Mission and Guide
     * sessions and 0 otherwise, and showStarPanel later queues createFadeIn on it.
     */
    public ActorGroup troopBarGroup;
    /**
     * Empty-star icons at fixed places inside troopBarGroup; animateStar reads their values to
     * find where the matching filled star should land.
     */
    public SpriteActor[] troopSlotIcons;
    /**
     * Filled stars, one per slot, which are not attached when built: animateStar adds one to
     * rootGroup as each star is earned, and resetStarSlots removes them all again. Their isActive
     * flag marks that the slot's animation has been started.
     */
    public ToggleImage[] troopSlotBacks;
    public PressableImage coinNeedBackground;
    public PressableImage coinNeedSearch;
    /** 下一敌人按钮 */
    public ActionWidget nextButton;
    public ActionWidget searchButton;
    /** 结束战斗按钮 */
    public ImageButton endButton;
    public ActorGroup overlayGroup;
    /** 金币收集器控件 */
    public ResourceCollectorWidget goldBar;
    /** 圣水收集器控件 */
    public ResourceCollectorWidget elixirBar;
    /** 根节点（淡入淡出基准） */
    public ActorGroup rootGroup;
    /** 金币填充纹理 */
    public p goldTexture;
    /** 圣水填充纹理 */
    public p elixirTexture;
    /** 生命值填充纹理 */
    public p healthTexture;
    /**
     * Scroller that wraps armyGroup; layoutArmyCards attaches it to rootGroup only when more than
     * ten card slots are needed, and removeArmyCards detaches it again.
     */
    private ScrollPanel armyScroll;
    private ActorGroup armyGroup;
    /** 部队卡片数组（10张） */
    private ActionButton4[] troopCards;
    /** 滚动部队卡片数组（11张） */
    private ActionButton4[] armyCards;
    /**
     * One slider per entry of SpriteNames.spellKinds, in that order. updateSpellCards shows,
     * enables or hides each slider, and updateSpellCooldowns sets its slider value from the
     * cooldown while the hero is in play.
     */
    private ProgressSlider[] spellBars;
    /** 英雄按钮 */
    private ActionButton4 heroButton;
    /** 当前选中的卡片 */
    private ActionButton4 selectedCard;
    private TouchSprite bannerSprite;
    /**
     * Hint panel that setHintVisible hides at entry and showHintOnce fades in at most once per
     * battle; updateSearchButton moves it with the wide layout.
     */
    private FadeGroup hintGroup;
    /** 英雄背景图片 */
    public SpriteActor heroBackground;
    public LabelActor titleLabel;
    public LabelActor timerLabel;
    /** 搜索需要金币数文本 */
    public LabelActor coinNeedLabel;
    public LabelActor spellHintLabel;
    /**
     * Phase of the HUD. resetWaitingState sets WAITING, startAttack sets ATTACKING,
     * onBattleDisposed sets ATTACK_END when the attack produced a result, and updateReturnHome
     * sets RETURN_HOME after its delay. All touch-downs stop in ATTACK_END, while in RETURN_HOME
     * only map touches stop and widget touches are still handled.
     */
    private AttackState battleState = AttackState.WAITING;
    /**
     * Number of earned stars whose fly-in has been started; updateStars advances it by at most one
     * per call, and it indexes troopSlotBacks.
     */
    private int deployedSlots = 0;
    /**
     * Star count seen by the previous updateStars call; the step from 0 to at least 1 is what sets
     * troopsLoaded and restores the end-battle label.
     */
    private int lastSlotCount = 0;
    private int battleLevel = 0;
    private int opponentTownHall = 0;
    /**
     * Set once the first star of the current battle is earned and passed to openBattleEndDialog;
     * enter clears it.
     */
    private boolean troopsLoaded = false;
    /**
     * This screen sends network reports only when this is false; friendly battles log analytics
     * events instead, and they also skip the elapsed-time text and the forwarding of replay
     * actions.
     */
    private boolean isFriendlyBattle = false;
    /**
     * When true, the next button is hidden, the search button and hint group take the 615 and 665
     * values instead of 440 and 490, and the no-target hint takes 60 instead of 10.
     */
    private boolean wideLayout = false;
    private boolean spellsShown = false;
    /**
     * Copied from isClanCastleReady in layoutArmyCards; when true, one extra card slot is used and
     * the last used slot holds the clan castle card.
     */
    private boolean hasHeroUnit = false;
    /**
     * Each of the three countdown images plays at most once per battle, guarded by its own flag;
     * resetResourceDisplay clears all three.
     */
    private boolean warned3 = false;
    private boolean warned2 = false;
    private boolean warned1 = false;
    /**
     * While true, updateReturnHome waits 1.2 seconds in ATTACK_END before moving on. endBattleView
     * clears it so that wait is skipped, and resetResourceDisplay sets it again.
     */
    private boolean canCancel = true;
    /**
     * The actor each pointer pressed, indexed by pointer id; all three touch handlers ignore ids
     * outside 0..19. A non-null slot means the touch belongs to that widget until it is lifted, so
     * the map does not receive it.
     */
    private b_2[] touchSlots = new b_2[20];
    private ag touchCoords = new ag();
    /**
     * Last elapsed battle time pushed to showBonusText. resetResourceDisplay seeds it with the
     * battle's current elapsed value, so text is pushed only once that value changes.
     */
    private long lastLootValue = -1L;
    /**
     * Cached values last shown by the collectors and labels, starting at -1. Each setter compares
     * the new value with its cache and animates only on a change, and resetResourceDisplay reseeds
     * the amount and label caches from the new battle so nothing animates from the previous
     * battle's numbers.
     */
    private int goldBarValue = -1;
    private int goldLabelValue = -1;
    private int goldBarFill = -1;
    private int elixirBarValue = -1;
    private int elixirLabelValue = -1;
    private int darkLabelValue = -1;
    private int elixirBarFill = -1;
    /**
     * Hero hitpoints last drawn. resetResourceDisplay sets this back to -1 so the next
     * updateHeroHealth call redraws the bar.
     */
    private int lastHpPercent = -1;
    /**
     * Point the guide's sparkle effect is aimed at. Every guide select method sets it to 1248,
     * 610, and updateGuidePlacement reuses it for the lightning step.
     */
    private float deployX = 0.0f;
    private float deployY = 0.0f;
    /**
     * Seconds spent in ATTACK_END, summed from frame deltas by updateReturnHome; it is zeroed when
     * the attack ends and in resetResourceDisplay.
     */
    private float endTimer = 0.0f;
    private Structure pendingStructure = null;
    private boolean goldBlink = false;
    private boolean elixirBlink = false;
    private boolean battleEnding = false;
    /**
     * Set by onBattleDisposed and cleared at the end of enter; other code reads it through
     * isEndPending.
     */
    private boolean endPending = false;
    /**
     * True when the army needs the eleven-card scroller; enter uses it to pick the first selected
     * card from armyCards instead of troopCards.
     */
    private boolean useSecondRow = false;
    private boolean fadedIn = false;
    /**
     * Spell picked during the guide's spell-select step; updateGuidePlacement re-aims the sparkle
     * only when it is the lightning spell, and enter clears it.
     */
    private SpellType selectedSpell;
    /**
     * updateSpellHint shows hintDeploy in replay mode and hintNoTarget otherwise.
     */
    private ap hintNoTarget = new ap("Attack the tactical team first!");
    private ap hintDeploy = new ap("Click on the ground to deploy hero and soldiers");
    private Battle battleSource;
    /**
     * Passed on to MapStage.setSlot when onHeroDeployed switches to the first-person mode.
     */
    private BuildingData battleListener;
    private GameContext game;
    private GameResources resources;

    /**
     * game and resources have to be assigned before buildUi, because the build methods read
     * resources throughout and the collectors call game.getQuality().
     */
    public BattleScreen(GameContext game, GameResources resources, float x, float y, boolean heroBackground, com.badlogic.gdx.graphics.g2d.h batch) {
        super(x, y, heroBackground, batch);
        this.game = game;
        this.resources = resources;
        buildUi();
    }

    /**
     * 构建战斗界面UI，按从底到顶的层叠顺序添加所有子组件。
     */
    public void buildUi() {
        // rootGroup is created first because most builders attach their widgets to it. The side
        // panel, collectors, star bursts and hint group go to this screen's a(...) instead, and
        // rootGroup itself is handed over last. buildTroopBar attaches nothing, since
        // layoutArmyCards adds the cards later in enter.
        rootGroup = new ActorGroup();
        buildTopBanner();
        buildEndButton();
        buildTimerTexts();
        buildNextBar();
        buildSearchBar();
        buildLootPanel();
        buildTroopBar();
        buildHeroPanel();
        buildBottomBar();
        buildSpellBar();
        buildFillBars();
        buildSidePanel();
        buildCollectors();
        buildStarBursts();
        buildHintGroup();
        buildOverlay();
        a(rootGroup);
    }

    /**
     * 构建覆盖层组。
     */
    public void buildOverlay() {
        overlayGroup = new ActorGroup();
    }

    public void endBattleView() {
        // canCancel is cleared before the battle is finished, so that once the HUD reaches
        // ATTACK_END, updateReturnHome moves on at the next frame instead of waiting 1.2 seconds.
        canCancel = false;
        battleSource.finish();
        // Disposing ends the battle: onBattleDisposed moves to ATTACK_END and reports it.
        battleSource.dispose();
    }

    /**
     * 构建底部背景条。
     */
    public void buildTopBanner() {
        bannerSprite = new TouchSprite(resources.bannerPatch, 110, 9, 19, 4);
        bannerSprite.a(0.0f, 0.0f, 800.0f, 120.0f);
        rootGroup.b(bannerSprite);
    }

    /**
     * 构建结束战斗按钮（左上角）。
     */
    public void buildEndButton() {
        // With BATTLE_END, onActionClicked routes taps on this button to onEndClicked. startAttack
        // may relabel it as surrender, and resetWaitingState and updateStars set the end-battle
        // label again.
        endButton = new ImageButton(resources.endButtonRegion, TextManager.endBattle, GameResources.defaultFont, 0.0f, 24.0f, 0.5f, 0.5f, 1);
        endButton.setActionType(ActionType.BATTLE_END);
        endButton.setState(n.disabled);
        endButton.a(8.0f, 432.0f);
        endButton.setLabelScale(120.0f);
        endButton.setImageSize(120.0f, 40.0f);
        endButton.growBy(12.0f, 15.0f);
        rootGroup.b(endButton);
    }

    /**
     * 构建标题和计时器文本标签。
     */
    public void buildTimerTexts() {
        titleLabel = WidgetFactory.createStyledLabel("", GameResources.defaultFont, -6.0f, 402.0f, 148.0f, 50.0f, 0.3888889f, 0.3888889f);
        titleLabel.b(1);
        timerLabel = WidgetFactory.createStyledLabel("", GameResources.defaultFont, -6.0f, 382.0f, 138.0f, 50.0f, 0.5f, 0.5f);
        timerLabel.b(1);
        rootGroup.b(titleLabel);
        rootGroup.b(timerLabel);
    }

    /**
     * 构建下一敌人按钮。
     */
    public void buildNextBar() {
        nextButton = WidgetFactory.createBattleNextButton(resources.nextButtonRegion, resources.goldIcon);
        nextButton.a(615.0f, 116.0f);
        // These three children are fetched by name from the factory-built widget. coinNeedLabel is
        // written here and again by updateSearchCost, so the widget has to contain a child named
        // coinNeedNumberName.
        coinNeedLabel = (LabelActor) nextButton.findActor("coinNeedNumberName");
        coinNeedLabel.a((CharSequence) "");
        coinNeedBackground = (PressableImage) nextButton.findActor("coinNeedBackgroundName");
        coinNeedSearch = (PressableImage) nextButton.findActor("coinNeedSearchName");
        // With BATTLE_NEXT, taps go to findNextOpponent. startAttack passes n.disabled to this
        // button, and so does enter for non-friendly replay entries, while resetWaitingState
        // passes n.enabled.
        nextButton.setActionType(ActionType.BATTLE_NEXT);
        addIfPresent(nextButton);
    }

    /**
     * 构建搜索按钮。
     */
    public void buildSearchBar() {
        // No action type is set here. updateSearchButton later shows or hides this button and
        // swaps the image of its child named "hero" to match the battle's hero.
        searchButton = WidgetFactory.createBattleAttackButton(resources.searchButtonRegion, resources.bobHeroImage);
        searchButton.a(440.0f, 116.0f);
        addIfPresent(searchButton);
    }

    /**
     * 构建星级面板（右下角）。
     */
    public void buildLootPanel() {
        troopBarGroup = new ActorGroup();
        TouchSprite coinBackground = new TouchSprite(resources.starPanelPatch, 20, 19, 17, 17);
        coinBackground.c(130.0f, 70.0f);
        coinBackground.a(n.disabled);
        troopBarGroup.b(coinBackground);
        LabelActor coinLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.damageTitle, GameResources.defaultFont, 0.0f, 35.0f, 130.0f, 50.0f, 0.33333334f, 0.33333334f);
        coinLabel.b(1);
        coinLabel.a(n.disabled);
        troopSlotBacks = new ToggleImage[3];
        for (int i = 0; i < troopSlotBacks.length; i++) {
            troopSlotBacks[i] = new ToggleImage(resources.starFilled);
            troopSlotBacks[i].c(30.0f, 30.0f);
            troopSlotBacks[i].g(30.0f, 30.0f);
            troopSlotBacks[i].e(15.0f, 15.0f);
            troopSlotBacks[i].a(n.disabled);
        }
        troopSlotIcons = new SpriteActor[3];
        for (int i = 0; i < troopSlotIcons.length; i++) {
            troopSlotIcons[i] = new SpriteActor(resources.starEmpty);
            // The first argument steps by 36 per slot, giving 13, 49 and 85 for the three icons.
            troopSlotIcons[i].a(13.0f + i * 36.0f, 20.0f);
            troopSlotIcons[i].c(30.0f, 30.0f);
            troopSlotIcons[i].g(30.0f, 30.0f);
            troopSlotIcons[i].a(n.disabled);
            troopBarGroup.b(troopSlotIcons[i]);
        }
        troopCountLabel = WidgetFactory.createStyledLabel("", GameResources.defaultFont, 0.0f, -11.0f, 134.0f, 50.0f, 0.5f, 0.5f);
        troopCountLabel.b(1);
        troopCountLabel.a(n.disabled);
        troopBarGroup.b(troopCountLabel);
        troopBarGroup.b(coinLabel);
        troopBarGroup.a(659.0f, 110.0f, 130.0f, 70.0f);
        troopBarGroup.a(n.disabled);
        rootGroup.b(troopBarGroup);
    }

    /**
     * 构建部队卡片栏（10张卡片）及滚动卡片组（11张卡片）。
     */
    public void buildTroopBar() {
        // Ten fixed cards for armies needing at most ten slots. The constructor gets i*69 + 100,
        // which is 100 for the first card and 721 for the tenth, and only layoutArmyCards attaches
        // these cards to rootGroup.
        troopCards = new ActionButton4[10];
        for (int i = 0; i < troopCards.length; i++) {
            troopCards[i] = new ActionButton4(resources.cardActive, resources.troopIcons[i],
                resources.cardOverlay, true, ArmyTab.ARMY, i * 69 + 100, 7.0f,
                0.8f, 0.8f, 0.6f, 0.6f, 0.8f, 0.8f, -18.0f, -3.0f, 0.0f, 0.0f);
        }
        armyGroup = new ActorGroup();
        // Eleven cards for larger armies. Each is placed inside armyGroup with a first argument
        // stepping by 69, from 0 to 690, and armyGroup is then wrapped in armyScroll, which is
        // attached only when needed.
        armyCards = new ActionButton4[11];
        for (int i = 0; i < armyCards.length; i++) {
            armyCards[i] = new ActionButton4(resources.cardActive, resources.troopIcons[0],
                resources.cardOverlay, true, ArmyTab.ARMY, i * 65 + 100, 0.0f,
                0.8f, 0.8f, 0.6f, 0.6f, 0.8f, 0.8f, -18.0f, -3.0f, 0.0f, 0.0f);
            armyCards[i].a(i * 69, 10.0f);
            armyCards[i].c(100.0f, 100.0f);
            armyGroup.b(armyCards[i]);
        }
        armyGroup.c(755.0f, 100.0f);
        armyScroll = new ScrollPanel(armyGroup);
        armyScroll.a(102.0f, 2.0f, 672.0f, 100.0f);
    }

    /**
     * 构建英雄面板和背景。
     */
    public void buildHeroPanel() {
        // The HERO category routes taps on this card to onHeroCardClicked, and taps on
        // heroBackground reach the same card through onClicked.
        heroButton = new ActionButton4(resources.heroCard, resources.heroCard,
            resources.heroOverlay, false, ArmyTab.HERO, 0.0f, 0.0f,
            1.0f, 1.0f, 0.65f, 0.65f, 1.0f, 1.0f, -7.0f, -13.0f, -8.0f, -31.0f);
        heroButton.setShadowSize(0.76f, 0.76f);
        heroButton.a(15.0f, 35.0f);
        heroButton.setVisibleIcon(false);
        heroBackground = new SpriteActor(resources.cardActive);
        heroBackground.a(8.0f, 6.0f);
        heroBackground.c(84.0f, 103.0f);
        heroBackground.g(84.0f, 103.0f);
        heroBackground.a("heroBackground");
        rootGroup.b(heroBackground);
        rootGroup.b(heroButton);
    }

    /**
     * 构建提示文本。
     */
    public void buildBottomBar() {
        spellHintLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.spellHint, GameResources.defaultFont, 10.0f, 108.0f, 500.0f, 50.0f, 0.5555556f, 0.5555556f);
        spellHintLabel.b(1);
        rootGroup.b(spellHintLabel);
    }

    /**
     * 构建法术卡片数组。
     */
    public void buildSpellBar() {
        // Sized from SpriteNames.spellKinds, so resources.spellIcons needs at least as many
        // entries. The first card uses the values 17 and 20 and later cards 21 and 25, while i*80
        // + 135 steps by 80 per card.
        spellBars = new ProgressSlider[SpriteNames.spellKinds.length];
        int spellCount = spellBars.length;
        for (int i = 0; i < spellCount; i++) {
            float gap1 = 17.0f;
            float gap2 = 20.0f;
            if (i != 0) {
                gap1 = 21.0f;
                gap2 = 25.0f;
            }
            spellBars[i] = new ProgressSlider(resources.spellCardActive, resources.spellIcons[i],
                resources.spellOverlay, resources.spellCooldown, true, ArmyTab.SKILL, 8.0f, i * 80 + 135, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, gap1, gap2, 1.6f, 2.0f);
            spellBars[i].setLabelColor(GameResources.spellLabelColor);
            spellBars[i].setLabelScale(56.0f);
            spellBars[i].setLabelPosition(4.0f, -8.0f);
            spellBars[i].setLabelAlignment(16);
            spellBars[i].setSpell(SpriteNames.spellKinds[i]);
            rootGroup.b(spellBars[i]);
        }
    }

    /**
     * 构建英雄血条框和填充条。
     */
    public void buildFillBars() {
        // healthTexture is what healthFill shows. updateFillBar crops it to the hero's hitpoint
        // ratio, and updateHeroHealthBar passes it either the full or the empty health region
        // depending on the hero's state.
        healthTexture = new p(resources.heroHealthFill);
        healthFrame = new SpriteActor(resources.heroHealthFrame);
        healthFill = new SpriteActor(healthTexture);
        healthFrame.a(12.8f, 13.0f);
        healthFill.a(13.8f, 14.0f);
        healthFrame.a(n.disabled);
        healthFill.a(n.disabled);
        rootGroup.b(healthFrame);
        rootGroup.b(healthFill);
    }

    /**
     * 构建消息文本、资源图标及数量文本、奖杯文本（侧边信息面板）。
     */
    public void buildSidePanel() {
        // Shows the opponent's name, or for friendly battles the text that updateMessage takes
        // from TextManager.singleTaskMap.
        messageLabel = WidgetFactory.createStyledLabel("", GameResources.defaultFont, 520.0f, 435.0f, 268.0f, 50.0f, 0.6111111f, 0.6111111f);
        messageLabel.b(17);
        SpriteActor goldRowIcon = new SpriteActor(resources.goldIcon);
        goldRowIcon.c(34.0f, 34.0f);
        goldRowIcon.g(34.0f, 34.0f);
        goldRowIcon.a(760.0f, 402.0f);
        goldRowLabel = WidgetFactory.createStyledLabel("", GameResources.defaultFont, 0.0f, 395.0f, 753.0f, 50.0f, 0.5555556f, 0.5555556f);
        goldRowLabel.b(16);
        SpriteActor elixirRowIcon = new SpriteActor(resources.elixirIcon);
        elixirRowIcon.c(32.0f, 38.0f);
        elixirRowIcon.g(32.0f, 38.0f);
        elixirRowIcon.a(760.0f, 365.0f);
        elixirRowLabel = WidgetFactory.createStyledLabel("", GameResources.defaultFont, 0.0f, 362.0f, 753.0f, 50.0f, 0.5555556f, 0.5555556f);
        elixirRowLabel.b(16);
        darkRowIcon = new SpriteActor(resources.darkElixirIcon);
        darkRowIcon.c(32.0f, 32.0f);
        darkRowIcon.g(30.0f, 32.0f);
        darkRowIcon.a(762.0f, 333.0f);
        darkRowLabel = WidgetFactory.createStyledLabel("", GameResources.defaultFont, 0.0f, 329.0f, 753.0f, 50.0f, 0.5555556f, 0.5555556f);
        darkRowLabel.b(16);
        trophyIcon = new SpriteActor(resources.trophyIcon);
        trophyIcon.c(24.0f, 33.0f);
        trophyIcon.g(24.0f, 33.0f);
        trophyIcon.a(765.0f, 292.0f);
        // Despite their names, lootGoldLabel and lootElixirLabel are filled by updateTrophyLabels
        // with the upper and lower trophy bonus, and setInfoVisible hides them together with the
        // trophy icons for Mission and Guide sessions.
        lootGoldLabel = WidgetFactory.createStyledLabel("", GameResources.defaultFont, 0.0f, 283.0f, 753.0f, 50.0f, 0.5555556f, 0.5555556f);
        lootGoldLabel.b(16);
        trophyLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.trophyTitle, GameResources.defaultFont, 730.0f, 257.0f, 780.0f, 50.0f, 0.44444445f, 0.44444445f);
        trophyLabel.e(730.0f);
        scoreIcon = new SpriteActor(resources.trophyIcon);
        scoreIcon.c(24.0f, 33.0f);
        scoreIcon.g(24.0f, 33.0f);
        scoreIcon.a(765.0f, 232.0f);
        lootElixirLabel = WidgetFactory.createStyledLabel("", GameResources.defaultFont, 0.0f, 223.0f, 753.0f, 50.0f, 0.5f, 0.5f);
        lootElixirLabel.b(16);
        lootElixirLabel.a(GameResources.lossColor);
        sidePanel = new ActorGroup();
        sidePanel.b(goldRowIcon);
        sidePanel.b(elixirRowIcon);
        sidePanel.b(darkRowIcon);
        sidePanel.b(trophyIcon);
        sidePanel.b(trophyLabel);
        sidePanel.b(scoreIcon);
        sidePanel.b(goldRowLabel);
        sidePanel.b(elixirRowLabel);
        sidePanel.b(darkRowLabel);
        sidePanel.b(lootGoldLabel);
        sidePanel.b(lootElixirLabel);
        sidePanel.b(messageLabel);
        goldRowIcon.a(n.disabled);
        elixirRowIcon.a(n.disabled);
        trophyIcon.a(n.disabled);
        scoreIcon.a(n.disabled);
        // The side panel is handed to this screen and not to rootGroup, so fadeOutRoot and
        // showRoot, which act on rootGroup, do not include it.
        a(sidePanel);
    }

    /**
     * 构建金币和圣水资源收集器。
     */
    public void buildCollectors() {
        buildGoldCollector();
        buildElixirCollector();
    }

    /**
     * 构建结束前倒计时用的三张图片。
     */
    public void buildStarBursts() {
        // The three countdown images share one spot. updateTimer starts each once per battle
        // during the last seconds, and resetResourceDisplay gives all three alpha 0 at entry.
        starBurst3 = new TextureImage(resources.starBurst3Region);
        starBurst2 = new TextureImage(resources.starBurst2Region);
        starBurst1 = new TextureImage(resources.starBurst1Region);
        setScaledSize(starBurst1, resources.starBurst1Region, 0.5f, 0.5f);
        setScaledSize(starBurst2, resources.starBurst2Region, 0.5f, 0.5f);
        setScaledSize(starBurst3, resources.starBurst3Region, 0.5f, 0.5f);
        placeCentered(starBurst1, 350.0f, 200.0f);
        placeCentered(starBurst2, 350.0f, 200.0f);
        placeCentered(starBurst3, 350.0f, 200.0f);
        starBurst1.a(n.disabled);
        starBurst2.a(n.disabled);
        starBurst3.a(n.disabled);
        a(starBurst3);
        a(starBurst2);
        a(starBurst1);
    }

    /**
     * 将图片水平居中，纵向放到 y（x 不使用）。
     */
    public void placeCentered(TextureImage textureImage, float x, float y) {
        textureImage.a(400.0f - textureImage.getRegion().g * 0.5f, y);
    }

    /**
     * 构建提示信息渐隐组。
     */
    public void buildHintGroup() {
        hintGroup = new FadeGroup(resources.hintPatch, 490.0f, 170.0f);
        a(hintGroup);
    }

    /**
     * 构建金币资源收集条。
     */
    public void buildGoldCollector() {
        goldTexture = new p(resources.goldFill);
        // setGoldCollector feeds this widget each frame with the gold counter's amount and
        // capacity, and goldTexture is the fill region that updateFillBar crops.
        goldBar = new ResourceCollectorWidget(resources.collectorBack, resources.goldIcon, goldTexture,
            160.0f, 425.0f, -6.0f, -3.0f, com.zenvonia.clashofclans.ui.widget.ResourceType.COIN, game.getQuality());
        goldBar.setPrimaryPosition(0.6f, 0.6f);
        goldBar.a(n.disabled);
        a(goldBar);
    }

    /**
     * 构建圣水资源收集条。
     */
    public void buildElixirCollector() {
        elixirTexture = new p(resources.elixirFill);
        elixirBar = new ResourceCollectorWidget(resources.collectorBack, resources.elixirIcon, elixirTexture,
            352.0f, 425.0f, 0.0f, -7.0f, com.zenvonia.clashofclans.ui.widget.ResourceType.WATER, game.getQuality());
        elixirBar.setPrimaryPosition(0.6f, 0.6f);
        elixirBar.a(n.disabled);
        a(elixirBar);
    }

    /**
     * 设置组的按下标志并刷新其状态。
     */
    public void setTouchState(b_2 visibleActor, boolean keepVisible) {
        // Only ActorGroup targets take the flag; other hit actors are still stored in touchSlots
        // but get no pressed-state change.
        if (visibleActor instanceof ActorGroup) {
            ActorGroup actorGroup = (ActorGroup) visibleActor;
            actorGroup.keepVisible = keepVisible;
            actorGroup.b(true);
        }
    }

    /**
     * 触控按下事件处理。
     * 先检测是否点中 Actor，未命中则交给地图编辑器处理。
     */
    @Override
    public boolean a(int touchX, int touchY, int pointer, int button) {
        // A touch-down is handled only while input is enabled, the pointer id is in 0..19 and the
        // attack has not ended. The method returns true on every path, so the event is reported as
        // consumed even when nothing handles it.
        if (game.isInputEnabled() && pointer >= 0 && pointer < touchSlots.length && !isAttackEnded()) {
            a(touchCoords.a(touchX, touchY));
            b_2 actor = b(touchCoords.g, touchCoords.h, true);
            if (actor != null) {
                // A hit widget is captured only when no pointer already holds one, so a second
                // finger landing on a widget while another is pressed is dropped and reaches
                // neither the widget nor the map.
                if (!hasActiveTouch() && pointer >= 0 && pointer < touchSlots.length) {
                    setTouchState(actor, true);
                    touchSlots[pointer] = actor;
                    super.a(touchX, touchY, pointer, button);
                }
            } else if (game.getScreenManager().getVillageEditor().isInputEnabled() && canTouchMap()) {
                onPointerDown(touchX, touchY, pointer);
            }
        }
        return true;
    }

    /**
     * 触控拖拽事件处理。
     */
    @Override
    public boolean a(int touchX, int touchY, int pointer) {
        if (pointer >= 0 && pointer < touchSlots.length && !isAttackEnded()) {
            a(touchCoords.a(touchX, touchY));
            b_2 actor = b(touchCoords.g, touchCoords.h, true);
            // While this pointer holds a widget, the drag does not reach the map. Moving off the
            // widget calls cancelTouch on every drag event but keeps the slot, so lifting the
            // finger elsewhere produces no click.
            if (touchSlots[pointer] != null) {
                if (actor != touchSlots[pointer]) {
                    cancelTouch(touchSlots[pointer], pointer);
                }
                super.a(touchX, touchY, pointer);
            } else if (game.getScreenManager().getVillageEditor().isInputEnabled() && canTouchMap()) {
                onPointerDrag(touchX, touchY, pointer);
            }
        }
        return true;
    }

    /**
     * 触控抬起事件处理。
     */
    @Override
    public boolean b(int touchX, int touchY, int pointer, int button) {
        // Lifting gives a click only when the finger comes up over the same actor it went down on;
        // the slot is cleared either way.
        if (pointer >= 0 && pointer < touchSlots.length && !isAttackEnded()) {
            a(touchCoords.a(touchX, touchY));
            b_2 actor = b(touchCoords.g, touchCoords.h, true);
            if (touchSlots[pointer] != null) {
                // The actor in the slot gets its pressed flag cleared.
                setTouchState(touchSlots[pointer], false);
                if (touchSlots[pointer] == actor) {
                    postTouchEvent(actor, ClickKind.CLICKED);
                }
                touchSlots[pointer] = null;
                super.b(touchX, touchY, pointer, button);
            } else if (game.getScreenManager().getVillageEditor().isInputEnabled() && canTouchMap()) {
                onPointerUp(touchX, touchY, pointer);
            }
        }
        return true;
    }

    /**
     * 指针移出按下的控件时，取消其按下状态。
     */
    public void cancelTouch(b_2 target, int pointer) {
        // Only undoes the pressed look. PressableImage is tested before ActionWidget, so a target
        // matching both only plays its release effect.
        if (target instanceof PressableImage) {
            ((PressableImage) target).playReleaseEffect();
        } else if (target instanceof ActionWidget) {
            ActionWidget widget = (ActionWidget) target;
            widget.keepVisible = false;
            widget.playReleaseAnimation();
        }
    }

    /**
     * 是否允许触控地图（非战斗结束及返回住家阶段）。
     */
    public boolean canTouchMap() {
        // RETURN_HOME is excluded as well as ATTACK_END, so map touches stop for the whole end
        // sequence even though widget touches are still handled in RETURN_HOME.
        return (battleState != AttackState.ATTACK_END && battleState != AttackState.RETURN_HOME);
    }

    /**
     * Scans all 20 slots, so any pointer holding a widget blocks new widget captures.
     */
    public boolean hasActiveTouch() {
        boolean hasTouch = false;
        for (int i = 0; i < touchSlots.length; i++) {
            if (touchSlots[i] != null) {
                hasTouch = true;
                break;
            }
        }
        return hasTouch;
    }

    public void onPointerDown(int touchX, int touchY, int pointer) {
        game.getScreenManager().getVillageEditor().touchDownOnMap(touchX, touchY, pointer);
    }

    public void onPointerDrag(int touchX, int touchY, int pointer) {
        game.getScreenManager().getVillageEditor().touchDraggedOnMap(touchX, touchY, pointer);
    }

    public void onPointerUp(int touchX, int touchY, int pointer) {
        game.getScreenManager().getVillageEditor().touchUpOnMap(touchX, touchY, pointer);
    }

    /**
     * 攻击是否已结束。
     */
    public boolean isAttackEnded() {
        return battleState == AttackState.ATTACK_END;
    }

    /**
     * 攻击是否已结束或已返回住家。
     */
    public boolean isAttackOver() {
        return battleState == AttackState.ATTACK_END || battleState == AttackState.RETURN_HOME;
    }

    /**
     * 从对象池取出触控事件，处理后归还。
     */
    public void postTouchEvent(b_2 actor, ClickKind clickKind) {
        // Each click takes a DragState from PoolWarmer, fills in the actor and kind, and runs it
        // synchronously; handleTouchEvent acts only on CLICKED.
        DragState dragState = PoolWarmer.createInstance(DragState.class);
        dragState.setActor(actor);
        dragState.setKind(clickKind);
        handleTouchEvent(dragState);
        // The event goes back to the pool only after handleTouchEvent returns, so handlers must
        // not keep a reference to dragState.
        // h_() clears the object before it is freed, so nothing it held outlives the click.
        dragState.update();
        PoolWarmer.releaseInstance(dragState);
    }

    /**
     * 处理触控事件。
     */
    public void handleTouchEvent(DragState dragState) {
        switch (dragState.getKind()) {
            case CLICKED:
                onClicked(dragState);
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件处理——分发到对应处理方法。
     */
    public void onClicked(DragState dragState) {
        // Target types are tested in this order, so an actor matching several types takes the
        // first branch. An ActionWidget plays the click sound after its action runs, and a
        // SpriteActor counts only when u() returns "heroBackground", which sends the tap to
        // heroButton as if the hero card itself had been tapped.
        b_2 target = dragState.getActor();
        if (target instanceof ActionButton4) {
            onCardClicked((ActionButton4) target);
        } else if (target instanceof PressableImage) {
            // 点击提示图片不做处理
        } else if (target instanceof ActionWidget) {
            onActionClicked((ActionWidget) target);
            SoundEffects.playSound2(resources.clickSound);
        } else if (target instanceof SpriteActor) {
            String spriteName = ((SpriteActor) target).u();
            if (spriteName != null && spriteName.equals("heroBackground")) {
                onCardClicked(heroButton);
            }
        }
    }

    /**
     * 点击卡片——根据卡片标签分发到具体处理方法，引导中再推进引导步骤。
     */
    public void onCardClicked(ActionButton4 actionButton) {
        // A card with a null category, as the padding cards have after fillBarCards or
        // fillScrollCards, does nothing, not even a guide step. Non-army cards play the click
        // sound here, while army cards play it in onArmyCardClicked only when a card is actually
        // selected.
        ArmyTab armyTab = actionButton.getCategory();
        TroopType troopType = actionButton.getUnitData();
        if (armyTab != null) {
            if (armyTab != ArmyTab.ARMY) {
                SoundEffects.playSound2(resources.clickSound);
            }
            switch (armyTab) {
                case HERO:
                    onHeroCardClicked(actionButton);
                    break;
                case ARMY:
                    onArmyCardClicked(actionButton);
                    break;
                case SKILL:
                    onSpellCardClicked(actionButton);
                    break;
                case CLAN:
                    onClanCardClicked(actionButton);
                    break;
                default:
                    break;
            }
            // In the guide's battle phase the current step decides what the tap means. Select
            // steps advance to the matching place step when the expected card is tapped, and place
            // steps go back to their select step when a different card is tapped.
            if (game.isGuideMode() && game.getGuidePhase() == TutorialPhase.BATTLE) {
                PanelState panelState = game.getGuideStepPanel();
                if (panelState != null) {
                    switch (panelState) {
                        case HERO_SELECT:
                            guideHeroSelect(armyTab);
                            break;
                        case HERO_PLACE:
                            guideHeroPlaced(armyTab);
                            break;
                        case SPELL_SELECT:
                            guideSpellSelect(armyTab, actionButton.getSpell());
                            break;
                        case SPELL_PLACE:
                            guideSpellPlaced(armyTab);
                            break;
                        case GIANT_ARMY_SELECT:
                            guideGiantSelect(armyTab, troopType);
                            break;
                        case GIANT_ARMY_PLACE:
                            guideGiantPlaced(armyTab, troopType);
                            break;
                        case DRAGON_ARMY_SELECT:
                            guideDragonSelect(armyTab, troopType);
                            break;
                        case DRAGON_ARMY_PLACE:
                            guideDragonPlaced(armyTab, troopType);
                            break;
                        case GISPY_ARMY_SELECT:
                            guidePekkaSelect(armyTab, troopType);
                            break;
                        case GISPY_ARMY_PLACE:
                            guidePekkaPlaced(armyTab, troopType);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Moves the guide from hero selection to placement when the hero card is tapped before the
     * hero is deployed, and aims the sparkle at 1248, 610.
     */
    public void guideHeroSelect(ArmyTab armyTab) {
        if (armyTab == ArmyTab.HERO && canFollowGuide() && battleSource != null && !battleSource.getDefenseTracker().isHeroDeployed()) {
            game.dispatchTutorialEvent(GameEvent.HERO_PLACE);
            VillageEditor villageEditor = game.getScreenManager().getVillageEditor();
            if (villageEditor != null) {
                SparkleEffect sparkleEffect = villageEditor.getArmyPanel();
                if (sparkleEffect != null) {
                    this.deployX = 1248.0f;
                    deployY = 610.0f;
                    sparkleEffect.setOffset(this.deployX, this.deployY);
                }
            }
        }
    }

    /**
     * Runs only while no lightning or healing spell has been cast. When a hero is selected,
     * healing uses the large sparkle layout and any other spell the medium one. SPELL_PLACE is
     * dispatched whenever the sparkle effect exists, with or without a hero, and the chosen spell
     * is kept for updateGuidePlacement.
     */
    public void guideSpellSelect(ArmyTab armyTab, SpellType spellType) {
        if (armyTab == ArmyTab.SKILL) {
            if (canFollowGuide()) {
                selectedSpell = spellType;
                AttackSession attackState = battleSource.getDefenseTracker();
                int c = attackState.getUsedSpells(SpellType.LightningSpell);
                int c2 = attackState.getUsedSpells(SpellType.HealingSpell);
                if (c + c2 <= 0) {
                    com.zenvonia.clashofclans.troop2.TroopType hero = game.getGameState().getMainScene().getSelectedHero();
                    VillageEditor villageEditor = game.getScreenManager().getVillageEditor();
                    if (villageEditor != null) {
                        SparkleEffect sparkleEffect = villageEditor.getArmyPanel();
                        if (sparkleEffect != null) {
                            if (hero != null) {
                                if (spellType == SpellType.HealingSpell) {
                                    sparkleEffect.useLayoutLarge();
                                } else {
                                    sparkleEffect.useLayoutMedium();
                                }
                            }
                            game.dispatchTutorialEvent(GameEvent.SPELL_PLACE);
                        }
                    }
                }
            }
        }
    }

    /**
     * The Giant, Dragon and PEKKA selection steps share one pattern: only the named troop's card
     * advances the guide, the sparkle is aimed at 1248, 610, and the place event is sent only if
     * the sparkle effect exists.
     */
    public void guideGiantSelect(ArmyTab armyTab, TroopType troopType) {
        if (armyTab == ArmyTab.ARMY && troopType == TroopType.Giant && canFollowGuide()) {
            VillageEditor villageEditor = game.getScreenManager().getVillageEditor();
            if (villageEditor != null) {
                SparkleEffect sparkleEffect = villageEditor.getArmyPanel();
                if (sparkleEffect != null) {
                    this.deployX = 1248.0f;
                    deployY = 610.0f;
                    sparkleEffect.setOffset(this.deployX, this.deployY);
                    game.dispatchTutorialEvent(GameEvent.GIANT_ARMY_PLACE);
                }
            }
        }
    }

    public void guideDragonSelect(ArmyTab armyTab, TroopType troopType) {
        if (armyTab == ArmyTab.ARMY && troopType == TroopType.Dragon && canFollowGuide()) {
            VillageEditor villageEditor = game.getScreenManager().getVillageEditor();
            if (villageEditor != null) {
                SparkleEffect sparkleEffect = villageEditor.getArmyPanel();
                if (sparkleEffect != null) {
                    this.deployX = 1248.0f;
                    deployY = 610.0f;
                    sparkleEffect.setOffset(this.deployX, this.deployY);
                    game.dispatchTutorialEvent(GameEvent.DRAGON_ARMY_PLACE);
                }
            }
        }
    }

    public void guidePekkaSelect(ArmyTab armyTab, TroopType troopType) {
        if (armyTab == ArmyTab.ARMY && troopType == TroopType.PEKKA && canFollowGuide()) {
            VillageEditor villageEditor = game.getScreenManager().getVillageEditor();
            if (villageEditor != null) {
                SparkleEffect sparkleEffect = villageEditor.getArmyPanel();
                if (sparkleEffect != null) {
                    this.deployX = 1248.0f;
                    deployY = 610.0f;
                    sparkleEffect.setOffset(this.deployX, this.deployY);
                    game.dispatchTutorialEvent(GameEvent.GIPSY_ARMY_PLACE);
                }
            }
        }
    }

    /**
     * 引导能否继续：英雄已出场且已施法或已阵亡时，还需编辑器确认部队条件。
     */
    public boolean canFollowGuide() {
        // continueCheckArmy is true when the hero is deployed and has either cast a lightning or
        // healing spell or died. When it is false the method returns true, and when it is true the
        // editor's a(requiredUnits) decides. Example: a deployed hero after one lightning cast
        // leads to the editor check, while a hero not yet deployed gives true at once.
        AttackSession attackState = this.battleSource.getDefenseTracker();
        TroopList requiredUnits = attackState.getPlacements();
        VillageEditor villageEditor = game.getScreenManager().getVillageEditor();
        boolean continueCheckArmy = attackState.isHeroDeployed()
                && attackState.getUsedSpells(SpellType.LightningSpell) + attackState.getUsedSpells(SpellType.HealingSpell) > 0
                || attackState.isHeroDeployed() && attackState.isHeroDead();
        return !continueCheckArmy || villageEditor.a(requiredUnits);
    }

    public void onSpellAim() {
    }

    /**
     * Place steps return to selection. During GIANT_ARMY_PLACE, tapping any card other than the
     * Giant, for example a spell card, dispatches GIANT_ARMY_SELECT, and the Dragon and PEKKA
     * versions below work the same way.
     */
    public void guideGiantPlaced(ArmyTab armyTab, TroopType troopType) {
        if (battleSource != null && (armyTab != ArmyTab.ARMY || troopType != TroopType.Giant) && canFollowGuide()) {
            game.dispatchTutorialEvent(GameEvent.GIANT_ARMY_SELECT);
        }
    }

    public void guideDragonPlaced(ArmyTab armyTab, TroopType troopType) {
        if (battleSource != null && (armyTab != ArmyTab.ARMY || troopType != TroopType.Dragon) && canFollowGuide()) {
            game.dispatchTutorialEvent(GameEvent.DRAGON_ARMY_SELECT);
        }
    }

    public void guidePekkaPlaced(ArmyTab armyTab, TroopType troopType) {
        if (battleSource != null && (armyTab != ArmyTab.ARMY || troopType != TroopType.PEKKA) && canFollowGuide()) {
            game.dispatchTutorialEvent(GameEvent.GISPY_ARMY_SELECT);
        }
    }

    /**
     * Tapping a non-spell card during SPELL_PLACE returns the guide to SPELL_SELECT, but only
     * while no lightning or healing spell has been cast yet.
     */
    public void guideSpellPlaced(ArmyTab armyTab) {
        if (armyTab != ArmyTab.SKILL) {
            if (canFollowGuide()) {
                AttackSession attackState = this.battleSource.getDefenseTracker();
                int c = attackState.getUsedSpells(SpellType.LightningSpell);
                int c2 = attackState.getUsedSpells(SpellType.HealingSpell);
                if (c + c2 <= 0) {
                    game.dispatchTutorialEvent(GameEvent.SPELL_SELECT);
                }
            }
        }
    }

    /**
     * A non-hero tap during HERO_PLACE returns the guide to HERO_SELECT until the hero is
     * deployed.
     */
    public void guideHeroPlaced(ArmyTab armyTab) {
        if (armyTab != ArmyTab.HERO) {
            if (canFollowGuide()) {
                if (!battleSource.getDefenseTracker().isHeroDeployed()) {
                    game.dispatchTutorialEvent(GameEvent.HERO_SELECT);
                }
            }
        }
    }

    public void onHeroCardClicked(ActionButton4 actionButton4) {
        selectCard(actionButton4);
    }

    /**
     * The scroll cards sit in armyGroup inside armyScroll, so this grandparent test matches them
     * and J() decides whether the tap is ignored. Padding cards with no unit data are ignored as
     * well.
     */
    public void onArmyCardClicked(ActionButton4 actionButton4) {
        boolean couldDeploy = false;
        b_2 parent = actionButton4.g();
        if (parent != null) {
            com.badlogic.gdx.f.a.g parentParent = parent.g();
            if ((parentParent instanceof ScrollPanel) && ((ScrollPanel) parentParent).J()) {
                couldDeploy = true;
            }
        }
        // 卡片所在的滚动组正在滚动时不选中
        if (!couldDeploy) {
            if (actionButton4.getUnitData() != null) {
                selectCard(actionButton4);
                SoundEffects.playSound2(resources.clickSound);
            }
        }
    }

    public void onClanCardClicked(ActionButton4 actionButton4) {
        selectCard(actionButton4);
    }

    public void onSpellCardClicked(ActionButton4 actionButton4) {
        if (actionButton4.getSpell() != null) {
            selectCard(actionButton4);
        }
    }

    /**
     * 选中卡片——先取消所有卡片的选中状态。
     */
    public void selectCard(ActionButton4 selectedCard) {
        // All highlights are cleared first, so at most one card is highlighted at a time. Passing
        // null clears every highlight but leaves selectedCard pointing at the previous card, which
        // getSelectedCard still returns.
        setCardsSelected(false);
        if (selectedCard != null) {
            this.selectedCard = selectedCard;
            selectedCard.setBackgroundVisible(true);
        }
    }

    /**
     * 设置所有卡片的选中状态。
     */
    public void setCardsSelected(boolean dragable) {
        // Covers the hero card, all ten bar cards, all eleven scroll cards and every spell card,
        // whether or not they are attached.
        heroButton.setBackgroundVisible(dragable);
        int troopLen = troopCards.length;
        for (int i = 0; i < troopLen; i++) {
            troopCards[i].setBackgroundVisible(dragable);
        }
        int armyLen = armyCards.length;
        for (int i = 0; i < armyLen; i++) {
            armyCards[i].setBackgroundVisible(dragable);
        }
        int spellLen = spellBars.length;
        for (int i = 0; i < spellLen; i++) {
            spellBars[i].setBackgroundVisible(dragable);
        }
    }

    public void onActionClicked(ActionWidget actionWidget) {
        switch (actionWidget.getActionType()) {
            case BATTLE_NEXT:
                findNextOpponent();
                break;
            case BATTLE_END:
                onEndClicked();
                break;
            case FPS_BATTLE_ATTACK:
                startFpsAttack();
                break;
            default:
                break;
        }
    }

    /**
     * Switches the controller to HOME and leaves the battle scene; in the guide it also reports
     * completion. onBattleDisposed calls this on its cancel path.
     */
    public void returnHome() {
        ScreenManager screenManager = game.getScreenManager();
        screenManager.getActionController().startBattle(BattleMode.HOME, null, -1, false, false);
        screenManager.getVillageEditor().exitScene();
        if (game.isGuideMode()) {
            game.dispatchTutorialEvent(GameEvent.BATTLE_COMPLETED);
            EventTracker.getInstance().trackTutorialStep(TutorialStep.ReturnHome);
        }
    }

    /**
     * A search starts only when connected, with enough gold and a loaded village editor. The
     * screen detaches from its current battle so that battle's callbacks stop reaching it. For
     * non-friendly battles the match-find report (message 113) is queued once, and clearing the
     * pending flag makes later searches skip it until the flag is set again.
     */
    public void findNextOpponent() {
        ScreenManager screenManager = game.getScreenManager();
        ActionController actionController = screenManager.getActionController();
        NetworkManager networkManager = NetworkManager.getInstance();
        if (!com.zenvonia.clashofclans.network.NetworkManager.getInstance().isConnected()) {
            if (actionController != null) {
                game.sendConnectionLost();
            }
        } else if (hasGoldForNext(true)) {
            if (screenManager.getVillageEditor().isLoaded()) {
                screenManager.getVillageEditor().exitScene();
                actionController.startBattle(BattleMode.MATCH_FIND_BATTLE, null, -1, false, true);
                detachBattle();
                if (!isFriendlyBattle && networkManager.isSearchReportPending()) {
                    networkManager.sendQueued(113, 1, ObjectFactory.buildMatchFind(game.getGameState().getMainScene().getId()));
                    networkManager.setSearchReportPending(false);
                }
            }
        }
    }

    public void startFpsAttack() {
        game.getGameState().getCurrentPlayback().start();
    }

    /**
     * 是否有足够金币搜索。
     * @param showHint 不足时是否显示提示
     * @return true 如果金币足够
     */
    public boolean hasGoldForNext(boolean showHint) {
        // Compares the current gold with the level data's amount, the same value updateSearchCost
        // shows. Example: with a balance of 800 and a cost of 1000, showHint asks the controller
        // to show a 200-gold shortfall and false is returned, while a balance equal to the cost
        // passes.
        boolean enoughResource = false;
        Village village = game.getGameState().getMainScene();
        int coinBalance = village.getResourceAmount(ResourceType.Gold);
        int coinCost = village.getLevelData().getAmount();
        if (coinBalance < coinCost) {
            if (showHint) {
                game.getScreenManager().getActionController().placeUnit(null, null, null, null, null, ActionType.BATTLE_ATTACK_NEXT, null, ResourceType.Gold, coinCost - coinBalance, 0, 0);
            }
        } else {
            enoughResource = true;
        }
        return enoughResource;
    }

    @Override
    public void a(float delta) {
        // Guide mode runs the same state update and then the guide placement check.
        super.a(delta);
        if (game.isGuideMode()) {
            updateGuide(delta);
        } else {
            updateState(delta);
        }
    }

    public void updateGuide(float delta) {
        updateState(delta);
        updateGuidePlacement();
    }

    public void updateGuidePlacement() {
        PanelState panelState = game.getGuideStepPanel();
        // Acts only during SPELL_PLACE, once pendingStructure is set and its upgrade has finished.
        // The sparkle is re-aimed at deployX, deployY only when a hero is selected and lightning
        // was chosen, and it is reset either way.
        if (panelState == PanelState.HERO_PLACE || panelState == PanelState.SPELL_PLACE || panelState == PanelState.GIANT_ARMY_PLACE || panelState == PanelState.DRAGON_ARMY_PLACE || panelState == PanelState.GISPY_ARMY_PLACE) {
            VillageEditor villageEditor = game.getScreenManager().getVillageEditor();
            if (villageEditor != null && panelState == PanelState.SPELL_PLACE) {
                if (this.pendingStructure != null) {
                    if (this.pendingStructure.getUpgrade().isFinished()) {
                        SparkleEffect sparkleEffect = villageEditor.getArmyPanel();
                        if (sparkleEffect != null) {
                            if (game.getGameState().getMainScene().getSelectedHero() != null) {
                                if (this.selectedSpell == SpellType.LightningSpell) {
                                    onSpellAim();
                                    sparkleEffect.setOffset(deployX, deployY);
                                }
                            }
                            sparkleEffect.reset();
                        }
                    }
                }
            }
        }
    }

    /**
     * 逐帧更新战斗界面状态。
     */
    public void updateState(float delta) {
        // RETURN_HOME falls to the default branch, so once the result board opens no HUD values
        // refresh. The transition step runs after the per-phase update.
        switch (battleState) {
            case WAITING:
                updateWaiting(delta);
                break;
            case ATTACKING:
                updateAttacking(delta);
                break;
            case ATTACK_END:
                updateAttackEnd(delta);
                break;
            default:
                break;
        }
        updateTransition(delta);
    }

    /**
     * WAITING only refreshes the display. ATTACKING adds the once-only spell lock after the hero
     * dies and the elapsed-time text, while ATTACK_END keeps the labels, collectors and stars
     * moving but stops spell and hero updates.
     */
    public void updateWaiting(float delta) {
        updateTimer();
        updateResourceLabels();
        updateCollectors();
        updateStars();
        updateSpellCooldowns();
        updateHeroHealth();
    }

    public void updateAttacking(float delta) {
        onAttackTick();
        updateTimer();
        updateResourceLabels();
        updateCollectors();
        updateSpellAvailability();
        updateStars();
        updateElapsedTime();
        updateSpellCooldowns();
        updateHeroHealth();
    }

    public void updateAttackEnd(float delta) {
        updateResourceLabels();
        updateTimer();
        updateCollectors();
        updateStars();
        updateElapsedTime();
    }

    public void updateTransition(float delta) {
        switch (battleState) {
            case ATTACK_END:
                updateReturnHome(delta);
                break;
            default:
                break;
        }
    }

    /**
     * 战斗结束后等待片刻，再显示结算并返回。
     */
    public void updateReturnHome(float delta) {
        // Example: with canCancel set, the result appears on the first frame after endTimer passes
        // 1.2 seconds, about 72 frames at 60 fps. Setting RETURN_HOME makes this block run only
        // once, since updateTransition calls it only in ATTACK_END, and the stars are read before
        // that change. When the controller already shows home, only the state changes.
        endTimer += delta;
        if (endTimer <= 1.2f && canCancel) {
        } else {
            int stars = battleSource.getDestructionTracker().getStars();
            ScreenManager screenManager = game.getScreenManager();
            battleState = AttackState.RETURN_HOME;
            ActionController actionController = screenManager.getActionController();
            if (!actionController.isHomeOnTop()) {
                fadeOutRoot();
                actionController.openBoardPanel(battleSource, isFriendlyBattle);
                // One star or more plays the win sound, and zero stars the loss sound.
                if (stars > 0) {
                    SoundEffects.playSound4(resources.winSound);
                } else {
                    SoundEffects.playSound4(resources.loseSound);
                }
                screenManager.getVillageEditor().pauseAnimation();
            }
        }
    }

    public void onAttackTick() {
    }

    /**
     * 开始进攻——从等待阶段进入进攻阶段。
     */
    public void startAttack() {
        // Accepted only from states other than the three listed, such as WAITING, so repeat calls
        // during an attack do nothing. Every accepted call disables the next button, and only
        // player-owned battles in replay mode also relabel the end button, set the attack title
        // and swap the next button for the star panel.
        if (battleState != AttackState.ATTACK_END && battleState != AttackState.RETURN_HOME && battleState != AttackState.ATTACKING) {
            battleState = AttackState.ATTACKING;
            if (battleSource.getOwner().getOwnerType() == SessionKind.Player) {
                if (replayMode) {
                    endButton.setLabelText(TextManager.surrender);
                    titleLabel.a(TextManager.attackTitle);
                    showStarPanel();
                }
            }
            nextButton.a(n.disabled);
        }
    }

    public void showStarPanel() {
        nextButton.e();
        troopBarGroup.e();
        nextButton.a(createFadeOut());
        troopBarGroup.a(createFadeIn());
    }

    public com.badlogic.gdx.f.a.a.b_2 createFadeOut() {
        return a_2.b(0.4f);
    }

    public com.badlogic.gdx.f.a.a.b_2 createFadeIn() {
        return a_2.c(0.4f);
    }

    /**
     * 更新计时器显示——剩余 30 秒内闪烁，最后几秒依次弹出倒计时图片。
     */
    public void updateTimer() {
        long remainingMs = battleSource.getSpellTracker().getRemaining();
        if (remainingMs <= 0) {
            timerLabel.a(TextTemplate.formatInt(0));
        } else {
            ap timerText = TimeFormat.formatFullDuration(remainingMs, true);
            timerLabel.a(timerText);
            if (battleState == AttackState.ATTACKING) {
                // Below 30 seconds the colour alternates each whole second. Example: at 29,400 ms
                // the whole-second count is 29, and 29 + 1 is even, so the labels turn red; at
                // 28,400 ms they turn white.
                if (remainingMs / 1000 < 30) {
                    if ((((int) (remainingMs / 1000)) + 1 & 1) == 0) {
                        setTimerColor(1.0f, 0.0f, 0.0f);
                    } else {
                        setTimerColor(1.0f, 1.0f, 1.0f);
                    }
                }
            }
            // The three countdown images play only while battleEnding is false. onBattleFinished sets
            // it true and onBattleDisposed sets it false.
            if (!battleEnding) {
                // The three windows are 3300 to 2500 ms, 2300 to 1500 ms, and 1300 ms down to just
                // above zero. If one frame jumps over a window, for example from 3400 to 2400 ms,
                // that image does not play in this battle.
                if (!warned3) {
                    if (remainingMs <= 3300 && remainingMs >= 2500) {
                        starBurst3.e();
                        starBurst3.a(createStarBurstAction());
                        warned3 = true;
                    }
                }
                if (!warned2) {
                    if (remainingMs <= 2300 && remainingMs >= 1500) {
                        starBurst2.e();
                        starBurst2.a(createStarBurstAction());
                        warned2 = true;
                    }
                }
                if (!warned1) {
                    if (remainingMs <= 1300) {
                        starBurst1.e();
                        starBurst1.a(createStarBurstAction());
                        warned1 = true;
                    }
                }
            }
        }
    }

    public com.badlogic.gdx.f.a.a_2 createStarBurstAction() {
        com.badlogic.gdx.f.a.a.i scaleTo0 = a_2.b(a_2.a(1.0f), a_2.b(0.0f, 0.0f));
        com.badlogic.gdx.f.a.a.n scaleTo1 = a_2.c(1.0f, 1.0f, 0.4f);
        scaleTo1.a(com.badlogic.gdx.math.Interpolation.pow3In);
        return a_2.a(scaleTo0, scaleTo1, a_2.a(a_2.c(0.8f, 0.8f, 0.1f), a_2.d(0.2f), a_2.a(0.0f)));
    }

    /**
     * 更新可掠夺资源（金币、圣水、第三种资源）文本。
     */
    public void updateResourceLabels() {
        // Gold and elixir come from the loot manager's pooled amounts and the third value from the
        // hero tracker's remaining loot; each setter animates only on a change.
        LootManager r = battleSource.getWallTracker();
        int startGold = r.getPooledAmount(ResourceType.Gold);
        int startElixir = r.getPooledAmount(ResourceType.Elixir);
        int startDark = battleSource.getHeroTracker().getRemainingLoot();
        setGoldLabel(startGold);
        setElixirLabel(startElixir);
        setDarkLabel(startDark);
    }

    /**
     * 更新金币、圣水收集条。
     */
    public void updateCollectors() {
        LootManager r = battleSource.getWallTracker();
        StorageSlot goldSlot = r.getCounter(ResourceType.Gold);
        StorageSlot elixirSlot = r.getCounter(ResourceType.Elixir);
        setGoldCollector(goldSlot.getAmount(), goldSlot.getCapacity());
        setElixirCollector(elixirSlot.getAmount(), elixirSlot.getCapacity());
    }

    /**
     * 英雄在场时更新法术冷却进度。
     */
    public void updateSpellCooldowns() {
        // Runs only while the hero is deployed and alive. Progress is elapsed time over duration,
        // so 3000 ms of a 12,000 ms cooldown gives 0.25.
        AttackSession attackState = battleSource.getDefenseTracker();
        if (!attackState.isHeroDead() && attackState.isHeroDeployed()) {
            int spellTotal = spellBars.length;
            for (int i = 0; i < spellTotal; i++) {
                TimeProgress cooldown = attackState.getCooldown(spellBars[i].getSpell());
                long total = cooldown.getDuration();
                float progress = (float) cooldown.getElapsed() / total;
                spellBars[i].setSliderValue(progress);
            }
        }
    }

    /**
     * 英雄血量变化时更新血条填充。
     */
    public void updateHeroHealth() {
        if (battleSource != null) {
            AttackSession attackState = battleSource.getDefenseTracker();
            if (attackState != null) {
                int hpPercent = attackState.getHeroHitpoints();
                // The fill is cropped only when the hitpoints differ from the cached value, so
                // most frames skip updateFillBar.
                if (hpPercent != lastHpPercent) {
                    int maxHp = attackState.getHeroTotal();
                    updateFillBar(healthFill, healthTexture, hpPercent, maxHp, GameResources.heroBarU, GameResources.heroBarV, GameResources.heroBarMaxU, GameResources.heroBarV2, GameResources.heroBarSpan);
                    lastHpPercent = hpPercent;
                }
            }
        }
    }

    /**
     * 英雄阵亡后刷新一次法术卡片。
     */
    public void updateSpellAvailability() {
        // The spell cards are refreshed once after the hero dies, which greys them, since
        // updateSpellCards needs a living hero; enter clears spellsShown.
        AttackSession attackState = battleSource.getDefenseTracker();
        if (attackState.isHeroDead()) {
            if (!spellsShown) {
                updateSpellCards();
                spellsShown = true;
            }
        }
    }

    /**
     * 更新星级面板文本，并为新获得的星播放飞入动画。
     */
    public void updateStars() {
        DestructionTracker willDestroyedInfo = battleSource.getDestructionTracker();
        // The percent label is rewritten on every call, while the star animation advances by at
        // most one slot per call. Example: if the star count jumps from 0 to 2, the first call
        // sets troopsLoaded and starts slot 0, and the next starts slot 1 once slot 0 reports
        // active.
        int troopCount = willDestroyedInfo.getPercent();
        troopCountLabel.a(TextTemplate.fillCount(TextManager.percentFormat, troopCount));
        int slotCount = willDestroyedInfo.getStars();
        int maxSlots = troopSlotBacks.length + 1;
        if (slotCount >= 1 && slotCount <= maxSlots) {
            if (lastSlotCount <= 0 && slotCount >= 1) {
                troopsLoaded = true;
                endButton.setLabelText(TextManager.endBattle);
            }
            lastSlotCount = slotCount;
            // 上一颗星的动画结束后才播放下一颗
            if (deployedSlots < slotCount && (deployedSlots == 0 || troopSlotBacks[deployedSlots - 1].isActive())) {
                troopSlotBacks[deployedSlots].setActive(true);
                animateStar(deployedSlots);
                deployedSlots++;
            }
        }
    }

    /**
     * 非友谊战时更新已用时间文本。
     */
    public void updateElapsedTime() {
        if (!isFriendlyBattle) {
            // The elapsed time is formatted into elapsedFormat and shown by the controller's
            // showBonusText only when it differs from the last pushed value.
            long shouldPace = battleSource.getSpellTracker().getElapsed();
            if (lastLootValue != shouldPace) {
                ap text = TimeFormat.formatDuration(shouldPace, true);
                ap paceText = TextTemplate.fillNameBuffer(TextManager.elapsedFormat, text);
                ActionController actionController = game.getScreenManager().getActionController();
                actionController.showBonusText(paceText);
                lastLootValue = shouldPace;
            }
        }
    }

    public void animateStar(int slotIndex) {
        b_2 backgroundImage = troopSlotBacks[slotIndex];
        // The star is added to rootGroup rather than troopBarGroup, so its target is the sum of
        // the panel's and the icon's j() and k() values. The fixed values 385, 225 are given to it
        // before its action sequence starts.
        float iconX = troopBarGroup.j() + troopSlotIcons[slotIndex].j();
        float iconY = troopBarGroup.k() + troopSlotIcons[slotIndex].k();
        backgroundImage.a(385.0f, 225.0f);
        backgroundImage.m(0.1f);
        com.badlogic.gdx.f.a.a.n scaleTo = a_2.c(2.5f, 2.5f, 0.15f);
        com.badlogic.gdx.f.a.a.d moveTo = a_2.d(0.1f);
        com.badlogic.gdx.f.a.a.n scaleTo1 = a_2.c(1.0f, 1.0f, 0.4f);
        com.badlogic.gdx.f.a.a.g moveTo1 = a_2.a(iconX, iconY, 0.65f);
        moveTo1.a(com.badlogic.gdx.math.Interpolation.pow2Out);
        backgroundImage.a(a_2.a(scaleTo, moveTo, a_2.b(scaleTo1, moveTo1)));
        rootGroup.b(backgroundImage);
    }

    public void setGoldLabel(int value) {
        // Animates from the cached value to the new one and then updates the cache; the elixir and
        // dark labels follow the same pattern.
        if (goldLabelValue != value) {
            goldRowLabel.e();
            goldRowLabel.a(createMoveAction(goldLabelValue, value));
            goldLabelValue = value;
        }
    }

    public void setElixirLabel(int value) {
        if (elixirLabelValue != value) {
            elixirRowLabel.e();
            elixirRowLabel.a(createMoveAction(elixirLabelValue, value));
            elixirLabelValue = value;
        }
    }

    public void setDarkLabel(int value) {
        if (darkLabelValue != value) {
            darkRowLabel.e();
            darkRowLabel.a(createMoveAction(darkLabelValue, value));
            darkLabelValue = value;
        }
    }

    /**
     * 更新金币资源条显示。
     */
    public void setGoldCollector(int goldCount, int capacity) {
        int current;
        // Three independent checks. A new amount re-queues the icon and pulse actions; a new
        // capacity updates the badge and redraws the fill from the new amount; and whenever the
        // widget's a() value differs from goldCount, the fill is redrawn from a() instead.
        // setElixirCollector mirrors this for elixir.
        if (goldCount != goldBarValue) {
            goldBar.clearLabel();
            goldBar.setIconActor(createMoveAction(goldBarValue, goldCount));
            goldBar.setPrimaryPosition(0.6f, 0.6f);
            goldBar.clearPrimaryIcon();
            goldBar.setPrimaryIcon(createPulseAction());
            goldBarValue = goldCount;
        }
        if (capacity != goldBarFill) {
            goldBar.setBadgeIndex(capacity);
            updateFillBar(goldBar.getSecondaryIcon(), goldTexture, goldCount, capacity, GameResources.goldBarU, GameResources.goldBarV, GameResources.goldBarMaxU, GameResources.goldBarV2, GameResources.goldBarSpan);
            goldBarFill = capacity;
        }
        current = goldBar.a();
        if (current != goldCount) {
            updateFillBar(goldBar.getSecondaryIcon(), goldTexture, current, capacity, GameResources.goldBarU, GameResources.goldBarV, GameResources.goldBarMaxU, GameResources.goldBarV2, GameResources.goldBarSpan);
        }
        if (goldBlink) {
            if (goldBar.getCount() <= 0) {
                updateFillBar(goldBar.getSecondaryIcon(), goldTexture, current, capacity, GameResources.goldBarU, GameResources.goldBarV, GameResources.goldBarMaxU, GameResources.goldBarV2, GameResources.goldBarSpan);
                goldBlink = false;
            }
        }
    }

    /**
     * 更新圣水资源条显示。
     */
    public void setElixirCollector(int elixirCount, int capacity) {
        int current;
        if (elixirCount != elixirBarValue) {
            elixirBar.clearLabel();
            elixirBar.setIconActor(createMoveAction(elixirBarValue, elixirCount));
            elixirBar.setPrimaryPosition(0.6f, 0.6f);
            elixirBar.clearPrimaryIcon();
            elixirBar.setPrimaryIcon(createPulseAction());
            elixirBarValue = elixirCount;
        }
        if (capacity != elixirBarFill) {
            elixirBar.setBadgeIndex(capacity);
            updateFillBar(elixirBar.getSecondaryIcon(), elixirTexture, elixirCount, capacity, GameResources.elixirBarU, GameResources.elixirBarV, GameResources.elixirBarMaxU, GameResources.elixirBarV2, GameResources.elixirBarSpan);
            elixirBarFill = capacity;
        }
        current = elixirBar.a();
        if (current != elixirCount) {
            updateFillBar(elixirBar.getSecondaryIcon(), elixirTexture, elixirBar.a(), capacity, GameResources.elixirBarU, GameResources.elixirBarV, GameResources.elixirBarMaxU, GameResources.elixirBarV2, GameResources.elixirBarSpan);
        }
        if (elixirBlink) {
            if (elixirBar.getCount() <= 0) {
                updateFillBar(elixirBar.getSecondaryIcon(), elixirTexture, elixirBar.a(), capacity, GameResources.elixirBarU, GameResources.elixirBarV, GameResources.elixirBarMaxU, GameResources.elixirBarV2, GameResources.elixirBarSpan);
                elixirBlink = false;
            }
        }
    }

    /**
     * 填充条更新——按比例裁剪纹理区域并同步Actor宽度。
     */
    public void updateFillBar(SpriteActor element, p texture, int fillAmount, int totalCapacity, float leftX, float rightX, float minWidth, float maxWidth, float barHeight) {
        if (texture != null) {
            float fillWidth;
            float ratio;
            if (totalCapacity != 0) {
                // Example: an amount of 300 out of 1200 gives 0.25, and with barHeight 100 and
                // leftX 10 the crop end is 35, clamped to minWidth when larger. The value passed
                // to g and q is read back from texture.s() after the crop. A capacity of 0 passes
                // 0 to both instead of dividing, and a null texture leaves the actor untouched.
                ratio = (float) fillAmount / totalCapacity;
                fillWidth = ratio * barHeight + leftX;
                if (fillWidth >= minWidth) {
                    fillWidth = minWidth;
                }
                texture.c(leftX, rightX, fillWidth, maxWidth);
                fillWidth = texture.s();
                element.g(fillWidth);
                element.q(fillWidth);
                return;
            }
            element.g(0.0f);
            element.q(0.0f);
        }
    }

    public ActionButton4 getSelectedCard() {
        return selectedCard;
    }

    @Override
    public void a() {
        com.badlogic.gdx.graphics.g2d.h batch = j();
        super.e(batch);
        ActorGroup overlayPanel = getRootGroup();
        overlayPanel.b(batch, 1.0f);
        overlayPanel.c(batch, 1.0f);
    }

    public void showSpellHint() {
        spellHintLabel.e();
        spellHintLabel.a(createHintAction());
    }

    public com.badlogic.gdx.f.a.a.o createHintAction() {
        return a_2.a(a_2.c(0.4f), a_2.d(3.0f), a_2.b(0.4f));
    }

    public AttackState getBattleState() {
        return battleState;
    }

    /**
     * 进入战斗——重置并初始化所有界面状态。
     */
    public void enter(Battle battleSource, int battleLevel, boolean isFriendlyBattle, boolean wideLayout, boolean replayMode) {
        // Order matters here. Old actions are cleared first, the battle is registered before
        // anything reads battleSource, and layoutArmyCards runs before the initial selection
        // because it sets useSecondRow and the card categories that the selection reads.
        clearAllActions();
        fadedIn = false;
        selectedSpell = null;
        BattleScreen.replayMode = replayMode;
        this.battleLevel = battleLevel;
        this.isFriendlyBattle = isFriendlyBattle;
        this.wideLayout = wideLayout;
        setBattle(battleSource);
        // Keeps the previous opponent town hall level when the battle or its owner is null.
        readOpponentLevel(battleSource);
        updateSpellHint();
        updateSearchCost();
        resetWaitingState();
        updateMessage(isFriendlyBattle, battleLevel);
        showRoot();
        updateHeroCard();
        layoutArmyCards();
        updateSpellCards();
        updateSearchButton();
        setDeployedSlots(0);
        setLastSlotCount(0);
        setTroopsLoaded(false);
        setHintVisible(false);
        resetStarSlots();
        // Outside the guide, the first card of the active row is selected if it has a category,
        // and otherwise the hero card. In the guide nothing is highlighted, so the guide steps
        // decide what gets chosen.
        if (game.isGuideMode()) {
            setTopControlsVisible(false);
            if (replayMode) {
                searchButton.a(false);
            } else {
                searchButton.b(1.0f, 1.0f, 1.0f, 0.0f);
                searchButton.a(true);
            }
            selectCard((ActionButton4) null);
        } else {
            setTopControlsVisible(true);
            if (this.useSecondRow) {
                if (armyCards[0].getCategory() != null) {
                    selectCard(armyCards[0]);
                } else {
                    selectCard(heroButton);
                }
            } else if (troopCards[0].getCategory() != null) {
                selectCard(troopCards[0]);
            } else {
                selectCard(heroButton);
            }
        }
        updateTrophyLabels();
        // These calls run after setTopControlsVisible, so setInfoVisible in applySessionLayout,
        // and then applyWideLayout, decide the final visibility of the next button, title and
        // timer.
        applySessionLayout();
        resetResourceDisplay();
        applyWideLayout(wideLayout);
        if (isFriendlyBattle) {
            if (game.isGuideMode()) {
                if (replayMode) {
                    rootGroup.b(1.0f, 1.0f, 1.0f, 1.0f);
                } else {
                    rootGroup.b(1.0f, 1.0f, 1.0f, 0.0f);
                }
            } else {
                rootGroup.b(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }
        // spellsShown is cleared after updateSpellCards, so the once-only refresh after the hero's
        // death can run again in this battle.
        spellsShown = false;
        endPending = false;
        if (!isFriendlyBattle && replayMode) {
            nextButton.b(1.0f, 1.0f, 1.0f, 0.0f);
            nextButton.a(n.disabled);
        }
    }

    /**
     * 初始化资源文本、收集条、计时状态和倒计时图片。
     */
    public void resetResourceDisplay() {
        // Seeds the cached values from the new battle so the first frame's setters see no change,
        // then clears the per-battle flags, redraws both fills directly and resets the countdown
        // images.
        LootManager r = battleSource.getWallTracker();
        StorageSlot goldSlot = r.getCounter(ResourceType.Gold);
        StorageSlot elixirSlot = r.getCounter(ResourceType.Elixir);
        goldBarValue = goldSlot.getAmount();
        elixirBarValue = elixirSlot.getAmount();
        goldBar.clearLabel();
        goldBar.clearPrimaryIcon();
        goldBar.setIconIndex(goldBarValue);
        goldBar.a(goldBarValue);
        goldBar.setPrimaryPosition(0.6f, 0.6f);
        elixirBar.clearLabel();
        elixirBar.clearPrimaryIcon();
        elixirBar.setIconIndex(elixirBarValue);
        elixirBar.a(elixirBarValue);
        elixirBar.setPrimaryPosition(0.6f, 0.6f);
        lastHpPercent = -1;
        goldLabelValue = r.getPooledAmount(ResourceType.Gold);
        elixirLabelValue = r.getPooledAmount(ResourceType.Elixir);
        darkLabelValue = battleSource.getHeroTracker().getRemainingLoot();
        goldRowLabel.e();
        goldRowLabel.a(TextTemplate.formatInt(goldLabelValue));
        goldRowLabel.a(goldLabelValue);
        elixirRowLabel.e();
        elixirRowLabel.a(TextTemplate.formatInt(elixirLabelValue));
        elixirRowLabel.a(elixirLabelValue);
        darkRowLabel.e();
        darkRowLabel.a(TextTemplate.formatInt(darkLabelValue));
        darkRowLabel.a(darkLabelValue);
        lastLootValue = battleSource.getSpellTracker().getElapsed();
        goldBlink = false;
        elixirBlink = false;
        battleEnding = false;
        warned3 = false;
        warned2 = false;
        warned1 = false;
        canCancel = true;
        endTimer = 0.0f;
        StorageSlot goldSlot2 = r.getCounter(ResourceType.Gold);
        updateFillBar(goldBar.getSecondaryIcon(), goldTexture, goldSlot2.getAmount(), goldSlot2.getCapacity(), GameResources.goldBarU, GameResources.goldBarV, GameResources.goldBarMaxU, GameResources.goldBarV2, GameResources.goldBarSpan);
        StorageSlot elixirSlot2 = r.getCounter(ResourceType.Elixir);
        updateFillBar(elixirBar.getSecondaryIcon(), elixirTexture, elixirSlot2.getAmount(), elixirSlot2.getCapacity(), GameResources.elixirBarU, GameResources.elixirBarV, GameResources.elixirBarMaxU, GameResources.elixirBarV2, GameResources.elixirBarSpan);
        starBurst1.b(1.0f, 1.0f, 1.0f, 0.0f);
        starBurst2.b(1.0f, 1.0f, 1.0f, 0.0f);
        starBurst3.b(1.0f, 1.0f, 1.0f, 0.0f);
        setTimerColor(10.0f, 1.0f, 1.0f);
    }

    /**
     * 设置下一敌人按钮、结束战斗按钮和计时文本的可见性（新手引导时隐藏）。
     */
    public void setTopControlsVisible(boolean visible) {
        nextButton.a(visible);
        endButton.a(visible);
        titleLabel.a(visible);
        timerLabel.a(visible);
    }

    /**
     * 根节点渐隐。
     */
    public void fadeOutRoot() {
        rootGroup.b(1.0f, 1.0f, 1.0f, 1.0f);
        rootGroup.e();
        rootGroup.a(a_2.b(0.35f));
    }

    /**
     * 根节点和搜索按钮从透明渐显。
     */
    public void fadeInRoot() {
        rootGroup.b(1.0f, 1.0f, 1.0f, 0.0f);
        rootGroup.e();
        rootGroup.a(a_2.c(0.3f));
        searchButton.a(true);
        searchButton.e();
        searchButton.a(a_2.c(0.3f));
    }

    /**
     * 显示根节点并恢复透明度。
     */
    public void showRoot() {
        rootGroup.b(1.0f, 1.0f, 1.0f, 1.0f);
        rootGroup.a(true);
    }

    public void resetWaitingState() {
        battleState = AttackState.WAITING;
        endButton.setLabelText(TextManager.endBattle);
        titleLabel.a(TextManager.waitingTitle);
        nextButton.b(1.0f, 1.0f, 1.0f, 1.0f);
        troopBarGroup.b(1.0f, 1.0f, 1.0f, 0.0f);
        nextButton.a(n.enabled);
        // Clearing this shared static flag starts each battle as "no army placed". onEndClicked
        // and onBattleDisposed read it to choose between cancel and result.
        VillageEditor.armyPlaced = false;
    }

    public void updateTrophyLabels() {
        LootBonusCalculator bonus = battleSource.getTrapTracker();
        int goldCap;
        int elixirCap;
        goldCap = bonus.getUpperBonus();
        elixirCap = bonus.getLowerBonus();
        lootGoldLabel.a(TextTemplate.formatInt(goldCap));
        lootElixirLabel.a(TextTemplate.formatInt(elixirCap));
    }

    public void applySessionLayout() {
        SessionKind sessionKind = battleSource.getOwner().getOwnerType();
        // Mission and Guide sessions hide the trophy and timer information and show the star panel
        // at full alpha from the start; other sessions keep it at alpha 0 until showStarPanel.
        if (sessionKind == SessionKind.Mission || sessionKind == SessionKind.Guide) {
            setInfoVisible(false);
            troopBarGroup.a(true);
            troopBarGroup.b(1.0f, 1.0f, 1.0f, 1.0f);
        } else {
            setInfoVisible(true);
            troopBarGroup.a(true);
            troopBarGroup.b(1.0f, 1.0f, 1.0f, 0.0f);
        }
    }

    public void applyWideLayout(boolean wideLayout) {
        // Only hides the button. On a non-wide entry it stays as the earlier calls in enter left
        // it.
        if (wideLayout) {
            nextButton.a(false);
        }
    }

    public void setInfoVisible(boolean show) {
        lootGoldLabel.a(show);
        lootElixirLabel.a(show);
        scoreIcon.a(show);
        trophyIcon.a(show);
        trophyLabel.a(show);
        titleLabel.a(show);
        timerLabel.a(show);
        nextButton.a(show);
    }

    public void updateMessage(boolean useMessageId, int messageId) {
        // For friendly battles the battle level is the key into TextManager.singleTaskMap, and a
        // missing entry shows empty text; otherwise the opponent's name is shown.
        if (useMessageId) {
            SingleTextBuffer shouldBuildLayout = TextManager.singleTaskMap.get(messageId);
            if (shouldBuildLayout == null) {
                messageLabel.a((CharSequence) "");
            } else {
                messageLabel.a(TextLayout.wrapText(shouldBuildLayout.messages, messageLabel.l(), messageLabel));
            }
        } else {
            String name = battleSource.getOwner().getName();
            messageLabel.a((CharSequence) name);
        }
    }

    public void setBattle(Battle battleSource) {
        // Detaching first keeps this screen registered with one battle at a time; detachBattle
        // itself needs battleSource to be non-null.
        if (this.battleSource != null) {
            detachBattle();
        }
        this.battleSource = battleSource;
        this.battleSource.addListener(this);
    }

    public void setBattleListener(BuildingData battleListener) {
        this.battleListener = battleListener;
    }

    public void detachBattle() {
        battleSource.removeListener(this);
    }

    public void updateSearchCost() {
        int searchCost = game.getGameState().getMainScene().getLevelData().getAmount();
        coinNeedLabel.a(TextTemplate.formatInt(searchCost));
    }

    public void readOpponentLevel(Battle battleSource) {
        if (battleSource != null) {
            Village village = battleSource.getOwner();
            if (village != null) {
                opponentTownHall = village.getTownHallLevel();
            }
        }
    }

    public void updateSpellHint() {
        spellHintLabel.e();
        if (replayMode) {
            spellHintLabel.b(1.0f, 1.0f, 1.0f, 1.0f);
            spellHintLabel.a(a_2.b(a_2.a(a_2.d(1.0f, 1.0f), a_2.d(0.7f, 1.0f))));
            spellHintLabel.a(hintDeploy);
            spellHintLabel.e(120.0f);
        } else {
            spellHintLabel.b(1.0f, 1.0f, 1.0f, 1.0f);
            spellHintLabel.a(hintNoTarget);
            if (wideLayout) {
                spellHintLabel.e(60.0f);
            } else {
                spellHintLabel.e(10.0f);
            }
        }
    }

    public void updateHeroCard() {
        com.zenvonia.clashofclans.troop2.TroopType hero = battleSource.getDefenseTracker().getHero();
        heroButton.setUnitData(hero);
        AttackSession attackState = battleSource.getDefenseTracker();
        boolean isAgain = attackState.isHeroReady();
        boolean canDeploy = attackState.isHeroDeployed();
        // The hero counts as ready only when it is ready and not yet deployed. Ready picks the
        // active portrait and card background, and otherwise the disabled portrait and the
        // inactive background are used.
        boolean isReady = isAgain && !canDeploy;
        p heroPortrait = isReady ? resources.getHeroPortrait(hero) : resources.getHeroPortraitDisabled(hero);
        p heroCn = isReady ? resources.heroCard : resources.heroCard;
        p heroImg = isReady ? resources.cardActive : resources.cardInactive;
        heroButton.setIconDrawable(heroCn);
        heroButton.setShadowDrawable(heroPortrait);
        heroBackground.a(heroImg);
        updateHeroHealthBar();
        onHeroDeployable(canDeploy);
    }

    public void updateHeroHealthBar() {
        if (battleSource != null) {
            AttackSession attack = battleSource.getDefenseTracker();
            if (attack != null) {
                // The empty health region is used when the hero is dead or is neither deployed nor
                // ready. Zero or negative hitpoints clear the fill drawable instead of cropping
                // it, and any exception here is printed rather than passed on.
                if (attack.isHeroDead() || !attack.isHeroDeployed() && !attack.isHeroReady()) {
                    p emptyTexture = resources.heroHealthEmpty;
                    healthTexture.a(emptyTexture);
                    healthFill.a(emptyTexture);
                } else {
                    healthTexture.a(resources.heroHealthFill);
                    healthFill.a(healthTexture);
                }
                try {
                    int hpPercent = attack.getHeroHitpoints();
                    if (hpPercent <= 0) {
                        healthFill.a((p) null);
                    } else {
                        updateFillBar(healthFill, healthTexture, hpPercent, attack.getHeroTotal(), GameResources.heroBarU, GameResources.heroBarV, GameResources.heroBarMaxU, GameResources.heroBarV2, GameResources.heroBarSpan);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onHeroDeployable(boolean show) {
    }

    /**
     * 按卡片数量选择单行卡片栏或滚动卡片组并填充。
     */
    public void layoutArmyCards() {
        AttackSession armyState = battleSource.getDefenseTracker();
        TroopList armyTroops = armyState.getPlacements();
        hasHeroUnit = armyState.isClanCastleReady();
        int troopCount = armyTroops.size();
        // Example: nine troop types plus a ready clan castle need 10 slots and use the bar, while
        // ten types plus the castle need 11 and switch to the scroller. Both card sets are removed
        // first, so only one layout is attached at a time.
        int requiredSlots = (hasHeroUnit ? 1 : 0) + troopCount;
        if (requiredSlots > 10) {
            this.useSecondRow = true;
            int extraSlotCount = armyCards.length;
            removeArmyCards();
            rootGroup.b(armyScroll);
            armyScroll.p(0.0f);
            armyScroll.r(0.0f);
            fillScrollCards(armyTroops, armyState, requiredSlots, extraSlotCount);
        } else {
            this.useSecondRow = false;
            int singleSlotCount = troopCards.length;
            removeArmyCards();
            for (int i = 0; i < troopCards.length; i++) {
                rootGroup.b(troopCards[i]);
            }
            fillBarCards(armyTroops, armyState, requiredSlots, singleSlotCount);
        }
    }

    /**
     * 更新已有军队卡片（不改变布局）。
     */
    public void refreshArmyCards() {
        // Keeps the layout and hasHeroUnit chosen by the last layoutArmyCards call and only
        // refreshes the card contents.
        AttackSession attack = battleSource.getDefenseTracker();
        TroopList listener = attack.getPlacements();
        int troopCount = listener.size();
        int totalSlot = (hasHeroUnit ? 1 : 0) + troopCount;
        if (totalSlot > 10) {
            fillScrollCards(listener, attack, totalSlot, armyCards.length);
        } else {
            fillBarCards(listener, attack, totalSlot, troopCards.length);
        }
    }

    public void removeArmyCards() {
        rootGroup.c(armyScroll);
        for (int i = 0; i < troopCards.length; i++) {
            rootGroup.c(troopCards[i]);
        }
    }

    /**
     * 填充滚动卡片组；有部落援军时最后一张为援军卡片，其余卡片清空。
     */
    public void fillScrollCards(TroopList troops, AttackSession attack, int keepVisible, int totalActive) {
        // keepVisible is the number of used slots and totalActive the array length. With the clan
        // castle, troops fill indices 0 to keepVisible-2 and the castle card takes the last used
        // slot, showing 1 until the castle is used and 0 after. Later cards are blanked with a
        // null category, so taps on them are ignored. Example: 4 troops plus the castle put troops
        // at 0–3, the castle at 4 and blank 5–10. A troop with count 0 keeps category ARMY, so its
        // greyed card can still be selected.
        TroopType type;
        int level;
        int count;
        if (hasHeroUnit) {
            for (int i = 0; i < keepVisible - 1; i++) {
                type = troops.getTroop(i);
                level = troops.getLevel(i);
                count = troops.getCount(i);
                if (count > 0) {
                    armyCards[i].setIconDrawable(resources.cardActive);
                    armyCards[i].setShadowDrawable(resources.troopIconsActive.get(type));
                } else {
                    armyCards[i].setIconDrawable(resources.cardInactive);
                    armyCards[i].setShadowDrawable(resources.troopIconsInactive.get(type));
                }
                armyCards[i].setUnitData(type);
                armyCards[i].setLevel(level);
                armyCards[i].setCount(count);
                armyCards[i].setLabelVisible(true);
                armyCards[i].setCategory(ArmyTab.ARMY);
            }
            if (attack.isClanCastleUsed()) {
                armyCards[keepVisible - 1].setIconDrawable(resources.cardInactive);
                armyCards[keepVisible - 1].setShadowDrawable(resources.clanIconInactive);
                armyCards[keepVisible - 1].setCount(0);
            } else {
                armyCards[keepVisible - 1].setIconDrawable(resources.cardActive);
                armyCards[keepVisible - 1].setShadowDrawable(resources.clanIconActive);
                armyCards[keepVisible - 1].setCount(1);
            }
            armyCards[keepVisible - 1].setCategory(ArmyTab.CLAN);
            armyCards[keepVisible - 1].setLabelVisible(true);
            for (; keepVisible < totalActive; keepVisible++) {
                armyCards[keepVisible].setUnitData((TroopType) null);
                armyCards[keepVisible].setLevel(0);
                armyCards[keepVisible].setShadowDrawable((p) null);
                armyCards[keepVisible].setCategory((ArmyTab) null);
                armyCards[keepVisible].setIconDrawable(resources.cardEmpty);
                armyCards[keepVisible].setLabelVisible(false);
            }
        } else {
            for (int i = 0; i < keepVisible; i++) {
                type = troops.getTroop(i);
                count = troops.getCount(i);
                level = troops.getLevel(i);
                if (count > 0) {
                    armyCards[i].setIconDrawable(resources.cardActive);
                    armyCards[i].setShadowDrawable(resources.troopIconsActive.get(type));
                } else {
                    armyCards[i].setIconDrawable(resources.cardInactive);
                    armyCards[i].setShadowDrawable(resources.troopIconsInactive.get(type));
                }
                armyCards[i].setUnitData(type);
                armyCards[i].setLevel(level);
                armyCards[i].setCategory(ArmyTab.ARMY);
                armyCards[i].setCount(count);
                armyCards[i].setLabelVisible(true);
            }
            for (; keepVisible < totalActive; keepVisible++) {
                armyCards[keepVisible].setUnitData((TroopType) null);
                armyCards[keepVisible].setLevel(0);
                armyCards[keepVisible].setShadowDrawable((p) null);
                armyCards[keepVisible].setCategory((ArmyTab) null);
                armyCards[keepVisible].setIconDrawable(resources.cardEmpty);
                armyCards[keepVisible].setLabelVisible(false);
            }
        }
    }

    /**
     * 填充单行卡片栏；有部落援军时最后一张为援军卡片，其余卡片清空。
     */
    public void fillBarCards(TroopList troops, AttackSession attack, int keepVisible, int totalActive) {
        // Same scheme over the ten bar cards: with 4 troops and the castle, the castle card is at
        // index 4 and cards 5–9 are blanked.
        TroopType type;
        int level;
        int count;
        if (hasHeroUnit) {
            for (int i = 0; i < keepVisible - 1; i++) {
                type = troops.getTroop(i);
                count = troops.getCount(i);
                level = troops.getLevel(i);
                if (count > 0) {
                    troopCards[i].setIconDrawable(resources.cardActive);
                    troopCards[i].setShadowDrawable(resources.troopIconsActive.get(type));
                } else {
                    troopCards[i].setIconDrawable(resources.cardInactive);
                    troopCards[i].setShadowDrawable(resources.troopIconsInactive.get(type));
                }
                troopCards[i].setUnitData(type);
                troopCards[i].setLevel(level);
                troopCards[i].setCount(count);
                troopCards[i].setLabelVisible(true);
                troopCards[i].setCategory(ArmyTab.ARMY);
            }
            if (attack.isClanCastleUsed()) {
                troopCards[keepVisible - 1].setIconDrawable(resources.cardInactive);
                troopCards[keepVisible - 1].setShadowDrawable(resources.clanIconInactive);
                troopCards[keepVisible - 1].setCount(0);
            } else {
                troopCards[keepVisible - 1].setIconDrawable(resources.cardActive);
                troopCards[keepVisible - 1].setShadowDrawable(resources.clanIconActive);
                troopCards[keepVisible - 1].setCount(1);
            }
            troopCards[keepVisible - 1].setCategory(ArmyTab.CLAN);
            troopCards[keepVisible - 1].setLabelVisible(true);
            for (; keepVisible < totalActive; keepVisible++) {
                troopCards[keepVisible].setShadowDrawable((p) null);
                troopCards[keepVisible].setUnitData((TroopType) null);
                troopCards[keepVisible].setLevel(0);
                troopCards[keepVisible].setCategory((ArmyTab) null);
                troopCards[keepVisible].setIconDrawable(resources.cardEmpty);
                troopCards[keepVisible].setLabelVisible(false);
            }
        } else {
            for (int i = 0; i < keepVisible; i++) {
                type = troops.getTroop(i);
                count = troops.getCount(i);
                level = troops.getLevel(i);
                if (count > 0) {
                    troopCards[i].setIconDrawable(resources.cardActive);
                    troopCards[i].setShadowDrawable(resources.troopIconsActive.get(type));
                } else {
                    troopCards[i].setIconDrawable(resources.cardInactive);
                    troopCards[i].setShadowDrawable(resources.troopIconsInactive.get(type));
                }
                troopCards[i].setUnitData(type);
                troopCards[i].setLevel(level);
                troopCards[i].setCategory(ArmyTab.ARMY);
                troopCards[i].setCount(count);
                troopCards[i].setLabelVisible(true);
            }
            for (; keepVisible < totalActive; keepVisible++) {
                troopCards[keepVisible].setShadowDrawable((p) null);
                troopCards[keepVisible].setUnitData((TroopType) null);
                troopCards[keepVisible].setLevel(0);
                troopCards[keepVisible].setCategory((ArmyTab) null);
                troopCards[keepVisible].setIconDrawable(resources.cardEmpty);
                troopCards[keepVisible].setLabelVisible(false);
            }
        }
    }

    public void setDeployedSlots(int deployedSlots) {
        this.deployedSlots = deployedSlots;
    }

    public void setLastSlotCount(int lastSlotCount) {
        this.lastSlotCount = lastSlotCount;
    }

    public void setTroopsLoaded(boolean troopsLoaded) {
        this.troopsLoaded = troopsLoaded;
    }

    public boolean isTroopsLoaded() {
        return troopsLoaded;
    }

    public Battle getBattle() {
        return battleSource;
    }

    public int getBattleLevel() {
        return battleLevel;
    }

    public int getOpponentTownHall() {
        return opponentTownHall;
    }

    public boolean isFriendly() {
        return isFriendlyBattle;
    }

    /**
     * Stars the attack on the shown battle has won so far.
     */
    public int getStars() {
        return battleSource.getDestructionTracker().getStars();
    }

    /**
     * External setter for the flag that holds back the countdown images; onBattleFinished and
     * onBattleDisposed write the field directly.
     */
    public void setBattleEnding(boolean battleEnding) {
        this.battleEnding = battleEnding;
    }

    public boolean isBattleEnding() {
        return battleEnding;
    }

    public void setEndPending(boolean endPending) {
        this.endPending = endPending;
    }

    public boolean isEndPending() {
        return endPending;
    }

    /**
     * 设置标题和计时器文本颜色，保留原透明度。
     */
    public void setTimerColor(float r, float g, float b) {
        titleLabel.b(r, g, b, titleLabel.t().a);
        timerLabel.b(r, g, b, timerLabel.t().a);
    }

    public void resetStarSlots() {
        // Deactivating each filled star lets updateStars start from a clean state, and removing it
        // from rootGroup undoes the attach done by animateStar.
        int troopLevelCount = troopSlotBacks.length;
        for (int i = 0; i < troopLevelCount; i++) {
            troopSlotBacks[i].setActive(false);
            rootGroup.c(troopSlotBacks[i]);
        }
    }

    /**
     * 根据英雄状态更新所有法术卡片的可用性；引导中隐藏治疗法术。
     */
    public void updateSpellCards() {
        // A spell card is shown only when the battle offers that spell at all. It is castable when
        // at least one remains and the hero is deployed and alive, and otherwise it is greyed with
        // its slider disabled. In the guide the healing card is hidden regardless.
        AttackSession attackSession = battleSource.getDefenseTracker();
        com.zenvonia.clashofclans.troop2.TroopType hero = attackSession.getHero();
        int spellCount = spellBars.length;
        for (int i = 0; i < spellCount; i++) {
            SpellType spellID = spellBars[i].getSpell();
            if (attackSession.getAvailableSpells(spellID) > 0) {
                spellBars[i].a(true);
                int availableCount = attackSession.getRemainingSpells(spellID);
                boolean canDeploy = availableCount >= 1 && !attackSession.isHeroDead() && attackSession.isHeroDeployed();
                applySpellCount(spellBars[i], hero, canDeploy, availableCount, GameResources.getSpellIconIndex(spellID));
                if (!canDeploy) {
                    spellBars[i].setSliderEnabled(false);
                    spellBars[i].setLabelColor(GameResources.disabledColor);
                    spellBars[i].setIconDrawable(resources.spellCardInactive);
                } else {
                    spellBars[i].setSliderEnabled(true);
                    spellBars[i].setLabelColor(GameResources.enabledColor);
                    spellBars[i].setIconDrawable(resources.spellCardActive);
                }
            } else {
                spellBars[i].a(false);
            }
            if (game.isGuideMode() && spellID == SpellType.HealingSpell) {
                spellBars[i].a(false);
            }
        }
    }

    /**
     * 更新搜索按钮的可见性、位置及英雄头像。
     */
    public void updateSearchButton() {
        // Alice and Bob each get their own image and offset; for any other hero the image already
        // set stays in place.
        if (replayMode) {
            searchButton.a(false);
        } else {
            searchButton.a(true);
        }
        if (wideLayout) {
            searchButton.e(615.0f);
            hintGroup.e(665.0f);
        } else {
            searchButton.e(440.0f);
            hintGroup.e(490.0f);
        }
        if (battleSource != null) {
            AttackSession attack = battleSource.getDefenseTracker();
            if (attack != null) {
                com.zenvonia.clashofclans.troop2.TroopType hero = attack.getHero();
                PressableImage heroImage = (PressableImage) searchButton.findActor("hero");
                if (hero == com.zenvonia.clashofclans.troop2.TroopType.Alice) {
                    heroImage.a(resources.aliceHeroImage);
                    heroImage.a(-60.0f, 0.0f);
                } else if (hero == com.zenvonia.clashofclans.troop2.TroopType.Bob) {
                    heroImage.a(resources.bobHeroImage);
                    heroImage.a(-45.0f, 0.0f);
                }
            }
        }
    }

    public void applySpellCount(ActionButton4 borderOverlay, com.zenvonia.clashofclans.troop2.TroopType usedLevel, boolean availableCount, int i, int iconIndex) {
        // The count label is written only when the battle has a hero, and setCardCount writes just
        // the remaining count.
        if (usedLevel != null) {
            setCardCount(borderOverlay, availableCount, i, resources.spellIcons[iconIndex], resources.spellIcons[iconIndex]);
        }
    }

    public void setCardCount(ActionButton4 card, boolean availableCount, int i, p bgTexR3, p fillTexR3) {
        card.setLabelValue(i);
    }

    public void addIfPresent(b_2 border) {
        if (border != null) {
            a(border);
        }
    }

    /**
     * 部署请求交给地图编辑器处理。
     */
    @Override
    public void onBuildingHit(BuildingType troopType, float x, float y) {
        // Forwards the type and point to the editor controller's onUnitPlaced, with null as the
        // first argument.
        game.getScreenManager().getVillageEditor().getController().onUnitPlaced(null, troopType, x, y);
    }

    /**
     * 攻击开始——切换到进攻状态并上报。
     */
    @Override
    public void onBattleFinished(Battle battle) {
        // Marks the start of the attack. Setting battleEnding holds back the countdown images,
        // startAttack moves the HUD to ATTACKING and the battle music starts. Non-friendly battles
        // are marked pending and report the elapsed time with message 121, while friendly replays
        // only log SLGEnter.
        battleEnding = true;
        ActionController actionController = game.getScreenManager().getActionController();
        if (!replayMode) {
            actionController.refreshUnits(true);
        }
        startAttack();
        game.playMusic(resources.battleMusic);
        if (!isFriendlyBattle) {
            game.setPendingBattle(true);
            NetworkManager.getInstance().send(121, 1, ObjectFactory.attackStartParams(battle.getSpellTracker().getElapsed()));
            EventTracker.getInstance().setMuted(battle.getOwner().getStatsTag());
        } else if (replayMode) {
            EventTracker.getInstance().trackBattleEvent(BattleEvent.SLGEnter, battleLevel);
        }
    }

    @Override
    public void onBattleCompleted(Battle battle) {
    }

    @Override
    public void onReplayAction(Battle battle, Replays replays) {
        // Replay actions are queued only for non-friendly battles.
        if (!isFriendlyBattle) {
            game.addReplayRequest(replays);
        }
    }

    /**
     * 战斗结束——未部署部队时直接回家，否则进入结算并上报结果。
     */
    @Override
    public void onBattleDisposed(Battle battle) {
        // battleEnding is cleared, and the screen detaches before either path runs. With no army
        // placed the cancel path returns home: non-friendly battles send a cancel report (message
        // 125), and friendly replays queue the pending building message. Otherwise the HUD moves
        // to ATTACK_END, restarts endTimer, and sends the stars, percent, gold and elixir limits
        // and the current trophy bonus, or, for friendly battles outside the guide, logs win or
        // loss events.
        battleEnding = false;
        endPending = true;
        ScreenManager screenManager = game.getScreenManager();
        game.getScreenManager().getActionController().refreshUnits(true);
        detachBattle();
        long remainingTime = battle.getSpellTracker().getRemaining();
        if (!VillageEditor.armyPlaced && (!battleEnding || battleEnding && remainingTime > 0L)) {
            returnHome();
            if (!isFriendlyBattle) {
                game.setPendingBattle(false);
                NetworkManager.getInstance().send(125, 1, ObjectFactory.attackCancelParams(battle.getSpellTracker().getElapsed()));
            } else {
                BuildingActionMessage msg = game.getGameState().getPendingMessage();
                if (replayMode && msg != null) {
                    game.addBuildingAction(msg);
                }
            }
        } else {
            endTimer = 0.0f;
            battleState = AttackState.ATTACK_END;
            DestructionTracker tracker = battle.getDestructionTracker();
            LootManager loot = battle.getWallTracker();
            LootBonusCalculator bonus = battle.getTrapTracker();
            int stars = tracker.getStars();
            int percent = tracker.getPercent();
            int coin = loot.getPooledLimit(ResourceType.Gold);
            int elixir = loot.getPooledLimit(ResourceType.Elixir);
            int trophy = bonus.getCurrentBonus();
            if (!isFriendlyBattle) {
                game.setPendingBattle(false);
                NetworkManager.getInstance().send(125, 1, ObjectFactory.attackResultParams(coin, elixir, trophy, percent, stars, battle.getSpellTracker().getElapsed()));
                if (stars >= 1) {
                    EventTracker.getInstance().setHidden(battle.getOwner().getStatsTag());
                }
            } else if (!game.isGuideMode()) {
                game.addBuildingAction(game.getGameState().getPendingMessage());
                // Example: a friendly 2-star win logs SLGFirstWin and SLGWin, a 3-star win also
                // logs SLGFirst3Stars, and 0 stars logs SLGLose.
                if (stars >= 1) {
                    EventTracker.getInstance().trackBattleEvent(BattleEvent.SLGFirstWin, battleLevel);
                    EventTracker.getInstance().trackBattleEvent(BattleEvent.SLGWin, battleLevel);
                    if (stars >= 3) {
                        EventTracker.getInstance().trackBattleEvent(BattleEvent.SLGFirst3Stars, battleLevel);
                    }
                } else {
                    EventTracker.getInstance().trackBattleEvent(BattleEvent.SLGLose, battleLevel);
                }
            }
        }
        // afterBattle and the home music run on both paths.
        game.afterBattle();
        game.playMusic(resources.homeMusic);
        if (!game.isGuideMode()) {
            DestructionTracker buildCount = battle.getDestructionTracker();
            GameSessionState state = GameSessionState.getInstance();
            int currentLevel = state.getCount();
            // Outside the guide, only 3-star results advance the saved counter. 0→1 and 1→2 are
            // stored directly, while 2 jumps to 4 and flags the home screen for refresh and
            // rebuild; at 3 or more nothing changes. The stars are read even on the cancel path.
            if (buildCount.getStars() >= 3) {
                int nextStep = currentLevel + 1;
                if (nextStep < 3) {
                    game.saveBattleCount(nextStep);
                    state.setCount(nextStep);
                } else if (nextStep == 3) {
                    HomeScreen homeScreen = screenManager.getHomeScreen();
                    homeScreen.setPendingRefresh(true);
                    homeScreen.setBuildDirty(true);
                    game.saveBattleCount(4);
                    state.setCount(4);
                }
            }
        }
        // In the guide the battle is marked done and BATTLE_END is dispatched on both paths.
        if (game.isGuideMode()) {
            game.setGuideBattleDone(true);
            game.dispatchTutorialEvent(GameEvent.BATTLE_END);
            EventTracker.getInstance().trackTutorialStep(TutorialStep.SLGFinish);
        }
    }

    @Override
    public void onHeroDeployed(Battle battle) {
        ScreenManager screenManager = game.getScreenManager();
        VillageEditor villageEditor = screenManager.getVillageEditor();
        ActionController actionController = screenManager.getActionController();
        MapStage mapScreen = screenManager.getMapStage();
        // Hands the battle to the map stage for the first-person mode. The village scene is left,
        // MapStage gets the battle together with this screen's settings and battleListener, and
        // the controller starts FPS_BATTLE; this screen stays registered with the battle.
        villageEditor.exitScene();
        mapScreen.setSlot(battle, battleLevel, isFriendlyBattle, wideLayout, battleListener);
        actionController.startBattle(BattleMode.FPS_BATTLE, null, -1, false, false);
        if (game.isGuideMode()) {
            EventTracker.getInstance().trackTutorialStep(TutorialStep.EnterFPS);
        }
    }

    @Override
    public void onHeroRemoved(Battle battle) {
        ScreenManager screenManager = game.getScreenManager();
        BattleScreen battlePanel = screenManager.getBattleScreen();
        MapStage mapScreen = screenManager.getMapStage();
        ActionController actionController = screenManager.getActionController();
        // Returning from the first-person mode re-enables the spell bar buttons and starts a
        // battle mode chosen in priority order: guide, revenge target, single level, then
        // matchmaking. Only the matchmaking path first re-registers the battle with the screen
        // manager's BattleScreen.
        actionController.getSpellBar().setButtonsEnabled(true);
        SlotState slotState = mapScreen.getCityInfo();
        if (game.isGuideMode()) {
            actionController.startBattle(BattleMode.GUIDE_BATTLE, null, -1, true, false);
            game.dispatchTutorialEvent(GameEvent.RETURN_BATTLE);
        } else if (slotState.isRevenge) {
            actionController.startBattle(BattleMode.REVENGE, slotState.revengeTarget, -1, true, false);
        } else if (slotState.isSingleBattle) {
            actionController.startBattle(BattleMode.SINGLE_BATTLE, null, slotState.levelId, true, false);
        } else {
            battlePanel.setBattle(battle);
            actionController.startBattle(BattleMode.MATCH_FIND_BATTLE, null, -1, true, false);
        }
    }

    public void onEndClicked() {
        ActionController actionController = game.getScreenManager().getActionController();
        // The Mission flag and troopsLoaded are both passed to the end dialog when an army has
        // been placed.
        boolean isMission = false;
        if (battleSource.getOwner().getOwnerType() == SessionKind.Mission) {
            isMission = true;
        }
        // With no army placed, ending finishes the battle at once. Once an army is placed, the
        // controller handles it, most likely with a confirm step.
        if (!VillageEditor.armyPlaced) {
            if (battleSource != null) {
                battleSource.finish();
            }
        } else {
            actionController.openBattleEndDialog(isMission, troopsLoaded);
        }
    }

    public void setScaledSize(TextureImage dest, com.badlogic.gdx.graphics.g2d.k src, float xRatio, float yRatio) {
        if (dest != null) {
            if (src != null) {
                // dest gets src.g and src.h scaled by the two ratios; a null on either side skips
                // the call.
                dest.e(src.g * xRatio, src.h * yRatio);
            }
        }
    }

    public void setHintVisible(boolean keepVisible) {
        hintGroup.a(keepVisible);
    }

    public void showHintOnce() {
        // enter resets fadedIn, so the hint fades in once per battle.
        if (!fadedIn) {
            hintGroup.a(true);
            hintGroup.e();
            hintGroup.fadeIn();
            fadedIn = true;
        }
    }

    /**
     * 清除界面上所有控件的动作。
     */
    public void clearAllActions() {
        // Called first in enter, before any new state is set, and from the e() override after
        // super.e().
        rootGroup.e();
        goldBar.clearLabel();
        goldBar.clearPrimaryIcon();
        elixirBar.clearLabel();
        elixirBar.clearPrimaryIcon();
        goldRowLabel.e();
        elixirRowLabel.e();
        nextButton.e();
        troopBarGroup.e();
        spellHintLabel.e();
        starBurst1.e();
        starBurst2.e();
        starBurst3.e();
        searchButton.e();
        int troopLevelCount = troopSlotBacks.length;
        for (int i = 0; i < troopLevelCount; i++) {
            troopSlotBacks[i].e();
        }
        int slotIconCount = troopSlotIcons.length;
        for (int i = 0; i < slotIconCount; i++) {
            troopSlotIcons[i].e();
        }
    }

    @Override
    public void e() {
        super.e();
        clearAllActions();
    }
}
