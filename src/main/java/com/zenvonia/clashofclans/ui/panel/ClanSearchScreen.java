/*
 * Runs a tabbed clan dialog for searching, joining, creating and viewing clans. init clears
 * per-open state, then picks one of several tab layouts from the inMyClan flag and then the
 * context's JoinStatus. selectTab checks those conditions in the same order to recolour tab
 * labels, which in the join and my-clan layouts also swaps the visible sub-panel, and refreshTab
 * then turns the platform text inputs on or off. The editingClan flag decides whether the flag
 * picker and the activePanel accessors work on the edit form or the create form. Each network
 * request tags a panel with a fresh IdCounter id and starts a spinner sprite, and replies are
 * applied only when their id matches the stored one.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.config.IdCounter;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.messages.ClanData;
import com.zenvonia.clashofclans.messages.ClanListEntry;
import com.zenvonia.clashofclans.messages.PlayerStats;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.session.JoinStatus;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.CategoryItem;
import com.zenvonia.clashofclans.ui.widget.ClanCreatePanel;
import com.zenvonia.clashofclans.ui.widget.ClanEditScreen;
import com.zenvonia.clashofclans.ui.widget.ClanJoinPanel;
import com.zenvonia.clashofclans.ui.widget.ClanMemberList;
import com.zenvonia.clashofclans.ui.widget.ClanMembersPanel;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.MailLabel;
import com.zenvonia.clashofclans.ui.widget.MainMenuItem;
import com.zenvonia.clashofclans.ui.widget.MemberListPanel;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.TroopImage;
import com.zenvonia.clashofclans.ui.widget.TroopImageButton;
import com.zenvonia.clashofclans.ui.widget.TroopSelectionPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.List;

public class ClanSearchScreen extends AbstractPanel
{
	/**
	 * Last tab passed to selectTab. A repeat selection returns early, so init sets this to null to
	 * force the next selectTab to run in full.
	 */
	private MainMenuItem currentTab = null;
	/**
	 * Routes showMemberOptions: true sends member menus to clanInfoPanelA, false to
	 * clanInfoPanelB. Set by highlightMyClanTab and handleClanSelected.
	 */
	private boolean showingOwnClan = false;
	/**
	 * Changed only through setInMyClan and not cleared by init. When true, init and selectTab take
	 * their first branch before any JoinStatus check.
	 */
	private boolean inMyClan = false;
	/**
	 * False after init and true after switchToMyClanPanel. While true, the flag-picker transitions
	 * and every activePanel method use myClanPanel; otherwise they use createClanPanel.
	 */
	private boolean editingClan = false;
	
	/**
	 * searchClanTab is the only tab that appears in all three tab sets built in initTabs.
	 */
	private CategoryItem searchClanTab;
	private CategoryItem myClanTab;
	private CategoryItem joinClanTab;
	private CategoryItem createClanTab;
	
	/**
	 * Label text from initTabs: A is search, B is my clan, C is join and D is create.
	 */
	private LabelActor tabHighlightA;
	private LabelActor tabHighlightB;
	private LabelActor tabHighlightC;
	private LabelActor tabHighlightD;
	
	private MemberListPanel clanSearchPanel;
	private ClanMemberList joinClanPanel;
	private ClanCreatePanel createClanPanel;
	private ClanEditScreen  myClanPanel;
	private ClanMembersPanel clanInfoPanelA;
	private ClanJoinPanel clanInfoPanelB;
	private TroopSelectionPanel clanDetailPanel;
	
	/**
	 * Parallel arrays: index i of each tab array pairs with index i of the matching label array,
	 * and the highlight loops index both by the tab array's length.
	 */
	private CategoryItem[] searchTabs;
	private CategoryItem[] joinTabs;
	private CategoryItem[] myClanTabs;
	private LabelActor[] searchTabHighlights;
	private LabelActor[] joinTabHighlights;
	private LabelActor[] myClanTabHighlights;
	
	/**
	 * Four spinners, each tied to one kind of pending reply: myClanHighlight to clanInfoPanelA,
	 * searchHighlight to clanInfoPanelB, joinHighlight to the join list and createHighlight to
	 * search results.
	 */
	private SpriteActor myClanHighlight;
	private SpriteActor joinHighlight;
	private SpriteActor searchHighlight;
	private SpriteActor createHighlight;
	
	/**
	 * showJoinTab passes both dividers to b, while showMyClanWithInfo passes only bannerLeft.
	 */
	private SpriteActor bannerLeft;
	private SpriteActor bannerRight;
	
	private TouchSprite headerBackground;
	private TroopImageButton backButton;
	private TroopHolder closeButton;
	
	/**
	 * initLayout must run first so every widget field is non-null before init or any show method
	 * touches it. The 700 by 450 passed to c matches the size given to headerBackground.
	 */
	public ClanSearchScreen(GameContext context, GameResources resources)
	{
		super(context, resources);
		initLayout();
		e(350, 225);
		c(700, 450);
		a(50, 15);
	}
	
	@Override
	public void init()
	{
		// inMyClan and clanId survive this reset, so setInMyClan and setClanId must be called
		// before init for them to take effect.
		super.init();
		
		currentTab = null;
		editingClan = false;
		
		backButton.a(false);
		
		// All four spinners get a(false) and are passed to c, so only the spinner started by the
		// chosen layout below can come back.
		setTabsEnabled(false);
		clearTabHighlights();
		
		c((Actor) bannerLeft);
		c((Actor) bannerRight);
		c(tabHighlightA);
		c(tabHighlightB);
		c(tabHighlightC);
		c(tabHighlightD);
		
		c(clanSearchPanel);
		c(joinClanPanel);
		c(createClanPanel);
		c(myClanPanel);
		c(clanInfoPanelA);
		c(clanInfoPanelB);
		c(clanDetailPanel);
		
		JoinStatus joinStatus = gameContext.getJoinStatus();
		
		// On Android the three text fields are cleared through context messages with empty
		// strings; elsewhere the panels clear their own fields.
		if(GameContext.isAndroid())
		{
			gameContext.sendStringMessage23("");
			gameContext.sendStringMessage24("");
			gameContext.sendStringMessage25("");
		}
		else
		{
			clanSearchPanel.clearName();
			createClanPanel.clearNameInput();
			createClanPanel.clearDescriptionInput();
		}
		
		// If no branch matches, no tab layout is built and the dialog shows only what the earlier
		// calls left.
		if(inMyClan)
		{
			showMyClanTab();
		}
		else if(joinStatus == JoinStatus.UNLOCK)
		{
			showSearchTab();
		}
		else if(joinStatus == JoinStatus.NOT_JOIN)
		{
			showJoinTab();
		}
		else if(joinStatus == JoinStatus.JOIN)
		{
			showMyClanWithInfo();
		}
	}
	
	/**
	 * Compares the clanId set by setClanId with the player's clan id. On a mismatch the label gets
	 * clanInfoTitle and that clan is loaded into clanInfoPanelB. On a match it gets myClanTitle
	 * and the player's clan goes into clanInfoPanelA.
	 */
	public void showMyClanTab()
	{
		b(headerBackground);
		b(backButton);
		b(closeButton);
		b(myClanTab);
		b(tabHighlightB);
		
		boolean ownClan = false;
		
		if(this.clanId == gameContext.getClanId())
		{
			ownClan = true;
		}
		
		if(!ownClan)
		{
			tabHighlightB.a(TextManager.clanInfoTitle);
			myClanTab.e(110.0F);
			tabHighlightB.e(110.0F);
			
			b(clanInfoPanelB);
			// setRowRank takes a ClanMembersPanel, so clanInfoPanelB, a ClanJoinPanel, must be
			// that type.
			setRowRank(clanInfoPanelB, this.clanId);
		}
		else
		{
			tabHighlightB.a(TextManager.myClanTitle);
			myClanTab.e(110.0F);
			tabHighlightB.e(110.0F);
			
			b(clanInfoPanelA);
			setRowRank(clanInfoPanelA, gameContext.getClanId());
		}
		
		// When reached from init with inMyClan set, selectTab takes the showPendingState branch,
		// so the panel chosen above is not swapped out again.
		selectTab(MainMenuItem.MY_CLAN);
		
		// The spinner follows the panel chosen above and stays until handleClanSelected or
		// hideClanHighlight sees that panel's request id.
		if(!ownClan)
		{
			searchHighlight.a(true);
			startSpin(searchHighlight);
			addIfVisible(searchHighlight);
		}
		else
		{
			myClanHighlight.a(true);
			startSpin(myClanHighlight);
			addIfVisible(myClanHighlight);
		}
	}
	
	/**
	 * Single-tab layout used for UNLOCK status; searchTabs holds only searchClanTab.
	 */
	public void showSearchTab()
	{
		z();
		
		b(headerBackground);
		b(backButton);
		b(closeButton);
		b(searchClanTab);
		b(clanSearchPanel);
		
		b(tabHighlightA);
		tabHighlightA.e(searchClanTab.j());
		// Passing null to updateMembers drops any earlier search results before the tab is
		// selected.
		hideSearchPanel();
		
		selectTab(MainMenuItem.SEARCH_CLAN);
	}
	
	/**
	 * Join layout for NOT_JOIN status. The tabs go to 110, 240 and 370, which is 130 apart, the
	 * width given to every tab in initTabs.
	 */
	public void showJoinTab()
	{
		b(headerBackground);
		b(backButton);
		b(closeButton);
		b(joinClanTab);
		b(createClanTab);
		b(searchClanTab);
		b(tabHighlightC);
		b(tabHighlightD);
		b(tabHighlightA);
		b((Actor) bannerLeft);
		b((Actor) bannerRight);
		
		joinClanTab.e(110.0F);
		tabHighlightC.e(110.0F);
		createClanTab.e(240.0F);
		tabHighlightD.e(240.0F);
		searchClanTab.e(370.0F);
		tabHighlightA.e(370.0F);
		
		updateCreateTab();
		hideSearchPanel();
		// Sends the join-list request. joinHighlight keeps spinning until refreshJoinList receives
		// the matching id.
		requestJoinClan();
		selectTab(MainMenuItem.JOIN_CLAN);
		
		joinHighlight.a(true);
		startSpin(joinHighlight);
		addIfVisible(joinHighlight);
	}
	
	/**
	 * Layout for JOIN status with two tabs at 110 and 240. Unlike showMyClanTab, it always loads
	 * the player's own clan into clanInfoPanelA.
	 */
	public void showMyClanWithInfo()
	{
		b(headerBackground);
		b(backButton);
		b(closeButton);
		b(myClanTab);
		b(tabHighlightB);
		b(searchClanTab);
		b(tabHighlightA);
		b((Actor) bannerLeft);
		
		tabHighlightB.a(TextManager.myClanTitle);
		myClanTab.e(110.0F);
		tabHighlightB.e(110.0F);
		searchClanTab.e(240.0F);
		tabHighlightA.e(240.0F);
		
		hideSearchPanel();
		
		setRowRank(clanInfoPanelA, gameContext.getClanId());
		selectTab(MainMenuItem.MY_CLAN);
		
		myClanHighlight.a(true);
		startSpin(myClanHighlight);
		addIfVisible(myClanHighlight);
	}
	
	/**
	 * Recolours only tabHighlightB. The other labels and the sub-panels are left as they are.
	 */
	public void showPendingState()
	{
		tabHighlightB.f(388);
		tabHighlightB.a(GameResources.selectedTabColor);
	}
	
	/**
	 * The same MainMenuItem twice in a row does nothing. Otherwise spinners are cleared, the
	 * status-specific highlighter runs, refreshTab updates text inputs, and only then is
	 * currentTab stored.
	 */
	public void selectTab(MainMenuItem tab)
	{
		if(currentTab == tab)
		{
			return;
		}
		
		clearTabHighlights();
		
		JoinStatus joinStatus = gameContext.getJoinStatus();
		
		if(inMyClan)
		{
			showPendingState();
		}
		else if(joinStatus == JoinStatus.UNLOCK)
		{
			highlightSearchTab(tab);
		}
		else if(joinStatus == JoinStatus.NOT_JOIN)
		{
			highlightJoinTab(tab);
		}
		else if(joinStatus == JoinStatus.JOIN)
		{
			highlightMyClanTab(tab);
		}
		
		refreshTab(tab);
		
		currentTab = tab;
	}
	
	/**
	 * refreshTopBar disables the search input, hideTopBar the name input and showBottomBar the
	 * description input. So SEARCH_CLAN leaves only search enabled, CREATE_CLAN enables name and
	 * description with search off, and MY_CLAN and JOIN_CLAN turn all three off.
	 */
	public void refreshTab(MainMenuItem tab)
	{
		if(tab == MainMenuItem.SEARCH_CLAN)
		{
			hideTopBar();
			showBottomBar();
			openSearchWindow();
		}
		
		if(tab == MainMenuItem.CREATE_CLAN)
		{
			refreshTopBar();
			openCreateWindow();
			openMyClanWindow();
		}
		
		if(tab == MainMenuItem.MY_CLAN)
		{
			hideTopBar();
			showBottomBar();
			refreshTopBar();
		}
		
		if(tab == MainMenuItem.JOIN_CLAN)
		{
			hideTopBar();
			showBottomBar();
			refreshTopBar();
		}
	}
	
	/**
	 * Every label gets f(388) plus either the selected or the unselected colour, chosen by
	 * comparing its paired tab's category.
	 */
	public void highlightSearchTab(MainMenuItem selectedTab)
	{
		for(int i = 0; i < searchTabs.length; i++)
		{
			if(searchTabs[i].getCategory() == selectedTab)
			{
				searchTabHighlights[i].f(388);
				searchTabHighlights[i].a(GameResources.selectedTabColor);
			}
			else
			{
				searchTabHighlights[i].f(388);
				searchTabHighlights[i].a(GameResources.unselectedTabColor);
			}
		}
	}
	
	public void highlightJoinTab(MainMenuItem selectedTab)
	{
		for(int i = 0; i < joinTabs.length; i++)
		{
			if(joinTabs[i].getCategory() == selectedTab)
			{
				joinTabHighlights[i].f(388);
				joinTabHighlights[i].a(GameResources.selectedTabColor);
			}
			else
			{
				joinTabHighlights[i].f(388);
				joinTabHighlights[i].a(GameResources.unselectedTabColor);
			}
		}
		
		// Every sub-panel goes to c, then only the one for the chosen tab goes to b after its own
		// reset call. An unmatched tab leaves none of them.
		c(joinClanPanel);
		c(clanInfoPanelB);
		c(createClanPanel);
		c(clanInfoPanelA);
		c(clanSearchPanel);
		c(clanDetailPanel);
		
		if(selectedTab == MainMenuItem.JOIN_CLAN)
		{
			backButton.a(false);
			joinClanPanel.onReady();
			b(joinClanPanel);
			// Spinners cleared in selectTab return only through addIfVisible, which checks the
			// sprite itself.
			addIfVisible(joinHighlight);
		}
		else if(selectedTab == MainMenuItem.CREATE_CLAN)
		{
			backButton.a(false);
			createClanPanel.initDefaults();
			b(createClanPanel);
		}
		else if(selectedTab == MainMenuItem.SEARCH_CLAN)
		{
			backButton.a(false);
			clanSearchPanel.reset();
			b(clanSearchPanel);
			addIfVisible(createHighlight);
		}
	}
	
	/**
	 * Same recolour-and-swap pattern as highlightJoinTab, over two tabs. This list also includes
	 * myClanPanel, and the back button gets a(false) for every choice.
	 */
	public void highlightMyClanTab(MainMenuItem selectedTab)
	{
		for(int i = 0; i < myClanTabs.length; i++)
		{
			if(myClanTabs[i].getCategory() == selectedTab)
			{
				myClanTabHighlights[i].f(388);
				myClanTabHighlights[i].a(GameResources.selectedTabColor);
			}
			else
			{
				myClanTabHighlights[i].f(388);
				myClanTabHighlights[i].a(GameResources.unselectedTabColor);
			}
		}
		
		c(joinClanPanel);
		c(clanInfoPanelB);
		c(createClanPanel);
		c(clanInfoPanelA);
		c(clanSearchPanel);
		c(myClanPanel);
		c(clanDetailPanel);
		
		backButton.a(false);
		
		if(selectedTab == MainMenuItem.MY_CLAN)
		{
			// Marks the own-clan view so later member menus go to clanInfoPanelA.
			showingOwnClan = true;
			clanInfoPanelA.clearSelection();
			addIfVisible(myClanHighlight);
			b(clanInfoPanelA);
		}
		else if(selectedTab == MainMenuItem.SEARCH_CLAN)
		{
			clanSearchPanel.reset();
			b(clanSearchPanel);
			addIfVisible(createHighlight);
		}
	}
	
	/**
	 * Turns off all three text inputs. The setLayoutMode(false, true) call reverses the (true,
	 * false) that validateClanName applies.
	 */
	@Override public void reset()
	{
		super.reset();
		refreshTopBar();
		hideTopBar();
		showBottomBar();
		gameContext.getScreenManager().getActionController().setLayoutMode(false, true);
	}
	
	public void openSearchWindow()
	{
		gameContext.enableClanSearchInput();
	}
	
	public void openCreateWindow()
	{
		gameContext.enableClanNameInput();
	}
	
	public void openMyClanWindow()
	{
		gameContext.enableClanDescriptionInput();
	}
	
	public void refreshTopBar()
	{
		gameContext.disableClanSearchInputIfEnabled();
	}
	
	public void hideTopBar()
	{
		gameContext.disableClanNameInputIfEnabled();
	}
	
	public void showBottomBar()
	{
		gameContext.disableClanDescriptionInputIfEnabled();
	}
	
	/**
	 * Opens the TroopSelectionPanel from the active form, seeded with that form's getClanType. The
	 * back button's front becomes the selection panel and its back becomes the form.
	 * switchToJoinPanel performs the return trip.
	 */
	public void switchToCreateClan()
	{
		if(editingClan)
		{
			c(myClanPanel);
			myClanPanel.onHide();
			b(clanDetailPanel);
			clanDetailPanel.setSelectedTroop(myClanPanel.getClanType());
			clearDetailPanel();
			showBottomBar();
			backButton.setFront(clanDetailPanel);
			backButton.a(true);
			backButton.setBack(myClanPanel);
		}
		else
		{
			c(createClanPanel);
			createClanPanel.onHide();
			b(clanDetailPanel);
			clanDetailPanel.setSelectedTroop(createClanPanel.getClanType());
			clearDetailPanel();
			hideTopBar();
			showBottomBar();
			backButton.setFront(clanDetailPanel);
			backButton.a(true);
			backButton.setBack(createClanPanel);
		}
	}
	
	/**
	 * Enters edit mode, which stays on until the next init. The edit form is filled from
	 * clanInfoPanelA, the back button returns to it, and the description input is enabled.
	 */
	public void switchToMyClanPanel()
	{
		editingClan = true;
		c(clanInfoPanelA);
		clanInfoPanelA.closeMenus();
		b(myClanPanel);
		myClanPanel.applyClanInfo(clanInfoPanelA);
		backButton.setFront(myClanPanel);
		backButton.a(true);
		backButton.setBack(clanInfoPanelA);
		openMyClanWindow();
	}
	
	/**
	 * Leaves the selection panel and writes its chosen value back into the active form with
	 * setClanType. The edit path keeps the back button live toward clanInfoPanelA and enables only
	 * the description input. The create path gives the back button a(false) and enables name and
	 * description.
	 */
	public void switchToJoinPanel()
	{
		if(editingClan)
		{
			c(clanDetailPanel);
			clanDetailPanel.highlightTitle();
			b(myClanPanel);
			myClanPanel.setClanType(clanDetailPanel.getSelectedTroop());
			updateMyClanTab();
			openMyClanWindow();
			backButton.setFront(myClanPanel);
			backButton.a(true);
			backButton.setBack(clanInfoPanelA);
		}
		else
		{
			c(clanDetailPanel);
			clanDetailPanel.highlightTitle();
			b(createClanPanel);
			createClanPanel.setClanType(clanDetailPanel.getSelectedTroop());
			resetCreateTab();
			openCreateWindow();
			openMyClanWindow();
			backButton.setFront(createClanPanel);
			backButton.a(false);
			backButton.setBack(clanInfoPanelA);
		}
	}
	
	@Override public void onAct(float delta)
	{
		
	}
	
	/**
	 * The back button gets a(false) first and a(true) again only when leaving the selection panel
	 * in edit mode. Because getActivePanel returns myClanPanel as a ClanCreatePanel,
	 * ClanEditScreen is a ClanCreatePanel subtype, so the last instanceof check matches only the
	 * edit form.
	 */
	public void onPanelChanged(ActorGroup oldPanel, ActorGroup newPanel)
	{
		c(oldPanel);
		b(newPanel);
		
		backButton.a(false);
		
		if(newPanel instanceof MemberListPanel)
		{
			openSearchWindow();
		}
		
		if(oldPanel instanceof TroopSelectionPanel)
		{
			if(editingClan)
			{
				backButton.setFront(myClanPanel);
				backButton.a(true);
				backButton.setBack(clanInfoPanelA);
				openMyClanWindow();
			}
			else
			{
				openCreateWindow();
				openMyClanWindow();
			}
		}
		
		if(oldPanel instanceof ClanEditScreen)
		{
			showBottomBar();
		}
	}
	
	public void setSearchText(String searchText)
	{
		clanSearchPanel.setHeaderText(searchText);
	}
	
	public void setFlag(Flag flag)
	{
		this.clanDetailPanel.setSelectedTroop(flag);
	}
	
	public void updateCreateTab()
	{
		this.createClanPanel.refresh();
	}
	
	public void resetCreateTab()
	{
		this.createClanPanel.refresh();
	}
	
	public void updateMyClanTab()
	{
		this.myClanPanel.refresh();
	}
	
	/**
	 * A null member list empties the search results panel.
	 */
	public void hideSearchPanel()
	{
		this.clanSearchPanel.updateMembers(null);
	}
	
	// Clears the panel and requests the clan's details from the server
	public void setRowRank(ClanMembersPanel panel, long clanId)
	{
		// The id is stored on the panel before sending so handleClanSelected can match the reply.
		// A reply carrying an older id no longer matches and is ignored.
		int sessionId = IdCounter.nextId();
		
		panel.update((ClanData)null);
		panel.setRequestId(sessionId);
		
		NetworkManager.getInstance().send(223, sessionId, ObjectFactory.createMine(clanId));
	}
	
	public void requestJoinClan()
	{
		// Same request pattern as setRowRank; refreshJoinList compares against the id stored here.
		int sessionId = IdCounter.nextId();
		
		this.joinClanPanel.setMembers(null);
		this.joinClanPanel.setRequestId(sessionId);
		
		NetworkManager.getInstance().send(225, sessionId, ObjectFactory.createBarracks());
	}
	
	public void clearDetailPanel()
	{
		clanDetailPanel.updateSelectionMarker();
	}
	
	public String getSearchText()
	{
		return clanSearchPanel.getName();
	}
	
	public void resetSearchPanel()
	{
		clanSearchPanel.clearName();
	}
	
	public String getCreateText()
	{
		return createClanPanel.getNameText();
	}
	
	/**
	 * This and the next two getters read description, type index and minimum trophies from
	 * whichever form editingClan selects.
	 */
	public String getActivePanelText()
	{
		return editingClan ? myClanPanel.getDescriptionText() : createClanPanel.getDescriptionText();
	}
	
	public int getActivePanelCount()
	{
		return editingClan ? myClanPanel.getTypeIndex() : createClanPanel.getTypeIndex();
	}
	
	public int getActivePanelLimit()
	{
		return editingClan ? myClanPanel.getMinTrophies() : createClanPanel.getMinTrophies();
	}
	
	/**
	 * Next and previous type selection are forwarded to the same form getActivePanel would return.
	 */
	public void activePanelNext()
	{
		if(editingClan)
		{
			myClanPanel.selectNextType();
		}
		else
		{
			createClanPanel.selectNextType();
		}
	}
	
	public void activePanelPrev()
	{
		if(editingClan)
		{
			myClanPanel.selectPreviousType();
		}
		else
		{
			createClanPanel.selectPreviousType();
		}
	}
	
	public void activePanelRefresh()
	{
		if(editingClan)
		{
			myClanPanel.refresh();
		}
		else
		{
			createClanPanel.refresh();
		}
	}
	
	public void activePanelReset()
	{
		if(editingClan)
		{
			myClanPanel.initDefaults();
		}
		else
		{
			createClanPanel.initDefaults();
		}
	}
	
	public ClanCreatePanel getActivePanel()
	{
		return editingClan ? myClanPanel : createClanPanel;
	}
	
	/**
	 * Maps the active form's clan type to an index via GameResources.getFlagIndex.
	 */
	public int getActivePanelIndex()
	{
		return editingClan ? GameResources.getFlagIndex(myClanPanel.getClanType()) : GameResources.getFlagIndex(createClanPanel.getClanType());
	}
	
	/**
	 * Checks run in order and stop at the first failure, so only one message is shown. Empty is
	 * checked first, then shorter than 3, then whether any non-space character exists. The layout
	 * mode switch happens before the checks, even for a valid name.
	 */
	public boolean validateClanName(String clanName)
	{
		boolean valid = false;
		
		ActionController actionController = gameContext.getScreenManager().getActionController();
		
		actionController.setLayoutMode(true, false);
		
		if(TextTemplate.isNullOrEmpty(clanName))
		{
			actionController.showText(TextManager.clanNameEmpty);
		}
		else if(TextTemplate.isShorterThan(clanName, 3))
		{
			actionController.showText(TextManager.clanNameTooShort);
		}
		else if(!TextTemplate.containsNonSpace(clanName))
		{
			actionController.showText(TextManager.clanNameInvalid);
		}
		else
		{
			valid = true;
		}
		
		return valid;
	}
	
	/**
	 * The caller's actorGroup goes to c. For the player's own clan, clanInfoPanelA is reused
	 * without a new request and its spinner goes to addIfVisible only when clanInfoPanelA.i() is
	 * false. Any other clan is requested into clanInfoPanelB. The back target is set only for the
	 * search and join tabs; other tabs keep the previous one.
	 */
	public void openClanDetail(long clanId, ActorGroup actorGroup)
	{
		c(actorGroup);
		if(clanId == gameContext.getClanId())
		{
			b(clanInfoPanelA);
			clanInfoPanelA.clearSelection();
			backButton.setFront(clanInfoPanelA);
			startSpin(myClanHighlight);
			if(!clanInfoPanelA.i())
			{
				addIfVisible(myClanHighlight);
			}
		}
		else
		{
			b(clanInfoPanelB);
			setRowRank(clanInfoPanelB, clanId);
			backButton.setFront(clanInfoPanelB);
			searchHighlight.a(true);
			startSpin(searchHighlight);
			addIfVisible(searchHighlight);
		}
		backButton.a(true);
		if(currentTab == MainMenuItem.SEARCH_CLAN)
		{
			backButton.setBack(clanSearchPanel);
		}
		else if(currentTab == MainMenuItem.JOIN_CLAN)
		{
			backButton.setBack(joinClanPanel);
		}
		refreshTopBar();
	}
	
	/**
	 * Routes the member menu by showingOwnClan, the flag last set by highlightMyClanTab or
	 * handleClanSelected.
	 */
	public void showMemberOptions(String imageName, float x, float y, long clanId, MailLabel mailLabel)
	{
		if(showingOwnClan)
		{
			clanInfoPanelA.showMemberMenu(imageName, x, y, clanId, mailLabel);
		}
		else
		{
			clanInfoPanelB.showMemberMenu(imageName, x, y, clanId, mailLabel);
		}
	}
	
	/**
	 * Unlike refreshJoinList, no request id is compared here; the list is applied and the search
	 * spinner stopped.
	 */
	public void setSearchResults(List<ClanListEntry> clans)
	{
		this.clanSearchPanel.setMembers(clans);
		this.createHighlight.a(false);
		c(createHighlight);
	}
	
	/**
	 * Applied only when sessionId matches the id from the latest requestJoinClan. Otherwise the
	 * list is dropped and joinHighlight keeps spinning.
	 */
	public void refreshJoinList(int sessionId, List<PlayerStats> list)
	{
		if(this.joinClanPanel.getRequestId() == sessionId)
		{
			this.joinHighlight.a(false);
			c(joinHighlight);
			this.joinClanPanel.refreshMembers(list);
		}
	}
	
	public void clearJoinHighlight()
	{
		this.joinHighlight.a(false);
		c(joinHighlight);
	}
	
	public void resetSearchResults()
	{
		this.clanSearchPanel.showEmpty();
		this.createHighlight.a(false);
		c(createHighlight);
	}
	
	/**
	 * A reply must match a panel's stored request id, and that panel's g() must return this
	 * screen. For example, if setRowRank gave clanInfoPanelB id 7, a reply with 7 binds B, clears
	 * showingOwnClan and stops searchHighlight. Returns false when neither panel matches.
	 */
	public boolean handleClanSelected(int sessionId, ClanData clan)
	{
		boolean handled = true;
		
		int selectedClanA = clanInfoPanelA.getRequestId();
		int selectedClanB = clanInfoPanelB.getRequestId();
		
		if(selectedClanA == sessionId
				&& clanInfoPanelA.g() == this)
		{
			this.showingOwnClan = true;
			clanInfoPanelA.a(true);
			clanInfoPanelB.a(true);
			clanInfoPanelA.bind(clan);
			myClanHighlight.a(false);
			c(myClanHighlight);
		}
		else if(selectedClanB == sessionId
				&& clanInfoPanelB.g() == this)
		{
			this.showingOwnClan = false;
			clanInfoPanelA.a(true);
			clanInfoPanelB.a(true);
			clanInfoPanelB.bind(clan);
			searchHighlight.a(false);
			c(searchHighlight);
		}
		else
		{
			handled = false;
		}
		
		return handled;
	}
	
	/**
	 * Stops the spinner for a matching request without binding any data. Panel A is checked before
	 * panel B.
	 */
	public void hideClanHighlight(int sessionId)
	{
		int selectedClanA = clanInfoPanelA.getRequestId();
		int selectedClanB = clanInfoPanelB.getRequestId();
		
		if(selectedClanA == sessionId)
		{
			myClanHighlight.a(false);
			c(myClanHighlight);
		}
		else if(selectedClanB == sessionId)
		{
			searchHighlight.a(false);
			c(searchHighlight);
		}
	}
	
	// Rotates the sprite endlessly, one turn per second
	public void startSpin(SpriteActor sprite)
	{
		sprite.n(0.0F);
		sprite.e();
		sprite.a(Actions.forever(Actions.rotateBy
				(-360.0F, 1.0F)));
	}
	
	/**
	 * createHighlight is the spinner that setSearchResults and resetSearchResults stop.
	 */
	public void startSearchSpin()
	{
		startSpin(this.createHighlight);
	}
	
	public void showSearchSpin()
	{
		addIfVisible(this.createHighlight);
	}
	
	/**
	 * The sprite goes to b only when its own i() returns true. Callers such as showJoinTab call
	 * a(true) on it just before.
	 */
	public void addIfVisible(SpriteActor sprite)
	{
		if(sprite.i())
		{
			b(sprite);
		}
	}
	
	public void setSearchHighlightVisible(boolean visible)
	{
		this.createHighlight.a(visible);
	}
	
	/**
	 * Passes all four spinners to c. selectTab calls this before every real tab change.
	 */
	public void clearTabHighlights()
	{
		c(myClanHighlight);
		c(searchHighlight);
		c(joinHighlight);
		c(createHighlight);
	}
	
	/**
	 * Acts on the four spinner sprites, not on the tab buttons, calling a(enabled) on each.
	 */
	public void setTabsEnabled(boolean enabled)
	{
		this.myClanHighlight.a(enabled);
		this.searchHighlight.a(enabled);
		this.joinHighlight.a(enabled);
		this.createHighlight.a(enabled);
	}
	
	public void removeHighlight(SpriteActor highlight)
	{
		c(highlight);
	}
	
	public void resetInfoPanels()
	{
		clanInfoPanelA.hideMenusWhenScrolling();
		clanInfoPanelB.hideMenusWhenScrolling();
	}
	
	public void setInMyClan(boolean inMyClan)
	{
		this.inMyClan = inMyClan;
	}
	
	/**
	 * Compared with the player's clan id in showMyClanTab. Starts at 0, changes only through
	 * setClanId and is not cleared by init.
	 */
	private long clanId = 0;
	
	public void setClanId(long clanId)
	{
		this.clanId = clanId;
	}
	
	public ClanMembersPanel getInfoPanelA()
	{
		return clanInfoPanelA;
	}
	
	public ClanJoinPanel getInfoPanelB()
	{
		return clanInfoPanelB;
	}
	
	/**
	 * Returns the edit form myClanPanel, not createClanPanel.
	 */
	public ClanEditScreen getCreatePanel()
	{
		return myClanPanel;
	}
	
	public TroopSelectionPanel getDetailPanel()
	{
		return clanDetailPanel;
	}
	
	public SpriteActor getMyClanHighlight()
	{
		return myClanHighlight;
	}
	public SpriteActor getSearchHighlight()
	{
		return searchHighlight;
	}
	
	@Override public TroopImage getPanelOwner()
	{
		return this.backButton;
	}
	
	/**
	 * After the superclass exit, each child widget gets its own teardown call and the four
	 * spinners get e().
	 */
	@Override public void exit()
	{
		super.exit();
		
		headerBackground.e();
		closeButton.e();
		backButton.e();
		clanSearchPanel.onDispose();
		joinClanPanel.release();
		createClanPanel.resetBrowseButton();
		myClanPanel.resetBrowseButton();
		clanInfoPanelA.dismiss();
		clanInfoPanelB.dismiss();
		clanDetailPanel.resetPanel();
		myClanHighlight.e();
		searchHighlight.e();
		joinHighlight.e();
		createHighlight.e();
	}
	
	/**
	 * Runs from the constructor after super, so the gameContext and resources fields used by the
	 * init methods come from the superclass. Every widget that init, the show methods or exit
	 * touch is built here.
	 */
	public void initLayout()
	{
		initHeader();
		initBackButton();
		initCloseButton();
		initTabs();
		initSearchPanel();
		initJoinPanel();
		initCreatePanel();
		initMyClanPanel();
		initDetailPanel();
		initInfoPanel();
		initResultsPanel();
		initBadges();
	}
	
	/**
	 * All four spinners share one region and get identical e and a arguments, so they differ only
	 * in which request they track.
	 */
	public void initBadges()
	{
		this.myClanHighlight = new SpriteActor(resources.spinnerRegion);
		myClanHighlight.e(30, 30);
		myClanHighlight.a(320, 195);
		
		this.searchHighlight = new SpriteActor(resources.spinnerRegion);
		searchHighlight.e(30, 30);
		searchHighlight.a(320, 195);
		
		this.joinHighlight = new SpriteActor(resources.spinnerRegion);
		joinHighlight.e(30, 30);
		joinHighlight.a(320, 195);
		
		this.createHighlight = new SpriteActor(resources.spinnerRegion);
		createHighlight.e(30, 30);
		createHighlight.a(320, 195);
	}
	
	public void initHeader()
	{
		// LAYOUT_WIDTHS_A is not declared in this class, so it comes from the superclass. The 700
		// by 450 passed to c matches the constructor.
		headerBackground = new TouchSprite
				(resources.dialogFrameRegion,
				LAYOUT_WIDTHS_A[0],
				LAYOUT_WIDTHS_A[1],
				LAYOUT_WIDTHS_A[2],
				LAYOUT_WIDTHS_A[3]);
		headerBackground.c(700, 450);
	}
	
	/**
	 * The button is wired to this screen with DIALOG_BACK. The icon exists only when
	 * backButtonRegion is non-null, and Touchable.disabled keeps the icon from taking touches. If
	 * s() gave 40 and t() gave 30, e would get 20, 15 and c would get 40, 30.
	 */
	public void initBackButton()
	{
		backButton = new TroopImageButton();
		backButton.setItem(this);
		backButton.setActionType(ActionType.DIALOG_BACK);
		backButton.a(19, 382);
		if(resources.backButtonRegion != null)
		{
			SpriteActor icon = new SpriteActor(resources.backButtonRegion);
			float w = resources.backButtonRegion.s();
			float h = resources.backButtonRegion.t();
			backButton.e(0.5F * w, 0.5F * h);
			backButton.c(w, h);
			backButton.b(icon);
			icon.a(Touchable.disabled);
		}
	}
	
	/**
	 * Like the back button but with 15 added on each side. If s() gave 40 and t() gave 30, c would
	 * get 70, 60, e would get 35, 30 and the icon a(15, 15).
	 */
	public void initCloseButton()
	{
		closeButton = new TroopHolder();
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);
		closeButton.a(620, 367);
		if(resources.closeButtonRegion != null)
		{
			SpriteActor icon = new SpriteActor(resources.closeButtonRegion);
			float w = resources.closeButtonRegion.s();
			float h = resources.closeButtonRegion.t();
			closeButton.e(0.5F * w + 15, 0.5F * h + 15);
			closeButton.c(w + 30, h + 30);
			closeButton.b(icon);
			icon.a(15, 15);
			icon.a(Touchable.disabled);
		}
	}
	
	/**
	 * All four tabs are built with identical arguments; show layouts later move them with e. Each
	 * label is untouchable so taps reach the tab beneath. searchClanTab and tabHighlightA sit in
	 * all three sets, so their x comes from whichever layout ran last.
	 */
	public void initTabs()
	{
		searchClanTab = WidgetFactory.createPopupMenu(130F,50F,110F,388F,MainMenuItem.SEARCH_CLAN);
		myClanTab = WidgetFactory.createPopupMenu(130F,50F,110F,388F,MainMenuItem.MY_CLAN);
		joinClanTab = WidgetFactory.createPopupMenu(130F,50F,110F,388F,MainMenuItem.JOIN_CLAN);
		createClanTab = WidgetFactory.createPopupMenu(130F,50F,110F,388F,MainMenuItem.CREATE_CLAN);
		
		// Search Clan
		tabHighlightA = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.searchClanTitle,
				GameResources.tabLabelStyle, 0, 388, 130, 50, 0.5F, 0.5F);
		tabHighlightA.b(1);
		tabHighlightA.a(Touchable.disabled);
		
		// My Clan
		tabHighlightB = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.myClanTitle,
				GameResources.tabLabelStyle, 0, 388, 130, 50, 0.5F, 0.5F);
		tabHighlightB.b(1);
		tabHighlightB.a(Touchable.disabled);
		
		// Join Clan
		tabHighlightC = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.joinClanTitle,
				GameResources.tabLabelStyle, 0, 388, 130, 50, 0.5F, 0.5F);
		tabHighlightC.b(1);
		tabHighlightC.a(Touchable.disabled);
		
		// Create Clan
		tabHighlightD = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.createClanTitle,
				GameResources.tabLabelStyle, 0, 388, 130, 50, 0.5F, 0.5F);
		tabHighlightD.b(1);
		tabHighlightD.a(Touchable.disabled);
		
		this.searchTabs = new CategoryItem[1];
		this.searchTabs[0] = searchClanTab;
		
		// The order join, create, search must match joinTabHighlights C, D, A, since
		// highlightJoinTab pairs them by index.
		this.joinTabs = new CategoryItem[3];
		this.joinTabs[0] = joinClanTab;
		this.joinTabs[1] = createClanTab;
		this.joinTabs[2] = searchClanTab;
		
		this.myClanTabs = new CategoryItem[2];
		this.myClanTabs[0] = myClanTab;
		this.myClanTabs[1] = searchClanTab;
		
		this.searchTabHighlights = new LabelActor[1];
		this.searchTabHighlights[0] = tabHighlightA;
		
		this.joinTabHighlights = new LabelActor[3];
		this.joinTabHighlights[0] = tabHighlightC;
		this.joinTabHighlights[1] = tabHighlightD;
		this.joinTabHighlights[2] = tabHighlightA;
		
		this.myClanTabHighlights = new LabelActor[2];
		this.myClanTabHighlights[0] = tabHighlightB;
		this.myClanTabHighlights[1] = tabHighlightA;
		
		this.bannerLeft = new SpriteActor(this.resources.tabDividerRegion);
		this.bannerLeft.a(Touchable.disabled);
		this.bannerLeft.a(235, 386);
		this.bannerRight = new SpriteActor(this.resources.tabDividerRegion);
		this.bannerRight.a(Touchable.disabled);
		this.bannerRight.a(365, 386);
	}
	
	public void initSearchPanel()
	{
		clanSearchPanel = new MemberListPanel(gameContext, resources);
	}
	
	public void initJoinPanel()
	{
		joinClanPanel = new ClanMemberList(gameContext, resources);
	}
	
	public void initCreatePanel()
	{
		// The create and edit forms receive this screen, while the selection panel gets only
		// resources.
		createClanPanel = new ClanCreatePanel(gameContext, resources, this);
	}
	
	public void initMyClanPanel()
	{
		myClanPanel = new ClanEditScreen(gameContext, resources, this);
	}
	
	public void initDetailPanel()
	{
		clanDetailPanel = new TroopSelectionPanel(resources);
	}
	
	public void initInfoPanel()
	{
		clanInfoPanelA = new ClanMembersPanel(gameContext, resources);
	}
	
	public void initResultsPanel()
	{
		clanInfoPanelB = new ClanJoinPanel(gameContext, resources);
	}
}
