/*
 * Shows a dimmed backdrop, the villager figure and a speech bubble with a line of tutorial text,
 * then waits for a touch to be released. The constructor builds the backdrop, villager and bubble
 * group through init and adds them in that order. onEnter starts an action on each and wraps the
 * bubble text from entry 0 of dialog group 3. A TOUCH_UP event moves the parent to the matching
 * child step once triggered is set. onExit registers the step with the button panel along with a
 * fade-out action.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.a.Actions;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.assets.DualTextBuffers;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TroopType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.List;

public class TrainingDialog2 extends TutorialStep {
    private TouchSprite button;
    private SpriteActor background;
    private ActorGroup panel;
    private SpriteActor villagerImage;
    private LabelActor titleLabel;

    public TrainingDialog2(GameContext game, GameResources resources, Task node) {
        super(game, resources, node);
        // init must precede addActors, which uses the background, villagerImage and panel fields
        // that only init assigns.
        this.init();
        this.addActors();
    }

    public void init() {
        this.createBackground();
        this.createVillager();
        this.createButton();
    }

    public void createBackground() {
        this.background = new SpriteActor(scene.dimOverlay);
        this.background.c(800.0f, 480.0f);
        this.background.g(800.0f, 480.0f);
        this.background.b(1.0f, 1.0f, 1.0f, 0.5f);
    }

    public void createVillager() {
        this.villagerImage = new SpriteActor(scene.getTroopImage(TroopType.Villager));
        this.villagerImage.m(1.0f);
    }

    public void createButton() {
        this.button = new TouchSprite(scene.speechBubble, bubbleInsets[0], bubbleInsets[1], bubbleInsets[2], bubbleInsets[3]);
        this.button.c(400.0f, 170.0f);
        this.titleLabel = WidgetFactory.createStyledLabel("", GameResources.defaultFont, 0.0f, 0.0f, 340.0f, 50.0f, 0.6666667f, 0.6666667f);
        // Wrapped from an empty string here; the real text is wrapped in animateButton on each
        // entry.
        final com.badlogic.gdx.utils.ap wrapped = TextLayout.wrapString("", this.titleLabel.l(), this.titleLabel);
        this.titleLabel.h(170.0f);
        this.titleLabel.b(1);
        this.titleLabel.a(wrapped);
        this.titleLabel.a(GameResources.labelColor);
        this.titleLabel.a(35.0f, 0.0f);
        this.titleLabel.r(-4.0f);
        (this.panel = new ActorGroup()).b(this.button);
        this.panel.b(this.titleLabel);
        // Same bubble size and y as AchievementDialog, but the group sits at x 260 instead of 140
        // and uses scene.speechBubble with bubbleInsets rather than the mirrored pair.
        this.panel.a(260.0f, 185.0f);
        this.panel.c(400.0f, 170.0f);
        this.panel.f(0.0f, 0.0f);
        this.panel.e(0.0f, 53.0f);
        this.panel.n(4.0f);
    }

    public void addActors() {
        this.b(this.background);
        this.b(this.villagerImage);
        this.b(this.panel);
    }

    @Override
    public boolean handleTrigger(final GameEvent gameEvent) {
        // False when the base class consumed the event; true for every other event, including
        // those other than TOUCH_UP.
        if (!super.handleTrigger(gameEvent)) {
            switch (gameEvent) {
                case TOUCH_UP: {
                    this.forwardEvent(gameEvent);
                    break;
                }
            }
            return true;
        }
        return false;
    }

    public void forwardEvent(final GameEvent gameEvent) {
        // Before triggered is set, a TOUCH_UP is reported as handled but causes no step change.
        if (this.triggered) {
            final TutorialStep child = this.getChild(gameEvent);
            if (child != null) {
                this.parentStep.setStepIndex(child.getTargetIndex());
            }
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.animateBackground();
        this.animateVillager();
        this.animateButton();
    }

    @Override
    public void onExit() {
        super.onExit();
        this.showAndRegister();
    }

    /**
     * Nothing happens without a button panel; otherwise the fade-out action is attached before the
     * step is passed to addItem. Unlike AchievementDialog's exit, the home screen is left
     * untouched.
     */
    public void showAndRegister() {
        final ButtonPanel buttonPanel = this.game.getScreenManager().getButtonPanel();
        if (buttonPanel != null) {
            this.e();
            this.a(this.createFadeOutAction());
            buttonPanel.addItem(this);
        }
    }

    public void animateBackground() {
        final com.badlogic.gdx.f.a.a.b_2 fade = Actions.d(0.5f, 0.4f);
        // The backdrop is reset to transparentWhite on each entry before Actions.d(0.5f, 0.4f) is
        // applied.
        this.background.a(transparentWhite);
        this.background.e();
        this.background.a(fade);
    }

    public void animateVillager() {
        final com.badlogic.gdx.f.a.a.d delay = this.createDelayAction(0.2f);
        final com.badlogic.gdx.f.a.a.g pause = this.createPauseAction(0.0f, 0.0f, 0.3f);
        // Follows AchievementDialog.animateIcon with x 20 in place of 540, the same -370, and
        // createPauseAction(0, 0, 0.3).
        this.villagerImage.a(20.0f, -370.0f);
        this.villagerImage.e();
        this.villagerImage.a(Actions.a(delay, pause));
    }

    public void animateButton() {
        final com.badlogic.gdx.f.a.a.d delay = Actions.d(0.6f);
        this.panel.b(1.0f, 1.0f, 1.0f, 0.0f);
        final com.badlogic.gdx.f.a.a.o action = Actions.a(delay, Actions.c(0.3f));
        this.panel.e();
        this.panel.a(action);
        final com.badlogic.gdx.utils.ap wrapped = TextLayout.wrapText(TextManager.taskDialogMap.get(3).get(0).titles, this.titleLabel.l(), this.titleLabel);
        this.titleLabel.a(wrapped);
    }

    @Override
    public boolean isAnimating() {
        // All three actors are checked in the order backdrop, villager, bubble group; the result
        // is true as soon as one has a positive d().b.
        return this.background.d().b > 0 || this.villagerImage.d().b > 0 || this.panel.d().b > 0;
    }
}
