/*
 * Turns touch input, HUD updates and drawing on the map into one stage actor. Touches go to an
 * FpsController that gets this stage, and the base* methods expose the inherited handling that the
 * overrides bypass. Per-frame updates, most notifications and the listener callbacks for hero
 * abilities, repairs and boundary shifts are forwarded to a GameHud. load must run before the
 * first draw because draw reads the map type from the BattleController it stores. The SlotState
 * holds the selection last passed to setSlot and is handed out as a live reference.
 */
package com.zenvonia.clashofclans.scene.pick;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.sim.AttackListener;
import com.zenvonia.clashofclans.battle.sim.Building;
import com.zenvonia.clashofclans.battle.sim.BuildingListener;
import com.zenvonia.clashofclans.battle.sim.Spell;
import com.zenvonia.clashofclans.battle.sim.SpellManager;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.fps.callback.FloatBoolListener;
import com.zenvonia.clashofclans.h.scene.LayeredEffectList;
import com.zenvonia.clashofclans.h.scene.SmokeEffectList;
import com.zenvonia.clashofclans.fps.FpsController;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.battle.controller.MapType;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.hud.controls.GameHud;
import com.zenvonia.clashofclans.session.SlotState;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.SizedActor;
import com.zenvonia.newbie.ui.ActorGroup;

public class MapStage extends SizedActor implements FloatBoolListener, AttackListener, BuildingListener {
	/**
	 * Null until load is called; draw dereferences it without a check.
	 */
	private BattleController mapData;
	private FpsController touchHandler;
	private GameHud villageController;

	protected GameContext game;
	protected FpsResources owner;

	/**
	 * Created once and mutated in place by setSlot, so callers of getCityInfo see later changes
	 * through the same object.
	 */
	private SlotState cityInfo = new SlotState();

	/**
	 * game and owner are assigned before the init calls because both new collaborators receive
	 * them along with this stage.
	 */
	public MapStage(GameContext game, FpsResources owner, float width, float height, boolean clip, h batch) {
		super(width, height, clip, batch);
		this.game = game;
		this.owner = owner;
		initInput();
		initController();
	}

	public void initInput() {
		touchHandler = new FpsController(game, this);
	}

	public void initController() {
		villageController = new GameHud(game, owner, this);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// With input disabled the event is reported as handled and never reaches the touch
		// handler.
		if (!game.isInputEnabled()) {
			return true;
		}
		return touchHandler.onTouchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return touchHandler.onTouchDragged(x, y, pointer);
	}

	/** {@inheritDoc} */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return touchHandler.onTouchUp(x, y, pointer, button);
	}

	/**
	 * The overridden touch methods route around the inherited handling; these base* methods let
	 * code holding this stage still reach it.
	 */
	public void baseTouchDown(int x, int y, int pointer, int button) {
		super.touchDown(x, y, pointer, button);
	}

	public void baseTouchDragged(int x, int y, int pointer) {
		super.touchDragged(x, y, pointer);
	}

	public void baseTouchUp(int x, int y, int pointer, int button) {
		super.touchUp(x, y, pointer, button);
	}

	public void pauseScene() {
		villageController.disposeWidgets();
	}

	public void resumeScene() {
		villageController.showWidgets();
	}

	// set data
	public void setSlot(Battle slot, int pos, boolean filled, boolean highlight, BuildingData city) {
		cityInfo.target = slot;
		cityInfo.levelId = pos;
		cityInfo.isSingleBattle = filled;
		cityInfo.isRevenge = highlight;
		cityInfo.revengeTarget = city;
	}

	public SlotState getCityInfo() {
		return cityInfo;
	}

	@Override
	public void act(float delta) {
		// Inherited act is not called here, so actors on the stage advance only if something calls
		// actBase.
		villageController.update(delta);
	}

	public void actBase(float delta) {
		super.act(delta);
	}

	@Override
	public void draw() {
		h batch = j();
		applyProjection(batch);
		// A null map type skips all drawing, including the root group's children and overlay.
		MapType type = mapData.getMapType();
		if (type != null) {
			switch (type) {
			case SNOW:
				// SNOW draws the HUD's smoke effects and FACTORY its layered effects, each only
				// when the HUD returns a non-null list; other types draw no background effect.
				SmokeEffectList list = villageController.getEffects();
				if (list != null) {
					list.draw(batch, 1);
				}
				break;

			case FACTORY:
				LayeredEffectList layerList = villageController.getLayer();
				if (layerList != null) {
					layerList.draw(batch, 1);
				}
				break;

			default:
				break;
			}

			// Children and overlay are drawn after the effect list, so the effects end up
			// underneath the map actors.
			ActorGroup mapLayer = getRootGroup();
			mapLayer.drawChildren(batch, 1);
			mapLayer.drawOverlay(batch, 1);
		}
	}

	public void load(BattleController info) {
		this.mapData = info;
		// The HUD visibility refresh and listener binding run before the HUD receives the new
		// model.
		refreshFactory();
		bindListeners();
		villageController.setModel(info);
	}

	public void bindListeners() {
		Building base = game.getGameState().getPlanner().getHeroAbilities();
		// Removing this stage before setting it again lets bindListeners run on every load without
		// repeating an earlier registration.
		base.removeListener(this);
		base.setListener(this);
	}

	public GameHud getController() {
		return villageController;
	}

	/**
	 * onSelect and updateHud restart the same spark burst; only onSelect also plays the
	 * healing-attack sound.
	 */
	public void onSelect() {
		villageController.restartSparkBurst();
		SoundEffects.playSound2(game.getViewRoot().fpsHealingAttackSound);
	}

	public void updateHud() {
		villageController.restartSparkBurst();
	}

	public void showWaveStart() {
		villageController.refreshGlow();
	}

	public void onBattleStart() {
		villageController.showWidgets();
	}

	public void onBattleEnd() {
		villageController.hideWidgets();
	}

	public void pauseInput() {
		villageController.fadeOutPanel();
		// resumeInput only resumes the touch handler; the panel faded out here is not brought back
		// there.
		touchHandler.pause();
	}

	public void showHeadShot(int value) {
		villageController.showLightningCount(value);
	}

	public void showCombo(int slot, int total, float value) {
		villageController.showScore(slot, total, value);
	}

	public void updateSpells() {
		villageController.updateSpells();
	}

	public void resumeInput() {
		touchHandler.resume();
	}

	public void refreshFactory() {
		villageController.updateVisibility();
	}

	@Override
	public void onChanged(Building buildingData) {
	}

	@Override
	public void onRepairStarted(Building buildingData) {
		// The same building's build time is passed to both the start and the end of preparation.
		villageController.beginPreparation(buildingData.getBuildTime());
	}

	@Override
	public void onRepaired(Building buildingData) {
		villageController.endPreparation(buildingData.getBuildTime());
	}

	@Override
	public void onValueChanged(float value, boolean isCameraMode) {
		// Reached through FloatBoolListener, for example when this stage is registered with
		// PickStage.addBoundaryListener and notifyBoundaries runs.
		villageController.shiftPanel(value, isCameraMode);
	}

	/** {@inheritDoc} */
	@Override
	public void onAttack(SpellManager evaluator, Spell decision) {
	}

	/** Refreshes what the HUD shows after a stage update. */
	public void update() {
		refreshFactory();
	}

}
