/*
 * Shows a tutorial dialog step made of an overlay sprite, a villager sprite and a dialog button
 * with a text label, and advances the tutorial on a touch-up event. The constructor builds every
 * actor first and only then attaches them in addToStage. On each entry, onEnter sets up the
 * entrance actions and loads the label text. On exit, the step hands itself to the screen
 * manager's button panel with a fade-out action. isAnimating lets the base class ask whether any
 * of the three parts is still moving.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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

public class AltVillagerIntroDialog extends TutorialStep {
    private TouchSprite touchButton;
    private SpriteActor background;
    private ActorGroup content;
    private SpriteActor villagerImage;
    private LabelActor titleLabel;

    public AltVillagerIntroDialog(GameContext game, GameResources resources, Task task) {
        super(game, resources, task);
        // addToStage attaches and configures the fields created by initComponents, so swapping
        // these two calls would pass null actors to the stage.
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
        // The button takes the dialog image plus the first four ids of the base's dialogButtonIds,
        // so that array needs at least four entries.
        touchButton = new TouchSprite(scene.dialogImage, dialogButtonIds[0],
                dialogButtonIds[1], dialogButtonIds[2], dialogButtonIds[3]);
        touchButton.c(400f, 170f);
        // The label starts empty and gets its text in animateButton on each entry. The f suffix
        // keeps the scale in float arithmetic, so 400f / 600 is about 0.667 rather than the
        // integer result 0.
        titleLabel = WidgetFactory.createStyledLabel("", GameResources.LABEL_FONT, 0f, 0f,
                340f, 50f, 400f / 600, 400f / 600);
        titleLabel.h(170f);
        titleLabel.b(1);
        titleLabel.a(GameResources.DIALOG_TEXT_COLOR);
        titleLabel.a(35f, 5f);
        titleLabel.r(-4f);
        // Button and label share one group, so the values 260, 185 and 400, 170 and the action
        // attached in animateButton affect both together.
        content = new ActorGroup();
        content.b(touchButton);
        content.b(titleLabel);
        content.a(260f, 185f);
        content.c(400f, 170f);
    }

    public void addToStage() {
        b(background);
        b(villagerImage);
        b(content);
        // With Touchable.disabled these three actors receive no touch events of their own.
        villagerImage.a(Touchable.disabled);
        touchButton.a(Touchable.disabled);
        titleLabel.a(Touchable.disabled);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        // If the base handler returns true, this method returns false and skips its own switch.
        // Otherwise it returns true whether or not the event matched a case.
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
        // A touch-up is ignored until the base's triggered flag is set. After that, the child step
        // registered for the event supplies the index the parent jumps to, and if there is no
        // child nothing changes.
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
        // Only when a button panel exists does the step attach the base's fade-out action to
        // itself and join that panel; without one, exit leaves the step untouched.
        ButtonPanel buttonPanel = game.getScreenManager().getButtonPanel();
        if (buttonPanel != null) {
            this.e();
            this.a(createFadeOutAction());
            buttonPanel.addItem(this);
        }
    }

    public void animateBackground() {
        b_2 action = Actions.d(0.5f, 0.4f);
        // transparentWhite is applied before the action is attached, so every entry starts the
        // 0.5, 0.4 action from that same state.
        background.a(transparentWhite);
        background.e();
        background.a(action);
    }

    public void animateVillager() {
        d delayAction = createDelayAction(0.2f);
        g speekAction = createPauseAction(0f, 0f, 0.3f);
        villagerImage.a(20f, -370f);
        villagerImage.e();
        villagerImage.a(Actions.a(delayAction, speekAction));
    }

    public void animateButton() {
        d delayAction = Actions.d(0.5f);
        content.b(1f, 1f, 1f, 0f);
        o action = Actions.a(delayAction, Actions.c(0.3f));
        content.e();
        content.a(action);
        // The text is the bodies of the first entry under key 2 of taskDialogMap, wrapped against
        // titleLabel, so that key must hold a non-empty list when the step is entered.
        ap layout = TextLayout.wrapText(
                TextManager.taskDialogMap.get(2).get(0).bodies,
                titleLabel.l(), titleLabel);
        titleLabel.a(layout);
    }

    @Override
    public boolean isAnimating() {
        // Returns true while the background, the villager or the content group reports a positive
        // d().b, and false only when all three report zero or less.
        return background.d().b > 0
                || villagerImage.d().b > 0
                || content.d().b > 0;
    }
}
