/*
 * Runs the FPS battle view: each frame it steps a BattlePhaseTimer, advances and draws the effect
 * layer, troop layer, world view and HUD, and turns simulation callbacks into actors, effects,
 * sounds, analytics, tutorial events and a network message. The constructor subscribes this
 * controller to the planner's Army and SpellManager, while start also attaches it to the Battle
 * itself, so onBattleStarted and onBattleEnded arrive only after start has run. The active flag is
 * the one value update checks before moving the phase timer, and start sets it from guide mode.
 * Unit removals are also passed on to any ElementListeners in the listeners list.
 */
package com.zenvonia.clashofclans.battle.controller;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.a.Actions;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.BattleEvent;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.analytics.FpsResult;
import com.zenvonia.clashofclans.analytics.TutorialStep;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.effects2.FpsActor;
import com.zenvonia.clashofclans.effects2.ArrowEffect;
import com.zenvonia.clashofclans.fps.callback.ElementListener;
import com.zenvonia.clashofclans.fps.callback.PairListener;
import com.zenvonia.clashofclans.actor.factory.TroopActorFactory;
import com.zenvonia.clashofclans.h.scene.FpsParticleManager;
import com.zenvonia.clashofclans.scene.pick.MapStage;
import com.zenvonia.clashofclans.scene.pick.PickStage;
import com.zenvonia.clashofclans.screen.util.ScreenUnits;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.battle.sim.Army;
import com.zenvonia.clashofclans.battle.sim.ArmyListener;
import com.zenvonia.clashofclans.battle.sim.AttackListener;
import com.zenvonia.clashofclans.battle.sim.Battle;
import com.zenvonia.clashofclans.battle.sim.BattleListener;
import com.zenvonia.clashofclans.battle.sim.BattleStats;
import com.zenvonia.clashofclans.battle.sim.BodyPart;
import com.zenvonia.clashofclans.battle.sim.LightningSpell;
import com.zenvonia.clashofclans.battle.sim.ShotType;
import com.zenvonia.clashofclans.battle.sim.Spell;
import com.zenvonia.clashofclans.battle.sim.SpellManager;
import com.zenvonia.clashofclans.battle.sim.Troop;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.screen.FpsScreen;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.PanelState;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.BattleScreen;
import com.zenvonia.clashofclans.battle.ButtonPanel;

import java.util.ArrayList;

public class BattleController implements PairListener, AttackListener, BattleListener, ArmyListener {

	private MapType mapType;
	private BattleTimings timings;
	private BattlePhaseTimer phaseTimer;
	/**
	 * One instance is reused for every lightning spell; onAttack calls setup again before each
	 * attach.
	 */
	private ArrowEffect strikeEffect = new ArrowEffect();
	/**
	 * Called in list order by dispatchEffect and emptied at the start of every battle.
	 */
	private ArrayList<ElementListener> listeners = new ArrayList<ElementListener>();
	/**
	 * When false, updatePhase skips the timer, so the countdown sound and markStarted wait until
	 * setActive(true).
	 */
	private boolean active = true;
	
	private GameContext context;
	private ActionController worldView;
	private MapStage troopLayer;
	private PickStage effectLayer;
	private ButtonPanel battleHud;
	
	/**
	 * The planner must already exist in the game state, because registerListeners reads its
	 * spawner without a null check.
	 */
	public BattleController(GameContext context,
			ActionController worldView,
			MapStage troopLayer,
			PickStage effectLayer,
			ButtonPanel battleHud) {
		super();
		this.context = context;
		this.worldView = worldView;
		this.troopLayer = troopLayer;
		this.effectLayer = effectLayer;
		this.battleHud = battleHud;
		
		initTimings();
		initComponents();
		registerListeners();
	}
	
	/**
	 * setListener on the timer rejects a second, different listener, so binding to a fresh timer
	 * here keeps repeated calls from failing.
	 */
	public void initComponents() {
		phaseTimer = new BattlePhaseTimer();
		
		effectLayer.setMap(this);
		
		phaseTimer.setListener(this);
	}

	public void initTimings() {
		// Fixed values that getViewX, getViewY, getViewWidth, getViewHeight and getViewScale read
		// back, and that spawnEffect feeds into its ScreenUnits conversions.
		timings = new BattleTimings(915.0F, 400.0F, 500.0F, 6000.0F, 1800.0F);
	}
	
	/**
	 * The Army and SpellManager are each subscribed only when present; a missing one is skipped
	 * silently.
	 */
	private void registerListeners() {
		Battle battle = context.getGameState().getPlanner();
		
		Army spawner = battle.getSpawner();
		if(spawner != null){
			spawner.setListener(this);
		}
		
		SpellManager spellCounts = battle.getSpellCounts();
		if(spellCounts != null){
			spellCounts.setListener(this);
		}
	}
	
	/**
	 * Only here does the Battle get this controller as its listener; it is skipped when there is
	 * no planner.
	 */
	private void attachCurrentListener() {
		Battle battle = context.getGameState().getPlanner();
		if(battle != null){
			battle.setListener(this);
		}
	}
	
	/**
	 * Resets every layer and the timer, then re-subscribes. In guide mode active ends up false, so
	 * the timer stays in STATIC and no countdown plays until setActive(true).
	 */
	public void start(Army army, MapType mapType) {
		this.mapType = mapType;

		clearListeners();
		
		if(effectLayer != null){
			effectLayer.setMap(this);
		}

		if(troopLayer != null){
			troopLayer.load(this);
		}

		if(battleHud != null){
			battleHud.resetState();
		}
		
		if(worldView != null){
			worldView.resetAll();
		}
		
		// Puts the timer back to STATIC with 1.5 s and 2.9 s, so every new battle repeats the full
		// countdown.
		phaseTimer.reset();
		
		refreshListeners();
		
		if(context.isGuideMode()){
			active = false;
		}else{
			active = true;
		}
	}
	
	public void refreshListeners() {
		registerListeners();
		
		attachCurrentListener();
	}
	
	/**
	 * All layers act before any of them draw, so each frame is drawn from updated state; later
	 * draw calls paint over earlier ones, putting the effect layer at the bottom.
	 */
	public void update(float delta) {
		updatePhase(delta);
		
		updateBattle();
		
		effectLayer.act(delta);

		troopLayer.act(delta);
		
		worldView.update(delta);
		
		battleHud.act(delta);
		
		effectLayer.draw();
		troopLayer.draw();

		// during the tutorial battle start the HUD is drawn below the world view
		if(isBattleStarting()){
			battleHud.drawItems();

			worldView.render();
		}else{
			worldView.render();
			
			battleHud.drawItems();
		}
	}
	
	private void updatePhase(float delta) {
		if(active){
			phaseTimer.update(delta);
		}
	}
	
	public void updateBattle() {
		context.getGameState().stopCurrent();
	}
	
	/**
	 * True only in guide mode, during the BATTLE phase, while the panel is FPS_BATTLE_START_BEFORE
	 * or HERO_SELECT; always false outside guide mode.
	 */
	public boolean isBattleStarting() {
		boolean result = false;
		
		if(context.isGuideMode()){
			TutorialPhase tutorialPhase = context.getGuidePhase();
			PanelState panelState = context.getGuideStepPanel();
			
			if(tutorialPhase == TutorialPhase.BATTLE && (
					panelState == PanelState.FPS_BATTLE_START_BEFORE || 
					panelState == PanelState.HERO_SELECT)){
				result = true;
			}
		}
		
		return result;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	public float getViewX() {
		return timings.getX();
	}
	
	public float getViewY() {
		return timings.getY();
	}
	
	public float getViewWidth() {
		return timings.getWidth();
	}
	
	public float getViewHeight() {
		return timings.getHeight();
	}
	
	public float getViewScale() {
		return timings.getScale();
	}
	
	public MapStage getTroopLayer() {
		return troopLayer;
	}
	
	public PickStage getEffectLayer() {
		return effectLayer;
	}
	
	public MapType getMapType() {
		return mapType;
	}
	
	public boolean isPreparing() {
		return phaseTimer.isPreparing();
	}
	
	public float getPrepareTime() {
		return phaseTimer.getPrepareTime();
	}
	
	// 开始前3秒
	@Override
	public void onPair(BattlePhase oldPhase, BattlePhase newPhase) {
		// Fires once, after the 1.5 s static delay, as the 2.9 s prepare window begins.
		if(oldPhase == BattlePhase.STATIC && newPhase == BattlePhase.PREPARE){
			SoundEffects.playSound3(context.getViewRoot().fpsCountDownSound);
		}
		
		// The planner is marked started only when the prepare window runs out.
		if(oldPhase == BattlePhase.PREPARE && newPhase == BattlePhase.NORMAL){
			context.getGameState().getPlanner().markStarted();
		}
		
	}
	
	// react to FPS units
	@Override
	public void onUnitAdded(Army army, Troop unit) {
		// Every troop the army adds gets its own actor, placed on the effect layer through
		// addToEffectLayer.
		FpsActor actor = TroopActorFactory.createFpsActor(context, this, unit);
		addToEffectLayer(actor, Actions.a(Actions.a(0.0F), Actions.c(1.0F)));
	}
	
	@Override
	public void onUnitRemoved(Army army, Troop unit) {
		// A unit with no user data gets no death handling and no listener dispatch.
		Object obj = unit.getUserData();
		if(obj != null){
			// Death, headshot and combo handling apply only when the user data is a com.zenvonia.clashofclans.enemy.troop.Troop.
			// Other non-null data still reaches the ElementListeners.
			if(obj instanceof com.zenvonia.clashofclans.enemy.troop.Troop){
				com.zenvonia.clashofclans.enemy.troop.Troop actor = (com.zenvonia.clashofclans.enemy.troop.Troop)obj;
				actor.onDeath();
				// 爆头
				handleHeadShot(actor, unit);
				// 连击
				showComboEffect(unit);
			}
			
			// Runs for any non-null user data, after the head-shot and combo checks for enemy
			// troops.
			dispatchEffect(unit);
		}
	}
	
	// react to spells
	@Override
	public void onAttack(SpellManager spellManager, Spell spell) {
		// Lightning reuses strikeEffect on the HUD layer, healing only notifies the troop layer,
		// and any other spell type throws AssertionError, so a new spell type needs its own case
		// here.
		switch (spell.getType()) {
		case LightningSpell:
			LightningSpell lightning = (LightningSpell) spell;
			strikeEffect.setup(this, context.getHudLayer());
			strikeEffect.attach(lightning);
			break;
		case HealingSpell:
			troopLayer.onSelect();
			break;
		default:
			throw new AssertionError();
		}
	}
	
	// react to waves
	@Override
	public void onWaveStarted(Army army) {
		troopLayer.showWaveStart();
	}
	
	// react to battle start
	@Override
	public void onBattleStarted(Battle battle) {
		troopLayer.onBattleStart();
		
		// Friendly battles log BattleEvent.FPSEnter with the battle level; other battles log
		// FpsResult.FPSEnter with main-scene level, town hall level and stars, skipped when there
		// is no session.
		BattleScreen battleScreen = context.getScreenManager().getBattleScreen();
		if(battleScreen.isFriendly()){
			EventTracker.getInstance().trackBattleEvent(BattleEvent.FPSEnter, battleScreen.getBattleLevel());
		}else{
			GameSession gameSession = context.getGameState();
			if(gameSession != null){
				EventTracker.getInstance().trackFpsResult(FpsResult.FPSEnter, 
						gameSession.getMainScene().getLevel(),
						gameSession.getMainScene().getTownHallLevel(),
						battleScreen.getStars());
			}
		}
	}
	
	// react to battle end
	@Override
	public void onBattleEnded(Battle battle) {
		ScreenManager screenManager = context.getScreenManager();
		ActionController actionController = screenManager.getActionController();
		BattleScreen battleScreen = screenManager.getBattleScreen();
		// The construction panel, troop layer, effect layer and overlay are reset before any
		// result is reported or sound played.
		actionController.refreshConstructionPanel();
		troopLayer.onBattleEnd();
		
		effectLayer.onReset();
		
		FpsScreen overlayScreen = screenManager.getOverlayScreen();
		if(overlayScreen != null){
			overlayScreen.setBackPressed(true);
		}
		
		// The network message goes out only for a won battle that is neither friendly nor in guide
		// mode, and carries the main scene id with the planner's message.
		if(!battleScreen.isFriendly()&& !context.isGuideMode()){
			if(battle.isWon()){
				NetworkManager.getInstance().send(127, 1, ObjectFactory.createSpellData(context.getGameState().getMainScene().getId(), 
						context.getGameState().getPlanner().toMessage()));
			}
		}
		
		if(battleScreen.isFriendly()){
			if(battle.isWon()){
				EventTracker.getInstance().trackBattleEvent(BattleEvent.FPSFirstWin, battleScreen.getBattleLevel());
				EventTracker.getInstance().trackBattleEvent(BattleEvent.FPSWin, battleScreen.getBattleLevel());
			}else{
				EventTracker.getInstance().trackBattleEvent(BattleEvent.FPSLose, battleScreen.getBattleLevel());
			}
		}else{
			GameSession gameSession = context.getGameState();
			if(gameSession != null){
				if(battle.isWon()){
					EventTracker.getInstance().trackFpsResult(FpsResult.FPSWin, 
							gameSession.getMainScene().getLevel(),
							gameSession.getMainScene().getTownHallLevel(), 
							battleScreen.getStars());
				}else{
					EventTracker.getInstance().trackFpsResult(FpsResult.FPSLose, 
							gameSession.getMainScene().getLevel(),
							gameSession.getMainScene().getTownHallLevel(), 
							battleScreen.getStars());
				}
			}
		}
		
		// The victory and defeat sounds depend on isWon.
		if(battle.isWon()){
			SoundEffects.playSound4(context.getViewRoot().fpsVictorySound);
		}else{
			SoundEffects.playSound4(context.getViewRoot().fpsDefeatSound);
		}
		
		// A hero count of zero or less counts as a dead hero; only Alice and Bob have a death
		// sound, any other selection plays none.
		if(battle.getHeroes().getCurrent() <= 0){
			TroopType troopType = context.getGameState().getMainScene().getSelectedHero();
			
			if(troopType == TroopType.Alice){
				SoundEffects.playSound3(context.getViewRoot().fpsFemaleDieSound);
			}else if(troopType == TroopType.Bob){
				SoundEffects.playSound3(context.getViewRoot().fpsMaleDieSound);
			}
		}
		
		// In guide mode the tutorial is told the battle ended and the finish step is logged, after
		// the result sound.
		if (context.isGuideMode()) {
			context.dispatchTutorialEvent(GameEvent.FPS_BATTLE_END);
			EventTracker.getInstance().trackTutorialStep(TutorialStep.FPSFinish);
		}
	}
	
	public void handleHeadShot(com.zenvonia.clashofclans.enemy.troop.Troop actor, Troop unit) {
		// Needs both a Bullet as last shot type and HEAD as last body part; a headshot by any
		// other shot type shows nothing.
		boolean isHeadShot = unit.getLastShotType() == ShotType.Bullet && unit.getLastPart() == BodyPart.HEAD;

		if(isHeadShot){
			spawnEffect(actor, unit);
			
			troopLayer.showHeadShot(unit.getTotalDamage());
		}
	}

	public void showComboEffect(Troop unit) {
		// A combo shows from a streak of 2 upward unless the kill was a self-destruction; the
		// clock is divided by 1000, so 2500 is passed as 2.5.
		BattleStats stats = context.getGameState().getPlanner().getLoot();
		
		int streak = stats.getStreak();
		long clock = stats.getClock();
		if(streak >= 2 && unit.getLastShotType() != ShotType.SelfDestruction){
			int lifeRemaining = unit.getLifeRemaining();
			
			troopLayer.showCombo(streak, lifeRemaining, (float)clock/1000f);
		}
	}
	
	public void addToEffectLayer(FpsActor actor, a_2 action) {
		effectLayer.attachEffect(actor, action);
	}
	
	public void dispatchEffect(Troop unit) {
		// The size is read once, so a listener added during dispatch is first reached on the next
		// removal.
		for(int i = 0, count = listeners.size(); i < count; i ++){
			ElementListener listener = listeners.get(i);
			listener.onElement(unit);
		}
	}
	
	public void clearListeners() {
		listeners.clear();
	}
	
	// 画特效
	public void spawnEffect(com.zenvonia.clashofclans.enemy.troop.Troop anchor, Troop damager) {
		// View values and scale turn the damager's position, distance and speed into screen units
		// for a dust effect at the anchor.
		float viewX = getViewX();
		float viewY = getViewY();
		
		float x = ScreenUnits.scaledOffset(damager.getPosition(), getViewScale());
		float y = anchor.getAnchorX();
		float distance = ScreenUnits.interpolate(damager.getDistance(), viewX, viewY);
		
		// The speed is negated, and the view Y and X go in swapped order compared with the
		// interpolate calls.
		float moveDir = ScreenUnits.reverseInterpolate(-damager.getSpeed(), viewY, viewX);
		float moveSpeed = ScreenUnits.interpolate(damager.getDistance(), viewX, viewY);
		FpsParticleManager.getInstance().spawnDust(context, this, x, y, distance, 60.0F, moveDir, true, moveSpeed, 1f);
	}
	
	/**
	 * The object goes back to PoolWarmer first; if it is Updatable, update then runs, which for
	 * LayeredActor clears its region.
	 */
	public void releaseObject(Object obj) {
		PoolWarmer.releaseInstance(obj);

		if(obj instanceof Updatable){
			Updatable actor = (Updatable)obj;
			actor.update();
		}
	}
	
}
