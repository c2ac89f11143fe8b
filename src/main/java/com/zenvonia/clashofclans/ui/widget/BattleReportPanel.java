/*
 * Builds one battle-log entry and fills it from a BuildingData report. The constructor runs
 * buildLayout, which builds every actor at fixed local coordinates. The caller then uses
 * addToScreen, addResultActors and addLootActors, which shift those actors by the panel's own j()
 * and k() and pass them to root instead of this group. Because of that, the a(boolean) and
 * f(float) overrides forward their argument to each actor one by one. bindReport stores the report
 * and mode and runs the update methods. Later calls such as updateTimer reuse the stored report,
 * mode and reportTime.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.battle.state.TroopList;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.session.SessionManager;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.ArrayList;

public class BattleReportPanel extends ActorGroup {
	/**
	 * Both badges are always built and get the same label and timestamps. updateBadges passes true
	 * to one and false to the other.
	 */
	private MailButton defenseBadge, attackBadge;
	private SpriteActor buildingIcon, modeIcon, goldIcon, elixirIcon,
			lootIconTop, lootIconBottom;
	private SpriteActor[] starIcons;
	private LabelActor titleLabel, durationLabel, amountLabel, lootLabel,
			goldLabel, elixirLabel, playerNameLabel, timerLabel,
			opponentNameLabel, revengeHint, replayHint;
	private ReplayButton replayButton;
	private RevengeButton revengeButton;
	private PressableImage shieldIcon;
	private SpellIconWidget[] armySlots;

	/**
	 * Null until bindReport. With null, the if/else-if pairs on ATTACK and DEFENSE do nothing, and
	 * the plain if/else methods take their non-ATTACK branch.
	 */
	private BattleMode mode;
	private BuildingData report;
	private GameContext game;
	private AbstractPanel stage;
	private GameResources assets;
	/**
	 * Reused buffer of spell kinds whose getStatsRequired is above zero. updateTroops clears and
	 * rebuilds it on each call, in SpriteNames.spellKinds order.
	 */
	private ArrayList<SpellType> troopList = new ArrayList<SpellType>();

	private static final float ICON_SIZE = 20;
	private static final float STATS_SIZE = 31;

	/**
	 * Copied from the report's getEndTime in bindReport and subtracted from Clock.now() by
	 * updateTimer. It stays 0 until a report is bound.
	 */
	private long reportTime = 0;

	/**
	 * No actor is passed to root here apart from the badges' setLinkedActor calls. c receives the
	 * same 620 by 135 that both badges get.
	 */
	public BattleReportPanel(GameContext game, AbstractPanel stage,
			ActorGroup root, GameResources assets) {
		this.game = game;
		this.stage = stage;
		this.assets = assets;
		buildLayout(root);
		c(620, 135);
	}

	/**
	 * Every create method only fills its own field. Once this returns, the add methods and the a/f
	 * overrides dereference all of these fields with no null checks.
	 */
	public void buildLayout(ActorGroup root) {
		createBadges(root);
		createModeIcon();
		createTitleLabel();
		createDurationLabel();
		createReplayHint();
		createRevengeHint();
		createStarIcons();
		createBuildingIcon();
		createReplayButton();
		createRevengeButton();
		createAmountRow();
		createLootRow();
		createSideIcons();
		createValueLabels();
		createPlayerNameLabel();
		createOpponentNameLabel();
		createArmySlots();
		createShield();
		createTimerLabel();
	}

	public void createBadges(ActorGroup root) {
		// Both badges use identical size arguments and the same position, so they occupy one spot
		// and only the texture differs.
		attackBadge = new MailButton(assets.attackBadgeTexture, 19, 17, 15, 16);
		attackBadge.c(620, 135);
		attackBadge.setLinkedActor(root);

		defenseBadge = new MailButton(assets.defenseBadgeTexture, 19, 17, 15, 16);
		defenseBadge.c(620, 135);
		defenseBadge.setLinkedActor(root);
	}

	public void createModeIcon() {
		modeIcon = new SpriteActor(assets.attackModeTexture);
		modeIcon.a(399 - 4, 0 - 2);
	}

	public void createTitleLabel() {
		titleLabel = WidgetFactory.createStyledLabelFromAsset(
				TextManager.attackShieldedTitle,
				GameResources.normalFontCache, 0, 85, 175, 55,
				0.5f / 0.75f, 0.5f / 0.75f);
		titleLabel.b(1);
		titleLabel.e(425 - 5);
		titleLabel.a(GameResources.colorAzure);
	}

	public void createDurationLabel() {
		durationLabel = WidgetFactory.createStyledLabel("",
				GameResources.normalFontCache, 60, 62, 62, 50, 0.5f / 0.75f,
				0.5f / 0.75f);
		durationLabel.b(1);
		durationLabel.e(415 - 5);
		durationLabel.a(GameResources.colorAzure);
	}

	public void createReplayHint() {
		replayHint = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.replayHintText,
				GameResources.normalFontCache, 0, 50, 160, 50, 0.375f / 0.75f,
				0.375f / 0.75f);
		replayHint.b(16);
		replayHint.e(449 - 5);
		replayHint.a(GameResources.colorAzure);
	}

	public void createRevengeHint() {
		revengeHint = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.revengeHintText,
				GameResources.normalFontCache, 0, 5, 160, 50, 0.375f / 0.75f,
				0.375f / 0.75f);
		revengeHint.b(16);
		revengeHint.e(449 - 5);
		revengeHint.a(GameResources.colorAzure);
	}

	public void createStarIcons() {
		// updateStars later picks a filled or empty texture for each of these three stars.
		starIcons = new SpriteActor[3];
		int count = starIcons.length;
		for (int i = 0; i < count; i++) {
			SpriteActor star = new SpriteActor(assets.starTexture);
			// Stars are spaced 22 apart: i = 0, 1, 2 gives 410, 432, 454.
			star.a(415 - 5 + i * 22, 60 - 5);
			star.g(ICON_SIZE, ICON_SIZE);
			starIcons[i] = star;
		}
	}

	public void createBuildingIcon() {
		SessionManager session = SessionManager.getInstance();

		// Starts with the flag of the session profile. updateLoot replaces it with the flag chosen
		// from the report.
		buildingIcon = new SpriteActor(assets.getFlagRegion(session
				.getProfile()));
		buildingIcon.c(ICON_SIZE, ICON_SIZE);
		buildingIcon.g(ICON_SIZE, ICON_SIZE);
		buildingIcon.a(15, 78);
	}

	public void createReplayButton() {
		replayButton = new ReplayButton(assets.battleLogReplay,
				TextManager.replayButtonText, GameResources.commonFontCache, 0,
				27, 20f / 45, 20f / 45, 1);
		replayButton.setActionType(ActionType.REPLAY);
		replayButton.setState(com.badlogic.gdx.f.a.n.disabled);
		replayButton.a(480, 60);
		replayButton.scaleLabelToRegion(assets.battleLogReplay);
		replayButton.setTroop(stage);
		replayButton.growBy(15 - 3, 20 - 15);
	}

	public void createRevengeButton() {
		revengeButton = new RevengeButton(assets.battleLogRevenge,
				TextManager.revengeButtonText, GameResources.commonFontCache,
				0, 27, 20f / 45, 20f / 45, 1);
		revengeButton.setActionType(ActionType.REVENGE);
		revengeButton.setState(com.badlogic.gdx.f.a.n.disabled);
		revengeButton.a(480, 16);
		revengeButton.scaleLabelToRegion(assets.battleLogRevenge);
		revengeButton.setTroop(stage);
		revengeButton.growBy(15 - 3, 20 - 15);
	}

	public void createAmountRow() {
		lootIconTop = new SpriteActor(assets.lootIconTexture);
		lootIconTop.a(430 + 15, 15);
		lootIconTop.c(ICON_SIZE - 1, STATS_SIZE - 5);
		lootIconTop.g(ICON_SIZE - 1, STATS_SIZE - 5);

		amountLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 325, 3, 115, 55, 0.5f, 0.5f);
		amountLabel.a(16, 1);
	}

	public void createLootRow() {
		lootIconBottom = new SpriteActor(assets.lootIconTexture);
		lootIconBottom.a(343 + 15, 95 - 1);
		lootIconBottom.c(ICON_SIZE - 1, STATS_SIZE - 5);
		lootIconBottom.g(ICON_SIZE - 1, STATS_SIZE - 5);

		lootLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 0, 85 - 1, 95, 50, 0.5f, 0.5f);
		lootLabel.a(16, 1);
		lootLabel.e(245 + 13);
	}

	public void createSideIcons() {
		goldIcon = new SpriteActor(assets.goldIconTexture);
		elixirIcon = new SpriteActor(assets.elixirIconTexture);

		goldIcon.a(5 + 15, 13 - 5);
		elixirIcon.a(136 + 16, 6.5f);

		goldIcon.c(ICON_SIZE + 6, STATS_SIZE - 5);
		goldIcon.g(ICON_SIZE + 6, STATS_SIZE - 5);

		elixirIcon.c(ICON_SIZE + 2, STATS_SIZE - 3);
		elixirIcon.g(ICON_SIZE + 2, STATS_SIZE - 3);
	}

	public void createValueLabels() {
		goldLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 0, 3 - 5, 115, 50, 0.5f, 0.5f);
		elixirLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 0, 3 - 5, 115, 50, 0.5f, 0.5f);

		goldLabel.e(65 - 15);
		elixirLabel.e(195 - 15);
	}

	public void createPlayerNameLabel() {
		playerNameLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 0, 91 - 5, 115, 50, 0.5f, 0.5f);
		playerNameLabel.e(20 - 5);
	}

	public void createTimerLabel() {
		timerLabel = WidgetFactory.createStyledLabel("",
				GameResources.normalFontCache, 0, -1 - 5, 390, 50, 0.5f, 0.5f);
		timerLabel.b(16);
		timerLabel.a(GameResources.colorAzure);
	}

	public void createShield() {
		shieldIcon = new PressableImage(assets.shieldTexture);
		shieldIcon.g(25, 25);
		shieldIcon.e(25 / 2f, 25 / 2f);
		shieldIcon.a(0, 101, 25, 25);
	}

	public void createOpponentNameLabel() {
		opponentNameLabel = WidgetFactory.createStyledLabel("clanName",
				GameResources.normalFontCache, 0, 70 - 5, 115, 50,
				0.5625f / 0.75f, 0.5625f / 0.75f);
		opponentNameLabel.e(45 - 5);
		opponentNameLabel.a(GameResources.colorAzure);
	}

	public void createArmySlots() {
		// Fifteen slots is the hard cap. updateTroops drops any entry whose index reaches this
		// length, and resizeSlots re-spaces the slots later.
		armySlots = new SpellIconWidget[15];
		for (int i = 0; i < armySlots.length; i++) {
			armySlots[i] = new SpellIconWidget(assets);
			armySlots[i].a(i * 25.6f, 50);
		}
	}

	/**
	 * Shifts the position of an actor by the given offset.
	 */
	public void shiftActor(com.badlogic.gdx.f.a.b_2 target, float dx, float dy) {
		target.a(target.j() + dx, target.k() + dy);
	}

	/**
	 * Adds the badges, icons and buttons to the screen, applying the group's position offset.
	 */
	public void addToScreen(ActorGroup root) {
		// The offsets are read once. shiftActor adds to the current values, so calling this method
		// (or either other add method) twice shifts its actors by the offset twice.
		float dx = j();
		float dy = k();

		shiftActor(attackBadge, dx, dy);
		shiftActor(defenseBadge, dx, dy);
		shiftActor(modeIcon, dx, dy);
		shiftActor(lootIconTop, dx, dy);
		shiftActor(lootIconBottom, dx, dy);
		shiftActor(goldIcon, dx, dy);
		shiftActor(elixirIcon, dx, dy);
		shiftActor(buildingIcon, dx, dy);
		shiftActor(shieldIcon, dx, dy);
		shiftActor(replayButton, dx, dy);
		shiftActor(revengeButton, dx, dy);

		root.b(attackBadge);
		root.b(defenseBadge);
		root.b(modeIcon);
		root.b(lootIconTop);
		root.b(lootIconBottom);
		root.b(goldIcon);
		root.b(elixirIcon);
		root.b(buildingIcon);
		root.b(shieldIcon);

		for (SpriteActor star : starIcons) {
			shiftActor(star, dx, dy);
			root.b(star);
			star.a(Touchable.disabled);
		}

		for (int i = 0; i < armySlots.length; i++) {
			// Combines the slot's j()/k() with the background's own values, plus 20 on the second.
			// For slot 1 at 25.6 with a background at 0, the first value becomes 25.6 before dx is
			// added.
			SpriteActor bg = armySlots[i].getBackground();
			bg.a(armySlots[i].j() + bg.j(),
					armySlots[i].k() + bg.k() + 20);

			shiftActor(bg, dx, dy);
			root.b(bg);
			bg.a(Touchable.disabled);

			SpriteActor icon = armySlots[i].getIcon();
			icon.a(armySlots[i].j() + icon.j(),
					armySlots[i].k() + icon.k() + 20);

			shiftActor(icon, dx, dy);
			root.b(icon);
			icon.a(Touchable.disabled);
		}

		root.b(replayButton);
		root.b(revengeButton);

		// decorative actors ignore touch input
		modeIcon.a(Touchable.disabled);
		lootIconTop.a(Touchable.disabled);
		lootIconBottom.a(Touchable.disabled);
		goldIcon.a(Touchable.disabled);
		elixirIcon.a(Touchable.disabled);
		buildingIcon.a(Touchable.disabled);
		shieldIcon.a(Touchable.disabled);
	}

	/**
	 * Adds result subtree actors (loot rows and player name) to the screen.
	 */
	public void addResultActors(ActorGroup root) {
		float dx = j();
		float dy = k();

		shiftActor(amountLabel, dx, dy);
		shiftActor(lootLabel, dx, dy);
		shiftActor(goldLabel, dx, dy);
		shiftActor(elixirLabel, dx, dy);
		shiftActor(playerNameLabel, dx, dy);

		root.b(amountLabel);
		root.b(lootLabel);
		root.b(goldLabel);
		root.b(elixirLabel);
		root.b(playerNameLabel);
	}

	/**
	 * Adds the title, hint and slot count labels to the screen.
	 */
	public void addLootActors(ActorGroup root) {
		float dx = j();
		float dy = k();

		shiftActor(titleLabel, dx, dy);
		shiftActor(opponentNameLabel, dx, dy);
		shiftActor(durationLabel, dx, dy);
		shiftActor(timerLabel, dx, dy);
		shiftActor(replayHint, dx, dy);
		shiftActor(revengeHint, dx, dy);

		root.b(titleLabel);
		root.b(opponentNameLabel);
		root.b(durationLabel);
		root.b(timerLabel);
		root.b(replayHint);
		root.b(revengeHint);

		for (int i = 0; i < armySlots.length; i++) {
			// Count labels get an extra 10 on the first coordinate over the background/icon
			// formula in addToScreen, plus the same 20 on the second.
			LabelActor count = armySlots[i].getCountLabel();
			count.a(armySlots[i].j() + count.j() + 10,
					armySlots[i].k() + count.k() + 20);

			shiftActor(count, dx, dy);
			root.b(count);
		}
	}

	/**
	 * Sets the visibility of this group and all direct children.
	 */
	@Override
	public void a(boolean visible) {
		// Passes the same flag to every actor, including those that updateBadges, updateTroops,
		// updateReplayButtons and updateRevengeButton set one by one. Any earlier per-actor values
		// are therefore replaced until those methods run again.
		super.a(visible);

		attackBadge.a(visible);
		defenseBadge.a(visible);
		modeIcon.a(visible);
		lootIconTop.a(visible);
		lootIconBottom.a(visible);
		goldIcon.a(visible);
		elixirIcon.a(visible);
		buildingIcon.a(visible);
		shieldIcon.a(visible);
		replayButton.a(visible);
		revengeButton.a(visible);

		for (SpriteActor star : starIcons) {
			star.a(visible);
		}

		for (int i = 0; i < armySlots.length; i++) {
			armySlots[i].getBackground().a(visible);
			armySlots[i].getIcon().a(visible);
		}

		amountLabel.a(visible);
		lootLabel.a(visible);
		goldLabel.a(visible);
		elixirLabel.a(visible);
		playerNameLabel.a(visible);

		titleLabel.a(visible);
		opponentNameLabel.a(visible);
		durationLabel.a(visible);
		timerLabel.a(visible);
		replayHint.a(visible);
		revengeHint.a(visible);

		for (int i = 0; i < armySlots.length; i++) {
			armySlots[i].getCountLabel().a(visible);
		}
	}

	/**
	 * Sets the vertical position of the group and places all children relative to it.
	 */
	@Override
	public void f(float offset) {
		// Each child gets its own constant plus offset. Most constants match the second coordinate
		// in its create method, but the shield uses 97 rather than 101, and the replay and revenge
		// buttons subtract 15. A layout change in a create method needs the matching constant
		// here.
		super.f(offset);

		attackBadge.f(offset);
		defenseBadge.f(offset);
		modeIcon.f(-2 + offset);
		lootIconTop.f(15 + offset);
		lootIconBottom.f(94 + offset);
		goldIcon.f(8 + offset);
		elixirIcon.f(6.5f + offset);
		buildingIcon.f(78 + offset);
		shieldIcon.f(101 - 4 + offset);
		replayButton.f(60 + offset - 15);
		revengeButton.f(16 + offset - 15);

		for (SpriteActor star : starIcons) {
			star.f(60 - 5 + offset);
		}

		for (int i = 0; i < armySlots.length; i++) {
			armySlots[i].getBackground().f(50 + offset);
			armySlots[i].getIcon().f(50 + offset);
		}

		amountLabel.f(3 + offset);
		lootLabel.f(84 + offset);
		goldLabel.f(-2 + offset);
		elixirLabel.f(-2 + offset);
		playerNameLabel.f(86 + offset);

		titleLabel.f(85 + offset);
		opponentNameLabel.f(65 + offset);
		durationLabel.f(62 + offset);
		timerLabel.f(-1 - 5 + offset);
		replayHint.f(50 + offset);
		revengeHint.f(5 + offset);

		for (int i = 0; i < armySlots.length; i++) {
			armySlots[i].getCountLabel().f(20 + offset);
		}
	}

	/**
	 * Binds a battle report to this panel and populates all UI elements.
	 */
	public void bindReport(BuildingData report, BattleMode mode) {
		// The report must be non-null, since getEndTime is read at once. mode is set before
		// populate because each update branches on it. refreshShield runs after populate because
		// it reads playerNameLabel once updateNames has set its text.
		this.report = report;
		this.replayButton.setReport(report);
		this.revengeButton.setReport(report);
		this.reportTime = report.getEndTime();
		this.mode = mode;

		populate(report);
		refreshAll();
		refreshShield();
		updateTimer();
		refreshButtons();
	}

	public void refreshButtons() {
		this.replayButton.setLabelText(TextManager.replayButtonText);
		this.revengeButton.setLabelText(TextManager.revengeButtonText);
	}

	public void refreshShield() {
		boolean expired = false;
		long userId = game.getUserId();
		if (mode == BattleMode.ATTACK) {
			// The shield shows unless the user id exactly equals the report value for this
			// mode.
			expired = userId == report.getDefenderId();
		} else {
			expired = userId == report.getAttackerId();
		}

		// When shielded is true, the shield is placed 5 past playerNameLabel's j() plus its
		// E().width, so its position follows the length of the name.
		boolean shielded = !expired;
		shieldIcon.a(shielded);
		if (shielded) {
			shieldIcon.e(playerNameLabel.j()
					+ playerNameLabel.E().width + 5);
		}
	}

	/**
	 * Populates all sub-components with data from the given report.
	 */
	public void populate(BuildingData report) {
		updateNames();
		updateLoot(report);
		updateResources();
		updateTroops();
		updateTimer();
		updateReplayButtons();
		updateTrophyLabel();
	}

	public void updateNames() {
		if (mode == BattleMode.ATTACK) {
			// ATTACK shows getDataKey with the defender id, and DEFENSE shows getDataName with the
			// attacker id. Both badges get the same pair, so whichever badge updateBadges shows is
			// current.
			String key = report.getDataKey();
			long defenderId = report.getDefenderId();

			playerNameLabel.a((CharSequence) key);

			attackBadge.setLabel(key);
			attackBadge.setTimestamp(defenderId);
			defenseBadge.setLabel(key);
			defenseBadge.setTimestamp(defenderId);
		} else if (mode == BattleMode.DEFENSE) {
			String attacker = report.getDataName();
			long attackerId = report.getAttackerId();

			playerNameLabel.a((CharSequence) attacker);

			attackBadge.setLabel(attacker);
			attackBadge.setTimestamp(attackerId);
			defenseBadge.setLabel(attacker);
			defenseBadge.setTimestamp(attackerId);
		}
	}

	public void updateLoot(BuildingData report) {
		// Stays 0 when mode is neither value. Otherwise it comes from getDataFlags (ATTACK) or
		// getDataCount (DEFENSE) and is turned into a Flag by GameResources.flagFor.
		int charMask = 0;
		if (mode == BattleMode.ATTACK) {
			charMask = report.getDataFlags();
			long expiration = report.getDataExpiry();

			opponentNameLabel.a((CharSequence) report.getDataHash());

			attackBadge.setTimestamp2(expiration);
			attackBadge.setBadgeIcon(report);
			defenseBadge.setTimestamp2(expiration);
			defenseBadge.setBadgeIcon(report);
		} else if (mode == BattleMode.DEFENSE) {
			charMask = report.getDataCount();
			long timestamp = report.getDataTimestamp();

			opponentNameLabel.a((CharSequence) report.getDataLabel());

			attackBadge.setTimestamp2(timestamp);
			attackBadge.setBadgeIcon(report);
			defenseBadge.setTimestamp2(timestamp);
			defenseBadge.setBadgeIcon(report);
		}

		Flag flag = GameResources.flagFor(charMask);
		com.badlogic.gdx.graphics.g2d.k flagTex = assets.getFlagRegion(flag);
		buildingIcon.a(flagTex);
	}

	public void updateTrophyLabel() {
		if (mode == BattleMode.ATTACK) {
			// ATTACK shows getDataRevision and DEFENSE shows getDataIndex. With null mode the
			// label keeps its previous text.
			lootLabel.a(TextTemplate.formatInt(report.getDataRevision()));
		} else if (mode == BattleMode.DEFENSE) {
			lootLabel.a(TextTemplate.formatInt(report.getDataIndex()));
		}
	}

	public void updateResources() {
		// Gold and elixir are read the same way in both modes.
		int gold = report.getResourceAmount(ResourceType.Gold);
		int elixir = report.getResourceAmount(ResourceType.Elixir);
		goldLabel.a(TextTemplate.formatInt(gold));
		elixirLabel.a(TextTemplate.formatInt(elixir));
	}

	public void updateTroops() {
		TroopList boosts = report.getStatsBoostRewards();
		// With no boost list, the method returns before any slot is touched. Slots then keep
		// whatever the previous report set.
		if (boosts == null) {
			return;
		}

		TroopType heroType = report.getStatsDetail();
		boolean hasTroops = report.isStatsActive();
		boolean hasSpells = report.isStatsReady();

		troopList.clear();
		// Only spell kinds with a required count above zero get a slot, in spellKinds order.
		int total = SpriteNames.spellKinds.length;
		for (int i = 0; i < total; i++) {
			if (report.getStatsRequired(SpriteNames.spellKinds[i]) > 0) {
				troopList.add(SpriteNames.spellKinds[i]);
			}
		}

		int boostCount = boosts.size();
		int spellCount = troopList.size();
		int heroSlot = hasTroops ? 1 : 0;
		int spellBlock = hasSpells ? 1 : 0;
		// Slot order is hero, boosts, spell marker, then spells. For example, a hero, 10 boosts,
		// the marker and 3 spells give 1 + 10 + 1 + 3 = 15.
		int needed = heroSlot + boostCount + spellBlock + spellCount;
		int totalSlots = armySlots.length;

		float slotSize = 18;
		// Up to 15 gives 24, 16 gives 22.4, 17 gives 20.7 and 18 gives 19.2. Any larger count
		// keeps 18, even though only 15 slots exist.
		if (needed <= 15) {
			slotSize = 24;
		} else if (needed == 16) {
			slotSize = 22.4f;
		} else if (needed == 17) {
			slotSize = 20.7f;
		} else if (needed == 18) {
			slotSize = 19.2f;
		}

		// Resizing runs before setUnit, so every slot's position already reflects the new size
		// when it is filled.
		resizeSlots(slotSize);

		float dx = j();
		// The 50 matches the second coordinate that createArmySlots and resizeSlots give the
		// slots.
		float dy = k() + 50;
		int cursor = 0;

		if (hasTroops) {
			armySlots[cursor].a(true);
			armySlots[cursor].setUnit(null, heroType, null, false, 1, 1, dx, dy);
			cursor++;
		}

		// Boosts start after the hero slot if there is one. Indices at or past 15 are skipped: a
		// hero plus 16 boosts fills indices 1 to 14 and drops the last two boosts.
		for (int i = cursor; i < cursor + boostCount; i++) {
			if (i < totalSlots) {
				armySlots[i].a(true);
				com.zenvonia.clashofclans.entity.troop.TroopType type = boosts.getTroop(i - cursor);
				int qty = boosts.getCount(i - cursor);
				armySlots[i].setUnit(type, null, null, false, qty, 1, dx, dy);
			}
		}

		if (hasSpells && cursor + boostCount < totalSlots) {
			// The marker is skipped if the hero and boosts already fill all 15 slots.
			armySlots[cursor + boostCount].a(true);
			armySlots[cursor + boostCount].setUnit(null, null, null, true, 1, 1, dx, dy);
		}

		int spellBase = cursor + boostCount + spellBlock;
		// Spells start after the marker index even when the marker itself was skipped for lack of
		// room. Any index at or past 15 is dropped.
		for (int i = spellBase; i < needed; i++) {
			if (i < totalSlots) {
				armySlots[i].a(true);
				SpellType kind = troopList.get(i - spellBase);
				int level = report.getStatsRequired(kind);
				armySlots[i].setUnit(null, null, kind, false, 1, level, dx, dy);
			}
		}

		// Hides the unused tail. When needed is 15 or more, this loop does not run.
		for (int i = needed; i < totalSlots; i++) {
			armySlots[i].a(false);
		}
	}

	public void resizeSlots(float size) {
		int count = armySlots.length;
		for (int i = 0; i < count; i++) {
			armySlots[i].setIconScale(size);
			// Slot x is i * (1.6 + size) + 15. At size 24, slot 3 sits at 91.8 and slot 14 at
			// 373.4; at size 18, slot 14 sits at 289.4.
			armySlots[i].a(i * (1.6f + size) + 15, 50);
			armySlots[i].getBackground().e(armySlots[i].j() - 1.2f);
			armySlots[i].getIcon().e(armySlots[i].j());

			LabelActor count2 = armySlots[i].getCountLabel();
			count2.g(size);
			count2.e(armySlots[i].j());
		}
	}

	public void updateReplayButtons() {
		replayButton.setReport(report);
		boolean loadable = report.isVersionCurrent();
		// Exactly one of the replay button and the replay hint is passed true, chosen by
		// isVersionCurrent.
		if (loadable) {
			replayButton.a(true);
			replayHint.a(false);
		} else {
			replayButton.a(false);
			replayHint.a(true);
		}
	}

	public void refreshAll() {
		updateBadges();
		updateStars();
		updateRevengeButton();
	}

	public void updateRevengeButton() {
		revengeButton.setReport(report);
		if (mode == BattleMode.ATTACK) {
			revengeButton.a(false);
			revengeHint.a(false);
		} else {
			// In DEFENSE, a running report passes the attacker id to setTime and shows the button.
			// Otherwise the hint is shown instead. In ATTACK, both get false.
			if (report.isRunning()) {
				long attackerId = report.getAttackerId();
				revengeButton.setTime(attackerId);
				revengeButton.a(true);
				revengeHint.a(false);
			} else {
				revengeButton.a(false);
				revengeHint.a(true);
			}
		}
	}

	public void updateBadges() {
		// getGridY is the same value updateStars uses as the star count. With at least one star,
		// the mode's own badge, icon and shielded title are used; with zero, the opposite badge
		// and icon are paired with the unshielded title.
		if (report.getGridY() > 0) {
			if (mode == BattleMode.ATTACK) {
				attackBadge.a(true);
				defenseBadge.a(false);
				modeIcon.setTexture(assets.attackModeTexture);
				titleLabel.a(TextManager.attackShieldedTitle);
			} else {
				attackBadge.a(false);
				defenseBadge.a(true);
				modeIcon.setTexture(assets.defenseModeTexture);
				titleLabel.a(TextManager.defenseShieldedTitle);
			}
		} else {
			if (mode == BattleMode.ATTACK) {
				attackBadge.a(false);
				defenseBadge.a(true);
				modeIcon.setTexture(assets.defenseModeTexture);
				titleLabel.a(TextManager.attackUnshieldedTitle);
			} else {
				attackBadge.a(true);
				defenseBadge.a(false);
				modeIcon.setTexture(assets.attackModeTexture);
				titleLabel.a(TextManager.defenseUnshieldedTitle);
			}
		}

		// getGridX fills the amount template shown in durationLabel.
		int value = report.getGridX();
		durationLabel.a(TextTemplate.fillCount(
				TextManager.amountTemplateKey, value));

		int level = report.getLevel();
		if (mode == BattleMode.ATTACK) {
			amountLabel.a(TextTemplate.formatInt(level));
		} else {
			// DEFENSE negates the level, so a level of 25 is formatted from -25.
			amountLabel.a(TextTemplate.formatInt(-level));
		}
	}

	public void updateStars() {
		int stars = report.getGridY();
		int count = starIcons.length;
		for (int i = 0; i < count; i++) {
			if (i < stars) {
				starIcons[i].setTexture(assets.starFilledTexture);
			} else {
				starIcons[i].setTexture(assets.starEmptyTexture);
			}
		}
	}

	public void updateTimer() {
		// Both values must share Clock's time unit. For example, 59,999 leaves the label empty,
		// while 3,600,000 is formatted by formatDaysHoursMinutes into the timer template.
		long elapsed = Clock.now() - reportTime;
		// no elapsed time is shown during the first minute
		if (elapsed <= 60000L) {
			timerLabel.a((CharSequence) "");
		} else {
			timerLabel.a(TextTemplate.fillNameBuffer(TextManager.timerTemplateKey,
					TimeFormat.formatDaysHoursMinutes(elapsed)));
		}
	}
}
