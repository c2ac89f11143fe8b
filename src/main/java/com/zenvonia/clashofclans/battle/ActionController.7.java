package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.base.core.AnimatedImage;
import com.zenvonia.base.core.BaseButton;
import com.zenvonia.base.core.EffectActor;
import com.zenvonia.base.core.ObjectArray;
import com.zenvonia.clashofclans.CoreGame;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.Texts;
import com.zenvonia.clashofclans.command.Commands;
import com.zenvonia.clashofclans.entity.village.BarracksActor;
import com.zenvonia.clashofclans.entity.village.BuildingActor;
import com.zenvonia.clashofclans.entity.village.ClanCastleActor;
import com.zenvonia.clashofclans.entity.village.CollectorActor;
import com.zenvonia.clashofclans.entity.village.ElixirCollectorActor;
import com.zenvonia.clashofclans.entity.village.GoldMineActor;
import com.zenvonia.clashofclans.entity.village.ObstacleActor;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.screen.GameScreen;
import com.zenvonia.clashofclans.analytics.BuildingType;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.analytics.HeroAction;
import com.zenvonia.clashofclans.analytics.TimerKind;
import com.zenvonia.clashofclans.text.TextFormatter;
import com.zenvonia.clashofclans.ui.panel.ActionConfirmPanel;
import com.zenvonia.clashofclans.ui.panel.AlertPanel;
import com.zenvonia.clashofclans.ui.panel.AttackPanel;
import com.zenvonia.clashofclans.ui.panel.BasePanel;
import com.zenvonia.clashofclans.ui.panel.BattleReportPanel;
import com.zenvonia.clashofclans.ui.panel.BoardPanel;
import com.zenvonia.clashofclans.ui.panel.ClanChatPanel;
import com.zenvonia.clashofclans.ui.panel.ConfirmDialog;
import com.zenvonia.clashofclans.ui.panel.GemCostPanel;
import com.zenvonia.clashofclans.ui.panel.HeroPanel;
import com.zenvonia.clashofclans.ui.panel.QueuedActionPanel;
import com.zenvonia.clashofclans.ui.panel.QuestPanel;
import com.zenvonia.clashofclans.ui.panel.ShopPanel;
import com.zenvonia.clashofclans.ui.panel.SpellLabPanel;
import com.zenvonia.clashofclans.ui.panel.SpellListPanel;
import com.zenvonia.clashofclans.ui.panel.TroopLabPanel;
import com.zenvonia.clashofclans.ui.panel.TroopListPanel;
import com.zenvonia.clashofclans.ui.panel.TroopRequestPanel;
import com.zenvonia.clashofclans.ui.panel.UnitHolder;
import com.zenvonia.clashofclans.ui.panel.UnitInfoPanel;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.TrainingQueue;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.game.training.Barracks;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.village.data.building.Building;
import com.zenvonia.clashofclans.village.data.hero.HeroType;
import com.zenvonia.clashofclans.obstacle.ObstacleRemoveTask;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.village.data.troop.TroopType;
import com.zenvonia.clashofclans.village.model.ObjectModel;
import com.zenvonia.clashofclans.village.record.BattleRecord;
import com.zenvonia.clashofclans.village.record.RecordEntry;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;

public class ActionController extends TroopDeployLayer {
	private float maxHeight = 300;
	private AnimatedImage actionButtons;
	private AnimatedImage bottomBackdrop;
	private UnitInfoPanel homeUnit;
	private TroopListPanel attackView;
	private ShopPanel costPanel;
	private BattleReportPanel homeButton;
	private TroopLabPanel buildingModel;
	private QueuedActionPanel upgradeCardHolder;
	private ActionConfirmPanel attackCardHolder;
	private AnimatedImage enclosure22Sprite;
    private AnimatedImage enclosure33Sprite;
    private EffectActor enclosure44Sprite;
    private int[] slotOrder;
	private AlertPanel alertPanel;
	private int gemBalance;
	private int currentLevel;
	private int resourceCost;
	private HeroPanel bankView;
	private SpellListPanel clanPanel3;
	private TroopRequestPanel joinRequestView;
	private SpellLabPanel labView;
	private CoreGame game;
	private QuestPanel questPanel;
	private boolean autoCollect = true;
	private AttackPanel attackController;
	private BoardPanel boardPanel;
	private ClanChatPanel clanChatController;
	private GameResources resources;
	private boolean closing = false;
	private boolean lockedInput = false;
	private ObjectArray<BasePanel> activeUnits = new ObjectArray<>(5);
	private RecordEntry dialog = null;
	private RecordEntry currentItem = null;
	private String caption = null;
	private ConfirmDialog confirmDialog;
	
	// Runs the queued action with resources if possible, otherwise finishes the running task with gems.
	public void checkQueuedAction() {
		// The queued action is paid with ordinary resources first; gems are only considered when
		// that payment fails, and with neither the pending action is cleared.
		if (tryPay(upgradeCardHolder.getPrice())) {
			dispatchSecondaryAction();
		} else if (hasEnoughGems(upgradeCardHolder)) {
			// Only building upgrades and obstacle removals yield an id here; for any other running
			// task the index stays -1 and no server command is sent after finishing it.
			Operation operation = game.getPlayerData().getVillage().getActiveTask();
			// The id is read from the task before finishNow runs, so the command below refers to
			// the object whose task was just completed.
			int index = -1;
			if (operation instanceof BuildingUpgrade) {
				BuildingUpgrade upgrade = (BuildingUpgrade) operation;
				index = upgrade.getBuilding().getId();
			} else if (operation instanceof ObstacleRemoveTask) {
				ObstacleRemoveTask task = (ObstacleRemoveTask) operation;
				index = task.getObstacle().getId();
			}
			// The server is told, and the queued action runs, only when the running task really
			// finished; otherwise nothing further happens.
			if (operation.finishNow()) {
				if (operation instanceof BuildingUpgrade) {
					game.send(Commands.upgradeCommand(game.getPlayerData().getVillage(), index));
				} else if (operation instanceof ObstacleRemoveTask) {
					game.send(Commands.taskCommand(game.getPlayerData().getVillage(), index));
				}
				// Runs the queued action in the slot freed by finishing the running task.
				dispatchSecondaryAction();
			}
		} else {
			setPendingAction((ActionType) null);
		}
	}
	
	public void dispatchPrimaryAction() {
		ActionType actionType = attackCardHolder.getActionType();
		// A confirm panel with no action type does nothing.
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
		// Only upgrade, remove and add can be queued behind a running task; other types are
		// ignored here.
		switch (upgradeCardHolder.getActionType()) {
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
		Village village = game.getPlayerData().getVillage();
		b_2 targetActor = attackCardHolder.getTargetActor();
		if (targetActor instanceof BuildingActor) {
			BuildingActor villageObject = (BuildingActor) targetActor;
			Price requiredCost = attackCardHolder.getPrice();
			// An unaffordable building upgrade turns into a gem offer tagged UPGRADE, so the
			// action can be resumed after buying.
			if (!tryPay(requiredCost)) {
				offerGemPurchase(villageObject, requiredCost, ActionType.UPGRADE);
			} else {
				villageObject.upgrade();
				closeTopPanel(true);
			}
		} else {
			SpellType spellType = attackCardHolder.getSpellType();
			if (spellType != null) {
				// The lab list refresh and the server command depend on start() succeeding; a
				// refused research leaves the panel open.
				if (village.getResearch(spellType).start()) {
					closePanel((BasePanel) attackCardHolder);
					getPanelStack().bringToFront(clanPanel3);
					labView.reloadList();
					labView.setUpgrading(true);
					// Spell research is reported with the upgrade command, troop research below
					// with the task command, each carrying the type id.
					game.send(Commands.upgradeCommand(village, spellType.getId()));
				}
			} else {
				TroopType troopType = attackCardHolder.getTroopType();
				if (troopType != null) {
					if (village.getResearch(troopType).start()) {
						closePanel((BasePanel) attackCardHolder);
						getPanelStack().bringToFront(attackView);
						buildingModel.reloadList();
						buildingModel.setUpgrading(true);
						game.send(Commands.taskCommand(village, troopType.getId()));
					}
				}
			}
		}
	}
	
	public void addActor() {
		b_2 targetActor = attackCardHolder.getTargetActor();
		if (targetActor instanceof BuildingActor) {
			BuildingActor villageObject = (BuildingActor) targetActor;
			// The panel is deactivated before payment is tried, so it stays inactive even when a
			// gem offer follows.
			attackCardHolder.setActive(false);
			Price requiredCost = attackCardHolder.getPrice();
			if (!tryPay(requiredCost)) {
				offerGemPurchase(villageObject, requiredCost, ActionType.ACTOR_ADD);
			} else {
				game.getScreen().getVillageView().placeBuilding(villageObject);
				closeTopPanel(true);
			}
		}
	}
	
	public void removeBuilding() {
		b_2 targetActor = attackCardHolder.getTargetActor();
		if (targetActor instanceof ObstacleActor) {
			ObstacleActor obstacle = (ObstacleActor) targetActor;
			Price requiredCost = attackCardHolder.getPrice();
			// A failed payment passes the obstacle on with the REMOVE tag so removal can continue
			// after buying gems.
			if (!tryPay(requiredCost)) {
				offerGemPurchase((ObstacleActor) targetActor, requiredCost, ActionType.REMOVE);
			} else {
				obstacle.clear();
				closeTopPanel(true);
			}
		}
	}
	
	public void collectBoost() {
		b_2 targetActor = attackCardHolder.getTargetActor();
		if (targetActor instanceof CollectorActor) {
			((CollectorActor) targetActor).boost();
			closeTopPanel(true);
			// Only gold mines and elixir collectors are tracked; other collector kinds are boosted
			// without an event.
			if (targetActor instanceof GoldMineActor) {
                EventTracker.getInstance().track(BuildingType.GoldMine);
			} else if (targetActor instanceof ElixirCollectorActor) {
                EventTracker.getInstance().track(BuildingType.ElixirCollector);
			}
		}
	}
	
	public void applyTrainingBoost() {
		b_2 targetActor = attackCardHolder.getTargetActor();
		if (targetActor instanceof BarracksActor) {
			((BarracksActor) targetActor).boostTraining();
			closeTopPanel(true);
            EventTracker.getInstance().track(BuildingType.Barracks);
		}
	}
	
	public void purchaseResources() {
		closePanel((BasePanel) attackCardHolder);
		showResourceChange(attackCardHolder.getResourceType(), attackCardHolder.getResourceAmount());
		costPanel.refreshResources();
	}

	public void purchaseShield() {
		Village village = game.getPlayerData().getVillage();
		int price = attackCardHolder.getShieldCost();
		// Display, refresh and server command all depend on buyShield accepting the price.
		if (village.buyShield(price)) {
			showResourceChange(attackCardHolder.getResourceType(), (long) price);
			costPanel.refreshShield();
			closeTopPanel(true);
			game.send(Commands.buyShieldCommand(village, price));
		}
	}
	
	public void unlockHero() {
		Village v = game.getPlayerData().getVillage();
		HeroType hero = attackCardHolder.getHeroType();
		// Unlocking can be refused by the village; then the panel stays open and nothing is sent
		// or tracked.
		if (v.unlockHero(hero)) {
			bankView.updateHero();
			closePanel((BasePanel) attackCardHolder);
			ap making = resources.getHeroInfo(hero);
			showToast(TextFormatter.format(Texts.heroUnlocked, making));
			game.send(Commands.unlockHeroCommand(v, hero.getId()));
            EventTracker.getInstance().track(HeroAction.BuyHero);
		}
	}
	
	public void startBattle() {
		closePanel((BasePanel) attackCardHolder);
		ActionController controller = game.getScreen().getActionController();
		// Without a connection the search is never started and an offline notice is shown instead.
		if (NetworkManager.getInstance().connected) {
			if (controller != null) {
				controller.startAttackSearch();
			}
		} else {
			showOfflineNotice();
		}
	}
	
	public void startNextBattle() {
		closePanel((BasePanel) attackCardHolder);
		// Unlike startBattle, the action buttons' animation is restarted before searching for the
		// next opponent.
		actionButtons.restart();
		ActionController controller = game.getScreen().getActionController();
		if (NetworkManager.getInstance().connected) {
			if (controller != null) {
				controller.startAttackSearch();
			}
		} else {
			showOfflineNotice();
		}
	}
	
	public void createClan() {
		// All clan fields are read from the panel before it is closed and then handed on together.
		String name = attackCardHolder.getClanName();
		int level = attackCardHolder.getClanLevel();
		String composition = attackCardHolder.getClanComposition();
		int freq = attackCardHolder.getClanFrequency();
		int type = attackCardHolder.getClanType();
		closePanel((BasePanel) attackCardHolder);
		requestClanCreation(name, level, composition, freq, type);
	}
	
	public void finishBuildingUpgrade() {
		finishUpgrade(attackCardHolder.getTargetActor());
        EventTracker.getInstance().track(TimerKind.BuildingUpgrade);
	}
	
	public void finishUpgrade(b_2 targetActor) {
		// Edit mode finishes through the barracks model and moves the actor to the cursor;
		// otherwise the generic building path is used.
		if (game.isEditMode()) {
			finishUpgradeInEditMode(targetActor);
		} else {
			finishUpgradeFromDialog(targetActor);
		}
	}

	public void finishUpgradeInEditMode(b_2 targetActor) {
		if (targetActor instanceof BarracksActor) {
			BarracksActor barracks = (BarracksActor) targetActor;
			ObjectModel tile = barracks.getBarracksModel();
			if (tile.getKind().isBuilding()) {
				Building structure = (Building) tile;
				// A locked upgrade is left untouched, with no gem spend and no server command.
				if (!structure.getUpgradeInfo().isLocked()) {
					if (structure.getUpgradeTask().finishNow()) {
						// The building is placed only after its upgrade task reports it finished.
						placeAtCursor(barracks);
						game.send(Commands.upgradeCommand(game.getPlayerData().getVillage(), structure.getId()));
					}
				}
			}
		}
	}

	// Moves the building to the placement cursor and hides the cursor.
	public void placeAtCursor(BarracksActor barracks) {
		GameScreen v = game.getScreen();
		VillageView page = v.getVillageView();
		PlacementCursor avatar = v.getCursor();
		barracks.moveTo(avatar.tileX, avatar.tileY);
		page.clearSelection();
		avatar.setVisible(false);
	}

	public void finishUpgradeFromDialog(b_2 targetActor) {
		if (targetActor instanceof BuildingActor) {
			BuildingActor villageObject = (BuildingActor) targetActor;
			ObjectModel tile = villageObject.getModel();
			if (tile.getKind().isBuilding()) {
				Building structure = (Building) tile;
				if (!structure.getUpgradeInfo().isLocked()) {
					// The panel closes as soon as the building is found unlocked, even if
					// finishNow then fails.
					closePanel((BasePanel) attackCardHolder);
					if (structure.getUpgradeTask().finishNow()) {
						game.send(Commands.upgradeCommand(game.getPlayerData().getVillage(), structure.getId()));
					}
				}
			}
		}
	}
	
	public void finishRoleUpgrade() {
		// The troop type is still read from the panel after it has been closed.
		closePanel((BasePanel) attackCardHolder);
		TroopType troopType = attackCardHolder.getTroopType();
		if (troopType != null) {
			Village v = game.getPlayerData().getVillage();
			// The list refresh and server command depend on finishNow succeeding.
			if (v.getResearch(troopType).finishNow()) {
				buildingModel.reloadList();
				game.send(Commands.finishTroopUpgradeCommand(v, troopType.getId()));
			}
		}
	}

	public void finishSpellUpgrade() {
		closePanel((BasePanel) attackCardHolder);
		SpellType spellType = attackCardHolder.getSpellType();
		if (spellType != null) {
			Village v = game.getPlayerData().getVillage();
			// Tracking happens only for a spell upgrade that actually finished, unlike the
			// building path, which tracks unconditionally.
			if (v.getResearch(spellType).finishNow()) {
				labView.reloadList();
				game.send(Commands.finishSpellUpgradeCommand(v, spellType.getId()));
                EventTracker.getInstance().track(TimerKind.SpellUpgrade);
			}
		}
	}
	
	public void recoverSpell() {
		closePanel((BasePanel) attackCardHolder);
		SpellType spellType = attackCardHolder.getSpellType();
		if (spellType != null) {
			Village v = game.getPlayerData().getVillage();
			// The spell's recovery is ended through the village; on refusal the lab list is not
			// reloaded.
			if (v.recoverSpell(spellType)) {
				labView.reloadList();
				game.send(Commands.finishSpellRecoveryCommand(v, spellType.getId()));
                EventTracker.getInstance().track(TimerKind.SpellRecovery);
			}
		}
	}
	
	public void healHero() {
		closePanel((BasePanel) attackCardHolder);
		HeroType hero = attackCardHolder.getHeroType();
		// The hero type only gates the call; healHero itself takes no hero argument.
		if (hero != null) {
			Village v = game.getPlayerData().getVillage();
			if (v.healHero()) {
				bankView.updateHero();
				game.send(Commands.healHeroCommand(v));
                EventTracker.getInstance().track(TimerKind.HeroHPRecovery);
			}
		}
	}

	public void startTraining() {
		b_2 targetActor = attackCardHolder.getTargetActor();
		// The panel closes before the target is checked, so it closes even for a non-barracks
		// target.
		closePanel((BasePanel) attackCardHolder);
		if (targetActor instanceof BarracksActor) {
			Barracks barracks = ((BarracksActor) targetActor)
					.getBarracksModel().getBarracks();
			TrainingQueue troopSlot = attackCardHolder
					.getTrainingQueue();
			if (troopSlot != null) {
				// Each confirmation adds exactly one unit to the queue.
				troopSlot.add(barracks, 1);
			}
		}
	}
	
	public void sendTroopRequest() {
		b_2 targetActor = attackCardHolder.getTargetActor();
		closeTopPanel(false);
		if (targetActor instanceof ClanCastleActor) {
			// The castle view is switched to the sent-request state before the toast and waiting
			// message appear.
			showClanCastleAction((ClanCastleActor) targetActor,
					false, ActionType.SEND_TROOP_REQUEST);
			showToast(Texts.troopRequestSent);
			joinRequestView.setMessage(Texts.troopRequestWaiting);
		}
	}

	public void confirmBuild() {
		b_2 targetActor = upgradeCardHolder.getTargetActor();
		if (targetActor instanceof BuildingActor) {
			((BuildingActor) targetActor).upgrade();
			closeTopPanel(true);
		}
	}

	public void placeActor() {
		b_2 targetActor = upgradeCardHolder.getTargetActor();
		if (targetActor instanceof BuildingActor) {
			// Deactivates the queued panel before placing, matching addActor.
			upgradeCardHolder.setActive(false);
			game.getScreen().getVillageView().placeBuilding((BuildingActor) targetActor);
			closeTopPanel(true);
		}
	}
	
	public void removeActorItem() {
		b_2 targetActor = upgradeCardHolder.getTargetActor();
		if (targetActor instanceof ObstacleActor) {
			((ObstacleActor) targetActor).clear();
			closeTopPanel(true);
		}
	}
	
	/**
	 * Stores the current gem count in gemBalance as a side effect before comparing; equal amounts
	 * count as enough.
	 */
	public boolean hasEnoughGems(GemCostPanel treasureDialog) {
		Village village = game.getPlayerData().getVillage();
		gemBalance = village.getResource(ResourceType.Gem);
		return gemBalance >= treasureDialog.getGemCost();
	}

	/**
	 * Only gold and elixir costs are checked against storage; any other type, or no panel at all,
	 * passes.
	 */
	public boolean checkResourceCost() {
		if (attackCardHolder != null) {
			ResourceType type = attackCardHolder.getResourceType();
			if (type == ResourceType.Gold
					|| type == ResourceType.Elixir) {
				Village village = game.getPlayerData().getVillage();
				// Both values stay cached in fields after the check.
				currentLevel = village.getStoredResource(type);
				resourceCost = attackCardHolder.getCost();
				// A cost equal to the stored amount is allowed; only a larger cost shows the
				// shortage notice.
				if (resourceCost > currentLevel) {
					showNotEnoughResource(type);
					return false;
				}
			}
		}
		return true;
	}

	public void openTrainingPanel() {
		closeAllPanels();
		if (costPanel != null) {
			costPanel.refresh();
			showPanel(costPanel);
			// Opens the shop on a fixed tab and slot after refreshing it.
			costPanel.selectTab(4, 0);
			game.getScreen().getVillageView().clearSelection();
		}
	}

	public void restartGame() {
		// The restarting flag is set before restart is called.
		game.setRestarting(true);
		game.restart();
	}

	public void openNewbieBundle(ActionWidget actionWidget, ActionType actionType) {
        BaseButton hierarchy = (BaseButton) actionWidget;
        boolean disabled = hierarchy.isDisabled();
        boolean processing = hierarchy.isBusy();
        // Presses on a disabled or busy button are ignored so one tap cannot start two purchases.
        if (disabled || processing) return;
        int index = getNewbieBundleIndex(actionType);
        // Non-bundle actions return before the store is prepared.
        if (index == -1) return;
        game.prepareStore();
        game.purchaseBundle(index, true);
        // The purchasing flag is set only after the purchase request has been issued.
        game.setPurchasing(true);
	}
	
	// Store slot of a newbie gem bundle, -1 for any other action.
	public int getNewbieBundleIndex(ActionType actionType) {
		// Bundles map in ascending price order to slots 0 to 5; for example NEWBIE_GEM_999 gives
		// slot 2.
		int newbieBundleIndex = -1;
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
		closeAllPanels();
		if (questPanel != null) {
			questPanel.refresh();
			playSound(resources.panelOpenSound);
			showPanel(questPanel);
			game.getScreen().getVillageView().clearSelection();
		}
	}
	
	public void openAlertPanel() {
		closeAllPanels();
		if (alertPanel != null) {
			alertPanel.refresh();
			playSound(resources.panelOpenSound);
			showPanel(alertPanel);
			game.getScreen().getVillageView().clearSelection();
		}
	}
	
	public void openBoardPanel(BattleRecord battleState, boolean isNewMap) {
		closeAllPanels();
		if (boardPanel != null) {
			// The board is given its data before refresh so the refresh draws the new record.
			boardPanel.show(battleState, isNewMap);
			boardPanel.refresh();
			playSound(resources.dialogOpenSound);
			showPanel(boardPanel);
		}
	}
	
	public void openBattleReport(BattleRecord battleState, RecordEntry item) {
		closeAllPanels();
		if (homeButton != null) {
			// Data is set before refresh, as for the board panel.
			homeButton.show(battleState, item);
			homeButton.refresh();
			playSound(resources.dialogOpenSound);
			showPanel(homeButton);
		}
	}
	
	public void openUnitInfo(UnitHolder homeUnitHolder, RecordEntry model, int mode, boolean forTroop, boolean isDonating) {
		// Unlike the other open methods this does not close other panels, so unit info opens on
		// top of the current one.
		if (homeUnit != null) {
			// The panel is deactivated and its flags set before show, so show sees the new troop
			// and donating mode.
			homeUnit.setActive(false);
			homeUnit.setForTroop(forTroop);
			homeUnit.setDonating(isDonating);
			homeUnit.show(homeUnitHolder, model, mode);
			homeUnit.refresh();
			playSound(resources.panelOpenSound);
			showPanel(homeUnit);
		}
	}
	
	public void openClanChatPanel() {
		closeAllPanels();
		if (clanChatController != null) {
			clanChatController.refresh();
			playSound(resources.panelOpenSound);
			showPanel(clanChatController);
			game.getScreen().getVillageView().clearSelection();
		}
	}
	
	public void openAttackPanel() {
		closeAllPanels();
		if (attackController != null) {
			attackController.refresh();
			playSound(resources.dialogOpenSound);
			showPanel(attackController);
			game.getScreen().getVillageView().clearSelection();
		}
	}
}
