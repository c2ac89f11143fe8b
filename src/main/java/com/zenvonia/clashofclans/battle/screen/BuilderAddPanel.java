/*
 * Shows a pointer arrow that follows the point held in DeployLayer.scratchVector while the
 * tutorial waits for a builder purchase to be confirmed or cancelled. onRefresh moves the arrow's
 * group from that vector each time, using the width cached in createViews. Confirming or opening
 * the shop moves the parent to the matching child step. Cancelling does the same and then makes
 * the shop control touchable and fades it in again.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.DeployLayer;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class BuilderAddPanel extends TutorialStep {
    private ActorGroup panel;
    private SpriteActor image;
    private float imageWidth;

    public BuilderAddPanel(GameContext game, GameResources resource, Task node) {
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
        // The width is read once at creation and reused by every onRefresh, so later changes to
        // the image's l() value are not picked up.
        this.imageWidth = this.image.l();
    }

    public void addActors() {
        this.image.a(Touchable.disabled);
        this.b(this.panel);
    }

    @Override
    public boolean handleTrigger(GameEvent gameEvent) {
        // Same contract as the other steps, written as an early return: false when the base
        // consumed the event, and true for all others, whether or not they match a case below.
        if (super.handleTrigger(gameEvent)) {
            return false;
        }
        switch (gameEvent) {
            case BUILDER_ADD_OK:
            case SHOP_OPEN: {
                this.forwardEvent(gameEvent);
                break;
            }
            case BUILDER_ADD_CANCEL: {
                this.forwardCancel(gameEvent);
                break;
            }
        }
        return true;
    }

    public void forwardEvent(GameEvent gameEvent) {
        final TutorialStep child = this.getChild(gameEvent);
        if (child != null) {
            this.parentStep.setStepIndex(child.getTargetIndex());
        }
    }

    /**
     * Forwarding comes first, so the shop control is restored even when no child matches the
     * cancel event, as long as a home screen exists.
     */
    public void forwardCancel(GameEvent gameEvent) {
        this.forwardEvent(gameEvent);
        this.updateShopButton();
    }

    public void updateShopButton() {
        final HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            homeScreen.setShopAlpha(0.0f);
            homeScreen.setShopTouchable(Touchable.enabled);
            homeScreen.fadeInShop();
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.addActorsAnimation();
    }

    public void addActorsAnimation() {
        this.image.e();
        this.image.a(this.createPingPongAction());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // centre the arrow horizontally on the tracked point
        final float sx = DeployLayer.scratchVector.g - 0.5f * this.imageWidth - 3.0f;
        final float sy = DeployLayer.scratchVector.h;
        this.panel.a(sx, sy);
    }
}
