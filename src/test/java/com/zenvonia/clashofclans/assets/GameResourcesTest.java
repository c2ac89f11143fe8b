/*
 * Runs without Robolectric: a HeadlessApplication sets up the Gdx globals, then the GL is replaced
 * by GameHarness.noGl and internal files are mapped onto src/main/assets. For each
 * GraphicsQuality, the common and quality-specific packs and every sound file are queued and
 * loaded. A GameResources is configured from them, and every checked public field and every
 * per-troop, flag and add-effect icon must be non-null. The same field check then runs on
 * FpsResources for each MapType's packs.
 */
package com.zenvonia.clashofclans.assets;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.a.f;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.GameHarness;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.battle.controller.MapType;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Loads the packs the loading screen queues for each quality, and the fps packs for each map,
 * under a headless libGDX with a GL that does nothing, and checks that every region GameResources
 * and FpsResources look up is there.
 */
public class GameResourcesTest {
	private static final String[] COMMON = {"lawnPack", "skyPack", "uiPack", "dialogPack", "shopPack", "achievePack",
			"newbiePack", "roleSkyTotalPack", "taskPack", "trainRolePack"};
	/**
	 * Rows are picked by GraphicsQuality.ordinal(), so their order must follow the enum's
	 * declaration order, with at least one row per value.
	 */
	private static final String[][] BY_QUALITY = {
			{"highMap1", "highMap2", "highMap3", "roleGroundTotalPack", "buildingAndRole1", "buildingAndRole2", "buildingAndRole3"},
			{"lowMap", "roleGroundTotalPack", "buildingAndRole1", "buildingAndRole2", "buildingAndRole3"},
			{"lowMap", "roleGroundLowTotalPack", "buildingAndRoleLow"}};

	/**
	 * Compared by List.contains, that is by exact Class equality, so only public fields declared
	 * with exactly one of these types are checked; a field of a subtype is skipped.
	 */
	private static final List<Class<?>> LOOKED_UP = Arrays.asList(k.class, k[].class, k[][].class,
			com.badlogic.gdx.b.b_2.class, com.badlogic.gdx.b.a_2.class);

	@BeforeClass
	public static void startHeadless() {
		new HeadlessApplication(new ApplicationAdapter() {}, new HeadlessApplicationConfiguration());
		// Both Gdx.gl and Gdx.gl20 point at the same no-op GL for every later load.
		Gdx.gl = Gdx.gl20 = GameHarness.noGl();
		// The headless files object is captured first so the proxy can forward every call other
		// than internal(...) to it.
		Files files = Gdx.files;
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class},
				(proxy, method, args) -> method.getName().equals("internal")
						? new HeadlessFileHandle(new File("src/main/assets", (String) args[0]), Files.FileType.Internal)
						: method.invoke(files, args));
	}

	@Test
	public void everyPackLoadsAndEveryRegionLookedUpIsFound() throws Exception {
		for (GraphicsQuality quality : GraphicsQuality.values()) {
			f packs = packs(COMMON, BY_QUALITY[quality.ordinal()]);
			for (File sound : new File("src/main/assets/sound").listFiles()) {
				// Files ending in Music.ogg are queued as com.badlogic.gdx.b.a_2 and all others as
				// b_2, the same two types LOOKED_UP checks.
				Class<?> type = sound.getName().endsWith("Music.ogg") ? com.badlogic.gdx.b.a_2.class : com.badlogic.gdx.b.b_2.class;
				packs.c("sound/" + sound.getName(), type);
			}
			packs.finishLoading();
			// Built with a null argument and set up for the quality before the loaded packs are
			// handed over; the assertions read what setAssetManager leaves in it.
			GameResources resources = new GameResources(null);
			resources.setQuality(quality);
			resources.prepare(quality);
			resources.configure(quality);
			resources.setAssetManager(packs);
			// The common font's data must hold a glyph for 'A'.
			assertNotNull(GameResources.commonFontCache.fontData.getData().getGlyph('A'));
			assertFieldsFound(quality.name(), resources);
			for (TroopType troop : TroopType.values()) {
				// The four icon lookups per troop go into one array, so assertFound reports any
				// null among them under the troop's name.
				assertFound(troop.name(), new Object[] {resources.getTroopIcon(troop), resources.getTrainingIcon(troop),
						resources.getTroopIconDisabled(troop), resources.getDisabledTroopIcon(troop)});
			}
			for (Flag flag : SpriteNames.clanFlagTypes) {
				assertFound(flag.name(), resources.getFlagRegion(flag));
			}
			for (AddEffectKind kind : resources.addIcons.keySet()) {
				assertFound(kind.name(), new Object[] {resources.getActiveIcon(kind), resources.getInactiveIcon(kind)});
			}
			// Both are disposed per quality, so the next quality loads into fresh objects.
			resources.dispose();
			packs.dispose();
		}
		// the fps packs of each map
		for (MapType map : MapType.values()) {
			// The enum name is turned into capitalised form for the pack names: a value named
			// FOREST would give fpsForestMapName1 and fpsForestMapName2.
			String name = map.name().charAt(0) + map.name().substring(1).toLowerCase();
			f packs = packs(new String[] {"fpsUI", "fpsParticlePack", "fpsBarbarianPack", "fpsWallBreakerPack",
					"fpsPekkaPack", "fpsGiantPack", "fps" + name + "MapName1", "fps" + name + "MapName2"});
			packs.finishLoading();
			FpsResources fps = new FpsResources(null);
			fps.loadAssets(packs, map);
			assertFieldsFound(map.name(), fps);
			packs.dispose();
		}
	}

	/** An asset manager with the atlases of the lists queued. */
	private static f packs(String[]... lists) {
		// Every name of every list is queued with packs.a and i.class, in the order given.
		f packs = new f();
		for (String[] names : lists) {
			for (String pack : names) {
				packs.a(pack, i.class, null);
			}
		}
		return packs;
	}

	/** Every region, frame array and sound field of the object was found. */
	private static void assertFieldsFound(String name, Object resources) throws Exception {
		// getFields returns public fields only, inherited ones included, so non-public regions go
		// unchecked.
		for (Field field : resources.getClass().getFields()) {
			if (LOOKED_UP.contains(field.getType())) {
				assertFound(name + " " + field.getName(), field.get(resources));
			}
		}
	}

	private static void assertFound(String name, Object value) {
		// Arrays are walked at any depth, so a k[][] fails on any null element, while an empty
		// array passes. Everything else must be non-null, with the given name in the failure
		// message.
		if (value instanceof Object[]) {
			for (Object element : (Object[]) value) {
				assertFound(name, element);
			}
		} else {
			assertNotNull(name, value);
		}
	}
}
