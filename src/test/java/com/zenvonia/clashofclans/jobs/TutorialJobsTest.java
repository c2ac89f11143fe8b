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
import com.zenvonia.clashofclans.battle.screen.BarrackAddCompletedPanel;
import com.zenvonia.clashofclans.battle.screen.BarrackAddConfirmPanel;
import com.zenvonia.clashofclans.battle.screen.BattleStartStep;
import com.zenvonia.clashofclans.battle.screen.SlgIntroStep;
import com.zenvonia.clashofclans.battle.screen.TrainingDialog;
import com.zenvonia.clashofclans.battle.screen.TrainingPanel;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.screen.BattleScreen;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.ui.panel.HeroSelectPanel;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.BuildingPanel;
import com.zenvonia.clashofclans.ui.widget.ButtonAction;
import com.zenvonia.clashofclans.ui.widget.HeroCard;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;

import java.util.Random;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs H1-H7: the guide of a new player, from the first chat on. */
@RunWith(RobolectricTestRunner.class)
public class TutorialJobsTest {

	static Predicate<Actor> button(ActionType type) {
		return a -> a instanceof ActionWidget && ((ActionWidget) a).getActionType() == type;
	}

	static Object step(GameHarness game) {
		return game.activity.gameDirector.getGuideSession();
	}

	/** A tap anywhere once the step's entry animation is over. */
	static void touch(GameHarness game) {
		game.frames(80);
		game.tap(400, 240);
		game.frames(10);
	}

	/** A new player: the first chat, the hero panel it opens, a hero card and Choose. */
	static GameHarness heroChosen(GameHarness game) {
		game.start(0, null);
		assertTrue(game.runUntil(game::inVillage, 60000));
		touch(game);
		Group panel = (Group) find(game.actions().getRoot(), a -> a instanceof HeroSelectPanel);
		assertNotNull(panel);
		tap(game, find(panel, a -> a instanceof HeroCard));
		tap(game, find(panel, button(ActionType.HERO_CHOOSE)));
		return game;
	}

	@Test
	public void firstChatOpensTheHeroPanelWhoseChoiceStartsTheBattlePhase() throws Exception {
		try (GameHarness game = heroChosen(new GameHarness())) {
			assertTrue(game.runUntil(() -> game.activity.gameDirector.getGuidePhase() == TutorialPhase.BATTLE, 10000));
			assertNotNull(game.village().getSelectedHero());
		}
	}

	/** The guide battle: the villager's talk, then the pulsing attack button opens the guide's battle. */
	@Test
	public void attackButtonOfTheBattlePhaseOpensTheGuideBattle() throws Exception {
		try (GameHarness game = heroChosen(new GameHarness())) {
			touch(game);
			assertTrue(game.runUntil(() -> step(game) instanceof BattleStartStep, 10000));
			game.frames(60);
			tap(game, find(game.screens().getHomeScreen().getRoot(), button(ActionType.ATTACK)));
			assertTrue(game.runUntil(() -> game.screen() instanceof BattleScreen && step(game) instanceof SlgIntroStep, 30000));
			assertNotNull(game.activity.gameDirector.getGameState().getCurrentPlayback());
		}
	}

	/** A named guide village with its hero (no barracks), stored on the server and started; the player's id goes to game.userId. */
	static GameHarness namedGuideVillage(GameHarness game, BuildingType... built) throws Exception {
		GameHarness.loadData();
		GameSession session = new GameSession();
		session.startGuide();
		Village named = session.getMainScene();
		named.setGameMode(UpdateMode.Normal);
		named.tryUnlock(TroopType.VALUES[0]);
		named.selectHero(TroopType.VALUES[0]);
		named.setName("Midway");
		for (BuildingType type : built) {
			Structure building = BuildingFactory.createBuilding(type);
			building.getTracker().setLevel(1);
			named.placeRandomly(building, new Random(7));
			named.addObject(building);
		}
		Object[] account = game.createAccount("Midway");
		game.userId = (Long) account[0];
		game.server.setVillage(game.userId, named.save().toByteArray());
		game.start(game.userId, (String) account[1]);
		assertTrue(game.runUntil(game::inVillage, 60000));
		return game;
	}

	/** H7: the guide steps reached are kept in the "guideInfo" preferences when the app stops, so each is logged once per install. */
	@Test
	public void guideStepsReachedAreKeptOncePerInstall() throws Exception {
		try (GameHarness game = heroChosen(new GameHarness())) {
			game.frames(10);
			game.controller.pause().stop().destroy();
			game.controller = null;
			SharedPreferences info = game.activity.getSharedPreferences("guideInfo", 0);
			assertTrue(info.getBoolean("enterGame", false) && info.getBoolean("firstChat", false) && info.getBoolean("chooseHero", false));
			assertFalse(info.getBoolean("barracksBuild", false));
		}
	}

	/**
	 * H4: a named village with its hero but no barracks resumes the guide at BARRACK_ADD: the talk,
	 * the shop button, the barracks of the shop's army row staged on the map, and OK builds it.
	 */
	@Test
	public void barracksPhaseStagesTheBarracksFromTheShopAndBuildsIt() throws Exception {
		try (GameHarness game = namedGuideVillage(new GameHarness())) {
			assertEquals(TutorialPhase.BARRACK_ADD, game.activity.gameDirector.getGuidePhase());
			touch(game);
			tap(game, find(game.screens().getHomeScreen().getRoot(), button(ActionType.SHOP_OPEN)));
			game.frames(30);
			tap(game, find(game.actions().getRoot(), a -> a instanceof BuildingPanel
					&& ((BuildingPanel) a).getBuildingData() == BuildingType.Barracks));
			assertTrue(game.runUntil(() -> step(game) instanceof BarrackAddConfirmPanel, 10000));

			press(game, game.screens().getDeployLayer().getRootGroup(), ButtonAction.SHOP_ADD_OK);
			assertTrue(game.runUntil(() -> step(game) instanceof BarrackAddCompletedPanel, 10000));
			assertEquals(1, game.village().countObjects(BuildingType.Barracks));
			assertTrue(game.runUntil(() -> keptCountOf(game, BuildingType.Barracks) == 1, 30000));
		}
	}

	/** H5: with the barracks built the guide resumes at TRAINING_BARBARIAN; the talk, then the barracks' TRAIN opens the guide's training dialog. */
	@Test
	public void trainingPhaseOpensTheTrainingOfTheBuiltBarracks() throws Exception {
		try (GameHarness game = namedGuideVillage(new GameHarness(), BuildingType.Barracks)) {
			assertEquals(TutorialPhase.TRAINING_BARBARIAN, game.activity.gameDirector.getGuidePhase());
			touch(game);
			assertTrue(game.runUntil(() -> step(game) instanceof TrainingPanel, 10000));
			com.zenvonia.clashofclans.ui.panel.TrainingDialog dialog = ArmyJobsTest.openTraining(game);
			assertNotNull(dialog);
			assertTrue(game.runUntil(() -> step(game) instanceof TrainingDialog, 10000));
		}
	}
}
