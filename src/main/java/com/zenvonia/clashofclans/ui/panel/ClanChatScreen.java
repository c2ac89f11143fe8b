/*
 * A two-tab chat panel that shows a global list and a clan list, sends typed text to the server
 * and keeps both lists up to date as messages arrive. Each list draws from a fixed pool of row
 * widgets, built once in initLists, whose display order is tracked by a short[] of slot indices.
 * When a row is accepted, rotateOrder reuses the oldest slot, the row is filled, and layoutGlobal
 * or layoutClan restacks every row whose i() is true. newMessageCount, currentTab and the session
 * start time in GameSessionState together decide the unread icon and which tab init opens.
 * Incoming single messages are ignored until globalPending or clanPending has been set, normally
 * by the batch loaders addGlobalMessages and addClanMessages.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.clan.ClanTitle;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.messages.ChatMessage;
import com.zenvonia.clashofclans.messages.ClanChatMessage;
import com.zenvonia.clashofclans.messages.PlayerState;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.screen.VillageScreen;
import com.zenvonia.clashofclans.session.JoinStatus;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.ui.widget.ActionButton3;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ButtonAction;
import com.zenvonia.clashofclans.ui.widget.CategoryItem;
import com.zenvonia.clashofclans.ui.widget.ClanMailRow;
import com.zenvonia.clashofclans.ui.widget.ClanMessageView;
import com.zenvonia.clashofclans.ui.widget.MainMenuItem;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.VisitPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontData;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextInput;
import com.zenvonia.newbie.ui.TextInputStyle;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ScrollPanel;

import java.util.List;

public class ClanChatScreen extends AbstractPanel
{
    /**
     * tabModes and tabTextures are parallel arrays. Index i of each feeds tab button i and tab
     * label i in initTabs, and applyTab finds the selected label by matching the button's category
     * at the same index.
     */
    private static final MainMenuItem[] tabModes = { MainMenuItem.GLOBAL, MainMenuItem.YOUR_CLAN };
    private static final ap[] tabTextures = { TextManager.globalTabText, TextManager.clanTabText };
    private TouchSprite bannerPanel;
    private TouchSprite clanListPanel;
    private TroopHolder closeButton;
    private TroopHolder backgroundGroup;
    private SpriteActor titleImage;
    private SpriteActor backgroundImage;
    private TextInput inputField;
    /**
     * Index 0 wraps globalGroup and index 1 wraps clanGroup. Every method in this class that reads
     * a pane uses that same mapping.
     */
    private ScrollPanel[] scrollPanes;
    private ClanMailRow[] globalEntries;
    private ClanMessageView[] clanEntries;
    private ActorGroup globalGroup;
    private ActorGroup clanGroup;
    private LabelActor infoLabel;
    /**
     * The clan row whose tooltip was opened last, kept so its highlight can be cleared when
     * another row is picked, a pane reports J() or K(), or the tab changes.
     */
    private ClanMessageView selectedClanEntry;
    /**
     * globalOrder and clanOrder are permutations of pool indices. The last element is the slot
     * filled most recently, the first is the oldest, and both layout methods walk them from the
     * end so the newest row is stacked first.
     */
    private short[] globalOrder;
    private short[] clanOrder;
    private VisitPanel globalTooltip;
    private ActionButton3 clanTooltip;
    /**
     * Level seen by updateBackground on its previous pass. init sets it to -1 so the first frame
     * after opening reapplies the send-button texture.
     */
    private int cachedRank;
    private SpriteActor clanBadge;
    private SpriteActor overlay2;
    private PressableImage clanCard;
    private CategoryItem[] tabButtons;
    private LabelActor[] tabIcons;
    /**
     * The global row whose tooltip was opened last. Its pending flag is cleared when a different
     * row is selected or the tab changes.
     */
    private ClanMailRow selectedGlobalEntry;
    public SpriteActor emblemIcon;
    public SpriteActor newMessageIcon;
    private TouchSprite backdrop;
    private MainMenuItem currentTab;
    /**
     * The last tab chosen through switchTab. updateMode restores it when there are no unread
     * messages and the player has a clan.
     */
    private MainMenuItem savedTab;
    /**
     * Milliseconds accumulated by tickRefresh. It returns to 0 on each 60 000 ms boundary and
     * whenever init runs.
     */
    private long elapsedMillis;
    /**
     * Sums of m() over the rows whose i() is true, recomputed by layoutGlobal and layoutClan. The
     * tooltip placement math compares them with 345, the height given to both scroll panes.
     */
    private float globalHeight;
    private float clanHeight;
    /**
     * Raised in addGlobalMessage and lowered in releaseEntry, where it is clamped at 0. init,
     * clearEntries, resetGlobal and applyTab for YOUR_CLAN set it to 0. A positive value makes
     * updateMode open the clan tab.
     */
    private int newMessageCount;
    /**
     * These flags gate addGlobalMessage and addClanMessage. While a flag is false, single messages
     * for that list are dropped, except that role changes in applyRoleMessage still apply.
     */
    private boolean globalPending;
    private boolean clanPending;

    /**
     * All widget fields are built by initComponents before addActors reads them, so the two calls
     * must stay in this order.
     */
    public ClanChatScreen(final GameContext gameContext, final GameResources gameResources) {
        super(gameContext, gameResources);
        this.currentTab = null;
        this.savedTab = null;
        this.elapsedMillis = 0L;
        this.globalHeight = 0.0f;
        this.clanHeight = 0.0f;
        this.newMessageCount = 0;
        this.globalPending = false;
        this.clanPending = false;
        this.initComponents();
        this.addActors();
        this.a(400.0f, 0.0f);
        this.c(400.0f, 480.0f);
        this.e(400.0f, 480.0f);
    }

    /**
     * Each init method fills its own fields. addActors, updateBackground and applyTab dereference
     * these fields later, so every one of them must run here before first use.
     */
    public void initComponents() {
        this.initBackdrop();
        this.initHeader();
        this.initCloseButton();
        this.initBackground();
        this.initInputField();
        this.initTitle();
        this.initTabs();
        this.initInfoLabel();
        this.initLists();
        this.initTooltips();
        this.initClanPanel();
    }

    public void initTabs() {
        this.tabButtons = new CategoryItem[2];
        for (int length = this.tabButtons.length, i = 0; i < length; ++i) {
            // The x value is 95 + 100·i, so tab 0 sits at 95 and tab 1 at 195. emblemIcon is
            // placed at that same x of 195.
            this.tabButtons[i] = WidgetFactory.createPopupMenu(120.0f, 50.0f, 95.0f + 100 * i, 420.0f, ClanChatScreen.tabModes[i]);
            this.tabButtons[i].c(100.0f, 52.0f);
        }
        this.tabIcons = new LabelActor[2];
        for (int length2 = this.tabIcons.length, j = 0; j < length2; ++j) {
            this.tabIcons[j] = WidgetFactory.createStyledTextLabelFromAsset(ClanChatScreen.tabTextures[j], GameResources.commonFontCache, 0.0f, 420.0f, 100.0f, 50.0f, 0.5f, 0.5f);
            this.tabIcons[j].b(1);
            this.tabIcons[j].a(Touchable.disabled);
            this.tabIcons[j].e(95.0f + 100 * j);
        }
        (this.emblemIcon = new SpriteActor(this.resources.emblemRegion)).a(Touchable.disabled);
        this.emblemIcon.a(195.0f, 420.0f);
        (this.newMessageIcon = new SpriteActor(this.resources.newMessageRegion)).a(Touchable.disabled);
        this.newMessageIcon.a(270.0f, 438.0f);
        this.newMessageIcon.m(0.5f);
    }

    public void initBackdrop() {
        (this.backdrop = new TouchSprite(this.resources.backdropRegion, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3])).c(400.0f, 480.0f);
    }

    public void initHeader() {
        (this.overlay2 = new SpriteActor(this.resources.overlayRegion)).a(260.0f, 348.0f);
        this.overlay2.c(352.0f, 12.0f);
        this.overlay2.setSize(352.0f, 12.0f);
        this.overlay2.a(25.0f, 361.6f);
    }

    public void initInputField() {
        // On Android only bannerPanel is built and inputField is left unset. addActors adds
        // whichever of the two exists, and getText and clearInput read inputField.
        if (GameContext.isAndroid()) {
            (this.bannerPanel = new TouchSprite(this.resources.inputBackgroundRegion, AbstractPanel.LAYOUT_HEIGHTS_C[0], AbstractPanel.LAYOUT_HEIGHTS_C[1], AbstractPanel.LAYOUT_HEIGHTS_C[2], AbstractPanel.LAYOUT_HEIGHTS_C[3])).c(267.0f, 28.0f);
            this.bannerPanel.a(25.0f, 385.0f);
        }
        else {
            // The cursor and selection drawables plus the nine-patch background go into
            // TextInputStyle, together with the normal font data and colorInput.
            final com.badlogic.gdx.f.a.c.o scalableDrawable = new com.badlogic.gdx.f.a.c.o(this.resources.inputCursorRegion);
            final com.badlogic.gdx.f.a.c.o scalableDrawable2 = new com.badlogic.gdx.f.a.c.o(this.resources.inputSelectionRegion);
            final NinePatch region = new NinePatch(this.resources.inputBackgroundRegion, AbstractPanel.LAYOUT_HEIGHTS_C[0], AbstractPanel.LAYOUT_HEIGHTS_C[1], AbstractPanel.LAYOUT_HEIGHTS_C[2], AbstractPanel.LAYOUT_HEIGHTS_C[3]);
            final com.badlogic.gdx.f.a.c.l background = new com.badlogic.gdx.f.a.c.l(region);
            final FontData data = GameResources.normalFontCache.fontData;
            final TextInputStyle style = new TextInputStyle(data, GameResources.colorInput, scalableDrawable, scalableDrawable2, background);
            (this.inputField = new TextInput("", style)).r(0.5f);
            background.a(5.0f);
            background.d(15.0f);
            background.b(5.0f);
            this.inputField.c(267.0f, 28.0f);
            this.inputField.a(25.0f, 385.0f);
        }
    }

    public void initBackground() {
        // backgroundImage is looked up inside the send-button group by the actor name
        // "sendBackground". updateBackground, refreshClanView and applyTab swap its texture
        // between the enabled and disabled regions.
        this.backgroundGroup = WidgetFactory.createChatSendButton(this.resources.sendBackgroundRegion, 129.0f, 2.0f, 273.0f, 375.0f, 0.44444445f, 0.44444445f, 0.68f, 0.75f);
        this.backgroundImage = (SpriteActor)this.backgroundGroup.findActor("sendBackground");
    }

    public void initCloseButton() {
        (this.closeButton = new TroopHolder()).setTroop(this);
        this.closeButton.setActionType(ActionType.DIALOG_CLOSE);
        this.closeButton.a(322.0f, 399.0f);
        // The icon is attached only when closeButtonRegion exists. Each dimension gets 30 added,
        // and the second pair of values is half the region plus 15, so a 40 by 40 region gives 70
        // by 70 and 35, 35, with the icon offset by 15, 15.
        if (this.resources.closeButtonRegion != null) {
            final float regionWidth = this.resources.closeButtonRegion.s();
            final float regionHeight = this.resources.closeButtonRegion.t();
            final SpriteActor imageActor = new SpriteActor(this.resources.closeIconRegion);
            this.closeButton.b(imageActor);
            this.closeButton.c(regionWidth + 30.0f, 30.0f + regionHeight);
            this.closeButton.e(0.5f * regionWidth + 15.0f, 0.5f * regionHeight + 15.0f);
            imageActor.a(15.0f, 15.0f);
            imageActor.a(Touchable.disabled);
        }
    }

    public void initTitle() {
        (this.titleImage = new SpriteActor(this.resources.titleRegion)).a(23.0f, 400.0f);
        this.titleImage.setWidth(300.0f);
    }

    /**
     * Pool sizes follow graphics quality: 100 rows per list, or 50 at LOW_QUALITY. Each order
     * array starts as the identity 0, 1, 2 and so on, so the first rotateOrder hands out slot 0.
     */
    public void initLists() {
        this.scrollPanes = new ScrollPanel[2];
        if (this.gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            this.globalOrder = new short[100];
            for (int length = this.globalOrder.length, i = 0; i < length; ++i) {
                this.globalOrder[i] = (short)i;
            }
            this.globalEntries = new ClanMailRow[100];
        }
        else {
            this.globalOrder = new short[50];
            for (int length2 = this.globalOrder.length, j = 0; j < length2; ++j) {
                this.globalOrder[j] = (short)j;
            }
            this.globalEntries = new ClanMailRow[50];
        }
        this.globalGroup = new ActorGroup();
        // Every row is created and added to its group here, once. From then on rows are only
        // refilled and restacked, never replaced.
        for (int length3 = this.globalEntries.length, k = 0; k < length3; ++k) {
            this.globalEntries[k] = new ClanMailRow(this.gameContext, this.resources);
            this.globalEntries[k].a(0.0f, k * 0.0f);
            this.globalEntries[k].c(605.0f, 0.0f);
            this.globalEntries[k].a(false);
            this.globalGroup.b(this.globalEntries[k]);
        }
        this.globalGroup.c(605.0f, this.globalEntries.length * 0.0f - 0.0f);
        (this.scrollPanes[0] = new ScrollPanel(this.globalGroup)).a(30.0f, 26.0f, 605.0f, 345.0f);
        if (this.gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            this.clanOrder = new short[100];
            for (int length4 = this.clanOrder.length, l = 0; l < length4; ++l) {
                this.clanOrder[l] = (short)l;
            }
            this.clanEntries = new ClanMessageView[100];
        }
        else {
            this.clanOrder = new short[50];
            for (int length5 = this.clanOrder.length, index = 0; index < length5; ++index) {
                this.clanOrder[index] = (short)index;
            }
            this.clanEntries = new ClanMessageView[50];
        }
        this.clanGroup = new ActorGroup();
        for (int length6 = this.clanEntries.length, row = 0; row < length6; ++row) {
            this.clanEntries[row] = new ClanMessageView(this.gameContext, this.resources);
            this.clanEntries[row].a(0.0f, row * 0.0f);
            this.clanEntries[row].c(605.0f, 0.0f);
            this.clanEntries[row].a(false);
            this.clanGroup.b(this.clanEntries[row]);
        }
        this.clanGroup.c(605.0f, this.globalEntries.length * 0.0f - 0.0f);
        (this.scrollPanes[1] = new ScrollPanel(this.clanGroup)).a(30.0f, 26.0f, 605.0f, 345.0f);
    }

    /**
     * Besides the info label, this builds clanCard, which carries USER_CLAN, and clanBadge. Both
     * are shown later by applyTab and refreshClanView.
     */
    public void initInfoLabel() {
        (this.infoLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, 0.0f, 340.0f, 50.0f, 0.44444445f, 0.44444445f)).a(GameResources.colorInfo);
        this.infoLabel.a(42.0f, 250.0f);
        this.infoLabel.r(-2.0f);
        (this.clanCard = new PressableImage(this.resources.clanCardRegion)).setAction(ButtonAction.USER_CLAN);
        this.clanCard.a(20.0f, 422.0f);
        this.clanCard.c(36.0f, 36.0f);
        this.clanCard.g(36.0f, 36.0f);
        this.clanCard.e(18.0f, 18.0f);
        (this.clanBadge = new SpriteActor()).a(140.0f, 70.0f);
        this.clanBadge.f(1.4f, 1.4f);
        // The badge texture is set only when the region array exists, has at least two entries and
        // entry 1 is non-null. Otherwise clanBadge keeps no texture.
        if (this.resources.clanBadgeRegions != null && this.resources.clanBadgeRegions.length > 1 && this.resources.clanBadgeRegions[1] != null) {
            this.clanBadge.setTexture(this.resources.clanBadgeRegions[1]);
        }
    }

    public void initClanPanel() {
        this.clanListPanel = new TouchSprite(this.resources.clanListPanelRegion, LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        this.clanListPanel.a(15.0f, 15.0f, 372.0f, 368.0f);
    }

    /**
     * globalTooltip is a plain VisitPanel with a single VISIT action. clanTooltip is an
     * ActionButton3 that adds VISIT_CLAN and a second label. showClanTooltip stores clanTooltip in
     * a VisitPanel variable, so ActionButton3 is a VisitPanel type.
     */
    public void initTooltips() {
        (this.globalTooltip = new VisitPanel(this.resources)).setVisitPosition(22.0f, 3.0f);
        this.globalTooltip.setTitlePosition(11.0f, 60.0f);
        this.globalTooltip.setPanelSize(170.0f, 110.0f);
        this.globalTooltip.setTitleScale(170.0f);
        this.globalTooltip.setActionType(ActionType.VISIT);
        this.globalTooltip.e(0.0f, 40.0f);
        this.globalTooltip.setLabelText(TextManager.visitText);
        this.globalTooltip.setLabelText(TextManager.visitText);
        (this.clanTooltip = new ActionButton3(this.resources)).setVisitPosition(22.0f, 50.0f);
        this.clanTooltip.setButtonPosition(22.0f, 1.0f);
        this.clanTooltip.setTitlePosition(12.0f, 110.0f);
        this.clanTooltip.setPanelSize(170.0f, 160.0f);
        this.clanTooltip.setTitleScale(170.0f);
        this.clanTooltip.setActionType(ActionType.VISIT);
        this.clanTooltip.setAction(ActionType.VISIT_CLAN);
        this.clanTooltip.handleDrag(TextManager.visitText, TextManager.visitClanText);
        this.clanTooltip.e(0.0f, 65.0f);
    }

    /**
     * Widgets are passed to b in a fixed sequence. The scroll panes, infoLabel, clanBadge and
     * clanTooltip are not passed here; applyTab and the tooltip methods pass them when a tab or
     * tooltip is shown.
     */
    public void addActors() {
        this.b(this.backdrop);
        this.b(this.clanListPanel);
        this.b(this.closeButton);
        this.b(this.clanCard);
        this.b(this.emblemIcon);
        this.b(this.newMessageIcon);
        this.b(this.overlay2);
        if (GameContext.isAndroid()) {
            this.b(this.bannerPanel);
        }
        else {
            this.b(this.inputField);
        }
        this.b(this.backgroundGroup);
        for (int length = this.tabButtons.length, i = 0; i < length; ++i) {
            this.b(this.tabButtons[i]);
        }
        for (int length2 = this.tabIcons.length, j = 0; j < length2; ++j) {
            this.b(this.tabIcons[j]);
        }
        this.b(this.globalTooltip);
    }

    @Override
    public void playEntryEffect() {
        this.e();
        this.b(1.0f, 1.0f, 1.0f, 0.0f);
        this.a(Actions.c(0.1f));
    }

    @Override
    public void showExit() {
        this.e();
        this.a(Actions.b(0.13f));
    }

    @Override
    public void act(final float delta) {
        this.updateBackground();
        if (this.tickRefresh(delta)) {
            this.processReadyEntries();
        }
    }

    /**
     * This only acts on the global tab and only when the level has changed since the last check.
     * Below level 3 the disabled region is shown, the same threshold sendGlobalChat enforces.
     */
    public void updateBackground() {
        if (this.currentTab == MainMenuItem.GLOBAL) {
            final int level = this.gameContext.getGameState().getMainScene().getLevel();
            if (level != this.cachedRank) {
                if (level < 3) {
                    this.backgroundImage.setTexture(this.resources.sendBackgroundDisabledRegion);
                }
                else {
                    this.backgroundImage.setTexture(this.resources.sendBackgroundRegion);
                }
                this.cachedRank = level;
            }
        }
    }

    // Returns true once every 60 seconds of accumulated time
    public boolean tickRefresh(final float delta) {
        // delta is in seconds, so it is scaled to milliseconds and the sum is cast to long, which
        // drops each frame's fraction. For example, 0 + 16.7 keeps 16.
        this.elapsedMillis = (long)(this.elapsedMillis + 1.0E3f * delta);
        if (this.elapsedMillis >= 60000L) {
            // The counter is set back to 0 instead of having 60 000 subtracted, so any overshoot
            // past the minute is discarded.
            this.elapsedMillis = 0L;
            return true;
        }
        return false;
    }

    /**
     * On the clan tab this walks globalEntries and calls activateGlobal for rows whose i() is
     * true. On any other tab it walks clanEntries with activateClan. Slots are visited in array
     * order, not display order.
     */
    public void processReadyEntries() {
        if (this.currentTab == MainMenuItem.YOUR_CLAN) {
            for (int length = this.globalEntries.length, i = 0; i < length; ++i) {
                if (this.globalEntries[i].i()) {
                    this.activateGlobal(i);
                }
            }
        }
        else {
            for (int length2 = this.clanEntries.length, j = 0; j < length2; ++j) {
                if (this.clanEntries[j].i()) {
                    this.activateClan(j);
                }
            }
        }
    }

    /**
     * Reads the typed text from inputField, which only the non-Android branch of initInputField
     * creates.
     */
    public String getText() {
        return this.inputField.O();
    }

    @Override
    public void init() {
        super.init();
        this.cachedRank = -1;
        this.elapsedMillis = 0L;
        this.updateMode();
        this.refreshView();
        this.resetScroll();
        this.resetEntries();
        this.resetTooltips();
        this.newMessageCount = 0;
        GameSessionState.getInstance().setStartTime(Clock.now());
        this.overlay2.e();
        this.overlay2.b(1.0f, 1.0f, 1.0f, 0.0f);
    }

    /**
     * Tab choice by priority: any unread count opens the clan tab, a locked or not-joined status
     * forces the global tab, then savedTab applies, and otherwise the clan tab opens. switchTab
     * skips applyTab when the tab is already current.
     */
    public void updateMode() {
        if (this.newMessageCount > 0) {
            this.switchTab(MainMenuItem.YOUR_CLAN);
            this.currentTab = MainMenuItem.YOUR_CLAN;
        }
        else {
            final JoinStatus joinStatus = this.gameContext.getJoinStatus();
            if (joinStatus == JoinStatus.UNLOCK || joinStatus == JoinStatus.NOT_JOIN) {
                this.switchTab(MainMenuItem.GLOBAL);
                this.currentTab = MainMenuItem.GLOBAL;
            }
            else if (this.savedTab != null) {
                this.switchTab(this.savedTab);
                this.currentTab = this.savedTab;
            }
            else {
                this.switchTab(MainMenuItem.YOUR_CLAN);
                this.currentTab = MainMenuItem.YOUR_CLAN;
            }
        }
        this.newMessageIcon.a(false);
    }

    @Override
    public void updateResources() {
        this.gameContext.enableChatInput();
    }

    @Override
    public void exit() {
        super.exit();
        this.gameContext.disableChatInputIfEnabled();
        this.updateEntries();
        GameSessionState.getInstance().setStartTime(Clock.now());
    }

    /**
     * Only the global rows get e() here; the clan rows are left as they are.
     */
    public void updateEntries() {
        for (int length = this.globalEntries.length, i = 0; i < length; ++i) {
            this.globalEntries[i].e();
        }
    }

    public void resetScroll() {
        this.scrollTo(0.0f);
    }

    /**
     * The same position is applied to both panes through q and s.
     */
    public void scrollTo(final float position) {
        for (int length = this.scrollPanes.length, i = 0; i < length; ++i) {
            this.scrollPanes[i].q(position);
            this.scrollPanes[i].s(position);
        }
    }

    public void setGlobalPending(final boolean globalPending) {
        this.globalPending = globalPending;
    }

    public void setClanPending(final boolean clanPending) {
        this.clanPending = clanPending;
    }

    /**
     * A start time of 0 makes any message with a positive time count as new in addGlobalMessage
     * and releaseEntry. Only global rows have their name and message text emptied.
     */
    public void clearEntries() {
        this.newMessageCount = 0;
        GameSessionState.getInstance().setStartTime(0L);
        for (int length = this.globalEntries.length, i = 0; i < length; ++i) {
            this.globalEntries[i].setNameText("");
            this.globalEntries[i].setMessageText("");
            this.globalEntries[i].a(false);
        }
    }

    /**
     * The clan tab gets refreshClanView. Every other tab, including null before the first switch,
     * goes to refreshGlobalView.
     */
    public void refreshView() {
        if (this.currentTab == MainMenuItem.YOUR_CLAN) {
            this.refreshClanView();
        }
        else {
            this.refreshGlobalView();
        }
    }

    /**
     * Pane 0 and the send-button texture follow isInClan. clanCard is passed true in every case,
     * while the badge and info label are passed true only for UNLOCK or NOT_JOIN, each with its
     * own text wrapped using the label's l() value.
     */
    private void refreshClanView() {
        if (this.gameContext.isInClan()) {
            this.scrollPanes[0].a(true);
            this.backgroundImage.setTexture(this.resources.sendBackgroundRegion);
        }
        else {
            this.scrollPanes[0].a(false);
            this.backgroundImage.setTexture(this.resources.sendBackgroundDisabledRegion);
        }
        this.clanCard.a(true);
        if (this.gameContext.getJoinStatus() == JoinStatus.UNLOCK) {
            this.clanBadge.a(true);
            this.infoLabel.a(true);
            this.infoLabel.a(TextLayout.wrapText(TextManager.clanLockedText, this.infoLabel.l(), this.infoLabel));
        }
        else if (this.gameContext.getJoinStatus() == JoinStatus.NOT_JOIN) {
            this.clanBadge.a(true);
            this.infoLabel.a(true);
            this.infoLabel.a(TextLayout.wrapText(TextManager.noClanText, this.infoLabel.l(), this.infoLabel));
        }
        else {
            this.clanBadge.a(false);
            this.infoLabel.a(false);
        }
    }

    public void refreshGlobalView() {
    }

    /**
     * Non-members get notInClanText. For members, text that is null, empty or only spaces is
     * dropped without feedback, and anything else is sent as message 253 with a body built by
     * ObjectFactory.createAchievement.
     */
    public void sendClanChat(final String name, final String text) {
        final ActionController controller = this.gameContext.getScreenManager().getActionController();
        if (!this.gameContext.isInClan()) {
            controller.showText(TextManager.notInClanText);
        }
        else if (!TextTemplate.isNullOrEmpty(text) && TextTemplate.containsNonSpace(text)) {
            NetworkManager.getInstance().send(253, 1, ObjectFactory.createAchievement(text));
        }
    }

    /**
     * Players below level 3 get levelRequiredText filled with 3. Otherwise the same blank-text
     * check applies before message 505 is sent with ObjectFactory.createQuest.
     */
    public void sendGlobalChat(final String name, final String text) {
        final ActionController controller = this.gameContext.getScreenManager().getActionController();
        if (this.gameContext.getGameState().getMainScene().getLevel() < 3) {
            controller.showText(TextTemplate.fillCount(TextManager.levelRequiredText, 3));
        }
        else if (!TextTemplate.isNullOrEmpty(text) && TextTemplate.containsNonSpace(text)) {
            NetworkManager.getInstance().send(505, 1, ObjectFactory.createQuest(text));
        }
    }

    /**
     * The count is capped at the pool size, so with 150 messages and 100 rows only indices 99 down
     * to 0 are used. Adding from the back means list element 0 is added last and takes the newest
     * slot. Passing true for fromHistory accepts every message without the slot check.
     */
    public void addGlobalMessages(final List<ChatMessage> list) {
        int i = list.size();
        final int length = this.globalEntries.length;
        if (i >= length) {
            i = length;
        }
        // The pending flag is set before resetGlobal and the add loop, because addGlobalMessage
        // ignores messages while the flag is false. resetGlobal also sets newMessageCount to 0
        // before the batch is counted again.
        this.globalPending = true;
        this.resetGlobal();
        --i;
        while (i >= 0) {
            this.addGlobalMessage(list.get(i), true);
            --i;
        }
        this.scrollPanes[0].s(0.0f);
        this.scrollPanes[0].q(0.0f);
        this.overlay2.e();
        this.overlay2.b(1.0f, 1.0f, 1.0f, 0.0f);
    }

    /**
     * Mirrors addGlobalMessages for the clan pool: same cap, the same back-to-front order and the
     * flag set first. Unlike the global loader it leaves overlay2 alone, and resetClan leaves
     * newMessageCount unchanged.
     */
    public void addClanMessages(final List<ClanChatMessage> list) {
        int i = list.size();
        final int length = this.clanEntries.length;
        if (i >= length) {
            i = length;
        }
        this.clanPending = true;
        this.resetClan();
        --i;
        while (i >= 0) {
            this.addClanMessage(list.get(i), true);
            --i;
        }
        this.scrollPanes[1].s(0.0f);
        this.scrollPanes[1].q(0.0f);
    }

    /**
     * Role changes from types 6, 7 and 8 are applied first, even when globalPending is false. A
     * message is added as a new row when it comes from history, when its type is not 9, or when it
     * is type 9 with status 1 and isGlobalSlotFree allows it. Any other type 9 message updates the
     * existing request row instead.
     */
    public void addGlobalMessage(final ChatMessage chatMessage, final boolean fromHistory) {
        this.applyRoleMessage(chatMessage, fromHistory);
        if (this.globalPending) {
            final int type = chatMessage.getType();
            final int status = chatMessage.getStatus();
            final long time = chatMessage.getTime();
            final long senderId = chatMessage.getSenderId();
            final long targetId = chatMessage.getTargetId();
            // For example, a live type 9 message with status 2 fails this test and falls to the
            // branch below, which looks up the earlier request by sender, type and time and
            // changes its state.
            if (fromHistory || type != 9 || (status == 1.0f && this.isGlobalSlotFree(senderId, type, time))) {
                // The oldest slot is rotated to the end and overwritten. Once all slots are in
                // use, the oldest row's content is replaced by the new message.
                this.rotateOrder(this.globalOrder);
                final short slot = this.globalOrder[this.globalOrder.length - 1];
                this.globalEntries[slot].updateActions(chatMessage, this, fromHistory);
                // The new row's m() value is passed as the offset so that a pane already scrolled
                // past 1 keeps its place when content grows.
                this.layoutGlobal(this.globalEntries[slot].m());
                // animating is inherited from AbstractPanel. When it is set, the new row gets the
                // animated path, and overlay2 is flashed only if the group's m() exceeds 345, pane
                // 0's G() is positive, overlay2's d().b is at most 0 and the clan tab is current.
                if (this.animating) {
                    this.animateGlobal(this.globalOrder[this.globalOrder.length - 1], true);
                    if (this.globalGroup.m() > 345.0f && this.scrollPanes[0].G() > 0.0f && this.overlay2.d().b <= 0 && this.currentTab == MainMenuItem.YOUR_CLAN) {
                        this.flashOverlay();
                    }
                }
                else {
                    this.animateGlobal(this.globalOrder[this.globalOrder.length - 1], false);
                }
                final GameSessionState session = GameSessionState.getInstance();
                // A row counts as unread when isNewEvent holds for the local user, its time is
                // after the session start time, and either the panel is not animating or the
                // global tab is current.
                if (this.isNewEvent(this.gameContext.getUserId(), senderId, targetId, type) && chatMessage.getTime() > session.getStartTime() && (!this.isAnimating() || (this.isAnimating() && this.currentTab == MainMenuItem.GLOBAL))) {
                    ++this.newMessageCount;
                }
                // The unread icon is passed true only while animating with a positive count and a
                // tab other than YOUR_CLAN. Every other case passes false.
                if (this.animating && this.newMessageCount > 0 && this.currentTab != MainMenuItem.YOUR_CLAN) {
                    this.newMessageIcon.a(true);
                }
                else {
                    this.newMessageIcon.a(false);
                }
            }
            else if (type == 9) {
                final ClanMailRow request = this.findGlobalEntry(senderId, type, time);
                if (request != null) {
                    final long building = request.getEntry().getSenderId();
                    final String detail = chatMessage.getDetail();
                    if (status == 1.0f) {
                        if (this.animating) {
                            request.startPulse();
                        }
                        else {
                            request.setActionAlpha(1.0f);
                        }
                        // getUserId() is compared against user ids here and throughout this
                        // class. It is used as the local player's identity.
                        if (this.gameContext.getUserId() == targetId) {
                            this.gameContext.getScreenManager().getActionController().showText(TextManager.requestOpenText);
                        }
                    }
                    else if (status == 2.0f) {
                        if (this.animating) {
                            request.stopPulse();
                        }
                        else {
                            request.setActionAlpha(0.0f);
                        }
                        request.showAcceptRejectState(building, detail, status, 0);
                    }
                    else if (status == 3.0f) {
                        if (this.animating) {
                            request.stopPulse();
                        }
                        else {
                            request.setActionAlpha(0.0f);
                        }
                        request.showAcceptRejectState(building, detail, status, 0);
                    }
                    else if (status == 4.0f) {
                        if (this.animating) {
                            request.stopPulse();
                        }
                        else {
                            request.setActionAlpha(0.0f);
                        }
                        request.showAcceptRejectState(building, detail, status, 0);
                    }
                    else if (status == 5.0f) {
                        if (this.animating) {
                            request.stopPulse();
                        }
                        else {
                            request.setActionAlpha(0.0f);
                        }
                        if (this.gameContext.getUserId() == targetId) {
                            this.gameContext.getScreenManager().getActionController().showText(TextManager.requestClosedText);
                        }
                        request.a(false);
                        request.showAcceptRejectState(building, detail, status, 0);
                        // A negative offset of the row's m() value shifts a scrolled pane back by
                        // the space the row gave up.
                        this.layoutGlobal(-request.m());
                    }
                    // Any request update that found its row sets the unread icon by animating and
                    // tab alone, without checking newMessageCount.
                    if (this.animating && this.currentTab != MainMenuItem.YOUR_CLAN) {
                        this.newMessageIcon.a(true);
                    }
                    else {
                        this.newMessageIcon.a(false);
                    }
                }
            }
        }
    }

    /**
     * Only type 1 clan messages are kept. Live ones must pass isClanSlotFree, while history always
     * passes. Unlike the global path, nothing here changes newMessageCount or the unread icon.
     */
    public void addClanMessage(final ClanChatMessage clanChatMessage, final boolean fromHistory) {
        if (this.clanPending) {
            final int type = clanChatMessage.getType();
            if (type == 1) {
                final long time = clanChatMessage.getCreatedTime();
                final long senderId = clanChatMessage.getSenderId();
                if (fromHistory || this.isClanSlotFree(senderId, type, time)) {
                    this.rotateOrder(this.clanOrder);
                    final short slot = this.clanOrder[this.clanOrder.length - 1];
                    this.clanEntries[slot].bindDetails(clanChatMessage, this, fromHistory);
                    this.layoutClan(this.clanEntries[slot].m());
                    if (this.animating) {
                        this.animateClan(this.clanOrder[this.clanOrder.length - 1], true);
                    }
                    else {
                        this.animateClan(this.clanOrder[this.clanOrder.length - 1], false);
                    }
                }
            }
        }
    }

    /**
     * overlay2 is reset with the same e() and b(1, 1, 1, 0) calls that init and addGlobalMessages
     * use, so each flash starts from that state. Three chained steps of 0.3, 0.4 and 0.3 follow.
     */
    public void flashOverlay() {
        this.overlay2.e();
        this.overlay2.b(1.0f, 1.0f, 1.0f, 0.0f);
        this.overlay2.a(Actions.a(Actions.c(0.3f), Actions.d(0.4f), Actions.b(0.3f)));
    }

    /**
     * Sender-based types 1, 3, 4, 5, 9 and 11 count when the local user did not send them.
     * Target-based types 6, 7, 8 and 10 count when the user is not the target. Type 2 needs the
     * user to be neither, and any other type returns false. For example, type 10 sent by the user
     * to someone else counts, because selfId differs from targetId.
     */
    public boolean isNewEvent(final long selfId, final long senderId, final long targetId, final int type) {
        return (type == 1 && selfId != senderId) || (type == 2 && selfId != senderId && selfId != targetId) || ((type == 3 || type == 4) && selfId != senderId) || (type == 9 && selfId != senderId) || (type == 10 && selfId != targetId) || (type == 5 && selfId != senderId) || (type == 6 && selfId != targetId) || (type == 7 && selfId != targetId) || (type == 8 && selfId != targetId) || (type == 11 && selfId != senderId);
    }

    /**
     * Only live messages change the role. For type 6, a targeted user who is currently leader
     * becomes Elder and the sender becomes Leader; when sender and target are both the user, Elder
     * is set first and then Leader. Type 8 from the user sets Member, type 7 from the user sets
     * Elder, and each change re-pulses request rows.
     */
    public void applyRoleMessage(final ChatMessage chatMessage, final boolean fromHistory) {
        final int type = chatMessage.getType();
        final long senderId = chatMessage.getSenderId();
        final long targetId = chatMessage.getTargetId();
        boolean isSelf = false;
        if (senderId == this.gameContext.getUserId()) {
            isSelf = true;
        }
        if (type == 6) {
            if (!fromHistory) {
                if (targetId == this.gameContext.getUserId() && this.gameContext.isLeader()) {
                    this.gameContext.setClanRole(ClanTitle.Elder);
                }
                if (isSelf) {
                    this.gameContext.setClanRole(ClanTitle.Leader);
                }
                this.refreshMemberActions();
            }
        }
        else if (type == 8) {
            if (!fromHistory && isSelf) {
                this.gameContext.setClanRole(ClanTitle.Member);
                this.refreshMemberActions();
            }
        }
        else if (type == 7 && !fromHistory && senderId == this.gameContext.getUserId()) {
            this.gameContext.setClanRole(ClanTitle.Elder);
            this.refreshMemberActions();
        }
    }

    /**
     * Any role other than Member pulses every open type 9 row whose entry count is 1, and Member
     * stops those pulses. Rows are visited in array order.
     */
    public void refreshMemberActions() {
        if (this.gameContext.getClanRole() != ClanTitle.Member) {
            for (int length = this.globalEntries.length, i = 0; i < length; ++i) {
                if (this.globalEntries[i].i() && this.globalEntries[i].getEntryType() == 9 && this.globalEntries[i].getEntryCount() == 1.0f) {
                    this.globalEntries[i].startPulse();
                }
            }
        }
        else {
            for (int length2 = this.globalEntries.length, j = 0; j < length2; ++j) {
                if (this.globalEntries[j].i() && this.globalEntries[j].getEntryType() == 9 && this.globalEntries[j].getEntryCount() == 1.0f) {
                    this.globalEntries[j].stopPulse();
                }
            }
        }
    }

    /**
     * This is a linear scan in array order that returns the first match. Because only rows of type
     * 9 are considered and the type must also equal the argument, any other type always yields
     * null.
     */
    public ClanMailRow findGlobalEntry(final long senderId, final int type, final long time) {
        for (int length = this.globalEntries.length, i = 0; i < length; ++i) {
            if (this.globalEntries[i].i() && this.globalEntries[i].getEntryType() == 9) {
                final long entryId = this.globalEntries[i].getEntryId();
                final int entryType = this.globalEntries[i].getEntryType();
                final long entryTime = this.globalEntries[i].getEntryTime();
                if (entryId == senderId && entryType == type && entryTime == time) {
                    return this.globalEntries[i];
                }
            }
        }
        return null;
    }

    /**
     * The last slot in globalOrder holds the newest row. A message is allowed if that slot's i()
     * is false or the message is strictly newer. On an equal time a matching type 9 row is pulsed
     * and the message is rejected, and if none matches it is allowed. Older messages are rejected.
     */
    public boolean isGlobalSlotFree(final long senderId, final int type, final long time) {
        final short slot = this.globalOrder[this.globalOrder.length - 1];
        if (!this.globalEntries[slot].i()) {
            return true;
        }
        final long entryTime = this.globalEntries[slot].getEntryTime();
        if (time > entryTime) {
            return true;
        }
        if (time == entryTime) {
            final ClanMailRow globalEntry = this.findGlobalEntry(senderId, type, entryTime);
            if (globalEntry == null) {
                return true;
            }
            globalEntry.startPulse();
        }
        return false;
    }

    /**
     * Only the time decides: the newest clan slot is allowed when its i() is false or the
     * message's time is strictly greater than its created time. Equal or older times are rejected.
     */
    public boolean isClanSlotFree(final long senderId, final int type, final long time) {
        final short slot = this.clanOrder[this.clanOrder.length - 1];
        return !this.clanEntries[slot].i() || time > this.clanEntries[slot].getCreatedTime();
    }

    /**
     * When either pane reports J() or K(), both tooltips are passed false and the selection
     * markers on both lists are cleared.
     */
    public void hideTooltips() {
        if (this.scrollPanes[0].J() || this.scrollPanes[0].K() || this.scrollPanes[1].J() || this.scrollPanes[1].K()) {
            this.globalTooltip.a(false);
            this.clanTooltip.a(false);
            if (this.selectedGlobalEntry != null) {
                this.selectedGlobalEntry.setPending(false);
            }
            if (this.selectedClanEntry != null) {
                this.selectedClanEntry.setHighlighted(false);
            }
        }
    }

    /**
     * Tapping one's own row does nothing. The tooltip x is the row x plus 110. The y centres it on
     * the row: with globalHeight 200, y 100, a row m() of 60 and tooltip height 110, that gives 26
     * + 100 + 30 − 55 + 4 = 105. It is then clamped to between 0 and 480 minus the height.
     */
    public void showGlobalTooltip(final long userId, final String name, final float x, final float y, final ClanMailRow selectedGlobalEntry) {
        if (userId != this.gameContext.getUserId()) {
            this.c(this.globalTooltip);
            this.c(this.clanTooltip);
            this.b(this.globalTooltip);
            final boolean pending = selectedGlobalEntry.isPending();
            final float tooltipX = x + 110.0f;
            float tooltipY;
            if (this.globalHeight < 345.0f) {
                tooltipY = 26.0f + y + selectedGlobalEntry.m() * 0.5f - this.globalTooltip.getHeight() * 0.5f + 4.0f;
            }
            else {
                // Once content is taller than 345, the overflow is subtracted and pane 0's F() is
                // added, and 20 replaces the 4 used in the short-list case.
                tooltipY = y - (this.globalHeight - 345.0f) + this.scrollPanes[0].F() + selectedGlobalEntry.m() * 0.5f - this.globalTooltip.getHeight() * 0.5f + 20.0f;
            }
            final float height = this.globalTooltip.getHeight();
            if (tooltipY >= 480.0f - height) {
                tooltipY = 480.0f - height;
            }
            else if (tooltipY <= 0.0f) {
                tooltipY = 0.0f;
            }
            this.globalTooltip.a(tooltipX, tooltipY);
            this.globalTooltip.a(true);
            this.globalTooltip.setTitle(name);
            // Tapping the row that already has its tooltip open closes it and clears the pending
            // flag, so a second tap works as a toggle. Otherwise the entrance is played and the
            // row is marked pending.
            if (pending) {
                selectedGlobalEntry.setPending(false);
                this.globalTooltip.a(false);
                this.globalTooltip.resetEffect();
            }
            else {
                selectedGlobalEntry.setPending(true);
                this.globalTooltip.a(true);
                this.globalTooltip.b(1.0f, 1.0f, 1.0f, 0.0f);
                this.globalTooltip.b(true);
                this.globalTooltip.playEntrance();
            }
            this.globalTooltip.setStartTime(userId);
            this.globalTooltip.setLabelText(TextManager.visitText);
            // Only one row stays marked. A previously selected different row is cleared before the
            // new one is remembered.
            if (this.selectedGlobalEntry != null && this.selectedGlobalEntry != selectedGlobalEntry) {
                this.selectedGlobalEntry.setPending(false);
            }
            this.selectedGlobalEntry = selectedGlobalEntry;
        }
    }

    /**
     * A non-zero clanId uses clanTooltip, which offers a clan visit, and a clanId of 0 falls back
     * to globalTooltip. The chosen panel stores the user id and clan id, is placed with the same
     * math as showGlobalTooltip using clanHeight and pane 1, and toggles through the row's
     * highlight flag.
     */
    public void showClanTooltip(final long userId, final long clanId, final String name, final float x, final float y, final ClanMessageView selectedClanEntry) {
        if (userId != this.gameContext.getUserId()) {
            this.c(this.globalTooltip);
            this.c(this.clanTooltip);
            final boolean highlighted = selectedClanEntry.isHighlighted();
            VisitPanel actorBase;
            if (clanId != 0L) {
                this.clanTooltip.a(true);
                this.clanTooltip.setTitle(name);
                actorBase = this.clanTooltip;
            }
            else {
                this.globalTooltip.a(true);
                this.globalTooltip.setTitle(name);
                actorBase = this.globalTooltip;
            }
            actorBase.setStartTime(userId);
            actorBase.setEndTime(clanId);
            this.b(actorBase);
            final float tooltipX = x + 110.0f;
            float tooltipY;
            if (this.clanHeight < 345.0f) {
                tooltipY = 26.0f + y + 0.5f * selectedClanEntry.m() - 0.5f * actorBase.getHeight() + 4.0f;
            }
            else {
                tooltipY = y - (this.clanHeight - 345.0f) + this.scrollPanes[1].F() + 0.5f * selectedClanEntry.m() - 0.5f * actorBase.getHeight() + 20.0f;
            }
            final float height = actorBase.getHeight();
            if (tooltipY >= 480.0f - height) {
                tooltipY = 480.0f - height;
            }
            else if (tooltipY <= 0.0f) {
                tooltipY = 0.0f;
            }
            actorBase.a(tooltipX, tooltipY);
            actorBase.a(true);
            actorBase.setTitle(name);
            if (highlighted) {
                selectedClanEntry.setHighlighted(false);
                actorBase.a(false);
                actorBase.resetEffect();
            }
            else {
                selectedClanEntry.setHighlighted(true);
                actorBase.a(true);
                actorBase.b(1.0f, 1.0f, 1.0f, 0.0f);
                actorBase.b(true);
                actorBase.playEntrance();
            }
            actorBase.setStartTime(userId);
            actorBase.setLabelText(TextManager.visitText);
            if (this.selectedClanEntry != null && this.selectedClanEntry != selectedClanEntry) {
                this.selectedClanEntry.setHighlighted(false);
            }
            this.selectedClanEntry = selectedClanEntry;
        }
    }

    /**
     * Works in three steps. When getUpdatedAt equals the local user, the troops are given to the
     * main scene, with a toast if a VillageScreen is current. When getExperience equals the local
     * user, the trainer counts are decremented. Finally every donation row whose entry id equals
     * getUpdatedAt is advanced.
     */
    public void applyPlayerState(final PlayerState playerState) {
        final ScreenManager screenManager = this.gameContext.getScreenManager();
        final TroopType troopType = TroopType.fromIdValue(playerState.getLevel());
        if (playerState.getUpdatedAt() == this.gameContext.getUserId()) {
            final int rank = playerState.getRank();
            final long coins = playerState.getCoins();
            this.gameContext.getGameState().getMainScene().receiveArmy(troopType, rank, coins);
            if (this.gameContext.f() instanceof VillageScreen) {
                final ActionController controller = screenManager.getActionController();
                final ap troopName = this.gameContext.getViewRoot().getTroopName(troopType);
                controller.showInfoText(TextTemplate.fillStringNameCount(TextManager.donationReceivedText, playerState.getNickname(), troopName, rank));
            }
        }
        if (playerState.getExperience() == this.gameContext.getUserId()) {
            final TroopTrainingDialog trainer = this.gameContext.getScreenManager().getActionController().getTrainer();
            trainer.decrementSelected();
            trainer.decrementCount(troopType);
        }
        for (int length = this.globalOrder.length, i = 0; i < length; ++i) {
            final short slot = this.globalOrder[i];
            final ClanMailRow clanMailRow = this.globalEntries[slot];
            if (clanMailRow.isDonateEntry() && clanMailRow.i()) {
                final long entryId = clanMailRow.getEntryId();
                if (playerState.getUpdatedAt() == entryId) {
                    // getRowIndex holds the amount donated so far and gains the troop's housing.
                    // For example, 10 + 5 against a maximum of 20 gives 15 of 20. Reaching or
                    // passing the maximum removes the row from the list and from the action
                    // controller.
                    final int donated = clanMailRow.getRowIndex() + troopType.getHousing();
                    final int capacity = clanMailRow.getMaxCount();
                    clanMailRow.setRowIndex(donated);
                    clanMailRow.addMember(playerState);
                    clanMailRow.setProgress(donated, capacity);
                    screenManager.getActionController().updateRequestRow(clanMailRow);
                    if (donated >= capacity) {
                        clanMailRow.a(false);
                        this.releaseEntry(clanMailRow);
                        this.layoutGlobal(-clanMailRow.m());
                        screenManager.getActionController().removeRequestRow(clanMailRow);
                    }
                    // When the local player's own request fills up, the home screen buttons are
                    // refreshed.
                    if (entryId == this.gameContext.getUserId() && donated >= capacity) {
                        screenManager.getHomeScreen().updateButtonStates();
                    }
                }
            }
        }
    }

    /**
     * Every donation row from the given user whose i() is true is passed false, the list is relaid
     * out to give up its space, and the row is released so the unread count is adjusted.
     */
    public void removeEntriesOf(final long userId) {
        for (int length = this.globalOrder.length, i = 0; i < length; ++i) {
            final short slot = this.globalOrder[i];
            final ClanMailRow clanMailRow = this.globalEntries[slot];
            if (clanMailRow.isDonateEntry() && clanMailRow.i() && userId == clanMailRow.getEntryId()) {
                clanMailRow.a(false);
                this.layoutGlobal(-clanMailRow.m());
                this.releaseEntry(clanMailRow);
            }
        }
    }

    /**
     * A null row is ignored. If the row is the trainer's current building, the trainer unit is
     * removed. The unread count is lowered under the same isNewEvent and start-time rule that
     * raised it in addGlobalMessage, and it does not go below 0.
     */
    public void releaseEntry(final ClanMailRow clanMailRow) {
        if (clanMailRow != null) {
            final ActionController controller = this.gameContext.getScreenManager().getActionController();
            if (clanMailRow == controller.getTrainer().getBuilding()) {
                controller.removeUnit(controller.getTrainer());
            }
            final ChatMessage chatMessage = clanMailRow.getEntry();
            if (chatMessage != null) {
                final long userId = this.gameContext.getUserId();
                final long senderId = chatMessage.getSenderId();
                final long targetId = chatMessage.getTargetId();
                final int type = chatMessage.getType();
                final long entryTime = clanMailRow.getEntryTime();
                final GameSessionState session = GameSessionState.getInstance();
                if (this.isNewEvent(userId, senderId, targetId, type) && entryTime > session.getStartTime()) {
                    --this.newMessageCount;
                    if (this.newMessageCount < 0) {
                        this.newMessageCount = 0;
                    }
                }
            }
        }
    }

    /**
     * Both panes are passed to c. applyTab then passes back only the pane for the chosen tab.
     */
    public void resetScrolls() {
        for (int length = this.scrollPanes.length, i = 0; i < length; ++i) {
            this.c(this.scrollPanes[i]);
        }
    }

    /**
     * Picking the tab that is already current does nothing. Otherwise the tab is applied and
     * remembered in savedTab for later visits.
     */
    public void switchTab(final MainMenuItem tab) {
        if (this.currentTab != tab) {
            this.applyTab(tab);
            this.currentTab = tab;
            this.savedTab = tab;
        }
    }

    /**
     * Tooltips, selection markers, the info label, the badge and both panes are cleared before the
     * new tab's widgets are passed to b. Labels are colored colorSelected for the chosen tab and
     * colorAzure for the other.
     */
    public void applyTab(final MainMenuItem tab) {
        this.resetScrolls();
        this.c(this.globalTooltip);
        this.c(this.clanTooltip);
        if (this.selectedGlobalEntry != null) {
            this.selectedGlobalEntry.setPending(false);
        }
        if (this.selectedClanEntry != null) {
            this.selectedClanEntry.setHighlighted(false);
        }
        this.c(this.infoLabel);
        this.c(this.clanBadge);
        for (int i = 0; i < this.tabButtons.length; ++i) {
            if (this.tabButtons[i].getCategory() == tab) {
                this.tabIcons[i].f(420.0f);
                this.tabIcons[i].a(GameResources.colorSelected);
            }
            else {
                this.tabIcons[i].f(420.0f);
                this.tabIcons[i].a(GameResources.colorAzure);
            }
        }
        // The global tab passes pane 1 to b. Its send texture depends on level 3, so the first
        // setTexture call here is overridden by the level check.
        if (tab == MainMenuItem.GLOBAL) {
            this.backgroundImage.setTexture(this.resources.sendBackgroundRegion);
            this.b(this.scrollPanes[1]);
            if (this.gameContext.getGameState().getMainScene().getLevel() < 3) {
                this.backgroundImage.setTexture(this.resources.sendBackgroundDisabledRegion);
            }
            else {
                this.backgroundImage.setTexture(this.resources.sendBackgroundRegion);
            }
        }
        else if (tab == MainMenuItem.YOUR_CLAN) {
            if (this.gameContext.isInClan()) {
                this.backgroundImage.setTexture(this.resources.sendBackgroundRegion);
            }
            else {
                this.backgroundImage.setTexture(this.resources.sendBackgroundDisabledRegion);
            }
            this.b(this.scrollPanes[0]);
            this.b(this.infoLabel);
            this.b(this.clanBadge);
            this.refreshClanView();
            this.newMessageIcon.a(false);
            this.newMessageCount = 0;
        }
    }

    /**
     * The first pass sums m() over rows whose i() is true. The second stacks them from newest to
     * oldest downward from 345 when the total is smaller, or from the total otherwise. For rows of
     * 100 and 80 the newest lands at 245 and the next at 165.
     */
    public void layoutGlobal(final float offset) {
        this.globalHeight = 0.0f;
        for (int i = this.globalOrder.length - 1; i >= 0; --i) {
            if (this.globalEntries[this.globalOrder[i]].i()) {
                this.globalHeight += this.globalEntries[this.globalOrder[i]].m();
            }
        }
        if (this.globalHeight < 345.0f) {
            float stacked = 0.0f;
            for (int j = this.globalOrder.length - 1; j >= 0; --j) {
                if (this.globalEntries[this.globalOrder[j]].i()) {
                    stacked += this.globalEntries[this.globalOrder[j]].m();
                    this.globalEntries[this.globalOrder[j]].f(345.0f - stacked);
                }
            }
        }
        else {
            float stacked = 0.0f;
            for (int k = this.globalOrder.length - 1; k >= 0; --k) {
                if (this.globalEntries[this.globalOrder[k]].i()) {
                    stacked += this.globalEntries[this.globalOrder[k]].m();
                    this.globalEntries[this.globalOrder[k]].f(this.globalHeight - stacked);
                }
            }
        }
        this.globalGroup.h(this.globalHeight);
        this.scrollPanes[0].C();
        // When pane 0's G() is at least 1, it is shifted by offset through s and q. Otherwise both
        // are set to 0, so a list at the start stays there when rows are added.
        if (this.scrollPanes[0].G() >= 1.0f) {
            final float scrollY = this.scrollPanes[0].G();
            this.scrollPanes[0].s(scrollY + offset);
            this.scrollPanes[0].q(scrollY + offset);
        }
        else {
            this.scrollPanes[0].s(0.0f);
            this.scrollPanes[0].q(0.0f);
        }
    }

    /**
     * Same two-pass restacking as layoutGlobal, applied to the clan pool, clanHeight and pane 1.
     */
    public void layoutClan(final float offset) {
        this.clanHeight = 0.0f;
        for (int i = this.clanOrder.length - 1; i >= 0; --i) {
            if (this.clanEntries[this.clanOrder[i]].i()) {
                this.clanHeight += this.clanEntries[this.clanOrder[i]].m();
            }
        }
        if (this.clanHeight < 345.0f) {
            float stacked = 0.0f;
            for (int j = this.clanOrder.length - 1; j >= 0; --j) {
                if (this.clanEntries[this.clanOrder[j]].i()) {
                    stacked += this.clanEntries[this.clanOrder[j]].m();
                    this.clanEntries[this.clanOrder[j]].f(345.0f - stacked);
                }
            }
        }
        else {
            float stacked = 0.0f;
            for (int k = this.clanOrder.length - 1; k >= 0; --k) {
                if (this.clanEntries[this.clanOrder[k]].i()) {
                    stacked += this.clanEntries[this.clanOrder[k]].m();
                    this.clanEntries[this.clanOrder[k]].f(this.clanHeight - stacked);
                }
            }
        }
        this.clanGroup.h(this.clanHeight);
        this.scrollPanes[1].C();
        if (this.scrollPanes[1].G() >= 1.0f) {
            final float scrollY = this.scrollPanes[1].G();
            this.scrollPanes[1].s(scrollY + offset);
            this.scrollPanes[1].q(scrollY + offset);
        }
        else {
            this.scrollPanes[1].s(0.0f);
            this.scrollPanes[1].q(0.0f);
        }
    }

    /**
     * Hides and releases every donation row from the message's sender except the given row, and
     * relays out after each one.
     */
    public void removeOtherEntries(final ChatMessage chatMessage, final ClanMailRow clanMailRow) {
        for (int length = this.globalOrder.length, i = 0; i < length; ++i) {
            final short slot = this.globalOrder[i];
            final ClanMailRow otherRow = this.globalEntries[slot];
            if (otherRow.isDonateEntry() && otherRow.i() && otherRow != clanMailRow && chatMessage.getSenderId() == otherRow.getEntryId()) {
                otherRow.a(false);
                this.releaseEntry(otherRow);
                this.layoutGlobal(-otherRow.m());
            }
        }
    }

    private void activateGlobal(final int index) {
        // The argument is a raw pool index, not a position in globalOrder. The row is stamped with
        // the current Clock.now.
        this.globalEntries[index].setTimeRemaining(Clock.now());
    }

    public void activateClan(final int index) {
        this.clanEntries[index].updateTimeLabel(Clock.now());
    }

    /**
     * The index is a pool slot, which callers take from the order array. The animated path queues
     * Actions.a(0) followed by Actions.c(1.0). The other path sets the color to 1, 1, 1, 1 at
     * once.
     */
    public void animateGlobal(final int i, final boolean animate) {
        if (animate) {
            this.globalEntries[i].e();
            this.globalEntries[i].a(Actions.a(Actions.a(0.0f), Actions.c(1.0f)));
        }
        else {
            this.globalEntries[i].e();
            this.globalEntries[i].b(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    public void animateClan(final int i, final boolean animate) {
        if (animate) {
            this.clanEntries[i].e();
            this.clanEntries[i].a(Actions.a(Actions.a(0.0f), Actions.c(1.0f)));
        }
        else {
            this.clanEntries[i].e();
            this.clanEntries[i].b(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }

    /**
     * Only rows whose i() is true get their color set to 1, 1, 1, 1 and their buttons refreshed.
     */
    public void resetEntries() {
        for (int length = this.globalEntries.length, i = 0; i < length; ++i) {
            if (this.globalEntries[i].i()) {
                this.globalEntries[i].b(1.0f, 1.0f, 1.0f, 1.0f);
                this.globalEntries[i].refreshButtons();
            }
        }
    }

    /**
     * Both tooltips are passed false and any remembered selection is cleared. The selection fields
     * themselves keep their row references.
     */
    public void resetTooltips() {
        this.globalTooltip.a(false);
        this.clanTooltip.a(false);
        if (this.selectedGlobalEntry != null) {
            this.selectedGlobalEntry.setPending(false);
        }
        if (this.selectedClanEntry != null) {
            this.selectedClanEntry.setHighlighted(false);
        }
    }

    // Moves the front slot to the end so it is reused for the newest entry
    public void rotateOrder(final short[] array) {
        // For example, [0, 1, 2, 3] becomes [1, 2, 3, 0]. A length of 2 swaps the two values, and
        // a length of 1 would index −1, so arrays need at least two slots; the pools here hold 50
        // or 100.
        final int length = array.length;
        final short last = array[length - 1];
        array[length - 1] = array[0];
        for (int i = 0; i < length - 2; ++i) {
            array[i] = array[i + 1];
        }
        array[length - 2] = last;
    }

    public void clearInput() {
        // Empties the text of inputField, which only the non-Android branch of initInputField
        // creates.
        this.inputField.b("");
    }

    public boolean isClanTab() {
        return this.currentTab == MainMenuItem.YOUR_CLAN;
    }

    public int getNewMessageCount() {
        return this.newMessageCount;
    }

    @Override
    public void reset() {
        // After the base reset, every global row and overlay2 get e(). The clan rows are not
        // touched here.
        super.reset();
        for (int length = this.globalEntries.length, i = 0; i < length; ++i) {
            this.globalEntries[i].e();
        }
        this.overlay2.e();
    }

    /**
     * Called by addGlobalMessages before a reload. The count goes to 0 and every global row is
     * cleared, while globalOrder keeps its current rotation, so slot reuse continues from there.
     */
    public void resetGlobal() {
        this.newMessageCount = 0;
        for (int length = this.globalEntries.length, i = 0; i < length; ++i) {
            this.globalEntries[i].e();
            this.globalEntries[i].a(false);
        }
    }

    /**
     * Clears every clan row but leaves clanOrder rotated and newMessageCount unchanged, because
     * the clan list does not feed the unread count.
     */
    public void resetClan() {
        for (int length = this.clanEntries.length, i = 0; i < length; ++i) {
            this.clanEntries[i].e();
            this.clanEntries[i].a(false);
        }
    }
}
