/*
 * Tutorial step that keeps a pointer sprite at a point read from DeployLayer.scratchVector while
 * it waits for barrack-add events. BARRACK_ADD_OK and SHOP_OPEN move the parent step to the
 * matching child's target index. BARRACK_ADD_CANCEL does the same and then brings the home
 * screen's button group back. The pointer's ping-pong action is attached again on each entry, and
 * its position is recomputed on every refresh.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.battle.DeployLayer;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class BarrackAddConfirmPanel extends TutorialStep {
    private ActorGroup group;
    private SpriteActor image;
    private float imageWidth;

    public BarrackAddConfirmPanel(GameContext game,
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
        // Cached once so that onRefresh can subtract half of it without measuring again each
        // frame.
        imageWidth = image.l();
    }

    public void addToStage() {
        image.a(Touchable.disabled);
        b(group);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        // When the base handler returns true, this returns false and skips the switch; otherwise
        // every event yields true.
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
        case BARRACK_ADD_OK:
        case SHOP_OPEN:
            forwardEvent(event);
            break;
        case BARRACK_ADD_CANCEL:
            forwardEventAndHide(event);
            break;
        default:
            break;
        }
        return true;
    }

    public void forwardEvent(GameEvent event) {
        // There is no triggered check here: as soon as a matching child exists, the parent's step
        // index changes to that child's target.
        TutorialStep child = getChild(event);
        if (child != null) {
            parentStep.setStepIndex(child
                    .getTargetIndex());
        }
    }

    public void forwardEventAndHide(GameEvent event) {
        forwardEvent(event);
        // The home screen is restored only after forwarding, so the parent's index has already
        // switched by then.
        showButton();
    }

    public void showButton() {
        HomeScreen homeScreen = game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            // Alpha is forced to 0 before fadeInButtonGroup, so the fade always starts fully
            // transparent. The children also become touchable again. With no home screen, nothing
            // changes.
            homeScreen.setButtonGroupAlpha(0f);
            homeScreen.setChildrenTouchable(Touchable.enabled);
            homeScreen.fadeInButtonGroup();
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

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Keep the pointer centred over the deploy layer's current position
        float x = DeployLayer.scratchVector.g - 0.5f * imageWidth - 3f;
        float y = DeployLayer.scratchVector.h;
        group.a(x, y);
    }
}
