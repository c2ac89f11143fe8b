/*
 * A dialog that shows a chosen hero's portrait and two stat rows, each comparing the value at a
 * current level with the value at a target level. The constructor builds every widget once. The
 * two levels are stored through a(int, int) and are read only when init runs, so a(...) must come
 * before init for new levels to show. init first refills the title from targetLevel. Only when the
 * scene and a selected hero both exist does it clamp the levels, set the portrait and refresh both
 * rows.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class HeroLevelUpPanel extends ConfirmationDialog
{
	/**
	 * Built without a texture; updatePortrait supplies one per hero type on each init.
	 */
	private SpriteActor portrait;

	private SpriteActor levelDownButton;
	private SpriteActor levelUpButton;

	private LabelActor currentCostLabel;
	private LabelActor currentCountLabel;
	private LabelActor upgradeCostLabel;
	private LabelActor upgradeCountLabel;

	/**
	 * Starts at 0 and is raised to at least 1 by the clamp in init, so an unset level shows
	 * level-1 values.
	 */
	private int currentLevel;
	/**
	 * Set together with currentLevel through a(int, int); a target equal to the current level
	 * makes both difference labels drop their "+" text.
	 */
	private int targetLevel;

	public HeroLevelUpPanel(GameContext context, GameResources resources)
	{
		super(context, resources);

		buildLayout();
		initButtons();
	}

	public void buildLayout()
	{
		buildPortrait();
		buildUpButton();
		buildDownButton();
		buildCostRow();
		buildCountRow();
	}

	public void buildPortrait()
	{
		// portrait background
		SpriteActor base = new SpriteActor(resources.portraitTexture);
		base.a(45, 78);

		// portrait
		portrait = new SpriteActor();
		portrait.g(80, 80);
		portrait.a(61, 91 + 4);

		b(base);
		b(portrait);
	}

	public void buildUpButton()
	{
		levelUpButton = new SpriteActor(resources.levelUpTexture);
		levelUpButton.a(180, 112 + 33);
		levelUpButton.c(32, 32);
		levelUpButton.g(32, 32);
		b(levelUpButton);
	}

	public void buildDownButton()
	{
		levelDownButton = new SpriteActor(resources.levelDownTexture);
		levelDownButton.a(180, 62 + 33);
		levelDownButton.c(32, 32);
		levelDownButton.g(32, 32);
		b(levelDownButton);
	}

	public void buildCostRow()
	{
		currentCostLabel = WidgetFactory.createStyledLabel(
			"",
			GameResources.boldFontStyle,
			220,
			112 + 33,
			370,
			40,
			0.5f,
			0.5f
		);
		currentCostLabel.a(8, 1);
		currentCostLabel.a(com.badlogic.gdx.f.a.n.disabled);
		b(currentCostLabel);

		// The x of 220 + 50 is only a starting point; updateCostLabels repositions this label from
		// the value label's metrics each time it is shown.
		upgradeCostLabel = WidgetFactory.createStyledLabel(
			"",
			GameResources.boldFontStyle,
			220 + 50,
			112 + 33,
			370,
			40,
			0.5f,
			0.5f
		);
		upgradeCostLabel.a(8, 1);
		upgradeCostLabel.a(com.badlogic.gdx.f.a.n.disabled);
		upgradeCostLabel.a(GameResources.bonusColor);
		b(upgradeCostLabel);
	}

	public void buildCountRow()
	{
		currentCountLabel = WidgetFactory.createStyledLabel(
			"",
			GameResources.boldFontStyle,
			220,
			62 + 32,
			370,
			40,
			0.5f,
			0.5f
		);
		currentCountLabel.a(8, 1);
		currentCountLabel.a(com.badlogic.gdx.f.a.n.disabled);
		b(currentCountLabel);

		upgradeCountLabel = WidgetFactory.createStyledLabel(
			"",
			GameResources.boldFontStyle,
			220 + 50,
			62 + 32,
			370,
			40,
			0.5f,
			0.5f
		);
		upgradeCountLabel.a(8, 1);
		upgradeCountLabel.a(com.badlogic.gdx.f.a.n.disabled);
		upgradeCountLabel.a(GameResources.bonusColor);
		b(upgradeCountLabel);
	}

	public void initButtons()
	{
		// This raw template text is replaced in init by refreshLevelText, which fills in the
		// target level.
		titleLabel.a(TextManager.heroLevelUpTitle);
		setButtonTypes(
			ActionType.HERO_LEVEL_UP_OK_BUTTON,
			ActionType.EXIT_GAME_CANCEL_BUTTON
		);
	}

	@Override
	public void init()
	{
		super.init();

		refreshLevelText();

		Village village = gameContext.getGameState().getCurrentScene();
		if (null != village)
		{
			TroopType heroType = village.getSelectedHero();
			if (null != heroType)
			{
				// Example: with maxLevel 5, a stored currentLevel of 0 becomes 1 and a targetLevel
				// of 7 becomes 5.
				int maxLevel = TroopType.getMaxLevel();

				// keep both levels within 1..maxLevel
				currentLevel = currentLevel < 1 ? 1 : currentLevel;
				currentLevel = currentLevel <= maxLevel ? currentLevel : maxLevel;
				targetLevel = targetLevel < 1 ? 1 : targetLevel;
				targetLevel = targetLevel <= maxLevel ? targetLevel : maxLevel;

				updatePortrait(village, heroType);
				updateCostLabels(village, heroType);
				updateCountLabels(village, heroType);

				// These widget calls only run when a hero is selected, so a dialog opened without
				// one keeps the inherited body and button setup.
				bodyLabel.a(false);
				cancelButton.a(false);
				okButton.a(114, 10);
			}
		}
	}

	public void refreshLevelText()
	{
		// Fills the count placeholder of heroLevelUpTitle with targetLevel as stored at this
		// moment, before init's clamp runs.
		com.badlogic.gdx.utils.ap newContext = TextTemplate.fillCount(TextManager.heroLevelUpTitle, targetLevel);
		titleLabel.a(newContext);
	}

	public void updatePortrait(Village village, TroopType heroType)
	{
		// Only Bob and Alice change the texture, with slightly different x offsets (59 versus 61).
		// Any other type keeps whatever texture and position the portrait already had.
		switch (heroType)
		{
		case Bob:
			portrait.setTexture(resources.bobPortrait);
			portrait.a(59, 91);
			break;

		case Alice:
			portrait.setTexture(resources.alicePortrait);
			portrait.a(61, 91);
			break;

		default:
			break;
		}
	}

	public void updateCostLabels(Village village, TroopType heroType)
	{
		// The cost row is driven by hitpointsForLevel. Example: if level 2 gives 300 and level 3
		// gives 350, the row reads 300 with a difference of +50.
		int currentCost = TroopType.hitpointsForLevel(currentLevel);
		int upgradeCost = TroopType.hitpointsForLevel(targetLevel);
		currentCostLabel.a(TextTemplate.formatInt(currentCost));

		// Equal values, including the case where both levels match, pass false to the difference
		// label instead of writing a +0 text.
		if (currentCost != upgradeCost)
		{
			upgradeCostLabel.a(true);
			int diff = upgradeCost - currentCost;
			upgradeCostLabel.a(TextTemplate.fillCount(TextManager.plusValue, diff));
			// Computed after the value label's new text is set on the line above, so the x comes
			// from the label as it now stands.
			float currentCostX = currentCostLabel.j()
				+ currentCostLabel.E().width;
			upgradeCostLabel.e(currentCostX);
		}
		else
		{
			upgradeCostLabel.a(false);
		}
	}

	public void updateCountLabels(Village village, TroopType heroType)
	{
		// Same flow as updateCostLabels, driven by damageForLevel. Example: 20 at the current
		// level and 26 at the target level give 20 and +6.
		int currentCount = TroopType.damageForLevel(currentLevel);
		int upgradeCount = TroopType.damageForLevel(targetLevel);
		currentCountLabel.a(TextTemplate.formatInt(currentCount));

		if (currentCount != upgradeCount)
		{
			upgradeCountLabel.a(true);
			int diff = upgradeCount - currentCount;
			upgradeCountLabel.a(TextTemplate.fillCount(TextManager.plusValue, diff));
			float currentCostX = currentCountLabel.j()
				+ currentCountLabel.E().width;
			upgradeCountLabel.e(currentCostX);
		}
		else
		{
			upgradeCountLabel.a(false);
		}
	}

	/**
	 * Stores both levels without checking them; clamping and display happen only on the next init.
	 */
	public void a(int currentLevel, int upgradeLevel)
	{
		this.currentLevel = currentLevel;
		this.targetLevel = upgradeLevel;
	}
}
