/*
 * Runs the game twice, each run in its own harness that is closed before the next opens: once with
 * no stored account, once with an account stored through storePlayedAccount. For each run it waits
 * up to 60 s of frames for the village. It then prints the screen, the guide phase or the village
 * name, object counts by type and resources, and prints even when the village was never reached.
 */
package com.zenvonia.clashofclans;

import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.village.Village;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the program from its launcher activity against the
 * game-server stand-in, once for a new player and once for an account the server keeps, and
 * prints what the running game shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunGame {

	@Test
	public void run() throws Exception {
		try (GameHarness game = new GameHarness().start(0, null)) {
			print("new player", game);
		}
		// The account must be stored before start(), so construction and start are split here,
		// unlike the first run.
		try (GameHarness game = new GameHarness()) {
			game.storePlayedAccount("Keeper");
			print("stored account " + game.userId, game.start(game.userId, game.token));
		}
	}

	private static void print(String who, GameHarness game) {
		boolean reached = game.runUntil(game::inVillage, 60000);
		GameContext context = game.activity.gameDirector;
		Village village = game.village();
		// The TreeMap keeps types in name order, and merge adds 1 per object, so two barracks
		// print as Barracks=2.
		Map<String, Integer> buildings = new TreeMap<String, Integer>();
		for (com.zenvonia.clashofclans.tile.TileHolder object : village.getObjectList())
			buildings.merge(object.getType().name(), 1, Integer::sum);
		System.out.println("== " + who + ": screen " + game.screen().getClass().getSimpleName()
				+ (reached ? "" : " (the village was not reached)")
				+ (context.isGuideMode() ? ", tutorial " + context.getGuidePhase() : ", village \"" + village.getName() + "\""));
		System.out.println("   objects " + buildings);
		System.out.println("   gold " + village.getResourceAmount(ResourceType.Gold) + ", elixir "
				+ village.getResourceAmount(ResourceType.Elixir) + ", gems " + village.getResourceAmount(ResourceType.Gem));
	}
}
