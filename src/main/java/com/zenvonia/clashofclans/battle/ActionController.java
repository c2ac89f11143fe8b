/*
 * Routes every tap, dialog button and server reply of the village and battle HUD to the panel or
 * game action it belongs to. The constructor builds one instance of each panel, the ten shared
 * press-repeat tasks and the five-label message stack, then syncs the shop's page flags and badge.
 * Touch down records the pressed actor per pointer in actorBuffer, and drag releases it when the
 * finger leaves. Touch up turns a press released on the same actor into a CLICKED DragState, which
 * handleClick passes to a handler chosen by widget class. Panels open through clearUnits, setup,
 * enter, backdrop and addActor, and close through refreshUnits or removeUnit, which park them in
 * recentPanels so update and render keep stepping and drawing them. A purchase the player cannot
 * pay yet opens shopEnterPanel with an ActionType that dispatchPrimaryAction reads back once
 * payment succeeds; a job with no free builder opens builderPurchaseDialog, whose type
 * dispatchSecondaryAction reads.
 */
package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.g;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.u;
import com.badlogic.gdx.utils.an;
import com.badlogic.gdx.utils.ap;
import com.badlogic.gdx.utils.Timer;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.analytics.HeroAction;
import com.zenvonia.clashofclans.analytics.TimerKind;
import com.zenvonia.clashofclans.analytics.TutorialStep;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.building.Building;
import com.zenvonia.clashofclans.building.ClanCastle;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.config.NameDictionary;
import com.zenvonia.clashofclans.config.ProductCatalog;
import com.zenvonia.clashofclans.config.SlotRules;
import com.zenvonia.clashofclans.decoration.Decoration;
import com.zenvonia.clashofclans.decoration.DecorationType;
import com.zenvonia.clashofclans.defense.BarracksView;
import com.zenvonia.clashofclans.defense.ClanCastleBuilding;
import com.zenvonia.clashofclans.defense.DecorationActor;
import com.zenvonia.clashofclans.defense.CollectorView;
import com.zenvonia.clashofclans.defense.ElixirCollectorView;
import com.zenvonia.clashofclans.defense.GoldMine;
import com.zenvonia.clashofclans.defense.ObstacleView;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.defense.WallGroup;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.boost.Boost;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.reward.Reward;
import com.zenvonia.clashofclans.game.tasks.reward.RewardType;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.messages.AccountInfo;
import com.zenvonia.clashofclans.messages.ClanData;
import com.zenvonia.clashofclans.messages.ClanListEntry;
import com.zenvonia.clashofclans.messages.ClanMember;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.messages.PlayerStats;
import com.zenvonia.clashofclans.messages.TextRecord;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.obstacle.Obstacle;
import com.zenvonia.clashofclans.obstacle.ObstacleRemoveTask;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.screen.FpsScreen;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.screen.VillageScreen;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.touch.DragState;
import com.zenvonia.clashofclans.touch.EditMode;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.ArmyCampPanel;
import com.zenvonia.clashofclans.ui.panel.ArmyDialog;
import com.zenvonia.clashofclans.ui.panel.ArmyListPanel;
import com.zenvonia.clashofclans.ui.panel.AttackScreen;
import com.zenvonia.clashofclans.ui.panel.BarracksProgressPanel;
import com.zenvonia.clashofclans.ui.panel.BarracksUpgradePanel;
import com.zenvonia.clashofclans.ui.panel.BattleLogPopup;
import com.zenvonia.clashofclans.ui.panel.BattleMode;
import com.zenvonia.clashofclans.ui.panel.BattleResultScreen;
import com.zenvonia.clashofclans.ui.panel.BattleResultScreen2;
import com.zenvonia.clashofclans.ui.panel.BuildMenu;
import com.zenvonia.clashofclans.ui.panel.BuilderPurchaseDialog;
import com.zenvonia.clashofclans.ui.panel.BuildingStatsPanel;
import com.zenvonia.clashofclans.ui.panel.BuildingUnlockPanel;
import com.zenvonia.clashofclans.ui.panel.CastleUpgradeDialog;
import com.zenvonia.clashofclans.ui.panel.ClanActionConfirmDialog;
import com.zenvonia.clashofclans.ui.panel.ClanActionPopup;
import com.zenvonia.clashofclans.ui.panel.ClanCastlePanel;
import com.zenvonia.clashofclans.ui.panel.ClanSearchScreen;
import com.zenvonia.clashofclans.ui.panel.ConfirmDialog;
import com.zenvonia.clashofclans.ui.panel.ConfirmDialog2;
import com.zenvonia.clashofclans.ui.panel.ConfirmationDialog;
import com.zenvonia.clashofclans.ui.panel.DualStoragePanel;
import com.zenvonia.clashofclans.ui.panel.ElixirStoragePanel;
import com.zenvonia.clashofclans.ui.panel.ExitGameDialog;
import com.zenvonia.clashofclans.ui.panel.FindMatchScreen;
import com.zenvonia.clashofclans.ui.panel.GoldStoragePanel;
import com.zenvonia.clashofclans.ui.panel.HeroDialog;
import com.zenvonia.clashofclans.ui.panel.HeroNameScreen;
import com.zenvonia.clashofclans.ui.panel.HeroSelectPanel;
import com.zenvonia.clashofclans.ui.panel.LaboratoryDialog;
import com.zenvonia.clashofclans.ui.panel.NewbieBaseScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieDayScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieGemScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieProgressScreen;
import com.zenvonia.clashofclans.ui.panel.NewbiePvpScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieUpgradeView;
import com.zenvonia.clashofclans.ui.panel.OptionsDialog;
import com.zenvonia.clashofclans.ui.panel.PassThroughPanel;
import com.zenvonia.clashofclans.ui.panel.RankingDialog;
import com.zenvonia.clashofclans.ui.panel.RenameHeroDialog;
import com.zenvonia.clashofclans.ui.panel.ReportsDialog;
import com.zenvonia.clashofclans.ui.panel.ResourceBarsPanel;
import com.zenvonia.clashofclans.ui.panel.ResourcePurchaseDialog;
import com.zenvonia.clashofclans.ui.panel.ReturnHomeDialog;
import com.zenvonia.clashofclans.ui.panel.ShopEnterPanel;
import com.zenvonia.clashofclans.ui.panel.ShopLayouts;
import com.zenvonia.clashofclans.ui.panel.SimplePopup;
import com.zenvonia.clashofclans.ui.panel.SingleStoragePanel;
import com.zenvonia.clashofclans.ui.panel.SpellDialog;
import com.zenvonia.clashofclans.ui.panel.SpellUpgradePanel;
import com.zenvonia.clashofclans.ui.panel.TrainingDialog;
import com.zenvonia.clashofclans.ui.panel.TrainingPanel;
import com.zenvonia.clashofclans.ui.panel.TrainingQueuePanel;
import com.zenvonia.clashofclans.ui.panel.TreasureCostDialog;
import com.zenvonia.clashofclans.ui.panel.TroopBarPanel;
import com.zenvonia.clashofclans.ui.panel.TroopInfoPopup;
import com.zenvonia.clashofclans.ui.panel.TroopStatusPanel;
import com.zenvonia.clashofclans.ui.panel.TroopTrainingDialog;
import com.zenvonia.clashofclans.ui.panel.UpgradeDialog;
import com.zenvonia.clashofclans.ui.panel.UpgradeDialog2;
import com.zenvonia.clashofclans.ui.panel.UpgradeTarget;
import com.zenvonia.clashofclans.ui.widget.ActionButton;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.ui.widget.BuildingPanel;
import com.zenvonia.clashofclans.ui.widget.CategoryItem;
import com.zenvonia.clashofclans.ui.widget.ClanBadgeWidget;
import com.zenvonia.clashofclans.ui.widget.ClanJoinPanel;
import com.zenvonia.clashofclans.ui.widget.ClanMailRow;
import com.zenvonia.clashofclans.ui.widget.EmptyTroopSlot;
import com.zenvonia.clashofclans.ui.widget.HeroCard;
import com.zenvonia.clashofclans.ui.widget.IconSlot;
import com.zenvonia.clashofclans.ui.widget.LevelWidget;
import com.zenvonia.clashofclans.ui.widget.MailButton;
import com.zenvonia.clashofclans.ui.widget.MailItemWidget;
import com.zenvonia.clashofclans.ui.widget.MailLabel;
import com.zenvonia.clashofclans.ui.widget.MainMenuItem;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.ui.widget.ReplayButton;
import com.zenvonia.clashofclans.ui.widget.RevengeButton;
import com.zenvonia.clashofclans.ui.widget.SelectableButton;
import com.zenvonia.clashofclans.ui.widget.SlotButton;
import com.zenvonia.clashofclans.ui.widget.SpellButton;
import com.zenvonia.clashofclans.ui.widget.SpellKind;
import com.zenvonia.clashofclans.ui.widget.TargetIcon;
import com.zenvonia.clashofclans.ui.widget.TimedItemWidget;
import com.zenvonia.clashofclans.ui.widget.TrainingSlot;
import com.zenvonia.clashofclans.ui.widget.TroopCard2;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.TroopImage;
import com.zenvonia.clashofclans.ui.widget.TroopImageButton;
import com.zenvonia.clashofclans.ui.widget.TroopLevelBar;
import com.zenvonia.clashofclans.ui.widget.TroopMeter;
import com.zenvonia.clashofclans.ui.widget.TroopSlot;
import com.zenvonia.clashofclans.ui.widget.TroopSlot2;
import com.zenvonia.clashofclans.ui.widget.TroopStatsPanel;
import com.zenvonia.clashofclans.ui.widget.UpgradeSlot;
import com.zenvonia.clashofclans.ui.widget.VisitListPanel;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.IconButton;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.NewbieCountBadge;
import com.zenvonia.newbie.ui.ObjectList;
import com.zenvonia.newbie.ui.ResourceCostIcon;
import com.zenvonia.newbie.ui.ScrollPanel;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.UpgradeButton;
import com.zenvonia.newbie.ui.WobbleAction;
import java.util.ArrayList;
import java.util.List;

/**
 * TroopDeployLayer supplies getRootGroup, the batch and the base touch handlers; each override
 * here does its own bookkeeping first and then calls through super only for presses it has
 * recorded in actorBuffer.
 */
public class ActionController extends TroopDeployLayer {
    /**
     * One press-repeat task per touch pointer, indexed by pointer number. The array is static, so
     * every controller shares the same ten tasks, and initPool binds them to whichever controller
     * ran it last. placeInSlot schedules the task of the pressing pointer and resetSlot cancels it
     * and clears its target and step.
     */
    private static final WobbleAction[] slots = new WobbleAction[10];
    private BattleLogPopup battleLogPopup;
    private ResourceBarsPanel resourceBarsPanel;
    private TroopStatusPanel troopStatusPanel;
    private GoldStoragePanel goldStoragePanel;
    private SingleStoragePanel singleStoragePanel;
    private ArmyCampPanel armyCampPanel;
    private BarracksProgressPanel barracksProgressPanel;
    private BuildingStatsPanel buildingStatsPanel;
    private SimplePopup simplePopup;
    private BuildingUnlockPanel buildingUnlockPanel;
    private TrainingPanel trainingPanel;
    private ElixirStoragePanel elixirStoragePanel;
    private DualStoragePanel dualStoragePanel;
    private ClanCastlePanel clanCastlePanel;
    private BarracksUpgradePanel barracksUpgradePanel;
    private ConfirmationDialog confirmationDialog;
    private ConfirmDialog2 confirmDialog2;
    private TrainingDialog troopListPanel;
    private BuildMenu buildMenu;
    private ResourcePurchaseDialog shopEnterPanel;
    private BuilderPurchaseDialog builderPurchaseDialog;
    private CastleUpgradeDialog castleUpgradeDialog;
    private HeroDialog heroDialog;
    private TroopInfoPopup troopInfoPopup;
    private UpgradeDialog upgradeDialog;
    private AttackScreen attackScreen;
    private ClanSearchScreen clanSearchScreen;
    private TroopTrainingDialog troopTrainingDialog;
    private SpellUpgradePanel leaderboardPanel;
    private ClanActionConfirmDialog noticeDialog;
    private ExitGameDialog exitGameDialog;
    private RankingDialog rankingDialog;
    private ShopEnterPanel promptDialog;
    private SpellDialog guidePanel;
    private LaboratoryDialog unitListPanel;
    private BattleResultScreen battleResultScreen;
    private RenameHeroDialog renameHeroDialog;
    private ReturnHomeDialog returnHomeDialog;
    private int slotCount;
    /**
     * Town hall level that canStartUpgrade last required for a building upgrade; it keeps its
     * value after the check has returned.
     */
    private int lastBuildingIndex;
    private int pendingCount;
    private int selectedIndex;
    /**
     * The five message labels. slotOrder[0] names the label the next message is written into, and
     * updateSlotLayout rotates the order before every message so the oldest label is reused.
     */
    private LabelActor[] slotActors;
    private SpriteActor banner;
    private SpriteActor bannerBack;
    private LabelActor titleLabel;
    /**
     * Permutation of the label indices 0..4; it starts as the identity and only updateSlotLayout
     * changes it.
     */
    private int[] slotOrder;
    /**
     * Scratch for the rotation in updateSlotLayout: the label index moved from the back of
     * slotOrder to the front.
     */
    private int firstSlot;
    private int lastSlot;
    private int usedSlots;
    private ClanActionPopup clanActionPopup;
    private TrainingQueuePanel trainingQueuePanel;
    private ConfirmDialog confirmDialog;
    private ArmyDialog armyDialog;
    private HeroSelectPanel heroSelectPanel;
    private HeroNameScreen heroNameScreen;
    private TroopBarPanel troopBarPanel;
    private FindMatchScreen findMatchScreen;
    private OptionsDialog optionsDialog;
    private NewbieProgressScreen dropPanel;
    private NewbieUpgradeView newbieUpgradeView;
    private NewbieDayScreen newbieDayScreen;
    private NewbiePvpScreen newbiePvpScreen;
    private NewbieGemScreen newbieGemScreen;
    private ReportsDialog reportsDialog;
    private BattleResultScreen2 battleResultScreen2;
    /**
     * Full-screen backdrop sprites drawn before the stage in render. They exist only when
     * resources.dialogBackground was loaded, which is why showBackground, setBackdrop,
     * showBackgroundNow, refreshUnits, removeUnit and render test them before use.
     */
    private SpriteActor bottomBackdrop;
    private SpriteActor topBackdrop;
    /**
     * One reused vector that each touch handler fills with the touch position before looking up
     * the actor at that point, so no vector is allocated per touch.
     */
    private ag touchPoint = new ag();
    /**
     * Four page flags; resetFlags clears them all and hands the array to buildMenu.setPageEnabled.
     */
    private boolean[] slotFlags = {false, false, false, false};
    /**
     * Every panel built in initPanels. updateTroops updates each one every frame, while
     * resetTroops, endAllUnits and dispose walk the same list, so a panel left out of it gets none
     * of these calls.
     */
    private ArrayList<AbstractPanel> panelList = new ArrayList<>();
    /**
     * Height of the lowest message label. setLayoutMode switches it between 300 and 395 and
     * resetBattle restores 300; updateSlotLayout places the five labels at this value plus 0, 24,
     * 48, 72 and 96.
     */
    private float slotBaseY = 300.0F;
    /**
     * When false, updateSlotLayout stops rotating slotOrder, so every new message overwrites the
     * same front label instead of pushing older ones up.
     */
    private boolean slotsVisible = true;
    /**
     * Actor pressed by each pointer 0..19, written on touch down and cleared on touch up. Drag and
     * touch up act only for pointers with an entry here, and a click fires only when the release
     * hits this same actor.
     */
    private com.badlogic.gdx.f.a.b_2[] actorBuffer = new com.badlogic.gdx.f.a.b_2[20];
    /**
     * Set by the start*Sequence methods; while true, a tap on empty space with a panel open does
     * not mark that panel for closing.
     */
    private boolean busy = false;
    /**
     * Read by isTouchBlocked; while true, touch down on an actor is consumed without recording a
     * press.
     */
    private boolean hidden = false;
    /**
     * Panels closed by refreshUnits or removeUnit. updateUnits keeps stepping them and
     * renderActiveUnits keeps drawing them; clearUnits resets and empties the list at once. The 5
     * is only the initial capacity.
     */
    private ObjectList<AbstractPanel> recentPanels = new ObjectList<>(5);
    private BuildingData currentData = null;
    private BuildingData previousData = null;
    /**
     * Nickname most recently sent by renameHero; getCaption returns it.
     */
    private String pendingMessage = null;
    private GameContext game;
    private GameResources resources;
    /**
     * Set on touch down when the touch hits no actor while something is open, outside guide mode
     * and when not busy. Touch up then runs refreshUnits(true), which clears it again; handleDrag
     * and a PassThroughPanel hit clear it as well, and checkReturnHome also reads it every frame.
     */
    private boolean closing = false;
    /**
     * Scratch fields shared by several paths with different meanings. In removeBuilding,
     * collectBoost and trainingBoost, availableCost holds the price and gemCost the player's
     * balance; in the speed-up, unlock and healing paths gemCost holds the gem price passed to
     * placeUnit.
     */
    private int gemCost;
    private int availableCost;
    /**
     * Gem balance read by the last hasEnoughGems or tryPayGems call.
     */
    private int gemBalance;
    /**
     * Balance and price from the last queueTroopAction or checkResourceCost call.
     */
    private int currentLevel;
    private int resourceCost;
    /**
     * Level stored by startMove before it is passed to showCostText.
     */
    private int requiredLevel;
    /**
     * Report stored by prepareRevenge before a revenge or visit request is sent; revengeAttack
     * opens the battle with it and getSideInfo returns it.
     */
    private BuildingData revengeRecord = null;
    /**
     * Actor removed from the home screen's root group when a NewbieProgressScreen or ArmyDialog
     * closes in guide mode.
     */
    private com.badlogic.gdx.f.a.b_2 overlay;

    public ActionController(GameContext game, GameResources resources, float width, float height,
            boolean keepAspectRatio, com.badlogic.gdx.graphics.g2d.h batch) {
        // Order matters here: initPanels builds buildMenu and, through initSlots, the message
        // labels, and the following calls need both.
        super(width, height, keepAspectRatio, batch);
        this.game = game;
        this.resources = resources;
        initPanels();
        initPool();
        // refreshState calls updateResourcePanel again on both of its branches, so the shop badge
        // is set once more after the page flags are settled.
        updateResourcePanel();
        refreshState();
    }

    /**
     * Puts a fresh WobbleAction owned by this controller in each of the ten static slots. Calling it
     * again drops the earlier slots.
     */
    public void initPool() {
        // Runs from the constructor; because slots is static, building a second controller rebinds
        // all ten tasks to it.
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new WobbleAction(this);
        }
    }

    public void initPanels() {
        // The backdrops are built only when the dialog texture exists. Both start from the same
        // texture; showBackground, setBackdrop and showBackgroundNow later swap the top one's
        // texture for each panel.
        if (resources.dialogBackground != null) {
            bottomBackdrop = new SpriteActor(resources.dialogBackground);
            bottomBackdrop.c(800.0F, 480.0F);
            bottomBackdrop.g(800.0F, 480.0F);
            hideActor(bottomBackdrop);
            topBackdrop = new SpriteActor(resources.dialogBackground);
            topBackdrop.c(800.0F, 480.0F);
            topBackdrop.g(800.0F, 480.0F);
            hideActor(topBackdrop);
        }
        // The panels are independent of each other except that buildingUnlockPanel takes
        // resourceBarsPanel and rankingDialog takes clanSearchScreen, so those two must be built
        // before them.
        battleLogPopup = new BattleLogPopup(game, resources);
        resourceBarsPanel = new ResourceBarsPanel(game, resources);
        troopStatusPanel = new TroopStatusPanel(game, resources);
        goldStoragePanel = new GoldStoragePanel(game, resources);
        singleStoragePanel = new SingleStoragePanel(game, resources);
        armyCampPanel = new ArmyCampPanel(game, resources);
        barracksProgressPanel = new BarracksProgressPanel(game, resources);
        buildingStatsPanel = new BuildingStatsPanel(game, resources);
        simplePopup = new SimplePopup(game, resources);
        buildingUnlockPanel = new BuildingUnlockPanel(game, resources, resourceBarsPanel);
        trainingPanel = new TrainingPanel(game, resources);
        elixirStoragePanel = new ElixirStoragePanel(game, resources);
        dualStoragePanel = new DualStoragePanel(game, resources);
        clanCastlePanel = new ClanCastlePanel(game, resources);
        barracksUpgradePanel = new BarracksUpgradePanel(game, resources);
        troopInfoPopup = new TroopInfoPopup(game, resources);
        upgradeDialog = new UpgradeDialog(game, resources);
        trainingQueuePanel = new TrainingQueuePanel(game, resources);
        confirmDialog = new ConfirmDialog(game, resources);
        confirmationDialog = new ConfirmationDialog(game, resources);
        confirmDialog2 = new ConfirmDialog2(game, resources);
        troopListPanel = new TrainingDialog(game, resources);
        buildMenu = new BuildMenu(game, resources);
        shopEnterPanel = new ResourcePurchaseDialog(game, resources);
        builderPurchaseDialog = new BuilderPurchaseDialog(game, resources);
        castleUpgradeDialog = new CastleUpgradeDialog(game, resources);
        heroDialog = new HeroDialog(game, resources);
        clanActionPopup = new ClanActionPopup(game, resources);
        armyDialog = new ArmyDialog(game, resources);
        heroSelectPanel = new HeroSelectPanel(game, resources);
        heroNameScreen = new HeroNameScreen(game, resources);
        troopBarPanel = new TroopBarPanel(game, resources);
        findMatchScreen = new FindMatchScreen(game, resources);
        optionsDialog = new OptionsDialog(game, resources);
        dropPanel = new NewbieProgressScreen(game, resources);
        newbieUpgradeView = new NewbieUpgradeView(game, resources);
        newbieDayScreen = new NewbieDayScreen(game, resources);
        newbiePvpScreen = new NewbiePvpScreen(game, resources);
        newbieGemScreen = new NewbieGemScreen(game, resources);
        reportsDialog = new ReportsDialog(game, resources);
        battleResultScreen2 = new BattleResultScreen2(game, resources);
        attackScreen = new AttackScreen(game, resources);
        clanSearchScreen = new ClanSearchScreen(game, resources);
        troopTrainingDialog = new TroopTrainingDialog(game, resources);
        leaderboardPanel = new SpellUpgradePanel(game, resources);
        noticeDialog = new ClanActionConfirmDialog(game, resources);
        exitGameDialog = new ExitGameDialog(game, resources);
        rankingDialog = new RankingDialog(game, clanSearchScreen, resources);
        promptDialog = new ShopEnterPanel(game, resources);
        guidePanel = new SpellDialog(game, resources);
        unitListPanel = new LaboratoryDialog(game, resources);
        // The only panel built from the HUD layer instead of from resources.
        battleResultScreen = new BattleResultScreen(game, game.getHudLayer());
        renameHeroDialog = new RenameHeroDialog(game, resources);
        returnHomeDialog = new ReturnHomeDialog(game, resources);
        // The order of these adds is the order in which updateTroops updates the panels each frame
        // and dispose resets them.
        panelList.add(battleLogPopup);
        panelList.add(resourceBarsPanel);
        panelList.add(troopStatusPanel);
        panelList.add(goldStoragePanel);
        panelList.add(singleStoragePanel);
        panelList.add(armyCampPanel);
        panelList.add(barracksProgressPanel);
        panelList.add(buildingStatsPanel);
        panelList.add(simplePopup);
        panelList.add(buildingUnlockPanel);
        panelList.add(trainingPanel);
        panelList.add(elixirStoragePanel);
        panelList.add(dualStoragePanel);
        panelList.add(clanCastlePanel);
        panelList.add(barracksUpgradePanel);
        panelList.add(confirmationDialog);
        panelList.add(confirmDialog2);
        panelList.add(troopListPanel);
        panelList.add(buildMenu);
        panelList.add(shopEnterPanel);
        panelList.add(builderPurchaseDialog);
        panelList.add(castleUpgradeDialog);
        panelList.add(heroDialog);
        panelList.add(troopInfoPopup);
        panelList.add(upgradeDialog);
        panelList.add(clanActionPopup);
        panelList.add(trainingQueuePanel);
        panelList.add(confirmDialog);
        panelList.add(armyDialog);
        panelList.add(heroSelectPanel);
        panelList.add(heroNameScreen);
        panelList.add(troopBarPanel);
        panelList.add(findMatchScreen);
        panelList.add(optionsDialog);
        panelList.add(dropPanel);
        panelList.add(newbieUpgradeView);
        panelList.add(newbieDayScreen);
        panelList.add(newbiePvpScreen);
        panelList.add(newbieGemScreen);
        panelList.add(reportsDialog);
        panelList.add(battleResultScreen2);
        panelList.add(attackScreen);
        panelList.add(clanSearchScreen);
        panelList.add(rankingDialog);
        panelList.add(promptDialog);
        panelList.add(guidePanel);
        panelList.add(troopTrainingDialog);
        panelList.add(leaderboardPanel);
        panelList.add(noticeDialog);
        panelList.add(exitGameDialog);
        panelList.add(unitListPanel);
        panelList.add(battleResultScreen);
        panelList.add(renameHeroDialog);
        panelList.add(returnHomeDialog);
        excludeFromCulling(clanSearchScreen);
        // initSlots runs last; the constructor reaches it only through here, so the labels exist
        // before any message method runs.
        initSlots();
    }

    public void initSlots() {
        // updateSlotLayout loops over exactly five entries, so these sizes must stay equal to
        // five.
        slotActors = new LabelActor[5];
        slotOrder = new int[5];
        // message labels stacked 24 units apart, starting hidden
        for (int i = 0; i < slotActors.length; i++) {
            slotActors[i] = WidgetFactory.createStyledLabel("", GameResources.defaultFont, 50.0F, slotBaseY + i * 24.0F, 700.0F,
                    50.0F, 0.5F, 0.5F);
            slotActors[i].b(3);
            slotActors[i].r(-12.0F);
            slotActors[i].b(1.0F, 0.0F, 0.0F, 0.0F);
            // slotOrder starts as the identity, so the first message goes into label 4 after the
            // first rotation.
            slotOrder[i] = i;
        }
        // The banner pair and titleLabel are positioned once here; showBuildButtons and
        // showBonusText later restart their actions instead of building new actors.
        banner = new SpriteActor(resources.bannerTexture);
        banner.a(363.0F, 210.0F);
        banner.b(1.0F, 1.0F, 1.0F, 0.0F);
        bannerBack = new SpriteActor(resources.bannerBackTexture);
        bannerBack.a(363.0F, 210.0F);
        bannerBack.b(1.0F, 1.0F, 1.0F, 0.0F);
        titleLabel = WidgetFactory.createStyledLabel("", GameResources.defaultFont, 50.0F, 280.0F, 700.0F, 50.0F, 0.5F, 0.5F);
        titleLabel.b(3);
        titleLabel.r(-12.0F);
        titleLabel.b(1.0F, 0.0F, 0.0F, 0.0F);
    }

    public void stopAnimation() {
        // Turns off only the result screen's animating flag; refresh turns it back on.
        if (battleResultScreen2 != null) {
            battleResultScreen2.setAnimating(false);
        }
    }

    public void refresh() {
        if (battleResultScreen2 != null) {
            battleResultScreen2.setAnimating(true);
        }
        // The prompt dialog opens only when isEligibleForPrompt holds. refreshUnits(false) first
        // closes the other open panels without restoring the menu backdrop.
        if (isEligibleForPrompt()) {
            refreshUnits(false);
            if (promptDialog != null) {
                promptDialog.enter();
                showBackground(resources.battleBackground);
                addActor((com.badlogic.gdx.f.a.b_2) promptDialog);
            }
        }
    }

    public boolean isEligibleForPrompt() {
        boolean eligible = false;
        // replayMode is a static flag of the battle package's BattleScreen, while the instanceof
        // test is against the screen package's class of the same name.
        if (!com.zenvonia.clashofclans.battle.BattleScreen.replayMode && game.getScreen() instanceof com.zenvonia.clashofclans.screen.BattleScreen) {
            com.zenvonia.clashofclans.battle.state.Battle world = game.getGameState().getCurrentPlayback();
            // A pending work count of zero or below counts as finished, and a prompt dialog that
            // is already animating is not opened again.
            if (world != null && world.getDefenseTracker().getPendingWork() <= 0 && !promptDialog.isAnimating()) {
                eligible = true;
            }
        }
        return eligible;
    }

    /**
     * Null actors are skipped, so the helper can be passed a backdrop that was never built.
     */
    public void hideActor(com.badlogic.gdx.f.a.b_2 actor) {
        if (actor != null) {
            actor.e();
            actor.b(1.0F, 1.0F, 1.0F, 0.0F);
        }
    }

    /**
     * Touches only the bottom backdrop; the top one is handled by the panel open and close
     * methods.
     */
    public void resetBackdrop() {
        if (bottomBackdrop != null) {
            bottomBackdrop.e();
            bottomBackdrop.b(1.0F, 1.0F, 1.0F, 0.0F);
        }
    }

    /**
     * Copies every purchase parameter onto the shop panel before prepare(). The values are passed
     * through as given, with no null or range check here. If the editor is active and the action
     * is ACTOR_ADD, the editor leaves edit mode first. World interaction stops once the
     * panel is shown.
     */
    public void placeUnit(com.badlogic.gdx.f.a.b_2 actor, TroopType troopType, com.zenvonia.clashofclans.troop2.TroopType heroType,
            SpellType spellType, SpellKind spellKind, ActionType action, Price price, ResourceType resourceType,
            int amount, int level, int duration) {
        // clearUnits resets the panels still parked in recentPanels, so their close run ends
        // before the shop opens.
        clearUnits();
        if (shopEnterPanel != null) {
            VillageEditor world = game.getScreenManager().getVillageEditor();
            if (world.isEditing() && action == ActionType.ACTOR_ADD) {
                world.setEditMode(false);
            }
            shopEnterPanel.setOverlay(actor);
            shopEnterPanel.setButtonGroup(troopType);
            shopEnterPanel.setImageGroup(heroType);
            shopEnterPanel.setCostType(action);
            shopEnterPanel.setTextGroup(spellType);
            shopEnterPanel.setOwner(spellKind);
            shopEnterPanel.setTarget(price);
            shopEnterPanel.setResourceType(resourceType);
            // Three parameters are stored under other names: amount goes to setLevel, level to
            // setDays and duration to setGemPrice. Later code reads them back as getLevel (the
            // shortfall payTreasureCost buys), getDays (the shield level purchaseShield activates)
            // and getGemPrice (the price it charges).
            shopEnterPanel.setLevel(amount);
            shopEnterPanel.setDays(level);
            shopEnterPanel.setGemPrice(duration);
            shopEnterPanel.enter();
            // showBackground only changes the backdrop while isOpenPanelCount(0) holds, so a shop
            // opened over another panel keeps that panel's backdrop.
            showBackground(resources.dialogBackground);
            addActor((com.badlogic.gdx.f.a.b_2) shopEnterPanel);
            // The editor's hold is stopped once the shop is showing.
            world.stopHold();
        }
    }

    /**
     * Opens the spell dialog with the hero dialog as its parent, which is set inactive
     * underneath it. Buttons with no kind or a COMING_SOON kind open nothing, but clearUnits has
     * already run.
     */
    public void showSpellInfo(SpellButton button) {
        clearUnits();
        if (guidePanel != null) {
            SpellKind kind = button.getSpellType();
            if (kind != null && kind != SpellKind.COMING_SOON) {
                heroDialog.setAnimating(false);
                guidePanel.addToBackButton(heroDialog);
                guidePanel.setOwner(kind);
                // applyHeroSkill is given the same kind setOwner received, and the image group
                // comes from the troop the button targets.
                guidePanel.applyHeroSkill(kind);
                guidePanel.setImageGroup(button.getTargetTroop());
                guidePanel.enter();
                showBackground(resources.dialogBackground);
                addActor((com.badlogic.gdx.f.a.b_2) guidePanel);
            }
        }
    }

    public void updateAttackPanel() {
        // Re-initialises the popup's content without opening it.
        clanActionPopup.init();
    }

    public void resetAttackAlert() {
        // Resets the result screen's animation without opening or closing it.
        battleResultScreen2.resetAnimation();
    }

    public void showUnitInfo(TroopType troopType) {
        clearUnits();
        if (upgradeDialog != null) {
            // The laboratory dialog is deactivated and registered with addPopup under the upgrade
            // dialog; onUpgradeCost sets the laboratory active again after the research has
            // started.
            unitListPanel.setAnimating(false);
            upgradeDialog.addPopup(unitListPanel);
            upgradeDialog.setButtonGroup(troopType);
            upgradeDialog.enter();
            showBackground(resources.popupBackground);
            addActor((com.badlogic.gdx.f.a.b_2) upgradeDialog);
        }
    }

    public void openHintPanel() {
        clearUnits();
        if (confirmDialog != null) {
            trainingQueuePanel.setAnimating(false);
            // The dialog copies its owner and button group from the training queue panel, which
            // was set inactive under it.
            confirmDialog.setOwner(trainingQueuePanel.getOwner());
            confirmDialog.setButtonGroup(trainingQueuePanel.getButtonGroup());
            confirmDialog.setOwner(trainingQueuePanel.getOwner());
            confirmDialog.enter();
            showBackground(resources.popupBackground);
            addActor((com.badlogic.gdx.f.a.b_2) confirmDialog);
        }
    }

    public void showTroopIcon(IconSlot slot) {
        clearUnits();
        if (upgradeDialog != null) {
            // troopInfoPopup opens for the slot's data, stacked on the training dialog, which is
            // set inactive.
            troopListPanel.setAnimating(false);
            troopInfoPopup.addPopup(troopListPanel);
            troopInfoPopup.setButtonGroup(slot.getData());
            troopInfoPopup.enter();
            showBackground(resources.popupBackground);
            addActor((com.badlogic.gdx.f.a.b_2) troopInfoPopup);
        }
    }

    public void openBoostCancel(VillageObject target) {
        clearUnits();
        if (confirmationDialog != null) {
            confirmationDialog.setOverlay(target);
            // confirmationDialog is one dialog shared by many kinds; setDialogType picks the
            // variant, and the OK handlers compare getDialogType against it before acting.
            confirmationDialog.setDialogType(ActionType.BOOST_CANCEL_DIALOG);
            confirmationDialog.enter();
            showBackground(resources.dialogBackground);
            addActor((com.badlogic.gdx.f.a.b_2) confirmationDialog);
        }
    }

    public void openConfirmDialog2() {
        if (game.getScreen() instanceof VillageScreen) {
            clearUnits();
            if (confirmDialog2 != null) {
                confirmDialog2.enter();
                showBackground(resources.dialogBackground);
                addActor((com.badlogic.gdx.f.a.b_2) confirmDialog2);
                VillageEditor editor = game.getScreenManager().getVillageEditor();
                if (editor != null) {
                    editor.setEnabled(false);
                }
            }
        }
    }

    public void showMainMenu() {
        clearUnits();
        boolean ready = com.zenvonia.clashofclans.service.ServiceManager.getInstance().isAvailable();
        // The exit dialog is interactive only when the service manager reports itself available;
        // otherwise message 501 is also sent at the end.
        exitGameDialog.setInteractive(ready);
        exitGameDialog.setCloseAction(ActionType.EXIT_GAME_DIALOG);
        exitGameDialog.enter();
        // showBackgroundNow uses a 0.65 duration, unlike the 0.4 of showBackground.
        showBackgroundNow(resources.dialogBackground);
        addActor((com.badlogic.gdx.f.a.b_2) exitGameDialog);
        // Both the hold and the editor's animation are paused while the exit dialog is up.
        game.getScreenManager().getVillageEditor().stopHold();
        game.getScreenManager().getVillageEditor().pauseAnimation();
        if (!ready) {
            game.sendMessage501();
        }
    }

    public void openRemoveCancelDialog(VillageObject target) {
        clearUnits();
        if (confirmationDialog != null) {
            confirmationDialog.setOverlay(target);
            confirmationDialog.setDialogType(ActionType.REMOVE_CANCEL_DIALOG);
            confirmationDialog.enter();
            showBackground(resources.dialogBackground);
            addActor((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            // The building is selected in NORMAL mode so it stays the editor's selection while the
            // cancel dialog is open.
            game.getScreenManager().getVillageEditor().select(target, false, EditMode.NORMAL);
        }
    }

    public void openUpgradeCancelDialog(VillageObject target) {
        clearUnits();
        if (confirmationDialog != null) {
            confirmationDialog.setOverlay(target);
            confirmationDialog.setDialogType(ActionType.UPGRADE_CANCEL_DIALOG);
            confirmationDialog.enter();
            showBackground(resources.dialogBackground);
            addActor((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            game.getScreenManager().getVillageEditor().select(target, false, EditMode.NORMAL);
        }
    }

    public void openBattleEndDialog(boolean won, boolean endedEarly) {
        clearUnits();
        if (confirmationDialog != null) {
            // won goes to setWonBattle and endedEarly to setHasLoot.
            confirmationDialog.setWonBattle(won);
            confirmationDialog.setHasLoot(endedEarly);
            confirmationDialog.setDialogType(ActionType.BATTLE_END_DIALOG);
            confirmationDialog.enter();
            showBackground(resources.battleBackground);
            addActor((com.badlogic.gdx.f.a.b_2) confirmationDialog);
        }
    }

    public void openShieldDialog(BuildingData data, boolean shieldActive) {
        // Unlike most open methods this one does not call clearUnits, so panels still in
        // recentPanels keep their close run.
        if (confirmationDialog != null) {
            confirmationDialog.setSelectedItem(data);
            confirmationDialog.setEnabled2(shieldActive);
            confirmationDialog.setDialogType(ActionType.SHIELD_DIALOG);
            confirmationDialog.enter();
            showBackground(resources.dialogBackground);
            addActor((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            // The editor's hold is stopped only on the FpsScreen.
            if (game.getScreen() instanceof com.zenvonia.clashofclans.screen.FpsScreen) {
                game.getScreenManager().getVillageEditor().stopHold();
            }
        }
    }

    public void showChatDetails(long accountId, String currentName, String newName) {
        if (confirmationDialog != null) {
            // accountId is stored as the end time and currentName as the title; onFacebookChangeOk
            // reads them back with getEndTime and getTitle to save the account.
            confirmationDialog.setEndTime(accountId);
            confirmationDialog.setTitle(currentName);
            confirmationDialog.setFacebookName(newName);
            confirmationDialog.setDialogType(ActionType.FACEBOOK_CHANGE_DIALOG);
            confirmationDialog.enter();
            showBackground(resources.dialogBackground);
            addActor((com.badlogic.gdx.f.a.b_2) confirmationDialog);
        }
    }

    public void openNewbieRewardDialog(VillageObject target, ResourceCostIcon icon, ResourceType resourceType,
            int amount) {
        clearUnits();
        if (confirmationDialog != null) {
            // target may be null (handleRemoteDrag passes null), and the editor is then asked to
            // select null.
            confirmationDialog.setNewbieRewardResource(resourceType);
            confirmationDialog.setRewardCount(amount);
            confirmationDialog.setTarget(icon);
            confirmationDialog.setOverlay(target);
            confirmationDialog.setDialogType(ActionType.NEWBIE_REWARD_CLAIMED);
            confirmationDialog.enter();
            showBackground(resources.dialogBackground);
            addActor((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            game.getScreenManager().getVillageEditor().select(target, false, EditMode.NORMAL);
        }
    }

    public void openSellDialog(VillageObject target) {
        clearUnits();
        if (target != null) {
            TileHolder holder = target.getVillageObject();
            if (holder.getType().isDecoration()) {
                // decorations sell back for a tenth of their price
                Price price = ((Decoration) holder).getCost();
                // Multiplying before dividing gives the floor of ten percent: a price of 505 gold
                // gives 5050 / 100 = 50, and any price under 10 gives 0.
                confirmationDialog.setRewardCost(price.getResource(), price.getAmount() * 10 / 100);
            }
            confirmationDialog.setOverlay(target);
            confirmationDialog.setDialogType(ActionType.SELL_DIALOG);
            confirmationDialog.enter();
            showBackground(resources.dialogBackground);
            addActor((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            game.getScreenManager().getVillageEditor().select(target, false, EditMode.NORMAL);
        }
    }

    public void closeBuildingPanel(VillageObject target) {
        // The target is not used; closing restores the menu backdrop and home buttons.
        refreshUnits(true);
    }

    public void openWallRowUpgradeDialog(WallGroup group) {
        clearUnits();
        if (confirmationDialog != null) {
            // The row's layout info supplies the price shown in the wall-row dialog.
            confirmationDialog.setWallRowInfo(group.getLayoutInfo());
            confirmationDialog.setOverlay(group);
            confirmationDialog.setDialogType(ActionType.WALL_ROW_UPGRADE_DIALOG);
            confirmationDialog.enter();
            showBackground(resources.dialogBackground);
            addActor((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            game.getScreenManager().getVillageEditor().select(group, false, EditMode.NORMAL);
        }
    }

    /**
     * prepare() runs before setTab here, unlike the other panels, so the tab and progress are
     * applied after the reset. Example: openShop(2, 0.5f) sets tab 2 and then records
     * progress 0.5 for tab 2.
     */
    public void openShop(int tab, float progress) {
        clearUnits();
        if (buildMenu != null) {
            buildMenu.enter();
            buildMenu.selectTabAnimated(tab, progress);
            // The shop uses the menu backdrop instead of the dialog backdrop.
            showBackground(resources.menuBackground);
            addActor((com.badlogic.gdx.f.a.b_2) buildMenu);
            game.getScreenManager().getVillageEditor().stopHold();
        }
    }








	/**
	 * Entry point for the building action buttons: each ActionType maps to one handler, and kinds
	 * that are not listed do nothing.
	 */
	public void handleAction(ActionType at, VillageObject v_object)
	{
		switch (at)
		{
			case INFOMATION:
				showBuildingInfo2(v_object);
				break;
			case CLAN_INFORMATION:
				showClanInformation(v_object);
				break;
			case CLAN_REQUEST:
				// requestTroops enters and refreshes the dialog first, so the message set on the
				// next line is applied to the dialog already showing.
				requestTroops(v_object, true, ActionType.SEND_TROOP_REQUEST);
				noticeDialog.setMessage(TextManager.clanRequestMessage);
				break;
			case CLAN_REQUEST_NOW:
				// Pays gems to skip the clan castle's request cooldown; see speedUpClanCastle.
				speedUpClanCastle(v_object);
				break;
			case UPGRADE:
				upgradeBuilding(v_object);
				break;
			case REMOVE:
				removeBuilding(v_object);
				break;
			case TRAIN:
				trainBuilding(v_object);
				break;
			case BUILDING_UPGRADE_FINISH:
				speedUpBuilding(v_object);
				break;
			case COLLECT_BOOST:
				collectBoost(v_object);
				break;
			case TRAINING_BOOST:
				trainingBoost(v_object);
				break;
			case COLLECT_BOOST_REMAIN:
				collectBoostRemain(v_object);
				break;
			case TRAINING_BOOST_REMAIN:
				trainingBoostRemain(v_object);
				break;
			case COLLECT:
				// Collection needs no dialog; collectResources spawns the gain effect straight
				// away.
				collectResources(v_object);
				break;
			case REBUILD:
				rebuildBuilding(v_object);
				break;
			case RESEARCH:
				startResearch(v_object);
				break;
			case REMOVE_CANCEL:
				openRemoveCancelDialog(v_object);
				break;
			case UPGRADE_CANCEL:
				openUpgradeCancelDialog(v_object);
				break;
			case SELL:
				openSellDialog(v_object);
				break;
				default:
					break;
		}
	}

	/**
	 * Selects the object first, then opens the upgrade panel matching its building type. A null
	 * object still goes through clearUnits and selectObject before being skipped, and unlisted
	 * types open nothing. The town hall, collectors and camps open the upgrade panel (an
	 * UpgradeDialog2) that the *Info method of the pair holds; storages' info, the town hall's
	 * and the camps' is the TimedProgressPanel that a *Options method holds.
	 */
	public void upgradeBuilding(VillageObject v_object)
	{
		clearUnits();
		game.getScreenManager().getVillageEditor().select(v_object, false, EditMode.NORMAL);
		if(v_object!=null){
            // The model behind the view decides the panel; traps such as Bomb or Thorn fall
            // through to default, so the upgrade path opens nothing for them.
            switch(v_object.getVillageObject().getType()){
                case Cannon:
                case ArcherTower:
                case Mortar:
                case WizardTower:
                case AirDefense:
                case HiddenTesla:
                    // Defenses use the training panel for upgrading and troopStatusPanel for info.
                    showDefenseOptions(v_object);
                    break;
                case TownHall:
                    showStorageInfo(v_object);
                    break;
                case Wall:
                case BuilderHut:
                case Laboratory:
                    showBuilderOptions(v_object);
                    break;
                case Barracks:
                    showBarracksOptions(v_object);
                    break;
                case GoldStorage:
                case ElixirStorage:
                    showStorageOptions(v_object);
                    break;
                case GoldMine:
                case ElixirCollector:
                    showCollectorInfo(v_object);
                    break;

                case ArmyCamp:
                case ClanCastle:
                   showArmyCampInfo(v_object);
                    break;
                default:
                    break;
            }

		}
	}

	public void showDefenseOptions(VillageObject v_object)
	{
		// Each show*Options method deactivates its paired panel before entering its own, so the
		// info panel and upgrade panel of one building are not active together; the show*Info
		// methods deactivate nothing.
		if (trainingPanel != null)
		{
			troopStatusPanel.setAnimating(false);
			trainingPanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			trainingPanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(trainingPanel);
		}
	}

	/**
	 * Reached from the info path for the town hall.
	 */
	public void showTownHallOptions(VillageObject v_object)
	{
		if (resourceBarsPanel != null)
		{
			goldStoragePanel.setAnimating(false);
			resourceBarsPanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			resourceBarsPanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(resourceBarsPanel);
		}
	}

	public void showBuilderOptions(VillageObject v_object)
	{
		// Reached from the upgrade path for walls, builder huts and the laboratory.
		if (simplePopup != null)
		{
			battleLogPopup.setAnimating(false);
			simplePopup.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			simplePopup.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(simplePopup);
		}
	}

	public void showBarracksOptions(VillageObject v_object)
	{
		// Reached from the upgrade path for barracks.
		if (barracksUpgradePanel != null)
		{
			barracksProgressPanel.setAnimating(false);
			barracksUpgradePanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			barracksUpgradePanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(barracksUpgradePanel);
		}
	}

	public void showStorageOptions(VillageObject v_object)
	{
		// Reached from the upgrade path for gold and elixir storages.
		if (elixirStoragePanel != null)
		{
			buildingUnlockPanel.setAnimating(false);
			elixirStoragePanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			elixirStoragePanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(elixirStoragePanel);
		}
	}

	public void showCollectorOptions(VillageObject v_object)
	{
		// Reached from the info path for gold mines and elixir collectors.
		if (singleStoragePanel != null)
		{
			dualStoragePanel.setAnimating(false);
			singleStoragePanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			singleStoragePanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(singleStoragePanel);
		}
	}

	public void showArmyCampOptions(VillageObject v_object)
	{
		// Reached from the info path for army camps and the clan castle.
		if (armyCampPanel != null)
		{
			clanCastlePanel.setAnimating(false);
			armyCampPanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			armyCampPanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(armyCampPanel);
		}
	}

	/**
	 * Info counterpart of upgradeBuilding. Traps (bombs and thorns) have an info panel but no
	 * upgrade panel. Wall and Laboratory show battleLogPopup with its level label, BuilderHut
	 * without it.
	 */
	public void showBuildingInfo2(VillageObject v_object)
	{
		clearUnits();
		game.getScreenManager().getVillageEditor().select(v_object, false, EditMode.NORMAL);
		if(v_object!=null){
            // Same type list as upgradeBuilding plus the four traps, which open buildingStatsPanel
            // through showBombInfo.
            switch(v_object.getVillageObject().getType()){
                case Cannon:
                case ArcherTower:
                case Mortar:
                case WizardTower:
                case AirDefense:
                case HiddenTesla:
                    showDefenseInfo(v_object);
                    break;
                case TownHall:
                    showTownHallOptions(v_object);
                    break;
                case Wall:
                case Laboratory:
                    showWallInfo(v_object,true);
                    break;
                case BuilderHut:
                    showWallInfo(v_object,false);
                    break;
                case Barracks:
                    showBarracksInfo(v_object);
                    break;
                case GoldStorage:
                case ElixirStorage:
                    showTownHallInfo(v_object);
                    break;
                case GoldMine:
                case ElixirCollector:
                    showCollectorOptions(v_object);
                    break;
                case ArmyCamp:
                case ClanCastle:
                    showArmyCampOptions(v_object);
                    break;
                case Bomb:
                case AirBomb:
                case GiantBomb:
                case Thorn:
                    showBombInfo(v_object);
                    break;
                default:
                    break;
            }

		}
	}

	public void showDefenseInfo(VillageObject v_object)
	{
		// Reached from the info path for defenses; unlike the options methods it deactivates
		// nothing.
		if (troopStatusPanel != null)
		{
			troopStatusPanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			troopStatusPanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(troopStatusPanel);
		}
	}

	public void showTownHallInfo(VillageObject v_object)
	{
		// Reached from the info path for gold and elixir storages.
		if (goldStoragePanel != null)
		{
			goldStoragePanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			goldStoragePanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(goldStoragePanel);
		}
	}

	public void showWallInfo(VillageObject v_object, boolean visible)
	{
		if (battleLogPopup != null)
		{
			// The flag is passed on unchanged: true for walls and the laboratory, false for
			// builder huts.
			if (visible)
				battleLogPopup.setShowTarget(true);
			else
				battleLogPopup.setShowTarget(false);
			battleLogPopup.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			battleLogPopup.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(battleLogPopup);
		}
	}

	public void showBarracksInfo(VillageObject v_object)
	{
		// Reached from the info path for barracks.
		if (barracksProgressPanel != null)
		{
			barracksProgressPanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			barracksProgressPanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(barracksProgressPanel);
		}
	}

	public void showBombInfo(VillageObject v_object)
	{
		// Reached from the info path for bombs, air bombs, giant bombs and thorns.
		if (buildingStatsPanel != null)
		{
			buildingStatsPanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			buildingStatsPanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(buildingStatsPanel);
		}
	}

	public void showStorageInfo(VillageObject v_object)
	{
		// Reached from the upgrade path for the town hall.
		if (buildingUnlockPanel != null)
		{
			buildingUnlockPanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			buildingUnlockPanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(buildingUnlockPanel);
		}
	}

	public void showCollectorInfo(VillageObject v_object)
	{
		// Reached from the upgrade path for gold mines and elixir collectors.
		if (dualStoragePanel != null)
		{
			dualStoragePanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			dualStoragePanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(dualStoragePanel);
		}
	}

	public void showArmyCampInfo(VillageObject v_object)
	{
		// Reached from the upgrade path for army camps and the clan castle.
		if (clanCastlePanel != null)
		{
			clanCastlePanel.setOverlay((com.badlogic.gdx.f.a.b_2) v_object);
			clanCastlePanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(clanCastlePanel);
		}
	}

	public void trainBuilding(VillageObject v_object)
	{
		clearUnits();
		if (troopListPanel != null)
		{
			// The object is given twice: as overlay and as active actor. nextTrainingPage and
			// previousTrainingPage read the active actor to find the neighbouring barracks.
			troopListPanel.setOverlay(v_object);
			troopListPanel.setActiveActor(v_object);
			troopListPanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(troopListPanel);

			VillageEditor screen = game.getScreenManager().getVillageEditor();
			if (screen != null)
			{
				screen.select(v_object, false, EditMode.NORMAL);
				// The tutorial TRAINING event is dispatched only when the editor exists and guide
				// mode is on.
				if (game.isGuideMode())
				{
					game.dispatchTutorialEvent(GameEvent.TRAINING);
				}
			}
		}
	}

	public void showClanInformation(VillageObject v_object)
	{
		clearUnits();
		if (castleUpgradeDialog != null)
		{
			castleUpgradeDialog.setOverlay(v_object);
			castleUpgradeDialog.enter();
			// refresh runs after enter, so the dialog's content is built from the overlay just
			// set.
			castleUpgradeDialog.refresh();

			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(castleUpgradeDialog);

			game.getScreenManager().getVillageEditor().select(v_object, false, EditMode.NORMAL);
		}
	}

	public void requestTroops(VillageObject v_object, boolean caching, ActionType what)
	{
		clearUnits();
		if (noticeDialog != null)
		{
			// The kind stored here is what onRequestOk and sendClanMessage read back to pick the
			// server request.
			noticeDialog.setDialogType(what);
			noticeDialog.setOverlay(v_object);
			noticeDialog.enter();
			noticeDialog.refresh();
			// The flag only controls the open sound; sendTroopRequest passes false, so the dialog
			// reopens silently after the gem payment.
			if (caching)
				SoundEffects.playSound2(resources.panelOpenSound);

			addActor(noticeDialog);
			game.getScreenManager().getVillageEditor().select(v_object, false, EditMode.NORMAL);
		}
	}

	public void showCooldown(boolean isCooldown, long time)
	{
		clearUnits();
		if (clanSearchScreen != null)
		{

			// isCooldown is stored as the in-my-clan flag and time as the clan id.
			clanSearchScreen.setInMyClan(isCooldown);
			clanSearchScreen.setClanId(time);
			clanSearchScreen.enter();
			SoundEffects.playSound2(resources.cooldownSound);
			addActor(clanSearchScreen);
			// The home screen's buttons are updated after the clan screen is on stage.
			game.getScreenManager().getHomeScreen().updateButtonStates();
		}
	}

	public void removeBuilding(VillageObject v_object)
	{
		Village village = game.getGameState().getMainScene();
		if (v_object != null)
		{
			TileHolder omo = v_object.getVillageObject();
			BuildingType type = omo.getType();
			// Only obstacles can be removed here; any other type does nothing.
			if (type.isObstacle())
			{
				Price price = ((Obstacle) omo).getTracker();
				ResourceType rt = price.getResource();
				availableCost = price.getAmount();
				gemCost = village.getResourceAmount(rt);
				// Example: removal costs 300 gold and the player has 120, so the shop opens with
				// 180 missing and a total of 300; with 300 or more the builder check comes next.
				if (availableCost > gemCost)
				{
					placeUnit(v_object, null, null, null, null, ActionType.REMOVE, price, rt, availableCost
					        - gemCost, 0, availableCost);
					return;
				}

				// tryPay checks only for a free builder; without one the builder dialog offers to
				// finish the earliest running job.
				if (!tryPay(price))
				{
					openBuilderBusyDialog(v_object, price, ActionType.REMOVE);
				}
				else
				{
					((ObstacleView) v_object).sendRemoveCommand();
				}
			}

		}
	}

	public void collectBoost(VillageObject v_object)
	{
		if (v_object == null)
			return;

		Village village = game.getGameState().getMainScene();
		TileHolder omo = v_object.getVillageObject();
		BuildingType type = omo.getType();
		// Only gold mines and elixir collectors can be boosted here.
		if (type == BuildingType.GoldMine || type == BuildingType.ElixirCollector)
		{
			Boost boost = ((ResourceProducer) omo).getSide();
			Price price = boost.getCost();
			ResourceType rt = price.getResource();
			gemCost = village.getResourceAmount(price.getResource());
			availableCost = price.getAmount();
			// The boost's duration, the view's loot name and the speed multiplier are set on the
			// shop before placeUnit enters it.
			shopEnterPanel.setBoost(boost.getDuration(), v_object.getLoot(), boost.getSpeedMultiplier());
			// The shop opens whether or not the balance covers the price, so a boost always goes
			// through the shop; the shortfall passed may be zero or negative.
			placeUnit(v_object, null, null, null, null, ActionType.COLLECT_BOOST, price, rt, availableCost
			        - gemCost, 0, availableCost);
		}
	}

	public void trainingBoost(VillageObject v_object)
	{
		if (v_object == null)
			return;

		Village village = game.getGameState().getMainScene();
		TileHolder omo = v_object.getVillageObject();
		if (omo.getType() == BuildingType.Barracks)
		{
			Boost boost = ((Barracks) omo).getSide();
			Price price = boost.getCost();
			ResourceType rt = price.getResource();
			gemCost = village.getResourceAmount(price.getResource());
			availableCost = price.getAmount();
			// Same flow as collectBoost, but the shop takes the boost as a timer without the loot
			// name.
			shopEnterPanel.setTimer(boost.getDuration(), boost.getSpeedMultiplier());
			placeUnit(v_object, null, null, null, null, ActionType.TRAINING_BOOST, price, rt, availableCost
			        - gemCost, 0, availableCost);
		}

	}

	public void collectBoostRemain(VillageObject v_object)
	{
		// Both boost-remain actions show the same text, and neither uses the object.
		showText(TextManager.boostRemain);
	}

	public void trainingBoostRemain(VillageObject v_object)
	{
		showText(TextManager.boostRemain);
	}

	public void rebuildBuilding(VillageObject v_object)
	{
		if (v_object instanceof ClanCastleBuilding)
		{
			// Only clan castle views rebuild; false skips the builder check inside
			// canUpgradeBuilding.
			if (canUpgradeBuilding(v_object, false))
			{
				v_object.startUpgrade();
				refreshUnits(true);
			}
		}
	}

	public void collectResources(VillageObject v_object)
	{
		if (v_object instanceof CollectorView)
		{
			CollectorView obj = (CollectorView) v_object;
			ResourceProducer p = obj.getBuilding();
			// An empty slot returns before updateLevelStatus, so nothing is collected and no
			// effect is shown.
			if (p.getSlot().getAmount() <= 0) {
				return;
			}
			// updateLevelStatus runs before the slot type is read; its return value is the count
			// the effect shows.
			int n = obj.updateLevelStatus();
			ResourceType t = p.getSlot().getType();
			boolean flipY = obj.isFlipped();
			int d = p.getState().getWidth();
			// d is the building's width in tiles, and 23.6525 is half of 47.305. For d = 3 the
			// effect is 141.915 wide and starts at 57.9575 right of and 50.202 above the
			// building's screen point, then ends half a width to the left and 80 higher.
			float width = d * 47.305f;
			float startX = IsoCoordinates.screenXOf(p) + (d * 23.6525f - 13);
			float startY = IsoCoordinates.screenYOf(p) + 16.734f * d;

			EffectSpawner.getInstance().spawnResourceGain(t, width, startX, startY, startX - 0.5f
			        * width, 80 + startY, n, false, flipY, true);
		}
	}

	public void startResearch(VillageObject v_object)
	{
		// refreshUnits(false) parks the open panels in recentPanels and clearUnits resets them at
		// once, so they skip their close run.
		refreshUnits(false);
		clearUnits();
		if (unitListPanel != null)
		{
			unitListPanel.setOverlay(v_object);
			unitListPanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(unitListPanel);
			// The home screen's buttons are updated after the laboratory is on stage.
			game.getScreenManager().getHomeScreen().updateButtonStates();
		}
	}

	public void refreshConstructionPanel()
	{

		// isAvailable is called on battleResultScreen before the null check below, so that check
		// never guards against null here.
		if (!battleResultScreen.isAnimating())
		{
			refreshUnits(false);
			clearUnits();
			if (battleResultScreen != null)
			{
				battleResultScreen.enter();
				SoundEffects.playSound2(resources.panelOpenSound);
				addActor(battleResultScreen);
			}

		}

	}

	public void openRenameDialog()
	{

		refreshUnits(false);
		clearUnits();
		if (renameHeroDialog != null)
		{

			// The rename price is the amount of the village's gem data, read at the moment the
			// dialog opens.
			renameHeroDialog.setRenameCost(game.getGameState().getMainScene().getGemData().getAmount());
			renameHeroDialog.enter();

			addActor(renameHeroDialog);
		}

	}

	public void showMenuPanel()
	{

		refreshUnits(false);
		clearUnits();
		if (returnHomeDialog != null)
		{
			returnHomeDialog.enter();
			SoundEffects.playSound2(resources.panelOpenSound);

			addActor(returnHomeDialog);
		}

	}

	public void showMapView(ActionType mode, ap myBox, ap matchBox, long ne)
	{
		refreshUnits(false);
		clearUnits();
		if (clanActionPopup != null)
		{
			// Parameters are stored under other names: myBox as target name, matchBox as title
			// text and ne as clan id. onCommonOk reads getDialogType and getClanId back to build
			// the request.
			clanActionPopup.setDialogType(mode);
			clanActionPopup.setTargetName(myBox);
			clanActionPopup.setClanId(ne);
			clanActionPopup.setTitleText(matchBox);
			clanActionPopup.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(clanActionPopup);
			game.getScreenManager().getHomeScreen().updateButtonStates();
		}
	}

	public void openHeroDialog()
	{
		clearUnits();
		if (heroDialog != null)
		{
			heroDialog.enter();

			// The hero dialog plays bankSound instead of panelOpenSound.
			SoundEffects.playSound2(resources.bankSound);
			addActor(heroDialog);
			game.getScreenManager().getHomeScreen().updateButtonStates();
		}

	}

	public void openAchievements()
	{
		clearUnits();
		if (armyDialog != null)
		{
			armyDialog.enter();
			SoundEffects.playSound2(resources.menuSound);
			addActor(armyDialog);
			game.getScreenManager().getHomeScreen().updateButtonStates();

			// The tutorial step is tracked each time the army dialog opens, not only in guide
			// mode.
			EventTracker.getInstance().trackTutorialStep(TutorialStep.TaskDialogOpen);
		}
	}

	/**
	 * Only ActorGroup actors take the flag; other actors are ignored. Marking the widget
	 * dirty makes the new flag take effect.
	 */
	public void setKeepVisible(com.badlogic.gdx.f.a.b_2 actor, boolean keepVisible)
	{
		if (actor instanceof ActorGroup)
		{
			ActorGroup widget = (ActorGroup) actor;
			widget.keepVisible = keepVisible;
			widget.setDirty(true);
		}
	}

	/**
	 * Touch-down handler. Only pointers 0..19 are tracked, since each pointer indexes actorBuffer;
	 * other pointers and touches while game input is disabled return true and are consumed without
	 * hitting anything.
	 */
	@Override
	public boolean a(int screenX, int screenY, int pointer, int button)
	{
		boolean handled = true;
		if(game.isInputEnabled() && pointer >= 0 && pointer < actorBuffer.length)
		{
			a(touchPoint.a(screenX, screenY));
			com.badlogic.gdx.f.a.b_2 touchedActor =
			        b(touchPoint.g, touchPoint.h, true);

			if (touchedActor != null)
			{
				// The pointer range is tested again here together with isTouchBlocked; a blocked
				// touch that hits an actor is still reported as handled.
				if (!isTouchBlocked() && pointer >= 0 && pointer < actorBuffer.length)
				{
					// A PassThroughPanel leaves handled false, so the touch is reported as not
					// consumed, and closing is cleared so the touch up does not close panels.
					if (touchedActor instanceof PassThroughPanel)
					{
						closing = false;
						handled = false;
					}
					else
					{
						// The press is recorded before the base handler runs: keepVisible is set,
						// a press repeat may start, and the actor is stored for drag and touch up
						// to compare against.
						setKeepVisible(touchedActor, true);
						placeInSlot(touchedActor, screenX, screenY, pointer);
						actorBuffer[pointer] = touchedActor;
						super.a(screenX, screenY, pointer, button);
					}
				}
			}
			else if (!isOpenPanelCount(0))
			{
				// a tap on empty space marks the open panel to be closed on touch up
				if (!game.isGuideMode() && !isBusy())
				{
					closing = true;
				}
				else
					closing = false;
			}
			else
			{
				// Nothing was hit and nothing is on the root group, so the touch is reported
				// unhandled.
				handled = false;
			}
		}
		return handled;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer)
	{
		// Pointers without a recorded press return false, so drags that began on empty space are
		// not consumed here.
		boolean handled = true;
		if(pointer >= 0 && pointer < actorBuffer.length)
		{
			a(touchPoint.a(screenX, screenY));
			com.badlogic.gdx.f.a.b_2 touchedActor = 
			        b(touchPoint.g, touchPoint.h, true);

			if(actorBuffer[pointer]!=null)
			{
				// Any movement after a press clears closing, so a drag is never treated as a tap
				// on empty space.
				handleDrag();
				// The press repeat stops as soon as the finger is over another actor or over none.
				clearSlotIfChanged(touchedActor, screenX, screenY, pointer);

				// Once the finger leaves the actor it pressed, that actor is released, but
				// actorBuffer still holds it, so touch-up will not count a click unless the same
				// actor is hit again.
				if (touchedActor != actorBuffer[pointer])
				{
					releaseActor(actorBuffer[pointer], pointer);
				}
				super.a(screenX, screenY, pointer);
			}
			else
			{
				handled = false;
			}
		}
		return handled;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button)
	{
		boolean handled = true;
		// A pending close from touch down runs before anything else, and refreshUnits also clears
		// the flag.
		if (closing)
		{
			refreshUnits(true);
		}

		if(pointer >= 0 && pointer < actorBuffer.length)
		{
			a(touchPoint.a(screenX, screenY));
			com.badlogic.gdx.f.a.b_2 touchedActor =
			        b(touchPoint.g, touchPoint.h, true);

			if(actorBuffer[pointer]!= null){
				// keepVisible is dropped on release whether or not a click fires.
				setKeepVisible(actorBuffer[pointer], false);
				if (actorBuffer[pointer] == touchedActor)
					fireClickEvent(touchedActor, ClickKind.CLICKED);
				// The press repeat and the buffer entry are cleared after the click has been
				// handled, and the base handler is called only for pointers that had a recorded
				// press.
				clearSlotAt(pointer);
				actorBuffer[pointer] = null;
				super.b(screenX, screenY, pointer, button);
			}
			else
			{
				handled = false;
			}
		}
		return handled;
	}









	public void releaseActor(b_2 actor, int slot) {
		// Each pressable widget type undoes its press and drops keepVisible; a CategoryItem only
		// drops the flag, and a PressableImage instead gets the base touch-up at touchPoint's
		// stored position with the slot as pointer and button 0.
		if (actor instanceof TrainingSlot) {
			TrainingSlot trainingSlot = (TrainingSlot) actor;
			trainingSlot.playReleaseAnimation();
			trainingSlot.keepVisible = false;
		} else if (actor instanceof TroopSlot2) {
			TroopSlot2 troopSlot = (TroopSlot2) actor;
			troopSlot.playReleaseAnimation();
			troopSlot.keepVisible = false;
		} else if (actor instanceof TroopHolder) {
			TroopHolder troopHolder = (TroopHolder) actor;
			troopHolder.playReleaseAnimation();
			troopHolder.keepVisible = false;
		} else if (actor instanceof CategoryItem) {
			CategoryItem categoryItem = (CategoryItem) actor;
			categoryItem.keepVisible = false;
		} else if (actor instanceof ActionWidget) {
			ActionWidget actionWidget = (ActionWidget) actor;
			actionWidget.playReleaseAnimation();
			actionWidget.keepVisible = false;
		} else if (actor instanceof PressableImage) {
			super.b((int) touchPoint.g, (int) touchPoint.h, slot, 0);
		}
	}

	public boolean hasChildren() {
		// True when the root group holds at least one child.
		return getRootGroup().A().b > 0;
	}

	public boolean hasActiveActors() {
		// Pointers pressing battleResultScreen2 are ignored, so a press on that screen alone does
		// not count as active.
		boolean found = false;

		int length = actorBuffer.length;
		for (int i = 0; i < length; i += 1) {
			if (actorBuffer[i] != null && actorBuffer[i] != battleResultScreen2) {
				found = true;
				break;
			}
		}

		return found;
	}

	public void placeInSlot(b_2 actor, int x, int y, int slot) {
		if (actor instanceof TroopSlot2) {
			TroopSlot2 troopSlot = (TroopSlot2) actor;

			// Only TroopSlot2 and TrainingSlot start a repeat. A task not yet scheduled clears the
			// highlight and is scheduled to first run after 0.3 s and then every 0.035 s, about 28
			// runs a second; a task already scheduled is cancelled instead.
			if (!slots[slot].isScheduled()) {
				troopSlot.setHighlighted(false);
				Timer.schedule(slots[slot], 0.3f, 0.035f);
			} else {
				slots[slot].cancel();
			}

			// In both cases the task's target becomes the pressed widget, which clearSlotIfChanged
			// compares against during a drag.
			slots[slot].setTarget((b_2) troopSlot);
			troopSlot.playPressAnimation();
		} else if (actor instanceof TrainingSlot) {
			TrainingSlot trainingSlot = (TrainingSlot) actor;

			if (!slots[slot].isScheduled()) {
				trainingSlot.setHighlighted(false);
				Timer.schedule(slots[slot], 0.3f, 0.035f);
			} else {
				slots[slot].cancel();
			}

			slots[slot].setTarget((b_2) trainingSlot);
			trainingSlot.playPressAnimation();
		}
	}

	public void clearSlotIfChanged(b_2 actor, int x, int y, int slot) {
		if (actor != null) {
			// The repeat survives only while the finger stays on the widget that started it.
			if (slots[slot].getTarget() != actor) {
				resetSlot(slot);
			}
		} else {
			resetSlot(slot);
		}
	}

	public void clearSlotAt(int slot) {
		// Called by touch up for the releasing pointer.
		resetSlot(slot);
	}

	/**
	 * Empties all ten shared slot holders.
	 */
	public void resetSlots() {
		for (int i = 0; i < slots.length; i++) {
			resetSlot(i);
		}
	}

	public void resetSlot(int slot) {
		// The entry is null until initPool has filled the static array.
		if (slots[slot] != null) {
			b_2 actor = slots[slot].getTarget();
			if (actor instanceof TroopSlot2) {
				TroopSlot2 troopSlot = (TroopSlot2) actor;
				troopSlot.setHighlighted(false);
			} else if (actor instanceof TrainingSlot) {
				TrainingSlot trainingSlot = (TrainingSlot) actor;
				trainingSlot.setHighlighted(false);
			}

			// Cancel, target and step are reset together, so a rescheduled task starts counting
			// from step 0.
			slots[slot].cancel();
			slots[slot].setTarget((b_2) null);
			slots[slot].setStep(0);
		}
	}

	public void fireClickEvent(b_2 actor, ClickKind clickKind) {
		// The event comes from a pool and is reset and returned right after handling, so no
		// handler may keep a reference to it.
		DragState event = PoolWarmer.createInstance(DragState.class);
		event.setActor(actor);
		event.setKind(clickKind);
		handleEvent(event);
		event.reset();
		PoolWarmer.releaseInstance(event);
	}

	public void handleEvent(DragState event) {
		// Only CLICKED is handled; other kinds are dropped.
		switch (event.getKind()) {
			case CLICKED: {
				handleClick(event);
				break;
			}
			default:
				break;
		}
	}

	public void handleClick(DragState event) {
		b_2 actor = event.getActor();
		// Branches are tried in order and the first matching class wins, so a widget matching two
		// of these types goes to the earlier branch. Branches without buttonClick here play their
		// own sound or none.
		if (actor instanceof TroopSlot) {
			handleAlert((TroopSlot) actor);
		} else if (actor instanceof TroopSlot2) {
			// A click counts as one tap; the repeat path calls handleUnitDrop with its own task
			// and counts.
			handleUnitDrop(null, (TroopSlot2) actor, true, 1);
		} else if (actor instanceof TrainingSlot) {
			handleUnitDrop(null, (TrainingSlot) actor, true, 1);
		} else if (actor instanceof SpellButton) {
			handleSpellButton((SpellButton) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof TroopImageButton) {
			onPanelChanged((TroopImageButton) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof TroopImage) {
			handleTroopImage((TroopImage) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof ActionButton) {
			onTaskButton((ActionButton) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof ReplayButton) {
			replayBattle((ReplayButton) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof RevengeButton) {
			handleRevengeButton((RevengeButton) actor);
		} else if (actor instanceof EmptyTroopSlot) {
			goHome();
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof LevelWidget) {
			onLevelTap((LevelWidget) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof TroopMeter) {
			handleHeroAction((TroopMeter) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof TroopLevelBar) {
			handleDialogButton((TroopLevelBar) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof TroopHolder) {
			handleHolderAction((TroopHolder) actor);
		} else if (actor instanceof ClanBadgeWidget) {
			applyClanMessage((ClanBadgeWidget) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof CategoryItem) {
			onCategorySelected((CategoryItem) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof BuildingPanel) {
			onBuildingItemClicked((BuildingPanel) actor, true);
		} else if (actor instanceof TroopCard2) {
			onResourceItemClicked((TroopCard2) actor);
		} else if (actor instanceof UpgradeSlot) {
			buyShield((UpgradeSlot) actor);
		} else if (actor instanceof IconSlot) {
			onIconSlotClicked((IconSlot) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof SelectableButton) {
			onSlotClicked((SelectableButton) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof HeroCard) {
			applyItemEffect((HeroCard) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof SlotButton) {
			handleRemoteAction((SlotButton) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof MailButton) {
			handleMailButton((MailButton) actor);
		} else if (actor instanceof MailLabel) {
			handleMailLabel((MailLabel) actor);
		} else if (actor instanceof TimedItemWidget) {
			handleMemberAction((TimedItemWidget) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof TargetIcon) {
			handleClanAction((TargetIcon) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof TroopStatsPanel) {
			donateTroops((TroopStatsPanel) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof IconButton) {
			handleMessageAction((IconButton) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof UpgradeButton) {
			forwardToUpgradeView((UpgradeButton) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof ResourceCostIcon) {
			handleRemoteDrag((ResourceCostIcon) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof NewbieCountBadge) {
			forwardToEventPanel((NewbieCountBadge) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof ActionWidget) {
			handleMenuAction((ActionWidget) actor);
			SoundEffects.playSound2(resources.buttonClick);
		} else if (actor instanceof PressableImage) {
			handleButton((PressableImage) actor);
			SoundEffects.playSound2(resources.buttonClick);
		}
	}

	public void refreshPanels() {
		// Refreshes the report lists, the clan screen's info panels and the ranking lists in one
		// call.
		reportsDialog.refreshAll();
		clanSearchScreen.resetInfoPanels();
		rankingDialog.refreshLists();
	}

	public void donateTroops(TroopStatsPanel panel) {
		TroopTrainingDialog request = panel.getSource();
		if (request != null) {
			TroopType troopType = panel.getStats();
			long requestId = request.getStartTime();
			Village village = this.game.getGameState().getMainScene();
			int troopCount = village.getTroopCapacity().getCountOf(troopType);

			// Example: 3 archers at home and none given yet, so 3 > 0 passes; after three
			// donations 3 > 3 fails, so at most the home count can be given to one request. The
			// home count is only read here.
			if (troopCount > 0 && !request.isFull() && troopCount > request.getCount(troopType)) {
				long userId = village.getId();
				NetworkManager connector = NetworkManager.getInstance();
				// Message 263 carries the request's start time as its id, the troop's id value and
				// the player's id.
				connector.send(263, 1, ObjectFactory.createDonation(requestId, troopType.getIdValue(), userId));

				// The local counts are raised right after sending, without waiting for a reply.
				request.incrementSelected();
				request.incrementCount(troopType);
			}
		}
	}

	public void handleButton(PressableImage pressableImage) {
		// Actions not listed do nothing.
		switch (pressableImage.getAction()) {
			case MIN_TROOPS_TO_JOIN_PREV:
				previousMinTroopsToJoin();
				break;
			case MIN_TROOPS_TO_JOIN_NEXT:
				nextMinTroopsToJoin();
				break;
			case CLAN_TYPE_PREV:
				previousClanType();
				break;
			case CLAN_TYPE_NEXT:
				nextClanType();
				break;
			case HERO_INFORMATION:
				acknowledgeClanNotice(pressableImage);
				break;
			case RANDOM: {
				randomize();
				break;
			}
			default:
				break;
		}
	}

	public void onIconSlotClicked(IconSlot iconSlot) {
		showTroopIcon(iconSlot);
	}

	public void handleRemoteAction(SlotButton actionSlot) {
		b_2 actor = actionSlot.g();
		// A tap is ignored while the parent or grandparent ScrollPanel is panning, so a scroll
		// that ends over an entry does not open it.
		if (actor instanceof ScrollPanel && ((ScrollPanel) actor).isPanning()
				|| (actor != null && actor.g() instanceof ScrollPanel) && ((ScrollPanel) actor.g()).isPanning()) {
			return;
		}

		long playerId = actionSlot.getPlayerId();
		ActorGroup group = actionSlot.getOwner();
		// The clan screen takes priority over the ranking dialog; with neither showing, nothing
		// happens.
		if (clanSearchScreen.isAnimating()) {
			clanSearchScreen.openClanDetail(playerId, group);
		} else if (rankingDialog.isAnimating()) {
			rankingDialog.showClan(playerId, group);
		}
	}

	public void handleMailButton(MailButton mailButton) {
		b_2 actor = mailButton.g();
		// A tap is ignored while any of the button's three nearest ancestors is a ScrollPanel that
		// is panning.
		if ((actor instanceof ScrollPanel && ((ScrollPanel) actor).isPanning())) {
			return;
		} else {
			g parent = null;
			if (actor != null) {
				parent = actor.g();
			}
			if ((parent instanceof ScrollPanel && ((ScrollPanel) parent).isPanning())) {
				return;
			} else {
				g parent2 = null;
				if (parent != null) {
					parent2 = parent.g();
				}
				if ((parent2 instanceof ScrollPanel && ((ScrollPanel) parent2).isPanning())) {
					return;
				}
			}
		}

		// The click sound plays only after the panning checks, so ignored taps stay silent.
		SoundEffects.playSound2(resources.buttonClick);

		long playerId = mailButton.getTimestamp();
		long messageId = mailButton.getTimestamp2();
		float x = mailButton.j();
		float y = mailButton.k();
		String name = mailButton.getLabel();
		b_2 listPanel = mailButton.getLinkedActor();

		// The linked list panel picks the target: defense logs, the inbox (only for an entry not
		// yet selected) or the visit list.
		if (listPanel instanceof ArmyListPanel) {
			reportsDialog.addDefenseLog(name, x, y, playerId, messageId, mailButton);
		} else if (listPanel instanceof com.zenvonia.clashofclans.ui.widget.TrainingPanel) {
			if (!mailButton.isSelected()) {
				g parentGroup = mailButton.g();
				// Items inside a mail row are offset by the row's own position
				if (parentGroup instanceof MailItemWidget) {
					y += ((MailItemWidget) parentGroup).k();
				}
				reportsDialog.addInboxLog(name, x, y, playerId, messageId, mailButton);
			}
		} else if (listPanel instanceof VisitListPanel) {
			rankingDialog.updatePlayerEntry(name, x, y, playerId, messageId, mailButton);
		}
	}

	public void handleMailLabel(MailLabel listItem) {
		b_2 actor = listItem.g();
		// Checks two ancestor levels for panning, one fewer than handleMailButton.
		if ((actor instanceof ScrollPanel && ((ScrollPanel) actor).isPanning())) {
			return;
		} else {
			g parent = null;
			if (actor != null) {
				parent = actor.g();
			}
			if ((parent instanceof ScrollPanel && ((ScrollPanel) parent).isPanning())) {
				return;
			}
		}

		SoundEffects.playSound2(resources.buttonClick);

		long playerId = listItem.getTimestamp();
		float x = listItem.j();
		float y = listItem.k();
		String name = listItem.getLabel();

		// The clan screen is preferred over the ranking dialog, as in handleRemoteAction.
		if (clanSearchScreen.isAnimating()) {
			clanSearchScreen.showMemberOptions(name, x, y, playerId, listItem);
		} else if (rankingDialog.isAnimating()) {
			rankingDialog.updateMemberEntry(name, x, y, playerId, listItem);
		}
	}

	public void handleMemberAction(TimedItemWidget requestItemWidget) {
		ActionType requestType = requestItemWidget.getActionType();
		if (requestType != null) {
			switch (requestType) {
				case KICK_OFF:
					kickMember(requestItemWidget);
					break;
				case VISIT:
					visitMember(requestItemWidget);
					break;
				case VISIT_CLAN:
					visitClan(requestItemWidget);
					break;
				case TOP_VISIT_CLAN:
					visitTopClan(requestItemWidget);
					break;
				case TITLE_UP_TO_ELDER:
					// The promotion and demotion prompts reuse showMapView; the widget's start
					// time is the member's id, which onCommonOk reads back through getClanId to
					// send the request.
					showMapView(ActionType.TITLE_UP_TO_ELDER, requestItemWidget.getIcon(), TextManager.promoteElderPrompt, requestItemWidget.getStartTime());
					break;
				case TITLE_UP_TO_LEADER:
					showMapView(ActionType.TITLE_UP_TO_LEADER, requestItemWidget.getIcon(), TextManager.promoteLeaderPrompt, requestItemWidget.getStartTime());
					break;
				case TITLE_DOWN_TO_MEMBER:
					showMapView(ActionType.TITLE_DOWN_TO_MEMBER, requestItemWidget.getIcon(), TextManager.demoteMemberPrompt, requestItemWidget.getStartTime());
					break;
				default:
					break;
			}
		}
	}

	public void kickMember(TimedItemWidget requestItemWidget) {
		long playerId = requestItemWidget.getStartTime();
		// The target id is stored and the dialog opened with KICK_OFF; the message is cleared
		// afterwards because requestTroops leaves the previous text in place.
		refreshUnits(false);

		noticeDialog.setTargetId(playerId);
		requestTroops(null, true, ActionType.KICK_OFF);
		noticeDialog.setMessage(null);
	}

	public void visitMember(TimedItemWidget requestItemWidget) {
		long playerId = requestItemWidget.getStartTime();
		int source = 1;
		// source is 1 by default, 2 on the attack screen and 3 when the widget carries a report;
		// visitVillage later checks it against the screen showing.
		if (game.f() instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			source = 2;
		} else if (requestItemWidget.getBuilding() != null) {
			source = 3;
		}

		NetworkManager connector = NetworkManager.getInstance();
		if (connector.isReady()) {
			// The report is stored before message 111 is sent, and the ready flag is dropped so a
			// second tap before the reply sends nothing.
			prepareRevenge(requestItemWidget.getBuilding());
			connector.send(111, source, ObjectFactory.createChat(playerId));
			connector.setReady(false);
		}
	}

	public void visitClan(TimedItemWidget requestActor) {
		long clanId = requestActor.getEndTime();
		refreshUnits(false);
		// Closes the open panels and opens the clan screen on that clan's details.
		openClan(true, clanId);
	}

	public void visitTopClan(TimedItemWidget requestActor) {
		long clanId = requestActor.getEndTime();
		// Shows the clan inside the ranking dialog instead of the clan screen.
		rankingDialog.showPlayerClan(clanId);
	}

	public void replayBattle(ReplayButton actor) {
		b_2 actor1 = actor.g();
		if (actor1 != null && (actor1.g() instanceof ScrollPanel) && ((ScrollPanel) actor1.g()).isPanning()) {
			return;
		}

		BuildingData report = actor.getReport();
		// Only reports whose version is current can be replayed; the connection is set inactive
		// while the replay screen is set up and active again afterwards.
		if (report != null && report.isVersionCurrent()) {
			NetworkManager connector = NetworkManager.getInstance();
			if (connector.isReady()) {
				connector.setActive(false);
				ScreenManager screenManager = this.game.getScreenManager();
				VillageEditor villageEditor = screenManager.getVillageEditor();
				villageEditor.exitScene();
				this.startBattle(BattleMode.REPLAY, report, -1, false, false);
				connector.setActive(true);
			}
		}
	}

	public void visitVillage(Command pendingAttack, int source) {
		if (!hasArmy()) {
			return;
		}

		u screen = this.game.f();
		// source 2 needs the attack screen, and sources 1 and 3 need the village screen; a
		// mismatch, for example after the player changed screens, drops the visit.
		if (source == 2 && !(screen instanceof com.zenvonia.clashofclans.screen.AttackScreen)
				|| source == 1 && !(screen instanceof VillageScreen)
				|| source == 3 && !(screen instanceof VillageScreen)) {
			return;
		}

		if (source == 3) {
			// Visits from a report (source 3) mark the attack screen as replaying.
			attackScreen.setReplaying(true);
		} else {
			attackScreen.setReplaying(false);
		}

		ScreenManager screenManager = this.game.getScreenManager();
		VillageEditor villageEditor = screenManager.getVillageEditor();
		villageEditor.exitScene();
		startBattle(BattleMode.VISIT, null, -1, false, false);
		// The pending attack command is handed over after the battle screen has been set to VISIT.
		attackScreen.setPendingAttack(pendingAttack);
	}

	public void revengeAttack(Command pendingAttack) {
		if (!canRevenge()) {
			return;
		}

		ScreenManager screenManager = this.game.getScreenManager();
		VillageEditor villageEditor = screenManager.getVillageEditor();
		com.zenvonia.clashofclans.battle.BattleScreen battleScreen = screenManager.getBattleScreen();
		villageEditor.exitScene();
		// The battle opens with the report prepareRevenge stored, and the player's own protection
		// is cleared when a revenge starts.
		startBattle(BattleMode.REVENGE, revengeRecord, -1, false, false);
		battleScreen.setBattleListener(revengeRecord);
		this.game.getGameState().getMainScene().clearProtection();
		attackScreen.setPendingAttack(pendingAttack);
	}




	public void showFirstHint() {
		// Hints 1 to 7 and 10 show only on the village or attack screen; hints 8 and 11 show on
		// any screen.
		if (game.f() instanceof VillageScreen || game.f() instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			showInfoText(TextManager.HINT_1);
		}
	}

	public void showSecondHint() {
		if (game.f() instanceof VillageScreen || game.f() instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			showInfoText(TextManager.HINT_2);
		}
	}

	public void showThirdHint() {
		if (game.f() instanceof VillageScreen || game.f() instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			showInfoText(TextManager.HINT_3);
		}
	}

	public void showFourthHint() {
		if (game.f() instanceof VillageScreen || game.f() instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			showInfoText(TextManager.HINT_4);
		}
	}

	public void showFifthHint() {
		if (game.f() instanceof VillageScreen || game.f() instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			showInfoText(TextManager.HINT_5);
		}
	}

	public void showSixthHint() {
		if (game.f() instanceof VillageScreen || game.f() instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			showInfoText(TextManager.HINT_6);
		}
	}

	public void showEighthHint() {
		showInfoText(TextManager.HINT_8);
	}

	public void showSeventhHint() {
		if (game.f() instanceof VillageScreen || game.f() instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			showInfoText(TextManager.HINT_7);
		}
	}

	public void showTenthHint() {
		if (game.f() instanceof VillageScreen || game.f() instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			showInfoText(TextManager.HINT_10);
		}
	}

	public void showEleventhHint() {
		showInfoText(TextManager.HINT_11);
	}


	public void startBuildSequence() {
		// busy is set even when the hint is not shown, and none of the three sequence methods
		// clears it.
		busy = true;

		if (game.f() instanceof VillageScreen) {
			showBonusText(TextManager.BUILD_SEQUENCE_HINT);
		}
	}

	public void startUpgradeSequence() {
		busy = true;

		if (game.f() instanceof VillageScreen) {
			showBonusText(TextManager.UPGRADE_SEQUENCE_HINT);
		}
	}

	public void startDemolishSequence() {
		busy = true;

		if (game.f() instanceof VillageScreen) {
			showBonusText(TextManager.DEMOLISH_SEQUENCE_HINT);
		}
	}

	public void applyItemEffect(HeroCard itemIcon) {
		// The hero select panel tracks which card is chosen.
		heroSelectPanel.selectHero(itemIcon);
	}

	public void onSlotClicked(SelectableButton slotButton) {
		// Locked slots ignore the tap; a slot button is enabled while its mission is locked.
		if (!slotButton.isEnabled()) {
			int index = slotButton.getIndex();
			findMatchScreen.selectSlot(index, true);
		}
	}

	public void handleClanAction(TargetIcon targetIcon) {
		// Kinds other than leave and join do nothing.
		ActionType actionType = targetIcon.getActionType();
		long clanId = targetIcon.getTargetId();
		if (actionType != null) {
			switch (actionType) {
				case CLAN_LEAVE:
					leaveOrDisbandClan(clanId);
					break;
				case CLAN_JOIN:
					handleClanJoin(targetIcon);
					break;
				default:
					break;
			}
		}
	}

	public void handleMenuAction(ActionWidget menuButton) {
		ActionType buttonType = menuButton.getActionType();
		// A widget without an action does nothing.
		if (buttonType == null) {
			return;
		}

		switch (buttonType) {
			case RETURN_HOME:
				returnToVillage();
				break;
			case MUSIC_CHANGE:
				toggleMusic();
				break;
			case SOUND_CHANGE:
				toggleSound();
				break;
			case FACEBOOK:
				openFacebookLink();
				break;
			case PRIVATE_POLICY:
				openPrivacyPolicy();
				break;
			case RENAME:
				openRenameDialog();
				break;
			case HERO_CHOOSE:
				selectHero();
				break;
			case CLAN_SEARCH:
				openClanSearch();
				break;
			case CLAN_BROWSE:
				openClanBrowse();
				break;
			case CLAN_SELECT:
				selectClanEntry();
				break;
			case CLAN_EDIT:
				editClan();
				break;
			case SEND_MAIL:
				sendMail();
				break;
			case FACEBOOK_NOT_MATCH_OK:
				showFacebookMismatch();
				break;
			case FPS_SKIP:
				skipFpsIntro();
				break;
			case FPS_CONTINUE:
				continueFpsIntro();
				break;
			case NEWBIE_TOWNHALL_UP:
				showNewbieUpgrade(UpgradeTarget.TownHall);
				break;
			case NEWBIE_HERO_LEVEL_UP:
				showNewbieUpgrade(UpgradeTarget.Hero);
				break;
			case NEWBIT_DAY_BY_DAY:
				showNewbieDayPopup();
				break;
			case NEWBIE_PVP:
				showNewbiePvpPopup();
				break;
			case NEWBIE_GEM_PURCHASE:
				showNewbieGemPopup();
				break;
			case SHOP_ENTER:
				enterShop();
				break;
			case VERSION_UPDATE:
				game.sendMessage640();
				break;

			// All six newbie gem packs share one handler; getNewbieBundleIndex maps them to store
			// slots 0 to 5.
			case NEWBIE_GEM_099:
			case NEWBIE_GEM_499:
			case NEWBIE_GEM_999:
			case NEWBIE_GEM_1999:
			case NEWBIE_GEM_4999:
			case NEWBIE_GEM_9999:
				grantNewbieGift(menuButton, buttonType);
				break;

			default:
				break;
		}
	}

	public void showNewbieUpgrade(UpgradeTarget target) {
		// The four newbie popups close the open panels without resetting them and set dropPanel as
		// their back target, so closing them returns to the newbie progress screen.
		refreshUnits(false);
		if (newbieUpgradeView != null) {
			newbieUpgradeView.setBackTarget(dropPanel);
			newbieUpgradeView.setMode(target);
			newbieUpgradeView.enter();
			SoundEffects.playSound2(resources.popupSound);
			addActor(newbieUpgradeView);
		}
	}

	public void showNewbieDayPopup() {
		refreshUnits(false);
		if (newbieDayScreen != null) {
			newbieDayScreen.setBackTarget(dropPanel);
			newbieDayScreen.enter();
			SoundEffects.playSound2(resources.popupSound);
			addActor(newbieDayScreen);
		}
	}

	public void showNewbiePvpPopup() {
		refreshUnits(false);
		if (newbiePvpScreen != null) {
			newbiePvpScreen.setBackTarget(dropPanel);
			newbiePvpScreen.enter();
			SoundEffects.playSound2(resources.popupSound);
			addActor(newbiePvpScreen);
		}
	}

	public void showNewbieGemPopup() {
		refreshUnits(false);
		if (newbieGemScreen != null) {
			newbieGemScreen.setBackTarget(dropPanel);
			newbieGemScreen.enter();
			SoundEffects.playSound2(resources.popupSound);
			addActor(newbieGemScreen);
		}
	}

	public void selectHero() {
		com.zenvonia.clashofclans.troop2.TroopType selectedHero = heroSelectPanel.getSelectedHero();
		// Without a chosen hero only a message is shown and nothing is applied.
		if (selectedHero == null) {
			showInfoText(TextManager.NO_HERO_SELECTED);
			return;
		}

		refreshUnits(true);

		GameSession gameSession = game.getGameState();
		Village home = gameSession.getMainScene();
		// The troop config is applied first, then the hero is unlocked if needed, selected and
		// made the current village's hero.
		gameSession.applyTroopConfig(selectedHero);
		if (!home.isUnlocked(selectedHero)) {
			home.tryUnlock(selectedHero);
		}
		home.selectHero(selectedHero);
		game.setCurrentVillage(selectedHero);

		// 根据新手引导状态设置UI
		if (game.isGuideMode()) {
			game.dispatchTutorialEvent(GameEvent.HERO_SELECT_COMPLETED);
			game.getScreenManager().getHomeScreen().updateHero();

			EventTracker.getInstance().trackTutorialStep(TutorialStep.ChooseHero);
		}
	}

	public void openClanSearch() {
		// When game.isNetworkAvailable holds the request goes to game.sendMessage33; otherwise the
		// clan screen opens its own search window.
		if (game.isNetworkAvailable()) {
			game.sendMessage33();
		} else {
			clanSearchScreen.openSearchWindow();
		}
	}

	public void searchClanByName(String clanName) {
		// Empty or invalid names return before any state changes, so the search dropPanel keeps its
		// previous text and results.
		if (TextTemplate.isNullOrEmpty(clanName)) {
			return;
		}
		if (!TextTemplate.containsNonSpace(clanName)) {
			return;
		}

		clanSearchScreen.setSearchText(clanName);
		// The search dropPanel is switched to searching and loading only after the request is sent. Old
		// results are cleared last.
		NetworkManager.getInstance().send(221, 1, ObjectFactory.createClanSearchRequest(clanName));
		clanSearchScreen.startSearchSpin();
		clanSearchScreen.showSearchSpin();
		clanSearchScreen.hideSearchPanel();
	}

	public void openClanBrowse() {
		// The clan search dropPanel takes priority over the chat controller. If neither is showing, the
		// call does nothing; the same rule applies to the clan methods below.
		if (clanSearchScreen.isAnimating()) {
			clanSearchScreen.switchToCreateClan();
		} else if (rankingDialog.isAnimating()) {
			rankingDialog.openBadgeSelection();
		}
	}

	public void editClan() {
		if (clanSearchScreen.isAnimating()) {
			clanSearchScreen.switchToMyClanPanel();
		} else if (rankingDialog.isAnimating()) {
			rankingDialog.startEditing();
		}
	}

	public void sendMail() {
		refreshUnits(false);
		// Opens the request dialog as a mail composer; onRequestOk sends the text with message
		// 303.
		requestTroops(null, true, ActionType.SEND_MAIL);
	}

	public void showFacebookMismatch() {
		// Only closes the confirmation dialog; nothing else is sent or saved.
		removeUnit(confirmationDialog);
	}

	public void skipFpsIntro() {
		if (battleResultScreen.d().b > 0) {
			return;
		}
		// In guide mode, or once the planner has ended, the screen continues without paying.
		// Otherwise, only while its buttons are enabled, the home battle screen opens and the
		// buttons are disabled, so a second tap does nothing.
		if (game.isGuideMode()) {
			battleResultScreen.requestContinue(false);
		} else if (game.getGameState().getPlanner().isEnded()) {
			battleResultScreen.requestContinue(false);
		} else if (battleResultScreen.areButtonsEnabled()) {
			startBattle(BattleMode.HOME, null, -1, false, false);
			battleResultScreen.setButtonsEnabled(false);
			setHomeVisible(false);
		}
	}

	public void continueFpsIntro() {
		// All three conditions must hold; the last pays the price and restores the hero's health.
		// The closing flag blocks a repeated tap from advancing the flow twice.
		if (battleResultScreen.canAffordContinue() && battleResultScreen.areButtonsEnabled() && game.getGameState().getPlanner().claimReward()) {
			battleResultScreen.setButtonsEnabled(false);
			setHomeVisible(true);
			battleResultScreen.requestContinue(true);
		}
	}

	public void setHomeVisible(boolean visible) {
		// Passes the flag to the result screen when it exists.
		if (battleResultScreen != null) {
			battleResultScreen.a(visible);
		}
	}

	public void leaveOrDisbandClan(long clanId) {
		// Leaders get the disband alert and others get the leave alert. The search dropPanel closes in
		// both cases.
		if (game.isLeaderOf(clanId)) {
			showMapView(ActionType.CLAN_DISBAND, null, null, 0L);
		} else {
			showMapView(ActionType.CLAN_LEAVE, null, null, 0L);
		}

		removeUnit(clanSearchScreen);
	}

	public void handleClanJoin(TargetIcon targetIcon) {
		// A player who cannot see clan members, or who is already in a clan, is stopped before any
		// panel data is read.
		if (!game.hasClanMembers()) {
			showLocalizedText(TextManager.CLAN_UNAVAILABLE.toString());
			return;
		}

		if (game.isInClan()) {
			showLocalizedText(TextManager.clanLockedText.toString());
			return;
		}

		com.badlogic.gdx.f.a.g targetGroup = targetIcon.g();
		if (targetGroup instanceof ClanJoinPanel) {
			ClanJoinPanel infoView = (ClanJoinPanel) targetGroup;
			long allianceId = infoView.getClanId();
			int requiredTrophies = infoView.getClanLevel();
			// The panel's getters are read into differently named locals: getClanLevel gives the
			// required trophies and getTrophies the join type. Join type 3 is refused locally, 2
			// asks for a request message, and any other value sends the join request directly.
			int joinType = infoView.getTrophies();

			int trophies = game.getGameState().getMainScene().getPoints();
			// Checks run in this order: trophies first, then full clan, then join type.
			// Only the first failing check shows its message.
			if (trophies < requiredTrophies) {
				onTrophiesTooLow();
				return;
			}

			if (infoView.isMemberLimitReached()) {
				showLocalizedText(TextManager.clanFullLabel.toString());
				return;
			}

			if (joinType == 3) {
				onClanClosed();
				return;
			}

			if (joinType == 2) {
				refreshUnits(false);
				noticeDialog.setRequestId(allianceId);
				requestTroops(null, true, ActionType.JOIN_CLAN_REQUEST);
				noticeDialog.setMessage(TextManager.joinRequestText);
				return;
			}
		}

		// Reached for open clans, or when the icon's parent is not a ClanJoinPanel; the id then
		// comes from the icon itself and message 211 is sent.
		long allianceId = targetIcon.getTargetId();
		NetworkManager.getInstance().send(211, 1, ObjectFactory.createClanJoinRequest(allianceId));
	}

	public void handleErrorCode(int errorCode) {
		// 203 and 205 show their texts only on the village screen; other codes are ignored.
		if (errorCode == 203) {
			if (game.f() instanceof VillageScreen) {
				showLocalizedText(TextManager.CLAN_JOIN_FAILED.toString());
			}
		} else if (errorCode == 205) {
			if (game.f() instanceof VillageScreen) {
				showLocalizedText(TextManager.clanFullLabel.toString());
			}
		}
	}

	public void selectClanEntry() {
		// Same priority as openClanBrowse: clan screen first, then the ranking dialog.
		if (clanSearchScreen.isAnimating()) {
			clanSearchScreen.switchToJoinPanel();
		} else if (rankingDialog.isAnimating()) {
			rankingDialog.closeBadgeSelection();
		}
	}







	public void acknowledgeClanNotice(PressableImage pressableImage) {
		com.badlogic.gdx.f.a.b_2 targetIcon = pressableImage.g();
		// Toggles the selection of the HeroCard that contains the image's parent; images in any
		// other hierarchy are ignored.
		if (targetIcon != null) {
			com.badlogic.gdx.f.a.g targetParent = targetIcon.g();
			if (targetParent instanceof HeroCard) {
				((HeroCard) targetParent).toggleSelected();
			}
		}
	}

	public void exitGame() {
		// Exit goes through sendStartupEvent.
		game.sendStartupEvent();
	}

	public void returnToVillage() {
		// Leaves the battle screen through its own return path.
		game.getScreenManager().getBattleScreen().returnHome();
	}

	public void refreshCurrentScreen() {
		com.badlogic.gdx.u currentScreen = game.f();
		// On the battle screen only the army cards are rebuilt; on the FPS screen the home battle
		// opens again.
		if (currentScreen instanceof com.zenvonia.clashofclans.screen.BattleScreen) {
			game.getScreenManager().getBattleScreen().refreshArmyCards();
		} else if (currentScreen instanceof FpsScreen) {
			this.startBattle(BattleMode.HOME, null, -1, false, false);
			// The buttons stay disabled while the planner resets and the home view is hidden, and
			// are enabled only at the end.
			battleResultScreen.setButtonsEnabled(false);
			battleResultScreen.setCooldownPaused(true);
			game.getGameState().getPlanner().reset();
			setHomeVisible(false);
			battleResultScreen.setButtonsEnabled(true);
		}
	}

	public void toggleMusic() {
		GameSessionState config = GameSessionState.getInstance();

		// Music is stopped before the flag flips when it was on, and started after the flip when
		// it was off, so the options dialog refresh sits between the two.
		boolean flag = config.isActive();

		if (flag) {
			game.playMusic((com.badlogic.gdx.b.a_2) null);
		}

		config.toggleActive();
		optionsDialog.refreshMusicState();

		if (!flag) {
			game.playMusic(resources.backgroundMusic);
		}
	}

	public void toggleSound() {
		GameSessionState config = GameSessionState.getInstance();
		// Only the flag flips and the options dialog redraws; no sound is started or stopped here.
		config.togglePaused();

		optionsDialog.refreshSoundState();
	}

	public void openFacebookLink() {
		GameSessionState config = GameSessionState.getInstance();

		if (game.isNetworkAvailable()) {
			// Offline taps do nothing.
			if (config.isReady()) {
				game.sendMessage202();
			} else {
				game.sendMessage201();
			}
		}
	}

	public void openPrivacyPolicy() {
		// The privacy policy is reached through game message 630.
		game.sendMessage630();
	}

	public void openLootPanel() {
		// Only the Facebook state in the options dialog is refreshed.
		optionsDialog.refreshFacebookState();
	}

	public void openClanMessage(long sourceAllianceId, String sourceName, String sourceBadgeUrl) {
		// The name and badge URL are not used; the clan is found by id alone.
		refreshUnits(true);
		openClan(true, sourceAllianceId);
	}

	public void applyClanMessage(ClanBadgeWidget badgeWidget) {
		// Badge changes are ignored in guide mode.
		if (game.isGuideMode()) {
			return;
		}

		clanSearchScreen.setFlag(badgeWidget.getBadge());
	}

	public boolean canOpenNetherPanel() {
		// 屏幕类型不影响结果
		return !upgradeDialog.isAnimating() && upgradeDialog.d().b <= 0 && !game.getScreenManager().getVillageEditor().isEditing()
				? game.f() instanceof com.zenvonia.clashofclans.screen.AttackScreen ? true : true : false;
	}

	public boolean canOpenGoldenPanel() {
		// 屏幕类型不影响结果
		return !upgradeDialog.isAnimating() && upgradeDialog.d().b <= 0 && !game.getScreenManager().getVillageEditor().isEditing()
				? game.f() instanceof VillageScreen ? true : true : false;
	}

	public boolean hasLightningOrHealingSpell() {
		// True when at least one lightning or one healing spell is available.
		Village village = game.getGameState().getMainScene();
		return village.getAvailableSpells(SpellType.LightningSpell) > 0 || village.getAvailableSpells(SpellType.HealingSpell) > 0;
	}

	public void handleMessageAction(IconButton clanMessageView) {
		AddEffectKind action = clanMessageView.getTarget2();
		ActorGroup target = clanMessageView.getEffect();
		// The action is only checked for null; its value does not choose the branch.
		if (action == null || target == null) {
			return;
		}

		if (target instanceof BuildingPanel) {
			((BuildingPanel) target).refresh();
		}

		if (target instanceof UpgradeSlot) {
			((UpgradeSlot) target).reset();
		}
	}

	public void forwardToUpgradeView(UpgradeButton tapEvent) {
		newbieUpgradeView.onSlotClicked(tapEvent);
	}

	public void forwardToEventPanel(NewbieCountBadge actionWidget) {
		newbiePvpScreen.onRewardClick(actionWidget);
	}

	public void handleRemoteDrag(ResourceCostIcon costIcon) {
		// handleClick fires only for a press released over the icon it began on, so the press is
		// over, the pointer is on the icon and no drag is running.
		boolean mouseDown = false;
		boolean mouseHover = true;
		boolean dragging = false;

		if (!mouseDown && mouseHover && !dragging) {
			Village home = game.getGameState().getMainScene();
			RewardType type = costIcon.getResourceType();
			int value = costIcon.getAmount();

			// 超出仓库容量的部分
			if (type == RewardType.Gold) {
				// Example: gold 900, reward 300 and capacity 1000 give an overflow of 200, so the
				// dialog warns that 200 will not fit; with capacity 1200 the overflow is negative
				// and the reward is claimed directly.
				int overflow = home.getResourceAmount(ResourceType.Gold) + value - home.getResourceCapacity(ResourceType.Gold);
				if (overflow > 0) {
					openNewbieRewardDialog(null, costIcon, ResourceType.Gold, overflow);
				} else {
					newbieDayScreen.onDayItemClick(costIcon);
				}
			} else if (type == RewardType.Elixir) {
				int overflow = home.getResourceAmount(ResourceType.Elixir) + value - home.getResourceCapacity(ResourceType.Elixir);
				if (overflow > 0) {
					openNewbieRewardDialog(null, costIcon, ResourceType.Elixir, overflow);
				} else {
					newbieDayScreen.onDayItemClick(costIcon);
				}
			} else {
				// Rewards other than gold and elixir are claimed at once, since no storage cap is
				// checked for them.
				newbieDayScreen.onDayItemClick(costIcon);
			}
		}
	}



    public void onCategorySelected(CategoryItem item) {
        // Shop and report tabs cannot be switched in guide mode. Shop tab indices are: defenses 0,
        // army 1, resources 2, decorations 3, treasure 4, shield 5.
        if (!game.isGuideMode()) {
            MainMenuItem menuItemType = item.getCategory();
            if (menuItemType != null) {
                switch (menuItemType) {
                    case TREASURE:
                        selectShopTab(4);
                        break;
                    case RESOURCES:
                        selectShopTab(2);
                        break;
                    case DECORATIONS:
                        selectShopTab(3);
                        break;
                    case ARMY:
                        selectShopTab(1);
                        break;
                    case DEFENSES:
                        selectShopTab(0);
                        break;
                    case SHIELD:
                        selectShopTab(5);
                        break;
                    case DEFENSE_LOG:
                        // Report tabs are defense log 0, attack log 1 and inbox 2.
                        selectReportsTab(0);
                        break;
                    case ATTACK_LOG:
                        selectReportsTab(1);
                        break;
                    case INBOX:
                        selectReportsTab(2);
                        break;
                    case TOP_PLAYERS:
                    case TOP_CLANS:
                        selectRankingTab(menuItemType);
                        break;
                    case SEARCH_CLAN:
                    case MY_CLAN:
                    case JOIN_CLAN:
                    case CREATE_CLAN:
                        selectClanTab(menuItemType);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void selectShopTab(int index) {
        // The tab selectors do nothing while their dialog is null.
        if (buildMenu != null) {
            buildMenu.selectTab(index);
        }
    }

    public void selectReportsTab(int index) {
        if (reportsDialog != null) {
            reportsDialog.selectTab(index);
        }
    }

    public void selectRankingTab(MainMenuItem menuItemType) {
        if (rankingDialog != null) {
            rankingDialog.selectTab(menuItemType);
        }
    }

    public void selectClanTab(MainMenuItem menuItemType) {
        if (clanSearchScreen != null) {
            clanSearchScreen.selectTab(menuItemType);
        }
    }

    public void onBuildingItemClicked(BuildingPanel widget, boolean pinch) {
        if (widget != null) {
            // A click is ignored while the enclosing ScrollPanel reports busy; the same
            // test guards every widget handler here, so input during that state has no effect.
            com.badlogic.gdx.f.a.b_2 target = widget.g();
            if (target != null &&
                    target.g() instanceof ScrollPanel &&
                    ((ScrollPanel) target.g()).isPanning()) {
                return;
            }

            // A flipped card is flipped back and nothing else happens.
            if (widget.isFlipped()) {
                widget.toggleFlip();
            } else {
                SoundEffects.playSound2(resources.clickSound);
                BuildingType buildingType = resources.getBuildingType(widget.getBuildingType());
                if (buildingType.isDecoration()) {
                    Village village = game.getGameState().getMainScene();

                    DecorationType decorationType = DecorationType.fromHallType(buildingType);
                    int buildLevel = village.getTownHallLevel();
                    int decoRequiredLevel = decorationType.getLevel();
                    int currentOwned = village.countObjects(buildingType);
                    int maxOwned = village.getMaxCount(buildingType);

                    // The && stops at the first failing check, so only one message shows. Example:
                    // town hall 3 with a decoration needing 5 shows the level text from
                    // isAffordable, and the count limit is not checked.
                    if (isAffordable(widget, buildLevel, decoRequiredLevel)
                            && isOutOfRange(widget, currentOwned, maxOwned)) {
                        enterBuildMode(widget);
                    }
                } else if (!widget.isLocked()) {
                    enterBuildMode(widget);
                } else {
                    startMove(widget, pinch);
                }
            }
        }
    }

    public void onResourceItemClicked(TroopCard2 widget) {
        if (widget.g() == null ||
                !(widget.g().g() instanceof ScrollPanel) ||
                !((ScrollPanel) widget.g().g()).isPanning()) {
            SoundEffects.playSound2(resources.clickSound);

            Village village = game.getGameState().getMainScene();

            ResourceType resourceType = widget.getResourceType();
            if (resourceType == ResourceType.Gold
                    || resourceType == ResourceType.Elixir) {
                // buy resource
                int resourceBulkSize = widget.getCost();

                // A bulk size of zero or below means the storage cannot take any more of that
                // resource.
                if (resourceBulkSize <= 0) {
                    showText(TextTemplate.fillNameBuffer(TextManager.storageFull,
                            (resourceType == ResourceType.Gold) ? TextManager.goldName : TextManager.elixirName));
                } else {
                    int gems = widget.getElixirCost();
                    int currentHave = village.getResourceAmount(ResourceType.Gem);

                    if (currentHave < gems) {
                        showText(TextManager.gemsMissingText);
                    } else {
                        // The bulk size is passed as amount, so payTreasureCost buys exactly that
                        // much once the player confirms.
                        placeUnit(null, null, null, null, null, ActionType.RESOURCE_PURCHASE, null, resourceType, resourceBulkSize, 0, 0);
                    }
                }
            } else if (resourceType == ResourceType.Gem) {
                // buy gem
                int gems = widget.getCost();
                boolean isNewbie = false;

                // The bonus flag is only considered when this gem amount is not already in the
                // village's purchase record, so a repeated amount is never sent as a bonus
                // purchase.
                // The pack's slot in the product catalog; the newbie offer covers the six
                // regular packs.
                int index = -1;
                for (int i = 0; i < SlotRules.slots.length; i++) {
                    if (ProductCatalog.gemAmounts[i] == gems) {
                        index = i;
                    }
                }
                if (!SlotRules.isUnlocked(game.getGameState().getMainScene().getPool().getPurchases(), index)) {
                    isNewbie = game.isGiftEnabled() && !game.isGiftClaimed();
                }

                // The open panels close before the store request; with no matching pack (index -1)
                // nothing is sent.
                refreshUnits(false);
                if (index >= 0) {
                    game.sendVisitMessage(index, isNewbie);
                    game.setPendingTask(true);
                }
            }
        }
    }

    public void showUnlockHint(int requiredLevel) {
        showWhiteText(TextTemplate.fillCount(TextManager.unlockLevelFormat, requiredLevel));

        if (buildMenu != null) {
            buildMenu.refreshResources();
        }
    }

    public void buyShield(UpgradeSlot widget) {
        if (widget.g() == null
                || !(widget.g().g() instanceof ScrollPanel)
                || !((ScrollPanel) widget.g().g()).isPanning()) {
            // A toggled slot is only toggled back.
            if (widget.isToggled()) {
                widget.toggle();
            } else {
                SoundEffects.playSound2(resources.clickSound);
                if (widget.getResourceType() == ResourceType.Gem) {
                    Village village = game.getGameState().getMainScene();

                    // The shield's level decides readiness; a shield on cooldown shows a message
                    // instead of the shop.
                    if (!village.isShieldReady(widget.getLevel())) {
                        showText(TextManager.shieldUnavailable);
                    } else {
                        int gems = widget.getGemCost();
                        int currentHave = village.getResourceAmount(ResourceType.Gem);
                        int shieldLevel = widget.getLevel();

                        if (currentHave < gems) {
                            showText(TextManager.gemsMissingText);
                        } else {
                            // The shield level goes in the level parameter and the gem price in
                            // duration, which purchaseShield reads back through getDays and
                            // getGemPrice.
                            placeUnit(null, null, null, null, null, ActionType.SHIELD_PURCHASE, null, ResourceType.Gem, 0, shieldLevel, gems);
                        }
                    }
                }
            }
        }
    }

    public void enterBuildMode(BuildingPanel widget) {
        // Proceeds only when the widget sits two levels under a ScrollPanel that is not panning.
        if (widget.g() != null
                && widget.g().g() instanceof ScrollPanel
                && !((ScrollPanel) widget.g().g()).isPanning()) {

            VillageEditor villageEditor = game.getScreenManager().getVillageEditor();
            villageEditor.clearSelection();
            // The selection is cleared before placement starts, and refreshUnits(true) then closes
            // the shop.
            villageEditor.startPlacement(resources.getBuildingType(widget.getBuildingType()));
            refreshUnits(true);

            // In guide mode the placement also advances the barracks or builder tutorial stage.
            if (game.isGuideMode()) {
                TutorialPhase phase = game.getGuidePhase();
                if (phase == TutorialPhase.BARRACK_ADD) {
                    game.dispatchTutorialEvent(GameEvent.BARRACK_ADD_STAGE);
                } else if (phase == TutorialPhase.BUILDER_ADD) {
                    game.dispatchTutorialEvent(GameEvent.BUILDER_ADD_STAGE);
                }
            }
        }
    }

    public boolean isAffordable(BuildingPanel widget, int current, int expected) {
        boolean ok = true;
        // current and expected are town hall levels; a shortfall shows the requirement through
        // startMove and returns false.
        if (current < expected) {
            this.startMove(widget, true);
            ok = false;
        }
        return ok;
    }

    public void showBuildingCost(BuildingPanel widget) {
        // Same ScrollPanel rule as enterBuildMode.
        if (widget.g() != null
                && widget.g().g() instanceof ScrollPanel
                && !((ScrollPanel) widget.g().g()).isPanning()) {

            showInfoText(TextManager.limitReached);
        }
    }

    public void startMove(BuildingPanel widget, boolean pinch) {
        if (widget.g() != null
                && widget.g().g() instanceof ScrollPanel
                && !((ScrollPanel) widget.g().g()).isPanning()) {

            // The level is kept in a field as well as passed on, so it stays readable after the
            // message is shown. A decoration needs its own town hall level; any other item the
            // level that allows one more of it (-1 when none is allowed at any level).
            BuildingType type = resources.getBuildingType(widget.getBuildingType());
            requiredLevel = type.isDecoration() ? DecorationType.fromHallType(type).getLevel()
                    : type.getRequiredTownHall(game.getGameState().getMainScene().countObjects(type));
            showCostText(widget, requiredLevel, pinch);
        }
    }

    public boolean isOutOfRange(BuildingPanel widget, int current, int max) {
        boolean ok = true;

        // Returns true while current is below max. Example: 2 owned with a maximum of 2 returns
        // false and shows the limit text.
        if (current >= max) {
            ok = false;
            showBuildingCost(widget);
        }

        return ok;
    }

    public void showCostText(BuildingPanel widget, int level, boolean pinch) {
        updateSlotLayout();
        // The label is prepared before any branch, so with pinch true and neither the limit
        // reached nor the card locked the label shows again with its old text.
        LabelActor label = slotActors[slotOrder[0]];
        label.b(1, 0, 0, 1);
        if (pinch) {
            // widget is read only when pinch is true, which lets canStartUpgrade pass null with
            // pinch false.
            BuildingType type = resources.getBuildingType(widget.getBuildingType());
            Village village = game.getGameState().getMainScene();
            int max = village.getMaxCount(type);
            if (max > 0 && village.countObjects(type) >= max) {
                ap costText = TextTemplate.fillCount(TextManager.limitReachedMaxTownHall, level);
                label.a(TextLayout.wrapText(costText, label.l(), label));
            } else if (widget.isLocked()) {
                if (level != -1) {
                    ap costText = TextTemplate.fillCount(TextManager.textRequiresTownHall, level);
                    label.a(TextLayout.wrapText(costText, label.l(), label));
                } else {
                    label.a(TextLayout.wrapText(TextManager.notAvailable, label.l(), label));
                }
            }
        } else {
            if (level != -1) {
                ap costText = TextTemplate.fillCount(TextManager.unlockLevelFormat, level);
                label.a(TextLayout.wrapText(costText, label.l(), label));
            } else {
                label.a(TextLayout.wrapText(TextManager.notAvailable, label.l(), label));
            }
        }
    }

    public void showText(ap text) {
        // Every show* text method has this shape: rotate the stack, take the front label, set the
        // four values given to b, then write the text. The variants differ in those four values
        // and in whether TextLayout wraps the text against label.l().
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        label.a(text);
    }

    public void showNameText(String text) {
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        label.a((CharSequence) text);
    }

    public void showInfoText(ap text) {
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        label.a(TextLayout.wrapText(text, label.l(), label));
    }

    public void showBuildButtons() {
        // The banner pair is restarted each call; the back sprite gets the glow sequence from
        // createGlowAction.
        this.banner.b(1, 1, 1, 0);
        this.banner.e();
        this.banner.a(com.badlogic.gdx.f.a.a.a_2.c(0.3f));

        this.bannerBack.b(1, 1, 1, 0);
        this.bannerBack.e();
        this.bannerBack.a(createGlowAction());
    }

    public void showBonusText(ap text) {
        // titleLabel is separate from the five-label stack; checkReturnHome draws it while closing
        // is set.
        titleLabel.b(1, 0, 0, 0);
        titleLabel.a(TextLayout.wrapText(text, titleLabel.l(), titleLabel));
        titleLabel.e();
        titleLabel.a(createBonusAction());
    }

    public void showLocalizedText(String text) {
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        // Same as showInfoText, but for a plain String wrapped through wrapString.
        label.a(TextLayout.wrapString(text, label.l(), label));
    }

    public void showWhiteText(ap text) {
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        label.b(1, 1, 1, 1);
        label.a(text);
    }

    public void showWhiteString(String text) {
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        label.b(1, 1, 1, 1);
        label.a((CharSequence) text);
    }

    public void showCurrency(ResourceType resourceType, int amount) {
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        label.b(1, 1, 1, 1);
        // Resource types other than gold and elixir leave the label without new text.
        if (resourceType == ResourceType.Gold) {
            label.a(TextTemplate.fillCount(TextManager.goldAmount, amount));
        } else if (resourceType == ResourceType.Elixir) {
            label.a(TextTemplate.fillCount(TextManager.elixirAmount, amount));
        }
    }

    public void showDuration(ResourceType resourceType, long time) {
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        label.b(1, 1, 1, 1);
        // time is in days and is turned into milliseconds using long arithmetic: 2 days give 2 ×
        // 1000 × 3600 × 24 = 172,800,000. The resource type is not used.
        ap durationText = TimeFormat.formatDuration(time * 1000L * 3600L * 24L, true);
        label.a(TextTemplate.fillNameBuffer(TextManager.shieldDuration, durationText));
    }

    public void showTrophies(int count) {
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        // The only message that uses the trophy colour from GameResources instead of fixed values.
        label.a(GameResources.trophyColor);
        label.a(TextLayout.wrapText(TextTemplate.fillCount(TextManager.trophyCount, count), label.l(), label));
    }

    public void showStars(int count) {
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        label.b(1, 1, 1, 1);
        label.a(TextLayout.wrapText(TextTemplate.fillCount(TextManager.starCount, count), label.l(), label));
    }

    public void showTroopLocked(TroopType troopType) {
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        // The troop's display name is filled into the locked-troop template.
        label.a(TextTemplate.fillNameBuffer(TextManager.troopLocked, resources.getTroopName(troopType)));
    }

    public void showNotEnoughResource(ResourceType resourceType) {
        this.updateSlotLayout();
        LabelActor label = this.slotActors[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        if (resourceType == ResourceType.Gold) {
            label.a(TextManager.notEnoughGold);
        } else if (resourceType == ResourceType.Elixir) {
            label.a(TextManager.notEnoughElixir);
        }
    }

    public void updateSlotLayout() {
        int i = 4;
        // Rotate the slot order so the last label is reused as the newest one.
        if (this.slotsVisible) {
            // Rotation assumes slotOrder and slotActors each hold exactly five entries. The
            // oldest label (index 4) is moved to the front and reused, so a new message never
            // needs a new actor; with slotOrder {0,1,2,3,4} one call gives {4,0,1,2,3}.
            this.firstSlot = this.slotOrder[4];
            for (; i > 0; i--) {
                this.slotOrder[i] = this.slotOrder[i - 1];
            }
            this.slotOrder[0] = this.firstSlot;
        }

        // Stack the labels 24 units apart.
        for (int slot = 0; slot < 5; slot++) {
            // Each label is placed 24 units further than the one before from slotBaseY, so with
            // slotBaseY 300 the five slots sit at 300, 324, 348, 372 and 396. This runs even when
            // rotation is off, so a changed slotBaseY still moves every label.
            this.slotActors[this.slotOrder[slot]].f(this.slotBaseY + slot * 24.0f);
        }

        // Only the front label is restarted, with the action createMessageAction builds from the
        // values 2.5 and 1.5; the other labels keep whatever they were running.
        this.slotActors[this.slotOrder[0]].e();
        this.slotActors[this.slotOrder[0]].a(this.createMessageAction());
    }

    public void setLayoutMode(boolean large, boolean auto) {
        this.slotsVisible = auto;
        // The large layout raises the stack so its labels sit at 395 to 491.
        if (large) {
            this.slotBaseY = 395.0F;
        } else {
            this.slotBaseY = 300.0F;
        }
    }

    public void setMainInfo(BuildingData buildingData) {
        // Stored only; nothing else here reads currentData or previousData.
        this.currentData = buildingData;
    }

    public void setSideInfo(BuildingData itemData) {
        this.previousData = itemData;
    }

    public BuildingData getSideInfo() {
        // Returns revengeRecord, the report prepareRevenge stored.
        return this.revengeRecord;
    }

    public String getCaption() {
        return this.pendingMessage;
    }

    public void refreshUnits(boolean refreshMenu) {
        // Walks the root group's children by index and closes them with exit() while recording
        // them.
        com.badlogic.gdx.utils.an actors = this.getRootGroup().A();
        int actorCount = actors.b;
        for (int i = 0; i < actorCount; i++) {
            com.badlogic.gdx.f.a.b_2 actor = (com.badlogic.gdx.f.a.b_2) actors.a(i);
            if (actor instanceof AbstractPanel) {
                AbstractPanel troopEntity = (AbstractPanel) actor;
                // Only panels that are open and closable are closed; each one is added to
                // recentPanels before close is called.
                if (troopEntity.isAnimating() && troopEntity.isEnabled()) {
                    this.recentPanels.add(troopEntity);
                    troopEntity.exit();
                }
            }
        }

        // With refreshMenu the home screen buttons are updated and the top backdrop restarts its
        // menu action; without it the backdrop is left as it is.
        if (topBackdrop != null && refreshMenu) {
            game.getScreenManager().getHomeScreen().updateButtonStates();
            this.topBackdrop.e();
            this.topBackdrop.a(createMenuShowAction());
        }

        this.d();
        // closing is cleared last, so a close caused by a tap on empty space does not run again on
        // the next touch up.
        this.closing = false;
    }

    public void removeUnit(AbstractPanel unit) {
        // Disabled panels are ignored entirely, selection included.
        if (unit.isEnabled()) {
            game.getScreenManager().getHomeScreen().resetSelection();
            this.recentPanels.add(unit);
            unit.exit();

            this.getRootGroup().c(unit);
            // The backdrop and home buttons are restored only when nothing is left on the root
            // group, so closing a child over a parent keeps the parent's backdrop.
            if (topBackdrop != null && this.isOpenPanelCount(0)) {
                game.getScreenManager().getHomeScreen().updateButtonStates();
                this.topBackdrop.e();
                this.topBackdrop.a(createMenuShowAction());
            }
        }
    }

    public void removePending() {
        // The result screen is reset before it leaves the root group; it is not added to
        // recentPanels, so it has no close run.
        this.battleResultScreen2.reset();
        this.getRootGroup().c(this.battleResultScreen2);
        if (this.topBackdrop != null && this.isOpenPanelCount(0)) {
            this.topBackdrop.e();
            this.topBackdrop.a(createMenuShowAction());
        }
    }

    public AttackScreen getTroopQueue() {
        return this.attackScreen;
    }

    public BattleResultScreen getSpellBar() {
        return this.battleResultScreen;
    }

    public int getUnreadBattleLogCount() {
        return this.reportsDialog.getTotalCount();
    }

    public boolean isSpellBarFull() {
        return this.battleResultScreen.isAnimating();
    }

    public TroopTrainingDialog getTrainer() {
        return this.troopTrainingDialog;
    }

    public LaboratoryDialog getQueueBar() {
        return this.unitListPanel;
    }

    public void handleUnitDrop(WobbleAction source, TroopSlot2 target, boolean pinch, int tapCount) {
        AbstractPanel unit = target.getTroop();
        if (unit != null) {
            com.badlogic.gdx.f.a.b_2 actor = unit.getOverlay();
            if (actor instanceof VillageObject) {
                VillageObject villageObject = (VillageObject) actor;
                TileHolder tileHolder = villageObject.getVillageObject();
                BuildingType buildingType = tileHolder.getType();
                if (buildingType == BuildingType.Barracks) {
                    com.zenvonia.clashofclans.building.Barracks barracks = (com.zenvonia.clashofclans.building.Barracks) tileHolder;
                    com.zenvonia.clashofclans.game.training.Barracks queue = barracks.getBarracks();

                    // A press repeat on a slot that needs a higher level stops silently; a single
                    // tap still shows the required level.
                    if (pinch && target.isInsufficient()) {
                        // Pinch drops on locked slots are ignored.
                    } else {
                        SoundEffects.playSound2(resources.clickSound);

                        if (target.isInsufficient()) {
                            com.badlogic.gdx.f.a.b_2 child = unit.getOverlay();
                            if (child instanceof VillageObject) {
                                VillageObject upgradeable = (VillageObject) child;
                                // Example: a Barracks view whose loot name is the building name
                                // and a slot needing level 3 gives the required-level text filled
                                // with that name and 3.
                                ap name = upgradeable.getLoot();
                                int requiredLevel = target.getCapacity();
                                ap text = TextTemplate.fillNameCount(TextManager.requiredLevelText, name, requiredLevel);
                                showInfoText(text);
                            }

                            if (source != null) {
                                source.cancel();
                            }
                        } else if (target.isReady()) {
                            if (source != null) {
                                source.cancel();
                            }
                        } else if (game.isGuideMode()) {
                            fillTroopCost(buildingType, queue, target, tapCount);
                        } else {
                            trainUnitsInBarracks(barracks, queue, target, villageObject, tapCount);
                        }
                    }
                }
            }
        }
    }

    public void handleAlert(TroopSlot widget) {
        BuildingType buildingType = widget.getTroop2();

        // Only army building types are handled; any other type does nothing.
        if (buildingType.isArmy()) {
            TroopType troopType = TroopType.fromId(buildingType);

            // Checks run in order and only the first match shows: none available, level too low,
            // capacity full; a slot passing all three opens the troop's upgrade info.
            if (widget.isNoneAvailable()) {
                int levelRequired = widget.getAvailableCount();
                ap text = TextTemplate.fillCount(TextManager.requiredLevelTemplate, levelRequired);
                showText(text);
            } else if (widget.isInsufficient()) {
                int levelRequired = widget.getNextCost();
                ap text = TextTemplate.fillCount(TextManager.levelRequiredText, levelRequired);
                showInfoText(text);
            } else if (widget.isCapacityFull()) {
                showTroopLocked(troopType);
            } else {
                showUnitInfo(troopType);
            }
        }
    }





    // UI




    /**
     * Adds the capacity count of every com.zenvonia.clashofclans.building.Barracks that is not full to current gold, then compares
     * the sum with elixir. Gold 100 plus non-full barracks counts 20 and 30 gives 150; with elixir
     * 200, training starts for 50.
     */
    public void fillTroopCost(BuildingType buildingType, com.zenvonia.clashofclans.game.training.Barracks queue, TroopSlot2 slot, int i) {
        Village village = game.getGameState().getMainScene();
        int j = village.getTroopCapacity().getUsedSpace();
        int k = village.getTroopCapacity().getCount();
        List list = village.getObjectsOfType(buildingType, com.zenvonia.clashofclans.building.Barracks.class);
        for(int i1 = 0; i1 < list.size(); i1++) {
            com.zenvonia.clashofclans.building.Barracks barracks = (com.zenvonia.clashofclans.building.Barracks) list.get(i1);
            if(!barracks.getUpgrade().isUpgrading()) {
                j += barracks.getBarracks().getUsedCapacity();
            }
        }

        // Example: 10 housing used at home plus 5 and 5 queued in barracks not upgrading makes 20;
        // with capacity 30 the slot trains 10. At or above capacity nothing is trained, but the
        // guide still refreshes.
        if(i >= 1) {
            if(j < k) {
                int j1 = k - j;
                slot.trainUnits(queue, j1);
            }
            game.refreshGuide();
        }
    }

    public void trainUnitsInBarracks(com.zenvonia.clashofclans.building.Barracks barracks, com.zenvonia.clashofclans.game.training.Barracks queue, TroopSlot2 slot, VillageObject object, int i) {
        Village village = game.getGameState().getMainScene();
        TroopType troopType = slot.getUnitType();
        // The price is taken at the troop's current research level.
        Price price = troopType.costAt(village.getTroopLevel(troopType));
        if(price != null) {
            int i2 = price.getAmount();
            int l = village.getResourceAmount(price.getResource());
            int k1 = queue.getSpareCapacity();
            // A unit whose housing does not fit the queue's spare capacity is dropped without a
            // message.
            if(troopType.getHousing() <= k1) {
                if(l < i2) {
                    int j1 = i2 - l;
                    // Example: a unit costing 50 elixir with 30 in store opens the shop with 20
                    // missing and a total of 50; the slot is then handed to the shop that
                    // placeUnit has just opened.
                    placeUnit(object, null, null, null, null, ActionType.TRAINING_COST, price, price.getResource(), j1, 0, i2);
                    shopEnterPanel.setTarget(slot);
                } else {
                    // With enough resources the tap count goes straight to the slot's trainUnits.
                    slot.trainUnits(queue, i);
                }
            }
        }
    }

    public void handleSpellButton(SpellButton button) {
        showSpellInfo(button);
    }

    /**
     * Acts only when the slot's holder shows a VillageObject standing on a com.zenvonia.clashofclans.building.Barracks tile. Other
     * drops are ignored.
     */
    public void handleUnitDrop(WobbleAction template, TrainingSlot slot, boolean skipIfReady, int i) {
        AbstractPanel panel = slot.getTroop();
        if(panel != null) {
            com.badlogic.gdx.f.a.b_2 actor = panel.getOverlay();
            if((actor instanceof VillageObject)) {
                TileHolder tile = ((VillageObject) actor).getVillageObject();
                if(tile.getType() == BuildingType.Barracks) {
                    com.zenvonia.clashofclans.game.training.Barracks queue = ((com.zenvonia.clashofclans.building.Barracks) tile).getBarracks();
                    // With skipIfReady a busy slot is left alone; otherwise i units are cancelled,
                    // and the repeat stops once the slot's count reaches zero.
                    if(!skipIfReady || !slot.isBusy()) {
                        SoundEffects.playSound2(resources.buttonSound);
                        slot.cancelUnits(queue, i);
                        if(slot.countUnits(queue) <= 0) {
                            if(template != null) {
                                template.cancel();
                            }
                        }
                    }
                }
            }
        }
    }

    public void onPanelChanged(TroopImageButton button) {
        ActorGroup player = button.getFront();
        ActorGroup nextPlayer = button.getBack();
        com.badlogic.gdx.f.a.g group = button.g();
        // The button's parent decides which screen switches its front and back panels.
        if(group instanceof ClanSearchScreen) {
            clanSearchScreen.onPanelChanged(player, nextPlayer);
        } else if(group instanceof RankingDialog) {
            rankingDialog.switchPanel(player, nextPlayer);
        }
    }

    public void handleTroopImage(TroopImage image) {
        // Troop images act as back buttons; see onBuildingReleased.
        onBuildingReleased(image);
    }

    public void onTaskButton(ActionButton action) {
        Task task = action.getTask();
        if(task == null) {
            return;
        }
        // The rating command is queued only for enabled tasks, while the list refresh and reward
        // text run for any task.
        if(task.isEnabled()) {
            game.addBuildingAction(CommandFactory.sendRating(game.getGameState().getMainScene(), task.getId()));
        }
        AbstractPanel panel = action.getTroop();
        if(panel instanceof ArmyDialog) {
            ((ArmyDialog) panel).refreshArmyList();
        }
        int gem = 0;
        int exp = 0;
        // Only the last Gem and the last Exp reward amounts are kept, and a gem reward is shown in
        // place of an experience reward.
        List<Reward> rewards = task.getObjectives();
        for(Reward reward : rewards) {
            RewardType rewardType = reward.getType();
            int num = reward.getAmount();
            if(rewardType == RewardType.Gem) {
                gem = num;
            } else if(rewardType == RewardType.Exp) {
                exp = num;
            }
        }
        // The reward text goes through the controller from the screen manager, not through this
        // instance.
        ActionController controller = game.getScreenManager().getActionController();
        if(gem > 0) {
            controller.showGemReward(gem);
        } else if(exp > 0) {
            controller.showExpReward(exp);
        }
    }

    public void goHome() {
        // Opens the attack screen in HOME mode with no record and level -1.
        startBattle(BattleMode.HOME, null, -1, false, false);
    }

    public void handleHeroAction(TroopMeter meter) {
        ActionType type = meter.getActionType();
        // Kinds other than create and save do nothing.
        if(type != null) {
            switch(type) {
                case CLAN_CREATE_COST:
                createClan(meter);
                break;

                case CLAN_EDIT_SAVE:
                saveClanEdit(meter);
                break;
            }
        }
    }

    public void handleDialogButton(TroopLevelBar bar) {
        ActionType type = bar.getActionType();
        // The names are matched as the ActionType constants spell them; kinds not listed do
        // nothing.
        if(type != null) {
            switch(type) {
                case REQUEST_OK_BUTTON:
                onRequestOk(bar);
                break;

                case REQUEST_CANCEL_BUTTON:
                onRequestCancel();
                break;

                case REMOVE_OK_BUTTON:
                onRemoveOk(bar);
                break;

                case REMOVE_CANCEL_BUTTON:
                onRemoveCancel();
                break;

                case ATTACK_OFFINE_OK_BUTTON:
                onAttackOfflineOk(bar);
                break;

                case UPGRADE_OK_BUTTON:
                onUpgradeOk(bar);
                break;

                case UPGRADE_CANCEL_BUTTON:
                onUpgradeCancel();
                break;

                case SELL_OK_BUTTON:
                onSellOk(bar);
                break;

                case SELL_CANCEL_BUTTON:
                onSellCancel();
                break;

                case BOOST_OK_BUTTON:
                onBoostOk(bar);
                break;

                case BOOST_CANCEL_BUTTON:
                onBoostCancel(bar);
                break;

                case LANGUAGE_CANCEL_BUTTON:
                onLanguageCancel(bar);
                break;

                case WALL_ROW_UPGRADE_OK_BUTTON:
                onWallRowUpgradeOk(bar);
                break;

                case WALL_ROW_UPGRADE_CANCEL_BUTTON:
                onWallRowUpgradeCancel(bar);
                break;

                case NEWBIE_SIGN_OK_BUTTON:
                onNewbieSignOk(bar);
                break;

                case NEWBIE_SIGN_CANCEL_BUTTON:
                onNewbieSignCancel(bar);
                break;

                case BATTLE_END_OK_BUTTON:
                onBattleEndOk(bar);
                break;

                case BATTLE_END_CANCEL_BUTTON:
                onBattleEndCancel(bar);
                break;

                case EXIT_GAME_OK_BUTTON:
                exitGame();
                break;

                case EXIT_GAME_CANCEL_BUTTON:
                onExitGameCancel(bar);
                break;

                case MORE_GAME:
                // The more-games button goes through game message 600.
                game.sendMessage600();
                break;

                case COMMON_OK_BUTTON:
                onCommonOk(bar);
                break;

                case COMMON_CANCEL_BUTTON:
                onCommonCancel(bar);
                break;

                case SHIELD_OK_BUTTON:
                onShieldOk(bar);
                break;

                case SHIELD_CANCEL_BUTTON:
                onShieldCancel(bar);
                break;

                case FACEBOOK_CHANGE_OK_BUTTON:
                onFacebookChangeOk(bar);
                break;

                case FACEBOOK_CHANGE_CANCEL_BUTTON:
                onFacebookChangeCancel(bar);
                break;

                case ATTACK_DATA_EXCEPTION_OK_BUTTON:
                onAttackDataExceptionOk(bar);
                break;

                default:
                break;
            }
        }
    }

    public void handleHolderAction(TroopHolder holder) {
        ActionType type = holder.getActionType();
        if(type != null) {
            // Paging buttons play no click sound
            if(type != ActionType.PAGE_NEXT && type != ActionType.PAGE_PREV) {
                SoundEffects.playSound2(resources.buttonSound);
            }

            switch(type) {
                case SHOP_ENTER:
                enterShop();
                break;

                case DIALOG_CLOSE:
                // The panel owning the button decides whether one panel or every panel closes; see
                // closePanelOrAll.
                closePanelOrAll(holder.getTroop());
                break;

                case UPGRADE_COST:
                onUpgradeCost(holder);
                break;

                case TREASURE_COST:
                payTreasureCost();
                break;

                case PURCHASE_BUILDER:
                purchaseBuilder();
                break;

                case BUILDER_COST:
                checkQueuedAction();
                break;

                case TRAINING_COST_BUTTON:
                onTrainingCost(holder);
                break;

                case ROLE_UPGRADE_FINISH:
                finishRoleUpgrade(holder);
                break;

                case SPELL_UPGRADE_FINISH:
                finishSpellUpgrade(holder);
                break;

                case SPELL_RECOVERY_FINISH:
                finishSpellRecovery(holder);
                break;

                case HERO_HEALING_FINISH:
                finishHeroHealing(holder);
                break;

                case ROLE_UPGRADE:
                startRoleUpgrade(holder);
                break;

                case SPELL_UPGRADE:
                startSpellUpgrade(holder);
                break;

                case PAGE_PREV:
                previousPage(holder);
                break;

                case PAGE_NEXT:
                nextPage(holder);
                break;

                case HERO_PREV:
                previousHero(holder);
                break;

                case HERO_NEXT:
                nextHero(holder);
                break;

                case TRAINING_PAGE_PREV:
                previousTrainingPage(holder);
                break;

                case TRAINING_PAGE_NEXT:
                nextTrainingPage(holder);
                break;

                case HEOR_NAME_DONE:
                onHeroNameDone(holder);
                break;

                case MATCH_FIND_COST:
                onMatchFind();
                break;

                case HERO_UNLOCK:
                requestHeroUnlock(holder);
                break;

                case HERO_SELECT:
                confirmHeroSelect(holder);
                break;

                case HERO_RENAME:
                handleHeroRename(holder);
                break;

                case RETURN_HOME_DIRECTION:
                returnToVillage();
                break;

                default:
                break;
            }
        }
    }

    public void handleRevengeButton(RevengeButton button) {
        ActionController controller = game.getScreenManager().getActionController();
        // While syncing, only the wait message shows. The sync flag comes from one NetworkManager,
        // while isConnected below is read from the other package's class.
        if(NetworkManager.getInstance().syncing) {
            if(controller != null) {
                controller.showSyncWait();
            }
        } else {
            com.badlogic.gdx.f.a.b_2 actor = button.g();
            // A locked parent actor blocks the action. An actor without a parent, or whose parent
            // is not a ScrollPanel, lets it proceed.
            if(actor == null || !(actor.g() instanceof ScrollPanel) || !((ScrollPanel) actor.g()).isPanning()) {
                BuildingData replay = button.getReport();
                // Checks run in order: army present, then shield (which opens the shield dialog
                // with the replay and returns false), then connection; only then is the revenge
                // sent.
                if(canRevenge()) {
                    if(checkShield(replay, true)) {
                        if(com.zenvonia.clashofclans.network.NetworkManager.getInstance().isConnected()) {
                            startRevenge(replay);
                        }
                    }
                }
            }
        }
    }

    public void handleActionWidget(ActionWidget widget, BuildingData replay) {
        ActionController controller = game.getScreenManager().getActionController();
        if(NetworkManager.getInstance().syncing) {
            if(controller != null) {
                controller.showSyncWait();
            }
        } else {
            com.badlogic.gdx.f.a.b_2 actor = widget.g();
            // Same as handleRevengeButton but without the shield check, for callers that have
            // already passed it.
            if(actor == null || !(actor.g() instanceof ScrollPanel) || !((ScrollPanel) actor.g()).isPanning()) {
                if(canRevenge()) {
                    if(com.zenvonia.clashofclans.network.NetworkManager.getInstance().isConnected()) {
                        startRevenge(replay);
                    }
                }
            }
        }
    }

    public void startRevenge(BuildingData replay) {
        NetworkManager manager = NetworkManager.getInstance();
        // The report is stored before message 115 is sent so revengeAttack finds it when the reply
        // arrives; revenge is then disallowed until something allows it again.
        if(manager.canSend()) {
            prepareRevenge(replay);
            manager.send(115, 1, ObjectFactory.buildRevenge(replay));
            manager.setRevengeAllowed(false);
        }
    }

    public void onMatchFind() {
        ActionController controller = game.getScreenManager().getActionController();
        if(NetworkManager.getInstance().syncing) {
            if(controller != null) {
                controller.showSyncWait();
            }
        } else if(checkShield((BuildingData) null, false)) {
            if(canFindMatch()) {
                startMatchFind();
            }
        }
    }

    public void findMatch() {
        ActionController controller = game.getScreenManager().getActionController();
        // Skips the shield check; called after the shield dialog is confirmed and after missing
        // gold has been bought.
        if(NetworkManager.getInstance().syncing) {
            if(controller != null) {
                controller.showSyncWait();
            }
        } else if(canFindMatch()) {
            startMatchFind();
        }
    }

    public void startMatchFind() {
        ButtonPanel panel = game.getScreenManager().getButtonPanel();
        // The HUD buttons hide and the attack screen opens with its title shown before message 113
        // is queued with the village's own id.
        panel.hideAll();
        startBattle(BattleMode.MATCH_FIND_BATTLE, null, -1, false, true);
        NetworkManager manager = NetworkManager.getInstance();
        if(manager.canSend()) {
            manager.sendQueued(113, 1, ObjectFactory.buildMatchFind(game.getGameState().getMainScene().getId()));
            manager.setSearchReportPending(false);
        }
    }

    public void createClan(String nick, int facebookId, String userName, int c, int d) {
        NetworkManager manager = NetworkManager.getInstance();
        // Message 201 carries the name, badge, description, join type and required trophies in
        // that order.
        manager.send(201, 1, ObjectFactory.buildFacebookProfile(nick, facebookId, userName, c, d));
    }

    public void requestHeroUnlock(TroopHolder holder) {
        AbstractPanel panel = holder.getTroop();
        if(panel instanceof HeroDialog) {
            HeroDialog dialog = (HeroDialog) panel;
            com.zenvonia.clashofclans.troop2.TroopType hero = dialog.getSelectedHero();
            // The gem price comes from the village's upgrade cost and is shown as the total;
            // unlockHero later reads the hero back from the shop's image group.
            gemCost = game.getGameState().getMainScene().getUpgradeCost().getAmount();
            placeUnit(null, null, hero, null, null, ActionType.HERO_UNLOCK, null,
            ResourceType.Gem, 0, 0, gemCost);
        }
    }

    public void confirmHeroSelect(TroopHolder holder) {
        AbstractPanel panel = holder.getTroop();
        if(panel instanceof HeroDialog) {
            HeroDialog dialog = (HeroDialog) panel;
            com.zenvonia.clashofclans.troop2.TroopType hero = dialog.getSelectedHero();
            Village village = game.getGameState().getMainScene();
            if(hero != null) {
                // The dialog is made non-interactive while init rebuilds it with the new hero,
                // then interactive again.
                village.selectHero(hero);
                dialog.setInteractive(false);
                dialog.init();
                dialog.setInteractive(true);
                HomeScreen screen = game.getScreenManager().getHomeScreen();
                screen.updateHero();
                screen.updateHeroIcon(hero);
                // The hero choice is mirrored to the server as a queued building command.
                game.addBuildingAction(CommandFactory.selectHero(village, hero.getId()));
            }
        }
    }

    public void handleHeroRename(TroopHolder holder) {
        AbstractPanel panel = holder.getTroop();
        if(!(panel instanceof RenameHeroDialog)) {
            return;
        }
        RenameHeroDialog dialog = (RenameHeroDialog) panel;
        if(dialog.getEnoughGems()) {
            // On Android the name is sent from the platform's text field, elsewhere from the
            // dialog's own field. Without enough gems the shop is offered instead.
            if(GameContext.isAndroid()) {
                game.sendMessage37();
            } else {
                renameHero(dialog.getNameText());
            }
        } else {
            handleBattleAction((ActionType) null);
        }
    }

    public void renameHero(String s) {
        GameSession session = game.getGameState();
        if(session == null) {
            return;
        }
        if(session.getMainScene() == null) {
            return;
        }
        // The name is trimmed before validation, so surrounding spaces neither fail nor reach the
        // server.
        s = s.trim();
        if(renameHeroDialog.validateName(s)) {
            NetworkManager manager = NetworkManager.getInstance();
            if(manager.isReady()) {
                // Message 107 carries the new nickname.
                manager.send(107, 1, ObjectFactory.buildNickname(s));
                // The pendingMessage is stored only when the request was actually sent.
                pendingMessage = s;
            } else {
                showLocalizedText("please wait for a moment!");
            }
        }
    }

    public void onLevelTap(LevelWidget widget) {
        if(canStartSingleBattle()) {
            // The widget's level becomes the single-battle level passed to startBattle.
            startSingleBattle(widget.getLevel());
        }
    }

    public void startSingleBattle(int lvl) {
        NetworkManager manager = NetworkManager.getInstance();
        if(manager.canSend()) {
            // The allowed flag is off only while the battle screen is being set up.
            manager.setSingleBattleAllowed(false);
            game.getScreenManager().getButtonPanel().hideAll();
            startBattle(BattleMode.SINGLE_BATTLE, null, lvl, false, false);
            manager.setSingleBattleAllowed(true);
        }
    }

    public boolean canFindMatch() {
        // A match search also needs the attack gold; revenge and single battle need only the army
        // check.
        return hasArmy() && hasAttackGold();
    }

    public boolean canRevenge() {
        return hasArmy();
    }

    public boolean canStartSingleBattle() {
        return hasArmy();
    }

    public boolean hasAttackGold() {
        Village village = game.getGameState().getMainScene();
        int gold = village.getResourceAmount(ResourceType.Gold);
        int reset = village.getLevelData().getAmount();
        if(gold < reset) {
            // Example: 200 gold with an attack costing 350 opens the shop for 150 with
            // BATTLE_ATTACK; after the purchase dispatchPrimaryAction reaches startBattle, which
            // calls findMatch.
            placeUnit(null, null, null, null, null, ActionType.BATTLE_ATTACK,
            null, ResourceType.Gold, reset - gold, 0, 0);
            return false;
        }
        return true;
    }

    public boolean checkShield(BuildingData replay, boolean flag) {
        Village village = game.getGameState().getMainScene();
        // Any remaining protection opens the shield dialog; flag is stored as its enabled2 state
        // and replay as the selected item.
        if(village.getRemainingProtection() > 0L) {
            openShieldDialog(replay, flag);
            return false;
        } else {
            return true;
        }
    }

    public boolean hasArmy() {
        int status = 0;
        Village village = game.getGameState().getMainScene();
        if(village.getTroopCapacity().getUsedSpace() > 0) {
            status |= 1;
        }
        ClanCastle castle = village.getClanData();
        if(castle != null && castle.getSide().getCount() > 0) {
        }
        // The checks above do not affect the result.
        return true;
    }

    /**
     * Whether one of the hero's spells is being upgraded; the hero button shows it.
     */
    public boolean isHeroUpgrading() {
        Village village = game.getGameState().getMainScene();
        // Scans every spell type and stops at the first producer that has started.
        for (SpellType spell : SpellType.values()) {
            Operation<?> producer = village.getSpellProducer(spell);
            if (producer != null && producer.isStarted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * With too few gems, the shop opens at tab 4. Otherwise a new builder hut is put on the map
     * for placing, as a shop item would be, but only when the button panel exists.
     */
    public void purchaseBuilder() {
        Village village = game.getGameState().getMainScene();
        if(village == null) {
            return;
        }
        // Example: 300 gems against a builder price of 500 opens the treasure tab at progress 0;
        // at 500 or more placement starts.
        if(village.getResourceAmount(ResourceType.Gem) < village.getNextCost().getAmount()) {
            HomeScreen screen = game.getScreenManager().getHomeScreen();
            if(screen != null) {
                screen.openShopTab(4, 0.0F);
            }
        } else {
            ButtonPanel buttonPanel = game.getScreenManager().getButtonPanel();
            if(buttonPanel != null) {
                game.getScreenManager().getVillageEditor().startPlacement(resources.getBuildingType(AddEffectKind.BUILDER_HUT_ADD));
                refreshUnits(true);
            }
        }
    }

    public void payTreasureCost() {
        // A shop that has lost its parent is added back to the stage and nothing is bought on this
        // tap.
        if(!isDialogOpen()) {
            addActor((AbstractPanel) shopEnterPanel);
            return;
        }
        if(!hasEnoughGems(shopEnterPanel)) {
            // Without enough gems a next-attack purchase shows the attack hint, and anything else
            // opens the prompt dialog.
            if(shopEnterPanel.getCostType() == ActionType.BATTLE_ATTACK_NEXT) {
                handleBattleAction(ActionType.BATTLE_ATTACK_NEXT);
            } else {
                handleBattleAction((ActionType) null);
            }
            return;
        }
        ResourceType type = shopEnterPanel.getResourceType();
        // A missing non-gem resource is bought with gems locally and mirrored by a queued command.
        // The purchase finishes only if the buy succeeds. A gem purchase finishes without spending here.
        if(type != ResourceType.Gem) {
            Village village = game.getGameState().getMainScene();
            // getLevel returns the shortfall placeUnit stored as amount; for example, a 150 gold
            // shortfall buys exactly 150.
            int amount = shopEnterPanel.getLevel();
            if(village.buyResource(type, amount)) {
                game.addBuildingAction(CommandFactory.spendResource(village, type, amount));
                dispatchPrimaryAction();
            }
        } else {
            dispatchPrimaryAction();
        }
    }



	
	// Runs the queued action with resources if possible, otherwise finishes the running task with gems.
	public void checkQueuedAction() {
		// tryPay succeeds only with a free builder, so the queued action then runs without
		// spending gems.
		if (tryPay(builderPurchaseDialog.getTarget())) {
			dispatchSecondaryAction();
		} else if (hasEnoughGems(builderPurchaseDialog)) {
			Operation operation = game.getGameState().getMainScene().getEarliestTarget();
			int index = -1;
			// The server id differs by job: the building's id for an upgrade and the obstacle's id
			// for a removal.
			if (operation instanceof BuildingUpgrade) {
				BuildingUpgrade upgrade = (BuildingUpgrade) operation;
				index = upgrade.getBuilding().getId();
			} else if (operation instanceof ObstacleRemoveTask) {
				ObstacleRemoveTask task = (ObstacleRemoveTask) operation;
				index = task.getOwner2().getId();
			}
			// Commands are queued and the action runs only if the earliest job actually finished;
			// if it did not, the dialog stays as it is.
			if (operation.speedUp()) {
				if (operation instanceof BuildingUpgrade) {
					game.addBuildingAction(CommandFactory.speedUpBuilding(game.getGameState().getMainScene(), index));
				} else if (operation instanceof ObstacleRemoveTask) {
					game.addBuildingAction(CommandFactory.finishTraining(game.getGameState().getMainScene(), index));
				}
				dispatchSecondaryAction();
			}
		} else {
			// Neither builder nor gems: the pending action type is cleared.
			builderPurchaseDialog.setCostType((ActionType) null);
		}
	}
	
	public void dispatchPrimaryAction() {
		// The type stored by placeUnit selects the action; a shop opened with no type does nothing
		// after payment.
		ActionType actionType = shopEnterPanel.getCostType();
		if (actionType == null) {
			return;
		}
		switch (actionType) {
		case CLAN_REQUEST_NOW:
			sendTroopRequest();
			break;
		case UPGRADE:
			startUpgrade();
			break;
		case REMOVE:
			removeBuilding();
			break;
		case COLLECT_BOOST:
			collectBoost();
			break;
		case TRAINING_BOOST:
			applyTrainingBoost();
			break;
		case BUILDING_UPGRADE_FINISH:
			finishBuildingUpgrade();
			break;
		case ROLE_UPGRADE_FINISH:
			finishRoleUpgrade();
			break;
		case SPELL_UPGRADE_FINISH:
			finishSpellUpgrade();
			break;
		case SPELL_RECOVERY_FINISH:
			recoverSpell();
			break;
		case HERO_HEALING_FINISH:
			healHero();
			break;
		case HERO_UNLOCK:
			unlockHero();
			break;
		case ACTOR_ADD:
			addActor();
			break;
		case TRAINING_COST:
			startTraining();
			break;
		case RESOURCE_PURCHASE:
			purchaseResources();
			break;
		case SHIELD_PURCHASE:
			purchaseShield();
			break;
		case BATTLE_ATTACK:
			startBattle();
			break;
		case BATTLE_ATTACK_NEXT:
			startNextBattle();
			break;
		case CLAN_CREATE:
			createClan();
			break;
		default:
			break;
		}
	}
	
	public void dispatchSecondaryAction() {
		// Reads the type stored by openBuilderBusyDialog; only upgrade, removal and placement can
		// wait for a builder.
		switch (builderPurchaseDialog.getCostType()) {
		case UPGRADE:
			confirmBuild();
			break;
		case REMOVE:
			removeActorItem();
			break;
		case ACTOR_ADD:
			placeActor();
			break;
		default:
			break;
		}
	}
	
	public void startUpgrade() {
		Village village = game.getGameState().getMainScene();
		b_2 targetActor = shopEnterPanel.getOverlay();
		// Three kinds of target reach here: a building on the overlay, a spell, or a troop
		// research; the first non-null one decides.
		if (targetActor instanceof VillageObject) {
			VillageObject villageObject = (VillageObject) targetActor;
			Price requiredCost = shopEnterPanel.getTarget();
			if (!tryPay(requiredCost)) {
				openBuilderBusyDialog(villageObject, requiredCost, ActionType.UPGRADE);
			} else {
				villageObject.startUpgrade();
				refreshUnits(true);
			}
		} else {
			SpellType spellType = shopEnterPanel.getTextGroup();
			if (spellType != null) {
				// Research starts locally first, and the panel closes and the command is queued
				// only if start succeeded.
				if (village.getSpellProducer(spellType).start()) {
					removeUnit((AbstractPanel) shopEnterPanel);
					leaderboardPanel.toFront();
					guidePanel.init();
					game.addBuildingAction(CommandFactory.startResearch(village, spellType.getUnitTypeId()));
				}
			} else {
				TroopType troopType = shopEnterPanel.getButtonGroup();
				if (troopType != null) {
					if (village.getTroopResearch(troopType).start()) {
						removeUnit((AbstractPanel) shopEnterPanel);
						upgradeDialog.toFront();
						unitListPanel.init();
						game.addBuildingAction(CommandFactory.startResearch(village, troopType.getIdValue()));
					}
				}
			}
		}
	}
	
	public void addActor() {
		b_2 targetActor = shopEnterPanel.getOverlay();
		if (targetActor instanceof VillageObject) {
			VillageObject villageObject = (VillageObject) targetActor;
			// The shop is deactivated before the builder check so it is not active during
			// placement.
			shopEnterPanel.setAnimating(false);
			Price requiredCost = shopEnterPanel.getTarget();
			if (!tryPay(requiredCost)) {
				openBuilderBusyDialog(villageObject, requiredCost, ActionType.ACTOR_ADD);
			} else {
				// The building is placed through the home screen and the panels close.
				game.getScreenManager().getHomeScreen().placeObject(villageObject);
				refreshUnits(true);
			}
		}
	}
	
	public void removeBuilding() {
		b_2 targetActor = shopEnterPanel.getOverlay();
		// Only obstacle views are removed; the builder check repeats here because the builder may
		// have become busy while the shop was open.
		if (targetActor instanceof ObstacleView) {
			ObstacleView obstacle = (ObstacleView) targetActor;
			Price requiredCost = shopEnterPanel.getTarget();
			if (!tryPay(requiredCost)) {
				openBuilderBusyDialog((ObstacleView) targetActor, requiredCost, ActionType.REMOVE);
			} else {
				obstacle.sendRemoveCommand();
				refreshUnits(true);
			}
		}
	}
	
	public void collectBoost() {
		b_2 targetActor = shopEnterPanel.getOverlay();
		if (targetActor instanceof CollectorView) {
			((CollectorView) targetActor).loadAttack();
			refreshUnits(true);
			if (targetActor instanceof GoldMine) {
                EventTracker.getInstance().trackBuilding(com.zenvonia.clashofclans.analytics.BuildingType.GoldMine);
			} else if (targetActor instanceof ElixirCollectorView) {
                EventTracker.getInstance().trackBuilding(com.zenvonia.clashofclans.analytics.BuildingType.ElixirCollector);
			}
		}
	}
	
	public void applyTrainingBoost() {
		b_2 targetActor = shopEnterPanel.getOverlay();
		if (targetActor instanceof BarracksView) {
			((BarracksView) targetActor).startProduction();
			refreshUnits(true);
            EventTracker.getInstance().trackBuilding(com.zenvonia.clashofclans.analytics.BuildingType.Barracks);
		}
	}
	
	public void purchaseResources() {
		removeUnit((AbstractPanel) shopEnterPanel);
		// The resource was already bought in payTreasureCost; this only shows the amount and
		// refreshes the shop.
		showCurrency(shopEnterPanel.getResourceType(), shopEnterPanel.getLevel());
		buildMenu.refreshResources();
	}

	public void purchaseShield() {
		Village village = game.getGameState().getMainScene();
		int price = shopEnterPanel.getGemPrice();
		// getDays holds the shield level that buyShield passed as level; the gem spend is mirrored
		// to the server only when activation succeeds.
		if (village.activateShield(shopEnterPanel.getDays())) {
			showCurrency(shopEnterPanel.getResourceType(), price);
			buildMenu.refreshPages();
			refreshUnits(true);
			game.addBuildingAction(CommandFactory.spendResource(village, ResourceType.Gem, price));
		}
	}
	
	public void unlockHero() {
		Village v = game.getGameState().getMainScene();
		com.zenvonia.clashofclans.troop2.TroopType hero = shopEnterPanel.getImageGroup();
		// The dialog rebuilds and the unlock is mirrored only if the local unlock succeeded.
		if (v.tryUnlock(hero)) {
			heroDialog.init();
			removeUnit((AbstractPanel) shopEnterPanel);
			ap making = resources.getHeroName(hero);
			showLocalizedText(TextTemplate.fillNameBuffer(TextManager.heroUnlockMessage, making).toString());
			game.addBuildingAction(CommandFactory.selectHero(v, hero.getId()));
            EventTracker.getInstance().trackHeroAction(HeroAction.BuyHero);
		}
	}
	
	public void startBattle() {
		removeUnit((AbstractPanel) shopEnterPanel);
		ActionController controller = this;
		// With no connection the game is told the connection was lost instead.
		if (com.zenvonia.clashofclans.network.NetworkManager.getInstance().isConnected()) {
			if (controller != null) {
				controller.findMatch();
			}
		} else {
			game.sendConnectionLost();
		}
	}
	
	public void startNextBattle() {
		removeUnit((AbstractPanel) shopEnterPanel);
		// Same as startBattle, but the top backdrop restarts first.
		topBackdrop.restart();
		ActionController controller = this;
		if (com.zenvonia.clashofclans.network.NetworkManager.getInstance().isConnected()) {
			if (controller != null) {
				controller.findMatch();
			}
		} else {
			game.sendConnectionLost();
		}
	}
	
	public void createClan() {
		// The five values stored by setInfo in requestClanCreate are read back before the shop
		// closes: the name through u(), then badge, description, join type and required trophies.
		String name = shopEnterPanel.u();
		int level = shopEnterPanel.getPrice();
		String composition = shopEnterPanel.getSubtitle();
		int freq = shopEnterPanel.getQuantity();
		int type = shopEnterPanel.getCount();
		removeUnit((AbstractPanel) shopEnterPanel);
		createClan(name, level, composition, freq, type);
	}
	
	public void finishBuildingUpgrade() {
		// The upgrade is finished first, then the timer kind is tracked whether or not it
		// succeeded.
		finishUpgrade(shopEnterPanel.getOverlay());
        EventTracker.getInstance().trackTimerKind(TimerKind.BuildingUpgrade);
	}
	
	public void finishUpgrade(b_2 targetActor) {
		// A barracks in edit mode finishes through its model and moves to the cursor; every
		// other building takes the generic path.
		if (game.getScreenManager().getVillageEditor().isEditing() && targetActor instanceof BarracksView) {
			finishUpgradeInEditMode(targetActor);
		} else {
			finishUpgradeFromDialog(targetActor);
		}
	}

	public void finishUpgradeInEditMode(b_2 targetActor) {
		if (targetActor instanceof BarracksView) {
			BarracksView barracks = (BarracksView) targetActor;
			TileHolder tile = barracks.getBuilding();
			if (tile.getType().isBuilding()) {
				com.zenvonia.clashofclans.building.Building structure = (com.zenvonia.clashofclans.building.Building) tile;
				if (structure.getUpgrade().isUpgrading()) {
					// Only a building that is still upgrading and finishes now is moved and
					// reported.
					if (structure.getUpgrade().speedUp()) {
						placeAtCursor(barracks);
						game.addBuildingAction(CommandFactory.speedUpBuilding(game.getGameState().getMainScene(), structure.getId()));
					}
				}
			}
		}
	}

	// Moves the building to the editor's placement spot and drops the selection.
	public void placeAtCursor(BarracksView barracks) {
		VillageEditor v = game.getScreenManager().getVillageEditor();
		VillageEditor page = v;
		// placeX and placeY are the editor's placement spot at the time of the call.
		barracks.a(v.placeX, v.placeY);
		page.clearSelection();
	}

	public void finishUpgradeFromDialog(b_2 targetActor) {
		if (targetActor instanceof VillageObject) {
			VillageObject villageObject = (VillageObject) targetActor;
			TileHolder tile = villageObject.getVillageObject();
			if (tile.getType().isBuilding()) {
				com.zenvonia.clashofclans.building.Building structure = (com.zenvonia.clashofclans.building.Building) tile;
				if (structure.getUpgrade().isUpgrading()) {
					// The shop closes before the speed-up runs, and the command is queued only if
					// it succeeded.
					removeUnit((AbstractPanel) shopEnterPanel);
					if (structure.getUpgrade().speedUp()) {
						game.addBuildingAction(CommandFactory.speedUpBuilding(game.getGameState().getMainScene(), structure.getId()));
					}
				}
			}
		}
	}
	
	public void finishRoleUpgrade() {
		// removeUnit does not reset the shop, so the button group can still be read after it
		// closes; the command uses the troop's id.
		removeUnit((AbstractPanel) shopEnterPanel);
		TroopType troopType = shopEnterPanel.getButtonGroup();
		if (troopType != null) {
			Village v = game.getGameState().getMainScene();
			if (v.getTroopResearch(troopType).speedUp()) {
				unitListPanel.init();
				game.addBuildingAction(CommandFactory.rushBuilding(v, troopType.getId()));
			}
		}
	}

	public void finishSpellUpgrade() {
		removeUnit((AbstractPanel) shopEnterPanel);
		// The spell type is read after the shop closes, as in finishRoleUpgrade.
		SpellType spellType = shopEnterPanel.getTextGroup();
		if (spellType != null) {
			Village v = game.getGameState().getMainScene();
			if (v.getSpellProducer(spellType).speedUp()) {
				guidePanel.init();
				game.addBuildingAction(CommandFactory.rushBuilding(v, spellType.getUnitType()));
                EventTracker.getInstance().trackTimerKind(TimerKind.SpellUpgrade);
			}
		}
	}
	
	public void recoverSpell() {
		removeUnit((AbstractPanel) shopEnterPanel);
		SpellType spellType = shopEnterPanel.getTextGroup();
		if (spellType != null) {
			Village v = game.getGameState().getMainScene();
			// The restore is finished locally first, and the command is queued only on success.
			if (v.finishSpellRestore(spellType)) {
				guidePanel.init();
				game.addBuildingAction(CommandFactory.rushBuilding(v, spellType.getUnitType()));
                EventTracker.getInstance().trackTimerKind(TimerKind.SpellRecovery);
			}
		}
	}
	
	public void healHero() {
		removeUnit((AbstractPanel) shopEnterPanel);
		com.zenvonia.clashofclans.troop2.TroopType hero = shopEnterPanel.getImageGroup();
		if (hero != null) {
			Village v = game.getGameState().getMainScene();
			// The heal is finished locally first, and the command is queued only on success.
			if (v.finishRestore()) {
				heroDialog.init();
				game.addBuildingAction(CommandFactory.rushBuilding(v, hero.getUnitType()));
                EventTracker.getInstance().trackTimerKind(TimerKind.HeroHPRecovery);
			}
		}
	}

	public void startTraining() {
		// The overlay is read before the shop closes, and exactly one unit is trained after the
		// purchase.
		b_2 targetActor = shopEnterPanel.getOverlay();
		removeUnit((AbstractPanel) shopEnterPanel);
		if (targetActor instanceof BarracksView) {
			com.zenvonia.clashofclans.game.training.Barracks barracks = ((BarracksView) targetActor)
					.getBuilding().getBarracks();
			TroopSlot2 troopSlot = shopEnterPanel
					.getTarget3();
			if (troopSlot != null) {
				troopSlot.trainUnits(barracks, 1);
			}
		}
	}
	
	public void sendTroopRequest() {
		b_2 targetActor = shopEnterPanel.getOverlay();
		// Reached after gems have paid for the cooldown: the request dialog reopens without sound
		// and a waiting message replaces its text.
		refreshUnits(false);
		if (targetActor instanceof ClanCastleBuilding) {
			requestTroops((ClanCastleBuilding) targetActor,
					false, ActionType.SEND_TROOP_REQUEST);
			showLocalizedText(TextManager.troopRequestSent.toString());
			noticeDialog.setMessage(TextManager.troopRequestWaiting);
		}
	}

	public void confirmBuild() {
		// The overlay set by openBuilderBusyDialog identifies the building.
		b_2 targetActor = builderPurchaseDialog.getOverlay();
		if (targetActor instanceof VillageObject) {
			((VillageObject) targetActor).startUpgrade();
			refreshUnits(true);
		}
	}

	public void placeActor() {
		b_2 targetActor = builderPurchaseDialog.getOverlay();
		if (targetActor instanceof VillageObject) {
			// The builder dialog is deactivated before placement, as addActor does for the shop.
			builderPurchaseDialog.setAnimating(false);
			game.getScreenManager().getHomeScreen().placeObject((VillageObject) targetActor);
			refreshUnits(true);
		}
	}
	
	public void removeActorItem() {
		b_2 targetActor = builderPurchaseDialog.getOverlay();
		if (targetActor instanceof ObstacleView) {
			((ObstacleView) targetActor).sendRemoveCommand();
			refreshUnits(true);
		}
	}
	
	public boolean hasEnoughGems(TreasureCostDialog treasureDialog) {
		Village village = game.getGameState().getMainScene();
		// The dialog's amount is the gem price; the balance is also kept in gemBalance.
		gemBalance = village.getResourceAmount(ResourceType.Gem);
		return gemBalance >= treasureDialog.getAmount();
	}

	public boolean checkResourceCost() {
		if (shopEnterPanel != null) {
			ResourceType type = shopEnterPanel.getResourceType();
			// Only gold and elixir are checked; other types always pass.
			if (type == ResourceType.Gold
					|| type == ResourceType.Elixir) {
				Village village = game.getGameState().getMainScene();
				currentLevel = village.getResourceAmount(type);
				resourceCost = shopEnterPanel.getLevel();
				if (resourceCost > currentLevel) {
					showNotEnoughResource(type);
					return false;
				}
			}
		}
		return true;
	}

	public void enterShop() {
		// Closes the open panels, then opens the shop on the treasure tab at progress 0 and clears
		// the editor's selection.
		refreshUnits(false);
		if (buildMenu != null) {
			buildMenu.enter();
			addActor(buildMenu);
			buildMenu.selectTabAnimated(4, 0);
			game.getScreenManager().getVillageEditor().clearSelection();
		}
	}

	public void restartGame() {
		// Same call as resetGameState.
		game.restartGame();
	}

	public void grantNewbieGift(ActionWidget actionWidget, ActionType actionType) {
        com.zenvonia.newbie.ui.GemPackButton hierarchy = (com.zenvonia.newbie.ui.GemPackButton) actionWidget;
        boolean disabled = hierarchy.isFlagged();
        boolean processing = hierarchy.isHighlighted();
        // Presses on an expired pack or one already bought are ignored, so a pack is bought once.
        if (disabled || processing) return;
        int index = getNewbieBundleIndex(actionType);
        // A non-pack action is ignored before any panel closes.
        if (index == -1) return;
        refreshUnits(false);
        game.sendVisitMessage(index, true);
        game.setPendingTask(true);
	}
	
	// Store slot of a newbie gem bundle, -1 for any other action.
	public int getNewbieBundleIndex(ActionType actionType) {
		int newbieBundleIndex = -1;
		// Maps the six packs to consecutive slots 0 to 5 in the order listed.
		if (actionType == ActionType.NEWBIE_GEM_099) {
			newbieBundleIndex = 0;
		} else if (actionType == ActionType.NEWBIE_GEM_499) {
			newbieBundleIndex = 1;
		} else if (actionType == ActionType.NEWBIE_GEM_999) {
			newbieBundleIndex = 2;
		} else if (actionType == ActionType.NEWBIE_GEM_1999) {
			newbieBundleIndex = 3;
		} else if (actionType == ActionType.NEWBIE_GEM_4999) {
			newbieBundleIndex = 4;
		} else if (actionType == ActionType.NEWBIE_GEM_9999) {
			newbieBundleIndex = 5;
		}
		return newbieBundleIndex;
	}

	public void openQuestPanel() {
		refreshUnits(false);
		if (heroSelectPanel != null) {
			// Opens the hero select panel and clears the editor's selection.
			heroSelectPanel.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(heroSelectPanel);
			game.getScreenManager().getVillageEditor().clearSelection();
		}
	}
	
	public void openAlertPanel() {
		refreshUnits(false);
		if (heroNameScreen != null) {
			// Opens the hero name screen and clears the editor's selection.
			heroNameScreen.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(heroNameScreen);
			game.getScreenManager().getVillageEditor().clearSelection();
		}
	}
	
	public void openBoardPanel(com.zenvonia.clashofclans.battle.state.Battle battleState, boolean isNewMap) {
		refreshUnits(false);
		if (troopBarPanel != null) {
			// The board is given its data before enter so enter draws the new record.
			troopBarPanel.setVillageState(battleState, isNewMap);
			troopBarPanel.enter();
			SoundEffects.playSound2(resources.dialogOpenSound);
			addActor(troopBarPanel);
		}
	}
	
	public void showResult(com.zenvonia.clashofclans.battle.state.Battle battleState, BuildingData item) {
		refreshUnits(false);
		if (battleResultScreen2 != null) {
			// Data is set before enter, as for the board panel.
			battleResultScreen2.setBattleData(battleState, item);
			battleResultScreen2.enter();
			SoundEffects.playSound2(resources.dialogOpenSound);
			addActor(battleResultScreen2);
		}
	}
	
	public void startBattle(BattleMode homeUnitHolder, BuildingData model, int mode, boolean isDonating, boolean forTroop) {
		if (attackScreen != null) {
			// The screen is deactivated, configured and entered again even if it is already
			// showing. isDonating goes to setFastMode and forTroop to setTitleVisible; mode is a
			// level, -1 when there is none.
			attackScreen.setAnimating(false);
			attackScreen.setTitleVisible(forTroop);
			attackScreen.setFastMode(isDonating);
			attackScreen.setMode(homeUnitHolder, model, mode);
			attackScreen.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(attackScreen);
		}
	}
	
	public void openAttack() {
		refreshUnits(false);
		if (findMatchScreen != null) {
			// Opens the match screen and clears the editor's selection.
			findMatchScreen.enter();
			SoundEffects.playSound2(resources.panelOpenSound);
			addActor(findMatchScreen);
			game.getScreenManager().getVillageEditor().clearSelection();
		}
	}
	
	public void openBattleLog() {
		refreshUnits(false);
		if (reportsDialog != null) {
			// Opens the reports dialog with the dialog sound.
			reportsDialog.enter();
			SoundEffects.playSound2(resources.dialogOpenSound);
			addActor(reportsDialog);
			game.getScreenManager().getVillageEditor().clearSelection();
		}
	}





	public void openRanking() {

		// The current panel is hidden before checking rankingDialog. If rankingDialog is null, the player
		// is left with no panel open.
		refreshUnits(false);
		if (rankingDialog != null) {
			rankingDialog.enter();
			setBackdrop(resources.largeBackdrop);
			addActor((com.badlogic.gdx.f.a.b_2) rankingDialog);
			game.getScreenManager().getHomeScreen().updateButtonStates();
			EventTracker.getInstance().trackTutorialStep(TutorialStep.RankOpen);
			HomeScreen hud = game.getScreenManager().getHomeScreen();
			if (hud != null) {
				hud.hideMedalsArrow();
			}
		}
	}

	public void openClanDetailPanel(long clanId, ClanMailRow row, float x, float y) {
		if (troopTrainingDialog != null) {
			// The dialog is centred on x and y and opens over the current panel, since nothing is
			// closed first.
			troopTrainingDialog.setStartTime(clanId);
			troopTrainingDialog.setBuilding(row);
			troopTrainingDialog.setPositionCentered(x, y);
			troopTrainingDialog.enter();
			setBackdrop(resources.largeBackdrop);
			addActor((com.badlogic.gdx.f.a.b_2) troopTrainingDialog);

			game.getScreenManager().getHomeScreen().updateButtonStates();
		}
	}

	public void openSettings() {
		refreshUnits(false);

		if (optionsDialog != null) {
			optionsDialog.enter();
			// Settings and the newbie progress screen use the small backdrop.
			setBackdrop(resources.smallBackdrop);
			addActor((com.badlogic.gdx.f.a.b_2) optionsDialog);

			game.getScreenManager().getHomeScreen().updateButtonStates();
		}
	}

	public void openGift() {
		refreshUnits(false);
		if (dropPanel != null) {
			dropPanel.enter();
			setBackdrop(resources.smallBackdrop);
			addActor((com.badlogic.gdx.f.a.b_2) dropPanel);

			game.getScreenManager().getHomeScreen().updateButtonStates();
		}
	}

	public void handleBattleAction(ActionType action) {

		if (action == ActionType.BATTLE_ATTACK_NEXT) {
			// A next-attack purchase closes everything and only shows a hint; any other short
			// purchase opens the prompt dialog.
			refreshUnits(true);
			showText(TextManager.attackNextHint);
		} else {
			if (promptDialog != null) {
				refreshUnits(false);
				promptDialog.enter();
				addActor((com.badlogic.gdx.f.a.b_2) promptDialog);
			}
		}

	}

	public void openBuilderBusyDialog(VillageObject building, Price request, ActionType action) {
		refreshUnits(false);
		if (builderPurchaseDialog != null) {
			VillageEditor screen = game.getScreenManager().getVillageEditor();
			// refreshUnits(false) is called a second time after the null check; edit mode is left
			// before the dialog opens.
			refreshUnits(false);
			if (screen.isEditing()) {
				screen.setEditMode(false);
			}
			Operation<?> task = game.getGameState().getMainScene().getEarliestTarget();
			// The gem price is the earliest running job's remaining time converted to gems.
			builderPurchaseDialog.setAmount(ResourceConversion.gemsForTime(task.getProgress().getRemaining()));
			builderPurchaseDialog.setOverlay(building);
			builderPurchaseDialog.setTarget(request);
			// The pending action is stored so dispatchSecondaryAction can run it once a builder is
			// free.
			builderPurchaseDialog.setCostType(action);
			builderPurchaseDialog.enter();
			builderPurchaseDialog.refresh();
			addActor((com.badlogic.gdx.f.a.b_2) builderPurchaseDialog);
			game.getScreenManager().getHomeScreen().updateButtonStates();
		}
	}

	public void onRequestCancel() {

		// Cancel buttons of editor dialogs close everything with the menu restored; the ones below
		// close only their own dialog through removeUnit.
		refreshUnits(true);

	}

	public void onRemoveCancel() {
		refreshUnits(true);
	}

	public void onUpgradeCancel() {
		refreshUnits(true);
	}

	public void onSellCancel() {
		refreshUnits(true);
	}

	public void onAttackDataExceptionOk(TroopLevelBar e) {
		removeUnit(e.getTroop());
	}

	public void onBoostCancel(TroopLevelBar e) {
		removeUnit(e.getTroop());

	}

	public void onWallRowUpgradeCancel(TroopLevelBar e) {
		removeUnit(e.getTroop());

	}

	public void onNewbieSignCancel(TroopLevelBar e) {
		removeUnit(e.getTroop());

	}

	public void onBattleEndCancel(TroopLevelBar e) {
		removeUnit(e.getTroop());
	}

	public void onExitGameCancel(TroopLevelBar e) {
		removeUnit(e.getTroop());
	}

	public void onLanguageCancel(TroopLevelBar e) {
		// Closes only the dialog that raised the event.
		AbstractPanel event = e.getTroop();
		removeUnit(event);
	}
	
	public void resetGameState(){
		// Same call as restartGame.
		game.restartGame();
	}


	public void onCommonCancel(TroopLevelBar e) {
		removeUnit(e.getTroop());
	}

	public void onShieldCancel(TroopLevelBar e) {
		removeUnit(e.getTroop());
	}

	public void onFacebookChangeCancel(TroopLevelBar e) {
		removeUnit(e.getTroop());
	}

	public void onBattleEndOk(TroopLevelBar e) {
		// The running battle ends at once; the result shows and is reported as for a battle that
		// ends by itself.
		game.getScreenManager().getBattleScreen().endBattleView();
	}

	public void closeGameScreen() {
		this.returnToVillage();
	}

	public void onCommonOk(TroopLevelBar e) {
		AbstractPanel panel = e.getTroop();
		if (panel instanceof ClanActionPopup) {
			ClanActionPopup drop = (ClanActionPopup) panel;
			// Each kind sends its own message: leave 213, elder 243, leader 241, member 245.
			// Disband instead reopens the request dialog for a message, sent later as 205 from
			// sendClanMessage.
			ActionType action = drop.getDialogType();
			if (action == ActionType.CLAN_LEAVE) {
				NetworkManager.getInstance().send(213, 1,
						ObjectFactory.leaveClan());
			} else if (action == ActionType.CLAN_DISBAND) {
				requestTroops(null, true, ActionType.CLAN_DISBAND);

			} else if (action == ActionType.TITLE_UP_TO_ELDER) {
				long role = drop.getClanId();
				NetworkManager.getInstance().send(243, 1,
						ObjectFactory.promoteToElder(role));
			} else if (action == ActionType.TITLE_UP_TO_LEADER) {
				long role = drop.getClanId();
				NetworkManager.getInstance().send(241, 1,
						ObjectFactory.promoteToLeader(role));
			} else if (action == ActionType.TITLE_DOWN_TO_MEMBER) {
				long role = drop.getClanId();
				NetworkManager.getInstance().send(245, 1,
						ObjectFactory.demoteToMember(role));
			}
			// The popup closes for every kind, including kinds not listed.
			removeUnit(drop);
		}

	}

	public void onShieldOk(TroopLevelBar e) {
		com.badlogic.gdx.f.a.g actor = e.getTroop();
		if (actor instanceof ConfirmationDialog) {
			ConfirmationDialog dialog = (ConfirmationDialog) actor;
			// Only SHIELD_DIALOG is handled. The field confirmationDialog is closed, not the event's
			// source, so the two must be the same instance.
			if (dialog.getDialogType() == ActionType.SHIELD_DIALOG) {
				BuildingData data = dialog.getSelectedItem();
				// OK goes on with the attack the warning stopped; Cancel has its own handler.
				activateShield(e, data);
				removeUnit(confirmationDialog);

			}
		}

	}

	public void onFacebookChangeOk(TroopLevelBar e) {
		AbstractPanel panel = e.getTroop();
		if (panel instanceof ConfirmationDialog) {
			ConfirmationDialog dialog = (ConfirmationDialog) panel;
			if (dialog.getDialogType() == ActionType.FACEBOOK_CHANGE_DIALOG) {
				long entryId = dialog.getEndTime();
				String facebookId = dialog.getTitle();
				// Only a successful save reloads the user info and restarts the game.
				if (game.saveUserInfo(entryId, facebookId)) {
					game.loadUserInfo(); // the restart signs in with the saved account, as a start does
					game.restartGame();
				}
			}
		}

	}

	public void onSellOk(TroopLevelBar e) {
		AbstractPanel panel = e.getTroop();
		com.badlogic.gdx.f.a.b_2 actor = panel.getOverlay();
		if (actor instanceof VillageObject) {
			VillageObject building = (VillageObject) actor;
			// Only decorations act on OK; every other building just closes the dialog.
			if (building instanceof DecorationActor) {
				((DecorationActor) building).tryCollect3();
			}
			refreshUnits(true);
		}

	}

	public void sendClanRequest(AccountInfo e) {
		// The clan screen and detail dialog close before the entry is added to the inbox.
		removeUnit(clanSearchScreen);
		removeUnit(troopTrainingDialog);
		reportsDialog.addInboxEntry(false, e);

	}

	public void sendClanCancel(AccountInfo e) {
		removeUnit(clanSearchScreen);
		reportsDialog.addInboxEntry(false, e);

	}

	public void sendClanRetry(AccountInfo e) {
		removeUnit(clanSearchScreen);
		removeUnit(troopTrainingDialog);
		reportsDialog.addInboxEntry(false, e);
	}

	public void sendClanResponse(TextRecord e) {
		// Unlike the other three, the inbox entry here is a TextRecord.
		reportsDialog.addInboxEntry(false, e);

	}

	public void sendClanNotice(AccountInfo e) {
		reportsDialog.addInboxEntry(false, e);
	}

	public void onRequestOk(TroopLevelBar e) {

		AbstractPanel panel = e.getTroop();
		if (panel instanceof ClanActionConfirmDialog) {
			ClanActionConfirmDialog dialog = (ClanActionConfirmDialog) panel;
			ActionType action = dialog.getDialogType();

			if (action == null)
				return;
			// All five request kinds share one path; the kind is read again from noticeDialog when
			// sending.
			switch (action) {
			case JOIN_CLAN_REQUEST:

				handleClanRequest(e);
				break;
			case SEND_TROOP_REQUEST:

				handleClanRequest(e);
				break;
			case SEND_MAIL:
				handleClanRequest(e);
				break;
			case KICK_OFF:
				handleClanRequest(e);
				break;
			case CLAN_DISBAND:
				handleClanRequest(e);
				break;
			default:
				break;
			}

		}

	}

	public void handleClanRequest(TroopLevelBar e) {

		// On Android the text comes from the platform through game message 35; elsewhere from the
		// dialog's own text.
		if (GameContext.isAndroid()) {
			game.sendMessage35();
		} else {
			AbstractPanel panel = e.getTroop();
			if (panel instanceof ClanActionConfirmDialog) {
				ClanActionConfirmDialog dialog = (ClanActionConfirmDialog) panel;
				String name = dialog.getMessageText();
				sendClanMessage(name);
			}
		}
	}

	public void sendClanMessage(String name) {

		// The action and target ids come from noticeDialog, not from the dialog that raised the
		// event. The two must describe the same request.
		ActionType action = noticeDialog.getDialogType();
		NetworkManager net = NetworkManager.getInstance();
		if (action == null)
			return;
		// Server messages by kind: join 231 with the clan id, troop request 261 with the received
		// space, mail 303, kick 237 with the member id, disband 205.
		switch (action) {
		case JOIN_CLAN_REQUEST:
			net.send(231, 1,
					ObjectFactory.joinClan(
							noticeDialog.getRequestId(), name));
			break;
		case SEND_TROOP_REQUEST:
			// the castle's request cooldown starts now (a request before it ends pays its rest in gems)
			game.getGameState().getMainScene().requestDonate(game.getGameState().getMainScene().getClockTime());
			net.send(261, 1,
					ObjectFactory.requestTroops(
							game.getGameState().getMainScene().getReceivedSpace(), name));
			break;
		case SEND_MAIL:
			net.send(303, 1,
					ObjectFactory.sendMail(name));
			break;
		case KICK_OFF:
			net.send(237, 1,
					ObjectFactory.kickMember(noticeDialog
							.getTargetId(), name));
			break;
		case CLAN_DISBAND:
			net.send(205, 1,
					ObjectFactory.disbandClan(name));
			break;
		default:
			break;
		}

		// Every kind, including an unlisted one, closes the panels afterwards.
		refreshUnits(true);

	}

	public void onRemoveOk(TroopLevelBar e) {
		AbstractPanel panel = e.getTroop();
		com.badlogic.gdx.f.a.b_2 actor = panel.getOverlay();
		if (actor instanceof ObstacleView) {
			// The running removal is called off (refunded in full) and the server told.
			ObstacleView building = (ObstacleView) actor;
			Obstacle obstacle = (Obstacle) building.getVillageObject();
			if (obstacle.getSide().cancel()) {
				game.addBuildingAction(CommandFactory.cancelTraining(game.getGameState().getMainScene(), obstacle.getId()));
			}
			// The panels close whether or not the cancel succeeded.
			refreshUnits(true);
		}
	}

	public void onBoostOk(TroopLevelBar e) {
		AbstractPanel panel = e.getTroop();
		com.badlogic.gdx.f.a.b_2 actor = panel.getOverlay();
		// The running boost of the collector or barracks is stopped; the HUD is restored only if
		// it stops.
		Boost boost = null;
		if (actor instanceof CollectorView) {
			boost = ((CollectorView) actor).getBuilding().getSide();
		} else if (actor instanceof BarracksView) {
			boost = ((BarracksView) actor).getBuilding().getSide();
		}
		// A boost that was not running, or a view of another type, leaves the panels open.
		if (boost != null && boost.stop()) {
			refreshUnits(true);
		}

	}

	/**
	 * OK of the upgrade-cancel dialog: the running construction or upgrade is called off for half
	 * its price back, and the server told.
	 */
	public void onUpgradeOk(TroopLevelBar e) {
		AbstractPanel panel = e.getTroop();
		// The panel leaves the stage first; its overlay is read afterwards.
		removeUnit(panel);
		com.badlogic.gdx.f.a.b_2 actor = panel.getOverlay();
		if (actor instanceof VillageObject) {
			TileHolder holder = ((VillageObject) actor).getVillageObject();
			if (holder.getType().isBuilding()
					&& ((com.zenvonia.clashofclans.building.Building) holder).getUpgrade().cancelUpgrade()) {
				game.addBuildingAction(CommandFactory.cancelUpgrade(game.getGameState().getMainScene(), holder.getId()));
			}
			refreshUnits(true);
		}
	}

	public void onWallRowUpgradeOk(TroopLevelBar e) {
		AbstractPanel panel = e.getTroop();
		if (panel instanceof ConfirmationDialog) {
			ConfirmationDialog dialog = (ConfirmationDialog) panel;
			if (dialog.getDialogType() == ActionType.WALL_ROW_UPGRADE_DIALOG) {
				com.badlogic.gdx.f.a.b_2 actor = dialog.getOverlay();
				if (actor instanceof WallGroup) {
					WallGroup building = (WallGroup) actor;
					// The dialog closes whether or not the upgrade could start; a short resource
					// opens the shop from canUpgradeSpecialBuilding.
					if (canUpgradeSpecialBuilding(building)) {
						building.startUpgrade();
					}
					removeUnit(dialog);
				}
			}
		}

	}

	public void onNewbieSignOk(TroopLevelBar e) {
		AbstractPanel panel = e.getTroop();
		if (panel instanceof ConfirmationDialog) {
			ConfirmationDialog dialog = (ConfirmationDialog) panel;
			if (dialog.getDialogType() == ActionType.NEWBIE_REWARD_CLAIMED) {

				ResourceCostIcon rewardInfo = dialog.getTarget();
				// A null reward leaves the dialog open. It is closed through confirmationDialog, not
				// through the event's dialog.
				if (rewardInfo != null) {
					newbieDayScreen.onDayItemClick(rewardInfo);
					removeUnit(confirmationDialog);
				}
			}
		}

	}

	public void onAttackOfflineOk(TroopLevelBar e) {
		refreshUnits(true);
		VillageEditor scene = game.getScreenManager().getVillageEditor();
		// After the offline warning the editor is set active again if it is not.
		if (!scene.isActive()) {
			scene.setActive(true);
		}
	}

	public void onTrainingCost(TroopHolder e) {
		// A disabled button only explains why training cannot be finished.
		if (!e.isEnabled()) {
			showLocalizedText(TextManager.trainingBlockedHint.toString());
		} else {
			AbstractPanel panel = e.getTroop();
			com.badlogic.gdx.f.a.b_2 actor = panel.getOverlay();
			if (actor instanceof BarracksView) {
				BarracksView building = (BarracksView) actor;
				com.zenvonia.clashofclans.building.Barracks buildingKind = building.getBuilding();
				com.zenvonia.clashofclans.game.training.Barracks cost = buildingKind.getBarracks();
				// Example: a remaining time worth 12 gems with 8 in store opens the prompt dialog;
				// with 12 or more every unit in the queue finishes and the command is queued.
				gemCost = ResourceConversion.gemsForTime(cost.getRemainingTime());
				Village village = game.getGameState().getMainScene();
				int gemAmount = village.getResourceAmount(ResourceType.Gem);
				if (gemCost > gemAmount) {
					// not enough gems: offer the shop instead
					handleBattleAction((ActionType) null);
				} else {
					cost.speedUpAll();
					SoundEffects.playSound2(resources.boostSound);
					this.game.addBuildingAction(CommandFactory.finishTraining(village, buildingKind.getId()));
					EventTracker.getInstance()
							.trackTimerKind(TimerKind.Training);
				}

			}

		}
	}

	public void speedUpBuilding(VillageObject actor) {
		if (actor != null) {
			TileHolder model = actor.getVillageObject();
			// Only upgradable models reach the cast to com.zenvonia.clashofclans.building.Building. Finished upgrades are
			// skipped, so there is never a speed-up with zero time remaining.
			if (model.getType().isBuilding()) {
				com.zenvonia.clashofclans.building.Building building = (com.zenvonia.clashofclans.building.Building) model;
				if (building.getUpgrade().isUpgrading()) {
					gemCost = ResourceConversion.gemsForTime(building
							.getUpgrade().getProgress().getRemaining());
					if (!tryPayGems(actor, gemCost))
						placeUnit(actor, null, null, null, null,
								ActionType.BUILDING_UPGRADE_FINISH,
								null, ResourceType.Gem, 0, 0, gemCost);
				}
			}
		}
	}

	public void speedUpClanCastle(VillageObject actor) {
		if (actor != null && actor.getVillageObject().getType() == BuildingType.ClanCastle) {
			// The price is the donation cooldown's remaining time in gems; the shop always opens,
			// even when the balance would cover it.
			gemCost = ResourceConversion.gemsForTime(game.getGameState().getMainScene().getDonations().getRemaining());
			placeUnit(actor, null, null, null, null,
					ActionType.CLAN_REQUEST_NOW, null,
					ResourceType.Gem, 0, 0, gemCost);

		}
	}

	// pays immediately when the balance already covers the cost
	public boolean tryPayGems(VillageObject actor, int gemCost) {
		boolean payRes = false;
		// Offline, the result is false and the caller opens the shop instead.
		if (game.isNetworkAvailable()) {
			gemBalance = game.getGameState().getMainScene().getResourceAmount(ResourceType.Gem);
			payRes = (gemBalance >= gemCost);
			if (payRes) {
				finishUpgrade((com.badlogic.gdx.f.a.b_2) actor);
			}
		}
		return payRes;
	}

	public void finishRoleUpgrade(TroopHolder e) {

		AbstractPanel panel = e.getTroop();
		if (panel instanceof LaboratoryDialog) {
			LaboratoryDialog laboratoryPanel = (LaboratoryDialog) panel;
			// The laboratory is deactivated, and the shop opens for the remaining research time in
			// gems.
			laboratoryPanel.setAnimating(false);
			TroopType type = laboratoryPanel.getSelectedItem();
			if (type != null) {
				gemCost = ResourceConversion.gemsForTime(game.getGameState().getMainScene().getTroopResearch(type).getProgress().getRemaining());
				placeUnit(null, type, null, null, null,
						ActionType.ROLE_UPGRADE_FINISH,
						null, ResourceType.Gem, 0, 0, gemCost);

			}
		}

	}

	public void finishSpellUpgrade(TroopHolder e) {
		AbstractPanel panel = e.getTroop();
		if (panel instanceof SpellDialog) {
			Village village = game.getGameState().getMainScene();
			SpellDialog spellPanel = (SpellDialog) panel;
			SpellType type = spellPanel.getTextGroup();
			if (type != null) {
				Operation task = village.getSpellProducer(type);
				if (task != null) {
					TimeProgress timing = task.getProgress();
					if (timing != null) {
						// The shop opens only when the spell has a producer with progress; the
						// price is its remaining time in gems.
						gemCost = ResourceConversion.gemsForTime(timing.getRemaining());
						placeUnit(null, null, null, type,
								spellPanel.getHeroSkill(),
								ActionType.SPELL_UPGRADE_FINISH,
								null, ResourceType.Gem, 0, 0, gemCost);
					}
				}
			}
		}

	}

	public void finishSpellRecovery(TroopHolder e) {
		AbstractPanel panel = e.getTroop();
		if (panel instanceof SpellDialog) {
			Village village = game.getGameState().getMainScene();
			SpellDialog spellPanel = (SpellDialog) panel;
			SpellType type = spellPanel.getTextGroup();
			if (type != null) {
				// The price is the spell's restore time in gems.
				gemCost = ResourceConversion.gemsForTime(village.getSpellRestoreTime(type));
				placeUnit(null, null, null, type,
						spellPanel.getHeroSkill(),
						ActionType.SPELL_RECOVERY_FINISH,
						null, ResourceType.Gem, 0, 0, gemCost);
			}
		}

	}

	public void finishHeroHealing(TroopHolder e) {
		Village village = game.getGameState().getMainScene();
		AbstractPanel panel = e.getTroop();
		if (panel instanceof HeroDialog) {
			com.zenvonia.clashofclans.troop2.TroopType type = ((HeroDialog) panel).getSelectedHero();
			// The heal price comes from the village and does not depend on the hero.
			gemCost = village.getRestoreGems();
			placeUnit(null, null, type, null, null,
					ActionType.HERO_HEALING_FINISH, null,
					ResourceType.Gem, 0, 0, gemCost);
		}

	}




    public void nextPage(TroopHolder event) {
        AbstractPanel panel = event.getTroop();
        if (panel instanceof ArmyDialog) {
            ((ArmyDialog) panel).onUpdateClick();
        }
    }

    public void nextTrainingPage(TroopHolder event) {
        AbstractPanel panel = event.getTroop();
        if (panel instanceof TrainingDialog) {
            TrainingDialog dialog = (TrainingDialog) panel;
            if (dialog.getActiveActor() instanceof BarracksView) {
                // The dialog slides on to the village's next barracks; with one barracks there is
                // none.
                BarracksView next = game.getScreenManager().getVillageEditor().getController().getBarracksManager()
                        .getNextBarracks((BarracksView) dialog.getActiveActor());
                if (next != null) {
                    dialog.slideRight(next);
                }
            }
        }
    }

    public void previousPage(TroopHolder event) {
        AbstractPanel panel = event.getTroop();
        if (panel instanceof ArmyDialog) {
            ((ArmyDialog) panel).onTabChange();
        }
    }

    public void previousTrainingPage(TroopHolder event) {
        AbstractPanel panel = event.getTroop();
        if (panel instanceof TrainingDialog) {
            TrainingDialog dialog = (TrainingDialog) panel;
            if (dialog.getActiveActor() instanceof BarracksView) {
                BarracksView previous = game.getScreenManager().getVillageEditor().getController().getBarracksManager()
                        .getPreviousBarracks((BarracksView) dialog.getActiveActor());
                if (previous != null) {
                    dialog.slideLeft(previous);
                }
            }
        }
    }

    public void onHeroNameDone(TroopHolder event) {
        // The name screen sends this; its name comes from the platform's text field when there is
        // one, else from the screen's own input.
        if (game.isNetworkAvailable()) {
            game.sendMessage32();
        } else {
            AbstractPanel panel = event.getTroop();
            if (panel instanceof HeroNameScreen) {
                sendHeroName(((HeroNameScreen) panel).getName());
            }
        }
    }

    /**
     * Sends a rename request only when a session, a player, a name passing TextTemplate.containsNonSpace, a live connection
     * and a selected hero all exist; otherwise it returns silently, except for a disconnected
     * network, which shows a message.
     */
    public void sendHeroName(String name) {
        GameSession session = game.getGameState();
        if (session != null) {
            Village player = session.getMainScene();
            if (player != null && TextTemplate.containsNonSpace(name)) {
                NetworkManager network = NetworkManager.getInstance();
                if (!com.zenvonia.clashofclans.network.NetworkManager.getInstance().isConnected()) {
                    showText(TextManager.offlineHintText);
                } else {
                    com.zenvonia.clashofclans.troop2.TroopType hero = player.getSelectedHero();
                    if (hero != null) {
                        // Whitespace is trimmed after the containsNonSpace check, so the check sees the
                        // untrimmed name.
                        name = name.trim();
                        player.selectHero(hero);
                        Village account = player;
                        int accountId = account != null ? (int) account.getId() : 0;
                        network.send(5, 1, ObjectFactory.createHeroRename(name, hero.getId(), accountId));
                    }
                }
            }
        }
    }

    public void onHeroRenameCompleted() {
        if (game.getGameState().getMainScene() != null) {
            // Nothing happens without a village; otherwise the panels close and the tutorial
            // records the named hero.
            refreshUnits(true);
            game.dispatchTutorialEvent(GameEvent.HERO_NAME_COMPLETED);
            EventTracker.getInstance().trackTutorialStep(TutorialStep.HeronameFinish);
        }
    }

    public void onRenameSuccess() {
        // The second refreshUnits call restores the menu backdrop and home buttons after the
        // message is shown.
        refreshUnits(false);
        showWhiteString("Change hero name success!");
        refreshUnits(true);
    }

    public void createClan(TroopMeter event) {
        // On Android creation goes through game message 34; elsewhere the name and description
        // come from the clan screen's fields.
        if (GameContext.isAndroid()) {
            game.sendMessage34();
        } else {
            AbstractPanel panel = event.getTroop();
            if (panel instanceof ClanSearchScreen) {
                ClanSearchScreen settings = (ClanSearchScreen) panel;
                requestClanCreate(settings.getCreateText(), settings.getActivePanelText());
            }
        }
    }

    public boolean canAffordClanCreation() {
        Village player = game.getGameState().getMainScene();
        Price cost = player.getTroopData();
        int amount = cost.getAmount();
        // The creation price comes from the village's getTroopData.
        return player.getResourceAmount(cost.getResource()) >= amount;
    }

    public void saveClanEdit(TroopMeter event) {
        // On Android the edit goes through game message 36; elsewhere the description comes from
        // the clan screen or the ranking dialog, in that priority.
        if (GameContext.isAndroid()) {
            game.sendMessage36();
        } else if (clanSearchScreen.isAnimating()) {
            editClan(clanSearchScreen.getActivePanelText());
        } else if (rankingDialog.isAnimating()) {
            editClan(rankingDialog.getClanName());
        }
    }

    public void editClan(String description) {
        if (clanSearchScreen.isAnimating()) {
            int badge = clanSearchScreen.getActivePanelIndex();
            int joinType = clanSearchScreen.getActivePanelCount();
            int requiredTrophies = clanSearchScreen.getActivePanelLimit();
            // Both branches send message 203; only the panel the badge, join type and trophy limit
            // are read from differs.
            NetworkManager.getInstance().send(203, 1, ObjectFactory.createClanEdit(badge, description, joinType, requiredTrophies));
        } else if (rankingDialog.isAnimating()) {
            int badge = rankingDialog.getBadgeId();
            int joinType = rankingDialog.getClanType();
            int requiredTrophies = rankingDialog.getRequiredTrophies();
            NetworkManager.getInstance().send(203, 1, ObjectFactory.createClanEdit(badge, description, joinType, requiredTrophies));
        }
    }

    public void requestClanCreate(String name, String description) {
        if (clanSearchScreen.validateClanName(name)) {
            if (canAffordClanCreation()) {
                // With enough resources the clan is created at once from the form's current
                // values.
                createClan(name, clanSearchScreen.getActivePanelIndex(), description, clanSearchScreen.getActivePanelCount(), clanSearchScreen.getActivePanelLimit());
            } else {
                // Reads the clan fields before hiding panels, because refreshUnits(false) may
                // close the settings panel they come from.
                int badge = clanSearchScreen.getActivePanelIndex();
                int joinType = clanSearchScreen.getActivePanelCount();
                int requiredTrophies = clanSearchScreen.getActivePanelLimit();
                Village player = game.getGameState().getMainScene();
                Price cost = player.getTroopData();
                int required = cost.getAmount();
                ResourceType resourceType = cost.getResource();
                int available = player.getResourceAmount(resourceType);
                if (shopEnterPanel != null) {
                    refreshUnits(false);
                    // keep the clan data so creation can continue once resources are bought
                    shopEnterPanel.setInfo(name, badge, description, joinType, requiredTrophies);
                    // Example: a price of 40000 gold with 25000 in store opens the shop with 15000
                    // missing and a total of 40000; after the purchase createClan reads the stored
                    // values.
                    placeUnit(null, null, null, null, null, ActionType.CLAN_CREATE, cost, resourceType, required - available, 0, required);
                }
            }
        }
    }

    public void resetWorld(String clanName, int clanId, long time) {
        Village player = game.getGameState().getMainScene();
        Price cost = player.getTroopData();
        // The creation price is spent locally once the server reports the clan created.
        player.spendResource(cost.getResource(), cost.getAmount());
        game.getScreenManager().getInputLayer().resetInputState();
        if (game.getScreen() instanceof VillageScreen) {
            showWhiteText(TextManager.CLAN_CREATED);
            refreshUnits(true);
        }
        // Message 251 with context 101 follows each clan membership change in this group of
        // callbacks.
        NetworkManager.getInstance().send(251, 101, ObjectFactory.createTroop());
    }

    public void closeDialog() {
        refreshUnits(true);
    }

    public void showBuilderWarning() {
        if (game.getScreen() instanceof VillageScreen) {
            showText(TextManager.CLAN_CREATE_FAILED);
        }
    }

    public void onClanJoined() {
        game.getScreenManager().getInputLayer().resetInputState();
        u screen = game.getScreen();
        if (screen instanceof VillageScreen || screen instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
            showWhiteText(TextManager.CLAN_JOINED);
            refreshUnits(true);
        }
        NetworkManager.getInstance().send(251, 101, ObjectFactory.createTroop());
    }

    public void refreshClanPanel() {
        game.getScreenManager().getInputLayer().resetInputState();
    }

    public void onClanJoinApproved() {
        game.getScreenManager().getInputLayer().resetInputState();
        if (game.getScreen() instanceof VillageScreen) {
            showWhiteText(TextManager.CLAN_JOINED);
        }
        NetworkManager.getInstance().send(251, 101, ObjectFactory.createTroop());
    }

    public void removeRequestRow(ClanMailRow entry) {
        // The detail dialog closes only when it shows this exact row and is open.
        if (troopTrainingDialog != null && entry == troopTrainingDialog.getBuilding() && troopTrainingDialog.isAnimating()) {
            removeUnit(troopTrainingDialog);
        }
    }

    public void onClanJoinFailed() {
        u screen = game.getScreen();
        if (screen instanceof VillageScreen || screen instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
            showText(TextManager.CLAN_JOIN_FAILED);
        }
    }

    public void onClanFull() {
        u screen = game.getScreen();
        if (screen instanceof VillageScreen || screen instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
            showText(TextManager.clanFullLabel);
        }
    }

    public void onTrophiesTooLow() {
        u screen = game.getScreen();
        if (screen instanceof VillageScreen || screen instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
            showText(TextManager.CLAN_TROPHIES_TOO_LOW);
        }
    }

    public void onClanClosed() {
        u screen = game.getScreen();
        if (screen instanceof VillageScreen || screen instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
            showText(TextManager.CLAN_CLOSED);
        }
    }

    public void onAlreadyInClan() {
        u screen = game.getScreen();
        if (screen instanceof VillageScreen || screen instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
            showText(TextManager.CLAN_ALREADY_JOINED);
        }
    }

    public void onClanNotFound() {
        u screen = game.getScreen();
        if (screen instanceof VillageScreen || screen instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
            showText(TextManager.CLAN_NOT_FOUND);
        }
    }

    public void onClanLeft() {
        game.getScreenManager().getInputLayer().resetInputState();
        if (game.getScreen() instanceof VillageScreen) {
            showWhiteText(TextManager.CLAN_LEFT);
        }
    }

    public void onClanLeaveFailed() {
        if (game.getScreen() instanceof VillageScreen) {
            showText(TextManager.CLAN_LEAVE_FAILED);
        }
    }

    public void onKickedFromClan() {
        game.getScreenManager().getInputLayer().resetInputState();
        if (game.getScreen() instanceof VillageScreen) {
            showWhiteText(TextManager.CLAN_KICKED);
            refreshUnits(true);
        }
    }

    public void onKickFailed() {
        if (game.getScreen() instanceof VillageScreen) {
            showText(TextManager.CLAN_KICK_FAILED);
        }
    }

    public void onPromoteFailed() {
        if (game.getScreen() instanceof VillageScreen) {
            showText(TextManager.CLAN_PROMOTE_FAILED);
        }
    }

    public void onDemoteFailed() {
        if (game.getScreen() instanceof VillageScreen) {
            showText(TextManager.CLAN_DEMOTE_FAILED);
        }
    }

    public void closePanelOrAll(AbstractPanel panel) {
        if (panel != null) {
            // A panel without an owner closes everything with the menu restored; a child panel
            // closes only itself. The tutorial is notified in both cases.
            if (panel.getPanelOwner() == null) {
                refreshUnits(true);
            } else {
                removeUnit(panel);
            }
            notifyTutorialPanelClosed(panel);
        }
    }

    public void notifyTutorialPanelClosed(AbstractPanel panel) {
        if (game.isGuideMode()) {
            TutorialPhase phase = game.getGuidePhase();
            // Closing the newbie progress screen or the army dialog in guide mode removes overlay
            // from the home screen.
            if (panel instanceof NewbieProgressScreen || panel instanceof ArmyDialog) {
                game.getScreenManager().getHomeScreen().getRootGroup().c(overlay);
            }
            // Each tutorial phase reacts to the close it waits for; in BUILDER_ADD only the shop
            // and the army dialog count.
            if (phase == TutorialPhase.BARRACK_ADD) {
                game.dispatchTutorialEvent(GameEvent.SHOP_CLOSE);
            } else if (phase == TutorialPhase.BUILDER_ADD) {
                if (panel instanceof BuildMenu) {
                    game.dispatchTutorialEvent(GameEvent.SHOP_CLOSE);
                }
                if (panel instanceof ArmyDialog) {
                    game.dispatchTutorialEvent(GameEvent.ACHIEVEMENT_CLOSE);
                }
            } else if (phase == TutorialPhase.TRAINING_BARBARIAN) {
                game.dispatchTutorialEvent(GameEvent.TRAINING_DIALOG_CLOSE);
            } else if (phase == TutorialPhase.BATTLE) {
                game.dispatchTutorialEvent(GameEvent.BATTLE_CLOSE);
            }
        }
    }

    public void onBuildingReleased(TroopImage event) {
        AbstractPanel parent = event.getItem();
        if (parent != null) {
            AbstractPanel child = event.getTroop();
            if (child != null) {
                // Newbie screens close through removeUnit with a close run; other children leave
                // the stage at once.
                if (child instanceof NewbieBaseScreen) {
                    removeUnit(child);
                } else {
                    getRootGroup().c(child);
                }
            }
            if (parent != null) {
                // The parent is refreshed in the way its type needs and then set active again.
                if (parent instanceof TrainingDialog) {
                    ((TrainingDialog) parent).refreshTrainingState();
                } else if (parent instanceof BuildMenu) {
                    refreshState();
                } else {
                    parent.refresh();
                }
                parent.setAnimating(true);
            }
        }
    }

    /**
     * com.zenvonia.clashofclans.spell2.SpellType and hero skill upgrades mark progress locally and return to their parent panel before
     * the command runs; building upgrades instead clear every panel.
     */
    public void onUpgradeCost(TroopHolder event) {
        AbstractPanel panel = event.getTroop();
        if (panel instanceof UpgradeDialog) {
            // Troop research in the laboratory: tryUpgrade offers the resources that are short.
            TroopType troop = ((UpgradeDialog) panel).getButtonGroup();
            Village player = game.getGameState().getMainScene();
            // tryUpgrade must pass before the research starts, and && stops at the first failure.
            if (tryUpgrade(troop) && player.getTroopResearch(troop).start()) {
                getRootGroup().c(panel);
                unitListPanel.init();
                unitListPanel.setAnimating(true);
                game.addBuildingAction(CommandFactory.startResearch(player, troop.getIdValue()));
            }
        } else
        if (panel instanceof SpellUpgradePanel) {
            SpellUpgradePanel spellPanel = (SpellUpgradePanel) panel;
            com.zenvonia.clashofclans.spell2.SpellType spell = spellPanel.getTextGroup();
            // The hero is the village's selected one; only spells the hero skill check allows
            // start.
            if (canUpgradeHeroSkill(game.getGameState().getMainScene().getSelectedHero(), spell)) {
                Village player = game.getGameState().getMainScene();
                player.getSpellProducer(spell).start();
                getRootGroup().c(spellPanel);
                unitListPanel.init();
                unitListPanel.setAnimating(true);
                game.addBuildingAction(CommandFactory.startResearch(player, spell.getUnitTypeId()));
            }
        } else if (panel instanceof SpellUpgradePanel) {
            SpellUpgradePanel skillPanel = (SpellUpgradePanel) panel;
            com.zenvonia.clashofclans.troop2.TroopType hero = skillPanel.getImageGroup();
            com.zenvonia.clashofclans.spell2.SpellType skill = skillPanel.getTextGroup();
            if (skill != null && canUpgradeHeroSkill(hero, skill)) {
                Village player = game.getGameState().getMainScene();
                player.getSpellProducer(skill).start();
                getRootGroup().c(skillPanel);
                heroDialog.init();
                heroDialog.setAnimating(true);
                game.addBuildingAction(CommandFactory.startResearch(player, skill.getUnitTypeId()));
            }
        } else {
            b_2 target = panel.getOverlay();
            if (target instanceof VillageObject) {
                VillageObject building = (VillageObject) target;
                if (canUpgradeBuilding(building, true)) {
                    building.startUpgrade();
                    refreshUnits(true);
                }
            }
        }
    }

    public boolean canUpgradeHeroSkill(com.zenvonia.clashofclans.troop2.TroopType hero, com.zenvonia.clashofclans.spell2.SpellType skill) {
        Village player = game.getGameState().getMainScene();
        boolean allowed;
        // Checks run in order and each failure shows its message: hero locked, skill at max, hero
        // level too low, skill already upgrading, then resources. A null skill has level 0 and max
        // 0, so it stops at the max-level check.
        if (!player.isUnlocked(hero)) {
            showInfoText(TextTemplate.fillNameBuffer(TextManager.HERO_LOCKED, resources.getHeroName(hero)));
            allowed = false;
        } else {
            int level;
            int maxLevel;
            if (skill != null) {
                level = player.getSpellLevel(skill);
                maxLevel = skill.getUnitType().getMaxLevel();
            } else {
                maxLevel = 0;
                level = 0;
            }
            if (level >= maxLevel) {
                showInfoText(TextManager.maxLevelText);
                allowed = false;
            } else {
                // The required hero level is read for the next level. Example: skill level 2 of
                // max 5 checks level 3's requirement.
                level++;
                int playerLevel = player.getLevel();
                int requiredLevel;
                if (skill != null) {
                    requiredLevel = skill.getRequiredHeroLevel(level);
                } else {
                    requiredLevel = 0;
                }
                if (playerLevel < requiredLevel) {
                    showInfoText(TextTemplate.fillNameCount(TextManager.requiredLevelText, resources.getHeroName(hero), requiredLevel));
                    allowed = false;
                } else {
                    Operation<?> progress;
                    if (skill != null) {
                        progress = player.getSpellProducer(skill);
                    } else {
                        progress = null;
                    }
                    if (progress != null && !progress.isStarted()) {
                        if (skill != null) {
                            Price cost = skill.getUpgradeCostForLevel(level);
                            if (!queueTroopAction(null, null, null, skill, null, ActionType.UPGRADE, cost)) {
                                return false;
                            }
                        }
                        allowed = true;
                    } else {
                        showInfoText(TextManager.SKILL_UPGRADING);
                        allowed = false;
                    }
                }
            }
        }
        return allowed;
    }

    public boolean canUpgradeBuilding(VillageObject actor, boolean checkBuilder) {
        if (actor.getVillageObject().getType().isBuilding()) {
            com.zenvonia.clashofclans.building.Building building = (com.zenvonia.clashofclans.building.Building) actor.getVillageObject();
            // A maxed building passes without any check.
            if (!building.getTracker().isMaxed()) {
                BuildingUpgrade nextLevel = building.getUpgrade();
                Price cost = nextLevel.getLevelInfo();
                // Checks run in order: town hall level, then a free builder when checkBuilder is
                // set, then resources; the first failure opens its dialog or message.
                if (!canStartUpgrade(nextLevel, building)) {
                    return false;
                }
                if (checkBuilder && !tryPay(cost)) {
                    openBuilderBusyDialog(actor, cost, ActionType.UPGRADE);
                    return false;
                }
                if (!queueTroopAction(actor, null, null, null, null, ActionType.UPGRADE, cost)) {
                    return false;
                }
                if (!game.getGameState().getMainScene().canAfford(cost.getResource(), cost.getAmount())) {
                    queueTroopAction(actor, null, null, null, null, ActionType.UPGRADE, cost);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Actors that are not wall rows always pass.
     */
    public boolean canUpgradeSpecialBuilding(VillageObject actor) {
        // A wall row that cannot upgrade fails without a message; a short resource opens the shop.
        if (actor instanceof WallGroup) {
            WallGroup special = (WallGroup) actor;
            if (!special.canUpgrade()) {
                return false;
            }
            Price cost = special.getLayoutInfo();
            if (!queueTroopAction(actor, null, null, null, null, ActionType.UPGRADE, cost)) {
                return false;
            }
            if (!game.getGameState().getMainScene().canAfford(cost.getResource(), cost.getAmount())) {
                queueTroopAction(actor, null, null, null, null, ActionType.UPGRADE, cost);
                return false;
            }
        }
        return true;
    }

    public void updateRequestRow(ClanMailRow entry) {
        troopTrainingDialog.setBuilding(entry);
    }








	public boolean tryUpgrade(TroopType troop) {
		if (troop == null) {
			return false;
		}
		// While the laboratory is busy, the troop it is working on is named in the message.
		if (unitListPanel.selectReadyItem()) {
			ap troopName = resources.getTroopName(unitListPanel.getSelectedItem());
			showInfoText(TextTemplate.fillNameBuffer(TextManager.troopBusyFormat, troopName));
			return false;
		}
		int level = game.getGameState().getMainScene().getTroopLevel(troop);
		// A troop at max level fails silently.
		if (level == troop.getId().getMaxLevel()) {
			return false;
		}
		int nextLevel = level + 1;
		Price cost = troop.upgradeCostAt(nextLevel);
		return queueTroopAction(null, troop, null, null, null, ActionType.UPGRADE, cost);
	}

	public boolean queueTroopAction(com.badlogic.gdx.f.a.b_2 actor,
			TroopType troop,
			com.zenvonia.clashofclans.troop2.TroopType unitType,
			SpellType spell,
			SpellKind spellKind,
			ActionType actionType,
			Price price) {
		currentLevel = game.getGameState().getMainScene().getResourceAmount(price.getResource());
		resourceCost = price.getAmount();
		// Example: a price of 1000 with 700 in store opens the shop with 300 missing and a total
		// of 1000, and returns false.
		if (currentLevel < resourceCost) {
			placeUnit(actor, troop, unitType, spell, spellKind, actionType, price, price
					.getResource(), resourceCost - currentLevel, 0, resourceCost);
			return false;
		}
		return true;
	}

	public boolean tryBoostBuilding(Building building, Object item) {
		if (item instanceof Boost) {
			Boost booster = (Boost) item;
			// Returns true when a boost is already running, after showing its message.
			if (booster.isStarted()) {
				showText(TextManager.boostRemain);
				return true;
			}
		}
		return false;
	}

	public boolean canStartUpgrade(BuildingUpgrade upgrade, Building building) {
		if (building != null) {
			BuildingType type = building.getBuildingType().getTypeId();
			// The town hall itself is exempt; any other building needs the town hall level its
			// upgrade requires.
			if (type != BuildingType.TownHall) {
				lastBuildingIndex = upgrade.getTownHallLevelRequired();
				Village village = game.getGameState().getMainScene();
				if (village.getTownHallLevel() < lastBuildingIndex) {
					showCostText(null, lastBuildingIndex, false);
					return false;
				}
			}
		}
		return true;
	}

	public boolean isOpenPanelCount(int slotIndex) {
		// True when the root group's child count equals the given number.
		return getRootGroup().A().b == slotIndex;
	}

	public void showBackground(p image) {
		if (topBackdrop != null) {
			// The backdrop changes only while isOpenPanelCount(0) holds, so panels opened over
			// others keep the first one's backdrop. showBackground uses 0.4, setBackdrop 0.8 and
			// showBackgroundNow 0.65 as durations.
			if (isOpenPanelCount(0)) {
				hideActor(topBackdrop);
				topBackdrop.setTexture(image);
				topBackdrop.addAction(buildScaleDownAction(0.4f));
			}
		}
	}

	public void setBackdrop(p image) {
		if (topBackdrop != null) {
			if (isOpenPanelCount(0)) {
				hideActor(topBackdrop);
				topBackdrop.setTexture(image);
				topBackdrop.addAction(buildScaleUpAction(0.8f));
			}
		}
	}

	public void showBackgroundNow(p image) {
		if (topBackdrop != null) {
			if (isOpenPanelCount(0)) {
				hideActor(topBackdrop);
				topBackdrop.setTexture(image);
				topBackdrop.addAction(buildScaleDownAction(0.65f));
			}
		}
	}

	public void resetFlags() {
		int count = this.slotFlags.length;
		for (int i = 0; i < count; i++) {
			this.slotFlags[i] = false;
		}
		// The match screen closes, the cleared flags go to the shop, and the unlocked counts and
		// badge are recomputed.
		this.closeFindMatch();
		this.buildMenu.setPageEnabled(this.slotFlags);
		this.updateCosts();
		this.updateResourcePanel();
	}

	public void refreshState() {
		GameSessionState session = GameSessionState.getInstance();
		// Example: with saved mode 4, town hall 5 differs by 1, so the flags reset; at town hall 4
		// the saved flags are restored.
		if (game.getGameState().getMainScene().getTownHallLevel() - session.mode == 1) {
			resetFlags();
		} else {
			if (buildMenu != null) {
				buildMenu.setPageEnabled(session.flags);
			}
			updateCosts();
			updateResourcePanel();
		}
	}

	public void closeFindMatch() {
		if (this.findMatchScreen != null && this.findMatchScreen.isAnimating()) {
			this.findMatchScreen.exit();
		}
	}

	public void resetView() {
		this.troopListPanel.reset();
	}

	// Marks shop items that became available with the last town hall level.
	public void updateCosts() {
		try {
			if (this.buildMenu != null) {
				Village townHall = game.getGameState().getMainScene();
				if (townHall != null) {
					int townHallLevel = townHall.getTownHallLevel();
					int previousLevel = townHall.getTownHallLevel() - 1;
					// Nothing is marked at town hall level 1, since there is no previous level.
					if (previousLevel > 0) {
						for (int pageIndex = 0; pageIndex <= 3; pageIndex++) {
							int itemCount = ShopLayouts.buildingTypes[pageIndex].length;
							int totalUnlocked = 0;
							for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
								BuildingType buildingType = ShopLayouts.buildingTypes[pageIndex][itemIndex];
								int oldHitpoints = buildingType.getMaxCount(previousLevel);
								int newHitpoints = buildingType.getMaxCount(townHallLevel);
								// Example: an item whose maximum count is 0 at the previous level
								// and 2 at the current one is marked 2, and the page count sums
								// these; items already available before are marked 0. Only pages 0
								// to 3 are scanned.
								boolean justUnlocked = oldHitpoints <= 0 && newHitpoints > 0;
								if (justUnlocked) {
									totalUnlocked += newHitpoints - oldHitpoints;
									this.buildMenu
											.setItemLevel(pageIndex, itemIndex, newHitpoints - oldHitpoints);
								} else {
									this.buildMenu.setItemLevel(pageIndex, itemIndex, 0);
								}
							}
							this.buildMenu.setCount(pageIndex, totalUnlocked);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveState() {
		GameSessionState session = GameSessionState.getInstance();
		if (this.buildMenu != null) {
			// Copies the shop's page flags into the saved session flags.
			this.buildMenu.readPageEnabled(session.flags);
		}
	}

	public void updateResourcePanel() {
		HomeScreen hud = game.getScreenManager().getHomeScreen();
		if (hud != null && this.buildMenu != null) {
			// The badge shows the shop's total, and only when both the home screen and the shop
			// exist.
			hud.setShopBadge(this.buildMenu.totalCost());
		}
	}

	public com.badlogic.gdx.f.a.a.b_2 buildScaleDownAction(float duration) {
		com.badlogic.gdx.f.a.a.b_2 scaleAction = a_2.d(duration, 0.1f);
		// The two scale builders differ only in the second value: 0.1 here and 1.2 in
		// buildScaleUpAction.
		scaleAction.a();
		return scaleAction;
	}

	public com.badlogic.gdx.f.a.a.b_2 buildScaleUpAction(float duration) {
		com.badlogic.gdx.f.a.a.b_2 scaleAction = a_2.d(duration, 1.2f);
		scaleAction.a();
		return scaleAction;
	}

	public com.badlogic.gdx.f.a.a.b_2 createMenuShowAction() {
		// Same as buildScaleDownAction with a zero duration.
		com.badlogic.gdx.f.a.a.b_2 scaleAction = a_2.d(0f, 0.1f);
		scaleAction.a();
		return scaleAction;
	}

	public o createMessageAction() {
		return a_2.a(a_2.d(2.5f), a_2.b(1.5f));
	}

	public k createGlowAction() {
		com.badlogic.gdx.f.a.a.b_2 scaleDown = a_2.d(0.2f, 0.4f);
		return a_2.b(a_2.a(a_2.d(1f, 0.4f), a_2.d(0.2f), scaleDown));
	}

	public o createBonusAction() {
		return a_2.a(a_2.c(0.5f), a_2.d(1.5f), a_2.b(1f));
	}

	public void update(float delta) {
		// Order each frame: base layer, backdrops, closing panels, message actors, then every
		// panel's own update.
		super.a(delta);
		this.updateEffects(delta);
		this.updateUnits(delta);
		this.updateTowers(delta);
		this.updateTroops(delta);
	}

	public void updateEffects(float delta) {
		this.topBackdrop.act(delta);
		this.bottomBackdrop.act(delta);
	}

	public void updateTroops(float delta) {
		for (int i = 0; i < this.panelList.size(); i++) {
			this.panelList.get(i).update(delta);
		}
	}

	// Units stay shown while they still run actions and are dropped once those end.
	public void updateUnits(float delta) {
		for (int i = 0; i < recentPanels.size; i++) {
			AbstractPanel panel = recentPanels.get(i);
			panel.act(delta);
			// Panels that still report a nonzero count through d() stay in the list; the rest are
			// removed by index.
			if (panel.d().b > 0) {
				panel.b(true);
			} else {
				panel.b(false);
				recentPanels.removeIndex(i);
			}
		}
	}

	public void updateTowers(float delta) {
		this.banner.act(delta);
		this.bannerBack.act(delta);
		this.titleLabel.act(delta);
		for (int i = 0; i < this.slotActors.length; i++) {
			this.slotActors[i].act(delta);
		}
	}

	public void render() {
		if (this.topBackdrop != null) {
			// Backdrops draw before the stage; closing panels, messages, the attack screen (when
			// it has a parent), the banners and the return-home title follow it.
			this.topBackdrop.draw(this.batch, 1.0f);
		}
		if (this.bottomBackdrop != null) {
			this.bottomBackdrop.draw(this.batch, 1.0f);
		}
		super.a();
		this.renderActiveUnits(this.batch);
		this.renderTowers(this.batch);
		if (this.attackScreen.g() != null) {
			this.attackScreen.draw(this.batch, 1.0f);
		}
		this.renderButtons(this.batch);
		this.checkReturnHome();
	}

	public void renderActiveUnits(h batch) {
		int unitCount = recentPanels.size;
		for (int i = 0; i < unitCount; i++) {
			recentPanels.get(i).draw(batch, 1.0f);
		}
	}

	public void renderTowers(h batch) {
		int count = this.slotActors.length;
		for (int i = 0; i < count; i++) {
			this.slotActors[i].draw(batch, 1.0f);
		}
	}

	public void checkReturnHome() {
		// While closing is set, the title draws each frame; once its count through d() reaches
		// zero, closing clears and the HOME screen opens, reusing the attack screen if it is
		// already animating.
		if (this.closing) {
			this.drawTitle(this.batch);
			if (this.titleLabel.d().b <= 0) {
				this.closing = false;
				if (this.attackScreen.isAnimating()) {
					this.attackScreen.setMode(BattleMode.HOME, null, -1);
				} else {
					this.startBattle(BattleMode.HOME, null, -1, false, false);
				}
			}
		}
	}

	public void renderButtons(h batch) {
		this.banner.draw(batch, 1.0f);
		this.bannerBack.draw(batch, 1.0f);
	}

	public void drawTitle(h batch) {
		this.titleLabel.draw(batch, 1.0f);
	}

	public void clearUnits() {
		// Each parked panel is reset and deactivated before the list empties, so no close run
		// continues.
		for (int i = 0; i < recentPanels.size; i++) {
			AbstractPanel panel = recentPanels.get(i);
			panel.reset();
			panel.setAnimating(false);
		}
		recentPanels.clear();
	}

	public void resetTroops() {
		int count = this.panelList.size();
		for (int i = 0; i < count; i++) {
			this.panelList.get(i).setAnimating(false);
		}
	}

	public boolean isFinished() {
		// True while confirmDialog2 is animating.
		return confirmDialog2.isAnimating();
	}

	public void applyFlash() {
		this.bottomBackdrop.e();
		this.bottomBackdrop.b(1.0f, 1.0f, 1.0f, 0.0f);
		com.badlogic.gdx.f.a.a.b_2 fadeIn = a_2.a(0.5f);
		// Seven steps run in sequence; the short steps last 0.5 × 0.07 = 0.035 each.
		d scaleUp = a_2.d(0.5f * 0.07f);
		com.badlogic.gdx.f.a.a.b_2 hold = a_2.a(0.0f);
		d scaleDown = a_2.d(0.5f * 0.07f);
		com.badlogic.gdx.f.a.a.b_2 fadeOut = a_2.a(0.5f);
		d settle = a_2.d(0.07f * 0.5f);
		com.badlogic.gdx.f.a.a.b_2 rest = a_2.a(0.0f);
		this.bottomBackdrop.addAction(a_2.a(fadeIn, scaleUp, hold, scaleDown, fadeOut,
				settle, rest));
	}

	public void resetAll() {
		// Every actor except the attack screen leaves the root group, the backdrops hide, and
		// every panel except the attack screen stops taking input.
		this.removeNonHomeActors();
		this.hideActor(this.topBackdrop);
		this.hideActor(this.bottomBackdrop);
		this.clearUnits();
		this.resetTowerColors();
		this.endAllUnits();
	}

	public void removeNonHomeActors() {
		an children = this.root.A();
		for (int i = 0; i < children.b; i++) {
			if ((com.badlogic.gdx.f.a.b_2) children.a(i) != this.attackScreen) {
				children.b(i);
				// The index steps back after each removal so the next child, which shifts into
				// this slot, is not skipped.
				i--;
			}
		}
	}

	public void endAllUnits() {
		int count = this.panelList.size();
		for (int i = 0; i < count; i++) {
			AbstractPanel actor = this.panelList.get(i);
			if (!(actor instanceof AttackScreen)) {
				actor.disableInput();
			}
		}
	}

	public void resetTowerColors() {
		int count = this.slotActors.length;
		for (int i = 0; i < count; i++) {
			com.badlogic.gdx.graphics.b_2 backupAction = this.slotActors[i].t();
			// Each label keeps its first three components from t() and gets 0 as the last.
			this.slotActors[i].e();
			this.slotActors[i].b(backupAction.r, backupAction.g, backupAction.b, 0f);
		}
	}

	public void resetWallColors() {
		this.banner.e();
		this.banner.b(1.0f, 1.0f, 1.0f, 0.0f);
		this.bannerBack.e();
		this.bannerBack.b(1.0f, 1.0f, 1.0f, 0.0f);
	}

	public void resetMainTowerColor() {
		com.badlogic.gdx.graphics.b_2 backupAction = this.titleLabel.t();
		this.titleLabel.e();
		this.titleLabel.b(backupAction.r, backupAction.g, backupAction.b, 0f);
	}

	public void applyListEntries(List<ClanListEntry> members) {
		u actor = game.f();
		if (actor instanceof VillageScreen) {
			// Search results apply only on the village screen.
			this.clanSearchScreen.setSearchResults(members);
		}
	}

	public void stopDeployment() {
		u actor = game.f();
		if (actor instanceof VillageScreen) {
			this.clanSearchScreen.resetSearchResults();
		}
	}

	public void applyPlayerStats(int equipType, List<PlayerStats> list) {
		u actor = game.f();
		if (actor instanceof VillageScreen) {
			this.clanSearchScreen.refreshJoinList(equipType, list);
		}
	}

	public void stopLootDisplay() {
		u actor = game.f();
		if (actor instanceof VillageScreen) {
			this.clanSearchScreen.clearJoinHighlight();
		}
	}

	public void setClanEntries(List<ClanListEntry> clans, boolean isRefresh, int source) {
		u actor = game.f();
		if (actor instanceof VillageScreen || actor instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			// Ranking lists apply on the village or attack screen.
			this.rankingDialog.setTopPlayers(clans, isRefresh, source);
		}
	}

	public void setClanMembers(List<ClanMember> members, boolean isRefresh, int source) {
		u actor = game.f();
		if (actor instanceof VillageScreen || actor instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			this.rankingDialog.setTopClans(members, isRefresh, source);
		}
	}

	/**
	 * The battle logs were reloaded: the defense count behind the home screen's badge is taken
	 * again.
	 */
	public void resetDisplay() {
		reportsDialog.refreshDefenseCount();
	}

	public void showAttackHint() {
		u actor = game.f();
		if (actor instanceof VillageScreen) {
			this.showText(TextManager.attackHint);
			this.clanSearchScreen.setSearchHighlightVisible(false);
		}
	}

	public void showDeployHint() {
		u actor = game.f();
		if (actor instanceof VillageScreen) {
			this.showText(TextManager.deployHint);
		}
	}

	public void showSpellHint() {
		u actor = game.f();
		if (actor instanceof VillageScreen) {
			this.showText(TextManager.spellHint);
		}
	}

	public void showTrainHint() {
		u actor = game.f();
		if (actor instanceof VillageScreen) {
			this.showText(TextManager.trainHint);
		}
	}

	public void applyItems(int index, ClanData data) {
		// The clan screen gets the first chance; the ranking dialog takes the data only when the
		// clan screen did not handle it.
		boolean applyByGroup = this.clanSearchScreen.handleClanSelected(index, data);
		if (!applyByGroup) {
			this.rankingDialog.onClanInfoReceived(index, data);
		}
	}

	public void removeSlot(int index) {
		this.clanSearchScreen.hideClanHighlight(index);
	}

	public void showLootHint() {
		u actor = game.f();
		if (actor instanceof VillageScreen || actor instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			this.showText(TextManager.lootHint);
		}
	}

	public void showRaidHint() {
		u actor = game.f();
		if (actor instanceof VillageScreen || actor instanceof com.zenvonia.clashofclans.screen.AttackScreen) {
			this.showText(TextManager.raidHint);
		}
	}

	public void showWarHint() {
		u actor = game.f();
		if (actor instanceof VillageScreen) {
			this.showWhiteText(TextManager.warHint);
		}
	}

	public void showClanHint() {
		u actor = game.f();
		if (actor instanceof VillageScreen) {
			this.showText(TextManager.clanHintText);
		}
	}

	public void showBattleHint() {
		u actor = game.f();
		if (actor instanceof VillageScreen) {
			this.showWhiteText(TextManager.battleHint);
		}
	}

	public void showHelpActor() {
		this.setHomeVisible(true);
		if (this.confirmDialog != null) {
			// The confirm dialog refreshes and the help text shows before the dialog is added,
			// without closing any other panel.
			this.confirmDialog.refresh();
			this.showText(TextManager.helpText);
			this.addActor(this.confirmDialog);
		}
	}

	public void applyLists(List<AccountInfo> incomeEntries, List<TextRecord> raidEntries) {
		this.reportsDialog.setLogs(incomeEntries, raidEntries);
	}

	public boolean hasSelection() {
		// True when the board panel exists and its count through d() is positive.
		if (troopBarPanel != null && troopBarPanel.d().b > 0) {
			return true;
		}
		return false;
	}

	public boolean isHomeOnTop() {
		an actors = this.getRootGroup().A();
		int actorCount = actors.b;
		if (actorCount > 0) {
			// The top child is cast to AbstractPanel before the comparison, so only panel children
			// are expected on the root group.
			AbstractPanel topActor = (AbstractPanel) actors
					.a(actorCount - 1);
			if (topActor == this.attackScreen) {
				return true;
			}
		}
		return false;
	}

	public boolean hasHomeUnit() {
		return this.attackScreen.d().b > 0;
	}

	@Override
	public void dispose() {
		// Clears the backdrops, parked panels, label and banner states, resets every panel and
		// cancels all ten shared repeat tasks.
		this.topBackdrop.e();
		this.bottomBackdrop.e();
		this.clearUnits();
		this.resetTowerColors();
		this.resetWallColors();
		this.resetMainTowerColor();
		this.troopBarPanel.reset();
		this.heroDialog.reset();
		this.reportsDialog.reset();
		this.attackScreen.e();
		int count = this.panelList.size();
		for (int i = 0; i < count; i++) {
			this.panelList.get(i).reset();
		}
		for (int i = 0; i < ActionController.slots.length; i++) {
			ActionController.slots[i].cancel();
		}
	}

	public void restart() {
		// Panels are deactivated and closed before everything is reset.
		this.resetTroops();
		this.refreshUnits(false);
		this.dispose();
	}

	public void resetBattle() {
		// Puts the message stack back in its default layout and clears the inbox and the detail
		// dialog.
		slotBaseY = 300.0f;
		slotsVisible = true;
		if (this.reportsDialog != null) {
			reportsDialog.resetInbox();
		}
		if (troopTrainingDialog != null) {
			troopTrainingDialog.setAnimating(false);
			troopTrainingDialog.reset();
		}
	}

	public void reloadBattle() {
		if (this.reportsDialog != null) {
			reportsDialog.refreshAll();
		}
		// The repeat tasks are cancelled after the reports refresh; slots is static and is filled
		// by initPool.
		if (ActionController.slots == null) {
			return;
		}
		for (int i = 0; i < ActionController.slots.length; i++) {
			ActionController.slots[i].cancel();
		}
		if (troopTrainingDialog != null) {
			troopTrainingDialog.setAnimating(false);
			troopTrainingDialog.reset();
		}
	}

	public void clearAll() {
		// The base layer is cleared before the controller's own state is reset.
		super.d();
		this.dispose();
	}

    // ---- handlers the dispatch switches call; written from their callers ----

    /**
     * The shield dialog was confirmed: the attack it interrupted goes on without the shield check,
     * a revenge when the dialog carries a replay and a match search otherwise.
     */
    public void activateShield(TroopLevelBar e, BuildingData data) {
        // A replay carried by the dialog resumes the revenge; otherwise the match search resumes,
        // both without the shield check.
        if (data != null) {
            startRevenge(data);
        } else {
            findMatch();
        }
    }

    /**
     * A building job can start only while a builder is free; the price it is checked for is paid
     * by the building when the job starts.
     */
    public boolean tryPay(Price price) {
        Village village = game.getGameState().getMainScene();
        // The price is not read; a missing village also fails.
        return village != null && village.hasAvailableBuilder();
    }

    /**
     * Keeps the report the revenge request is sent for, so revengeAttack opens the battle with it
     * once the server has answered.
     */
    public void prepareRevenge(BuildingData replay) {
        // The report may be null, as visitMember passes a widget's building that may be absent.
        revengeRecord = replay;
    }

    /**
     * Fills the hero name field with a random first name and trait from the name dictionary.
     */
    public void randomize() {
        String[] firstNames = NameDictionary.firstNames;
        String[] traitNames = NameDictionary.traitNames;
        java.util.Random random = new java.util.Random();
        // The two picks are joined with no separator and sent to the platform's text prompt.
        String name = firstNames[random.nextInt(firstNames.length)] + traitNames[random.nextInt(traitNames.length)];
        game.sendTextPrompt(name);
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isTouchBlocked() {
        return hidden;
    }

    public boolean isDialogOpen() {
        // True while the shop has a parent.
        return shopEnterPanel.g() != null;
    }

    /**
     * A finger that moves after going down on an actor is not a tap on empty space.
     */
    public void handleDrag() {
        closing = false;
    }

    /** The join-type and trophy pickers act on the form showing: the clan screen's (create or edit), else the ranking's edit. */
    public void previousClanType() {
        // With neither the clan screen nor the ranking dialog showing, nothing changes.
        if (clanSearchScreen.isAnimating()) {
            clanSearchScreen.activePanelPrev();
        } else if (rankingDialog.isAnimating()) {
            rankingDialog.previousClanType();
        }
    }

    public void nextClanType() {
        if (clanSearchScreen.isAnimating()) {
            clanSearchScreen.activePanelNext();
        } else if (rankingDialog.isAnimating()) {
            rankingDialog.nextClanType();
        }
    }

    public void previousMinTroopsToJoin() {
        if (clanSearchScreen.isAnimating()) {
            clanSearchScreen.getActivePanel().selectPreviousTrophyLevel();
        } else if (rankingDialog.isAnimating()) {
            rankingDialog.decreaseTrophies();
        }
    }

    public void nextMinTroopsToJoin() {
        if (clanSearchScreen.isAnimating()) {
            clanSearchScreen.getActivePanel().selectNextTrophyLevel();
        } else if (rankingDialog.isAnimating()) {
            rankingDialog.increaseTrophies();
        }
    }

    public void previousHero(TroopHolder holder) {
        AbstractPanel panel = holder.getTroop();
        // Both hero paging directions call different HeroDialog methods.
        if (panel instanceof HeroDialog) {
            ((HeroDialog) panel).toggleHero();
        }
    }

    public void nextHero(TroopHolder holder) {
        AbstractPanel panel = holder.getTroop();
        if (panel instanceof HeroDialog) {
            ((HeroDialog) panel).swapHero();
        }
    }

    /**
     * The laboratory's upgrade button opens the upgrade dialog of the troop selected in it.
     */
    public void startRoleUpgrade(TroopHolder holder) {
        AbstractPanel panel = holder.getTroop();
        if (panel instanceof LaboratoryDialog) {
            // Nothing opens when no troop is selected in the laboratory.
            TroopType troopType = ((LaboratoryDialog) panel).getSelectedItem();
            if (troopType != null) {
                showUnitInfo(troopType);
            }
        }
    }

    /**
     * The spell dialog's upgrade button opens the spell upgrade panel over it, as showUnitInfo does
     * for troops.
     */
    public void startSpellUpgrade(TroopHolder holder) {
        AbstractPanel panel = holder.getTroop();
        if (panel instanceof SpellDialog && leaderboardPanel != null) {
            SpellDialog spellPanel = (SpellDialog) panel;
            // The open panels close first; the spell dialog is deactivated and set as the back
            // target of the upgrade panel.
            refreshUnits(false);
            spellPanel.setAnimating(false);
            leaderboardPanel.addToBackButton(spellPanel);
            leaderboardPanel.setOwner(spellPanel.getHeroSkill());
            leaderboardPanel.setImageGroup(spellPanel.getImageGroup());
            leaderboardPanel.setSpell(spellPanel.getTextGroup());
            leaderboardPanel.enter();
            showBackground(resources.popupBackground);
            addActor((com.badlogic.gdx.f.a.b_2) leaderboardPanel);
        }
    }

    public void showSyncWait() {
        // The same text renameHero shows while the connection is not ready.
        showLocalizedText("please wait for a moment!");
    }

    /**
     * Opens the clan's details in the clan screen; with visit the clan screen opens first.
     */
    public void openClan(boolean visit, long clanId) {
        // Without visit the details open in a clan screen that may not be on stage.
        if (visit) {
            clanSearchScreen.enter();
            showBackground(resources.dialogBackground);
            addActor((com.badlogic.gdx.f.a.b_2) clanSearchScreen);
        }
        clanSearchScreen.openClanDetail(clanId, (ActorGroup) null);
    }

    public void showGemReward(int gems) {
        // Gem and experience rewards use the same message colour as showWhiteText.
        showWhiteText(TextTemplate.fillCount(TextManager.gemAmount, gems));
    }

    public void showExpReward(int exp) {
        showWhiteText(TextTemplate.fillCount(TextManager.expAmount, exp));
    }
}
