/*
 * Tutorial step that asks the player to return to the battle. It shows a text bar at (45, 14) and
 * a pointer rotated 90 degrees, in a group at (590, -1). Both are built once in the constructor.
 * Each entry makes the bar fully transparent before giving it a new action, fills its label with
 * entry 5 of dialog 503 wrapped to the label's width, and restarts the pointer's horizontal
 * ping-pong action from (20, 0). A RETURN_BATTLE event may move the parent step to the matched
 * child's target index, and exit registers the step with the button panel.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.collision.SpriteSizes;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class ReturnBattleScreen extends TutorialStep {
	/**
	 * Bar background made from the frame texture with the four sizeWideAlt values, and sized 450
	 * by 40.
	 */
	private TouchSprite healthBar;
    private ActorGroup barGroup;
    private LabelActor barLabel;

    private ActorGroup buttonGroup;
    private SpriteActor returnButton;

    public ReturnBattleScreen(GameContext game, GameResources scene, Task task) {
	    super(game, scene, task);
	    buildLayout();
	    addGroups();

	    this.phase = PanelState.FPS_BATTLE_START_END;
    }

    public void buildLayout() {
        buildBar();
        buildButton();
    }

    public void buildBar() {
        healthBar = new TouchSprite(scene.frameTexture, SpriteSizes.sizeWideAlt[0],
                SpriteSizes.sizeWideAlt[1], SpriteSizes.sizeWideAlt[2], SpriteSizes.sizeWideAlt[3]);
	    healthBar.setSize(450.0f, 40.0f);

        barLabel = WidgetFactory.createStyledLabel("", GameResources.labelFont, 0.0f, 0.0f,
                430.0f, 50.0f, 2.0f/3.0f, 2.0f/3.0f);
        // The label starts empty; animateBar sets its real text on each entry.
        ap text = TextLayout.wrapString("", barLabel.l(), barLabel);
        barLabel.setAlignment(1);
        barLabel.setText(text);
        barLabel.setColor(GameResources.labelColor);
        barLabel.setPosition(10.0f, 5.0f);

        // Width is kept at 430 as at creation, and wrapping later uses this label's
        // current size.
        barLabel.setWidth(430.0f);
        barLabel.setLineSpacing(-2.0f);

        barGroup = new ActorGroup();
        barGroup.addActor(healthBar);
        barGroup.addActor(barLabel);
        barGroup.setPosition(45.0f, 14.0f);
        barGroup.setSize(520.0f, 50.0f);
    }

    public void buildButton() {
        returnButton = new SpriteActor(scene.pointerTexture);
        buttonGroup = new ActorGroup();
        buttonGroup.addActor(returnButton);
        buttonGroup.setPosition(590.0f, -1.0f);
        returnButton.setRotation(90.0f);
        returnButton.setPosition(20.0f, 20.0f);
        // The pointer ignores touch, so input reaches the actors under it.
        returnButton.setTouchable(Touchable.disabled);
    }

    public void addGroups() {
        addActor(barGroup);
        addActor(buttonGroup);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
            case RETURN_BATTLE:
                handleEvent(event);
                break;
            default:
                break;
        }
        return true;
    }

    public void handleEvent(GameEvent event) {
        TutorialStep child = getChild(event);
        if (child != null) {
            parentStep.setStepIndex(child.getTargetIndex());
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        animateBar();
        animateButton();
    }

    @Override
    public void onExit() {
        super.onExit();
        showReturnButton();
    }

    public void showReturnButton() {
        ButtonPanel buttonPanel = game.getScreenManager().getButtonPanel();
        // Only when a button panel exists does exit clear this step's actions, add a new one and
        // register it; otherwise nothing changes.
        if (buttonPanel != null) {
            clearActions();
            Action fadeIn = Actions.d(1.0f);
            addAction(fadeIn);
            buttonPanel.addItem(this);
        }
    }

    public void animateBar() {
        Action fadeIn = Actions.c(0.8f);
        // Alpha is zeroed before the new action is added, so the bar starts invisible on every
        // entry.
        barGroup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        barGroup.clearActions();
        barGroup.addAction(fadeIn);

        ap text = TextManager.taskDialogMap.get(503).get(5).titles;
        text = TextLayout.wrapText(text, barLabel.getWidth(), barLabel);
        barLabel.setText(text);
    }

    public void animateButton() {
        returnButton.clearActions();
        // After its actions are cleared, the pointer goes back to (20, 0), so every entry starts
        // its ping-pong from the same place.
        returnButton.setPosition(20.0f, 0.0f);
	    Action fadeOut = Actions.a(1.0f);
	    Action pauseAction = createHorizontalPingPongAction();
        Action action = Actions.a(fadeOut, pauseAction);
        returnButton.addAction(action);
    }

    @Override
    public boolean isAnimating() {
        // Only the bar's actions count here, so the pointer's actions never keep the step
        // animating.
        return barGroup.getActions().size > 0;
    }

}
