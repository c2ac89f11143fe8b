/*
 * Shows a 700x450 reports dialog with three tabs: defense log, attack log and inbox. The two
 * battle-log tabs share one ArmyListPanel and are switched by setting its BattleMode; the inbox
 * has its own TrainingPanel. The constructor builds every actor first and then adds them in
 * drawing order. init() picks the opening tab from entry and unread counts. selectTab saves the
 * outgoing log's scroll height and swaps the visible panel. onAct refreshes the shown panel once
 * per accumulated minute, and setLogs and addInboxEntry fill the inbox and update the home-screen
 * badge.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.messages.AccountInfo;
import com.zenvonia.clashofclans.messages.TextRecord;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.BattleMode;
import com.zenvonia.clashofclans.ui.widget.CategoryItem;
import com.zenvonia.clashofclans.ui.widget.MailButton;
import com.zenvonia.clashofclans.ui.widget.MainMenuItem;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TrainingPanel;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.List;

public class ReportsDialog extends AbstractPanel {
	/**
	 * Tab order by index is 0 defense, 1 attack, 2 inbox; this order must match logTitles and the
	 * index branches in init, selectTab and tickPanel.
	 */
	private static final MainMenuItem logTypes[] = new MainMenuItem[] { MainMenuItem.DEFENSE_LOG, MainMenuItem.ATTACK_LOG, MainMenuItem.INBOX,

	};

	private static final ap logTitles[] = new ap[] { TextManager.defenseLogTitle, TextManager.attackLogTitle, TextManager.inboxLogTitle

	};

	private TroopHolder closeButton;

	private CategoryItem[] logTabs;
	private LabelActor[] tabLabels;

	private ArmyListPanel defenseLogPanel;

	private TrainingPanel inboxPanel;

	private TouchSprite background;
	private TouchSprite frame;

	/**
	 * Only two icons, sitting at the right edge of the first two tabs (x = 30 + i * 114 + 110,
	 * giving 140 and 254).
	 */
	public SpriteActor[] tabIcons = new SpriteActor[2];

	/**
	 * init sets this to -1 so that its first selectTab call always passes the "tab changed" check.
	 */
	private int currentTab = 0;

	/**
	 * Entry counts come from countActiveEntries and are zeroed when their tab is opened; the
	 * unread counts come from getUnitCount.
	 */
	private int attackCount = 0;
	private int attackUnread = 0;

	private int defenseCount = 0;
	private int defenseUnread = 0;

	private int inboxCount = 0;
	private int inboxUnread = 0;

	/**
	 * Milliseconds accumulated toward the next once-a-minute panel refresh.
	 */
	private long elapsedMillis = 0;

	/**
	 * Both log tabs share defenseLogPanel, so each tab's scroll height is saved here while the
	 * other tab is showing.
	 */
	private float attackScroll = 0;
	private float defenseScroll = 0;

	public ReportsDialog(GameContext context, GameResources resources) {
		super(context, resources);

		// initAll must run first because it creates every actor that initComponents adds.
		initAll();
		initComponents();

		setSize(700, 450);

		setOrigin(350, 225);
		centerOnScreen(700, 450);
	}

	public void initAll() {
		initBackground();
		initCloseButton();
		initTabs();
		initPanels();
	}

	public void initPanels() {
		// This single panel serves both the defense and attack tabs; its mode decides which log it
		// shows.
		defenseLogPanel = new ArmyListPanel(gameContext, this);
		inboxPanel = new TrainingPanel(gameContext, this);
	}

	public void initBackground() {
		background = new TouchSprite(resources.dialogBackgroundTexture, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);

		background.setSize(700, 450);

		setOrigin(350, 225);
		setSize(700, 450);

		frame = new TouchSprite(resources.panelFrameTexture, LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);

		frame.setBounds(30, 30, 640, 350);
	}

	public void initCloseButton() {

		closeButton = new TroopHolder();
		// The close button delivers its DIALOG_CLOSE action to this dialog.
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);

		closeButton.setPosition(620, 367);

		if (resources.closeButtonIcon != null) {
			SpriteActor icon = new SpriteActor(resources.closeButtonIcon);

			float width = resources.closeButtonIcon.s();
			float height = resources.closeButtonIcon.t();

			// The button is padded by 15 px on every side of the icon. For example, width 40 and
			// height 40 give a 70x70 button with its origin at 35,35, the icon's centre.
			closeButton.setOrigin(15 + 0.5f * width, 15 + 0.5f * height);
			closeButton.setSize(30 + width, 30 + height);

			closeButton.addActor(icon);
			icon.setPosition(15, 15);

			// The icon ignores touches so they land on the button behind it.
			icon.setTouchable(Touchable.disabled);
		}

	}

	public void initTabs() {
		logTabs = new CategoryItem[3];

		int nTabs = logTabs.length;

		for (int i = 0; i < nTabs; ++i) {
			// Tabs are 134 wide but spaced 114 apart starting at x = 30 (30, 144, 258), so
			// neighbouring tabs overlap by 20 px.
			logTabs[i] = WidgetFactory.createPopupMenu(134, 50, 30 + i * 114, 378, logTypes[i]);
		}

		nTabs = tabIcons.length;
		for (int i = 0; i < nTabs; ++i) {
			tabIcons[i] = new SpriteActor(resources.tabIconTexture);

			tabIcons[i].setTouchable(Touchable.disabled);

			tabIcons[i].setPosition(30 + i * 114 + 110, 382);
		}

		tabLabels = new LabelActor[3];
		nTabs = tabLabels.length;

		for (int i = 0; i < nTabs; ++i) {
			tabLabels[i] = WidgetFactory.createStyledTextLabelFromAsset(logTitles[i], GameResources.commonFontCache, 0, 382, 130, 50, 0.44444445f, 0.5f);
			tabLabels[i].setAlignment(1);
			tabLabels[i].setTouchable(Touchable.disabled);
			// Labels are moved to x = 22, 136 and 250, which lines each one up with its tab.
			tabLabels[i].setX(i * 114 + 22);
		}

	}

	public void initComponents() {

		addActor(background);

		// Icons are added before the frame so the frame draws over them; tabs and labels are added
		// last so they draw on top.
		int nTabs = tabIcons.length;
		for (int i = 0; i < nTabs; ++i) {
			addActor(tabIcons[i]);
		}

		addActor(frame);

		addActor(closeButton);

		nTabs = logTabs.length;
		for (int i = 0; i < nTabs; ++i) {
			addActor(logTabs[i]);
		}

		nTabs = tabLabels.length;

		for (int i = 0; i < nTabs; ++i) {
			addActor(tabLabels[i]);
		}

	}

	@Override
	public void init() {
		super.init();

		currentTab = -1;

		attackScroll = 0;
		defenseScroll = 0;

		elapsedMillis = 0;

		// This call leaves the shared panel in DEFENSE mode, so the getUnitCount read just below
		// is taken in that mode.
		refreshDefenseCount();

		defenseUnread = defenseLogPanel.getUnitCount();

		// Priority is defense entries, then inbox ready items, then attack entries, then any
		// positive unread count in defense, attack, inbox order, with defense as the fallback. For
		// example, with all counts 0 except attackUnread 2, tab 1 opens.
		if (defenseCount > 0) {

			showTab(0, 0);

		} else {

			inboxCount = inboxPanel.getReadyCount();

			inboxUnread = inboxPanel.getQueuedCount();

			if (inboxCount > 0) {

				showTab(2, 0);

			} else {

				// Attack counts are recomputed only on this branch; otherwise attackCount and
				// attackUnread keep their earlier values.
				refreshAttackCount();

				attackUnread = defenseLogPanel.getUnitCount();

				if (attackCount > 0) {
					showTab(1, 0);
				} else {
					if (defenseUnread > 0) {
						showTab(0, 0);
					} else if (attackUnread > 0) {
						showTab(1, 0);
					} else if (inboxUnread > 0) {
						showTab(2, 0);
					} else {
						showTab(0, 0);
					}

				}
			}

		}

	}

	public void refreshAttackCount() {
		defenseLogPanel.setMode(BattleMode.ATTACK);
		attackCount = defenseLogPanel.countActiveEntries();
	}

	public void refreshDefenseCount() {
		defenseLogPanel.setMode(BattleMode.DEFENSE);
		defenseCount = defenseLogPanel.countActiveEntries();
	}

	/**
	 * The same scroll position goes to both panels whichever tab is shown.
	 */
	public void showTab(int tabIndex, float scrollPosition) {
		selectTab(tabIndex);

		defenseLogPanel.setScrollPosition(scrollPosition);

		inboxPanel.setScrollOffset(scrollPosition);
	}

	public void selectTab(int tabIndex) {
		// Re-selecting the current tab does nothing, so saved scrolls and counts stay as they are.
		if (currentTab != tabIndex) {

			// The scroll height is saved before any mode change, because the next mode switch
			// reuses the same panel.
			if (currentTab == 1) {
				attackScroll = defenseLogPanel.getScrollHeight();
			} else if (currentTab == 0) {
				defenseScroll = defenseLogPanel.getScrollHeight();
			}

			hidePanels();

			int nTabs = logTabs.length;

			for (int i = 0; i < nTabs; ++i) {
				if (i == tabIndex) {

					if (i == 0) {

						defenseLogPanel.setMode(BattleMode.DEFENSE);

						defenseLogPanel.onUpdate(defenseScroll);

						defenseLogPanel.refreshEntries();

						// Opening a log tab clears its entry count, which also lowers
						// getTotalCount.
						defenseCount = 0;

						addActor(defenseLogPanel);

					} else if (i == 1) {

						defenseLogPanel.setMode(BattleMode.ATTACK);

						defenseLogPanel.onUpdate(attackScroll);

						defenseLogPanel.refreshEntries();

						attackCount = 0;

						addActor(defenseLogPanel);

					} else if (i == 2) {

						inboxPanel.resetView();

						inboxPanel.refreshSlots();

						inboxPanel.setReadyCount(0);

						addActor(inboxPanel);
					}

					// Every label keeps the same y; only the highlight colour marks the chosen
					// tab.
					tabLabels[i].setY(382);
					tabLabels[i].setColor(GameResources.colorHighlight);

				} else {
					tabLabels[i].setY(382);
					tabLabels[i].setColor(GameResources.colorAzure);
				}
			}

			currentTab = tabIndex;
		}
	}

	public void hidePanels() {
		removeActor(defenseLogPanel);
		removeActor(inboxPanel);
	}

	@Override
	public void onAct(float delta) {
		if (advanceTimer(delta)) {
			tickPanel();
		}

	}

	public boolean advanceTimer(float delta) {
		// The compound assignment truncates to a whole millisecond each frame; for example, delta
		// 0.0166 adds 16.
		elapsedMillis += 1000.f * delta;

		boolean min = false;

		if (elapsedMillis >= 60000) {
			// The counter restarts at 0 rather than keeping the overshoot past 60000.
			elapsedMillis = 0;
			min = true;
		}

		return min;
	}

	public void tickPanel() {
		// Tabs 0 and 1 both tick the shared log panel.
		if ((currentTab == 0) || (currentTab == 1)) {
			defenseLogPanel.updateEntries();
		} else if (currentTab == 2) {
			inboxPanel.tickSlots();
		}
	}

	public void addDefenseLog(String name, float townHall, float trophies, long attackLoot, long defenseLoot, MailButton button) {
		defenseLogPanel.setEntry(name, townHall, trophies, attackLoot, defenseLoot, button);
	}

	public void addInboxLog(String name, float townHall, float trophies, long gold, long elixir, MailButton button) {
		inboxPanel.showVisitTab(name, townHall, trophies, gold, elixir, button);
	}

	public void setLogs(List<AccountInfo> accounts, List<TextRecord> train) {
		// Queues are cleared only when both flags are already on. A null list leaves its side
		// untouched, and a non-null one clears its requests, enables its flag and adds each entry
		// with visit = true.
		if (inboxPanel.isQueueItemsEnabled() && inboxPanel.isQueueTroopsEnabled()) {
			inboxPanel.clearQueues();
		}

		if ((accounts != null)) {
			inboxPanel.clearItemRequests();

			inboxPanel.setQueueItemsEnabled(true);

			for (int i = 0, s = accounts.size(); i < s; ++i) {
				addInboxEntry(true, accounts.get(i));
			}
		}

		if (train != null) {

			inboxPanel.clearTroopRequests();

			inboxPanel.setQueueTroopsEnabled(true);

			for (int i = 0, s = train.size(); i < s; ++i) {
				addInboxEntry(true, train.get(i));
			}
		}

	}

	public void addInboxEntry(boolean visit, AccountInfo account) {
		inboxPanel.addQueuedItem(visit, account);

		// The badge is updated only once both the item and troop flags are on. So during setLogs,
		// account entries update it only if the troop flag was already set.
		if (inboxPanel.isQueueItemsEnabled() && inboxPanel.isQueueTroopsEnabled()) {
			gameContext.getScreenManager().getHomeScreen().updateBattleLogBadge();
		}
	}

	public void addInboxEntry(boolean visit, TextRecord msg) {
		inboxPanel.addQueuedTroop(visit, msg);

		if (inboxPanel.isQueueItemsEnabled() && inboxPanel.isQueueTroopsEnabled()) {
			gameContext.getScreenManager().getHomeScreen().updateBattleLogBadge();
		}
	}

	public int getTotalCount() {
		// The attack count is not part of this total.
		return defenseCount + inboxPanel.getReadyCount();
	}

	public void refreshAll() {

		defenseLogPanel.updateButtons();

		inboxPanel.hideVisitIfScrolling();
	}

	public void resetInbox() {

		// Tolerates an inboxPanel that has not been created yet.
		if (inboxPanel != null) {

			inboxPanel.clearQueues();

			inboxPanel.setQueueItemsEnabled(false);
			inboxPanel.setQueueTroopsEnabled(false);

		}
	}

	public void hideInboxFlags() {
		if (inboxPanel != null) {
			inboxPanel.setQueueItemsEnabled(false);
			inboxPanel.setQueueTroopsEnabled(false);
		}
	}

	@Override
	public void reset() {
		super.reset();

		// Runs after the superclass reset, then tears down both panels.
		defenseLogPanel.onClose();

		inboxPanel.resetState();
	}

}
