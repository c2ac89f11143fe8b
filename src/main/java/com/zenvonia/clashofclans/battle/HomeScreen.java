/*
 * Builds and runs the home-village overlay of widgets: the gold and elixir bars, the builder,
 * shield and gem shop buttons, medals, the side and bottom buttons, the hero button and a gift
 * button, all created in initWidgets. Each frame, a(delta) polls the main Village and rewrites a
 * widget only when the value differs from a cached counter. Most counters start at -1, so the
 * first poll writes them. When the actor lookup for a touch finds a widget, the press is recorded
 * per pointer and becomes a click only if the finger lifts over that same widget. Touches where
 * the lookup finds nothing go to the DeployLayer and then to the VillageEditor. Confirming a shop
 * placement runs a cost check and a builder check before the build, and the tutorial phase decides
 * which buttons get alpha and touch.
 */
package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.an;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.defense.AbstractBuildingView;
import com.zenvonia.clashofclans.defense.AirBombTroop;
import com.zenvonia.clashofclans.defense.BarracksView;
import com.zenvonia.clashofclans.defense.BombTrap;
import com.zenvonia.clashofclans.defense.BuilderHut;
import com.zenvonia.clashofclans.defense.BuildingStatus;
import com.zenvonia.clashofclans.defense.ClanCastleBuilding;
import com.zenvonia.clashofclans.defense.CollectorView;
import com.zenvonia.clashofclans.defense.GiantBombView;
import com.zenvonia.clashofclans.defense.ThornTrap;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.defense.WallBuilding;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.battle.state.ArmyQueue;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.EntityKind;
import com.zenvonia.clashofclans.building.ResourceStorage;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.decoration.DecorationType;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.trap.TrapType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.unlocks.UnlockProgress;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TaskManager;
import com.zenvonia.clashofclans.game.tasks.TaskObserver;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.touch.DragState;
import com.zenvonia.clashofclans.touch.EditMode;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.screen.VillageScreen;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.PanelState;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.ui.panel.BattleMode;
import com.zenvonia.clashofclans.ui.widget.ActionButton2;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.ui.widget.ButtonAction;
import com.zenvonia.clashofclans.ui.widget.ButtonBase;
import com.zenvonia.clashofclans.ui.widget.CountIcon;
import com.zenvonia.clashofclans.ui.widget.FramedIcon;
import com.zenvonia.clashofclans.ui.widget.LabeledFramedIcon;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.ui.widget.ResourceBadge;
import com.zenvonia.clashofclans.ui.widget.ResourceCollectorWidget;
import com.zenvonia.clashofclans.ui.widget.RewardWidget;
import com.zenvonia.clashofclans.ui.widget.TitledIcon;
import com.zenvonia.clashofclans.ui.widget.UpgradeWidget;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.addArmyHalo;

import java.util.Iterator;
import java.util.List;

/**
 * Also observes the main village's TaskManager. Of the three callbacks, only onCompleted does
 * work: it reports the task id to EventTracker.
 */
public class HomeScreen extends AttackPlanLayer implements TaskObserver {
	/**
	 * Created in createMedalsButton but passed to the layer's a(...) only in showMedalsArrow.
	 * hideMedalsArrow hands it to the root group's c(...).
	 */
	public SpriteActor medalsArrow;

	public LabelActor heroNameLabel;
	public LabelActor achievementsCountLabel;
	public LabelActor battleLogCountLabel;
	public LabelActor chatCountLabel;
	public LabelActor goldStorageTip;
	public LabelActor elixirStorageTip;
	/**
	 * The three count labels further down are found inside the achievements, battle log and chat
	 * buttons by the actor name "labelName".
	 */
	public ActionWidget achievementsButton;
	public ActionWidget battleLogButton;
	public ActionWidget chatButton;
	public ActionWidget settingsButton;
	/**
	 * Holds chat, settings and battle log, in that order. setChildrenTouchable and
	 * setButtonGroupAlpha act only on this group, so they do not reach the achievements button,
	 * which is added to the layer directly.
	 */
	public ActorGroup sideButtonGroup;
	public ActionButton2 heroButton;
	public CountIcon medalsIcon;
	public ResourceCollectorWidget goldBar;
	public ResourceCollectorWidget elixirBar;
	public TitledIcon builderButton;
	public TitledIcon shieldButton;
	public TitledIcon gemButton;
	public RewardWidget shopButton;
	public ResourceBadge attackButton;
	public ActorGroup footerGroup;
	public SpriteActor footerSprite;
	public addArmyHalo giftButton;
	/**
	 * Fill regions built from the gold and elixir fill assets. Each is passed to updateProgressBar
	 * with its bar's secondary icon whenever the bar must follow a new amount or capacity.
	 */
	public p goldBarRegion;
	public p elixirBarRegion;

	/**
	 * Written by checkResources on every cost check: the village's stock of the price's resource
	 * and the price's amount. Both keep their values after the call returns.
	 */
	private int currentAmount;
	private int requiredAmount;
	public p heroBarRegion;

	/**
	 * One slot per pointer index, so pointers 0 to 19 are handled and all three touch handlers
	 * ignore any other index. A slot is set on touch down over a widget and cleared on touch up.
	 */
	private b_2[] pressedActors = new b_2[20];

	/**
	 * One scratch point reused by every touch event. The actor lookup reads it back through its g
	 * and h fields.
	 */
	private ag touchPoint;
	/**
	 * The last values written to the widgets. The constructor and initAnimations set most of them
	 * to -1, so the next comparison with the village's figure differs and the label is rewritten.
	 */
	private int shownGold;
	private int goldCapacity;
	private int shownElixir;
	private int elixirCapacity;
	private int freeBuilders;

	private int shownGems;
	private int medals;
	private int achievementsCount;
	private int battleLogCount;
	private int chatCount;
	private int heroLevel;
	private int heroExperience;
	private int heroExperienceNeeded;
	private int townHallLevel;
	private long shieldTime;

	/**
	 * levelDirty is set by setLevelDirty and also by updateHero whenever the village level differs
	 * from heroLevel. buildDirty changes only through setBuildDirty.
	 */
	private boolean levelDirty;
	private boolean buildDirty;
	/**
	 * updateGold raises goldBarDirty when the amount changes and lowers it after a last bar
	 * redraw, once goldBar.getCount() is zero or below.
	 */
	private boolean goldBarDirty;
	private boolean elixirBarDirty;
	/**
	 * True while the hero recovery blink runs. updateHero uses it so the start and stop steps
	 * happen once per change in the sign of the restore time, not on every frame.
	 */
	private boolean heroRecovering;
	/**
	 * Set from outside through setPendingRefresh. applyPendingRefresh consumes it on the first
	 * frame the editor is in NORMAL mode.
	 */
	private boolean pendingRefresh;

	/**
	 * Paired arrays, read by the same index: entry i of spellBusy or troopBusy records whether the
	 * operation for entry i of spellTypes or troopTypes was started on the previous frame.
	 */
	protected SpellType spellTypes[];
	protected boolean spellBusy[];
	protected TroopType troopTypes[];
	protected boolean troopBusy[];
	/**
	 * Record which storage tip was shown last for each resource, so its fade starts once per
	 * crossing of the 80 percent or 10 percent mark. Both flags clear when the ratio comes back
	 * between the two marks.
	 */
	protected boolean goldFullShown;
	protected boolean goldLowShown;
	protected boolean elixirFullShown;
	protected boolean elixirLowShown;

	public HomeScreen(GameContext gameContext, GameResources resourceManager,
			float worldWidth, float worldHeight, boolean touchable,
			DeployLayer deployLayer, com.badlogic.gdx.graphics.g2d.h batch) {
		super(gameContext, resourceManager, worldWidth, worldHeight, touchable, batch);
		this.touchPoint = new ag();
		this.shownGold = 0;
		this.goldCapacity = -1;
		this.shownElixir = 0;
		this.elixirCapacity = -1;
		this.freeBuilders = -1;
		this.shownGems = -1;
		this.medals = -1;
		this.achievementsCount = -1;
		this.battleLogCount = -1;
		this.chatCount = -1;
		this.heroLevel = -1;
		this.heroExperience = -1;
		this.heroExperienceNeeded = -1;
		this.townHallLevel = -1;
		this.shieldTime = -1L;
		this.levelDirty = false;
		this.buildDirty = false;
		this.goldBarDirty = false;
		this.elixirBarDirty = false;
		this.heroRecovering = false;
		this.pendingRefresh = false;
		// checkSpellsReady watches only these two spells. Its loop length comes from spellTypes,
		// so only indexes 0 and 1 of spellBusy are read.
		this.spellTypes = new SpellType[] {
				SpellType.LightningSpell, SpellType.HealingSpell };
		this.spellBusy = new boolean[] { false, false, false, false };

		// The troops whose research checkTroopsReady watches. The loop length comes from
		// troopTypes, so only indexes 0 to 9 of troopBusy are read.
		this.troopTypes = new TroopType[] { TroopType.Barbarian,
				TroopType.Archer, TroopType.Goblin, TroopType.Giant,
				TroopType.WallBreaker, TroopType.Balloon, TroopType.Wizard,
				TroopType.Healer, TroopType.Dragon, TroopType.PEKKA,};

		this.troopBusy = new boolean[] { false, false, false, false, false, false,
				false, false, false, false, false, false };

		this.goldFullShown = false;
		this.goldLowShown = false;

		this.elixirFullShown = false;
		this.elixirLowShown = false;

		// initAnimations, through n(), updateHeroProgress and the button-state methods, calls into
		// the widgets that initWidgets creates, so widget creation must come first. The task
		// observer is registered last.
		initWidgets(deployLayer);
		initAnimations();
		initCounters();
		registerListeners();
	}


	public void registerListeners() {
		
		TaskManager taskManager = this.game.getGameState().getMainScene().getTaskManager();
		// Removing this layer before adding it means a repeated call does not rely on TaskManager
		// to ignore a second add of the same observer.
		taskManager.removeObserver(this);
		taskManager.addObserver(this);
	}
	

	public void initWidgets(DeployLayer deployLayer) {
		// This order is also the order in which widgets go to the layer's a(...) calls.
		// createActionButtons builds the hero button through createHeroDialog, and later code such
		// as initAnimations reads that button.
		createCardButtons(deployLayer);
		createGoldBar();
		createElixirBar();
		createBuilderShopButton();
		createShieldShopButton();
		createGemShopButton();
		createMedalsButton();
		createStorageFullLabels();
		createActionButtons();
		createFooter();
		createGiftButton();
	}

	public void createFooter() {
		// The footer sprite sits in footerGroup at offset (0, 20). setFadeLevel and initAnimations
		// set the group's colour, and initAnimations uses alpha 0.
		this.footerSprite = new SpriteActor(this.resources.footerRegion);
		this.footerGroup = new ActorGroup();
		this.footerGroup.b(this.footerSprite);
		this.footerGroup.a(710.0F, 70.0F);
		this.footerSprite.a(0.0F, 20.0F);
		this.footerSprite.a(n.disabled);
	}

	public void createGiftButton() {
		// Tagged GIFT, so a click reaches onGiftPressed through handleActionWidget.
		// updateGiftButton and updateGiftBadge set its state.
		this.giftButton = new addArmyHalo(ActionType.GIFT);
		this.giftButton.a(725.0F, 260.0F);
		this.giftButton.a(this.resources.giftRegion, this.resources.giftGlowRegion);
		a((b_2) this.giftButton);
	}

	public void createCardButtons(DeployLayer deployLayer) {
		// The OK and cancel pressables carry the SHOP_ADD_OK and SHOP_ADD_CANCEL tags that
		// handlePressable switches on. They become the deploy layer's cards; with a null layer
		// they are built but attached nowhere.
		PressableImage btnSelectOk = new PressableImage(
				this.resources.okIcon);
		btnSelectOk.setOffsetFromRegion(this.resources.okIcon, 10.0F, 10.0F);
		btnSelectOk.setAction(ButtonAction.SHOP_ADD_OK);
		PressableImage cancelBtn = new PressableImage(this.resources.cancelIcon);
		cancelBtn.setOffsetFromRegion(this.resources.cancelIcon, 10.0F, 10.0F);
		cancelBtn.setAction(ButtonAction.SHOP_ADD_CANCEL);
		if (deployLayer != null) {
			deployLayer.setCards(btnSelectOk, cancelBtn);
		}
	}

	public void createGoldBar() {
		this.goldBarRegion = new p(this.resources.goldBarFill);
		this.goldBar = new ResourceCollectorWidget(resources.resourceBarFrame,
				resources.goldIcon, this.goldBarRegion, 160.0F, 425.0F, -6.0F,
				-3.0F, com.zenvonia.clashofclans.ui.widget.ResourceType.COIN, this.game.getQuality());

		this.goldBar.setPrimaryPosition(0.6F, 0.6F);
		a((b_2) this.goldBar);

		// The local named capacity holds the current gold amount, and max holds the storage
		// capacity. Seeding shownGold with the amount means the first updateGold sees no change
		// and starts no count action. goldCapacity is still -1, so that first update still sets
		// the badge and redraws the bar.
		Village village = this.game.getGameState().getMainScene();
		int capacity = village.getResourceAmount(ResourceType.Gold);
		int max = village.getResourceCapacity(ResourceType.Gold);
		this.shownGold = capacity;
		this.goldBar.a(this.shownGold);
		this.goldBar.setIconIndex(this.shownGold);

		updateProgressBar(this.goldBar.getSecondaryIcon(), this.goldBarRegion, capacity, max,
				GameResources.goldBarLeft,
				GameResources.goldBarTop,
				GameResources.goldBarRight,
				GameResources.goldBarBottom,
				GameResources.goldBarLength);
	}

	public void createElixirBar() {
		this.elixirBarRegion = new p(this.resources.elixirBarFill);
		this.elixirBar = new ResourceCollectorWidget(resources.resourceBarFrame,
				resources.elixirIcon, this.elixirBarRegion, 352.0F, 425.0F, 0.0F,
				-7.0F, com.zenvonia.clashofclans.ui.widget.ResourceType.WATER, this.game.getQuality());

		this.elixirBar.setPrimaryPosition(0.6F, 0.6F);
		a((b_2) this.elixirBar);

		// Seeded the same way as the gold bar: shownElixir takes the current amount, and
		// elixirCapacity stays at -1 until updateElixir runs.
		Village village = this.game.getGameState().getMainScene();
		int capacity = village.getResourceAmount(ResourceType.Elixir);
		int max = village.getResourceCapacity(ResourceType.Elixir);
		this.shownElixir = capacity;
		this.elixirBar.a(this.shownElixir);
		this.elixirBar.setIconIndex(this.shownElixir);
		updateProgressBar(this.elixirBar.getSecondaryIcon(), this.elixirBarRegion, capacity, max,
				GameResources.elixirBarLeft,
				GameResources.elixirBarTop,
				GameResources.elixirBarRight,
				GameResources.elixirBarBottom,
				GameResources.elixirBarLength);
	}

	public void createBuilderShopButton() {
		this.builderButton = new TitledIcon(TextManager.buildersTitle,
				this.resources.titledIconFrame, this.resources.builderIcon, 4.0F,
				425.0F, ActionType.SHOP_OPEN_BUILDER,
				this.game.getQuality());

		a((b_2) this.builderButton);
	}

	public void createShieldShopButton() {
		this.shieldButton = new TitledIcon(TextManager.shieldTitle,
				this.resources.titledIconFrame, this.resources.shieldIcon, 4.0F,
				372.5F, ActionType.SHOP_OPEN_SHIELD,
				this.game.getQuality());
		// The shield value text uses the smaller pair of scales except at LOW_QUALITY, where
		// 0.5555556 is used on both axes.
		if (this.game.getQuality() != GraphicsQuality.LOW_QUALITY) {
			this.shieldButton.setValueSize(0.33333334F, 0.3888889F);
		} else {
			this.shieldButton.setValueSize(0.5555556F, 0.5555556F);
		}
		a((b_2) this.shieldButton);
	}

	public void createGemShopButton() {
		// Built with an empty title. Its value text comes from the gem count, set in initGems and
		// changed by updateGems.
		this.gemButton = new TitledIcon("",
				this.resources.titledIconFrame, this.resources.gemIcon, 4.0F,
				320.0F, 7.0F, -1.0F, ActionType.SHOP_OPEN_GEM,
				this.game.getQuality());

		this.gemButton.setIconSize(0.6F, 0.6F);
		a((b_2) this.gemButton);
	}

	public void createMedalsButton() {
		// Two layouts of the same widget. Outside LOW_QUALITY it uses commonFontCache with smaller
		// scales; at LOW_QUALITY it uses normalFontCache with larger ones. Both carry
		// CROWN_RANKING, which handleActionWidget sends to onRankingPressed.
		if (this.game.getQuality() != GraphicsQuality.LOW_QUALITY) {
			this.medalsIcon = new CountIcon(this.resources.medalsFrame,
					this.resources.medalsIcon, new ap(""),
					new ap("Medals"), GameResources.commonFontCache,
					GameResources.commonFontCache, 0.0F, 30.0F,
					47.0F, 50.0F, 0.44444445F, 0.44444445F,
					0.33333334F, 0.33333334F, 1, 8,
					ActionType.CROWN_RANKING);
		} else {
			this.medalsIcon = new CountIcon(this.resources.medalsFrame,
					this.resources.medalsIcon, new ap(""),
					new ap("Medals"), GameResources.normalFontCache,
					GameResources.normalFontCache, 0.0F, 30.0F,
					47.0F, 49.0F, 0.6666667F, 0.6666667F, 0.5F,
					0.5F, 1, 8, ActionType.CROWN_RANKING);
		}
		this.medalsIcon.a(543.0F, 425.0F);
		this.medalsIcon.setFramePosition(12.5F, 10.0F);
		this.medalsIcon.setLabelRotation(170.0F);
		this.medalsIcon.addToAllLayers(n.disabled);
		this.medalsIcon.setActionType(ActionType.CROWN_RANKING);
		a((b_2) this.medalsIcon);

		this.medalsArrow = new SpriteActor(this.resources.arrowRegion);
		this.medalsArrow.a(n.disabled);
	}

	public void createActionButtons() {
		this.sideButtonGroup = new ActorGroup();


		this.settingsButton = WidgetFactory.createTwoImageButton(this.resources.sideButtonFrame,
				this.resources.settingsIcon, 732.0F, 125.0F, 7.0F, 14.0F,
				ActionType.SETTING);

		this.battleLogButton = WidgetFactory.createNumberedButton(this.resources.sideButtonFrame,
				this.resources.battleLogIcon, this.resources.badgeRegion, 4.0F, 200.0F, 6.2F, 18.0F,
				45.0F, 45.0F, 0.0F, -12.0F, ActionType.BATTLE_LOG);

		this.achievementsButton = WidgetFactory.createNumberedButton(this.resources.sideButtonFrame,
				this.resources.achievementsIcon, this.resources.badgeRegion, 4.0F, 125.0F, 17.0F, 14.0F,
				45.0F, 45.0F, 0.0F, -12.0F, ActionType.ACHIEVEMENTS);

		this.chatButton = WidgetFactory.createNumberedButton(
				this.resources.sideButtonFrame, this.resources.chatIcon,
				this.resources.badgeRegion, 732.0F, 200.0F, 6.2F, 14.0F,
				-7.0F, 45.0F, 0.0F, -12.0F, ActionType.CHAT);

		this.shopButton = new RewardWidget(this.resources.bottomButtonFrame,
				this.resources.shopIcon, this.resources.badgeRegion,
				TextManager.shopLabel, 4.0F, 5.0F, 7.0F,
				-5.0F, ActionType.SHOP_OPEN);

		this.attackButton = new ResourceBadge(this.resources.bottomButtonFrame,
				this.resources.attackIcon, TextManager.attackLabel,
				692.0F, 5.0F, 5.0F, -5.0F, ActionType.ATTACK);

		// The hero button and its name label must exist before the a(...) calls below pass them to
		// the layer.
		createHeroDialog();

		// These lookups need each numbered button to have a child named "labelName". The badge
		// methods write counts into these labels and call a(...) on their parents through g().
		this.achievementsCountLabel = ((LabelActor) this.achievementsButton.findActor("labelName"));
		this.battleLogCountLabel = ((LabelActor) this.battleLogButton.findActor("labelName"));
		this.chatCountLabel = ((LabelActor) this.chatButton.findActor("labelName"));

		this.sideButtonGroup.b(this.chatButton);
		this.sideButtonGroup.b(this.settingsButton);
		this.sideButtonGroup.b(this.battleLogButton);

		a((b_2) this.shopButton);
		a((b_2) this.achievementsButton);
		a((b_2) this.heroButton);
		a(this.heroNameLabel);
		a((b_2) this.attackButton);
		a(this.sideButtonGroup);
		// Leaves the battle log button in the state hideBattleLog produces.
		// updateBattleLogVisibility or showBattleLog switch it back once the army queue holds
		// troops or spells.
		this.battleLogButton.a(false);
	}

	public void createStorageFullLabels() {
		// Both tips start with colour arguments 1,1,1,0, the same form the set-alpha methods use
		// for alpha 0. updateGold, updateElixir and showStorageFull later reset that colour,
		// replace the text and run createTipAction. The first texts, storageFull and storageLow,
		// are overwritten before any of those actions start.
		this.goldStorageTip = WidgetFactory
				.createStyledLabelFromAsset(TextManager.storageFull,
						GameResources.commonFontCache, 175.0F,
						385.0F, 175.0F, 52.0F, 0.3888889F,
						0.3888889F);

		this.goldStorageTip.b(3);
		this.goldStorageTip.b(1.0F, 1.0F, 1.0F, 0.0F);
		a(this.goldStorageTip);

		this.elixirStorageTip = WidgetFactory
				.createStyledLabelFromAsset(TextManager.storageLow,
						GameResources.commonFontCache, 375.0F,
						385.0F, 175.0F, 52.0F, 0.3888889F,
						0.3888889F);

		this.elixirStorageTip.b(3);
		this.elixirStorageTip.b(1.0F, 1.0F, 1.0F, 0.0F);
		a(this.elixirStorageTip);
	}

	public void updateButtonStates() {
		// In the tutorial, the medals icon gets n.disabled, null is dispatched to the tutorial,
		// and then the phase decides. HERO_SELECT sets every button to alpha 0. BATTLE, HERO_NAME
		// and TRAINING_BARBARIAN give only the hero button alpha 1 and disable all touch.
		// BARRACK_ADD and BUILDER_ADD enable touch on the shop while its alpha stays 0. Any other
		// phase sets full alpha and enables everything.
		if (this.game.isGuideMode()) {
			if (this.medalsIcon != null) {
				this.medalsIcon.a(n.disabled);
			}
			this.game.dispatchTutorialEvent((GameEvent) null);
			TutorialPhase phase = this.game
					.getGuidePhase();
			if (phase == TutorialPhase.HERO_SELECT) {
				setButtonGroupAlpha(0.0F);
				setShopAlpha(0.0F);
				setAchievementsAlpha(0.0F);
				setHeroAlpha(0.0F);
				setAttackAlpha(0.0F);
				setChildrenTouchable(n.disabled);
				setShopTouchable(n.disabled);
				setAchievementsTouchable(n.disabled);
				setHeroTouchable(n.disabled);
				setAttackTouchable(n.disabled);
			} else if (phase == TutorialPhase.BATTLE) {
				setButtonGroupAlpha(0.0F);
				setShopAlpha(0.0F);
				setAchievementsAlpha(0.0F);
				setHeroAlpha(1.0F);
				setAttackAlpha(0.0F);
				setChildrenTouchable(n.disabled);
				setShopTouchable(n.disabled);
				setAchievementsTouchable(n.disabled);
				setHeroTouchable(n.disabled);
				setAttackTouchable(n.disabled);
			} else if (phase == TutorialPhase.HERO_NAME) {
				setButtonGroupAlpha(0.0F);
				setShopAlpha(0.0F);
				setAchievementsAlpha(0.0F);
				setHeroAlpha(1.0F);
				setAttackAlpha(0.0F);
				setChildrenTouchable(n.disabled);
				setShopTouchable(n.disabled);
				setAchievementsTouchable(n.disabled);
				setHeroTouchable(n.disabled);
				setAttackTouchable(n.disabled);
			} else if (phase == TutorialPhase.TRAINING_BARBARIAN) {
				setButtonGroupAlpha(0.0F);
				setShopAlpha(0.0F);
				setAchievementsAlpha(0.0F);
				setHeroAlpha(1.0F);
				setAttackAlpha(0.0F);
				setChildrenTouchable(n.disabled);
				setShopTouchable(n.disabled);
				setAchievementsTouchable(n.disabled);
				setHeroTouchable(n.disabled);
				setAttackTouchable(n.disabled);
			} else if (phase == TutorialPhase.BARRACK_ADD) {
				setShopAlpha(0.0F);
				setButtonGroupAlpha(0.0F);
				setAchievementsAlpha(0.0F);
				setHeroAlpha(1.0F);
				setAttackAlpha(0.0F);
				setChildrenTouchable(n.disabled);
				setShopTouchable(n.enabled);
				setAchievementsTouchable(n.disabled);
				setHeroTouchable(n.disabled);
				setAttackTouchable(n.disabled);
			} else if (phase == TutorialPhase.BUILDER_ADD) {
				setShopAlpha(0.0F);
				setButtonGroupAlpha(0.0F);
				setAchievementsAlpha(0.0F);
				setHeroAlpha(1.0F);
				setAttackAlpha(0.0F);
				setChildrenTouchable(n.disabled);
				setShopTouchable(n.enabled);
				setAchievementsTouchable(n.disabled);
				setHeroTouchable(n.disabled);
				setAttackTouchable(n.disabled);
			} else {
				setButtonGroupAlpha(1.0F);
				setShopAlpha(1.0F);
				setAchievementsAlpha(1.0F);
				setHeroAlpha(1.0F);
				setAttackAlpha(1.0F);
				setChildrenTouchable(n.enabled);
				setShopTouchable(n.enabled);
				setAchievementsTouchable(n.enabled);
				setHeroTouchable(n.enabled);
				setAttackTouchable(n.enabled);
			}
		} else {
			// Outside the tutorial, every button gets alpha 1 and n.enabled, and so does the
			// medals icon.
			if (this.medalsIcon != null) {
				this.medalsIcon.a(n.enabled);
			}
			setButtonGroupAlpha(1.0F);
			setShopAlpha(1.0F);
			setAchievementsAlpha(1.0F);
			setHeroAlpha(1.0F);
			setAttackAlpha(1.0F);
			setChildrenTouchable(n.enabled);
			setShopTouchable(n.enabled);
			setAchievementsTouchable(n.enabled);
			setHeroTouchable(n.enabled);
			setAttackTouchable(n.enabled);
		}
	}

	public void updateHeroIcon(com.zenvonia.clashofclans.troop2.TroopType hero) {
		// Only Bob and Alice have icons. A null hero or any other value keeps the current frame,
		// which createHeroDialog sets to the Alice icon.
		if (hero != null) {
			switch (hero) {
			case Bob:
				this.heroButton.setFrameRegion(this.resources.heroBobIcon);

				break;
			case Alice:
				this.heroButton.setFrameRegion(this.resources.heroAliceIcon);
			}
		}
	}

	public void hideHeroDialog() {
		// Clears both overlays. initAnimations calls this so a reset starts with neither overlay
		// shown.
		this.heroButton.setOverlayVisible(false);
		this.heroButton.setOverlayVisible2(false);
	}

	public void createHeroDialog() {
		// Fill for the hero experience bar. updateHeroProgress passes it to the button's
		// updateProgress together with the hero bar bounds from GameResources.
		this.heroBarRegion = new p(this.resources.heroBarFill);
		this.heroButton = new ActionButton2(
				this.resources.heroButtonFrame, this.resources.heroBarFrame,
				this.resources.heroAliceIcon, this.heroBarRegion,
				this.resources.heroHealing,
				this.resources.heroStatusIcon, "",
				GameResources.commonFontCache,
				GameResources.commonFontCache, 0.0F,
				9.0F, 0.33333334F, 0.33333334F, 20.0F,
				11.0F, 0.33333334F, 0.33333334F, 1);

		this.heroButton.setActionType(ActionType.HERO_DIALOG_OPEN);
		this.heroButton.a(694.0F, 353.0F);
		this.heroButton.setLabelPosition(0.0F, 23.0F);
		this.heroButton.setLabelRotation(104.0F);
		this.heroButton.setFramePosition(18.0F, 32.0F);
		this.heroButton.setOverlayPosition(16.0F, 15.0F);
		this.heroButton.setFrameScale(0.8F, 0.8F);
		this.heroButton.setFillPosition(8.5F, 8.0F);
		this.heroButton.addToAllLayers(n.disabled);

		this.heroNameLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 790.0F,
				323.0F, 0.0F, 50.0F, 0.3888889F,
				0.44444445F);

		// The label text stays empty until updateHero finds that the village has a name.
		this.heroNameLabel.a(n.disabled);
		this.heroNameLabel.b(16);
	}

	public void setChildrenTouchable(n touchable) {
		// Walks the list returned by A(), using its field b as the count and casting each entry to
		// b_2.
		an children = this.sideButtonGroup.A();
		int size = children.b;
		for (int i = 0; i < size; i++) {
			((b_2) children.a(i)).a(touchable);
		}
	}

	public void setNavigationSkin(boolean enabled) {
		// Picks the normal or disabled OK icon for the deploy layer's cards. Nothing happens when
		// the screen manager has no deploy layer.
		DeployLayer layer = this.game.getScreenManager().getDeployLayer();
		if (layer != null) {
			if (enabled) {
				layer.setOkIcon(this.resources.okIcon);
			} else {
				layer.setOkIcon(this.resources.okIconDisabled);
			}
		}
	}

	public void setKeepVisible(b_2 widget, boolean keepVisible) {
		// Only ActorGroup widgets have keepVisible, so any other actor is ignored. handleTouchDown
		// sets the flag on a press and handleTouchUp clears it.
		if ((widget instanceof ActorGroup)) {
			ActorGroup group = (ActorGroup) widget;
			group.keepVisible = keepVisible;
			group.b(true);
		}
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		// Touch-down entry point for the stage; handleTouchDown does the work.
		return handleTouchDown(screenX, screenY, pointer, button);
	}

	public boolean handleTouchDown(int screenX, int screenY, int pointer, int button) {
		// With input disabled, the touch is swallowed: nothing is recorded and the method still
		// returns true.
		if (this.game.isInputEnabled()) {
			if ((pointer >= 0) && (pointer < this.pressedActors.length)) {
				a(this.touchPoint.a(screenX, screenY));
				// A found widget is recorded only when no pointer already holds one and
				// hasAvailableResource is false for it, so at most one widget is pressed at a
				// time. A widget that fails either test swallows the touch, which then never
				// reaches the map.
				b_2 target = b(this.touchPoint.g, this.touchPoint.h, true);
				if (target != null) {
					if ((!hasPressedActor()) && (!hasAvailableResource(target))) {
						setKeepVisible(target, true);
						this.pressedActors[pointer] = target;
						super.a(screenX, screenY, pointer, button);
						return true;
					}
				} else {
					// The lookup found nothing. The deploy layer sees the touch first, and the
					// village editor gets it only if the deploy layer has no slot for this pointer
					// afterwards.
					DeployLayer layer = this.game.getScreenManager().getDeployLayer();


					layer.a(screenX, screenY, pointer, button);
					if (layer.getSlot(pointer) == null) {
						forwardTouchDown(screenX, screenY, pointer);
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		// A pointer holding a widget releases it when the finger moves onto another actor, but the
		// slot stays set. The base class keeps receiving the drag, and the later touch up clears
		// the slot without a click unless the finger is back over the same widget.
		if ((pointer >= 0) && (pointer < this.pressedActors.length)) {
			a(this.touchPoint.a(screenX, screenY));
			b_2 target = b(this.touchPoint.g, this.touchPoint.h, true);
			if (this.pressedActors[pointer] != null) {
				if (this.pressedActors[pointer] != target) {
					releaseActor(this.pressedActors[pointer], pointer);
				}
				super.a(screenX, screenY, pointer);
			} else {
				// Drags with no pressed widget reach the map only while the editor reports
				// isEditing and the deploy layer holds no slot for the pointer.
				ScreenManager edit = this.game.getScreenManager();


				DeployLayer layer = edit.getDeployLayer();
				VillageEditor phase = edit.getVillageEditor();


				layer.a(screenX, screenY, pointer);
				if ((layer.getSlot(pointer) == null) && (phase.isEditing())) {
					forwardTouchDrag(screenX, screenY, pointer);
				}
			}
		}
		return true;
	}

	public boolean handleTouchUp(int screenX, int screenY, int pointer, int button) {
		if ((pointer >= 0) && (pointer < this.pressedActors.length)) {
			a(this.touchPoint.a(screenX, screenY));
			b_2 target = b(this.touchPoint.g, this.touchPoint.h, true);
			if (this.pressedActors[pointer] != null) {
				// keepVisible is cleared on the actor this pointer pressed.
				setKeepVisible(this.pressedActors[pointer], false);
				// A click fires only when the finger lifts over the widget it first pressed. For
				// example, pressing the shop button and releasing over the attack button only
				// clears the slot.
				if (this.pressedActors[pointer] == target) {
					fireClick(target, ClickKind.CLICKED);
				}
				this.pressedActors[pointer] = null;
				super.b(screenX, screenY, pointer, button);
			} else {
				// With no pressed widget, the slot check and the editor's touchUpOnMap come before
				// the deploy layer's b call. On touch down the layer is called first.
				ScreenManager edit = this.game.getScreenManager();


				DeployLayer layer = edit.getDeployLayer();


				VillageEditor phase = edit.getVillageEditor();


				if ((layer.getSlot(pointer) == null) && (phase.isEditing())) {
					forwardTouchUp(screenX, screenY, pointer);
				}
				layer.b(screenX, screenY, pointer, button);
			}
		}
		return true;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		return handleTouchUp(screenX, screenY, pointer, button);
	}

	public boolean hasAvailableResource(b_2 target) {
		// True only for an ActionWidget whose d() has a field b above zero. handleTouchDown will
		// not record such a widget, and onAchievementsPressed requires the same value to be zero
		// or below during the tutorial.
		return (target instanceof ActionWidget) && (((ActionWidget)target).d().b > 0);
	}

	public void releaseActor(b_2 target, int pointer) {
		// Undoes a press when the finger slides away. A PressableImage gets a base-class release
		// at the last touch point with button 0. ActionWidget and ResourceCollectorWidget clear
		// keepVisible and run their own release step. Any other actor is left alone.
		if ((target instanceof PressableImage)) {
			super.b((int) touchPoint.g, (int) touchPoint.h, pointer, 0);
		} else if ((target instanceof ActionWidget)) {
			ActionWidget w = (ActionWidget)target;
			w.keepVisible = false;
			w.playReleaseAnimation();
		} else if ((target instanceof ResourceCollectorWidget)) {
			ResourceCollectorWidget w = (ResourceCollectorWidget)target;
			w.keepVisible = false;
			w.pressUp();
		}
	}

	public void forwardTouchDown(int screenX, int screenY, int pointer) {
		// The three forward methods pass the raw screen coordinates to the village editor, not the
		// converted point held in touchPoint.
		this.game.getScreenManager().getVillageEditor().touchDownOnMap(screenX, screenY, pointer);
	}

	public void forwardTouchDrag(int screenX, int screenY, int pointer) {
		this.game.getScreenManager().getVillageEditor().touchDraggedOnMap(screenX, screenY, pointer);
	}

	public void forwardTouchUp(int screenX, int screenY, int pointer) {
		this.game.getScreenManager().getVillageEditor().touchUpOnMap(screenX, screenY, pointer);
	}

	public boolean hasPressedActor() {
		// Stops at the first non-null slot among the 20; an all-null array gives false.
		boolean hasActor = false;
		int len = this.pressedActors.length;
		for (int i = 0; i < len; i++) {
			if (this.pressedActors[i] != null) {
				hasActor = true;
				break;
			}
		}
		return hasActor;
	}

	public void fireClick(b_2 actor, ClickKind kind) {
		// A pooled DragState carries the actor and the kind into handleDragState. update() runs
		// after the handling, and the instance goes back to PoolWarmer at the end.
		DragState dragState = PoolWarmer.createInstance(DragState.class);
		dragState.setActor(actor);
		dragState.setKind(kind);
		handleDragState(dragState);
		dragState.update();
		PoolWarmer.releaseInstance(dragState);
	}

	public void handleDragState(DragState dragState) {
		// Only CLICKED is handled; any other kind passes through with no effect.
		switch (dragState.getKind()) {
		case CLICKED:
			routeClickedActor(dragState);
			break;
		}
	}

	public void routeClickedActor(DragState state) {
		b_2 target = state.getActor();
		// The click sound plays after the handler, and only for the three widget kinds. Any other
		// actor gets neither an action nor a sound.
		if ((target instanceof ActionWidget)) {
			handleActionWidget((ActionWidget)target);
			SoundEffects.playSound2(this.resources.clickSound);
		} else if ((target instanceof PressableImage)) {
			handlePressable((PressableImage)target);
			SoundEffects.playSound2(this.resources.clickSound);
		} else if ((target instanceof ResourceCollectorWidget)) {
			handleResourceCollector((ResourceCollectorWidget)target);
			SoundEffects.playSound2(this.resources.clickSound);
		}
	}

	public void handleActionWidget(ActionWidget actionWidget) {
		// performAction runs for every widget before the switch, so the steps below are added to
		// what the widget does itself. A null action type stops after performAction.
		actionWidget.performAction(this.game);
		ActionType type = actionWidget.getActionType();
		if (type != null) {
			switch (type) {
			case SHOP_OPEN_BUILDER:
				// Tab and scroll pairs: the builder button opens tab 2 scrolled to 320, shield
				// opens tab 5, gem tab 4 and the shop button tab 0, the last three at scroll 0.
				openShopTab(2, 320.0F);

				break;
			case SHOP_OPEN_SHIELD:
				openShopTab(5, 0.0F);

				break;
			case SHOP_OPEN_GEM:
				openShopTab(4, 0.0F);

				break;
			case CROWN_RANKING:
				onRankingPressed();

				break;
			case GIFT:
				onGiftPressed();

				break;
			case SHOP_OPEN:
				openShopTab(0, 0.0F);

				break;
			case ATTACK:
				onAttackPressed();

				break;
			case BATTLE_LOG:
				onBattleLogPressed();

				break;
			case SETTING:
				onSettingsPressed();

				break;
			case ACHIEVEMENTS:
				onAchievementsPressed();

				break;
			case CHAT:
				onChatPressed();

				break;
			case HERO_DIALOG_OPEN:
				onHeroDialogPressed();
			}
		}
	}

	public void handlePressable(PressableImage target) {
		// A null action, or any action other than the two card tags, is ignored. Cancel passes on
		// the group that owns the pressable.
		ButtonAction action = target.getAction();
		if (action != null) {
			switch (action) {
			case SHOP_ADD_OK:
				handleShopAddOk(target);

				break;
			case SHOP_ADD_CANCEL:
				cancelShopAdd(target.getGroup());
			}
		}
	}

	public void handleResourceCollector(ResourceCollectorWidget collector) {
		// Tapping a resource bar opens shop tab 4 through openShopAt: scrolled to 1170 for the
		// COIN bar and 1690 for the WATER bar.
		com.zenvonia.clashofclans.ui.widget.ResourceType type = collector.getType();
		if (type != null) {
			switch (type) {
			case COIN:
				openShopAt(1170.0F);

				break;
			case WATER:
				openShopAt(1690.0F);
			}
		}
	}

	public void openShopAt(float scrollX) {
		openShopTab(4, scrollX);
	}

	public void openShopTab(int tabIndex, float scrollX) {
		// With no action controller, nothing opens. In the tutorial, BARRACK_ADD and BUILDER_ADD
		// open the shop a second time, on tab 1 at 0 or tab 2 at 320, and dispatch SHOP_OPEN, so
		// the caller's tab is replaced. Other phases keep the caller's tab.
		ScreenManager edit = this.game.getScreenManager();
		ActionController action = edit.getActionController();
		if (action != null) {
			action.openShop(tabIndex, scrollX);
			if (this.game.isGuideMode()) {
				TutorialPhase phase = this.game
						.getGuidePhase();
				if (phase != null) {
					switch (phase) {
					case BARRACK_ADD:
						showShopFirstTab(action);

						break;
					case BUILDER_ADD:
						showShopSecondTab(action);
					}
				}
			}
		}
	}

	public void showShopFirstTab(ActionController action) {
		// The fixed target for BARRACK_ADD: tab 1 at scroll 0.
		float scrollOffset = 0.0F;
		action.openShop(1, scrollOffset);
		this.game
				.dispatchTutorialEvent(GameEvent.SHOP_OPEN);
	}

	public void showShopSecondTab(ActionController action) {
		// The fixed target for BUILDER_ADD: tab 2 at scroll 320, the same pair the builder button
		// uses.
		float scrollOffset = 320.0F;
		action.openShop(2, scrollOffset);
		this.game
				.dispatchTutorialEvent(GameEvent.SHOP_OPEN);
	}

	public void onSettingsPressed() {
		this.game.getScreenManager().getActionController().openSettings();
	}

	public void onGiftPressed() {
		this.game.getScreenManager().getActionController().openGift();
	}

	public void onChatPressed() {
		// A chat click ends in finishPlacement on the village input layer.
		this.game.getScreenManager().getInputLayer().finishPlacement();
	}

	public void onAttackPressed() {
		// In the tutorial, any non-null phase starts the guide battle without checking the army,
		// and only BATTLE also dispatches BATTLE_START; a null phase does nothing. Outside the
		// tutorial, the attack screen opens only when canAttack reports an army.
		if (this.game.isGuideMode()) {
			TutorialPhase phase = this.game
					.getGuidePhase();
			if (phase != null) {
				startBattleFlow();
				switch (phase) {
				case BATTLE:
					this.game
							.dispatchTutorialEvent(GameEvent.BATTLE_START);
				}
			}
		} else if (canAttack()) {
			this.game.getScreenManager().getActionController().openAttack();
		}
	}

	public void startBattleFlow() {
		// Clears the editor selection before the battle starts, then logs the EnterSLG tutorial
		// step to EventTracker.
		ScreenManager edit = this.game.getScreenManager();


		VillageEditor phase = edit.getVillageEditor();


		ActionController action = edit.getActionController();
		phase.clearSelection();
		action.startBattle(BattleMode.GUIDE_BATTLE, null, 0, false, false);
		EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.EnterSLG);
	}

	public boolean canAttack() {
		return this.game.getScreenManager().getActionController().hasArmy();
	}

	public void onBattleLogPressed() {
		this.game.getScreenManager().getActionController().openBattleLog();
	}

	public void onRankingPressed() {
		this.game.getScreenManager().getActionController().openRanking();
	}

	public void onHeroDialogPressed() {
		this.game.getScreenManager().getActionController().openHeroDialog();
	}

	public void onAchievementsPressed() {
		// In the tutorial, the panel opens only when three things hold: the guide session is at
		// ACHIEVEMENT_OPEN, it is not animating, and the achievements button's d().b is zero or
		// below. After opening, the selection is reset, edit mode turned off and the selection
		// refreshed. Any other state ignores the tap.
		ScreenManager edit = this.game.getScreenManager();


		if (this.game.isGuideMode()) {
			TutorialStep step = this.game
					.getGuideSession();
			if ((step != null) && (step.getPhase() == PanelState.ACHIEVEMENT_OPEN) && (!step.isAnimating()) && (this.achievementsButton.d().b <= 0)) {
				edit.getActionController().openAchievements();
				this.game
						.dispatchTutorialEvent(GameEvent.ACHIEVEMENT_OPEN);
				HomeScreen layer = edit.getHomeScreen();


				VillageEditor phase = edit.getVillageEditor();


				layer.resetSelection();
				phase.setEditMode(false);
				phase.refreshSelection();
			}
		} else {
			edit.getActionController().openAchievements();
		}
	}

	public void handleShopAddOk(PressableImage pressable) {
		// Only an idle VillageObject parent is placed. The && evaluates checkCost first, so the
		// builder check and its dialog are reached only after the resource check passes.
		ActorGroup parent = pressable.getGroup();
		if ((parent instanceof VillageObject)) {
			VillageObject villageActor = (VillageObject)parent;
			if (villageActor.isIdle()) {
				DeployLayer deployLayer = this.game.getScreenManager().getDeployLayer();
				if ((checkCost(villageActor, deployLayer.getTarget(), ActionType.ACTOR_ADD))
						&& (checkPremiumCost(villageActor))) {
					placeObject(villageActor);
				}
			}
		}
	}


	/**
	 * Returns false, and shows the builder-busy dialog, only for a building not built yet whose
	 * build needs a builder while the village has none free; every other case returns true.
	 */
	public boolean checkPremiumCost(VillageObject actor) {
		boolean enough = true;
		Village village = this.game.getGameState().getMainScene();
		if (village != null) {
			TileHolder tile = actor.getVillageObject();
			if (tile.getType().isBuilding()) {
				// The cast relies on every tile whose type reports isBuilding being a Structure;
				// any other class would throw ClassCastException.
				Structure structure = (Structure)actor.getVillageObject();
				if (structure.getTracker().isUnstarted()) {
					Price goldCost = structure.getUpgrade().getLevelInfo();
					if ((goldCost.needsBuilder()) && (!village.hasAvailableBuilder())) {
						this.game.getScreenManager().getActionController().openBuilderBusyDialog(actor, goldCost, ActionType.ACTOR_ADD);
						enough = false;
					}
				}
			}
		}

		return enough;
	}

	public void cancelShopAdd(b_2 actor) {
		// The placement is cancelled before the tutorial hears of it. Only BARRACK_ADD and
		// BUILDER_ADD send a cancel event.
		cancelPlacement(actor);
		if (this.game
				.isGuideMode()) {
			TutorialPhase phase = this.game
					.getGuidePhase();
			if (phase == TutorialPhase.BARRACK_ADD) {
				this.game
						.dispatchTutorialEvent(GameEvent.BARRACK_ADD_CANCEL);
			} else if (phase == TutorialPhase.BUILDER_ADD) {
				this.game
						.dispatchTutorialEvent(GameEvent.BUILDER_ADD_CANCEL);
			}
		}
	}

	public void cancelPlacement(b_2 actor) {
		ScreenManager edit = this.game.getScreenManager();


		VillageEditor phase = edit.getVillageEditor();
		// Nothing is undone unless an actor was given and the editor is placing. Building views
		// also reset their effect, and village objects reset their tile.
		if ((actor != null) && (phase.isPlacing())) {
			DeployLayer layer = edit.getDeployLayer();


			phase.removePlacingActor(actor);
			layer.setCardsEnabled(false);
			if ((actor instanceof AbstractBuildingView)) {
				((AbstractBuildingView)actor).resetEffect();
			}
			if ((actor instanceof VillageObject)) {
				((VillageObject)actor).getVillageObject().reset();
			}
		}
	}

	public void placeObject(VillageObject actor) {
		Village village = this.game.getGameState().getMainScene();
		if (village != null) {
			ScreenManager edit = this.game.getScreenManager();


			VillageEditor phase = edit.getVillageEditor();


			DeployLayer layer = edit.getDeployLayer();


			ActionController action = edit.getActionController();


			TileHolder tile = actor.getVillageObject();
			BuildingType type = tile.getType();

			float actorX = actor.j();
			float actorY = actor.k();


			// The tile position comes from the actor's current coordinates through IsoCoordinates.
			// It is written to the tile state before buildEntity is called, and the same tileX and
			// tileY go into the build command.
			int tileX = IsoCoordinates.tileXOf(tile, actorX, actorY);


			int tileY = IsoCoordinates.tileYOf(tile, actorX, actorY);


			tile.getState().setPosition(tileX, tileY);


			// Everything below runs only when buildEntity returns true; otherwise no editor entry,
			// command or selection change is made.
			if (village.buildEntity(tile)) {
				if (type == BuildingType.BuilderHut) {
					// Sends the builder count, read after the hut was built, to EventTracker.
					EventTracker.getInstance().trackProgress(village.getBuilderCount());
				}


				phase.addBuilding(type, tile, actor);
				this.game.addBuildingAction(CommandFactory.createBuildCommand(village, type, tileX, tileY));
				// capacity and max are read after buildEntity, so the count includes the object
				// just placed. checkBuildingLimit reads a fresh count of its own.
				int capacity = village.countObjects(type);


				int max = village.getMaxCount(type);


				// The cards stay in place with setCardsEnabled(false), and setBuilding(null)
				// detaches this actor from the deploy layer before the editor selects it.
				layer.setCardsVisible(true);
				layer.setCardsEnabled(false);
				layer.setBuilding((VillageObject) null);


				actor.setSelected(false);
				// The actor moves to the editor's placeX and placeY. The tile was already
				// positioned from the actor's earlier coordinates above.
				actor.a(phase.placeX, phase.placeY);

				actor.refreshActive();


				actor.setEnabled(true);
				// Only buildings get a level, through the same Structure cast as checkPremiumCost.
				if (type.isBuilding()) {
					Structure structure = (Structure)tile;
					actor.onLevelChanged(structure.getTracker().getLevel());
				}


				// Edit mode is turned on and the new actor is selected in EDIT mode; walls are
				// also registered with the editor. The tutorial event, the limit message and the
				// next placement then follow in that order.
				phase.setEditMode(true);

				phase.select(actor, false, EditMode.EDIT);
				if ((actor instanceof WallBuilding)) {
					WallBuilding wall = (WallBuilding)actor;
					phase.addWall(wall);
				}
				notifyTutorialAddOk();
				checkBuildingLimit(actor, phase, action, village, type, capacity, max);
				startNextPlacement(phase, actor, type, village);
			}
		}
	}

	public void notifyTutorialAddOk() {
		// Only BARRACK_ADD and BUILDER_ADD send an add-ok event, matching the two cancel events in
		// cancelShopAdd.
		if (this.game
				.isGuideMode()) {
			TutorialPhase phase = this.game
					.getGuidePhase();
			if (phase == TutorialPhase.BARRACK_ADD) {
				this.game
						.dispatchTutorialEvent(GameEvent.BARRACK_ADD_OK);
			} else if (phase == TutorialPhase.BUILDER_ADD) {
				this.game
						.dispatchTutorialEvent(GameEvent.BUILDER_ADD_OK);
			}
		}
	}

	public void checkBuildingLimit(VillageObject actor, VillageEditor editor, ActionController action, Village village2, BuildingType type, int capacity, int max) {
		// Applies to repeatable objects only. The message appears when the fresh count equals the
		// maximum: limitReachedMaxTownHall at the top town hall level, limitReached below it. For
		// example, with a maximum of 25 walls, the 25th gives a count of 25 and the message, while
		// the 24th gives none. Placing then continues.
		if (actor.isRepeatable()) {
			int newCapacity = village2.countObjects(type);
			int townHallLevel = village2.getTownHallLevel();

			int townHallMax = BuildingType.TownHall.getMaxLevel();

			if (townHallLevel >= townHallMax) {
				if (newCapacity == max) {
					action.showInfoText(TextManager.limitReachedMaxTownHall);
				}
			} else if (newCapacity == max) {
				action.showInfoText(TextManager.limitReached);
			}

			editor.continuePlacing(actor);
		}
	}

	public boolean checkCost(VillageObject villageActor, BuildingType type, ActionType actionType) {
		// The price depends on the kind. BuilderHut uses the village's next cost, buildings their
		// first-level stats, and traps and decorations their own cost. Any other kind throws
		// AssertionError. With no village, the result is false.
		boolean enough = false;
		Village village = this.game.getGameState().getMainScene();


		if (village != null) {
			Price goldCost = null;
			if (type == BuildingType.BuilderHut) {
				goldCost = village.getNextCost();
			} else if (type.getKind() == EntityKind.Building) {
				goldCost = com.zenvonia.clashofclans.building.BuildingType.fromTypeId(type).getFirstLevelStats();
			} else if (type.getKind() == EntityKind.Trap) {
				goldCost = TrapType.fromUnitType(type).getCost();
			} else if (type.getKind() == EntityKind.Decoration) {
				goldCost = DecorationType.fromHallType(type).getCost();
			} else {
				throw new AssertionError("error type");
			}
			enough = checkResources(village, villageActor, goldCost, actionType);
		}
		return enough;
	}

	public boolean checkResources(Village village, VillageObject villageActor, Price goldCost, ActionType actionType) {
		boolean enough = false;
		// A null price gives false. For a BuilderHut actor, a shortfall cancels the placement
		// through the screen manager's HomeScreen and calls handleBattleAction(null). For anything
		// else, placeUnit gets the shortfall and the full price: 1000 required with 750 held
		// passes 250 and 1000. Both cases return false.
		if (goldCost != null) {
			ResourceType costType = goldCost.getResource();
			ScreenManager edit = this.game.getScreenManager();


			this.currentAmount = village.getResourceAmount(costType);
			this.requiredAmount = goldCost.getAmount();

			boolean isBuilderHut = villageActor instanceof BuilderHut;
			if (isBuilderHut) {
				if (this.currentAmount < this.requiredAmount) {
					HomeScreen layer = edit.getHomeScreen();


					layer.cancelPlacement(villageActor);

					edit.getActionController().handleBattleAction((ActionType) null);
				} else {
					enough = true;
				}
			} else if (this.currentAmount < this.requiredAmount) {
				ActionController action = edit.getActionController();


				action.placeUnit(villageActor, null, null, null, null, actionType, goldCost, costType, this.requiredAmount - this.currentAmount, 0, this.requiredAmount);
			} else {
				enough = true;
			}
		}
		return enough;
	}

	public void startNextPlacement(VillageEditor editor, VillageObject villageActor, BuildingType type, Village village) {
		// The count and maximum are read again here. Repeatable actors keep placing, and while
		// below the maximum they play an add effect chosen by class: wall, bomb, air bomb, giant
		// bomb or thorn. Any other repeatable class below the maximum throws AssertionError. At
		// the maximum no effect plays.
		int capacity = village.countObjects(type);
		int max = village.getMaxCount(type);
		if (villageActor.isRepeatable()) {
			editor.continuePlacing(villageActor);
			editor.updatePlacement();
			if (capacity < max) {
				if ((villageActor instanceof WallBuilding)) {
					editor.playAddEffect(AddEffectKind.WALL_ADD);
				} else if ((villageActor instanceof BombTrap)) {
					editor.playAddEffect(AddEffectKind.BOMB_ADD);
				} else if ((villageActor instanceof AirBombTroop)) {
					editor.playAddEffect(AddEffectKind.AIR_BOMB_ADD);
				} else if ((villageActor instanceof GiantBombView)) {
					editor.playAddEffect(AddEffectKind.GIANT_BOMB_ADD);
				} else if ((villageActor instanceof ThornTrap)) {
					editor.playAddEffect(AddEffectKind.THORN_ADD);
				} else {
					throw new AssertionError("add failed");
				}
			}
		}
	}

	public void resetSelection() {
		// Puts the selected village object back into NORMAL mode. onAchievementsPressed calls this
		// through the screen manager's HomeScreen.
		VillageEditor editor = this.game.getScreenManager().getVillageEditor();


		b_2 actor = editor.getSelectedActor();
		if ((actor instanceof VillageObject)) {
			editor.select((VillageObject)actor, false, EditMode.NORMAL);
		}
	}

	public void restoreEditSelection() {
		// Reselects in EDIT mode only when the selected object's status is EDIT_STATUS.
		VillageEditor editor = this.game.getScreenManager().getVillageEditor();


		b_2 actor = editor.getSelectedActor();
		if ((actor instanceof VillageObject)) {
			VillageObject villageActor = (VillageObject)actor;
			if (villageActor.getStatus() == BuildingStatus.EDIT_STATUS) {
				editor.select(villageActor, false, EditMode.EDIT);
			}
		}
	}

	public void updateResources() {
		// Called every frame from a(delta); a null village skips all six updates.
		Village village = this.game.getGameState().getMainScene();
		if (village != null) {
			updateGold(village);
			updateElixir(village);


			updateBuilders(village);


			updateGems(village);


			updateMedals(village);


			updateShield(village);
		}
	}

	public void updateAchievementBadge() {
		Village village = this.game.getGameState().getMainScene();
		// The count is the number of pending reward tasks, clamped to 99 before it is formatted
		// and stored, so 150 tasks show 99. The comparison is made before clamping. The parent
		// gets a(false) for zero or below and a(true) otherwise, on every call.
		int money = village.getTaskManager().getPendingRewardTasks().size();
		if (money != this.achievementsCount) {
			if (money > 99) {
				money = 99;
			}
			ap str = TextTemplate.formatInt(money);
			this.achievementsCountLabel.a(str);
			this.achievementsCount = money;
		}
		if (money <= 0) {
			this.achievementsCountLabel.g().a(false);
		} else {
			this.achievementsCountLabel.g().a(true);
		}
	}

	public void updateGiftBadge() {
		// Checked only while giftButton.i() is true. A null unlock pool, or a score of zero or
		// below, gives c(false).
		if (this.giftButton.i()) {
			Village village = this.game.getGameState().getMainScene();
			UnlockProgress unlockProgress = village.getPool();
			if (unlockProgress == null) {
				this.giftButton.c(false);
			} else if (unlockProgress.getScore() > 0) {
				this.giftButton.c(true);
			} else {
				this.giftButton.c(false);
			}
		}
	}

	public void updateBattleLogBadge() {
		ActionController action = this.game
				.getScreenManager().getActionController();
		// The unread battle log count is not clamped. Its parent is set by the same zero rule as
		// the achievements badge.
		int money = action.getUnreadBattleLogCount();
		if (money != this.battleLogCount) {
			ap str = TextTemplate.formatInt(money);
			this.battleLogCountLabel.a(str);
			this.battleLogCount = money;
		}
		if (money <= 0) {
			this.battleLogCountLabel.g().a(false);
		} else {
			this.battleLogCountLabel.g().a(true);
		}
	}

	public void updateChatBadge() {
		VillageInputLayer reinforcement = this.game.getScreenManager().getInputLayer();


		// Shows the input layer's troop count, clamped at 99. The parent gets true only when the
		// count is above zero and the slot is not ready.
		int money = reinforcement.getTroopCount();
		if (money != this.chatCount) {
			if (money > 99) {
				money = 99;
			}
			ap str = TextTemplate.formatInt(money);
			this.chatCountLabel.a(str);
			this.chatCount = money;
		}
		if ((money > 0) && (!reinforcement.isSlotReady())) {
			this.chatCountLabel.g().a(true);
		} else {
			this.chatCountLabel.g().a(false);
		}
	}

	public void updateHero() {
		// Nothing happens without a selected hero. A restore time of zero or below ends the
		// recovery blink once: overlay off, animation stopped, flag lowered, and a hero-ready
		// message when the current screen is a VillageScreen. A positive time starts the blink
		// once.
		Village village = this.game.getGameState().getMainScene();
		com.zenvonia.clashofclans.troop2.TroopType hero = village.getSelectedHero();
		if (hero != null) {
			long remaining = village.getRestoreTime();
			if (remaining <= 0L) {
				if (this.heroRecovering) {
					this.heroButton.setOverlayVisible(false);
					stopHeroRecoveryAnimation(hero);
					this.heroRecovering = false;
					ActionController action = this.game
							.getScreenManager().getActionController();
					if ((this.game.f() instanceof VillageScreen)) {
						ap str = TextTemplate.fillNameBuffer(TextManager.heroReady, resources.getHeroName(hero));
						action.showInfoText(str);
					}
				}
			} else if (!this.heroRecovering) {
				this.heroButton.setOverlayVisible(true);
				startHeroRecoveryAnimation();
				this.heroRecovering = true;
			}
			// dropReward holds the leftover experience and chestReward the upgrade experience. The
			// bar and label are rebuilt when either value, or the town hall level, differs from
			// the cached one.
			int dropReward = village.getLeftoverXp();
			int chestReward = village.getUpgradeXp();
			int townHallLevel = village.getTownHallLevel();
			if ((dropReward != this.heroExperience) || (this.heroExperienceNeeded != chestReward) || (this.townHallLevel != townHallLevel)) {
				updateHeroProgress(village, hero, dropReward, chestReward);
				this.heroExperience = dropReward;
				this.heroExperienceNeeded = chestReward;
				this.townHallLevel = townHallLevel;
			}
			// heroLevel is stored only outside the tutorial while the editor is in NORMAL mode,
			// after the button panel gets the old and new level. Until then the difference
			// remains, so levelDirty and setHeroLevel are repeated each frame.
			int level = village.getLevel();
			if (level != this.heroLevel) {
				this.levelDirty = true;
				VillageEditor editor = this.game.getScreenManager().getVillageEditor();

				if ((!this.game.isGuideMode()) &&
						(editor.getMode() == TransitionPhase.NORMAL)) {
					this.game.getScreenManager().getButtonPanel().onTouchDown(this.heroLevel, level);
					this.heroLevel = level;
				}
				setHeroLevel(level);
			}
			if (village.hasName()) {
				String heroName = village.getName();
				this.heroNameLabel.a((CharSequence) heroName);
			}
			// The upgrade overlays follow isHeroUpgrading. A visible first overlay with no upgrade
			// running is reset, a hidden one during an upgrade makes the button pulse, and the
			// second overlay always matches the flag.
			ActionController action = this.game
					.getScreenManager().getActionController();
			if (action != null) {
				boolean inProgress = action.isHeroUpgrading();
				if ((this.heroButton.isOverlayVisible()) && (!inProgress)) {
					this.heroButton.resetOverlay();
				} else if ((!this.heroButton.isOverlayVisible()) && (inProgress)) {
					this.heroButton.pulse();
				}
				this.heroButton.setOverlayVisible2(inProgress);
			}
		}
	}

	public void applyPendingRefresh() {
		// Runs every frame but acts once per setPendingRefresh(true): the secondary panel opens
		// and the flag clears only in NORMAL editor mode.
		VillageEditor editor = this.game.getScreenManager().getVillageEditor();


		if ((this.pendingRefresh) &&
				(editor.getMode() == TransitionPhase.NORMAL)) {
			this.game.getScreenManager().getButtonPanel().openSecondaryPanel();
			this.pendingRefresh = false;
		}
	}

	public void checkSpellsReady() {
		// Detects the end of an operation as an edge. An entry that was busy on the last frame and
		// is not started now shows researchComplete with the spell name and available count, but
		// only on a VillageScreen. The flag is then refreshed; a null producer leaves it as it
		// was.
		Village village = this.game.getGameState().getMainScene();
		int i = 0; for (int len = this.spellTypes.length; i < len; i++) {
			Operation upgrading = village.getSpellProducer(this.spellTypes[i]);
			if (upgrading != null) {
				boolean status = upgrading.isStarted();
				if ((this.spellBusy[i]) && (!status) &&
						((this.game.f() instanceof VillageScreen))) {
					int amount = village.getAvailableSpells(this.spellTypes[i]);
					ActionController action = this.game
							.getScreenManager().getActionController();
					ap str = GameResources.getSpellName(this.spellTypes[i]);
					ap msg = TextTemplate.fillNameCount(TextManager.researchComplete, str, amount);

					action.showInfoText(msg);
				}
				this.spellBusy[i] = status;
			}
		}
	}

	public void checkTroopsReady() {
		// The same edge test for troop research, reporting the troop's level. It does not require
		// the current screen to be a VillageScreen.
		Village village = this.game.getGameState().getMainScene();
		int i = 0; for (int len = this.troopTypes.length; i < len; i++) {
			Operation upgrading = village.getTroopResearch(this.troopTypes[i]);
			if (upgrading != null) {
				boolean status = upgrading.isStarted();
				if ((this.troopBusy[i]) && (!status)) {
					int amount = village.getTroopLevel(this.troopTypes[i]);
					ActionController action = this.game
							.getScreenManager().getActionController();
					ap name = resources.getTroopName(this.troopTypes[i]);

					ap msg = TextTemplate.fillNameCount(TextManager.researchComplete, name, amount);

					action.showInfoText(msg);
				}
				this.troopBusy[i] = status;
			}
		}
	}

	public void setHeroLevel(int level) {
		this.heroButton.setLevel(level);
	}

	public void updateHeroProgress(Village village, com.zenvonia.clashofclans.troop2.TroopType hero, int dropReward, int chestReward) {
		// The bar compares leftover with upgrade experience. nextLevel is capped at the hero's
		// maximum: level 9 with a maximum of 10 gives 10, and level 10 stays 10. The label shows
		// heroMaxLevel at the maximum, heroNeedsTownHall when the next level needs a higher town
		// hall than the village has, and otherwise the leftover experience.
		this.heroButton.updateProgress(this.heroBarRegion, dropReward, chestReward,
				GameResources.heroBarLeft,
				GameResources.heroBarTop,
				GameResources.heroBarRight,
				GameResources.heroBarBottom,
				GameResources.heroBarLength);

		int level = village.getLevel();


		int heroLevelMax = hero.getUnitType().getMaxLevel();


		int nextLevel = level + 1 <= heroLevelMax ? level + 1 : heroLevelMax;


		int nextChestMax = com.zenvonia.clashofclans.troop2.TroopType.townHallLevelForLevel(nextLevel);
		int townHallLevel = village.getTownHallLevel();

		boolean chestFull = nextChestMax > townHallLevel ? true : false;


		boolean maxLevel = level >= heroLevelMax ? true : false;
		if (maxLevel) {
			this.heroButton.setLabelText(TextManager.heroMaxLevel);
		} else if (chestFull) {
			this.heroButton.setLabelText(TextManager.heroNeedsTownHall);
		} else {
			ap str = TextTemplate.formatInt(dropReward);
			this.heroButton.setLabelText(str);
		}
	}

	public void updateGold(Village village) {
		// When the amount changes, createMoveAction from the shown to the new value becomes the
		// icon action, createPulseAction becomes the primary icon action, and goldBarDirty is
		// raised.
		int oldGold = this.shownGold;


		int newGold = village.getResourceAmount(ResourceType.Gold);


		int max = village.getResourceCapacity(ResourceType.Gold);
		if (newGold != oldGold) {
			this.goldBar.clearLabel();
			this.goldBar.setIconActor(createMoveAction(this.shownGold, newGold));

			this.goldBar.setPrimaryPosition(0.6F, 0.6F);
			this.goldBar.clearPrimaryIcon();

			this.goldBar.setPrimaryIcon(createPulseAction());
			this.shownGold = newGold;
			this.goldBarDirty = true;
		}
		int currentLevel = village.getTownHallLevel();


		List<ResourceStorage> storages = village.getObjectsOfType(BuildingType.GoldStorage, ResourceStorage.class);

		int currentAmount = storages.size();
		int nextTotal = BuildingType.GoldStorage.getMaxCount(currentLevel);


		int MAX_LEVEL = BuildingType.GoldStorage.getMaxLevel();


		// stays true when no storage can be upgraded at the current town hall level
		boolean allMax = true;

		Iterator<ResourceStorage> iterator = storages.iterator();
		while (iterator.hasNext()) {
			ResourceStorage s = (ResourceStorage)iterator.next();
			int nextLevelAfterUpgrade = s.getTracker().getLevel() + 1;

			// A storage counts as upgradable when its next level is below MAX_LEVEL and that
			// level's town hall requirement is met.
			if ((nextLevelAfterUpgrade < MAX_LEVEL) && (com.zenvonia.clashofclans.building.BuildingType.GoldStorage.getTownHallLevel(nextLevelAfterUpgrade) <= currentLevel)) {
				allMax = false;
				break;
			}
		}


		// Tips are considered only at town hall level 3 or lower, and only while another storage
		// may be built or one may be upgraded. With capacity 1000: 850 gives 0.85 and the full tip
		// once, 50 gives 0.05 and the low tip once, and 500 clears both flags.
		if (currentLevel <= 3) {
			if ((currentAmount < nextTotal) || (!allMax)) {
				float ratio = (float) newGold / max;
				if (ratio > 0.8F) {
					if (!this.goldFullShown) {
						this.goldStorageTip.e();
						this.goldStorageTip.b(1.0F, 1.0F, 1.0F, 0.0F);
						ap s = TextTemplate.fillNameBuffer(TextManager.storageFull,
								TextManager.goldName);

						this.goldStorageTip.a(s);
						this.goldStorageTip.a(createTipAction());
						this.goldFullShown = true;
						this.goldLowShown = false;
					}
				} else if (ratio < 0.1F) {
					if (!this.goldLowShown) {
						this.goldStorageTip.e();
						this.goldStorageTip.b(1.0F, 1.0F, 1.0F, 0.0F);
						this.goldStorageTip.a(TextManager.storageLow);

						this.goldStorageTip.a(createTipAction());
						this.goldFullShown = false;
						this.goldLowShown = true;
					}
				} else {
					this.goldFullShown = false;
					this.goldLowShown = false;
				}
			}
		}
		// A new capacity updates the badge and redraws the bar with the new amount. goldCapacity
		// starts at -1, so this also runs on the first update.
		if (max != this.goldCapacity) {
			this.goldBar.setBadgeIndex(max);
			updateProgressBar(this.goldBar.getSecondaryIcon(), this.goldBarRegion,
					newGold, max,
					GameResources.goldBarLeft, GameResources.goldBarTop,
					GameResources.goldBarRight, GameResources.goldBarBottom,
					GameResources.goldBarLength);

			this.goldCapacity = max;
		}
		// oldMax holds goldBar.a(), not a capacity. While it differs from the new amount, the bar
		// is drawn from that value instead of the target.
		int oldMax = this.goldBar.a();
		if (oldMax != newGold) {
			updateProgressBar(this.goldBar.getSecondaryIcon(), this.goldBarRegion,
					oldMax, max,
					GameResources.goldBarLeft,
					GameResources.goldBarTop,
					GameResources.goldBarRight,
					GameResources.goldBarBottom,
					GameResources.goldBarLength);
		}
		// Once getCount() is zero or below after a change, one last redraw from goldBar.a() is
		// made and the flag clears.
		if ((this.goldBarDirty) &&
				(this.goldBar.getCount() <= 0)) {
			updateProgressBar(this.goldBar.getSecondaryIcon(), this.goldBarRegion,
					oldMax, max,
					GameResources.goldBarLeft,
					GameResources.goldBarTop,
					GameResources.goldBarRight,
					GameResources.goldBarBottom,
					GameResources.goldBarLength);

			this.goldBarDirty = false;
		}
	}

	public void updateElixir(Village village) {
		int oldElixir = this.shownElixir;


		int newElixir = village.getResourceAmount(ResourceType.Elixir);


		int max = village.getResourceCapacity(ResourceType.Elixir);

		// The duration argument grows with the change: diff / 30, capped at 1, times 1.3, plus
		// 0.1. A change of 15 gives 0.75, and a change of 30 or more gives 1.4. The two actions
		// named scaleDown and scaleUp, built from (0.7, 0.7, 0.05) and (0.6, 0.6, 0.4), the second
		// with elasticOut, are joined as the primary icon action.
		if (newElixir != oldElixir) {
			int diff = newElixir >= oldElixir ? newElixir - oldElixir : oldElixir - newElixir;
			float time = diff / 30.0F < 1.0F ? diff / 30.0F : 1.0F;
			time = time * 1.3F + 0.1F;
			com.badlogic.gdx.f.a.a.h action = com.badlogic.gdx.f.a.a.a_2.a(oldElixir, newElixir, time);
			this.elixirBar.clearLabel();


			this.elixirBar.setIconActor(action);
			this.elixirBar.setPrimaryPosition(0.6F, 0.6F);

			com.badlogic.gdx.f.a.a.n scaleDown = com.badlogic.gdx.f.a.a.a_2.c(0.7F, 0.7F, 0.05F);


			com.badlogic.gdx.f.a.a.n scaleUp = com.badlogic.gdx.f.a.a.a_2.c(0.6F, 0.6F, 0.4F);
			scaleUp.a(com.badlogic.gdx.math.Interpolation.elasticOut);


			this.elixirBar.clearPrimaryIcon();


			this.elixirBar.setPrimaryIcon(com.badlogic.gdx.f.a.a.a_2.a(scaleDown, scaleUp));

			this.shownElixir = newElixir;
		}
		// The tip rules match updateGold. Here a storage counts as upgradable while its next level
		// is at most MAX_LEVEL.
		int currentLevel = village.getTownHallLevel();


		List<ResourceStorage> storages = village.getObjectsOfType(BuildingType.ElixirStorage, ResourceStorage.class);

		int currentAmount = storages.size();
		int nextTotal = BuildingType.ElixirStorage.getMaxCount(currentLevel);
		int MAX_LEVEL = BuildingType.ElixirStorage.getMaxLevel();


		// stays true when no storage can be upgraded at the current town hall level
		boolean allMax = true;

		Iterator<ResourceStorage> iterator = storages.iterator();
		while (iterator.hasNext()) {
			ResourceStorage s = (ResourceStorage) iterator.next();
			int nextLevelAfterUpgrade = s.getTracker().getLevel() + 1;

			if ((nextLevelAfterUpgrade <= MAX_LEVEL)
					&& (com.zenvonia.clashofclans.building.BuildingType.ElixirStorage.getTownHallLevel(nextLevelAfterUpgrade) <= currentLevel)) {
				allMax = false;
				break;
			}
		}


		if (currentLevel <= 3) {
			if ((currentAmount < nextTotal) || (!allMax)) {
				float ratio = (float) newElixir / max;
				if (ratio > 0.8F) {
					if (!this.elixirFullShown) {
						this.elixirStorageTip.e();
						this.elixirStorageTip.b(1.0F, 1.0F, 1.0F, 0.0F);
						ap s = TextTemplate.fillNameBuffer(TextManager.storageFull,
								TextManager.elixirName);

						this.elixirStorageTip.a(s);
						this.elixirStorageTip.a(createTipAction());
						this.elixirFullShown = true;
						this.elixirLowShown = false;
					}
				} else if (ratio < 0.1F) {
					if (!this.elixirLowShown) {
						this.elixirStorageTip.e();
						this.elixirStorageTip.b(1.0F, 1.0F, 1.0F, 0.0F);
						this.elixirStorageTip.a(TextManager.storageLow);

						this.elixirStorageTip.a(createTipAction());
						this.elixirFullShown = false;
						this.elixirLowShown = true;
					}
				} else {
					this.elixirFullShown = false;
					this.elixirLowShown = false;
				}
			}
		}
		// The capacity redraw and the two redraws from elixirBar.a() follow the same order as in
		// updateGold.
		if (max != this.elixirCapacity) {
			this.elixirBar.setBadgeIndex(max);
			updateProgressBar(this.elixirBar.getSecondaryIcon(), this.elixirBarRegion,
					newElixir, max,
					GameResources.elixirBarLeft, GameResources.elixirBarTop,
					GameResources.elixirBarRight, GameResources.elixirBarBottom,
					GameResources.elixirBarLength);

			this.elixirCapacity = max;
		}
		if (this.elixirBar.a() != newElixir) {
			updateProgressBar(this.elixirBar.getSecondaryIcon(), this.elixirBarRegion,
					this.elixirBar.a(), max,
					GameResources.elixirBarLeft, GameResources.elixirBarTop,
					GameResources.elixirBarRight, GameResources.elixirBarBottom,
					GameResources.elixirBarLength);
		}
		if ((this.elixirBarDirty) &&
				(this.elixirBar.getCount() <= 0)) {
			updateProgressBar(this.elixirBar.getSecondaryIcon(), this.elixirBarRegion,
					this.elixirBar.a(), max,
					GameResources.elixirBarLeft,
					GameResources.elixirBarTop,
					GameResources.elixirBarRight,
					GameResources.elixirBarBottom,
					GameResources.elixirBarLength);

			this.elixirBarDirty = false;
		}
	}

	// fade in, stay for ten seconds, fade out
	public com.badlogic.gdx.f.a.a_2 createTipAction() {

		com.badlogic.gdx.f.a.a_2 show = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(1.0F),
				com.badlogic.gdx.f.a.a.a_2.d(10.0F), com.badlogic.gdx.f.a.a.a_2.b(1.0F));
		return show;
	}

	/**
	 * A collect found its storage full: the gold or elixir tip says so and fades like the
	 * threshold tips.
	 */
	public void showStorageFull(ResourceType type) {
		// Shown regardless of the ratio or the town hall level, and the threshold flags are left
		// unchanged. Any type other than Gold uses the elixir tip and name.
		LabelActor tip = (type == ResourceType.Gold) ? this.goldStorageTip : this.elixirStorageTip;
		tip.e();
		tip.b(1.0F, 1.0F, 1.0F, 0.0F);
		tip.a(TextTemplate.fillNameBuffer(TextManager.storageFull,
				(type == ResourceType.Gold) ? TextManager.goldName : TextManager.elixirName));
		tip.a(createTipAction());
	}

	public void updateGems(Village village) {
		// Uses the same duration formula as elixir. For example, from 10 to 21 gems, diff 11 gives
		// 11 / 30 * 1.3 + 0.1, about 0.58. initGems seeds shownGems beforehand, so the
		// constructor's -1 is replaced before the first frame.
		int oldGem = this.shownGems;
		int newGem = village.getResourceAmount(ResourceType.Gem);
		if (newGem != oldGem) {
			int diff = newGem >= oldGem ? newGem - oldGem : oldGem - newGem;
			float time = diff / 30.0F < 1.0F ? diff / 30.0F : 1.0F;
			time = time * 1.3F + 0.1F;
			com.badlogic.gdx.f.a.a.h action = com.badlogic.gdx.f.a.a.a_2.a(oldGem, newGem, time);
			this.gemButton.resetValueLabel();
			this.gemButton.addValueListener(action);
			this.gemButton.setIconSize(0.6F, 0.6F);

			com.badlogic.gdx.f.a.a.n scaleDown = com.badlogic.gdx.f.a.a.a_2.c(0.7F, 0.7F, 0.05F);


			com.badlogic.gdx.f.a.a.n scaleUp = com.badlogic.gdx.f.a.a.a_2.c(0.6F, 0.6F, 0.4F);
			scaleUp.a(com.badlogic.gdx.math.Interpolation.elasticOut);


			this.gemButton.resetIcon();


			this.gemButton.addIconListener(com.badlogic.gdx.f.a.a.a_2.a(scaleDown, scaleUp));

			this.shownGems = newGem;
		}
	}

	public void updateBuilders(Village village) {
		// The text shows free builders against the total. Only the free count is compared, so a
		// change in the total alone leaves the text as it was.
		int maxQueue = village.getBuilderCount();
		int currentQueue = village.getAvailableBuilderCount();
		if (currentQueue != this.freeBuilders) {
			ap text = TextTemplate.fillTwoCounts(TextManager.buildersFormat,
					currentQueue, maxQueue);

			this.builderButton.setValueText(text);
			this.freeBuilders = currentQueue;
		}
	}

	public void updateMedals(Village village) {
		// The medal count shown is the village's points.
		int level = village.getPoints();
		if (level != this.medals) {
			ap label = TextTemplate.formatInt(level);
			this.medalsIcon.setCountText(label);
			this.medals = level;
		}
	}

	public void updateShield(Village village) {
		// At zero or below, noShield is written on every call. A positive time is formatted on
		// every call but written only when it differs from shieldTime.
		long time = village.getRemainingProtection();
		if (time <= 0L) {
			this.shieldButton.setValueText(TextManager.noShield);
		} else {
			ap text = TimeFormat.formatDuration(time, true);
			if (time != this.shieldTime) {
				this.shieldButton.setValueText(text);
				this.shieldTime = time;
			}
		}
	}

	public void updateProgressBar(SpriteActor action, p sprite, int value, int max, float fromLeft, float fromTop, float fromRight, float fromBottom, float scale) {
		// Width is value / max * scale + fromLeft, capped at fromRight. For example, 500 of 1000
		// with scale 100 and fromLeft 10 gives 60. A value over max is cut to fromRight. The
		// region gets these bounds and its s() goes to the actor. A zero max skips the division
		// and passes 0.
		if (max != 0) {
			float width = (float) value / max * scale + fromLeft;
			width = width >= fromRight ? fromRight : width;
			sprite.c(fromLeft, fromTop, width, fromBottom);
			float s = sprite.s();
			action.g(s);

			action.q(s);
		} else {
			action.g(0.0F);
			action.q(0.0F);
		}
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		updateResources();
		updateAchievementBadge();
		updateBattleLogBadge();
		updateChatBadge();
		updateHero();
		applyPendingRefresh();
		checkSpellsReady();
		checkTroopsReady();
		updateGiftBadge();
	}

	@Override
	public void a() {
		// Overrides a() without calling super.a(). It uses the batch from j(): the base e(batch),
		// then the root group's b and c with 1.0, then m().
		com.badlogic.gdx.graphics.g2d.h batch = j();
		super.e(batch);


		ActorGroup action = getRootGroup();

		action.b(batch, 1.0F);
		action.c(batch, 1.0F);
		m();
	}

	public void updateResourceTouchable() {
		// The gold and elixir bars and the builder, gem and shield buttons get n.disabled during
		// the tutorial and n.enabled otherwise; the medals icon is not included.
		if (this.game.isGuideMode()) {

			setResourceTouchable(n.disabled);
		} else {
			setResourceTouchable(n.enabled);
		}
	}

	public void updateBattleLogVisibility() {
		// Shows the battle log when the queue has at least one troop or, failing that, one spell.
		// It never hides the button, and a null queue or troop list changes nothing.
		ArmyQueue armyQueue = this.game.getGameState().getTimeline();
		if (armyQueue != null) {
			List<BuildingData> armies = armyQueue.getTroops();
			if (armies != null) {
				int armiesSize = armies.size();
				if (armiesSize >= 1) {
					showBattleLog();
				} else {
					List<BuildingData> cacheData = armyQueue.getSpells();
					if ((cacheData != null) && (cacheData.size() >= 1)) {
						showBattleLog();
					}
				}
			}
		}
	}

	public void setResourceTouchable(n touchable) {
		this.goldBar.a(touchable);
		this.elixirBar.a(touchable);


		this.builderButton.a(touchable);


		this.gemButton.a(touchable);


		this.shieldButton.a(touchable);
	}

	public void setShopBadge(int completeNumber) {
		// A positive number shows the badge container with that number; zero or below hides it.
		if (completeNumber > 0) {
			this.shopButton.setContainerVisible(true);

			ap str = TextTemplate.formatInt(completeNumber);
			this.shopButton.setLabelText(str);
		} else {
			this.shopButton.setContainerVisible(false);
		}
	}

	public ActionWidget createLabeledAction(ActionType actionType) {
		// The factory methods from here on each build one action button. They differ in assets,
		// texts, action type and layout numbers, and each gets n.disabled through addToAllLayers
		// before it is returned. This one uses finishNowLabel for all three texts.
		LabeledFramedIcon labeledIcon = new LabeledFramedIcon(this.resources.actionButtonFrame,
				this.resources.buildingActionIcon, this.resources.gemCostIcon,
				TextManager.finishNowLabel, TextManager.finishNowLabel,
				TextManager.finishNowLabel,
				GameResources.commonFontCache,
				GameResources.commonFontCache,
				GameResources.commonFontCache, 0.0F,
				27.0F, 0.0F, 27.0F, 0.0F, 58.0F,
				0.41666666F, 0.41666666F, 0.33333334F,
				0.33333334F, 0.30555555F, 0.30555555F, 1, 16,
				1, actionType);

		labeledIcon.addToAllLayers(n.disabled);
		labeledIcon.setFramePosition(24.0F, 25.0F);
		labeledIcon.setCountPosition(0.0F, 84.0F);
		labeledIcon.setCountScale(71.0F);
		labeledIcon.setLabelRotation(labeledIcon.l());
		labeledIcon.setSubLabelScale(labeledIcon.l());
		labeledIcon.setIconPosition(15.0F, 15.0F);
		labeledIcon.setIconSize(72.0F, 74.0F);
		labeledIcon.setLabelWidth(7.0F);
		return labeledIcon;
	}

	public ActionWidget createBuildingAction(VillageObject villageActor, ActionType actionType) {
		CountIcon icon = new CountIcon(this.resources.actionButtonFrame,
				this.resources.buildingActionIcon, TextManager.buildingActionLabel,
				TextManager.buildingActionLabel, GameResources.commonFontCache,
				GameResources.commonFontCache, 0.0F,
				65.0F, 0.0F, 0.0F, 0.2777778F, 0.2777778F,
				0.33333334F, 0.33333334F, 1, 1, actionType);

		icon.addToAllLayers(n.disabled);
		icon.setFramePosition(30.0F, 30.0F);
		icon.setCountPosition(0.0F, 27.0F);
		icon.setCountScale(icon.l());
		icon.setLabelRotation(icon.l());
		icon.setLabelWidth(7.0F);
		// The icon is also passed to setRewardPanel on a CollectorView or setBarracksPresenter on
		// a BarracksView; other objects only get the returned widget.
		if ((villageActor instanceof CollectorView)) {
			((CollectorView) villageActor).setRewardPanel(icon);
		}
		if ((villageActor instanceof BarracksView)) {
			((BarracksView) villageActor).setBarracksPresenter(icon);
		}
		return icon;
	}

	public ActionWidget createResourceCollectAction(ResourceType type) {
		// Gold gets the gold icon and frame position (21, 26). Every other type, not only elixir,
		// gets the elixir icon and (25, 22).
		p sprite = type == ResourceType.Gold ? this.resources.goldCollectIcon : this.resources.elixirCollectIcon;
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame, sprite, TextManager.collectLabel,
				GameResources.commonFontCache, 0.0F, 27.0F, 0.41666666F,
				0.41666666F, 1, ActionType.COLLECT);

		button.addToAllLayers(n.disabled);
		button.setLabelRotation(button.l());
		if (type == ResourceType.Gold) {
			button.setFramePosition(21.0F, 26.0F);
		} else {
			button.setFramePosition(25.0F, 22.0F);
		}
		button.setLabelWidth(7.0F);
		return button;
	}

	public ActionWidget createRemoveCancelAction() {
		// The two cancel buttons share asset, text and layout and differ only in action type:
		// REMOVE_CANCEL here, UPGRADE_CANCEL below.
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.cancelActionIcon, TextManager.cancelLabel, GameResources.commonFontCache,
				0.0F, 27.0F, 0.41666666F, 0.41666666F, 1,
				ActionType.REMOVE_CANCEL);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(24.0F, 35.0F);
		button.setLabelRotation(button.l());
		button.setLabelWidth(7.0F);
		return button;
	}

	public ActionWidget createUpgradeCancelAction() {
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.cancelActionIcon, TextManager.cancelLabel, GameResources.commonFontCache,
				0.0F, 27.0F, 0.41666666F, 0.41666666F, 1,
				ActionType.UPGRADE_CANCEL);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(24.0F, 35.0F);
		button.setLabelRotation(button.l());
		button.setLabelWidth(7.0F);
		return button;
	}

	public ActionWidget createInfoAction() {
		// Info and clan info share icon and text. The info button adds 4 to the label rotation and
		// sets a label width; clan info does neither.
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.infoIcon, TextManager.infoLabel, GameResources.commonFontCache,
				0.0F, 27.0F, 0.41666666F, 0.41666666F, 1, ActionType.INFOMATION);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(21.0F, 35.0F);
		button.setLabelRotation(button.l() + 4.0F);
		button.setLabelWidth(7.0F);
		return button;
	}

	public ActionWidget createResearchAction() {
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.researchIcon, TextManager.researchLabel, GameResources.commonFontCache,
				0.0F, 27.0F, 0.41666666F, 0.41666666F, 1, ActionType.RESEARCH);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(27.2F, 31.0F);
		button.setLabelRotation(button.l() + 4.0F);
		button.setLabelWidth(7.0F);
		return button;
	}

	public ActionWidget createClanInfoAction() {
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.infoIcon, TextManager.infoLabel, GameResources.commonFontCache,
				0.0F, 27.0F, 0.41666666F, 0.41666666F, 1,
				ActionType.CLAN_INFORMATION);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(21.0F, 35.0F);
		button.setLabelRotation(button.l());
		return button;
	}

	public ActionWidget createClanRequestAction() {
		// The request and request-full buttons share an icon but differ in text, frame height (44
		// or 40) and rotation offset (+3 or none).
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.clanRequestIcon, TextManager.clanRequestLabel,
				GameResources.commonFontCache, 0.0F, 27.0F,
				0.41666666F, 0.41666666F, 1,
				ActionType.CLAN_REQUEST);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(18.0F, 44.0F);
		button.setLabelRotation(button.l() + 3.0F);
		button.setLabelWidth(7.0F);
		return button;
	}

	public ActionWidget createClanRequestFullAction() {
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.clanRequestIcon, TextManager.clanFullLabel,
				GameResources.commonFontCache, 0.0F, 27.0F,
				0.41666666F, 0.41666666F, 1,
				ActionType.CLAN_REQUEST_FULL);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(18.0F, 40.0F);
		button.setLabelRotation(button.l());
		button.setLabelWidth(7.0F);
		return button;
	}

	public ActionWidget createClanRequestNowAction(VillageObject villageActor) {
		// Only this request widget is passed on to the building, through setBadgeView when the
		// actor is a ClanCastleBuilding.
		FramedIcon icon = new FramedIcon(this.resources.actionButtonFrame,
				this.resources.clanRequestIcon, this.resources.gemCostIcon,
				TextManager.clanRequestNowLabel, TextManager.clanRequestNowLabel,
				GameResources.commonFontCache,
				GameResources.commonFontCache, 14.0F,
				25.0F, 0.0F, 27.0F, 0.41666666F, 0.41666666F,
				0.33333334F, 0.33333334F, 1, 16,
				ActionType.CLAN_REQUEST_NOW);

		icon.addToAllLayers(n.disabled);
		icon.setFramePosition(18.0F, 40.0F);
		icon.setCountPosition(0.0F, 84.0F);
		icon.setCountScale(71.0F);
		icon.setLabelRotation(icon.l() - 25.0F);
		icon.setIconPosition(16.0F, 16.0F);
		icon.setIconSize(72.0F, 74.0F);
		icon.setLabelWidth(7.0F);
		if ((villageActor instanceof ClanCastleBuilding)) {
			((ClanCastleBuilding)villageActor).setBadgeView(icon);
		}
		return icon;
	}

	public ActionWidget createClanAction() {
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.clanIcon, TextManager.clanLabel,
				GameResources.commonFontCache, 0.0F, 27.0F,
				0.41666666F, 0.41666666F, 1, ActionType.CLAN);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(19.0F, 35.0F);
		button.setLabelRotation(button.l() + 3.0F);
		button.setLabelWidth(7.0F);
		return button;
	}

	public ActionWidget createTrainAction() {
		// Train and select-row start their labels at x = 12 and subtract from the rotation (23 and
		// 22); the other ButtonBase factories start at 0.
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.trainIcon, TextManager.trainLabel, GameResources.commonFontCache,
				12.0F, 27.0F, 0.41666666F, 0.41666666F, 1,
				ActionType.TRAIN);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(30.0F, 34.0F);
		button.setLabelRotation(button.l() - 23.0F);
		button.setLabelWidth(7.0F);
		return button;
	}

	public ActionWidget createSelectRowAction() {
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.selectRowIcon, TextManager.selectRowLabel,
				GameResources.commonFontCache, 12.0F, 27.0F,
				0.41666666F, 0.41666666F, 1,
				ActionType.SELECT_ROW);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(21.0F, 40.0F);
		button.setLabelRotation(button.l() - 22.0F);
		button.setLabelWidth(7.0F);
		return button;
	}

	public ActionWidget createSellAction() {
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.sellIcon, TextManager.sellLabel, GameResources.commonFontCache,
				0.0F, 27.0F, 0.41666666F, 0.41666666F, 1, ActionType.SELL);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(28.0F, 33.0F);
		button.setLabelRotation(button.l());
		button.setLabelWidth(7.0F);
		return button;
	}

	public ActionWidget createRotateAction() {
		ButtonBase button = new ButtonBase(this.resources.actionButtonFrame,
				this.resources.rotateIcon, TextManager.rotateLabel, GameResources.commonFontCache,
				0.0F, 27.0F, 0.41666666F, 0.41666666F, 1,
				ActionType.ROTATE);

		button.addToAllLayers(n.disabled);
		button.setFramePosition(30.0F, 37.0F);
		button.setLabelRotation(button.l());
		button.setLabelWidth(7.0F);
		return button;
	}

	public CountIcon createBuildingUpgradeFinishAction() {
		// Uses the finish frame and icon instead of the common action frame, and its count scale
		// is one less than l().
		CountIcon icon = new CountIcon(this.resources.finishFrame,
				this.resources.finishIcon, TextManager.finishUpgradeLabel,
				TextManager.finishUpgradeLabel, GameResources.commonFontCache,
				GameResources.commonFontCache, 0.0F, 27.0F,
				0.0F, 27.0F, 0.41666666F, 0.41666666F,
				0.44444445F, 0.44444445F, 1, 1,
				ActionType.BUILDING_UPGRADE_FINISH);

		icon.addToAllLayers(n.disabled);
		icon.setFramePosition(33.0F, 25.0F);
		icon.setCountPosition(0.0F, 84.0F);
		icon.setCountScale(icon.l() - 1.0F);
		icon.setLabelRotation(icon.l() + 2.0F);
		icon.setLabelWidth(7.0F);
		return icon;
	}

	public ActionWidget createUpgradeAction() {
		UpgradeWidget upgradeWidget = new UpgradeWidget(this.resources.actionButtonFrame,
				this.resources.upgradeIcon, this.resources.upgradeCostIcon, TextManager.upgradeLabel,
				TextManager.upgradeLabel, GameResources.commonFontCache,
				GameResources.commonFontCache, 0.0F, 27.0F,
				0.0F, 27.0F, 0.41666666F, 0.41666666F,
				0.33333334F, 0.33333334F, 1, 16,
				ActionType.UPGRADE);

		upgradeWidget.addToAllLayers(n.disabled);
		upgradeWidget.setFramePosition(32.5F, 32.0F);

		upgradeWidget.setCountPosition(0.0F, 84.0F);
		upgradeWidget.setCountScale(71.0F);
		upgradeWidget.setLabelRotation(upgradeWidget.l());
		upgradeWidget.setIconPosition(16.0F, 16.0F);
		upgradeWidget.setIconSize(72.0F, 74.0F);
		upgradeWidget.setLabelWidth(7.0F);
		return upgradeWidget;
	}

	public ActionWidget createRemoveAction() {
		// Remove and rebuild share icon and cost icon and differ in text, action type and frame
		// position.
		FramedIcon icon = new FramedIcon(this.resources.actionButtonFrame,
				this.resources.removeIcon, this.resources.removeCostIcon,
				TextManager.removeLabel, TextManager.removeLabel,
				GameResources.commonFontCache,
				GameResources.commonFontCache, 0.0F,
				27.0F, 0.0F, 27.0F, 0.41666666F, 0.41666666F,
				0.33333334F, 0.33333334F, 1, 16,
				ActionType.REMOVE);

		icon.addToAllLayers(n.disabled);
		icon.setFramePosition(28.0F, 30.0F);
		icon.setCountPosition(0.0F, 84.0F);
		icon.setCountScale(71.0F);
		icon.setLabelRotation(icon.l());
		icon.setIconPosition(16.0F, 16.0F);
		icon.setIconSize(72.0F, 74.0F);
		icon.setLabelWidth(7.0F);
		return icon;
	}

	public ActionWidget createRebuildAction() {
		FramedIcon icon = new FramedIcon(this.resources.actionButtonFrame,
				this.resources.removeIcon, this.resources.removeCostIcon,
				TextManager.rebuildLabel, TextManager.rebuildLabel,
				GameResources.commonFontCache,
				GameResources.commonFontCache, 0.0F,
				27.0F, 0.0F, 27.0F, 0.41666666F, 0.41666666F,
				0.33333334F, 0.33333334F, 1, 16,
				ActionType.REBUILD);

		icon.addToAllLayers(n.disabled);
		icon.setFramePosition(25.0F, 35.0F);
		icon.setCountPosition(0.0F, 84.0F);
		icon.setCountScale(71.0F);
		icon.setLabelRotation(icon.l());
		icon.setIconPosition(16.0F, 16.0F);
		icon.setIconSize(72.0F, 74.0F);
		icon.setLabelWidth(7.0F);
		return icon;
	}

	public void setButtonGroupAlpha(float alpha) {
		// The set-alpha methods keep RGB at 1 and change only the fourth argument. The fade-in
		// methods add a_2.c(0.15F), and the fade-out methods add a_2.b(0.15F).
		this.sideButtonGroup.b(1.0F, 1.0F, 1.0F, alpha);
	}

	public void fadeInButtonGroup() {
		this.sideButtonGroup.a(com.badlogic.gdx.f.a.a.a_2.c(0.15F));
	}

	public void setShopTouchable(n touchable) {
		this.shopButton.a(touchable);
	}

	public void setAchievementsTouchable(n touchable) {
		this.achievementsButton.a(touchable);
	}

	public void setBattleLogTouchable(n touchable) {
		this.battleLogButton.a(touchable);
	}

	public void setShopAlpha(float alpha) {
		this.shopButton.b(1.0F, 1.0F, 1.0F, alpha);
	}

	public void setHeroTouchable(n touchable) {
		this.heroButton.a(touchable);
	}

	public void startHeroRecoveryAnimation() {
		// Resets the button's second state, attaches an action built from a_2.d(0, 1), a_2.d(1, 1)
		// and a_2.d(0.5), and shows the overlay. updateHero calls this once when the restore time
		// becomes positive.
		com.badlogic.gdx.f.a.a.b_2 zeroStart = com.badlogic.gdx.f.a.a.a_2.d(0.0F, 1.0F);
		com.badlogic.gdx.f.a.a.d delay = com.badlogic.gdx.f.a.a.a_2.d(0.5F);


		com.badlogic.gdx.f.a.a.k blink = com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(zeroStart,
				com.badlogic.gdx.f.a.a.a_2.d(1.0F, 1.0F), delay));

		this.heroButton.resetState2();
		this.heroButton.addOverlayActor(blink);

		this.heroButton.setOverlayVisible(true);
	}

	public void stopHeroRecoveryAnimation(com.zenvonia.clashofclans.troop2.TroopType hero) {
		// Acts only when the given hero is still the selected one. updateHero has already hidden
		// the overlay and lowers heroRecovering either way.
		Village village = this.game.getGameState().getMainScene();
		com.zenvonia.clashofclans.troop2.TroopType heroID = village.getSelectedHero();
		if (heroID == hero) {
			this.heroButton.resetState2();


			this.heroButton.setFrameBounds(1.0F, 1.0F, 1.0F, 1.0F);


			this.heroButton.setOverlayVisible(false);
		}
	}

	public void fadeInAttack() {
		this.attackButton.a(com.badlogic.gdx.f.a.a.a_2.c(0.15F));
	}

	public void setAttackAlpha(float alpha) {
		this.attackButton.b(1.0F, 1.0F, 1.0F, alpha);
	}

	public void setAttackTouchable(n touchable) {
		this.attackButton.a(touchable);
	}

	public void setMedalsTouchable(n touchable) {
		this.medalsIcon.a(touchable);
	}

	public void fadeInShop() {
		this.shopButton.a(com.badlogic.gdx.f.a.a.a_2.c(0.15F));
	}

	public void fadeOutShop() {
		this.shopButton.a(com.badlogic.gdx.f.a.a.a_2.b(0.15F));
	}

	public void setAchievementsAlpha(float alpha) {
		this.achievementsButton.b(1.0F, 1.0F, 1.0F, alpha);
	}

	public void fadeInAchievements() {
		this.achievementsButton.a(com.badlogic.gdx.f.a.a.a_2.c(0.15F));
	}

	public void fadeOutAchievements() {
		this.achievementsButton.a(com.badlogic.gdx.f.a.a.a_2.b(0.15F));
	}

	public void fadeInBattleLog() {
		this.battleLogButton.a(com.badlogic.gdx.f.a.a.a_2.c(0.15F));
	}

	public void fadeOutBattleLog() {
		this.battleLogButton.a(com.badlogic.gdx.f.a.a.a_2.b(0.15F));
	}

	public void setHeroNameAlpha(float alpha) {
		// Keeps the label's current r, g and b from t() and replaces only alpha.
		com.badlogic.gdx.graphics.b_2 color = this.heroNameLabel.t();


		this.heroNameLabel.b(color.r, color.g, color.b, alpha);
	}

	public void fadeInHeroName() {
		this.heroNameLabel.a(com.badlogic.gdx.f.a.a.a_2.c(0.15F));
	}

	public void setHeroAlpha(float alpha) {
		this.heroButton.b(1.0F, 1.0F, 1.0F, alpha);
	}

	public void fadeInHero() {
		this.heroButton.a(com.badlogic.gdx.f.a.a.a_2.c(0.15F));
	}

	public void setGiftAlpha(float alpha) {
		this.giftButton.b(1.0F, 1.0F, 1.0F, alpha);
	}

	public void setGiftTouchable(n touchable) {
		this.giftButton.a(touchable);
	}

	public void fadeInGift() {
		// After the fade action, the gift's c(...) is set from its own I().
		this.giftButton.a(com.badlogic.gdx.f.a.a.a_2.c(0.15F));
		this.giftButton.c(this.giftButton.I());
	}

	public void setGiftVisible(boolean removed) {
		// Passes the flag straight on. updateGiftButton passes true only when the gift is offered.
		this.giftButton.a(removed);
	}

	public void showBattleLog() {
		// Calls a(true) only when i() is false.
		if (!this.battleLogButton.i()) {
			this.battleLogButton.a(true);
		}
	}

	public void hideBattleLog() {
		this.battleLogButton.a(false);
	}

	/**
	 * The top bar is the resource row: gold, elixir, builders, shield, gems and medals. The
	 * tutorial steps hide and show the three bars of the HUD while they lead the player.
	 */
	public void showTopBar() {
		setTopBarVisible(true);
	}

	public void hideTopBar() {
		setTopBarVisible(false);
	}

	private void setTopBarVisible(boolean visible) {
		this.goldBar.a(visible);
		this.elixirBar.a(visible);
		this.builderButton.a(visible);
		this.shieldButton.a(visible);
		this.gemButton.a(visible);
		this.medalsIcon.a(visible);
	}

	/**
	 * The side bar is the button group of chat, settings and battle log.
	 */
	public void showSideBar() {
		this.sideButtonGroup.a(true);
	}

	public void hideSideBar() {
		this.sideButtonGroup.a(false);
	}

	/**
	 * The bottom bar holds the shop and attack buttons.
	 */
	public void showBottomBar() {
		this.shopButton.a(true);
		this.attackButton.a(true);
	}

	public void hideBottomBar() {
		this.shopButton.a(false);
		this.attackButton.a(false);
	}

	public void setBottomBarTouchable(n touchable) {
		setShopTouchable(touchable);
		setAttackTouchable(touchable);
	}

	public void setGemShopEnabled(n touchable) {
		this.gemButton.a(touchable);
	}

	public void setBuilderShopEnabled(n touchable) {
		this.builderButton.a(touchable);
	}

	public void setSettingsEnabled(n touchable) {
		this.settingsButton.a(touchable);
	}

	/**
	 * Alpha of the battle-button footer, which initAnimations clears to 0.
	 */
	public void setFadeLevel(float alpha) {
		this.footerGroup.b(1.0F, 1.0F, 1.0F, alpha);
	}

	/**
	 * Touch on the whole HUD; the tutorial turns it back on when the player is to tap a button.
	 */
	public void setInputTouchable(n touchable) {
		getRootGroup().a(touchable);
	}

	/**
	 * Brings the achievement, battle log and chat count badges up to date at once.
	 */
	public void showBadges() {
		updateAchievementBadge();
		updateBattleLogBadge();
		updateChatBadge();
	}

	public void setPendingRefresh(boolean pending) {
		this.pendingRefresh = pending;
	}

	/**
	 * Scales, in place, a point given in screen pixels with the origin at the bottom left to this
	 * stage's size; the tutorial panels read it from DeployLayer.scratchVector.
	 */
	public void setGuidePosition(ag position) {
		position.a(position.g * h() / com.badlogic.gdx.h.b.c(), position.h * i() / com.badlogic.gdx.h.b.d());
	}

	public void initAnimations() {
		// n() runs first, so earlier count and pulse actions are cleared before the shown values
		// are reseeded. The counters go back to -1 so the next frame rewrites every label.
		// shownGold, shownElixir and shownGems take the real amounts, so no count action starts.
		// heroLevel is not reset here.
		n();
		Village village = this.game.getGameState().getMainScene();

		com.zenvonia.clashofclans.troop2.TroopType heroID = village.getSelectedHero();

		this.shownGold = village.getResourceAmount(ResourceType.Gold);
		this.shownElixir = village.getResourceAmount(ResourceType.Elixir);
		this.goldBar.clearLabel();
		this.goldBar.clearPrimaryIcon();
		this.goldBar.setIconIndex(this.shownGold);
		this.goldBar.a(this.shownGold);

		this.goldBar.setPrimaryPosition(0.6F, 0.6F);
		this.elixirBar.clearLabel();
		this.elixirBar.clearPrimaryIcon();
		this.elixirBar.setIconIndex(this.shownElixir);
		this.elixirBar.a(this.shownElixir);
		this.elixirBar.setPrimaryPosition(0.6F, 0.6F);
		initGems();
		this.goldCapacity = -1;
		this.elixirCapacity = -1;
		this.freeBuilders = -1;
		this.medals = -1;
		this.achievementsCount = -1;
		this.battleLogCount = -1;
		this.chatCount = -1;
		this.heroExperience = -1;
		this.heroExperienceNeeded = -1;
		this.townHallLevel = -1;
		this.shieldTime = -1L;
		this.goldBarDirty = false;
		this.elixirBarDirty = false;
		this.heroRecovering = false;
		this.goldFullShown = false;
		this.goldLowShown = false;
		this.elixirFullShown = false;
		this.elixirLowShown = false;
		// The hero bar, icon and level are set only when a hero is selected.
		if (heroID != null) {
			int dropReward = village.getLeftoverXp();
			int chestReward = village.getUpgradeXp();


			updateHeroProgress(village, heroID, dropReward, chestReward);
			updateHeroIcon(heroID);
			setHeroLevel(village.getLevel());
		}
		updateButtonStates();
		hideHeroDialog();
		updateResourceTouchable();
		updateBattleLogVisibility();

		this.footerGroup.b(1.0F, 1.0F, 1.0F, 0.0F);

		updateGiftButton();
	}

	public void updateGiftButton() {
		// Three cases. In the tutorial, the gift gets n.disabled, alpha 0 and
		// setGiftVisible(false). Outside it, the gift gets n.enabled, alpha 1, H() and
		// setGiftVisible(true) only while the game reports it enabled and not claimed. Otherwise
		// it gets the tutorial treatment.
		if (this.game.isGuideMode()) {
			this.giftButton.a(n.disabled);
			setGiftAlpha(0.0F);
			setGiftVisible(false);
		} else if ((this.game.isGiftEnabled()) && (!this.game.isGiftClaimed())) {
			this.giftButton.a(n.enabled);
			setGiftAlpha(1.0F);
			this.giftButton.H();
			setGiftVisible(true);
		} else {
			this.giftButton.a(n.disabled);
			setGiftAlpha(0.0F);
			setGiftVisible(false);
		}
	}

	public void initCounters() {
		// heroLevel starts at the village level, so the first updateHero reports no level change.
		// In the tutorial it is -1, so the first update with a hero sees a change and sets the
		// level.
		Village village = this.game.getGameState().getMainScene();
		com.zenvonia.clashofclans.troop2.TroopType heroID = village.getSelectedHero();
		if (heroID != null) {
			this.heroLevel = village.getLevel();
			if (this.game.isGuideMode()) {
				this.heroLevel = -1;
			}
		}
	}

	public void initGems() {
		// Writes the gem count straight to the label, without the count action that updateGems
		// uses.
		this.shownGems = this.game.getGameState().getMainScene().getResourceAmount(ResourceType.Gem);
		this.gemButton.resetValueLabel();
		ap str = TextTemplate.formatInt(this.shownGems);
		this.gemButton.setValueText(str);
	}

	public void setLevelDirty(boolean dirty) {
		// levelDirty is also set by updateHero when the level changes.
		this.levelDirty = dirty;
	}

	public void setBuildDirty(boolean dirty) {
		this.buildDirty = dirty;
	}

	public void showMedalsArrow() {
		// The arrow is placed at (557, 404), near the medals icon at (543, 425). It gets an action
		// built from a_2.b(0, 5, 0.6) and a_2.b(0, -5, 0.6) and is then passed to the layer.
		this.medalsArrow.e();
		this.medalsArrow.a(557.0F, 404.0F);
		this.medalsArrow.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0.0F, 5.0F, 0.6F),

				com.badlogic.gdx.f.a.a.a_2.b(0.0F, -5.0F, 0.6F))));

		a(this.medalsArrow);
	}

	public void hideMedalsArrow() {
		// Hands the arrow to the root group's c(...). showMedalsArrow passes it back with a fresh
		// action.
		getRootGroup().c(this.medalsArrow);
	}

	@Override
	public void onTriggered(TaskManager taskManager, Task task) {
	}

	@Override
	public void onCompleted(TaskManager taskManager, Task task) {
		// Only completed tasks are reported, by id, and a null task is ignored. The triggered and
		// claimed callbacks are empty.
		if (task != null) {
			EventTracker.getInstance().trackMilestone(task.getId());
		}
	}

	@Override
	public void onRewardsClaimed(TaskManager taskManager, Task task) {
	}

	@Override
	public void n() {
		// After the base reset, calls e() on the button widgets, the clear methods on both bars
		// and the gem button, and J() on the gift. initAnimations and e() both call it.
		super.n();
		this.sideButtonGroup.e();
		this.attackButton.e();
		this.shopButton.e();
		this.achievementsButton.e();
		this.battleLogButton.e();
		this.heroNameLabel.e();
		this.heroButton.e();
		this.goldBar.clearLabel();
		this.goldBar.clearPrimaryIcon();
		this.elixirBar.clearLabel();
		this.elixirBar.clearPrimaryIcon();
		this.gemButton.resetValueLabel();
		this.gemButton.resetIcon();
		this.giftButton.J();
	}

	@Override
	public void e() {
		// The base e() runs first, then this layer's own n().
		super.e();
		n();
	}

}
