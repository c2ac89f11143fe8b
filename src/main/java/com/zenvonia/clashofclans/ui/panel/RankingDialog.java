/*
 * Runs a two-tab ranking dialog for top players and top clans. Each list is fetched over the
 * network the first time its tab opens after init, with a spinning badge shown until setTopPlayers
 * or setTopClans delivers the data. Opening a clan shows one of two detail panels borrowed from a
 * ClanSearchScreen, ownRow for the player's clan and otherRow for any other, filled when
 * onClanInfoReceived matches the reply's request id. From ownRow, startEditing leads to the edit
 * panel and on to the badge picker. backButton records the panel in front and the one to return to
 * at each step, and edit-text input is switched on as the edit panel appears and off on most other
 * moves.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.messages.ClanData;
import com.zenvonia.clashofclans.messages.ClanListEntry;
import com.zenvonia.clashofclans.messages.ClanMember;
import com.zenvonia.clashofclans.config.IdCounter;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.CategoryItem;
import com.zenvonia.clashofclans.ui.widget.ClanCreatePanel;
import com.zenvonia.clashofclans.ui.widget.ClanEditScreen;
import com.zenvonia.clashofclans.ui.widget.ClanJoinPanel;
import com.zenvonia.clashofclans.ui.widget.ClanListPanel;
import com.zenvonia.clashofclans.ui.widget.ClanMembersPanel;
import com.zenvonia.clashofclans.ui.widget.MailLabel;
import com.zenvonia.clashofclans.ui.widget.MainMenuItem;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.TroopImage;
import com.zenvonia.clashofclans.ui.widget.TroopImageButton;
import com.zenvonia.clashofclans.ui.widget.TroopSelectionPanel;
import com.zenvonia.clashofclans.ui.widget.VisitListPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.List;

public class RankingDialog
	extends AbstractPanel
{
	/**
	 * Tab ids, index-aligned with tabIcons, tabButtons and tabBackgrounds.
	 */
	private static final MainMenuItem[] tabs = 
	{
		MainMenuItem.TOP_PLAYERS,
		MainMenuItem.TOP_CLANS
	};
	
	private static final ap[] tabIcons =
	{
		com.zenvonia.clashofclans.assets.TextManager.topPlayersTab,
		com.zenvonia.clashofclans.assets.TextManager.topClansTab
	};
	
	private TroopHolder closeButton;
	private CategoryItem[] tabButtons;
	private LabelActor[] tabBackgrounds;
	private VisitListPanel topPlayersList;
	private ClanListPanel topClansList;
	private ClanEditScreen editPanel;
	private TroopSelectionPanel editorPanel;
	
	/**
	 * Null after init so the first selectTab always differs and runs showTab.
	 */
	private MainMenuItem currentTab = null;
	/**
	 * Spinner for the top-players request; crownBadgeTwo below does the same for top clans.
	 * Neither is attached in addActors.
	 */
	private SpriteActor crownBadge;
	private SpriteActor crownBadgeTwo;
	/**
	 * Taken from the screen; setBadgesVisible and removeBadges check both markers for null.
	 */
	private SpriteActor selfMarker;
	private SpriteActor otherMarker;
	/**
	 * Its front and back panels are rewritten at each navigation step; getPanelOwner returns it.
	 */
	private TroopImageButton backButton;
	
	/**
	 * One separator, placed at x 230, where the second tab starts.
	 */
	public SpriteActor[] rankIcons = new SpriteActor[1];
	private TouchSprite headerBanner;
	private TouchSprite footerBanner;
	
	/**
	 * Set by the last matched onClanInfoReceived; updateMemberEntry sends rows to ownRow when
	 * true, otherRow when false.
	 */
	private boolean showingFirst = false;
	/**
	 * Set when the request is sent, not when data arrives, so revisiting a tab does not send again
	 * until init clears it.
	 */
	private boolean topPlayersLoaded = false;
	private boolean topClansLoaded = false;
	/**
	 * True from startEditing until the next showTab; gates the badge picker and the type and
	 * trophy steppers.
	 */
	private boolean editing = false;
	
	private ClanMembersPanel ownRow;
	private ClanJoinPanel otherRow;
	
	/**
	 * The panels and markers are taken from the screen before createWidgets and addActors; the 700
	 * by 450 passed to c matches headerBanner's size.
	 */
	public RankingDialog (GameContext context, ClanSearchScreen screen, GameResources resources)
	{
		super (context, resources);
		
		ownRow = screen.getInfoPanelA ();
		otherRow = screen.getInfoPanelB ();
		editPanel = screen.getCreatePanel ();
		editorPanel = screen.getDetailPanel ();
		selfMarker = screen.getMyClanHighlight ();
		otherMarker = screen.getSearchHighlight ();
		
		createWidgets ();
		addActors ();
		
		e (350.0f, 225.0f);
		c (700.0f, 450.0f);
		a (50.0f, 15.0f);
	}

	public void createWidgets ()
	{
		createHeaderBanner ();
		createCloseButton ();
		createTabs ();
		createFooterBanner ();
		createLists ();
		
		// Built here but left out of addActors; showTab and the clan views attach them through
		// addIfVisible.
		createCrownBadges ();
		createBackButton ();
	}
	
	public void createBackButton ()
	{
		backButton = new TroopImageButton ();
		backButton.setItem (this);
		backButton.setActionType (ActionType.DIALOG_BACK);
		backButton.a (19.0f, 382.0f);
		
		// Without backIcon the button gets no logo and keeps its default size; a 40 by 40 icon
		// gives e(20, 20) and c(40, 40).
		if (resources.backIcon != null)
		{
			SpriteActor logo = new SpriteActor (resources.backIcon);
			float width = resources.backIcon.s ();
			float height = resources.backIcon.t ();
			backButton.e (0.5f * width, 0.5f * height);
			backButton.c (width, height);
			backButton.b (logo);
			logo.a (Touchable.disabled);
		}
	}
	
	public void createCrownBadges ()
	{
		crownBadge = new SpriteActor (resources.spinnerIcon);
		crownBadge.e (30.0f, 30.0f);
		
		crownBadgeTwo = new SpriteActor (resources.spinnerIcon);
		crownBadgeTwo.e (30.0f, 30.0f);
		
		crownBadge.a (320.0f, 195.0f);
		crownBadgeTwo.a (320.0f, 195.0f);
	}
	
	public void createHeaderBanner ()
	{
		headerBanner = new TouchSprite (resources.dialogBackground, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
		headerBanner.c (700.0f, 450.0f);
	}
	
	public void createCloseButton ()
	{
		closeButton = new TroopHolder ();
		closeButton.setTroop (this);
		closeButton.setActionType (ActionType.DIALOG_CLOSE);
		closeButton.a (620.0f, 367.0f);
		
		if (resources.closeIcon != null)
		{
			SpriteActor logo = new SpriteActor (resources.closeIcon);
			float width = resources.closeIcon.s ();
			float height = resources.closeIcon.t ();
			// The button is 30 larger than the icon with the logo at (15, 15); a 40 by 40 icon
			// gives e(35, 35) and c(70, 70).
			closeButton.e (0.5f * width + 15.0f, 0.5f * height + 15.0f);
			closeButton.c (width + 30.0f, height + 30.0f);
			closeButton.b (logo);
			logo.a (Touchable.disabled);
			logo.a (15.0f, 15.0f);
		}
	}
	
	public void createTabs ()
	{
		tabButtons = new CategoryItem[2];
		for (int i = 0, len = tabButtons.length; i < len; ++i)
		{
			// Tab i uses x i * 120 + 110, so 110 and 230, matching its label's e value below.
			tabButtons[i] = WidgetFactory.createPopupMenu (140.0f, 50.0f, i * 120.0f + 110.0f, 387.0f, tabs[i]);
			tabButtons[i].c (120.0f, 52.0f);
		}
		
		tabBackgrounds = new LabelActor[2];
		for (int i = 0, len = tabBackgrounds.length; i < len; ++i)
		{
			tabBackgrounds[i] = WidgetFactory.createStyledLabelFromAsset (tabIcons[i], GameResources.tabLabelStyle, 0.0f, 387.0f, 120.0f, 50.0f, 0.5f, 0.5f);
			tabBackgrounds[i].b (1);
			tabBackgrounds[i].a (Touchable.disabled);
			tabBackgrounds[i].e (i * 120.0f + 110.0f);
		}
		
		for (int i = 0, len = rankIcons.length; i < len; ++i)
		{
			rankIcons[i] = new SpriteActor (resources.tabSeparator);
			rankIcons[i].a (Touchable.disabled);
			rankIcons[i].a (i * 120.0f + 110.0f + 120.0f, 384.0f);
		}
	}
	
	public void createFooterBanner ()
	{
		footerBanner = new TouchSprite (resources.contentBackground, contentInsets[0], contentInsets[1], contentInsets[2], contentInsets[3]);
		footerBanner.c (600.0f, 300.0f);
		footerBanner.a (23.0f, 55.0f);
	}
	
	public void createLists ()
	{
		// Neither list is attached until showTab picks a tab.
		topPlayersList = new VisitListPanel (gameContext, resources);
		topClansList = new ClanListPanel (gameContext, resources);
	}

	public void addActors ()
	{
		b (headerBanner);
		b (closeButton);
		b (backButton);
		for (int i = 0, len = rankIcons.length; i < len; ++i)
		{
			b ((Actor) rankIcons[i]);
		}
		for (int i = 0, len = tabButtons.length; i < len; ++i)
		{
			b (tabButtons[i]);
		}
		for (int i = 0, len = tabBackgrounds.length; i < len; ++i)
		{
			b (tabBackgrounds[i]);
		}
	}
	
	@Override
	public void init ()
	{
		super.init ();
		
		// Clearing the loaded flags makes each reopening send both list requests again as the tabs
		// are visited.
		currentTab = null;
		topPlayersLoaded = false;
		topClansLoaded = false;
		editing = false;
		
		backButton.a (false);
		setBadgesVisible (true);
		removeBadges ();
		selectTab (MainMenuItem.TOP_PLAYERS);
		topPlayersList.setEntries ((List)null);
		topClansList.resetList ((List)null);
	}
	
	public void setBadgesVisible (boolean visible)
	{
		crownBadge.a (visible);
		crownBadgeTwo.a (visible);
		if (selfMarker != null)
			selfMarker.a (visible);
		if (otherMarker != null)
			otherMarker.a (visible);
	}
	
	public void removeBadge (SpriteActor marker)
	{
		c ((Actor) marker);
	}
	
	public void removeBadges ()
	{
		c ((Actor) crownBadge);
		c ((Actor) crownBadgeTwo);
		if (selfMarker != null)
			c ((Actor) selfMarker);
		if (otherMarker != null)
			c ((Actor) otherMarker);
	}
	
	// resets the rotation and spins the badge forever
	public void startSpinning (SpriteActor marker)
	{
		marker.n (0.0f);
		marker.e ();
		marker.a (Actions.b (Actions.c (-360.0f, 1.0f)));
	}
	
	public void addIfVisible (SpriteActor marker)
	{
		if (marker.i ())
			b ((Actor) marker);
	}
	
	public void selectTab (MainMenuItem itemId)
	{
		// Selecting the current tab again does nothing, so its list and request state stay as they
		// are.
		if (currentTab != itemId)
		{
			removeBadges ();
			showTab (itemId);
			currentTab = itemId;
		}
	}

	public void showTab (MainMenuItem itemId)
	{
		for (int i = 0, len = tabButtons.length; i < len; ++i)
		{
			if (tabButtons[i].getCategory () == itemId)
			{
				tabBackgrounds[i].f (387.0f);
				tabBackgrounds[i].a (GameResources.selectedTabColor);
			}
			else
			{
				tabBackgrounds[i].f (387.0f);
				tabBackgrounds[i].a (GameResources.tabColor);
			}
		}
		
		// Every list, detail and edit panel is passed to c before the chosen list is passed to b,
		// and editing ends with text input off.
		removeBadges ();
		c (topPlayersList);
		c (topClansList);
		c (ownRow);
		c (otherRow);
		c (editPanel);
		c (editorPanel);
		footerBanner.a (true);
		editing = false;
		hideTextInput ();
		
		if (itemId == MainMenuItem.TOP_PLAYERS)
		{
			backButton.a (false);
			topPlayersList.resetVisits ();
			b (topPlayersList);
			addIfVisible (crownBadge);
			// The first visit after init starts the spinner and sends the request; later visits
			// show the list already held.
			if (!topPlayersLoaded)
			{
				startSpinning (crownBadge);
				NetworkManager.getInstance ().send (143, 1, ObjectFactory.createTownHall ());
				topPlayersLoaded = true;
			}
		}
		else if (itemId == MainMenuItem.TOP_CLANS)
		{
			backButton.a (false);
			topClansList.hideDialog ();
			b (topClansList);
			addIfVisible (crownBadgeTwo);
			if (!topClansLoaded)
			{
				startSpinning (crownBadgeTwo);
				NetworkManager.getInstance ().send (227, 1, ObjectFactory.createTownHall ());
				topClansLoaded = true;
			}
		}
	}
	
	public void updatePlayerEntry (String name, float points, float score, long id, long creatorId, MailLabel emailLabel)
	{
		topPlayersList.addVisit (name, points, score, id, creatorId, emailLabel);
	}
	
	/**
	 * The spinner is stopped and detached before the list is refreshed with the received entries
	 * and flags.
	 */
	public void setTopPlayers (List<ClanListEntry> clans, boolean outOfDate, int count)
	{
		crownBadge.a (false);
		removeBadge (crownBadge);
		topPlayersList.refresh (clans, outOfDate, count);
	}
	
	public void setTopClans (List<ClanMember> members, boolean outOfDate, int count)
	{
		crownBadgeTwo.a (false);
		removeBadge (crownBadgeTwo);
		topClansList.setMembers (members, outOfDate, count);
	}
	
	public void showPlayerClan (long clanId)
	{
		// getClanId picks the panel: an equal id opens ownRow, any other id otherRow; back returns
		// to topPlayersList either way.
		boolean isOwn = clanId == gameContext.getClanId ();
		c (topPlayersList);
		if (!isOwn)
		{
			b (otherRow);
			requestClanInfo (otherRow, clanId);
			otherMarker.a (true);
			startSpinning (otherMarker);
			addIfVisible (otherMarker);
			backButton.setFront (otherRow);
			backButton.a (true);
			backButton.setBack (topPlayersList);
		}
		else
		{
			b (ownRow);
			requestClanInfo (ownRow, gameContext.getClanId ());
			selfMarker.a (true);
			startSpinning (selfMarker);
			addIfVisible (selfMarker);
			backButton.setFront (ownRow);
			backButton.a (true);
			backButton.setBack (topPlayersList);
		}
	}
	
	/**
	 * group1 is passed to c and group2 to b, then group2's type sets the back target and text
	 * input; the checks are separate ifs, so a panel matching two types runs both.
	 */
	public void switchPanel (ActorGroup group1, ActorGroup group2)
	{
		c (group1);
		b (group2);
		if (group2 instanceof ClanCreatePanel)
		{
			backButton.a (true);
			backButton.setFront (editPanel);
			backButton.setBack (ownRow);
			showTextInput ();
		}
		// ClanJoinPanel also passes this test, since otherRow is handed to requestClanInfo as a
		// ClanMembersPanel.
		if (group2 instanceof ClanMembersPanel)
		{
			backButton.a (true);
			if (currentTab == MainMenuItem.TOP_CLANS)
			{
				backButton.setFront (ownRow);
				backButton.setBack (topClansList);
			}
			else if (currentTab == MainMenuItem.TOP_PLAYERS)
			{
				backButton.setFront (ownRow);
				backButton.setBack (topPlayersList);
			}
			hideTextInput ();
		}
		if (group2 instanceof VisitListPanel)
		{
			footerBanner.a (true);
			backButton.a (false);
			topPlayersList.resetVisits ();
			removeBadge (selfMarker);
			removeBadge (otherMarker);
			hideTextInput ();
		}
		if (group2 instanceof ClanListPanel)
		{
			footerBanner.a (true);
			backButton.a (false);
			topClansList.hideDialog ();
			removeBadge (selfMarker);
			removeBadge (otherMarker);
			hideTextInput ();
		}
	}

	/**
	 * A fresh IdCounter id replaces the panel's stored one, so a late reply to an earlier request
	 * for that panel no longer matches in onClanInfoReceived.
	 */
	public void requestClanInfo (ClanMembersPanel panel, long id)
	{
		if (panel != null)
		{
			int requestId = IdCounter.nextId ();
			panel.update ((ClanData)null);
			panel.setRequestId (requestId);
			NetworkManager.getInstance ().send (223, requestId, ObjectFactory.createMine (id));
		}
	}
	
	/**
	 * A reply binds ownRow when its id matches ownRow's and ownRow.g() is this dialog, else
	 * otherRow under the same test; e.g. after requestClanInfo gave ownRow id 7, a reply with 7
	 * binds it and sets showingFirst, while 6 returns false.
	 */
	public boolean onClanInfoReceived (int requestId, ClanData clan)
	{
		boolean matched = false;
		int id1 = ownRow.getRequestId ();
		int id2 = otherRow.getRequestId ();
		// Runs before the match test, so unmatched replies also reach it.
		footerBanner.a (false);
		if (id1 == requestId && ownRow.g () == this)
		{
			showingFirst = true;
			matched = true;
			ownRow.a (true);
			otherRow.a (true);
			ownRow.bind (clan);
			selfMarker.a (false);
			removeBadge (selfMarker);
		}
		else if (id2 == requestId && otherRow.g () == this)
		{
			showingFirst = false;
			matched = true;
			ownRow.a (true);
			otherRow.a (true);
			otherRow.bind (clan);
			otherMarker.a (false);
			removeBadge (otherMarker);
		}
		return matched;
	}
	
	/**
	 * Opened from the top-clans list, so back always returns to topClansList; parent is passed to
	 * c first.
	 */
	public void showClan (long id, ActorGroup parent)
	{
		c (parent);
		footerBanner.a (false);
		if (id == gameContext.getClanId ())
		{
			b (ownRow);
			requestClanInfo (ownRow, id);
			ownRow.clearSelection ();
			backButton.setFront (ownRow);
			selfMarker.a (true);
			startSpinning (selfMarker);
			// Unlike the other-clan branch, selfMarker goes to addIfVisible only when ownRow.i()
			// is false.
			if (!ownRow.i ())
				addIfVisible (selfMarker);
		}
		else
		{
			b (otherRow);
			requestClanInfo (otherRow, id);
			otherRow.clearSelection ();
			backButton.setFront (otherRow);
			otherMarker.a (true);
			startSpinning (otherMarker);
			addIfVisible (otherMarker);
		}
		backButton.a (true);
		backButton.setBack (topClansList);
	}
	
	/**
	 * Goes to whichever panel the last matched clan reply filled.
	 */
	public void updateMemberEntry (String name, float points, float score, long id, MailLabel emailLabel)
	{
		if (showingFirst)
		{
			ownRow.showMemberMenu (name, points, score, id, emailLabel);
		}
		else
		{
			otherRow.showMemberMenu (name, points, score, id, emailLabel);
		}
	}
	
	/**
	 * ownRow's data is copied into editPanel, and back returns to ownRow.
	 */
	public void startEditing ()
	{
		editing = true;
		c (ownRow);
		ownRow.closeMenus ();
		b (editPanel);
		editPanel.applyClanInfo (ownRow);
		backButton.setFront (editPanel);
		backButton.a (true);
		backButton.setBack (ownRow);
		showTextInput ();
	}
	
	/**
	 * No-op unless editing; the picker opens with the edit panel's current clan type selected, and
	 * back returns to editPanel.
	 */
	public void openBadgeSelection ()
	{
		if (editing)
		{
			c (editPanel);
			editPanel.resetBrowseButton ();
			b (editorPanel);
			editorPanel.setSelectedTroop (editPanel.getClanType ());
			refreshBadgeSelection ();
			hideTextInput ();
			backButton.setFront (editorPanel);
			backButton.a (true);
			backButton.setBack (editPanel);
		}
	}
	
	/**
	 * The picked troop becomes editPanel's clan type before refresh; back then returns to ownRow,
	 * as after startEditing.
	 */
	public void closeBadgeSelection ()
	{
		if (editing)
		{
			c (editorPanel);
			editorPanel.highlightTitle ();
			b (editPanel);
			editPanel.setClanType (editorPanel.getSelectedTroop ());
			resetEditor ();
			showTextInput ();
			backButton.setFront (editPanel);
			backButton.a (true);
			backButton.setBack (ownRow);
		}
	}
	
	public String getClanName ()
	{
		return editPanel.getDescriptionText ();
	}
	
	/**
	 * Maps the edit panel's clan type to a flag index through GameResources.getFlagIndex.
	 */
	public int getBadgeId ()
	{
		return GameResources.getFlagIndex (editPanel.getClanType ());
	}
	
	public int getClanType ()
	{
		return editPanel.getTypeIndex ();
	}
	
	public int getRequiredTrophies ()
	{
		return editPanel.getMinTrophies ();
	}
	
	public void resetEditor ()
	{
		editPanel.refresh ();
	}
	
	/**
	 * These steppers act only while editing, so presses after leaving the edit panel change
	 * nothing.
	 */
	public void nextClanType ()
	{
		if (editing)
			editPanel.selectNextType ();
	}
	
	public void previousClanType ()
	{
		if (editing)
			editPanel.selectPreviousType ();
	}
	
	public void increaseTrophies ()
	{
		if (editing)
			editPanel.selectNextTrophyLevel ();
	}
	
	public void decreaseTrophies ()
	{
		if (editing)
			editPanel.selectPreviousTrophyLevel ();
	}
	
	public void refreshLists ()
	{
		topPlayersList.hideVisitButtons ();
		topClansList.hideOnScroll ();
	}
	
	public void refreshBadgeSelection ()
	{
		editorPanel.updateSelectionMarker ();
	}
	
	@Override
	public void onAct (float delta)
	{
		
	}

	/**
	 * Text input is turned off on every exit, after the base exit.
	 */
	@Override
	public void exit ()
	{
		super.exit ();
		hideTextInput ();
	}
	
	public void showTextInput ()
	{
		gameContext.enableEditTexts ();
	}
	
	public void hideTextInput ()
	{
		gameContext.disableEditTexts ();
	}
	
	@Override
	public void reset ()
	{
		super.reset ();
		
		topPlayersList.releaseVisits ();
	}

	@Override
	public TroopImage getPanelOwner ()
	{
		return backButton;
	}
}
