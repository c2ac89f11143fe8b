/*
 * The first tutorial dialog: it dims the screen, slides in the villager portrait and fades in a
 * panel whose text comes from dialog 500, then records EnterGame. Once triggered, a touch release
 * opens the quest panel, moves the parent to the child's index and records FirstChat. On exit the
 * step fades out and is handed to the button panel. isAnimating stays true until all three actors
 * finish their actions.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TroopType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class FirstChatScreen extends TutorialStep {
    private TouchSprite armyBar;
    private SpriteActor background;
    private ActorGroup panel;
    private SpriteActor portrait;

    private LabelActor title;

    /**
     * The base constructor runs first because the init methods read inherited fields such as scene
     * and dialogButtonIds.
     */
    public FirstChatScreen(GameContext gameContext, GameResources screenManager, Task exitGate) {
        super(gameContext, screenManager, exitGate);

        initLayout();
        addActors();
    }

    public void initLayout() {
        initBackground();
        initPortrait();
        initPanel();
    }

    public void initBackground() {
        background = new SpriteActor(scene.dimRegion);
        background.setDrawSize(800, 480);
        background.setSize(800, 480);
        background.setColor(1.0f, 1.0f, 1.0f, 0.5f);
    }

    public void initPortrait() {
        portrait = new SpriteActor(scene.getTroopPortrait(TroopType.Villager));
        portrait.setScale(1.0f);
    }

    public void initPanel() {
        // Reads four entries of dialogButtonIds, so the array needs at least four.
        armyBar = new TouchSprite(scene.dialogFrameRegion, dialogButtonIds[0], dialogButtonIds[1],
                dialogButtonIds[2], dialogButtonIds[3]);
        armyBar.setSize(400, 170);

        // Text stays empty here; fadeInPanel fills it on each entry.
        title = WidgetFactory.createStyledLabel("", GameResources.dialogFont,
                0, 0, 340, 50, 0.6666667f, 0.6666667f);
        ap wrapper = TextLayout.wrapString("", title.l(), title);

        title.setAlignment(1);
        title.setText(wrapper);
        title.setFontColor(GameResources.dialogTextColor);
        title.setPosition(35, 5);
        title.setWidth(170);
        title.setLineSpacing(-4);

        panel = new ActorGroup();
        panel.addActor(armyBar);
        panel.addActor(title);
        panel.setPosition(260, 185);
        panel.setSize(400, 170);
    }

    public void addActors() {
        addActor(background);
        addActor(portrait);
        addActor(panel);
    }

    @Override
    public boolean handleTrigger(GameEvent trigger) {
        boolean exclusive = true;

        if (super.handleTrigger(trigger)) {
            return false;
        }

        switch (trigger) {
            case TOUCH_UP:
                triggerAction(trigger);

                break;
        }

        return exclusive;
    }

    /**
     * With triggered unset or no ActionController, nothing happens, not even tracking. The quest
     * panel opens before the index moves, and FirstChat is recorded even when no child matches.
     */
    public void triggerAction(GameEvent trigger) {
        if (triggered) {
            ActionController control = game.getScreenManager().getActionController();

            if (control != null) {
                control.openQuestPanel();

                TutorialStep child = getChild(trigger);
                if (child != null) {
                    parentStep.setStepIndex(child.getTargetIndex());
                }

                EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.FirstChat);
            }
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();

        fadeInBackground();
        slideInPortrait();
        fadeInPanel();

        // Recorded on every entry, not only the first.
        EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.EnterGame);
    }

    @Override
    public void onExit() {
        super.onExit();

        startTutorial();
    }

    /**
     * The background tint is always cleared. The fade-out and addItem run only when a button panel
     * exists.
     */
    public void startTutorial() {
        background.setTint(transparentWhite);

        ButtonPanel buttonPanel = game.getScreenManager().getButtonPanel();

        if (buttonPanel != null) {
                clearActions();
                addAction(createFadeOutAction());

                buttonPanel.addItem(this);
        }
    }

    public void fadeInBackground() {
        b_2 fadeIn = a_2.d(0.5f, 0.4f);

        background.setTint(transparentWhite);
        background.clearActions();
        background.addAction(fadeIn);
    }

    public void slideInPortrait() {
        d delay = createDelayAction(0.2f);
        // The portrait starts at (20, -370) and its target is fixed at (0, 0).
        g pause = createPauseAction(0, 0, 0.3f);
        portrait.setPosition(20f, -370f);
        portrait.clearActions();
        portrait.addAction(a_2.a(delay, pause));
    }

    public void fadeInPanel() {
        o fadeIn = a_2.a(a_2.d(0.8f), a_2.c(0.3f));

        panel.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        panel.clearActions();
        panel.addAction(fadeIn);

        // The first entry for key 500 is rewrapped into the label on every entry.
        ap wrapper = TextLayout.wrapText(TextManager.taskDialogMap.get(500).get(0).bodies, title.l(), title);
        title.setText(wrapper);
    }

    @Override
    public boolean isAnimating() {
        // The step counts as animating while any of the three actors still has actions.
        return ((background.d().b > 0) || (portrait.d().b > 0) || (panel.d().b > 0));
    }
}
