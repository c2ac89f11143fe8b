/*
 * Tests progression features end to end: each test starts a GameHarness with a village set up by a
 * Consumer, presses HUD and panel widgets through helpers from ArmyJobsTest, then reads the result
 * back from the village's resources, its task manager or its UnlockProgress pool. eventStarted
 * wraps any setup so the pool is started after it, and openEvent is the shared two-press route
 * into one event's card. IabHelper ownership is static across tests, so the test that sets it
 * clears it in a finally block.
 */
package com.zenvonia.clashofclans.jobs;

import static com.zenvonia.clashofclans.jobs.ArmyJobsTest.find;
import static com.zenvonia.clashofclans.jobs.ArmyJobsTest.gems;
import static com.zenvonia.clashofclans.jobs.ArmyJobsTest.press;
import static com.zenvonia.clashofclans.jobs.ArmyJobsTest.start;
import static com.zenvonia.clashofclans.jobs.ArmyJobsTest.tap;
import static com.zenvonia.clashofclans.jobs.ArmyJobsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenvonia.clashofclans.GameHarness;
import com.zenvonia.clashofclans.billing.util.IabHelper;
import com.zenvonia.clashofclans.billing.util.Purchase;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.i.unlocks.UnlockProgress;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.ui.panel.ConfirmationDialog;
import com.zenvonia.clashofclans.ui.panel.NewbieProgressScreen;
import com.zenvonia.clashofclans.ui.panel.ResourcePurchaseDialog;
import com.zenvonia.clashofclans.ui.widget.ActionButton;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.UpgradeSlot;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.newbie.ui.NewbieCountBadge;
import com.zenvonia.newbie.ui.ScrollPanel;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Progression, newbie events and rewards, driven by taps on the HUD and the panels. */
@RunWith(RobolectricTestRunner.class)
public class ProgressionJobsTest {

	/** A played account whose one-week newbie event runs (it starts when its tutorial ends). */
	static Consumer<Village> eventStarted(Consumer<Village> before) {
		// The returned consumer runs the given setup first, so levels, points or resources it adds
		// are in place before the pool starts.
		return v -> {
			before.accept(v);
			v.getPool().start();
		};
	}

	/**
	 * Returns the live pool, so assertions made after a press see its current claim state.
	 */
	static UnlockProgress event(GameHarness game) {
		return game.village().getPool();
	}

	/** Opens the events overview from the HUD's gift button and the card of the given event. */
	static void openEvent(GameHarness game, ActionType card) {
		// The order matters: the event cards only exist once GIFT has opened the overview.
		press(game, ActionType.GIFT);
		press(game, card);
	}

	static int amount(GameHarness game, ResourceType type) {
		return game.village().getResourceAmount(type);
	}

	@Test
	public void achievementRewardIsClaimed() throws Exception {
		// The village comes from ArmyJobsTest.townHall2, whose achievement task with id 6 must be
		// pending for this test to find its claim button.
		try (GameHarness game = start(new GameHarness(), ArmyJobsTest.townHall2(150))) {
			int before = gems(game);
			press(game, ActionType.ACHIEVEMENTS);
			ActionButton claim = null;
			// Every ActionButton under the top panel is scanned; the last visible one holding task
			// 6 wins, and claim stays null if none does, so the next line would throw.
			for (ActionButton b : ArmyJobsTest.all(top(game), ActionButton.class, new java.util.ArrayList<ActionButton>()))
				if (b.isVisible() && b.getTask() != null && b.getTask().getId() == 6) claim = b;
			// The task is kept before the tap so its removal from the pending reward list can be
			// checked afterwards.
			Task townHallTask = claim.getTask();
			tap(game, claim);
			assertFalse(game.village().getTaskManager().getPendingRewardTasks().contains(townHallTask));
			assertEquals(before + 5, gems(game));
		}
	}

	@Test
	public void giftButtonShowsTheFiveEvents() throws Exception {
		try (GameHarness game = start(new GameHarness(), eventStarted(v -> { }))) {
			press(game, ActionType.GIFT);
			assertTrue(top(game) instanceof NewbieProgressScreen);
			for (ActionType card : new ActionType[] { ActionType.NEWBIE_TOWNHALL_UP, ActionType.NEWBIE_HERO_LEVEL_UP,
					ActionType.NEWBIT_DAY_BY_DAY, ActionType.NEWBIE_PVP, ActionType.NEWBIE_GEM_PURCHASE })
				assertNotNull(card.name(), find(top(game), ActionWidget.class, card));
		}
	}

	@Test
	public void heroLevelRewardIsClaimedAndBackClosesTheTrack() throws Exception {
		// Level 4 is set before the event starts, so the first hero-level tier can be claimed as
		// soon as the track opens.
		try (GameHarness game = start(new GameHarness(), eventStarted(v -> v.setLevel(4)))) {
			int before = gems(game);
			openEvent(game, ActionType.NEWBIE_HERO_LEVEL_UP);
			press(game, ActionType.NEWBIE_HERO_UPGRADE_1);
			// The claim is checked at index 11 of getTownHallUnlocks, and it is worth 2 gems.
			assertTrue(event(game).getTownHallUnlocks().isClaimed(11));
			assertEquals(before + 2, gems(game));
			press(game, ActionType.DIALOG_BACK);
			// runUntil polls the predicate for up to 5000 ms; the panel stack under the root must
			// empty after DIALOG_BACK.
			assertTrue(game.runUntil(() -> game.actions().getRoot().getChildren().size == 0, 5000));
		}
	}

	@Test
	public void firstDayRewardIsClaimedOncePerDay() throws Exception {
		try (GameHarness game = start(new GameHarness(), eventStarted(v -> { }))) {
			int elixir = amount(game, ResourceType.Elixir);
			openEvent(game, ActionType.NEWBIT_DAY_BY_DAY);
			press(game, ActionType.NEWBIE_DAY_BY_DAY_1);
			// Day 1 counts one claim and adds 1000 elixir.
			assertEquals(1, event(game).getWeeklyReward().getClaimedCount());
			assertEquals(elixir + 1000, amount(game, ResourceType.Elixir));
			// Pressing day 2 on the same day leaves the count at 1, so only one day can be claimed
			// per day.
			press(game, ActionType.NEWBIE_DAY_BY_DAY_2);
			assertEquals(1, event(game).getWeeklyReward().getClaimedCount());
		}
	}

	/** A reward the storage can't hold is claimed only after the player agrees to lose the rest. */
	@Test
	public void dayRewardOverTheStorageAsksFirst() throws Exception {
		// Adding 1000 elixir before the event starts makes the 1000 elixir day-1 reward overflow
		// the storage, which this test relies on.
		try (GameHarness game = start(new GameHarness(), eventStarted(v -> v.addResource(ResourceType.Elixir, 1000)))) {
			openEvent(game, ActionType.NEWBIT_DAY_BY_DAY);
			press(game, ActionType.NEWBIE_DAY_BY_DAY_1);
			assertTrue(top(game) instanceof ConfirmationDialog);
			// While the confirmation is showing nothing is claimed yet.
			assertEquals(0, event(game).getWeeklyReward().getClaimedCount());
			press(game, ActionType.NEWBIE_SIGN_OK_BUTTON);
			assertEquals(1, event(game).getWeeklyReward().getClaimedCount());
			// After OK the elixir equals the storage capacity; the part of the reward over it is
			// dropped.
			assertEquals(game.village().getResourceCapacity(ResourceType.Elixir), amount(game, ResourceType.Elixir));
		}
	}

	@Test
	public void trophyRewardIsClaimed() throws Exception {
		// 100 points are added before the event starts, so PvP tier 4 is already reached.
		try (GameHarness game = start(new GameHarness(), eventStarted(v -> v.addPoints(100)))) {
			int before = gems(game);
			openEvent(game, ActionType.NEWBIE_PVP);
			// The tap goes to the NewbieCountBadge inside the tier-4 widget, not to the widget
			// itself; the claim shows at index 24 of the resource unlocks.
			tap(game, find(find(top(game), ActionWidget.class, ActionType.NEWBIE_PVP_4), NewbieCountBadge.class, null));
			assertTrue(event(game).getResourceUnlocks().isClaimed(24));
			assertEquals(before + 2, gems(game));
		}
	}

	/** The store sells the newbie pack; the server stand-in never verifies a purchase as paid. */
	@Test
	public void newbieGemPackIsBoughtInTheStoreAndSentToTheServer() throws Exception {
		// Ownership is set before the harness starts, so the billing helper reports the pack as
		// owned when it is bought.
		IabHelper.setOwned(new Purchase("newbie_gem_099", "order-1", "token-1", ""));
		try (GameHarness game = start(new GameHarness(), eventStarted(v -> { }))) {
			int before = gems(game);
			openEvent(game, ActionType.NEWBIE_GEM_PURCHASE);
			press(game, ActionType.NEWBIE_GEM_099);
			// Polls the log tagged "shooter" for up to 20 s until the refusal line appears.
			assertTrue(game.runUntil(() -> ShadowLog.getLogsForTag("shooter").stream()
					.anyMatch(l -> l.msg.equals("purchase refused by the server")), 20000));
			assertEquals(before, gems(game));
			// The gem count is unchanged and the pack is still owned, so nothing was granted or
			// consumed.
			assertTrue(IabHelper.isOwned("newbie_gem_099"));
		} finally {
			IabHelper.setOwned(null);
		}
	}

	@Test
	public void shieldIsBoughtWithGemsAndNotAgainWhileCoolingDown() throws Exception {
		try (GameHarness game = start(new GameHarness(), v -> { })) {
			int before = gems(game);
			press(game, ActionType.SHOP_OPEN_SHIELD);
			// The first UpgradeSlot in the shield panel is the one bought here, and its gem cost
			// is read back below.
			UpgradeSlot day = find(top(game), UpgradeSlot.class, null);
			tap(game, day);
			// TREASURE_COST confirms the gem payment for the tapped slot.
			press(game, ActionType.TREASURE_COST);
			long left = game.village().getRemainingProtection(); // a day, less the frames since
			// The window runs from 86,400,000 ms (one day) down to 86,340,000 ms, allowing a
			// minute for the frames run since the purchase.
			assertTrue(left > 24 * 3600 * 1000L - 60000 && left <= 24 * 3600 * 1000L);
			assertEquals(before - day.getGemCost(), gems(game));

			press(game, ActionType.SHOP_OPEN_SHIELD);
			// A second tap while the shield is still active must neither open a
			// ResourcePurchaseDialog nor charge gems again.
			tap(game, find(top(game), UpgradeSlot.class, null));
			assertFalse(top(game) instanceof ResourcePurchaseDialog);
			assertEquals(before - day.getGemCost(), gems(game));
		}
	}

	/** The texts of the labels under the root, none of which may show a marker its caller left unfilled. */
	static String marked(com.badlogic.gdx.scenes.scene2d.Group root) {
		// Each label's text is appended followed by "|", in tree order.
		String all = "";
		for (com.zenvonia.newbie.ui.LabelActor label : ArmyJobsTest.all(root, com.zenvonia.newbie.ui.LabelActor.class, new java.util.ArrayList<>()))
			all += label.C() + "|";
		// The whole joined text is the failure message, so a label with "<" in it shows up in the
		// report.
		assertFalse(all, all.contains("<"));
		return all;
	}

	/** A full elixir storage, while another may be built, shows its named HUD tip; the PvP track's amounts show no marker. */
	@Test
	public void fullStorageTipIsNamedAndPvpTrackShowsNoMarker() throws Exception {
		try (GameHarness game = start(new GameHarness(), eventStarted(v -> {
			// VillageJobsTest.townHall sets the town hall to level 3 before the elixir storage is
			// filled to capacity.
			VillageJobsTest.townHall(v, 3);
			v.setResourceAmount(ResourceType.Elixir, v.getResourceCapacity(ResourceType.Elixir));
		}))) {
			// Polls the home screen's elixir storage tip for up to 5000 ms until it shows the
			// named text.
			assertTrue(game.runUntil(() -> game.screens().getHomeScreen().elixirStorageTip.C().toString().equals("Elixir storage is full"), 5000));
			openEvent(game, ActionType.NEWBIE_PVP);
			// marked fails on any "<"; the PvP track must also show a "Count: " label.
			assertTrue(marked(top(game)).contains("Count: "));
		}
	}

	/** A tap in the achievements list, then a drag up in it, scrolls the list. */
	@Test
	public void achievementsListScrollsOnADragAfterATap() throws Exception {
		try (GameHarness game = start(new GameHarness(), v -> { })) {
			press(game, ActionType.ACHIEVEMENTS);
			ScrollPanel list = find(top(game), ScrollPanel.class, null);
			// screenOf gives the list's screen point, used for both the tap and the drag.
			int[] at = VillageJobsTest.screenOf(list);
			game.tap(at[0], at[1]);
			// The drag goes from 60 px below that point to 60 px above it in screen y, which must
			// leave the list scrolled past 0.
			VillageJobsTest.drag(game, 0, at[0], at[1] + 60, at[0], at[1] - 60);
			assertTrue(list.getScrollY() > 0);
		}
	}
}
