/*
 * Extends an upgrade dialog with a capacity group made of a header, a current-capacity label, an
 * added-capacity label and two overlapping fill bars. init forwards the selected VillageObject
 * through updateFromObject, refreshFromObject and updateFromTile to updateFromStructure, and only
 * building tiles get past updateFromTile. updateFromStructure takes the current level from the
 * tracker and looks up the capacities for the current, next and top levels. When the building is
 * maxed it hides the next-level label and bar; otherwise it sets the texts and both bars.
 * setFillOne and setFillTwo use the same fraction-and-clamp method, but each has its own texture
 * and its own set of resource constants.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * Upgrade dialog showing the current level's capacity against the highest level's, with a
 * second bar for the next level's capacity.
 */
public class ClanCastlePanel extends UpgradeDialog2 {
	
	private SpriteActor closeIcon;
	private TouchSprite frame;
	private SpriteActor fillBar;
	private SpriteActor fillBarTwo;
	private p fillTexture = new p();
	private p fillTextureTwo = new p();
	private ActorGroup rootGroup;
	private com.zenvonia.newbie.ui.LabelActor progressLabel;
	private com.zenvonia.newbie.ui.LabelActor levelLabel;
	private com.zenvonia.newbie.ui.LabelActor capacityLabel;
	
	public ClanCastlePanel(GameContext gameContext, GameResources resources) {
		super(gameContext, resources);
		initComponents2();
		addToStage2();
	}
	
	public void initComponents2() {
		createCapacityWidgets();
	}
	
	public void createCapacityWidgets() {
		rootGroup = new ActorGroup();
		closeIcon = new SpriteActor(resources.closeIcon);
		closeIcon.setMinSize(28.0F, 30.0F);
		closeIcon.setSize(28.0F, 30.0F);
		closeIcon.setPosition(-32.0F, 5.0F);
		frame = new TouchSprite(resources.barRegion, 
				dialogFrame[0], dialogFrame[1], dialogFrame[2], dialogFrame[3]);
		frame.setSize(344.0F, 43.0F);
		fillTexture.a(resources.fillRegion);
		fillBar = new SpriteActor(fillTexture);
		fillBar.setPosition(9.0F, 10.0F);

		fillTextureTwo = new p();
		fillTextureTwo.a(resources.fillRegionTwo);
		fillBarTwo = new SpriteActor(fillTextureTwo);
		fillBarTwo.setPosition(9.0F, 10.0F);
		// The quality branch chooses the font and scale as the army camp panel does. Here the
		// added-capacity label follows the same choice.
		if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
			progressLabel = WidgetFactory.createStyledLabel("", GameResources.fontSmall, 8.0F, 22.0F, 300.0F, 50.0F,
					0.44444445F, 0.44444445F);
			levelLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.capacityTitle, GameResources.fontSmall, 8.0F, 22.0F, 300.0F, 50.0F,
					0.44444445F, 0.44444445F);
			levelLabel.setColor(GameResources.colorAzure);
			progressLabel.setColor(GameResources.colorHighlight);
			progressLabel.setY(levelLabel.getPrefHeight() + levelLabel.getStyle().height + 5.0F);
			capacityLabel = WidgetFactory.createStyledLabel("", GameResources.fontSmall, 8.0F, 22.0F, 300.0F, 50.0F,
					0.44444445F, 0.44444445F);
		} else {
			progressLabel = WidgetFactory.createStyledLabel("", GameResources.fontLarge, 8.0F, 22.0F, 300.0F, 50.0F, 
					0.6666667F, 0.6666667F);
			levelLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.capacityTitle, GameResources.fontLarge,
					8.0F, 22.0F, 300.0F, 50.0F, 0.6666667F, 0.6666667F);
			progressLabel.setColor(GameResources.colorAzure);
			levelLabel.setColor(GameResources.colorAzure);
			progressLabel.setY(levelLabel.getPrefHeight() + levelLabel.getStyle().height + 5.0F);
			capacityLabel = WidgetFactory.createStyledLabel("", GameResources.fontLarge, 8.0F, 22.0F, 300.0F, 50.0F,
					0.6666667F, 0.6666667F);
		}
		
		capacityLabel.setAlignment(8);
		capacityLabel.setColor(GameResources.colorWarning);
		rootGroup.addActor(closeIcon);
		rootGroup.addActor(frame);
		// The second bar is added before the first, at the same position (9, 10). It therefore
		// draws underneath and shows only where the next level's fill reaches past the current
		// one.
		rootGroup.addActor(fillBarTwo);
		rootGroup.addActor(fillBar);
		rootGroup.addActor(levelLabel);
		rootGroup.addActor(progressLabel);
		rootGroup.addActor(capacityLabel);
		rootGroup.setPosition(300.0F, 273.0F);
	}
	
	public void addToStage2() {
		addActor(rootGroup);
	}
	
	@Override
	public void init() {
		super.init();
		if (overlay instanceof VillageObject) {
			updateFromObject((VillageObject) overlay);
		}
	}
	
	public void updateFromObject(VillageObject villageObject) {
		refreshFromObject(villageObject);
	}
	
	public void refreshFromObject(VillageObject villageObject) {
		updateFromTile(villageObject.getVillageObject());
	}
	
	public void updateFromTile(TileHolder tile) {
		if (tile.getType().isBuilding()) {
			// This cast relies on the isBuilding check above. Non-building tiles are ignored and
			// leave the panel unchanged.
			Structure structure = (Structure) tile;
			updateFromStructure(structure, structure.getBuildingType());
		}
	}
	
	/**
	 * Both bars are scaled against the capacity at the type's top level, so a capacity of 300 against a
	 * top capacity of 1200 fills a quarter. A top capacity of zero gives an empty bar.
	 */
	public void updateFromStructure(Structure structure, BuildingType stats) {
		LevelTracker tracker = structure.getTracker();
		int i = tracker.getLevel();
		// The next level is used only on the non-maxed path, and k is the top level taken from the
		// type id.
		int j = i + 1;
		int k = stats.getTypeId().getLevel();
		int l = stats.getCapacity(i);
		int i2 = stats.getCapacity(k);
		float f = 0.0F;
		if (i2 > 0) {
			f = (float) l / i2;
		}
		float f1 = GameResources.dialogProgressU + f * GameResources.progressBarScale;
		if (f1 >= GameResources.progressBarMaxX) {
			f1 = GameResources.progressBarMaxX;
		}
		fillTexture.c(GameResources.dialogProgressU,
				GameResources.progressBarY, 
				f1, GameResources.progressBarHeight);
		float f2 = fillTexture.s();
		fillBar.setFillHeight(f2);
		fillBar.setWidth(f2);
		// A maxed building hides the next-level label and bar. setFillOne(100, 100) gives a
		// fraction of 1, so the first bar is drawn full, up to the clamp.
		if (tracker.isMaxed()) {
			capacityLabel.setVisible(false);
			fillBarTwo.setVisible(false);
			setFillOne(100, 100);
		} else {
			capacityLabel.setVisible(true);
			fillBarTwo.setVisible(true);
			int j1 = stats.getCapacity(j);
			// Reuses the shared count buffer: cleared, then filled with the current capacity before
			// being set as the label text.
			SHARED_POOL.b(0);
			SHARED_POOL.c(l);
			progressLabel.setText(SHARED_POOL);
			// The added-cost label appears only when the next level's capacity differs, showing the
			// difference, for example 450 - 300 = 150.
			if (j1 != l) {
				capacityLabel.setVisible(true);
				capacityLabel.setText(TextTemplate.fillCount(TextManager.upgradeAddedFormat, j1 - l));
				// Places the added-capacity label above the current-capacity label, using that
				// label's preferred height plus its style height.
				capacityLabel.setY(progressLabel.getPrefHeight() + progressLabel.getStyle().height);
			} else {
				capacityLabel.setVisible(false);
			}
			// Both bars use the top-level capacity as the denominator. With current 300, next 450
			// and top 1200, the first bar gets 0.25 and the second gets 0.375 of its own range.
			setFillOne(l, i2);
			setFillTwo(j1, i2);
		}
	}
	
	/**
	 * Fills the first bar to i / j. A j of zero or less gives an empty bar, and results past
	 * progressBarMaxX are clamped.
	 */
	public void setFillOne(int i, int j) {
		float f = 0.0F;
		if (j > 0) {
			f = 
				(float) i / j;
		}
		float f1 = GameResources.dialogProgressU + f * GameResources.progressBarScale;
		if (f1 >= GameResources.progressBarMaxX) {
			f1 = GameResources.progressBarMaxX;
		}
		fillTexture.c(GameResources.dialogProgressU, 
				GameResources.progressBarY, f1, 
				GameResources.progressBarHeight);
		float f2 = fillTexture.s();
		fillBar.setFillHeight(f2);
		fillBar.setWidth(f2);
	}
	
	public void setFillTwo(int i, int j) {
		float f = 0.0F;
		if (j > 0) {
			f = (float) i / j;
		}
		// Uses the Add constants for origin, scale, clamp, y and height, so the second bar's
		// region is laid out apart from the first bar's.
		float f1 = GameResources.dialogProgressAddU + f * GameResources.progressAddWidthScale;
		if (f1 >= GameResources.progressAddMaxX) {
			f1 = GameResources.progressAddMaxX;
		}
		fillTextureTwo.c(GameResources.dialogProgressAddU, 
				GameResources.progressAddY, f1,
				GameResources.progressAddHeight);
		float f2 = fillTextureTwo.s();
		fillBarTwo.setFillHeight(f2);
		fillBarTwo.setWidth(f2);
	}

}
