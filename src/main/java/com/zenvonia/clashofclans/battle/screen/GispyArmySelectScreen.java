/*
 * Tutorial step for gipsy selection. It builds a panel group with a touch-disabled button at
 * construction and restarts a ping-pong action on that button every time the step is entered.
 * GIPSY_ARMY_PLACE or BATTLE_END moves the parent step to the child registered for that event.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class GispyArmySelectScreen extends TutorialStep {
	private ActorGroup armyPanel;
	private SpriteActor armyButton;

	public GispyArmySelectScreen(GameContext game, GameResources scene,
			Task handler) {
		super(game, scene, handler);
		phase = PanelState.GISPY_ARMY_SELECT;

		// createWidgets must run first, since setupPanel uses the button and panel it creates.
		init();
		setupPanel();
	}

	public void init() {
		createWidgets();
	}

	public void createWidgets() {
		armyButton = new SpriteActor(scene.buttonTexture);
		armyPanel = new ActorGroup();

		armyPanel.addActor(armyButton);
		// The panel is placed at (238, 60), and the button 20 above it, giving (238, 80) in this
		// step.
		armyPanel.setPosition(238, 60);
		armyButton.setPosition(0, 20);
	}

	public void setupPanel() {
		// Disabling touch keeps the button out of hit detection.
		armyButton.setTouchable(Touchable.disabled);
		addActor(armyPanel);
	}

	@Override
	public boolean handleTrigger(GameEvent e) {
		if (super.handleTrigger(e) == true) {
			return false;
		}

		switch (e) {
		case GIPSY_ARMY_PLACE:
		case BATTLE_END:
			switchTo(e);
			break;
		}
		return true;
	}

	public void switchTo(GameEvent e) {
		TutorialStep p = getChild(e);
		if (p != null)
			parentStep.setStepIndex(p.getTargetIndex());
	}

	@Override
	public void onEnter() {
		super.onEnter();
		refreshButton();
	}

	public void refreshButton() {
		// The old action is cleared so that repeated entries never stack ping-pong actions.
		armyButton.clearActions();
		armyButton.addAction(createPingPongAction());
	}
}
