/*
 * Builds a 148 by 65 badge that stacks a nine-patch frame, a scaled icon and a right-aligned
 * number label, and lets callers swap the frame texture and rewrite the number later. The
 * constructor stores the count before it builds the children, because the label is created from
 * that count. Children are added frame, then icon, then label, so the number draws on top.
 * setIconFrame picks one of three frame textures by flag priority. setCount keeps the stored count
 * and the label text in step, while the level is only stored and read back.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.layer.NinePatchPanel;
import com.zenvonia.clashofclans.config.GridSizes;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;

/**
 * Count badge: a framed icon with a count label; the frame changes with state.
 */
public class NewbieCountBadge extends ActionWidget {
    private GameResources assets;
    private int level;
    private int count;
    private NinePatchPanel background;
    private TextureImage icon;
    private LabelActor countLabel;

    public NewbieCountBadge(GameResources assets, int count, ActionType actionType) {
        super(actionType);
        this.assets = assets;
        // Must be set before buildChildren runs, since createCountLabel formats this value into
        // the first label text.
        this.count = count;
        buildChildren();
        addChildren();
        setSize(148, 65.0f);
        // The origin is the centre of the 148 by 65 area, so scaling or rotating the badge pivots
        // around its middle.
        setOrigin(74.0f, 32.5f);
    }

    @Override
    public void buildChildren() {
        createBackground();
        createIcon();
        createCountLabel();
    }

    public void createBackground() {
        background = new NinePatchPanel();
        background.setRegion(assets.frameNormal, GridSizes.cellWidths[0], GridSizes.cellWidths[1], GridSizes.cellWidths[2], GridSizes.cellWidths[3]);
        background.setTouchable(Touchable.disabled);
        background.setSize(148, 65.0f);
    }

    public void createIcon() {
        icon = new TextureImage(assets.countIcon);
        icon.setTouchable(Touchable.disabled);
        icon.setScale(0.8f);
        icon.setPosition(80.0f, 10.0f);
    }

    public void createCountLabel() {
        countLabel = WidgetFactory.createStyledTextLabelFromAsset(TextTemplate.formatInt(count), GameResources.normalFontCache, 40.0f, 12.0f, 30.0f, 50f, 1.0833334f, 1.0833334f);
        countLabel.setAlignment(Align.right);
    }

    public void addChildren() {
        addActor(background);
        addActor(icon);
        addActor(countLabel);
    }

    /**
     * Flag priority is second, then third, then first. With second and third both true, the normal
     * frame wins. When all three are false it falls back to the normal frame, the same one
     * createBackground starts with. Each frame texture is paired with its own four-value GridSizes
     * array for setRegion.
     */
    public void setIconFrame(boolean first, boolean second, boolean third) {
        if (second) {
            background.setRegion(assets.frameNormal, GridSizes.cellWidths[0], GridSizes.cellWidths[1], GridSizes.cellWidths[2], GridSizes.cellWidths[3]);
        } else if (third) {
            background.setRegion(assets.frameAlert, GridSizes.cellSpacings[0], GridSizes.cellSpacings[1], GridSizes.cellSpacings[2], GridSizes.cellSpacings[3]);
        } else if (first) {
            background.setRegion(assets.frameAlt, GridSizes.cellHeights[0], GridSizes.cellHeights[1], GridSizes.cellHeights[2], GridSizes.cellHeights[3]);
        } else {
            background.setRegion(assets.frameNormal, GridSizes.cellWidths[0], GridSizes.cellWidths[1], GridSizes.cellWidths[2], GridSizes.cellWidths[3]);
        }
    }

    public void setValues(int level, int count) {
        setLevel(level);
        setCount(count);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Rewrites the label at once, with no dirty flag, so countLabel must already exist; the
     * constructor guarantees that.
     */
    public void setCount(int count) {
        this.count = count;
        this.countLabel.setText(TextTemplate.formatInt(count));
    }

    public int getLevel() {
        return this.level;
    }
}
