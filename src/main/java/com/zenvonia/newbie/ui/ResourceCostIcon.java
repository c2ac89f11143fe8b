/*
 * Builds a tile showing a level caption, a resource icon and an amount. The tile is 110 by 110, or
 * a wide 215 by 110 layout when the constructor's level is 6. The size is settled before any child
 * is built, because the background, labels and badge read width, height and isWide while being
 * built. Setters record changes and mark the tile dirty, and refreshIfDirty rewrites the amount
 * text, icon, background and badge. The level caption comes only from the constructor's level;
 * setLevel stores a separate selectedLevel, which getLevel reports.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.layer.NinePatchPanel;
import com.zenvonia.clashofclans.config.GridSizes;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.reward.RewardType;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;

public class ResourceCostIcon extends ActionWidget {

    private LabelActor levelLabel;
    private LabelActor resourceLabel;
    private SpriteActor resourceIcon;

    private int level;
    private int selectedLevel;
    private GameResources assets;
    private RewardType resourceType;
    private int resourceAmount;

    private boolean hightlighted;
    private boolean locked;
    private NinePatchPanel background;
    private boolean rare;
    private boolean dirty;
    private TextureImage badge;

    /**
     * Starting values only; setLevelSize overwrites all three in the constructor.
     */
    private float width = 110f;
    private float height = 110f;
    private boolean isWide = false;

    public ResourceCostIcon(GameResources assets, RewardType resource, int level, int amount, ActionType buyMode) {
        super(buyMode);
        this.assets = assets;
        this.resourceType = resource;
        this.level = level;
        this.resourceAmount = amount;
        // Must run before buildChildren, since the children copy width, height and isWide when
        // they are built.
        setLevelSize(level);

        buildChildren();
        addChildren();
        c(width, height);
        e(width * 0.5f, height * 0.5f);
    }

    /**
     * Only exactly 6 gives the wide layout; 5 or 7 stay square. Calling this after construction
     * changes only these fields, and children built earlier keep the values they were built with.
     */
    public void setLevelSize(int level) {
        if (level == 6) {
            width = 215f;
            height = 110f;
            isWide = true;
        } else {
            width = 110f;
            height = 110f;
            isWide = false;
        }
    }

    public void buildChildren() {
        buildBackground();
        buildIcon();
        buildBadge();
        buildLevelLabel();
        buildCountLabel();
    }

    public void buildBackground() {
        background = new NinePatchPanel();
        background.setRegion(assets.panelDefault,
                GridSizes.cellWidths[0], GridSizes.cellWidths[1],
                GridSizes.cellWidths[2], GridSizes.cellWidths[3]);
        background.a(n.disabled);
        background.c(width, height);
    }

    public void buildIcon() {
        // gemFirst is only the initial sprite; the first refresh replaces it for Gold and Elixir,
        // and in the wide layout for every type.
        resourceIcon = new SpriteActor(assets.gemFirst);
        resourceIcon.a(n.disabled);
        resourceIcon.a(30f, 36f);
        resourceIcon.m(1f);
    }

    public void buildBadge() {
        badge = new TextureImage(assets.badgeTexture);
        badge.a(n.disabled);
        badge.a(30f, 36f);
        // In the wide layout the badge gets a second pair, 85 and 36, after the shared 30 and 36.
        if (isWide) {
            badge.a(85f, 36f);
        }
    }

    public void buildLevelLabel() {
        // The caption shows level + 1, so level 0 reads as 1 and level 6 as 7. Its width follows
        // the tile, 110 or 215.
        levelLabel = WidgetFactory.createStyledTextLabelFromAsset(
                TextTemplate.fillCount(TextManager.levelText, level + 1),
                GameResources.normalFontCache,
                0f, 95f, width, 50f,
                0.8333333f, 0.8333333f);
        levelLabel.b(1);
        levelLabel.a(GameResources.colorPinkMagenta);
    }

    public void buildCountLabel() {
        // Starts empty and is filled on the first refresh. The wide layout adds the pair 35/35,
        // alignment value 8 and a 7/6 factor, about 1.167, on top of the shared setup.
        resourceLabel = WidgetFactory.createStyledTextLabel(
                "", GameResources.normalFontCache,
                0f, 7f, width, 50f, 0.75f, 0.75f);
        resourceLabel.b(1);
        resourceLabel.a(GameResources.amountColor);
        if (isWide) {
            resourceLabel.a(35f, 35f);
            resourceLabel.b(8);
            resourceLabel.g(1.1666666f, 1.1666666f);
        }
    }

    public void addChildren() {
        b(background);
        b(resourceIcon);
        b(levelLabel);
        b(resourceLabel);
        b(badge);
    }

    public void refreshIfDirty() {
        if (dirty) {
            updateContents();
            dirty = false;
        }
    }

    /**
     * updateCountTexture runs after updateCountLabel and sets the same label again, so the text
     * left showing is the amount filled into amountText.
     */
    private void updateContents() {
        updateCountLabel();
        updateCountTexture();
        updateResourceIcon();
        updateBackground();
        updateBadge();
    }

    private void updateCountLabel() {
        resourceLabel.a(TextTemplate.formatInt(resourceAmount));
    }

    private void updateCountTexture() {
        com.badlogic.gdx.utils.ap fc = TextTemplate.fillCount(TextManager.amountText, resourceAmount);
        resourceLabel.a(fc);
    }

    /**
     * Gold and Elixir get their icons in both layouts; for example, Elixir gets elixirIcon, 18, 49
     * and 0.8. In the wide layout those same settings are applied again, and any other type gets
     * gemIcons[2] with 110, 15 and 1. In the square layout any other type keeps whatever the icon
     * already had, gemFirst at first.
     */
    public void updateResourceIcon() {
        if (resourceType == RewardType.Gold) {
            resourceIcon.setTexture(assets.goldIcon);
            resourceIcon.a(25f, 49f);
            resourceIcon.m(0.8f);
        } else if (resourceType == RewardType.Elixir) {
            resourceIcon.setTexture(assets.elixirIcon);
            resourceIcon.a(18f, 49f);
            resourceIcon.m(0.8f);
        }
        if (isWide) {
            if (resourceType == RewardType.Gold) {
                resourceIcon.setTexture(assets.goldIcon);
                resourceIcon.a(25f, 49f);
                resourceIcon.m(0.8f);
            } else if (resourceType == RewardType.Elixir) {
                resourceIcon.setTexture(assets.elixirIcon);
                resourceIcon.a(18f, 49f);
                resourceIcon.m(0.8f);
            } else {
                resourceIcon.setTexture(assets.gemIcons[2]);
                resourceIcon.a(110f, 15f);
                resourceIcon.m(1f);
            }
        }
    }

    /**
     * Priority runs highlighted, then rare, then locked, then default. For example, a tile that is
     * rare and locked but not highlighted gets panelRare with cellSpacings.
     */
    private void updateBackground() {
        if (hightlighted) {
            background.setRegion(assets.panelDefault,
                    GridSizes.cellWidths[0], GridSizes.cellWidths[1],
                    GridSizes.cellWidths[2], GridSizes.cellWidths[3]);
        } else {
            if (rare) {
                background.setRegion(assets.panelRare,
                        GridSizes.cellSpacings[0], GridSizes.cellSpacings[1],
                        GridSizes.cellSpacings[2], GridSizes.cellSpacings[3]);
            } else {
                if (locked) {
                    background.setRegion(assets.panelLocked,
                            GridSizes.cellHeights[0], GridSizes.cellHeights[1],
                            GridSizes.cellHeights[2], GridSizes.cellHeights[3]);
                } else {
                    background.setRegion(assets.panelDefault,
                            GridSizes.cellWidths[0], GridSizes.cellWidths[1],
                            GridSizes.cellWidths[2], GridSizes.cellWidths[3]);
                }
            }
        }
    }

    public void updateBadge() {
        if (hightlighted) {
            badge.a(true);
        } else {
            badge.a(false);
        }
    }

    /**
     * Each setter marks dirty only on change, and the closing markDirty(true) forces a refresh
     * regardless.
     */
    public void setState(int level, RewardType resource, int count,
                         boolean locked, boolean hightlighted, boolean rare) {
        setLevel(level);
        setResourceType(resource);
        setAmount(count);
        setLocked(locked);
        setHightlighted(hightlighted);
        setRare(rare);

        markDirty(true);
    }

    public void setLevel(int level) {
        // Compares against selectedLevel, which starts at 0, not against the constructor's level;
        // neither the level field nor the caption changes here.
        if (this.selectedLevel != level) {
            this.selectedLevel = level;
            markDirty(true);
        }
    }

    public void setResourceType(RewardType resource) {
        if (this.resourceType != resource) {
            this.resourceType = resource;
            markDirty(true);
        }
    }

    public void setAmount(int count) {
        if (this.resourceAmount != count) {
            this.resourceAmount = count;
            markDirty(true);
        }
    }

    public void setHightlighted(boolean hightlighted) {
        if (this.hightlighted != hightlighted) {
            this.hightlighted = hightlighted;
            markDirty(true);
        }
    }

    public void setLocked(boolean locked) {
        if (this.locked != locked) {
            this.locked = locked;
            markDirty(true);
        }
    }

    public void setRare(boolean rare) {
        if (this.rare != rare) {
            this.rare = rare;
            markDirty(true);
        }
    }

    public int getAmount() {
        return resourceAmount;
    }

    public RewardType getResourceType() {
        return resourceType;
    }

    public boolean isRare() {
        return rare;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isHightlighted() {
        return hightlighted;
    }

    public int getLevel() {
        // Returns selectedLevel, which stays 0 until setLevel or setState is called with another
        // value.
        return selectedLevel;
    }

    public void markDirty(boolean dirty) {
        this.dirty = dirty;
    }

}
