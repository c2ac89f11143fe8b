/*
 * Shows the villager figure, a speech bubble with a line of tutorial text and a pointer arrow
 * while the tutorial waits for the achievements screen to open. The constructor builds three actor
 * groups through init and adds them with addActors. onEnter starts an action on each group and
 * makes the home screen's achievements control touchable. An ACHIEVEMENT_OPEN event moves the
 * parent to the matching child's target index. onExit registers the step with the button panel and
 * sets the achievements control back to Touchable.disabled.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.assets.DualTextBuffers;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TroopType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.List;

public class AchievementDialog extends TutorialStep {
    private TouchSprite troopIcon;
    private ActorGroup panel;
    private SpriteActor icon;
    private LabelActor titleIcon;
    private ActorGroup overlay;
    private SpriteActor textImage;

    public AchievementDialog(GameContext game, GameResources resources, Task node) {
        super(game, resources, node);
        // Of the steps here, only this one assigns phase, and it uses ACHIEVEMENT_OPEN.
        this.phase = PanelState.ACHIEVEMENT_OPEN;
        // init must run before addActors: addActors calls methods on icon, panel, overlay and
        // their children, which stay null until the create methods assign them, so swapping the
        // calls throws a NullPointerException.
        this.init();
        this.addActors();
    }

    public void init() {
        this.createIcon();
        this.createTitle();
        this.createOverlay();
    }

    public void createIcon() {
        final com.badlogic.gdx.graphics.g2d.p region = new com.badlogic.gdx.graphics.g2d.p(scene.getTroopImage(TroopType.Villager));
        region.a(true, false);
        this.icon = new SpriteActor(region);
        this.icon.m(1.0f);
    }

    public void createTitle() {
        this.troopIcon = new TouchSprite(scene.mirroredSpeechBubble, mirroredBubbleInsets[0], mirroredBubbleInsets[1], mirroredBubbleInsets[2], mirroredBubbleInsets[3]);
        this.troopIcon.c(400.0f, 170.0f);
        // The label starts with empty text; animateTitle rewraps it on every entry with the title
        // of entry 1 in dialog group 3, while TrainingDialog2 reads entry 0 of the same group.
        this.titleIcon = WidgetFactory.createStyledLabel("", GameResources.defaultFont, 0.0f, 0.0f, 340.0f, 50.0f, 0.6666667f, 0.6666667f);
        final com.badlogic.gdx.utils.ap wrapped = TextLayout.wrapString("", this.titleIcon.l(), this.titleIcon);
        this.titleIcon.b(1);
        this.titleIcon.a(wrapped);
        this.titleIcon.a(GameResources.labelColor);
        this.titleIcon.a(35.0f, 5.0f);
        this.titleIcon.h(170.0f);
        this.titleIcon.r(-4.0f);
        (this.panel = new ActorGroup()).b(this.troopIcon);
        this.panel.b(this.titleIcon);
        this.panel.a(140.0f, 185.0f);
        this.panel.c(400.0f, 170.0f);
    }

    public void createOverlay() {
        this.textImage = new SpriteActor(scene.pointerArrow);
        (this.overlay = new ActorGroup()).b(this.textImage);
        this.overlay.a(0.0f, 175.0f);
        this.textImage.a(0.0f, 20.0f);
    }

    public void addActors() {
        this.b(this.icon);
        this.b(this.panel);
        this.b(this.overlay);
        // Every actor built here, groups included, is set to Touchable.disabled, so the step
        // advances through handleTrigger events rather than touches on its own actors.
        this.troopIcon.a(Touchable.disabled);
        this.titleIcon.a(Touchable.disabled);
        this.textImage.a(Touchable.disabled);
        this.icon.a(Touchable.disabled);
        this.panel.a(Touchable.disabled);
        this.overlay.a(Touchable.disabled);
    }

    @Override
    public boolean handleTrigger(final GameEvent gameEvent) {
        // Returns false when the base class consumes the event; otherwise it returns true for
        // every event, including ones other than ACHIEVEMENT_OPEN, which reach the switch and
        // change nothing.
        if (!super.handleTrigger(gameEvent)) {
            switch (gameEvent) {
                case ACHIEVEMENT_OPEN: {
                    this.forwardEvent(gameEvent);
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A null child leaves the parent's step index unchanged; unlike AchievementToggle and
     * TrainingDialog2, this forwarding is not gated on triggered.
     */
    public void forwardEvent(final GameEvent gameEvent) {
        final TutorialStep child = this.getChild(gameEvent);
        if (child != null) {
            this.parentStep.setStepIndex(child.getTargetIndex());
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.animateIcon();
        this.animateTitle();
        this.animateOverlayText();
        this.showShopButton();
    }

    @Override
    public void onExit() {
        super.onExit();
        this.hideAndUpdateShop();
    }

    /**
     * Everything depends on the button panel existing: without one, neither the fade-out nor the
     * home-screen update happens, even if a home screen exists. The achievements control is faded
     * in again but left Touchable.disabled, the reverse of the state set on entry.
     */
    public void hideAndUpdateShop() {
        final ButtonPanel buttonPanel = this.game.getScreenManager().getButtonPanel();
        if (buttonPanel != null) {
            this.e();
            this.a(this.createFadeOutAction());
            buttonPanel.addItem(this);
            final HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
            if (homeScreen != null) {
                homeScreen.setAchievementsAlpha(0.0f);
                homeScreen.fadeInAchievements();
                homeScreen.setAchievementsTouchable(Touchable.disabled);
            }
        }
    }

    public void animateOverlayText() {
        this.textImage.e();
        this.textImage.a(this.createPingPongAction());
        this.textImage.b(1.0f, 1.0f, 1.0f, 0.0f);
        final com.badlogic.gdx.f.a.a.o action = Actions.a(Actions.d(0.2f), Actions.c(0.5f));
        this.textImage.a(action);
    }

    /**
     * The 0.2 delay and the action from createPauseAction(540, 0, 0.3) are joined through
     * Actions.a; TrainingDialog2 uses the same pattern with 0 as the first argument.
     */
    public void animateIcon() {
        final com.badlogic.gdx.f.a.a.d delay = this.createDelayAction(0.2f);
        final com.badlogic.gdx.f.a.a.g pause = this.createPauseAction(540.0f, 0.0f, 0.3f);
        this.icon.a(540.0f, -370.0f);
        this.icon.e();
        this.icon.a(Actions.a(delay, pause));
    }

    public void animateTitle() {
        final com.badlogic.gdx.f.a.a.d delay = Actions.d(0.6f);
        this.panel.b(1.0f, 1.0f, 1.0f, 0.0f);
        final com.badlogic.gdx.f.a.a.o action = Actions.a(delay, Actions.c(0.3f));
        this.panel.e();
        this.panel.a(action);
        final com.badlogic.gdx.utils.ap wrapped = TextLayout.wrapText(TextManager.taskDialogMap.get(3).get(1).titles, this.titleIcon.l(), this.titleIcon);
        this.titleIcon.a(wrapped);
    }

    /**
     * Despite its name, this acts on the achievements control: it becomes touchable, its alpha is
     * reset to 0 and then faded in, and nothing happens without a home screen.
     */
    public void showShopButton() {
        final HomeScreen homeScreen = this.game.getScreenManager().getHomeScreen();
        if (homeScreen != null) {
            homeScreen.setAchievementsTouchable(Touchable.enabled);
            homeScreen.setAchievementsAlpha(0.0f);
            homeScreen.fadeInAchievements();
        }
    }

    @Override
    public boolean isAnimating() {
        // The overlay arrow is not checked; the icon is tested first and the panel only if the
        // icon's d().b is not positive.
        return this.icon.d().b > 0 || this.panel.d().b > 0;
    }
}
