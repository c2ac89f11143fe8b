/*
 * Shows a building's combat stats in four name/value label rows and a header with an icon, two
 * bars and value labels. The constructor builds every actor and then places it. On init, a
 * VillageObject overlay goes to setTextGroup, which handles building tiles only: updateProgress
 * draws the bars and updateTrainInfo fills the value rows. Bar lengths come from comparing damage
 * per second at the current, next and maximum levels. barRegion and background3 are shared,
 * rewritten in place on every refresh, and each bar sprite is resized to its region afterwards.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.text.DecimalFormat;

public class TrainingPanel extends UpgradeDialog2 {
	/**
	 * Four label keys, one per stat row; createTrainButtons and updateTrainInfo index this array
	 * with the same i as trainButtons, so it needs at least four entries.
	 */
	private static final ap[] LABEL_KEYS_A = { TextManager.preferredTargetLabel,
			TextManager.targetsLabel, TextManager.damageTypeLabel, TextManager.rangeLabel };
	private static final ap[] LABEL_KEYS_B = { TextManager.preferredTargetLabel,
			TextManager.targetsLabel, TextManager.damageTypeLabel, TextManager.rangeLabelAlt };
	protected p background3;
	private TouchSprite closeButton3;
	private TouchSprite confirmButton;
	private LabelActor[] trainButtons;
	private LabelActor[] levelButtons;
	private SpriteActor iconImage2;
	private SpriteActor healthBar;
	private SpriteActor levelBar;
	private ActorGroup root;
	private LabelActor timeLabel2;
	private LabelActor descLabel;
	private LabelActor valueLabel;
	private LabelActor footerLabel2;
	private DecimalFormat numberFormat = new DecimalFormat("0.0");

	/**
	 * Must exist before initComponents2 runs, because createHeader wraps it in healthBar;
	 * updateProgress and setLevelProgress rewrite its coordinates later.
	 */
	protected p barRegion;

	/**
	 * initComponents2 has to run before layoutComponents, which only adds actors that have already
	 * been built.
	 */
	public TrainingPanel(GameContext cxt, GameResources assets) {
		super(cxt, assets);
		barRegion = new p();
		initComponents2();
		layoutComponents();
	}

	public void initComponents2() {
		createTrainButtons();
		createHeader();
		createCloseButton3();
	}

	public void createCloseButton3() {
		closeButton3 = new TouchSprite(resources.statPanelPatch, LAYOUT_Y_A[0],
				LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
		closeButton3.a(300.0f, 153.0f, 344.0f, 113.0f);
	}

	/**
	 * Two parallel columns of four labels built from the same keys; updateTrainInfo later replaces
	 * the second column's text with each stat's value.
	 */
	public void createTrainButtons() {
		trainButtons = new LabelActor[4];
		for (int i = 0; i < trainButtons.length; i++) {
			trainButtons[i] = WidgetFactory.createStyledTextLabelFromAsset(LABEL_KEYS_A[i],
					GameResources.smallFont, 0.0f, 40.0f, 50.0f, 62.0f, 0.625f,
					0.625f);

			trainButtons[i].a(GameResources.labelColor);
			trainButtons[i].a(8, 1);
		}
		levelButtons = new LabelActor[4];
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i] = WidgetFactory.createStyledTextLabelFromAsset(LABEL_KEYS_A[i],
					GameResources.smallFont, 0.0f, 40.0f, 45.0f, 62.0f, 0.625f,
					0.625f);

			levelButtons[i].b(16);
			levelButtons[i].a(GameResources.valueColor);
		}
		footerLabel2 = WidgetFactory.createStyledTextLabelFromAsset("",
				GameResources.largeFont, 0.0f, 40.0f, 45.0f, 62.0f, 5f / 12,
				5f / 12);
		footerLabel2.a(9, 1);
		footerLabel2.a(GameResources.increaseColor);
		footerLabel2.f(217.0f);
	}

	/**
	 * barRegion must already exist since healthBar wraps it; background3 is created here for
	 * levelBar so setStarProgress can rewrite it later.
	 */
	public void createHeader() {
		root = new ActorGroup();
		iconImage2 = new SpriteActor(
				resources.statIcon);
		iconImage2.c(32.0f, 32.0f);
		iconImage2.g(32.0f, 32.0f);
		iconImage2.a(-34.0f, 6.0f);

		confirmButton = new TouchSprite(resources.statPanelPatch, LAYOUT_Y_A[0],
				LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
		confirmButton.c(344.0f, 43.0f);

		barRegion.a(resources.progressBarRegion);
		healthBar = new SpriteActor(barRegion);
		healthBar.a(9.0f, 10.0f);

		background3 = new p();
		background3.a(resources.nextProgressBarRegion);
		levelBar = new SpriteActor(background3);
		levelBar.a(9.0f, 10.0f);

		// low quality uses the small font at a larger scale
		if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
			timeLabel2 = WidgetFactory.createStyledLabelFromAsset("", GameResources.largeFont,
					8.0f, 22.0f, 300.0f, 50.0f, 4f / 9, 4f / 9);
			descLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.statLabel,
					GameResources.largeFont, 8.0f, 22.0f, 300.0f, 50.0f, 4f / 9,
					4f / 9);
			// The offset is read from descLabel, so descLabel must be created before this line;
			// the low-quality branch keeps the same dependency.
			timeLabel2.e((descLabel.j() + descLabel.E().width) + 5);
			descLabel.a(GameResources.labelColor);
			timeLabel2.a(GameResources.valueColor);
			valueLabel = WidgetFactory.createStyledLabelFromAsset("", GameResources.largeFont,
					8.0f, 22.0f, 300.0f, 50.0f, 4f / 9, 4f / 9);

		} else {
			timeLabel2 = WidgetFactory.createStyledLabelFromAsset("", GameResources.smallFont,
					8.0f, 22.0f, 300.0f, 50.0f, 2f / 3, 2f / 3);

			descLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.statLabel,
					GameResources.smallFont, 8.0f, 22.0f, 300.0f, 50.0f, 2f / 3,
					2f / 3);
			descLabel.a(GameResources.labelColor);
			timeLabel2.a(GameResources.labelColor);
			timeLabel2.e((descLabel.j() + descLabel.E().width) + 5);
			valueLabel = WidgetFactory.createStyledLabelFromAsset("", GameResources.smallFont,
					8.0f, 22.0f, 300.0f, 50.0f, 2f / 3, 2f / 3);
		}
		valueLabel.b(8);
		valueLabel.a(GameResources.increaseColor);
		root.b(iconImage2);
		root.b(confirmButton);
		root.b(levelBar);
		root.b(healthBar);
		root.b(descLabel);
		root.b(timeLabel2);
		root.b(valueLabel);
		root.a(300.0f, 273.0f);
	}

	/**
	 * Rows are 22 units apart starting at 150: i=0 gives 150 and i=3 gives 216, with names at x
	 * 319 and values at x 580. footerLabel2 goes to b rather than to addOverlay.
	 */
	public void layoutComponents() {
		addOverlay(closeButton3);
		for (int i = 0; i < trainButtons.length; i++) {
			trainButtons[i].a(319.0f, 22.0f * i + 166.0f - 16.0f);
			addOverlay(trainButtons[i]);
		}
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i].a(580.0f, 22.0f * i + 166.0f - 16.0f);
			addOverlay(levelButtons[i]);
		}
		addOverlay(root);
		b(footerLabel2);
	}

	@Override
	public void init() {
		super.init();
		// Any other overlay type leaves the previous values on screen.
		if (overlay instanceof VillageObject) {
			setTextGroup((VillageObject) overlay);
		}
	}

	public void updateFromSource(Structure structure, BuildingType type) {
		updateTrainInfo(structure, type);
	}

	/**
	 * Resets the name column to LABEL_KEYS_A, then fills the value column with the preferred
	 * target, targeted layers, splash type and range.
	 */
	public void updateTrainInfo(Structure structure, BuildingType type) {
		int size = trainButtons.length;
		for (int i = 0; i < size; i++) {
			trainButtons[i].a(LABEL_KEYS_A[i]);
		}
		TroopType aircraftType = type.getPreferredTarget();
		boolean targetAir = type.getProductType().accepts(Layer.Air);
		boolean targetGround = type.getProductType().accepts(Layer.Ground);
		int troopCount = type.getSplashRadius();
		if (levelButtons != null) {
			if (aircraftType == null) {
				levelButtons[0].a(TextManager.anyTargetText);
			} else {
				levelButtons[0].a(resources.getTroopName(aircraftType));
			}
			if (targetAir && targetGround) {
				levelButtons[1].a(TextManager.airAndGroundText);
			} else {
				// If the product type accepts neither layer, this still falls through to the
				// ground text.
				if (targetAir) {
					levelButtons[1].a(TextManager.airText);
				} else {
					levelButtons[1].a(TextManager.groundText);
				}
			}
			// A splash radius of 0 or less is shown as single target.
			if (troopCount > 0) {
				levelButtons[2].a(TextManager.areaDamageText);
			} else {
				levelButtons[2].a(TextManager.singleTargetText);
			}
			if (levelButtons.length > 3) {
				if (levelButtons[3] != null) {
					// Integer division drops the remainder, so width 950 gives 9. A height under
					// 100 gives 0 and selects the one-value text; height 300 with width 900 fills
					// the two-count text with 3, then 9.
					int initialRepairPercentage = (type.getWidth() / 100);
					int finalRepairPercentage = (type.getHeight() / 100);

					if (finalRepairPercentage == 0) {
						levelButtons[3].a(TextTemplate.fillCount(
								TextManager.rangeText, initialRepairPercentage));
					} else {
						levelButtons[3]
								.a(TextTemplate
										.fillTwoCounts(
												TextManager.rangeWithMinText,
												finalRepairPercentage,
												initialRepairPercentage));
					}
				}
			}
		}
	}

	public void setTextGroup(VillageObject overlay) {
		TileHolder tile = overlay.getVillageObject();
		// Only building tiles are cast to Structure, and the bars are refreshed before the text
		// rows.
		if (tile.getType().isBuilding()) {
			Structure structure = (Structure) tile;
			BuildingType type = structure.getBuildingType();
			refreshGraphics(structure, type);
			updateFromSource(structure, type);
		}

	}

	public void refreshGraphics(Structure structure, BuildingType type) {
		updateProgress(structure, type);
	}

	/**
	 * Compares damage per second at the current level with the value at the type's max level. With
	 * 40 now and 80 at max, factor is 0.5 and the right coordinate is progressBarU plus half of
	 * progressBarRangeU, capped at progressBarMaxU2; a max value of 0 or less gives factor 0.
	 */
	public void updateProgress(Structure structure, BuildingType type) {
		iconImage2.a(true);
		timeLabel2.a(true);
		valueLabel.a(true);

		int currentLevel = structure.getTracker().getLevel();
		int targetLevel = structure.getType().getMaxLevel();
		int currentWaitTime = type.getDamagePerSecond(currentLevel);
		int targetWaitTime = type.getDamagePerSecond(targetLevel);
		float factor = (targetWaitTime > 0) ? (float) currentWaitTime
				/ (float) targetWaitTime : 0f;
		float barValue = GameResources.progressBarU + (factor * GameResources.progressBarRangeU);
		if (barValue >= GameResources.progressBarMaxU2) {
			barValue = GameResources.progressBarMaxU2;
		}
		barRegion.c(GameResources.progressBarU, GameResources.progressBarV,
				barValue, GameResources.progressBarV2);
		// healthBar takes whatever width s() reports once the coordinates have changed.
		float barWidth = barRegion.s();
		healthBar.g(barWidth);
		healthBar.q(barWidth);

		int nextLevel = currentLevel + 1;
		// A maxed structure passes 100 and 100, a factor of 1, so the bar sits at its cap;
		// SHARED_POOL and timeLabel2's text are left untouched.
		if (structure.getTracker().isMaxed()) {
			valueLabel.a(false);
			levelBar.a(false);
			setLevelProgress(100, 100);
		} else {
			valueLabel.a(true);
			levelBar.a(true);
			int nextWaitTime = type.getDamagePerSecond(nextLevel);
			// SHARED_POOL is inherited and shared; b(0) is called before c(currentWaitTime) on
			// every call here, and the result goes to timeLabel2.
			SHARED_POOL.b(0);
			SHARED_POOL.c(currentWaitTime);
			timeLabel2.a(SHARED_POOL);
			// The gain is next minus current, so 40 to 48 shows 8; the offset is read from
			// timeLabel2 after its text has been set.
			if (nextWaitTime != currentWaitTime) {
				valueLabel.a(true);
				valueLabel.a(TextTemplate.fillCount(TextManager.increaseText,
						nextWaitTime - currentWaitTime));
				valueLabel.e((timeLabel2.j() + timeLabel2.E().width));
			} else {
				valueLabel.a(false);
			}
			// Redraws the current-versus-max bar, then draws the next-level value against the same
			// max on the second bar.
			setLevelProgress(currentWaitTime, targetWaitTime);
			setStarProgress(nextWaitTime, targetWaitTime);
		}

	}

	/**
	 * Maps value/maxValue onto the progressBar U range, capped at progressBarMaxU2; a maxValue of
	 * 0 or less gives factor 0, leaving the right edge at progressBarU.
	 */
	public void setLevelProgress(int value, int maxValue) {
		float factor = maxValue > 0 ? (float) value / (float) maxValue : 0f;
		float barValue = GameResources.progressBarU + (factor * GameResources.progressBarRangeU);
		if (barValue >= GameResources.progressBarMaxU2) {
			barValue = GameResources.progressBarMaxU2;
		}

		barRegion.c(GameResources.progressBarU, GameResources.progressBarV,
				barValue, GameResources.progressBarV2);
		float barWidth = barRegion.s();
		healthBar.g(barWidth);
		healthBar.q(barWidth);
	}

	/**
	 * Same mapping as setLevelProgress but with the nextBar constants, writing background3 and
	 * levelBar; 48 of 80 gives factor 0.6.
	 */
	public void setStarProgress(int value, int maxValue) {
		float factor = maxValue > 0 ? (float) value / (float) maxValue : 0f;
		float barValue = GameResources.nextBarU + (factor * GameResources.nextBarRangeU);
		if (barValue >= GameResources.nextBarMaxU2) {
			barValue = GameResources.nextBarMaxU2;
		}
		background3.c(GameResources.nextBarU, GameResources.nextBarV,
				barValue, GameResources.nextBarV2);
		float barWidth = background3.s();
		levelBar.g(barWidth);
		levelBar.q(barWidth);
	}

}
