package com.zenvonia.clashofclans.battle;

import com.zenvonia.newbie.ui.CardPanel;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.LockableActor;
import com.zenvonia.newbie.ui.SlotTemplate;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.ConfirmDialog;
import com.zenvonia.clashofclans.ui.panel.ConfirmationDialog;
import com.zenvonia.clashofclans.ui.panel.SpellUpgradePanel;
import com.zenvonia.clashofclans.ui.panel.NewbieGemScreen;
import com.zenvonia.clashofclans.ui.panel.NewbieProgressScreen;
import com.zenvonia.clashofclans.ui.panel.RankingDialog;
import com.zenvonia.clashofclans.ui.panel.RenameHeroDialog;
import com.zenvonia.clashofclans.ui.panel.LaboratoryDialog;
import com.zenvonia.clashofclans.ui.panel.ResourcePurchaseDialog;
import com.zenvonia.clashofclans.ui.panel.ReturnHomeDialog;
import com.zenvonia.clashofclans.ui.panel.AttackScreen;
import com.zenvonia.clashofclans.ui.panel.BattleMode;
import com.zenvonia.clashofclans.ui.panel.ElixirStoragePanel;
import com.zenvonia.clashofclans.ui.panel.ResourceBarsPanel;
import com.zenvonia.clashofclans.ui.panel.BuildingStatsPanel;
import com.zenvonia.clashofclans.ui.panel.ArmyCampPanel;
import com.zenvonia.clashofclans.ui.panel.SimplePopup;
import com.zenvonia.clashofclans.ui.panel.ClanSearchScreen;
import com.zenvonia.clashofclans.ui.panel.TrainingQueuePanel;
import com.zenvonia.clashofclans.ui.panel.TroopBarPanel;
import com.zenvonia.clashofclans.ui.panel.TaskPanel;
import com.zenvonia.clashofclans.ui.panel.HeroDialog;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.ui.widget.LevelWidget;
import com.zenvonia.clashofclans.ui.widget.RevengeButton;
import com.zenvonia.clashofclans.ui.widget.TroopMeter;
import com.zenvonia.clashofclans.ui.widget.SpellButton;
import com.zenvonia.clashofclans.ui.widget.TroopSlot;
import com.zenvonia.clashofclans.ui.widget.TrainingSlot;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.TroopImage;
import com.zenvonia.clashofclans.ui.widget.TroopImageAction;
import com.zenvonia.clashofclans.ui.widget.TroopImageButton;
import com.zenvonia.clashofclans.ui.widget.TroopLevelBar;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.village.entity.building.Barracks;
import com.zenvonia.clashofclans.building.ClanCastle;
import com.zenvonia.clashofclans.village.entity.hero.HeroType;
import com.zenvonia.clashofclans.village.entity.troop.TroopType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.village.production.TrainingQueue;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.reward.Reward;
import com.zenvonia.clashofclans.game.tasks.reward.RewardType;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.GameContext;
import java.util.List;

public class ActionController extends TroopDeployLayer {
    private static final SlotTemplate[] slotTemplates = new SlotTemplate[10];

    private GameContext game;
    private GameResources resources;

    // UI
    private ResourceBarsPanel armyPanel;
    private ArmyCampPanel armyCampInfoActor;
    private BuildingStatsPanel bombActor;
    private SimplePopup builderHutActor;
    private ElixirStoragePanel builderScreen;
    private ConfirmationDialog confirmDialog;
    private ResourcePurchaseDialog attackCardHolder;
    private AttackScreen homeUnit;
    private ClanSearchScreen clanPanel2;
    private RankingDialog buildTask;
    private TrainingQueuePanel trainingQueue;
    private ConfirmDialog helpActor;
    private LaboratoryDialog buildingModel;
    private RenameHeroDialog nameValidator;
    private ReturnHomeDialog menuPanel;

    private int slotCount;

    private int lastBuildingIndex;

    private int gemCost;
    private int availableCost;
    private LabelActor[] slotActors;
    private SpriteActor buildButton;
    private SpriteActor cannonGroup;
    private SpellUpgradePanel clanPanel3;
    private TroopBarPanel boardPanel;
    private NewbieProgressScreen dropAnimator;
    private NewbieGemScreen coinBar;
    private boolean[] slotFlags = { false, false, false, false };
    private boolean autoCollect = true;
    private String caption = null;

    /**
     * Adds the capacity count of every Barracks that is not full to current gold, then compares
     * the sum with elixir. Gold 100 plus non-full barracks counts 20 and 30 gives 150; with elixir
     * 200, training starts for 50.
     */
    public void fillTroopCost(BuildingType buildingType, TrainingQueue queue, TroopSlot slot, int i) {
        Village village = game.getGameState().getMainScene();
        int j = village.getResourceState().getGold();
        int k = village.getResourceState().getElixir();
        List list = village.getObjectsOfType(buildingType, Barracks.class);
        for(int i1 = 0; i1 < list.size(); i1++) {
            Barracks barracks = (Barracks) list.get(i1);
            if(!barracks.getLevelData().isFull()) {
                j += barracks.getCapacity().getCount();
            }
        }

        // When i is below 1 nothing is trained and the game state is not reset.
        if(i >= 1) {
            if(j < k) {
                int j1 = k - j;
                slot.startTraining(queue, j1);
            }
            // Runs whenever i is at least 1, even when no training was started.
            game.resetGameState();
        }
    }

    /**
     * Trains only when the troop's housing fits within the barracks capacity time. A troop with no
     * price for its current level is ignored.
     */
    public void trainUnitsInBarracks(Barracks barracks, TrainingQueue queue, TroopSlot slot, VillageObject object, int i) {
        Village village = game.getGameState().getMainScene();
        TroopType troopType = slot.getUnitType();
        Price price = troopType.getCost(village.getTroopLevel(troopType));
        if(price != null) {
            int i2 = price.getAmount();
            int l = village.getResourceAmount(price.getResource());
            int k1 = barracks.getCapacity().getTime();
            if(troopType.getHousing() <= k1) {
                // A shortfall opens the cost dialog with the missing amount instead of training. A
                // cost of 500 with 320 in stock reports 180.
                if(l < i2) {
                    int j1 = i2 - l;
                    showResourceDialog(object, null, null, null, null, ActionType.TRAINING_COST, price, price.getResource(), j1, 0, i2);
                    // Refreshes the purchase dialog's view of this slot so it matches the dialog
                    // just opened.
                    attackCardHolder.refreshArmy(slot);
                } else {
                    slot.startTraining(queue, i);
                }
            }
        }
    }

    public void handleSpellButton(SpellButton button) {
        castSpell(button);
    }

    /**
     * Acts only when the slot's holder shows a VillageObject standing on a Barracks tile. Other
     * drops are ignored.
     */
    public void handleUnitDrop(SlotTemplate template, TrainingSlot slot, boolean skipIfReady, int i) {
        AbstractPanel panel = slot.getHolder();
        if(panel != null) {
            com.badlogic.gdx.f.a.b_2 actor = panel.getActor();
            if((actor instanceof VillageObject)) {
                TileHolder tile = ((VillageObject) actor).getTile();
                if(tile.getType() == BuildingType.Barracks) {
                    TrainingQueue queue = ((Barracks) tile).getCapacity();
                    // With skipIfReady set, a slot that is already ready is left unchanged.
                    if(!skipIfReady || !slot.isReady()) {
                        SoundEffects.playSoundOnce(resources.buttonSound);
                        slot.updateCapacity(queue, i);
                        // The template is removed once the slot's capacity for this queue reaches
                        // zero or less. A null template is tolerated.
                        if(slot.getCapacity(queue) <= 0) {
                            if(template != null) {
                                template.remove();
                            }
                        }
                    }
                }
            }
        }
    }

    public void onPanelChanged(TroopImageButton button) {
        CardPanel player = button.getFront();
        CardPanel nextPlayer = button.getBack();
        com.badlogic.gdx.f.a.g group = button.g();
        if(group instanceof ClanSearchScreen) {
            clanPanel2.onPanelChanged(player, nextPlayer);
        } else if(group instanceof RankingDialog) {
            buildTask.onPanelChanged(player, nextPlayer);
        }
    }

    public void handleTroopImage(TroopImage image) {
        onBuildingReleased(image);
    }

    /**
     * A task without a task object does nothing. The rating command is sent only for enabled
     * tasks, but the panel is refreshed either way.
     */
    public void onTaskButton(TroopImageAction action) {
        Task task = action.getTask();
        if(task == null) {
            return;
        }
        if(task.isEnabled()) {
            game.enqueueCommand(CommandFactory.sendRating(game.getGameState().getMainScene(), task.getId()));
        }
        AbstractPanel panel = action.getOwner();
        if(panel instanceof TaskPanel) {
            ((TaskPanel) panel).refresh();
        }
        int gem = 0;
        int exp = 0;
        List<Reward> rewards = task.getObjectives();
        // If several rewards share a type, the last one wins.
        for(Reward reward : rewards) {
            RewardType rewardType = reward.getType();
            int num = reward.getAmount();
            if(rewardType == RewardType.Gem) {
                gem = num;
            } else if(rewardType == RewardType.Exp) {
                exp = num;
            }
        }
        ActionController controller = game.getScreenManager().getActionController();
        // Only one popup is shown. A gem reward takes precedence over an exp reward.
        if(gem > 0) {
            controller.showGemReward(gem);
        } else if(exp > 0) {
            controller.showExpReward(exp);
        }
    }

    public void goHome() {
        homeUnit.open(BattleMode.HOME, null, -1);
    }

    public void handleHeroAction(TroopMeter meter) {
        ActionType type = meter.getActionType();
        if(type != null) {
            switch(type) {
                case CLAN_CREATE_COST:
                createClan(meter);
                break;

                case CLAN_EDIT_SAVE:
                saveClanEdit(meter);
                break;
            }
        }
    }

    public void handleDialogButton(TroopLevelBar bar) {
        ActionType type = bar.getActionType();
        if(type != null) {
            switch(type) {
                case REQUEST_OK_BUTTON:
                onRequestOk(bar);
                break;

                case REQUEST_CANCEL_BUTTON:
                onRequestCancel();
                break;

                case REMOVE_OK_BUTTON:
                onRemoveOk(bar);
                break;

                case REMOVE_CANCEL_BUTTON:
                onRemoveCancel();
                break;

                case ATTACK_OFFINE_OK_BUTTON:
                onAttackOfflineOk(bar);
                break;

                case UPGRADE_OK_BUTTON:
                onUpgradeOk(bar);
                break;

                case UPGRADE_CANCEL_BUTTON:
                onUpgradeCancel();
                break;

                case SELL_OK_BUTTON:
                onSellOk(bar);
                break;

                case SELL_CANCEL_BUTTON:
                onSellCancel();
                break;

                case BOOST_OK_BUTTON:
                onBoostOk(bar);
                break;

                case BOOST_CANCEL_BUTTON:
                onBoostCancel(bar);
                break;

                case LANGUAGE_CANCEL_BUTTON:
                onLanguageCancel(bar);
                break;

                case WALL_ROW_UPGRADE_OK_BUTTON:
                onWallRowUpgradeOk(bar);
                break;

                case WALL_ROW_UPGRADE_CANCEL_BUTTON:
                onWallRowUpgradeCancel(bar);
                break;

                case NEWBIE_SIGN_OK_BUTTON:
                onNewbieSignOk(bar);
                break;

                case NEWBIE_SIGN_CANCEL_BUTTON:
                onNewbieSignCancel(bar);
                break;

                case BATTLE_END_OK_BUTTON:
                onBattleEndOk(bar);
                break;

                case BATTLE_END_CANCEL_BUTTON:
                onBattleEndCancel(bar);
                break;

                case EXIT_GAME_OK_BUTTON:
                exitGame();
                break;

                case EXIT_GAME_CANCEL_BUTTON:
                onExitGameCancel(bar);
                break;

                case MORE_GAME:
                showMoreGames();
                break;

                case COMMON_OK_BUTTON:
                onCommonOk(bar);
                break;

                case COMMON_CANCEL_BUTTON:
                onCommonCancel(bar);
                break;

                case SHIELD_OK_BUTTON:
                onShieldOk(bar);
                break;

                case SHIELD_CANCEL_BUTTON:
                onShieldCancel(bar);
                break;

                case FACEBOOK_CHANGE_OK_BUTTON:
                onFacebookChangeOk(bar);
                break;

                case FACEBOOK_CHANGE_CANCEL_BUTTON:
                onFacebookChangeCancel(bar);
                break;

                case ATTACK_DATA_EXCEPTION_OK_BUTTON:
                onAttackDataExceptionOk(bar);
                break;

                default:
                break;
            }
        }
    }

    public void handleHolderAction(TroopHolder holder) {
        ActionType type = holder.getActionType();
        if(type != null) {
            // Paging buttons play no click sound
            if(type != ActionType.PAGE_NEXT && type != ActionType.PAGE_PREV) {
                SoundEffects.playSound(resources.buttonSound);
            }

            switch(type) {
                case SHOP_ENTER:
                enterShop();
                break;

                case DIALOG_CLOSE:
                closePanel(holder.getTroop());
                break;

                case UPGRADE_COST:
                onUpgradeCost(holder);
                break;

                case TREASURE_COST:
                payTreasureCost();
                break;

                case PURCHASE_BUILDER:
                purchaseBuilder();
                break;

                case BUILDER_COST:
                payBuilderCost();
                break;

                case TRAINING_COST_BUTTON:
                onTrainingCost(holder);
                break;

                case ROLE_UPGRADE_FINISH:
                finishRoleUpgrade(holder);
                break;

                case SPELL_UPGRADE_FINISH:
                finishSpellUpgrade(holder);
                break;

                case SPELL_RECOVERY_FINISH:
                finishSpellRecovery(holder);
                break;

                case HERO_HEALING_FINISH:
                finishHeroHealing(holder);
                break;

                case ROLE_UPGRADE:
                startRoleUpgrade(holder);
                break;

                case SPELL_UPGRADE:
                startSpellUpgrade(holder);
                break;

                case PAGE_PREV:
                previousPage(holder);
                break;

                case PAGE_NEXT:
                nextPage(holder);
                break;

                case HERO_PREV:
                previousHero(holder);
                break;

                case HERO_NEXT:
                nextHero(holder);
                break;

                case TRAINING_PAGE_PREV:
                previousTrainingPage(holder);
                break;

                case TRAINING_PAGE_NEXT:
                nextTrainingPage(holder);
                break;

                case HEOR_NAME_DONE:
                onHeroNameDone(holder);
                break;

                case MATCH_FIND_COST:
                onMatchFind();
                break;

                case HERO_UNLOCK:
                requestHeroUnlock(holder);
                break;

                case HERO_SELECT:
                confirmHeroSelect(holder);
                break;

                case HERO_RENAME:
                handleHeroRename(holder);
                break;

                case RETURN_HOME_DIRECTION:
                returnHome();
                break;

                default:
                break;
            }
        }
    }

    /**
     * While the network is syncing, only a wait notice is shown.
     */
    public void handleRevengeButton(RevengeButton button) {
        ActionController controller = game.getScreenManager().getActionController();
        if(NetworkManager.getInstance().syncing) {
            if(controller != null) {
                controller.showSyncWait();
            }
        } else {
            com.badlogic.gdx.f.a.b_2 actor = button.g();
            // A locked parent actor blocks the action. An actor without a parent, or whose parent
            // is not a LockableActor, lets it proceed.
            if(actor == null || !(actor.g() instanceof LockableActor) || !((LockableActor) actor.g()).isLocked()) {
                BuildingData replay = button.getReport();
                // Checks run in this order: army, then shield, then connection. A failing shield
                // check shows its own warning.
                if(canRevenge()) {
                    if(checkShield(replay, true)) {
                        if(NetworkManager.getInstance().isConnected()) {
                            startRevenge(replay);
                        }
                    }
                }
            }
        }
    }

    public void handleActionWidget(ActionWidget widget, BuildingData replay) {
        ActionController controller = game.getScreenManager().getActionController();
        if(NetworkManager.getInstance().syncing) {
            if(controller != null) {
                controller.showSyncWait();
            }
        } else {
            com.badlogic.gdx.f.a.b_2 actor = widget.g();
            // Unlike the revenge button, this path skips the shield check.
            if(actor == null || !(actor.g() instanceof LockableActor) || !((LockableActor) actor.g()).isLocked()) {
                if(canRevenge()) {
                    if(NetworkManager.getInstance().isConnected()) {
                        startRevenge(replay);
                    }
                }
            }
        }
    }

    /**
     * The revenge is prepared locally before the request is sent. Further revenges are then
     * disallowed until re-enabled elsewhere. Nothing happens when the manager cannot send.
     */
    public void startRevenge(BuildingData replay) {
        NetworkManager manager = NetworkManager.getInstance();
        if(manager.canSend()) {
            prepareRevenge(replay);
            manager.send(115, 1, ObjectFactory.buildRevenge(replay));
            manager.setRevengeAllowed(false);
        }
    }

    public void onMatchFind() {
        ActionController controller = game.getScreenManager().getActionController();
        if(NetworkManager.getInstance().syncing) {
            if(controller != null) {
                controller.showSyncWait();
            }
        } else if(checkShield((BuildingData) null, false)) {
            if(canFindMatch()) {
                startMatchFind();
            }
        }
    }

    /**
     * Same as onMatchFind but without the shield check.
     */
    public void findMatch() {
        ActionController controller = game.getScreenManager().getActionController();
        if(NetworkManager.getInstance().syncing) {
            if(controller != null) {
                controller.showSyncWait();
            }
        } else if(canFindMatch()) {
            startMatchFind();
        }
    }

    /**
     * Popups close and the battle screen opens even when the request cannot be sent. Only the send
     * and the allow flag depend on canSend.
     */
    public void startMatchFind() {
        ButtonPanel panel = game.getScreenManager().getButtonPanel();
        panel.closePopups();
        startBattle(BattleMode.MATCH_FIND_BATTLE, null, -1, false, true);
        NetworkManager manager = NetworkManager.getInstance();
        if(manager.canSend()) {
            // The request carries the player's current gem count.
            manager.sendQueued(113, 1, ObjectFactory.buildMatchFind(game.getGameState().getMainScene().getGems()));
            manager.setMatchFindAllowed(false);
        }
    }

    public void sendFacebookProfile(String nick, int facebookId, String userName, int c, int d) {
        NetworkManager manager = NetworkManager.getInstance();
        manager.send(201, 1, ObjectFactory.buildFacebookProfile(nick, facebookId, userName, c, d));
    }

    public void requestHeroUnlock(TroopHolder holder) {
        AbstractPanel panel = holder.getTroop();
        if(panel instanceof HeroDialog) {
            HeroDialog dialog = (HeroDialog) panel;
            HeroType hero = dialog.getSelectedHero();
            gemCost = game.getGameState().getMainScene().getHeroUnlockCost().getAmount();
            showResourceDialog(null, null, hero, null, null, ActionType.HERO_UNLOCK, null,
            ResourceType.Gem, 0, 0, gemCost);
        }
    }

    public void confirmHeroSelect(TroopHolder holder) {
        AbstractPanel panel = holder.getTroop();
        if(panel instanceof HeroDialog) {
            HeroDialog dialog = (HeroDialog) panel;
            HeroType hero = dialog.getSelectedHero();
            Village village = game.getGameState().getMainScene();
            if(hero != null) {
                village.selectHero(hero);
                // Auto update is turned off only around this refresh and turned back on right
                // after it.
                dialog.setAutoUpdate(false);
                dialog.refresh();
                dialog.setAutoUpdate(true);
                HomeScreen screen = game.getScreenManager().getHomeScreen();
                screen.refreshHeroButton();
                screen.refreshHeroInfo();
                // The local selection and UI change first, then the command is queued.
                game.enqueueCommand(CommandFactory.selectHero(village, hero.getId()));
            }
        }
    }

    public void handleHeroRename(TroopHolder holder) {
        AbstractPanel panel = holder.getTroop();
        if(!(panel instanceof RenameHeroDialog)) {
            return;
        }
        RenameHeroDialog dialog = (RenameHeroDialog) panel;
        if(dialog.isConfirmed()) {
            // In offline mode a notice replaces the rename request. An unconfirmed dialog is
            // simply closed.
            if(GameContext.isOfflineMode()) {
                game.showOfflineNotice();
            } else {
                renameHero(dialog.getHeroName());
            }
        } else {
            closeDialog((ActionType) null);
        }
    }

    /**
     * Returns quietly without a session or main scene. The name is trimmed before validation.
     */
    public void renameHero(String s) {
        GameSession session = game.getGameState();
        if(session == null) {
            return;
        }
        if(session.getMainScene() == null) {
            return;
        }
        s = s.trim();
        if(nameValidator.isValidName(s)) {
            NetworkManager manager = NetworkManager.getInstance();
            if(manager.isReady()) {
                manager.send(107, 1, ObjectFactory.buildNickname(s));
                // The caption is stored only when the request was actually sent.
                caption = s;
            } else {
                showToast("please wait for a moment!");
            }
        }
    }

    public void onLevelTap(LevelWidget widget) {
        if(canStartSingleBattle()) {
            startSingleBattle(widget.getLevel());
        }
    }

    /**
     * Single battles are disallowed only while startBattle runs and are allowed again afterward.
     */
    public void startSingleBattle(int lvl) {
        NetworkManager manager = NetworkManager.getInstance();
        if(manager.canSend()) {
            manager.setSingleBattleAllowed(false);
            game.getScreenManager().getButtonPanel().closePopups();
            startBattle(BattleMode.SINGLE_BATTLE, null, lvl, false, false);
            manager.setSingleBattleAllowed(true);
        }
    }

    public boolean canFindMatch() {
        return hasArmy() && hasAttackGold();
    }

    public boolean canRevenge() {
        return hasArmy();
    }

    public boolean canStartSingleBattle() {
        return hasArmy();
    }

    /**
     * Compares gold with the boost cost. On a shortfall the dialog opens with the missing gold and
     * false is returned. Gold 300 against a cost of 1000 reports 700.
     */
    public boolean hasAttackGold() {
        Village village = game.getGameState().getMainScene();
        int gold = village.getResourceAmount(ResourceType.Gold);
        int reset = village.getBoostCost().getAmount();
        if(gold < reset) {
            showResourceDialog(null, null, null, null, null, ActionType.BATTLE_ATTACK,
            null, ResourceType.Gold, reset - gold, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * An active timer count blocks the action and shows the shield warning, passing the replay and
     * flag on.
     */
    public boolean checkShield(BuildingData replay, boolean flag) {
        Village village = game.getGameState().getMainScene();
        if(village.getTimerCount() > 0L) {
            showShieldWarning(replay, flag);
            return false;
        } else {
            return true;
        }
    }

    public boolean hasArmy() {
        int status = 0;
        Village village = game.getGameState().getMainScene();
        if(village.getResourceState().getGold() > 0) {
            status |= 1;
        }
        ClanCastle castle = village.getClanCastle();
        if(castle != null && castle.getGarrison().getCount() > 0) {
        }
        // The checks above do not affect the result.
        return true;
    }

    /**
     * With too few gems, the shop opens at tab 4. Otherwise the builder hut effect plays. The
     * pending flag is set in both cases, but in the second only when the button panel exists.
     */
    public void purchaseBuilder() {
        Village village = game.getGameState().getMainScene();
        if(village == null) {
            return;
        }
        if(village.getResourceAmount(ResourceType.Gem) < village.getGemData().getCount()) {
            setPurchasePending(true);
            HomeScreen screen = game.getScreenManager().getHomeScreen();
            if(screen != null) {
                screen.openShop(4, 0.0F);
            }
        } else {
            ButtonPanel buttonPanel = game.getScreenManager().getButtonPanel();
            if(buttonPanel != null) {
                setPurchasePending(true);
                buttonPanel.playEffect(AddEffectKind.BUILDER_HUT_ADD);
            }
        }
    }

    /**
     * The first call only opens the purchase dialog. A later call with the dialog open completes
     * or cancels the purchase.
     */
    public void payTreasureCost() {
        if(!isDialogOpen()) {
            showPanel((AbstractPanel) attackCardHolder);
            return;
        }
        if(!canAfford(attackCardHolder)) {
            // When the dialog cannot be afforded it closes. BATTLE_ATTACK_NEXT is passed on so the
            // pending attack can continue; any other action closes with none.
            if(attackCardHolder.getNextAction() == ActionType.BATTLE_ATTACK_NEXT) {
                closeDialog(ActionType.BATTLE_ATTACK_NEXT);
            } else {
                closeDialog((ActionType) null);
            }
            return;
        }
        ResourceType type = attackCardHolder.getResourceType();
        // A non-gem resource is spent locally and mirrored by a queued command. The purchase
        // finishes only if the spend succeeds. A gem purchase finishes without spending here.
        if(type != ResourceType.Gem) {
            Village village = game.getGameState().getMainScene();
            int amount = attackCardHolder.getAmount();
            if(village.trySpend(type, amount)) {
                game.enqueueCommand(CommandFactory.spendResource(village, type, amount));
                finishPurchase();
            }
        } else {
            finishPurchase();
        }
    }

}
