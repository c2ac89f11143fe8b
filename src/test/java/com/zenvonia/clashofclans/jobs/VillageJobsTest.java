package com.zenvonia.clashofclans.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenvonia.clashofclans.storage.ResourceType.Gem;
import static com.zenvonia.clashofclans.storage.ResourceType.Gold;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.l;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GameHarness;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.messages.BuildingActionMessage;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.messages.GridCellState;
import com.zenvonia.clashofclans.messages.ObjectRecord;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.building.Wall;
import com.zenvonia.clashofclans.decoration.Decoration;
import com.zenvonia.clashofclans.net.ItemBatcher;
import com.zenvonia.clashofclans.net.ItemBuffer;
import com.zenvonia.clashofclans.entity.troop.TroopFactory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.obstacle.Obstacle;
import com.zenvonia.clashofclans.pathing.CostFunction;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.tile.TileFactory;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.ui.panel.BuilderPurchaseDialog;
import com.zenvonia.clashofclans.ui.panel.BuildMenu;
import com.zenvonia.clashofclans.ui.panel.ConfirmationDialog;
import com.zenvonia.clashofclans.ui.panel.DualStoragePanel;
import com.zenvonia.clashofclans.ui.panel.ElixirStoragePanel;
import com.zenvonia.clashofclans.ui.panel.InfoDialog;
import com.zenvonia.clashofclans.ui.panel.ResourcePurchaseDialog;
import com.zenvonia.clashofclans.ui.panel.SingleStoragePanel;
import com.zenvonia.clashofclans.ui.panel.UpgradeDialog2;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.ui.widget.BuildingPanel;
import com.zenvonia.clashofclans.ui.widget.ButtonAction;
import com.zenvonia.clashofclans.ui.widget.ListPanel;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home village and its buildings, driven through the HUD, the bubbles and the panels. */
@RunWith(RobolectricTestRunner.class)
public class VillageJobsTest {

	/** A drag pans the map, a pinch zooms it, a tap selects a building and brings up its bubble. */
	@Test
	public void panZoomAndSelectABuildingWithItsBubble() throws Exception {
		try (GameHarness game = played()) {
			VillageEditor editor = game.screens().getVillageEditor();
			float x = editor.k().position.x, zoom = editor.k().zoom;
			drag(game, 0, 600, 100, 500, 100);
			assertTrue(editor.k().position.x > x);
			AndroidInput input = (AndroidInput) Gdx.input;
			input.touchDown(350, 240, 0);
			input.touchDown(450, 240, 1);
			game.frames(1);
			input.touchDragged(300, 240, 0);
			input.touchDragged(500, 240, 1);
			game.frames(1);
			input.touchUp(300, 240, 0);
			input.touchUp(500, 240, 1);
			game.frames(1);
			assertTrue(editor.k().zoom < zoom);

			VillageObject hall = select(game, BuildingType.TownHall);
			assertEquals(hall, editor.getSelected());
			assertNotNull(button(game, ActionType.INFOMATION));
			assertNotNull(button(game, ActionType.UPGRADE));
		}
	}

	/** The bubble's INFOMATION opens the building's info panel. */
	@Test
	public void infoButtonOpensTheBuildingsInfoPanel() throws Exception {
		try (GameHarness game = played()) {
			VillageObject collector = select(game, BuildingType.ElixirCollector);
			tapBubble(game, ActionType.INFOMATION);
			assertTrue(game.runUntil(() -> panel(game, SingleStoragePanel.class) != null, 5000));
			assertEquals(collector, panel(game, SingleStoragePanel.class).getOverlay());
		}
	}

	/** UPGRADE opens the upgrade panel; its cost button starts the upgrade, pays and tells the server. */
	@Test
	public void upgradeButtonStartsTheUpgradeAndTheServerKeepsIt() throws Exception {
		try (GameHarness game = played()) {
			Village village = game.village();
			VillageObject collector = select(game, BuildingType.ElixirCollector);
			Structure model = (Structure) collector.getVillageObject();
			tapBubble(game, ActionType.UPGRADE);
			assertTrue(game.runUntil(() -> panel(game, DualStoragePanel.class) != null, 5000));
			int gold = village.getResourceAmount(ResourceType.Gold);
			press(game, game.actions().getRootGroup(), ActionType.UPGRADE_COST);
			assertTrue(model.getUpgrade().isUpgrading());
			assertEquals(gold - model.getUpgrade().getLevelInfo().getAmount(), village.getResourceAmount(ResourceType.Gold));
			assertTrue(game.runUntil(() -> keptLevel(game, model.getId()) == 2, 30000));
		}
	}

	/** The upgrade panel's level bars (current and next) draw only their filled part, inside their 344-wide frame. */
	@Test
	public void upgradePanelLevelBarsStayInsideTheirFrame() throws Exception {
		try (GameHarness game = played()) {
			select(game, BuildingType.ElixirCollector);
			tapBubble(game, ActionType.UPGRADE);
			assertTrue(game.runUntil(() -> panel(game, DualStoragePanel.class) != null, 5000));
			for (java.lang.reflect.Field f : new java.lang.reflect.Field[] { InfoDialog.class.getDeclaredField("symbolImage"), UpgradeDialog2.class.getDeclaredField("barIcon") }) {
				f.setAccessible(true);
				SpriteActor bar = (SpriteActor) f.get(panel(game, DualStoragePanel.class));
				assertTrue(f.getName() + " draws " + bar.getWidth() * bar.getScaleX(), bar.getWidth() * bar.getScaleX() <= 344);
			}
		}
	}

	/** A storage's upgrade panel fills its capacity bars by the share of the max level's capacity: level 9 holds 450000 of 1750000, level 10 850000. */
	@Test
	public void storageUpgradePanelFillsItsCapacityBarsByTheirShare() throws Exception {
		try (GameHarness game = played(0, v -> v.getObjectsOfType(BuildingType.GoldStorage, Structure.class).get(0).getTracker().setLevel(9))) {
			select(game, BuildingType.GoldStorage);
			tapBubble(game, ActionType.UPGRADE);
			assertTrue(game.runUntil(() -> panel(game, ElixirStoragePanel.class) != null, 5000));
			float[] widths = new float[2];
			for (int i = 0; i < 2; i++) {
				java.lang.reflect.Field f = ElixirStoragePanel.class.getDeclaredField(i == 0 ? "goldFill" : "elixirFill");
				f.setAccessible(true);
				widths[i] = ((SpriteActor) f.get(panel(game, ElixirStoragePanel.class))).getWidth();
			}
			assertTrue(widths[0] + " then " + widths[1], 0 < widths[0] && widths[0] < widths[1]);
		}
	}

	/** The HUD's shop button opens the shop on its first tab; a tab button shows its page. */
	@Test
	public void shopOpensAndSwitchesTabs() throws Exception {
		try (GameHarness game = played()) {
			press(game, game.screens().getHomeScreen().getRootGroup(), ActionType.SHOP_OPEN);
			BuildMenu shop = panel(game, BuildMenu.class);
			assertNotNull(shop);
			assertEquals(shop, shop.scrollPanes[0].getParent());
			tap(game, shop.tabs[4]);
			assertEquals(shop, shop.scrollPanes[4].getParent());
			assertEquals(null, shop.scrollPanes[0].getParent());
		}
	}

	/** A shop card puts the building on the map; OK pays, builds it and the server keeps it. */
	@Test
	public void buyAndPlaceACannon() throws Exception {
		try (GameHarness game = played()) {
			Village village = game.village();
			int cannons = village.countObjects(BuildingType.Cannon), gold = village.getResourceAmount(ResourceType.Gold);
			press(game, game.screens().getHomeScreen().getRootGroup(), ActionType.SHOP_OPEN);
			BuildMenu shop = panel(game, BuildMenu.class);
			b_2 card = null;
			for (BuildingPanel c : shop.buttons[0]) if (c.getBuildingType() == AddEffectKind.CANNON_ADD) card = c;
			tap(game, card);
			VillageEditor editor = game.screens().getVillageEditor();
			assertTrue(editor.isPlacing());
			press(game, game.screens().getDeployLayer().getRootGroup(), ButtonAction.SHOP_ADD_OK);
			assertEquals(cannons + 1, village.countObjects(BuildingType.Cannon));
			assertTrue(village.getResourceAmount(ResourceType.Gold) < gold);
			assertTrue(game.runUntil(() -> keptCountOf(game, BuildingType.Cannon) == cannons + 1, 30000));
		}
	}

	/** A running upgrade's UPGRADE_CANCEL bubble asks first; OK calls it off for half the price back. */
	@Test
	public void cancelAnUpgradeForHalfItsPrice() throws Exception {
		try (GameHarness game = played()) {
			Village village = game.village();
			Structure model = (Structure) select(game, BuildingType.ElixirCollector).getVillageObject();
			tapBubble(game, ActionType.UPGRADE);
			press(game, game.actions().getRootGroup(), ActionType.UPGRADE_COST);
			assertTrue(game.runUntil(() -> keptLevel(game, model.getId()) == 2, 30000));
			int gold = village.getResourceAmount(ResourceType.Gold), price = model.getUpgrade().getLevelInfo().getAmount();

			select(game, BuildingType.ElixirCollector);
			tapBubble(game, ActionType.UPGRADE_CANCEL);
			assertNotNull(panel(game, ConfirmationDialog.class));
			press(game, game.actions().getRootGroup(), ActionType.UPGRADE_OK_BUTTON);
			assertTrue(!model.getUpgrade().isUpgrading());
			assertEquals(gold + price / 2, village.getResourceAmount(ResourceType.Gold));
			assertTrue(game.runUntil(() -> keptLevel(game, model.getId()) == 1, 30000));
		}
	}

	/** A selected building dragged to free tiles moves there, and the server keeps its new tile. */
	@Test
	public void dragASelectedBuildingToFreeTiles() throws Exception {
		try (GameHarness game = played()) {
			dragASelectedBuildingToFreeTiles(game);
		}
	}

	/** Selects the gold mine, drags it to free tiles and checks it and the server's copy moved. */
	static void dragASelectedBuildingToFreeTiles(GameHarness game) {
		VillageObject mine = select(game, BuildingType.GoldMine);
		TileState tile = mine.getVillageObject().getState();
		int x = tile.getTileX(), y = tile.getTileY(), to = 0;
		while (!game.village().canPlaceAt(mine.getVillageObject(), x + 4 + to, y - 4 - to)) to++;
		int[] from = screenOf(mine), target = screenOfTile(game, x + 4 + to, y - 4 - to);
		drag(game, 0, from[0], from[1], target[0], target[1]);
		assertEquals((x + 4 + to) * 1000 + y - 4 - to, tile.getTileX() * 1000 + tile.getTileY());
		int id = mine.getVillageObject().getId();
		assertTrue(game.runUntil(() -> keptTile(game, id) == tile.getTileX() * 1000 + tile.getTileY(), 30000));
	}

	/** The army camp dragged to free tiles leaves no walking block behind where it stood. */
	@Test
	public void aMovedArmyCampFreesTheCellsItBlocked() throws Exception {
		try (GameHarness game = played()) {
			VillageObject camp = select(game, BuildingType.ArmyCamp);
			TileHolder model = camp.getVillageObject();
			TileState tile = model.getState();
			CostFunction walk = game.village().findPath(TroopFactory.create(TroopType.Barbarian, 1));
			int w = tile.getWidth(), x = GridConverter.centiIndexToHalfGrid(model.getX()), y = LegacyGridConverter.centiIndexToHalfGridLegacy(model.getY());
			int tx = tile.getTileX() - w, ty = tile.getTileY();
			while (!game.village().canPlaceAt(model, tx, ty)) tx--;
			int[] from = screenOf(camp), target = screenOfTile(game, tx, ty);
			drag(game, 0, from[0], from[1], target[0], target[1]);
			assertEquals(tx, tile.getTileX());
			for (int i = -w; i < w; i++) for (int j = -w; j < w; j++) assertEquals(0, walk.getCost(x + i, y + j));
		}
	}

	/** A running upgrade's finish button pays its gems and completes it at once. */
	@Test
	public void finishAnUpgradeWithGems() throws Exception {
		try (GameHarness game = played()) {
			Village village = game.village();
			Structure model = (Structure) select(game, BuildingType.ElixirCollector).getVillageObject();
			tapBubble(game, ActionType.UPGRADE);
			press(game, game.actions().getRootGroup(), ActionType.UPGRADE_COST);
			int gems = village.getResourceAmount(ResourceType.Gem);
			select(game, BuildingType.ElixirCollector);
			tapBubble(game, ActionType.BUILDING_UPGRADE_FINISH);
			assertTrue(!model.getUpgrade().isUpgrading());
			assertEquals(2, model.getTracker().getLevel());
			assertTrue(village.getResourceAmount(ResourceType.Gem) < gems);
		}
	}

	/** The COLLECT bubble takes what a collector made into the village's storage. */
	@Test
	public void collectWhatACollectorMade() throws Exception {
		try (GameHarness game = played(1)) {
			Village village = game.village();
			VillageObject collector = building(game, BuildingType.ElixirCollector);
			ResourceProducer producer = (ResourceProducer) collector.getVillageObject();
			int elixir = village.getResourceAmount(ResourceType.Elixir);
			select(game, BuildingType.ElixirCollector);
			int made = producer.getSlot().getAmount();
			tapBubble(game, ActionType.COLLECT);
			assertTrue(made > 0);
			assertEquals(elixir + made, village.getResourceAmount(ResourceType.Elixir));
		}
	}

	/** UPGRADE on a collector holding elixir takes the elixir in and tells the server with the COLLECT bubble's command. */
	@Test
	public void upgradingAFullCollectorSendsItsCollect() throws Exception {
		try (GameHarness game = played(1)) {
			game.activity.gameDirector.pausePushes(); // (the commands stay in the batch, to be read)
			select(game, BuildingType.GoldMine);
			tapBubble(game, ActionType.COLLECT);
			int collect = batched(game).peek().getType();
			ResourceProducer producer = (ResourceProducer) select(game, BuildingType.ElixirCollector).getVillageObject();
			int elixir = amount(game, ResourceType.Elixir), made = producer.getSlot().getAmount();
			tapBubble(game, ActionType.UPGRADE);
			ok(game, ActionType.UPGRADE_COST);
			assertTrue(made > 0 && producer.getUpgrade().isUpgrading());
			assertEquals(elixir + made, amount(game, ResourceType.Elixir));
			BuildingActionMessage sent = batched(game).get(batched(game).size - 2);
			assertEquals(collect + " for " + producer.getId(), sent.getType() + " for " + sent.getLevel());
		}
	}

	/** SELECT_ROW takes a wall's row; ROTATE turns it; its UPGRADE raises every wall; the server keeps the row. */
	@Test
	public void selectRotateAndUpgradeAWallRow() throws Exception {
		try (GameHarness game = played(0, v -> {
			for (int x = 0; x < 4; x++) put(v, BuildingType.Wall, x, -12);
			townHall(v, 3);
			v.setResourceAmount(Gold, 11000);
		})) {
			select(game, BuildingType.Wall);
			tapBubble(game, ActionType.SELECT_ROW);
			tapBubble(game, ActionType.ROTATE);
			List<Wall> walls = game.village().getObjectsOfType(BuildingType.Wall, Wall.class);
			for (Wall w : walls) assertTrue(game.runUntil(() -> keptTile(game, w.getId()) == walls.get(0).getState().getTileX() * 1000 + w.getState().getTileY(), 30000));
			int gold = amount(game, Gold);
			tapBubble(game, ActionType.UPGRADE);
			ok(game, ActionType.WALL_ROW_UPGRADE_OK_BUTTON);
			for (Wall w : walls) assertTrue(w.getTracker().getLevel() == 2 && game.runUntil(() -> keptLevel(game, w.getId()) == 2, 30000));
			assertTrue(amount(game, Gold) < gold);
		}
	}

	/** REMOVE pays and starts clearing an obstacle (the server told); cancelling refunds it and the server keeps it. */
	@Test
	public void removeAnObstacleAndCancelIt() throws Exception {
		try (GameHarness game = played()) {
			Obstacle tree = (Obstacle) select(game, BuildingType.Mushroom).getVillageObject();
			int gold = amount(game, Gold), kept = keptCountOf(game, BuildingType.Mushroom);
			tapBubble(game, ActionType.REMOVE);
			assertTrue(tree.getSide().isStarted());
			assertEquals(gold - tree.getTracker().getAmount(), amount(game, Gold));
			assertTrue(game.runUntil(() -> keptCountOf(game, BuildingType.Mushroom) == kept - 1, 30000));
			select(game, BuildingType.Mushroom);
			tapBubble(game, ActionType.REMOVE_CANCEL);
			ok(game, ActionType.REMOVE_OK_BUTTON);
			assertTrue(!tree.getSide().isStarted());
			assertEquals(gold, amount(game, Gold));
			assertTrue(game.runUntil(() -> keptCountOf(game, BuildingType.Mushroom) == kept, 30000));
		}
	}

	/** Short of gold, REMOVE offers the missing gold for gems; paying starts the removal. */
	@Test
	public void missingGoldIsBoughtWithGemsToRemoveAStone() throws Exception {
		try (GameHarness game = played(0, v -> v.setResourceAmount(Gold, 0))) {
			Obstacle stone = (Obstacle) select(game, BuildingType.Stone).getVillageObject();
			int gems = amount(game, Gem);
			tapBubble(game, ActionType.REMOVE);
			assertNotNull(panel(game, ResourcePurchaseDialog.class));
			ok(game, ActionType.TREASURE_COST);
			assertTrue(stone.getSide().isStarted());
			assertTrue(amount(game, Gem) < gems);
		}
	}

	/** SELL asks first; OK sells a decoration for a tenth of its price; the server drops it. */
	@Test
	public void sellADecoration() throws Exception {
		try (GameHarness game = played(0, v -> put(v, BuildingType.CornflowerBed, 0, -12))) {
			Village village = game.village();
			Decoration bed = (Decoration) select(game, BuildingType.CornflowerBed).getVillageObject();
			int gold = amount(game, Gold);
			tapBubble(game, ActionType.SELL);
			ok(game, ActionType.SELL_OK_BUTTON);
			assertEquals(0, village.countObjects(BuildingType.CornflowerBed));
			assertEquals(gold + bed.getCost().getAmount() / 10, amount(game, Gold));
			assertTrue(game.runUntil(() -> keptCountOf(game, BuildingType.CornflowerBed) == 0, 30000));
		}
	}

	/** COLLECT_BOOST and TRAINING_BOOST ask for their gems; paying starts the boost. */
	@Test
	public void boostACollectorAndABarracksWithGems() throws Exception {
		try (GameHarness game = played()) {
			int gems = amount(game, Gem);
			ResourceProducer mine = (ResourceProducer) select(game, BuildingType.ElixirCollector).getVillageObject();
			tapBubble(game, ActionType.COLLECT_BOOST);
			ok(game, ActionType.TREASURE_COST);
			assertTrue(mine.getSide().isStarted());
			Barracks camp = (Barracks) select(game, BuildingType.Barracks).getVillageObject();
			tapBubble(game, ActionType.TRAINING_BOOST);
			ok(game, ActionType.TREASURE_COST);
			assertTrue(camp.getSide().isStarted());
			assertTrue(amount(game, Gem) < gems);
		}
	}

	/** With all builders busy an upgrade offers one; PURCHASE_BUILDER places a hut for gems. */
	@Test
	public void buyABuilderWhenAllAreBusy() throws Exception {
		try (GameHarness game = played(0, v -> v.setResourceAmount(Gem, 1000))) {
			Village village = game.village();
			for (BuildingType type : new BuildingType[] { BuildingType.ElixirCollector, BuildingType.GoldMine, BuildingType.Barracks }) {
				select(game, type);
				tapBubble(game, ActionType.UPGRADE);
				ok(game, ActionType.UPGRADE_COST);
			}
			assertNotNull(panel(game, BuilderPurchaseDialog.class));
			int gems = amount(game, Gem), price = village.getNextCost().getAmount();
			ok(game, ActionType.PURCHASE_BUILDER);
			press(game, game.screens().getDeployLayer().getRootGroup(), ButtonAction.SHOP_ADD_OK);
			assertEquals(3, village.countObjects(BuildingType.BuilderHut));
			assertEquals(gems - price, amount(game, Gem));
			assertTrue(game.runUntil(() -> keptCountOf(game, BuildingType.BuilderHut) == 3, 30000));
		}
	}

	/** The gold bar opens the treasure tab; a card fills the storage for gems; then it says full. */
	@Test
	public void buyGoldWithGemsUntilTheStorageIsFull() throws Exception {
		try (GameHarness game = played()) {
			tap(game, game.screens().getHomeScreen().goldBar);
			BuildMenu shop = panel(game, BuildMenu.class);
			int gems = amount(game, Gem);
			tap(game, (b_2) shop.pages[4].A().a(8));
			ok(game, ActionType.TREASURE_COST);
			assertEquals(game.village().getResourceCapacity(Gold), amount(game, Gold));
			assertTrue(amount(game, Gem) < gems);
			ok(game, ActionType.DIALOG_CLOSE);
			assertTrue(game.runUntil(() -> panel(game, BuildMenu.class) == null, 5000));
			tap(game, game.screens().getHomeScreen().goldBar);
			gems = amount(game, Gem);
			tap(game, (b_2) shop.pages[4].A().a(6));
			assertEquals(null, panel(game, ResourcePurchaseDialog.class));
			assertEquals(gems, amount(game, Gem));
			assertTrue(shows(game, "Gold storage is full"));
		}
	}

	/** At town hall 3 REBUILD restores the ruined clan castle for its price. */
	@Test
	public void rebuildTheClanCastle() throws Exception {
		try (GameHarness game = played(0, v -> {
			townHall(v, 3);
			v.getObjectsOfType(BuildingType.GoldStorage, Structure.class).get(0).getTracker().setLevel(6);
			v.setResourceAmount(Gold, 45000);
		})) {
			Structure castle = (Structure) select(game, BuildingType.ClanCastle).getVillageObject();
			int gold = amount(game, Gold), price = castle.getUpgrade().getLevelInfo().getAmount();
			tapBubble(game, ActionType.REBUILD);
			assertEquals(1, castle.getTracker().getLevel());
			assertEquals(gold - price, amount(game, Gold));
			assertTrue(game.runUntil(() -> keptLevel(game, castle.getId()) == 1, 30000));
		}
	}

	// ---- driving ----

	/** Starts the stored, played account and waits for its village. */
	static GameHarness played() throws Exception {
		return played(0);
	}

	/** The same, the account last played the given hours ago (its village clock kept from then). */
	static GameHarness played(int hoursAgo) throws Exception {
		return played(hoursAgo, v -> { });
	}

	/** The same, the stored village first changed by the setup. */
	static GameHarness played(int hoursAgo, Consumer<Village> setup) throws Exception {
		GameHarness game = new GameHarness();
		Village village = game.storePlayedAccount("Builder");
		setup.accept(village);
		Command kept = village.save();
		if (hoursAgo > 0) kept = kept.toBuilder().setClockTime(System.currentTimeMillis() - hoursAgo * 3600000L).build();
		game.server.setVillage(game.userId, kept.toByteArray());
		game.start(game.userId, game.token);
		assertTrue(game.runUntil(game::inVillage, 60000));
		game.frames(10);
		return game;
	}

	static int amount(GameHarness game, ResourceType type) {
		return game.village().getResourceAmount(type);
	}

	/** Puts a level 1 object on the stored village. */
	static void put(Village village, BuildingType type, int x, int y) {
		TileHolder tile = TileFactory.create(type);
		if (tile instanceof Structure) ((Structure) tile).getTracker().setLevel(1);
		tile.getState().setPosition(x, y);
		village.addObject(tile);
	}

	static void townHall(Village village, int level) {
		village.getObjectsOfType(BuildingType.TownHall, Structure.class).get(0).getTracker().setLevel(level);
	}

	/** Whether one of the action controller's notice lines shows the text. */
	static boolean shows(GameHarness game, CharSequence text) throws Exception {
		java.lang.reflect.Field f = game.actions().getClass().getDeclaredField("slotActors");
		f.setAccessible(true);
		for (LabelActor t : (LabelActor[]) f.get(game.actions())) if (text.toString().equals(String.valueOf(t.C()))) return true;
		return false;
	}

	static void drag(GameHarness game, int pointer, int x0, int y0, int x1, int y1) {
		AndroidInput input = (AndroidInput) Gdx.input;
		input.touchDown(x0, y0, pointer);
		game.frames(1);
		for (int i = 1; i <= 5; i++) {
			input.touchDragged(x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, pointer);
			game.frames(1);
		}
		input.touchUp(x1, y1, pointer);
		game.frames(1);
	}

	/** Taps the middle of an actor where its stage shows it on the 800x480 screen. */
	static void tap(GameHarness game, b_2 actor) {
		int[] at = screenOf(actor);
		game.tap(at[0], at[1]);
	}

	/** Where the middle of an actor shows on the 800x480 screen (y down). */
	static int[] screenOf(b_2 actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.l() / 2, actor.m() / 2));
		com.badlogic.gdx.graphics.a_2 camera = ((l) actor.getStage()).k();
		return new int[] { Math.round((p.x - camera.position.x) / camera.zoom + 400),
				Math.round(240 - (p.y - camera.position.y) / camera.zoom) };
	}

	/** Where the middle of a map tile shows on the screen. */
	static int[] screenOfTile(GameHarness game, int tileX, int tileY) {
		com.badlogic.gdx.graphics.a_2 camera = game.screens().getVillageEditor().k();
		float x = IsoCoordinates.gridToPixelX(tileX + 0.5F, tileY + 0.5F), y = IsoCoordinates.gridToPixelY(tileX + 0.5F, tileY + 0.5F);
		return new int[] { Math.round((x - camera.position.x) / camera.zoom + 400), Math.round(240 - (y - camera.position.y) / camera.zoom) };
	}

	/** The village's building of the given type, as the map shows it. */
	static VillageObject building(GameHarness game, BuildingType type) {
		for (b_2 actor : game.screens().getVillageEditor().getGroundLayer().A())
			if (actor instanceof VillageObject && ((VillageObject) actor).getVillageObject().getType() == type)
				return (VillageObject) actor;
		return null;
	}

	/** Taps a building on the map (the camera first brought over it with a drag) and waits for its bubble. */
	static VillageObject select(GameHarness game, BuildingType type) {
		VillageObject target = building(game, type);
		com.badlogic.gdx.graphics.a_2 camera = game.screens().getVillageEditor().k();
		Vector2 p = target.localToStageCoordinates(new Vector2(target.l() / 2, target.m() / 2));
		int dx = Math.round((p.x - camera.position.x) / camera.zoom), dy = Math.round((p.y - camera.position.y) / camera.zoom);
		if (Math.abs(dx) > 150 || Math.abs(dy) > 100) drag(game, 0, 400 + dx / 2, 240 - dy / 2, 400 - dx / 2, 240 + dy / 2);
		tap(game, target);
		assertTrue("no bubble for " + type + " at " + p, game.runUntil(() -> bubble(game) != null && bubble(game).getChildren().size > 0 && bubble(game).isIdle(), 10000));
		return target;
	}

	static ListPanel bubble(GameHarness game) {
		for (b_2 actor : game.screens().getHomeScreen().getRootGroup().A())
			if (actor instanceof ListPanel && actor.isVisible()) return (ListPanel) actor;
		return null;
	}

	/** The bubble button of the given action, null when the bubble does not offer it. */
	static b_2 button(GameHarness game, ActionType type) {
		ListPanel bubble = bubble(game);
		return bubble == null ? null : find(bubble, type);
	}

	/** Taps the bubble's button of the given action once the bubble shows it still. */
	static void tapBubble(GameHarness game, ActionType type) {
		assertTrue("no " + type, game.runUntil(() -> button(game, type) != null && bubble(game).isIdle(), 10000));
		tap(game, button(game, type));
		game.frames(5);
	}

	/** A button (of a panel, the HUD or a bubble) that sends the given action, searched in depth. */
	static b_2 find(Group group, Object action) {
		for (Actor child : group.getChildren()) {
			for (String getter : new String[] { "getActionType", "getAction" }) {
				try {
					if (action.equals(child.getClass().getMethod(getter).invoke(child))) return (b_2) child;
				} catch (ReflectiveOperationException e) {
					// not a button of that kind
				}
			}
			if (child instanceof Group) {
				b_2 found = find((Group) child, action);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The open panel of the given class on the action controller's stage, or null. */
	@SuppressWarnings("unchecked")
	static <T> T panel(GameHarness game, Class<T> type) {
		for (b_2 actor : game.actions().getRootGroup().A())
			if (type.isInstance(actor)) return (T) actor;
		return null;
	}

	/** Taps the button of the given action in the open panels. */
	static void ok(GameHarness game, ActionType action) {
		press(game, game.actions().getRootGroup(), action);
	}

	/** Taps the button of the given action in the open panels (or the HUD) once it can be pressed. */
	static void press(GameHarness game, Group root, Object action) {
		BooleanSupplier ready = () -> find(root, action) != null && find(root, action).getActions().size == 0;
		assertTrue("no " + action, game.runUntil(ready, 10000));
		tap(game, find(root, action));
		game.frames(5);
	}

	/** The building commands the client has batched and not yet sent (command in getType, object id in getLevel). */
	static com.badlogic.gdx.utils.Array<BuildingActionMessage> batched(GameHarness game) throws Exception {
		java.lang.reflect.Field pushes = GameContext.class.getDeclaredField("pushService"), buffer = ItemBatcher.class.getDeclaredField("buffer");
		pushes.setAccessible(true);
		buffer.setAccessible(true);
		return ((ItemBuffer) buffer.get(pushes.get(game.activity.gameDirector))).getItems();
	}

	/** The village as the server stand-in keeps it. */
	static Command kept(GameHarness game) throws Exception {
		byte[] data = game.server.getVillage(game.userId);
		return Command.PARSER.parseFrom(data, 0, data.length);
	}

	static int keptLevel(GameHarness game, int id) {
		try {
			for (ObjectRecord o : kept(game).getObjects().getObjectList()) if (o.getId() == id) return o.getLevel();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return -1;
	}

	/** The tile the server keeps for an object, as x * 1000 + y. */
	static int keptTile(GameHarness game, int id) {
		try {
			for (GridCellState c : kept(game).getGrid().getItemList()) if (c.getId() == id) return c.getX() * 1000 + c.getY();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return -1;
	}

	static int keptCountOf(GameHarness game, BuildingType type) {
		int n = 0;
		try {
			for (ObjectRecord o : kept(game).getObjects().getObjectList()) if (o.getType() == type.getId()) n++;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return n;
	}

	/** A two-button dialog: Cancel on a running upgrade's cancel question closes it and leaves the upgrade and its price. */
	@Test
	public void cancelInTheUpgradeCancelDialogKeepsTheUpgrade() throws Exception {
		try (GameHarness game = played()) {
			Structure model = (Structure) select(game, BuildingType.ElixirCollector).getVillageObject();
			tapBubble(game, ActionType.UPGRADE);
			ok(game, ActionType.UPGRADE_COST);
			int gold = amount(game, Gold);
			select(game, BuildingType.ElixirCollector);
			tapBubble(game, ActionType.UPGRADE_CANCEL);
			ok(game, ActionType.UPGRADE_CANCEL_BUTTON);
			assertEquals(null, panel(game, ConfirmationDialog.class));
			assertTrue(model.getUpgrade().isUpgrading());
			assertEquals(gold, amount(game, Gold));
		}
	}

	/** Short of gold for a shop card: after its dialog is closed and the placement cancelled, the map selects and moves a building. */
	@Test
	public void theMapTakesTouchesAfterARefusedPurchase() throws Exception {
		try (GameHarness game = played()) {
			placeCornflowerBed(game);
			assertNotNull(panel(game, ResourcePurchaseDialog.class));
			ok(game, ActionType.DIALOG_CLOSE);
			press(game, game.screens().getDeployLayer().getRootGroup(), ButtonAction.SHOP_ADD_CANCEL);
			assertTrue(!game.screens().getVillageEditor().isPlacing());
			dragASelectedBuildingToFreeTiles(game);
		}
	}

	/** A decoration bought in the shop and then sold stays sold after a restart (the server keeps the client's object ids). */
	@Test
	public void aNewDecorationSoldStaysSoldAfterARestart() throws Exception {
		try (GameHarness game = played(0, v -> {
			v.getObjectsOfType(BuildingType.GoldStorage, Structure.class).get(0).getTracker().setLevel(6);
			v.setResourceAmount(Gold, 6000);
		})) {
			placeCornflowerBed(game);
			assertTrue(game.runUntil(() -> keptCountOf(game, BuildingType.CornflowerBed) == 1, 30000));
			select(game, BuildingType.CornflowerBed);
			tapBubble(game, ActionType.SELL);
			ok(game, ActionType.SELL_OK_BUTTON);
			assertTrue(game.runUntil(() -> keptCountOf(game, BuildingType.CornflowerBed) == 0, 30000));
			game.controller.pause().stop().destroy();
			game.start(game.userId, game.token);
			assertTrue(game.runUntil(game::inVillage, 60000));
			assertEquals(0, game.village().countObjects(BuildingType.CornflowerBed));
		}
	}

	/** Takes the shop's first decoration (a flower bed for 5000 gold) and confirms its spot with SHOP_ADD_OK. */
	static void placeCornflowerBed(GameHarness game) {
		press(game, game.screens().getHomeScreen().getRootGroup(), ActionType.SHOP_OPEN);
		BuildMenu shop = panel(game, BuildMenu.class);
		tap(game, shop.tabs[3]);
		tap(game, shop.buttons[3][0]);
		press(game, game.screens().getDeployLayer().getRootGroup(), ButtonAction.SHOP_ADD_OK);
	}

	/** A tap where two objects overlap takes the one drawn in front: a cannon put after Number_7, on its middle over Number_7. */
	@Test
	public void aTapOnOverlappingObjectsSelectsTheOneInFront() throws Exception {
		try (GameHarness game = played(0, v -> { put(v, BuildingType.Number_7, -4, -6); put(v, BuildingType.Cannon, -4, -5); })) {
			VillageObject cannon = building(game, BuildingType.Cannon), statue = building(game, BuildingType.Number_7);
			Vector2 middle = statue.stageToLocalCoordinates(cannon.localToStageCoordinates(new Vector2(cannon.l() / 2, cannon.m() / 2)));
			assertEquals(statue, statue.a(middle.x, middle.y, true));
			tap(game, cannon);
			assertEquals(cannon, game.screens().getVillageEditor().getSelected());
		}
	}
}
