/*
 * Tests the gem purchase flow through the shop and the newbie gem screen. played signs in;
 * tapFirstGemPack opens the shop from the HUD, taps the first gem card and maps its cost back to a
 * product id; logged tells which branch of the billing flow ran from the messages logged under
 * "shooter". IabHelper ownership is static, so @After clears it after every test. A test sets it
 * either before tapping, for a purchase made now, or before the harness starts, for one found at
 * startup.
 */
package com.zenvonia.clashofclans.jobs;

import static com.zenvonia.clashofclans.jobs.SessionJobsTest.find;
import static com.zenvonia.clashofclans.jobs.SessionJobsTest.played;
import static com.zenvonia.clashofclans.jobs.SessionJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvonia.clashofclans.ClashOfClansActivity;
import com.zenvonia.clashofclans.GameHarness;
import com.zenvonia.clashofclans.billing.util.IabHelper;
import com.zenvonia.clashofclans.billing.util.Purchase;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.TroopCard2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Gem packs bought through the billing stand-in (unpaid unless a test says so), gems spent. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

	@After
	public void emptyTheStore() {
		// Without this reset a purchase owned by one test would still be owned when the next
		// test's game starts.
		IabHelper.setOwned(null);
	}

	/** The HUD's gem button opens the shop's treasure tab; the first gem pack is tapped. */
	static String tapFirstGemPack(GameHarness game) {
		tap(game, find(game.screens().getHomeScreen().getRoot(), a -> a instanceof ActionWidget
				&& ((ActionWidget) a).getActionType() == ActionType.SHOP_OPEN_GEM));
		// 30 frames let the shop open before its cards are searched.
		game.frames(30);
		TroopCard2 pack = (TroopCard2) find(game.actions().getRoot(), a -> a instanceof TroopCard2
				&& ((TroopCard2) a).getResourceType() == ResourceType.Gem);
		tap(game, pack);
		game.frames(10);
		// The card's cost is matched against the first six gemAmounts; the first equal index picks
		// the product id, e.g. a cost equal to gemAmounts[0] returns GOODS_ID[0], and no match
		// returns null.
		for (int i = 0; i < 6; i++)
			if (com.zenvonia.clashofclans.config.ProductCatalog.gemAmounts[i] == pack.getCost())
				return ClashOfClansActivity.GOODS_ID[i];
		return null;
	}

	static boolean logged(String line) {
		// Exact match on any entry logged so far under "shooter".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("shooter")) if (item.msg.equals(line)) return true;
		return false;
	}

	@Test
	public void gemPackAnsweredUnpaidBuysNothing() throws Exception {
		try (GameHarness game = played(new GameHarness())) {
			int gems = game.village().getResourceAmount(ResourceType.Gem);
			tapFirstGemPack(game);
			assertTrue(game.runUntil(() -> logged("purchase failed!"), 10000));
			game.frames(30);
			// After the failure no purchase is cached on the activity and the gem count is
			// unchanged.
			assertNull(game.activity.cachePurchase);
			assertEquals(gems, game.village().getResourceAmount(ResourceType.Gem));
		}
	}

	/** The test pays for the pack in the store; the server stand-in refuses it, so it stays unconsumed. */
	@Test
	public void paidPackGoesToTheServerWhoseRefusalGrantsAndConsumesNothing() throws Exception {
		try (GameHarness game = played(new GameHarness())) {
			int gems = game.village().getResourceAmount(ResourceType.Gem);
			String sku = ClashOfClansActivity.GOODS_ID[0];
			IabHelper.setOwned(new Purchase(sku, "order-1", "token-1", ""));
			// The tapped first pack must map to GOODS_ID[0], the very product just marked as
			// owned.
			assertEquals(sku, tapFirstGemPack(game));
			assertTrue(game.runUntil(() -> logged("purchase refused by the server"), 20000));
			// The store side is logged as a success before the server refuses it.
			assertTrue(logged("purchase success!"));
			assertNull(game.activity.cachePurchase);
			assertTrue(IabHelper.isOwned(sku));
			assertEquals(gems, game.village().getResourceAmount(ResourceType.Gem));
		}
	}

	/** A purchase left unconsumed is found at the start and sent again once the village is loaded. */
	@Test
	public void unconsumedPurchaseIsSentAgainAfterTheVillageLoads() throws Exception {
		// Set before the harness exists, so the purchase is already owned when the game starts and
		// checks for unconsumed purchases.
		IabHelper.setOwned(new Purchase(ClashOfClansActivity.GOODS_ID[1], "order-2", "token-2", ""));
		try (GameHarness game = played(new GameHarness())) {
			assertTrue(game.runUntil(() -> logged("purchase refused by the server"), 20000));
			// No "purchase success!" line shows the send came from the startup check, not from a
			// new purchase.
			assertFalse(logged("purchase success!"));
			assertTrue(IabHelper.isOwned(ClashOfClansActivity.GOODS_ID[1]));
		}
	}

	/** A pack of the newbie gem screen starts its purchase in the store, which answers unpaid: no gems. */
	@Test
	public void newbieGemPackStartsAPurchaseAnsweredUnpaid() throws Exception {
		try (GameHarness game = ArmyJobsTest.start(new GameHarness(), ProgressionJobsTest.eventStarted(v -> { }))) {
			int gems = game.village().getResourceAmount(ResourceType.Gem);
			ProgressionJobsTest.openEvent(game, ActionType.NEWBIE_GEM_PURCHASE);
			ArmyJobsTest.press(game, ActionType.NEWBIE_GEM_099);
			assertTrue(game.runUntil(() -> logged("purchase failed!"), 10000));
			assertEquals(gems, game.village().getResourceAmount(ResourceType.Gem));
		}
	}

	/** A newbie pack already bought is not sold again: its press starts no purchase. */
	@Test
	public void boughtNewbieGemPackStartsNoPurchase() throws Exception {
		try (GameHarness game = ArmyJobsTest.start(new GameHarness(), ProgressionJobsTest.eventStarted(
				v -> com.zenvonia.clashofclans.config.SlotRules.grantByName(v.getPool().getPurchases(), "newbie_gem_099")))) {
			ProgressionJobsTest.openEvent(game, ActionType.NEWBIE_GEM_PURCHASE);
			ArmyJobsTest.press(game, ActionType.NEWBIE_GEM_099);
			// 60 frames give a purchase time to start before the log is checked for "purchase
			// finished!".
			game.frames(60);
			assertFalse(logged("purchase finished!"));
		}
	}
}
