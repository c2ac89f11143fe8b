/*
 * Drives a loading panel shown while the game moves into the home village, a visit, a replay or a
 * battle. Callers set the mode, target, slot and any flags, then enter resets state and layout,
 * queues the entry actions and enables input. Each frame onAct waits one second, then runs the
 * current mode's update method, which steps through one-shot stages guarded by started,
 * contentStarted, transitionStarted and finished. When the next screen is ready the panel fades
 * its actors, waits until effectTimer reaches 0.3 and removes itself from the action controller;
 * exit plays the closing actions and clears started.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.badlogic.gdx.f.a.a.AlphaAction;
import com.badlogic.gdx.f.a.a.DelayAction;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.a.l;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.Interpolation;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.screen.BattleScreen;
import com.zenvonia.clashofclans.screen.FpsScreen;
import com.zenvonia.clashofclans.screen.BattleScreen2;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.screen.VillageScreen;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.EmptyTroopSlot;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class AttackScreen extends AbstractPanel {

	private SpriteActor topImage;
	private SpriteActor topBorder;
	private SpriteActor bottomImage;
	private SpriteActor bottomBorder;
	private LabelActor titleLabel;
	private EmptyTroopSlot closeButton;
	/**
	 * Set only through setMode and never touched by resetState, so it carries over between loads;
	 * while it is null onAct does nothing, and resetLayout reads it, so it must be set before
	 * enter for the close-button rule to apply.
	 */
	private BattleMode mode;
	private BuildingData target;
	private SpriteActor backdrop;
	private SpriteActor centerImage;
	private SpriteActor topBanner;
	private ActorGroup topGroup;
	private ActorGroup bottomGroup;
	/**
	 * Level or slot number passed to startLevel and to enterWith by the single and guide battles;
	 * stays -1 until setMode gives one.
	 */
	private int slotIndex = -1;
	private float elapsed = 0.0f;
	/**
	 * Reset to zero by resetState and compared against 0.3 by every update method before the panel
	 * removes itself.
	 */
	private float effectTimer = 0.0f;
	/**
	 * Once true, setMode ignores its calls; cleared by resetState and by exit.
	 */
	private boolean started = false;
	private boolean titleVisible = false;
	/**
	 * Used only by the FPS load, so that updateLoader runs a single time per load.
	 */
	private boolean initialized = false;
	/**
	 * The visit load always waits for this command, and the revenge and match loads wait for it
	 * unless fastMode is set; resetState clears it, so it has to be set after enter.
	 */
	private Command pendingAttack = null;
	private boolean transitionStarted = false;
	private boolean finished = false;
	private boolean contentStarted = false;
	/**
	 * Skips prepareDefaultArmy, startLevel, startReplay and placeIfValid, leaving only the check
	 * that a current playback exists; also passed to enterWith. Not cleared by resetState.
	 */
	private boolean fastMode = false;
	/**
	 * Only passed to the visit screen's setAttackActive.
	 */
	private boolean replaying = false;
	/**
	 * Used only as the second argument to placeIfValid in the match load.
	 */
	private Price targetFilter = null;

	public AttackScreen(GameContext context, GameResources resources) {
		super(context, resources);
		// The actors must exist before addActors adds them, so initialize has to run first.
		initialize();
		addActors();
	}

	public void initialize() {
		createBackdrop();
		createTopPanels();
		createCenterImage();
		createCloseButton();
		createTitle();
	}

	public void createBackdrop() {
		backdrop = new SpriteActor(resources.backdropTexture);
		backdrop.c(800.0f, 480.0f);
		backdrop.g(800.0f, 480.0f);
	}

	public void createTopPanels() {
		topGroup = new ActorGroup();
		p topRegion = new p(resources.topTexture);
		topRegion.a(true, false);
		topBorder = new SpriteActor(resources.topTexture);
		topImage = new SpriteActor(topRegion);
		topBanner = new SpriteActor(resources.topBannerTexture);
		topBanner.a(287.0f, 55.0f);
		topGroup.b(topImage);
		topGroup.b(topBorder);
		topGroup.b(topBanner);
		bottomGroup = new ActorGroup();
		p bottomRegion = new p(resources.bottomTexture);
		bottomRegion.a(true, false);
		bottomBorder = new SpriteActor(resources.bottomTexture);
		bottomImage = new SpriteActor(bottomRegion);
		bottomGroup.b(bottomImage);
		bottomGroup.b(bottomBorder);
	}

	public void createCenterImage() {
		centerImage = new SpriteActor(resources.centerTexture);
		centerImage.a(380.0f, 262.0f);
		// The actor is created even when the texture is null; only the call built from half its
		// s() and t() values is skipped.
		if (resources.centerTexture != null) {
			centerImage.e(resources.centerTexture.s() * 0.5f, resources.centerTexture.t() * 0.5f);
		}
	}

	public void createCloseButton() {
		closeButton = new EmptyTroopSlot();
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);
		closeButton.a(730.0f, 410.0f);
		// Without a close texture the button gets no icon and none of the calls below. For a 40 by
		// 40 icon the button receives (35, 35) and (70, 70), and the icon gets (15, 15).
		if (resources.closeButtonTexture != null) {
			SpriteActor closeIcon = new SpriteActor(resources.closeButtonTexture);
			float iconWidth = resources.closeButtonTexture.s();
			float iconHeight = resources.closeButtonTexture.t();
			closeButton.e(0.5f * iconWidth + 15.0f, 0.5f * iconHeight + 15.0f);
			closeButton.c(iconWidth + 30.0f, iconHeight + 30.0f);
			closeButton.b(closeIcon);
			closeIcon.a(15.0f, 15.0f);
			// Touchable.disabled keeps the icon from taking touches, so they reach the button,
			// whose action type is DIALOG_CLOSE.
			closeIcon.a(Touchable.disabled);
		}
	}

	public void createTitle() {
		titleLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.attackTitle,
				GameResources.commonFontCache, 0.0f, 100.0f, 800.0f, 50.0f, 0.6666667f, 0.6666667f);
		titleLabel.a(GameResources.fadeColor);
		titleLabel.b(1);
	}

	public void addActors() {
		b(backdrop);
		b(topGroup);
		b(bottomGroup);
		b(centerImage);
		b(closeButton);
		b(titleLabel);
	}

	@Override
	public void playEntryEffect() {
		e();
		topGroup.e();
		bottomGroup.e();
		centerImage.e();
		titleLabel.e();
		backdrop.e();
		closeButton.e();
		g topMove = Actions.a(0.0f, 160.0f, 0.6f);
		topMove.a(Interpolation.pow2Out);
		topGroup.a(topMove);
		g bottomMove = Actions.a(0.0f, 0.0f, 0.6f);
		bottomMove.a(Interpolation.pow2Out);
		bottomGroup.a(bottomMove);
		AlphaAction backdropFade = Actions.d(0.4f, 0.6f);
		backdrop.a(backdropFade);
		// The close button waits 0.6, the same last argument both group actions take, before its
		// 0.4 alpha action.
		DelayAction delay = Actions.d(0.6f);
		AlphaAction fadeIn = Actions.c(0.4f);
		closeButton.a(Actions.a(delay, fadeIn));
		l tiltRight = Actions.c(2.0f, 0.04f);
		l tiltLeft = Actions.c(-2.0f, 0.04f);
		l wait = Actions.c(130.0f, 0.1f);
		DelayAction delay1 = Actions.d(0.6f);
		AlphaAction fadeIn2 = Actions.c(0.4f);
		tiltRight.a(Interpolation.elasticOut);
		tiltLeft.a(Interpolation.elasticOut);
		// The centre image also waits 0.6 before its alpha action, then runs a nested sequence
		// built from 15, the elastic tiltRight and tiltLeft pair, and wait.
		o bannerSequence = Actions.a(delay1, fadeIn2,
				Actions.b(Actions.a(Actions.a(15, Actions.a(tiltRight, tiltLeft)), wait)));
		centerImage.a(bannerSequence);
		titleLabel.a(Actions.c(0.4f));
	}

	@Override
	public void showExit() {
		e();
		topGroup.e();
		bottomGroup.e();
		centerImage.e();
		titleLabel.e();
		backdrop.e();
		closeButton.e();
		float topHeight = topGroup.k();
		float bottomHeight = bottomGroup.k();
		float backdropHeight = backdrop.t().a;
		// Both ratios become the last argument of the group actions, and the larger one becomes
		// the delay. A topHeight of 160 gives (480 - 160) * 0.6 / 320 = 0.6, while 400 gives 0.15;
		// a bottomHeight of 0 gives 240 * 0.6 / 240 = 0.6.
		float scaleTop = (480.0f - topHeight) * 0.6f / 320.0f;
		float scaleBottom = (bottomHeight - -240.0f) * 0.6f / Math.abs(-240.0f);
		// backdropHeight is scaled by the smaller of the two ratios.
		AlphaAction backdropScale = Actions.d(0.0f, backdropHeight * Math.min(scaleTop, scaleBottom));
		g topMove = Actions.a(0.0f, 480.0f, scaleTop);
		g bottomMove = Actions.a(0.0f, -240.0f, scaleBottom);
		DelayAction delay = Actions.d(Math.max(scaleTop, scaleBottom));
		topMove.a(Interpolation.sineOut);
		bottomMove.a(Interpolation.sineOut);
		topGroup.a(topMove);
		bottomGroup.a(bottomMove);
		backdrop.a(backdropScale);
		// The delay sits on the panel itself and lasts as long as the slower group.
		a(delay);
	}

	/**
	 * Called once per load when the next screen is ready. The 0.3 given to each action is the same
	 * threshold effectTimer must reach before the panel removes itself.
	 */
	public void fadeOutActors() {
		closeButton.e();
		AlphaAction closeFade = Actions.b(0.3f);
		closeButton.a(closeFade);
		centerImage.e();
		AlphaAction centerFade = Actions.b(0.3f);
		centerImage.a(centerFade);
		titleLabel.e();
		AlphaAction titleFade = Actions.b(0.3f);
		titleLabel.a(titleFade);
	}

	@Override
	public void showContent() {
		// Last step of enter, after the entry actions are queued; Touchable.enabled lets the panel
		// and its close button receive touches.
		setAnimating(true);
		a(true);
		f(1.0f, 1.0f);
		a(Touchable.enabled);
	}

	@Override
	public void init() {
		// resetLayout reads mode and titleVisible, and resetState touches neither, so both must be
		// set before enter.
		resetState();
		resetLayout();
	}

	/**
	 * Clears only the per-load flags and pendingAttack; mode, target, slotIndex, fastMode,
	 * replaying, titleVisible and targetFilter carry into the next load.
	 */
	public void resetState() {
		elapsed = 0.0f;
		effectTimer = 0.0f;
		started = false;
		contentStarted = false;
		initialized = false;
		transitionStarted = false;
		finished = false;
		pendingAttack = null;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public void setFastMode(boolean fastMode) {
		this.fastMode = fastMode;
	}

	public void setTitleVisible(boolean visible) {
		titleVisible = visible;
	}

	public void setTargetFilter(Price targetFilter) {
		this.targetFilter = targetFilter;
	}

	/**
	 * Ignored while a load is running, so a second request cannot change the mode, target or slot
	 * midway; exit and resetState clear started again.
	 */
	public void setMode(BattleMode mode, BuildingData target, int slot) {
		if (!started) {
			this.mode = mode;
			this.target = target;
			slotIndex = slot;
		}
	}

	public void resetLayout() {
		topGroup.a(0.0f, 480.0f);
		bottomGroup.a(0.0f, -240.0f);
		topBorder.e(400.0f);
		bottomBorder.e(400.0f);
		centerImage.n(0.0f);
		backdrop.b(1.0f, 1.0f, 1.0f, 0.0f);
		centerImage.b(1.0f, 1.0f, 1.0f, 0.0f);
		titleLabel.b(GameResources.fadeColor.r, GameResources.fadeColor.g,
				GameResources.fadeColor.b, 0.0f);
		closeButton.b(1.0f, 1.0f, 1.0f, 0.0f);
		// The close button gets true only outside HOME and outside guide mode: VISIT outside guide
		// mode gives true, while HOME always gives false.
		if (mode != BattleMode.HOME && !gameContext.isGuideMode()) {
			closeButton.a(true);
		} else {
			closeButton.a(false);
		}
		if (titleVisible) {
			titleLabel.a(true);
		} else {
			titleLabel.a(false);
		}
	}

	@Override
	public void a(float delta) {
		super.a(com.badlogic.gdx.h.b.f());
	}

	@Override
	public void onAct(float delta) {
		elapsed += delta;
		// Loading starts only after the panel has been shown for one second
		if (elapsed <= 1.0f || mode == null) {
			return;
		}
		// Each update method keeps the same guarded stages, so later frames never repeat a
		// finished stage: wait for the data, switch the screen once, fade once the village editor
		// reports loaded, then after 0.3 remove the panel. Returning early while data is missing
		// retries that attempt on the next frame.
		switch (mode) {
		case HOME:
			updateHome();
			break;
		case VISIT:
			updateVisit();
			break;
		case REVENGE:
			updateRevenge(delta);
			break;
		case REPLAY:
			updateReplay();
			break;
		case MATCH_FIND_BATTLE:
			updateMatch(delta);
			break;
		case SINGLE_BATTLE:
			updateSingle(delta);
			break;
		case GUIDE_BATTLE:
			updateGuide(delta);
			break;
		case FPS_BATTLE:
			updateFps(delta);
			break;
		default:
			break;
		}
		// Time since the fade-out of the panel began
		if (started && contentStarted && transitionStarted) {
			// This runs after the update call, so the frame that sets transitionStarted already
			// counts. With a delta of 0.25 the timer reads 0.25, then 0.5, and removal happens on
			// the second frame after the fade began.
			effectTimer += delta;
		}
	}

	/**
	 * Waits for a main scene, then ends the current scene before switching to the village screen
	 * and entering that scene.
	 */
	public void updateHome() {
		GameSession session = gameContext.getGameState();
		if (!started) {
			if (session.getMainScene() == null) {
				return;
			}
			started = true;
		}
		if (started && !contentStarted) {
			session.endScene();
			VillageScreen villageScreen = gameContext.getVillageScreen();
			gameContext.setScreen(villageScreen);
			villageScreen.enter(session.getMainScene());
			contentStarted = true;
		}
		ScreenManager screenManager = gameContext.getScreenManager();
		VillageEditor editor = screenManager.getVillageEditor();
		if (contentStarted && !transitionStarted && editor.isLoaded()) {
			fadeOutActors();
			transitionStarted = true;
		}
		if (transitionStarted && !finished && effectTimer >= 0.3f) {
			screenManager.getActionController().removeUnit(this);
			editor.finishLoading();
			finished = true;
		}
	}

	/**
	 * startVisit runs once, on the first frame a pending attack is present.
	 */
	public void updateVisit() {
		if (!started) {
			if (pendingAttack == null) {
				return;
			}
			gameContext.getGameState().startVisit(pendingAttack);
			started = true;
		}
		if (started && !contentStarted) {
			// Fully qualified because this class shares the simple name AttackScreen with the
			// screen class it switches to.
			com.zenvonia.clashofclans.screen.AttackScreen visitScreen = gameContext.getAttackScreen();
			gameContext.setScreen(visitScreen);
			visitScreen.setAttackActive(replaying);
			contentStarted = true;
		}
		ScreenManager screenManager = gameContext.getScreenManager();
		VillageEditor editor = screenManager.getVillageEditor();
		if (contentStarted && !transitionStarted && editor.isLoaded()) {
			fadeOutActors();
			transitionStarted = true;
		}
		if (transitionStarted && !finished && effectTimer >= 0.3f) {
			screenManager.getActionController().removeUnit(this);
			editor.finishLoading();
			finished = true;
		}
	}

	/**
	 * startPlayback is retried each frame until it succeeds and a current playback exists; target
	 * goes both to it and to the replay screen.
	 */
	public void updateReplay() {
		if (!started) {
			GameSession session = gameContext.getGameState();
			if (!session.startPlayback(target) || session.getCurrentPlayback() == null) {
				return;
			}
			started = true;
		}
		if (started && !contentStarted) {
			Battle battle = gameContext.getGameState().getCurrentPlayback();
			BattleScreen2 replayScreen = gameContext.getBattleScreen2();
			gameContext.setScreen(replayScreen);
			replayScreen.showDialog(battle, target);
			contentStarted = true;
		}
		ScreenManager screenManager = gameContext.getScreenManager();
		VillageEditor editor = screenManager.getVillageEditor();
		if (contentStarted && !transitionStarted && editor.isLoaded()) {
			fadeOutActors();
			transitionStarted = true;
		}
		if (transitionStarted && !finished && effectTimer >= 0.3f) {
			screenManager.getActionController().removeUnit(this);
			editor.finishLoading();
			finished = true;
		}
	}

	/**
	 * Outside fast mode, prepareDefaultArmy is called on every frame that still lacks a current
	 * playback, not just once.
	 */
	public void updateGuide(float delta) {
		if (!started) {
			GameSession session = gameContext.getGameState();
			if (!fastMode) {
				session.prepareDefaultArmy();
			}
			if (session.getCurrentPlayback() == null) {
				return;
			}
			started = true;
		}
		if (started && !contentStarted) {
			Battle battle = gameContext.getGameState().getCurrentPlayback();
			BattleScreen battleScreen = gameContext.getBattleScreen();
			battleScreen.setBattleLock(false);
			battleScreen.setBattleInput(true);
			gameContext.setScreen(battleScreen);
			battleScreen.enterWith(battle, slotIndex, true, false, fastMode);
			contentStarted = true;
		}
		ScreenManager screenManager = gameContext.getScreenManager();
		VillageEditor editor = screenManager.getVillageEditor();
		if (contentStarted && !transitionStarted && editor.isLoaded()) {
			fadeOutActors();
			transitionStarted = true;
		}
		if (transitionStarted && !finished && effectTimer >= 0.3f) {
			screenManager.getActionController().removeUnit(this);
			editor.finishLoading();
			finished = true;
		}
	}

	/**
	 * The local resources shadows the field of the same name. The loader starts once through
	 * initialized, then advance(delta) is polled each frame until it returns true. This load
	 * neither waits on the village editor nor calls finishLoading, so the fade starts in the same
	 * frame as the screen switch.
	 */
	public void updateFps(float delta) {
		FpsResources resources = gameContext.getHudLayer();
		if (!started) {
			if (!initialized) {
				resources.updateLoader();
				initialized = true;
			}
			if (resources.advance(delta)) {
				started = true;
			}
		}
		if (started && !contentStarted) {
			FpsScreen fpsScreen = gameContext.getScreenManager().getOverlayScreen();
			gameContext.setScreen(fpsScreen);
			fpsScreen.updateMapType(resources.getMapType());
			contentStarted = true;
			if (gameContext.isGuideMode()) {
				gameContext.dispatchTutorialEvent(GameEvent.FPS_BATTLE_START);
			}
		}
		ScreenManager screenManager = gameContext.getScreenManager();
		if (contentStarted && !transitionStarted) {
			fadeOutActors();
			transitionStarted = true;
		}
		if (transitionStarted && !finished && effectTimer >= 0.3f) {
			screenManager.getActionController().removeUnit(this);
			finished = true;
		}
	}

	/**
	 * && binds before ||, so the test reads (!fastMode && !startLevel) || no playback. Fast mode
	 * skips startLevel; otherwise startLevel must return true, and both cases need a current
	 * playback. Example: fastMode false, startLevel true and a playback present gives started.
	 */
	public void updateSingle(float delta) {
		if (!started) {
			GameSession session = gameContext.getGameState();
			if (!fastMode && !session.startLevel(slotIndex) || session.getCurrentPlayback() == null) {
				return;
			}
			started = true;
		}
		if (started && !contentStarted) {
			Battle battle = gameContext.getGameState().getCurrentPlayback();
			BattleScreen battleScreen = gameContext.getBattleScreen();
			battleScreen.setBattleLock(false);
			battleScreen.setBattleInput(true);
			gameContext.setScreen(battleScreen);
			battleScreen.enterWith(battle, slotIndex, true, false, fastMode);
			contentStarted = true;
		}
		ScreenManager screenManager = gameContext.getScreenManager();
		VillageEditor editor = screenManager.getVillageEditor();
		if (contentStarted && !transitionStarted && editor.isLoaded()) {
			fadeOutActors();
			transitionStarted = true;
		}
		if (transitionStarted && !finished && effectTimer >= 0.3f) {
			screenManager.getActionController().removeUnit(this);
			editor.finishLoading();
			finished = true;
		}
	}

	/**
	 * Here too && binds tighter: fast mode alone, or a pending attack accepted by placeIfValid,
	 * plus a current playback. The battle lock and input are set in this first stage rather than
	 * at the screen switch.
	 */
	public void updateMatch(float delta) {
		if (!started) {
			GameSession session = gameContext.getGameState();
			if ((fastMode || pendingAttack != null
					&& session.placeIfValid(pendingAttack, targetFilter))
					&& session.getCurrentPlayback() != null) {
				BattleScreen battleScreen = gameContext.getBattleScreen();
				battleScreen.setBattleLock(false);
				battleScreen.setBattleInput(true);
				started = true;
			} else {
				return;
			}
		}
		if (started && !contentStarted) {
			Battle battle = gameContext.getGameState().getCurrentPlayback();
			BattleScreen battleScreen = gameContext.getBattleScreen();
			gameContext.setScreen(battleScreen);
			battleScreen.enterWith(battle, 0, false, false, fastMode);
			contentStarted = true;
		}
		ScreenManager screenManager = gameContext.getScreenManager();
		VillageEditor editor = screenManager.getVillageEditor();
		if (contentStarted && !transitionStarted && editor.isLoaded()) {
			fadeOutActors();
			transitionStarted = true;
		}
		if (transitionStarted && !finished && effectTimer >= 0.3f) {
			ActionController controller = screenManager.getActionController();
			controller.removeUnit(this);
			editor.finishLoading();
			// Only the match load also calls resetBackdrop, after finishLoading.
			controller.resetBackdrop();
			finished = true;
		}
	}

	public void updateRevenge(float delta) {
		if (!started) {
			GameSession session = gameContext.getGameState();
			// Fast mode skips startReplay; otherwise a pending attack is needed and the load must
			// succeed.
			if ((fastMode || pendingAttack != null && session.startReplay(pendingAttack, target))
					&& session.getCurrentPlayback() != null) {
				started = true;
			} else {
				return;
			}
		}
		if (started && !contentStarted) {
			Battle battle = gameContext.getGameState().getCurrentPlayback();
			BattleScreen battleScreen = gameContext.getBattleScreen();
			battleScreen.setBattleLock(false);
			battleScreen.setBattleInput(true);
			gameContext.setScreen(battleScreen);
			// Only this mode passes true as the fourth argument of enterWith.
			battleScreen.enterWith(battle, 0, false, true, fastMode);
			contentStarted = true;
		}
		ScreenManager screenManager = gameContext.getScreenManager();
		VillageEditor editor = screenManager.getVillageEditor();
		if (contentStarted && !transitionStarted && editor.isLoaded()) {
			fadeOutActors();
			transitionStarted = true;
		}
		if (transitionStarted && !finished && effectTimer >= 0.3f) {
			screenManager.getActionController().removeUnit(this);
			editor.finishLoading();
			finished = true;
		}
	}

	public void setPendingAttack(Command attack) {
		pendingAttack = attack;
	}

	public void setReplaying(boolean replaying) {
		this.replaying = replaying;
	}

	@Override
	public void enter() {
		// Flags and positions are reset before the entry actions are queued, and input is enabled
		// last.
		init();
		playEntryEffect();
		showContent();
	}

	@Override
	public void exit() {
		// reset runs the same calls showExit starts with; setAnimating(false) undoes the true set
		// in showContent.
		reset();
		showExit();
		setAnimating(false);
		hideOverlay();
		// Done with this load: the next startBattle may set its mode again.
		started = false;
	}

	@Override
	public void reset() {
		e();
		topGroup.e();
		bottomGroup.e();
		centerImage.e();
		titleLabel.e();
		backdrop.e();
		closeButton.e();
	}
}
