/*
 * Tutorial step that builds a group around the battle button image. On entry it applies a new
 * ping-pong action to the button and sets the home screen's fade level to 0, refreshes its buttons
 * and passes the enabled value to setAttackTouchable. A BATTLE_START event moves the parent
 * sequence to the child step mapped to that event.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class BattleStartStep extends TutorialStep {
	private ActorGroup rootGroup;
	private SpriteActor buttonImage;

	public BattleStartStep(GameContext game, GameResources scene, Task stepInfo) {
		super(game, scene, stepInfo);
		buildLayout();
		setupButton();
	}

	public void buildLayout() {
		buildButton();
	}

	public void buildButton() {
		buttonImage = new SpriteActor(scene.battleButtonTexture);
		rootGroup = new ActorGroup();
		rootGroup.b(buttonImage);
		rootGroup.a(710.0F, 70.0F);
		buttonImage.f(20.0F);
	}

	public void setupButton() {
		buttonImage.a(n.disabled);
		b(rootGroup);
	}

	/**
	 * Same contract as the other steps: false only for a null event. BATTLE_START is the only
	 * event routed to a child.
	 */
	@Override
	public boolean handleTrigger(GameEvent event) {
		if (super.handleTrigger(event)) {
			return false;
		}
		switch (event) {
		case BATTLE_START:
			advanceToChild(event);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Once a child is mapped, parentStep must already be set through setParentStep, because it is
	 * used without a null check.
	 */
	public void advanceToChild(GameEvent event) {
		TutorialStep child = getChild(event);
		if (child != null) {
			parentStep.setStepIndex(child.getTargetIndex());
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		pulseButton();
		restoreHomeScreen();
	}

	@Override
	public void onExit() {
		super.onExit();
	}

	/**
	 * A new action comes from createPingPongAction on each entry rather than being kept in a
	 * field.
	 */
	public void pulseButton() {
		buttonImage.e();
		k pulse = createPingPongAction();
		buttonImage.a(pulse);
	}

	/**
	 * Skipped entirely while the screen manager has no home screen.
	 */
	public void restoreHomeScreen() {
		HomeScreen hs = game.getScreenManager().getHomeScreen();
		if (hs != null) {
			hs.setFadeLevel(0.0F);
			hs.updateButtonStates();
			hs.setAttackTouchable(n.enabled);
		}
	}
}
