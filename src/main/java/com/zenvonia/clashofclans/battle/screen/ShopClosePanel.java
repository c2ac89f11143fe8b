/*
 * Tutorial step that shows a pointer sprite at the fixed position 330, 300 while the shop is open.
 * It moves the parent step on SHOP_CLOSE or BARRACK_ADD_STAGE. For BARRACK_ADD_STAGE it also makes
 * the home screen's children untouchable and sets its button group alpha to 0. On every entry the
 * pointer gets the base's ping-pong action again.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class ShopClosePanel extends TutorialStep {
    private ActorGroup group;
    private SpriteActor image;

    public ShopClosePanel(GameContext game,
            GameResources resources, Task task) {
        super(game, resources, task);
        initComponents();
        addToStage();
    }

    public void initComponents() {
        createImage();
    }

    public void createImage() {
        image = new SpriteActor(scene.pointerImage);
        group = new ActorGroup();
        group.b(image);
        group.a(330f, 300f);
        // The sprite is given 0, 20 inside its group, on top of the group's 330, 300 placement.
        image.a(0f, 20f);
    }

    public void addToStage() {
        image.a(Touchable.disabled);
        b(group);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        // If the base handler returns true, the switch is skipped and false is returned; any other
        // event returns true.
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
        case SHOP_CLOSE:
            forwardEvent(event);
            break;
        case BARRACK_ADD_STAGE:
            forwardEventAndHide(event);
            break;
        default:
            break;
        }
        return true;
    }

    public void forwardEvent(GameEvent event) {
        // When the event has no registered child, the parent's step index stays as it is.
        TutorialStep child = getChild(event);
        if (child != null) {
            parentStep.setStepIndex(child
                    .getTargetIndex());
        }
    }

    /**
     * Forwarding comes first. The home screen's controls are then turned off and hidden at once,
     * with no fade, and stay that way until some other code changes them. If the home screen is
     * null, only the forwarding takes effect.
     */
    public void forwardEventAndHide(GameEvent event) {
        forwardEvent(event);
        HomeScreen homeScreen = game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            homeScreen.setChildrenTouchable(Touchable.disabled);
            homeScreen.setButtonGroupAlpha(0.0f);
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        refreshImage();
    }

    public void refreshImage() {
        image.e();
        image.a(createPingPongAction());
    }
}
