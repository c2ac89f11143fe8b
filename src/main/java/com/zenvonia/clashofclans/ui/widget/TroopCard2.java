/*
 * Extends TroopCard into a build-menu offer card priced in gems, gold or elixir. Its tier, passed
 * in as height, picks a tier badge, a lock overlay texture and whether the time and count labels
 * exist. The constructor stores resource type, cost, gem amount and fill ratio before refreshCost
 * so the price labels see them, then fills the time label and background for the tier. When the
 * card is shown, refreshState recomputes the gold or elixir cost from the village's free storage,
 * updateAffordability colours the price and updateLock shows or hides the lock overlay.
 * Tier-dependent labels and badges stay null outside tiers 0 to 5, and updateTimeLabel and
 * setOverlaysVisible guard against that.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.ui.panel.BuildMenu;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextureImage;

import java.text.DecimalFormat;

public class TroopCard2 extends TroopCard {
    /**
     * Share of free storage that refreshState turns into the cost. It is 0.5 unless setFillRatio
     * changes it.
     */
    public float scale = 0.5f;
    /**
     * Stays -1 until a cost is set, and for gold and elixir refreshState overwrites it from
     * storage.
     */
    public int cost = -1;
    /**
     * Converted price that nameButton shows for gold and elixir, which updateAffordability
     * compares against the gem count. It stays -1 until refreshCost handles one of those types.
     */
    public int elixirCost = -1;
    public ResourceType resourceType;
    public float gemAmount = 0f;
    public int trainingLevel;
    private LabelActor countLabel;
    private LabelActor timeLabel;
    private TextureImage frame;
    private TextureImage icon;
    private SpriteActor lockOverlay;
    /**
     * Two decimal places for gem prices, so 1.5 prints as 1.50.
     */
    private DecimalFormat gemFormat = new DecimalFormat("0.00");

    public TroopCard2(GameContext ctx, BuildMenu panel, int width, int height, int cost, int time, float scale, float gemAmount,
                      int level, ResourceType resourceType, AddEffectKind effect) {
        super(ctx, panel, width, height, effect);
        setResourceType(resourceType);
        setCost(cost);
        setGemAmount(gemAmount);
        setFillRatio(scale);
        refreshCost();
        // updateTimeLabel subtracts cost from time, so cost must be set before this line.
        updateTimeLabel(height, time);
        setTrainingLevel(level);
        updateBackground(height);
    }

    /**
     * Builds the base card parts first and then the tier parts, all before layoutAt. height is
     * passed on as the tier number, which each tier helper checks against 0 to 5.
     */
    @Override
    public void init(BuildMenu panel, int width, int height, AddEffectKind addEffectKind) {
        setTroop(addEffectKind);
        sizeToRegion(panel.resources.itemBackground);
        centerOnRegion(panel.resources.itemBackground);
        backgroundImage = createBackground(panel);
        badgeImage = createBadge(panel);
        troopIcon = createTroopIcon(panel, addEffectKind);
        levelButton = createLevelButton(width, height);
        countButton = createCountButton();
        labelGroup = createNameLabel(panel);

        initOverlay(panel, height);
        initIcons(panel, height);
        initTimeLabel(height);
        initCountLabel(height);

        layoutAt(height);
    }

    @Override
    public void addChildren() {
        addActor(backgroundImage);
        addActor(badgeImage);
        addActor(troopIcon);
        addActor(labelGroup);
        addActor(levelButton);
        addActor(countButton);
        addActor(timeLabel);
        addActor(countLabel);
        addActor(frame);
        addActor(icon);
        addActor(lockOverlay);
    }

    @Override
    public SpriteActor createBadge(BuildMenu panel) {
        SpriteActor sprite = new SpriteActor(panel.resources.badge);
        if (sprite != null) {
            sprite.setTouchable(n.disabled);
        }
        sprite.setPosition(3f, 60f);
        return sprite;
    }

    /**
     * The lock overlay is always created so updateLock can show or hide it. It gets a texture only
     * for tiers 1 to 5, so tier 0 and out-of-range values leave it without one.
     */
    public void initOverlay(BuildMenu panel, int width) {
        lockOverlay = new SpriteActor();
        lockOverlay.setPosition(121f, 230f);
        lockOverlay.setTouchable(n.disabled);
        p overlay = panel.resources.lockedOverlay;
        if (width < 1 || width > 5) return;
        lockOverlay.setTexture(overlay);
    }

    public void initTimeLabel(int width) {
        if (width < 0 || width > 5) return;
        timeLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 20f, 205f, 147f, 0f, 0.7222222f, 0.7222222f);
        timeLabel.setColor(GameResources.colorBlush);
        timeLabel.setTouchable(n.disabled);
        timeLabel.setAlignment(1);
    }

    public void initCountLabel(int width) {
        if (width < 0 || width > 5) return;
        countLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 20f, 28f, 147f, 0f, 0.625f, 0.625f);
        countLabel.setColor(GameResources.colorAzure);
        countLabel.setTouchable(n.disabled);
        countLabel.setAlignment(1);
    }

    public void initIcons(BuildMenu panel, int width) {
        if (width < 0 || width > 5) return;
        GameResources assets = panel.resources;
        frame = new TextureImage(assets.tierBadgeFrame);
        frame.setPosition(-8f, 258f);
        frame.setTouchable(n.disabled);
        frame.setScale(0.6f);
        icon = new TextureImage();
        // One badge per tier 0..5
        k region = null;
        switch (width) {
            case 0:
                region = assets.tierBadge0;
                break;
            case 1:
                region = assets.tierBadge1;
                break;
            case 2:
                region = assets.tierBadge2;
                break;
            case 3:
                region = assets.tierBadge3;
                break;
            case 4:
                region = assets.tierBadge4;
                break;
            case 5:
                region = assets.tierBadge5;
                break;
            default:
                break;
        }
        icon.setRegion(region);
        icon.setScale(0.8f);
        icon.setPosition(-3f, 275f);
        icon.setTouchable(n.disabled);
    }

    /**
     * Gem prices show cost on the count button, show gemAmount in the price format on nameButton
     * and hide the level icon. Gold and elixir show cost plus an elixirCost converted by
     * ResourceConversion. Any other type only rescales the label and repositions it.
     */
    public void refreshCost() {

        countButton.setLabelScale(0.6666667f);

        if (resourceType == ResourceType.Gem) {
            countButton.setLabelText(TextTemplate.formatInt(cost));
            String label = gemFormat.format(gemAmount);
            nameButton.setText(TextTemplate.fillName(TextManager.priceFormat, label));
            levelIcon.setVisible(false);
        } else if (resourceType == ResourceType.Elixir) {
            countButton.setLabelText(TextTemplate.formatInt(cost));
            elixirCost = ResourceConversion.adjustForType(ResourceType.Elixir, cost);
            nameButton.setText(TextTemplate.formatInt(elixirCost));
        } else if (resourceType == ResourceType.Gold) {
            countButton.setLabelText(TextTemplate.formatInt(cost));
            elixirCost = ResourceConversion.adjustForType(ResourceType.Elixir, cost);
            nameButton.setText(TextTemplate.formatInt(elixirCost));
        }
        positionNameLabel();
    }

    /**
     * index is the time passed from the constructor, reduced by cost: time 120 with cost 20 fills
     * the remaining format with 100. The range check keeps this away from a timeLabel that
     * initTimeLabel never created.
     */
    public void updateTimeLabel(int amount, int index) {
        if ((amount < 0 || amount > 5)) return;
        timeLabel.setText(TextTemplate.fillCount(TextManager.remainingFormat, index - cost));
    }

    public void updateBackground(int level) {
        if (level < 0 || level > 5) return;
        backgroundImage.setTexture(context.getViewRoot().itemBackgroundActive);
    }

    public void setTrainingLevel(int level) {
        trainingLevel = level;
    }

    /**
     * Locked or paused hides the timer overlays and leaves the countdown text as it was. Otherwise
     * the overlays show and the count label gets the countdown as a full duration.
     */
    public void updateStatus(boolean locked, boolean paused, long countdownMillis) {
        if (locked || paused) {
            setOverlaysVisible(false);
        } else {
            setOverlaysVisible(true);
            setCountdown(countdownMillis);
        }
    }

    public void setCountdown(long ms) {
        if (countLabel == null) return;
        countLabel.setText(TimeFormat.formatFullDuration(ms, true));
    }

    /**
     * refreshState comes before updateAffordability because it resets elixirCost from the current
     * storage. The timer overlays start hidden until updateStatus shows them.
     */
    @Override
    public void onShown() {
        super.onShown();
        refreshState();
        updateAffordability();
        updateLock();
        boolean showTimer = false;
        setOverlaysVisible(showTimer);
    }

    public void setOverlaysVisible(boolean visible) {
        if (countLabel != null) countLabel.setVisible(visible);
        if (timeLabel != null) timeLabel.setVisible(visible);
        if (frame != null) frame.setVisible(visible);
        if (icon != null) icon.setVisible(visible);
    }

    public void refreshState() {
        Village village = context.getGameState().getMainScene();
        if (resourceType == ResourceType.Gold || resourceType == ResourceType.Elixir) {
            // Cost covers the given share of the free storage space
            int cap = (int) ((village.getResourceCapacity(resourceType) - village.getResourceAmount(resourceType)) * scale);
            // With capacity 10000, 4000 stored and scale 0.5, the cost becomes 3000. A full store
            // gives 0, and the int cast drops any fraction. setCost runs before refreshCost so the
            // labels and elixirCost use the new value.
            setCost(cap);
            refreshCost();
            updateIcons(cap);
        } else {
            refreshCost();
            // Types other than gold and elixir keep their stored cost and always use the normal
            // count button region.
            countButton.fitToRegion(GameResources.normalRegion);
        }
    }

    /**
     * Zero or less, as with full storage, switches the background, badge, troop icon, level icon
     * and count button to their disabled looks. Any positive amount restores the active ones.
     */
    public void updateIcons(int amount) {
        GameResources assets = context.getViewRoot();
        if (amount <= 0) {
            backgroundImage.setTexture(assets.itemBackgroundDisabled);
            badgeImage.setTexture(assets.badgeDisabled);
            troopIcon.setTexture(assets.getInactiveIcon(troop));
            levelIcon.setTexture(assets.levelIconDisabled);
            countButton.fitToRegion(GameResources.disabledRegion);
        } else {
            backgroundImage.setTexture(context.getViewRoot().itemBackground);
            badgeImage.setTexture(assets.badge);
            troopIcon.setTexture(assets.getActiveIcon(troop));
            levelIcon.setTexture(assets.levelIcon);
            countButton.fitToRegion(GameResources.normalRegion);
        }
    }

    /**
     * Only gold and elixir cards are checked. The price turns red when the village holds fewer
     * gems than elixirCost and white otherwise, so 50 gems against an elixirCost of 80 gives red.
     */
    public void updateAffordability() {
        if (resourceType != ResourceType.Gold && resourceType != ResourceType.Elixir) return;
        Village village = context.getGameState().getMainScene();
        int gems = village.getResourceAmount(ResourceType.Gem);
        if (gems < elixirCost) {
            nameButton.setColor(1f, 0f, 0f, 1f);
        } else {
            nameButton.setColor(1f, 1f, 1f, 1f);
        }
    }

    public void updateLock() {
        GameSessionState state = GameSessionState.getInstance();
        if (state.isLocked()) {
            lockOverlay.setVisible(false);
        } else {
            lockOverlay.setVisible(true);
        }
    }

    public void setFillRatio(float value) {
        scale = value;
    }

    public void setGemAmount(float gemAmount) {
        this.gemAmount = gemAmount;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    public int getElixirCost() {
        return elixirCost;
    }

    public int getCost() {
        return cost;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public int getTrainingLevel() {
        return trainingLevel;
    }
}
