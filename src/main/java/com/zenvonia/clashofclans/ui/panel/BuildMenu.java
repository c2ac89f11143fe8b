/*
 * Builds and drives a six-tab shop panel. Pages 0–3 hold BuildingPanel entries laid out from
 * ShopLayouts, page 4 holds TroopCard2 cards priced from ProductCatalog, and page 5 holds three
 * UpgradeSlot entries priced from the village's shield resources. init refreshes every building
 * page and the two card pages, picks the starting tab (from the active tutorial step in guide
 * mode, otherwise tab 0), and loads the resource labels. Each frame, onAct advances the slot
 * timers while tab 5 is open and the card states while tab 4 is open, and animates a resource
 * label whenever the village amount differs from the cached one. currentTab, the cached amounts
 * and the scratch count fields are shared by these paths.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.SizedActor;
import com.zenvonia.clashofclans.config.ProductCatalog;
import com.zenvonia.clashofclans.config.SlotRules;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.tutorial2.TutorialSequence;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.BuildingPanel;
import com.zenvonia.clashofclans.ui.widget.CategoryItem;
import com.zenvonia.clashofclans.ui.widget.CountedGroup;
import com.zenvonia.clashofclans.ui.widget.MainMenuItem;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopCard2;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.UpgradeSlot;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.EntityKind;
import com.zenvonia.clashofclans.decoration.DecorationType;
import com.zenvonia.clashofclans.trap.TrapType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.unlocks.PurchasedContent;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ScrollPanel;
import com.zenvonia.newbie.ui.SpriteActor;

public class BuildMenu extends AbstractPanel
{
    public TouchSprite background;
    /**
     * Indexed like TAB_CATEGORIES and TAB_TITLES: 0–3 are the building pages, 4 the card page and
     * 5 the slot page.
     */
    public CategoryItem[] tabs = new CategoryItem[6];
    public BuildingPanel[][] buttons;
    public LabelActor elixirLabel; 
    public LabelActor goldLabel;
    public LabelActor gemLabel;
    public SpriteActor elixirIcon; 
    public SpriteActor goldIcon;
    public SpriteActor gemIcon;
    public SpriteActor[] tabCountIcons = new SpriteActor[6];
    /**
     * Five entries, one per gap between the six tabs.
     */
    public SpriteActor[] tabIcons = new SpriteActor[5];
    public LabelActor[] tabButtons = new LabelActor[6];
    public LabelActor[] tabCountLabels = new LabelActor[6];
    public ScrollPanel[] scrollPanes = new ScrollPanel[6];
	/**
	 * A page's enabled flag and count drive its tab badge: the badge shows only while the page is
	 * disabled with a count above zero.
	 */
	public CountedGroup[] pages = new CountedGroup[6];
	
	private static final MainMenuItem[] TAB_CATEGORIES = {
		MainMenuItem.DEFENSES, MainMenuItem.ARMY, MainMenuItem.RESOURCES, MainMenuItem.DECORATIONS, MainMenuItem.TREASURE, MainMenuItem.SHIELD
	};
	/**
	 * Paired by index with TAB_CATEGORIES, so reordering one array requires reordering the other.
	 */
	private static final com.badlogic.gdx.utils.ap[] TAB_TITLES = {
		TextManager.TAB_DEFENSES, TextManager.TAB_ARMY, TextManager.TAB_RESOURCES, TextManager.TAB_DECORATIONS, TextManager.TAB_TREASURE, TextManager.TAB_SHIELD
	};
    public TroopHolder closeButton;
	/**
	 * One entry per slot-page index 0–2, as filled by initTreasurePage and walked by
	 * updateUpgradeTimers.
	 */
	UpgradeSlot[] armyEntries = new UpgradeSlot[3];
	/**
	 * -1 means no tab is selected; resetTab sets it so that the next selectTab call is not
	 * skipped.
	 */
	private int currentTab = 0;
	/**
	 * These four fields are scratch values written by setupBuildingPanel and updateBuildingState;
	 * despite the names, elixirCost holds the built count, elixirTime the allowed maximum,
	 * goldStock the village level and goldCost a required level.
	 */
	private int elixirCost = 0;
	private int elixirTime = 0;
	private int goldCost = 0;
	private int goldStock = 0;
    private int unusedCount = 0;
    /**
     * Last amounts shown in the labels; updateResourceLabels compares them against the village to
     * decide when to animate.
     */
    private int elixirAmount = 0;
    private int goldAmount = 0;
    private int gemAmount = 0;
     
    public BuildMenu(GameContext gv, GameResources gr)
	{
		super(gv, gr);
		
		initLayout();
		
        e(350.0f, 225.0f);
        c(700.0f, 450.0f);
        a(50.0f, 15.0f);
		a(false);
    }

	public void initLayout()
	{
		initComponents();
		
		initGemPage();
		
		buttons = new BuildingPanel[4][];
		
		for(int i = 0; i < 4; i++)
		{
			initPage(i);
		}
		
		initTreasurePage();
		
		// With currentTab still 0, selectTab(0) meets its currentTab != id check and does nothing;
		// a visible tab is first chosen later by resetTab in init.
		if(scrollPanes != null && currentTab >= 0 && currentTab < scrollPanes.length)
		{
			selectTab(currentTab);
		}
	}
	
	public void initPage(int id)
	{
		// Only ids 0–3 pass, since pages has six entries and the last two are built by initGemPage
		// and initTreasurePage.
		if(pages == null || id < 0 || id >= pages.length - 2) return;
		
		pages[id] = new CountedGroup();
        pages[id].setEnabled(true);
		
		int rows = ShopLayouts.buttonTypes[id].length;
        // buttons
		buttons[id] = new BuildingPanel[rows];
        
		for(int j = 0; j < rows; j++)
		{
            // build page
            if(id == 3)
            {
                // decoration
                buttons[id][j] = new BuildingPanel(gameContext, this, id, j,
                		ShopLayouts.buttonTypes[id][j], ShopLayouts.buildingTypes[id][j], false);
            }
            else
            {
                // building
                buttons[id][j] = new BuildingPanel(gameContext, this, id, j,
                		ShopLayouts.buttonTypes[id][j], ShopLayouts.buildingTypes[id][j], true);
            }
			pages[id].b(buttons[id][j]);
            buttons[id][j].setListener(pages[id]);
		}
		
		pages[id].c(ShopLayouts.positions[id].g, ShopLayouts.positions[id].h);
		
		scrollPanes[id] = new ScrollPanel(pages[id]);
		scrollPanes[id].a(16.0f, 0.0f, 668.0f, 380.0f);
	}
	
	public void initGemPage()
	{
		pages[4] = new CountedGroup();
		
		for(int i = 0; i < ShopLayouts.buttonTypes[4].length; i++)
		{
			// The index picks the currency: 0–5 Gem, 6–8 Gold, anything above Elixir, so card 7
			// costs Gold and card 9 Elixir.
			ResourceType costType = ResourceType.Elixir;
			if(i >= 0 && i <= 5) costType = ResourceType.Gem;
			else if(i >= 6 && i <= 8) costType = ResourceType.Gold;
			
			TroopCard2 card = new TroopCard2(gameContext, this, 4, i, 
					ProductCatalog.gemAmounts[i], ProductCatalog.bonusGems[i], ProductCatalog.priceScales[i], ProductCatalog.prices[i],
					ProductCatalog.tiers[i], costType, ShopLayouts.buttonTypes[4][i]);
			
			pages[4].b(card);
		}
		
		pages[4].c(ShopLayouts.positions[4].g, ShopLayouts.positions[4].h);
		
		scrollPanes[4] = new ScrollPanel(pages[4]);
		scrollPanes[4].a(16.0f, 0.0f, 668.0f, 380.0f);
	}
	
	public void initTreasurePage()
	{
		Village village = gameContext.getGameState().getMainScene();
		pages[5] = new CountedGroup();
		
		for(int i = 0; i < ShopLayouts.buttonTypes[5].length; i++)
		{
			Price unitPrice = null;
			int unitType = 0;
			// Slot indices 0, 1 and 2 map to unit types 1, 2 and 7, and each type's shield price
			// is read from the village.
			if(i == 0)
			{
				unitType = 1;
				unitPrice = village.getShieldResource(1);
			}
			else if(i == 1)
			{
				unitType = 2;
				unitPrice = village.getShieldResource(2);
			}
			else if(i == 2)
			{
				unitType = 7;
				unitPrice = village.getShieldResource(7);
			}
			
			// An index past 2 or a null price returns right here, so pages[5] then gets no layout
			// call and scrollPanes[5] stays unset.
			if(unitPrice == null || unitType == 0) return;
			
			armyEntries[i] = new UpgradeSlot(gameContext, this, 5, i, 
					ShopLayouts.buttonTypes[5][i], village.getCooldownRemaining(unitType), unitType,
					village.getShieldResource(unitType).getAmount(), ResourceType.Gem);
			
			pages[5].b(armyEntries[i]);
		}
		
		pages[5].c(ShopLayouts.positions[5].g, ShopLayouts.positions[5].h);
		
		scrollPanes[5] = new ScrollPanel(pages[5]);
		scrollPanes[5].a(16.0f, 0.0f, 668.0f, 380.0f);
	}
	
	public void selectTab(int id)
	{
		// Reselecting the tab that is already current does nothing.
		if(currentTab != id)
		{
			// hide all panes
			hideAllPages();
			
			// set up button state
			for(int i = 0; i < tabs.length; i++)
			{
				// Every tab label is recolored on each switch: the chosen one gets ACTIVE_COLOR
				// and all others INACTIVE_COLOR.
				if(i == id)
				{
					b(scrollPanes[i]);
					tabButtons[i].a(GameResources.ACTIVE_COLOR);
					tabButtons[i].f(387);
					tabCountLabels[i].f(401);
                    tabCountIcons[i].f(412);
				}
				else
				{
					tabButtons[i].a(GameResources.INACTIVE_COLOR);
					tabButtons[i].f(387);
					tabCountLabels[i].f(401);
                    tabCountIcons[i].f(412);
				}
				
			}
			
			// refresh the tab being left
			showTab(currentTab);
			
			// update tab
			currentTab = id;
		}
	}
	
	public void showTab(int id)
	{
		// Acts on currentTab, not on its argument; both selectTab and exit rely on that.
		if(currentTab < 0 || currentTab >= pages.length) return;
		pages[currentTab].setEnabled(true);
		// Enabling the page and zeroing its count before updatePageState hides that tab's badge.
		pages[currentTab].setCount(0);
		updatePageState(currentTab);
		// For tabs 4 and 5 this returns without work, because buttons has only four rows;
		// refreshCollectors covers those pages.
		refreshPage(currentTab);
		refreshCollectors();
        gameContext.getScreenManager().getActionController().updateResourcePanel();
	}
	
    public void hideAllPages()
    {
        for(int i = 0; i < scrollPanes.length; i++)
        {
            c(scrollPanes[i]);
        }
    }
    
	public void initComponents()
	{
		// Sized to the same 700 by 450 passed in the constructor.
		background = new TouchSprite(resources.shopBackground,
                LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
        background.c(700.0f, 450.0f);
        
		closeButton = new TroopHolder();
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);
		closeButton.a(620.0f, 367.0f);
		
		if(resources.closeIconRegion != null)
		{
			SpriteActor closeIcon = new SpriteActor(resources.closeIconRegion);
			
	        // The values below pad the icon region's s() and t() by 15 on every side: for a
	        // 40-wide region, e gets 35 and c gets 70, and the icon sits at offset 15.
	        float iconWidth  = resources.closeIconRegion.s();
	        float iconHeight = resources.closeIconRegion.t();
	        closeButton.e(iconWidth * 0.5f + 15.0f, iconHeight * 0.5f + 15.0f);
	        closeButton.c(iconWidth + 30.0f, iconHeight + 30.0f);
	        closeButton.b(closeIcon);
	        closeIcon.a(15.0f, 15.0f);
	        closeIcon.a(Touchable.disabled);
		}

        // tabs
        final float widthTab = 140;
        final float heightTab = 50;
        final float yTab = 387;
        final float tabRight = 22.0f;

        for(int i = 0; i < tabs.length; i++)
        {
        	// Tab i starts at x = 22 + 100·i + 15, so tab 0 is at 37 and tab 5 at 537.
        	tabs[i] = WidgetFactory.createPopupMenu(widthTab, heightTab, tabRight + i * 100.0f + 15.0f, yTab, TAB_CATEGORIES[i]);
        }
		
		for(int i = 0; i < tabButtons.length; i++)
		{
			tabButtons[i] = WidgetFactory.createStyledTextLabelFromAsset(
			        TAB_TITLES[i], GameResources.commonFontCache,
            		tabRight + i * 100.0f + 15.0f, yTab, 100.0f, heightTab,
					0.44444445f, 0.5f);
			
			tabButtons[i].b(1);
			
			tabButtons[i].a(Touchable.disabled);
		}
		
		for(int i = 0; i < tabIcons.length; i++)
		{	
			tabIcons[i] = new SpriteActor(resources.tabSeparatorRegion);
			tabIcons[i].a(Touchable.disabled);
            // Separators start at x = 22 + 100·i + 110, giving 132 through 532, one at the right
            // edge of each of the first five tabs.
            tabIcons[i].a(tabRight + i * 100.0f + 110.0f, 384);
		}
		
        for (int i = 0; i < tabCountIcons.length; i++)
        {
            tabCountIcons[i] = new SpriteActor(resources.countBadgeRegion);
            tabCountIcons[i].a(Touchable.disabled);
            // Badges start at x = 22 + 100·i + 90, so the first one is at 112, near the right side
            // of its tab.
            tabCountIcons[i].a(tabRight + i * 100.0f + 90.0f, 412);
        }
        for (int i = 0; i < tabCountLabels.length; i++)
        {
        	tabCountLabels[i] = WidgetFactory.createStyledTextLabel("", GameResources.commonFontCache,
                tabRight + i * 100.0f + 90.0f, 400.0f,
                24.5f, heightTab,
                0.33333334f, 0.33333334f
            );
            
            tabCountLabels[i].b(1);
            tabCountLabels[i].a(Touchable.disabled);
        }
		
        goldLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 295.0f, 18.0f, 
        		28.0f, 50.0f, 0.6111111f, 0.6111111f);
		elixirLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 450.0f, 18.0f,
				28.0f, 50.0f, 0.6111111f, 0.6111111f);
		gemLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 595.0f, 18.0f,
				28.0f, 50.0f, 0.6111111f, 0.6111111f);
		
		elixirLabel.b(17);
		goldLabel.b(17);
		gemLabel.b(17);
		
		goldIcon = new SpriteActor(resources.goldIconRegion);
		goldIcon.a(330.0f, 24.0f);
		goldIcon.setSize(34.0f, 34.0f);
		elixirIcon = new SpriteActor(resources.elixirIconRegion);
		elixirIcon.a(480.0f, 24.0f);
		elixirIcon.setSize(26.0f, 34.0f);
		gemIcon = new SpriteActor(resources.gemIconRegion);
		gemIcon.a(630.0f, 24.0f);
		gemIcon.setSize(22.0f, 32.0f);

		// The order of these calls follows the back-to-front order: background and icons first,
		// then the tabs, the close button, badges, separators, tab labels, resource labels and
		// badge counts.
		b(background);
        b(elixirIcon);
        b(goldIcon);
        b(gemIcon);
		
		for(int i = 0; i < tabs.length; i++)
		{
			b(tabs[i]);
		}
		
		b(closeButton);
		
		for(int i = 0; i < tabCountIcons.length; i++)
		{
			b(tabCountIcons[i]);
		}
		for(int i = 0; i < tabIcons.length; i++)
		{
			b(tabIcons[i]);
		}
		for(int i = 0; i < tabButtons.length; i++)
		{
			b(tabButtons[i]);
		}
		b(elixirLabel); 
		b(goldLabel);
		b(gemLabel);
		for(int i = 0; i < tabCountLabels.length; i++)
		{
			b(tabCountLabels[i]);
		}

		// The card and slot tabs start with their badge parts set to false.
		setTabEnabled(4, false);
		setTabEnabled(5, false);
	}
	
	@Override
    public void init()
    {
		super.init();
		
		// Pages are refreshed before resetTab selects a tab, so the first visible page already
		// shows current counts and prices.
		refreshAll();
		resetTab();
		
		// Writes the labels directly and syncs the cached amounts, so opening the panel does not
		// replay a counting animation.
		refreshResources();
		
		// Guide mode and normal mode differ only in the flag passed to every scroll pane.
		if(gameContext.isGuideMode())
		{
			setAllPagesEnabled(false);
		}
		else
		{
			setAllPagesEnabled(true);
		}
    }
	
	public void setAllPagesEnabled(boolean enabled)
	{
		for(int i = 0, len = scrollPanes.length; i < len; i++)
		{
			scrollPanes[i].c(enabled);
		}
	}
	
	public void refreshAll()
	{
		refreshPages();
		refreshCollectors();
	}
	
	public void refreshPages()
	{
		// Covers pages 0–3 only; the last two pages are refreshed by refreshCollectors.
		for(int i = 0; i < pages.length - 2; i++)
		{
			// Recomputes the badges of all four building pages on each pass, before page i's
			// panels are rebuilt.
			refreshPageItems();
			
			// refresh page
			refreshPage(i);
		}
	}
	
	public void refreshPage(int id)
	{	
		// Ids outside 0–3 are ignored.
		if(id < 0 || id > buttons.length - 1) return;
		BuildingPanel[] page = buttons[id];
		for(int i = 0, len = page.length; i < len; i++)
		{  
			BuildingType bt = page[i].getBuildingData();
			
			// The order matters: setupBuildingPanel sets the touch flag that updateCostColor reads
			// inside setBuildingInfo, and the cost has to be laid out before refresh.
			setupBuildingPanel(page[i], bt);
			
			setBuildingInfo(page[i], bt);
			
			layoutBuildingCost(page[i]);
			
			page[i].refresh();
		}
	}
	
	public void refreshPageItems()
	{
		for(int i = 0; i < pages.length - 2; i++)
		{
			updatePageState(i);
		}
	}
	
	public void updatePageState(int pageIndex)
	{
		// A disabled page with count 3 shows the badge text "3"; an enabled page, or a count of 0,
		// hides the badge.
		if(!pages[pageIndex].isEnabled() && pages[pageIndex].getCount() > 0)
		{
			tabCountIcons[pageIndex].a(true);
			tabCountLabels[pageIndex].a(true);
			tabCountLabels[pageIndex].a(TextTemplate.formatInt(pages[pageIndex].getCount()));
		}
		else
		{
			tabCountIcons[pageIndex].a(false);
			tabCountLabels[pageIndex].a(false);
		}
	}
	
	public void refreshCollectors()
	{
		// treasure page
		com.badlogic.gdx.utils.an actors = pages[4].A();
		
		for(int i = 0, len = actors.b; i < len; i++)
		{
			Actor actor = (Actor) actors.a(i);
			// Children of the wrong type are skipped, so only cards and slots are refreshed.
			if(!(actor instanceof TroopCard2)) continue;
			
			((TroopCard2)actor).refreshState();
		}
		
		// shield page
		actors = pages[5].A();
		
		for(int i = 0, len = actors.b; i < len; i++)
		{
			Actor actor = (Actor) actors.a(i);
			if(!(actor instanceof UpgradeSlot)) continue;
			
			((UpgradeSlot)actor).onShown();
		}
	}
	
	/**
	 * The parameter shadows the field, hence this.pages; extra flags are ignored and a short array
	 * leaves the remaining pages unchanged.
	 */
	public void setPageEnabled(boolean[] pages)
	{
		for(int i = 0, len = this.pages.length; i < len; i++)
		{
			if(i < pages.length)
			{
				this.pages[i].setEnabled(pages[i]);
			}
		}
	}
	
	public void setCount(int slotId, int count)
	{
		if(slotId < 0 || slotId > tabCountLabels.length - 1) return;
		
		// A count is kept only for a disabled page: setCount(2, 5) stores 5 if page 2 is disabled
		// and 0 if it is enabled.
		if(count > 0 && !pages[slotId].isEnabled())
		{
			pages[slotId].setCount(count);
		}
		else
		{
			pages[slotId].setCount(0);
		}
	}
	
	public void readPageEnabled(boolean[] out)
	{
		try
		{
			// Writes the flags of the four building pages; if out is null or shorter, the
			// exception is printed and the entries already written stay.
			for(int i = 0, len = pages.length - 2; i < len; i++)
			{
				out[i] = pages[i].isEnabled();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setItemLevel(int pageId, int index, int level)
	{
		if(pageId < 0 || pageId > buttons.length - 1) return;
		BuildingPanel[] page = buttons[pageId];
		if(index < 0 || index > page.length - 1) return;
		BuildingPanel item = page[index];
		
		// An enabled page always gets a new count of 0; only a disabled page receives the given
		// level.
		if(pageId >= 0 && pageId < pages.length && pages[pageId].isEnabled())
		{
			item.setNewCount(0);
		}
		else
		{
			item.setNewCount(level);
		}
	}
	
	/**
	 * Adds up the counts of the disabled pages across all six tabs; enabled pages add nothing.
	 */
	public int totalCost()
	{
		int count = 0;
		for(int i = 0, len = pages.length; i < len; i++)
		{
			if(!pages[i].isEnabled())
			{
				count += pages[i].getCount();
			}
		}
		return count;
	}
    
    public void setTabEnabled(int index, boolean enabled)
    {
        if(index >= 0 && index <= tabCountIcons.length - 1
                && index <= tabCountLabels.length - 1)
        {
            tabCountIcons[index].a(enabled);
            tabCountLabels[index].a(enabled);
        }
    }
	
	public void resetTab()
	{
		// Forces the following selectTabAnimated to run even for tab 0, and makes selectTab's
		// showTab call return early.
		currentTab = -1;
		
		if(gameContext.isGuideMode())
		{
			TutorialSequence tutorial = gameContext.getGuideController().getActiveStep();
            // With no active tutorial step, no tab is selected and currentTab stays -1.
            if (tutorial != null) setTutorialPhase(tutorial.getPhase());
		}
		else
		{
			for(int i = 0; i < scrollPanes.length; i++)
			{
				scrollPanes[i].p(0.0f);
				scrollPanes[i].r(0.0f);
			}
			selectTabAnimated(0, 0.0f);
		}
	}
	
	public void refreshResources()
    {
		Village village = gameContext.getGameState().getMainScene();
		
		elixirAmount = village.getResourceAmount(ResourceType.Elixir);
		goldAmount   = village.getResourceAmount(ResourceType.Gold);
		gemAmount    = village.getResourceAmount(ResourceType.Gem);   
		elixirLabel.e();
		goldLabel.e();
		gemLabel.e();
        elixirLabel.a(TextTemplate.formatInt(elixirAmount));
        goldLabel.a(TextTemplate.formatInt(goldAmount));
        gemLabel.a(TextTemplate.formatInt(gemAmount));
    }
	
	public void setTutorialPhase(TutorialPhase phase)
	{
		// Only the two build phases change tabs: BARRACK_ADD opens tab 1 and BUILDER_ADD opens tab
		// 2.
		switch (phase)
		{
            case BARRACK_ADD:
                selectBarracks();
                break;
            case BUILDER_ADD:
                selectBuilder();
                break;
			default:
				break;
		}
	}
	
	public void selectBarracks()
	{
		selectTabAnimated(1, 0.0f);
	}
	
	public void selectBuilder()
	{
		selectTabAnimated(2, 0.0f);
	}
	
	public void selectTabAnimated(int id, float delay)
	{
		selectTab(id);
		
		for(int i = 0; i < scrollPanes.length; i++)
		{
			final ScrollPanel pane = scrollPanes[i];
			// Only the chosen pane receives the delay; all the others get 0.
			if(i == id)
			{
				pane.p(delay);
				pane.r(delay);
			}
			else
			{
				pane.p(0.0f);
				pane.r(0.0f);
			}
		}
	}

	@Override
	public void onAct(float dt)
	{
		// Runs every frame; each step checks its own condition, so idle tabs cost little.
		updateUpgradeTimers();
		updateTroopCards();
		updateResourceLabels();
	}

	public void updateUpgradeTimers()
	{
		if(currentTab == 5)
		{
			// Assumes all three slots were created by initTreasurePage.
			for(int i = 0, len = armyEntries.length; i < len; i++)
			{
				armyEntries[i].updateTimer();
			}
		}
	}
	
	public void updateTroopCards()
	{
		if(currentTab == 4)
		{
			com.badlogic.gdx.utils.an children = pages[4].A();
			PurchasedContent pc = gameContext.getGameState().getMainScene().getPool().getPurchases();
			if(pc != null)
			{
				for(int i = 0, len = children.b; i < len; i++)
				{
					// Each child of page 4 is cast without a type check, unlike refreshCollectors;
					// only indices inside SlotRules.slots are updated.
					TroopCard2 card = (TroopCard2)(children.a(i));
					if(i < SlotRules.slots.length)
					{
						// The first flag is true when the purchase has not started or has expired.
						card.updateStatus(!pc.isStarted() || pc.isExpired(),
							pc.hasProduct(SlotRules.slots[i]),
							pc.getRemainingTime());
					}
				}
			}
		}
	}

    public void updateResourceLabels()
    {
        Village village = gameContext.getGameState().getMainScene();
        int elixirVal = village.getResourceAmount(ResourceType.Elixir);
        int goldVal = village.getResourceAmount(ResourceType.Gold);
        int gemVal = village.getResourceAmount(ResourceType.Gem);

        // Each label animates from the cached value to the new one, and the cache is updated right
        // away so the animation starts only once per change.
        if(elixirVal != elixirAmount)
        {
            elixirLabel.e();
            elixirLabel.a(SizedActor.createMoveAction(elixirAmount, elixirVal));
            elixirAmount = elixirVal;
        }

        if(goldVal != goldAmount)
        {
            goldLabel.e();
            goldLabel.a(SizedActor.createMoveAction(goldAmount, goldVal));
            goldAmount = goldVal;
        }

        if(gemVal != gemAmount)
        {
            gemLabel.e();
            gemLabel.a(SizedActor.createMoveAction(gemAmount, gemVal));
            gemAmount = gemVal;
        }
    }

    public void setBuildingInfo(BuildingPanel button, BuildingType bt)
    {
		Price cost = null;
		// The cost source depends on the type: builder huts use the village's next cost, and other
		// types go by kind. Any other kind leaves cost null, so the panel's price and time text
		// stay as they were.
		if(bt == BuildingType.BuilderHut)
		{
			cost = gameContext.getGameState().getMainScene().getNextCost();
		}
        else if(bt.getKind() == EntityKind.Building)
        {
        	cost = com.zenvonia.clashofclans.building.BuildingType.fromTypeId(bt).getFirstLevelStats();
        }
		else if(bt.getKind() == EntityKind.Trap)
		{
			cost = TrapType.fromUnitType(bt).getCost();
		}
		else if(bt.getKind() == EntityKind.Decoration)
		{
			cost = DecorationType.fromHallType(bt).getCost();
		}
		
		if(cost != null)
		{
			button.setPriceText(TextTemplate.formatInt(cost.getAmount()));
			
			long totalMs = cost.getTime();
			// A zero or negative time shows NO_BUILD_TIME instead of a formatted duration.
			if(totalMs <= 0)
			{
				button.setTimeText(TextManager.NO_BUILD_TIME);
			}
			else
			{
				button.setTimeText(TimeFormat.formatDuration(totalMs, true));
			}
			
			updateCostColor(button, cost);
		}
    }
	
	public void updateCostColor(BuildingPanel button, Price cost)
	{
		if(cost != null)
		{
			// For example, holding 500 gold against a 1000-gold cost on a panel that is not
			// touch-enabled gives red.
			ResourceType costType = cost.getResource();
			
			// The panel is tinted red only when the village holds less of the cost resource than
			// the price and the panel is not touch-enabled. Otherwise it is tinted white.
			if(gameContext.getGameState().getMainScene().getResourceAmount(costType) < cost.getAmount() && !button.isTouchEnabled())
			{
				button.setCostColor(1.0f, 0.0f, 0.0f, 1.0f);
			}
			else
			{
				button.setCostColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
	}
	
	public void layoutBuildingCost(BuildingPanel button)
	{
		button.layoutCost();
	}
	
	public void setupBuildingPanel(BuildingPanel button, BuildingType bt)
	{
		final Village village = gameContext.getGameState().getMainScene();
		if(village != null)
		{
			// For a type with 2 built out of 3 allowed, the count text is filled with 2 and 3.
			elixirCost = village.countObjects(bt);
			elixirTime = village.getMaxCount(bt);
			
			// fill info
			com.badlogic.gdx.utils.ap countData = TextTemplate.fillTwoCounts(TextManager.BUILT_COUNT_FORMAT, elixirCost, elixirTime);
			
			if(bt.isDecoration())
			{
				DecorationType dt = DecorationType.fromHallType(bt);
				
				// Decorations are judged by village level against the decoration's level instead
				// of by the required town hall.
				goldStock = village.getLevel();
				goldCost = dt.getLevel();
				updateBuildingAffordability(button, goldStock, goldCost, elixirCost, elixirTime);
				
				// fill info
				button.setCountText(countData);
				button.setCounts(elixirCost, elixirTime);
				button.setRequiredLevel(goldCost);
                button.setLevelVisible(true);
			}
			else
			{
				updateBuildingState(button, elixirCost, elixirTime);
				
				button.setCountText(countData);
				button.setCounts(elixirCost, elixirTime);
			}
		}
	}
	
	public void updateBuildingState(BuildingPanel button, int elixir, int time)
	{
		if(button == null) return;
		
		BuildingType bt = button.getBuildingData();
		// The required level is looked up for the current built count of this type.
		goldCost = bt.getRequiredTownHall(gameContext.getGameState().getMainScene().countObjects(bt));
		
		// A maximum of zero or less locks the panel and shows the required level taken from
		// getRequiredTownHall.
		if(time <= 0)
		{
			button.setRequirementText(TextTemplate.fillCount(TextManager.REQUIRED_LEVEL_FORMAT, goldCost));
            button.setLocked(true);
            button.setRequiredLevel(goldCost);
            button.setLevelVisible(true);
		}
		else
		{
			button.setLocked(false);
            button.setLevelVisible(false);
		}
		
		// update color
		if(elixir >= time)
		{
			setGoldIcon(button, true);
			setStorageIcon(button, true);
			setElixirIcon(button, true);
			setSelectedState(button, true);
			button.updateCostIcon(this, true);
			button.setTouchEnabled(true);
			button.setActive(true);
			
			button.setRequiredLevel(goldCost);
		}
		else
		{
			setGoldIcon(button, false);
			setStorageIcon(button, false);
			setElixirIcon(button, false);
			setSelectedState(button, false);
			button.updateCostIcon(this, false);
			button.setTouchEnabled(false);
			button.setActive(false);
		}
	}
	
	public void updateBuildingAffordability(BuildingPanel button, int goldStock, int goldCost, int elixir, int time)
	{
		// update color
		if(goldStock < goldCost)
		{
			button.setRequirementText(TextTemplate.fillCount(TextManager.REQUIRED_LEVEL_FORMAT, goldCost));
			button.setLocked(true);
			setGoldIcon(button, true);
			setStorageIcon(button, true);
			setElixirIcon(button, true);
			button.updateCostIcon(this, true);
			button.setTouchEnabled(true);
		}
		else
		{
			// Once the level is met, the panel unlocks and the built count against the maximum
			// picks the styling, by the same rule as updateBuildingState.
			if(elixir < time)
			{
				setGoldIcon(button, false);
				setStorageIcon(button, false);
				setElixirIcon(button, false);
				button.updateCostIcon(this, false);
				button.setTouchEnabled(false);
			}
			else
			{
				setGoldIcon(button, true);
				setStorageIcon(button, true);
				setElixirIcon(button, true);
				button.updateCostIcon(this, true);
				button.setTouchEnabled(true);
			}
			button.setLocked(false);
		}
	}
	
	/**
	 * Swaps the panel background between the active and inactive regions.
	 */
	public void setGoldIcon(BuildingPanel button, boolean flag)
	{
		if(flag)
		{
			button.setPanelRegion(resources.itemBackgroundActive);
		}
		else
		{
			button.setPanelRegion(resources.itemBackgroundInactive);
		}
	}
	
	/**
	 * Swaps the panel frame between the active and inactive regions.
	 */
	public void setStorageIcon(BuildingPanel button, boolean flag)
	{
		if(flag)
		{
			button.setFrameRegion(resources.itemFrameActive);
		}
		else
		{
			button.setFrameRegion(resources.itemFrameInactive);
		}
	}
	
	/**
	 * Picks the active or inactive icon for the panel's own building type.
	 */
	public void setElixirIcon(BuildingPanel button, boolean flag)
	{
		if(flag)
		{
			button.setIconRegion(resources.getActiveIcon(button.getBuildingType()));
		}
		else
		{
			button.setIconRegion(resources.getInactiveIcon(button.getBuildingType()));
		}
	}
	
	public void setSelectedState(BuildingPanel button, boolean flag)
	{
		if(flag)
		{
			button.setTextColor(GameResources.ACTIVE_COLOR);
		}
		else
		{
			button.setTextColor(GameResources.INACTIVE_COLOR);
		}
	}

	@Override
	public void exit()
	{
		super.exit();
        // Refreshes the tab that was open when the panel closed, clearing its badge count.
        showTab(currentTab);
	}
    
    @Override
    public void reset()
    {
    	// Each label is checked for null before e() is called.
    	if(elixirLabel != null)
    	{
    		elixirLabel.e();
    	}
    	
    	if(goldLabel != null)
    	{
    		goldLabel.e();
    	}
    	
    	if(gemLabel != null)
    	{
    		gemLabel.e();
    	}
    }
	
}
