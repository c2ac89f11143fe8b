/*
 * Shows an arrow whose group is fixed at (600, 300) while the tutorial waits for the shop to close
 * or for the builder-add stage to begin. SHOP_CLOSE only moves the parent to the child step
 * registered for it. BUILDER_ADD_STAGE does the same, then disables and fades out the home
 * screen's shop control so that it takes no touches during that stage.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class ShopCloseDialog extends TutorialStep {

    private ActorGroup panel;
    private SpriteActor image;

    public ShopCloseDialog(GameContext game, GameResources resource, Task node) {
        super(game, resource, node);
        this.init();
        this.addActors();
    }

    public void init() {
        this.createViews();
    }

    public void createViews() {
        this.image = new SpriteActor(scene.pointerArrow);
        this.panel = new ActorGroup();
        this.panel.b(this.image);
        this.panel.a(600.0f, 300.0f);
        this.image.a(0.0f, 20.0f);
    }

    public void addActors() {
        this.image.a(Touchable.disabled);
        this.b(this.panel);
    }


    @Override
    public boolean handleTrigger(GameEvent gameEvent) {
        // False when the base class consumed the event; true for every other event, even those
        // matching neither case.
        if (!super.handleTrigger(gameEvent)) {
            switch (gameEvent) {
                case SHOP_CLOSE: {
                    this.forwardEvent(gameEvent);
                    break;
                }
                case BUILDER_ADD_STAGE: {
                    this.closeAndDisableShop(gameEvent);
                    break;
                }
            }
            return true;
        }
        return false;
    }

    public void forwardEvent(GameEvent gameEvent) {
        final TutorialStep child = this.getChild(gameEvent);
        if (child != null) {
            this.parentStep.setStepIndex(child.getTargetIndex());
        }
    }

    /**
     * The step change is requested before the shop is locked; the lock still happens when no child
     * matches, provided a home screen exists.
     */
    public void closeAndDisableShop(GameEvent gameEvent) {
        this.forwardEvent(gameEvent);
        final HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            homeScreen.setShopTouchable(Touchable.disabled);
            homeScreen.fadeOutShop();
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.showPanel();
    }


    public void showPanel() {
        // Runs on each entry, so a new ping-pong action is attached every time the step becomes
        // active.
        this.image.e();
        this.image.a(this.createPingPongAction());
    }
}
