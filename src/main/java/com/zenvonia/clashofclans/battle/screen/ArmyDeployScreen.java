/*
 * A tutorial step that dims the screen, slides in a portrait and fades in a tilted dialog panel,
 * then moves its parent step on a touch release. On entry it plays those animations, hides and
 * disables the home screen's bars and sets the parent idle step to waiting. On exit it fades out,
 * restores the home screen and clears the waiting state. Four flags, reset by update, decide which
 * of these branches run.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.tutorial2.TutorialIdle;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class ArmyDeployScreen extends TutorialStep implements Updatable {
    private SpriteActor background;
    private SpriteActor portrait;
    private ActorGroup panel;
    private TouchSprite armyBar;

    private LabelActor title;
    private p[] sparks;

    /**
     * firstEntry or showArmyBar gives the portrait and panel their longer entrance. showArmyBar
     * also animates the background and hides the home-screen bars on entry.
     */
    private boolean firstEntry = true;
    /**
     * On exit, true fades the whole step out. False with fadeIn unset fades only the panel and
     * clears the portrait tint.
     */
    private boolean showBackground = true;
    private boolean showArmyBar = true;
    /**
     * When true, exit restores the home-screen bars and clears the parent's waiting state. When
     * false, exit clears the background tint.
     */
    private boolean fadeIn = false;

    /**
     * End point of the portrait, either passed to createPauseAction or set directly when no slide
     * plays; both start at 0.
     */
    private float targetX = 0f;
    private float targetY = 0f;

    /**
     * initActors must run before addActors, which adds the fields it creates.
     */
    public ArmyDeployScreen() {

        initActors();
        addActors();
    }

    public void initActors() {
        initBackground();
        initPortrait();
        initPanel();
        initSparks();
    }

    public void initBackground() {
        background = new SpriteActor();
        background.setDrawSize(800, 480);
        background.setSize(800, 480);
        background.setColor(1.0f, 1.0f, 1.0f, 0.5f);

    }

    public void initPortrait() {
        portrait = new SpriteActor();
        portrait.setScale(1.0f);
    }

    public void initPanel() {
        armyBar = new TouchSprite();
        armyBar.setSize(400, 170);


        // The label starts empty at 340 by 50 with two-thirds scale and is narrowed to 170 only
        // after the wrap call.
        title = WidgetFactory.createStyledLabel("", GameResources.dialogFont,
                0, 0, 340, 50, 0.6666667f, 0.6666667f);
        ap wrapper = TextLayout.wrapString("", title.l(), title);
        title.setWidth(170);

        title.setAlignment(1);
        title.setText(wrapper);
        title.setFontColor(GameResources.dialogTextColor);
        title.setPosition(35, 5);
        title.setLineSpacing(-4);

        panel = new ActorGroup();
        panel.addActor(armyBar);
        panel.addActor(title);

        panel.setPosition(160, 180);
        panel.setSize(400, 170);
        // Origin (0, 0) makes the 4-degree rotation pivot on the panel's corner rather than its
        // centre.
        panel.setOrigin(0, 0);
        panel.setOffset(0, 53);
        panel.setRotation(4);
    }

    public void initSparks() {
        // All nine slots are filled at once, so none is null.
        sparks = new p[9];
        for (int i = 0; i < sparks.length; i++) {
            sparks[i] = new p();
        }
    }

    /**
     * Add order is draw order: background, then portrait, then panel on top.
     */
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
     * A touch does nothing until triggered is set. An event with no child leaves the parent's
     * index unchanged.
     */
    public void triggerAction(GameEvent trigger) {
        if (triggered) {
            TutorialStep child = getChild(trigger);
            if (child != null) {
                parentStep.setStepIndex(child.getTargetIndex());
            }
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();

        playEntrance();

        setArmyAnimating(false);
        setPaused(true);
    }

    @Override
    public void onExit() {
        super.onExit();

        refreshState();

        setArmyAnimating(true);
        setPaused(false);

        onEntered();
    }

    /**
     * parentStep must be a TutorialIdle, or the cast throws. True always sets waiting; false
     * clears it only when fadeIn is set.
     */
    public void setPaused(boolean b) {
        if (b) {
            TutorialIdle idle = (TutorialIdle) parentStep;
            idle.setWaiting(true);

        } else if (fadeIn) {
            TutorialIdle idle = (TutorialIdle) parentStep;
            idle.setWaiting(false);
        }
    }

    /**
     * With no home screen nothing happens. True restores bars, touch and edit selection only under
     * fadeIn. False hides and disables them and resets selection only under showArmyBar.
     */
    public void setArmyAnimating(boolean b) {
        HomeScreen home = game.getScreenManager().getHomeScreen();

        if (home != null) {

            if (fadeIn && b) {

                home.showTopBar();
                home.showSideBar();
                home.showBottomBar();
                home.setResourceTouchable(n.enabled);
                home.setChildrenTouchable(n.enabled);
                home.setBottomBarTouchable(n.enabled);

                home.restoreEditSelection();
            }

            if (showArmyBar && !b) {

                home.hideTopBar();
                home.hideSideBar();
                home.hideBottomBar();
                home.setResourceTouchable(n.disabled);
                home.setChildrenTouchable(n.disabled);
                home.setBottomBarTouchable(n.disabled);

                home.resetSelection();
            }

        }
    }

    public void playEntrance() {
        // The portrait tint is reset because refreshState may have set it to transparentWhite on
        // the previous exit.
        this.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        portrait.setTint(opaqueWhite);

        playBackgroundFade();
        playPortraitSlide();
        playPanelFade();
    }

    public void playBackgroundFade() {

        // With showArmyBar the tint restarts from transparentWhite before the action. Otherwise
        // the background is set straight to half alpha with no animation.
        if (showArmyBar) {
            b_2 fadeIn = a_2.d(0.5f, 0.4f);
            background.setTint(transparentWhite);
            // Clearing first keeps a repeated entry from stacking a second action.
            background.clearActions();
            background.addAction(fadeIn);
        } else {
            background.setColor(1.0f, 1.0f, 1.0f, 0.5f);
        }
    }

    public void playPortraitSlide() {

        // The animated case starts at (20, -370) and combines a 0.2 delay with a 0.3 move toward
        // the target. The other case jumps straight to the target.
        if (firstEntry || showArmyBar) {
            d delay = createDelayAction(0.2f);
            g pause = createPauseAction(targetX, targetY, 0.3f);
            portrait.setPosition(20f, -370f);
            portrait.clearActions();
            portrait.addAction(a_2.a(delay, pause));
        } else {
            portrait.setPosition(targetX, targetY);
        }
    }

    public void playPanelFade() {
        o fadeIn;

        // Both branches start the panel at alpha 0. They differ only in timing: 0.6 with a 0.3
        // step, or 0.4 with createFadeInAction.
        if (firstEntry || showArmyBar) {
            panel.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            fadeIn = a_2.a(a_2.d(0.6f), a_2.c(0.3f));
        } else {
            panel.setColor(1.0f, 1.0f, 1.0f, 0.0f);

            fadeIn = a_2.a(a_2.d(0.4f), createFadeInAction());
        }

        panel.clearActions();
        panel.addAction(fadeIn);
    }

    /**
     * Nothing runs without a button panel. Cases: fadeIn false and showBackground true fades the
     * whole step; both false fades only the panel; fadeIn true and showBackground true fades the
     * step but keeps the background tint; fadeIn true and showBackground false does nothing.
     */
    public void refreshState() {
        ButtonPanel buttonPanel = game.getScreenManager().getButtonPanel();

        if (buttonPanel != null) {

                if (!fadeIn) {
                    background.setTint(transparentWhite);

                    if (!showBackground) {
                        portrait.setTint(transparentWhite);
                        panel.clearActions();
                        panel.addAction(createFadeOutAction());
                    } else {
                        clearActions();
                        addAction(createFadeOutAction());
                    }
                } else if (showBackground) {
                    clearActions();
                    addAction(createFadeOutAction());
                }

        }
    }

    public void onEntered() {

    }

    // Restores the step flags to their defaults
    @Override
    public void update() {

        firstEntry = true;
        showBackground = true;
        showArmyBar = true;
        fadeIn = false;
    }
}
