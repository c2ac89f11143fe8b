package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.u;
import com.badlogic.gdx.utils.an;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.config.Settings;
import com.zenvonia.clashofclans.model.PlayerData;
import com.zenvonia.clashofclans.model.boost.Booster;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.model.catalog.item.CatalogItem;
import com.zenvonia.clashofclans.model.catalog.item.TownHallInfo;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.model.catalog.troop.TroopType;
import com.zenvonia.clashofclans.model.catalog.unit.UnitType;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.model.upgrade.UpgradeInfo;
import com.zenvonia.clashofclans.messages.ClanData;
import com.zenvonia.clashofclans.protocol.ClanEntry;
import com.zenvonia.clashofclans.messages.ClanMember;
import com.zenvonia.clashofclans.protocol.IncomeEntry;
import com.zenvonia.clashofclans.protocol.LogEntry;
import com.zenvonia.clashofclans.protocol.RaidEntry;
import com.zenvonia.clashofclans.protocol.StatEntry;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.resources.Strings;
import com.zenvonia.clashofclans.screen.MainScreen;
import com.zenvonia.clashofclans.screen.SideScreen;
import com.zenvonia.clashofclans.state.SessionData;
import com.zenvonia.clashofclans.text.TextFormat;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.SpellKind;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.AttackScreen;
import com.zenvonia.clashofclans.ui.panel.BuildMenu;
import com.zenvonia.clashofclans.ui.panel.BuildingModel;
import com.zenvonia.clashofclans.ui.panel.ClanSearchScreen;
import com.zenvonia.clashofclans.ui.panel.ConfirmDialog;
import com.zenvonia.clashofclans.ui.panel.ConfirmDialog2;
import com.zenvonia.clashofclans.ui.panel.FindMatchScreen;
import com.zenvonia.clashofclans.ui.panel.HeroDialog;
import com.zenvonia.clashofclans.ui.panel.RankingDialog;
import com.zenvonia.clashofclans.ui.panel.ReportsDialog;
import com.zenvonia.clashofclans.ui.panel.ScreenType;
import com.zenvonia.clashofclans.ui.panel.ShopLayouts;
import com.zenvonia.clashofclans.ui.panel.TrainingDialog;
import com.zenvonia.clashofclans.ui.panel.TrainingPanel;
import com.zenvonia.clashofclans.ui.panel.TroopBarPanel;
import com.zenvonia.clashofclans.ui.panel.TroopTrainingDialog;
import com.zenvonia.clashofclans.building.Building;
import com.zenvonia.engine.scene.EffectSlot;
import com.zenvonia.engine.scene.EffectSprite;
import com.zenvonia.engine.scene.FixedList;
import com.zenvonia.engine.scene.FlashImage;

import java.util.ArrayList;
import java.util.List;

public class ActionController extends BattleLayer {

	private static final EffectSlot[] slots = new EffectSlot[10];

	private TrainingPanel defenseActor;
	private ConfirmDialog2 sideDialog;

	private TrainingDialog bombUpgradeActor;

	private boolean[] slotFlags = { false, false, false, false };
	private BuildMenu costPanel;
	private AttackScreen homeUnit;
	private ClanSearchScreen clanPanel2;
	private TroopTrainingDialog battleTimer;
	private RankingDialog buildTask;
	private ArrayList<AbstractPanel> panelList = new ArrayList<>();
	private ConfirmDialog helpActor;
	private BuildingModel buildingModel;
	private float maxHeight = 300.0f;
	private boolean autoCollect = true;
	private int lastBuildingIndex;

	private FixedList<AbstractPanel> activeUnits = new FixedList<>(5);
	private EffectSprite[] slotActors;
	private FlashImage buildButton;
	private FlashImage cannonGroup;
	private EffectSprite titleLabel;
	private TroopBarPanel boardPanel;
	private boolean closing = false;
	private String caption = null;
	private int currentLevel;
	private int resourceCost;
	private HeroDialog bankView;
	private FindMatchScreen clanChatController;
	private ReportsDialog attackController;
	private GameContext game;
	private GameResources resources;
	private FlashImage actionButtons;
	private FlashImage bottomBackdrop;

	public boolean tryUpgrade(TroopType troop) {
		if (troop == null) {
			return false;
		}
		// The busy check runs before the level check, so a busy building reports itself even for a
		// troop that is already maxed.
		if (buildingModel.selectReadyItem()) {
			ap troopName = resources.getDisplayName(buildingModel.getSelectedItem());
			showInfoText(TextFormat.fillNameBuffer(Strings.troopBusyFormat, troopName));
			return false;
		}
		int level = game.getGameState().getPlayer().getTroopLevel(troop);
		// A troop already at its max level is refused without any message, unlike the busy and
		// shortage cases.
		if (level == troop.getId().getMaxLevel()) {
			return false;
		}
		int nextLevel = level + 1;
		Price cost = troop.unitCostAt(nextLevel);
		return queueTroopAction(null, troop, null, null, null, ActionType.UPGRADE, cost);
	}

	public boolean queueTroopAction(com.badlogic.gdx.f.a.b_2 actor,
			TroopType troop,
			UnitType unitType,
			SpellType spell,
			SpellKind spellKind,
			ActionType actionType,
			Price price) {
		// These two fields keep the last checked balance and price after the call returns, whether
		// or not the player can pay.
		currentLevel = game.getGameState().getPlayer().getResourceAmount(price.getResource());
		resourceCost = price.getAmount();
		// The shortfall passed on is cost minus balance. With 300 in stock and a price of 500 it
		// is 200. An exact balance is enough to pass.
		if (currentLevel < resourceCost) {
			showResourceShortage(actor, troop, unitType, spell, spellKind, actionType, price, price
					.getResource(), resourceCost - currentLevel, 0, resourceCost);
			return false;
		}
		return true;
	}

	public boolean tryBoostBuilding(Building building, CatalogItem item) {
		if (item instanceof Booster) {
			Booster booster = (Booster) item;
			if (booster.getBoostInfo().isActive()) {
				openBoost(building);
				return true;
			}
		}
		return false;
	}

	public boolean canStartUpgrade(UpgradeInfo upgrade, Building building) {
		if (building != null) {
			BuildingType type = building.getDefinition().getType();
			// A town hall upgrade skips the required-level check. Every other building needs a
			// town hall level at least equal to the upgrade's required level.
			if (type != BuildingType.TownHall) {
				lastBuildingIndex = upgrade.getRequiredLevel();
				PlayerData village = game.getGameState().getPlayer();
				if (village.getTownHallLevel() < lastBuildingIndex) {
					showTownHallRequirement(null, lastBuildingIndex, false);
					return false;
				}
			}
		}
		return true;
	}

	public boolean canAffordPrice(Price price) {
		PlayerData village = game.getGameState().getPlayer();
		// Unrestricted prices always pass. Restricted ones pass only when the player has access.
		return !price.isRestricted() || village.hasAccess();
	}

	public boolean isSlotSelected(int slotIndex) {
		return getPanelGroup().A().b == slotIndex;
	}

	public void showHighlightA(p image) {
		if (actionButtons != null) {
			if (isSlotSelected(0)) {
				resetActor(actionButtons);
				actionButtons.setTexture(image);
				actionButtons.addAction(buildScaleDownAction(0.4f));
			}
		}
	}

	public void showHighlightB(p image) {
		if (actionButtons != null) {
			if (isSlotSelected(0)) {
				resetActor(actionButtons);
				actionButtons.setTexture(image);
				actionButtons.addAction(buildScaleUpAction(0.8f));
			}
		}
	}

	public void showHighlightC(p image) {
		if (actionButtons != null) {
			if (isSlotSelected(0)) {
				resetActor(actionButtons);
				actionButtons.setTexture(image);
				actionButtons.addAction(buildScaleDownAction(0.65f));
			}
		}
	}

	public void resetFlags() {
		int count = this.slotFlags.length;
		for (int i = 0; i < count; i++) {
			this.slotFlags[i] = false;
		}
		this.stopAnimation();
		this.costPanel.setPageFlags(this.slotFlags);
		this.updateCosts();
		this.updateResourcePanel();
	}

	public void refreshState() {
		SessionData session = SessionData.getInstance();
		// Flags reset only when the town hall is exactly one level above the stored level. A
		// difference of zero, or of two or more, keeps the stored page flags instead.
		if (game.getGameState().getPlayer().getTownHallLevel() - session.lastTownHallLevel == 1) {
			resetFlags();
		} else {
			if (costPanel != null) {
				costPanel.setPageFlags(session.pageFlags);
			}
			updateCosts();
			updateResourcePanel();
		}
	}

	public void stopAnimation() {
		if (this.clanChatController != null && this.clanChatController.aq()) {
			this.clanChatController.close();
		}
	}

	public void resetView() {
		this.bombUpgradeActor.reset();
	}

	// Marks shop items that became available with the last town hall level.
	public void updateCosts() {
		try {
			if (this.costPanel != null) {
				TownHallInfo townHall = game.getGameState().getPlayer().getTownHall();
				if (townHall != null) {
					int townHallLevel = townHall.getLevelInfo().getLevel();
					int previousLevel = townHall.getLevelInfo().getLevel() - 1;
					// At town hall level 1 there is no previous level to compare with, so no item
					// is marked.
					if (previousLevel > 0) {
						// Pages 0 to 3 are walked. That is four pages, matching the four entries
						// in slotFlags.
						for (int pageIndex = 0; pageIndex <= 3; pageIndex++) {
							int itemCount = ShopLayouts.buildingTypes[pageIndex].length;
							int totalUnlocked = 0;
							for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
								BuildingType buildingType = ShopLayouts.buildingTypes[pageIndex][itemIndex];
								int oldHitpoints = buildingType.getCountAt(previousLevel);
								int newHitpoints = buildingType.getCountAt(townHallLevel);
								// Only items whose count goes from zero to positive count as new.
								// With a previous count of 0 and a new count of 2, the item and
								// its page total both get 2. Items that merely grow are set to 0.
								boolean justUnlocked = oldHitpoints <= 0 && newHitpoints > 0;
								if (justUnlocked) {
									totalUnlocked += newHitpoints - oldHitpoints;
									this.costPanel
											.setItemLevel(pageIndex, itemIndex, newHitpoints - oldHitpoints);
								} else {
									this.costPanel.setItemLevel(pageIndex, itemIndex, 0);
								}
							}
							// The page total is written after its items, so it is the sum over
							// that page alone.
							this.costPanel.setCount(pageIndex, totalUnlocked);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveState() {
		SessionData session = SessionData.getInstance();
		if (this.costPanel != null) {
			this.costPanel.storePageFlags(session.pageFlags);
		}
	}

	public void updateResourcePanel() {
		HudLayer hud = game.getScreenManager().getHud();
		if (hud != null && this.costPanel != null) {
			hud.setShopBadge(this.costPanel.getNewItemCount());
		}
	}

	public b_2 buildScaleDownAction(float duration) {
		b_2 scaleAction = a_2.d(duration, 0.1f);
		scaleAction.a();
		return scaleAction;
	}

	public b_2 buildScaleUpAction(float duration) {
		b_2 scaleAction = a_2.d(duration, 1.2f);
		scaleAction.a();
		return scaleAction;
	}

	/**
	 * Zero duration, so the target scale applies on the next act.
	 */
	public b_2 buildResetAction() {
		b_2 scaleAction = a_2.d(0f, 0.1f);
		scaleAction.a();
		return scaleAction;
	}

	public o buildPulseAction() {
		return a_2.a(a_2.d(2.5f), a_2.b(1.5f));
	}

	public k buildBounceAction() {
		b_2 scaleDown = a_2.d(0.2f, 0.4f);
		return a_2.b(a_2.a(a_2.d(1f, 0.4f), a_2.d(0.2f), scaleDown));
	}

	public o buildShakeAction() {
		return a_2.a(a_2.c(0.5f), a_2.d(1.5f), a_2.b(1f));
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		this.updateEffects(delta);
		this.updateUnits(delta);
		this.updateTowers(delta);
		this.updateTroops(delta);
	}

	public void updateEffects(float delta) {
		this.actionButtons.act(delta);
		this.bottomBackdrop.act(delta);
	}

	public void updateTroops(float delta) {
		for (int i = 0; i < this.panelList.size(); i++) {
			this.panelList.get(i).r(delta);
		}
	}

	// Units stay shown while they still run actions and are dropped once those end.
	public void updateUnits(float delta) {
		for (int i = 0; i < activeUnits.size; i++) {
			AbstractPanel panel = activeUnits.get(i);
			panel.act(delta);
			// A unit stays shown while it still has actions, and is hidden and dropped once it has
			// none.
			if (panel.d().b > 0) {
				panel.b(true);
			} else {
				panel.b(false);
				activeUnits.removeIndex(i);
			}
		}
	}

	public void updateTowers(float delta) {
		this.buildButton.act(delta);
		this.cannonGroup.act(delta);
		this.titleLabel.act(delta);
		for (int i = 0; i < this.slotActors.length; i++) {
			this.slotActors[i].act(delta);
		}
	}

	@Override
	public void render() {
		// The buttons and backdrop are drawn before the layer's own content, so they sit beneath
		// it. Units and towers are drawn after it, on top.
		if (this.actionButtons != null) {
			this.actionButtons.draw(this.batch, 1.0f);
		}
		if (this.bottomBackdrop != null) {
			this.bottomBackdrop.draw(this.batch, 1.0f);
		}
		super.render();
		this.renderActiveUnits(this.batch);
		this.renderTowers(this.batch);
		if (this.homeUnit.g() != null) {
			this.homeUnit.draw(this.batch, 1.0f);
		}
		// Build and cannon buttons are skipped while the HUD is hidden, although they still act
		// every frame.
		if (!Settings.getInstance().isHudHidden()) {
			this.renderButtons(this.batch);
		}
		// This runs last in the frame so the title is drawn above everything else.
		this.checkReturnHome();
	}

	public void renderActiveUnits(h batch) {
		int unitCount = activeUnits.size;
		for (int i = 0; i < unitCount; i++) {
			activeUnits.get(i).draw(batch, 1.0f);
		}
	}

	public void renderTowers(h batch) {
		int count = this.slotActors.length;
		for (int i = 0; i < count; i++) {
			this.slotActors[i].draw(batch, 1.0f);
		}
	}

	public void checkReturnHome() {
		if (this.closing) {
			this.drawTitle(this.batch);
			// Navigation waits until the title label has no actions left.
			if (this.titleLabel.d().b <= 0) {
				// The flag is cleared before navigating, so the switch happens only once.
				this.closing = false;
				// If the home unit reports true it is reused with show. Otherwise a reward panel
				// is opened for the home screen.
				if (this.homeUnit.aq()) {
					this.homeUnit.show(ScreenType.HOME, null, -1);
				} else {
					this.openRewardPanel(ScreenType.HOME, null, -1, false, false);
				}
			}
		}
	}

	public void renderButtons(h batch) {
		this.buildButton.draw(batch, 1.0f);
		this.cannonGroup.draw(batch, 1.0f);
	}

	public void drawTitle(h batch) {
		this.titleLabel.draw(batch, 1.0f);
	}

	public void clearUnits() {
		for (int i = 0; i < activeUnits.size; i++) {
			AbstractPanel panel = activeUnits.get(i);
			panel.L();
			panel.f(false);
		}
		activeUnits.clear();
	}

	public void resetTroops() {
		int count = this.panelList.size();
		for (int i = 0; i < count; i++) {
			this.panelList.get(i).f(false);
		}
	}

	public boolean isFinished() {
		return sideDialog.aq();
	}

	public void applyFlash() {
		this.bottomBackdrop.e();
		// The backdrop starts white and fully transparent, so the fade-in in the sequence below
		// starts from invisible.
		this.bottomBackdrop.b(1.0f, 1.0f, 1.0f, 0.0f);
		b_2 fadeIn = a_2.a(0.5f);
		// The step lengths are 0.5 × 0.07 = 0.035 seconds.
		d scaleUp = a_2.d(0.5f * 0.07f);
		b_2 hold = a_2.a(0.0f);
		d scaleDown = a_2.d(0.5f * 0.07f);
		b_2 fadeOut = a_2.a(0.5f);
		d settle = a_2.d(0.07f * 0.5f);
		b_2 rest = a_2.a(0.0f);
		this.bottomBackdrop.addAction(a_2.a(fadeIn, scaleUp, hold, scaleDown, fadeOut,
				settle, rest));
	}

	/**
	 * Actors are removed from the root first, then colours and units are reset. The home unit
	 * survives the removal.
	 */
	public void resetAll() {
		this.removeNonHomeActors();
		this.resetActor(this.actionButtons);
		this.resetActor(this.bottomBackdrop);
		this.clearUnits();
		this.resetTowerColors();
		this.endAllUnits();
	}

	public void removeNonHomeActors() {
		an children = this.rootGroup.A();
		// The home unit is the only child kept.
		for (int i = 0; i < children.b; i++) {
			if ((com.badlogic.gdx.f.a.b_2) children.a(i) != this.homeUnit) {
				children.b(i);
				// After a removal the next child shifts into index i, so i is stepped back to
				// check it.
				i--;
			}
		}
	}

	public void endAllUnits() {
		int count = this.panelList.size();
		for (int i = 0; i < count; i++) {
			AbstractPanel actor = this.panelList.get(i);
			// Attack screens are left running. Every other panel is ended.
			if (!(actor instanceof AttackScreen)) {
				actor.ao();
			}
		}
	}

	public void resetTowerColors() {
		int count = this.slotActors.length;
		for (int i = 0; i < count; i++) {
			// The current red, green and blue are kept and only alpha is set to 0, so the tower
			// stays hidden until it fades back in with its own tint.
			com.badlogic.gdx.graphics.b_2 backupAction = this.slotActors[i].t();
			this.slotActors[i].e();
			this.slotActors[i].b(backupAction.r, backupAction.g, backupAction.b, 0f);
		}
	}

	public void resetWallColors() {
		this.buildButton.e();
		// The walls are reset to white with zero alpha, unlike the towers, which keep their tint.
		this.buildButton.b(1.0f, 1.0f, 1.0f, 0.0f);
		this.cannonGroup.e();
		this.cannonGroup.b(1.0f, 1.0f, 1.0f, 0.0f);
	}

	public void resetMainTowerColor() {
		com.badlogic.gdx.graphics.b_2 backupAction = this.titleLabel.t();
		this.titleLabel.e();
		this.titleLabel.b(backupAction.r, backupAction.g, backupAction.b, 0f);
	}

	public void showLogs(List<LogEntry> members) {
		u actor = game.f();
		if (actor instanceof MainScreen) {
			this.clanPanel2.setLogs(members);
		}
	}

	public void stopDeployment() {
		u actor = game.f();
		if (actor instanceof MainScreen) {
			this.clanPanel2.stopRefresh();
		}
	}

	public void showTroopStats(int equipType, List<StatEntry> list) {
		u actor = game.f();
		if (actor instanceof MainScreen) {
			this.clanPanel2.setStats(equipType, list);
		}
	}

	public void stopLootDisplay() {
		u actor = game.f();
		if (actor instanceof MainScreen) {
			this.clanPanel2.stopStatsRefresh();
		}
	}

	public void setClanEntries(List<ClanEntry> clans, boolean isRefresh, int source) {
		u actor = game.f();
		// Updates that arrive while another screen is current are dropped. They are not queued.
		if (actor instanceof MainScreen || actor instanceof SideScreen) {
			this.buildTask.setClanEntries(clans, isRefresh, source);
		}
	}

	public void setClanMembers(List<ClanMember> members, boolean isRefresh, int source) {
		u actor = game.f();
		if (actor instanceof MainScreen || actor instanceof SideScreen) {
			this.buildTask.setClanMembers(members, isRefresh, source);
		}
	}

	public void showAttackHint() {
		u actor = game.f();
		if (actor instanceof MainScreen) {
			this.showText(Strings.attackHint);
			this.clanPanel2.setBusy(false);
		}
	}

	public void showDeployHint() {
		u actor = game.f();
		if (actor instanceof MainScreen) {
			this.showText(Strings.deployHint);
		}
	}

	public void showSpellHint() {
		u actor = game.f();
		if (actor instanceof MainScreen) {
			this.showText(Strings.spellHint);
		}
	}

	public void showTrainHint() {
		u actor = game.f();
		if (actor instanceof MainScreen) {
			this.showText(Strings.trainHint);
		}
	}

	public void applyClanData(int index, ClanData data) {
		// The clan panel gets the data first. The ranking dialog receives it only when the clan
		// panel reports it did not apply it.
		boolean applyByGroup = this.clanPanel2.applyData(index, data);
		if (!applyByGroup) {
			this.buildTask.applyData(index, data);
		}
	}

	public void removeSlot(int index) {
		this.clanPanel2.removeEntry(index);
	}

	public void showLootHint() {
		u actor = game.f();
		if (actor instanceof MainScreen || actor instanceof SideScreen) {
			this.showText(Strings.lootHint);
		}
	}

	public void showRaidHint() {
		u actor = game.f();
		if (actor instanceof MainScreen || actor instanceof SideScreen) {
			this.showText(Strings.raidHint);
		}
	}

	public void showWarHint() {
		u actor = game.f();
		if (actor instanceof MainScreen) {
			this.showWhiteString(Strings.warHint);
		}
	}

	public void showClanHint() {
		u actor = game.f();
		if (actor instanceof MainScreen) {
			this.showText(Strings.clanHint);
		}
	}

	public void showBattleHint() {
		u actor = game.f();
		if (actor instanceof MainScreen) {
			this.showWhiteString(Strings.battleHint);
		}
	}

	public void showHelpActor() {
		// Home is made visible even when there is no help actor to show.
		this.setHomeVisible(true);
		if (this.helpActor != null) {
			this.helpActor.refresh();
			this.showText(this.resources.helpText);
			this.showActor(this.helpActor);
		}
	}

	public void setAccountEntries(List<IncomeEntry> incomeEntries, List<RaidEntry> raidEntries) {
		this.attackController.setEntries(incomeEntries, raidEntries);
	}

	public boolean hasSelection() {
		if (boardPanel != null && boardPanel.d().b > 0) {
			return true;
		}
		return false;
	}

	public boolean isHomeOnTop() {
		an actors = this.getPanelGroup().A();
		int actorCount = actors.b;
		// An empty group returns false. The top child is assumed to be a panel.
		if (actorCount > 0) {
			AbstractPanel topActor = (AbstractPanel) actors
					.a(actorCount - 1);
			if (topActor == this.homeUnit) {
				return true;
			}
		}
		return false;
	}

	public boolean hasHomeUnit() {
		return this.homeUnit.d().b > 0;
	}

	@Override
	public void dispose() {
		// Dispose returns colours and alpha to their reset values and releases every panel. It
		// also resets all ten shared effect slots, which are static and shared by every instance.
		this.actionButtons.e();
		this.bottomBackdrop.e();
		this.clearUnits();
		this.resetTowerColors();
		this.resetWallColors();
		this.resetMainTowerColor();
		this.boardPanel.L();
		this.bankView.L();
		this.attackController.L();
		this.homeUnit.e();
		int count = this.panelList.size();
		for (int i = 0; i < count; i++) {
			this.panelList.get(i).L();
		}
		for (int i = 0; i < ActionController.slots.length; i++) {
			ActionController.slots[i].reset();
		}
	}

	/**
	 * Troops are reset and everything is hidden before dispose releases the panels.
	 */
	public void restart() {
		this.resetTroops();
		this.hideAll();
		this.dispose();
	}

	public void resetBattle() {
		maxHeight = 300.0f;
		autoCollect = true;
		if (this.attackController != null) {
			attackController.onBattleReset();
		}
		// The timer is stopped before it is reset, so it does not keep running from zero.
		if (battleTimer != null) {
			battleTimer.stop();
			battleTimer.reset();
		}
	}

	public void reloadBattle() {
		if (this.attackController != null) {
			attackController.onBattleReload();
		}
		if (ActionController.slots == null) {
			return;
		}
		for (int i = 0; i < ActionController.slots.length; i++) {
			ActionController.slots[i].reset();
		}
		if (battleTimer != null) {
			battleTimer.stop();
			battleTimer.reset();
		}
	}

	@Override
	public void clearAll() {
		// The base layer is cleared before this layer disposes its own actors.
		super.clearAll();
		this.dispose();
	}
}
