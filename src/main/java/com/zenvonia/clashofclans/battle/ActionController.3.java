package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.g;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.u;
import com.badlogic.gdx.utils.ap;
import com.badlogic.gdx.utils.as;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.BlockingActor;
import com.zenvonia.newbie.ui.ActorSlot;
import com.zenvonia.newbie.ui.IconButton;
import com.zenvonia.newbie.ui.NewbieCountBadge;
import com.zenvonia.newbie.ui.ResourceCostIcon;
import com.zenvonia.newbie.ui.UpgradeButton;
import com.zenvonia.clashofclans.ui.panel.ArmyCampPanel;
import com.zenvonia.clashofclans.ui.panel.ArmyListPanel;
import com.zenvonia.clashofclans.ui.panel.AttackScreen;
import com.zenvonia.clashofclans.ui.panel.BarracksProgressPanel;
import com.zenvonia.clashofclans.ui.panel.BattleMode;
import com.zenvonia.clashofclans.ui.panel.BattleResultScreen2;
import com.zenvonia.clashofclans.ui.panel.BuildingStatsPanel;
import com.zenvonia.clashofclans.ui.panel.ClanActionConfirmDialog;
import com.zenvonia.clashofclans.ui.panel.ClanSearchScreen;
import com.zenvonia.clashofclans.ui.panel.FindMatchScreen;
import com.zenvonia.clashofclans.ui.panel.GoldStoragePanel;
import com.zenvonia.clashofclans.ui.panel.RankingDialog;
import com.zenvonia.clashofclans.ui.panel.ReportsDialog;
import com.zenvonia.clashofclans.ui.panel.SingleStoragePanel;
import com.zenvonia.clashofclans.ui.panel.TroopBarPanel;
import com.zenvonia.clashofclans.ui.panel.TroopTrainingDialog;
import com.zenvonia.clashofclans.ui.widget.ActionButton;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.BuildingPanel;
import com.zenvonia.clashofclans.ui.widget.CategoryItem;
import com.zenvonia.clashofclans.ui.widget.ClanBadgeWidget;
import com.zenvonia.clashofclans.ui.widget.EmptyTroopSlot;
import com.zenvonia.clashofclans.ui.widget.HeroCard;
import com.zenvonia.clashofclans.ui.widget.IconSlot;
import com.zenvonia.clashofclans.ui.widget.LevelWidget;
import com.zenvonia.clashofclans.ui.widget.MailButton;
import com.zenvonia.clashofclans.ui.widget.MailItemWidget;
import com.zenvonia.clashofclans.ui.widget.MailLabel;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.ui.widget.ReplayButton;
import com.zenvonia.clashofclans.ui.widget.RevengeButton;
import com.zenvonia.clashofclans.ui.widget.SelectableButton;
import com.zenvonia.clashofclans.ui.widget.SlotButton;
import com.zenvonia.clashofclans.ui.widget.SpellButton;
import com.zenvonia.clashofclans.ui.widget.TargetIcon;
import com.zenvonia.clashofclans.ui.widget.TimedItemWidget;
import com.zenvonia.clashofclans.ui.widget.TrainingPanel;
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
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.battle.BattleRecord;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.event.ActorEvent;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.net.NetworkClient;
import com.zenvonia.clashofclans.protocol.MessageFactory;
import com.zenvonia.clashofclans.screen.AttackViewScreen;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.screen.VillageScreen;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.CoreGame;

public class ActionController extends TroopDeployLayer {

	private CoreGame game;

	private GameResources resources;

	private static final ActorSlot[] slots = new ActorSlot[10];
	private GoldStoragePanel goldStoragePanel;
	private SingleStoragePanel singleStoragePanel;
	private ArmyCampPanel armyCampPanel;
	private BarracksProgressPanel barracksProgressPanel;
	private BuildingStatsPanel buildingStatsPanel;
	private BattleResultScreen2 battleResultScreen;
	private AttackScreen attackScreen;

	private ClanActionConfirmDialog confirmDialog;
	private ClanSearchScreen clanSearchScreen;
	private RankingDialog rankingDialog;
	private TroopBarPanel troopBarPanel;
	private FindMatchScreen findMatchScreen;
	private ReportsDialog reportsDialog;

	private ag touchPoint = new ag();
	private b_2[] actorCache = new b_2[20];

	private BattleRecord revengeRecord = null;

	/**
	 * Undoes the pressed look of a widget when a touch ends. CategoryItem has no release animation
	 * and only has its pressed flag cleared. PressableImage is passed to the superclass instead,
	 * using the last stored touch point.
	 */
	public void releaseActor(b_2 actor, int slot) {
		if (actor instanceof TrainingSlot) {
			TrainingSlot trainingSlot = (TrainingSlot) actor;
			trainingSlot.playReleaseAnimation();
			trainingSlot.pressed = false;
		} else if (actor instanceof TroopSlot2) {
			TroopSlot2 troopSlot = (TroopSlot2) actor;
			troopSlot.playReleaseAnimation();
			troopSlot.pressed = false;
		} else if (actor instanceof TroopHolder) {
			TroopHolder troopHolder = (TroopHolder) actor;
			troopHolder.playReleaseAnimation();
			troopHolder.pressed = false;
		} else if (actor instanceof CategoryItem) {
			CategoryItem categoryItem = (CategoryItem) actor;
			categoryItem.pressed = false;
		} else if (actor instanceof ActionWidget) {
			ActionWidget actionWidget = (ActionWidget) actor;
			actionWidget.playReleaseAnimation();
			actionWidget.pressed = false;
		} else if (actor instanceof PressableImage) {
			super.b((int) touchPoint.g, (int) touchPoint.h, slot, 0);
		}
	}

	public boolean hasChildren() {
		return cP().A().b > 0;
	}

	public boolean hasActiveActors() {
		boolean found = false;

		int length = actorCache.length;
		for (int i = 0; i < length; i += 1) {
			// The battle result screen doesn't count, so an open result screen alone reports no
			// active actors.
			if (actorCache[i] != null && actorCache[i] != battleResultScreen) {
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * Links a touched troop or training slot to one of the ten shared slot holders. A free holder
	 * gets the highlight dropped and a short animation on the holder. A holder that is already in
	 * use is cleared first, so it never keeps two actors. Other actor types are ignored.
	 */
	public void placeInSlot(b_2 actor, int x, int y, int slot) {
		if (actor instanceof TroopSlot2) {
			TroopSlot2 troopSlot = (TroopSlot2) actor;

			if (!slots[slot].isOccupied()) {
				troopSlot.setHighlighted(false);
				as.b(slots[slot], 0.3f, 0.035f);
			} else {
				slots[slot].clear();
			}

			slots[slot].setActor((b_2) troopSlot);
			troopSlot.playPressAnimation();
		} else if (actor instanceof TrainingSlot) {
			TrainingSlot trainingSlot = (TrainingSlot) actor;

			if (!slots[slot].isOccupied()) {
				trainingSlot.setHighlighted(false);
				as.b(slots[slot], 0.3f, 0.035f);
			} else {
				slots[slot].clear();
			}

			slots[slot].setActor((b_2) trainingSlot);
			trainingSlot.playPressAnimation();
		}
	}

	/**
	 * A null actor, or a different actor from the one in the holder, resets the slot.
	 */
	public void clearSlotIfChanged(b_2 actor, int x, int y, int slot) {
		if (actor != null) {
			if (slots[slot].getActor() != actor) {
				resetSlot(slot);
			}
		} else {
			resetSlot(slot);
		}
	}

	public void clearSlotAt(int slot) {
		resetSlot(slot);
	}

	/**
	 * A holder that was never created is skipped. Otherwise the highlight comes off the actor,
	 * then the holder is cleared, emptied and set back to state 0.
	 */
	public void resetSlot(int slot) {
		if (slots[slot] != null) {
			b_2 actor = slots[slot].getActor();
			if (actor instanceof TroopSlot2) {
				TroopSlot2 troopSlot = (TroopSlot2) actor;
				troopSlot.setHighlighted(false);
			} else if (actor instanceof TrainingSlot) {
				TrainingSlot trainingSlot = (TrainingSlot) actor;
				trainingSlot.setHighlighted(false);
			}

			slots[slot].clear();
			slots[slot].setActor((b_2) null);
			slots[slot].setState(0);
		}
	}

	/**
	 * The event comes from a pool and goes back to it after handling, so handlers must not keep a
	 * reference to it.
	 */
	public void fireClickEvent(b_2 actor, ClickKind clickKind) {
		ActorEvent event = PoolWarmer.createInstance(ActorEvent.class);
		event.setActor(actor);
		event.setKind(clickKind);
		handleEvent(event);
		PoolWarmer.releaseInstance(event);
		event.reset();
	}

	public void handleEvent(ActorEvent event) {
		switch (event.getKind()) {
			case CLICKED: {
				handleClick(event);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * The order of the checks matters, because the first instanceof match wins. ActionWidget and
	 * PressableImage come last so that a more specific type listed above them is handled first.
	 * Some branches play no click sound here: slot drops, revenge, building taps, purchases, and
	 * mail entries. Mail entries play their own sound once the blocking checks pass.
	 */
	public void handleClick(ActorEvent event) {
		b_2 actor = event.getActor();
		if (actor instanceof TroopSlot) {
			handleAlert((TroopSlot) actor);
		} else if (actor instanceof TroopSlot2) {
			// A click counts as dropping one unit.
			handleUnitDrop(null, (TroopSlot2) actor, true, 1);
		} else if (actor instanceof TrainingSlot) {
			handleUnitDrop(null, (TrainingSlot) actor, true, 1);
		} else if (actor instanceof SpellButton) {
			handleSpellButton((SpellButton) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof TroopImageButton) {
			handleTroopImageButton((TroopImageButton) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof TroopImage) {
			handleTroopImage((TroopImage) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof ActionButton) {
			handleActionButton((ActionButton) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof ReplayButton) {
			replayBattle((ReplayButton) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof RevengeButton) {
			handleRevengeButton((RevengeButton) actor);
		} else if (actor instanceof EmptyTroopSlot) {
			goHome();
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof LevelWidget) {
			cancelPlacement((LevelWidget) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof TroopMeter) {
			handleTroopMeter((TroopMeter) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof TroopLevelBar) {
			handleTroopLevelBar((TroopLevelBar) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof TroopHolder) {
			handleTroopHolder((TroopHolder) actor);
		} else if (actor instanceof ClanBadgeWidget) {
			applyClanMessage((ClanBadgeWidget) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof CategoryItem) {
			handleMenuSelect((CategoryItem) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof BuildingPanel) {
			tapBuilding((BuildingPanel) actor, true);
		} else if (actor instanceof TroopCard2) {
			buyResources((TroopCard2) actor);
		} else if (actor instanceof UpgradeSlot) {
			buyShield((UpgradeSlot) actor);
		} else if (actor instanceof IconSlot) {
			onIconSlotClicked((IconSlot) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof SelectableButton) {
			onResourceCollected((SelectableButton) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof HeroCard) {
			applyItemEffect((HeroCard) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof SlotButton) {
			handleRemoteAction((SlotButton) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof MailButton) {
			handleMailButton((MailButton) actor);
		} else if (actor instanceof MailLabel) {
			handleMailLabel((MailLabel) actor);
		} else if (actor instanceof TimedItemWidget) {
			handleMemberAction((TimedItemWidget) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof TargetIcon) {
			handleClanMessage((TargetIcon) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof TroopStatsPanel) {
			donateTroops((TroopStatsPanel) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof IconButton) {
			handleMessageAction((IconButton) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof UpgradeButton) {
			handleUpgradeButton((UpgradeButton) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof ResourceCostIcon) {
			handleResourceCostIcon((ResourceCostIcon) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof NewbieCountBadge) {
			handleNewbieCountBadge((NewbieCountBadge) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof ActionWidget) {
			handleMenuAction((ActionWidget) actor);
			SoundEffects.playSound(resources.buttonClick);
		} else if (actor instanceof PressableImage) {
			handleButton((PressableImage) actor);
			SoundEffects.playSound(resources.buttonClick);
		}
	}

	public void refreshPanels() {
		reportsDialog.refreshAll();
		clanSearchScreen.resetInfoPanels();
		rankingDialog.refreshLists();
	}

	public void donateTroops(TroopStatsPanel panel) {
		TroopTrainingDialog request = panel.getSource();
		if (request != null) {
			TroopType troopType = panel.getTroopType();
			long requestId = request.getRequestId();
			Village village = this.game.getGameState().getVillage();
			int troopCount = village.getArmy().getCount(troopType);

			// A donation is sent only if the village army has this troop, the request isn't full,
			// and the army holds more of this type than the request already counts. The local
			// counters go up straight after the send, so repeated taps are checked against the new
			// totals.
			if (troopCount > 0 && !request.isFull() && troopCount > request.getCount(troopType)) {
				long userId = village.getUserId();
				NetworkClient connector = NetworkClient.getInstance();
				// The message code comes first and the source code second, the same layout the
				// visit send uses.
				connector.send(263, 1, MessageFactory.createDonation(requestId, troopType.getId(), userId));

				request.incrementTotal();
				request.incrementCount(troopType);
			}
		}
	}

	public void handleButton(PressableImage pressableImage) {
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
				showHeroInformation(pressableImage);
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
		handleIconSlot(iconSlot);
	}

	/**
	 * A click is ignored while the slot's parent, or that parent's parent, is a blocking actor
	 * that reports it is blocking. The clan search screen takes priority over the ranking dialog,
	 * and if neither is open nothing happens.
	 */
	public void handleRemoteAction(SlotButton actionSlot) {
		b_2 actor = actionSlot.g();
		if (actor instanceof BlockingActor && ((BlockingActor) actor).isBlocking()
				|| (actor != null && actor.g() instanceof BlockingActor) && ((BlockingActor) actor.g()).isBlocking()) {
			return;
		}

		long playerId = actionSlot.getPlayerId();
		ActorGroup group = actionSlot.getOwner();
		if (clanSearchScreen.isOpen()) {
			clanSearchScreen.onMemberSelected(playerId, group);
		} else if (rankingDialog.isOpen()) {
			rankingDialog.onMemberSelected(playerId, group);
		}
	}

	/**
	 * Up to three levels of ancestors are checked for a blocking actor before any sound or action.
	 * The kind of list the button sits in decides which log or menu opens.
	 */
	public void handleMailButton(MailButton mailButton) {
		b_2 actor = mailButton.g();
		if ((actor instanceof BlockingActor && ((BlockingActor) actor).isBlocking())) {
			return;
		} else {
			g parent = null;
			if (actor != null) {
				parent = actor.g();
			}
			if ((parent instanceof BlockingActor && ((BlockingActor) parent).isBlocking())) {
				return;
			} else {
				g parent2 = null;
				if (parent != null) {
					parent2 = parent.g();
				}
				if ((parent2 instanceof BlockingActor && ((BlockingActor) parent2).isBlocking())) {
					return;
				}
			}
		}

		SoundEffects.playSound(resources.buttonClick);

		long playerId = mailButton.getPlayerId();
		long messageId = mailButton.getMessageId();
		float x = mailButton.j();
		float y = mailButton.k();
		String name = mailButton.C();
		b_2 listPanel = mailButton.getListPanel();

		if (listPanel instanceof ArmyListPanel) {
			reportsDialog.addDefenseLog(name, x, y, playerId, messageId, mailButton);
		} else if (listPanel instanceof TrainingPanel) {
			// A button that is already selected does not open its inbox entry again.
			if (!mailButton.isSelected()) {
				g parentGroup = mailButton.g();
				// Items inside a mail row are offset by the row's own position
				if (parentGroup instanceof MailItemWidget) {
					y += ((MailItemWidget) parentGroup).k();
				}
				reportsDialog.addInboxLog(name, x, y, playerId, messageId, mailButton);
			}
		} else if (listPanel instanceof VisitListPanel) {
			rankingDialog.showMailMenu(name, x, y, playerId, messageId, mailButton);
		}
	}

	/**
	 * Checks two levels of ancestors for a blocking actor. The clan search screen takes priority
	 * over the ranking dialog.
	 */
	public void handleMailLabel(MailLabel listItem) {
		b_2 actor = listItem.g();
		if ((actor instanceof BlockingActor && ((BlockingActor) actor).isBlocking())) {
			return;
		} else {
			g parent = null;
			if (actor != null) {
				parent = actor.g();
			}
			if ((parent instanceof BlockingActor && ((BlockingActor) parent).isBlocking())) {
				return;
			}
		}

		SoundEffects.playSound(resources.buttonClick);

		long playerId = listItem.getPlayerId();
		float x = listItem.j();
		float y = listItem.k();
		String name = listItem.C();

		if (clanSearchScreen.isOpen()) {
			clanSearchScreen.showMemberMenu(name, x, y, playerId, listItem);
		} else if (rankingDialog.isOpen()) {
			rankingDialog.showMemberMenu(name, x, y, playerId, listItem);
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
					showRequestDialog(ActionType.TITLE_UP_TO_ELDER, requestItemWidget.getIcon(), TextManager.promoteElderPrompt, requestItemWidget.getPlayerId());
					break;
				case TITLE_UP_TO_LEADER:
					showRequestDialog(ActionType.TITLE_UP_TO_LEADER, requestItemWidget.getIcon(), TextManager.promoteLeaderPrompt, requestItemWidget.getPlayerId());
					break;
				case TITLE_DOWN_TO_MEMBER:
					showRequestDialog(ActionType.TITLE_DOWN_TO_MEMBER, requestItemWidget.getIcon(), TextManager.demoteMemberPrompt, requestItemWidget.getPlayerId());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The units are refreshed before the confirmation opens, and the dialog's items are cleared
	 * afterwards because the kick confirmation shows no item list.
	 */
	public void kickMember(TimedItemWidget requestItemWidget) {
		long playerId = requestItemWidget.getPlayerId();
		refreshUnits(false);

		confirmDialog.setPlayerId(playerId);
		showActionConfirm(null, true, ActionType.KICK_OFF);
		confirmDialog.setItems((ap) null);
	}

	public void visitMember(TimedItemWidget requestItemWidget) {
		long playerId = requestItemWidget.getPlayerId();
		// The source code travels with the visit request and comes back to visitVillage. 1 means
		// the village screen, 2 means the attack view, and 3 means a village-screen visit that
		// carries a pending command. The attack view takes priority over a pending command.
		int source = 1;
		if (game.f() instanceof AttackViewScreen) {
			source = 2;
		} else if (requestItemWidget.getPendingCommand() != null) {
			source = 3;
		}

		NetworkClient connector = NetworkClient.getInstance();
		// Only one visit request can be in flight. The client is marked not ready right after
		// sending, so a second tap is ignored until it becomes ready again.
		if (connector.isReady()) {
			// The pending command is stored before the send, so it is already in place if the
			// reply is handled quickly.
			setPendingCommand(requestItemWidget.getPendingCommand());
			connector.send(111, source, MessageFactory.createVisit(playerId));
			connector.setReady(false);
		}
	}

	public void visitClan(TimedItemWidget requestActor) {
		long clanId = requestActor.getClanId();
		refreshUnits(false);
		openClan(true, clanId);
	}

	public void visitTopClan(TimedItemWidget requestActor) {
		long clanId = requestActor.getClanId();
		rankingDialog.openClan(clanId);
	}

	public void replayBattle(ReplayButton actor) {
		b_2 actor1 = actor.g();
		// Only the grandparent is checked for blocking. The direct parent is not checked here.
		if (actor1 != null && (actor1.g() instanceof BlockingActor) && ((BlockingActor) actor1.g()).isBlocking()) {
			return;
		}

		BattleRecord report = actor.getRecord();
		if (report != null && report.hasReplay()) {
			NetworkClient connector = NetworkClient.getInstance();
			if (connector.isReady()) {
				// The client is inactive while the editor closes and the replay view opens, and
				// becomes active again once the view is up. The replay only starts if a report
				// exists and says it has a replay.
				connector.setActive(false);
				ScreenManager screenManager = this.game.getScreenManager();
				VillageEditor villageEditor = screenManager.getVillageEditor();
				villageEditor.exitScene();
				screenManager.getHud().openBattleView(BattleMode.REPLAY, report, -1, false, false);
				connector.setActive(true);
			}
		}
	}

	public void visitVillage(Command pendingAttack, int source) {
		if (!canVisit()) {
			return;
		}

		// The request's source code must match the screen that is showing now: 2 needs the attack
		// view, 1 and 3 need the village screen. A reply that arrives after the player has moved
		// on is dropped.
		u screen = this.game.f();
		if (source == 2 && !(screen instanceof AttackViewScreen)
				|| source == 1 && !(screen instanceof VillageScreen)
				|| source == 3 && !(screen instanceof VillageScreen)) {
			return;
		}

		// Source 3 is the only one that puts the attack screen into replay mode. Every other
		// source clears the flag, so a previous visit can't leave it set.
		if (source == 3) {
			attackScreen.setReplaying(true);
		} else {
			attackScreen.setReplaying(false);
		}

		ScreenManager screenManager = this.game.getScreenManager();
		VillageEditor villageEditor = screenManager.getVillageEditor();
		// Leave the editor scene before the battle view opens, so the editor is no longer the
		// active scene when the visit view takes over.
		villageEditor.exitScene();
		openBattleView(BattleMode.VISIT, null, -1, false, false);
		// The pending command is handed over only after the battle view has opened.
		attackScreen.setPendingCommand(pendingAttack);
	}

	public void revengeAttack(Command pendingAttack) {
		if (!canRevenge()) {
			return;
		}

		ScreenManager screenManager = this.game.getScreenManager();
		VillageEditor villageEditor = screenManager.getVillageEditor();
		BattleScreen battleScreen = screenManager.getBattleScreen();
		// The order is: close the editor, open the revenge view with the stored record, then load
		// that same record into the battle screen. The village's revenge hook runs before the
		// pending command is set.
		villageEditor.exitScene();
		openBattleView(BattleMode.REVENGE, revengeRecord, -1, false, false);
		battleScreen.loadRecord(revengeRecord);
		this.game.getGameState().getVillage().onRevengeStarted();
		attackScreen.setPendingCommand(pendingAttack);
	}

}
