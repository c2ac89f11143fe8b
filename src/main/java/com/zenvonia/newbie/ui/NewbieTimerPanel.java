/*
 * Shows a title above a duration label on a 180 by 34 touch sprite background, and redraws the
 * duration only when needed. setTime stores a new value and marks the panel dirty only when the
 * value differs. refreshTimer formats the stored time into the label and clears the flag.
 * markDirty makes the next refreshTimer reformat even a time that has not changed.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.utils.Align;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.config.GridSizes;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;

/**
 * Timer panel: shows a formatted duration and refreshes it when dirty.
 */
public class NewbieTimerPanel extends ActorGroup {
    private GameResources assets;
    private LabelActor titleLabel;
    private LabelActor timerLabel;
    private boolean dirty;
    private long time;
    private TouchSprite background;

    public NewbieTimerPanel(GameResources assets) {
        this.assets = assets;
        buildChildren();
        addChildren();
    }

    public void buildChildren() {
        createBackground();
        createTitle();
        createTimer();
    }

    public void createBackground() {
        background = new TouchSprite(assets.timerTextures, GridSizes.offsetsX[0], GridSizes.offsetsX[1], GridSizes.offsetsX[2], GridSizes.offsetsX[3]);
        background.setSize(180, 34.0f);
    }

    public void createTitle() {
        titleLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.timerTitleText, GameResources.normalFontCache, 0.0f, 30.0f, 180.0f, 50f, 0.8333333f, 0.8333333f);
        titleLabel.setAlignment(Align.center);
    }

    public void createTimer() {
        // Starts as a formatted zero duration so the label has text before the first setTime. The
        // second argument is true here and in refreshTimer, so both use the same format.
        timerLabel = WidgetFactory.createStyledLabelFromAsset(TimeFormat.formatFullDuration(0L, true), GameResources.normalFontCache, 0.0f, 0.0f, 180.0f, 40f, 0.75f, 0.75f);
        timerLabel.setColor(GameResources.labelColor);
        timerLabel.setAlignment(Align.center);
    }

    public void addChildren() {
        addActor(background);
        addActor(titleLabel);
        addActor(timerLabel);
    }

    public void refreshTimer() {
        if (dirty) {
            // Runs only when dirty, so calling refreshTimer repeatedly with an unchanged time does
            // not reformat the label.
            timerLabel.setText(TimeFormat.formatFullDuration(time, true));
            dirty = false;
        }
    }

    public void markDirty() {
        this.dirty = true;
    }

    public void setTime(long time) {
        // Equal values are skipped, so setting the same time again leaves the flag as it was and
        // causes no relabel.
        if (this.time != time) {
            this.dirty = true;
            this.time = time;
        }
    }
}
