/*
 * Tutorial step that shows a pointer sprite in a group fixed at 20, 70 and waits for SHOP_OPEN to
 * move the parent step forward. On each entry it attaches the base's ping-pong action to the
 * pointer again. It also makes the home screen's children touchable and fades the button group in
 * from alpha 0. Other events are ignored, apart from the base handler's own check.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class ShopButtonPanel extends TutorialStep {
    private ActorGroup group;
    private SpriteActor image;

    public ShopButtonPanel(GameContext game,
            GameResources resources, Task task) {
        super(game, resources, task);
        initComponents();
        addToStage();
    }

    public void initComponents() {
        createButton();
    }

    public void createButton() {
        image = new SpriteActor(scene.pointerImage);
        group = new ActorGroup();
        group.b(image);
        group.a(20f, 70f);
        // The pointer takes the value 20 here, inside the group's fixed placement.
        image.f(20f);
    }

    public void addToStage() {
        image.a(Touchable.disabled);
        b(group);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        // A true result from the base handler stops processing and returns false; otherwise the
        // method returns true for every event.
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
        case SHOP_OPEN:
            forwardEvent(event);
            break;
        default:
            break;
        }
        return true;
    }

    public void forwardEvent(GameEvent event) {
        // With no triggered check, a SHOP_OPEN moves the parent to the child's target index
        // immediately; if no child is registered, nothing happens.
        TutorialStep child = getChild(event);
        if (child != null) {
            parentStep.setStepIndex(child
                    .getTargetIndex());
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        refreshButton();
        enableHomeButton();
    }

    public void refreshButton() {
        image.e();
        image.a(createPingPongAction());
    }

    public void enableHomeButton() {
        HomeScreen homeScreen = game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            // The group's alpha is reset to 0 before fadeInButtonGroup, so the fade starts from
            // invisible every time the step is entered. This step does nothing if there is no home
            // screen.
            homeScreen.setChildrenTouchable(Touchable.enabled);
            homeScreen.setButtonGroupAlpha(0f);
            homeScreen.fadeInButtonGroup();
        }
    }
}
