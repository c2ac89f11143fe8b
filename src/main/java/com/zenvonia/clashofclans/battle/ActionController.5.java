package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.model.building.barracks.Barracks;
import com.zenvonia.clashofclans.decoration.DecorationType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.model.training.TrainingQueue;
import com.zenvonia.clashofclans.config.SlotRules;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.AttackScreen;
import com.zenvonia.clashofclans.ui.panel.BattleResultScreen;
import com.zenvonia.clashofclans.ui.panel.BuildMenu;
import com.zenvonia.clashofclans.ui.panel.ClanActionConfirmDialog;
import com.zenvonia.clashofclans.ui.panel.ClanSearchScreen;
import com.zenvonia.clashofclans.ui.panel.ExitGameDialog;
import com.zenvonia.clashofclans.ui.panel.HeroSelectPanel;
import com.zenvonia.clashofclans.ui.panel.LaboratoryDialog;
import com.zenvonia.clashofclans.ui.panel.NewbieDayScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieGemScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieProgressScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieUpgradeView;
import com.zenvonia.clashofclans.ui.panel.PendingPanel;
import com.zenvonia.clashofclans.ui.panel.RankingDialog;
import com.zenvonia.clashofclans.ui.panel.ReportsDialog;
import com.zenvonia.clashofclans.ui.panel.TroopTrainingDialog;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.BuildingPanel;
import com.zenvonia.clashofclans.ui.widget.CategoryItem;
import com.zenvonia.clashofclans.ui.widget.CoinCost;
import com.zenvonia.clashofclans.ui.widget.MainMenuItem;
import com.zenvonia.clashofclans.ui.widget.TroopSlot;
import com.zenvonia.clashofclans.ui.widget.TroopSlot2;
import com.zenvonia.clashofclans.ui.widget.UpgradeSlot;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.DragSource;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ObjectList;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.fullCoinBackground;

public class ActionController extends TroopDeployLayer {
    private BuildMenu buildMenu;
    private PendingPanel pendingActor;
    private AttackScreen attackScreen;
    private ClanActionConfirmDialog clanActionConfirmDialog;
    private ClanSearchScreen clanSearchScreen;
    private TroopTrainingDialog troopTrainingDialog;
    private HeroSelectPanel heroSelectPanel;
    private RankingDialog rankingDialog;
    private LaboratoryDialog laboratoryDialog;
    private BattleResultScreen battleResultScreen;
    private int recycledSlot;
    private int requiredLevel;
    private LabelActor[] messageLabels;
    private SpriteActor buildButtonSprite;
    private SpriteActor buildButtonGlow;
    private LabelActor bonusLabel;
    private int[] slotOrder;
    private NewbieProgressScreen newbieProgressScreen;
    private ExitGameDialog exitGameDialog;
    private NewbieUpgradeView newbieUpgradeView;
    private NewbieDayScreen newbieDayScreen;
    private NewbieGemScreen newbieGemScreen;
    private ReportsDialog reportsDialog;
    private SpriteActor mainMenuSprite;
    private float messageTop = 300.0F;
    private boolean rotateSlots = true;
    private boolean closing = false;
    private ObjectList<AbstractPanel> releasedPanels = new ObjectList<>(5);
    private BuildingData mainInfo = null;
    private BuildingData sideInfo = null;
    private String caption = null;
    private GameContext gameContext;
    private GameResources resources;

    public void onCategorySelected(CategoryItem item) {
        if (!gameContext.isInTutorial()) {
            MainMenuItem menuItemType = item.getCategory();
            if (menuItemType != null) {
                switch (menuItemType) {
                    case TREASURE:
                        selectShopTab(4);
                        break;
                    case RESOURCES:
                        selectShopTab(2);
                        break;
                    case DECORATIONS:
                        selectShopTab(3);
                        break;
                    case ARMY:
                        selectShopTab(1);
                        break;
                    case DEFENSES:
                        selectShopTab(0);
                        break;
                    case SHIELD:
                        selectShopTab(5);
                        break;
                    case DEFENSE_LOG:
                        selectReportsTab(0);
                        break;
                    case ATTACK_LOG:
                        selectReportsTab(1);
                        break;
                    case INBOX:
                        selectReportsTab(2);
                        break;
                    case TOP_PLAYERS:
                    case TOP_CLANS:
                        selectRankingTab(menuItemType);
                        break;
                    case SEARCH_CLAN:
                    case MY_CLAN:
                    case JOIN_CLAN:
                    case CREATE_CLAN:
                        selectClanTab(menuItemType);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void selectShopTab(int index) {
        if (buildMenu != null) {
            buildMenu.selectTab(index);
        }
    }

    public void selectReportsTab(int index) {
        if (reportsDialog != null) {
            reportsDialog.selectTab(index);
        }
    }

    public void selectRankingTab(MainMenuItem menuItemType) {
        if (rankingDialog != null) {
            rankingDialog.selectTab(menuItemType);
        }
    }

    public void selectClanTab(MainMenuItem menuItemType) {
        if (clanSearchScreen != null) {
            clanSearchScreen.selectTab(menuItemType);
        }
    }

    public void onBuildingItemClicked(BuildingPanel widget, boolean pinch) {
        if (widget != null) {
            // A click is ignored while the enclosing fullCoinBackground reports busy; the same
            // test guards every widget handler here, so input during that state has no effect.
            com.badlogic.gdx.f.a.b_2 target = widget.g();
            if (target != null &&
                    target.g() instanceof fullCoinBackground &&
                    ((fullCoinBackground) target.g()).isBusy()) {
                return;
            }

            if (widget.isInfoShown()) {
                widget.hideInfo();
            } else {
                SoundEffects.playSound(resources.clickSound);
                BuildingType buildingType = widget.getBuildingType();
                if (buildingType.isDecoration()) {
                    Village village = gameContext.getVillages().getCurrent();

                    DecorationType decorationType = DecorationType.fromBuildingType(buildingType);
                    int buildLevel = village.getTownHallLevel();
                    int decoRequiredLevel = decorationType.getRequiredTownHallLevel();
                    int currentOwned = village.getBuildingCount(buildingType);
                    int maxOwned = village.getMaxBuildingCount(buildingType);

                    // Both checks run in order and each shows its own message on failure;
                    // isOutOfRange is only reached once the town hall level is high enough, so at
                    // most one message appears per click.
                    if (isAffordable(widget, buildLevel, decoRequiredLevel)
                            && isOutOfRange(widget, currentOwned, maxOwned)) {
                        enterBuildMode(widget);
                    }
                } else if (!widget.isLocked()) {
                    enterBuildMode(widget);
                } else {
                    // A locked non-decoration widget does not enter build mode and instead shows
                    // its unlock requirement.
                    startMove(widget, pinch);
                }
            }
        }
    }

    public void onResourceItemClicked(CoinCost widget) {
        if (widget.g() == null ||
                !(widget.g().g() instanceof fullCoinBackground) ||
                !((fullCoinBackground) widget.g().g()).isBusy()) {
            SoundEffects.playSound(resources.clickSound);

            Village village = gameContext.getVillages().getCurrent();

            ResourceType resourceType = widget.getResourceType();
            if (resourceType == ResourceType.Gold
                    || resourceType == ResourceType.Elixir) {
                // buy resource
                int resourceBulkSize = widget.getAmount();

                // A bulk size of zero or less is reported as full storage before the gem price is
                // checked.
                if (resourceBulkSize <= 0) {
                    showText(TextManager.storageFull);
                } else {
                    int gems = widget.getGemCost();
                    int currentHave = village.getResource(ResourceType.Gem);

                    if (currentHave < gems) {
                        showText(TextManager.notEnoughGems);
                    } else {
                        // The confirm dialog carries the resource type and bulk size; the gem
                        // price is not passed, so the dialog works from the amount.
                        openConfirmDialog(null, null, null, null, null, ActionType.RESOURCE_PURCHASE, null, resourceType, resourceBulkSize, 0, 0);
                    }
                }
            } else if (resourceType == ResourceType.Gem) {
                // buy gem
                int gems = widget.getGemAmount();
                boolean isNewbie = false;

                // The bonus flag is only considered when this gem amount is not already in the
                // village's purchase record, so a repeated amount is never sent as a bonus
                // purchase.
                if (!SlotRules.contains(gameContext.getVillages().getCurrent().getPurchaseRecord().getPurchasedAmounts(), gems)) {
                    isNewbie = gameContext.isBonusEnabled() && !gameContext.isBonusClaimed();
                }

                // Dialogs are closed before the purchase starts, and the waiting flag is set
                // afterwards to mark that a purchase result is expected.
                gameContext.closeDialogs();
                gameContext.purchaseGems(gems, isNewbie);
                gameContext.setWaitingForPurchase(true);
            }
        }
    }

    public void showUnlockHint(int requiredLevel) {
        showWhiteText(TextTemplate.fillCount(TextManager.unlockAtLevel, requiredLevel));

        if (buildMenu != null) {
            buildMenu.refreshResources();
        }
    }

    public void buyShield(UpgradeSlot widget) {
        if (widget.g() == null
                || !(widget.g().g() instanceof fullCoinBackground)
                || !((fullCoinBackground) widget.g().g()).isBusy()) {
            if (widget.isSelected()) {
                widget.deselect();
            } else {
                SoundEffects.playSound(resources.clickSound);
                // Only gem-priced shields are handled; any other currency plays the click sound
                // and does nothing else.
                if (widget.getCurrency() == ResourceType.Gem) {
                    Village village = gameContext.getVillages().getCurrent();

                    if (!village.canUseShield(widget.getShieldLevel())) {
                        showText(TextManager.shieldUnavailable);
                    } else {
                        int gems = widget.getPrice();
                        int currentHave = village.getResource(ResourceType.Gem);
                        int shieldLevel = widget.getShieldLevel();

                        if (currentHave < gems) {
                            showText(TextManager.notEnoughGems);
                        } else {
                            openConfirmDialog(null, null, null, null, null, ActionType.SHIELD_PURCHASE, null, ResourceType.Gem, 0, shieldLevel, gems);
                        }
                    }
                }
            }
        }
    }

    public void enterBuildMode(BuildingPanel widget) {
        // Unlike the other handlers, build mode is entered only when the background is present and
        // not busy; a widget with no parent does nothing here.
        if (widget.g() != null
                && widget.g().g() instanceof fullCoinBackground
                && !((fullCoinBackground) widget.g().g()).isBusy()) {

            VillageEditor villageEditor = gameContext.getWorldView().getVillageEditor();
            // The old selection is cleared before placement starts, and open panels are then
            // closed and the menu shown again through refreshUnits(true).
            villageEditor.clearSelection();
            villageEditor.startPlacement(widget.getBuildItem());
            refreshUnits(true);

            // During the tutorial, entering build mode in the matching phase fires the event that
            // advances that phase.
            if (gameContext.isInTutorial()) {
                TutorialPhase phase = gameContext.getTutorialPhase();
                if (phase == TutorialPhase.BARRACK_ADD) {
                    gameContext.fireEvent(GameEvent.BARRACK_ADD_STAGE);
                } else if (phase == TutorialPhase.BUILDER_ADD) {
                    gameContext.fireEvent(GameEvent.BUILDER_ADD_STAGE);
                }
            }
        }
    }

    /**
     * Returns false and shows the unlock requirement when current is below expected; equal values
     * pass.
     */
    public boolean isAffordable(BuildingPanel widget, int current, int expected) {
        boolean ok = true;
        if (current < expected) {
            this.startMove(widget, true);
            ok = false;
        }
        return ok;
    }

    public void showBuildingCost(BuildingPanel widget) {
        if (widget.g() != null
                && widget.g().g() instanceof fullCoinBackground
                && !((fullCoinBackground) widget.g().g()).isBusy()) {

            showInfoText(TextManager.buildingLimitReached);
        }
    }

    public void startMove(BuildingPanel widget, boolean pinch) {
        if (widget.g() != null
                && widget.g().g() instanceof fullCoinBackground
                && !((fullCoinBackground) widget.g().g()).isBusy()) {

            // The level is kept in a field as well as passed on, so it stays readable after the
            // message is shown.
            requiredLevel = widget.getRequiredLevel();
            showCostText(widget, requiredLevel, pinch);
        }
    }

    /**
     * Returns false once current reaches max, so owning exactly the maximum already blocks another
     * build.
     */
    public boolean isOutOfRange(BuildingPanel widget, int current, int max) {
        boolean ok = true;

        if (current >= max) {
            ok = false;
            showBuildingCost(widget);
        }

        return ok;
    }

    public void showCostText(BuildingPanel widget, int level, boolean pinch) {
        updateSlotLayout();
        LabelActor label = messageLabels[slotOrder[0]];
        label.b(1, 0, 0, 1);
        // In pinch mode a widget that is neither limit-reached nor level-required still rotates
        // the labels but leaves the front label's text unchanged.
        if (pinch) {
            if (widget.isLimitReached()) {
                ap costText = TextTemplate.fillCount(TextManager.upgradeTownHallToBuildMore, level);
                label.a(TextLayout.wrapText(costText, label.l(), label));
            } else if (widget.isLevelRequired()) {
                // A level of -1 means there is no level to show, so the not-available text is used
                // instead.
                if (level != -1) {
                    ap costText = TextTemplate.fillCount(TextManager.requiresTownHallLevel, level);
                    label.a(TextLayout.wrapText(costText, label.l(), label));
                } else {
                    label.a(TextLayout.wrapText(TextManager.notAvailable, label.l(), label));
                }
            }
        } else {
            if (level != -1) {
                ap costText = TextTemplate.fillCount(TextManager.unlocksAtLevel, level);
                label.a(TextLayout.wrapText(costText, label.l(), label));
            } else {
                label.a(TextLayout.wrapText(TextManager.notAvailable, label.l(), label));
            }
        }
    }

    public void showText(ap text) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        label.a(text);
    }

    public void showNameText(String text) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        label.a((CharSequence) text);
    }

    public void showInfoText(ap text) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        label.a(TextLayout.wrapText(text, label.l(), label));
    }

    public void showBuildButtons() {
        this.buildButtonSprite.b(1, 1, 1, 0);
        this.buildButtonSprite.e();
        this.buildButtonSprite.a(com.badlogic.gdx.f.a.a.a_2.c(0.3f));

        this.buildButtonGlow.b(1, 1, 1, 0);
        this.buildButtonGlow.e();
        this.buildButtonGlow.a(createGlowAction());
    }

    public void showBonusText(ap text) {
        bonusLabel.b(1, 0, 0, 0);
        bonusLabel.a(TextLayout.wrapText(text, bonusLabel.l(), bonusLabel));
        bonusLabel.e();
        bonusLabel.a(createBonusAction());
    }

    public void showLocalizedText(String text) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        label.a(TextLayout.wrapString(text, label.l(), label));
    }

    public void showWhiteText(ap text) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        label.b(1, 1, 1, 1);
        label.a(text);
    }

    public void showWhiteString(String text) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        label.b(1, 1, 1, 1);
        label.a((CharSequence) text);
    }

    public void showCurrency(ResourceType resourceType, int amount) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        label.b(1, 1, 1, 1);
        if (resourceType == ResourceType.Gold) {
            label.a(TextTemplate.fillCount(TextManager.goldAmount, amount));
        } else if (resourceType == ResourceType.Elixir) {
            label.a(TextTemplate.fillCount(TextManager.elixirAmount, amount));
        }
    }

    public void showDuration(ResourceType resourceType, long time) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        label.b(1, 1, 1, 1);
        // The argument is taken as a count of days: it is scaled by 1000 * 3600 * 24 to
        // milliseconds before formatting, so 2 becomes 172800000. The multiplication is done in
        // long, so large day counts do not wrap as int arithmetic would.
        ap durationText = TimeFormat.formatDuration(time * 1000L * 3600L * 24L, true);
        label.a(TextTemplate.fillCount(TextManager.shieldDuration, durationText));
    }

    public void showTrophies(int count) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        // Unlike the other show methods this one sets a shared trophy colour rather than fixed
        // RGBA values.
        label.a(GameResources.trophyColor);
        label.a(TextLayout.wrapText(TextTemplate.fillCount(TextManager.trophyCount, count), label.l(), label));
    }

    public void showStars(int count) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        label.b(1, 1, 1, 1);
        label.a(TextLayout.wrapText(TextTemplate.fillCount(TextManager.starCount, count), label.l(), label));
    }

    public void showTroopLocked(TroopType troopType) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        label.a(TextTemplate.fillCount(TextManager.troopLocked, resources.getTroopName(troopType)));
    }

    public void showNotEnoughResource(ResourceType resourceType) {
        this.updateSlotLayout();
        LabelActor label = this.messageLabels[this.slotOrder[0]];
        label.b(1, 0, 0, 1);
        // Only gold and elixir have a message; other types rotate the labels without setting new
        // text. showCurrency treats other types the same way.
        if (resourceType == ResourceType.Gold) {
            label.a(TextManager.notEnoughGold);
        } else if (resourceType == ResourceType.Elixir) {
            label.a(TextManager.notEnoughElixir);
        }
    }

    public void updateSlotLayout() {
        int i = 4;
        // Rotate the slot order so the last label is reused as the newest one.
        if (this.rotateSlots) {
            // Rotation assumes slotOrder and messageLabels each hold exactly five entries. The
            // oldest label (index 4) is moved to the front and reused, so a new message never
            // needs a new actor; with slotOrder {0,1,2,3,4} one call gives {4,0,1,2,3}.
            this.recycledSlot = this.slotOrder[4];
            for (; i > 0; i--) {
                this.slotOrder[i] = this.slotOrder[i - 1];
            }
            this.slotOrder[0] = this.recycledSlot;
        }

        // Stack the labels 24 units apart.
        for (int slot = 0; slot < 5; slot++) {
            // Each label is placed 24 units further than the one before from messageTop, so with
            // messageTop 300 the five slots sit at 300, 324, 348, 372 and 396. This runs even when
            // rotation is off, so a changed messageTop still moves every label.
            this.messageLabels[this.slotOrder[slot]].f(this.messageTop + slot * 24.0f);
        }

        // The front label's pending actions are replaced by a fresh message action, so a reused
        // label restarts its animation instead of carrying on the old one.
        this.messageLabels[this.slotOrder[0]].e();
        this.messageLabels[this.slotOrder[0]].a(this.createMessageAction());
    }

    public void setLayoutMode(boolean large, boolean auto) {
        // When auto is false, updateSlotLayout stops rotating and every show call rewrites the
        // same front label.
        this.rotateSlots = auto;
        if (large) {
            this.messageTop = 395.0F;
        } else {
            this.messageTop = 300.0F;
        }
    }

    public void setMainInfo(BuildingData buildingData) {
        this.mainInfo = buildingData;
    }

    public void setSideInfo(BuildingData itemData) {
        this.sideInfo = itemData;
    }

    public BuildingData getSideInfo() {
        return this.sideInfo;
    }

    public String getCaption() {
        return this.caption;
    }

    public void refreshUnits(boolean refreshMenu) {
        com.badlogic.gdx.utils.an actors = this.cP().A();
        int actorCount = actors.b;
        // The child count is read once before the loop, so the loop assumes closing a panel does
        // not remove it from the children during iteration.
        for (int i = 0; i < actorCount; i++) {
            com.badlogic.gdx.f.a.b_2 actor = (com.badlogic.gdx.f.a.b_2) actors.a(i);
            if (actor instanceof AbstractPanel) {
                AbstractPanel troopEntity = (AbstractPanel) actor;
                // Only panels that are open and closable are closed; each one is added to
                // releasedPanels before close is called.
                if (troopEntity.isOpen() && troopEntity.isClosable()) {
                    this.releasedPanels.a(troopEntity);
                    troopEntity.close();
                }
            }
        }

        if (mainMenuSprite != null && refreshMenu) {
            gameContext.getWorldView().getHud().refresh();
            this.mainMenuSprite.e();
            this.mainMenuSprite.a(createMenuShowAction());
        }

        // The closing flag is cleared only after every panel has been closed and the menu
        // refreshed.
        this.d();
        this.closing = false;
    }

    public void removeUnit(AbstractPanel unit) {
        // A panel that is not closable is left untouched, including its selection and its place
        // among the children.
        if (unit.isClosable()) {
            this.resetSelection();
            this.releasedPanels.a(unit);
            unit.close();

            this.cP().c(unit);
            // The main menu comes back only when no panels remain open after this removal.
            if (mainMenuSprite != null && this.isOpenPanelCount(0)) {
                gameContext.getWorldView().getHud().refresh();
                this.mainMenuSprite.e();
                this.mainMenuSprite.a(createMenuShowAction());
            }
        }
    }

    public void removePending() {
        // The pending actor is reset before it is removed, and the menu returns only when no
        // panels are open.
        this.pendingActor.reset();
        this.cP().c(this.pendingActor);
        if (this.mainMenuSprite != null && this.isOpenPanelCount(0)) {
            this.mainMenuSprite.e();
            this.mainMenuSprite.a(createMenuShowAction());
        }
    }

    public AttackScreen getTroopQueue() {
        return this.attackScreen;
    }

    public BattleResultScreen getSpellBar() {
        return this.battleResultScreen;
    }

    public int getUpgradeCount() {
        // Assumes reportsDialog has been created; unlike selectReportsTab there is no null check.
        return this.reportsDialog.getUnreadCount();
    }

    public boolean isSpellBarFull() {
        // Assumes battleResultScreen has been created; there is no null check here.
        return this.battleResultScreen.isFull();
    }

    public TroopTrainingDialog getTrainer() {
        return this.troopTrainingDialog;
    }

    public LaboratoryDialog getQueueBar() {
        return this.laboratoryDialog;
    }

    public void handleUnitDrop(DragSource source, TroopSlot2 target, boolean pinch, int tapCount) {
        AbstractPanel unit = target.getPanel();
        if (unit != null) {
            com.badlogic.gdx.f.a.b_2 actor = unit.getOwner();
            if (actor instanceof VillageObject) {
                VillageObject villageObject = (VillageObject) actor;
                TileHolder tileHolder = villageObject.getTileHolder();
                BuildingType buildingType = tileHolder.getBuildingType();
                // Only drops onto a barracks panel are handled; any other owner or building type
                // is ignored without sound.
                if (buildingType == BuildingType.Barracks) {
                    Barracks barracks = (Barracks) tileHolder;
                    TrainingQueue queue = barracks.getTrainingQueue();

                    if (pinch && target.isLocked()) {
                        // Pinch drops on locked slots are ignored.
                    } else {
                        SoundEffects.playEffect(resources.clickSound);

                        // Checks run in order: building level first, then army full, then
                        // tutorial, so a full army never reaches training and the tutorial path
                        // only runs when both checks pass.
                        if (target.isBuildingLevelTooLow()) {
                            com.badlogic.gdx.f.a.b_2 child = target.getRequiredBuilding();
                            if (child instanceof VillageObject) {
                                VillageObject upgradeable = (VillageObject) child;
                                ap name = upgradeable.getDisplayName();
                                int requiredLevel = target.getRequiredLevel();
                                ap text = TextTemplate.fillNameCount(TextManager.buildingLevelRequired, name, requiredLevel);
                                showInfoText(text);
                            }

                            // The drag source may be null; when present it is cancelled so the
                            // dragged item is not used on a refused drop.
                            if (source != null) {
                                source.cancel();
                            }
                        } else if (target.isArmyFull()) {
                            if (source != null) {
                                source.cancel();
                            }
                        } else if (gameContext.isInTutorial()) {
                            trainTutorialTroop(buildingType, queue, target, tapCount);
                        } else {
                            trainTroop(barracks, queue, target, villageObject, tapCount);
                        }
                    }
                }
            }
        }
    }

    public void handleAlert(TroopSlot widget) {
        BuildingType buildingType = widget.getBuildingType();

        // Only troop types give a message; other building types are ignored.
        if (buildingType.isTroop()) {
            TroopType troopType = TroopType.fromBuildingType(buildingType);

            // The barracks requirement is checked before the laboratory requirement and the lock,
            // so only the first unmet condition is reported.
            if (widget.needsBarracks()) {
                int levelRequired = widget.getBarracksLevel();
                ap text = TextTemplate.fillCount(TextManager.barracksLevelRequired, levelRequired);
                showText(text);
            } else if (widget.needsLaboratory()) {
                int levelRequired = widget.getLaboratoryLevel();
                ap text = TextTemplate.fillCount(TextManager.laboratoryLevelRequired, levelRequired);
                showInfoText(text);
            } else if (widget.isLocked()) {
                showTroopLocked(troopType);
            } else {
                showTroopInfo(troopType);
            }
        }
    }

}
