/*
 * Three start-up checks, each in its own harness. A new player reaches the tutorial after a
 * changed data file is fetched. A stored account survives pause and resume. A stored account with
 * an extra server-side build loads exactly as the server holds it and opens the exit dialog on
 * back.
 */
package com.zenvonia.clashofclans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.ui.panel.ExitGameDialog;
import com.zenvonia.clashofclans.village.Village;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: from the launcher activity to the village, with the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The server's copy of one data file differs from the bundled one, so it is downloaded first. */
	@Test
	public void newPlayerReachesTheVillageWithTheTutorialBegun() throws Exception {
		// The whole bundled csv directory is copied to a temporary directory, and one file gets an
		// extra newline, so only loading_string.csv differs from the bundle.
		Path csv = Files.createTempDirectory("csv");
		for (File file : new File("src/main/assets/csv").listFiles())
			Files.copy(file.toPath(), csv.resolve(file.getName()));
		Files.write(csv.resolve("loading_string.csv"), "\n".getBytes(), StandardOpenOption.APPEND);
		// Set before the harness is built, because the server is created in the GameHarness
		// constructor; the finally block clears it even when an assertion fails.
		System.setProperty("game.server.csv", csv.toString());
		try (GameHarness game = new GameHarness().start(0, null)) {
			assertTrue(game.runUntil(game::inVillage, 60000));
			assertTrue(game.activity.gameDirector.isGuideMode());
			assertNotNull(game.activity.gameDirector.getGuidePhase());
			// The copy under the activity's files directory must equal the changed file byte for
			// byte, newline included.
			assertArrayEquals(Files.readAllBytes(csv.resolve("loading_string.csv")),
					Files.readAllBytes(new File(game.activity.getFilesDir(), "csv/loading_string.csv").toPath()));
		} finally {
			System.clearProperty("game.server.csv");
		}
	}

	/** Resume reconnects, signs in and loads the village again, then shows it. */
	@Test
	public void resumeReconnectsAndReturnsToTheVillage() throws Exception {
		try (GameHarness game = new GameHarness()) {
			game.storePlayedAccount("Keeper");
			game.start(game.userId, game.token);
			assertTrue(game.runUntil(game::inVillage, 60000));
			// One frame after resume, the loading screen must already be showing; the second
			// runUntil then waits for the reload to finish.
			game.controller.pause();
			game.controller.resume();
			game.frames(1);
			assertTrue(game.screen() instanceof com.zenvonia.clashofclans.screen.LoadingScreen);
			assertTrue(game.runUntil(game::inVillage, 60000));
			assertEquals("Keeper", game.village().getName());
		}
	}

	/** The server keeps the played village plus a barracks that a later command batch built. */
	@Test
	public void storedAccountReachesItsVillageAsTheServerKeepsItAndBackShowsTheExitDialog() throws Exception {
		try (GameHarness game = new GameHarness()) {
			Village played = game.storePlayedAccount("Keeper");
			// Placed but never added to played, so the local village stays one object short of the
			// server's; only its tile coordinates feed the command.
			Structure free = BuildingFactory.createBuilding(BuildingType.Barracks);
			played.placeRandomly(free, new Random(9));
			// The batch reaches the server before start(), so the village the client loads already
			// includes it.
			game.sendCommands(CommandFactory.createBuildCommand(played, BuildingType.Barracks,
					free.getState().getTileX(), free.getState().getTileY()));

			game.start(game.userId, game.token);
			assertTrue(game.runUntil(game::inVillage, 60000));
			assertFalse(game.activity.gameDirector.isGuideMode());
			assertEquals("Keeper", game.village().getName());
			assertEquals(played.getObjectList().size() + 1, game.village().getObjectList().size());
			// One barracks comes from storePlayedAccount, the second from the command.
			assertEquals(2, game.village().countObjects(BuildingType.Barracks));

			// Key code 4 goes through the libGDX input; the dialog is then sought among the
			// elements the root group's A() yields, and |= keeps any match.
			game.key(4);
			boolean shown = false;
			for (Object panel : game.actions().getRootGroup().A()) shown |= panel instanceof ExitGameDialog;
			assertTrue(shown);
		}
	}
}
