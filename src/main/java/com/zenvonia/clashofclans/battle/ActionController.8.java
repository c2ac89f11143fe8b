package com.zenvonia.clashofclans.battle;

import com.zenvonia.base.widget.RewardInfo;
import com.zenvonia.base.widget.SlotView;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.analytics.TimerKind;
import com.zenvonia.clashofclans.analytics.TutorialStep;
import com.zenvonia.clashofclans.assets.AssetIds;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.messages.AccountInfo;
import com.zenvonia.clashofclans.messages.TextRecord;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.model.economy.GemConverter;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.model.entity.building.BarracksModel;
import com.zenvonia.clashofclans.model.entity.building.UpgradableBuilding;
import com.zenvonia.clashofclans.model.entity.hero.HeroType;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.model.entity.troop.TroopType;
import com.zenvonia.clashofclans.model.object.BuildingModel;
import com.zenvonia.clashofclans.model.request.BuildRequest;
import com.zenvonia.clashofclans.model.shield.ShieldOffer;
import com.zenvonia.clashofclans.model.task.UpgradeTask;
import com.zenvonia.clashofclans.model.timer.Countdown;
import com.zenvonia.clashofclans.model.training.TrainingQueue;
import com.zenvonia.clashofclans.net.NetClient;
import com.zenvonia.clashofclans.protocol.ClanRequests;
import com.zenvonia.clashofclans.protocol.TrainingRequests;
import com.zenvonia.clashofclans.screen.GameScreen;
import com.zenvonia.clashofclans.ui.panel.ArmyCampPanel;
import com.zenvonia.clashofclans.ui.panel.BuilderPurchaseDialog;
import com.zenvonia.clashofclans.ui.panel.ClanActionConfirmDialog;
import com.zenvonia.clashofclans.ui.dialog.ClanDetailPanel;
import com.zenvonia.clashofclans.ui.dialog.ClanRoleDialog;
import com.zenvonia.clashofclans.ui.panel.ClanSearchScreen;
import com.zenvonia.clashofclans.ui.panel.ConfirmDialog;
import com.zenvonia.clashofclans.ui.panel.ConfirmationDialog;
import com.zenvonia.clashofclans.ui.dialog.DialogPanel;
import com.zenvonia.clashofclans.ui.dialog.HelpPanel;
import com.zenvonia.clashofclans.ui.panel.HeroDialog;
import com.zenvonia.clashofclans.ui.panel.LaboratoryDialog;
import com.zenvonia.clashofclans.ui.panel.NewbieDayScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieProgressScreen;
import com.zenvonia.clashofclans.ui.panel.OptionsDialog;
import com.zenvonia.clashofclans.ui.panel.RankingDialog;
import com.zenvonia.clashofclans.ui.panel.ReportsDialog;
import com.zenvonia.clashofclans.ui.panel.ResourceBarsPanel;
import com.zenvonia.clashofclans.ui.panel.ShopEnterPanel;
import com.zenvonia.clashofclans.ui.panel.SingleStoragePanel;
import com.zenvonia.clashofclans.ui.panel.SpellDialog;
import com.zenvonia.clashofclans.ui.panel.SpellUpgradePanel;
import com.zenvonia.clashofclans.ui.panel.TroopBarPanel;
import com.zenvonia.clashofclans.ui.panel.TroopTrainingDialog;
import com.zenvonia.clashofclans.ui.event.ClanEntry;
import com.zenvonia.clashofclans.ui.event.DialogAction;
import com.zenvonia.clashofclans.ui.event.DialogEvent;
import com.zenvonia.clashofclans.ui.event.SpeedUpEvent;
import com.zenvonia.clashofclans.world.building.BarracksActor;
import com.zenvonia.clashofclans.world.building.BuildingActor;
import com.zenvonia.clashofclans.world.building.ConditionalActor;
import com.zenvonia.clashofclans.world.building.ConfirmableActor;
import com.zenvonia.clashofclans.defense.WallGroup;

/**
 * Routes UI events from dialogs and panels into game actions. It opens panels, sends clan requests
 * over the network and handles gem speed-ups. Fields named after one panel often hold a different
 * panel type, so go by the declared type when changing them.
 */
public class ActionController extends UiController {
	private GameContext game;
	private GameResources resources;

	private ArmyCampPanel armyCampInfoActor;
	private TroopBarPanel boardPanel;
	private ConfirmationDialog confirmDialog;
	private OptionsDialog mailPanel;
	private HeroDialog bankView;
	private NewbieDayScreen chatPanel2;
	private NewbieProgressScreen dropAnimator;
	private ResourceBarsPanel armyPanel;
	private ShopEnterPanel lootPanel;
	private ClanActionConfirmDialog joinRequestView;
	private ClanSearchScreen clanPanel2;
	private ClanDetailPanel clanDetailPanel;
	private SpellUpgradePanel clanPanel3;
	private SingleStoragePanel castlePanel;
	private RankingDialog buildTask;
	private TroopTrainingDialog battleTimer;
	private BuilderPurchaseDialog upgradePanel;
	private HelpPanel helpPanel;
	private ConfirmDialog helpActor;
	private ReportsDialog attackController;

	/**
	 * Shared by every instance because it is static. Its ten entries start as null.
	 */
	private static final SlotView[] slots = new SlotView[10];
	private boolean closing = false;
	/**
	 * Last computed speed-up price in gems. Each speed-up handler overwrites it before opening a
	 * confirm dialog or paying.
	 */
	private int gemCost;
	private int gemBalance;

	public void openRankPanel() {

		// The current panel is hidden before checking buildTask. If buildTask is null, the player
		// is left with no panel open.
		hideCurrentPanel();
		if (buildTask != null) {
			buildTask.prepare();
			setBackdrop(resources.largeBackdrop);
			showPanel((com.badlogic.gdx.f.a.b_2) buildTask);
			// The tutorial step is tracked only when the rank panel actually opened. The second
			// getHud() call is null-checked, but this one is not.
			game.getScreen().getHud().onPanelShown();
			EventTracker.getInstance().trackStep(TutorialStep.RankOpen);
			HudController hud = game.getScreen().getHud();
			if (hud != null) {
				hud.onRankOpened();
			}
		}
	}

	/**
	 * Unlike the other open methods, this one does not hide the current panel first. The detail
	 * panel therefore opens on top of whatever is showing, such as the clan search screen.
	 */
	public void openClanDetailPanel(long clanId, ClanEntry row, float x, float y) {
		if (clanDetailPanel != null) {
			clanDetailPanel.setClanId(clanId);
			clanDetailPanel.setEntry(row);
			clanDetailPanel.setAnchor(x, y);
			clanDetailPanel.prepare();
			setBackdrop(resources.largeBackdrop);
			showPanel((com.badlogic.gdx.f.a.b_2) clanDetailPanel);

			game.getScreen().getHud().onPanelShown();
		}
	}

	public void openMailPanel() {
		hideCurrentPanel();

		if (mailPanel != null) {
			mailPanel.prepare();
			setBackdrop(resources.smallBackdrop);
			showPanel((com.badlogic.gdx.f.a.b_2) mailPanel);

			game.getScreen().getHud().onPanelShown();
		}
	}

	public void openSettingsPanel() {
		hideCurrentPanel();
		if (dropAnimator != null) {
			dropAnimator.prepare();
			setBackdrop(resources.smallBackdrop);
			showPanel((com.badlogic.gdx.f.a.b_2) dropAnimator);

			game.getScreen().getHud().onPanelShown();
		}
	}

	public void handleBattleAction(DialogAction action) {

		// Any action other than BATTLE_ATTACK_NEXT, including null, hides the HUD and shows the
		// shop panel. speedUpTraining relies on passing null to reach the shop.
		if (action == DialogAction.BATTLE_ATTACK_NEXT) {
			setHudVisible(true);
			showMessage(AssetIds.ATTACK_NEXT);
		} else {
			if (lootPanel != null) {
				setHudVisible(false);
				lootPanel.prepare();
				showPanel((com.badlogic.gdx.f.a.b_2) lootPanel);
			}
		}

	}

	public void openBuilderBusyDialog(BuildingActor building, BuildRequest request, DialogAction action) {
		dismissPopups();
		if (upgradePanel != null) {
			GameScreen screen = game.getScreen();
			setHudVisible(false);
			// Leaves edit mode before the dialog shows. Otherwise the editor would stay active
			// behind it.
			if (screen.getMode().isEditing()) {
				screen.getEditor().setEditing(false);
			}
			// The gem price is derived from the village's current builder task, not from the
			// building being passed in. getBuilderTask() must not be null here.
			UpgradeTask<?> task = game.getSession().getVillage().getBuilderTask();
			upgradePanel.setGemCost(GemConverter.toGems(task.getCountdown().getRemaining()));
			upgradePanel.setBuilding(building);
			upgradePanel.setRequest(request);
			upgradePanel.setAction(action);
			upgradePanel.prepare();
			showPanel((com.badlogic.gdx.f.a.b_2) upgradePanel);
			screen.getHud().onPanelShown();
		}
	}

	public void resetRetryClicked() {

		setHudVisible(true);

	}

	public void onRetryClicked() {
		setHudVisible(true);
	}

	public void onDismissClicked() {
		setHudVisible(true);
	}

	public void onCancelClicked() {
		setHudVisible(true);
	}

	public void onClanAcceptEvent(DialogEvent e) {
		closeDialog(e.getDialog());
	}

	public void onClanDeclineEvent(DialogEvent e) {
		closeDialog(e.getDialog());

	}

	public void onClanKickEvent(DialogEvent e) {
		closeDialog(e.getDialog());

	}

	public void onClanPromoteEvent(DialogEvent e) {
		closeDialog(e.getDialog());

	}

	public void onClanDemoteEvent(DialogEvent e) {
		closeDialog(e.getDialog());
	}

	public void onClanLeaveEvent(DialogEvent e) {
		closeDialog(e.getDialog());
	}

	public void onFreeSpeedEvent(DialogEvent e) {
		// The option is applied before the dialog closes, while helpPanel still reports its
		// checkbox state.
		if (helpPanel.isOptionChecked()) {
			game.applyOption();
		}
		DialogPanel event = e.getDialog();
		closeDialog(event);
	}
	
	public void resetGameState(){
		// The pending flag is set before restart(), so restart can see that it was requested.
		game.setRestartPending(true);
		game.restart();
	}


	public void onClanWarEvent(DialogEvent e) {
		closeDialog(e.getDialog());
	}

	public void onClanChatEvent(DialogEvent e) {
		closeDialog(e.getDialog());
	}

	public void onClanDonateEvent(DialogEvent e) {
		closeDialog(e.getDialog());
	}

	public void onClanVillageEvent(DialogEvent e) {
		// When online, the player goes home. When offline, the scene is only refreshed in place.
		if (game.isOnline()) {
			game.returnHome();
		} else {
			GameScreen screen = game.getScreen();
			SceneController s = screen.getSceneController();
			s.refresh();
		}

	}

	public void closeGameScreen() {
		game.returnHome();
	}

	public void onClanRoleEvent(DialogEvent e) {
		DialogPanel panel = e.getDialog();
		if (panel instanceof ClanRoleDialog) {
			ClanRoleDialog drop = (ClanRoleDialog) panel;
			DialogAction action = drop.getAction();
			// Each role action sends its own request id. CLAN_DISBAND sends nothing here; it opens
			// a confirm dialog, and that dialog later sends the request with id 205. The role
			// dialog closes for every action, even one that is not matched.
			if (action == DialogAction.CLAN_LEAVE) {
				NetClient.getInstance().send(213, 1,
						ClanRequests.leaveClan());
			} else if (action == DialogAction.CLAN_DISBAND) {
				openClanActionDialog(null, true, DialogAction.CLAN_DISBAND);

			} else if (action == DialogAction.TITLE_UP_TO_ELDER) {
				long role = drop.getMemberId();
				NetClient.getInstance().send(243, 1,
						ClanRequests.promoteToElder(role));
			} else if (action == DialogAction.TITLE_UP_TO_LEADER) {
				long role = drop.getMemberId();
				NetClient.getInstance().send(241, 1,
						ClanRequests.promoteToLeader(role));
			} else if (action == DialogAction.TITLE_DOWN_TO_MEMBER) {
				long role = drop.getMemberId();
				NetClient.getInstance().send(245, 1,
						ClanRequests.demoteToMember(role));
			}
			closeDialog(drop);
		}

	}

	public void onShieldDialogEvent(DialogEvent e) {
		com.badlogic.gdx.f.a.g actor = e.getSourceGroup();
		if (actor instanceof ConfirmationDialog) {
			ConfirmationDialog dialog = (ConfirmationDialog) actor;
			// Only SHIELD_DIALOG is handled. The field confirmDialog is closed, not the event's
			// source, so the two must be the same instance.
			if (dialog.getAction() == DialogAction.SHIELD_DIALOG) {
				ShieldOffer data = dialog.getShieldOffer();
				if (dialog.isConfirmed()) {

					activateShield(e, data);

				} else {
					onShieldDeclined();
				}
				closeDialog(confirmDialog);

			}
		}

	}

	public void onFacebookChangeEvent(DialogEvent e) {
		DialogPanel panel = e.getDialog();
		if (panel instanceof ConfirmationDialog) {
			ConfirmationDialog dialog = (ConfirmationDialog) panel;
			if (dialog.getAction() == DialogAction.FACEBOOK_CHANGE_DIALOG) {
				long entryId = dialog.getAccountId();
				String facebookId = dialog.getFacebookId();
				// The session restarts only when the account switch succeeds. Sync is turned off
				// first so the old session does not push data during the restart.
				if (game.switchFacebookAccount(entryId, facebookId)) {
					game.setSyncEnabled(false);
					game.restartSession();
				}
			}
		}

	}

	public void onBuildingClickEvent(DialogEvent e) {
		DialogPanel panel = e.getDialog();
		com.badlogic.gdx.f.a.b_2 actor = panel.getTargetActor();
		if (actor instanceof ConfirmableActor) {
			ConfirmableActor building = (ConfirmableActor) actor;
			building.confirm();
			setHudVisible(true);
		}

	}

	public void sendClanRequest(AccountInfo e) {
		closeDialog(clanPanel2);
		closeDialog(clanDetailPanel);
		// The first argument is false for every entry appended from these clan callbacks.
		attackController.append(false, e);

	}

	public void sendClanCancel(AccountInfo e) {
		closeDialog(clanPanel2);
		attackController.append(false, e);

	}

	public void sendClanRetry(AccountInfo e) {
		closeDialog(clanPanel2);
		closeDialog(clanDetailPanel);
		attackController.append(false, e);
	}

	public void sendClanResponse(TextRecord e) {
		attackController.appendText(false, e);

	}

	public void sendClanNotice(AccountInfo e) {
		attackController.append(false, e);
	}

	public void onClanRequestEvent(DialogEvent e) {

		DialogPanel panel = e.getDialog();
		if (panel instanceof ClanActionConfirmDialog) {
			ClanActionConfirmDialog dialog = (ClanActionConfirmDialog) panel;
			DialogAction action = dialog.getAction();

			// A dialog with no action is ignored. The five listed actions all share the same
			// handling, and any other action does nothing.
			if (action == null)
				return;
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

	public void handleClanRequest(DialogEvent e) {

		// While muted, no message text is read or sent. The player only sees a notice.
		if (GameContext.isMuted()) {
			game.showMutedNotice();
		} else {
			DialogPanel panel = e.getDialog();
			if (panel instanceof ClanActionConfirmDialog) {
				ClanActionConfirmDialog dialog = (ClanActionConfirmDialog) panel;
				String name = dialog.getMessageText();
				sendClanMessage(name);
			}
		}
	}

	public void sendClanMessage(String name) {

		// The action and target ids come from joinRequestView, not from the dialog that raised the
		// event. The two must describe the same request.
		DialogAction action = joinRequestView.getAction();
		NetClient net = NetClient.getInstance();
		if (action == null)
			return;
		switch (action) {
		case JOIN_CLAN_REQUEST:
			net.send(231, 1,
					ClanRequests.joinClan(
							joinRequestView.getClanId(), name));
			break;
		case SEND_TROOP_REQUEST:
			net.send(261, 1,
					ClanRequests.requestTroops(
							game.getSession()
									.getVillage().getTroopRequestSpace(), name));
			break;
		case SEND_MAIL:
			net.send(303, 1,
					ClanRequests.sendMail(name));
			break;
		case KICK_OFF:
			net.send(237, 1,
					ClanRequests.kickMember(joinRequestView
							.getTargetPlayerId(), name));
			break;
		case CLAN_DISBAND:
			net.send(205, 1,
					ClanRequests.disbandClan(name));
			break;
		default:
			break;
		}

		// The HUD comes back for every non-null action, including ones that sent nothing.
		setHudVisible(true);

	}

	public void onBuildingTapEvent(DialogEvent e) {
		DialogPanel panel = e.getDialog();
		com.badlogic.gdx.f.a.b_2 actor = panel.getTargetActor();
		if (actor instanceof BuildingActor) {
			BuildingActor building = (BuildingActor) actor;
			building.onConfirmed();
			setHudVisible(true);
		}
	}

	public void onRankEvent(DialogEvent e) {
		DialogPanel panel = e.getDialog();
		com.badlogic.gdx.f.a.b_2 actor = panel.getTargetActor();
		if (actor instanceof ConditionalActor) {
			ConditionalActor building = (ConditionalActor) actor;
			// The HUD is restored only if the actor accepts the confirmation.
			if (building.tryConfirm()) {
				setHudVisible(true);
			}

		}

	}

	public void onBuildingUpgradeEvent(DialogEvent e) {
		DialogPanel panel = e.getDialog();
		// The dialog closes before the cost check, so it stays closed even when the upgrade cannot
		// be paid for.
		closeDialog(panel);
		com.badlogic.gdx.f.a.b_2 actor = panel.getTargetActor();
		if (actor instanceof BuildingActor) {
			BuildingActor building = (BuildingActor) actor;
			if (checkUpgradeCost(building, false)) {
				building.startUpgrade();
				setHudVisible(true);
			}
		}
	}

	public void onWallUpgradeEvent(DialogEvent e) {
		DialogPanel panel = e.getDialog();
		if (panel instanceof ConfirmationDialog) {
			ConfirmationDialog dialog = (ConfirmationDialog) panel;
			if (dialog.getAction() == DialogAction.WALL_ROW_UPGRADE_DIALOG) {
				com.badlogic.gdx.f.a.b_2 actor = dialog.getTargetActor();
				if (actor instanceof WallGroup) {
					WallGroup building = (WallGroup) actor;
					if (checkWallUpgrade(building)) {
						building.startUpgrade();
					}
					// The dialog closes whether or not the wall upgrade passed its check.
					closeDialog(dialog);
				}
			}
		}

	}

	public void onNewbieRewardEvent(DialogEvent e) {
		DialogPanel panel = e.getDialog();
		if (panel instanceof ConfirmationDialog) {
			ConfirmationDialog dialog = (ConfirmationDialog) panel;
			if (dialog.getAction() == DialogAction.NEWBIE_REWARD_CLAIMED) {

				RewardInfo rewardInfo = dialog.getReward();
				// A null reward leaves the dialog open. It is closed through confirmDialog, not
				// through the event's dialog.
				if (rewardInfo != null) {
					chatPanel2.claimReward(rewardInfo);
					closeDialog(confirmDialog);
				}
			}
		}

	}

	public void onClanBaseEvent(DialogEvent e) {
		setHudVisible(true);
		SceneController scene = game.getScreen().getSceneController();
		if (!scene.isActive()) {
			scene.activate();
		}
	}

	public void speedUpTraining(SpeedUpEvent e) {
		if (e.isUnavailable()) {
			showToast(AssetIds.TRAINING_BLOCKED);
		} else {
			DialogPanel panel = e.getPanel();
			com.badlogic.gdx.f.a.b_2 actor = panel.getTargetActor();
			if (actor instanceof BarracksActor) {
				BarracksActor building = (BarracksActor) actor;
				BarracksModel buildingKind = building.getBarracks();
				TrainingQueue cost = buildingKind.getQueue();
				// Remaining training time is converted to gems and kept in gemCost. When gemCost
				// equals the balance, training finishes; only a larger cost opens the shop.
				gemCost = GemConverter.toGems(cost.getRemainingTime());
				Village village = game.getSession().getVillage();
				int gemAmount = village.getAmount(ResourceType.Gem);
				if (gemCost > gemAmount) {
					// not enough gems: offer the shop instead
					handleBattleAction((DialogAction) null);
				} else {
					// Training is completed locally before the request is submitted, so the UI
					// does not wait for the server.
					cost.finishNow();
					playSound(AssetIds.SPEED_UP_DONE);
					this.game.submit(TrainingRequests.finishTraining(village, buildingKind.getId()));
					EventTracker.getInstance()
							.trackTimer(TimerKind.Training);
				}

			}

		}
	}

	public void speedUpBuilding(BuildingActor actor) {
		if (actor != null) {
			BuildingModel model = actor.getModel();
			// Only upgradable models reach the cast to UpgradableBuilding. Finished upgrades are
			// skipped, so there is never a speed-up with zero time remaining.
			if (model.getType().isUpgradable()) {
				UpgradableBuilding building = (UpgradableBuilding) model;
				if (!building.getStatus().isFinished()) {
					gemCost = GemConverter.toGems(building
							.getUpgradeTask().getCountdown().getRemaining());
					// If the gems do not cover the cost, or the game is offline, a confirm dialog
					// opens with the price instead.
					if (!tryPayGems(actor, gemCost))
						openGemConfirmDialog(actor, null, null, null, null,
								DialogAction.BUILDING_UPGRADE_FINISH,
								null, ResourceType.Gem, 0, 0, gemCost);
				}
			}
		}
	}

	public void speedUpClanCastle(BuildingActor actor) {
		// This path applies only to the clan castle. It always asks for confirmation and never
		// pays directly.
		if (actor != null && actor.getModel().getType() == BuildingType.ClanCastle) {
			gemCost = GemConverter
					.toGems(game.getSession().getVillage().getTroopRequestTimer().getRemaining());
			openGemConfirmDialog(actor, null, null, null, null,
					DialogAction.CLAN_REQUEST_NOW, null,
					ResourceType.Gem, 0, 0, gemCost);

		}
	}

	// pays immediately when the balance already covers the cost
	public boolean tryPayGems(BuildingActor actor, int gemCost) {
		// This method always returns false while offline, even with enough gems. It also
		// overwrites the cached gemBalance.
		boolean payRes = false;
		if (game.isOnline()) {
			gemBalance = game.getSession()
					.getVillage().getAmount(ResourceType.Gem);
			payRes = (gemBalance >= gemCost);
			if (payRes) {
				finishWithGems((com.badlogic.gdx.f.a.b_2) actor);
			}
		}
		return payRes;
	}

	public void speedUpRoleUpgrade(SpeedUpEvent e) {

		DialogPanel panel = e.getPanel();
		if (panel instanceof LaboratoryDialog) {
			LaboratoryDialog laboratoryPanel = (LaboratoryDialog) panel;
			// The laboratory panel is dismissed before the selected troop is read. The selection
			// must still be available after dismissal.
			laboratoryPanel.dismiss();
			TroopType type = laboratoryPanel.getSelectedTroop();
			if (type != null) {
				gemCost = GemConverter
						.toGems(game.getSession()
								.getVillage().getTroopUpgrade(type).getCountdown().getRemaining());
				openGemConfirmDialog(null, type, null, null, null,
						DialogAction.ROLE_UPGRADE_FINISH,
						null, ResourceType.Gem, 0, 0, gemCost);

			}
		}

	}

	public void speedUpSpellUpgrade(SpeedUpEvent e) {
		DialogPanel panel = e.getPanel();
		if (panel instanceof SpellDialog) {
			Village village = game.getSession().getVillage();
			SpellDialog spellPanel = (SpellDialog) panel;
			SpellType type = spellPanel.getSelectedSpell();
			if (type != null) {
				// Missing tasks or countdowns are skipped silently, so no dialog opens without a
				// price.
				UpgradeTask task = village.getSpellUpgrade(type);
				if (task != null) {
					Countdown timing = task.getCountdown();
					if (timing != null) {
						gemCost = GemConverter.toGems(timing.getRemaining());
						openGemConfirmDialog(null, null, null, type,
								spellPanel.getSlotIndex(),
								DialogAction.SPELL_UPGRADE_FINISH,
								null, ResourceType.Gem, 0, 0, gemCost);
					}
				}
			}
		}

	}

	public void speedUpSpellRecovery(SpeedUpEvent e) {
		DialogPanel panel = e.getPanel();
		if (panel instanceof SpellDialog) {
			Village village = game.getSession().getVillage();
			SpellDialog spellPanel = (SpellDialog) panel;
			SpellType type = spellPanel.getSelectedSpell();
			if (type != null) {
				gemCost = GemConverter
						.toGems(village.getSpellRecoveryTime(type));
				openGemConfirmDialog(null, null, null, type,
						spellPanel.getSlotIndex(),
						DialogAction.SPELL_RECOVERY_FINISH,
						null, ResourceType.Gem, 0, 0, gemCost);
			}
		}

	}

	public void speedUpHeroHealing(SpeedUpEvent e) {
		Village village = game.getSession().getVillage();
		DialogPanel panel = e.getPanel();
		if (panel instanceof HeroDialog) {
			HeroType type = ((HeroDialog) panel).getHero();
			// The healing price comes directly in gems from the village, not converted from a
			// time.
			gemCost = village.getHeroHealingGems();
			// The hero type is not null-checked before the dialog opens.
			openGemConfirmDialog(null, null, type, null, null,
					DialogAction.HERO_HEALING_FINISH, null,
					ResourceType.Gem, 0, 0, gemCost);
		}

	}

}
