/*
 * Starts the tutorial's shop stage. On entry it attaches a ping-pong action to an arrow whose
 * group sits at (20, 70), and makes the home screen's shop control touchable and fades it in from
 * alpha 0. A SHOP_OPEN event then moves the parent to the child step registered for it. Every
 * other event the base class leaves unconsumed is reported handled without effect.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class ShopPanel extends TutorialStep {
    private ActorGroup panel;
    private SpriteActor image;

    public ShopPanel(GameContext game, GameResources resource, Task node) {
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
        this.panel.a(20.0f, 70.0f);
        this.image.f(20.0f);
    }

    public void addActors() {
        this.image.a(Touchable.disabled);
        this.b(this.panel);
    }

    @Override
    public boolean handleTrigger(final GameEvent gameEvent) {
        if (!super.handleTrigger(gameEvent)) {
            switch (gameEvent) {
                case SHOP_OPEN: {
                    this.forwardEvent(gameEvent);
                    break;
                }
            }
            return true;
        }
        return false;
    }

    public void forwardEvent(final GameEvent gameEvent) {
        final TutorialStep child = this.getChild(gameEvent);
        if (child != null) {
            this.parentStep.setStepIndex(child.getTargetIndex());
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.showPanel();
        // The arrow action is attached before the shop control is updated; both run on every
        // entry, and the control update is skipped when there is no home screen.
        this.updateHomeScreen();
    }

    public void showPanel() {
        this.image.e();
        this.image.a(this.createPingPongAction());
    }

    public void updateHomeScreen() {
        final HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            homeScreen.setShopTouchable(Touchable.enabled);
            // Alpha is forced to 0 before fadeInShop, so each entry starts the fade from the same
            // value whatever state the control was left in.
            homeScreen.setShopAlpha(0.0f);
            homeScreen.fadeInShop();
        }
    }
}
