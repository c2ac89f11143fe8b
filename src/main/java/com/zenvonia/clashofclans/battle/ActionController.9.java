package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.f.a.b_2;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.AnalyticsEvent;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.data.Player;
import com.zenvonia.clashofclans.data.PlayerSession;
import com.zenvonia.clashofclans.data.account.Account;
import com.zenvonia.clashofclans.data.cost.Cost;
import com.zenvonia.clashofclans.data.level.LevelData;
import com.zenvonia.clashofclans.data.model.building.Building;
import com.zenvonia.clashofclans.data.model.hero.Hero;
import com.zenvonia.clashofclans.data.model.skill.HeroSkill;
import com.zenvonia.clashofclans.data.model.spell.Spell;
import com.zenvonia.clashofclans.data.notice.Notice;
import com.zenvonia.clashofclans.data.progress.UpgradeProgress;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.factory.UpgradeCommands;
import com.zenvonia.clashofclans.login.AccountManager;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.screen.HomeScreen;
import com.zenvonia.clashofclans.screen.HudManager;
import com.zenvonia.clashofclans.screen.VisitScreen;
import com.zenvonia.clashofclans.text.TextFormat;
import com.zenvonia.clashofclans.tutorial.event.TutorialEvent;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.AchievementPanel;
import com.zenvonia.clashofclans.ui.panel.ClanCostPanel;
import com.zenvonia.clashofclans.ui.panel.ClanEditPanel;
import com.zenvonia.clashofclans.ui.panel.ClanInvitePanel;
import com.zenvonia.clashofclans.ui.panel.ClanPanel;
import com.zenvonia.clashofclans.ui.panel.ClanRankPanel;
import com.zenvonia.clashofclans.ui.panel.ClanSettingsPanel;
import com.zenvonia.clashofclans.ui.panel.EventPanel;
import com.zenvonia.clashofclans.ui.panel.HeroPanel;
import com.zenvonia.clashofclans.ui.panel.HeroRenamePanel;
import com.zenvonia.clashofclans.ui.panel.HeroSkillPanel;
import com.zenvonia.clashofclans.ui.panel.InfoPanel;
import com.zenvonia.clashofclans.ui.panel.LaboratoryPanel;
import com.zenvonia.clashofclans.ui.panel.MarketPanel;
import com.zenvonia.clashofclans.ui.panel.ModalPanel;
import com.zenvonia.clashofclans.ui.panel.NoticePanel;
import com.zenvonia.clashofclans.ui.panel.OptionsPanel;
import com.zenvonia.clashofclans.ui.panel.RewardPanel;
import com.zenvonia.clashofclans.ui.panel.ShopPanel;
import com.zenvonia.clashofclans.ui.panel.SpellUpgradePanel;
import com.zenvonia.clashofclans.ui.panel.StatusPanel;
import com.zenvonia.clashofclans.ui.panel.TabbedPanel;
import com.zenvonia.clashofclans.ui.panel.UpgradeInfoPanel;
import com.zenvonia.clashofclans.ui.widget.ActionEvent;
import com.zenvonia.clashofclans.ui.widget.ClanEntry;
import com.zenvonia.clashofclans.ui.widget.CostType;
import com.zenvonia.clashofclans.ui.widget.PanelCloseEvent;
import com.zenvonia.clashofclans.ui.widget.PanelEvent;
import com.zenvonia.clashofclans.village.actor.BuildingActor;
import com.zenvonia.clashofclans.village.actor.SpecialBuildingActor;
import com.zenvonia.common.ui.Overlay;

/**
 * Routes panel and network callbacks for clan, hero, upgrade and tutorial flows to the matching
 * panels and requests; handlers that report clan results show feedback only when the current
 * screen is one that can display it.
 */
public class ActionController extends ScreenController {
    private OptionsPanel optionsPanel;
    private EventPanel eventPanel;
    private ClanCostPanel clanCostPanel;
    private UpgradeInfoPanel upgradeInfoPanel;
    private ClanSettingsPanel clanSettingsPanel;
    private ClanPanel clanPanel;
    private ClanInvitePanel clanInvitePanel;
    private ClanEditPanel clanEditPanel;
    private LaboratoryPanel laboratoryPanel;
    private ClanRankPanel clanRankPanel;
    private HeroPanel heroPanel;
    private HeroSkillPanel heroSkillPanel;
    private RewardPanel rewardPanel;
    private HeroRenamePanel heroRenamePanel;
    private InfoPanel infoPanel;
    private StatusPanel statusPanel;
    private NoticePanel noticePanel;
    private Overlay overlay;
    private Notice currentNotice = null;
    private Notice queuedNotice = null;
    private GameContext game;
    private GameResources resources;

    public void onAchievementPrimaryAction(PanelEvent event) {
        AbstractPanel panel = event.getPanel();
        if (panel instanceof AchievementPanel) {
            ((AchievementPanel) panel).onPrimaryAction();
        }
    }

    public void onTabbedPrimaryAction(PanelEvent event) {
        AbstractPanel panel = event.getPanel();
        if (panel instanceof TabbedPanel) {
            ((TabbedPanel) panel).onPrimaryAction();
        }
    }

    public void onAchievementSecondaryAction(PanelEvent event) {
        AbstractPanel panel = event.getPanel();
        if (panel instanceof AchievementPanel) {
            ((AchievementPanel) panel).onSecondaryAction();
        }
    }

    public void onTabbedSecondaryAction(PanelEvent event) {
        AbstractPanel panel = event.getPanel();
        if (panel instanceof TabbedPanel) {
            ((TabbedPanel) panel).onSecondaryAction();
        }
    }

    public void onHeroRenameClicked(PanelEvent event) {
        if (GameContext.isOfflineMode()) {
            game.showHeroRenameOffline();
        } else {
            AbstractPanel panel = event.getPanel();
            if (panel instanceof HeroRenamePanel) {
                renameHero(((HeroRenamePanel) panel).getEnteredName());
            }
        }
    }

    /**
     * Sends a rename request only when a session, a player, a name passing TextTemplate.containsNonSpace, a live connection
     * and a selected hero all exist; otherwise it returns silently, except for a disconnected
     * network, which shows a message.
     */
    public void renameHero(String name) {
        PlayerSession session = game.getSession();
        if (session != null) {
            Player player = session.getPlayer();
            if (player != null && TextTemplate.containsNonSpace(name)) {
                NetworkManager network = NetworkManager.getInstance();
                if (!network.isConnected()) {
                    showMessage(TextManager.NETWORK_UNAVAILABLE);
                } else {
                    Hero hero = game.getSelectedHero();
                    if (hero != null) {
                        // Whitespace is trimmed after the containsNonSpace check, so the check sees the
                        // untrimmed name.
                        name = name.trim();
                        player.selectHero(hero);
                        Account account = AccountManager.getInstance().getAccount();
                        // With no account, the request carries 0 as the account id instead of
                        // failing.
                        int accountId = account != null ? account.getId() : 0;
                        network.send(5, 1, CommandFactory.createHeroRename(name, hero.getId(), accountId));
                    }
                }
            }
        }
    }

    public void onHeroRenameCompleted() {
        if (game.getSession().getPlayer() != null) {
            hideAllPanels(true);
            game.fireTutorialEvent(TutorialEvent.HERO_NAME_COMPLETED);
            EventTracker.getInstance().track(AnalyticsEvent.HeronameFinish);
        }
    }

    /**
     * Panels are hidden once before the success message and again after it, so the message is
     * shown over a cleared stack and anything opened meanwhile is also closed.
     */
    public void onHeroRenameSuccess() {
        hideAllPanels(false, true);
        showSuccess("Change hero name success!");
        hideAllPanels(true);
    }

    public void onCreateClanClicked(ActionEvent event) {
        if (GameContext.isOfflineMode()) {
            game.showClanCreateOffline();
        } else {
            AbstractPanel panel = event.getSource();
            if (panel instanceof ClanSettingsPanel) {
                ClanSettingsPanel settings = (ClanSettingsPanel) panel;
                requestClanCreate(settings.getClanName(), settings.getDescription());
            }
        }
    }

    /**
     * Compares the held amount of the cost's own resource type with the cost; equal amounts count
     * as affordable.
     */
    public boolean canAffordClanCreation() {
        Player player = game.getSession().getPlayer();
        Cost cost = player.getClanCreateCost();
        int amount = cost.getAmount();
        return player.getResource(cost.getResourceType()) >= amount;
    }

    /**
     * The settings panel takes priority over the edit panel when both report showing; if neither
     * shows, nothing is sent.
     */
    public void onEditClanClicked(ActionEvent event) {
        if (GameContext.isOfflineMode()) {
            game.showClanEditOffline();
        } else if (clanSettingsPanel.isShowing()) {
            editClan(clanSettingsPanel.getDescription());
        } else if (clanEditPanel.isShowing()) {
            editClan(clanEditPanel.getDescription());
        }
    }

    /**
     * Badge, join type and trophy limit come from whichever panel is showing, but the description
     * is the argument, so a caller may pair one panel's description with the other's fields.
     */
    public void editClan(String description) {
        if (clanSettingsPanel.isShowing()) {
            int badge = clanSettingsPanel.getBadge();
            int joinType = clanSettingsPanel.getJoinType();
            int requiredTrophies = clanSettingsPanel.getRequiredTrophies();
            NetworkManager.getInstance().send(203, 1, CommandFactory.createClanEdit(badge, description, joinType, requiredTrophies));
        } else if (clanEditPanel.isShowing()) {
            int badge = clanEditPanel.getBadge();
            int joinType = clanEditPanel.getJoinType();
            int requiredTrophies = clanEditPanel.getRequiredTrophies();
            NetworkManager.getInstance().send(203, 1, CommandFactory.createClanEdit(badge, description, joinType, requiredTrophies));
        }
    }

    /**
     * An invalid name stops here with no message from this method.
     */
    public void requestClanCreate(String name, String description) {
        if (clanSettingsPanel.isValidName(name)) {
            if (canAffordClanCreation()) {
                createClan(name, clanSettingsPanel.getBadge(), description, clanSettingsPanel.getJoinType(), clanSettingsPanel.getRequiredTrophies());
            } else {
                // Reads the clan fields before hiding panels, because hideAllPanels(false) may
                // close the settings panel they come from.
                int badge = clanSettingsPanel.getBadge();
                int joinType = clanSettingsPanel.getJoinType();
                int requiredTrophies = clanSettingsPanel.getRequiredTrophies();
                Player player = game.getSession().getPlayer();
                Cost cost = player.getClanCreateCost();
                int required = cost.getAmount();
                ResourceType resourceType = cost.getResourceType();
                int available = player.getResource(resourceType);
                if (clanCostPanel != null) {
                    hideAllPanels(false);
                    // keep the clan data so creation can continue once resources are bought
                    clanCostPanel.setPendingClan(name, badge, description, joinType, requiredTrophies);
                    // The shortfall passed is required minus available; for a cost of 40000 with
                    // 25000 held, 15000 is reported as missing.
                    showMissingResourceDialog(null, null, null, null, null, CostType.CLAN_CREATE, cost, resourceType, required - available, 0, required);
                }
            }
        }
    }

    /**
     * Spends the creation cost locally when the server confirms, so the caller must not spend it
     * again; the balance is not checked here.
     */
    public void onClanCreated(String clanName, int clanId, long time) {
        Player player = game.getSession().getPlayer();
        Cost cost = player.getClanCreateCost();
        player.spendResource(cost.getResourceType(), cost.getAmount());
        HudManager hud = game.getHud();
        hud.getClanButton().refresh();
        hud.getClanPanel().reload();
        // The HUD is refreshed on every screen, but the success text and panel reset happen only
        // on the home screen.
        if (game.getScreen() instanceof HomeScreen) {
            showSuccess(TextManager.CLAN_CREATED);
            hideAllPanels(true);
        }
        // Asks for fresh clan info after any successful create, join or approval so local clan
        // data follows the server.
        NetworkManager.getInstance().send(251, 101, CommandFactory.createClanInfoRequest());
    }

    public void onClanDialogClosed() {
        hideAllPanels(true);
    }

    public void onClanCreateFailed() {
        if (game.getScreen() instanceof HomeScreen) {
            showMessage(TextManager.CLAN_CREATE_FAILED);
        }
    }

    public void onClanJoined() {
        HudManager hud = game.getHud();
        hud.getClanButton().refresh();
        hud.getClanPanel().reload();
        Screen screen = game.getScreen();
        if (screen instanceof HomeScreen || screen instanceof VisitScreen) {
            showSuccess(TextManager.CLAN_JOINED);
            hideAllPanels(true);
        }
        NetworkManager.getInstance().send(251, 101, CommandFactory.createClanInfoRequest());
    }

    public void refreshClanPanel() {
        game.getHud().getClanPanel().reload();
    }

    public void onClanJoinApproved() {
        HudManager hud = game.getHud();
        hud.getClanButton().refresh();
        hud.getClanPanel().reload();
        if (game.getScreen() instanceof HomeScreen) {
            showSuccess(TextManager.CLAN_JOINED);
        }
        NetworkManager.getInstance().send(251, 101, CommandFactory.createClanInfoRequest());
    }

    public void onClanEntryRemoved(ClanEntry entry) {
        // Closes the clan panel only when it shows the very entry that was removed, compared by
        // identity.
        if (clanPanel != null && entry == clanPanel.getEntry() && clanPanel.isShowing()) {
            closePanel(clanPanel);
        }
    }

    public void onClanJoinFailed() {
        Screen screen = game.getScreen();
        if (screen instanceof HomeScreen || screen instanceof VisitScreen) {
            showMessage(TextManager.CLAN_JOIN_FAILED);
        }
    }

    public void onClanFull() {
        Screen screen = game.getScreen();
        if (screen instanceof HomeScreen || screen instanceof VisitScreen) {
            showMessage(TextManager.CLAN_FULL);
        }
    }

    public void onTrophiesTooLow() {
        Screen screen = game.getScreen();
        if (screen instanceof HomeScreen || screen instanceof VisitScreen) {
            showMessage(TextManager.CLAN_TROPHIES_TOO_LOW);
        }
    }

    public void onClanClosed() {
        Screen screen = game.getScreen();
        if (screen instanceof HomeScreen || screen instanceof VisitScreen) {
            showMessage(TextManager.CLAN_CLOSED);
        }
    }

    public void onAlreadyInClan() {
        Screen screen = game.getScreen();
        if (screen instanceof HomeScreen || screen instanceof VisitScreen) {
            showMessage(TextManager.CLAN_ALREADY_JOINED);
        }
    }

    public void onClanNotFound() {
        Screen screen = game.getScreen();
        if (screen instanceof HomeScreen || screen instanceof VisitScreen) {
            showMessage(TextManager.CLAN_NOT_FOUND);
        }
    }

    public void onClanLeft() {
        HudManager hud = game.getHud();
        hud.getClanButton().refresh();
        hud.getClanPanel().reload();
        if (game.getScreen() instanceof HomeScreen) {
            showSuccess(TextManager.CLAN_LEFT);
        }
    }

    public void onClanLeaveFailed() {
        if (game.getScreen() instanceof HomeScreen) {
            showMessage(TextManager.CLAN_LEAVE_FAILED);
        }
    }

    public void onKickedFromClan() {
        HudManager hud = game.getHud();
        hud.getClanButton().refresh();
        hud.getClanPanel().reload();
        if (game.getScreen() instanceof HomeScreen) {
            showSuccess(TextManager.CLAN_KICKED);
            hideAllPanels(true);
        }
    }

    public void onKickFailed() {
        if (game.getScreen() instanceof HomeScreen) {
            showMessage(TextManager.CLAN_KICK_FAILED);
        }
    }

    public void onPromoteFailed() {
        if (game.getScreen() instanceof HomeScreen) {
            showMessage(TextManager.CLAN_PROMOTE_FAILED);
        }
    }

    public void onDemoteFailed() {
        if (game.getScreen() instanceof HomeScreen) {
            showMessage(TextManager.CLAN_DEMOTE_FAILED);
        }
    }

    /**
     * Top-level panels clear the whole stack; nested ones close alone. The tutorial is told in
     * either case, after closing.
     */
    public void closePanelOrAll(AbstractPanel panel) {
        if (panel != null) {
            if (panel.isTopLevel()) {
                hideAllPanels(true);
            } else {
                closePanel(panel);
            }
            notifyTutorialPanelClosed(panel);
        }
    }

    /**
     * The overlay is removed only while a tutorial is active and only for reward or achievement
     * panels.
     */
    public void notifyTutorialPanelClosed(AbstractPanel panel) {
        if (game.isTutorialActive()) {
            TutorialPhase phase = game.getTutorialPhase();
            if (panel instanceof RewardPanel || panel instanceof AchievementPanel) {
                game.getHud().getOverlayLayer().remove(overlay);
            }
            // In the barrack phase any panel closing fires SHOP_CLOSE, while in the builder phase
            // only a shop panel does; other phases fire their event for any panel.
            if (phase == TutorialPhase.BARRACK_ADD) {
                game.fireTutorialEvent(TutorialEvent.SHOP_CLOSE);
            } else if (phase == TutorialPhase.BUILDER_ADD) {
                if (panel instanceof ShopPanel) {
                    game.fireTutorialEvent(TutorialEvent.SHOP_CLOSE);
                }
                if (panel instanceof AchievementPanel) {
                    game.fireTutorialEvent(TutorialEvent.ACHIEVEMENT_CLOSE);
                }
            } else if (phase == TutorialPhase.TRAINING_BARBARIAN) {
                game.fireTutorialEvent(TutorialEvent.TRAINING_DIALOG_CLOSE);
            } else if (phase == TutorialPhase.BATTLE) {
                game.fireTutorialEvent(TutorialEvent.BATTLE_CLOSE);
            }
        }
    }

    /**
     * Modal children close through closePanel; other children are only taken off the panel stack,
     * so no close handling runs for them.
     */
    public void onChildPanelClosed(PanelCloseEvent event) {
        AbstractPanel parent = event.getParent();
        if (parent != null) {
            AbstractPanel child = event.getChild();
            if (child != null) {
                if (child instanceof ModalPanel) {
                    closePanel(child);
                } else {
                    getPanelStack().remove(child);
                }
            }
            // Always true here, since the outer check already passed.
            if (parent != null) {
                if (parent instanceof TabbedPanel) {
                    ((TabbedPanel) parent).onChildClosed();
                } else if (parent instanceof MarketPanel) {
                    refreshMarket();
                } else {
                    parent.refresh();
                }
                // Reactivates the parent after its refresh so it accepts input again once the
                // child is gone.
                parent.setActive(true);
            }
        }
    }

    /**
     * Spell and hero skill upgrades mark progress locally and return to their parent panel before
     * the command runs; building upgrades instead clear every panel.
     */
    public void onUpgradeClicked(PanelEvent event) {
        AbstractPanel panel = event.getPanel();
        if (panel instanceof SpellUpgradePanel) {
            SpellUpgradePanel spellPanel = (SpellUpgradePanel) panel;
            Spell spell = spellPanel.getSpell();
            if (canUpgradeSpell(spell)) {
                Player player = game.getSession().getPlayer();
                // The progress is marked before the command runs, so the laboratory refresh
                // already shows the spell as upgrading.
                player.getUpgradeProgress(spell).beginUpgrade();
                getPanelStack().remove(spellPanel);
                laboratoryPanel.refresh();
                laboratoryPanel.setActive(true);
                game.execute(UpgradeCommands.spellUpgrade(player, spell.getDefinition()));
            }
        } else if (panel instanceof HeroSkillPanel) {
            HeroSkillPanel skillPanel = (HeroSkillPanel) panel;
            Hero hero = skillPanel.getHero();
            HeroSkill skill = skillPanel.getSkill();
            if (skill != null && canUpgradeHeroSkill(hero, skill)) {
                Player player = game.getSession().getPlayer();
                player.getUpgradeProgress(skill).beginUpgrade();
                getPanelStack().remove(skillPanel);
                heroPanel.refresh();
                heroPanel.setActive(true);
                game.execute(UpgradeCommands.heroSkillUpgrade(player, skill.getDefinition()));
            }
        } else {
            b_2 target = panel.getTarget();
            if (target instanceof BuildingActor) {
                BuildingActor building = (BuildingActor) target;
                if (canUpgradeBuilding(building, true)) {
                    building.startUpgrade();
                    hideAllPanels(true);
                }
            }
        }
    }

    /**
     * Checks, in order, hero ownership, max skill level, player level for the next skill level,
     * and an idle upgrade slot. Each failure shows its own error and returns false.
     */
    public boolean canUpgradeHeroSkill(Hero hero, HeroSkill skill) {
        Player player = game.getSession().getPlayer();
        boolean allowed;
        if (!player.hasHero(hero)) {
            showError(TextFormat.format(TextManager.HERO_LOCKED, resources.getHeroName(hero)));
            allowed = false;
        } else {
            int level;
            int maxLevel;
            if (skill != null) {
                level = player.getSkillLevel(skill);
                maxLevel = skill.getDefinition().getMaxLevel();
            } else {
                // A null skill gives level 0 against max 0, so it always fails with
                // SKILL_MAX_LEVEL.
                maxLevel = 0;
                level = 0;
            }
            if (level >= maxLevel) {
                showError(TextManager.SKILL_MAX_LEVEL);
                allowed = false;
            } else {
                // From here on level means the target level; for a skill at level 2 the required
                // level and cost are those of level 3.
                level++;
                int playerLevel = player.getLevel();
                int requiredLevel;
                if (skill != null) {
                    requiredLevel = skill.getRequiredLevel(level);
                } else {
                    requiredLevel = 0;
                }
                if (playerLevel < requiredLevel) {
                    showError(TextFormat.format(TextManager.HERO_LEVEL_REQUIRED, resources.getHeroName(hero), requiredLevel));
                    allowed = false;
                } else {
                    UpgradeProgress progress;
                    if (skill != null) {
                        progress = player.getUpgradeProgress(skill);
                    } else {
                        progress = null;
                    }
                    if (progress != null && !progress.isUpgrading()) {
                        if (skill != null) {
                            Cost cost = skill.getUpgradeCost(level);
                            // On failure checkUpgradeRequirements is left to report the problem;
                            // no error is shown here.
                            if (!checkUpgradeRequirements(null, null, null, skill, null, CostType.UPGRADE, cost)) {
                                return false;
                            }
                        }
                        allowed = true;
                    } else {
                        showError(TextManager.SKILL_UPGRADING);
                        allowed = false;
                    }
                }
            }
        }
        return allowed;
    }

    /**
     * Objects that are not buildings, and buildings already at max level, return true, so callers
     * treat them as upgradable.
     */
    public boolean canUpgradeBuilding(BuildingActor actor, boolean checkBuilder) {
        if (actor.getModel().getKind().isBuilding()) {
            Building building = (Building) actor.getModel();
            if (!building.getLevelInfo().isMaxLevel()) {
                LevelData nextLevel = building.getNextLevel();
                Cost cost = nextLevel.getCost();
                if (!checkLevelRequirements(nextLevel, actor)) {
                    return false;
                }
                // The builder check can be skipped by passing false, but level, requirement and
                // cost checks still run.
                if (checkBuilder && isBuilderUnavailable(actor, building)) {
                    return false;
                }
                if (!checkUpgradeRequirements(actor, null, null, null, null, CostType.UPGRADE, cost)) {
                    return false;
                }
                // Affordability is checked last, and only then are missing resources requested, so
                // earlier failures never open the purchase flow.
                if (!canAfford(cost)) {
                    requestMissingResources(actor, cost, CostType.UPGRADE);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Actors that are not special buildings always pass.
     */
    public boolean canUpgradeSpecialBuilding(BuildingActor actor) {
        if (actor instanceof SpecialBuildingActor) {
            SpecialBuildingActor special = (SpecialBuildingActor) actor;
            if (!special.canUpgrade()) {
                return false;
            }
            Cost cost = special.getUpgradeCost();
            if (!checkUpgradeRequirements(actor, null, null, null, null, CostType.UPGRADE, cost)) {
                return false;
            }
            if (!canAfford(cost)) {
                requestMissingResources(actor, cost, CostType.UPGRADE);
                return false;
            }
        }
        return true;
    }

    public void showClanEntry(ClanEntry entry) {
        clanPanel.setEntry(entry);
    }

    /**
     * The first matching condition wins, so a busy target is reported even when the level is also
     * too low.
     */
    public void onUpgradeInfoClicked(PanelEvent event) {
        AbstractPanel panel = event.getPanel();
        if (panel instanceof UpgradeInfoPanel) {
            UpgradeInfoPanel info = (UpgradeInfoPanel) panel;
            if (info.isTargetBusy()) {
                b_2 target = info.getTarget();
                if (target instanceof BuildingActor) {
                    // Only building targets produce the busy message; other busy targets show
                    // nothing.
                    ap name = ((BuildingActor) target).getDisplayName();
                    showMessage(TextFormat.format(TextManager.TARGET_BUSY, name));
                }
            } else if (info.isLevelTooLow()) {
                int requiredLevel = info.getRequiredLevel();
                showError(TextFormat.format(TextManager.LEVEL_REQUIRED, requiredLevel));
            } else if (info.isMaxLevel()) {
                showError(TextManager.MAX_LEVEL_REACHED);
            } else if (info.isSpellRequired()) {
                Spell spell = info.getRequiredSpell();
                ap spellName = resources.getSpellName(spell);
                showError(TextFormat.format(TextManager.SPELL_REQUIRED, spellName));
            } else if (info.isError()) {
                showError(info.getMessage());
            } else {
                showMessage(info.getMessage());
            }
        }
    }

    public void onHeroPanelAction(PanelEvent event) {
        AbstractPanel panel = event.getPanel();
        // The hero action runs only when the panel reports it is ready; otherwise the click is
        // ignored.
        if (panel instanceof HeroPanel && ((HeroPanel) panel).isActionReady()) {
            performHeroAction();
        }
    }
}
