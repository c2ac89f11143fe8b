/*
 * Builds and updates the dialog for buying another builder with gems, on top of the title,
 * message, cost group and overlay handling it inherits from TreasureCostDialog. createWidgets adds
 * a gem purchase button and two side labels to the inherited widgets, and addChildren stacks them
 * over the background. Each refresh re-enables the editor hand-off, writes count into the
 * inherited cost label and resets the message. It then compares the village's builder count with
 * its BuilderHut limit and its gems with the next cost. hideOverlay can then return a village
 * object to the village editor.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * 构建者购买弹窗。
 */
public class BuilderPurchaseDialog extends TreasureCostDialog {

    private LabelActor leftButton;
    private LabelActor rightButton;
    /**
     * Gates the editor selection in hideOverlay; it starts true and refresh sets it back to true,
     * so only a setOverlaySelect(false) between refresh and hide turns that selection off.
     */
    private boolean enabled3 = true;

    private SpriteActor builderIcon;
    private SpriteActor costIcon2;
    private LabelActor costLabel2;
    private TroopHolder purchaseButton;

    public BuilderPurchaseDialog(GameContext gameContext, GameResources res) {
        super(gameContext, res);
        initLayout();
    }

    /**
     * Puts back the builder title and default message and tags the dialog with BUILDER_COST;
     * updateBuilderState may replace the message afterwards.
     */
    public void initLayout() {
        titleLabel.a(TextManager.builderTitleText);
        messageLabel.a(TextLayout.wrapText(TextManager.builderReadyText, messageLabel.l(), messageLabel));

        setActionType(ActionType.BUILDER_COST);
    }

    @Override
    public void createWidgets() {
        // Inherited widgets are built first, because addChildren needs both them and the three
        // widgets created here.
        super.createWidgets();

        createPurchaseButton();
        createSideButtons();
    }

    @Override
    public void addChildren() {
        // costGroup, background, closeButton, titleLabel and messageLabel come from the
        // superclass; only the side labels and purchase button are created in this class.
        addOverlay(background);
        addOverlay(closeButton);

        addOverlay(titleLabel);
        addOverlay(messageLabel);

        addOverlay(leftButton);
        addOverlay(rightButton);

        addOverlay(costGroup);
        addOverlay(purchaseButton);
    }

    @Override
    public void refresh() {
        super.refresh();

        // Re-arms the editor selection done in hideOverlay for each new showing.
        setOverlaySelect(true);
        // Shows count as last stored by setAmount, so setAmount has to be called before refresh
        // for a new amount to appear.
        updateCostLabel();
        // Order matters: initLayout restores the default message, so updateBuilderState must run
        // after it or the gem message it picks would be overwritten.
        initLayout();
        updateBuilderState();
    }

    public void createSideButtons() {
        // Both side labels are 122×54 with the 0.6666667 factors and share the row at y 78, at x
        // 52 and 192.
        leftButton = WidgetFactory.createStyledLabelFromAsset(TextManager.leftButtonText, GameResources.normalFontCache, 52, 78, 122, 54, 0.6666667f, 0.6666667f);
        leftButton.a(GameResources.colorTan);
        leftButton.b(1);

        rightButton = WidgetFactory.createStyledLabelFromAsset(TextManager.rightButtonText, GameResources.normalFontCache, 192, 78, 122, 54, 0.6666667f, 0.6666667f);
        rightButton.a(GameResources.colorTan);
        rightButton.b(1);
    }

    public void createPurchaseButton() {
        // The upgrade texture decides the button size; if it is null the button is left unsized
        // and is not moved to 108,11.
        com.badlogic.gdx.graphics.g2d.p upgrade = resources.upgrade;
        purchaseButton = new TroopHolder();

        builderIcon = new SpriteActor(upgrade);
        builderIcon.a(0, 10);

        costIcon2 = new SpriteActor(resources.gemIcon);
        costIcon2.c(22, 30);
        costIcon2.g(22, 30);
        costIcon2.a(85, 15);

        costLabel2 = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 4, 82, 54, 0.6111111f, 0.6111111f);
        costLabel2.b(17);

        builderIcon.a(com.badlogic.gdx.f.a.n.disabled);
        costLabel2.a(com.badlogic.gdx.f.a.n.disabled);
        costIcon2.a(com.badlogic.gdx.f.a.n.disabled);

        if(upgrade != null) {
            float width2 = upgrade.s();
            float height2 = upgrade.t();
            // Pads the texture by 24 across and 30 down, and the second pair is half of that: a
            // 100×40 texture gives 124×70 and 62×35.
            purchaseButton.c(width2 + 24, height2 + 30);
            purchaseButton.e(width2 * 0.5f + 12, height2 * 0.5f + 15);
            purchaseButton.a(108f, 11f);
        }

        // These positions replace the ones set just after each actor was created.
        builderIcon.a(12f, 30f);
        costIcon2.a(97f, 38f);
        costLabel2.a(12f, 30f);

        purchaseButton.b(builderIcon);
        purchaseButton.b(costIcon2);
        purchaseButton.b(costLabel2);
        // Clicks on the button report to this dialog with the PURCHASE_BUILDER action.
        purchaseButton.setTroop(this);
        purchaseButton.setActionType(ActionType.PURCHASE_BUILDER);
    }

    public void updateBuilderState() {
        // With no main scene nothing changes, and the widgets keep the state from the previous
        // refresh.
        Village village = gameContext.getGameState().getMainScene();
        if(village != null) {
            int current = village.getBuilderCount();
            int total = village.getMaxCount(BuildingType.BuilderHut);
            costLabel2.b(1, 1, 1, 1);
            // Buying is offered only while the builder count is below the BuilderHut limit; at or
            // above it the else branch restores the default message.
            if(current < total) {
                int havings = village.getResourceAmount(ResourceType.Gem);
                int number2 = village.getNextCost().getAmount();
                // Owning exactly the cost counts as enough: 500 gems against a cost of 500 takes
                // this branch, while 499 takes the gems-missing text and the 1,0,0,1 setting.
                if(havings >= number2) {
                    messageLabel.a(TextLayout.wrapText(TextManager.gemsEnoughText, messageLabel.l(), messageLabel));
                    costLabel2.b(1, 1, 1, 1);
                } else {
                    messageLabel.a(TextLayout.wrapText(TextManager.gemsMissingText, messageLabel.l(), messageLabel));
                    costLabel2.b(1, 0, 0, 1);
                }

                costLabel2.a(TextTemplate.formatInt(number2));
                costLabel2.b(17);
                costIcon2.a(true);
                purchaseButton.a(true);
                leftButton.a(true);
                rightButton.a(true);
                // costGroup goes to 36 when the purchase is offered and to 108 otherwise; the
                // purchase button's 180 is set only in this branch.
                costGroup.e(36f);
                purchaseButton.e(180f);
            } else {
                messageLabel.a(TextLayout.wrapText(TextManager.builderReadyText, messageLabel.l(), messageLabel));
                purchaseButton.a(false);
                leftButton.a(false);
                rightButton.a(false);
                costIcon2.a(false);
                costGroup.e(108f);
            }
        }
    }

    /**
     * Writes count into the shared SHARED_POOL object and passes it to the inherited costLabel;
     * nothing happens while costLabel is null.
     */
    public void updateCostLabel() {
        if(costLabel != null) {
            SHARED_POOL.b(0);
            SHARED_POOL.c(count);
            costLabel.a(SHARED_POOL);
        }
    }

    /**
     * Only stores the value; it reaches the label on the next refresh.
     */
    public void setAmount(int number) {
        count = number;
    }

    public void setOverlaySelect(boolean showTownHall) {
        enabled3 = showTownHall;
    }

    @Override
    public void hideOverlay() {
        super.hideOverlay();

        // Only ACTOR_ADD costs with the flag still set hand control back to the village editor,
        // and only when the overlay is a VillageObject, which is then selected in NORMAL edit
        // mode.
        if(costType == ActionType.ACTOR_ADD && enabled3) {
            if (overlay instanceof com.zenvonia.clashofclans.defense.VillageObject) {
                gameContext.getScreenManager().getVillageEditor().select((com.zenvonia.clashofclans.defense.VillageObject) overlay, false,
                        com.zenvonia.clashofclans.touch.EditMode.NORMAL);
            }
        }
    }
}
