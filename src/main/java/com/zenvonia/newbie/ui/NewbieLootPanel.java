/*
 * Builds a 130 by 100 loot card whose children depend on the reward kind fixed at construction.
 * The Resources kind gets two icons and two value labels; the trophy kind gets one icon and one
 * value label. Every kind gets a title chosen by kind and a corner badge, and the badge is added
 * last so it draws on top. setValues sends each number only to the labels that exist for the kind
 * and formats it with the shared count template. For a kind matching neither branch, the icon and
 * value fields stay null and are never added.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.layer.NinePatchPanel;
import com.zenvonia.clashofclans.config.GridSizes;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.panel.PvpRewardType;

/**
 * Loot panel: displays a title and up to two resource amounts or a trophy count.
 */
public class NewbieLootPanel extends ActorGroup {
    private GameResources assets;
    /**
     * Decides which icons and labels are created and added; no method here changes it after
     * construction.
     */
    private PvpRewardType kind;
    private NinePatchPanel background;
    private TextureImage icon;
    private TextureImage secondIcon;
    private LabelActor titleLabel;
    private LabelActor firstValueLabel;
    private LabelActor secondValueLabel;
    private TextureImage badge;

    public NewbieLootPanel(GameResources assets, PvpRewardType kind) {
        this.assets = assets;
        this.kind = kind;
        buildChildren();
        addChildren();
        setSize(130, 100.0f);
        setOrigin(65.0f, 50.0f);
    }

    @Override
    public void buildChildren() {
        createBackground();
        createIcons();
        createBadge();
        createTitle();
        createValueLabels();
    }

    public void createBackground() {
        background = new NinePatchPanel();
        background.setRegion(assets.panelFrame, GridSizes.offsetsY[0], GridSizes.offsetsY[1], GridSizes.offsetsY[2], GridSizes.offsetsY[3]);
        background.setTouchable(Touchable.disabled);
        background.setSize(130, 100.0f);
    }

    public void createIcons() {
        if (kind == PvpRewardType.Resources) {
            icon = new TextureImage(assets.resourceIcon);
            icon.setTouchable(Touchable.disabled);
            icon.setPosition(4, 42.0f);
            icon.setScale(0.58f);
        } else if (kind == PvpRewardType.Thophy) {
            icon = new TextureImage(assets.trophyIcon);
            icon.setTouchable(Touchable.disabled);
            icon.setPosition(16, 18.0f);
            icon.setScale(0.8f);
        }
        // secondIcon exists only for Resources. For the trophy kind it stays null, and addChildren
        // adds it only in the Resources branch.
        if (kind == PvpRewardType.Resources) {
            secondIcon = new TextureImage(assets.secondResourceIcon);
            secondIcon.setTouchable(Touchable.disabled);
            secondIcon.setPosition(4, 6.0f);
            secondIcon.setScale(0.53f);
        }
    }

    public void createBadge() {
        badge = new TextureImage(assets.lootBadge);
        badge.setTouchable(Touchable.disabled);
        badge.setPosition(86.0f, 62.0f);
    }

    public void createTitle() {
        // Any kind other than Resources gets the trophy title text, including kinds that get no
        // icons or value labels.
        titleLabel = WidgetFactory.createStyledTextLabelFromAsset(kind == PvpRewardType.Resources ? TextManager.resourcesLootText : TextManager.trophiesLootText, GameResources.normalFontCache, 0.0f, 105.0f, 130.0f, 0.0f, 0.8333333f, 0.8333333f);
        titleLabel.setAlignment(Align.center | Align.top);
        titleLabel.setColor(GameResources.colorPinkMagenta);
    }

    public void createValueLabels() {
        if (kind == PvpRewardType.Resources) {
            // The two Resources labels share x, width and scale and differ only in y. They sit at
            // x 51, right of the two icons stacked at x 4 with y 42 and 6.
            firstValueLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 51.0f, 57.0f, 130.0f, 0.0f, 0.6666667f, 0.75f);
            secondValueLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 51.0f, 24.0f, 130.0f, 0.0f, 0.6666667f, 0.75f);
            firstValueLabel.setColor(GameResources.labelColor);
            secondValueLabel.setColor(GameResources.labelColor);
        } else if (kind == PvpRewardType.Thophy) {
            // The trophy kind reuses firstValueLabel, placed at y 40 between the two Resources
            // rows, so setTrophies and setFirstValue write to the same field.
            firstValueLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 51.0f, 40.0f, 130.0f, 0.0f, 0.6666667f, 0.75f);
            firstValueLabel.setColor(GameResources.labelColor);
        }
    }

    public void addChildren() {
        addActor(background);
        if (kind == PvpRewardType.Resources) {
            addActor(icon);
            addActor(secondIcon);
        } else if (kind == PvpRewardType.Thophy) {
            addActor(icon);
        }
        addActor(titleLabel);
        if (kind == PvpRewardType.Resources) {
            addActor(firstValueLabel);
            addActor(secondValueLabel);
        } else if (kind == PvpRewardType.Thophy) {
            addActor(firstValueLabel);
        }
        // Added last so the badge draws above the title and value labels.
        addActor(badge);
    }

    public void setBadgeVisible(boolean v) {
        if (v) {
            badge.setVisible(true);
        } else {
            badge.setVisible(false);
        }
    }

    /**
     * Example: a Resources panel given (120, 80, 15) shows 120 and 80 and ignores 15; a trophy
     * panel given the same values shows only 15.
     */
    public void setValues(int firstValue, int secondValue, int trophies) {
        if (kind == PvpRewardType.Resources) {
            setFirstValue(firstValue);
            setSecondValue(secondValue);
        } else if (kind == PvpRewardType.Thophy) {
            setTrophies(trophies);
        }
    }

    public void setFirstValue(int value) {
        // The null check covers kinds for which this label was never created, so calling a setter
        // that does not fit the kind does nothing.
        if (firstValueLabel != null) {
            firstValueLabel.setText(TextTemplate.fillCount(TextManager.countFormat, value));
        }
    }

    public void setSecondValue(int value) {
        if (secondValueLabel != null) {
            secondValueLabel.setText(TextTemplate.fillCount(TextManager.countFormat, value));
        }
    }

    public void setTrophies(int trophies) {
        if (firstValueLabel != null) {
            firstValueLabel.setText(TextTemplate.fillCount(TextManager.countFormat, trophies));
        }
    }
}
