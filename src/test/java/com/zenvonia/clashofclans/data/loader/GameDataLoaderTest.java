/*
 * Installs the same internal-files mapping GameHarness.loadData uses and loads the data and text
 * tables once for the class. It then checks specific rows by type and level, a mission's reward
 * and snapshots, and the text maps. A second test gives RecordLoader two rows with a level gap and
 * expects a LoadException.
 */
package com.zenvonia.clashofclans.data.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.zenvonia.clashofclans.assets.NotificationType;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.util.ResourceStreams;
import com.zenvonia.clashofclans.village.mission.MissionManager;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Loads the bundled tables of src/main/assets the way the game does (through Gdx.files, internal
 * files resolving from src/main/assets) and looks rows up the way the jobs do.
 */
public class GameDataLoaderTest {

	@BeforeClass
	public static void loadTables() {
		final Files headless = new HeadlessFiles();
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> method.getName().equals("internal")
						? headless.absolute("src/main/assets/" + args[0])
						: method.invoke(headless, args));
		// GameDataLoader.loadAll runs before TextManager.loadAll, both after Gdx.files is
		// replaced.
		GameDataLoader.loadAll();
		TextManager.loadAll();
	}

	@Test
	public void buildingTroopMissionAndTextLookupsReturnTheirRows() throws Exception {
		// a building by type and level
		assertEquals(11, BuildingType.Cannon.getMaxLevel());
		// This BuildingType lives in the building package, unlike the imported entity.BuildingType
		// used around it.
		com.zenvonia.clashofclans.building.BuildingType cannon = com.zenvonia.clashofclans.building.BuildingType.Cannon;
		assertEquals(1000, cannon.getLevelStats(2).getAmount());
		assertEquals(ResourceType.Gold, cannon.getLevelStats(2).getResource());
		assertEquals(450, cannon.getHitpoints(2));
		assertEquals(25, BuildingType.Wall.getMaxCount(2));
		// a troop by type and level
		assertEquals(120, TroopType.Archer.costAt(3).getAmount());
		assertEquals(25000L, TroopType.Archer.costAt(3).getTime());
		assertEquals(12, TroopType.Archer.dpsAt(3));
		// a mission by number: its loot table row and its village snapshot
		assertEquals(1000 + 1500 * 11 + 40 * 121, new MissionManager(null).getMission(12).getReward(ResourceType.Gold));
		for (String name : Arrays.asList("mission/07.mission", "mission/12.mission")) {
			// The stream is closed in finally, so a failed parse still releases it; each snapshot
			// must list at least one object.
			InputStream in = ResourceStreams.openResource(name);
			try {
				assertTrue(name, Command.parseFrom(in).getObjects().getObjectList().size() > 0);
			} finally {
				in.close();
			}
		}
		// a text by key
		assertTrue(TextManager.taskDialogMap.get(503).size() >= 6);
		assertTrue(TextManager.pushStringMap.get(NotificationType.SHIELD_END_TYPE).length() > 0);
		assertTrue(TextManager.singleTaskMap.get(60).messages.length() > 0);
	}

	@Test
	public void levelRowsMustRunWithoutGaps() {
		// Only the first row gets a name, yet the expected message names Cannon, so the level-3
		// row is reported under the first row's name.
		BuildingRecord one = new BuildingRecord(), three = new BuildingRecord();
		one.name = "Cannon";
		one.level = 1;
		three.level = 3;
		try {
			// Levels 1 then 3 skip level 2, which indexByName must reject; fail() catches a normal
			// return.
			RecordLoader.indexByName(Arrays.asList(one, three));
			fail();
		} catch (LoadException expected) {
			assertEquals("Invalid level 3 for Cannon", expected.getMessage());
		}
	}
}
