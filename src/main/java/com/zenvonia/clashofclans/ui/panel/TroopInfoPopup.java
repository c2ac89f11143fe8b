/*
 * Builds and fills a fixed 700-by-450 popup describing one troop type: a centred name and level
 * header, a portrait, three stat rows whose bars compare a value at the troop's current level with
 * the same value at its max level, a six-line attribute table and a wrapped description. The
 * constructor builds every widget once through buildComponents and then adds them through
 * layoutChildren. Nothing shows real data until a type is stored with setButtonGroup and enter()
 * runs init(), which refreshes each widget from currentUnit and the level the main scene reports.
 * The three bar textures are shared by the row builders and updateProgressBar, which rewrites them
 * on each refresh.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.building.BuildingCategory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.TroopImage;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextureImage;

public class TroopInfoPopup extends AbstractPanel
{
	/**
	 * Six row titles in table order: speed, training time, housing, targets, damage type,
	 * preferred target. Both troopButtons and spellButtons take entry i for row i, so the value
	 * column starts with the titles until updateStatsTexts overwrites all six value entries.
	 */
	protected static final ap[] troopIcons = {
		TextManager.speedTitle, TextManager.trainingTimeTitle, TextManager.housingTitle,
		TextManager.targetsTitle, TextManager.damageTypeTitle, TextManager.preferredTargetTitle
	};
	
	protected p barTexture1;
	protected p barTexture2;
	protected p barTexture3;
	
	/**
	 * Null until setButtonGroup is called; while it is null, init() skips every refresh.
	 */
	private TroopType currentUnit;
	private b_2 hostGroup;
	
	/**
	 * These private flags and selectedIndex/previousUnit are assigned only in the constructor, so
	 * their getters always report those starting values.
	 */
	private boolean active;
	private boolean selectable;
	private boolean hovered;
	private boolean selected;
	private boolean locked;
	
	private int selectedIndex;
	private TroopType previousUnit;
	
	protected TouchSprite background;
	protected TouchSprite infoPanel;
	protected TouchSprite goldSlot;
	protected TouchSprite elixirSlot;
	protected TouchSprite darkElixirSlot;
	
	protected LabelActor[] spellButtons; 
	protected LabelActor[] troopButtons;
	
	protected TroopHolder closeButton;
	protected TroopImage backButton;
	
	protected SpriteActor goldIcon;
	protected SpriteActor resourceIcon;
	
	protected LabelActor row1Value;
	protected LabelActor row2Value;
	protected LabelActor row3Value;
	
	protected LabelActor nameLabel;
	protected LabelActor levelLabel;
	protected LabelActor row2Label;
	
	protected ActorGroup row2Group;
	protected ActorGroup row1Group;
	protected ActorGroup row3Group;
	
	protected SpriteActor heroIcon;
	protected SpriteActor row2Icon;
	protected SpriteActor row1Icon;
	protected SpriteActor row2Bar;
	protected SpriteActor row3Bar;
	
	protected LabelActor row1Label;
	protected LabelActor row3Label;
	protected TextureImage iconFrame;
	
	protected LabelActor descriptionLabel;
	
	public TroopInfoPopup(GameContext context, GameResources resources)
	{
		super(context, resources);
		
		this.active = true;
		this.selectable = false;
		this.hovered = false;
		this.selected = false;
		this.locked = false;
		
		this.selectedIndex = 0;
		this.previousUnit = null;

		// The bar textures must exist before buildComponents, because each stat-row builder passes
		// its texture to a SpriteActor.
		this.barTexture1 = new p();
		this.barTexture2 = new p();
		this.barTexture3 = new p();
		
		this.paused = true;
		
		// Building must come before layoutChildren, which adds the fields these builders fill and
		// would otherwise add nulls.
		buildComponents();
		layoutChildren();
		// The 700 by 450 size recurs through the file: the background uses it, and the header is
		// centred across the 700 width.
		c(700F, 450F);
		e(350F, 225F);
		centerOnScreen(700F, 450F);
	}

	public void buildComponents()
	{
		// Order matters: buildBackground must run before buildInfoPanel, which reads background.
		buildHeaderLabels();
		buildBackground();
		buildInfoPanel();
		buildCloseButton();
		buildBackButton();
		buildStatRow2();
		buildStatRow1();
		buildStatRow3();
		buildIconFrame();
		buildHeroIcon();
		buildUnitButtons();
		buildDescription();
	}
	
	public void layoutChildren()
	{
		addOverlay(background);
		addOverlay(heroIcon);
		addOverlay(iconFrame);
		addOverlay(infoPanel);
		addOverlay(backButton);
		addOverlay(nameLabel);
		addOverlay(levelLabel);
		addOverlay(row2Group);
		addOverlay(row1Group);
		addOverlay(row3Group);
		addOverlay(closeButton);
		
		// Each title sits at x 319 and y = 83 + 22·i, so row 0 is at 83 and row 5 at 193.
		for(int i = 0; i < troopButtons.length; i++)
		{
			troopButtons[i].a(320F - 1F, 100F + 22F * i - 16F - 1F);
			this.addOverlay(troopButtons[i]);
		}
		
		for(int i = 0; i < spellButtons.length; i++)
		{
			// Value labels use the same y formula as the titles (100 − 1 − 16 = 83, plus 22·i), so
			// each value lines up with its title at x 580.
			spellButtons[i].a(580F, 100F - 1F + 22F * i - 16F);
			this.addOverlay(spellButtons[i]);
		}
		
		addOverlay(descriptionLabel);
	}
	
	public void buildInfoPanel()
	{
		background.c(700F, 450F);
		infoPanel = new TouchSprite(resources.popupInnerBackground,
			LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]
		);
		infoPanel.a(300F, 90F, 344F, 152F);
	}
	
	public void buildHeroIcon()
	{
		heroIcon = new SpriteActor(resources.heroIconRegion);
		heroIcon.a(30F, 375F);
	}
	
	public void buildHeaderLabels()
	{
		// Both header labels start at x 0; updateNameAndLevel recomputes their horizontal
		// positions once the text is known.
		nameLabel = WidgetFactory.createStyledLabel("", 
			GameResources.largeFont, 0F, 388F, 
			700F, 50F, 
			0.7777778F, 0.7777778F
		);
		nameLabel.a(GameResources.headerTextColor);
		
		levelLabel = WidgetFactory.createStyledLabel("", 
			GameResources.largeFont, 0F, 388F, 
			340F, 50F, 
			0.7777778F, 0.7777778F
		);
		levelLabel.a(GameResources.headerTextColor);
	}
	
	public void buildStatRow1()
	{
		row1Group = new ActorGroup();
		
		// Rows 1, 2 and 3 sit at y 322, 279 and 236, 43 apart, which matches the 43-unit height of
		// each slot background.
		goldIcon = new SpriteActor(resources.statRow1Icon);
		goldIcon.c(30F, 27F);
		goldIcon.g(30F, 27F);
		goldIcon.a(-34F, 6F);
		
		goldSlot = new TouchSprite(resources.statSlotBackground,
			LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]
		);
		goldSlot.c(344F, 43F);
		
		// row1Icon draws barTexture1, so later changes to that texture through updateProgressBar
		// change this bar.
		barTexture1.a(resources.statBarFill);
		row1Icon = new SpriteActor(barTexture1);
		row1Icon.a(9F, 10F);
		
		// Only LOW_QUALITY takes the smallFont branch at scale 0.6666667. Every other quality uses
		// largeFont at 0.44444445 and colours the number with valueTextColor instead of
		// labelTextColor.
		if(gameContext.getQuality() != GraphicsQuality.LOW_QUALITY)
		{
			row1Label = WidgetFactory.createStyledLabel("", 
				GameResources.largeFont, 8F, 21F, 
				300F, 50F, 
				0.44444445F, 0.44444445F
			);
			
			// row1Value holds the fixed title text, and row1Label holds the number that
			// updateRow1Stats writes.
			row1Value = WidgetFactory.createStyledLabelFromAsset(TextManager.statRow1Title, 
				GameResources.largeFont, 8F, 21F, 
				300F, 50F, 
				0.44444445F, 0.44444445F
			);
			
			// The number is offset by the title's j() plus its measured width plus 5, so it
			// follows the title whatever the title's length.
			row1Label.e(row1Value.j() + row1Value.E().width + 5F);
			
			row1Value.a(GameResources.labelTextColor);
			row1Label.a(GameResources.valueTextColor);
		}
		else
		{
			row1Label = WidgetFactory.createStyledLabel("", 
				GameResources.smallFont, 8F, 21F, 
				300F, 50F, 
				0.6666667F, 0.6666667F
			);
			
			row1Value = WidgetFactory.createStyledLabelFromAsset(TextManager.statRow1Title, 
				GameResources.smallFont, 8F, 21F, 
				300F, 50F, 
				0.6666667F, 0.6666667F
			);
			
			row1Label.e(row1Value.j() + row1Value.E().width + 5F);
			
			row1Value.a(GameResources.labelTextColor);
			row1Label.a(GameResources.labelTextColor);
		}
		
		row1Group.b(goldIcon);
		row1Group.b(goldSlot);
		row1Group.b(row1Icon);
		row1Group.b(row1Value);
		row1Group.b(row1Label);
		row1Group.a(300F, 322F);
	}
	
	public void buildStatRow2()
	{
		row2Group = new ActorGroup();

		// The icon and title set here are the default; updateRow2Icon swaps both for Healer.
		row2Icon = new SpriteActor(resources.statRow2Icon);
		row2Icon.c(32F, 32F);
		row2Icon.g(32F, 32F);
		row2Icon.a(-34F, 6F);
		
		elixirSlot = new TouchSprite(resources.statSlotBackground,
			LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]
		);
		elixirSlot.c(344F, 43F);

		barTexture2.a(resources.statBarFill);
		row2Bar = new SpriteActor(barTexture2);
		row2Bar.a(9F, 10F);

		if(gameContext.getQuality() != GraphicsQuality.LOW_QUALITY)
		{
			row2Label = WidgetFactory.createStyledLabel("", 
				GameResources.largeFont, 8F, 21F, 
				300F, 50F, 
				0.44444445F, 0.44444445F
			);
			
			row2Value = WidgetFactory.createStyledLabelFromAsset(TextManager.statRow2Title, 
				GameResources.largeFont, 8F, 21F, 
				300F, 50F, 
				0.44444445F, 0.44444445F
			);
			
			// This offset is computed from the default title; updateRow2Icon repeats it after
			// changing the title.
			row2Label.e(row2Value.j() + row2Value.E().width + 5F);
			
			row2Value.a(GameResources.labelTextColor);
			row2Label.a(GameResources.valueTextColor);
		}
		else
		{
			row2Label = WidgetFactory.createStyledLabel("", 
				GameResources.smallFont, 8F, 21F, 
				300F, 50F, 
				0.6666667F, 0.6666667F
			);
			
			row2Value = WidgetFactory.createStyledLabelFromAsset(TextManager.statRow2Title, 
				GameResources.smallFont, 8F, 21F, 
				300F, 50F, 
				0.6666667F, 0.6666667F
			);
			
			row2Label.e(row2Value.j() + row2Value.E().width + 5F);
			
			row2Value.a(GameResources.labelTextColor);
			row2Label.a(GameResources.labelTextColor);
		}

		row2Group.b(row2Icon);
		row2Group.b(elixirSlot);
		row2Group.b(row2Bar);
		row2Group.b(row2Value);
		row2Group.b(row2Label);
		row2Group.a(300F, 279F);
	}
	
	public void buildStatRow3()
	{
		row3Group = new ActorGroup();

		// Starts with the elixir icon; updateResourceIcon replaces it for Gold or Elixir costs.
		resourceIcon = new SpriteActor(resources.elixirIcon);
		resourceIcon.c(28F, 33F);
		resourceIcon.g(28F, 33F);
		resourceIcon.a(-34F, 6F);
		
		darkElixirSlot = new TouchSprite(resources.statSlotBackground, 
			LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]
		);
		darkElixirSlot.c(344F, 43F);
		
		barTexture3.a(resources.statBarFill);
		row3Bar = new SpriteActor(barTexture3);
		row3Bar.a(9F, 10F);

		if(gameContext.getQuality() != GraphicsQuality.LOW_QUALITY)
		{
			row3Label = WidgetFactory.createStyledLabel("", 
				GameResources.largeFont, 8F, 21F, 
				300F, 50F,
				0.44444445F, 0.44444445F
			);
			
			row3Value = WidgetFactory.createStyledLabelFromAsset(TextManager.statRow3Title, 
				GameResources.largeFont, 8F, 21F, 
				300F, 50F,
				0.44444445F, 0.44444445F
			);

			row3Label.e(row3Value.j() + row3Value.E().width + 5F);
			
			row3Value.a(GameResources.labelTextColor);
			row3Label.a(GameResources.valueTextColor);
		}
		else
		{
			row3Label = WidgetFactory.createStyledLabel("", 
				GameResources.smallFont, 8F, 21F, 
				300F, 50F, 
				0.6666667F, 0.6666667F
			);
			
			row3Value = WidgetFactory.createStyledLabelFromAsset(TextManager.statRow3Title, 
				GameResources.smallFont, 8F, 21F, 
				300F, 50F,
				0.6666667F, 0.6666667F
			);
			
			row3Label.e(row3Value.j() + row3Value.E().width + 5F);
			
			row3Value.a(GameResources.labelTextColor);
			row3Label.a(GameResources.labelTextColor);
		}
		
		row3Group.b(resourceIcon);
		row3Group.b(darkElixirSlot);
		row3Group.b(row3Bar);
		row3Group.b(row3Value);
		row3Group.b(resourceIcon);
		row3Group.b(row3Label);
		row3Group.a(300F, 236F);
	}
	
	public void buildIconFrame()
	{
		iconFrame = new TextureImage();
	}
	
	public void buildUnitButtons()
	{
		// Title column: 130 wide at scale 0.625, all in labelTextColor.
		troopButtons = new LabelActor[6];
		for(int i = 0; i < troopButtons.length; i++)
		{
			troopButtons[i] = WidgetFactory.createStyledLabelFromAsset(troopIcons[i], 
				GameResources.smallFont, 0F, 55F,
				130F, 62F, 
				0.625F, 0.625F
			);
			troopButtons[i].a(GameResources.labelTextColor);
			troopButtons[i].a(8, 1);
		}
		
		spellButtons = new LabelActor[6];
		// Value column: 45 wide, in valueTextColor. It starts with the same titles, which
		// updateStatsTexts replaces.
		for(int i = 0; i < spellButtons.length; i++)
		{
			spellButtons[i] = WidgetFactory.createStyledLabelFromAsset(troopIcons[i], 
				GameResources.smallFont, 0F, 40F,
				45F, 62F, 
				0.625F, 0.625F
			);
			spellButtons[i].a(GameResources.valueTextColor);
			spellButtons[i].a(16, 1);
		}
	}

	public void buildDescription()
	{
		// The text is filled by updateDescription, which wraps it to this label's width.
		descriptionLabel = WidgetFactory.createStyledLabel("", 
			GameResources.smallFont, 20F, 25F, 
			660F, 50F, 
			0.6666667F, 0.6666667F
		);
		
		descriptionLabel.b(3);
		descriptionLabel.a(GameResources.descriptionTextColor);
		descriptionLabel.r(-2F);	
	}
	
	public void buildBackground()
	{
		background = new TouchSprite(resources.popupBackground,
			LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]
		);
		background.c(700F, 450F);
	}
	
	public void buildCloseButton()
	{
		closeButton = new TroopHolder();
		// The button is given this popup and the DIALOG_CLOSE action.
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);
		closeButton.a(620F, 367F);
	
		// Without an icon, the button gets no image and none of the size calls below.
		if(resources.closeButtonIcon != null)
		{
			SpriteActor image = new SpriteActor(resources.closeButtonIcon);
			float width = resources.closeButtonIcon.s();
			float height = resources.closeButtonIcon.t();
			// The box is the icon plus 15 on each side, and the value here is half of that box.
			// For example, a 40 by 40 icon gives a 70 by 70 box, 35 and 35 here, and the image
			// placed at 15, 15.
			closeButton.e(width * 0.5F + 15F, height * 0.5F + 15F);
			closeButton.c(width + 30F, height + 30F);
			closeButton.b(image);
			image.a(15F, 15F);
			image.a(n.disabled);
		}
	}
	
	public void buildBackButton()
	{
		backButton = new TroopImage();
		backButton.setTroop(this);
		backButton.setActionType(ActionType.DIALOG_BACK);
		backButton.a(19F, 382F);
		
		// Unlike the close button, the back button uses the icon's own size with no padding.
		if(resources.backButtonIcon != null)
		{
			SpriteActor backIcon = new SpriteActor(resources.backButtonIcon);

			float width = resources.backButtonIcon.s();
			float height = resources.backButtonIcon.t();
			backButton.e(width * 0.5F, height * 0.5F);
			backButton.c(width, height);
			backButton.b(backIcon);
			backIcon.a(n.disabled);
		}
	}
	
	public void addPopup(AbstractPanel popup)
	{
		// The given panel is stored on the back button, which carries the DIALOG_BACK action.
		backButton.setItem(popup);
	}
	
	@Override
	public void setButtonGroup(TroopType unit)
	{
		// This only stores the type. Widgets keep their old text until init() or enter() runs.
		currentUnit = unit;
	}
	
	@Override
	public TroopType getButtonGroup()
	{
		return currentUnit;
	}
	
	@Override
	public void setOverlay(b_2 group)
	{
		hostGroup = group;
	}
	
	@Override
	public b_2 getOverlay()
	{
		return hostGroup;
	}
	
	@Override
	public void enter()
	{
		// init() does nothing without a unit, but showContent still runs, so the popup can appear
		// with empty or stale content.
		this.init();
		this.showContent();
	}
	
	@Override
	public void showContent()
	{
		setAnimating(true);
		a(true);
		b(1.0F, 1.0F, 1.0F, 1.0F);
		f(1.0F, 1.0F);
		a(n.enabled);
	}

	@Override
	public void init()
	{
		if(currentUnit != null)
		{
			// The refresh steps read only currentUnit and the main scene's level. updateRow2Icon
			// runs last because it repositions row2Label from the title it sets.
			super.init();
			updateResourceIcon();
			updateRow2Stats();
			updateRow1Stats();
			updateRow3Stats();
			updateStatsTexts();
			updateSpecialBar();
			updateNameAndLevel();
			updateDescription();
			updateRow2Icon();
		}
	}
	
	@Override
	public void onAct(float deltaSeconds)
	{
		
	}
	
	public void updateResourceIcon()
	{
		// The icon follows the resource of the level-1 cost. A resource other than Gold or Elixir
		// leaves whatever icon and size were set before.
		ResourceType resource = currentUnit.costAt(1).getResource();
		
		if(resource == ResourceType.Gold)
		{
			resourceIcon.a(resources.goldIcon);
			resourceIcon.c(34F, 34F);
			resourceIcon.g(34F, 34F);
			resourceIcon.a(-34F, 6F);
		}
		else if(resource == ResourceType.Elixir)
		{
			resourceIcon.a(resources.elixirIcon);
			resourceIcon.c(36F, 42F);
			resourceIcon.g(36F, 42F);
			resourceIcon.a(-35F, 0F);
		}
	}
	
	public void updateNameAndLevel()
	{
		// Levels of 0 or below are shown as 1.
		int count = gameContext.getGameState().getMainScene().getTroopLevel(currentUnit);
		
		// The shown level is at least 1.
		count = count > 1 ? count : 1;
		
		SHARED_POOL.b(0);
		SHARED_POOL.a(resources.getTroopName(currentUnit));
		
		nameLabel.a(SHARED_POOL);
		levelLabel.a(TextTemplate.fillCount(TextManager.levelFormat, count));
		
		// Both widths are read after the new text is set, so they describe the current name and
		// level.
		float widthA = + nameLabel.E().width;
		float widthB = + levelLabel.E().width;
		
		// Center name and level together across the popup width.
		float totalWidth = (700F - (widthA + widthB)) * 0.5F;

		nameLabel.e(totalWidth);
		levelLabel.e(nameLabel.j() + nameLabel.E().width + 10F);
	}
	
	public void updateDescription()
	{
		// TextLayout supplies the troop's description text, which is then wrapped to
		// descriptionLabel.l().
		ap icon = TextLayout.getTroopIcon(currentUnit);
		descriptionLabel.a(TextLayout.wrapText(icon, descriptionLabel.l(), descriptionLabel));
	}
	
	public void updateRow2Icon()
	{
		if(currentUnit == TroopType.Healer)
		{
			row2Value.a(TextManager.statRow2HealerTitle);
			row2Icon.a(resources.statRow2HealerIcon);
		}
		else
		{
			row2Value.a(TextManager.statRow2Title);
			row2Icon.a(resources.statRow2Icon);
		}

		// The title's width changes with its text, so the number is offset again from the new
		// title.
		row2Label.e(row2Value.j() + row2Value.E().width + 5F);
	}
	
	public boolean isActive()
	{
		return active;
	}
	
	public boolean isLocked()
	{
		return locked;
	}
	
	public boolean isSelectable()
	{
		return selectable;
	}
	
	public boolean isSelected()
	{
		return selected;
	}
	
	public boolean isHovered()
	{
		return hovered;
	}
	
	public TroopType getPreviousUnit()
	{
		return previousUnit;
	}
	
	public void updateSpecialBar()
	{
		k region = resources.getTroopPortrait(currentUnit);
		// The region is passed even when null. Only a non-null region gets positioned.
		iconFrame.setRegion(region);
		
		if(region != null)
		{
			// Center the portrait horizontally around x = 140.
			float iconWidth = region.g;
			
			// For example, a 100-wide portrait starts at x = 140 − 50 = 90, at y 50.
			float startX = 140F - iconWidth * 0.5F;
			iconFrame.a(startX, 50F);
		}
	}
	
	public void updateStatsTexts()
	{
		// Only the title of row 4 changes for Healer; its value is still single-target or area
		// from the splash radius.
		if(currentUnit == TroopType.Healer)
		{
			troopButtons[4].a(TextManager.healTypeTitle);
		}
		else
		{
			troopButtons[4].a(TextManager.damageTypeTitle);
		}
		
		BuildingCategory category = currentUnit.getTargetCategory();
		
		// A splash radius of 0 means single target, and any other value means area damage.
		int laboratoryLevel = currentUnit.getSplashRadius();
		TargetMask targetMask = currentUnit.getTargets();
		
		int housing = currentUnit.getHousing();
		
		int level = gameContext.getGameState().getMainScene().getTroopLevel(currentUnit);

		// Levels of 0 or below fall back to 1, so costAt is never asked for level 0.
		level = level <= 0 ? 1 : level;
		
		long trainingTime = currentUnit.costAt(level).getTime();
		
		// Integer division drops the remainder: a speed of 250 shows as 25, and 15 shows as 1.
		int trainingSpeed = currentUnit.getSpeed() / 10;
		
		spellButtons[5].a(resources.getCategoryText(category));
		
		if(laboratoryLevel == 0)
		{
			spellButtons[4].a(TextManager.singleTargetText);
		}
		else
		{
			spellButtons[4].a(TextManager.areaDamageText);
		}
		
		// Ground plus air gives the combined text and air alone gives the air text. Every other
		// mask, including one that accepts neither, shows ground.
		if(targetMask.accepts(Layer.Ground) && targetMask.accepts(Layer.Air))
		{
			spellButtons[3].a(TextManager.groundAndAirText);
		}
		else if(targetMask.accepts(Layer.Air))
		{
			spellButtons[3].a(TextManager.airText);
		}
		else
		{
			spellButtons[3].a(TextManager.groundText);
		}
		
		spellButtons[2].a(TextTemplate.formatInt(housing));
		spellButtons[1].a(TimeFormat.formatDuration(trainingTime, false));
		spellButtons[0].a(TextTemplate.formatInt(trainingSpeed));
	}
	
	public void updateRow2Stats()
	{
		// Levels below 1 fall back to level 1.
		int level = gameContext.getGameState().getMainScene().getTroopLevel(currentUnit);
		level = level <= 0 ? 1 : level;

		// The comparison level is the type's max level, so the bar shows the current value as a
		// share of the max-level value.
		int nextLevel = currentUnit.getId().getMaxLevel();
		
		int dps = currentUnit.dpsAt(level);
		int nextDps = currentUnit.dpsAt(nextLevel);
		
		// Negative values are shown by their magnitude.
		dps = dps < 0 ? -dps : dps;
		nextDps = nextDps < 0 ? -nextDps : nextDps;
		
		row2Label.a(TextTemplate.formatInt(dps));
		// The label shows the current level's value, and the bar fills by current ÷ max-level
		// value.
		updateProgressBar(row2Bar, dps, nextDps, barTexture2);
	}
	
	public void updateRow1Stats()
	{
		// Despite its name, maxLevel holds the troop's current level from the main scene;
		// nextLevel is the type's max level.
		int maxLevel = gameContext.getGameState().getMainScene().getTroopLevel(currentUnit);
		int nextLevel = currentUnit.getId().getMaxLevel();
	
		// Levels below 1 fall back to level 1.
		int level = maxLevel <= 0 ? 1 : maxLevel;
		
		// Row 1 shows hit points at the current level, compared with hit points at the max level.
		int trainingCost = currentUnit.hitpointsAt(level);
		int trainingCostNext = currentUnit.hitpointsAt(nextLevel);
		
		row1Label.a(TextTemplate.formatInt(trainingCost));
		updateProgressBar(row1Icon, trainingCost, trainingCostNext, barTexture1);
	}
	
	public void updateRow3Stats()
	{
		int maxLevel = gameContext.getGameState().getMainScene().getTroopLevel(currentUnit);
		int nextLevel = currentUnit.getId().getMaxLevel();
	
		// Levels below 1 fall back to level 1.
		int level = maxLevel <= 0 ? 1 : maxLevel;
		
		// Row 3 compares the cost amount at the current level with the amount at the max level.
		Price darkCost = currentUnit.costAt(level);
		Price darkCostNext = currentUnit.costAt(nextLevel);
		
		int trainingCost = darkCost.getAmount();
		int trainingCostNext = darkCostNext.getAmount();
		
		row3Label.a(TextTemplate.formatInt(trainingCost));
		updateProgressBar(row3Bar, trainingCost, trainingCostNext, barTexture3);
	}
	
	public int getSelectedIndex()
	{
		return selectedIndex;
	}
	
	public void updateProgressBar(SpriteActor bar, int cost, int max, p texture)
	{
		// Crop the bar texture in proportion to cost / max.
		float ratio = max > 0 ? (float)cost / (float)max : 0F;
		float startX = GameResources.dialogProgressU;
		// The right edge is U plus ratio × range, so a ratio of 0.5 lands halfway along the range.
		// Values above max are capped at dialogProgressMaxU2.
		float size = ratio * GameResources.dialogProgressRangeU + startX;
		size = size >= GameResources.dialogProgressMaxU2 ? GameResources.dialogProgressMaxU2 : size;

		texture.c(GameResources.dialogProgressU,
			GameResources.dialogProgressV, size,
			GameResources.dialogProgressV2
		);
		
		// The bar widget takes its width from the texture after the update, so the widget's width
		// matches the new fill.
		float width = texture.s();
		bar.g(width);
		bar.q(width);
	}
	
	public void updateSecondaryBar(SpriteActor bar, int cost, int max, p texture)
	{
		// Same steps as updateProgressBar, but using the dialogProgressAdd constants.
		float ratio = max > 0 ? (float)cost / (float)max : 0F;
		float startX = GameResources.dialogProgressAddU;
		float size = ratio * GameResources.dialogProgressAddRangeU + startX;
		size = size >= GameResources.dialogProgressAddMaxU2 ? GameResources.dialogProgressAddMaxU2 : size;

		texture.c(GameResources.dialogProgressAddU,
			GameResources.dialogProgressAddV, size,
			GameResources.dialogProgressAddV2
		);
		
		float width = texture.s();
		bar.g(width);
		bar.q(width);
		
	}

	@Override
	public void reset()
	{
		super.reset();
	}
	
	@Override
	public TroopImage getPanelOwner()
	{
		// The back button is returned as this panel's owner.
		return backButton;
	}
}
