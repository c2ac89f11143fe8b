/*
 * Shows a battle result panel: the player's loot on the left, the opponent's on the right, stars
 * with a percentage line, two buttons and up to 18 portraits of what was deployed. The constructor
 * builds every actor once, and init() fills them from the Battle passed to setBattleData, so
 * setBattleData must run before init(). init() sets every loot label to 0 and stores the real
 * totals. act() then starts a count-up to those totals 0.4 seconds later, once per init().
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.SizedActor;
import com.zenvonia.clashofclans.battle.state.AttackSession;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.battle.state.LootManager;
import com.zenvonia.clashofclans.battle.state.TroopList;
import com.zenvonia.clashofclans.battle.state.VillageInfo;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ImageButton;
import com.zenvonia.clashofclans.ui.widget.ReplayButton;
import com.zenvonia.clashofclans.ui.widget.TroopPortrait;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.ArrayList;

public class BattleResultScreen2 extends AbstractPanel {
	private SpriteActor background;

	private ActorGroup leftPanel;
	private ActorGroup rightPanel;
	private ActorGroup starGroup;
	private ImageButton returnHomeButton;
	private ReplayButton replayButton;
	/**
	 * Fixed pool of 18 portraits. fillTroopCards reuses them for each result and hides the slots
	 * it does not use.
	 */
	private TroopPortrait[] troopCards;

	private LabelActor playerNameLabel;
	private LabelActor goldLabel;
	private LabelActor elixirLabel;
	private LabelActor darkElixirLabel;
	private LabelActor starLabel;
	private LabelActor armyLabel;
	private LabelActor opponentNameLabel;
	private LabelActor opponentGoldLabel;
	private LabelActor opponentElixirLabel;
	private LabelActor opponentDarkElixirLabel;

	private SpriteActor[] stars;
	/**
	 * Target totals stored by refreshPlayerInfo and refreshOpponentInfo and read later by
	 * updateCountLabels; the labels themselves start at 0.
	 */
	private int playerGold;
	private int playerElixir;
	private int playerDarkElixir;
	private int opponentGold;
	private int opponentElixir;
	private int opponentDarkElixir;

	/**
	 * Despite its name, this list holds the spell kinds that were used. refreshTroopCards rebuilds
	 * it on every refresh, so old entries never carry over.
	 */
	private ArrayList<SpellType> troopTypes = new ArrayList<SpellType>();
	/**
	 * Stays null until setBattleData is called; every refresh method reads it without a check.
	 */
	private Battle battleData;
	/**
	 * Guards act() so the count-up starts only once per init(); resetAnimation clears it together
	 * with animationTimer.
	 */
	private boolean labelsAnimated = false;
	private float animationTimer = 0;

	public BattleResultScreen2(GameContext gameContext,
			GameResources gameResources) {
		super(gameContext, gameResources);
		// The build methods create every field that addActors adds, so they must run first or
		// addActors would pass nulls.
		buildLayout();
		addActors();
		c(800, 480);
		e(400, 240);
		a(n.disabled);
	}

	public void buildLayout() {
		buildBackground();
		buildLeftPanel();
		buildRightPanel();
		buildStars();
		buildReturnHomeButton();
		buildReplayButton();
		buildTroopCards();
	}

	public void addActors() {
		b(background);
		b(leftPanel);
		b(rightPanel);
		b(starGroup);
		b(armyLabel);
		b(returnHomeButton);
		b(replayButton);
		// The bound 18 must match the length of troopCards set in buildTroopCards.
		for (int i = 0; i < 18; i++) {
			b(troopCards[i]);
		}
	}

	public void buildBackground() {
		background = new SpriteActor(resources.backgroundTexture);
		background.c(1600, 1200);
		background.setSize(1600, 1200);
		background.b(1, 1, 1, .0f);
		background.a(-400, -360);
		background.a(n.disabled);
	}

	public void buildLeftPanel() {
		LabelActor headerLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.leftHeaderText, GameResources.commonFontCache,
				0, 442, 34, 50, 0.5f, 0.5f);
		headerLabel.a(b_2.RED);
		headerLabel.b(16);

		playerNameLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 0, 420, 34, 50, 0.5555556f,
				0.5555556f);
		playerNameLabel.b(16);

		LabelActor subHeaderLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.leftSubHeaderText, GameResources.commonFontCache,
				0, 394, 34, 50, 0.5f, 0.5f);
		subHeaderLabel.a(b_2.RED);
		subHeaderLabel.b(16);

		SpriteActor goldIcon = new SpriteActor(resources.goldIcon);
		goldIcon.setSize(25, 25);
		goldIcon.a(8, 375, 25, 25);

		goldLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 42, 364, -40, 50, 0.44444445f,
				0.44444445f);
		goldLabel.b(16);

		SpriteActor elixirIcon = new SpriteActor(resources.elixirIcon);
		elixirIcon.c(22, 28);
		elixirIcon.setSize(22, 28);
		elixirIcon.a(9, 344);

		elixirLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 42, 334, -40, 50, 0.44444445f,
				0.44444445f);
		elixirLabel.b(16);

		SpriteActor darkElixirIcon = new SpriteActor(
				resources.darkElixirIcon);
		darkElixirIcon.c(19, 26);
		darkElixirIcon.setSize(19, 26);
		darkElixirIcon.a(10, 302);

		// The "dddd" text is only an initial value: refreshPlayerInfo overwrites it with a
		// formatted 0 before the panel is shown.
		darkElixirLabel = WidgetFactory.createStyledLabel("dddd",
				GameResources.commonFontCache, 42, 291, -40, 50, 0.44444445f,
				0.44444445f);
		darkElixirLabel.b(16);

		leftPanel = new ActorGroup();
		leftPanel.b(goldIcon);
		leftPanel.b(elixirIcon);
		leftPanel.b(darkElixirIcon);
		leftPanel.b(headerLabel);
		leftPanel.b(playerNameLabel);
		leftPanel.b(goldLabel);
		leftPanel.b(elixirLabel);
		leftPanel.b(darkElixirLabel);
		leftPanel.b(subHeaderLabel);
		leftPanel.a(250, -50);

		goldIcon.a(n.disabled);
		elixirIcon.a(n.disabled);
		darkElixirIcon.a(n.disabled);
	}

	public void buildRightPanel() {
		LabelActor headerLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.rightHeaderText, GameResources.commonFontCache, 0,
				442, 60, 50, 0.5f, 0.5f);
		headerLabel.a(b_2.RED);

		opponentNameLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 0, 420, 783, 50, 0.5555556f,
				0.5555556f);

		LabelActor subHeaderLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.rightSubHeaderText, GameResources.commonFontCache,
				0, 394, 783, 50, 0.5f, 0.5f);
		subHeaderLabel.a(b_2.RED);

		SpriteActor goldIcon = new SpriteActor(resources.goldIcon);
		goldIcon.setSize(25, 25);
		goldIcon.a(0, 375, 25, 25);

		opponentGoldLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 0, 364, 753, 50, 0.44444445f,
				0.44444445f);
		opponentGoldLabel.e(30f);

		SpriteActor elixirIcon = new SpriteActor(resources.elixirIcon);
		elixirIcon.c(22, 28);
		elixirIcon.setSize(22, 28);
		elixirIcon.a(1, 344);

		opponentElixirLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 30, 334, 753, 50, 0.44444445f,
				0.44444445f);

		SpriteActor darkElixirIcon = new SpriteActor(resources.darkElixirIcon);
		darkElixirIcon.c(19, 26);
		darkElixirIcon.setSize(19, 26);
		darkElixirIcon.a(2, 302);

		opponentDarkElixirLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 30, 291, 753, 50, 0.44444445f,
				0.44444445f);

		rightPanel = new ActorGroup();
		rightPanel.b(goldIcon);
		rightPanel.b(elixirIcon);
		rightPanel.b(darkElixirIcon);
		rightPanel.b(headerLabel);
		rightPanel.b(opponentNameLabel);
		rightPanel.b(subHeaderLabel);
		rightPanel.b(opponentGoldLabel);
		rightPanel.b(opponentElixirLabel);
		rightPanel.b(opponentDarkElixirLabel);
		rightPanel.a(510, -50);

		goldIcon.a(n.disabled);
		elixirIcon.a(n.disabled);
		darkElixirIcon.a(n.disabled);
	}

	public void buildStars() {
		starGroup = new ActorGroup();
		LabelActor starTitleLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.starTitleText, GameResources.commonFontCache, 0,
				35, 800, 50, 0.33333334f, 0.33333334f);
		starTitleLabel.b(1);
		starTitleLabel.a(n.disabled);

		stars = new SpriteActor[3];
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new SpriteActor(resources.starPlaceholderTexture);
			// The first argument steps by 40 per star, giving 345, 385 and 425, so the 30-wide
			// stars have 10 between them.
			stars[i].a(345 + i * 40, -20);
			stars[i].c(30, 30);
			stars[i].setSize(30, 30);
			stars[i].a(n.disabled);
		}

		starLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 0, 10, 800, 50, 0.5f, 0.5f);
		starLabel.b(1);
		starLabel.a(n.disabled);

		for (int i = 0; i < stars.length; i++) {
			starGroup.b(stars[i]);
		}
		starGroup.b(starTitleLabel);
		starGroup.b(starLabel);
		// Stars, title and percentage label are grouped so they can be placed together.
		starGroup.a(0, 300, 130, 70);
		starGroup.a(n.disabled);
	}

	public void buildReturnHomeButton() {
		p buttonRegion = resources.buttonRegion;
		FontCache font = GameResources.commonFontCache;
		returnHomeButton = new ImageButton(buttonRegion, TextManager.returnHomeText, font, 0, 26, 0.3888889f, 0.41666666f, 1);
		returnHomeButton.setActionType(ActionType.RETURN_HOME);
		returnHomeButton.setState(n.disabled);
		returnHomeButton.a(267, 30);
		returnHomeButton.scaleLabelToRegion(buttonRegion);
		returnHomeButton.growBy(12, 15);
		b(returnHomeButton);
	}

	public void buildReplayButton() {
		p buttonRegion = resources.buttonRegion;
		FontCache font = GameResources.commonFontCache;
		replayButton = new ReplayButton(buttonRegion, TextManager.replayText,
				font, 0, 27, 0.3888889f, 0.41666666f, 1);
		replayButton.setActionType(ActionType.REPLAY);
		replayButton.setState(n.disabled);
		replayButton.a(417, 30);
		replayButton.scaleLabelToRegion(buttonRegion);
		// Passes this panel to the replay button; setBattleData later gives the same button its
		// report.
		replayButton.setTroop(this);
		replayButton.growBy(12, 15);
	}

	public void buildTroopCards() {
		armyLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.armyHeaderText, GameResources.commonFontCache, 0,
				200, 800, 50, 0.3888889f, 0.3888889f);
		armyLabel.b(1);

		// Each card is 30 wide and is spaced 38 apart (30 plus an 8 gap), the stride
		// layoutTroopCards assumes.
		troopCards = new TroopPortrait[18];
		for (int i = 0; i < troopCards.length; i++) {
			troopCards[i] = new TroopPortrait(resources, 30, 30);
			troopCards[i].a(i * 38, 180);
			troopCards[i].setLabelColor(GameResources.colorWhiteFull);
			troopCards[i].setBackgroundScale(0.44f, 0.46f);
		}
		for (int i = 0; i < 18; i++) {
			troopCards[i].addIcons();
		}
		for(int i = 0; i < 18; i++) {
			troopCards[i].addCountLabel();
		}
		// Centers all 18 cards as a starting layout; fillTroopCards centers them again for the
		// real card count.
		layoutTroopCards(18);
		int length = troopCards.length;
		for (int i = 0; i < length; i++) {
			troopCards[i].moveIcon(0.2f, -2.0f);
			troopCards[i].moveLabel(2.0f, -3.8f);
			troopCards[i].setLabelScale(0.41666666f, 0.45833334f);
		}
		
	}

	// Centers the first count cards horizontally on the 800-wide screen.
	public void layoutTroopCards(int count) {
		if (count > 0) {
			float startX = 800 * 0.5f
					- ((30 * count + 8 * (count - 1)) * 0.5f);
			for (int i = 0; i < count; i++) {
				troopCards[i].a(i * 38 + startX, 140);
			}
		}
	}

	/**
	 * Must be called before init(), because init's refresh methods read battleData; the replay
	 * button is built in the constructor, so it already exists here.
	 */
	public void setBattleData(Battle data, BuildingData gameData) {
		battleData = data;
		replayButton.setReport(gameData);
	}

	@Override
	public void playEntryEffect() {
		e();
		this.b(1, 1, 1, 0);
		com.badlogic.gdx.f.a.a.b_2 delay = a_2.c(0.1f);
		com.badlogic.gdx.f.a.a.n action = a_2.c(1, 1, 0.4f);
		action.a(com.badlogic.gdx.math.Interpolation.circleOut);
		com.badlogic.gdx.f.a.a.i group = a_2.b(delay, action);
		// The 0.1 delay action and the 0.4 action with circleOut interpolation are grouped, then
		// wrapped together with a_2.b(2.5f, 2.5f) into the action stored as forever.
		o forever = a_2.a(a_2.b(2.5f, 2.5f), group);
		forever.a();
		a(forever);

	}

	@Override
	public void init() {
		super.init();
		// Clears the count-up state first, so the loot labels animate again every time the panel
		// is opened.
		resetAnimation();
		refreshPlayerInfo();
		refreshOpponentInfo();
		refreshStars();
		refreshTroopCards();
		// Runs after all refreshes, so the content is filled in before this call.
		this.b(1, 1, 1, 1);
		resetButtons();

	}

	public void resetAnimation() {
		animationTimer = 0;
		labelsAnimated = false;
	}

	public void resetButtons() {
		returnHomeButton.setLabelText(TextManager.returnHomeText);
		replayButton.setLabelText(TextManager.replayText);
	}

	public void refreshTroopCards() {
		AttackSession cardData = battleData.getDefenseTracker();
		TroopType heroType = cardData.getHero();
		boolean heroDeployed = cardData.isHeroDeployed();
		boolean clanCastleUsed = cardData.isClanCastleUsed();
		TroopList troops = cardData.getPlacedTroops();

		troopTypes.clear();
		troopTypes.clear();
		// Spells appear in the order of SpriteNames.spellKinds, and only kinds with a use count
		// above 0 are kept.
		int length = SpriteNames.spellKinds.length;
		for (int i = 0; i < length; i++) {
			if (cardData.getUsedSpells(SpriteNames.spellKinds[i]) > 0) {
				troopTypes.add(SpriteNames.spellKinds[i]);
			}
		}

		fillTroopCards(cardData, troops, troopTypes, heroType, heroDeployed,
				clanCastleUsed);
	}

	// Card order: hero, troops, clan castle, spells; unused cards are hidden.
	public void fillTroopCards(AttackSession record, TroopList troops,
			ArrayList<SpellType> spellTypes, TroopType hero,
			boolean heroDeployed, boolean clanCastle) {
		int numTroops = troops.size();
		int totalCards = numTroops + spellTypes.size()
				+ (heroDeployed ? 1 : 0) + (clanCastle ? 1 : 0);
		int length = troopCards.length;
		int index = 0;

		if (heroDeployed) {
			troopCards[index].a(true);
			// For the hero the count arguments are both 1, as for the clan castle.
			troopCards[index].setTarget(hero, null, null, false, 1, 1, false, false);
			index++;
		}

		// Troop slots begin after the hero slot, if any, and i - index maps each slot back to its
		// position in the troop list.
		for (int i = index; i < numTroops + index; i++) {
			if (i < length) {
				troopCards[i].a(true);
				com.zenvonia.clashofclans.entity.troop.TroopType type = troops.getTroop(i - index);
				int count = troops.getCount(i - index);
				// A troop card passes its placed count as the fifth argument, while spell cards
				// pass their count as the sixth.
				troopCards[i].setTarget(null, type, null, false, count, 1, false, false);
			}
		}

		if (clanCastle) {
			troopCards[numTroops + index].a(true);
			troopCards[numTroops + index].setTarget(null, null, null, true, 1, 1, false, false);
		}

		// Spell slots start right after the troops and the optional clan castle slot.
		index = numTroops + index + (clanCastle ? 1 : 0);
		for (int i = index; i < totalCards; i++) {
			if (i < length) {
				troopCards[i].a(true);
				SpellType type = spellTypes.get(i - index);
				// The spell count is read again from the record rather than kept from
				// refreshTroopCards; both come from getUsedSpells.
				int count = record.getUsedSpells(type);
				troopCards[i].setTarget(null, null, type, false, 1, count, false, false);
			}
		}

		for (int i = totalCards; i < length; i++) {
			troopCards[i].a(false);
		}

		// Centers only the visible cards, using the same totalCards that decided which slots to
		// show.
		layoutTroopCards(totalCards);
	}

	public void refreshPlayerInfo() {
		LootManager trackedResources = battleData.getWallTracker();
		VillageInfo userData = battleData.getUnitTracker();

		// Player totals come from getPooledLimit, while the opponent's use getPooledAmount on the
		// same tracker.
		playerGold = trackedResources.getPooledLimit(ResourceType.Gold);
		playerElixir = trackedResources.getPooledLimit(ResourceType.Elixir);

		// Dark elixir comes from the trap tracker's current bonus. The opponent gets its negation,
		// so a bonus of 12 shows 12 here and -12 on the right.
		playerDarkElixir = battleData.getTrapTracker().getCurrentBonus();
		String playerName = userData.getName();

		// Labels start at 0; updateCountLabels later drives them toward the stored totals.
		goldLabel.a(TextTemplate.formatInt(0));
		elixirLabel.a(TextTemplate.formatInt(0));
		darkElixirLabel.a(TextTemplate.formatInt(0));
		playerNameLabel.a((CharSequence) playerName);
	}

	public void refreshOpponentInfo() {
		LootManager trackedResources = battleData.getWallTracker();
		VillageInfo userData = battleData.getUnitTracker();

		opponentGold = trackedResources.getPooledAmount(ResourceType.Gold);
		opponentElixir = trackedResources.getPooledAmount(ResourceType.Elixir);
		// The negative of the value the player panel shows.
		opponentDarkElixir = -battleData.getTrapTracker().getCurrentBonus();
		String opponentName = userData.getOpponentName();
		opponentGoldLabel.a(TextTemplate.formatInt(0));
		opponentElixirLabel.a(TextTemplate.formatInt(0));
		opponentDarkElixirLabel.a(TextTemplate.formatInt(0));

		opponentNameLabel.a((CharSequence) opponentName);
	}

	public void refreshStars() {
		// The percentage text and the star count both come from the destruction tracker.
		starLabel.a(TextTemplate.fillCount(TextManager.starCountFormatText,
				battleData.getDestructionTracker().getPercent()));
		int starCount = battleData.getDestructionTracker().getStars();

		int length = stars.length;
		for (int i = 0; i < length; ++i) {
			// With starCount 2, stars 0 and 1 are filled and star 2 is empty. Any count above 3
			// fills all three, and 0 or below leaves them all empty.
			if (i < starCount) {
				stars[i].setTexture(resources.starFilledTexture);
			} else {
				stars[i].setTexture(resources.starEmptyTexture);
			}
		}
	}

	/**
	 * Each label's e() is called before an action from SizedActor.createMoveAction is attached,
	 * built from 0 and the total stored in init(), so all six labels start together.
	 */
	public void updateCountLabels() {
		goldLabel.e();
		goldLabel.a(SizedActor.createMoveAction(
				0, playerGold));
		elixirLabel.e();
		elixirLabel.a(SizedActor.createMoveAction(
				0, playerElixir));
		darkElixirLabel.e();
		darkElixirLabel.a(SizedActor.createMoveAction(
				0, playerDarkElixir));
		opponentGoldLabel.e();
		opponentGoldLabel.a(SizedActor.createMoveAction(
				0, opponentGold));
		opponentElixirLabel.e();
		opponentElixirLabel.a(SizedActor.createMoveAction(
				0, opponentElixir));
		opponentDarkElixirLabel.e();
		opponentDarkElixirLabel.a(SizedActor.createMoveAction(
				0, opponentDarkElixir));
	}

	@Override
	public void showExit() {
		e();
		a(a_2.b(1.0300001f));

	}

	// Starts the count-up of the loot labels once, after a short delay.
	@Override
	public void act(float delta) {
		super.act(delta);
		animationTimer += delta;
		// At 60 frames a second the timer passes 0.4 on about the 25th frame. Clamping it to 0.8
		// keeps it above the threshold without growing, and labelsAnimated stops later frames from
		// restarting the count-up.
		if (animationTimer > 0.4f) {
			animationTimer = 0.8f;
			if (!labelsAnimated) {
				updateCountLabels();
				labelsAnimated = true;
			}
		}
	}

	@Override
	public void reset() {
		// Calls e() on the panel and on all six loot labels, the same call updateCountLabels makes
		// before attaching its actions.
		super.reset();
		e();

		goldLabel.e();
		elixirLabel.e();
		darkElixirLabel.e();
		opponentGoldLabel.e();
		opponentElixirLabel.e();
		opponentDarkElixirLabel.e();
	}
}
