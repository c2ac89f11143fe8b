/*
 * Shows an upgrade dialog on top of InfoDialog: a cost button, a name-and-time line, a next-level
 * footer, a town-hall requirement warning and a preview of the building, plus a bottom value line
 * with two bars. The constructor creates these widgets in initComponents and then overlays them.
 * When the overlay is a VillageObject, init() runs a fixed chain: loadUpgradeData first stores the
 * cost, whether it can be afforded, the resource type and the required level in fields. The later
 * steps read those fields to set the icon and cost colour, lay out the time, switch the locked
 * state and fill the bars, so the call order in init matters.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextureImage;

public class UpgradeDialog2 extends InfoDialog {
	protected LabelActor footerLabel;

	protected LabelActor nextLevelLabel;

	protected LabelActor requirementLabel;

	protected TextureImage glowLeft;
	protected TextureImage glowRight;

	protected ActorGroup glowGroup;

	protected ResourceType resourceType;

	/**
	 * Region for the secondary bar, passed to iconRegion.c by updateSecondaryBar; the main bar
	 * uses the inherited region.
	 */
	protected p iconRegion;

	/**
	 * Set by loadUpgradeData and read by updateRequirementState and updateCostText.
	 */
	private int requiredLevel;
	private boolean canAfford;

	public UpgradeDialog2(GameContext context, GameResources ass) {
		super(context, ass);
		// initComponents must run first because addToStage overlays the actors it creates.
		initComponents();
		addToStage();
	}

	@Override
	public void createBottomContent() {
		bottomGroup = new ActorGroup();

		iconImage = new SpriteActor(resources.infoIconTexture);
		iconImage.setSize(30f, 27f);
		iconImage.setDrawSize(30, 27);
		iconImage.setPosition(-34, 6);

		infoButton = new TouchSprite(resources.panelFrameTexture, LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
		infoButton.setSize(344, 43);

		region.a(resources.progressBarRegion);
		symbolImage = new SpriteActor(region);

		symbolImage.setPosition(9, 10);

		iconRegion = new p();
		iconRegion.a(resources.dialogProgressAdd2);

		barIcon = new SpriteActor(iconRegion);
		barIcon.setPosition(9, 10);

		// Non-low quality uses commonFontCache at scale 0.444 with a highlighted value; low
		// quality uses normalFontCache at 0.667 with both labels azure.
		if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {

			titleLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8f, 22f, 300, 50, 0.44444445f, 0.44444445f);

			bodyLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.levelLabelText, GameResources.commonFontCache, 8f, 22f, 300, 50, 0.44444445f, 0.44444445f);

			// The value label starts 5 px after the measured width of the caption text, so it
			// follows the caption whatever its length.
			titleLabel.setX(bodyLabel.getX() + bodyLabel.getTextBounds().width + 5f);

			bodyLabel.setColor(GameResources.colorAzure);
			titleLabel.setColor(GameResources.colorHighlight);

		} else {

			titleLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8f, 22f, 300, 50, 0.66666666f, 0.66666666f);

			bodyLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.levelLabelText, GameResources.normalFontCache, 8f, 22f, 300, 50, 0.66666666f, 0.66666666f);

			titleLabel.setX(bodyLabel.getX() + bodyLabel.getTextBounds().width + 5f);

			bodyLabel.setColor(GameResources.colorAzure);
			titleLabel.setColor(GameResources.colorAzure);

		}

		// centered vertically, left-aligned
		titleLabel.setAlignment(9);

		bottomGroup.addActor(iconImage);
		bottomGroup.addActor(infoButton);
		bottomGroup.addActor(barIcon);
		bottomGroup.addActor(symbolImage);
		bottomGroup.addActor(bodyLabel);
		bottomGroup.addActor(titleLabel);

		bottomGroup.setPosition(300, 320);

	}

	public void initComponents() {

		// step#1
		initNameAndTime();

		// step#2
		initFooter();

		// step#3
		initUpgradeButton();

		// step#4
		initRequirementLabel();

		// step#5
		initNextLevelLabel();

		// step#6
		initGlow();

	}

	public void initGlow() {
		glowGroup = new ActorGroup();

		glowLeft = new TextureImage();
		glowRight = new TextureImage();

		glowGroup.addActor(this.glowLeft);
		glowGroup.addActor(this.glowRight);

	}

	public void initNameAndTime() {
		costGroup = new ActorGroup();

		// This x is overwritten by layoutTimeLabel, which centres the name and time together.
		nameLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.costTitleText, GameResources.commonFontCache, 130f, 150f, 40f, 55f, 0.5f, 0.5f);

		nameLabel.setColor(GameResources.colorAzure);

		timeLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0f, 150f, 302f, 56f, 0.5f, 0.5f);

		timeLabel.setColor(GameResources.colorHighlight);

		costGroup.addActor(nameLabel);
		costGroup.addActor(timeLabel);

		costGroup.setPosition(0, -35);
	}

	public void initFooter() {
		footerLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.levelTemplate, GameResources.commonFontCache, 0, 388, 700, 50, 0.77777777f, 0.77777777f);

		footerLabel.setAlignment(1);
		footerLabel.setColor(GameResources.colorOutline);
	}

	public void initUpgradeButton() {

		// The same region sets the button image and the button's padding of 12 px left and right
		// and 15 px top and bottom. For example, width 200 and height 60 give a 224x90 button with
		// origin 112,45.
		p region = resources.upgradeButton6;

		upgradeButton = new TroopHolder();
		buttonIcon = new SpriteActor(region);

		resourceIcon = new SpriteActor(resources.goldIcon);
		resourceIcon.setSize(32, 32);
		resourceIcon.setDrawSize(32, 32);
		// This position is replaced at 652 and again by updateResourceIcon.
		resourceIcon.setPosition(205, 30);

		costText = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 20, 157, 50, 0.7222222f, 0.7222222f);
		costText.setAlignment(16);

		buttonIcon.setTouchable(Touchable.disabled);
		resourceIcon.setTouchable(Touchable.disabled);
		costText.setTouchable(Touchable.disabled);

		upgradeButton.addActor(buttonIcon);
		upgradeButton.addActor(resourceIcon);
		upgradeButton.addActor(costText);

		if (region != null) {

			float width = region.s();
			float height = region.t();

			upgradeButton.setSize(24 + width, 30 + height);
			upgradeButton.setOrigin(12 + 0.5f * width, 15 + 0.5f * height);
		}

		buttonIcon.setPosition(12, 15);
		resourceIcon.setPosition(174, 33);
		costText.setPosition(12, 27 + 2);

		upgradeButton.setPosition(241, 17);
		upgradeButton.setTroop(this);

		upgradeButton.setActionType(ActionType.UPGRADE_COST);

	}

	public void initNextLevelLabel() {

		if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {

			nextLevelLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 428, 342, 400, 50, 0.44444445f, 0.44444445f);

		} else {

			nextLevelLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 428, 342, 400, 50, 0.66666666f, 0.66666666f);

		}

		nextLevelLabel.setColor(GameResources.colorIvory);

	}

	public void initRequirementLabel() {

		requirementLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 95, 4, 530, 50, 0.44444445f, 0.44444445f);

		requirementLabel.setAlignment(1);
		// Red text for the unmet town-hall requirement.
		requirementLabel.setColor(1, 0, 0, 1);

		requirementLabel.setTextOffsetY(-2);

	}

	public void addToStage() {

		addOverlay(upgradeButton);

		addOverlay(costGroup);

		addOverlay(footerLabel);

		addOverlay(nextLevelLabel);

		addOverlay(requirementLabel);

	}

	@Override
	public void init() {
		super.init();

		// Only VillageObject overlays refresh the widgets; any other overlay leaves the contents
		// from the previous showing.
		if (overlay instanceof VillageObject) {
			VillageObject vo = (VillageObject) overlay;

			// Must come first: the icon, cost, requirement and bar steps read the fields it sets.
			loadUpgradeData(vo);

			updateBuilding(vo);

			applyBuildingIcon(vo);

			updateLevelLabel(vo);

			updateResourceIcon();

			updateCostText();

			layoutTimeLabel(vo);

			updateRequirementState(vo);

			updateLevelStats(vo);
		}

	}

	public void applyBuildingIcon(VillageObject vo) {
		TextLayout.getBuildingIcon(vo.getVillageObject().getType());
	}
	
	public void loadUpgradeData(VillageObject vo) {
		TileHolder th = vo.getVillageObject();

		if (th.getType().isBuilding()) {
			Structure building = (Structure) th;

			// For a maxed building the cost, resource type and required level fields are not
			// changed.
			if (!building.getTracker().isMaxed()) {

				BuildingUpgrade uc = building.getUpgrade();

				Price cost = uc.getLevelInfo();

				setCurrentCost(cost);
				setResourceType(cost);
				setRequiredLevel(uc);

			}
		}

	}

	public void setCurrentCost(Price cost) {
		currentCost = cost.getAmount();

		// Compares the main village's stock of the cost's resource with the cost; for example, 900
		// gold against 1000 makes canAfford false and turns the cost text red.
		canAfford = (gameContext.getGameState().getMainScene().getResourceAmount(cost.getResource()) >= currentCost);
	}

	public void setResourceType(Price cost) {
		resourceType = cost.getResource();
	}

	public void setRequiredLevel(BuildingUpgrade uc) {
		requiredLevel = uc.getTownHallLevelRequired();
	}

	@Override
	public void updateBuilding(VillageObject vo) {
		// Both glow images go back to the origin before onDetach fills the glow group for this
		// object.
		glowLeft.setPosition(0, 0);
		glowRight.setPosition(0, 0);

		vo.onDetach(glowGroup, glowLeft, glowRight);

		if (glowGroup != null) {
			contentGroup.clearChildren();

			contentGroup.addActor(glowGroup);

			// The preview is sized to the scaled glow group and centred in a 270 px area with a 5
			// px margin. For example, a scaled width of 200 gives offsetX 5 + 35 = 40.
			startX = scale * glowGroup.getWidth();
			startY = scale * glowGroup.getHeight();

			offsetX = 5 + 0.5f * (270 - startX);
			offsetY = 180;

			contentGroup.setBounds(offsetX, offsetY, startX, startY);

		}

	}

	public void updateLevelLabel(VillageObject vo) {
		TileHolder th = vo.getVillageObject();

		if (th.getType().isBuilding()) {
			Structure building = (Structure) th;

			// The footer shows the level being upgraded to, the current level + 1.
			footerLabel.setText(TextTemplate.fillCount(TextManager.levelTemplate, building.getTracker().getLevel() + 1));

		}
	}

	public void updateResourceIcon() {
		if (resourceIcon != null) {
			// Gold uses a 32x32 icon at (174,33); elixir and any other resource use 28x36 at
			// (172,31).
			if (resourceType == ResourceType.Gold) {

				resourceIcon.setTexture(resources.goldIcon);
				resourceIcon.setSize(32, 32);
				resourceIcon.setDrawSize(32, 32);
				resourceIcon.setPosition(174, 33);

			} else if (resourceType == ResourceType.Elixir) {

				resourceIcon.setTexture(resources.elixirIcon);
				resourceIcon.setSize(28, 36);
				resourceIcon.setDrawSize(28, 36);
				resourceIcon.setPosition(172, 31);

			} else {

				resourceIcon.setTexture(resources.defaultResourceIcon);
				resourceIcon.setSize(28, 36);
				resourceIcon.setDrawSize(28, 36);
				resourceIcon.setPosition(172, 31);

			}
		}

	}

	public void updateCostText() {
		if (costText != null) {

			costText.setText(TextTemplate.formatInt(currentCost));

			if (canAfford) {
				costText.setColor(1, 1, 1, 1);
			} else {
				costText.setColor(1, 0, 0, 1);
			}

		}
	}

	public void layoutTimeLabel(VillageObject vo) {
		if (timeLabel != null) {
			TileHolder th = vo.getVillageObject();

			if (th.getType().isBuilding()) {
				Structure building = (Structure) th;

				if (!building.getTracker().isMaxed()) {

					long duration = building.getUpgrade().getLevelInfo().getTime();

					// A zero or negative upgrade time shows finishedText instead of a formatted
					// duration.
					if (duration <= 0) {

						timeLabel.setText(TextManager.finishedText);

					} else {

						timeLabel.setText(TimeFormat.formatDuration(duration, true));

					}

				}

				// The name and time are centred as a pair in 290 px with a 15 px gap. For example,
				// widths 60 and 100 give a total of 175, name x 57.5 and time x 132.5.
				float width = nameLabel.getTextBounds().width + timeLabel.getTextBounds().width + 15;

				nameLabel.setX((290 - width) * 0.5f);
				timeLabel.setX(nameLabel.getX() + nameLabel.getTextBounds().width + 15);

			}
		}

	}

	public void updateRequirementState(VillageObject vo) {
		Village vi = gameContext.getGameState().getMainScene();

		if (vi != null) {

			// The locked state applies only when the village's town-hall level is below the
			// requirement and the object is not the Town Hall itself.
			if ((vi.getTownHallLevel() < requiredLevel) && (vo.getVillageObject().getType() != BuildingType.TownHall)) {

				setRequirementVisible(true);

				ap text = TextTemplate.fillCount(TextManager.requiredLevelTemplate, requiredLevel);

				// The requirement text is wrapped to the label's width.
				requirementLabel.setText(TextLayout.wrapText(text, requirementLabel.getWidth(), requirementLabel));

				buttonIcon.setTexture(resources.upgradeButtonLocked);

				// Only gold and elixir have locked icon variants; any other resource keeps its
				// normal icon.
				if (resourceType == ResourceType.Gold) {

					resourceIcon.setTexture(resources.goldIconLocked);

				} else if (resourceType == ResourceType.Elixir) {

					resourceIcon.setTexture(resources.elixirIconLocked);

				}

			} else {
				setRequirementVisible(false);

				// The resource icon needs no restoring here because updateResourceIcon already ran
				// earlier in init.
				buttonIcon.setTexture(resources.upgradeButton6);
			}

		}

	}

	public void setRequirementVisible(boolean visible) {
		requirementLabel.setVisible(visible);
	}

	public void updateLevelStats(VillageObject vo) {
		TileHolder th = vo.getVillageObject();

		BuildingType buildType = th.getType();

		if (buildType.isBuilding()) {
			Structure building = (Structure) th;

			com.zenvonia.clashofclans.building.BuildingType bi = building.getBuildingType();

			ResourceStorage rs = building.getStorage();

			// Passes the storage amount as hitpoints, the hitpoints at the type's max level as
			// nextHitpoints, and the current level.
			updateStatsDisplay(rs, building, bi, rs.getAmount(), bi.getHitpoints(buildType.getMaxLevel()), building.getTracker().getLevel());

		}

	}

	public void updateStatsDisplay(ResourceStorage rs, Structure building, com.zenvonia.clashofclans.building.BuildingType bi, int hitpoints, int nextHitpoints, int currentLevel) {

		// For a maxed building the delta label and secondary bar are hidden and the main bar is
		// drawn full (100 of 100).
		if (building.getTracker().isMaxed()) {

			nextLevelLabel.setVisible(false);
			barIcon.setVisible(false);

			updateProgressBar(100, 100);

		} else {
			nextLevelLabel.setVisible(true);
			barIcon.setVisible(true);

			titleLabel.setText(TextTemplate.formatInt(hitpoints));

			// Despite its name, nextLevel holds the type's max level, which sets the scale of both
			// bars.
			int nextLevel = building.getType().getMaxLevel();

			int nextBuildingHitpoints = bi.getHitpoints(nextLevel);
			int buildingHitpoints = bi.getHitpoints(currentLevel + 1);

			// The delta (next-level hitpoints minus the shown value) appears only when the two
			// differ. It uses absolute x, adding bottomGroup's x, because the label is an overlay
			// rather than a child of bottomGroup.
			if (buildingHitpoints != hitpoints) {

				nextLevelLabel.setVisible(true);

				nextLevelLabel.setText(TextTemplate.fillCount(TextManager.costDeltaTemplate, buildingHitpoints - hitpoints));

				nextLevelLabel.setX(bottomGroup.getX() + titleLabel.getX() + titleLabel.getTextBounds().width);

			} else {
				nextLevelLabel.setVisible(false);
			}

			updateProgressBar(hitpoints, nextBuildingHitpoints);
			updateSecondaryBar(buildingHitpoints, nextBuildingHitpoints);

		}

	}

	public void updateProgressBar(int minimum, int maximum) {
		// The fill ratio is 0 when maximum is 0 or less. For example, 300 of 1200 gives 0.25, so
		// the end is the start U plus a quarter of the scale, capped at the max U.
		float percent = (maximum > 0) ? minimum / (float) maximum : 0;

		float start = GameResources.dialogProgressU + GameResources.dialogProgressScale * percent;

		if (start >= GameResources.dialogProgressMaxU) {
			start = GameResources.dialogProgressMaxU;
		}

		region.c(GameResources.dialogProgressU, GameResources.dialogProgressV, start, GameResources.dialogProgressHeight);

		float scale = region.s();

		// The drawn width and the width are set from the width of the cropped region, so the bar
		// shows only the filled part.
		symbolImage.setDisplayWidth(scale);
		symbolImage.setWidth(scale);
	}

	public void updateSecondaryBar(int minimum, int maximum) {
		float percent = (maximum > 0) ? minimum / (float) maximum : 0;

		float start = GameResources.dialogProgressAddU + GameResources.dialogProgressAddScale * percent;

		if (start >= GameResources.dialogProgressAddMaxU) {
			start = GameResources.dialogProgressAddMaxU;
		}

		// Like the main bar, the start coordinates are fixed and only the computed end value
		// varies with percent.
		iconRegion.c(GameResources.dialogProgressAddU, GameResources.dialogProgressAddV, start, GameResources.dialogProgressAddHeight);

		float scale = iconRegion.s();

		barIcon.setDisplayWidth(scale);
		barIcon.setWidth(scale);
	}

	protected SpriteActor buttonIcon;
	protected SpriteActor barIcon;

	protected TroopHolder upgradeButton;
	protected SpriteActor resourceIcon;
	protected LabelActor costText;

	protected LabelActor nameLabel;
	protected LabelActor timeLabel;

	protected ActorGroup costGroup;

	/**
	 * Cost amount from the last loadUpgradeData call, shown by updateCostText.
	 */
	private int currentCost;

}
