/*
 * UI-level tests of hero, spell, training, army camp and laboratory actions. Each test prepares a
 * played account's village, stores it on the server and starts the game, then acts only through
 * taps. press finds an ActionWidget by ActionType in the topmost open panel, or on the home screen
 * when none is open. tap converts an actor's centre to screen coordinates and sends it through
 * GameHarness.tap. Assertions read the client's Village afterwards, and VillageJobsTest helpers
 * select buildings and open their bubbles.
 */
package com.zenvonia.clashofclans.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.zenvonia.clashofclans.entity.troop.TroopType.Archer;
import static com.zenvonia.clashofclans.entity.troop.TroopType.Barbarian;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvonia.clashofclans.GameHarness;
import com.zenvonia.clashofclans.building.ArmyCamp;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.game.training.Barracks;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.ui.panel.ArmyCampPanel;
import com.zenvonia.clashofclans.ui.panel.LaboratoryDialog;
import com.zenvonia.clashofclans.ui.panel.ShopEnterPanel;
import com.zenvonia.clashofclans.ui.panel.TrainingDialog;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.SpellButton;
import com.zenvonia.clashofclans.ui.widget.TrainingSlot;
import com.zenvonia.clashofclans.ui.widget.TroopSlot;
import com.zenvonia.clashofclans.ui.widget.TroopSlot2;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.newbie.ui.LabelActor;

import java.util.Random;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Army, laboratory and hero jobs, driven by taps on the HUD, the map and the panels. */
@RunWith(RobolectricTestRunner.class)
public class ArmyJobsTest {

	/** Starts a played account the server keeps, prepared first as the test needs. */
	static GameHarness start(GameHarness game, Consumer<Village> prepare) throws Exception {
		// storePlayedAccount already stored a snapshot; the prepared village is saved over it, so
		// the server holds the test's changes when start() loads it.
		Village played = game.storePlayedAccount("Tester");
		prepare.accept(played);
		game.server.setVillage(game.userId, played.save().toByteArray());
		game.start(game.userId, game.token);
		assertTrue(game.runUntil(game::inVillage, 60000));
		// Ten more frames after the village appears let the HUD settle before the first tap.
		game.frames(10);
		return game;
	}

	static void build(Village village, BuildingType type, int level) {
		Structure building = BuildingFactory.createBuilding(type);
		building.getTracker().setLevel(level);
		// The fixed seed 11 keeps the placement the same on every run.
		village.placeRandomly(building, new Random(11));
		village.addObject(building);
	}

	/** A tap on the middle of the actor, through the game's input. */
	static void tap(GameHarness game, Actor actor) {
		assertNotNull(actor);
		// The centre is taken in the actor's own coordinates and moved to stage coordinates, then
		// the viewport maps it to screen pixels with y down, as GameHarness.tap expects; the
		// identity Matrix4 adds no transform.
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().getViewport().toScreenCoordinates(point, new Matrix4());
		// The casts truncate, so 400.7 becomes 400.
		game.tap((int) point.x, (int) point.y);
		// Five frames beyond the two inside GameHarness.tap let the tap's result, such as a new
		// panel, appear before the next step.
		game.frames(5);
	}

	/**
	 * Depth-first in child order, returning the first match. Visibility is tested only on the
	 * candidate, so matches inside hidden groups still count, and a null action accepts any actor
	 * of the type.
	 */
	static <T extends Actor> T find(Group root, Class<T> type, ActionType action) {
		for (Actor child : root.getChildren()) {
			if (type.isInstance(child) && child.isVisible()
					&& (action == null || child instanceof ActionWidget && ((ActionWidget) child).getActionType() == action))
				return type.cast(child);
			if (child instanceof Group) {
				T found = find((Group) child, type, action);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Collects every instance in depth-first order, hidden ones included, into out and returns it.
	 */
	static <T> java.util.List<T> all(Group root, Class<T> type, java.util.List<T> out) {
		for (Actor child : root.getChildren()) {
			if (type.isInstance(child)) out.add(type.cast(child));
			if (child instanceof Group) all((Group) child, type, out);
		}
		return out;
	}

	/** Taps the button of the given action in the top panel (or on the HUD when no panel is open). */
	static void press(GameHarness game, ActionType action) {
		// Any child of the action controller's root counts as an open panel, and the last one is
		// searched; with none, the home screen's root is searched.
		tap(game, find(game.actions().getRoot().getChildren().size > 0 ? top(game)
				: game.screens().getHomeScreen().getRoot(), ActionWidget.class, action));
	}

	static Group top(GameHarness game) {
		// peek gives the last child, the one added most recently.
		return (Group) game.actions().getRoot().getChildren().peek();
	}

	static int gems(GameHarness game) {
		return game.village().getResourceAmount(ResourceType.Gem);
	}

	@Test
	public void heroDialogSelectsAnotherUnlockedHero() throws Exception {
		try (GameHarness game = start(new GameHarness(), v -> {
			v.addResource(ResourceType.Gem, 1000);
			v.tryUnlock(TroopType.Bob);
		})) {
			// storePlayedAccount selected TroopType.VALUES[0], which this asserts is Alice; NEXT
			// then moves the dialog to the hero unlocked in prepare.
			assertEquals(TroopType.Alice, game.village().getSelectedHero());
			press(game, ActionType.HERO_DIALOG_OPEN);
			press(game, ActionType.HERO_NEXT);
			press(game, ActionType.HERO_SELECT);
			assertEquals(TroopType.Bob, game.village().getSelectedHero());
			// The open dialog must now show the selected marker.
			assertNotNull(find(top(game), ActionWidget.class, ActionType.HERO_SELECTED));
		}
	}

	@Test
	public void heroUnlockIsPaidWithGems() throws Exception {
		// 1500 gems are added, more than the 1000 the final assertion expects the unlock to take.
		try (GameHarness game = start(new GameHarness(), v -> v.addResource(ResourceType.Gem, 1500))) {
			int before = gems(game);
			press(game, ActionType.HERO_DIALOG_OPEN);
			press(game, ActionType.HERO_NEXT);
			press(game, ActionType.HERO_UNLOCK);
			press(game, ActionType.TREASURE_COST);
			assertTrue(game.village().isUnlocked(TroopType.Bob));
			assertEquals(before - 1000, gems(game));
		}
	}

	@Test
	public void heroUnlockWithoutEnoughGemsOffersTheShop() throws Exception {
		try (GameHarness game = start(new GameHarness(), v -> { })) {
			int before = gems(game);
			press(game, ActionType.HERO_DIALOG_OPEN);
			press(game, ActionType.HERO_NEXT);
			press(game, ActionType.HERO_UNLOCK);
			// With no gems added, TREASURE_COST leads to the shop: nothing is unlocked and the gem
			// count is unchanged.
			press(game, ActionType.TREASURE_COST);
			assertFalse(game.village().isUnlocked(TroopType.Bob));
			assertEquals(before, gems(game));
			assertTrue(top(game) instanceof ShopEnterPanel);
		}
	}

	@Test
	public void woundedHeroIsHealedNowForGems() throws Exception {
		// Half health gives a positive restore time, and getRestoreGems is read before paying so
		// the exact charge can be checked.
		try (GameHarness game = start(new GameHarness(), v -> v.setCurrentHealth(v.getMaxHealth() / 2))) {
			assertTrue(game.village().getRestoreTime() > 0);
			int before = gems(game), price = game.village().getRestoreGems();
			press(game, ActionType.HERO_DIALOG_OPEN);
			press(game, ActionType.HERO_HEALING_FINISH);
			press(game, ActionType.TREASURE_COST);
			// Finishing with gems brings the restore time to zero.
			assertEquals(0, game.village().getRestoreTime());
			assertEquals(before - price, gems(game));
		}
	}

	/**
	 * A played account whose town hall reached level 2, so the town-hall task's reward waits in
	 * the achievements, and whose hero lacks xpShort XP to the next level (the guide's rewards,
	 * claimed while the village loads, give it some of them).
	 */
	static Consumer<Village> townHall2(int xpShort) {
		return v -> {
			v.getTownHallData().getTracker().setLevel(2);
			// Leaves the hero upgradeXp minus xpShort, for example 20 short of the next level with
			// townHall2(20).
			v.addXp(v.getUpgradeXp() - xpShort);
		};
	}

	@Test
	public void heroLevelUpShowsItsPanelUntilOk() throws Exception {
		try (GameHarness game = start(new GameHarness(), townHall2(20))) {
			// The guide's rewards claimed while loading still leave level 1, so the claim below is
			// what crosses to level 2.
			assertEquals(1, game.village().getLevel());
			press(game, ActionType.ACHIEVEMENTS);
			// The first ActionButton in the achievements panel, whatever its action type, is
			// tapped to claim the reward.
			tap(game, find(top(game), com.zenvonia.clashofclans.ui.widget.ActionButton.class, null));
			assertEquals(2, game.village().getLevel());
			press(game, ActionType.DIALOG_CLOSE);
			// The level-up panel appears some frames after the dialog closes, so the test waits up
			// to 10 s of frames for it.
			assertTrue(game.runUntil(() -> game.screens().getButtonPanel().isHeroPanelActive(), 10000));
			tap(game, find(game.screens().getButtonPanel().getRoot(), ActionWidget.class, ActionType.HERO_LEVEL_UP_OK_BUTTON));
			assertTrue(game.runUntil(() -> !game.screens().getButtonPanel().isHeroPanelActive(), 10000));
		}
	}

	@Test
	public void heroSpellIsUpgradedAndFinishedWithGems() throws Exception {
		try (GameHarness game = start(new GameHarness(), v -> {
			// Level 3, a level-5 elixir storage and 20000 elixir are prepared, and the upgrade is
			// expected to take exactly 20000.
			v.setLevel(3);
			build(v, BuildingType.ElixirStorage, 5);
			v.addResource(ResourceType.Elixir, 20000);
			v.addResource(ResourceType.Gem, 2000);
		})) {
			int elixir = game.village().getResourceAmount(ResourceType.Elixir);
			press(game, ActionType.HERO_DIALOG_OPEN);
			// The first SpellButton in the hero dialog is selected before SPELL_UPGRADE is
			// pressed.
			tap(game, find(top(game), SpellButton.class, null));
			press(game, ActionType.SPELL_UPGRADE);
			press(game, ActionType.UPGRADE_COST);
			assertTrue(game.village().getSpellProducer(SpellType.LightningSpell).isStarted());
			assertEquals(elixir - 20000, game.village().getResourceAmount(ResourceType.Elixir));

			// An empty root means the dialog closed after the upgrade began, so it is reopened and
			// the spell selected again; either way, the finish button is then in the top panel.
			if (game.actions().getRoot().getChildren().size == 0) {
				press(game, ActionType.HERO_DIALOG_OPEN);
				tap(game, find(top(game), SpellButton.class, null));
			}
			int before = gems(game);
			press(game, ActionType.SPELL_UPGRADE_FINISH);
			press(game, ActionType.TREASURE_COST);
			// Only a drop in gems is checked here, not the exact price.
			assertEquals(2, game.village().getSpellLevel(SpellType.LightningSpell));
			assertTrue(gems(game) < before);
		}
	}

	@Test
	public void heroIsRenamedForGemsFromTheTextField() throws Exception {
		try (GameHarness game = start(new GameHarness(), v -> { })) {
			int before = gems(game);
			press(game, ActionType.SETTING);
			press(game, ActionType.RENAME);
			// The name field is an Android EditText in the activity's views, not a libGDX actor,
			// so it is found by resource id and its text set directly.
			android.widget.EditText field = game.activity.findViewById(com.zenvonia.countershot.R.id.hero_rename_input);
			assertEquals("Tester", field.getText().toString());
			field.setText("Renamed");
			press(game, ActionType.HERO_RENAME);
			// The name changes some frames later, so runUntil waits up to 20 s of frames.
			assertTrue(game.runUntil(() -> "Renamed".equals(game.village().getName()), 20000));
			assertTrue(gems(game) < before);
		}
	}
	/** The played account's barracks at level 2, where Archers train; its guide's ten barbarians trained. */
	static Consumer<Village> barracks(int elixir) {
		return v -> {
			while (v.getTroopCount(Barbarian) < 10) v.addTroop(Barbarian);
			// Only the first barracks is raised to level 2.
			v.getObjectsOfType(BuildingType.Barracks, Structure.class).get(0).getTracker().setLevel(2);
			v.addResource(ResourceType.Elixir, elixir);
		};
	}

	static TrainingDialog openTraining(GameHarness game) {
		// Selects a barracks, taps its TRAIN bubble and returns the TrainingDialog that opened.
		VillageJobsTest.select(game, BuildingType.Barracks);
		VillageJobsTest.tapBubble(game, ActionType.TRAIN);
		return VillageJobsTest.panel(game, TrainingDialog.class);
	}

	static Barracks queue(TrainingDialog dialog) {
		// The dialog's overlay is the map object of the barracks shown; its building.Barracks
		// gives the game.training.Barracks queue the assertions count.
		return ((com.zenvonia.clashofclans.building.Barracks) ((VillageObject) dialog.getOverlay()).getVillageObject()).getBarracks();
	}

	static TroopSlot2 archers(TrainingDialog dialog) {
		for (TroopSlot2 slot : all(dialog, TroopSlot2.class, new java.util.ArrayList<>()))
			if (slot.getUnitType() == Archer) return slot;
		// Null when no Archer card is shown, which tap's assertNotNull then reports.
		return null;
	}

	/** TRAIN opens the barracks' training dialog; a troop card queues one, a queue slot cancels one. */
	@Test
	public void troopsAreTrainedAndCancelledInTheBarracks() throws Exception {
		try (GameHarness game = start(new GameHarness(), barracks(1000))) {
			TrainingDialog dialog = openTraining(game);
			Barracks queue = queue(dialog);
			int elixir = game.village().getResourceAmount(ResourceType.Elixir);
			// Two archers cost 100 elixir together, 50 each: elixir E goes to E − 100, and
			// cancelling one through the first queue slot refunds 50, leaving E − 50.
			tap(game, archers(dialog));
			tap(game, archers(dialog));
			assertEquals(2, queue.getTypeCount(Archer));
			assertEquals(elixir - 100, game.village().getResourceAmount(ResourceType.Elixir));
			tap(game, find(dialog, TrainingSlot.class, null));
			assertEquals(1, queue.getTypeCount(Archer));
			assertEquals(elixir - 50, game.village().getResourceAmount(ResourceType.Elixir));
		}
	}

	/** The dialog's gem button finishes the whole queue and the troops move into the camp. */
	@Test
	public void trainingIsFinishedNowForGemsAndTheArchersGoToTheCamp() throws Exception {
		try (GameHarness game = start(new GameHarness(), barracks(1000).andThen(v -> v.addResource(ResourceType.Gem, 100)))) {
			TrainingDialog dialog = openTraining(game);
			tap(game, archers(dialog));
			tap(game, archers(dialog));
			int before = gems(game);
			// The 100 extra gems pay for finishing both queued archers; the queue empties and both
			// show in the troop capacity.
			press(game, ActionType.TRAINING_COST_BUTTON);
			assertEquals(0, queue(dialog).getQueueSize());
			assertEquals(2, game.village().getTroopCapacity().getCountOf(Archer));
			assertTrue(gems(game) < before);
		}
	}

	/** The texts the labels of a panel show, in depth. */
	static String texts(Group panel) {
		StringBuilder out = new StringBuilder();
		for (LabelActor label : all(panel, LabelActor.class, new java.util.ArrayList<>()))
			if (label.isVisible()) out.append(label.C()).append('|');
		return out.toString();
	}

	/** The camp's info panel lists its troops and the used and whole capacity (the guide's camp). */
	@Test
	public void armyCampInfoShowsItsTroopsAndCapacity() throws Exception {
		try (GameHarness game = start(new GameHarness(), v -> {
			v.setTroopCount(Archer, 1);
			// The first camp gets its troops directly through its troop container before the
			// village is stored.
			v.getObjectsOfType(BuildingType.ArmyCamp, ArmyCamp.class).get(0).getTroopContainer().tryAdd(Archer, 1, 5);
		})) {
			VillageJobsTest.select(game, BuildingType.ArmyCamp);
			VillageJobsTest.tapBubble(game, ActionType.INFOMATION);
			ArmyCampPanel panel = VillageJobsTest.panel(game, ArmyCampPanel.class);
			assertNotNull(panel);
			// Extra frames let the panel fill its labels before they are read.
			game.frames(5);
			String shown = texts(panel);
			// The full text is the assertion message, so a failure shows what the panel did show.
			assertTrue(shown, shown.contains("Capacity: 5/20|Visit|Quantity 5|"));
			assertFalse(shown, shown.contains("Quantity 0"));
		}
	}

	/** RESEARCH opens the laboratory; a troop's research is paid, started, then finished for gems. */
	@Test
	public void laboratoryResearchStartsAndIsFinishedWithGems() throws Exception {
		// barracks(0) adds no elixir; the 20000 all come from the consumer chained after it with
		// andThen.
		try (GameHarness game = start(new GameHarness(), barracks(0).andThen(v -> {
			build(v, BuildingType.ElixirStorage, 5);
			build(v, BuildingType.Laboratory, 1);
			v.addResource(ResourceType.Elixir, 20000);
			v.addResource(ResourceType.Gem, 3000);
		}))) {
			VillageJobsTest.select(game, BuildingType.Laboratory);
			VillageJobsTest.tapBubble(game, ActionType.RESEARCH);
			assertTrue(top(game) instanceof LaboratoryDialog);
			for (TroopSlot slot : all(top(game), TroopSlot.class, new java.util.ArrayList<>()))
				if (slot.getTroop2() == BuildingType.Barbarian) tap(game, slot);
			int elixir = game.village().getResourceAmount(ResourceType.Elixir);
			press(game, ActionType.UPGRADE_COST);
			assertTrue(game.village().getTroopResearch(Barbarian).isStarted());
			// Starting the research is expected to take exactly 20000 elixir.
			assertEquals(elixir - 20000, game.village().getResourceAmount(ResourceType.Elixir));

			int before = gems(game);
			// The laboratory dialog stays open after paying, so ROLE_UPGRADE_FINISH is pressed in
			// it.
			assertTrue(top(game) instanceof LaboratoryDialog);
			press(game, ActionType.ROLE_UPGRADE_FINISH);
			press(game, ActionType.TREASURE_COST);
			assertEquals(2, game.village().getTroopLevel(Barbarian));
			assertTrue(gems(game) < before);
			game.frames(5);
			// After five more frames, a completion message with the new level must be shown.
			assertTrue(VillageJobsTest.shows(game, "Research complete: Barbarian level 2"));
		}
	}

	/** The rename dialog shows the gem price a rename is charged; one gem short, its button offers gems and renames nothing. */
	@Test
	public void renameShowsItsPriceAndIsRefusedWithoutEnoughGems() throws Exception {
		// Gems are set to one less than the rename price from getGemData.
		try (GameHarness game = start(new GameHarness(), v -> v.setResourceAmount(ResourceType.Gem, v.getGemData().getAmount() - 1))) {
			int price = game.village().getGemData().getAmount();
			press(game, ActionType.SETTING);
			press(game, ActionType.RENAME);
			// The separator after the price pins the whole number: with price 10, "Rename cost:
			// 10|" matches but "Rename cost: 100|" would not.
			assertTrue(texts(top(game)), texts(top(game)).contains("Rename cost: " + price + "|"));
			android.widget.EditText field = game.activity.findViewById(com.zenvonia.countershot.R.id.hero_rename_input);
			field.setText("Renamed");
			press(game, ActionType.HERO_RENAME);
			// Sixty frames, about 960 ms of looper time, pass before the refusal is checked, since
			// there is no name change to wait for.
			game.frames(60);
			assertTrue(top(game) instanceof ShopEnterPanel);
			assertEquals("Tester", game.village().getName());
			// The refused rename charges nothing, so gems stay at price − 1.
			assertEquals(price - 1, gems(game));
		}
	}

	/**
	 * Two idle barracks: each joins the training dialog's paging when it gets its first troop; the dialog then pages
	 * to the second one, which trains there and finishes its queue for gems.
	 */
	@Test
	public void trainingDialogPagesToTheSecondBarracksAndTrainsThere() throws Exception {
		try (GameHarness game = start(new GameHarness(), barracks(1000).andThen(v -> {
			build(v, BuildingType.Barracks, 2);
			v.addResource(ResourceType.Gem, 100);
		}))) {
			TrainingDialog dialog = openTraining(game);
			// first is the barracks the dialog opened on; second is found by scanning the ground
			// layer.
			VillageObject first = (VillageObject) dialog.getOverlay(), second = null;
			tap(game, archers(dialog));
			// Back closes the dialog with one archer queued in the first barracks.
			game.key(4); // back
			for (Object o : game.screens().getVillageEditor().getGroundLayer().A())
				if (o != first && o instanceof VillageObject && ((VillageObject) o).getVillageObject().getType() == BuildingType.Barracks) second = (VillageObject) o;
			VillageJobsTest.tap(game, second);
			VillageJobsTest.tapBubble(game, ActionType.TRAIN);
			// The same dialog object now shows the second barracks, so dialog stays usable for the
			// rest of the test.
			assertSame(second, dialog.getOverlay());
			tap(game, archers(dialog));
			game.key(4);

			// Reopening starts at the first barracks again; once both have troops,
			// TRAINING_PAGE_NEXT pages to the second, and 30 frames let the paging finish.
			assertSame(first, openTraining(game).getOverlay());
			press(game, ActionType.TRAINING_PAGE_NEXT);
			game.frames(30);
			assertSame(second, dialog.getOverlay());
			tap(game, archers(dialog));
			// The second barracks now holds two archers; finishing with gems empties only its
			// queue, so the capacity holds those two while the first keeps its one queued archer.
			assertEquals(2, queue(dialog).getTypeCount(Archer));
			press(game, ActionType.TRAINING_COST_BUTTON);
			assertEquals(0, queue(dialog).getQueueSize());
			assertEquals(2, game.village().getTroopCapacity().getCountOf(Archer));
			assertEquals(1, ((com.zenvonia.clashofclans.building.Barracks) first.getVillageObject()).getBarracks().getTypeCount(Archer));
		}
	}
}
