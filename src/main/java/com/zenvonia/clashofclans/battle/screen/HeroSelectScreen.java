/*
 * Tutorial step that shows a pointer sprite, in a group placed at (15, 85), while the player picks
 * a hero. Every entry clears the pointer's actions, moves it to (0, 20), adds a new action that
 * includes the ping-pong action, and logs the FPS2SLG tutorial step. Only the first entry, tracked
 * by firstTime, passes one extra action and a different leading one. HERO_PLACE or BATTLE_END may
 * then move the parent step to the matched child's target index.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class HeroSelectScreen extends TutorialStep {
	private ActorGroup group;
    private SpriteActor heroSlot;
    /**
     * True from construction until the first animateSlot call, so the first-entry actions play
     * once per instance.
     */
    private boolean firstTime;

    public HeroSelectScreen(GameContext game, GameResources scene, Task task) {
	    super(game, scene, task);
	    firstTime = true;

	    this.phase = PanelState.HERO_SELECT;

	    initLayout();
        addSlot();
    }

    public void initLayout() {
        buildSlot();
    }

    public void buildSlot() {
        heroSlot = new SpriteActor(scene.pointerTexture);
        group = new ActorGroup();
        group.addActor(heroSlot);
        group.setPosition(15.0f, 85.0f);
	    // This (20, 20) position is replaced by (0, 20) each time the step is entered.
	    heroSlot.setPosition(20.0f, 20.0f);
    }

    public void addSlot() {
        // A disabled touchable lets touches pass through the pointer to the actors beneath it.
        heroSlot.setTouchable(Touchable.disabled);
        addActor(group);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
            case HERO_PLACE:
            case BATTLE_END:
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
        animateSlot();

        EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.FPS2SLG);
    }

	public void animateSlot() {
        // Clearing first keeps actions from the previous entry from running alongside the new
        // ones.
        heroSlot.clearActions();
        heroSlot.setPosition(0f, 20f);
        if (firstTime) {
            Action fadeIn = Actions.a(0.0f);
            Action scaleDown = Actions.d(1.0f, 0.2f);
            Action delayAction = createPingPongAction();
            Action sequence = Actions.a(fadeIn, scaleDown, delayAction);
            heroSlot.addAction(sequence);
            firstTime = false;
        } else {
            Action fadeIn = Actions.a(1.0f);
            Action delayAction = createPingPongAction();
            Action sequence = Actions.a(fadeIn, delayAction);
            heroSlot.addAction(sequence);
        }
    }

}
