/*
 * Builds a 370 by 260 two-button confirmation panel and, each time it is shown, fills its title,
 * body text and button actions according to the dialog type set beforehand. The constructor
 * creates the background, title, body and two buttons, adds them in draw order, sizes the panel
 * with a centered origin and centers it on screen. On init the buttons are restored and dialogType
 * picks one setup method, which reads fields filled earlier through the setters and the inherited
 * overlay. Callers therefore set the type and its data before init runs, and every body text is
 * wrapped to the body label's width before it is shown.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.TroopLevelBar;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.defense.DecorationActor;
import com.zenvonia.clashofclans.defense.ObstacleView;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ResourceCostIcon;

public class ConfirmationDialog extends AbstractPanel {
    protected TroopLevelBar cancelButton;
    protected TroopLevelBar okButton;
    protected TouchSprite background;
    protected LabelActor titleLabel;
    protected LabelActor bodyLabel;

    /**
     * Battle outcome flags read only by setupBattleEnd: both false selects the plain texts, and
     * either one true selects the reward texts.
     */
    private boolean hasLoot = false;
    private boolean wonBattle = false;
    private boolean enabled2 = false;
    private BuildingData selectedItem = null;
    private ResourceCostIcon target;
    private String title;
    /**
     * Amount filled into the Gold or Elixir newbie reward body template.
     */
    private int rewardCount;



    private long endTime;

    /**
     * Picks the newbie reward body template; only Gold and Elixir set a body, and any other value,
     * including null, leaves the previous body text.
     */
    private ResourceType newbieRewardResource;
    /**
     * Resource and amount set together by setRewardCost and read by setupSell to choose and fill
     * the sell body template.
     */
    private ResourceType rewardResource;
    private int rewardAmount;
    /**
     * Selects which setup method init runs; null runs none, so the labels keep whatever text they
     * last had.
     */
    protected ActionType dialogType;
    private String facebookName;


    /**
     * Price whose amount fills the wall-row upgrade body; when it is null the body shows 0.
     */
    public Price wallRowInfo;

    /**
     * The create calls must come before addChildren, because addChildren adds the fields they
     * assign and would otherwise add null actors.
     */
    public ConfirmationDialog(GameContext context, GameResources assets) {
        super(context, assets);
        initWidgets();
        addChildren();
        layoutDialog();
        centerOnScreen(370, 260);
    }

    public void initWidgets() {
        createBackground();
        createTitleLabel();
        createBodyLabel();
        createCancelButton();
        createOkButton();
    }

    /**
     * Children are drawn in the order added, so the background goes first and the labels and
     * buttons render above it.
     */
    public void addChildren() {
        addActor(background);
        addActor(titleLabel);
        addActor(bodyLabel);
        addActor(cancelButton);
        addActor(okButton);
    }

    public void createBackground() {
        // Background covers the whole 370x260 panel; the four LAYOUT_WIDTHS_A values go to the
        // TouchSprite constructor as given.
        background = new TouchSprite(resources.dialogBackground,
                LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1],
                LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
        background.setSize(370, 260);
    }

    public void createTitleLabel() {
        // Title fills the full 370 width in a 50-high strip at y 200, so it ends at the 250 line
        // near the top of the 260-high panel.
        titleLabel = WidgetFactory.createStyledTextLabel("",
                GameResources.commonFontCache,
                0, 200, 370, 50,
                0.5f, 0.5f);
        titleLabel.setAlignment(1);
        titleLabel.setColor(GameResources.titleColor);
        // With touch disabled, taps over the title fall through to the actors beneath it.
        titleLabel.setTouchable(Touchable.disabled);
    }

    public void createBodyLabel() {
        // Body is inset 25 on each side (25 + 320 = 345, leaving 25 to the 370 edge) and drawn at
        // two-thirds scale; every setup method wraps text to this 320 width.
        bodyLabel = WidgetFactory.createStyledTextLabel("",
                GameResources.normalFontCache, 25, 150, 320, 50,
                0.6666667f, 0.6666667f);
        bodyLabel.setAlignment(3);
        bodyLabel.setColor(GameResources.bodyColor);
        bodyLabel.setTouchable(Touchable.disabled);
        bodyLabel.setSpacing(-4);
    }

    public void createCancelButton() {
        p texture = resources.bigButtonBlue2;
        // Cancel starts with the remove-cancel action; each dialog type handled in
        // setupForDialogType replaces it with its own pair.
        cancelButton = new TroopLevelBar(
                texture, TextManager.skyFrames11,
                GameResources.commonFontCache,
                0, 27, 0.5f, 0.5f, 1);
        cancelButton.setTroop(this);
        cancelButton.setActionType(ActionType.REMOVE_CANCEL_BUTTON);
        // The image and label take no touches, so a tap reaches the button itself.
        cancelButton.setState(com.badlogic.gdx.f.a.n.disabled);
        cancelButton.setImageRegion(texture);
        cancelButton.growBy(12, 15);
        // Cancel sits at x 36 and OK at x 180, both at y 26; layoutButtons puts them back at these
        // spots on every init.
        cancelButton.setPosition(36, 26);
    }

    public void createOkButton() {
        // OK starts with the remove-ok action until a setup method assigns the pair for the
        // current dialog type.
        p texture = resources.upgrade;

        okButton = new TroopLevelBar(
                texture, TextManager.skyFrames8,
                GameResources.commonFontCache,
                0, 27, 0.5f, 0.5f, 1);

        okButton.setTroop(this);
        okButton.setActionType(ActionType.REMOVE_OK_BUTTON);
        okButton.setState(com.badlogic.gdx.f.a.n.disabled);
        okButton.setImageRegion(texture);
        okButton.growBy(12, 15);
        okButton.setPosition(180, 26);
    }

    public void layoutDialog() {
        // Origin at the center (370/2 = 185, 260/2 = 130), so any scaling or rotation of the panel
        // happens about its middle.
        setOrigin(185, 130);
        setSize(370, 260);
    }

    public void resize (float width, float height) {
        // Keeps the origin centered for any size, e.g. 700x450 gives an origin of 350, 225.
        setOrigin(0.5f*width, 0.5f*height);
        setSize(width, height);
    }

    /**
     * Only the actions change; the button labels remain the ones layoutButtons set.
     */
    public void setButtonTypes(ActionType okActionType,
                               ActionType cancelActionType) {
        okButton.setActionType(okActionType);
        cancelButton.setActionType(cancelActionType);
    }

    public void setTitleText(ap text) {
        titleLabel.setText(text);
    }

    @Override
    public void onAct(float deltaTime) {

    }

    @Override
    public void init() {
        // The base init runs first, then the buttons are restored, and only then does the
        // type-specific setup assign actions and texts.
        super.init();
        layoutButtons();
        setupForDialogType();
    }

    public void setupForDialogType() {
        // The null check is needed because a Java switch on a null enum throws
        // NullPointerException.
        if (dialogType != null) {
            switch (dialogType) {
                case BOOST_CANCEL_DIALOG:
                    setupBoostCancel();
                    break;
                case EXIT_GAME_DIALOG:
                    setupExitGame();
                    break;
                case REMOVE_CANCEL_DIALOG:
                    setupRemove();
                    break;
                case UPGRADE_CANCEL_DIALOG:
                    setupUpgradeCancel();
                    break;
                case BATTLE_END_DIALOG:
                    setupBattleEnd();
                    break;
                case SELL_DIALOG:
                    setupSell();
                    break;
                case SHIELD_DIALOG:
                    setupShield();
                    break;
                case FACEBOOK_CHANGE_DIALOG:
                    setupFacebookChange();
                    break;
                case LANGUAGE_DIALOG:
                    setupLanguage();
                    break;
                case WALL_ROW_UPGRADE_DIALOG:
                    setupWallRowUpgrade();
                    break;
                case NEWBIE_REWARD_CLAIMED:
                    setupNewbieReward();
                    break;
                // Types without a case leave the buttons' previous actions and the labels'
                // previous texts in place.
                default:
                    break;
            }
        }
    }

    /**
     * Fixed texts only; the body is wrapped to the body label's width before it is set.
     */
    public void setupBoostCancel() {
        setButtonTypes(ActionType.BOOST_OK_BUTTON,
                ActionType.BOOST_CANCEL_BUTTON);

        titleLabel.setText(TextManager.boostCancelTitle);

        bodyLabel.setText(TextLayout.wrapText(TextManager.boostCancelBody,
                bodyLabel.getWidth(), bodyLabel));
    }

    public void setupExitGame() {
        setButtonTypes(ActionType.EXIT_GAME_OK_BUTTON,
                ActionType.EXIT_GAME_CANCEL_BUTTON);
        titleLabel.setText(TextManager.exitGameTitle);
        bodyLabel.setText(TextLayout.wrapText(TextManager.exitGameBody,
                bodyLabel.getWidth(), bodyLabel));
    }

    public void setupRemove() {
        setButtonTypes(ActionType.REMOVE_OK_BUTTON,
                ActionType.REMOVE_CANCEL_BUTTON);
        titleLabel.setText(TextManager.removeTitle);
        // The body changes only when the overlay is an ObstacleView; for any other overlay, or
        // null, the text from the previous showing stays.
        if (overlay instanceof ObstacleView) {
            ObstacleView building = (ObstacleView) overlay;
            ap name = building.getLoot();
            ap text = TextTemplate.fillNameBuffer(
                    TextManager.removeBodyTemplate, name);
            bodyLabel.setText(TextLayout.wrapText(text,
                    bodyLabel.getWidth(), bodyLabel));
        }
    }

    public void setupUpgradeCancel() {
        setButtonTypes(ActionType.UPGRADE_OK_BUTTON,
                ActionType.UPGRADE_CANCEL_BUTTON);
        titleLabel.setText(TextManager.upgradeCancelTitle);
        if (overlay instanceof VillageObject) {
            VillageObject building = (VillageObject) overlay;
            ap name = building.getLoot();
            // The count passed to the template is fixed at 50 rather than read from a field.
            ap text = TextTemplate.fillNameCount(
                    TextManager.upgradeCancelBodyTemplate, name, 50);
            bodyLabel.setText(TextLayout.wrapText(text,
                    bodyLabel.getWidth(), bodyLabel));
        }
    }

    public void setupBattleEnd() {
        setButtonTypes(ActionType.BATTLE_END_OK_BUTTON,
                ActionType.BATTLE_END_CANCEL_BUTTON);
        // Plain texts are shown only when both flags are false; e.g. wonBattle false with hasLoot
        // true still shows the reward title and body.
        if (!wonBattle && !hasLoot) {
            titleLabel.setText(TextManager.battleEndPlainTitle);
            bodyLabel.setText(TextLayout.wrapText(TextManager.battleEndPlainBody,
                    bodyLabel.getWidth(), bodyLabel));
        } else {
            titleLabel.setText(TextManager.battleEndRewardTitle);
            bodyLabel.setText(TextLayout.wrapText(TextManager.battleEndRewardBody,
                    bodyLabel.getWidth(), bodyLabel));
        }
    }

    public void setupSell() {
        setButtonTypes(ActionType.SELL_OK_BUTTON,
                ActionType.SELL_CANCEL_BUTTON);
        titleLabel.setText(TextManager.sellTitle);
        // Only a DecorationActor overlay fills the body; otherwise the title changes but the body
        // keeps its old text.
        if (overlay instanceof DecorationActor) {
            DecorationActor building = (DecorationActor) overlay;
            ap name = building.getLoot();
            // Gold and Elixir each choose their own template filled with the building name and
            // rewardAmount; any other resource sets no body.
            if (rewardResource == ResourceType.Gold) {
                ap text = TextTemplate.fillNameCount(
                        TextManager.sellGoldBodyTemplate,
                        name, rewardAmount);
                bodyLabel.setText(TextLayout.wrapText(text,
                        bodyLabel.getWidth(), bodyLabel));
            } else if (rewardResource == ResourceType.Elixir) {
                ap text = TextTemplate.fillNameCount(
                        TextManager.sellElixirBodyTemplate,
                        name, rewardAmount);
                bodyLabel.setText(TextLayout.wrapText(text,
                        bodyLabel.getWidth(), bodyLabel));
            }
        }
    }

    public void setupShield() {
        setButtonTypes(ActionType.SHIELD_OK_BUTTON,
                ActionType.SHIELD_CANCEL_BUTTON);
        titleLabel.setText(TextManager.shieldTitle);
        bodyLabel.setText(TextLayout.wrapText(TextManager.shieldBody,
                bodyLabel.getWidth(), bodyLabel));
    }

    /**
     * The stored name is filled into the template as is; setFacebookName must run first or the
     * field's current value is used.
     */
    public void setupFacebookChange() {
        setButtonTypes(ActionType.FACEBOOK_CHANGE_OK_BUTTON, ActionType.FACEBOOK_CHANGE_CANCEL_BUTTON);
        titleLabel.setText(TextManager.facebookChangeTitle);
        ap text = TextTemplate.fillName(
                TextManager.facebookChangeBodyTemplate, facebookName);
        bodyLabel.setText(TextLayout.wrapText(text,
                bodyLabel.getWidth(), bodyLabel));
    }

    public void setupLanguage() {
        setButtonTypes(ActionType.LANGUAGE_OK_BUTTON,
                ActionType.LANGUAGE_CANCEL_BUTTON);
        titleLabel.setText(TextManager.languageTitle);
        bodyLabel.setText(TextLayout.wrapText(TextManager.languageBody,
                bodyLabel.getWidth(), bodyLabel));
    }

    public void setupWallRowUpgrade() {
        setButtonTypes(ActionType.WALL_ROW_UPGRADE_OK_BUTTON,
                ActionType.WALL_ROW_UPGRADE_CANCEL_BUTTON);
        titleLabel.setText(TextManager.wallRowUpgradeTitle);
        // Cost defaults to 0 when no price was set, so the template is filled with a number in
        // every case.
        int cost = 0;
        if (wallRowInfo != null) {
            cost = wallRowInfo.getAmount();
        }
        ap text = TextTemplate.fillCount(
                TextManager.wallRowUpgradeBodyTemplate, cost);
        bodyLabel.setText(TextLayout.wrapText(text,
                bodyLabel.getWidth(), bodyLabel));
    }

    public void setupNewbieReward() {
        setButtonTypes(ActionType.NEWBIE_SIGN_OK_BUTTON,
                ActionType.NEWBIE_SIGN_CANCEL_BUTTON);
        titleLabel.setText(TextManager.newbieRewardTitle);
        // Same pattern as setupSell: only Gold and Elixir produce a body, here filled with
        // rewardCount alone.
        if (newbieRewardResource == ResourceType.Gold) {
            ap text = TextTemplate.fillCount(
                    TextManager.newbieRewardGoldBodyTemplate,
                    rewardCount
                    );
            bodyLabel.setText(TextLayout.wrapText(text,
                    bodyLabel.getWidth(), bodyLabel));
        } else if (newbieRewardResource == ResourceType.Elixir) {
            ap text = TextTemplate.fillCount(
                    TextManager.newbieRewardElixirBodyTemplate,
                    rewardCount);
            bodyLabel.setText(TextLayout.wrapText(text,
                    bodyLabel.getWidth(), bodyLabel));
        }
    }

    /**
     * Sets labels, positions and enabled state again on every init, because a reused dialog may have
     * had them changed while last shown.
     */
    public void layoutButtons() {
        okButton.setLabelText(TextManager.skyFrames8);
        cancelButton.setLabelText(TextManager.skyFrames11);
        okButton.setPosition(180, 26);
        cancelButton.setPosition(36, 26);
        okButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    /**
     * Takes effect on the next init, since setupForDialogType reads it only there.
     */
    public void setDialogType(ActionType actionType) {
        dialogType = actionType;
    }

    public ActionType getDialogType() {
        return dialogType;
    }

    public void setHasLoot(boolean hasLoot) {
        this.hasLoot = hasLoot;
    }

    public void setWonBattle(boolean wonBattle) {
        this.wonBattle = wonBattle;
    }

    public void setEnabled2(boolean enabled2) {
        this.enabled2 = enabled2;
    }

    public boolean isEnabled2() {
        return enabled2;
    }

    public void setSelectedItem(BuildingData selectedItem) {
        this.selectedItem = selectedItem;
    }

    public BuildingData getSelectedItem() {
        return selectedItem;
    }

    public ResourceCostIcon getTarget() {
        return target;
    }

    public void setWallRowInfo(Price wallRowInfo) {
        this.wallRowInfo = wallRowInfo;
    }

    public void setTarget(ResourceCostIcon target) {
        this.target = target;
    }

    public void setNewbieRewardResource(ResourceType resource) {
        newbieRewardResource = resource;
    }

    /**
     * Both values are read only when a sell dialog is set up.
     */
    public void setRewardCost(ResourceType resource, int amount) {
        rewardResource = resource;
        rewardAmount = amount;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setFacebookName(String name) {
        this.facebookName = name;
    }


    /**
     * Read only by setupNewbieReward.
     */
    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    @Override
    public void reset() {
        super.reset();
    }


}
