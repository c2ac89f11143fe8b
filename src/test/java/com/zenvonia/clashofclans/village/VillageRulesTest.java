/*
 * Runs village rules against the real data tables, which are loaded once for the whole class
 * through a redirected Gdx.files. Each test starts from a fresh default village whose clock is
 * pinned to a fixed start time. Time then moves forward only through advance, which steps the
 * shared Clock and runs one village update.
 */
package com.zenvonia.clashofclans.village;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.data.loader.GameDataLoader;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.util.Clock;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The village's own rules, run from the bundled data tables: building on a free tile, refusing an
 * occupied one, finishing construction once its time has passed and collector production.
 */
public class VillageRulesTest {

	/**
	 * Both the shared Clock and the village start here, so all elapsed times are measured from one
	 * known point.
	 */
	private static final long START = 1000000000L;

	private Village village;

	@BeforeClass
	public static void loadTables() {
		final Files headless = new HeadlessFiles();
		// Redirects internal asset lookups to src/main/assets under the working directory and
		// passes every other Files call to the headless implementation; it must be in place before
		// the tables load.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> method.getName().equals("internal")
						? headless.absolute("src/main/assets/" + args[0])
						: method.invoke(headless, args));
		GameDataLoader.loadAll();
	}

	@Before
	public void newVillage() {
		// The clock is set before the village is created and initialized, so it starts at START.
		Clock.setTime(START);
		village = VillageLayouts.createVillage();
		village.initialize(1L, "Test", START, com.zenvonia.clashofclans.troop2.TroopType.Alice, 0);
	}

	private Structure placeCannon(int row, int col) {
		Structure cannon = BuildingFactory.createBuilding(BuildingType.Cannon);
		cannon.getState().setPosition(row, col);
		return cannon;
	}

	/**
	 * Moves time forward from the village's own clock rather than from Clock, and fails the test
	 * unless the update reports true.
	 */
	private void advance(long millis) {
		Clock.setTime(village.getClockTime() + millis);
		assertTrue(village.update());
	}

	@Test
	public void buildingOnAFreeTileTakesItsCostAndABuilderUntilItsTimeHasPassed() {
		Price cost = com.zenvonia.clashofclans.building.BuildingType.Cannon.getLevelStats(1);
		int gold = village.getResourceAmount(cost.getResource());
		int builders = village.getAvailableBuilderCount();

		Structure cannon = placeCannon(-20, -6);
		assertTrue(village.buildEntity(cannon));

		assertEquals(gold - cost.getAmount(), village.getResourceAmount(cost.getResource()));
		assertEquals(builders - 1, village.getAvailableBuilderCount());
		assertTrue(cannon.getUpgrade().isUpgrading());
		// The level stays 0 while construction is still running.
		assertEquals(0, cannon.getTracker().getLevel());

		// One second before the build time ends, the cannon is still under construction; the next
		// 2000 ms moves one second past it.
		advance(cost.getTime() - 1000);
		assertTrue(cannon.getUpgrade().isUpgrading());

		advance(2000);
		assertFalse(cannon.getUpgrade().isUpgrading());
		assertEquals(1, cannon.getTracker().getLevel());
		assertEquals(builders, village.getAvailableBuilderCount());
	}

	@Test
	public void anOccupiedTileIsRefusedAndCostsNothing() {
		assertTrue(village.buildEntity(placeCannon(-20, -6)));
		int gold = village.getResourceAmount(ResourceType.Gold);

		assertFalse(village.buildEntity(placeCannon(-20, -6)));
		// A placement one row and one column away is also refused, so the check covers more than
		// the exact tile.
		assertFalse(village.buildEntity(placeCannon(-19, -5)));

		assertEquals(gold, village.getResourceAmount(ResourceType.Gold));
		assertEquals(1, village.countObjects(BuildingType.Cannon));
	}

	@Test
	public void aCollectorYieldsItsHourlyRateForTheTimeElapsed() {
		// Uses the first gold mine in the default layout.
		ResourceProducer mine = village.getObjectsOfType(BuildingType.GoldMine, ResourceProducer.class).get(0);
		int perHour = com.zenvonia.clashofclans.building.BuildingType.GoldMine.getProductionPerHour(1);
		// Empties the gold, so the final balance holds only what is collected.
		village.spendResource(ResourceType.Gold, village.getResourceAmount(ResourceType.Gold));

		advance(30 * 60 * 1000L);
		// Half an hour yields half the hourly rate, using integer division.
		assertEquals(perHour / 2, mine.getSlot().getAmount());
		advance(30 * 60 * 1000L);
		assertEquals(perHour, mine.getSlot().getAmount());

		// Collecting returns the amount moved into the village and leaves the mine's slot empty.
		assertEquals(perHour, village.collectFromMine(mine));
		assertEquals(0, mine.getSlot().getAmount());
		assertEquals(perHour, village.getResourceAmount(ResourceType.Gold));
	}
}
