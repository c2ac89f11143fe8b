/*
 * Builds two resource bars, elixir and gold, each an ActorGroup holding an icon, a frame, a fill
 * sprite, a caption label and an amount label. On init the bars show a town hall's stored amount
 * against its capacity. The constructor builds both groups. init() adds them as children, runs the
 * parent init and, if the overlay is a VillageObject, passes it to setTextGroup, which acts only
 * for a TownHall. The amount methods write an amount-of-capacity text and size each fill sprite
 * from the fill ratio. The getters hand out the same actor and texture references, which
 * BuildingUnlockPanel takes over to show these bars in its own dialog.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.building.TownHall;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;

public class ResourceBarsPanel extends TimedProgressPanel {

	private TouchSprite goldBar;

	
	private ActorGroup elixirGroup;
	private ActorGroup goldGroup;

	/** ICONS **/
	private com.zenvonia.newbie.ui.SpriteActor elixirIcon;
	private com.zenvonia.newbie.ui.SpriteActor goldIcon;

	/** BAR FILL SPRITES **/
	private com.zenvonia.newbie.ui.SpriteActor elixirFill;
	private com.zenvonia.newbie.ui.SpriteActor goldFill;

	/** RESOURCE TEXT **/
	private LabelActor elixirLabel;
	private LabelActor goldLabel;
	
	/**
	 * Caption labels built from capacityTitle; each amount label is placed just to the right of
	 * its caption's text.
	 */
	private LabelActor elixirSubLabel;
	private LabelActor goldSubLabel;
	

	/**
	 * Created along with the panel so that buildElixirBar and buildGoldBar can call a() on them
	 * straight away and build the fill sprites from them.
	 */
	private p elixirTexture = new p();
	private p goldTexture = new p();
	private TouchSprite elixirBar;

	public ResourceBarsPanel(GameContext context, GameResources resources) {
		super(context, resources);
		buildLayout3();
	}


	public void buildLayout3() {

		buildElixirBar();

		buildGoldBar();
		

	}

	 public void buildElixirBar()
	 {
		 this.elixirGroup = new ActorGroup();

		 this.elixirIcon = new com.zenvonia.newbie.ui.SpriteActor(resources.elixirIconRegion);
		 this.elixirIcon.setSize(30, 34);
		 this.elixirIcon.setImageSize(30, 34);
		 // The negative x puts the 30px-wide icon to the left of the group's origin, with its
		 // right edge at x = -4.
		 this.elixirIcon.setPosition(-34, 6);

		 this.elixirBar = new TouchSprite(resources.barFrameRegion, // fill
				 this.loadingBackground[0], this.loadingBackground[1], this.loadingBackground[2], this.loadingBackground[3]);
				 this.elixirBar.setSize(344, 43);

		 this.elixirTexture.a(resources.barFillRegion);
		 // width is set in setElixirAmount
		 this.elixirFill = new com.zenvonia.newbie.ui.SpriteActor(this.elixirTexture);
		 this.elixirFill.setPosition(9, 10);


		 // Any quality other than LOW_QUALITY uses largeFont at scale 0.44444445 and colors the
		 // amount with amountColor. LOW_QUALITY uses smallFont at scale 0.6666667 and labelColor
		 // for both labels.
		 if( gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {

			 this.elixirLabel = WidgetFactory.createStyledLabel(""
					 ,GameResources.largeFont
					 ,8, 22, 300, 50
					 ,0.44444445f
					 ,0.44444445f
			 );
			 this.elixirSubLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.capacityTitle,GameResources.largeFont, 8, 22, 300, 50,0.44444445f, 0.44444445f);
			 this.elixirSubLabel.setColor(GameResources.labelColor);
			 this.elixirLabel.setColor(GameResources.amountColor);

			 // amount text follows the sub label
			 this.elixirLabel.setX(this.elixirSubLabel.getX() + this.elixirSubLabel.getTextBounds().width + 5);
		 }
		 else{

			 this.elixirLabel = WidgetFactory.createStyledLabel(""
					 ,GameResources.smallFont
					 ,8, 22, 300, 50
					 ,0.6666667f
					 ,0.6666667f
			 );
			 this.elixirSubLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.capacityTitle,GameResources.smallFont, 8, 22, 300, 50,0.6666667f, 0.6666667f);
			 this.elixirLabel.setColor(GameResources.labelColor);
			 this.elixirSubLabel.setColor(GameResources.labelColor);
			 // The amount label starts 5px after the caption's measured text. A caption at x = 8
			 // with text 60 wide puts the amount at x = 73, so the caption must be built and given
			 // its text before this line.
			 this.elixirLabel.setX(this.elixirSubLabel.getX() + this.elixirSubLabel.getTextBounds().width + 5);

		 }



		 // Added in this order: icon, frame, fill after the frame, then caption and amount, which
		 // fixes their order among the group's children.
		 this.elixirGroup.addActor(this.elixirIcon);
		 this.elixirGroup.addActor(this.elixirBar);
		 this.elixirGroup.addActor(this.elixirFill);

		 this.elixirGroup.addActor(this.elixirSubLabel);
		 this.elixirGroup.addActor(this.elixirLabel);
		 // The elixir group sits at y = 273 and the gold group at y = 226, a 47px step that is
		 // just over the 43px frame height.
		 this.elixirGroup.setPosition(300, 273);




	 } 
	 public void buildGoldBar()
	 {
		 this.goldGroup = new ActorGroup();

		 this.goldIcon = new com.zenvonia.newbie.ui.SpriteActor(resources.goldIconRegion);
		this.goldIcon .setSize(32, 32);
		this.goldIcon .setImageSize(32, 32);
		this.goldIcon .setPosition(-34, 6);

		 this.goldBar = new TouchSprite(resources.barFrameRegion, // fill
				 this.loadingBackground[0], this.loadingBackground[1], this.loadingBackground[2], this.loadingBackground[3]);
				 this.goldBar.setSize(344, 43);

		 this.goldTexture.a(resources.barFillRegion);
		 // width is set in setGoldAmount
		 this.goldFill = new com.zenvonia.newbie.ui.SpriteActor(this.goldTexture);
		 this.goldFill.setPosition(9, 10);


		 if( gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {

			 this.goldLabel = WidgetFactory.createStyledLabel(""
					 ,GameResources.largeFont
					 ,8, 22, 300, 50
					 ,0.44444445f
					 ,0.44444445f
			 );
			 this.goldSubLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.capacityTitle,GameResources.largeFont, 8, 22, 300, 50,0.44444445f, 0.44444445f);
			 this.goldSubLabel.setColor(GameResources.labelColor);
			 this.goldLabel.setColor(GameResources.amountColor);

			 // amount text follows the sub label
			 this.goldLabel.setX(this.goldSubLabel.getX() + this.goldSubLabel.getTextBounds().width + 5);
		 }
		 else{

			 this.goldLabel = WidgetFactory.createStyledLabel(""
					 ,GameResources.smallFont
					 ,8, 22, 300, 50
					 ,0.6666667f
					 ,0.6666667f
			 );
			 this.goldSubLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.capacityTitle,GameResources.smallFont, 8, 22, 300, 50,0.6666667f, 0.6666667f);
			 this.goldLabel.setColor(GameResources.labelColor);
			 this.goldSubLabel.setColor(GameResources.labelColor);
			 this.goldLabel.setX(this.goldSubLabel.getX() + this.goldSubLabel.getTextBounds().width + 5);

		 }



		 this.goldGroup.addActor(this.goldIcon);
		 this.goldGroup.addActor(this.goldBar);
		 this.goldGroup.addActor(this.goldFill);

		 this.goldGroup.addActor(this.goldSubLabel);
		 this.goldGroup.addActor(this.goldLabel);
		 this.goldGroup.setPosition(300, 226);




	 }
	 /**
	  * The groups are added before super.init(), and the overlay is checked only after it returns.
	  */
	 @Override
	 public void init() {
		 this.addChild(this.elixirGroup);
		 this.addChild(this.goldGroup);
		 super.init();
		 if(this.overlay instanceof VillageObject) 
		 {
			 VillageObject obj = (VillageObject)this.overlay;

			 this.setTextGroup(obj);
		 }

	 }

	 public void setTextGroup(VillageObject villageObject)
	 {
		 TileHolder holder = villageObject.getVillageObject();
		 // Only a TownHall holder updates the bars; any other type leaves the labels at their
		 // empty initial text and the fills as they were.
		 if( holder.getType() == BuildingType.TownHall ){

			 TownHall townHall = (TownHall)holder;

			 // The slots go to the amount methods unchecked, and those methods call getAmount and
			 // getCapacity on them directly.
			 StorageSlot elixirSlot = townHall.getSlot(ResourceType.Elixir);
			 StorageSlot goldSlot = townHall.getSlot(ResourceType.Gold);

			 this.setElixirAmount( elixirSlot);
			 this.setGoldAmount( goldSlot);
		 }
	 }

	 public void setElixirAmount( StorageSlot slot ) {

		 int currentValue = slot.getAmount();
		 int maxValue = slot.getCapacity();

		 this.elixirLabel.setText( TextTemplate.fillTwoCounts(TextManager.amountOfMaxFormat, currentValue, maxValue));

		 // A capacity of 0 or less gives a ratio of 0, so an empty slot never divides 0 by 0 into
		 // NaN. Example: 750 of 1000 gives 0.75, so x = dialogProgressU + 0.75 *
		 // dialogProgressWidthU. An amount above capacity gives a ratio over 1, and x is held at
		 // dialogProgressMaxU.
		 float perc = maxValue > 0? (currentValue) / (float)maxValue : 0;

		 float x = GameResources.dialogProgressU + GameResources.dialogProgressWidthU * (perc * 1) ;
		 if( x >= GameResources.dialogProgressMaxU )
		 {
			 x = GameResources.dialogProgressMaxU;
		 }

		 this.elixirTexture.c(GameResources.dialogProgressU, GameResources.dialogProgressV
				 , x,
				 GameResources.dialogProgressV2

		);
		 // The fill's image width and actor width both take the value s() returns after the c
		 // call, so the visible fill follows the ratio computed above.
		 float width = this.elixirTexture.s();;
		 this.elixirFill.setImageWidth( width );
		 this.elixirFill.setWidth(width );
	 }
	 /**
	  * Same steps as setElixirAmount, writing to the gold label, texture and fill.
	  */
	 public void setGoldAmount( StorageSlot slot ) {

		 int currentValue = slot.getAmount();
		 int maxValue = slot.getCapacity();

		 this.goldLabel.setText( TextTemplate.fillTwoCounts( TextManager.amountOfMaxFormat, currentValue, maxValue));

		 float perc = maxValue > 0? (currentValue) / (float)maxValue : 0;

		 float x = GameResources.dialogProgressU + GameResources.dialogProgressWidthU * (perc * 1) ;
		 if( x >= GameResources.dialogProgressMaxU )
		 {
			 x = GameResources.dialogProgressMaxU;
		 }

		 this.goldTexture.c(GameResources.dialogProgressU, GameResources.dialogProgressV
				 , x,
				 GameResources.dialogProgressV2

		);
		 float width = this.goldTexture.s();;
		 this.goldFill.setImageWidth( width );
		 this.goldFill.setWidth( width );
	 }
	 /**
	  * The getters return the live references, not copies. BuildingUnlockPanel stores them, so
	  * text or widths set from either panel land on the same actors.
	  */
	 public ActorGroup getElixirGroup() {
		 return this.elixirGroup;
	 }
	 public com.zenvonia.newbie.ui.SpriteActor getElixirIcon() {
		 return this.elixirIcon;
	 }
	 public com.zenvonia.newbie.ui.SpriteActor getElixirFill() {
		 return this.elixirFill;
	 }
	

	public LabelActor getElixirLabel() {
		return this.elixirLabel;
	}
	public ActorGroup getGoldGroup() {
		return this.goldGroup;
	}
	public com.zenvonia.newbie.ui.SpriteActor getGoldIcon() {
		return this.goldIcon;
	}
	public com.zenvonia.newbie.ui.SpriteActor getGoldFill() {
		return this.goldFill;
	}
	

	public LabelActor getGoldLabel() {
		return this.goldLabel;
	}
	/**
	 * Returns the objects the fill sprites were built from; BuildingUnlockPanel calls c on these
	 * same objects when it resizes its fills.
	 */
	public p getElixirTexture() {
		return this.elixirTexture;
	}
	public p getGoldTexture() {
		return this.goldTexture;
	}

}
