/*
 * Fills a purchase or cost confirmation dialog from values set on it beforehand. init picks a
 * title from resourceType and costType, computes the price into count, then writes the matching
 * message. Gold and Elixir choose between two texts depending on whether costType is
 * RESOURCE_PURCHASE, while every other resource type goes to a switch on costType that pairs a
 * title with a message method. The message methods read the fields stored by the setters here and
 * the inherited overlay, owner, buttonGroup and imageGroup, and each passes its text through
 * TextLayout.wrapText with the message label before handing it to that label. exit may then pass
 * the overlay on to the village editor.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.ArrayPair;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TroopSlot2;

/**
 * init reads the fields filled by the setters below, so they have to be set before init runs. With
 * resourceType left null, showIcon and startPurchase both take the costType path.
 */
public class ResourcePurchaseDialog extends TreasureCostDialog
{
    public ResourcePurchaseDialog(final GameContext ctx, final GameResources res) 
    {
        super(ctx, res);
        
        // Every new dialog starts with the TREASURE_COST action type; callers can set another one
        // afterwards.
        this.setupDefaults();
    }
    
    public void setupDefaults()
    {
    	this.setActionType(ActionType.TREASURE_COST);
    }
    
    @Override
    public void init()
    {
    	super.init();

    	// addActorEnabled is switched back on here, so a false value set before init is lost; exit
    	// only sees a false value set after init.
    	this.setAddActorEnabled(true);
    	
        this.showIcon();
        
        // updatePrice has to run before startPurchase, because most of the gem-path messages fill
        // in this.count, which updatePrice has just computed.
        this.updatePrice();
        
        this.startPurchase();
    }
    
    /**
     * level feeds both the Gold and Elixir message text and, for every non-gem type, the converted
     * price.
     */
    private int level;
    private int gemPrice;
    private int days;
    
    private ResourceType resourceType;
    private TroopSlot2 target3;
    private boolean addActorEnabled = true;

    /**
     * Gold and Elixir each pick between a purchase title and a cost title. Any other type uses
     * costType: both boost kinds share boostTitle, the four upgrade and recovery finishes share
     * finishNowTitle, and a costType not listed leaves the title as it was.
     */
    public void showIcon()
    {
    	if (this.resourceType == ResourceType.Gold)
    	{
    		if (this.costType == ActionType.RESOURCE_PURCHASE)
    		{
        		this.titleLabel.a(TextManager.goldPurchaseTitle);
    		}
    		else
    		{
        		this.titleLabel.a(TextManager.goldCostTitle);    			
    		}
    	}
    	else if (this.resourceType == ResourceType.Elixir)
    	{
    		if (this.costType == ActionType.RESOURCE_PURCHASE)
    		{
        		this.titleLabel.a(TextManager.elixirPurchaseTitle);
    		}
    		else
    		{
        		this.titleLabel.a(TextManager.elixirCostTitle);    			
    		}
    	}
    	else
    	{
        	switch (this.costType)
        	{ 
        	case COLLECT_BOOST:
        		this.titleLabel.a(TextManager.boostTitle);
        		break;
        	case TRAINING_BOOST:
        		this.titleLabel.a(TextManager.boostTitle);
        		break;
        	case TRAINING_FINISH:
        		this.titleLabel.a(TextManager.trainingFinishTitle);
        		break;
        	case BUILDING_UPGRADE_FINISH:
        		this.titleLabel.a(TextManager.finishNowTitle);
        		break;
        	case ROLE_UPGRADE_FINISH:
        		this.titleLabel.a(TextManager.finishNowTitle);
        		break;
        	case SPELL_UPGRADE_FINISH:
        		this.titleLabel.a(TextManager.finishNowTitle);
        		break;
        	case SPELL_RECOVERY_FINISH:
        		this.titleLabel.a(TextManager.finishNowTitle);
        		break;
        	case HERO_HEALING_FINISH:
        		this.titleLabel.a(TextManager.heroHealingTitle);
        		break;
        	case SHIELD_PURCHASE:
        		this.titleLabel.a(TextManager.shieldPurchaseTitle);
        		break;
        	case CLAN_REQUEST_NOW:
        		this.titleLabel.a(TextManager.clanRequestTitle);
        		break;
            case HERO_UNLOCK:
                this.titleLabel.a(TextManager.heroUnlockTitle);
                break;
        	}
    	}
    }
    
    /**
     * Follows the same branching as showIcon, so the title and the message always come from the
     * same case.
     */
    public void startPurchase()
    {
    	if (this.resourceType == ResourceType.Gold)
    	{
    		if (this.costType == ActionType.RESOURCE_PURCHASE)
    		{
        		this.buyGold();
    		}
    		else
    		{
        		this.spendGold();
    		}
    	}
    	else if (this.resourceType == ResourceType.Elixir)
    	{
    		if (this.costType == ActionType.RESOURCE_PURCHASE)
    		{
        		this.buyElixir();
    		}
    		else
    		{
        		this.spendElixir();
    		}
    	}
    	else
    	{
        	this.finishWithGems();
    	}
    }
    
    /**
     * The message is filled from level, while the cost label shows the value that updatePrice
     * derived from it.
     */
    public void buyGold()
    {
        ap text = TextTemplate.fillCount(TextManager.goldPurchaseMessage, this.level);
        
        this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
    }
    
    public void buyElixir()
    {
        ap text = TextTemplate.fillCount(TextManager.elixirPurchaseMessage, this.level);
        
        this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
    }
    
    public void spendGold()
    {
        ap text = TextTemplate.fillCount(TextManager.goldCostMessage, this.level);
        
        this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
    }
    
    public void spendElixir()
    {
        ap text = TextTemplate.fillCount(TextManager.elixirCostMessage, this.level);
        
        this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
    }

    /**
     * A costType that is not among these cases writes no message and leaves the label as it was.
     */
    public void finishWithGems()
    {
        switch (this.costType)
    	{ 
    	case COLLECT_BOOST:
    		this.collectBoost();
    		break;
    	case TRAINING_BOOST:
    		this.trainingBoost();
    		break;
    	case BUILDING_UPGRADE_FINISH:
    		this.buildingUpgradeFinish();
    		break;
    	case ROLE_UPGRADE_FINISH:
    		this.roleUpgradeFinish();
    		break;
    	case SPELL_UPGRADE_FINISH:
    		this.spellUpgradeFinish();
    		break;
    	case SPELL_RECOVERY_FINISH:
    		this.spellRecoveryFinish();
    		break;
    	case HERO_HEALING_FINISH:
    		this.heroHealingFinish();
    		break;
    	case SHIELD_PURCHASE:
    		this.shieldPurchase();
    		break;
    	case CLAN_REQUEST_NOW:
    		this.clanRequestNow();
    		break;
        case HERO_UNLOCK:
            this.heroUnlock();
            break;
    	}
    }

    /**
     * Runs only for a VillageObject overlay. boostTime, boostData and boostCount come from
     * setBoost; for any other overlay the message is left unchanged.
     */
    public void collectBoost()
    {
		if (this.overlay instanceof VillageObject)
		{
            ap time = TimeFormat.formatDuration(this.boostTime, true);
			ap text = TextTemplate.fillNameNameCount(TextManager.collectBoostMessage, time, this.boostData, this.boostCount);
			
			this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
		}
    }
    
    /**
     * Uses collectTime and trainCount, the pair stored by setTimer.
     */
    public void trainingBoost()
    {
        ap time = TimeFormat.formatDuration(this.collectTime, true);
        ap text = TextTemplate.fillNameCount(TextManager.trainingBoostMessage, time, this.trainCount);
		
        this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
    }
    
    /**
     * Writes a message only when the overlay is a VillageObject whose holder exists and reports a
     * building type. The Structure cast relies on that isBuilding check.
     */
    public void buildingUpgradeFinish()
    {
		if (this.overlay instanceof VillageObject)
		{
			VillageObject vo = (VillageObject)this.overlay;
			TileHolder hld = vo.getVillageObject();
			
			if (hld != null)
			{
				if (hld.getType().isBuilding())
				{
					int lvl = ((Structure)hld).getTracker().getLevel();
					
					// A building still at level 0 is finishing construction rather than an upgrade
					if (lvl > 0)
					{
						// vo.getLoot() supplies the name placed in the text, and count is the
						// price computed by updatePrice.
						ap ut = vo.getLoot();
		            	ap text = TextTemplate.fillNameCount(TextManager.upgradeFinishMessage, ut, this.count);
						this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
					}
					else
					{
						ap ut = vo.getLoot();
		            	ap text = TextTemplate.fillNameCount(TextManager.buildingConstructionMessage, ut, this.count);
						this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
					}
				}
			}
		}
    }
    
    /**
     * The troop name comes from buttonGroup; when it is null, no message is written.
     */
    public void roleUpgradeFinish()
    {
    	if (this.buttonGroup != null)
    	{
            ap ut = this.resources.getTroopName(this.buttonGroup);
        	ap text = TextTemplate.fillNameCount(TextManager.upgradeFinishMessage, ut,this.count);
        	this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
    	}
    }
    
    /**
     * Both owner and its skill texts must be non-null. The first entry of the pair becomes the
     * name in the message.
     */
    public void spellUpgradeFinish()
    {
    	if (this.owner != null)
    	{
    		ArrayPair spl = this.resources.getSkillTexts(this.owner);
    		if (spl != null)
    		{
    			ap ut = spl.first;
            	ap text = TextTemplate.fillNameCount(TextManager.upgradeFinishMessage,ut,this.count);
            	this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
    		}
    	}
    }
    
    /**
     * Same lookup as spellUpgradeFinish, but it fills the recovery message.
     */
    public void spellRecoveryFinish()
    {
    	if (this.owner != null)
    	{
    		ArrayPair spl = this.resources.getSkillTexts(this.owner);    		
    		if (spl != null)
    		{
    			ap ut = spl.first;
            	ap text = TextTemplate.fillNameCount(TextManager.spellRecoveryMessage,ut,this.count);
            	this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));    			
    		}
    	}
    }
    
    /**
     * The hero name comes from imageGroup; when it is null, the message is left untouched.
     */
    public void heroHealingFinish()
    {
    	if (this.imageGroup != null)
    	{
            ap ut = this.resources.getHeroName(this.imageGroup);
        	ap text = TextTemplate.fillNameCount(TextManager.heroHealingMessage, ut,this.count);
        	this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
    	}
    }
    
    public void shieldPurchase()
    {
        // days converted to milliseconds
        ap time = TimeFormat.formatDuration(this.days * 24l * 3600000l, true);
        
        ap text = TextTemplate.fillNameBuffer(TextManager.shieldPurchaseMessage, time);
        
        this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
    }
    
    public void clanRequestNow()
    {
    	// The text is used as it is, with no count or name filled in.
    	this.messageLabel.a(TextLayout.wrapText(TextManager.clanRequestMessage, this.messageLabel.l(), this.messageLabel));
    }

    public void heroUnlock()
    {
        // Names the hero from imageGroup and fills in count, the price from updatePrice.
        ap ut = this.resources.getHeroName(this.imageGroup);
        ap text = TextTemplate.fillNameCount(TextManager.heroUnlockMessage, ut, this.count);
        this.messageLabel.a(TextLayout.wrapText(text,this.messageLabel.l(),this.messageLabel));
    }
    
    public void updatePrice()
    {
        // Gem costs use the fixed gem price; other resources are converted from the level
        if (this.resourceType == ResourceType.Gem)
        {
            this.count = this.gemPrice;
        }
        else
        {
            // Every non-gem type, including Gold and Elixir, is priced by
            // ResourceConversion.adjustForType from level.
            this.count = ResourceConversion.adjustForType(this.resourceType, this.level);        	
        }

        // The count reaches costLabel through SHARED_POOL, which is written first with 0 and then
        // with count just before it is handed over.
        SHARED_POOL.b(0);
		SHARED_POOL.c(this.count);

		this.costLabel.a(SHARED_POOL);
    }
    
    public void setLevel(final int l)
    {
    	this.level = l;
    }
    
    public int getLevel()
    {
    	return this.level;
    }
    
    public void setGemPrice(final int l)
    {
    	this.gemPrice = l;
    }
    
    public void setDays(final int l)
    {
    	this.days = l;
    }
    
    public int getDays()
    {
    	return this.days;
    }
    
    public int getGemPrice()
    {
    	return this.gemPrice;
    }
    
    public void setResourceType(final ResourceType t)
    {
    	this.resourceType = t;
    }
    
    public ResourceType getResourceType()
    {
    	return this.resourceType;
    }
    
    public void setTarget(final TroopSlot2 h)
    {
        this.target3 = h;
    }
    
    public TroopSlot2 getTarget3()
    {
        return this.target3;
    }
    
    public void setAddActorEnabled(boolean a)
    {
    	this.addActorEnabled = a;
    }
    
    private long collectTime = 0l;
    private int trainCount = 0;
    
    private long boostTime = 0l;
    private ap boostData;
    private int boostCount = 0;
    
    /**
     * Within this class, collectTime and trainCount are read only by trainingBoost, and the
     * setBoost values only by collectBoost.
     */
    public void setTimer(long t, int cnt)
    {
    	this.collectTime = t;
    	this.trainCount = cnt;
    }
    
    public void setBoost(long t, ap bost, int cnt)
    {
    	this.boostTime = t;
    	this.boostData = bost;
    	this.boostCount = cnt;
    }
    
    private String title;
    private int price;
    
    private String subtitle;
    private int quantity;
    private int itemCount;
    
    /**
     * These five values are read back only through u() and the getters below. None of them feeds
     * the message or the price.
     */
    public void setInfo(String t, int price, String sub, int n, int cnt)
    {
        this.title = t;
        this.price = price;
        
        this.subtitle = sub;
        this.quantity = n;
        this.itemCount = cnt;
    }

    @Override
    public String u()
    {
    	return this.title;
    }
    
    public int getPrice()
    {
    	return this.price;
    }
    
    public String getSubtitle()
    {
    	return this.subtitle;
    }
    
    public int getQuantity()
    {
    	return this.quantity;
    }
    
    /**
     * Returns itemCount from setInfo, not the inherited count that updatePrice computes.
     */
    public int getCount()
    {
    	return this.itemCount;
    }

    @Override
    public void layoutDialog()
    {
        // 185 and 130 are half of 370 and 260; ReturnHomeDialog uses the same pairs for its own
        // layout.
        this.e(185f, 130f);
        
        this.c(370f, 260f);
    }
    
    @Override
    public void exit()
    {
    	super.exit();
    	
    	// Only ACTOR_ADD dialogs whose addActorEnabled is still true hand the overlay to the
    	// village editor, and they do so after super.exit has run.
    	if ((this.costType == ActionType.ACTOR_ADD) && (this.addActorEnabled))
    	{
        	this.gameContext.getScreenManager().getVillageEditor().a(this.overlay);
    	}
    }
}
