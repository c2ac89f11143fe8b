/*
 * Acts as the game's top-level object. a() loads settings, registers this object with the network
 * singletons and the event tracker, then builds resources, screens, batchers and the game session
 * in a fixed order; b() runs timer, batcher and idle updates and turns out-of-memory failures into
 * a one-time dialog; c() saves state and stops music and batchers; d() clears the pending flags
 * and sends the client back through the loading screen; e() disposes everything. Screen changes go
 * through a(u), which chooses one looped track from the leaving and entering screen types. The
 * village arrives through onDownloadFinished, loadVillage and loadOrCreateVillage, which either
 * asks the server or starts the guide locally in applyCommand. Many hooks are empty or return
 * fixed values here, so they only have an effect when overridden.
 */
package com.zenvonia.clashofclans;

import com.badlogic.gdx.g;
import com.badlogic.gdx.u;
import com.zenvonia.clashofclans.analytics.BattleEvent;
import com.zenvonia.clashofclans.analytics.BuildingType;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.analytics.FpsResult;
import com.zenvonia.clashofclans.analytics.HeroAction;
import com.zenvonia.clashofclans.analytics.TimerKind;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.BattleHud;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.config.ScreenScale;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.net.ItemBatcher;
import com.zenvonia.clashofclans.net.RequestBatcher;
import com.zenvonia.clashofclans.network.ConnectionError;
import com.zenvonia.clashofclans.network.CsvDownloader;
import com.zenvonia.clashofclans.network.NetworkManager;
import com.zenvonia.clashofclans.network.ReceiveThread;
import com.zenvonia.clashofclans.messages.BuildingActionMessage;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.messages.Replays;
import com.zenvonia.clashofclans.messages.FileSettings;
import com.zenvonia.clashofclans.screen.AttackScreen;
import com.zenvonia.clashofclans.screen.BattleScreen;
import com.zenvonia.clashofclans.screen.BattleScreen2;
import com.zenvonia.clashofclans.screen.FpsScreen;
import com.zenvonia.clashofclans.screen.LoadingScreen;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.screen.ScreenType;
import com.zenvonia.clashofclans.screen.ScreenWithType;
import com.zenvonia.clashofclans.screen.VillageScreen;
import com.zenvonia.clashofclans.session.ClanHolder;
import com.zenvonia.clashofclans.session.ClientState;
import com.zenvonia.clashofclans.session.JoinStatus;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.request.ServerRequest;
import com.zenvonia.clashofclans.tutorial.TutorialManager;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.tutorial2.TutorialSequence;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.PanelState;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.clashofclans.info.VersionInfo;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.battle.state.ArmyQueue;
import com.zenvonia.clashofclans.clan.ClanTitle;
import com.zenvonia.clashofclans.data.loader.GameDataLoader;
import com.zenvonia.clashofclans.battle.sim.Tier;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.unlocks.PurchasedContent;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.troop2.TroopType;

import java.util.ArrayList;
import java.util.List;

public class GameContext extends g {

	/**
	 * Static, so every instance shares it; the shown code assigns only NORMAL or GUIDE, through
	 * setResources and resetToNormalMode, and isGuideMode, finishGuide and the guide getters read
	 * it.
	 */
	private static TutorialMode gameMode = TutorialMode.NORMAL;

	protected ScreenManager screenManager;
	protected GameResources viewRoot;
	protected FpsResources hudLayer;
	protected TutorialManager guideController;
	/**
	 * Fills pendingItems with local files in syncItems and downloads the list given to
	 * onListLoaded.
	 */
	protected CsvDownloader sessionData;
	/**
	 * Collects building actions from addBuildingAction; c() pauses it, setNetworkActive pauses or
	 * resumes it, and b() updates it while memory holds.
	 */
	protected ItemBatcher pushService;
	/**
	 * Collects replay requests from addReplayRequest and follows the same pause, resume and update
	 * calls as pushService.
	 */
	protected RequestBatcher notifier;
	/**
	 * Used only by sendPurchaseToServer; it stays null until a() calls createSocial.
	 */
	protected ServerRequest socialManager;

	/**
	 * Volatile flags here can be read and written from threads other than the one calling b(); the
	 * pending flags below are all cleared together on resume, in d().
	 */
	public volatile boolean memoryDialogShown = false;

	/**
	 * Set by b() when an OutOfMemoryError is caught or found in a cause chain. While it is true,
	 * b() skips its updates and does not handle further failures. isSwitchingScreen returns it,
	 * and setOutOfMemory is the only way to clear it.
	 */
	public volatile boolean outOfMemory = false;
	/**
	 * Set once the idle limit is reached so the error is reported only once; restartGame clears it
	 * so counting can start again.
	 */
	public volatile boolean untouchTimedOut = false;

	/**
	 * Set to true by loadVillage when the village data request goes out, and cleared there when no
	 * hero is remembered. syncLoadState saves it through saveBattleCompleted, and
	 * setGuideBattleDone writes the same field.
	 */
	protected volatile boolean loadPending = false;

	/**
	 * Chosen at start from readOutOfMemoryFlag and set by handleOutOfMemory. In
	 * sendPeriodicNotifications it selects the smaller hero-ability payload whatever the quality,
	 * and isLowMemoryMode returns it.
	 */
	protected volatile boolean compactLayout = false;

	/**
	 * Written only through setLastSyncTime; checkSessionTimeout measures against Clock.now() from
	 * it.
	 */
	protected long lastSyncTime = 0L;
	/**
	 * The remembered hero type. applyCommand copies it from a loaded village and unlocks it in a
	 * guide village. syncLoadState saves its id, or -1 when it is null.
	 */
	protected TroopType currentVillage = null;
	/**
	 * Reused by syncItems, which clears it before each fill so items from an earlier call are not
	 * sent twice.
	 */
	protected ArrayList<FileSettings> pendingItems = new ArrayList<FileSettings>();

	/**
	 * Stays null until startSession. The clan, gift and gem methods dereference it, some without a
	 * null check, so they need a session to exist; resetToNormal nulls it to force a new one.
	 */
	protected GameSession gameState = null;

	/**
	 * Written through setNeedsScreenSetup and set to true first thing in a(). When it is false,
	 * applyCommand resets the guide, recomputes the mode and finishes the guide step.
	 */
	protected boolean autoStart = true;
	protected boolean needsRefresh = true;
	/**
	 * applyCommand sets it to the inverse of isAllDataLoaded after each village load.
	 */
	protected boolean hasUnresolvedData = false;

	/**
	 * c() sets it to true and d() sets it to false; isPaused reads it.
	 */
	protected boolean paused = false;

	/**
	 * Written through the setters further down. c() sends the startup event in low quality only
	 * when every one of these is false, and d() clears all seven together.
	 */
	protected volatile boolean pendingBattle = false;
	protected volatile boolean pendingTask = false;
	protected volatile boolean pendingUnitsTask = false;
	protected volatile boolean pendingMapTask = false;
	protected volatile boolean pendingQuestTask = false;
	protected volatile boolean pendingEventTask = false;
	protected volatile boolean pendingChatTask = false;

	/**
	 * When true, applyCommand resets the guide and hands the session to the screens even though
	 * autoStart is true.
	 */
	protected boolean forceRefresh = false;
	protected boolean useSavedState = true;

	/**
	 * Accumulates the values of com.badlogic.gdx.h.b.e() in checkIdleTimeout; d() and restartGame
	 * reset it to zero.
	 */
	private float idleTimer = 0.0F;

	/**
	 * LOW_QUALITY changes three things: startSession caps the army queue at 10 troops and 10
	 * spells, sendPeriodicNotifications chooses different payloads, and c() may send the startup
	 * event.
	 */
	protected GraphicsQuality quality = GraphicsQuality.HIGH_QUALITY;

	/**
	 * Builds everything in dependency order. Saved values are read before compactLayout is
	 * decided, and the scale is updated before the view exists. The network singletons get this
	 * object before any screen can trigger traffic. refreshScreen comes after createScreenManager
	 * because it needs the loading screen, and the download starts last.
	 */
	@Override
	public void a() {
		setNeedsScreenSetup(true);
		initQualityLevel();
		applyPreferences();
		loadSettings();

		loadBattleCount();
		loadFpsBattleGrade();
		loadShopSettings();
		loadUserInfo();

		// Reset first so that only a saved out-of-memory flag from an earlier run starts the game
		// in compact mode; with readOutOfMemoryFlag returning false here, it stays false.
		compactLayout = false;
		if (readOutOfMemoryFlag()) {
			compactLayout = true;
		}

		ScreenScale.updateScale();

		createSocial();
		registerPushListener();
		createSessionData();
		registerGameListener();
		createView();
		createHudLayer();
		createScreenManager();
		createPushService();
		createNotifier();
		initAds();
		refreshScreen();
		initCrashReporter();
		// The session is built once the data tables are loaded, before the network can ask for
		// the village.
		startSession();
		screenManager.getMainHandler().startDownload();
	}

	/**
	 * Loads every game data table. Any exception is printed and startup goes on to the remaining
	 * steps.
	 */
	public void initCrashReporter() {
		try {
			GameDataLoader.loadAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the shared session state as not ready before anything else runs.
	 */
	public void applyPreferences() {
		GameSessionState.getInstance().setReady(false);
	}

	/**
	 * Swaps the screen held in the inherited field a. Unless the target is the loading screen, the
	 * target becomes the loading screen's viewport, so it must also be an InputProcessor or the
	 * cast throws. Music is chosen only when both screens carry a type. The old screen's b() is
	 * skipped when switching to the loading screen. The new screen then gets a() and a(...) with
	 * the values of com.badlogic.gdx.h.b.c() and .d().
	 */
	@Override
	public void a(u newScreen) {
		LoadingScreen loading = screenManager.getMainHandler();
		if (newScreen != loading) {
			loading.setViewport((com.badlogic.gdx.InputProcessor) newScreen);
		}
		if (a instanceof ScreenWithType && newScreen instanceof ScreenWithType) {
			transitionBetween((ScreenWithType) a, (ScreenWithType) newScreen);
		}
		if (a != null && newScreen != loading) {
			a.b();
		}
		a = newScreen;
		if (a != null) {
			a.a();
			a.a(com.badlogic.gdx.h.b.c(), com.badlogic.gdx.h.b.d());
		}
	}

	/**
	 * Picks the music rule by the type of the screen being left. A type outside NONE,
	 * NON_BATTLE_SCREEN, BATTLE_SCREEN and FPS falls through to switchToBattleMusic whatever the
	 * target is.
	 */
	public void transitionBetween(ScreenWithType from, ScreenWithType to) {
		ScreenType type = from.getScreenType();
		if (type == ScreenType.NONE || type == ScreenType.NON_BATTLE_SCREEN) {
			enterScreenState(to);
		} else if (type == ScreenType.BATTLE_SCREEN) {
			enterBattleState(to);
		} else if (type == ScreenType.FPS) {
			enterFpsState(to);
		} else {
			switchToBattleMusic();
		}
	}

	/**
	 * Used when leaving a typed non-battle screen or a NONE screen. For a target of the screen
	 * package's BattleScreen, the battle controller's two flags decide the track: neither set
	 * gives loopSound, ending set with no end pending gives battleMusic, and end pending gives
	 * homeMusic. For example, isBattleEnding true and isEndPending false lead to battleMusic.
	 */
	public void enterScreenState(ScreenWithType screen) {
		ScreenType type = screen.getScreenType();
		if (type == ScreenType.BATTLE_SCREEN) {
			if (screen instanceof BattleScreen) {
				com.zenvonia.clashofclans.battle.BattleScreen battle = screenManager.getBattleScreen();
				boolean starsShown = battle.isBattleEnding();
				boolean surrendered = battle.isEndPending();
				if (starsShown || surrendered) {
					if (!starsShown || surrendered) {
						playMusic(viewRoot.homeMusic);
					} else {
						playMusic(viewRoot.battleMusic);
					}
				} else {
					playMusic(viewRoot.loopSound);
				}
			} else {
				playMusic(viewRoot.battleMusic);
			}
		} else if (type == ScreenType.NON_BATTLE_SCREEN) {
			playMusic(viewRoot.homeMusic);
		} else if (type == ScreenType.FPS) {
			playMusic(viewRoot.fpsMusic);
		} else {
			playMusic(null);
		}
	}

	/**
	 * Used when leaving a battle. A target that is also a battle screen matches no branch, so the
	 * current track keeps playing.
	 */
	public void enterBattleState(ScreenWithType screen) {
		ScreenType type = screen.getScreenType();
		if (type == ScreenType.NON_BATTLE_SCREEN) {
			playMusic(viewRoot.homeMusic);
		} else if (type == ScreenType.FPS) {
			playMusic(viewRoot.fpsMusic);
		} else if (type == ScreenType.NONE) {
			playMusic(null);
		}
	}

	/**
	 * Used when leaving the FPS screen; an FPS-to-FPS change also matches no branch and leaves the
	 * music as it is.
	 */
	public void enterFpsState(ScreenWithType screen) {
		ScreenType type = screen.getScreenType();
		if (type == ScreenType.NON_BATTLE_SCREEN) {
			playMusic(viewRoot.homeMusic);
		} else if (type == ScreenType.BATTLE_SCREEN) {
			playMusic(viewRoot.battleMusic);
		} else if (type == ScreenType.NONE) {
			playMusic(null);
		}
	}

	/**
	 * Swaps home music for battle music only while the session is active; loopSound and fpsMusic
	 * are left untouched.
	 */
	public void switchToBattleMusic() {
		if (GameSessionState.getInstance().isActive()) {
			SoundEffects.stopLooped(viewRoot.homeMusic);
			SoundEffects.playLooped(viewRoot.battleMusic);
		}
	}

	/**
	 * Keeps at most one of the four looped tracks playing by stopping the other three. Null stops
	 * all four. A track that is none of the four changes nothing, and so does any call while the
	 * session is inactive.
	 */
	public void playMusic(com.badlogic.gdx.b.a_2 music) {
		if (GameSessionState.getInstance().isActive()) {
			if (music == null) {
				SoundEffects.stopLooped(viewRoot.battleMusic);
				SoundEffects.stopLooped(viewRoot.homeMusic);
				SoundEffects.stopLooped(viewRoot.loopSound);
				SoundEffects.stopLooped(viewRoot.fpsMusic);
			} else if (music == viewRoot.battleMusic) {
				SoundEffects.playLooped(viewRoot.battleMusic);
				SoundEffects.stopLooped(viewRoot.homeMusic);
				SoundEffects.stopLooped(viewRoot.loopSound);
				SoundEffects.stopLooped(viewRoot.fpsMusic);
			} else if (music == viewRoot.homeMusic) {
				SoundEffects.stopLooped(viewRoot.battleMusic);
				SoundEffects.playLooped(viewRoot.homeMusic);
				SoundEffects.stopLooped(viewRoot.loopSound);
				SoundEffects.stopLooped(viewRoot.fpsMusic);
			} else if (music == viewRoot.loopSound) {
				SoundEffects.stopLooped(viewRoot.battleMusic);
				SoundEffects.stopLooped(viewRoot.homeMusic);
				SoundEffects.playLooped(viewRoot.loopSound);
				SoundEffects.stopLooped(viewRoot.fpsMusic);
			} else if (music == viewRoot.fpsMusic) {
				SoundEffects.stopLooped(viewRoot.battleMusic);
				SoundEffects.stopLooped(viewRoot.homeMusic);
				SoundEffects.stopLooped(viewRoot.loopSound);
				SoundEffects.playLooped(viewRoot.fpsMusic);
			}
		}
	}

	public void resetHud() {
		if (hudLayer != null) {
			hudLayer.reset();
		}
	}

	/**
	 * Clears every pending flag, the idle timer and the memory dialog flag. With a loading screen
	 * present, it then leaves the current screen. A battle screen with no end pending drops the
	 * network. An FPS screen resets the HUD, applies the session to the attack screen and drops
	 * the network. An unfinished BattleScreen2 result ends the scene and shows the village. After
	 * that, both network managers stop, a save is flagged, and the loading screen resets and
	 * starts the download again.
	 */
	@Override
	public void d() {
		super.d();
		if (pendingUnitsTask && screenManager != null) {
			ButtonPanel overlay = screenManager.getButtonPanel();
			if (overlay == null) {
				return;
			}
			overlay.resetSecondaryGroup();
		}
		if (pendingMapTask) {
			ActionController actions = screenManager.getActionController();
			if (actions == null) {
				return;
			}
			actions.resetSlots();
		}
		paused = false;
		pendingBattle = false;
		pendingTask = false;
		pendingUnitsTask = false;
		pendingMapTask = false;
		pendingQuestTask = false;
		pendingEventTask = false;
		pendingChatTask = false;
		idleTimer = 0.0F;
		memoryDialogShown = false;
		if (screenManager != null) {
			LoadingScreen loading = screenManager.getMainHandler();
			if (loading != null) {
				u current = f();
				if (current instanceof BattleScreen) {
					com.zenvonia.clashofclans.battle.BattleScreen battle = screenManager.getBattleScreen();
					if (battle != null && !battle.isEndPending()) {
						setNetworkActive(false);
					}
				}
				if (current instanceof FpsScreen) {
					resetHud();
					getAttackScreen().applyState(gameState);
					setNetworkActive(false);
				}
				if (current instanceof BattleScreen2) {
					BattleHud result = screenManager.getResultPanel();
					if (result != null && !result.isEnded()) {
						gameState.endScene();
						VillageScreen villageScreen = getVillageScreen();
						villageScreen.applyState(gameState);
						loading.setViewport(villageScreen);
					}
				}
				NetworkManager network = NetworkManager.getInstance();
				network.setEnabled(false);
				network.stopAll();
				VersionInfo.getInstance().setEnabled(false);
				com.zenvonia.clashofclans.net.NetworkManager messages = com.zenvonia.clashofclans.net.NetworkManager.getInstance();
				messages.setEnabled(false);
				messages.setSaveNeeded(true);
				// Makes the loading screen current through a(u) before its progress and pending
				// flags are reset and the download restarts.
				refreshScreen();
				loading.resetProgress();
				loading.setPendingTask(false, 0L);
				loading.setPendingDone(false);
				loading.refreshScene();
				loading.startDownload();
			}
		}
	}

	/**
	 * Clears the idle, dialog and timeout state so idle reporting and the memory dialog can fire
	 * again. The screens are rebuilt behind the loading screen with the village screen as its
	 * viewport, and the download starts over. Without a loading screen only the flags and the HUD
	 * are reset.
	 */
	public void restartGame() {
		idleTimer = 0.0F;
		memoryDialogShown = false;
		untouchTimedOut = false;
		onSessionReset();
		resetHud();
		LoadingScreen loading = screenManager.getMainHandler();
		if (loading != null) {
			screenManager.resetScreens();
			loading.setViewport(getVillageScreen());
			refreshScreen();
			loading.startDownload();
		}
	}

	/**
	 * Runs first syncLoadState, so the hero and load flag are saved before the network state is
	 * cleared. Then the messages are cleared with the given flag, the two batchers are paused for
	 * false or resumed for true, and version, pending and client flags are reset. Finally the
	 * village editor is locked and the village screen becomes the loading screen's viewport.
	 * screenManager is dereferenced without a check.
	 */
	public void setNetworkActive(boolean active) {
		syncLoadState();
		NetworkManager.getInstance().clearMessages(active);
		if (!active) {
			pausePushes();
			pauseNotifier();
		} else {
			resumePushes();
			resumeNotifier();
		}
		VersionInfo.getInstance().reset();
		com.zenvonia.clashofclans.net.NetworkManager.getInstance().clearPending();
		ClientState.getInstance().clearFlags();
		screenManager.refreshOverlay();
		onNetworkStateChanged();
		resetEditTexts();
		VillageEditor editor = screenManager.getVillageEditor();
		if (editor != null) {
			editor.setEditable(false);
		}
		VillageScreen village = getVillageScreen();
		LoadingScreen loading = screenManager.getMainHandler();
		if (loading != null) {
			loading.setViewport(village);
		}
	}

	/**
	 * Assumes creation ran; any of these fields still null throws here. The session's network
	 * state goes back to that of a new start, as a reload does.
	 */
	@Override
	public void e() {
		super.e();
		// Has to run before screenManager.disposeAll, because setNetworkActive still reads the
		// screen manager and its screens.
		setNetworkActive(false);
		viewRoot.dispose();
		hudLayer.dispose();
		screenManager.disposeAll();
		NetworkManager.getInstance().resetState();
	}

	/**
	 * Sends each flagged item once and clears its flag right after the send. For the first item,
	 * compactLayout alone gives createHeroAbility(1, 1) at any quality. Without it, high quality
	 * sends createClanWar and low quality sends createHeroAbility(10, 10). The clan gift goes out
	 * only while the main scene has a non-zero clan id, so a session must exist when that flag is
	 * set.
	 */
	public void sendPeriodicNotifications() {
		com.zenvonia.clashofclans.net.NetworkManager messages = com.zenvonia.clashofclans.net.NetworkManager.getInstance();
		if (messages.hasPendingSend()) {
			if (getQuality() != GraphicsQuality.LOW_QUALITY) {
				if (compactLayout) {
					messages.send(131, 1, ObjectFactory.createHeroAbility(1, 1));
				} else {
					messages.send(131, 1, ObjectFactory.createClanWar());
				}
			} else if (compactLayout) {
				messages.send(131, 1, ObjectFactory.createHeroAbility(1, 1));
			} else {
				messages.send(131, 1, ObjectFactory.createHeroAbility(10, 10));
			}
			messages.setSendPending(false);
		}

		if (isInClan() && messages.hasPendingClanGift()) {
			messages.send(251, 100, ObjectFactory.createTroop());
			messages.setPendingClanGift(false);
		}

		if (messages.hasPendingBoost()) {
			messages.send(301, 1, ObjectFactory.createEvent());
			messages.setPendingBoost(false);
		}

		if (messages.hasPendingUpgrade()) {
			messages.send(601, 1, ObjectFactory.createOffer());
			messages.setPendingUpgrade(false);
		}

		if (messages.hasPendingTroopSync()) {
			messages.send(501, 1, ObjectFactory.createSpell());
			messages.setPendingTroopSync(false);
		}
	}

	/**
	 * Any failure is caught and printed. An OutOfMemoryError is handled when it is thrown directly
	 * or sits one or two causes deep. For example, a RuntimeException wrapping an Exception that
	 * wraps an OutOfMemoryError prints "caused by out of memory 2" and is handled. One three
	 * levels deep is only printed. Errors other than OutOfMemoryError are not caught. After the
	 * flag is set, later failures pass without a stack trace.
	 */
	@Override
	public void b() {
		try {
			super.b();
			if (!outOfMemory) {
				updateTimers();
				updatePushes();
				updateNotifier();
				checkIdleTimeout();
			}
		} catch (OutOfMemoryError e) {
			System.out.println("game out of memory");
			if (!outOfMemory) {
				outOfMemory = true;
				e.printStackTrace();
				handleOutOfMemory();
			}
		} catch (RuntimeException e) {
			System.out.println("game runtime exception");
			if (!outOfMemory) {
				e.printStackTrace();
				Throwable cause = e.getCause();
				if (cause instanceof OutOfMemoryError) {
					System.out.print("caused by out of memory 1");
					outOfMemory = true;
					handleOutOfMemory();
				} else if (cause != null && cause.getCause() instanceof OutOfMemoryError) {
					System.out.print("caused by out of memory 2");
					outOfMemory = true;
					handleOutOfMemory();
				} else {
					System.out.print("caused not by out of memory, runtime exception");
				}
			}
		} catch (Exception e) {
			System.out.println("game exception");
			if (!outOfMemory) {
				e.printStackTrace();
				Throwable cause = e.getCause();
				if (cause instanceof OutOfMemoryError) {
					System.out.print("caused by out of memory 1");
					outOfMemory = true;
					handleOutOfMemory();
				} else if (cause != null && cause.getCause() instanceof OutOfMemoryError) {
					System.out.print("caused by out of memory 2");
					outOfMemory = true;
					handleOutOfMemory();
				} else {
					System.out.print("caused not by out of memory, exception");
				}
			}
		}
	}

	/**
	 * Clearing it lets b() run its updates again.
	 */
	public void setOutOfMemory(boolean value) {
		this.outOfMemory = value;
	}

	/**
	 * Runs garbage collection and then blocks the calling thread for 3000 ms, which is the thread
	 * running b() when called from there. The dialog and the switch to compact mode happen only
	 * while memoryDialogShown is false; d() and restartGame clear that flag.
	 */
	public void handleOutOfMemory() {
		try {
			System.gc();
			Thread.sleep(3000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!memoryDialogShown) {
			System.out.println("show out of memory dialog");
			memoryDialogShown = true;
			compactLayout = true;
			showOutOfMemoryDialog();
		}
	}

	/**
	 * Saves and pauses. The load flag and hero go first, then the village data, the network
	 * disconnect and the session times, and then music, the HUD, edit texts, the session timeout
	 * and the batchers are handled. A failing step is printed, and the steps after it are skipped.
	 * In low quality with no pending flag set, the startup event is sent last.
	 */
	@Override
	public void c() {
		super.c();
		try {
			paused = true;
			syncLoadState();
			sendVillageData();
			flushStorage();
			applyLocalPrefs();
			playMusic(null);
			onSessionReset();
			resetHud();
			resetEditTexts();
			checkSessionTimeout();
			refreshBattleScreen();
			pausePushes();
			pauseNotifier();
			if (getQuality() == GraphicsQuality.LOW_QUALITY
					&& !pendingBattle && !pendingTask && !pendingUnitsTask
					&& !pendingMapTask && !pendingQuestTask && !pendingEventTask
					&& !pendingChatTask) {
				sendStartupEvent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pausePushes() {
		if (pushService != null) {
			pushService.pause();
		}
	}

	/**
	 * Sends the building commands gathered so far at once, so that the server has them before a
	 * request that reads the village.
	 */
	public void flushPushes() {
		if (pushService != null) {
			pushService.flush();
		}
	}

	public void pauseNotifier() {
		if (notifier != null) {
			notifier.pause();
		}
	}

	/**
	 * Acts only when the current screen is the FPS screen with back pressed; it then hides the
	 * home control in the action controller.
	 */
	public void refreshBattleScreen() {
		u current = f();
		if (current instanceof FpsScreen && ((FpsScreen) current).isBackPressed()) {
			ActionController actions = screenManager.getActionController();
			if (actions != null) {
				actions.setHomeVisible(false);
			}
		}
	}

	public void resumePushes() {
		if (pushService != null) {
			pushService.resume();
		}
	}

	public void resumeNotifier() {
		if (notifier != null) {
			notifier.resume();
		}
	}

	/**
	 * Puts the shared ScreenScale offset back to zero.
	 */
	public void resetCameraState() {
		ScreenScale.offset = 0.0F;
	}

	/**
	 * Disconnects while holding the network manager's monitor, so the call cannot interleave with
	 * other code that synchronizes on the same instance.
	 */
	public void flushStorage() {
		NetworkManager network = NetworkManager.getInstance();
		synchronized (network) {
			network.disconnect();
			return;
		}
	}

	/**
	 * Only in guide mode with a session: resources are refilled up to the current tier's
	 * threshold, or to 0 when ClanHolder has no tier. Exceptions are printed.
	 */
	public void afterBattle() {
		try {
			if (isGuideMode() && gameState != null) {
				Tier tier = ClanHolder.getInstance().getClan();
				if (tier != null) {
					gameState.refillResources(tier.getThreshold());
				} else {
					gameState.refillResources(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the six session values, the paused and active flags and four timestamps, into
	 * saveSettings, which is empty here.
	 */
	public void applyLocalPrefs() {
		try {
			GameSessionState state = GameSessionState.getInstance();
			saveSettings(state.isPaused(), state.isActive(),
					state.getStartTime(), state.getEndTime(),
					state.getLastUpdateTime(), state.getLastSaveTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveBattleCount(int progress) {
	}

	public void saveFpsBattleGrade(int index) {
	}

	/**
	 * While version info is disabled, the item list is rebuilt from local files and sent with the
	 * version number. Any queued items are then flushed and the save flag is cleared, whether or
	 * not the list was rebuilt.
	 */
	public void syncItems() {
		VersionInfo version = VersionInfo.getInstance();
		com.zenvonia.clashofclans.net.NetworkManager messages = com.zenvonia.clashofclans.net.NetworkManager.getInstance();
		if (!version.isEnabled()) {
			pendingItems.clear();
			sessionData.loadLocalFiles(pendingItems);
			messages.sendVersionItems(version.getVersion(), pendingItems);
		}
		if (messages.hasQueuedItems()) {
			messages.flushQueue();
			messages.setSaveNeeded(false);
		}
	}

	/**
	 * Loads the village only when a sync is pending and canStart agrees; with isNetworkAvailable
	 * returning true here, the pending sync alone decides.
	 */
	public void onDownloadFinished() {
		if (com.zenvonia.clashofclans.net.NetworkManager.getInstance().hasPendingSync() && canStart()) {
			loadVillage();
		}
	}

	/**
	 * isUserInfoValid returns false here, so unless overridden the client is marked not loaded and
	 * only set ready, and no spell data request is sent.
	 */
	public void loadVillage() {
		com.zenvonia.clashofclans.net.NetworkManager messages = com.zenvonia.clashofclans.net.NetworkManager.getInstance();
		// Both loaders are empty here, so currentVillage keeps whatever value it had before the
		// call.
		loadHeroType();
		loadBattleCompleted();
		if (currentVillage == null) {
			loadPending = false;
		}
		ClientState client = ClientState.getInstance();
		long userId = client.getUserId();
		String name = client.getToken();
		if (!isUserInfoValid(userId, name)) {
			client.setLoaded(false);
		} else {
			client.setLoaded(true);
		}
		if (client.isLoaded()) {
			loadPending = true;
			messages.send(1, 1, ObjectFactory.createSpellData(userId, name));
		} else {
			client.setReady(true);
		}
		// Before startSession has run there is no session, so only the client flags and the
		// request are handled; the pending-load flag is cleared either way.
		if (gameState != null) {
			loadOrCreateVillage();
		}
		messages.setPendingLoad(false);
	}

	/**
	 * A loaded client asks the server for its village. Otherwise applyCommand(null) builds the
	 * guide village locally at once.
	 */
	public void loadOrCreateVillage() {
		if (ClientState.getInstance().isLoaded()) {
			requestSync();
		} else {
			applyCommand(null);
		}
	}

	/**
	 * A null or invalid command starts the guide and unlocks the saved hero if the guide village
	 * does not have it.
	 */
	public void applyCommand(Command command) {
		try {
			if (command != null && command.isValid()) {
				gameState.enqueueCommand(command);
				// Remembers the loaded village's selected hero so a later guide village can unlock
				// it.
				currentVillage = gameState.getMainScene().getSelectedHero();
			} else {
				gameState.startGuide();
				Village village = gameState.getMainScene();
				if (currentVillage != null && !village.isUnlocked(currentVillage)) {
					village.tryUnlock(currentVillage);
				}
			}
			// Passes the clock time of whichever village is now the main scene, loaded or guide,
			// to the clock check.
			applyServerTime(gameState.getMainScene().getClockTime());
			if (!autoStart || forceRefresh) {
				guideController.reset(viewRoot, gameState);
				if (!autoStart) {
					setResources(viewRoot);
				}
				screenManager.setGameSession(gameState);
				if (!autoStart) {
					finishGuide();
				}
			}
			com.zenvonia.clashofclans.net.NetworkManager.getInstance().setReady(true);
			// A village loaded again (as a session reset asks) ends the wait for it.
			com.zenvonia.clashofclans.net.NetworkManager.getInstance().syncing = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Recomputed even when the steps above threw, because it lies outside the try block.
		if (isAllDataLoaded()) {
			hasUnresolvedData = false;
		} else {
			hasUnresolvedData = true;
		}
	}

	/**
	 * Moves time only forward. For example, a server time of 1000 against Clock.now() of 900 is
	 * applied, while 800 is ignored.
	 */
	public void applyServerTime(long serverTime) {
		if (serverTime > Clock.now()) {
			ReceiveThread.applyServerTime(serverTime);
		}
	}

	/**
	 * gameState is cleared first so startSession builds a new session rather than reusing the
	 * old one.
	 */
	public void resetToNormal() {
		gameState = null;
		// Data tables are reloaded before the new session is built; texts and icons are reloaded
		// after the restart has begun.
		GameDataLoader.loadAll();
		startSession();
		setNetworkActive(false);
		restartGame();
		TextManager.loadAll();
		TextLayout.loadIcons();
		LoadingScreen loading = screenManager.getMainHandler();
		if (loading != null) {
			loading.setProgress(0.0F);
		}
	}

	/**
	 * Events outside guide mode, or before a guide controller exists, are dropped.
	 */
	public void dispatchTutorialEvent(GameEvent event) {
		if (guideController != null && isGuideMode()) {
			guideController.dispatchEvent(event);
		}
	}

	/**
	 * Only in guide mode: the controller advances, the returned sequence is rewound, and a null
	 * event is dispatched so the guide re-evaluates. A null sequence ends the call.
	 */
	public void finishGuide() {
		if (gameMode == TutorialMode.GUIDE && guideController != null) {
			TutorialSequence sequence = guideController.advanceStep();
			if (sequence != null) {
				sequence.rewind();
				guideController.dispatchEvent(null);
			}
		}
	}

	/**
	 * These three pass straight to the main scene: join a clan with id, name and count; set the
	 * clan badge; leave the clan. Each needs a session to exist.
	 */
	public void applyLoginDetails(long id, String name, int count) {
		gameState.getMainScene().joinClan(id, name, count);
	}

	public void applyPriority(int amount) {
		gameState.getMainScene().setClanBadge(amount);
	}

	public void resetPendingState() {
		gameState.getMainScene().leaveClan();
	}

	public void setClanRole(ClanTitle title) {
		gameState.getMainScene().setTitle(title);
	}

	/**
	 * Returns the main scene's getClanMembers value, which the leader, elder and member checks
	 * below compare against ClanTitle values.
	 */
	public ClanTitle getClanRole() {
		return gameState.getMainScene().getClanMembers();
	}

	public long getClanId() {
		return gameState.getMainScene().getClanId();
	}

	public int getClanLevel() {
		return gameState.getMainScene().getClanRank();
	}

	/**
	 * Tests the main scene's getClanLevel, while getClanLevel on this class returns getClanRank.
	 */
	public boolean hasClanMembers() {
		return gameState.getMainScene().getClanLevel() > 0;
	}

	/**
	 * A clan id of 0 means no clan; isInClan gates the clan gift send.
	 */
	public boolean isInClan() {
		return getClanId() != 0L;
	}

	public boolean isLeader() {
		return gameState.getMainScene().getClanMembers() == ClanTitle.Leader;
	}

	/**
	 * Both the clan id and the title must match; for example, a leader of clan 5 asked about clan
	 * 7 gets false.
	 */
	public boolean isLeaderOf(long clanId) {
		Village village = gameState.getMainScene();
		return village.getClanId() == clanId && village.getClanMembers() == ClanTitle.Leader;
	}

	public boolean isElderOf(long clanId) {
		Village village = gameState.getMainScene();
		return village.getClanId() == clanId && village.getClanMembers() == ClanTitle.Elder;
	}

	public boolean isMemberOf(long clanId) {
		Village village = gameState.getMainScene();
		return village.getClanId() == clanId && village.getClanMembers() == ClanTitle.Member;
	}

	/**
	 * A clan level of 0 gives UNLOCK; a level above 0 with clan id 0 gives NOT_JOIN; a level above
	 * 0 with a non-zero id gives JOIN.
	 */
	public JoinStatus getJoinStatus() {
		boolean hasMembers = hasClanMembers();
		boolean inClan = isInClan();

		return !hasMembers ? JoinStatus.UNLOCK
				: hasMembers && !inClan ? JoinStatus.NOT_JOIN
						: hasMembers && inClan ? JoinStatus.JOIN : null;
	}

	/**
	 * A loaded client plays normally only once the guide is complete. A client that is not loaded
	 * is put in guide mode whatever the guide state is.
	 */
	public void setResources(GameResources resources) {
		if (ClientState.getInstance().isLoaded()) {
			if (guideController.isComplete()) {
				gameMode = TutorialMode.NORMAL;
			} else {
				gameMode = TutorialMode.GUIDE;
			}
		} else {
			gameMode = TutorialMode.GUIDE;
			if (guideController.isComplete()) {
			}
		}
	}

	public void updateTimers() {
		NetworkManager.getInstance().update(com.badlogic.gdx.h.b.e());
	}

	/**
	 * Counts only on a typed screen other than NONE and only before the limit is reached. After
	 * the report, counting stops until restartGame clears untouchTimedOut. The reset check comes
	 * after the limit check, so the frame that crosses 300 reports even if
	 * com.badlogic.gdx.h.d.a() is true.
	 */
	public void checkIdleTimeout() {
		u current = f();
		if (current instanceof ScreenWithType) {
			if (((ScreenWithType) current).getScreenType() != ScreenType.NONE
					&& !untouchTimedOut) {
				idleTimer += com.badlogic.gdx.h.b.e();
				// report after 300 seconds without a touch
				if (idleTimer >= 300.0F) {
					com.zenvonia.clashofclans.net.NetworkManager.getInstance().onError(
							ConnectionError.UNTOUCH_LONG_TIME_ERROR, true);
					untouchTimedOut = true;
				}
				if (com.badlogic.gdx.h.d.a()) {
					idleTimer = 0.0F;
				}
			}
		}
	}

	/**
	 * Without a session this returns true. Otherwise the first three guide tasks must all be done,
	 * and a list of fewer than three tasks throws.
	 */
	public boolean isAllDataLoaded() {
		boolean loaded = true;
		if (gameState != null) {
			List<Task> tasks = gameState.getMainScene().getTaskManager().getGuideTasks();
			Task first = tasks.get(0);
			Task second = tasks.get(1);
			Task third = tasks.get(2);
			loaded = first.isDone() && second.isDone() && third.isDone();
		}
		return loaded;
	}

	public void updatePushes() {
		if (pushService != null) {
			pushService.update();
		}
	}

	public void updateNotifier() {
		if (notifier != null) {
			notifier.update();
		}
	}

	/**
	 * The two registrations and initAds hand this object to singletons, which keep calling it
	 * after a() returns.
	 */
	public void registerGameListener() {
		NetworkManager.getInstance().setGameClient(this);
	}

	public boolean canStart() {
		return isNetworkAvailable();
	}

	public void createSocial() {
		socialManager = new ServerRequest();
	}

	public void registerPushListener() {
		com.zenvonia.clashofclans.net.NetworkManager.getInstance().setOwner(this);
	}

	public void createSessionData() {
		sessionData = new CsvDownloader();
	}

	public boolean isGuideMode() {
		return gameMode == TutorialMode.GUIDE;
	}

	/**
	 * Both gift checks return false until a session exists.
	 */
	public boolean isGiftClaimed() {
		return gameState == null ? false : gameState.getMainScene().getPool().isWeekElapsed();
	}

	public boolean isGiftEnabled() {
		return gameState == null ? false : gameState.getMainScene().getPool().isStarted();
	}

	/**
	 * Counts come from the pool's purchases; a null purchase record counts as none.
	 */
	public boolean hasPurchasedItems() {
		boolean result = false;
		if (gameState != null) {
			PurchasedContent content = gameState.getMainScene().getPool().getPurchases();
			if (content != null) {
				result = content.getPurchasedCount() > 0;
			}
		}
		return result;
	}

	public boolean hasPendingItems() {
		boolean result = false;
		if (gameState != null) {
			PurchasedContent content = gameState.getMainScene().getPool().getPurchases();
			if (content != null) {
				result = content.getPendingCount() > 0;
			}
		}
		return result;
	}

	/**
	 * Returns the screen manager's isInMainScene result as it is.
	 */
	public boolean isHeroLocked() {
		return screenManager.isInMainScene();
	}

	/**
	 * Zero or a negative remaining count both mean empty: the spells the running attack has left.
	 */
	public boolean isSpellBarEmpty() {
		com.zenvonia.clashofclans.battle.state.AttackSession attack = screenManager.getBattleScreen().getBattle().getDefenseTracker();
		int remaining = 0;
		for (com.zenvonia.clashofclans.spell2.SpellType type : com.zenvonia.clashofclans.spell2.SpellType.values()) {
			remaining += attack.getRemainingSpells(type);
		}
		return remaining <= 0;
	}

	/**
	 * Starts downloading the given list through the message network manager.
	 */
	public void onListLoaded(List<FileSettings> items) {
		sessionData.download(com.zenvonia.clashofclans.net.NetworkManager.getInstance(), items);
	}

	/**
	 * Leaves guide mode and hides the hero dialog. The gift is opened only when it is neither
	 * claimed nor enabled, and the action controller is used without a null check.
	 */
	public void resetToNormalMode() {
		gameMode = TutorialMode.NORMAL;
		HomeScreen home = screenManager.getHomeScreen();
		if (home != null) {
			home.hideHeroDialog();
			if (!isGiftClaimed() && !isGiftEnabled()) {
				screenManager.getActionController().openGift();
			}
		}
	}

	/**
	 * The three guide getters return null outside guide mode or before a guide controller exists.
	 */
	public TutorialPhase getGuidePhase() {
		TutorialPhase phase = null;
		if (isGuideMode() && guideController != null) {
			TutorialSequence sequence = guideController.getActiveStep();
			if (sequence != null) {
				phase = sequence.getPhase();
			}
		}
		return phase;
	}

	public PanelState getGuideStepPanel() {
		PanelState panel = null;
		if (isGuideMode() && guideController != null) {
			TutorialStep step = guideController.getCurrentScreen();
			if (step != null) {
				panel = step.getPhase();
			}
		}
		return panel;
	}

	public TutorialStep getGuideSession() {
		return isGuideMode() && guideController != null ? guideController
				.getCurrentScreen() : null;
	}

	public void refreshGuide() {
		if (guideController != null && isGuideMode()) {
			guideController.refreshScreen();
		}
	}

	/**
	 * Does nothing while a session exists, so callers must clear gameState to get a new one. In
	 * low quality the new session's army queue is capped at 10 troops and 10 spells.
	 */
	public void startSession() {
		if (gameState == null) {
			gameState = new GameSession();
			if (getQuality() == GraphicsQuality.LOW_QUALITY) {
				ArmyQueue queue = gameState.getTimeline();
				queue.setTroopCapacity(10);
				queue.setSpellCapacity(10);
			}
		}
	}

	public void requestSync() {
		com.zenvonia.clashofclans.net.NetworkManager.getInstance().requestVillage();
	}

	/**
	 * Each call builds a new TutorialManager from this object, the given resources and the current
	 * gameState; the earlier controller is dropped.
	 */
	public void bindResources(GameResources resources) {
		if (guideController != null) {
			guideController = null;
		}
		guideController = new TutorialManager(this, resources, gameState);
	}

	/**
	 * Each factory builds its object around this instance; a() calls them after the scale update
	 * and before the loading screen is shown.
	 */
	public void createView() {
		viewRoot = new GameResources(this);
	}

	public void createHudLayer() {
		hudLayer = new FpsResources(this);
	}

	public void createScreenManager() {
		screenManager = new ScreenManager(this);
	}

	public void createPushService() {
		pushService = new ItemBatcher(this);
	}

	public void createNotifier() {
		notifier = new RequestBatcher(this);
	}

	public void initAds() {
		EventTracker.getInstance().setListener(this);
	}

	public GameSession getGameState() {
		return gameState;
	}

	public TroopType getCurrentVillage() {
		return currentVillage;
	}

	public boolean isLoadPending() {
		return loadPending;
	}

	public void setCurrentVillage(TroopType troop) {
		currentVillage = troop;
	}

	/**
	 * Writes loadPending, the same flag isLoadPending returns and syncLoadState saves.
	 */
	public void setGuideBattleDone(boolean value) {
		this.loadPending = value;
	}

	public void setLastSyncTime(long time) {
		lastSyncTime = time;
	}

	/**
	 * The out-of-memory state also holds back the loading screen's session start and its
	 * per-frame controller updates.
	 */
	public boolean isSwitchingScreen() {
		return outOfMemory;
	}

	/**
	 * Hands the session to the screens once the loading screen has built and wired them; a reload
	 * with screens already built does the same in applyCommand.
	 */
	public void onScreensReady() {
		screenManager.setGameSession(gameState);
	}

	/**
	 * The pending-flag setters only store the value; c() reads the flags and d() clears them.
	 */
	public void setPendingBattle(boolean value) {
		this.pendingBattle = value;
	}

	public void setPendingTask(boolean value) {
		pendingTask = value;
	}

	public void setPendingUnits(boolean value) {
		pendingUnitsTask = value;
	}

	public void setPendingMap(boolean value) {
		pendingMapTask = value;
	}

	public void setPendingQuest(boolean value) {
		pendingQuestTask = value;
	}

	public void setPendingEvent(boolean value) {
		pendingEventTask = value;
	}

	/**
	 * Each screen getter returns null before createScreenManager has run; this one returns the
	 * manager's getPopupManager result.
	 */
	public BattleScreen getBattleScreen() {
		return screenManager == null ? null : screenManager.getPopupManager();
	}

	public BattleScreen2 getBattleScreen2() {
		return screenManager == null ? null : screenManager.getBattleScreen2();
	}

	public VillageScreen getVillageScreen() {
		return screenManager == null ? null : screenManager.getVillageScreen();
	}

	public AttackScreen getAttackScreen() {
		return screenManager == null ? null : screenManager.getAttackScreen();
	}

	public FpsScreen getFpsScreen() {
		return screenManager == null ? null : screenManager.getOverlayScreen();
	}

	public LoadingScreen getLoadingScreen() {
		return screenManager == null ? null : screenManager.getMainHandler();
	}

	public ScreenManager getScreenManager() {
		return screenManager;
	}

	/**
	 * The world of the village map: its layers, barracks and effects.
	 */
	public com.zenvonia.clashofclans.effects.BattleController getWorld() {
		return screenManager.getVillageEditor().getController();
	}

	public GameResources getViewRoot() {
		return viewRoot;
	}

	public FpsResources getHudLayer() {
		return hudLayer;
	}

	public TutorialManager getGuideController() {
		return guideController;
	}

	public CsvDownloader getSessionData() {
		return sessionData;
	}

	/**
	 * Writes autoStart, which applyCommand tests.
	 */
	public void setNeedsScreenSetup(boolean value) {
		autoStart = value;
	}

	public boolean needsScreenSetup() {
		return autoStart;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean useSavedStateFlag() {
		return useSavedState;
	}

	/**
	 * Makes the loading screen current through a(u), which neither hands it to itself as a
	 * viewport nor calls the old screen's b(). Before the screen manager exists this does nothing.
	 */
	public void refreshScreen() {
		if (screenManager != null) {
			LoadingScreen loading = screenManager.getMainHandler();
			if (loading != null) {
				a(loading);
			}
		}
	}

	public void loadShopSettings() {
	}

	public GraphicsQuality getQuality() {
		return quality;
	}

	public static boolean isAndroid() {
		return com.badlogic.gdx.h.a.getType() == com.badlogic.gdx.Application.ApplicationType.Android;
	}

	/**
	 * Messages are dropped while the batcher is not yet created.
	 */
	public void addBuildingAction(BuildingActionMessage message) {
		if (pushService != null) {
			pushService.add(message);
		}
	}

	public void addReplayRequest(Replays replays) {
		if (notifier != null) {
			notifier.add(replays);
		}
	}

	/**
	 * The text, message and input methods from here on have empty bodies, so calls from the
	 * screens have no effect unless these are overridden.
	 */
	public void sendTextPrompt(CharSequence text) {
	}

	public void sendTextPrompt27(CharSequence text) {
	}

	public void sendStringMessage22(String text) {
	}

	public void sendStringMessage23(String text) {
	}

	public void sendStringMessage24(String text) {
	}

	public void sendStringMessage25(String text) {
	}

	public void sendTextPrompt26(CharSequence text) {
	}

	/**
	 * A fixed false here.
	 */
	public boolean isNetworkReady() {
		return false;
	}

	public void sendSyncMessage() {
	}

	public void enableEditTexts() {
	}

	public void disableEditTexts() {
	}

	public void disableChatInput() {
	}

	public void sendHasComsumedMessage() {
	}

	public void enableChatInput() {
	}

	public void disableChatInputIfEnabled() {
	}

	public void enableHeroNameInput() {
	}

	public void disableHeroNameInputIfEnabled() {
	}

	public void enableHeroRenameInput() {
	}

	public void disableHeroRenameInputIfEnabled() {
	}

	public void enableRequestInput() {
	}

	public void disableRequestInputIfEnabled() {
	}

	public void enableClanSearchInput() {
	}

	public void disableClanSearchInputIfEnabled() {
	}

	public void enableClanNameInput() {
	}

	public void disableClanNameInputIfEnabled() {
	}

	public void enableClanDescriptionInput() {
	}

	public void disableClanDescriptionInputIfEnabled() {
	}

	public void sendMessage32() {
	}

	public void sendMessage33() {
	}

	public void sendMessage34() {
	}

	public void sendMessage35() {
	}

	public void sendMessage36() {
	}

	public void sendMessage37() {
	}

	public void sendMessage201() {
	}

	public void sendMessage202() {
	}

	public void sendPurchaseMessage() {
	}

	/**
	 * Returns a fixed false; a() ignores the result.
	 */
	public boolean loadUserInfo() {
		return false;
	}

	public void clearAllUserData() {
	}

	public void clearUserPreferences() {
	}

	public void clearSdcardUser() {
	}

	/**
	 * The error senders are empty; the idle timeout instead reports through the message network
	 * manager's onError.
	 */
	public void sendConnectionServiceError() {
	}

	public void sendConnectionError() {
	}

	public void sendConnectionTimeOutError() {
	}

	public void sendConnectionErrorAgain() {
	}

	public void sendConnectionLost() {
	}

	public void sendSignInFailed() {
	}

	public void sendSignInElsewhere() {
	}

	public void sendVersionConflicts() {
	}

	public void sendServerMaintenance() {
	}

	public void sendDataInconsistency() {
	}

	public void sendUntouchLongTimeError() {
	}

	public void sendDownloadError() {
	}

	public void sendMessage500() {
	}

	public void sendMessage501() {
	}

	public void sendMessage502() {
	}

	public void sendMessage600() {
	}

	public void sendMessage610() {
	}

	public void sendMessage630() {
	}

	public void sendMessage640() {
	}

	/**
	 * The lifecycle, frame and data hooks below have empty bodies; only those called from this
	 * class, such as onNetworkStateChanged and onSessionReset, run at fixed points.
	 */
	public void onSceneEnter() {
	}

	public void onSceneExit() {
	}

	public void onPause() {
	}

	public void onResumeGame() {
	}

	public void onStartup() {
	}

	public void onShutdown() {
	}

	public void stopNetworkManager() {
	}

	public void startNetworkManager() {
	}

	public void onLowMemory() {
	}

	public void onTrimMemory() {
	}

	public void onClockTick() {
	}

	public void onFrameBegin() {
	}

	public void onFrameEnd() {
	}

	public void onViewportChange() {
	}

	public void onScreenChange() {
	}

	public void onSelectionChange() {
	}

	public void onDataLoaded() {
	}

	public void onDataReset() {
	}

	public void onLayoutPass() {
	}

	public void onSaveRequest() {
	}

	public void onRestoreRequest() {
	}

	/**
	 * A new connection asks again for what the start asks for (server time and data list, sign-in
	 * and village): the requests' sent markers are cleared.
	 */
	public void onConnected() {
		com.zenvonia.clashofclans.net.NetworkManager.getInstance().clearPending();
	}

	public void onNetworkLost() {
	}

	public void onTutorialStep() {
	}

	public void onRewardGranted() {
	}

	public void onAchievement() {
	}

	/**
	 * Called from setNetworkActive after the overlay refresh.
	 */
	public void onNetworkStateChanged() {
	}

	public void sendVisitMessage(int index, boolean newbie) {
	}

	public void sendPurchaseFailedMessage() {
	}

	/**
	 * An open memory dialog, or more than 21600000 ms since the last sync (6 × 3600 × 1000, six
	 * hours), both lead to saveOutOfMemoryFlag.
	 */
	public void checkSessionTimeout() {
		if (memoryDialogShown) {
			saveOutOfMemoryFlag(memoryDialogShown);
		} else if (Clock.now() - lastSyncTime > 21600000L) {
			// more than six hours since the last sync
			saveOutOfMemoryFlag(memoryDialogShown);
		}
	}

	public void onFocusGained() {
	}

	/**
	 * Called from c() and setNetworkActive; it is empty here.
	 */
	public void resetEditTexts() {
	}

	public boolean isInputEnabled() {
		return true;
	}

	/**
	 * The analytics callbacks below are empty; onResult is reached from sendVillageData.
	 */
	public void onTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep step) {
	}

	public void onProgress(int value) {
	}

	public void onMilestone(int value) {
	}

	public void onResult(boolean success, String name) {
	}

	public void onTimerKind(TimerKind kind) {
	}

	public void onBuilding(BuildingType type) {
	}

	public void onHeroAction(HeroAction action) {
	}

	public void onMuted(boolean muted) {
	}

	public void onHidden(boolean hidden) {
	}

	public void onSessionEnd() {
	}

	public void onBattleEvent(BattleEvent event, int value) {
	}

	public void onFpsResult(FpsResult result, int first, int second, int third) {
	}

	/**
	 * Forwards all six purchase values unchanged. socialManager exists only after a(), so an
	 * earlier call throws.
	 */
	public void sendPurchaseToServer(String orderId, String token, String productId, String payload, int gems, int bonusGems) {
		socialManager.sendRequest(orderId, token, productId, payload, gems, bonusGems);
	}

	public void handlePurchaseResult(boolean success, String name) {
	}

	public void onLoadingLabelCreated() {
	}

	public void onBattleStart() {
	}

	/**
	 * Reached from c() only in low quality with no pending flag set.
	 */
	public void sendStartupEvent() {
		com.zenvonia.clashofclans.net.NetworkManager.getInstance().send(3, 1, ObjectFactory.createWallData());
	}

	/**
	 * The three save methods report failure with a fixed false.
	 */
	public boolean saveUserInfo(long id, String name) {
		return false;
	}

	public boolean saveUserToPreferences(long id, String name) {
		return false;
	}

	public boolean saveUserToStorage(long id, String name) {
		return false;
	}

	public void onBattleEnd() {
	}

	public void onVillageLoaded() {
	}

	public void onTroopAdded() {
	}

	/**
	 * The save and clear methods for shop, hero and battle state are empty here; syncLoadState and
	 * refreshPanels call them.
	 */
	public void saveShopSettings(boolean[] flags, int townHallLevel) {
	}

	public void saveHeroType(int id) {
	}

	public void saveBattleCompleted(boolean value) {
	}

	public void clearHeroType() {
	}

	public void clearBattleCompleted() {
	}

	/**
	 * Saves loadPending, then the hero id; for example, no remembered hero saves -1.
	 */
	public void syncLoadState() {
		saveBattleCompleted(loadPending);
		if (currentVillage != null) {
			saveHeroType(currentVillage.getId());
		} else {
			saveHeroType(-1);
		}
	}

	public void refreshPanels() {
		clearHeroType();
		clearBattleCompleted();
	}

	/**
	 * Needs an action controller; it saves its state, then reports the ready flag and the main
	 * scene's name. A session must exist, since gameState is dereferenced.
	 */
	public void sendVillageData() {
		ActionController actions = screenManager.getActionController();
		if (actions != null) {
			GameSessionState state = GameSessionState.getInstance();
			actions.saveState();
			onResult(state.isReady(), gameState.getMainScene().getName());
		}
	}

	public void saveSettings(boolean paused, boolean active, long startTime,
			long endTime, long lastUpdateTime, long lastSaveTime) {
	}

	public void initQualityLevel() {
	}

	public void loadSettings() {
	}

	public void loadFpsBattleGrade() {
	}

	public void loadBattleCount() {
	}

	public void loadHeroType() {
	}

	public void loadBattleCompleted() {
	}

	/**
	 * Fixed false, so a() starts with compactLayout false unless this is overridden.
	 */
	public boolean readOutOfMemoryFlag() {
		return false;
	}

	public void saveOutOfMemoryFlag(boolean shown) {
	}

	/**
	 * A fixed scale of 1.0.
	 */
	public static float getDefaultScale() {
		return 1.0F;
	}

	/**
	 * Fixed true, so canStart is true and onDownloadFinished depends only on the pending sync.
	 */
	public boolean isNetworkAvailable() {
		return true;
	}

	public long getUserId() {
		return ClientState.getInstance().getUserId();
	}

	public boolean isUserInfoValid(long id, String name) {
		return false;
	}

	public void onSpellAdded() {
	}

	public void onHeroAdded() {
	}

	public void onClanJoined() {
	}

	public void onClanLeft() {
	}

	public void onClanRoleChanged() {
	}

	public void onClanDonation() {
	}

	public void onClanWarStart() {
	}

	public void onHeroNamePhase() {
	}

	public void onGuideEnd() {
	}

	public void onGuideSkipped() {
	}

	public void onReset() {
	}

	public void prepareLoading() {
	}

	/**
	 * Reached once per memoryDialogShown cycle from handleOutOfMemory; it is empty here.
	 */
	public void showOutOfMemoryDialog() {
	}

	public void onWarmupFinished() {
	}

	public void onBeforeSave() {
	}

	/**
	 * Called from c() and restartGame; it is empty here.
	 */
	public void onSessionReset() {
	}

	public void onAfterSave() {
	}

	public void onLowMemoryWarning() {
	}

	public void onTroopRemoved() {
	}

	public void onSpellRemoved() {
	}

	public void onHeroRemoved() {
	}

	public boolean isLowMemoryMode() {
		return compactLayout;
	}

	/**
	 * Adds the amount as gems to the main scene, so a session must exist.
	 */
	public void addGems(int amount) {
		getGameState().getMainScene().addResource(ResourceType.Gem, amount);
	}
}
