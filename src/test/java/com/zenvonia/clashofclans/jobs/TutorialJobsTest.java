/*
 * Drives a new player through the in-game guide by tapping screen points and actors found in the
 * stages, then checks the guide phase, the current guide step object and what the server keeps.
 * The helpers build on one another. heroChosen starts a fresh account and picks a hero, and
 * battleFought carries on from there through the guide battle. namedGuideVillage instead stores a
 * prepared guide village on the server, so a test can resume at a later phase. Each part waits
 * with runUntil for the next step object before tapping, since a step's buttons only appear once
 * it is shown. The whole-guide test chains every phase, then counts the logged guide events and
 * restarts the game.
 */
package com.zenvonia.clashofclans.jobs;

import static com.zenvonia.clashofclans.jobs.SessionJobsTest.find;
import static com.zenvonia.clashofclans.jobs.SessionJobsTest.tap;
import static com.zenvonia.clashofclans.jobs.VillageJobsTest.keptCountOf;
import static com.zenvonia.clashofclans.jobs.VillageJobsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvonia.clashofclans.GameHarness;
import com.zenvonia.clashofclans.battle.screen.AchievementToggle;
import com.zenvonia.clashofclans.battle.screen.BarrackAddCompletedPanel;
import com.zenvonia.clashofclans.battle.screen.BarrackAddConfirmPanel;
import com.zenvonia.clashofclans.battle.screen.BattleEndStep;
import com.zenvonia.clashofclans.battle.screen.BattleStartStep;
import com.zenvonia.clashofclans.battle.screen.FpsBattleStartBeforeScreen;
import com.zenvonia.clashofclans.battle.screen.HeroSelectScreen;
import com.zenvonia.clashofclans.battle.screen.ReturnBattleScreen;
import com.zenvonia.clashofclans.battle.screen.SlgIntroStep;
import com.zenvonia.clashofclans.battle.screen.TrainingDialog;
import com.zenvonia.clashofclans.battle.screen.TrainingPanel;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.battle.state.AttackSession;
import com.zenvonia.clashofclans.screen.BattleScreen;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.ui.panel.HeroSelectPanel;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionButton4;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ArmyTab;
import com.zenvonia.clashofclans.ui.widget.BuildingPanel;
import com.zenvonia.clashofclans.ui.widget.ButtonAction;
import com.zenvonia.clashofclans.ui.widget.HeroCard;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;

import java.util.ArrayList;
import java.util.Random;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide of a new player, from the first chat on. */
@RunWith(RobolectricTestRunner.class)
public class TutorialJobsTest {

	/**
	 * Matches any ActionWidget whose action type is the given one; used with find to reach HUD,
	 * panel and battle buttons without knowing their class.
	 */
	static Predicate<Actor> button(ActionType type) {
		return a -> a instanceof ActionWidget && ((ActionWidget) a).getActionType() == type;
	}

	/**
	 * Returns the director's current guide session object; the tests only compare its class
	 * against the step classes, so a step is identified by its type and not by any of its fields.
	 */
	static Object step(GameHarness game) {
		return game.activity.gameDirector.getGuideSession();
	}

	/** A tap anywhere once the step's entry animation is over. */
	static void touch(GameHarness game) {
		// The 80 frames let the step's entry animation end so the tap at the middle of the 800x480
		// screen (400, 240) is taken; the 10 frames after let the guide react before the caller
		// looks for the next step.
		game.frames(80);
		game.tap(400, 240);
		game.frames(10);
	}

	/** A new player: the first chat, the hero panel it opens, a hero card and Choose. */
	static GameHarness heroChosen(GameHarness game) {
		// A user id of 0 with no token starts the game as a brand new player, which is what opens
		// the guide at its first chat.
		game.start(0, null);
		assertTrue(game.runUntil(game::inVillage, 60000));
		// This tap closes the first chat, which puts the HeroSelectPanel on the action
		// controller's stage.
		touch(game);
		Group panel = (Group) find(game.actions().getRoot(), a -> a instanceof HeroSelectPanel);
		assertNotNull(panel);
		// Any hero will do: the first HeroCard that find meets is selected before Choose is
		// tapped.
		tap(game, find(panel, a -> a instanceof HeroCard));
		tap(game, find(panel, button(ActionType.HERO_CHOOSE)));
		return game;
	}

	@Test
	public void firstChatOpensTheHeroPanelWhoseChoiceStartsTheBattlePhase() throws Exception {
		try (GameHarness game = heroChosen(new GameHarness())) {
			// Choosing moves the guide phase to BATTLE, and the village then holds the chosen
			// hero.
			assertTrue(game.runUntil(() -> game.activity.gameDirector.getGuidePhase() == TutorialPhase.BATTLE, 10000));
			assertNotNull(game.village().getSelectedHero());
		}
	}

	/** The guide battle: the villager's talk, then the pulsing attack button opens the guide's battle. */
	@Test
	public void attackButtonOfTheBattlePhaseOpensTheGuideBattle() throws Exception {
		try (GameHarness game = heroChosen(new GameHarness())) {
			// Closes the villager's talk of the battle phase; BattleStartStep then shows the
			// attack button.
			touch(game);
			assertTrue(game.runUntil(() -> step(game) instanceof BattleStartStep, 10000));
			// The 60 frames give the attack button time to appear on the home screen before it is
			// looked for.
			game.frames(60);
			tap(game, find(game.screens().getHomeScreen().getRoot(), button(ActionType.ATTACK)));
			// The guide battle counts as open only when the screen is a BattleScreen and the guide
			// is at SlgIntroStep; the game state then holds a playback.
			assertTrue(game.runUntil(() -> game.screen() instanceof BattleScreen && step(game) instanceof SlgIntroStep, 30000));
			assertNotNull(game.activity.gameDirector.getGameState().getCurrentPlayback());
		}
	}

	/** The battle card of that tab (and troop), tapped; then taps on the free corner of the guide map until it is used up. */
	static void deploy(GameHarness game, ArmyTab tab, Object troop, int x, int y) {
		// Walks every ActionButton4 on the battle screen and takes the first whose category is the
		// tab and, when a troop is given, whose unit data or spell is that very object; a null
		// troop takes the first card of the tab.
		for (ActionButton4 c : AttackJobsTest.all(game.screens().getBattleScreen().getRoot(), ActionButton4.class, new ArrayList<ActionButton4>()))
			if (c.getCategory() == tab && (troop == null || c.getUnitData() == troop || c.getSpell() == troop)) {
				AttackJobsTest.tap(game, c);
				game.frames(30);
				// The first tap is always made; further taps happen only on the ARMY tab and only
				// while the card still counts troops, at most 20 in all. x cycles through x, x +
				// 40, x + 80 and x + 120, so for x = 20 the taps go to 20, 60, 100, 140, 20 and so
				// on, all at y. HERO and SKILL cards get a single tap.
				for (int k = 0; k < 20 && (k == 0 || tab == ArmyTab.ARMY && c.getCount() > 0); k++) {
					game.tap(x + 40 * (k % 4), y);
					game.frames(5);
				}
				// Only the first matching card is used.
				return;
			}
		// Reached when no card matches, failing the calling test with the tab and troop in the
		// message.
		throw new AssertionError("no card " + tab + " " + troop);
	}

	/**
	 * The guide battle: the FPS phase (its waves run out), back to the village for the hero, one of
	 * his spells (the FPS phase left the ones he did not cast), giants, dragons and gypsies, then the
	 * result's return home moves the guide on to naming the hero.
	 */
	@Test
	public void guideBattleGoesThroughTheFpsPhaseAndTheDeploysBackHome() throws Exception {
		// battleFought holds all the asserts of the battle; this test only checks that it ends
		// back in the village.
		try (GameHarness game = battleFought(heroChosen(new GameHarness()))) {
			assertTrue(game.inVillage());
		}
	}

	/** The guide battle of a player who chose his hero, fought as the test above tells, back home to naming the hero. */
	static GameHarness battleFought(GameHarness game) {
		// Starts where heroChosen leaves off: the battle phase's talk is still shown.
		touch(game);
		assertTrue(game.runUntil(() -> step(game) instanceof BattleStartStep, 10000));
		game.frames(60);
		tap(game, find(game.screens().getHomeScreen().getRoot(), button(ActionType.ATTACK)));
		assertTrue(game.runUntil(() -> step(game) instanceof SlgIntroStep, 30000));
		// After the intro step has waited, the touch closes its talk and FPS_BATTLE_ATTACK starts
		// the first-person part.
		game.frames(200);
		touch(game);
		game.frames(60);
		tap(game, find(game.screens().getBattleScreen().getRoot(), button(ActionType.FPS_BATTLE_ATTACK)));
		assertTrue(game.runUntil(() -> step(game) instanceof FpsBattleStartBeforeScreen, 20000));
		game.frames(100);
		touch(game);
		// The first-person part runs until its waves are used up, so this wait has the largest
		// limit before ReturnBattleScreen.
		assertTrue(game.runUntil(() -> step(game) instanceof ReturnBattleScreen, 120000));
		game.frames(200);
		// FPS_SKIP leaves the first-person part; HeroSelectScreen on the BattleScreen is the
		// deploy part that follows.
		tap(game, find(game.actions().getRoot(), button(ActionType.FPS_SKIP)));
		assertTrue(game.runUntil(() -> step(game) instanceof HeroSelectScreen && game.screen() instanceof BattleScreen, 20000));
		game.frames(100);
		// The defense tracker is read once before deploying, and the asserts after each deploy
		// read that same object.
		AttackSession attack = game.screens().getBattleScreen().getBattle().getDefenseTracker();
		// The hero goes first at (40, 40), then one lightning spell at (400, 200); each is a
		// single tap, so exactly one spell is counted as used.
		deploy(game, ArmyTab.HERO, null, 40, 40);
		assertTrue(attack.isHeroDeployed());
		deploy(game, ArmyTab.SKILL, SpellType.LightningSpell, 400, 200);
		assertEquals(1, attack.getUsedSpells(SpellType.LightningSpell));
		// These are the entity TroopType values that deploy matches against each card's unit data,
		// not the troop2 TroopType used for the hero; each card is tapped until empty near the
		// same corner.
		for (Object troop : new Object[] { com.zenvonia.clashofclans.entity.troop.TroopType.Giant,
				com.zenvonia.clashofclans.entity.troop.TroopType.Dragon, com.zenvonia.clashofclans.entity.troop.TroopType.PEKKA })
			deploy(game, ArmyTab.ARMY, troop, 20, 20);
		// The battle then plays out on its own until BattleEndStep, and the result's RETURN_HOME
		// must bring the guide to HERO_NAME in the village.
		assertTrue(game.runUntil(() -> step(game) instanceof BattleEndStep, 180000));
		game.frames(200);
		tap(game, find(game.actions().getRoot(), button(ActionType.RETURN_HOME)));
		assertTrue(game.runUntil(() -> game.activity.gameDirector.getGuidePhase() == TutorialPhase.HERO_NAME && game.inVillage(), 20000));
		return game;
	}

	/** A named guide village with its hero and what is built (or trained), stored on the server and started; the player's id goes to game.userId. */
	static GameHarness namedGuideVillage(GameHarness game, String name, Object... built) throws Exception {
		// Builds the village offline: a fresh session put into guide mode gives the guide's main
		// scene, which is edited and then saved as the server's copy for a new account.
		GameSession session = new GameSession();
		session.startGuide();
		Village named = session.getMainScene();
		named.setGameMode(UpdateMode.Normal);
		// The hero is the first troop2 TroopType value; it is unlocked before it is selected.
		named.tryUnlock(TroopType.VALUES[0]);
		named.selectHero(TroopType.VALUES[0]);
		// A null name leaves the village unnamed, which makes the guide resume at HERO_NAME; a
		// named village resumes later, as the tests below assert.
		if (name != null) named.setName(name);
		for (Object type : built) {
			if (!(type instanceof BuildingType)) { // ten of them trained
				// Anything that is not a BuildingType must be an entity TroopType, or this cast
				// throws ClassCastException.
				for (int i = 0; i < 10; i++) named.addTroop((com.zenvonia.clashofclans.entity.troop.TroopType) type);
				continue;
			}
			// Each building is made at level 1 and placed with a Random seeded with 7, so it lands
			// on the same spot every run.
			Structure building = BuildingFactory.createBuilding((BuildingType) type);
			building.getTracker().setLevel(1);
			named.placeRandomly(building, new Random(7));
			named.addObject(building);
		}
		// The new account's id is element 0 and its token element 1 of the returned array; the
		// stored village replaces the account's village before the game starts with them.
		Object[] account = game.createAccount("Midway");
		game.userId = (Long) account[0];
		game.server.setVillage(game.userId, named.save().toByteArray());
		game.start(game.userId, (String) account[1]);
		assertTrue(game.runUntil(game::inVillage, 60000));
		return game;
	}

	/**
	 * An unnamed guide village resumes at HERO_NAME; after the talk the naming panel shows the
	 * hero-name field (RANDOM fills it), and Done sends the typed name (5), whose reply (6) moves the guide on.
	 */
	@Test
	public void namingTheHeroCreatesTheAccountAndMovesTheGuideOn() throws Exception {
		try (GameHarness game = namedGuideVillage(new GameHarness(), null)) {
			// Having no name, the stored village resumes at HERO_NAME.
			assertEquals(TutorialPhase.HERO_NAME, game.activity.gameDirector.getGuidePhase());
			game.frames(200);
			touch(game);
			Group panel = (Group) find(game.actions().getRoot(), a -> a instanceof com.zenvonia.clashofclans.ui.panel.HeroNameScreen);
			assertNotNull(panel);
			game.frames(30);
			android.widget.EditText field = game.activity.findViewById(com.zenvonia.countershot.R.id.heroname_input);
			// The text already drawn into the field when the panel opened; the PressableImage tap
			// below must replace it with a different, non-empty name.
			String drawn = field.getText().toString();
			tap(game, find(panel, a -> a instanceof com.zenvonia.clashofclans.ui.widget.PressableImage));
			game.frames(5);
			assertFalse(field.getText().toString().isEmpty() || field.getText().toString().equals(drawn));
			// The typed name replaces the random one and is what Done sends.
			ClanJobsTest.type(game, com.zenvonia.countershot.R.id.heroname_input, "Brave Hero");
			tap(game, find(panel, button(ActionType.HEOR_NAME_DONE)));
			assertTrue(game.runUntil(() -> game.activity.gameDirector.getGuidePhase() == TutorialPhase.BARRACK_ADD, 20000));
			assertEquals("Brave Hero", game.village().getName());
			// Naming creates an account, so the client's user id ends up higher than the id the
			// stored village was created with.
			assertTrue(com.zenvonia.clashofclans.session.ClientState.getInstance().getUserId() > game.userId);
		}
	}

	/** The guide steps reached are kept in the "guideInfo" preferences when the app stops, so each is logged once per install. */
	@Test
	public void guideStepsReachedAreKeptOncePerInstall() throws Exception {
		try (GameHarness game = heroChosen(new GameHarness())) {
			game.frames(10);
			// Stopping the activity is what writes the reached steps to the guideInfo preferences;
			// only steps reached so far are true, so barracksBuild stays false.
			game.controller.pause().stop().destroy();
			game.controller = null;
			SharedPreferences info = game.activity.getSharedPreferences("guideInfo", 0);
			assertTrue(info.getBoolean("enterGame", false) && info.getBoolean("firstChat", false) && info.getBoolean("chooseHero", false));
			assertFalse(info.getBoolean("barracksBuild", false));
		}
	}

	/**
	 * A named village with its hero but no barracks resumes the guide at BARRACK_ADD: the talk,
	 * the shop button, the barracks of the shop's army row staged on the map, and OK builds it.
	 */
	@Test
	public void barracksPhaseStagesTheBarracksFromTheShopAndBuildsIt() throws Exception {
		try (GameHarness game = namedGuideVillage(new GameHarness(), "Midway")) {
			// Named, with a hero and no barracks, the village resumes at BARRACK_ADD.
			assertEquals(TutorialPhase.BARRACK_ADD, game.activity.gameDirector.getGuidePhase());
			touch(game);
			tap(game, find(game.screens().getHomeScreen().getRoot(), button(ActionType.SHOP_OPEN)));
			game.frames(30);
			tap(game, find(game.actions().getRoot(), a -> a instanceof BuildingPanel
					&& ((BuildingPanel) a).getBuildingData() == BuildingType.Barracks));
			// Tapping the barracks card stages it on the map, which the guide shows as
			// BarrackAddConfirmPanel.
			assertTrue(game.runUntil(() -> step(game) instanceof BarrackAddConfirmPanel, 10000));

			// SHOP_ADD_OK is a ButtonAction on the deploy layer, not an ActionType on the action
			// stage.
			press(game, game.screens().getDeployLayer().getRootGroup(), ButtonAction.SHOP_ADD_OK);
			assertTrue(game.runUntil(() -> step(game) instanceof BarrackAddCompletedPanel, 10000));
			// The local village counts the barracks at once, while the server's copy is polled
			// until it catches up.
			assertEquals(1, game.village().countObjects(BuildingType.Barracks));
			assertTrue(game.runUntil(() -> keptCountOf(game, BuildingType.Barracks) == 1, 30000));
		}
	}

	/** With the barracks built the guide resumes at TRAINING_BARBARIAN; the talk, the barracks' TRAIN opens the guide's training dialog, and the Barbarian slot queues barbarians up to the camps' room. */
	@Test
	public void trainingPhaseOpensTheTrainingOfTheBuiltBarracks() throws Exception {
		try (GameHarness game = namedGuideVillage(new GameHarness(), "Midway", BuildingType.Barracks)) {
			// With a barracks but no troops the guide resumes at TRAINING_BARBARIAN.
			assertEquals(TutorialPhase.TRAINING_BARBARIAN, game.activity.gameDirector.getGuidePhase());
			touch(game);
			// TrainingPanel is the step that points at the barracks' TRAIN; openTraining then
			// opens the dialog, which moves the step on to TrainingDialog.
			assertTrue(game.runUntil(() -> step(game) instanceof TrainingPanel, 10000));
			com.zenvonia.clashofclans.ui.panel.TrainingDialog dialog = ArmyJobsTest.openTraining(game);
			assertNotNull(dialog);
			assertTrue(game.runUntil(() -> step(game) instanceof TrainingDialog, 10000));
			game.frames(60);
			tap(game, find(dialog, a -> a instanceof com.zenvonia.clashofclans.ui.widget.TroopSlot2 && ((com.zenvonia.clashofclans.ui.widget.TroopSlot2) a)
					.getUnitType() == com.zenvonia.clashofclans.entity.troop.TroopType.Barbarian));
			// Queued barbarians show as used capacity in the dialog's queue, so anything above
			// zero means the slot tap queued at least one.
			assertTrue(game.runUntil(() -> ArmyJobsTest.queue(dialog).getUsedCapacity() > 0, 10000));
		}
	}

	/** Barbarians trained, the guide resumes at BUILDER_ADD: a hut from the shop, then achievements opened and closed end it. */
	@Test
	public void builderPhaseBuildsTheHutOpensAchievementsAndEndsTheGuide() throws Exception {
		try (GameHarness game = namedGuideVillage(new GameHarness(), "Midway", BuildingType.Barracks, com.zenvonia.clashofclans.entity.troop.TroopType.Barbarian)) {
			// Ten barbarians stored along with the barracks make the guide resume at BUILDER_ADD.
			assertEquals(TutorialPhase.BUILDER_ADD, game.activity.gameDirector.getGuidePhase());
			// The hut count before buying, so the server check below waits for exactly one more.
			int huts = game.village().countObjects(BuildingType.BuilderHut);
			touch(game);
			tap(game, find(game.screens().getHomeScreen().getRoot(), button(ActionType.SHOP_OPEN)));
			game.frames(30);
			tap(game, find(game.actions().getRoot(), a -> a instanceof BuildingPanel
					&& ((BuildingPanel) a).getBuildingData() == BuildingType.BuilderHut));
			press(game, game.screens().getDeployLayer().getRootGroup(), ButtonAction.SHOP_ADD_OK);
			assertTrue(game.runUntil(() -> keptCountOf(game, BuildingType.BuilderHut) == huts + 1, 30000));
			game.frames(100);
			// The achievements button is pressed and released in place, a drag of zero length,
			// instead of going through the tap helper.
			int[] at = VillageJobsTest.screenOf((com.badlogic.gdx.f.a.b_2) find(game.screens().getHomeScreen().getRoot(), button(ActionType.ACHIEVEMENTS)));
			VillageJobsTest.drag(game, 0, at[0], at[1], at[0], at[1]); // held as a finger is
			game.frames(60);
			// AchievementToggle is the step shown while achievements are open; closing them ends
			// guide mode.
			assertTrue(step(game) instanceof AchievementToggle);
			tap(game, find(game.actions().getRoot(), button(ActionType.DIALOG_CLOSE)));
			assertTrue(game.runUntil(() -> !game.activity.gameDirector.isGuideMode(), 10000));
			// Out of the guide, the shop button takes touches again.
			assertEquals(com.badlogic.gdx.scenes.scene2d.Touchable.enabled, find(game.screens().getHomeScreen().getRoot(), button(ActionType.SHOP_OPEN)).getTouchable());
		}
	}

	/**
	 * A new player plays the whole guide through taps, then opens the ranking: each of the 21 guide
	 * steps is logged once. The server kept the village the game started him with, and the guide's
	 * commands on it, so a restart comes back to that village, named, out of the guide.
	 */
	@Test
	public void wholeGuideLogsEachStepOnceAndARestartComesBackToItsVillage() throws Exception {
		// Only events logged after this point are counted, so events left by earlier tests in the
		// same run are skipped.
		int before = com.flurry.android.FlurryAgent.events.size();
		try (GameHarness game = battleFought(heroChosen(new GameHarness()))) {
			game.frames(200);
			touch(game);
			game.frames(30);
			ClanJobsTest.type(game, com.zenvonia.countershot.R.id.heroname_input, "Brave Hero");
			tap(game, find(game.actions().getRoot(), button(ActionType.HEOR_NAME_DONE)));
			assertTrue(game.runUntil(() -> game.activity.gameDirector.getGuidePhase() == TutorialPhase.BARRACK_ADD, 20000));
			touch(game);
			tap(game, find(game.screens().getHomeScreen().getRoot(), button(ActionType.SHOP_OPEN)));
			game.frames(30);
			tap(game, find(game.actions().getRoot(), a -> a instanceof BuildingPanel && ((BuildingPanel) a).getBuildingData() == BuildingType.Barracks));
			press(game, game.screens().getDeployLayer().getRootGroup(), ButtonAction.SHOP_ADD_OK);
			SessionJobsTest.advance(game, 65); // it is built in a minute
			touch(game);
			assertTrue(game.runUntil(() -> step(game) instanceof TrainingPanel, 10000));
			com.zenvonia.clashofclans.ui.panel.TrainingDialog dialog = ArmyJobsTest.openTraining(game);
			assertTrue(game.runUntil(() -> step(game) instanceof TrainingDialog, 10000));
			game.frames(60);
			tap(game, find(dialog, a -> a instanceof com.zenvonia.clashofclans.ui.widget.TroopSlot2 && ((com.zenvonia.clashofclans.ui.widget.TroopSlot2) a)
					.getUnitType() == com.zenvonia.clashofclans.entity.troop.TroopType.Barbarian));
			// At most 60 advances of 10 are made, stopping early once the trained barbarians move
			// the guide to BUILDER_ADD.
			for (int i = 0; i < 60 && game.activity.gameDirector.getGuidePhase() != TutorialPhase.BUILDER_ADD; i++)
				SessionJobsTest.advance(game, 10); // the barbarians are trained
			touch(game);
			tap(game, find(game.screens().getHomeScreen().getRoot(), button(ActionType.SHOP_OPEN)));
			game.frames(30);
			tap(game, find(game.actions().getRoot(), a -> a instanceof BuildingPanel && ((BuildingPanel) a).getBuildingData() == BuildingType.BuilderHut));
			press(game, game.screens().getDeployLayer().getRootGroup(), ButtonAction.SHOP_ADD_OK);
			game.frames(100);
			int[] at = VillageJobsTest.screenOf((com.badlogic.gdx.f.a.b_2) find(game.screens().getHomeScreen().getRoot(), button(ActionType.ACHIEVEMENTS)));
			VillageJobsTest.drag(game, 0, at[0], at[1], at[0], at[1]);
			game.frames(60);
			tap(game, find(game.actions().getRoot(), button(ActionType.DIALOG_CLOSE)));
			assertTrue(game.runUntil(() -> !game.activity.gameDirector.isGuideMode(), 10000));
			game.frames(60);
			ArmyJobsTest.press(game, ActionType.DIALOG_CLOSE); // the newbie events the guide's end opens
			// Every panel must be closed before CROWN_RANKING can be pressed.
			assertTrue(game.runUntil(() -> game.actions().getRoot().getChildren().size == 0, 5000));
			ArmyJobsTest.press(game, ActionType.CROWN_RANKING);
			java.util.List<String> steps = new ArrayList<>();
			// Keeps the newbie value of each guide event; 21 distinct values together with 21
			// entries mean every step was logged exactly once, since a duplicate would leave the
			// set smaller than the list.
			for (java.util.Map.Entry<String, java.util.Map<String, String>> event : com.flurry.android.FlurryAgent.events.subList(before, com.flurry.android.FlurryAgent.events.size()))
				if (event.getKey().equals("guide")) steps.add(event.getValue().get("newbie"));
			assertEquals(steps.toString(), 21, new java.util.HashSet<>(steps).size());
			assertEquals(steps.toString(), 21, steps.size());

			// The account was created during naming, so its id is read from the user preferences
			// and not from the harness.
			game.userId = game.activity.getSharedPreferences("user", 0).getLong("userId", 0);
			// Waiting until the server holds both huts makes sure the restart loads the finished
			// village.
			assertTrue(game.runUntil(() -> keptCountOf(game, BuildingType.BuilderHut) == 2, 30000));
			game.controller.pause().stop().destroy();
			// Started again with no id or token, the game must come back to the stored account:
			// named, out of the guide, with one town hall, one barracks and two huts.
			game.start(0, null);
			assertTrue(game.runUntil(game::inVillage, 60000));
			assertFalse(game.activity.gameDirector.isGuideMode());
			assertEquals("Brave Hero", game.village().getName());
			assertEquals(1, game.village().countObjects(BuildingType.TownHall));
			assertEquals(1, game.village().countObjects(BuildingType.Barracks));
			assertEquals(2, game.village().countObjects(BuildingType.BuilderHut));
		}
	}
}
