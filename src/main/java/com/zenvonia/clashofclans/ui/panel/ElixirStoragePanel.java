/*
 * Shows a building's capacity at its current level against the next level as two overlapping bars,
 * with a caption, the current value and the gain from upgrading. The constructor builds every
 * actor under one root group and then hands that group to addOverlay, so setup must run before
 * attachRoot. Each init refreshes the display from the overlay when it is a VillageObject:
 * updateFromBuilding sizes both bars from capacities read through the building's level tracker,
 * and for gold or elixir storages it also swaps the resource icon. Both bar lengths are fractions
 * of the max level's capacity.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.ResourceStorage;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class ElixirStoragePanel extends UpgradeDialog2 {

	public ElixirStoragePanel(GameContext engineContext,
			GameResources gameResources) {
		super(engineContext, gameResources);
		setup();
		attachRoot();
	}

	/**
	 * goldRegion and elixirRegion back goldFill and elixirFill, and they are kept as fields
	 * because the fill setters change them again on every refresh.
	 */
	private p goldRegion = new p();
	private p elixirRegion = new p();
	private SpriteActor goldFill;
	private SpriteActor elixirFill;
	private LabelActor capacityLabel;
	private TouchSprite costBar;
	private SpriteActor resourceIcon2;
	private LabelActor valueLabel;
	private LabelActor upgradeLabel;

	private ActorGroup root;

	public void setup() {
		buildLayout();
	}

	public void buildLayout() {
		root = new ActorGroup();
		// Starts with the elixir icon at 32 by 32, left of the bar; updateResourceIcon replaces it
		// for storages.
		resourceIcon2 = new SpriteActor(resources.elixirIcon);
		resourceIcon2.setImageSize(32.0F, 32.0F);
		resourceIcon2.setSize(32.0F, 32.0F);
		resourceIcon2.setPosition(-34.0F, 6.0F);

		costBar = new TouchSprite(
				resources.costBarTexture, loadingBackground[0],
				loadingBackground[1], loadingBackground[2], loadingBackground[3]);
		costBar.setSize(344.0F, 43.0F);

		goldRegion.a(resources.fillTexture);
		goldFill = new SpriteActor(goldRegion);
		goldFill.setPosition(9.0F, 10.0F);

		elixirRegion.a(resources.fillTexture);
		// Both fills sit at the same offset, so they overlap; the next-level fill reaches further
		// unless the two capacities are equal.
		elixirFill = new SpriteActor(elixirRegion);
		elixirFill.setPosition(9.0F, 10.0F);

		// Outside low quality the large style is drawn at 4/9 scale with the value in shadowColor;
		// low quality uses the small style at 2/3 scale with both labels in textColor.
		if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
			capacityLabel = WidgetFactory.createStyledLabel("",
					GameResources.largeLabelStyle, 8.0F, 22.0F, 300F, 50F,
					0.44444445F, 0.44444445F);
			valueLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.valueCaption,
					GameResources.largeLabelStyle, 8.0F, 22.0F, 300F, 50F,
					0.44444445F, 0.44444445F);
			valueLabel.setColor(GameResources.textColor);
			capacityLabel.setColor(GameResources.shadowColor);
			// Places the value 5 units past the end of the caption text, so it follows the caption
			// on one line.
			capacityLabel.setX(valueLabel.getX() + valueLabel.getTextBounds().width + 5F);

			upgradeLabel = WidgetFactory.createStyledLabel("",
					GameResources.largeLabelStyle, 8.0F, 22.0F, 300F, 50F,
					0.44444445F, 0.44444445F);
		} else {
			capacityLabel = WidgetFactory.createStyledLabel("",
					GameResources.smallLabelStyle, 8.0F, 22.0F, 300F, 50F,
					0.66666667F, 0.66666667F);
			valueLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.valueCaption,
					GameResources.smallLabelStyle, 8.0F, 22.0F, 300F, 50F,
					0.66666667F, 0.66666667F);
			capacityLabel.setColor(GameResources.textColor);
			valueLabel.setColor(GameResources.textColor);
			capacityLabel.setX(valueLabel.getX() + valueLabel.getTextBounds().width + 5F);

			upgradeLabel = WidgetFactory.createStyledLabel("",
					GameResources.smallLabelStyle, 8.0F, 22.0F, 300F, 50F,
					0.66666667F, 0.66666667F);
		}
		upgradeLabel.setAlignment(8);
		upgradeLabel.setColor(GameResources.upgradeColor);

		root.addActor(resourceIcon2);
		root.addActor(costBar);
		root.addActor(elixirFill);
		root.addActor(goldFill);
		root.addActor(valueLabel);
		root.addActor(capacityLabel);
		root.addActor(upgradeLabel);

		root.setPosition(300F, 273F);
	}

	public void attachRoot() {
		addOverlay(root);
	}

	@Override
	public void init() {
		super.init();
		// Only a VillageObject overlay carries a building; any other overlay leaves the bars as
		// they were.
		if (overlay instanceof VillageObject) {
			setTextGroup((VillageObject) overlay);
		}
	}

	public void setTextGroup(VillageObject villageObject) {
		updateFromBuilding(villageObject.getVillageObject());
	}

	public void updateFromBuilding(TileHolder building) {
		// A null building is ignored. The icon changes only for the two storage types, because
		// only they are cast to ResourceStorage to read the slot's resource.
		if (building != null) {
			BuildingType bx = building.getType();
			updateLevelBar(building, bx);
			if (bx == BuildingType.GoldStorage || bx == BuildingType.ElixirStorage) {
				updateResourceIcon(((ResourceStorage) building).getSlot()
						.getType());
			}
		}
	}

	/**
	 * Kinds other than gold and elixir leave the icon unchanged; elixir gets a taller 30 by 34
	 * box.
	 */
	public void updateResourceIcon(ResourceType kind) {
		if (kind == ResourceType.Gold) {
			resourceIcon2.setRegion(resources.goldIcon);
			resourceIcon2.setImageSize(32.0F, 32.0F);
			resourceIcon2.setSize(32.0F, 32.0F);
		} else if (kind == ResourceType.Elixir) {
			resourceIcon2.setRegion(resources.elixirIcon);
			resourceIcon2.setImageSize(30.0F, 34F);
			resourceIcon2.setSize(30.0F, 34F);
		}
	}

	public void updateLevelBar(TileHolder buildingProxy, BuildingType bx) {
		// Non-building types change nothing. l1 is the current level and l2 its capacity, both
		// read through the building's own type.
		if (bx.isBuilding() == true) {
			Structure building = (Structure) buildingProxy;
			com.zenvonia.clashofclans.building.BuildingType bt = building.getBuildingType();

			LevelTracker levelFlipper = building.getTracker();
			int l1 = levelFlipper.getLevel();
			int l2 = bt.getCapacity(l1);
			// At max level there is no next level, so the second bar and the gain label are
			// hidden, and setGoldFill(100, 100) gives a fraction of 1, a full bar.
			if (levelFlipper.isMaxed() == true) {
				upgradeLabel.setVisible(false);
				elixirFill.setVisible(false);
				capacityLabel.setText(TextTemplate.formatInt(l2));
				setGoldFill(100, 100);
			} else {
				upgradeLabel.setVisible(true);
				elixirFill.setVisible(true);

				// The max level's value sets the full width of both bars.
				int maxLevel = building.getType().getMaxLevel();
				// Example: l2 = 1500, l4 = 3000, l6 = 6000 gives a current bar at 0.25, a
				// next-level bar at 0.5 and a gain of 1500 in the upgrade label.
				int l4 = bt.getCapacity(l1 + 1);
				int l6 = bt.getCapacity(maxLevel);

				SHARED_POOL.b(0);
				SHARED_POOL.c(l2);
				capacityLabel.setText(SHARED_POOL);

				// show the gain of the next level next to the current value
				if (l4 != l2) {
					upgradeLabel.setVisible(true);
					upgradeLabel.setText(TextTemplate.fillCount(TextManager.increaseFormat, l4 - l2));
					// The gain is placed right after the end of the current value's text.
					upgradeLabel.setX(capacityLabel.getX() + capacityLabel.getTextBounds().width);
				} else {
					upgradeLabel.setVisible(false);
				}

				setGoldFill(l2, l6);
				setElixirFill(l4, l6);
			}
		}
	}

	/**
	 * Maps value over max to the bar's end coordinate: dialogProgressU plus the fraction times
	 * barRange, capped at barMax. A max of zero or less leaves the fraction at 0 and shows an
	 * empty bar. The display width and the actor width both take the same result from goldRegion.
	 */
	public void setGoldFill(int buildingElixirCost, int maxElixirCost) {
		float f = 0.0F;
		if (maxElixirCost > 0) {
			f = (float) buildingElixirCost / (float) maxElixirCost;
		}
		float u1 = GameResources.dialogProgressU;
		u1 += f * GameResources.barRange;
		if (u1 >= GameResources.barMax) {
			u1 = GameResources.barMax;
		}
		goldRegion.c(GameResources.dialogProgressU, GameResources.barY, u1,
				GameResources.barHeight);
		float x = goldRegion.s();
		goldFill.setDisplayWidth(x);
		goldFill.setWidth(x);
	}

	/**
	 * Same mapping as setGoldFill, but it uses the separate dialogProgressAddU, barRangeAdd,
	 * barMaxAdd, barYAdd and barHeightAdd constants.
	 */
	public void setElixirFill(int n3, int maxElixirCost) {
		float f = 0.0F;
		if (maxElixirCost > 0) {
			f = (float) n3 / (float) maxElixirCost;
		}
		float u1 = GameResources.dialogProgressAddU;
		u1 += f * GameResources.barRangeAdd;
		if (u1 >= GameResources.barMaxAdd) {
			u1 = GameResources.barMaxAdd;
		}
		elixirRegion.c(GameResources.dialogProgressAddU, GameResources.barYAdd, u1,
				GameResources.barHeightAdd);
		float x = elixirRegion.s();
		elixirFill.setDisplayWidth(x);
		elixirFill.setWidth(x);
	}

}
