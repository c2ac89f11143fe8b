/*
 * Tutorial dialog step showing an overlay sprite, a villager sprite and a button with a text
 * label, grouped together. A touch-up moves the parent step forward once the base's triggered flag
 * is set. Construction builds the actors and then adds them. onEnter sets up the entrance actions
 * and fills the label from task dialog key 1. onExit passes the step, with a fade-out action, to
 * the button panel when one exists. isAnimating reports whether any of the three parts still has a
 * positive d().b.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.f.a.a.Actions;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TroopType;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class VillagerIntroDialog extends TutorialStep {
    private TouchSprite touchButton;
    private SpriteActor background;
    private ActorGroup content;
    private SpriteActor villagerImage;
    private LabelActor titleLabel;

    public VillagerIntroDialog(GameContext game,
            GameResources resources, Task task) {
        super(game, resources, task);
        // The fields used by addToStage only exist once initComponents has run, so this order must
        // be kept.
        initComponents();
        addToStage();
    }

    public void initComponents() {
        createBackground();
        createVillager();
        createButton();
    }

    public void createBackground() {
        background = new SpriteActor(scene.overlayImage);
        background.c(800f, 480f);
        background.g(800f, 480f);
        background.b(1f, 1f, 1f, 0.5f);
    }

    public void createVillager() {
        villagerImage = new SpriteActor(scene.getTroopImage(TroopType.Villager));
        villagerImage.m(1f);
    }

    public void createButton() {
        // Needs at least four entries in the base's dialogButtonIds array.
        touchButton = new TouchSprite(scene.dialogImage, dialogButtonIds[0], dialogButtonIds[1], dialogButtonIds[2], dialogButtonIds[3]);
        touchButton.c(400f, 170f);
        // Float division keeps the 400f / 600 scale at about 0.667 instead of integer 0.
        titleLabel = WidgetFactory.createStyledLabel("", GameResources.LABEL_FONT,
                0f, 0f, 340f, 50f, 400f / 600, 400f / 600);
        // An empty string is wrapped and assigned at construction. The real text replaces it in
        // animateButton on each entry.
        ap layout = TextLayout.wrapString("", titleLabel.l(), titleLabel);
        titleLabel.h(170f);
        titleLabel.b(1);
        titleLabel.a(layout);
        titleLabel.a(GameResources.DIALOG_TEXT_COLOR);
        titleLabel.a(35f, 0f);
        titleLabel.r(-4f);
        // Button and label share one group, so the later values and the entry action apply to both
        // at once.
        content = new ActorGroup();
        content.b(touchButton);
        content.b(titleLabel);
        content.a(260f, 185f);
        content.c(400f, 170f);
        content.f(0f, 0f);
        content.e(0f, 53f);
        content.n(4f);
    }

    public void addToStage() {
        b(background);
        b(villagerImage);
        b(content);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        // If the base handler returns true, this returns false and skips its own cases; otherwise
        // it returns true for every event.
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
        case TOUCH_UP:
            forwardEvent(event);
            break;
        default:
            break;
        }
        return true;
    }

    public void forwardEvent(GameEvent event) {
        // Touch-ups arriving before the triggered flag is set do nothing. After that, the
        // registered child's target index becomes the parent's step index, and if no child is
        // found nothing changes.
        if (triggered) {
            TutorialStep child = getChild(event);
            if (child != null) {
                parentStep.setStepIndex(child
                        .getTargetIndex());
            }
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        animateBackground();
        animateVillager();
        animateButton();
    }

    @Override
    public void onExit() {
        super.onExit();
        openNextScreen();
    }

    public void openNextScreen() {
        // Without a button panel the step does nothing on exit. With one, it attaches the base's
        // fade-out action to itself and is added to the panel.
        ButtonPanel buttonPanel = game.getScreenManager().getButtonPanel();
        if (buttonPanel != null) {
            this.e();
            this.a(createFadeOutAction());
            buttonPanel.addItem(this);
        }
    }

    public void animateBackground() {
        b_2 action = Actions.d(0.5f, 0.4f);
        // Applying transparentWhite before the 0.5, 0.4 action means each entry starts from the
        // same state.
        background.a(transparentWhite);
        background.e();
        background.a(action);
    }

    public void animateVillager() {
        d delayAction = createDelayAction(0.2f);
        g speekAction = createPauseAction(0f, 0f, 0.3f);
        // The villager gets 20 and -370, then an action combining a 0.2-second delay from the base
        // with a pause built from 0, 0 and 0.3.
        villagerImage.a(20f, -370f);
        villagerImage.e();
        villagerImage.a(Actions.a(delayAction, speekAction));
    }

    public void animateButton() {
        // Content gets 1, 1, 1, 0 and then an action made of this 0.6-second delay and a 0.3
        // value.
        d delayAction = Actions.d(0.6f);
        content.b(1f, 1f, 1f, 0f);
        o action = Actions.a(delayAction, Actions.c(0.3f));
        content.e();
        content.a(action);
        // The bodies of the first entry under key 1 of taskDialogMap are wrapped against
        // titleLabel, so that key needs a non-empty list whenever the step is entered.
        ap layout = TextLayout.wrapText(
                TextManager.taskDialogMap.get(1).get(0).bodies,
                titleLabel.l(), titleLabel);
        titleLabel.a(layout);
    }

    @Override
    public boolean isAnimating() {
        // The step counts as animating until the background, the villager and the content group
        // all report a d().b of zero or less.
        return background.d().b > 0
                || villagerImage.d().b > 0
                || content.d().b > 0;
    }
}
