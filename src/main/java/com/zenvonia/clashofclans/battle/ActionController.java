package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.math.ag;
import com.zenvonia.newbie.ui.FixedQueue;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.LayerSlot;
import com.zenvonia.newbie.ui.ResourceCostIcon;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.game.items.buildings.BuildingType;
import com.zenvonia.clashofclans.decoration.Decoration;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.game.items.troops.TroopType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.screen.BattleScreen;
import com.zenvonia.clashofclans.screens.GameWorld;
import com.zenvonia.clashofclans.screen.VillageScreen;
import com.zenvonia.clashofclans.screens.WorldMapScreen;
import com.zenvonia.clashofclans.services.ServiceManager;
import com.zenvonia.clashofclans.touch.EditMode;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.defense.WallGroup;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.ArmyCampPanel;
import com.zenvonia.clashofclans.ui.panel.ArmyDialog;
import com.zenvonia.clashofclans.ui.panel.AttackScreen;
import com.zenvonia.clashofclans.ui.panel.BarracksProgressPanel;
import com.zenvonia.clashofclans.ui.panel.BarracksUpgradePanel;
import com.zenvonia.clashofclans.ui.panel.BattleLogPopup;
import com.zenvonia.clashofclans.ui.panel.BattleResultScreen;
import com.zenvonia.clashofclans.ui.panel.BattleResultScreen2;
import com.zenvonia.clashofclans.ui.panel.BuildMenu;
import com.zenvonia.clashofclans.ui.panel.BuilderPurchaseDialog;
import com.zenvonia.clashofclans.ui.panel.BuildingStatsPanel;
import com.zenvonia.clashofclans.ui.panel.BuildingUnlockPanel;
import com.zenvonia.clashofclans.ui.panel.CastleUpgradeDialog;
import com.zenvonia.clashofclans.ui.panel.ClanActionPopup;
import com.zenvonia.clashofclans.ui.panel.ClanCastlePanel;
import com.zenvonia.clashofclans.ui.panel.ClanSearchScreen;
import com.zenvonia.clashofclans.ui.panel.ConfirmDialog;
import com.zenvonia.clashofclans.ui.panel.ConfirmDialog2;
import com.zenvonia.clashofclans.ui.panel.ConfirmationDialog;
import com.zenvonia.clashofclans.ui.panel.DropPanel;
import com.zenvonia.clashofclans.ui.panel.DualStoragePanel;
import com.zenvonia.clashofclans.ui.panel.ElixirStoragePanel;
import com.zenvonia.clashofclans.ui.panel.ExitGameDialog;
import com.zenvonia.clashofclans.ui.panel.FindMatchScreen;
import com.zenvonia.clashofclans.ui.panel.GoldStoragePanel;
import com.zenvonia.clashofclans.ui.panel.GuidePanel;
import com.zenvonia.clashofclans.ui.panel.HeroDialog;
import com.zenvonia.clashofclans.ui.panel.HeroNameScreen;
import com.zenvonia.clashofclans.ui.panel.HeroSelectPanel;
import com.zenvonia.clashofclans.ui.panel.LeaderboardPanel;
import com.zenvonia.clashofclans.ui.panel.NewbieDayScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieGemScreen;
import com.zenvonia.clashofclans.ui.panel.NewbiePvpScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieUpgradeView;
import com.zenvonia.clashofclans.ui.panel.NoticeDialog;
import com.zenvonia.clashofclans.ui.panel.OptionsDialog;
import com.zenvonia.clashofclans.ui.panel.PromptDialog;
import com.zenvonia.clashofclans.ui.panel.RankingDialog;
import com.zenvonia.clashofclans.ui.panel.RenameHeroDialog;
import com.zenvonia.clashofclans.ui.panel.ReportsDialog;
import com.zenvonia.clashofclans.ui.panel.ResourceBarsPanel;
import com.zenvonia.clashofclans.ui.panel.ReturnHomeDialog;
import com.zenvonia.clashofclans.ui.panel.ShopEnterPanel;
import com.zenvonia.clashofclans.ui.panel.SimplePopup;
import com.zenvonia.clashofclans.ui.panel.SingleStoragePanel;
import com.zenvonia.clashofclans.ui.panel.TrainingPanel;
import com.zenvonia.clashofclans.ui.panel.TrainingQueuePanel;
import com.zenvonia.clashofclans.ui.panel.TroopBarPanel;
import com.zenvonia.clashofclans.ui.panel.TroopInfoPopup;
import com.zenvonia.clashofclans.ui.panel.TroopListPanel;
import com.zenvonia.clashofclans.ui.panel.TroopStatusPanel;
import com.zenvonia.clashofclans.ui.panel.TroopTrainingDialog;
import com.zenvonia.clashofclans.ui.panel.UnitListPanel;
import com.zenvonia.clashofclans.ui.panel.UpgradeDialog;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.IconSlot;
import com.zenvonia.clashofclans.ui.widget.SpellButton;
import com.zenvonia.clashofclans.ui.widget.SpellKind;

import java.util.ArrayList;

/**
 * Central switchboard for the panels and dialogs in this layer. Each open* or show* method follows
 * the same order: clear units, fill the target panel's fields, call prepare() on it, show a
 * backdrop, and then showPanel. prepare() runs after the setters so the panel builds from the
 * values just set. If the panel field is null, the method does nothing.
 */
public class ActionController extends TroopDeployLayer {
    /**
     * This array is static, so every instance shares it. initPool refills all ten entries with
     * slots bound to the newest instance, and that replaces the slots held by any earlier
     * controller.
     */
    private static final LayerSlot[] slots = new LayerSlot[10];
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
    private TroopListPanel troopListPanel;
    private BuildMenu buildMenu;
    private ShopEnterPanel shopEnterPanel;
    private BuilderPurchaseDialog builderPurchaseDialog;
    private CastleUpgradeDialog castleUpgradeDialog;
    private HeroDialog heroDialog;
    private TroopInfoPopup troopInfoPopup;
    private UpgradeDialog upgradeDialog;
    private AttackScreen attackScreen;
    private ClanSearchScreen clanSearchScreen;
    private TroopTrainingDialog troopTrainingDialog;
    private LeaderboardPanel leaderboardPanel;
    private NoticeDialog noticeDialog;
    private ExitGameDialog exitGameDialog;
    private RankingDialog rankingDialog;
    private PromptDialog promptDialog;
    private GuidePanel guidePanel;
    private UnitListPanel unitListPanel;
    private BattleResultScreen battleResultScreen;
    private RenameHeroDialog renameHeroDialog;
    private ReturnHomeDialog returnHomeDialog;
    private int slotCount;
    private int lastBuildingIndex;
    private int pendingCount;
    private int selectedIndex;
    private LabelActor[] slotActors;
    private SpriteActor banner;
    private SpriteActor bannerBack;
    private LabelActor titleLabel;
    private int[] slotOrder;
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
    private DropPanel dropPanel;
    private NewbieUpgradeView newbieUpgradeView;
    private NewbieDayScreen newbieDayScreen;
    private NewbiePvpScreen newbiePvpScreen;
    private NewbieGemScreen newbieGemScreen;
    private ReportsDialog reportsDialog;
    private BattleResultScreen2 battleResultScreen2;
    private SpriteActor bottomBackdrop;
    private SpriteActor topBackdrop;
    private ag touchPoint = new ag();
    /**
     * Four flags, all false at the start. Their index meaning is set by code outside this section.
     */
    private boolean[] slotFlags = {false, false, false, false};
    private ArrayList<AbstractPanel> panelList = new ArrayList<>();
    /**
     * Y position of the lowest message label. initSlots stacks the five labels upward from here,
     * 24 units apart.
     */
    private float slotBaseY = 300.0F;
    private boolean slotsVisible = true;
    private com.badlogic.gdx.f.a.b_2[] actorBuffer = new com.badlogic.gdx.f.a.b_2[20];
    private boolean busy = false;
    private boolean hidden = false;
    /**
     * Holds at most 5 panels.
     */
    private FixedQueue<AbstractPanel> recentPanels = new FixedQueue<>(5);
    private BuildingData currentData = null;
    private BuildingData previousData = null;
    private String pendingMessage = null;
    private GameContext game;
    private GameResources resources;

    /**
     * The order matters. initPanels must run before initPool, updateResourcePanel and
     * refreshState, because those calls may touch the panel fields it assigns.
     */
    public ActionController(GameContext game, GameResources resources, float width, float height,
            boolean keepAspectRatio, com.badlogic.gdx.graphics.g2d.h batch) {
        super(width, height, keepAspectRatio, batch);
        this.game = game;
        this.resources = resources;
        initPanels();
        initPool();
        updateResourcePanel();
        refreshState();
    }

    /**
     * Puts a fresh LayerSlot owned by this controller in each of the ten static slots. Calling it
     * again drops the earlier slots.
     */
    public void initPool() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new LayerSlot(this);
        }
    }

    /**
     * Builds every panel once and keeps it for reuse. The open* methods only reconfigure and
     * reshow these instances. The two backdrops are made only when dialogBackground is loaded;
     * otherwise they stay null, and hideActor and hideBackdrop skip them.
     */
    public void initPanels() {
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
        battleLogPopup = new BattleLogPopup(game, resources);
        resourceBarsPanel = new ResourceBarsPanel(game, resources);
        troopStatusPanel = new TroopStatusPanel(game, resources);
        goldStoragePanel = new GoldStoragePanel(game, resources);
        singleStoragePanel = new SingleStoragePanel(game, resources);
        armyCampPanel = new ArmyCampPanel(game, resources);
        barracksProgressPanel = new BarracksProgressPanel(game, resources);
        buildingStatsPanel = new BuildingStatsPanel(game, resources);
        simplePopup = new SimplePopup(game, resources);
        // Receives the resource bar panel created above, so resourceBarsPanel must be built first.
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
        troopListPanel = new TroopListPanel(game, resources);
        buildMenu = new BuildMenu(game, resources);
        shopEnterPanel = new ShopEnterPanel(game, resources);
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
        dropPanel = new DropPanel(game, resources);
        newbieUpgradeView = new NewbieUpgradeView(game, resources);
        newbieDayScreen = new NewbieDayScreen(game, resources);
        newbiePvpScreen = new NewbiePvpScreen(game, resources);
        newbieGemScreen = new NewbieGemScreen(game, resources);
        reportsDialog = new ReportsDialog(game, resources);
        battleResultScreen2 = new BattleResultScreen2(game, resources);
        attackScreen = new AttackScreen(game, resources);
        clanSearchScreen = new ClanSearchScreen(game, resources);
        troopTrainingDialog = new TroopTrainingDialog(game, resources);
        leaderboardPanel = new LeaderboardPanel(game, resources);
        noticeDialog = new NoticeDialog(game, resources);
        exitGameDialog = new ExitGameDialog(game, resources);
        // Receives leaderboardPanel, which must already exist at this point.
        rankingDialog = new RankingDialog(game, leaderboardPanel, resources);
        promptDialog = new PromptDialog(game, resources);
        guidePanel = new GuidePanel(game, resources);
        unitListPanel = new UnitListPanel(game, resources);
        // This panel is given the game's shared resources rather than the resources passed to this
        // controller.
        battleResultScreen = new BattleResultScreen(game, game.getSharedResources());
        renameHeroDialog = new RenameHeroDialog(game, resources);
        returnHomeDialog = new ReturnHomeDialog(game, resources);
        // panelList keeps all panels in one collection for shared handling. A panel built above
        // but left out of this list is missed by that handling.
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
        // Only the clan search screen is attached during setup; the other panels are shown on
        // demand.
        attachPanel(clanSearchScreen);
        // Must come after the slotBaseY field initializer, which sets the label positions.
        initSlots();
    }

    /**
     * Builds five message labels, one banner pair and a title label. All start fully transparent
     * (alpha 0) and are faded in by code elsewhere. slotOrder starts as the identity order 0..4.
     * Example label y values with base 300: 300, 324, 348, 372, 396.
     */
    public void initSlots() {
        slotActors = new LabelActor[5];
        slotOrder = new int[5];
        // message labels stacked 24 units apart, starting hidden
        for (int i = 0; i < slotActors.length; i++) {
            slotActors[i] = WidgetFactory.createLabel("", GameResources.defaultFont, 50.0F, slotBaseY + i * 24.0F, 700.0F,
                    50.0F, 0.5F, 0.5F);
            slotActors[i].b(3);
            slotActors[i].r(-12.0F);
            slotActors[i].b(1.0F, 0.0F, 0.0F, 0.0F);
            slotOrder[i] = i;
        }
        banner = new SpriteActor(resources.bannerTexture);
        banner.a(363.0F, 210.0F);
        banner.b(1.0F, 1.0F, 1.0F, 0.0F);
        bannerBack = new SpriteActor(resources.bannerBackTexture);
        bannerBack.a(363.0F, 210.0F);
        bannerBack.b(1.0F, 1.0F, 1.0F, 0.0F);
        titleLabel = WidgetFactory.createLabel("", GameResources.defaultFont, 50.0F, 280.0F, 700.0F, 50.0F, 0.5F, 0.5F);
        titleLabel.b(3);
        titleLabel.r(-12.0F);
        titleLabel.b(1.0F, 0.0F, 0.0F, 0.0F);
    }

    /**
     * Pauses the battle result screen. refresh() resumes it.
     */
    public void stopAnimation() {
        if (battleResultScreen2 != null) {
            battleResultScreen2.stop();
        }
    }

    /**
     * Resumes the result animation. Then, when isEligibleForPrompt holds, clears the other panels
     * and shows the prompt over the battle background.
     */
    public void refresh() {
        if (battleResultScreen2 != null) {
            battleResultScreen2.resume();
        }
        if (isEligibleForPrompt()) {
            hidePanels();
            if (promptDialog != null) {
                promptDialog.prepare();
                showBackground(resources.battleBackground);
                showPanel((com.badlogic.gdx.f.a.b_2) promptDialog);
            }
        }
    }

    /**
     * True only in a live battle, not a replay, and only when both the troop and spell inventory
     * counters are at zero or below and the prompt itself agrees to show. A null world or holder
     * makes this throw.
     */
    public boolean isEligibleForPrompt() {
        boolean eligible = false;
        if (!game.isReplay() && game.getScreen() instanceof BattleScreen) {
            GameWorld world = game.getWorld();
            if (world.getTroopHolder().getInventory().getCounter().value <= 0
                    && world.getSpellHolder().getInventory().getCounter().value <= 0 && promptDialog.shouldShow()) {
                eligible = true;
            }
        }
        return eligible;
    }

    /**
     * Does nothing when actor is null. Otherwise it calls e() and sets the colour to white with
     * alpha 0, so the actor stays in place but cannot be seen.
     */
    public void hideActor(com.badlogic.gdx.f.a.b_2 actor) {
        if (actor != null) {
            actor.e();
            actor.b(1.0F, 1.0F, 1.0F, 0.0F);
        }
    }

    /**
     * Only the bottom backdrop is cleared here. topBackdrop is left unchanged.
     */
    public void hideBackdrop() {
        if (bottomBackdrop != null) {
            bottomBackdrop.e();
            bottomBackdrop.b(1.0F, 1.0F, 1.0F, 0.0F);
        }
    }

    /**
     * Copies every purchase parameter onto the shop panel before prepare(). The values are passed
     * through as given, with no null or range check here. If the editor is active and the action
     * is ACTOR_ADD, the campaign controller is turned off first. World interaction stops once the
     * panel is shown.
     */
    public void placeUnit(com.badlogic.gdx.f.a.b_2 actor, TroopType troopType, BuildingType buildingType,
            SpellType spellType, SpellKind spellKind, ActionType action, Price price, ResourceType resourceType,
            int amount, int level, int duration) {
        clearUnits();
        if (shopEnterPanel != null) {
            GameWorld world = game.getWorld();
            // The world is read inside the null check, so a null shopEnterPanel skips this lookup.
            if (world.getEditor().isEditing() && action == ActionType.ACTOR_ADD) {
                world.getCampaignController().setActive(false);
            }
            shopEnterPanel.setSourceActor(actor);
            shopEnterPanel.setTroopType(troopType);
            shopEnterPanel.setBuildingType(buildingType);
            shopEnterPanel.setAction(action);
            shopEnterPanel.setSpellType(spellType);
            shopEnterPanel.setSpellKind(spellKind);
            shopEnterPanel.setPrice(price);
            shopEnterPanel.setResourceType(resourceType);
            shopEnterPanel.setAmount(amount);
            shopEnterPanel.setLevel(level);
            shopEnterPanel.setDuration(duration);
            shopEnterPanel.prepare();
            showBackground(resources.dialogBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) shopEnterPanel);
            world.getWorldController().stopInteraction();
        }
    }

    /**
     * Opens the spell queue panel with clanActionPopup as its parent, which is set inactive
     * underneath it. Buttons with no kind or a COMING_SOON kind open nothing, but clearUnits has
     * already run.
     */
    public void showSpellInfo(SpellButton button) {
        clearUnits();
        if (trainingQueuePanel != null) {
            SpellKind kind = button.getSpellKind();
            if (kind != null && kind != SpellKind.COMING_SOON) {
                clanActionPopup.setActive(false);
                trainingQueuePanel.setParentPanel(clanActionPopup);
                trainingQueuePanel.setSpellKind(kind);
                trainingQueuePanel.setSelectedKind(kind);
                trainingQueuePanel.setItem(button.getItem());
                trainingQueuePanel.prepare();
                showBackground(resources.dialogBackground);
                showPanel((com.badlogic.gdx.f.a.b_2) trainingQueuePanel);
            }
        }
    }

    public void updateAttackPanel() {
        clanActionPopup.refreshContent();
    }

    public void resetAttackAlert() {
        // Sets mode 2 with a zero value. The meaning of the mode number is defined inside
        // BattleResultScreen2.
        battleResultScreen2.setMode(2, 0.0F);
    }

    /**
     * Shows the upgrade dialog over the unit list, which is set inactive as its parent.
     */
    public void showUnitInfo(TroopType troopType) {
        clearUnits();
        if (upgradeDialog != null) {
            unitListPanel.setActive(false);
            upgradeDialog.setParentPanel(unitListPanel);
            upgradeDialog.setTroopType(troopType);
            upgradeDialog.prepare();
            showBackground(resources.popupBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) upgradeDialog);
        }
    }

    /**
     * Copies the spell kind, item and selected kind from the current queue panel. That panel must
     * have been filled by showSpellInfo first, or these values are stale or null.
     */
    public void openHintPanel() {
        clearUnits();
        if (confirmDialog != null) {
            trainingQueuePanel.setActive(false);
            confirmDialog.setParentPanel(trainingQueuePanel);
            confirmDialog.setSpellKind(trainingQueuePanel.getSpellKind());
            confirmDialog.setItem(trainingQueuePanel.getItem());
            confirmDialog.setSelectedKind(trainingQueuePanel.getSelectedKind());
            confirmDialog.prepare();
            showBackground(resources.popupBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) confirmDialog);
        }
    }

    /**
     * Only upgradeDialog is null-checked, yet troopInfoPopup is the one shown. The troop list is
     * set inactive as its parent.
     */
    public void showTroopIcon(IconSlot slot) {
        clearUnits();
        if (upgradeDialog != null) {
            troopListPanel.setActive(false);
            troopInfoPopup.setParentPanel(troopListPanel);
            troopInfoPopup.setItemType(slot.getItemType());
            troopInfoPopup.setItemLevel(slot.getItemLevel());
            troopInfoPopup.prepare();
            showBackground(resources.popupBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) troopInfoPopup);
        }
    }

    /**
     * The confirmation dialog is shared by many actions. The setAction call picks which one, and
     * the fields each action needs are set just before it.
     */
    public void openBoostCancel(VillageObject target) {
        clearUnits();
        if (confirmationDialog != null) {
            confirmationDialog.setTarget(target);
            confirmationDialog.setAction(ActionType.BOOST_CANCEL_DIALOG);
            confirmationDialog.prepare();
            showBackground(resources.dialogBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) confirmationDialog);
        }
    }

    /**
     * Only acts on the village screen. Editing is disabled while the dialog is open; a null editor
     * is skipped.
     */
    public void openConfirmDialog2() {
        if (game.getScreen() instanceof VillageScreen) {
            clearUnits();
            if (confirmDialog2 != null) {
                confirmDialog2.prepare();
                showBackground(resources.dialogBackground);
                showPanel((com.badlogic.gdx.f.a.b_2) confirmDialog2);
                VillageEditor editor = game.getWorld().getEditor();
                if (editor != null) {
                    editor.setEnabled(false);
                }
            }
        }
    }

    /**
     * Unlike the others, this uses showBackgroundNow, has no null check, and pauses the world.
     * When the service manager is not ready, exit content is requested after the dialog is up.
     */
    public void openExitDialog() {
        clearUnits();
        boolean ready = ServiceManager.getInstance().isReady();
        exitGameDialog.setExtraContent(ready);
        exitGameDialog.setAction(ActionType.EXIT_GAME_DIALOG);
        exitGameDialog.prepare();
        showBackgroundNow(resources.dialogBackground);
        showPanel((com.badlogic.gdx.f.a.b_2) exitGameDialog);
        game.getWorld().getWorldController().stopInteraction();
        game.pauseWorld();
        if (!ready) {
            game.requestExitContent();
        }
    }

    /**
     * After showing the dialog, the target is selected in NORMAL edit mode so it stays highlighted
     * behind it.
     */
    public void openRemoveCancelDialog(VillageObject target) {
        clearUnits();
        if (confirmationDialog != null) {
            confirmationDialog.setTarget(target);
            confirmationDialog.setAction(ActionType.REMOVE_CANCEL_DIALOG);
            confirmationDialog.prepare();
            showBackground(resources.dialogBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            game.getWorld().getEditor().select(target, false, EditMode.NORMAL);
        }
    }

    public void openUpgradeCancelDialog(VillageObject target) {
        clearUnits();
        if (confirmationDialog != null) {
            confirmationDialog.setTarget(target);
            confirmationDialog.setAction(ActionType.UPGRADE_CANCEL_DIALOG);
            confirmationDialog.prepare();
            showBackground(resources.dialogBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            game.getWorld().getEditor().select(target, false, EditMode.NORMAL);
        }
    }

    /**
     * Takes the battle outcome and whether it ended early. It uses the battle backdrop rather than
     * the dialog backdrop.
     */
    public void openBattleEndDialog(boolean won, boolean endedEarly) {
        clearUnits();
        if (confirmationDialog != null) {
            confirmationDialog.setWon(won);
            confirmationDialog.setEndedEarly(endedEarly);
            confirmationDialog.setAction(ActionType.BATTLE_END_DIALOG);
            confirmationDialog.prepare();
            showBackground(resources.battleBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) confirmationDialog);
        }
    }

    /**
     * Does not clear units first. World interaction stops only when the world map screen is
     * active.
     */
    public void openShieldDialog(BuildingData data, boolean shieldActive) {
        if (confirmationDialog != null) {
            confirmationDialog.setData(data);
            confirmationDialog.setShieldActive(shieldActive);
            confirmationDialog.setAction(ActionType.SHIELD_DIALOG);
            confirmationDialog.prepare();
            showBackground(resources.dialogBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            if (game.getScreen() instanceof WorldMapScreen) {
                game.getWorld().getWorldController().stopInteraction();
            }
        }
    }

    /**
     * Does not clear units. The names are passed through unchecked.
     */
    public void openFacebookDialog(long accountId, String currentName, String newName) {
        if (confirmationDialog != null) {
            confirmationDialog.setAccountId(accountId);
            confirmationDialog.setCurrentName(currentName);
            confirmationDialog.setNewName(newName);
            confirmationDialog.setAction(ActionType.FACEBOOK_CHANGE_DIALOG);
            confirmationDialog.prepare();
            showBackground(resources.dialogBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) confirmationDialog);
        }
    }

    /**
     * Fills the reward fields before setAction, so prepare() sees the full reward.
     */
    public void openNewbieRewardDialog(VillageObject target, ResourceCostIcon icon, ResourceType resourceType,
            int amount) {
        clearUnits();
        if (confirmationDialog != null) {
            confirmationDialog.setResourceType(resourceType);
            confirmationDialog.setAmount(amount);
            confirmationDialog.setIcon(icon);
            confirmationDialog.setTarget(target);
            confirmationDialog.setAction(ActionType.NEWBIE_REWARD_CLAIMED);
            confirmationDialog.prepare();
            showBackground(resources.dialogBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            game.getWorld().getEditor().select(target, false, EditMode.NORMAL);
        }
    }

    /**
     * A null target skips the dialog altogether. For non-decorations no sell value is set here, so
     * any value left from an earlier call may remain. Integer math: a price of 250 gives
     * 250*10/100 = 25; any price under 10 gives 0.
     */
    public void openSellDialog(VillageObject target) {
        clearUnits();
        if (target != null) {
            TileHolder holder = target.getTileHolder();
            // The cast to Decoration relies on isDecoration() being true only for Decoration
            // holders.
            if (holder.getKind().isDecoration()) {
                // decorations sell back for a tenth of their price
                Price price = ((Decoration) holder).getPrice();
                confirmationDialog.setSellValue(price.getResourceType(), price.getAmount() * 10 / 100);
            }
            confirmationDialog.setTarget(target);
            confirmationDialog.setAction(ActionType.SELL_DIALOG);
            confirmationDialog.prepare();
            showBackground(resources.dialogBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            game.getWorld().getEditor().select(target, false, EditMode.NORMAL);
        }
    }

    public void closeBuildingPanel(VillageObject target) {
        dismissBuildingPanel(target);
    }

    /**
     * Passes every wall in the group so one dialog can upgrade the whole row. The group is also
     * selected in the editor.
     */
    public void openWallRowUpgradeDialog(WallGroup group) {
        clearUnits();
        if (confirmationDialog != null) {
            confirmationDialog.setWallMembers(group.getMembers());
            confirmationDialog.setTarget(group);
            confirmationDialog.setAction(ActionType.WALL_ROW_UPGRADE_DIALOG);
            confirmationDialog.prepare();
            showBackground(resources.dialogBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) confirmationDialog);
            game.getWorld().getEditor().select(group, false, EditMode.NORMAL);
        }
    }

    /**
     * prepare() runs before setTab here, unlike the other panels, so the tab and progress are
     * applied after the reset. Example: openBuildMenu(2, 0.5f) sets tab 2 and then records
     * progress 0.5 for tab 2.
     */
    public void openBuildMenu(int tab, float progress) {
        clearUnits();
        if (buildMenu != null) {
            buildMenu.prepare();
            buildMenu.setTab(tab);
            buildMenu.setProgress(tab, progress);
            showBackground(resources.menuBackground);
            showPanel((com.badlogic.gdx.f.a.b_2) buildMenu);
            game.getWorld().getWorldController().stopInteraction();
        }
    }
}
