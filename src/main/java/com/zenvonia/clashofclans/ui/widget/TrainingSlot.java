/*
 * Draws one entry of the training queue inside a TrainingDialog: a frame, an icon chosen by index,
 * a button image that carries the press and bounce animations, and a group that holds the timer
 * background, fill and time label. Callers set the troop type, remaining time and finished flag
 * with the setters, then call refresh. Until a type is set, refresh does nothing; after that it
 * redraws the count, icon, time text and content group from those fields. cancelUnits removes
 * units of the slot's type from a Barracks training session and queues one cancel command for each
 * unit removed.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.ui.panel.TrainingDialog;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.game.training.Barracks;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class TrainingSlot extends TroopHolder {
    /**
     * Formatted by TimeFormat.formatDuration in updateTimer; it only changes through
     * setRemainingTime.
     */
    private long remainingTime;
    /**
     * Passed straight to the content group by updateFinishedVisibility, so the timer group follows
     * this flag on every refresh.
     */
    private boolean finished;
    /**
     * Only stored by setBusy and read by isBusy; no other code in the slot reads it.
     */
    private boolean busy2;
    private TroopType unitType;
    private GameContext game;
    public LabelActor statusLabel;
    public LabelActor countLabel;
    public LabelActor timerLabel;
    public ActorGroup contentGroup;
    public SpriteActor shadow;
    public SpriteActor troopIcon;
    public SpriteActor pulseImage;
    public SpriteActor frame;
    public SpriteActor portrait;
    public p background;

    /**
     * index selects the entry of trainingSlotIcons used for troopIcon; portrait is built from the
     * same timer fill region held in background.
     */
    public TrainingSlot(GameContext game, TrainingDialog overlay, int index, float el) {
        this.game = game;
        setTarget(overlay.getOverlay());
        setTroop(overlay);
        this.background = new p(overlay.resources.trainingTimerFill);
        this.frame = new SpriteActor(overlay.resources.trainingSlotFrame);
        troopIcon = new SpriteActor(overlay.resources.trainingSlotIcons[index]);
        this.shadow = new SpriteActor(overlay.resources.trainingTimerBackground);
        this.portrait = new SpriteActor(background);
        this.pulseImage = new SpriteActor(overlay.resources.trainingSlotButton);
        this.timerLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, -8f, 88f, 50f, 0.33333334f, 0.33333334f);
        this.timerLabel.b(1);
        this.countLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 5f, 48f, 70f, 50f, 0.44444445f, 0.44444445f);
        this.countLabel.a(GameResources.labelStyle);
        this.countLabel.b(16);
        this.statusLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.trainingStatusText, GameResources.commonFontCache, 0.0f, -8f, 88f, 50f, 0.33333334f, 0.33333334f);
        this.statusLabel.b(1);
        this.frame.a(n.disabled);
        this.troopIcon.a(n.disabled);
        this.shadow.a(n.disabled);
        this.portrait.a(n.disabled);
        this.pulseImage.a(n.disabled);
        this.statusLabel.a(n.disabled);
        this.countLabel.a(n.disabled);
        this.frame.m(0.8f);
        this.contentGroup = new ActorGroup();
        // shadow, portrait and timerLabel go into contentGroup, so a single a(...) call on the
        // group covers the whole timer display.
        this.contentGroup.b(this.shadow);
        this.contentGroup.b(this.portrait);
        this.contentGroup.b(this.timerLabel);
        b(this.frame);
        b(this.troopIcon);
        b(this.pulseImage);
        b(this.contentGroup);
        b(this.statusLabel);
        b(this.countLabel);
        troopIcon.a(4.0f, 3.0f);
        this.shadow.a(6.4f, 6.5f);
        this.portrait.a(6.4f, 6.5f);
        this.pulseImage.a(6.5f, 54.5f);
        // Both arguments are half of the trainingSlotButton region's s() and t() values, which is
        // the midpoint of that region.
        this.pulseImage.e(0.5f * overlay.resources.trainingSlotButton.s(), 0.5f * overlay.resources.trainingSlotButton.t());
        this.c(80.0f, 80.0f);
        this.e(40.0f, 40.0f);
        // The resize only runs when trainingSlotIcons holds a non-null region at index.
        if (index < overlay.resources.trainingSlotIcons.length && overlay.resources.trainingSlotIcons[index] != null) {
            troopIcon.c(80.0f, 80.0f);
            troopIcon.setSize(80.0f, 80.0f);
        }
    }

    public void refresh(TrainingDialog overlay, int count) {
        // Without a type the slot keeps whatever it last showed, so setUnitType must be called
        // before refresh has any effect.
        if (this.unitType == null) {
            return;
        }
        // Runs in this order: count text, icon for the type, time text, then the content group
        // from finished; a setContentVisible call made in between is overridden on the next
        // refresh.
        updateCountLabel(count);
        updatePortrait(overlay);
        updateTimer();
        updateFinishedVisibility();
    }

    /**
     * Tries count times. Each cancelTraining that succeeds queues a cancel command carrying the
     * building id and the type's id, and the first refusal ends the loop, so count 5 with only 2
     * queued units sends 2 commands. A null session does nothing.
     */
    public void cancelUnits(Barracks trainSession, int count) {
        if (trainSession != null) {
            for (int i = 0; i < count; ++i) {
                if (trainSession.cancelTraining(this.unitType)) {
                    game.addBuildingAction(CommandFactory.createCancelCommand(game.getGameState().getMainScene(), trainSession.getBuilding().getId(), unitType.getIdValue()));
                } else {
                    break;
                }
            }
        }
    }

    public int countUnits(Barracks session) {
        // session must not be null here, unlike in cancelUnits.
        return session.getTypeCount(this.unitType);
    }

    public void updateCountLabel(int count) {
        if (countLabel != null) {
            countLabel.a(TextTemplate.fillCount(TextManager.countText, count));
        }
    }

    public void updatePortrait(TrainingDialog overlay) {
        troopIcon.setTexture(overlay.resources.getTrainingIcon(this.unitType));
    }

    public void updateTimer() {
        if (timerLabel != null) {
            timerLabel.a(TimeFormat.formatDuration(this.remainingTime, true));
        }
    }

    /**
     * Has the same effect as setContentVisible(finished).
     */
    public void updateFinishedVisibility() {
        if (this.finished) {
            this.contentGroup.a(true);
        } else {
            this.contentGroup.a(false);
        }
    }

    public void setUnitType(TroopType unitType) {
        this.unitType = unitType;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setBusy(boolean busy) {
        busy2 = busy;
    }

    public boolean isBusy() {
        return busy2;
    }

    public void setStatusVisible(boolean visible) {
        statusLabel.a(visible);
    }

    public void setContentVisible(boolean visible) {
        contentGroup.a(visible);
    }

    @Override
    public void playPressAnimation() {
        e();
        // Press step built from 0.8 on both axes with 0.05 as the last argument; release uses the
        // same last argument back to 1.0, so a press followed by a release ends pulseImage at 1.0
        // again.
        com.badlogic.gdx.f.a.a.n pressScale = com.badlogic.gdx.f.a.a.a_2.c(0.8f, 0.8f, 0.05f);
        pressScale.a();
        pulseImage.e();
        pulseImage.a(pressScale);
    }

    @Override
    public void playReleaseAnimation() {
        com.badlogic.gdx.f.a.a.n releaseScale = com.badlogic.gdx.f.a.a.a_2.c(1.0f, 1.0f, 0.05f);
        releaseScale.a();
        pulseImage.e();
        pulseImage.a(releaseScale);
    }

    @Override
    public void enlarge() {
        // Unlike the other methods, this sets 1.06 directly with no timed action; the next release
        // or bounce brings the image back to 1.0.
        pulseImage.f(1.06f, 1.06f);
    }

    @Override
    public void playBounceAnimation() {
        // Three steps chained into one sequence, 1.04, then 1.02, then 1.0, with last arguments
        // 0.015, 0.03 and 0.05, so the image ends at 1.0 just as it does after release.
        o bounceSeq = com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.c(1.04f, 1.04f, 0.015000001f),
                com.badlogic.gdx.f.a.a.a_2.c(1.02f, 1.02f, 0.030000001f),
                com.badlogic.gdx.f.a.a.a_2.c(1.0f, 1.0f, 0.05f));
        bounceSeq.a();
        pulseImage.e();
        pulseImage.a(bounceSeq);
    }
}
