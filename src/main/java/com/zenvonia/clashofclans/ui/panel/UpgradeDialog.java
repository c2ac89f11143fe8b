/*
 * Builds and fills a troop upgrade screen with three stat rows, an info grid, the next upgrade's
 * time and an upgrade button priced for the next level. Hitpoints come from hitpointsAt, a damage
 * value from dpsAt and training cost from costAt; each row shows its current value, a "+N" step
 * and two bars. buildComponents creates every widget once, and layoutChildren then adds them in
 * draw order. setButtonGroup stores the troop, and enter runs init, which refreshes every widget
 * from the village's troop level only when a troop is set, and then showContent. Several refresh
 * methods reuse the inherited SHARED_POOL buffer and clear it with setLength(0) before each use.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.building.BuildingCategory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.TroopImage;
import com.zenvonia.clashofclans.ui.widget.TroopSlot;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class UpgradeDialog extends TroopInfoPopup {
	 /**
	  * Read only by isSelectable; no method here assigns it, so it keeps Java's default of false.
	  */
	 private boolean locked2;
	    /**
	     * Troop the dialog describes, stored by setButtonGroup; init refreshes nothing while it is
	     * null.
	     */
	    private TroopType troop;

	
	  /**
	   * The numbering does not follow the rows: rowLabelOne is the "+N" label of the damage row
	   * (row2Group), rowLabelTwo that of the hitpoints row (row1Group), and rowLabelThree that of
	   * the cost row (row3Group).
	   */
	  protected LabelActor rowLabelOne;
	    protected LabelActor rowLabelTwo;
	    protected LabelActor rowLabelThree;
	    /**
	     * Holds costIcon and costLabel, which updateCostLabel centres as a pair.
	     */
	    protected ActorGroup costGroup;
	    /**
	     * Clickable holder whose children are built and sized in buildUpgradeButton.
	     */
	    protected TroopHolder upgradeButton;
	    protected LabelActor upgradeButtonLabel;
	    
	    /**
	     * Gets the formatted upgrade time; costIcon beside it is a text label made from
	     * TextManager.costIconText, not a sprite.
	     */
	    protected LabelActor costLabel;
	    protected LabelActor costIcon;
	    /**
	     * Its texture is switched between gold and elixir by updateResourceIcon.
	     */
	    protected SpriteActor badgeIcon;
	    protected SpriteActor buttonIcon;
	    /**
	     * Next-level overlay sprites, paired like the row labels: rowIconOne sits in row2Group,
	     * rowIconTwo in row1Group and rowIconThree in row3Group.
	     */
	    protected SpriteActor rowIconOne;
	    protected SpriteActor rowIconTwo;
	    protected SpriteActor rowIconThree;
	    /**
	     * Back button; it also carries the panel given to addPopup and is returned by
	     * getPanelOwner.
	     */
	    protected TroopImage backButton2;
	    /**
	     * Regions behind the overlay sprites: barTexture1 goes with rowIconOne, barTexture2 with
	     * rowIconTwo and barTexture3 with rowIconThree, each passed with its sprite to
	     * updateSecondaryBar.
	     */
	    protected p barTexture1;
	    protected p barTexture2;
	    protected p barTexture3;
	    /**
	     * Regions behind the current-value bars: barFrame for row1Bar, barFrame2 for row2Bar and
	     * barFrame3 for row3Bar, each passed with its sprite to updateProgressBar.
	     */
	    protected p barFrame, barFrame2, barFrame3;
	    /**
	     * Only row1Bar is declared here; row2Bar and row3Bar come from the parent class.
	     */
	    protected SpriteActor row1Bar;
	    
	    {
	        // Runs right after the super constructor returns, so every new dialog has the
	        // inherited paused flag set to true.
	        paused = true;
	    }

	    
	    public UpgradeDialog(final GameContext gameContext, final GameResources gameResources) {
	        super(gameContext, gameResources);
	        
	    }

	    @Override
	    public void buildComponents() {
	        buildHeaderLabels();
	        buildBackground();
	        buildInfoPanel();
	        buildCloseButton();
	        buildBackButton();
	        buildStatRow2();
	        buildStatRow1();
	        buildStatRow3();
	        buildUnitButtons();
	        buildIconFrame();
	        buildDescription();
	        buildCostGroup();
	        buildUpgradeButton();
	    }

	    @Override
	    public void layoutChildren() {
	        // Troop texts form a column at x 319 and spell texts a column at x 580. Each step is
	        // 22 apart from y 83 (99 minus 16), so index 0 sits at 83 and index 3 at 149.
	        final float rowX = 319.0f;
	        final float spellX = 580.0f;
	        final float rowYOffset = 16.0f;
	        nameLabel.setAlignment(1);
	        // The addChild order is the draw order: background is at the bottom and closeButton,
	        // added last, draws above everything.
	        addChild(background);
	        addOverlay(row2Icon);
	        addChild(iconFrame);
	        addChild(infoPanel);
	        addChild(backButton2);
	        addChild(nameLabel);
	        addChild(descriptionLabel);
	        addChild(costGroup);
	        addChild(row2Group);
	        addChild(row1Group);
	        addChild(row3Group);
	        addChild(upgradeButton);
	        addChild(closeButton);
	        
	        // Positions and adds every entry of troopButtons; updateStatsTexts later writes to
	        // index 4.
	        final int troopButtonCount = troopButtons.length;
	        for (int i = 0; i < troopButtonCount; ++i) {
	            troopButtons[i].setPosition(rowX, i * 22.0f + 99.0f - rowYOffset);
	            addChild(troopButtons[i]);
	        }
	        // spellButtons gets the same treatment; updateStatsTexts needs at least six entries
	        // here, indices 0 to 5.
	        final int spellButtonCount = spellButtons.length;
	        for (int i = 0; i < spellButtonCount; ++i) {
	            spellButtons[i].setPosition(spellX, i * 22.0f + 99.0f - rowYOffset);
	            addChild(spellButtons[i]);
	        }
	       
	    }
	    @Override
	    public void buildStatRow1() {
	        // Hitpoints row: an icon left of a 344 by 43 slot, two bars stacked at (9, 10), an
	        // asset caption, a numeric label and a "+N" label.
	        row1Group = new ActorGroup();
	        
	        goldIcon = new SpriteActor(resources.goldIcon);
	        goldIcon.setPrefSize(30f,  27f);
	        goldIcon.setSize(30f, 27f);
	        // The negative x places the icon outside the group's left edge, to the left of the
	        // slot.
	        goldIcon.setPosition(-34, 6);
	        
	        goldSlot = new com.zenvonia.clashofclans.ui.widget.TouchSprite(resources.slotFrame, loadingBackground[0], loadingBackground[1],
	                loadingBackground[2], loadingBackground[3]);
	        // The slot height of 43 equals the vertical gap between the three row groups.
	        goldSlot.setSize(344, 43);
	        
	        barFrame = new p();
	        barFrame.a(resources.barFrame);
	        
	        row1Bar = new SpriteActor(barFrame);
	        row1Bar.setPosition(9f, 10);
	        
			// The overlay is added to the group before row1Bar, so the current-value bar draws on
			// top of the next-level overlay.
			barTexture2 = new p();
	        barTexture2.a(resources.barOverlay);
	        
	        rowIconTwo = new SpriteActor(barTexture2);
	        rowIconTwo.setPosition(9f, 10);
	        
	        // Any quality other than LOW_QUALITY uses commonFontCache at scale 8/18 with a dark
	        // grey number. LOW_QUALITY uses normalFontCache at scale 12/18 with an azure number.
	        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
	            row1Label = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8.0f, 21f - 0, 300.0f, 50.0f, 8.0f / 18.0f, 8.0f / 18.0f);
	            
	            row1Value = WidgetFactory.createStyledTextLabelFromAsset(TextManager.row1Text, GameResources.commonFontCache, 8.0f, 21f - 0, 300.0f, 50.0f, 8.0f / 18.0f, 8.0f / 18.0f);
	            // The number starts 5 units past the caption's preferred width; a caption at x 8
	            // with width 60 puts it at 73.
	            row1Label.setX(row1Value.getX() + row1Value.getPrefSize().width + 5.0f);
	            
	            row1Value.setColor(GameResources.colorAzure);
	            row1Label.setColor(GameResources.colorDarkGrey);
	            rowLabelTwo = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8.0f, 22.0f - 0, 300.0f, 50.0f, 8.0f / 18.0f, 8.0f / 18.0f);
	        }
	        else {
	            row1Label = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8.0f, 21f - 0, 300.0f, 50.0f, 12.0f / 18.0f, 12.0f / 18.0f);
	            
	            row1Value = WidgetFactory.createStyledTextLabelFromAsset(TextManager.row1Text, GameResources.normalFontCache, 8.0f, 21f - 0, 300.0f, 50.0f, 12.0f / 18.0f, 12.0f / 18.0f);
	            row1Label.setX(row1Value.getX() + row1Value.getPrefSize().width + 5.0f);
	            
	            row1Value.setColor(GameResources.colorAzure);
	            row1Label.setColor(GameResources.colorAzure);
	            rowLabelTwo = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8.0f, 22.0f - 0, 300.0f, 50.0f, 12.0f / 18.0f, 12.0f / 18.0f);
	        }
	        
	        rowLabelTwo.setAlignment(8);
	        rowLabelTwo.setColor(GameResources.colorDarkBrown);
	        
	        row1Group.addActor(goldIcon);

	        row1Group.addActor(goldSlot);
	        row1Group.addActor(rowIconTwo);
	        row1Group.addActor(row1Bar);
	        row1Group.addActor(row1Value);
	        row1Group.addActor(row1Label);
	        row1Group.addActor(rowLabelTwo);

	        // Row y positions are 322, 279 and 236, each 43 apart, so row 1 is at the top and row
	        // 3 at the bottom.
	        row1Group.setPosition(300.0f, 322.0F);
	    }
	    
	    @Override
	    public void buildStatRow3() {
	        // Training cost row, built like the hitpoints row; its icon's texture, size and
	        // position are replaced later by updateResourceIcon.
	        row3Group = new ActorGroup();

	        resourceIcon = new SpriteActor(resources.elixirResource);
	        resourceIcon.setPrefSize(28f, 33f);
	        resourceIcon.setSize(28f, 33f);
	        resourceIcon.setPosition(-34, 6);
	        
	        elixirSlot = new com.zenvonia.clashofclans.ui.widget.TouchSprite(resources.slotFrame, loadingBackground[0], loadingBackground[1],
	                loadingBackground[2], loadingBackground[3]);
	        
	        elixirSlot.setSize(344, 43);
	        
	        barFrame3 = new p();
	        barFrame3.a(resources.barFrame);
	        
	        row3Bar = new SpriteActor(barFrame3);
	        row3Bar.setPosition(9f, 10);
	        
	        barTexture3 = new p();
	        barTexture3.a(resources.barOverlay);
	        
	        rowIconThree = new SpriteActor(barTexture3);
	        rowIconThree.setPosition(9f, 10);
	        
	        // Unlike the other two rows, the "+N" label's colour is set inside each quality
	        // branch.
	        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
	            row3Label = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8.0f, 21f - 0, 300.0f, 50.0f, 8.0f / 18.0f, 8.0f / 18.0f);
	            
	            row3Value = WidgetFactory.createStyledTextLabelFromAsset(TextManager.row3Text, GameResources.commonFontCache, 8.0f,21f - 0, 300.0f, 50.0f, 8.0f / 18.0f, 8.0f / 18.0f);
	            row3Label.setX(row3Value.getX() + row3Value.getPrefSize().width + 5.0f);
	            
	            row3Value.setColor(GameResources.colorAzure);
	            row3Label.setColor(GameResources.colorDarkGrey);
	            rowLabelThree = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8.0f, 22.0f - 0, 300.0f, 50.0f, 8.0f / 18.0f, 8.0f / 18.0f);
	            rowLabelThree.setColor(GameResources.colorDarkBrown);
	        }
	        else {
	            row3Label = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8.0f, 21f - 0, 300.0f, 50.0f, 12.0f / 18.0f, 12.0f / 18.0f);
	            
	            row3Value = WidgetFactory.createStyledTextLabelFromAsset(TextManager.row3Text, GameResources.normalFontCache, 8.0f, 21f - 0, 300.0f, 50.0f, 12.0f / 18.0f, 12.0f / 18.0f);
	            row3Label.setX(row3Value.getX() + row3Value.getPrefSize().width + 5.0f);
	            
	            row3Value.setColor(GameResources.colorAzure);
	            row3Label.setColor(GameResources.colorAzure);
	            rowLabelThree = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8.0f, 22.0f - 0, 300.0f, 50.0f, 12.0f / 18.0f, 12.0f / 18.0f);
	            rowLabelThree.setColor(GameResources.colorDarkBrown);
	        }
	        
	        row3Group.addActor(resourceIcon);

	        row3Group.addActor(elixirSlot);
	        row3Group.addActor(rowIconThree);
	        row3Group.addActor(row3Bar);
	        row3Group.addActor(row3Value);
	        row3Group.addActor(resourceIcon);
	        row3Group.addActor(row3Label);
	        row3Group.addActor(rowLabelThree);

	        row3Group.setPosition(300.0f, 236.0F);
	    }
	    
	    @Override
	    public void buildStatRow2() {
	        // Damage row, filled by updateRow2Stats; it sits between the hitpoints and cost rows
	        // at y 279.
	        row2Group = new ActorGroup();
	        
	        // updateRow2Icon later swaps this texture for the Healer.
	        heroIcon = new SpriteActor(resources.statRow2Icon);
	        heroIcon.setPrefSize(32f, 32f);
	        heroIcon.setSize(32f, 32f);
	        heroIcon.setPosition(-34, 6);
	        
	      darkElixirSlot = new com.zenvonia.clashofclans.ui.widget.TouchSprite(resources.slotFrame, loadingBackground[0], loadingBackground[1],
	                loadingBackground[2], loadingBackground[3]);
	        
	      darkElixirSlot.setSize(344, 43);
	        
	        barFrame2 = new p();
	        barFrame2.a(resources.barFrame);
	        
	        row2Bar = new SpriteActor(barFrame2);
	        row2Bar.setPosition(9f, 10);
	        
	        barTexture1 = new p();
	        barTexture1.a(resources.barOverlay);
	        
	        rowIconOne = new SpriteActor(barTexture1);
	        rowIconOne.setPosition(9f, 10);
	        
	        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
	            row2Label = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8.0f, 21f + 0, 300.0f, 50.0f, 8.0f / 18.0f, 8.0f / 18.0f);
	            
	            row2Value = WidgetFactory.createStyledTextLabelFromAsset(TextManager.row2Text, GameResources.commonFontCache, 8.0f, 21f + 0, 300.0f, 50.0f, 8.0f / 18.0f, 8.0f / 18.0f);
	            row2Label.setX(row2Value.getX() + row2Value.getPrefSize().width + 5.0f);
	            
	            row2Value.setColor(GameResources.colorAzure);
	            row2Label.setColor(GameResources.colorDarkGrey);
	            rowLabelOne = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8.0f, 21f + 0, 300.0f, 50.0f, 8.0f / 18.0f, 8.0f / 18.0f);
	        }
	        else {
	            row2Label = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8.0f, 21f + 0, 300.0f, 50.0f, 12.0f / 18.0f, 12.0f / 18.0f);
	            row2Value = WidgetFactory.createStyledTextLabelFromAsset(TextManager.row2Text, GameResources.normalFontCache, 8.0f, 21.0f + 0, 300.0f, 50.0f, 12.0f / 18.0f, 12.0f / 18.0f);
	            row2Label.setX(row2Value.getX() + row2Value.getPrefSize().width + 5.0f);
	            
	            row2Value.setColor(GameResources.colorAzure);
	            row2Label.setColor(GameResources.colorAzure);
	            rowLabelOne = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8.0f, 21.0f + 0, 300.0f, 50.0f, 12.0f / 18.0f, 12.0f / 18.0f);
	        }
	        rowLabelOne.setAlignment(8);
	        rowLabelOne.setColor(GameResources.colorDarkBrown);
	        
	        row2Group.addActor(heroIcon);

	        row2Group.addActor(darkElixirSlot);
	        row2Group.addActor(rowIconOne);
	        row2Group.addActor(row2Bar);
	        row2Group.addActor(row2Value);
	        row2Group.addActor(row2Label);
	        row2Group.addActor(rowLabelOne);

	        row2Group.setPosition(300.0f, 279.0F);
	    }
	    
	    /**
	     * costIcon's starting x of 130 is overwritten by updateCostLabel whenever the troop is
	     * below max level. The whole group is shifted down 35 units.
	     */
	    public void buildCostGroup() {
	            this.costGroup = new ActorGroup();
	            this.costIcon = WidgetFactory.createStyledTextLabelFromAsset(TextManager.costIconText, GameResources.commonFontCache, 130, 75, 40 ,55 , 0.5f, 0.5f);
	            this.costIcon.setColor(GameResources.colorAzure);
	            this.costLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 75, 302, 56, 0.5f, 0.5f);
	            this.costLabel.setColor(GameResources.colorDarkGrey);
	            this.costGroup.addActor(this.costIcon);
	            this.costGroup.addActor(this.costLabel);
	            this.costGroup.setPosition(0, -35);
	    }
	    
	    /**
	     * Builds the button from upgradeButton6, a badge sprite and a price label;
	     * updateUpgradeButton later swaps the texture and sets the text and colour.
	     */
	    public void buildUpgradeButton() {
	        final p region = resources.upgradeButton6;
	        
	        this.upgradeButton = new TroopHolder();
	        this.buttonIcon = new SpriteActor(region);
	        this.badgeIcon = new SpriteActor(resources.badgeTexture);
	        badgeIcon.setPrefSize(26f, 34f);
	        badgeIcon.setSize(26f, 34f);
	        badgeIcon.setPosition(205, 28);
	        
	        this.upgradeButtonLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 20, 157, 50, 26.0f / 36.0f, 26.0f / 36.0f);
	        	        
	        this.upgradeButtonLabel.setAlignment(16);
	        // The children are made non-touchable, so touches on the icon, badge or price hit the
	        // holder itself.
	        this.buttonIcon.setTouchable(n.disabled);
	        this.badgeIcon.setTouchable(n.disabled);
	        this.upgradeButtonLabel.setTouchable(n.disabled);
	        this.upgradeButton.addActor(this.buttonIcon);
	        this.upgradeButton.addActor(this.badgeIcon);
	        this.upgradeButton.addActor(this.upgradeButtonLabel);
	        
	        // The holder's size is the region's s() and t() plus 12 units on each side
	        // horizontally and 15 vertically.
	        if (region != null) {
	            final float width = region.s();
	            final float height = region.t();
	            this.upgradeButton.setSize(24.0f + width, 30.0f + height);
	            // 15 minus 3 equals the icon's x of 12, so the origin falls on the centre of the
	            // icon placed at (12, 15).
	            this.upgradeButton.setOrigin(15.0f - 3.0f + width * 0.5f, 15 + height * 0.5f);
	        }
	        
	        this.buttonIcon.setPosition(12.0f, 15);
	        // This replaces the (205, 28) set above, so the badge ends up at (174, 33).
	        this.badgeIcon.setPosition(174, 33);
	        this.upgradeButtonLabel.setPosition(12.0f, 20 + 9);
	        this.upgradeButton.setPosition(353.0f, 5.0f);
	        
	        // Links the holder back to this dialog and tags it with UPGRADE_COST.
	        this.upgradeButton.setTroop(this);
	        this.upgradeButton.setActionType(ActionType.UPGRADE_COST);
	    }
	    
	    @Override
	    public void buildBackground() {
	    	 // Nine-part sprite built from LAYOUT_WIDTHS_A and fixed at 700 by 450.
	    	 background = new com.zenvonia.clashofclans.ui.widget.TouchSprite(resources.backgroundImage, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
            
	         background.setSize(700, 450);
	         
	    }
	    
	    
	    @Override
	    public void buildInfoPanel() {
	        // Repeats the background size, which requires buildBackground to have run first or
	        // background would still be null here.
	        background.setSize(700, 450);
	        this.infoPanel = new com.zenvonia.clashofclans.ui.widget.TouchSprite(resources.infoPanelImage, loadingBackground[0], loadingBackground[1],
	                loadingBackground[2], loadingBackground[3]);
	        this.infoPanel.setBounds(300.0f, 90.0f, 344.0f, 152.0f);
	    }
	    
	    
	   @Override
	    public void buildCloseButton() {
	        // Close holder tagged DIALOG_CLOSE; when closeIcon is null it gets no icon and no
	        // size.
	        this.closeButton = new TroopHolder();
	        this.closeButton.setTroop(this);
	        this.closeButton.setActionType(ActionType.DIALOG_CLOSE);
	        this.closeButton.setPosition(620, 367);
	        if (resources.closeIcon != null) {
	            final SpriteActor icon = new SpriteActor(resources.closeIcon);
	            final float width = resources.closeIcon.s();
	            final float height = resources.closeIcon.t();
	            
	            // Adds a 15-unit margin on every side. With s() and t() of 40, the holder is 70 by
	            // 70 with its origin at (35, 35) and the icon at (15, 15).
	            int size = 15;
	            this.closeButton.setOrigin(0.5f * width + size, 0.5f * height + size);
	            this.closeButton.setSize(width + size * 2, height + size * 2);
	            this.closeButton.addActor(icon);
	            icon.setPosition(size, size);
	            icon.setTouchable(n.disabled);
	        }
	        
	    }
	   
	   @Override
	   public void buildBackButton() {
	       // Back holder tagged DIALOG_BACK, sized exactly to backIcon with no extra margin.
	       this.backButton2 = new TroopImage();
	       this.backButton2.setTroop(this);
	       this.backButton2.setActionType(ActionType.DIALOG_BACK);
	       this.backButton2.setPosition(19, 382);
	       if (resources.backIcon != null) {
	           final SpriteActor icon = new SpriteActor(resources.backIcon);
	           final float width = resources.backIcon.s();
	           final float height = resources.backIcon.t();
	           this.backButton2.setOrigin(0.5f * width, 0.5f * height);
	           this.backButton2.setSize(width, height);
	           this.backButton2.addActor(icon);
	           icon.setTouchable(n.disabled);
	       }
	   }
	 
	   
	   @Override
	    public void addPopup(final AbstractPanel popupAdd) {
		   // Stores the given panel on the back button through setItem.
		   backButton2.setItem(popupAdd);
	   }
	   
	   @Override
	    public void setButtonGroup(final TroopType troop2) {
	        // Only stores the troop; nothing is redrawn until init or enter runs.
	        troop = troop2;
	    }

	    @Override
	    public TroopType getButtonGroup() {
	        return troop;
	    }


	  @Override
	    public void enter() {
	        init();
	        showContent();
	    }

	    @Override
	    public void showContent() {
	        // Restores opaque white tint and unit scale and re-enables touch, so no leftover fade
	        // or scale stays in effect.
	        this.setAnimating(true);
	        this.setVisible(true);
	        this.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	        this.setScale(1.0f, 1.0f);
	        this.setTouchable(n.enabled);
	    }

	    @Override
	    public void onAct(final float delta) {
	    }

	    @Override
	    public void init() {
	    	if (troop != null) {
	        super.init();
	        updateResourceIcon();
	        updateRow2Stats();
	        updateRow1Stats();
	        updateRowThree(troop);
	        updateUpgradeButton();
	        updateCostLabel();
	        updateStatsTexts();
	        updateSpecialBar();
	        updateNameAndLevel();
	        updateRow2Icon();}
	    	
	    }
	    
		    
	    @Override
	    public void updateResourceIcon() {
	        // The icon follows the resource of the level-1 training cost. Any resource other than
	        // Gold or Elixir leaves both textures as they were.
	        final ResourceType gold = troop.costAt(1).getResource();
	        if (gold == ResourceType.Gold) {
	        	resourceIcon.setTexture(resources.goldResource);
	        	 badgeIcon.setTexture(resources.goldResource);
	        	 resourceIcon.setPrefSize(34f, 34f);
	        	 resourceIcon.setSize(34f, 34f);
	        	 resourceIcon.setPosition(-34, 6);
	        }
	        else if(gold == ResourceType.Elixir) {
	        	resourceIcon.setTexture(resources.elixirResource);
	        	 badgeIcon.setTexture(resources.elixirResource);
	        	 resourceIcon.setPrefSize(36f, 42f);
	        	 resourceIcon.setSize(36f, 42f);
	        	 resourceIcon.setPosition(-35, 0);
	       }
	    }
	   
	    public void updateUpgradeButton() {
	        // Prices the next level: at level 4 it shows upgradeCostAt(5). At max level it returns
	        // without touching the label or the texture.
	        boolean upgrading = false;
	        final Village village = gameContext.getGameState().getMainScene();
	        int troopLevel = village.getTroopLevel(this.troop);
	        if (troopLevel != this.troop.getId().getMaxLevel()) {
	            ++troopLevel;
	            final Price upgradeCost = this.troop.upgradeCostAt(troopLevel);
	            final int cost = upgradeCost.getAmount();
	            SHARED_POOL.setLength(0);
	            SHARED_POOL.c(cost);
	            this.upgradeButtonLabel.setText(SHARED_POOL);
	            // Red when the village holds less of that resource than the cost, white otherwise;
	            // for example 40000 held against a price of 50000 turns it red.
	            if (village.getResourceAmount(upgradeCost.getResource()) < cost) {
	                this.upgradeButtonLabel.setColor(1.0f, 0.0f, 0.0f, 1.0f);
	            }
	            else {
	                this.upgradeButtonLabel.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	            }
	            // the button changes its look while any listed troop is being upgraded
	            final int troopCount = TroopSlot.troopTypes.length;
	            for (int i = 0; i < troopCount; ++i) {
	                final TroopType type = TroopType.fromId(TroopSlot.troopTypes[i]);
	                if (gameContext.getGameState().getMainScene().getTroopResearch(type).isStarted()) {
	                    upgrading = true;
	                    break;
	                }
	            }
	            // The busy texture takes priority. The normal texture is restored only when no
	            // troop in TroopSlot.troopTypes is upgrading.
	            if (upgrading) {
	                this.buttonIcon.setTexture(resources.upgradeButtonBusy);
	                return;
	            }
	            this.buttonIcon.setTexture(resources.upgradeButton6);
	        }
	    }
	    
	    public void updateCostLabel() {
	        // Shows the next level's upgrade time. At max level both labels keep their previous
	        // text and positions.
	        int troopLevel = gameContext.getGameState().getMainScene().getTroopLevel(this.troop);
	        if (troopLevel != this.troop.getId().getMaxLevel()) {
	            ++troopLevel;
	            final long time = this.troop.upgradeCostAt(troopLevel).getTime();
	            this.costLabel.setText(TimeFormat.formatDuration(time, false));
	            // Centres the pair in a width of 290. An icon width of 40 and a label width of 100
	            // give 155, so costIcon sits at 67.5 and costLabel at 122.5.
	            final float labelWidth = this.costIcon.getPrefSize().width + this.costLabel.getPrefSize().width + 15.0f;
	            this.costIcon.setX((290.0f - labelWidth) * 0.5f);
	            this.costLabel.setX(this.costIcon.getX() + this.costIcon.getPrefSize().width + 15.0f);
	        }
	    }
	    
	   
	    @Override
	    public void updateNameAndLevel() {
	       // Shows the stored level plus one, so a troop at level 3 is titled with 4.
	       final int level = gameContext.getGameState().getMainScene().getTroopLevel(this.troop) + 1;
	       this.nameLabel.setText(TextTemplate.fillCount(TextManager.levelFormat, level));
	    }
	    
	   
	    @Override
	    public void updateRow2Icon() {
	    	// Only the Healer gets its own icon; every other troop uses statRow2Icon.
	    	if (troop == TroopType.Healer) {
	    		heroIcon.setTexture(resources.healerRowIcon);
	    	} else {
	        heroIcon.setTexture(resources.statRow2Icon);
	    	}
	    }
	    
	    @Override
	    public void updateSpecialBar() {
	        // The region is applied even when it is null; the position is updated only when it is
	        // not.
	        final k icon = resources.getTroopIcon(this.troop);
	        iconFrame.setRegion(icon);
	        if (icon != null) {
	            // x is 140 minus half of icon.g, so a g of 100 places the frame at 90.
	            final float width = icon.g;
	            iconFrame.setPosition(140 - width * 0.5f, 50);
	        }
	    }
	    
	    

	    @Override
	    public void updateStatsTexts() {
	    	
	    // Needs at least five troopButtons and six spellButtons, which layoutChildren positioned.
	    // Index 4 of troopButtons gets the Healer or the general title.
	    if (troop == TroopType.Healer) {
	    	
	    	troopButtons[4].setText(TextManager.healerTitle);
	    } else {
	    	troopButtons[4].setText(TextManager.troopTitle);
	    }
		final BuildingCategory category = troop.getTargetCategory();
        // Only a splash radius of exactly 0 shows targetNone; any other value shows targetSome.
        final int labLevel = troop.getSplashRadius();
        final TargetMask targetMask = troop.getTargets();
        final int housingSpace = troop.getHousing();

        int troopLevel = gameContext.getGameState().getMainScene().getTroopLevel(troop);
        // A level of 0 or below is read as level 1, so an unleveled troop shows level-1 training
        // time.
        if (troopLevel <= 0) {
            troopLevel = 1;
        }
        final long trainingTime = troop.costAt(troopLevel).getTime();
        // Integer division drops the remainder: a speed of 24 shows as 2.
        final int movementSpeed = troop.getSpeed() / 10;
        
        spellButtons[5].setText(resources.getCategoryText(category));
        if (labLevel == 0) {
            spellButtons[4].setText(TextManager.targetNone);
        }
        else {
            spellButtons[4].setText(TextManager.targetSome);
        }
        // Both layers give targetGroundAir and Air alone gives targetAirOnly. Every other mask,
        // including one that accepts neither layer, falls through to targetGroundOnly.
        if (targetMask.accepts(Layer.Ground) && targetMask.accepts(Layer.Air)) {
            spellButtons[3].setText(TextManager.targetGroundAir);
        }
        else if (targetMask.accepts(Layer.Air)) {
            spellButtons[3].setText(TextManager.targetAirOnly);
        }
        else {
            spellButtons[3].setText(TextManager.targetGroundOnly);
        }
        // The buffer is cleared before each number is written, so the housing space and speed
        // texts do not run together.
        SHARED_POOL.setLength(0);
        SHARED_POOL.c(housingSpace);
        this.spellButtons[2].setText(SHARED_POOL);
        this.spellButtons[1].setText(TimeFormat.formatDuration(trainingTime, false));
        SHARED_POOL.setLength(0);
        SHARED_POOL.c(movementSpeed);
        this.spellButtons[0].setText(SHARED_POOL);
        
    }
	  
	    @Override
	    public void updateRow2Stats() {
	        // Damage row: a level of 0 or below is read as 1, so such a troop shows level-1 damage
	        // with level 2 as its next step.
	        int troopLevel = gameContext.getGameState().getMainScene().getTroopLevel(this.troop);
	        if (troopLevel <= 0) {
	            troopLevel = 1;
	        }
	        final int maxLevel = this.troop.getId().getMaxLevel();
	        final int currentDPS = this.troop.dpsAt(troopLevel);
	        final int maxDPS = this.troop.dpsAt(maxLevel);
	        
	        int proxyCD = currentDPS;
	        int proxyMaxDPS = maxDPS;
	        // Negative dpsAt values are shown as positive. Negating Integer.MIN_VALUE overflows
	        // back to itself, so that one value would stay negative.
	        if (proxyCD < 0) {
	            proxyCD = -proxyCD;
	        }
	        if (proxyMaxDPS < 0) {
	            proxyMaxDPS = -proxyMaxDPS;
	        }
	        this.row2Label.setText(TextTemplate.formatInt(proxyCD));
	        this.updateProgressBar(this.row2Bar, proxyCD, proxyMaxDPS, this.barFrame2);
	        // At max level the "+N" label and the overlay are hidden and the bar is drawn full as
	        // 100 out of 100.
	        if (troopLevel == maxLevel) {
	            this.rowLabelOne.setVisible(false);
	            this.rowIconOne.setVisible(false);
	            this.updateProgressBar(this.row2Bar,  100, 100, this.barFrame2);
	            return;
	        }
	        this.rowLabelOne.setVisible(true);
            this.rowIconOne.setVisible(true);
	        ++troopLevel;
	        int nextDPS = this.troop.dpsAt(troopLevel);
	        if (nextDPS < 0) {
	            nextDPS = -nextDPS;
	        }
	        SHARED_POOL.setLength(0);
	        SHARED_POOL.c(proxyCD);
	        // Replaces the text set above with the same number written through SHARED_POOL.
	        this.row2Label.setText(SHARED_POOL);
	        // A step from 20 to 24 shows "+4" right after the number's preferred width; an equal
	        // next value hides the label.
	        if (nextDPS != proxyCD) {
	            this.rowLabelOne.setVisible(true);
	            this.rowLabelOne.setText(TextTemplate.fillCount(TextManager.plusFormat, nextDPS - proxyCD));
	            this.rowLabelOne.setX(this.row2Label.getX() + this.row2Label.getPrefSize().width);
	        }
	        else {
	            this.rowLabelOne.setVisible(false);
	        }
	        
	        
	        // The current value fills row2Bar and the next level's value fills the overlay, both
	        // measured against the max-level value.
	        this.updateProgressBar(this.row2Bar, proxyCD, proxyMaxDPS, this.barFrame2);
	       this.updateSecondaryBar(this.rowIconOne, nextDPS, proxyMaxDPS, this.barTexture1);
	        
	    }
	    
	    @Override
	    public void updateRow1Stats() {
	        // Hitpoints row, following the same pattern as the damage row but without taking
	        // absolute values.
	        final int troopLevel = gameContext.getGameState().getMainScene().getTroopLevel(this.troop);
	        final int maxLevel = this.troop.getId().getMaxLevel();
	        int proxyCD;
            proxyCD = troopLevel;
	        if (proxyCD <= 0) {
	            proxyCD = 1;
	        }
	        final int currentHP = this.troop.hitpointsAt(proxyCD);
	        final int maxHP = this.troop.hitpointsAt(maxLevel);
	        this.row1Label.setText(TextTemplate.formatInt(currentHP));
	        this.updateProgressBar(this.row1Bar, currentHP, maxHP, this.barFrame);
	        // Compares the clamped level against the max level, so a troop at max shows a full bar
	        // and no "+N".
	        if (proxyCD == this.troop.getId().getMaxLevel()) {
	            this.rowLabelTwo.setVisible(false);
	            this.rowIconTwo.setVisible(false);
	            this.updateProgressBar(this.row1Bar, 100, 100, this.barFrame);
	        }
	        else {
	            this.rowLabelTwo.setVisible(true);
	            this.rowIconTwo.setVisible(true);
	            ++proxyCD;
	            final int nextHP = this.troop.hitpointsAt(proxyCD);
	        
	            // For example, 150 hitpoints now and 170 next shows "+20" placed right after the
	            // number.
	            if (nextHP != currentHP) {
	                this.rowLabelTwo.setVisible(true);
	                this.rowLabelTwo.setText(TextTemplate.fillCount(TextManager.plusFormat, nextHP - currentHP));
	                this.rowLabelTwo.setX(this.row1Label.getX() + this.row1Label.getPrefSize().width);
	            }
	            else {
	           this.rowLabelTwo.setVisible(false);
	            }
	           this.updateProgressBar(this.row1Bar, currentHP, maxHP, this.barFrame);
	            this.updateSecondaryBar(this.rowIconTwo, nextHP, maxHP, barTexture2);
	        }
	    }
	    
	    /**
	     * Works on the troop passed in rather than the field; init passes the field.
	     */
	    public void updateRowThree(TroopType troop) {
	    	
	        final int troopLevel = gameContext.getGameState().getMainScene().getTroopLevel(troop);
	        final int maxLevel = troop.getId().getMaxLevel();
	        int proxyLevel;
            proxyLevel = troopLevel;
	        if (proxyLevel <= 0) {
	            proxyLevel = 1;
	        }
	        // Training cost at the clamped level and at max level; the bar uses only the amounts
	        // and ignores the resource.
	        final Price currentCost = troop.costAt(proxyLevel);
	        final Price maxCost = troop.costAt(maxLevel);
	        final int currentAmount = currentCost.getAmount();
	        final int maxAmount = maxCost.getAmount();
	        this.row3Label.setText(TextTemplate.formatInt(currentAmount));
	        this.updateProgressBar(this.row3Bar, currentAmount, maxAmount, this.barFrame3);
	        if (proxyLevel == troop.getId().getMaxLevel()) {
	            this.rowLabelThree.setVisible(false);
	            this.rowIconThree.setVisible(false);
	            this.updateProgressBar(this.row3Bar, 100, 100, this.barFrame3);
	        }
	        else {
	            rowLabelThree.setVisible(true);
	            rowIconThree.setVisible(true);
	            ++proxyLevel;
	            final int nextAmount = troop.costAt(proxyLevel).getAmount();
	            // Sets the same text already written above.
	            this.row3Label.setText(TextTemplate.formatInt(currentAmount));
	            // Equal costs at this level and the next hide the "+N" label.
	            if (nextAmount != currentAmount) {
	                this.rowLabelThree.setVisible(true);
	                this.rowLabelThree.setText(TextTemplate.fillCount(TextManager.plusFormat, nextAmount - currentAmount));
	                this.rowLabelThree.setX(this.row3Label.getX() + this.row3Label.getPrefSize().width);
	            }
	            else {
	                this.rowLabelThree.setVisible(false);
	            }
	            this.updateProgressBar(this.row3Bar, currentAmount, maxAmount, this.barFrame3);
	           this.updateSecondaryBar(this.rowIconThree, nextAmount, maxAmount, this.barTexture3);
	        }
	    }


	    @Override
	    public boolean isSelectable() {
	        return this.locked2;
	    }
	    
	    
	    
		@Override
		public void reset() {
			super.reset();
			
		}
		

		@Override
		public TroopImage getPanelOwner() {
			
			return backButton2;
}




}
