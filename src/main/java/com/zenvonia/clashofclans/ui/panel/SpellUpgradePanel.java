/*
 * Shows a spell's upgrade panel by overriding the build, attach and refresh steps of SpellDialog.
 * initComponents creates the widgets through init helpers, and addActors attaches them to the
 * panel. init reads the spell's level and producer operation from the village's main scene, then
 * sets the title, description, upgrade button state and next-level duration. The lightning and
 * healing overrides compare strike damage times count per level: they show the gain to the next
 * level and fill topBar as that level's share of the max-level value. updateStatLabels adds the
 * radius gain beside the fourth stat value.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.ArrayPair;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class SpellUpgradePanel extends SpellDialog {
	/**
	 * A button group holding a frame, a resource icon and a cost label. initUpgradeButton builds
	 * it, and updateUpgradeInfo restyles it.
	 */
	private TroopHolder upgradeButton2;
    private SpriteActor upgradeIconFrame;
    private SpriteActor upgradeIcon2;
    private LabelActor upgradeCostLabel2;
    
    /**
     * Shows the next-level gain computed by the lightning and healing overrides, placed right
     * after topValueLabel.
     */
    private LabelActor spellDescriptionLabel;
    private LabelActor spellDescriptionShadow;
    /**
     * Holds the next-level radius gain set in updateStatLabels, shown to the right of
     * statValueLabels[3].
     */
    private LabelActor priceLabel;
    private LabelActor requirementFrame;
    private LabelActor requirementLabel;
    private SpriteActor topBar;
    private SpriteActor bottomBar;
    private ActorGroup requirementGroup;
    /**
     * topBarTexture is paired with topBar in updateBarFill, which adjusts it and then sizes topBar
     * to match.
     */
    private p topBarTexture;
    private p bottomBarTexture;
	public SpellUpgradePanel(GameContext context, GameResources textures) {
		super(context, textures);
	}

	/**
	 * Each step creates widgets that addActors attaches later. The ones this class declares, such
	 * as the header labels, the bars, upgradeButton2 and requirementGroup, must exist by then.
	 */
	@Override
	public void initComponents() {
		// background
		initBackground();

		// close button
		initCloseButton();

		// title
		initTitle();

		// description
		initDescription();

		// spell portrait
		initSpellPortrait();

		// spell slot 1
		initTopSpellSlot();

		// spell slot 2
		initBottomSpellSlot();

		// bar labels
		initHeaderLabels();

		// bars
		initBars();

		// back button
		initBackButton();

		// left side labels
		initStatLabels();

		// detail panel
		initDetailPanel();
		
		initUpgradeButtons();
		
		initUpgradeGroup();
		
		// upgrade button
		initUpgradeButton();
		
		// requirements
		initRequirements();
		
		// hero portrait
		initHeroBanner();
	}
	
	/**
	 * LOW_QUALITY switches the font to altFontCache at scale 2/3 instead of commonFontCache at
	 * 4/9.
	 */
	public void initHeaderLabels() {
		if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
			spellDescriptionLabel = WidgetFactory.createStyledLabel("",
					GameResources.commonFontCache, 0, 111, 300, 50,
					4f / 9, 4f / 9);

			spellDescriptionShadow = WidgetFactory.createStyledLabel("",
					GameResources.commonFontCache, 0, 111, 300, 50,
					4f / 9, 4f / 9);

		} else {
			spellDescriptionLabel = WidgetFactory.createStyledLabel("",
					GameResources.altFontCache, 0, 111, 300, 50,
					2f / 3, 2f / 3);

			spellDescriptionShadow = WidgetFactory.createStyledLabel("",
					GameResources.altFontCache, 0, 111, 300, 50,
					2f / 3, 2f / 3);
		}

		// This places the label at (316, 343). The shadow below sits 9 units to the right and 165
		// units lower, at (325, 178).
		spellDescriptionLabel.setPosition(74 + 242, (445 - 3) - 99);
		spellDescriptionLabel.setAlignment(8, 1);

		spellDescriptionShadow.setPosition(74 + 242 + 9, (445 - 3) - 99 - 165);
		spellDescriptionShadow.setAlignment(8, 1);

		spellDescriptionLabel.setColor(GameResources.colorWhite);
		spellDescriptionShadow.setColor(GameResources.colorWhite);
		
		priceLabel = WidgetFactory.createStyledTextLabel("",
				GameResources.commonFontCache, 0, 30, 250, 62, 5f / 12, 5f / 12);
		priceLabel.setAlignment(8, 1);
		priceLabel.setColor(GameResources.colorWhite);
		// The wrap width of 264 is wider than the 250-unit box given at creation.
		priceLabel.setWrapWidth(264);
	}
	
	/**
	 * Each bar gets its own object built from the same barRegion, so updateBarFill can give each
	 * bar a different fill.
	 */
	public void initBars() {
		topBarTexture = new p(
				resources.barRegion);
		bottomBarTexture = new p(
				resources.barRegion);

		topBar = new SpriteActor(topBarTexture);
		bottomBar = new SpriteActor(bottomBarTexture);
		
		topBar.setHeight(topBar.getHeight() - 0.4f);
		bottomBar.setHeight(bottomBar.getHeight() - 0.4f);

		topBar.setPosition(74 + 242, 331.2f);
		// The two bars share an x of 316 and are 175 units apart vertically.
		bottomBar.setPosition(74 + 242, 156.2f);
	}
	
	@Override
	public void addActors() {
		addActor(backgroundFrame);
		addActor(heroBanner);

		addActor(titleLabel);
		addActor(closeGroup);
		addActor(heroPortrait);
		addActor(topSpellFrame);

		addActor(topBar);
		addActor(topSpellImage);

		addActor(backButton);
		addActor(detailFrame);

		addActor(upgradeButton2);
		addActor(requirementGroup);
		
		addActor(titleLabel);
		addActor(descriptionLabel);
		addActor(topValueIcon);
		addActor(topValueLabel);
		
		addActor(spellDescriptionLabel);
		addActor(priceLabel);
		
		// The stat rows are 22 units apart, starting at y 197. Names sit at x 325, and values sit
		// at x 586, the same right edge that updateStatLabels lays out against.
		for (int i = 0; i < statLabels.length; i++) {
			statLabels[i].setPosition(325, (i * 22) + 213 - 16);
			addChild(statLabels[i]);
		}
		for (int i = 0; i < statValueLabels.length; i++) {
			statValueLabels[i].setPosition(586, (i * 22) + 213 - 16);
			addChild(statValueLabels[i]);
		}
	}
	
	/**
	 * requirementLabel is later given the next-level upgrade duration by updateUpgradeDuration.
	 * The whole group is shifted by (-9, -65) from the label coordinates.
	 */
	public void initRequirements() {
		requirementGroup = new ActorGroup();
		requirementFrame = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.requirementTitle, GameResources.commonFontCache,
				75, 195, 40, 54, 1f/2, 1f/2);
		requirementFrame.setColor(GameResources.colorDark);
		
		requirementLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 203, 195, 300, 54, 1f/2, 1f/2);
		requirementLabel.setColor(GameResources.colorGray);
		
		requirementGroup.addActor(requirementFrame);
		requirementGroup.addActor(requirementLabel);
		requirementGroup.setPosition(-9, -65);
	}
	
    /**
     * The frame, icon and label ignore touches, so touches land on upgradeButton2 itself.
     * setTroop(this) gives the button a reference back to this panel.
     */
    public void initUpgradeButton() {
        p bigButtonBlue2 = resources.bigButtonBlue2;
        upgradeButton2 = new TroopHolder();
        upgradeIconFrame = new SpriteActor(bigButtonBlue2);
        upgradeIconFrame.setOrigin(105, 35);
        upgradeIconFrame.setSize(105, 35);

        upgradeIcon2 = new SpriteActor( resources.resourceIcon);
        upgradeIcon2.setOrigin(24, 24);
        upgradeIcon2.setSize(24, 24);
        upgradeIcon2.setPosition(85, 4);
        upgradeCostLabel2 = WidgetFactory.createStyledLabel("",
                GameResources.commonFontCache, 0, -4, 84, 50, 5f / 12, 5f / 12);
        upgradeCostLabel2.setAlignment(16);

        upgradeIconFrame.setTouchable(Touchable.disabled);
        upgradeIcon2.setTouchable(Touchable.disabled);
        upgradeCostLabel2.setTouchable(Touchable.disabled);

        upgradeButton2.addActor(upgradeIconFrame);
        upgradeButton2.addActor(upgradeIcon2);
        upgradeButton2.addActor(upgradeCostLabel2);
        upgradeButton2.setSize(129, 65);
        upgradeButton2.setOrigin(64.5f, 32.5f);

        upgradeIconFrame.setPosition(12, 15);
        // This position replaces the (85, 4) set above. For Gold and Elixir, updateUpgradeInfo
        // moves the icon again to (84, 22).
        upgradeIcon2.setPosition(84, 19);
        upgradeCostLabel2.setPosition(-1, 11);
        
        upgradeButton2.setPosition(76, 213 - 48);

        upgradeButton2.setTroop(this);
        upgradeButton2.setActionType(ActionType.UPGRADE_COST);
    }
	
	/**
	 * Example: a level-3 spell with a max of 5 gives maxLevel false, spellLocked true and barLevel
	 * 3. Level 0 gives barLevel 1 and spellLocked false, so updateButtonState hides both buttons.
	 * A null spell keeps level 1, spellLocked false and no operation.
	 */
	@Override
	public void init() {
		boolean spellLocked = false;
		boolean maxLevel = false;
		int spellLevel = 1;
		Operation<?> currentOperation = null;
		TimeProgress progress = null;
		
		Village village = gameContext.getGameState().getMainScene();
		if (spell != null) {
			spellLevel = village.getSpellLevel(spell);
			maxLevel = (spellLevel >= spell.getUnitType().getMaxLevel());
			currentOperation = village.getSpellProducer(spell);
			progress = currentOperation.getProgress();
			spellLocked = spellLevel >= 1;
		}

		int barLevel = spellLevel > 1 ? spellLevel : 1;

		updateSpellCost(barLevel);
		updateHeroIcon();
		
		applySpell(barLevel, village);
		updateButtonState(barLevel, spellLocked, maxLevel, currentOperation,
				progress);
		updateUpgradeDuration();
	}
	
	/**
	 * The title shows the next level, barLevel + 1. The description text comes from heroSkill, not
	 * spell: the second text of the pair goes through SHARED_POOL into TextLayout.wrapText,
	 * wrapped at the description label's width.
	 */
	@Override
	public void updateSpellCost(int barLevel) {
        ArrayPair spellInfo = resources.getSkillTexts(heroSkill);
        if (spellInfo != null) {
            titleLabel.setText(TextTemplate.fillCount(TextManager.levelTitle, barLevel + 1));
            SHARED_POOL.b(0);
            SHARED_POOL.a(spellInfo.second);
            ap text = TextLayout.wrapText(SHARED_POOL, descriptionLabel.getWidth(), descriptionLabel);
            descriptionLabel.setText(text);
        }
    }
	

    /**
     * Radii are in hundredths. Example: 300 to 400 gives 100, a whole number, so amountFormat
     * receives 1.0. Example: 350 to 400 gives 50, so timeFormat formats 0.5 for
     * decimalAmountFormat. At max level this returns early and leaves priceLabel unchanged.
     */
    @Override
    public void updateStatLabels(ap amount, ap speed, ap range,
                                        ap duration,
                                        int level) {
    	super.updateStatLabels(amount, speed, range, duration, level);
    	
    	int radius = 0;
    	int nextRadius = 0;
    	if (spell != null) {
    		if (level == spell.getUnitType().getMaxLevel()) {
    			return;
    		} else {
	    		radius = spell.getRadiusForLevel(level);
	    		nextRadius = spell.getRadiusForLevel(level + 1);
    		}
    	}
    	
    	if (nextRadius != radius) {
    		priceLabel.setVisible(true);
			int value = nextRadius - radius;
			if (value % 100f == 0) {
				priceLabel.setText(TextTemplate.fillCountFloat(TextManager.amountFormat, value / 100f));
			} else {
				String formattedTime = timeFormat.format(value / 100f);
    			priceLabel.setText(TextTemplate.fillName(TextManager.decimalAmountFormat, formattedTime));
			}
			// priceLabel is right-aligned at 586, and the value label sits just to its left.
			// Example: a value width of 30 and a unit width of 40 put the value at 516 and
			// priceLabel at 546.
			float valueLabelWidth = statValueLabels[3].getSize().width;
			float unitLabelWidth = priceLabel.getSize().width;
			statValueLabels[3].setX(586 - valueLabelWidth - unitLabelWidth);
			priceLabel.setX(586 - unitLabelWidth);
			statValueLabels[3].setAlignment(9);
    	} else {
    		priceLabel.setVisible(false);
    		statValueLabels[3].setX(586);
			statValueLabels[3].setAlignment(17);
    	}
    }
	
	/**
	 * There are three states. At max level or level 0, both controls are hidden. While an upgrade
	 * operation has started, the progress is shown. Otherwise the upgrade button is shown with its
	 * cost.
	 */
	public void updateButtonState(int level, boolean spellLocked,
			boolean maxLevel, Operation<?> currentOperation,
			TimeProgress progress) {
		if (maxLevel || !spellLocked) {
			setUpgradeSpellVisible(false);
			setUpgradeVisible(false);
		} else {
			boolean upgrading = currentOperation != null
					&& currentOperation.isStarted();
			if (upgrading) {
				setUpgradeSpellVisible(false);
				setUpgradeVisible(true);
				showTimeProgress(progress);
			} else {
				setUpgradeSpellVisible(true);
				setUpgradeVisible(false);
				updateUpgradeInfo(level, progress);
			}
		}
	}
	
	/**
	 * This shows the time of the next level's upgrade, and a null spell formats 0. At max level it
	 * returns without touching requirementLabel, so the previous text remains.
	 */
	public void updateUpgradeDuration() {
		Village village = gameContext.getGameState().getMainScene();

		long buildDuration = 0;
		if (spell != null) {
			int level = village.getSpellLevel(spell);
			if (level >= spell.getUnitType().getMaxLevel())
				return;
			Price price = spell.getUpgradeCostForLevel(level + 1);
			buildDuration = price.getTime();
		}
		requirementLabel.setText(TimeFormat.formatDuration(buildDuration, false));
	}
	
	/**
	 * The button looks disabled if spellTarget is not unlocked, or if the village level is below
	 * the required hero level for the next level. Otherwise the cost turns red when owned < cost,
	 * for example 15000 owned against 20000. Only Gold and Elixir resize the icon; other resources
	 * keep its last size.
	 */
	public void updateUpgradeInfo(int currentLevel, TimeProgress progress) {
		if (spell != null) {
			int nextLevel = currentLevel + 1;
			Price levelPrice = spell.getUpgradeCostForLevel(nextLevel);
			ResourceType resource = levelPrice.getResource();
	
			p stoneIcon = getResourceIcon(resource);
			p stoneIconAlt = getResourceIconAlt(resource);
	
			Village village = gameContext.getGameState().getMainScene();
			int cost = levelPrice.getAmount();
			int owned = village.getResourceAmount(resource);
			upgradeCostLabel2.setText(TextTemplate.formatInt(cost));
	
			int maxSpace = village.getLevel();
			int requiredSpace;
			if (currentLevel < spell.getUnitType().getMaxLevel()) {
				requiredSpace = spell.getRequiredHeroLevel(nextLevel);
			} else {
				requiredSpace = spell.getRequiredHeroLevel(
						spell.getUnitType().getMaxLevel());
			}
	
			if (!village.isUnlocked(this.spellTarget) ||
					maxSpace < requiredSpace) {
				upgradeIconFrame.setRegion(resources.upgradeFrameDisabled);
				upgradeIcon2.setRegion(stoneIconAlt);
				upgradeCostLabel2.setColor(GameResources.colorGray);
			} else {
				upgradeIconFrame.setRegion(resources.upgradeFrameEnabled);
				if (owned < cost) {
					upgradeIcon2.setRegion(stoneIcon);
					upgradeCostLabel2.setColor(GameResources.colorRed);
				} else {
					upgradeIcon2.setRegion(stoneIcon);
					upgradeCostLabel2.setColor(GameResources.colorGray);
				}
				if (resource == ResourceType.Gold) {
					upgradeIcon2.setOrigin(24, 24);
					upgradeIcon2.setSize(24, 24);
					upgradeIcon2.setPosition(84, 22);
				} else if (resource == ResourceType.Elixir) {
					upgradeIcon2.setOrigin(20, 25);
					upgradeIcon2.setSize(20, 25);
					upgradeIcon2.setPosition(84, 22);
				}
			}
		}
	}
	
	/**
	 * Does no per-frame work. The panel's contents change only through init and the show and
	 * update methods.
	 */
	@Override
	public void onAct(float dt) {
	}
	
	@Override
	public void showLightningSpell(int level, SpellType spell, Village state) {
		super.showLightningSpell(level, spell, state);
		int maxLevel = SpellType.LightningSpell.getUnitType().getMaxLevel();
		// At max level, nothing beyond the super call happens. Example: 150 * 3 = 450 now, 180 * 3
		// = 540 next and 240 * 3 = 720 at max give a gain of 90 and a bar filled to 540 / 720 =
		// 0.75 of its range.
		if (level < maxLevel) {
			int currentLevel = level;
			int nextLevel = level + 1;
			
			// The value compared is strike damage times count for each level; the bar fills to the next
			// level's share of the max-level value.
			int currentValue = SpellType.LightningSpell.getStrikeDamageForLevel(currentLevel) * SpellType.LightningSpell.getCountForLevel(currentLevel);
			int nextValue = SpellType.LightningSpell.getStrikeDamageForLevel(nextLevel) * SpellType.LightningSpell.getCountForLevel(nextLevel);
			int maxValue = SpellType.LightningSpell.getStrikeDamageForLevel(maxLevel) * SpellType.LightningSpell.getCountForLevel(maxLevel);
			
			if (nextValue != currentValue) {
				setSpellVisible(true);
				// The gain label is placed at the right edge of topValueLabel, so it reads as a
				// suffix to the current value.
				spellDescriptionLabel.setX(topValueLabel.getX() + topValueLabel.getSize().width);
				int diff = nextValue - currentValue;
	    		spellDescriptionLabel.setText(TextTemplate.fillCount(TextManager.amountFormat, diff));
			} else {
				setSpellVisible(false);
			}
	
			updateBarFill(topBar, topBarTexture, nextValue, maxValue);
		}
	}
	
	@Override
	public void showHealingSpell(int level, SpellType spell, Village state) {
		super.showHealingSpell(level, spell, state);
		// Uses the same per-level steps as showLightningSpell, but with HealingSpell values. At
		// max level it leaves the bar and gain label as the super call left them.
		int maxLevel = SpellType.HealingSpell.getUnitType().getMaxLevel();
		if (level < maxLevel) {
			int currentLevel = level;
			int nextLevel = level + 1;
			
			int currentValue = SpellType.HealingSpell.getStrikeDamageForLevel(currentLevel) * SpellType.HealingSpell.getCountForLevel(currentLevel);
			int nextValue = SpellType.HealingSpell.getStrikeDamageForLevel(nextLevel) * SpellType.HealingSpell.getCountForLevel(nextLevel);
			int maxValue = SpellType.HealingSpell.getStrikeDamageForLevel(maxLevel) * SpellType.HealingSpell.getCountForLevel(maxLevel);
			
			if (nextValue != currentValue) {
				setSpellVisible(true);
				spellDescriptionLabel.setX(topValueLabel.getX() + topValueLabel.getSize().width);
				// Here the difference is next minus current, the same sign as the lightning
				// version.
				int diff = nextValue - currentValue;
	    		spellDescriptionLabel.setText(TextTemplate.fillCount(TextManager.amountFormat, diff));
			} else {
				setSpellVisible(false);
			}
	
			updateBarFill(topBar, topBarTexture, nextValue, maxValue);
		}
	}
	
	@Override
	public void setDetailVisible(boolean visible) {
		super.setDetailVisible(visible);
		// The radius gain label is shown and hidden together with the detail view.
		priceLabel.setVisible(visible);
	}
	
	public void setSpellVisible(boolean visible) {
		spellDescriptionLabel.setVisible(visible);
        topBar.setVisible(visible);
	}
	
	@Override
	public void setUpgradeSpellVisible(boolean visible) {
		upgradeButton2.setVisible(visible);
	}
	
	/**
	 * fill = barMin + current / max * barRange, capped at barMax. Example: 540 / 720 gives barMin
	 * + 0.75 * barRange. If current is 0, the width is 0. A nonzero current with max 0 divides to
	 * infinity and is capped at barMax.
	 */
	public void updateBarFill(SpriteActor actor, p bar, int current,
			int max) {
		if (current != 0) {
			float fill = GameResources.barMin + (float) current / max * GameResources.barRange;
			if (fill >= GameResources.barMax) {
				fill = GameResources.barMax;
			}
			bar.c(GameResources.barMin, GameResources.barY, fill,
					GameResources.barHeight);
			float width = bar.s();
			actor.setWidth(width);
			actor.setVisibleWidth(width);
		} else {
			actor.setWidth(0);
			actor.setVisibleWidth(0);
		}
	}
}
