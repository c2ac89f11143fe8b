/*
 * Shows one spell type's available count, read from a Battle's SpellManager, in a label over a
 * RadialProgressBar with an icon. tick first runs setTarget, which reprints the label only when
 * the count changes or after setBuilding. It then runs applyState, which picks the frame texture,
 * label colour and visibility and turns the cooldown's elapsed time into a 0..1 progress.
 * applyState also watches remaining time and calls showIcon or hideIcon on each change.
 * bindBuilding passes alpha 0.5 and n.disabled, and activate later sets canSpeedUp and seeds
 * timerRunning.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.battle.sim.Battle;
import com.zenvonia.clashofclans.battle.sim.SpellManager;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.newbie.ui.LabelActor;

public class UpgradeTimerWidget extends ActionWidget {
    private RadialProgressBar frame;
    private PositionedImage icon;
    private LabelActor timeLabel;
    private com.badlogic.gdx.f.a.a_2 shrinkAction;
    private com.badlogic.gdx.f.a.a_2 growAction;
    private p progressTexture;
    private p completeTexture;
    private Battle building;
    /**
     * Last available count seen by setTarget. It starts at 0, so a first count of 0 is printed
     * only because needsIconUpdate also starts true.
     */
    private int lastLevel;
    private boolean needsIconUpdate;
    /**
     * Remaining-time state from the previous applyState or from activate; used so that showIcon
     * and hideIcon fire only on changes.
     */
    private boolean timerRunning;
    /**
     * Set only by activate and cleared by setBuilding; while it is false, applyState never calls
     * icon.a with true or false.
     */
    private boolean canSpeedUp;
    private SpellType resourceType;

    public UpgradeTimerWidget(SpellType spellType) {
        super();
        lastLevel = 0;
        needsIconUpdate = true;
        timerRunning = false;
        canSpeedUp = false;
        resourceType = spellType;
        frame = new RadialProgressBar(0.0f, 0.0f);
        icon = new PositionedImage(-4.0f, -4.0f);
        timeLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, -2.0f, 78.0f, 36.0f, 0.5f, 0.5f);
        timeLabel.b(1);
        b(frame);
        b(icon);
        b(timeLabel);
    }

    public void setTextures(p progressTexture, p completeTexture) {
        this.completeTexture = completeTexture;
        this.progressTexture = progressTexture;
    }

    public void setFrameTexture(p progressTexture) {
        frame.setBackground(progressTexture);
    }

    public void setFrameOverlay(p completeTexture) {
        frame.setRegion(completeTexture);
    }

    public void setIconRegion(k textureRegion) {
        icon.setRegion(textureRegion);
        if (textureRegion != null) {
            float width = textureRegion.g;
            float height = textureRegion.h;
            icon.e(width * 0.5f, height * 0.5f);
        }
    }

    public void setProgress(float progress) {
        frame.setProgress(progress);
    }

    public void tick(float ignoredDelta, Battle building) {
        updateBuilding(ignoredDelta, building);
    }

    public void updateBuilding(float ignoredDelta, Battle building) {
        setTarget(building);
        applyState(building);
    }

    private void setTarget(Battle targetBuilding) {
        int currentLevel = targetBuilding.getSpellCounts().getAvailable(resourceType);
        if (lastLevel != currentLevel) {
            needsIconUpdate = true;
            lastLevel = currentLevel;
        }
        if (needsIconUpdate) {
            ap levelText = TextTemplate.formatInt(currentLevel);
            timeLabel.a(levelText);
            needsIconUpdate = false;
        }
    }

    public void applyState(Battle building) {
        SpellManager spellCounts = building.getSpellCounts();
        // A count of 0 or less uses completeTexture, GameResources.colorGray and a hidden frame.
        // timerRunning is not updated in this branch, so the next non-zero pass compares against
        // the value from before.
        if (spellCounts.getAvailable(resourceType) <= 0) {
            frame.setVisible(false);
            if (canSpeedUp) {
                icon.a(false);
            }
            frame.setBackground(completeTexture);
            timeLabel.a(GameResources.colorGray);
        } else {
            TimeProgress progress = spellCounts.getCooldown(resourceType);
            if (progress.getRemaining() > 0L) {
                frame.setVisible(true);
            } else {
                frame.setVisible(false);
            }
            if (canSpeedUp) {
                icon.a(true);
            }
            frame.setBackground(progressTexture);
            timeLabel.a(GameResources.colorProgress);
            long elapsed = progress.getElapsed();
            long duration = progress.getDuration();
            // (float) elapsed / duration is float division, so a zero duration would give NaN or
            // infinity; forcing 1 keeps the clamp input finite.
            if (duration <= 0) {
                duration = 1L;
            }
            // Example: 30000 elapsed of 120000 gives 0.25; elapsed time beyond the duration is
            // clamped to 1.
            setProgress(MathUtils.clamp((float) elapsed / duration, 0.0f, 1.0f));
            boolean timerInProgress = progress.getRemaining() > 0L;
            // The start of a cooldown calls showIcon and its end calls hideIcon; an unchanged
            // state calls neither.
            if (!timerRunning && timerInProgress) {
                showIcon();
            }
            if (timerRunning && !timerInProgress) {
                hideIcon();
            }
            timerRunning = timerInProgress;
        }
    }

    public void bindBuilding(Battle building) {
        e();
        centerIcon();
        setBuilding(building);
    }

    public void centerIcon() {
        float width = frame.l();
        float height = frame.m();
        // Copies the frame's l() and m() into c() and passes their halves to e(): an 80 by 64
        // frame gives 40, 32.
        c(width, height);
        e(width * 0.5f, height * 0.5f);
    }

    public void setBuilding(Battle building) {
        this.building = building;
        // Forces setTarget to reprint the label on the next tick even if the count matches
        // lastLevel.
        needsIconUpdate = true;
        canSpeedUp = false;
        Color color = t();
        b(color.r, color.g, color.b, 0.5f);
        a(n.disabled);
        icon.a(false);
    }

    public void activate() {
        canSpeedUp = true;
        final float alpha = 1.0f;
        final float duration = 0.4f;
        b_2 fadeIn = a_2.d(alpha, duration);
        a(fadeIn);
        a(n.enabled);
        icon.a(true);
        if (building != null) {
            // Seeding timerRunning here means the next applyState only reacts to a later change,
            // not to the state activate has just handled.
            timerRunning = building.getSpellCounts().getCooldown(resourceType).getRemaining() > 0L;
            if (!timerRunning) {
                hideIcon();
            }
        }
    }

    /**
     * Puts the icon back at the constructor's -4, -4, passes colour (1, 1, 1, 0) and 0 to n(). It
     * then attaches a_2.c(0.1) followed by a_2.b wrapping a_2.c(-360, 3).
     */
    private void hideIcon() {
        icon.a(-4.0f, -4.0f);
        icon.b(1.0f, 1.0f, 1.0f, 0.0f);
        icon.n(0.0f);
        final float pauseDuration = 0.1f;
        b_2 pause = a_2.c(pauseDuration);
        final float rotateAngle = -360.0f;
        final float rotateDuration = 3.0f;
        com.badlogic.gdx.f.a.a.k loop = a_2.b(a_2.c(rotateAngle, rotateDuration));
        icon.a(a_2.a(pause, loop));
    }

    private void showIcon() {
        icon.b(1.0f, 1.0f, 1.0f, 1.0f);
        final float duration = 0.1f;
        b_2 fadeIn = a_2.b(duration);
        icon.a(fadeIn);
    }

    @Override
    public void playPressAnimation() {
        // As in playReleaseAnimation, the old action goes to b() before a new 0.05 s one replaces
        // it.
        b(shrinkAction);
        final float shrinkScale = 0.9f;
        final float shrinkDuration = 0.05f;
        shrinkAction = a_2.c(shrinkScale, shrinkScale, shrinkDuration);
        shrinkAction.a();
        a(shrinkAction);
    }

    @Override
    public void playReleaseAnimation() {
        b(growAction);
        final float growScale = 1.0f;
        final float growDuration = 0.05f;
        growAction = a_2.c(growScale, growScale, growDuration);
        growAction.a();
        a(growAction);
    }

    public void dispose() {
        e();
        frame.e();
        icon.e();
        timeLabel.e();
        shrinkAction = null;
        growAction = null;
    }
}
