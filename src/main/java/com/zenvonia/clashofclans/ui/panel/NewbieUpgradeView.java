/*
 * Shows a newbie reward screen with up to five upgrade slots, a banner or hero portrait, a
 * countdown info panel and a header image, for the town-hall or hero unlock set chosen by setMode.
 * setMode has to run before init. init fetches the matching unlock object from the main scene's
 * pool and lays out the slots from it. Each onAct copies the remaining time and per-reward state
 * from that object into the info panel and slots. A slot click calls purchase on the same object
 * and, on success, queues a state sync command for that slot's level.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.i.unlocks.BuilderUnlocks;
import com.zenvonia.clashofclans.i.unlocks.TownHallUnlock;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.newbie.ui.TextureImage;
import com.zenvonia.newbie.ui.UpgradeButton;

public class NewbieUpgradeView extends NewbieBaseScreen
{
	/**
	 * Read by init, onAct and onSlotClicked; it starts null, and a Java switch on a null enum
	 * throws NullPointerException, so those calls need setMode first.
	 */
	private UpgradeTarget mode;
	private TextureImage banner2;
	/**
	 * Fixed at five buttons; town-hall mode fills the first three and hero mode all five.
	 */
	private UpgradeButton[] slots;
	
	/**
	 * Set by loadTownHall and null before that; onAct's setSelected call and refreshTownHallInfo
	 * skip their reads while it is null.
	 */
	private BuilderUnlocks townHallUpgrades;
	private TownHallUnlock heroUpgrades;
	/**
	 * Action type per town-hall slot, matched by position to townHallIndices; its length of three
	 * is how many slots get a type.
	 */
	private ActionType[] townHallTypes =
	{
		ActionType.NEWBIE_TOWNHALL_UPGRADE_1,
		ActionType.NEWBIE_TOWNHALL_UPGRADE_2,
		ActionType.NEWBIE_TOWNHALL_UPGRADE_3
	};
	private ActionType[] heroTypes = 
	{
		ActionType.NEWBIE_HERO_UPGRADE_1,
		ActionType.NEWBIE_HERO_UPGRADE_2,
		ActionType.NEWBIE_HERO_UPGRADE_3,
		ActionType.NEWBIE_HERO_UPGRADE_3,
		ActionType.NEWBIE_HERO_UPGRADE_3
	};
	
	private int[] townHallIndices =
		{
			1,
			2,
			3
		};
		
		private int[] heroIndices =
		{
			11,
			12,
			13,
			14,
			15
		};
	
	/**
	 * addChildren runs straight after super and reads slots and banner2, so initComponents must
	 * already have created them.
	 */
	public NewbieUpgradeView (GameContext context, GameResources resources)
	{
		super (context, resources);
		addChildren ();
	}

	@Override
	public void initComponents ()
	{
		super.initComponents ();
		
		createSlots ();
		createBanner2 ();
	}
	
	public void addChildren ()
	{
		addCommonActors ();
		
		b (banner2);
		b (infoPanel);
		
		addTitleLabel ();
		
		// Every slot is passed here whatever the mode; slots a mode does not use are set up empty
		// in the layout methods.
		for (int i = 0, len = slots.length; i < len; ++i)
		{
			b (slots[i]);
		}
	}
	
	public void createSlots ()
	{
		int count = 5;
		slots = new UpgradeButton[count];
		for (int i = 0, len = slots.length; i < len; ++i)
		{
			slots[i] = new UpgradeButton (resources, 0, 0, ActionType.NEWBIE_TOWNHALL_UPGRADE_1);
		}
	}
	
	public void createBanner2 ()
	{
		banner2 = new TextureImage ();
		banner2.a (Touchable.disabled);
	}
	
	public void setMode (UpgradeTarget mode)
	{
		this.mode = mode;
	}
	
	/**
	 * Runs each frame: setSelected gets the active set's isExpired result, then the timer and the
	 * slots are refreshed.
	 */
	@Override
	public void onAct (float delta)
	{
		switch (mode)
		{
		case TownHall :
			if (townHallUpgrades != null)
			{
				setSelected (townHallUpgrades.isExpired ());
			}
			updateTownHall ();
			break;
		case Hero :
			if (heroUpgrades != null)
			{
				setSelected (heroUpgrades.isExpired ());
			}
			updateHero ();
			break;
		default :
			
		}
	}
	
	public void updateTownHall ()
	{
		refreshTownHallInfo ();
		applyTownHallUpgrades ();
	}
	
	public void updateHero ()
	{
		refreshHeroInfo ();
		applyHeroUpgrades ();
	}
	
	/**
	 * A no-op before loadTownHall; afterwards the info panel gets the remaining time and
	 * refreshTimer on every call from onAct.
	 */
	public void refreshTownHallInfo ()
	{
		if (townHallUpgrades != null)
		{
			infoPanel.setTime (townHallUpgrades.getRemainingTime ());
			infoPanel.refreshTimer ();
		}
	}
	
	public void refreshHeroInfo ()
	{
		if (heroUpgrades != null)
		{
			infoPanel.setTime (heroUpgrades.getRemainingTime ());
			infoPanel.refreshTimer ();
		}
	}
	
	public void applyTownHallUpgrades ()
	{
		// Each slot whose i() is true is rewritten with the level, required level, claimed,
		// unlocked and expiry values read this frame.
		for (int i = 0, len = slots.length; i < len; ++i)
		{
			UpgradeButton slot = slots[i];
			if (slot.i ())
			{
				// Return, not continue: once i reaches 3 every later index is also out of range,
				// so slots 3 and 4 are never touched here.
				if (i >= townHallIndices.length)
					return;
				int index = townHallUpgrades.getBuilderHallLevel ();
				int count = townHallUpgrades.getRequiredLevel (townHallIndices[i]);
				boolean locked = townHallUpgrades.isClaimed (townHallIndices[i]);
				boolean highlighted = townHallUpgrades.isUnlocked (townHallIndices[i]);
				boolean enabled = townHallUpgrades.isExpired ();
				slot.setIndex (index);
				slot.setCount (count);
				slot.setHighlighted (locked);
				slot.setPressed (highlighted);
				slot.setFocused (enabled);
				slot.refresh ();
			}
		}
	}
	
	public void applyHeroUpgrades ()
	{
		for (int i = 0, len = slots.length; i < len; ++i)
		{
			UpgradeButton slot = slots[i];
			if (slot.i ())
			{
				if (i >= heroIndices.length)
					return;
				int index = heroUpgrades.getTownHallLevel ();
				int count = heroUpgrades.getLevelThreshold (heroIndices[i]);
				boolean locked = heroUpgrades.isClaimed (heroIndices[i]);
				boolean highlighted = heroUpgrades.isUnlocked (heroIndices[i]);
				boolean enabled = heroUpgrades.isExpired ();
				slot.setIndex (index);
				slot.setCount (count);
				slot.setHighlighted (locked);
				slot.setPressed (highlighted);
				slot.setFocused (enabled);
				slot.refresh ();
			}
		}
	}

	@Override
	public void init ()
	{
		super.init ();
		
		switch (mode)
		{
		case TownHall :
			loadTownHall ();
			break;
		case Hero :
			loadHero ();
			break;
		default :
			
		}
	}
	
	public void loadTownHall ()
	{
		townHallUpgrades = gameContext.getGameState ().getMainScene ().getPool ().getBuilderUnlocks ();
		
		setTownHallTitle ();
		layoutTownHallSlots ();
		addTownHallLabel ();
		setupBanner ();
		setupTownHallPanel ();
		setTownHallOffset ();
	}
	
	/**
	 * Hero counterpart of loadTownHall; heroUpgrades must be fetched before layoutHeroSlots reads
	 * it, and setupHeroAvatar puts the selected hero's portrait in banner2.
	 */
	public void loadHero ()
	{
		heroUpgrades = gameContext.getGameState ().getMainScene ().getPool ().getTownHallUnlocks ();
		
		setHeroTitle ();
		layoutHeroSlots ();
		addHeroLabel ();
		setupHeroAvatar ();
		setupHeroPanel ();
		setHeroOffset ();
	}
	
	public void setTownHallTitle ()
	{
		setHeaderImage (resources.townHallUpgradeHeader);
	}
	
	public void setHeroTitle ()
	{
		setHeaderImage (resources.heroUpgradeHeader);
	}
	
	/**
	 * Slot i sits at x 360 and y 250 - i * 85, so slots 0, 1 and 2 land at y 250, 165 and 80.
	 */
	public void layoutTownHallSlots ()
	{
		int typeCount = townHallTypes.length;
		int slotCount = slots.length;
		for (int i = 0, len = slotCount; i < len; ++i)
		{
			if (i < typeCount)
			{
				int index = townHallIndices[i];
				int count = townHallUpgrades.getBuilderHallLevel ();
				int level = townHallUpgrades.getRequiredLevel (townHallIndices[i]);
				boolean locked = townHallUpgrades.isClaimed (townHallIndices[i]);
				boolean highlighted = townHallUpgrades.isUnlocked (townHallIndices[i]);
				boolean enabled = townHallUpgrades.isExpired ();
				slots[i].setup (townHallTypes[i], index, 360.0f, 250 - i * 85, count, level, locked, highlighted, enabled, true);
			}
			else
			{
				// Slots past the type list, here 3 and 4, get a null type, zero values and false
				// as the last argument.
				slots[i].setup (null, 0, 0.0f, 0.0f, 0, 0, false, false, true, false);
			}
		}
	}
	
	/**
	 * Same as the town-hall layout with y 275 - i * 62, giving 275, 213, 151, 89 and 27 for the
	 * five slots.
	 */
	public void layoutHeroSlots ()
	{
		int typeCount = heroTypes.length;
		int slotCount = slots.length;
		for (int i = 0, len = slotCount; i < len; ++i)
		{
			if (i < typeCount)
			{
				int index = heroIndices[i];
				int count = heroUpgrades.getTownHallLevel ();
				int level = heroUpgrades.getLevelThreshold (heroIndices[i]);
				boolean locked = heroUpgrades.isClaimed (heroIndices[i]);
				boolean highlighted = heroUpgrades.isUnlocked (heroIndices[i]);
				boolean enabled = heroUpgrades.isExpired ();
				slots[i].setup (heroTypes[i], index, 360.0f, 275 - i * 62, count, level, locked, highlighted, enabled, true);
			}
			else
			{
				slots[i].setup (null, 0, 0.0f, 0.0f, 0, 0, false, false, true, false);
			}
		}
	}
	
	public void addTownHallLabel ()
	{
		titleLabel.a (TextLayout.wrapText (TextManager.townHallUpgradeHint, titleLabel.l (), titleLabel));
	}
	
	public void addHeroLabel ()
	{
		titleLabel.a (TextLayout.wrapText (TextManager.heroUpgradeHint, titleLabel.l (), titleLabel));
	}
	
	public void setupBanner ()
	{
		banner2.m (1.0f);
		banner2.a (94.0f, 175.0f);
		// The region is set only when townHallBanners has at least one entry; otherwise banner2
		// keeps its previous region.
		if (resources.townHallBanners != null && resources.townHallBanners.length >= 1)
			banner2.setRegion (resources.townHallBanners[0]);
	}
	
	public void setupTownHallPanel ()
	{
		infoPanel.a (100.0f, 88.0f);
		infoPanel.markDirty ();
	}
	
	public void setupHeroPanel ()
	{
		infoPanel.a (100.0f, 50.0f);
		infoPanel.markDirty ();
	}
	
	public void setTownHallOffset ()
	{
		mascot.f (70.0f);
	}
	
	public void setHeroOffset ()
	{
		mascot.f (32.0f);
	}
	
	public void setupHeroAvatar ()
	{
		TroopType type = gameContext.getGameState ().getMainScene ().getSelectedHero ();
		k region = resources.getHeroPortrait (type);
		banner2.setRegion (region);
		// Alice and Bob get the same scale and position; any other hero type keeps banner2's
		// earlier m and a values.
		if (type == TroopType.Alice)
		{
			banner2.m (0.56f);
			banner2.a (80.0f, 106.0f);
		}
		else if (type == TroopType.Bob)
		{
			banner2.m (0.56f);
			banner2.a (80.0f, 106.0f);
		}
	}
	
	// centers the header image horizontally in the 700 wide view
	private void setHeaderImage (k region)
	{
		banner.setRegion (region);
		if (region != null)
		{
			// With a g of 300 the value passed to banner.e is (700 - 300) * 0.5 = 200; a null
			// region skips this.
			float stretch = region.g;
			banner.e ((700 - stretch) * 0.5f);
		}
	}
	
	/**
	 * Buys only when isFocused is false, isPressed true and isHighlighted false; the layout and
	 * apply methods set these from isExpired, isUnlocked and isClaimed, so the reward must be
	 * unlocked, unclaimed and not expired.
	 */
	public void onSlotClicked (UpgradeButton slot)
	{
		boolean disabled = slot.isFocused ();
		boolean pressed = slot.isPressed ();
		boolean highlighted = slot.isHighlighted ();
		if (!disabled && pressed && !highlighted)
		{
			switch (mode)
			{
			case TownHall :
				if (townHallUpgrades.purchase (slot.getLevel ()))
					gameContext.addBuildingAction (CommandFactory.requestStateSync (gameContext.getGameState ().getMainScene (), slot.getLevel ()));
				break;
			case Hero :
				if (heroUpgrades.purchase (slot.getLevel ()))
					gameContext.addBuildingAction (CommandFactory.requestStateSync (gameContext.getGameState ().getMainScene (), slot.getLevel ()));
				break;
			default :
				
			}
		}
	}

	@Override
	public void reset ()
	{
		super.reset ();
	}
}
