/*
 * Base tutorial step: an actor group holding the game context, resources and task, plus shared box
 * values, colours and factories for the actions its subclasses animate with. Events arrive through
 * handleTrigger, where a TOUCH_DOWN arms the step once isAnimating reports false. Subclasses then
 * look up the child mapped to an event and pass that child's target index to the parent sequence.
 * onEnter, onExit and onRefresh are hooks the manager calls as the shown step changes.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.tutorial2.TutorialSequence;
import com.zenvonia.newbie.ui.ActorGroup;

import java.util.HashMap;
import java.util.Map;

public class TutorialStep extends ActorGroup {
	protected static final int[] dialogButtonIds = { 69, 45, 47, 57 };
	protected static final int[] altButtonIds = { 45, 69, 48, 56 };
	// Border sizes (left, right, top, bottom) of the speech bubbles, the mirrored bubble (left and
	// right swapped) and the plain dialog patch.
	protected static final int[] bubbleInsets = { 24, 16, 16, 28 };
	protected static final int[] mirroredBubbleInsets = { 16, 24, 16, 28 };
	protected static final int[] ninePatchSplits = { 12, 12, 12, 12 };
	protected static final Color transparentWhite = new Color(1.0F, 1.0F, 1.0F,
			0.0F);
	protected static final Color opaqueWhite = new Color(1.0F, 1.0F, 1.0F, 1.0F);
	/**
	 * A single instance shared by every step, since the field is static.
	 */
	protected static ap sharedBuffer = new ap();
	protected GameContext game;
	protected GameResources scene;
	protected Task stepInfo;
	protected boolean active = false;
	/**
	 * Set by triggerIfIdle and cleared only by setStepInfo.
	 */
	protected boolean triggered = false;
	protected PanelState phase = PanelState.NONE;
	/**
	 * Index a parent sequence jumps to when another step selects this one as the child for an
	 * event.
	 */
	protected int targetIndex;
	protected TutorialSequence parentStep;
	/**
	 * Maps each event to one child; calling putChild with an event already present replaces the
	 * earlier child.
	 */
	public Map<GameEvent, TutorialStep> stepsByTrigger = new HashMap<GameEvent, TutorialStep>();

	public TutorialStep() {
	}

	public TutorialStep(GameContext game, GameResources scene, Task stepInfo) {
		this.game = game;
		this.scene = scene;
		this.stepInfo = stepInfo;
	}

	public void setStepInfo(Task stepInfo) {
		this.stepInfo = stepInfo;
		triggered = false;
	}

	public void setParentStep(TutorialSequence parentStep) {
		this.parentStep = parentStep;
	}

	public PanelState getPhase() {
		return phase;
	}

	public g createPauseAction(float percent, float shear, float duration) {
		return a_2.a(percent, shear, duration);
	}

	public d createDelayAction(float duration) {
		return a_2.d(duration);
	}

	/**
	 * Each call builds a new action. The three ping-pong variants differ only in their two value
	 * pairs, here (0, 0) then (0, 20).
	 */
	public k createPingPongAction() {
		k action = a_2.b(a_2.a(a_2.a(0.0F, 0.0F, 0.5F),
				a_2.a(0.0F, 20.0F, 0.5F)));
		action.a();
		return action;
	}

	public k createDiagonalPingPongAction() {
		k action = a_2.b(a_2.a(a_2.a(0.0F, 0.0F, 0.5F),
				a_2.a(20.0F, 20.0F, 0.5F)));
		action.a();
		return action;
	}

	public k createHorizontalPingPongAction() {
		k action = a_2.b(a_2.a(
				a_2.a(20.0F, 0.0F, 0.5F), a_2.a(0.0F, 0.0F, 0.5F)));
		action.a();
		return action;
	}

	public b_2 createFadeOutAction() {
		return a_2.b(0.4F);
	}

	public b_2 createFadeInAction() {
		return a_2.c(0.4F);
	}

	public void onEnter() {
		b(1.0F, 1.0F, 1.0F, 1.0F);
	}

	public void onExit() {
	}

	public void onRefresh() {
	}

	/**
	 * Returns true only for a null event, which subclasses treat as rejected; every other event,
	 * handled or not, yields false.
	 */
	public boolean handleTrigger(GameEvent event) {
		if (event == null) {
			return true;
		}
		switch (event) {
		case TOUCH_DOWN:
			triggerIfIdle();
			break;
		default:
			break;
		}
		return false;
	}

	public void triggerIfIdle() {
		if (!isAnimating()) {
			triggered = true;
		}
	}

	public boolean isAnimating() {
		return false;
	}

	public void setTargetIndex(int targetIndex) {
		this.targetIndex = targetIndex;
	}

	public int getTargetIndex() {
		return targetIndex;
	}

	public TutorialStep getChild(GameEvent event) {
		return stepsByTrigger.get(event);
	}

	public void putChild(GameEvent event, TutorialStep step) {
		stepsByTrigger.put(event, step);
	}
}
