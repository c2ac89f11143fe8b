package com.zenvonia.clashofclans.battle;

import com.zenvonia.clashofclans.CoreGame;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.analytics.TutorialStep;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.entity.actor.Building;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.screen.BattleScreen;
import com.zenvonia.clashofclans.screen.FpsScreen;
import com.zenvonia.clashofclans.screens.NetherScreen;
import com.zenvonia.clashofclans.screen.VillageScreen;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.ArmyDialog;
import com.zenvonia.clashofclans.ui.panel.BarracksProgressPanel;
import com.zenvonia.clashofclans.ui.panel.BarracksUpgradePanel;
import com.zenvonia.clashofclans.ui.panel.BattleResultScreen;
import com.zenvonia.clashofclans.ui.panel.BuildMenu;
import com.zenvonia.clashofclans.ui.panel.BuilderPurchaseDialog;
import com.zenvonia.clashofclans.ui.panel.BuildingStatsPanel;
import com.zenvonia.clashofclans.ui.panel.BuildingUnlockPanel;
import com.zenvonia.clashofclans.ui.panel.CastleUpgradeDialog;
import com.zenvonia.clashofclans.ui.panel.ClanActionConfirmDialog;
import com.zenvonia.clashofclans.ui.panel.ClanActionPopup;
import com.zenvonia.clashofclans.ui.panel.ClanCastlePanel;
import com.zenvonia.clashofclans.ui.panel.ClanChatController;
import com.zenvonia.clashofclans.ui.panel.ConfirmationDialog;
import com.zenvonia.clashofclans.ui.panel.DualStoragePanel;
import com.zenvonia.clashofclans.ui.panel.ElixirStoragePanel;
import com.zenvonia.clashofclans.ui.panel.FacebookMismatchDialog;
import com.zenvonia.clashofclans.ui.panel.FindMatchScreen;
import com.zenvonia.clashofclans.ui.panel.HeroDialog;
import com.zenvonia.clashofclans.ui.panel.HeroNameScreen;
import com.zenvonia.clashofclans.ui.panel.HeroSelectPanel;
import com.zenvonia.clashofclans.ui.panel.ItemBar;
import com.zenvonia.clashofclans.ui.panel.NewbieDayScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieGemScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieProgressScreen;
import com.zenvonia.clashofclans.ui.panel.NewbiePvpScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieUpgradeView;
import com.zenvonia.clashofclans.ui.panel.OptionsDialog;
import com.zenvonia.clashofclans.ui.panel.ResourcePurchaseDialog;
import com.zenvonia.clashofclans.ui.panel.SceneType;
import com.zenvonia.clashofclans.ui.panel.ShopEnterPanel;
import com.zenvonia.clashofclans.ui.panel.SimplePopup;
import com.zenvonia.clashofclans.ui.panel.SpellDialog;
import com.zenvonia.clashofclans.ui.panel.SpellUpgradePanel;
import com.zenvonia.clashofclans.ui.panel.TrainingDialog;
import com.zenvonia.clashofclans.ui.panel.TrainingPanel;
import com.zenvonia.clashofclans.ui.panel.TroopBarPanel;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.panel.TroopInfoPopup;
import com.zenvonia.clashofclans.ui.panel.UpgradeDialog;
import com.zenvonia.clashofclans.ui.widget.UpgradeSlot;
import com.zenvonia.clashofclans.ui.panel.UpgradeTarget;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.ui.widget.BuildingPanel;
import com.zenvonia.clashofclans.ui.widget.ClanBadgeWidget;
import com.zenvonia.clashofclans.ui.widget.ClanJoinPanel;
import com.zenvonia.clashofclans.ui.widget.HeroCard;
import com.zenvonia.clashofclans.ui.widget.PanelButton;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.ui.widget.SlotButton;
import com.zenvonia.clashofclans.ui.widget.StatusWidget;
import com.zenvonia.clashofclans.ui.widget.TargetIcon;
import com.zenvonia.clashofclans.util.TextUtils;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.village.army.hero.Hero;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.game.tasks.reward.RewardType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.newbie.ui.BaseWidget;
import com.zenvonia.newbie.ui.ClanMessageView;
import com.zenvonia.newbie.ui.NewbieCountBadge;
import com.zenvonia.newbie.ui.ResourceCostIcon;
import com.zenvonia.newbie.ui.TapEvent;

import java.util.ArrayList;

/**
 * Dispatches taps from village, battle and tutorial widgets to the popup or game action each one
 * triggers. Each popup is held in a field and reused across openings; most handlers assume these
 * fields are set and do not check them for null.
 */
public class ActionController extends TroopDeployLayer {
	private CoreGame					mainGame;									// 主游戏对象
	private GameResources				assetLoader;								// 游戏资源管理器
	private ArrayList<AbstractPanel>	visiblePanels		= new ArrayList<AbstractPanel>();
	private boolean						buttonsDisabled		= false;
	private TroopHolder					armPopupTrigger;
	private TrainingPanel				lootPanel;
	private BarracksProgressPanel		quickTrainPanel;
	private BuildingStatsPanel			warehousePopup;
	private SimplePopup					barrackPopup;
	private BuildingUnlockPanel			upgradePanel;
	private ElixirStoragePanel			deletePanel;
	private DualStoragePanel			infoPopup;
	private ClanCastlePanel				clanPanel;
	private BarracksUpgradePanel		mailPanel;
	private ConfirmationDialog			confirmDialog;
	private UpgradeSlot					upgradeSlot;
	private TrainingDialog				shortageAlert;
	private BuildMenu					accountView;
	private ResourcePurchaseDialog		attackPanel;
	private ShopEnterPanel				followPanel;
	private BuilderPurchaseDialog		clanController;
	private CastleUpgradeDialog			chatView;
	private TroopInfoPopup				helpView;
	private UpgradeDialog				blessingPopup;
	private ClanActionConfirmDialog		clueScreen;
	private FindMatchScreen				clanView;
	private ClanChatController			clanChatController;
	private FacebookMismatchDialog		facebookMismatchDialog;
	private TroopBarPanel				bottomPopup;
	private SpellDialog					findingPanel;
	private HeroDialog					findingPopup;
	private SpellUpgradePanel			gemStore;
	private ClanActionPopup				armyPopup;
	private ArmyDialog					goldBar;
	private HeroNameScreen				alertPanel;
	private HeroSelectPanel				winView;
	private BattleResultScreen			accountPanel;
	private ItemBar						itemBar;
	private OptionsDialog				optionsDialog;
	private NewbieProgressScreen		view;
	private NewbieUpgradeView			newbieUpgradePopup;
	private NewbieDayScreen				gemView;
	private NewbiePvpScreen				chestView;
	private NewbieGemScreen				statsPanel;

	public void showFirstHint() {
		// Hints show only on the village or nether screen. The eighth and eleventh hints have no
		// screen check.
		if (mainGame.f() instanceof VillageScreen || mainGame.f() instanceof NetherScreen) {
			showInfoText(TextManager.HINT_1);
		}
	}

	public void showSecondHint() {
		if (mainGame.f() instanceof VillageScreen || mainGame.f() instanceof NetherScreen) {
			showInfoText(TextManager.HINT_2);
		}
	}

	public void showThirdHint() {
		if (mainGame.f() instanceof VillageScreen || mainGame.f() instanceof NetherScreen) {
			showInfoText(TextManager.HINT_3);
		}
	}

	public void showFourthHint() {
		if (mainGame.f() instanceof VillageScreen || mainGame.f() instanceof NetherScreen) {
			showInfoText(TextManager.HINT_4);
		}
	}

	public void showFifthHint() {
		if (mainGame.f() instanceof VillageScreen || mainGame.f() instanceof NetherScreen) {
			showInfoText(TextManager.HINT_5);
		}
	}

	public void showSixthHint() {
		if (mainGame.f() instanceof VillageScreen || mainGame.f() instanceof NetherScreen) {
			showInfoText(TextManager.HINT_6);
		}
	}

	public void showEighthHint() {
		showInfoText(TextManager.HINT_8);
	}

	public void showSeventhHint() {
		if (mainGame.f() instanceof VillageScreen || mainGame.f() instanceof NetherScreen) {
			showInfoText(TextManager.HINT_7);
		}
	}

	public void showTenthHint() {
		if (mainGame.f() instanceof VillageScreen || mainGame.f() instanceof NetherScreen) {
			showInfoText(TextManager.HINT_10);
		}
	}

	public void showEleventhHint() {
		showInfoText(TextManager.HINT_11);
	}

	public void handleCommand(Command command) {
		// The village state is saved before the command reaches the popup.
		mainGame.getSession().getVillage().saveState();
		blessingPopup.update(command);
	}

	public void startBuildSequence() {
		// Buttons stay disabled even when the hint is not shown because the current screen is not
		// the village.
		buttonsDisabled = true;

		if (mainGame.f() instanceof VillageScreen) {
			showBonusText(TextManager.BUILD_SEQUENCE_HINT);
		}
	}

	public void startUpgradeSequence() {
		buttonsDisabled = true;

		if (mainGame.f() instanceof VillageScreen) {
			showBonusText(TextManager.UPGRADE_SEQUENCE_HINT);
		}
	}

	public void startDemolishSequence() {
		buttonsDisabled = true;

		if (mainGame.f() instanceof VillageScreen) {
			showBonusText(TextManager.DEMOLISH_SEQUENCE_HINT);
		}
	}

	public void applyItemEffect(HeroCard itemIcon) {
		alertPanel.applyItemEffect(itemIcon);
	}

	public void onSlotClicked(SlotButton slotButton) {
		// Locked slots ignore the tap.
		if (!slotButton.isLocked()) {
			int index = slotButton.getIndex();
			itemBar.select(index, true);
		}
	}

	public void handleClanAction(TargetIcon targetIcon) {
		ActionType actionType = targetIcon.getActionType();
		long clanId = targetIcon.getClanId();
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
				openShopPanel();
				break;
			case VERSION_UPDATE:
				showVersionUpdate();
				break;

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
		// Each newbie popup is set up and then added as an actor only if its field exists. All of
		// them share the same progress screen.
		refreshUnits(false);
		if (newbieUpgradePopup != null) {
			newbieUpgradePopup.setProgressScreen(view);
			newbieUpgradePopup.setTarget(target);
			newbieUpgradePopup.prepare();
			playSound(assetLoader.popupSound);
			addActor(newbieUpgradePopup);
		}
	}

	public void showNewbieDayPopup() {
		refreshUnits(false);
		if (gemView != null) {
			gemView.setProgressScreen(view);
			gemView.prepare();
			playSound(assetLoader.popupSound);
			addActor(gemView);
		}
	}

	public void showNewbiePvpPopup() {
		refreshUnits(false);
		if (chestView != null) {
			chestView.setProgressScreen(view);
			chestView.prepare();
			playSound(assetLoader.popupSound);
			addActor(chestView);
		}
	}

	public void showNewbieGemPopup() {
		refreshUnits(false);
		if (statsPanel != null) {
			statsPanel.setProgressScreen(view);
			statsPanel.prepare();
			playSound(assetLoader.popupSound);
			addActor(statsPanel);
		}
	}

	public void selectHero() {
		// Without a selected hero, nothing changes except the message.
		Hero selectedHero = alertPanel.getSelectedHero();
		if (selectedHero == null) {
			showInfoText(TextManager.NO_HERO_SELECTED);
			return;
		}

		alertPanel.setConfirmed(true);
		refreshUnits(true);

		GameSession gameSession = mainGame.getSession();
		Village home = gameSession.getVillage();
		gameSession.setHero(selectedHero);
		// The hero is added to the village only if it is missing, so choosing an owned hero again
		// does not duplicate it.
		if (!home.hasHero(selectedHero)) {
			home.addHero(selectedHero);
		}
		home.setActiveHero(selectedHero);
		mainGame.setHero(selectedHero);

		// 根据新手引导状态设置UI
		if (mainGame.isInTutorial()) {
			mainGame.enterScreenState(GameEvent.HERO_SELECT_COMPLETED);
			mainGame.getSceneManager().getHomeLayer().refreshHero();

			EventTracker.getInstance().trackStep(TutorialStep.ChooseHero);
		}
	}

	public void openClanSearch() {
		// When connected, the online search handles everything. Offline, the local search dialog
		// is shown with focus.
		if (CoreGame.isConnected()) {
			mainGame.openOnlineClanSearch();
		} else {
			showPopup(clanView.getSearchDialog());
			clanView.focusSearch();
		}
	}

	public void searchClanByName(String clanName) {
		// Empty or invalid names return before any state changes, so the search view keeps its
		// previous text and results.
		if (TextUtils.isEmpty(clanName)) {
			return;
		}
		if (!TextUtils.isValid(clanName)) {
			return;
		}

		clanView.setSearchText(clanName);
		// The search view is switched to searching and loading only after the request is sent. Old
		// results are cleared last.
		NetworkManager.getInstance().send(221, 1, ObjectFactory.createClanSearchRequest(clanName));
		clanView.setSearching(true);
		clanView.showLoading();
		clanView.clearResults();
	}

	public void openClanBrowse() {
		// The clan search view takes priority over the chat controller. If neither is showing, the
		// call does nothing; the same rule applies to the clan methods below.
		if (clanView.isShowing()) {
			clanView.openBrowse();
		} else if (clanChatController.isShowing()) {
			clanChatController.openBrowse();
		}
	}

	public void editClan() {
		if (clanView.isShowing()) {
			clanView.openEdit();
		} else if (clanChatController.isShowing()) {
			clanChatController.openEdit();
		}
	}

	public void sendMail() {
		refreshUnits(false);
		handleAlert(null, true, ActionType.SEND_MAIL);
	}

	public void showFacebookMismatch() {
		closePanel(facebookMismatchDialog);
	}

	public void skipFpsIntro() {
		// While this popup still reports a positive value here, the skip is ignored entirely.
		if (bottomPopup.d().b > 0) {
			return;
		}
		// In the tutorial, or once the intro state is finished, skipping just advances the flow.
		// Otherwise the home screen is shown and the popup is marked closing, so a second skip
		// does nothing.
		if (mainGame.isInTutorial()) {
			mainGame.getSession().getFlow().next();
		} else if (mainGame.getSession().getFpsState().isFinished()) {
			mainGame.getSession().getFlow().next();
		} else if (!bottomPopup.isClosing()) {
			showHomeScreen(SceneType.HOME, null, -1, false, false);
			bottomPopup.setClosing(true);
			setHomeVisible(false);
		}
	}

	public void continueFpsIntro() {
		// All three conditions must hold. The closing flag blocks a repeated tap from advancing
		// the flow twice.
		if (bottomPopup.isContinueEnabled() && !bottomPopup.isClosing() && mainGame.getSession().getFpsState().canContinue()) {
			bottomPopup.setClosing(true);
			setHomeVisible(true);
			mainGame.getSession().getFlow().next();
		}
	}

	public void setHomeVisible(boolean visible) {
		if (bottomPopup != null) {
			bottomPopup.setHomeVisible(visible);
		}
	}

	public void leaveOrDisbandClan(long clanId) {
		// Leaders get the disband alert and others get the leave alert. The search view closes in
		// both cases.
		if (mainGame.isClanLeader(clanId)) {
			showClanAlert(ActionType.CLAN_DISBAND, null, null, 0L);
		} else {
			showClanAlert(ActionType.CLAN_LEAVE, null, null, 0L);
		}

		closePanel(clanView);
	}

	public void handleClanJoin(TargetIcon targetIcon) {
		// The availability and lock checks apply to every join attempt, including those that skip
		// the panel checks.
		if (!mainGame.isClanAvailable()) {
			showLocalizedText(TextManager.CLAN_UNAVAILABLE);
			return;
		}

		if (mainGame.isClanJoinLocked()) {
			showLocalizedText(TextManager.CLAN_JOIN_LOCKED);
			return;
		}

		com.badlogic.gdx.f.a.g targetGroup = targetIcon.g();
		if (targetGroup instanceof ClanJoinPanel) {
			ClanJoinPanel infoView = (ClanJoinPanel) targetGroup;
			long allianceId = infoView.getClanId();
			int townHallLevel = infoView.getRequiredTownHallLevel();
			int joinType = infoView.getJoinType();

			int homeTownHallLevel = mainGame.getSession().getVillage().getTownHallLevel();
			// Checks run in this order: town hall level first, then full clan, then join type.
			// Only the first failing check shows its message.
			if (homeTownHallLevel < townHallLevel) {
				showTownHallTooLowAlert();
				return;
			}

			if (infoView.isFull()) {
				showLocalizedText(TextManager.CLAN_FULL);
				return;
			}

			// A join type of 3 is rejected as a closed clan. A join type of 2 opens a request
			// dialog instead of joining directly. Any other type falls through to the direct join
			// request below.
			if (joinType == 3) {
				showClanClosedAlert();
				return;
			}

			if (joinType == 2) {
				// The clan id is set before the alert opens, and the message is set after it.
				refreshUnits(false);
				clueScreen.setClanId(allianceId);
				handleAlert(null, true, ActionType.JOIN_CLAN_REQUEST);
				clueScreen.setMessage(TextManager.JOIN_REQUEST_MESSAGE);
				return;
			}
		}

		// Reached when the icon's group is not a join panel, or when every panel check passed. The
		// clan id is read from the icon, not from the panel.
		long allianceId = targetIcon.getClanId();
		NetworkManager.getInstance().send(211, 1, ObjectFactory.createClanJoinRequest(allianceId));
	}

	public void onCommandFailed(int errorCode) {
		// Only codes 203 and 205 are handled, and each shows a message only on the village screen.
		// Other codes and other screens are ignored silently.
		if (errorCode == 203) {
			if (mainGame.f() instanceof VillageScreen) {
				showLocalizedText(TextManager.CLAN_JOIN_FAILED);
			}
		} else if (errorCode == 205) {
			if (mainGame.f() instanceof VillageScreen) {
				showLocalizedText(TextManager.CLAN_FULL);
			}
		}
	}

	public void selectClanEntry() {
		if (clanView.isShowing()) {
			clanView.openSelected();
		} else if (clanChatController.isShowing()) {
			clanChatController.openSelected();
		}
	}

	public void openClanInfo() {
		if (clanView.isShowing()) {
			clanView.openInfo();
		} else if (clanChatController.isShowing()) {
			clanChatController.openInfo();
		}
	}

	public void openClanMembers() {
		if (clanView.isShowing()) {
			clanView.openMembers();
		} else if (clanChatController.isShowing()) {
			clanChatController.openMembers();
		}
	}

	public void openClanWar() {
		if (clanView.isShowing()) {
			clanView.openWar();
		} else if (clanChatController.isShowing()) {
			clanChatController.openWar();
		}
	}

	public void openClanLog() {
		if (clanView.isShowing()) {
			clanView.openLog();
		} else if (clanChatController.isShowing()) {
			clanChatController.openLog();
		}
	}

	public void handleClanJoinIcon(PanelButton clanJoinIconCard) {
		AbstractPanel srcPanel = clanJoinIconCard.getPanel();
		// Only upgrade slots pointing at a building are updated. Any other panel or target is
		// ignored.
		if (srcPanel instanceof UpgradeSlot) {
			VillageEditor editor = mainGame.getSceneManager().getVillageEditor();
			UpgradeSlot slot = (UpgradeSlot) srcPanel;
			com.badlogic.gdx.f.a.b_2 targetActor = slot.getTargetActor();
			if (targetActor instanceof Building) {
				slot.setUpgradeState(editor.getUpgradeState((Building) targetActor));
			}
		}
	}

	public void onNavigationButton(PanelButton navigationButton) {
		AbstractPanel srcPanel = navigationButton.getPanel();
		if (srcPanel instanceof UpgradeSlot) {
			VillageEditor editor = mainGame.getSceneManager().getVillageEditor();
			UpgradeSlot slot = (UpgradeSlot) srcPanel;
			com.badlogic.gdx.f.a.b_2 targetActor = slot.getTargetActor();
			if (targetActor instanceof Building) {
				slot.setRemoveState(editor.getRemoveState((Building) targetActor));
			}
		}
	}

	public void acknowledgeClanNotice(PressableImage pressableImage) {
		com.badlogic.gdx.f.a.b_2 targetIcon = pressableImage.g();
		// The press is forwarded only when the image has a target whose parent is a hero card.
		if (targetIcon != null) {
			com.badlogic.gdx.f.a.g targetParent = targetIcon.g();
			if (targetParent instanceof HeroCard) {
				((HeroCard) targetParent).activate();
			}
		}
	}

	public void requestExit() {
		mainGame.requestExit();
	}

	public void returnToVillage() {
		mainGame.getSceneManager().getBattleLayer().returnHome();
	}

	public void refreshCurrentScreen() {
		com.badlogic.gdx.u currentScreen = mainGame.f();
		if (currentScreen instanceof BattleScreen) {
			mainGame.getSceneManager().getBattleLayer().refresh();
		} else if (currentScreen instanceof FpsScreen) {
			// The input-disable, state-reset and visibility steps below run in this order, and
			// input is re-enabled only at the end. This keeps taps from reaching the intro while
			// its state is being reset.
			mainGame.getSceneManager().getActionLayer().showHomeScreen(SceneType.HOME, null, -1, false, false);
			bottomPopup.setInputEnabled(false);
			bottomPopup.setCountdownEnabled(false);
			mainGame.getSession().getFpsState().reset();
			setHomeVisible(false);
			bottomPopup.setInputEnabled(true);
		}
	}

	public void toggleMusic() {
		GameSessionState config = GameSessionState.getInstance();

		boolean flag = config.isMusicOn();

		// The music state is read before toggling. When music was on it is stopped before the flag
		// flips; when it was off the background track starts only after the flag flips. Reordering
		// these steps would act on the wrong state.
		if (flag) {
			mainGame.playMusic((com.badlogic.gdx.b.a_2) null);
		}

		config.toggleMusic();
		optionsDialog.refreshMusicButton();

		if (!flag) {
			mainGame.playMusic(assetLoader.backgroundMusic);
		}
	}

	public void toggleSound() {
		GameSessionState config = GameSessionState.getInstance();
		config.toggleSound();

		optionsDialog.refreshSoundButton();
	}

	public void openFacebookLink() {
		GameSessionState config = GameSessionState.getInstance();

		if (CoreGame.isConnected()) {
			// The pending flag is set before login or logout starts. Offline taps do nothing.
			if (config.isFacebookLoggedIn()) {
				mainGame.setFacebookPending(true);
				mainGame.logoutFacebook();
			} else {
				mainGame.setFacebookPending(true);
				mainGame.loginFacebook();
			}
		}
	}

	public void openPrivacyPolicy() {
		// The app is marked as leaving before the external policy page opens.
		mainGame.setLeavingApp(true);
		mainGame.openPrivacyPolicy();
	}

	public void openLootPanel() {
		optionsDialog.refresh();
	}

	public void openClanMessage(long sourceAllianceId, String sourceName, String sourceBadgeUrl) {
		refreshUnits(true);
		showTitle(sourceAllianceId, sourceName, sourceBadgeUrl);
	}

	public void applyClanMessage(ClanBadgeWidget badgeWidget) {
		// Clan details are not opened during the tutorial.
		if (mainGame.isInTutorial()) {
			return;
		}

		clanView.setClanData(badgeWidget.getClanData());
		clanView.showDetails();
	}

	public boolean canOpenNetherPanel() {
		// 屏幕类型不影响结果
		return !blessingPopup.isShowing() && blessingPopup.d().b <= 0 && mainGame.getSceneManager().getVillageEditor().getMode() == EditMode.NORMAL
				? mainGame.f() instanceof NetherScreen ? true : true : false;
	}

	public boolean canOpenGoldenPanel() {
		// 屏幕类型不影响结果
		return !blessingPopup.isShowing() && blessingPopup.d().b <= 0 && mainGame.getSceneManager().getVillageEditor().getMode() == EditMode.NORMAL
				? mainGame.f() instanceof VillageScreen ? true : true : false;
	}

	public boolean hasLightningOrHealingSpell() {
		return findingPanel.hasSpell(SpellType.LightningSpell) || findingPanel.hasSpell(SpellType.HealingSpell);
	}

	public void handleMessageAction(ClanMessageView clanMessageView) {
		AddEffectKind action = clanMessageView.getAction();
		BaseWidget target = clanMessageView.getTarget();
		// A message with no action or no target is ignored. A target may match both widget types
		// and then gets both refreshes.
		if (action == null || target == null) {
			return;
		}

		if (target instanceof BuildingPanel) {
			((BuildingPanel) target).refresh();
		}

		if (target instanceof StatusWidget) {
			((StatusWidget) target).refresh();
		}
	}

	public void forwardToUpgradeView(TapEvent tapEvent) {
		newbieUpgradePopup.handleTap(tapEvent);
	}

	public void forwardToEventPanel(NewbieCountBadge actionWidget) {
		chestView.updateBadge(actionWidget);
	}

	public void handleRemoteDrag(ResourceCostIcon costIcon) {
		boolean mouseDown = costIcon.isMouseDown();
		boolean mouseHover = costIcon.isMouseHover();
		boolean dragging = costIcon.isDragging();

		// Acts only on a plain hover with no press or drag in progress, so releasing at the end of
		// a drag does not collect the reward.
		if (!mouseDown && mouseHover && !dragging) {
			Village home = mainGame.getSession().getVillage();
			RewardType type = costIcon.getRewardType();
			int value = costIcon.getValue();

			// 超出仓库容量的部分
			if (type == RewardType.Gold) {
				// Overflow is how far the reward would push stored gold past capacity, e.g. 900
				// stored + 300 reward - 1000 capacity = 200. Only a positive result takes the
				// shortage path; an exact fill still collects.
				int overflow = home.getAmount(ResourceType.Gold) + value - home.getCapacity(ResourceType.Gold);
				if (overflow > 0) {
					showResourceShortage(null, costIcon, ResourceType.Gold, overflow);
				} else {
					gemView.collect(costIcon);
				}
			} else if (type == RewardType.Elixir) {
				int overflow = home.getAmount(ResourceType.Elixir) + value - home.getCapacity(ResourceType.Elixir);
				if (overflow > 0) {
					showResourceShortage(null, costIcon, ResourceType.Elixir, overflow);
				} else {
					gemView.collect(costIcon);
				}
			} else {
				gemView.collect(costIcon);
			}
		}
	}
}
