/*
 * Builds a 140 by 230 guide card with a portrait and a wrapped caption, both chosen by the
 * widget's action type. It also has a corner badge with a number and a status line showing a
 * current value against a target. Portrait and caption are fixed at construction, except the
 * hero-level-up portrait, which is looked up again on refresh from the hero selected in the main
 * scene. The setters for badge count, current value and target value only record changes and set
 * the dirty flag. refreshIfDirty then redraws the badge, status and portrait and clears the flag,
 * so changes stay invisible until a caller invokes it.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.layer.NinePatchPanel;
import com.zenvonia.clashofclans.config.GridSizes;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;

/**
 * 新手引导提示面板
 */
public class NewbieHintPanel extends ActionWidget {
    private GameContext game;
    private GameResources assets;
    // 提示文字
    private LabelActor captionLabel;
    // 面板背景
    private NinePatchPanel background;

    private TextureImage badge;
    private SpriteActor portrait;
    private LabelActor countLabel;
    private LabelActor statusLabel;
    /**
     * Set by the value setters and markDirty, cleared by refreshIfDirty; nothing on the card is
     * redrawn while it is false.
     */
    private boolean dirty;

    /**
     * currentValue and targetValue feed the status line; badgeCount controls whether the corner
     * badge is shown.
     */
    private int currentValue;
    private int targetValue;
    private int badgeCount;

    public NewbieHintPanel(GameContext game, GameResources assets, ActionType actionType) {
        super(actionType);
        this.game = game;
        this.assets = assets;
        // Children are built after super(actionType) because the portrait and caption switches
        // both read actionType.
        buildChildren();
        addChildren();
        setSize(140.0f, 230.0f);
        setOrigin(70.0f, 115.0f);
    }

    @Override
    public void buildChildren() {
        createBackground();
        createPortrait();
        createCaption();
        createBadge();
        createCountLabel();
        createStatusLabel();
    }

    
    public void createBackground() {
        background = new NinePatchPanel();
        background.setRegion(assets.frameNormal, GridSizes.cellWidths[0], GridSizes.cellWidths[1], GridSizes.cellWidths[2], GridSizes.cellWidths[3]);
        background.setSize(140, 230);
        background.setTouchable(Touchable.disabled);
    }
    /**
     * 创建头像图标
     * 根据不同的ActionType（行为类型）设置不同的头像纹理和位置：
     * - NEWBIE_TOWNHALL_UP: 大本营升级引导，使用townHallIcons数组的第一个
     * - NEWBIE_HERO_LEVEL_UP: 英雄升级引导，根据玩家的英雄类型（Alice/Bob）使用对应图片
     * - NEWBIT_DAY_BY_DAY: 每日引导，使用dayupday图片
     * - NEWBIE_PVP: PvP引导，使用pvpIcon图片
     * - NEWBIE_GEM_PURCHASE: 宝石购买引导，使用gemPurchaseIcons数组的第5个
     * 每种类型设置不同的头像位置（x, y坐标）
     */
    public void createPortrait() {
        // These defaults apply to action types with no case below: they get no texture and the
        // position 17, 95. A hero type other than Alice or Bob also keeps that default position
        // with no texture.
        p texture = null;
        float x = 17.0f;
        float y = 95f;
        switch (actionType) {
        case NEWBIE_TOWNHALL_UP:
            // The guard means an absent or empty array leaves the portrait without a texture
            // instead of throwing.
            texture = (assets.townHallIcons != null && assets.townHallIcons.length > 0) ? assets.townHallIcons[0]
                    : null;
            x = -4.0f;
            y = 90.0f;
            break;
        case NEWBIE_HERO_LEVEL_UP:
            TroopType heroType = game.getGameState().getMainScene().getSelectedHero();
            if (heroType == TroopType.Alice) {
                texture = assets.heroFemale;
                x = 17.0f;
                y = 89.0f;
            } else if (heroType == TroopType.Bob) {
                texture = assets.heroMale;
                x = 17.0f;
                y = 94f;
            }
            break;
        case NEWBIT_DAY_BY_DAY:
            texture = assets.dayupday;
            x = 17.0f;
            y = 95.0f;
            break;
        case NEWBIE_PVP:
            texture = assets.pvpIcon;
            x = 13.0f;
            y = 95.0f;
            break;
        case NEWBIE_GEM_PURCHASE:
            // Index 4 needs at least five entries, hence the length > 4 check before reading it.
            texture = (assets.gemPurchaseIcons != null && assets.gemPurchaseIcons.length > 4)
                    ? assets.gemPurchaseIcons[4]
                    : null;
            x = 12.0f;
            y = 100.0f;
            break;
        default:
            break;
        }
        portrait = new SpriteActor();
        portrait.setTexture(texture);
        // Only the town hall portrait gets an explicit 130 by 119 image size; the other types set
        // no image size here.
        if (actionType == ActionType.NEWBIE_TOWNHALL_UP) {
            portrait.setImageSize(130, 119);
        }
        portrait.setPosition(x, y);
        portrait.setTouchable(Touchable.disabled);
    }
    

    /**
     * 创建标题文本（caption）
     * 根据不同的ActionType（行为类型）显示不同的提示文本：
     * - NEWBIE_TOWNHALL_UP: 大本营升级引导文本
     * - NEWBIE_HERO_LEVEL_UP: 英雄升级引导文本
     * - NEWBIT_DAY_BY_DAY: 每日引导文本
     * - NEWBIE_PVP: PvP引导文本
     * - NEWBIE_GEM_PURCHASE: 宝石购买引导文本
     */
    public void createCaption() {
        // Created with empty text; the real text is set after the switch so the wrap can use this
        // label's own text width.
        captionLabel = WidgetFactory.createStyledTextLabel("", GameResources.normalFontCache, 20.0f, 35.0f, 100.0f, 50f, 0.75f, 0.75f);
        captionLabel.setColor(GameResources.labelColor);
        captionLabel.setAlignment(Align.center);
        captionLabel.setOffsetY(-4);
        ap text = null;
        switch (this.actionType) {
        case NEWBIE_TOWNHALL_UP:
            text = TextManager.townHallUpText;
            break;
        case NEWBIE_HERO_LEVEL_UP:
            text = TextManager.heroLevelUpText;
            break;
        case NEWBIT_DAY_BY_DAY:
            text = TextManager.dayByDayText;
            break;
        case NEWBIE_PVP:
            text = TextManager.pvpText;
            break;
        case NEWBIE_GEM_PURCHASE:
            text = TextManager.gemPurchaseText;
            break;
        default:
            break;
        }
        // wrapText gets the label's text width, so line breaks fit the caption area. For an action
        // type with no case, text is still null at this point.
        captionLabel.setText(TextLayout.wrapText(text, captionLabel.getTextWidth(), captionLabel));
    }

    public void createBadge() {
        badge = new TextureImage(assets.badgeTexture);
        badge.setPosition(-4.0f, 208f);
    }

    public void createCountLabel() {
        countLabel = WidgetFactory.createStyledTextLabel("", GameResources.commonFontCache, -4.0f, 211f, 23f, 23f, 0.33333334f, 0.33333334f);
        countLabel.setAlignment(Align.center);
    }

    public void createStatusLabel() {
        statusLabel = WidgetFactory.createStyledTextLabel("", GameResources.commonFontCache, 0.0f, -17.0f, 140.0f, 23.0f, 0.5555556f, 0.5555556f);
        statusLabel.setAlignment(Align.center);
    }

    public void addChildren() {
        addActor(background);
        addActor(portrait);
        addActor(badge);
        addActor(captionLabel);
        addActor(countLabel);
        addActor(statusLabel);
    }

    public void refreshIfDirty() {
        // While dirty is false nothing is redrawn. After a redraw the flag is cleared, so repeated
        // calls do no work until a setter changes a value.
        if (dirty) {
            refreshAll();
            refreshPortrait();
            dirty = false;
        }
    }
    public void refreshAll() {
        refreshBadge();
        refreshStatus();
        refreshPortrait();
    }

    public void refreshBadge() {
        // The badge and its number are shown only for a positive count; zero or a negative count
        // hides both. Example: setBadgeCount(3) followed by refreshIfDirty shows the text
        // formatInt gives for 3.
        if (badgeCount > 0) {
            setBadgeVisible(true);
            if (countLabel != null) {
                countLabel.setText(TextTemplate.formatInt(badgeCount));
            }
        } else {
            setBadgeVisible(false);
        }
    }

    public void refreshStatus() {
        // Example: current 2 and target 5 fill the status template with 2 and 5 in white. Current
        // 5 or more against target 5 turns it gold. With both at their initial 0, the status is
        // already gold.
        statusLabel.setText(TextTemplate.fillTwoCounts(TextManager.statusFormat, currentValue, targetValue));
        if (currentValue >= targetValue) {
            statusLabel.setColor(GameResources.colorGold);
        } else {
            statusLabel.setColor(GameResources.colorWhiteFull);
        }
    }
    /**
     * 刷新头像图标
     * 根据当前ActionType和玩家英雄类型，更新头像图标的纹理和位置，
     * 仅在NEWBIE_HERO_LEVEL_UP类型时生效，英雄升级时根据玩家选择的英雄类型显示对应图片。
     */
    public void refreshPortrait() {
        // y starts at 0 and is used only inside the hero branch. A hero other than Alice or Bob
        // clears the texture and moves the portrait to 0, 0. Other action types leave the portrait
        // untouched.
        float x = 17.0f, y = 0.0f;
        if (actionType == ActionType.NEWBIE_HERO_LEVEL_UP) {
            p texture = null;
            TroopType heroType = game.getGameState().getMainScene().getSelectedHero();
            if (heroType == TroopType.Alice) {
                texture = assets.heroFemale;
                x = 17.0f;
                y = 89.0f;
            } else if (heroType == TroopType.Bob) {
                texture = assets.heroMale;
                x = 17.0f;
                y = 94f;
            } else {
                x = 0.0f;
            }
            portrait.setTexture(texture);
            portrait.setPosition(x, y);
        }
    }
    /**
     * 标记该面板需要在下次刷新时更新数据
     */
    public void markDirty() {
        setDirty(true);
    }

    public void setBadgeVisible(boolean visible) {
        if (visible) {
            badge.setVisible(true);
            countLabel.setVisible(true);
        } else {
            badge.setVisible(false);
            countLabel.setVisible(false);
        }
    }

    /**
     * Equal values are ignored, so setting the same count again does not force a redraw; the
     * current and target setters below follow the same rule.
     */
    public void setBadgeCount(int badgeCount) {
        if (this.badgeCount != badgeCount) {
            this.badgeCount = badgeCount;
            setDirty(true);
        }
    }

    public void setCurrentValue(int currentValue) {
        if (this.currentValue != currentValue) {
            this.currentValue = currentValue;
            setDirty(true);
        }
    }

    public void setTargetValue(int targetValue) {
        if (this.targetValue != targetValue) {
            this.targetValue = targetValue;
            setDirty(true);
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

}
