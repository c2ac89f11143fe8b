/*
 * Decodes server replies by service id and applies them to the client's session, screens and
 * network flags. dispatch picks a handler for each id. Most handlers parse the packet bytes with
 * the matching protobuf PARSER and branch on a result code: code 0 usually applies the returned
 * data, and other codes show hints, set a setAllowMessageN flag again on the NetworkManager, or
 * report a ConnectionError. The GameContext given to setSession is shared by nearly every handler,
 * so it must be set before the first dispatch. downloadList is filled by the check-version reply
 * and read by the download-list reply, and two counters cap the resends of the download-list and
 * village-load requests at five each.
 */
package com.zenvonia.clashofclans.net;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.analytics.HeroAction;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.battle.VillageInputLayer;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.messages.AccountInfo;
import com.zenvonia.clashofclans.messages.AccountInfoList;
import com.zenvonia.clashofclans.messages.Achievement;
import com.zenvonia.clashofclans.messages.Attachment;
import com.zenvonia.clashofclans.messages.AttackResponse;
import com.zenvonia.clashofclans.messages.BoostResponse;
import com.zenvonia.clashofclans.messages.BuildingListResponse;
import com.zenvonia.clashofclans.messages.CancelResponse;
import com.zenvonia.clashofclans.messages.ChangeNameResponse;
import com.zenvonia.clashofclans.messages.ChatMessage;
import com.zenvonia.clashofclans.messages.ChatMessageListResponse;
import com.zenvonia.clashofclans.messages.ChatResponse;
import com.zenvonia.clashofclans.messages.CheckVersionResponse;
import com.zenvonia.clashofclans.messages.ClanChatMessage;
import com.zenvonia.clashofclans.messages.ClanChatMessageList;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.messages.CommandResponse;
import com.zenvonia.clashofclans.messages.Count;
import com.zenvonia.clashofclans.messages.DialogResponse;
import com.zenvonia.clashofclans.messages.ErrorResponse;
import com.zenvonia.clashofclans.messages.FlagResponse;
import com.zenvonia.clashofclans.messages.GiftResponse;
import com.zenvonia.clashofclans.messages.IntMessage;
import com.zenvonia.clashofclans.messages.IntValue;
import com.zenvonia.clashofclans.messages.ItemListResponse;
import com.zenvonia.clashofclans.messages.ItemResponse;
import com.zenvonia.clashofclans.messages.LeaveResponse;
import com.zenvonia.clashofclans.messages.LevelInfo;
import com.zenvonia.clashofclans.messages.LevelRecord;
import com.zenvonia.clashofclans.messages.ClanListEntry;
import com.zenvonia.clashofclans.messages.ListResponse;
import com.zenvonia.clashofclans.messages.MemberListResponse;
import com.zenvonia.clashofclans.messages.NamedEntry;
import com.zenvonia.clashofclans.messages.PlacementResponse;
import com.zenvonia.clashofclans.messages.PlayerState;
import com.zenvonia.clashofclans.messages.PlayerStateList;
import com.zenvonia.clashofclans.messages.PlayerStats;
import com.zenvonia.clashofclans.messages.PlayerStatsList;
import com.zenvonia.clashofclans.messages.Purchase;
import com.zenvonia.clashofclans.messages.QuestCompleteResponse;
import com.zenvonia.clashofclans.messages.QueueLengthResponse;
import com.zenvonia.clashofclans.messages.RankResponse;
import com.zenvonia.clashofclans.messages.RepairResponse;
import com.zenvonia.clashofclans.messages.RepeatResponse;
import com.zenvonia.clashofclans.messages.ResourceDelta;
import com.zenvonia.clashofclans.messages.ResourceResponse;
import com.zenvonia.clashofclans.messages.ScoredName;
import com.zenvonia.clashofclans.messages.SignInResponse;
import com.zenvonia.clashofclans.messages.StorageResponse;
import com.zenvonia.clashofclans.messages.TextRecord;
import com.zenvonia.clashofclans.messages.TextRecordList;
import com.zenvonia.clashofclans.messages.TimeGoalResponse;
import com.zenvonia.clashofclans.messages.TroopListResponse;
import com.zenvonia.clashofclans.messages.TypedValue;
import com.zenvonia.clashofclans.messages.UnitData;
import com.zenvonia.clashofclans.messages.UnlockResponse;
import com.zenvonia.clashofclans.messages.VerifyResponse;
import com.zenvonia.clashofclans.messages.FileSettings;
import com.zenvonia.clashofclans.messages.VillageDataResponse;
import com.zenvonia.clashofclans.messages.VillageUpdateResponse;
import com.zenvonia.clashofclans.network.ConnectionError;
import com.zenvonia.clashofclans.network.CsvDownloader;
import com.zenvonia.clashofclans.screen.LoadingScreen;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.session.ClientState;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.support.Log2;
import com.zenvonia.clashofclans.ui.panel.TroopTrainingDialog;
import com.zenvonia.clashofclans.info.VersionInfo;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.battle.state.ArmyQueue;
import com.zenvonia.clashofclans.clan.ClanTitle;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

public class ServerResponseHandler {
	/**
	 * The manager passed to the constructor. Some handlers report errors and flags through this
	 * field and others through NetworkManager.getInstance(), so which object a call reaches
	 * depends on the handler.
	 */
	private NetworkManager uiController;
	/**
	 * Null until setSession runs. Handlers that read it inside their try block end in a printed
	 * stack trace when it is null. The few that read it before or without a try block throw to the
	 * caller of dispatch.
	 */
	private GameContext session;
	/**
	 * Counts resends of request 101 by retryLoadVillage. A village-load reply with code 0 or 111
	 * resets it to 0, so the cap of five applies to consecutive failures only.
	 */
	private int villageRetryCount = 0;
	/**
	 * Counts resends of request 25 by retryDownloadList. It is reset to 0 when a download-list
	 * reply is handled without an exception.
	 */
	private int downloadRetryCount = 0;
	/**
	 * Written by onCheckVersionResponse and read by onDownloadListResponse. The download-list
	 * packet itself is never parsed: this list alone decides whether files are handed to the
	 * loading screen.
	 */
	private List<FileSettings> downloadList = new ArrayList<FileSettings>();
	
	/**
	 * Only stores the manager. The session still has to be supplied through setSession before
	 * packets arrive.
	 */
	public ServerResponseHandler(NetworkManager uiController) {
		this.uiController = uiController;
	}
	
	/**
	 * Replaces the shared context. Handlers read the field at the moment they run, so a later call
	 * affects every handler from then on.
	 */
	public void setSession(GameContext session) {
		this.session = session;
	}

	// Routes a decoded packet to its handler by the service id it answers.
	public void dispatch(int serviceId, int flags, Packet decrypted) {
		// Only ids 112, 224, 226, 252 and 502 pass the flags argument on. An id with no case
		// leaves the switch with nothing done and no log.
		switch (serviceId) {
		case 2:
			onSignInResponse(decrypted);
			break;
		case 4:
			onAckResponse(decrypted);
			break;
		case 6:
			onLoginResponse(decrypted);
			break;
		case 12:
			onChatResponse(decrypted);
			break;
		case 14:
			onLeaveResponse(decrypted);
			break;
		case 16:
			// Ids 16 and 22 reach handlers with empty bodies, so those packets are consumed and
			// dropped.
			onNoopAck(decrypted);
			break;
		case 22:
			onNoop(decrypted);
			break;
		case 24:
			onCheckVersionResponse(decrypted);
			break;
		case 26:
			onDownloadListResponse(decrypted);
			break;
		case 102:
			onLoadVillageResponse(decrypted);
			break;
		case 106:
			onGiftResponse(decrypted);
			break;
		case 108:
			onChangeNameResponse(decrypted);
			break;
		case 112:
			// Here the flags value reaches onAttackResponse as its stackSize argument.
			onAttackResponse(decrypted, flags);
			break;
		case 114:
			onAllianceResponse(decrypted);
			break;
		case 116:
			onVillageUpdateResponse(decrypted);
			break;
		case 122:
			onBoostResponse(decrypted);
			break;
		case 124:
			onCancelResponse(decrypted);
			break;
		case 126:
			onPlacementResponse(decrypted);
			break;
		case 128:
			onFlagResponse(decrypted);
			break;
		case 132:
			onVillageDataResponse(decrypted);
			break;
		case 144:
			onResourceResponse(decrypted);
			break;
		case 202:
			onCreateClanResponse(decrypted);
			break;
		case 204:
			onDialogResponse(decrypted);
			break;
		case 206:
			onCollectResponse(decrypted);
			break;
		case 212:
			onFreeSpeedEventResponse(decrypted);
			break;
		case 214:
			onUpgradeResponse(decrypted);
			break;
		case 222:
			onListResponse(decrypted);
			break;
		case 224:
			onBuildingResponse(flags, decrypted);
			break;
		case 226:
			onUnitListResponse(flags, decrypted);
			break;
		case 228:
			onStorageResponse(decrypted);
			break;
		case 232:
			onRepairResponse(decrypted);
			break;
		case 234:
			onLevelUpResponse(decrypted);
			break;
		case 236:
			onLevelResponse(decrypted);
			break;
		case 238:
			onBuildStateResponse(decrypted);
			break;
		case 242:
			onQueueLengthResponse(decrypted);
			break;
		case 244:
			onQuestCompleteResponse(decrypted);
			break;
		case 245:
			onTimeGoalResponse(decrypted);
			break;
		case 252:
			onBuildingListResponse(flags, decrypted);
			break;
		case 254:
			onRepeatResponse(decrypted);
			break;
		case 262:
			onVerifyResponse(decrypted);
			break;
		case 264:
			onCompareResponse(decrypted);
			break;
		case 302:
			onMemberListResponse(decrypted);
			break;
		case 402:
			onPurchaseResponse(decrypted);
			break;
		case 502:
			onTroopListResponse(flags, decrypted);
			break;
		case 506:
			onUnlockResponse(decrypted);
			break;
		case 602:
			onItemListResponse(decrypted);
			break;
		case 1000:
			onSignInElsewhere(decrypted);
			break;
		case 1001:
			onChatMessageListResponse(decrypted);
			break;
		case 1002:
			onPlayerStateListResponse(decrypted);
			break;
		case 1003:
			onResourceListResponse(decrypted);
			break;
		case 1004:
			onClanJoinResponse(decrypted);
			break;
		case 1005:
			onLoginSuccess(decrypted);
			break;
		case 1006:
			onVillageRetryRequest(decrypted);
			break;
		case 1007:
			onSessionReset(decrypted);
			break;
		case 1008:
			onClanChatMessageListResponse(decrypted);
			break;
		case 1009:
			onTextRecordListResponse(decrypted);
			break;
		}
	}
	
	/**
	 * Empty on purpose at the call site: packets with id 22 are accepted and have no effect.
	 */
	public void onNoop(Packet decrypted) {
		
	}

	/**
	 * Codes 0, 100, 101 and 6 each have their own branch, and any other code is a server error.
	 * Parse failures change no state and are only printed.
	 */
	private void onSignInResponse(Packet decrypted) {
		try {
			ClientState client = ClientState.getInstance();
			// The third argument of protobuf parseFrom(byte[], int, int) is a length, so
			// decrypted.type is used as the number of payload bytes to read from offset 0.
			SignInResponse response = SignInResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				// Success marks the client ready and loaded before the two reply flags are copied
				// into GameSessionState, which takes isFirstLogin as ready and isNewAccount as
				// locked.
				client.setReady(true);
				client.setLoaded(true);
				boolean debugFlag = response.isFirstLogin();
				boolean newUser = response.isNewAccount();
				GameSessionState state = GameSessionState.getInstance();
				state.setReady(debugFlag);
				state.setLocked(newUser);
				
				// The same useSavedStateFlag choice also decides, in the failure branch, which
				// copy of the credentials is deleted. When it is set, storage receives the user id
				// and token. Otherwise preferences do.
				if (session.useSavedStateFlag()) {
					session.saveUserToStorage(client.getUserId(), client.getToken());
					Log2.log("copy user information from preference to sdcard");
				}
				else {
					session.saveUserToPreferences(client.getUserId(), client.getToken());
					Log2.log("copy user information from sdcard to preference");
				}
				Log2.log("sign in success!");
			}
			else if (code == 100
					|| code == 101) {

				// Codes 100 and 101 share this branch. It drops the ready and loaded state, clears
				// the current village and the guide-battle flag, refreshes panels and deletes the
				// stored credentials before reporting SIGN_IN_FAILED.
				NetworkManager controller = NetworkManager.getInstance();
				client.setReady(false);
				client.setLoaded(false);
				// The cast on null picks the setCurrentVillage overload that takes the troop2
				// TroopType. Without it, a bare null could match more than one overload.
				session.setCurrentVillage((com.zenvonia.clashofclans.troop2.TroopType) null);
				session.setGuideBattleDone(false);
				session.refreshPanels();

				if (session.useSavedStateFlag()) {
					session.clearUserPreferences();
					Log2.log("delete user information from preference");
				}
				else {
					session.clearSdcardUser();
					Log2.log("delete user information from sdcard");
				}

				// Only on non-Android platforms is all user data cleared as well, on top of the
				// credential copy removed above.
				if (GameContext.isAndroid() == false) {
					session.clearAllUserData();
				}

				// SIGN_IN_FAILED is reported with false, unlike the maintenance and server-error
				// branches below, which pass true.
				controller.onError(ConnectionError.SIGN_IN_FAILED, false);
				Log2.log("sign in not found");
			}
			else if (code == 6){
				// Code 6 goes through uiController here, while the 100/101 branch used the
				// singleton manager.
				uiController.onError(ConnectionError.SERVER_IS_UNDER_MAINTENANCE, true);
			}
			else {
				uiController.onError(ConnectionError.SERVER_ERROR, true);
				Log2.log("sign in failed!");
			}
		} catch (InvalidProtocolBufferException e) {
			// InvalidProtocolBufferException is an Exception subclass, so both catch blocks behave
			// the same: the trace is printed and no state is touched.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void onDownloadListResponse(Packet decrypted) {
		try {
			NetworkManager controller = NetworkManager.getInstance();
			
			// An empty list marks the data ready (no download needed) and notifies the session. A
			// non-empty list clears that mark until the download ends and hands the files to the
			// loading screen, if one exists.
			if (downloadList.size() <= 0) {
				controller.setEnabled(true);
				session.onDownloadFinished();
			}
			else {
				controller.setEnabled(false);
				// The loading screen comes from getMainHandler on the screen manager. When it is
				// null the files are not handed over, yet the controller stays disabled.
				LoadingScreen loadingTask = session.getScreenManager().getMainHandler();
				
				if (loadingTask != null) {
					loadingTask.beginDownload(downloadList);
				}
			}
			
			// Runs after either branch, so the clan-data flag is set and the retry counter cleared
			// whether or not a download starts.
			uiController.setClanDataRequested(true);
			downloadRetryCount = 0;
		} catch (Exception e) {
			// Any exception here, such as a null session or screen manager, resends the
			// download-list request through the capped retry.
			retryDownloadList();
			e.printStackTrace();
		}
	}
	
	/**
	 * Resends request 25 with the value 1 and a payload from ObjectFactory.createClanData. Public,
	 * so code elsewhere can trigger it as well.
	 */
	public void retryDownloadList() {
		int maxCount = 5;
		
		// With a limit of 5, calls with the counter at 0 through 4 send the request and raise it.
		// The sixth call sends nothing until a handled reply sets the counter back to 0.
		if (downloadRetryCount < maxCount) {
			NetworkManager controller = NetworkManager.getInstance();
			controller.send(25,
					1, ObjectFactory.createClanData());
			++downloadRetryCount;
		}
	}
	
	/**
	 * Only code 0 changes downloadList. Codes 5 and 6 report errors, and any other code is ignored
	 * without a log line.
	 */
	public void onCheckVersionResponse(Packet decrypted) {
		try {
			CheckVersionResponse response = CheckVersionResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();

			if (code == 0) {
				
				VersionInfo vi = VersionInfo.getInstance();
				List<FileSettings> files = response.getFiles();
				// Cleared before copying so that entries from an earlier check do not remain. The
				// reply's list is copied element by element rather than kept by reference.
				downloadList.clear();
				int count = files.size();
				
				for (int i = 0; i < count; ++i) {
					downloadList.add(files.get(i));
				}
				
				// VersionInfo is enabled only after downloadList holds the new entries, so a
				// reader that waits for it sees the full list.
				vi.setEnabled(true);
				
				Log2.log("check version success! need down load file count = " + files.size());
			}
			else if (code == 5) {
				// The CSV cache is cleared only when a downloader exists. VERSION_CONFICTS is then
				// reported with false.
				CsvDownloader data = session.getSessionData();
				if(data != null) data.clearCache();
				uiController.onError(ConnectionError.VERSION_CONFICTS, false);
			}
			else if (code == 6){
				uiController.onError(ConnectionError.SERVER_IS_UNDER_MAINTENANCE, true);
			}
			
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The whole reply, parsing included, is skipped when no loading screen exists. Code 0 applies
	 * the village, 111 schedules a pending task, 3 is a server error, and other codes only clear
	 * the pending state.
	 */
	public void onLoadVillageResponse(Packet decrypted) {
		NetworkManager controller = NetworkManager.getInstance();
		
		try {
			LoadingScreen loadingTask = session.getLoadingScreen();
			
			if (loadingTask != null) {
				// The pending task and its done flag are cleared before parsing, so every outcome
				// starts from no pending task.
				loadingTask.setPendingTask(false, 0L);
				loadingTask.setPendingDone(false);
				Attachment response = Attachment.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
				int code = response.getType();
				
				if (code == 0) {
					// The Attachment's data field holds a second serialized Command, which is
					// parsed and applied to the session before flags are updated and
					// onVillageLoaded runs.
					Command village = Command.parseFrom(response.getData());
					session.applyCommand(village);
					controller.updateFlags();
					session.onVillageLoaded();
					// Resetting here lets a later failure get the full five retries again.
					villageRetryCount = 0;
					GameSessionState state = GameSessionState.getInstance();
					// The reply's end time is stored as the session duration after the village is
					// loaded.
					long duration = response.getEndTime();
					state.setDuration(duration);
				}
				else if (code == 111) {
					// With code 111 the reply's start time becomes the pending task's timeout, and
					// the retry counter is also reset.
					long timeout = response.getStartTime();
					loadingTask.setPendingTask(true, timeout);
					villageRetryCount = 0;
					Log2.log("load village failed!");
				}
				else if (code == 3) {
					// Code 3 reports a server error, and the pending state stays cleared from
					// above.
					controller.onError(ConnectionError.SERVER_ERROR, true);
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Both catch blocks resend the village-load request, bounded by villageRetryCount.
			retryLoadVillage();
			e.printStackTrace();
		} catch (Exception e) {
			retryLoadVillage();
			e.printStackTrace();
		}
	}
	
	/**
	 * Resends request 101 with the value 1 and a payload from ObjectFactory.createHeroData, at
	 * most five times in a row. onVillageRetryRequest calls it too.
	 */
	public void retryLoadVillage() {
		int maxCount = 5;
		
		// Example: with the counter at 4 one more send happens and the counter becomes 5. Every
		// later call does nothing until a code 0 or 111 load reply resets it.
		if (villageRetryCount < maxCount) {
			NetworkManager controller = NetworkManager.getInstance();
			controller.send(101,
					1,
					ObjectFactory.createHeroData());
			++villageRetryCount;
		}
	}
	
	/**
	 * Parses the reply and discards it. The only visible effect is a printed trace when parsing
	 * fails.
	 */
	private void onAckResponse(Packet decrypted) {
		try {
			RankResponse response = RankResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The reply arrives as a Purchase message. Code 0 with a successful save starts the remote
	 * game, and every other outcome except code 3 sets the message-5 allow flag again.
	 */
	private void onLoginResponse(Packet decrypted) {
		NetworkManager controller = NetworkManager.getInstance();
		
		try {
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			VillageEditor edit = screen.getVillageEditor();
			ButtonPanel button = screen.getButtonPanel();
			Purchase response = Purchase.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			// The timestamp and name from the reply are saved first. Only when saveUserInfo
			// returns true do they become the client's user id and token.
			if (code == 0) {
				long time = response.getTimestamp();
				String name = response.getName();
				boolean success = session.saveUserInfo(time, name);
				
				if (success) {
					ClientState client = ClientState.getInstance();
					client.setLoaded(true);
					client.setUserId(time);
					client.setToken(name);
					String email = response.getDescription();
					long real = response.getAmount();
					// The reply's level field is turned into a troop2 TroopType by id and passed
					// to startRemote with the description, amount and count.
					com.zenvonia.clashofclans.troop2.TroopType troop = com.zenvonia.clashofclans.troop2.TroopType.getById(response.getLevel());
					int experience = response.getCount();
					GameSession state = session.getGameState();
					state.startRemote(time, email, real, troop, experience);
					
					// The editor and button panel may be absent, and each is skipped when null.
					// The action controller is used without such a check.
					if (edit != null) {
						edit.setVillage(state.getMainScene());
						edit.resetView();
					}
					
					if (button != null) {
						button.registerInputListeners();
					}
					
					// Order: start the guide, store the amount as the last sync time, tell the
					// action controller, then send the periodic notifications.
					session.getGuideController().start();
					session.setLastSyncTime(real);
					action.onHeroRenameCompleted();
					session.sendPeriodicNotifications();
				}
				else {
					// A failed save does not start the game, and the flag for message 5 is set
					// again.
					controller.setAllowMessage5(true);
				}
			}
			else if (code == 3) {
				// Code 3 reports a server error and leaves the message-5 flag unchanged.
				controller.onError(ConnectionError.SERVER_ERROR, true);
			}
			else {
				controller.setAllowMessage5(true);
			}
		} catch (InvalidProtocolBufferException e) {
			// A parse or runtime failure sets the message-5 flag again, the same as a non-zero
			// code other than 3.
			controller.setAllowMessage5(true);
			e.printStackTrace();
		} catch (Exception e) {
			controller.setAllowMessage5(true);
			e.printStackTrace();
		}

	}
	
	/**
	 * Code 0 renames the main village, code 3 is a server error, and other codes set the
	 * message-107 flag again.
	 */
	public void onChangeNameResponse(Packet decrypted) {
		try {
			NetworkManager controller = NetworkManager.getInstance();
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			ChangeNameResponse response = ChangeNameResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				GameSession state = session.getGameState();
				Village village = state.getMainScene();
				// The new name is taken from the action controller's caption, not from the reply.
				String name = action.getCaption();
				
				// Success handling runs only when a village exists and renameWithGems returns
				// true. Otherwise nothing further happens in this branch, and the message-107 flag
				// keeps its value.
				if (village != null && village.renameWithGems(name)) {
					action.onRenameSuccess();
					controller.setAllowMessage107(true);
					EventTracker tracker = EventTracker.getInstance();
					tracker.trackHeroAction(HeroAction.ChangeName);
				}
			}
			else if (code == 3) {
				controller.onError(ConnectionError.SERVER_ERROR, true);
			}
			else {
				// Any code other than 0 and 3 sets the flag for message 107 again.
				controller.setAllowMessage107(true);
			}
		} catch (InvalidProtocolBufferException e) {
			// The catch blocks set the flag through uiController, whereas the body uses the
			// singleton manager.
			uiController.setAllowMessage107(true);
			e.printStackTrace();
		} catch (Exception e) {
			uiController.setAllowMessage107(true);
			e.printStackTrace();
		}
	}
	
	/**
	 * Code 0 applies the new clan and makes the player its Leader. Codes 218, 2 and 10 report data
	 * inconsistency, 3 a server error, and other codes set the message-201 flag and show the
	 * builder warning.
	 */
	public void onCreateClanResponse(Packet decrypted) {
		NetworkManager controller = NetworkManager.getInstance();

		try {
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			TypedValue response = TypedValue.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				String clan = response.getLabel();
				int score = response.getValue();
				long ts = response.getTime();
				// The label, value and time from the reply are passed as timestamp, name and score
				// to applyLoginDetails. The same three values then go to resetWorld.
				session.applyLoginDetails(ts, clan, score);
				// This branch always assigns the Leader title.
				ClanTitle title = ClanTitle.Leader;
				session.setClanRole(title);
				action.resetWorld(clan, score, ts);
				controller.updateFlags();
				EventTracker tracker = EventTracker.getInstance();
				tracker.onSessionEnd();
			}
			else if (code == 218
					|| code == 2) {
				controller.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else if (code == 10) {
				controller.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else if (code == 3) {
				controller.onError(ConnectionError.SERVER_ERROR, true);
			}
			else {
				// Unlisted non-zero codes set the message-201 flag again before the warning is
				// shown.
				controller.setAllowMessage201(true);
				action.showBuilderWarning();
			}
		} catch (InvalidProtocolBufferException e) {
			// Parse failures set the message-201 flag without showing the warning.
			controller.setAllowMessage201(true);
			e.printStackTrace();
		} catch (Exception e) {
			controller.setAllowMessage201(true);
			e.printStackTrace();
		}

	}
	
	/**
	 * The flag for message 203 is set before parsing, so it is set again whatever the reply holds.
	 * Only code 0 has a further effect.
	 */
	public void onDialogResponse(Packet decrypted) {
		NetworkManager controller = NetworkManager.getInstance();
		controller.setAllowMessage203(true);
		
		try {
			int code = DialogResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type).getType();
			
			if (code == 0) {
				ScreenManager screen = session.getScreenManager();
				ActionController action = screen.getActionController();
				// Code 0 closes the dialog, and other codes leave it open.
				action.closeDialog();
			}
		} catch (InvalidProtocolBufferException e) {
			// The catch blocks set the flag for message 201, not 203.
			controller.setAllowMessage201(true);
			e.printStackTrace();
		} catch (Exception e) {
			controller.setAllowMessage201(true);
			e.printStackTrace();
		}

	}
	
	/**
	 * The reply is an IntMessage whose value is the result code.
	 */
	public void onCollectResponse(Packet decrypted) {
		NetworkManager controller = NetworkManager.getInstance();
		
		try {
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			IntMessage response = IntMessage.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getValue();
			
			if (code == 0) {
				// Code 0 clears the pending state, notifies the action controller and updates
				// flags, in that order.
				session.resetPendingState();
				action.onClanLeft();
				controller.updateFlags();
			}
			else {
				// Every non-zero code takes this path: the message-205 flag is set and the
				// leave-failed callback runs.
				controller.setAllowMessage205(true);
				action.onClanLeaveFailed();
			}
		} catch (InvalidProtocolBufferException e) {
			controller.setAllowMessage205(true);
			e.printStackTrace();
		} catch (Exception e) {
			controller.setAllowMessage205(true);
			e.printStackTrace();
		}

	}
	
	/**
	 * Same shape as onCollectResponse, but it reads an IntValue and uses the flag for message 213.
	 */
	public void onUpgradeResponse(Packet decrypted) {
		NetworkManager controller = NetworkManager.getInstance();
		
		try {
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			IntValue response = IntValue.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getValue();
			
			if (code == 0) {
				session.resetPendingState();
				action.onClanLeft();
				controller.updateFlags();
			}
			else if (code == 202) {
				// Codes 202 and 4 and any other non-zero code lead to the same two calls.
				controller.setAllowMessage213(true);
				action.onClanLeaveFailed();
			}
			else if (code == 4) {
				controller.setAllowMessage213(true);
				action.onClanLeaveFailed();
			}
			else {
				controller.setAllowMessage213(true);
				action.onClanLeaveFailed();
			}
		} catch (InvalidProtocolBufferException e) {
			controller.setAllowMessage213(true);
			e.printStackTrace();
		} catch (Exception e) {
			controller.setAllowMessage213(true);
			e.printStackTrace();
		}

	}
	
	/**
	 * The result code is read from the amount field of a ResourceDelta.
	 */
	public void onFreeSpeedEventResponse(Packet decrypted) {
		NetworkManager controller = NetworkManager.getInstance();
		
		try {
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			ResourceDelta response = ResourceDelta.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			// On code 0 the total, label and rank are applied as timestamp, name and count. Codes
			// 200, 205, 212, 214 and 201 each pick a specific callback, 218 is an error, and the
			// rest are a generic join failure.
			int code = response.getAmount();
			
			if (code == 0) {
				// The total field is long and is passed as the timestamp to applyLoginDetails.
				long ts = response.getTotal();
				String coins = response.getLabel();
				int token = response.getRank();
				session.applyLoginDetails(ts, coins, token);
				action.onClanJoined();
				controller.updateFlags();
				EventTracker tracker = EventTracker.getInstance();
				tracker.onSessionEnd();
			}
			else if (code == 200) {
				// Every rejection branch sets the message-211 flag again before its callback,
				// while code 218 does not.
				controller.setAllowMessage211(true);
				action.onClanNotFound();
			}
			else if (code == 205) {
				controller.setAllowMessage211(true);
				action.onClanFull();
			}
			else if (code == 212) {
				controller.setAllowMessage211(true);
				action.onTrophiesTooLow();
			}
			else if (code == 214) {
				controller.setAllowMessage211(true);
				action.onClanClosed();
			}
			else if (code == 201) {
				controller.setAllowMessage211(true);
				action.onAlreadyInClan();
			}
			else if (code == 218) {
				// Code 218 reports data inconsistency without setting the message-211 flag.
				controller.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else {
				// Codes not listed above end here with the generic join-failed callback.
				controller.setAllowMessage211(true);
				action.onClanJoinFailed();
			}
		} catch (InvalidProtocolBufferException e) {
			controller.setAllowMessage211(true);
			e.printStackTrace();
		} catch (Exception e) {
			controller.setAllowMessage211(true);
			e.printStackTrace();
		}

	}
	
	/**
	 * The three branches cover all codes: code 0 applies the list, code 200 stops deployment, and
	 * every other code shows the attack hint. No allow flag is changed.
	 */
	public void onListResponse(Packet decrypted) {
		try {
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			ListResponse response = ListResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				List<ClanListEntry> data = response.getItems();
				
				if (data != null) {
					// A null item list under code 0 is skipped without falling back to the hint.
					action.applyListEntries(data);
				}
			}
			else if (code == 200) {
				// Code 200 stops deployment instead of showing the hint.
				action.stopDeployment();
			}
			else {
				action.showAttackHint();
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * type is the flags value from dispatch and is passed unchanged to applyPlayerStats. The
	 * result code comes from the reply's total field.
	 */
	public void onUnitListResponse(int type, Packet decrypted) {
		try {
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			PlayerStatsList response = PlayerStatsList.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getTotal();
			
			if (code == 0) {
				List<PlayerStats> data = response.getItemsList();
				
				if (data != null) {
					// Only code 0 with a non-null list applies stats. The loot display is stopped
					// only on non-zero codes.
					action.applyPlayerStats(type, data);
				}
			}
			else if (code == 201) {
				// Codes 201 and 200 each show their own hint before the loot display stops, and
				// other codes only stop it.
				action.showTrainHint();
				action.stopLootDisplay();
			}
			else if (code == 200) {
				action.showSpellHint();
				action.stopLootDisplay();
			}
			else {
				action.stopLootDisplay();
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * flags from dispatch names the slot that is filled on success or removed on failure.
	 */
	public void onBuildingResponse(int flags, Packet decrypted) {
		try {
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			ItemResponse response = ItemResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				// Code 0 hands the reply's rewards to the slot named by flags.
				action.applyItems(flags, response.getRewards());
			}
			else if (code == 200){
				// Code 200 adds the deploy hint, and every non-zero code removes the slot.
				action.showDeployHint();
				action.removeSlot(flags);
			}
			else {
				action.removeSlot(flags);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Only code 0 acts. The amount and time are read, but only the entries and resource id reach
	 * the action controller.
	 */
	public void onResourceResponse(Packet decrypted) {
		try {
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			ResourceResponse response = ResourceResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				int type = response.getResourceId();
				int value = response.getAmount();
				long ts = response.getTime();
				// type > 0 becomes the boolean argument, so id 3 gives (entries, true, 3) and id 0
				// gives (entries, false, 0).
				action.setClanEntries(response.getEntriesList(), type > 0, type);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Only code 0 acts. The level and count are read, but only the member rows and storage id are
	 * passed on.
	 */
	public void onStorageResponse(Packet decrypted) {
		try {
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			StorageResponse response = StorageResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				int type = response.getStorageId();
				int level = response.getStorageLevel();
				// The rows fill the top-clans list; the clan's own rank is shown when it is not among them.
				long ts = response.getStorageCount();
				// As with resources, storage id 2 gives (members, true, 2) and id 0 gives
				// (members, false, 0).
				action.setClanMembers(response.getMembersList(), type > 0, type);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The reply's level field is the code: 0 shows the war hint and any other value the clan hint.
	 */
	public void onBuildStateResponse(Packet decrypted) {
		try {
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			LevelInfo response = LevelInfo.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getLevel();
			
			if (code == 0) {
				action.showWarHint();
			}
			else {
				action.showClanHint();
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Parses and discards the reply, and only a parse failure is visible, as a printed trace.
	 */
	public void onRepeatResponse(Packet decrypted) {
		try {
			RepeatResponse response = RepeatResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Code 0 renames through the reply's new name. Codes 219, 8 and 10 report data inconsistency,
	 * and other codes are ignored.
	 */
	public void onVerifyResponse(Packet decrypted) {
		try {
			VerifyResponse response = VerifyResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				// Unlike onChangeNameResponse, the name comes from the reply rather than from the
				// action controller.
				String village = response.getNewName();
				
				// The hint and the paused editor animation follow only when renameWithGems returns
				// true.
				if (session.getGameState().getMainScene().renameWithGems(village)) {
					ScreenManager screen = session.getScreenManager();
					screen.getActionController().showBattleHint();
					screen.getVillageEditor().pauseAnimation();
				}
				else {
					// A refused local rename is reported as data inconsistency.
					uiController.onError(ConnectionError.DATA_INCONSISTENCY, true);
				}
			}
			else if (code == 219
					|| code == 8
					|| code == 10) {
				uiController.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The reply's level is the code and its score the troop id. Code 0 donates, codes 202, 8 and 9
	 * report data inconsistency, and other codes adjust the trainer.
	 */
	public void onCompareResponse(Packet decrypted) {
		try {
			LevelRecord response = LevelRecord.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getLevel();
			
			if (code == 0) {
				// TroopType.fromIdValue maps the score to a troop type, and the reply time is
				// passed with it to donateArmy.
				TroopType type = TroopType.fromIdValue(response.getScore());
				long time = response.getTime();
				
				// When donateArmy returns false the client reports data inconsistency.
				if (!session.getGameState().getMainScene().donateArmy(type, time)) {
					uiController.onError(ConnectionError.DATA_INCONSISTENCY, true);
				}
			}
			else if (code == 202
					|| code == 8
					|| code == 9) {
				// Codes 202, 8 and 9 end in the same error report.
				uiController.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else{
				// Other non-zero codes reduce the trainer's selection and its count for this troop
				// type. This is skipped when no action controller or trainer exists.
				ScreenManager screen = session.getScreenManager();
				ActionController action = screen.getActionController();
				if (action != null) {
					TroopTrainingDialog trainer = action.getTrainer();
					
					if (trainer != null) {
						TroopType type = TroopType.fromIdValue(response.getScore());
						trainer.decrementSelected();
						trainer.decrementCount(type);
					}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * stackSize is the flags value from dispatch and is forwarded to visitVillage. The screen and
	 * controller are looked up before the try block.
	 */
	public void onAttackResponse(Packet decrypted, int stackSize) {
		ScreenManager screen = session.getScreenManager();
		ActionController action = screen.getActionController();
		
		try {
			NetworkManager controller = NetworkManager.getInstance();
			// Set before parsing, so the ready flag is set even when the reply cannot be decoded.
			controller.setReady(true);
			AttackResponse response = AttackResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				// Code 0 carries a serialized Command in its command field. It is parsed and
				// visited with the given stackSize.
				Command village = Command.parseFrom(response.getCommand());
				action.visitVillage(village, stackSize);
			}
			else if (code == 100) {
				// Code 100 shows the seventh hint, and unlisted codes do nothing.
				action.showSeventhHint();
			}
		} catch (InvalidProtocolBufferException e) {
			// Any parse or runtime failure shows the eleventh hint instead of an error dialog.
			action.showEleventhHint();
			e.printStackTrace();
		} catch (Exception e) {
			action.showEleventhHint();
			e.printStackTrace();
		}

	}
	
	/**
	 * The revenge flag is set before parsing. Code 0 starts the revenge attack, each listed code
	 * maps to one hint or error, and unlisted codes do nothing.
	 */
	public void onVillageUpdateResponse(Packet decrypted) {
		
		ScreenManager screen = session.getScreenManager();
		ActionController action = screen.getActionController();
		
		try {
			NetworkManager controller = NetworkManager.getInstance();
			// Set first so it is allowed again on every outcome, including a parse failure.
			controller.setRevengeAllowed(true);
			VillageUpdateResponse response = VillageUpdateResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				// The reply's command bytes are parsed into a Command and passed to revengeAttack.
				Command village = Command.parseFrom(response.getCommand());
				action.revengeAttack(village);
			}
			else if (code == 109) {
				// Codes 109, 110, 111, 217, 100, 405, 406, 407 and 6 each show one fixed hint from
				// the action controller.
				action.showFirstHint();
			}
			else if (code == 110) {
				action.showSecondHint();
			}
			else if (code == 111) {
				action.showThirdHint();
			}
			else if (code == 217) {
				action.showFourthHint();
			}
			else if (code == 100) {
				action.showSeventhHint();
			}
			else if (code == 405) {
				action.showTenthHint();
			}
			else if (code == 406) {
				action.showFifthHint();
			}
			else if (code == 407) {
				action.showSixthHint();
			}
			else if (code == 408) {
				// Codes 408 and 2 report data inconsistency, and code 3 a server error.
				controller.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else if (code == 6) {
				action.showEighthHint();
			}
			else if (code == 3){
				controller.onError(ConnectionError.SERVER_ERROR, true);
			}
			else if (code == 2){
				controller.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
		} catch(InvalidProtocolBufferException e) {
			// Failures show the eleventh hint, the same as in onAttackResponse.
			action.showEleventhHint();
			e.printStackTrace();
		} catch (Exception e) {
			action.showEleventhHint();
			e.printStackTrace();
		}

	}
	
	/**
	 * The search-report flag is set before parsing. Code 0 stores a pending attack, codes 7, 300
	 * and 301 start sequences, 6 shows a hint, and 408, 2, 8, 10 and 3 report errors.
	 */
	public void onAllianceResponse(Packet decrypted) {
		try {
			NetworkManager controller = NetworkManager.getInstance();
			// Set first so it is set on every outcome, including a parse failure.
			controller.setSearchReportPending(true);
			ScreenManager screen = session.getScreenManager();
			ActionController action = screen.getActionController();
			CommandResponse response = CommandResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				Command village = Command.parseFrom(response.getData());
				// The reply's data bytes are parsed as a Command and stored on the troop queue as
				// the pending attack, without starting it here.
				action.getTroopQueue().setPendingAttack(village);
			}
			else if (code == 7) {
				// Codes 7, 300 and 301 each start a different sequence on the action controller.
				action.startBuildSequence();
			}
			else if (code == 300) {
				action.startUpgradeSequence();
			}
			else if (code == 301) {
				action.startDemolishSequence();
			}
			else if (code == 408) {
				// Codes 408, 2, 8 and 10 all report data inconsistency.
				controller.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else if (code == 2){
				controller.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else if (code == 8){
				controller.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else if (code == 6){
				action.showEighthHint();
			}
			else if (code == 10){
				controller.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else if (code == 3){
				controller.onError(ConnectionError.SERVER_ERROR, true);
			}
		} catch (InvalidProtocolBufferException e) {
			// Unlike most handlers, a parse failure here is reported to the user as data
			// inconsistency.
			uiController.onError(ConnectionError.DATA_INCONSISTENCY, true);
			e.printStackTrace();
		} catch (Exception e) {
			uiController.onError(ConnectionError.DATA_INCONSISTENCY, true);
			e.printStackTrace();
		}

	}
	
	/**
	 * Parses and discards the reply, so only a decoding failure has a visible effect.
	 */
	public void onTimeGoalResponse(Packet decrypted) {
		try {
			TimeGoalResponse response = TimeGoalResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Parses and discards the reply, so only a decoding failure has a visible effect.
	 */
	public void onQuestCompleteResponse(Packet decrypted) {
		try {
			QuestCompleteResponse response = QuestCompleteResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Parses and discards the reply, so only a decoding failure has a visible effect.
	 */
	public void onQueueLengthResponse(Packet decrypted) {
		try {
			QueueLengthResponse response = QueueLengthResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Code 0 hides the input layer when one exists, codes 215 and 220 show hints, and other codes
	 * are ignored.
	 */
	public void onRepairResponse(Packet decrypted) {
		try {
			RepairResponse response = RepairResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				VillageInputLayer layer = session.getScreenManager().getInputLayer();
				
				if (layer != null) {
					// The input layer can be absent, in which case code 0 has no effect.
					layer.onHide();
				}
			}
			else if (code == 215) {
				// Codes 215 and 220 go straight to the action controller and show the loot and
				// raid hints.
				session.getScreenManager().getActionController().showLootHint();
			}
			else if (code == 220) {
				session.getScreenManager().getActionController().showRaidHint();
			}
			
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Code 0 needs no client action. Codes 8, 400, 401 and 2 reset the game state, and code 3
	 * reports a server error.
	 */
	public void onBoostResponse(Packet decrypted) {
		try {
			BoostResponse response = BoostResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			// The empty branch keeps code 0 from reaching the later checks.
			if (code == 0) {
				
			}
			else if (code == 8
					|| code == 400
					|| code == 401
					|| code == 2) {
				// The reset is skipped when no action controller exists, and no error is reported
				// then.
				ActionController action = session.getScreenManager().getActionController();
				
				if (action != null) {
					action.resetGameState();
				}
			}
			else if (code == 3) {
				// Code 3 is reported through uiController.
				uiController.onError(ConnectionError.SERVER_ERROR, true);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Code 0 does nothing. Codes 400, 402, 8 and 2 report data inconsistency, and code 3 a server
	 * error.
	 */
	public void onCancelResponse(Packet decrypted) {
		try {
			CancelResponse response = CancelResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				
			}
			else if (code == 400
					|| code == 402
					|| code == 8
					|| code == 2) {
				// Both error branches use the singleton manager.
				NetworkManager manager = NetworkManager.getInstance();
				manager.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else if (code == 3) {
				NetworkManager manager = NetworkManager.getInstance();
				manager.onError(ConnectionError.SERVER_ERROR, true);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Code 0 does nothing. Codes 400, 8, 7, 9 and 2 report data inconsistency, and code 3 a server
	 * error.
	 */
	public void onPlacementResponse(Packet decrypted) {
		try {
			PlacementResponse response = PlacementResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				
			}
			else if (code == 400
					|| code == 8
					|| code == 7
					|| code == 9
					|| code == 2) {
				// All five listed codes share this single data-inconsistency report.
				NetworkManager manager = NetworkManager.getInstance();
				manager.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else if (code == 3) {
				NetworkManager manager = NetworkManager.getInstance();
				manager.onError(ConnectionError.SERVER_ERROR, true);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Any non-zero code is passed unchanged to handleErrorCode, and zero is ignored.
	 */
	public void onLevelResponse(Packet decrypted) {
		try {
			ErrorResponse response = ErrorResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			// Example: a reply with type 12 calls handleErrorCode(12), and type 0 calls nothing.
			if (code != 0) {
				ActionController action = session.getScreenManager().getActionController();
				action.handleErrorCode(code);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Same as onLevelResponse, except the code is the count field of a Count message.
	 */
	public void onLevelUpResponse(Packet decrypted) {
		try {
			int code = Count.PARSER.parseFrom(decrypted.data, 0, decrypted.type).getCount();
			
			if (code != 0) {
				ActionController action = session.getScreenManager().getActionController();
				action.handleErrorCode(code);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Code 0 does nothing, codes 9 and 2 report data inconsistency, and code 3 a server error.
	 */
	public void onGiftResponse(Packet decrypted) {
		try {
			GiftResponse response = GiftResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				
			}
			else if (code == 9
					|| code == 2) {
				// Data inconsistency goes through the singleton manager.
				NetworkManager manager = NetworkManager.getInstance();
				manager.onError(ConnectionError.DATA_INCONSISTENCY, true);
			}
			else if (code == 3) {
				// The server error goes through uiController instead.
				uiController.onError(ConnectionError.SERVER_ERROR, true);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Only code 702 has an effect, which shows the error text in the name field.
	 */
	public void onUnlockResponse(Packet decrypted) {
		try {
			int code = UnlockResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type).getType();
			
			// TextManager.ERROR_TEXT is turned into a string before it is shown.
			if (code == 702) {
				ActionController action = session.getScreenManager().getActionController();
				action.showNameText(TextManager.ERROR_TEXT.toString());
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The reply's score is the code. Code 0 applies the result, 502 sends the failed message, 3
	 * reports a server error, and every other code sends the generic purchase message.
	 */
	public void onPurchaseResponse(Packet decrypted) {
		try {

			ScoredName response = ScoredName.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getScore();
			
			if (code == 0) {
				// The enabled flag and the name go to handlePurchaseResult as the success flag and
				// the id.
				boolean success = response.isEnabled();
				String id = response.getName();
				session.handlePurchaseResult(success, id);
				Log2.log("purchase success!");
			}
			else if (code == 502) {
				// Code 502 sends the failed-purchase message, which is distinct from the message
				// sent for other errors.
				session.sendPurchaseFailedMessage();
				Log2.log("purchase has consumed!");
			}
			else if (code == 500 ||
					code == 501 ||
					code == 503) {
				// Codes 500, 501 and 503 and the final else call the same method and differ only
				// in the log line.
				session.sendPurchaseMessage();
				Log2.log("purchase has error!");
			}
			else if (code == 3){
				NetworkManager manager = NetworkManager.getInstance();
				manager.onError(ConnectionError.SERVER_ERROR, true);
			}
			else {
				// Any code not matched above, except 3, also sends the generic purchase message.
				session.sendPurchaseMessage();
				Log2.log("purchase has failed!");
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * On code 0 the chat list and the flags value from dispatch go to the input layer, and nothing
	 * happens when the layer is absent.
	 */
	public void onBuildingListResponse(int flags, Packet decrypted) {
		try {
			
			BuildingListResponse response = BuildingListResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				List<ChatMessage> data = response.getChats();
				VillageInputLayer layer = session.getScreenManager().getInputLayer();
				
				if (layer != null) {
					// flags is passed along with the messages so the layer can tell which request
					// the list answers.
					layer.setChatMessages(flags, data);
				}
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Same pattern as onBuildingListResponse, but with clan chat messages and setClanChatMessages.
	 */
	public void onTroopListResponse(int flags, Packet decrypted) {
		try {
			
			TroopListResponse response = TroopListResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				List<ClanChatMessage> data = response.getItems();
				VillageInputLayer layer = session.getScreenManager().getInputLayer();
				
				if (layer != null) {
					layer.setClanChatMessages(flags, data);
				}
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * On code 0 the member list fills the first argument of applyLists, with null for the second.
	 */
	public void onMemberListResponse(Packet decrypted) {
		try {

			MemberListResponse response = MemberListResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				List<AccountInfo> data = response.getMembers();
				// Passing null leaves the text-record side of applyLists unset. onItemListResponse
				// fills the other side.
				session.getScreenManager().getActionController().applyLists(data, null);
			}

		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * On code 0 the text records fill the second argument of applyLists, with null for the first.
	 */
	public void onItemListResponse(Packet decrypted) {
		try {

			ItemListResponse response = ItemListResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				List<TextRecord> data = response.getTexts();
				session.getScreenManager().getActionController().applyLists(null, data);
			}

		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Code 0 loads troops and then spells into the ArmyQueue from the session's timeline, then
	 * refreshes the action controller and the home screen when each exists.
	 */
	public void onVillageDataResponse(Packet decrypted) {
		try {
			GameSession state = session.getGameState();
			VillageDataResponse response = VillageDataResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0) {
				ArmyQueue queue = state.getTimeline();
				List<UnitData> troopList = response.getUnits();
				List<UnitData> spellList = response.getSpells();
				
				// Both lists are read before loading, and troops are loaded before spells.
				if (state != null) {
					queue.loadTroops(troopList);
					queue.loadSpells(spellList);
					
					if (session.getGameState() != null) {
						
						ScreenManager screen = session.getScreenManager();
						HomeScreen home = screen.getHomeScreen();
						ActionController action = screen.getActionController();
						
						if (action != null) {
							// The display is reset before the panels are refreshed, and both steps
							// are skipped without an action controller.
							action.resetDisplay();
							action.refreshPanels();
						}
						
						if (home != null) {
							home.updateBattleLogBadge();
							// the logs can come after the HUD was set up: its log button shows once there are any
							home.updateBattleLogVisibility();
						}

					}
				}
			}

		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Codes 0 and 104 complete the action and set the message-13 flag again. Code 106 shows chat
	 * details. Code 2 is ignored, code 3 is a server error, and all other codes set the message-11
	 * flag again.
	 */
	private void onChatResponse(Packet decrypted) {
		NetworkManager controller = NetworkManager.getInstance();
		
		try {
			ChatResponse response = ChatResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
			int code = response.getType();
			
			if (code == 0
					|| code == 104) {
				
				// Only code 0 links Facebook on the main village. Code 104 skips that step but
				// shares the rest.
				if (code == 0) {
					GameSession state = session.getGameState();
					state.getMainScene().linkFacebook();
				}
				
				// The session state is set ready before the loot panel opens.
				GameSessionState state = GameSessionState.getInstance();
				state.setReady(true);
				session.getScreenManager().getActionController().openLootPanel();
				controller.setAllowMessage13(true);
			}
			else if (code == 106) {
				// Code 106 passes the user id, name and text from the reply to showChatDetails.
				long userId = response.getUserId();
				String userName = response.getUserName();
				String text = response.getText();
				session.getScreenManager().getActionController().showChatDetails(userId, userName, text);
				controller.setAllowMessage11(true);
			}
			else if (code == 3) {
				controller.onError(ConnectionError.SERVER_ERROR, true);
			}
			else if (code == 103) {
				// Code 103 and unlisted codes other than 2 behave the same: they set the
				// message-11 flag.
				controller.setAllowMessage11(true);
			}
			// Code 2 is ignored.
			else if (code != 2) {
				// Code 2 changes no flag at all.
				controller.setAllowMessage11(true);
			}
		} catch (InvalidProtocolBufferException e) {
			controller.setAllowMessage11(true);
			e.printStackTrace();
		} catch (Exception e) {
			controller.setAllowMessage11(true);
			e.printStackTrace();
		}

	}
	
	/**
	 * Mirrors onChatResponse with the two flags swapped. Codes 0 and 105 clear the ready state and
	 * set message 11, code 108 shows the help actor and sets message 13, and code 2 is ignored.
	 */
	private void onLeaveResponse(Packet decrypted) {
		NetworkManager controller = NetworkManager.getInstance();
		
		try {
			int code = LeaveResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type).getType();
			
			if (code == 0
					|| code == 105) {
				
				// The session state goes back to not ready before the loot panel opens.
				GameSessionState state = GameSessionState.getInstance();
				state.setReady(false);
				session.getScreenManager().getActionController().openLootPanel();
				controller.setAllowMessage11(true);
			}
			else if (code == 108) {
				// Code 108 shows the help actor and sets the flag for message 13.
				session.getScreenManager().getActionController().showHelpActor();
				controller.setAllowMessage13(true);
			}
			else if (code == 3) {
				controller.onError(ConnectionError.SERVER_ERROR, true);
			}
			else if (code == 103) {
				controller.setAllowMessage13(true);
			}
			// Code 2 is ignored.
			else if (code != 2) {
				// Unlisted codes other than 2 set the message-13 flag again, and so do both catch
				// blocks.
				controller.setAllowMessage13(true);
			}
		} catch (InvalidProtocolBufferException e) {
			controller.setAllowMessage13(true);
			e.printStackTrace();
		} catch (Exception e) {
			controller.setAllowMessage13(true);
			e.printStackTrace();
		}

	}
	
	/**
	 * Id 16 is routed here and has no effect.
	 */
	private void onNoopAck(Packet decrypted) {
		
	}
	
	/**
	 * The list is parsed even when no input layer exists and is then dropped. Messages are
	 * appended, not replaced.
	 */
	public void onChatMessageListResponse(Packet decrypted) {
		try {

			List<ChatMessage> data = ChatMessageListResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type).getItems();
			VillageInputLayer layer = session.getScreenManager().getInputLayer();
			
			if (layer != null) {
				layer.appendChatMessages(data);
			}

		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Parsed even when no input layer exists and then dropped. Clan messages are appended to the
	 * layer.
	 */
	public void onClanChatMessageListResponse(Packet decrypted) {
		try {

			List<ClanChatMessage> data = ClanChatMessageList.PARSER.parseFrom(decrypted.data, 0, decrypted.type).getMessagesList();
			VillageInputLayer layer = session.getScreenManager().getInputLayer();
			
			if (layer != null) {
				layer.appendClanChatMessages(data);
			}

		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Each entry's level picks its action. Levels 2 and 3 clear pending state, reset slots, pause
	 * the editor, send a retry or request, and update flags. Level 1 sends a cancel, level 4 a
	 * notice, and other levels are skipped.
	 */
	public void onResourceListResponse(Packet decrypted) {
		try {

			List<AccountInfo> data = AccountInfoList.PARSER.parseFrom(decrypted.data, 0, decrypted.type).getItemList();
			ScreenManager screen = session.getScreenManager();
			VillageInputLayer layer = screen.getInputLayer();
			VillageEditor edit = screen.getVillageEditor();
			ActionController action = screen.getActionController();
			// The screen objects are looked up once, so every entry in the loop sees the same
			// layer, editor and controller.
			int count = data.size();

			for (int i = 0; i < count; ++i) {
				AccountInfo entry = data.get(i);
				int type = entry.getLevel();
				
				// Example: levels [2, 1, 5] give one reset followed by sendClanRetry and
				// updateFlags, then sendClanCancel, and nothing for 5.
				if (type == 2) {
					session.resetPendingState();
					
					if (layer != null) {
						layer.resetSlots();
					}
					
					if (edit != null) {
						edit.pauseAnimation();
					}
					
					if (action != null) {
						action.sendClanRetry(entry);
					}
					
					// Called once per level-2 or level-3 entry, so two such entries cause two
					// updates.
					uiController.updateFlags();
				}
				else if (type == 3) {
					session.resetPendingState();
					
					if (layer != null) {
						layer.resetSlots();
					}
					
					if (edit != null) {
						edit.pauseAnimation();
					}
					
					if (action != null) {
						action.sendClanRequest(entry);
					}
					
					uiController.updateFlags();
				}
				else if (type == 1) {
					// Levels 1 and 4 only notify the action controller and touch no pending state
					// or flags.
					if (action != null) {
						action.sendClanCancel(entry);
					}
				}
				else if (type == 4) {
					if (action != null) {
						action.sendClanNotice(entry);
					}
				}
			}

		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Appends the parsed player states to the input layer, and drops them when no layer exists.
	 */
	public void onPlayerStateListResponse(Packet decrypted) {
		try {
			List<PlayerState> data = PlayerStateList.PARSER.parseFrom(decrypted.data, 0, decrypted.type).getPlayersList();
			VillageInputLayer layer = session.getScreenManager().getInputLayer();
			
			if (layer != null) {
				layer.appendPlayerStates(data);
			}

		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The payload is not read. SIGN_IN_ELSEWHERE is reported with false, as are SIGN_IN_FAILED and
	 * VERSION_CONFICTS.
	 */
	public void onSignInElsewhere(Packet decrypted) {
		try {
			uiController.onError(ConnectionError.SIGN_IN_ELSEWHERE,
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Applies the reply only while the manager reports an active session. Otherwise the packet is
	 * dropped unparsed.
	 */
	public void onLoginSuccess(Packet decrypted) {
		try {
			NetworkManager controller = NetworkManager.getInstance();
			
			if (controller.isSessionActive()) {
				Achievement response = Achievement.PARSER.parseFrom(decrypted.data, 0, decrypted.type);
				long ts = response.getId();
				String clan = response.getName();
				int count = response.getLevel();
				// The Achievement's id, name and level are passed as timestamp, clan name and
				// count to applyLoginDetails.
				session.applyLoginDetails(ts, clan, count);
				ActionController action = session.getScreenManager().getActionController();
				
				if (action != null) {
					action.onClanJoinApproved();
				}

				controller.updateFlags();
			}
			
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Acts only while a session is active. It stores the reply's priority, refreshes the clan
	 * panel when one exists, and updates flags.
	 */
	public void onClanJoinResponse(Packet decrypted) {
		try {
			NetworkManager controller = NetworkManager.getInstance();
			
			if (controller.isSessionActive()) {
				int priority = NamedEntry.PARSER.parseFrom(decrypted.data, 0, decrypted.type).getPriority();
				// Only the priority field of the NamedEntry is used.
				session.applyPriority(priority);
				ActionController action = session.getScreenManager().getActionController();
				
				if (action != null) {
					action.refreshClanPanel();
				}

				controller.updateFlags();
			}

		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Runs only with a loading screen present, and has no try block. The scene is paused before
	 * the capped village-load retry is sent.
	 */
	public void onVillageRetryRequest(Packet decrypted) {
		LoadingScreen loadingTask = session.getLoadingScreen();
		
		if (loadingTask != null) {
			// Pausing first keeps the scene still while the new load request is in flight.
			loadingTask.pauseScene();
			retryLoadVillage();
		}

	}
	
	/**
	 * The payload is not read. The eighth hint is shown when a controller exists, and the
	 * manager's syncing field is then set.
	 */
	public void onSessionReset(Packet decrypted) {
		ActionController action = session.getScreenManager().getActionController();
		
		if (action != null) {
			action.showEighthHint();
		}
		
		NetworkManager controller = NetworkManager.getInstance();
		// syncing is a field written directly rather than through a setter, and it is set even
		// when no hint was shown.
		controller.syncing = true;

	}
	
	/**
	 * Each text record is passed to sendClanResponse in list order.
	 */
	public void onTextRecordListResponse(Packet decrypted) {
		try {

			List<TextRecord> data = TextRecordList.PARSER.parseFrom(decrypted.data, 0, decrypted.type).getRecordsList();
			// The controller is looked up once. When it is null the loop still runs but sends
			// nothing.
			ActionController action = session.getScreenManager().getActionController();
			int count = data.size();

			for (int i = 0; i < count; ++i) {
				TextRecord entry = data.get(i);
				
				if (action != null) {
					action.sendClanResponse(entry);
				}
			}

		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void onFlagResponse(Packet decrypted) {
		try {
			NetworkManager controller = NetworkManager.getInstance();
			
			// The reply is only decoded while a session is active; its code is not acted on.
			if (controller.isSessionActive()) {
				FlagResponse.PARSER.parseFrom(decrypted.data, 0, decrypted.type).getType();
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
