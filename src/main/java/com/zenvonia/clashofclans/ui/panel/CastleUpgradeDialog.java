/*
 * Shows the clan castle's upgrade cost in a 700 by 450 panel with a frame, troop backdrop, cost
 * button, title, cost text and close button. The constructor builds every widget first, then adds
 * them as overlays, then sizes and centers the panel. On refresh, if the overlay is a clan castle
 * whose storage is not empty, the castle's upgrade level info supplies the amount and resource.
 * The village's stock of that resource decides the amount's 1,0,0,1 or 1,1,1,1 setting, and the
 * resource picks the icon. The cost text is then rewrapped.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.ClanCastle;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * 部落城堡升级弹窗，显示升级所需的资源种类和数量。
 */
public class CastleUpgradeDialog extends AbstractPanel {

    private SpriteActor troopIcon;
    private LabelActor upgradeCostLabel;
    private SpriteActor backdrop;
    private TroopHolder costPanel;

    private LabelActor titleLabel;
    private LabelActor confirmButton;

    private TouchSprite frame;
    private TroopHolder closeButton;
    private SpriteActor costIcon;
    /**
     * Last cost read from a castle; it is kept when a refresh finds no castle or an empty storage.
     */
    private int requiredAmount;

    public CastleUpgradeDialog(GameContext gameContext, GameResources res) {
        super(gameContext, res);

        // initAll must run before init, since init adds the fields that initAll creates and would
        // otherwise add null.
        initAll();
        init();
        reset();

        centerOnScreen(700, 450);
    }

    public void initAll() {
        createFrame();
        createBackdrop();
        createCostPanel();
        createTitle();
        createConfirmButton();
        createCloseButton();
    }

    public void createFrame() {
        frame = new TouchSprite(resources.castleBackground,
                LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1],
                LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
        frame.c(700, 450);
    }

    public void createBackdrop() {
        backdrop = new SpriteActor();
        backdrop.f(1.5f, 1.5f);
        backdrop.a(70, 165);
        // The backdrop gets an image only when troopFrames has at least two entries and the second
        // is non-null; otherwise it stays an empty actor at 70,165.
        if(resources.troopFrames != null && resources.troopFrames.length > 1 &&
                resources.troopFrames[1] != null) {
            backdrop.a(resources.troopFrames[1]);
        }
    }

    public void createCostPanel() {
        // upgradeButton6 decides the panel size; if it is null the panel stays unsized but is
        // still placed at 241,17 and still reports UPGRADE_COST.
        com.badlogic.gdx.graphics.g2d.p upgrade = resources.upgradeButton6;
        costPanel = new TroopHolder();

        troopIcon = new SpriteActor(upgrade);
        costIcon = new SpriteActor(resources.coinIcon);
        costIcon.c(32, 32);
        costIcon.g(32, 32);
        costIcon.a(205, 30);

        upgradeCostLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache,
                0, 20, 157, 50, 0.7222222f, 0.7222222f);
        upgradeCostLabel.b(16);

        troopIcon.a(com.badlogic.gdx.f.a.n.disabled);
        costIcon.a(com.badlogic.gdx.f.a.n.disabled);
        upgradeCostLabel.a(com.badlogic.gdx.f.a.n.disabled);

        costPanel.b(troopIcon);
        costPanel.b(costIcon);
        costPanel.b(upgradeCostLabel);

        if(upgrade != null) {
            float width2 = upgrade.s();
            float height2 = upgrade.t();
            // The padding matches the builder dialog's button: 24 across and 30 down, with half of
            // each in the second call.
            costPanel.c(width2 + 24, height2 + 30);
            costPanel.e(width2 * 0.5f + 12, height2 * 0.5f + 15);
        }

        // These positions replace the 205,30 given to costIcon above.
        troopIcon.a(12, 15);
        costIcon.a(174, 33);
        upgradeCostLabel.a(12, 29);

        costPanel.a(241, 17);

        costPanel.setTroop(this);
        costPanel.setActionType(ActionType.UPGRADE_COST);
    }

    public void createTitle() {
        titleLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.castleTitleText,
                GameResources.commonFontCache,
                0, 384, 700, 50, 0.7777778f, 0.7777778f);
        titleLabel.b(1);
        titleLabel.a(GameResources.colorDark);
        titleLabel.a(com.badlogic.gdx.f.a.n.disabled);
    }

    public void createConfirmButton() {
        confirmButton = WidgetFactory.createStyledLabel("", GameResources.normalFontCache,
                230, 290, 420, 50, 0.8333333f, 0.8333333f);
        confirmButton.b(10);
        confirmButton.a(GameResources.colorTan);
        confirmButton.a(com.badlogic.gdx.f.a.n.disabled);
        // Wrapped once here, then again on every refresh through refreshConfirmText.
        confirmButton.a(TextLayout.wrapText(TextManager.upgradeCostText, confirmButton.l(), confirmButton));
        confirmButton.r(-2);
    }

    public void createCloseButton() {
        closeButton = new TroopHolder();
        closeButton.setTroop(this);
        closeButton.setActionType(ActionType.DIALOG_CLOSE);
        closeButton.a(619, 367);

        // Without closeIcon the button gets no child and no size, but it keeps its DIALOG_CLOSE
        // action and its 619,367 position.
        if(resources.closeIcon != null) {
            SpriteActor actor2 = new SpriteActor(resources.closeIcon);
            float width2 = resources.closeIcon.s();
            float height2 = resources.closeIcon.t();
            // Adds 15 on every side: a 40×40 icon gives a 70×70 button and a 35,35 half-size pair,
            // with the icon set at 15,15 inside it.
            closeButton.e(width2 * 0.5f + 15, height2 * 0.5f + 15);
            closeButton.c(width2 + 30, height2 + 30);
            closeButton.b(actor2);

            actor2.a(15, 15);
            actor2.a(com.badlogic.gdx.f.a.n.disabled);
        }
    }

    /**
     * Overlays are added in this order, frame first and close button last.
     */
    public void init() {
        addOverlay(frame);
        addOverlay(backdrop);
        addOverlay(costPanel);
        addOverlay(titleLabel);
        addOverlay(confirmButton);
        addOverlay(closeButton);
    }

    public void reset() {
        // 350,225 is half of the 700×450 size set next, the same size the constructor passes to
        // centerOnScreen.
        e(350, 225);
        c(700, 450);
    }

    @Override
    public void onAct(float delta) {
    }

    @Override
    public void refresh() {
        super.refresh();
        // The cost is updated before the cost text is rewrapped.
        checkClanCastle();
        refreshConfirmText();
    }

    public void refreshConfirmText() {
        confirmButton.a(TextLayout.wrapText(TextManager.upgradeCostText, confirmButton.l(), confirmButton));
    }

    public void checkClanCastle() {
        // Any other overlay leaves the amount, its setting and the icon as they were.
        if(overlay instanceof VillageObject) {
            updateClanCastle((VillageObject)overlay);
        }
    }

    public void updateClanCastle(VillageObject castleTile) {
        TileHolder tile = castleTile.getVillageObject();
        // Other building types are ignored, and the cast below depends on this check.
        if(tile.getType() == BuildingType.ClanCastle) {
            ClanCastle castle = (ClanCastle)tile;
            // An empty storage skips every update and leaves what was shown for the last castle.
            if(!castle.getStorage().isEmpty()) {
                Price cost = castle.getUpgrade().getLevelInfo();
                ResourceType resource = cost.getResource();
                requiredAmount = cost.getAmount();
                if(upgradeCostLabel != null) {
                    upgradeCostLabel.a(TextTemplate.formatInt(requiredAmount));
                }

                // 资源不足时数量显示为红色
                if(gameContext.getGameState().getMainScene().getResourceAmount(resource) < requiredAmount) {
                    // For example, 30000 in stock against a cost of 40000 lands here, while
                    // exactly 40000 takes the else branch.
                    upgradeCostLabel.b(1, 0, 0, 1);
                } else {
                    upgradeCostLabel.b(1, 1, 1, 1);
                }

                // Gold and Elixir have their own icons; any other resource type, Gem included,
                // shows darkElixirIcon, which replaces the coinIcon the button started with.
                if(resource == ResourceType.Gold) {
                    costIcon.a(resources.goldIcon);
                } else if(resource == ResourceType.Elixir) {
                    costIcon.a(resources.elixirIcon);
                } else {
                    costIcon.a(resources.darkElixirIcon);
                }
            }
        }
    }

    @Override
    public void release() {
        super.release();
    }
}
