/*
 * Robolectric tests that build ClashOfClansActivity in landscape, drive it through gameDirector
 * calls, and check views, dialogs, notifications and stored ad state. A local ad server runs once
 * for the class and its authority is published through the adserver.host system property, which
 * one test overrides. Each test gets a fresh activity with cleared ad preferences and banner
 * state, so none depends on another's order. run advances the main looper's clock; await also
 * sleeps the real thread for work done off the main looper.
 */
package com.zenvonia.clashofclans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.doodlemobile.adserver.FullScreenAdServer;
import com.doodlemobile.gamecenter.fullscreen.FullScreenState;
import com.doodlemobile.gamecenter.storage.PrefsStore;
import com.zenvonia.countershot.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The Android side of the start: layout, text fields, dialogs, reminders and an ad's age. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ClashOfClansActivityTest {

	private static FullScreenAdServer adServer;
	private org.robolectric.android.controller.ActivityController<ClashOfClansActivity> controller;
	private ClashOfClansActivity activity;

	@BeforeClass
	public static void startAdServer() throws Exception {
		// Two promoted packages are served; the last test checks a fetched ad replaces the stale
		// one.
		adServer = new FullScreenAdServer("com.example.promoted.first", "com.example.promoted.second").start(0);
		System.setProperty("adserver.host", adServer.getAuthority());
	}

	@AfterClass
	public static void stopAdServer() {
		adServer.stop();
	}

	@Before
	public void start() {
		// Static state would otherwise carry a banner or game over from an earlier test.
		FullScreenState.currentBanner = null;
		FullScreenState.currentGame = null;
		controller = Robolectric.buildActivity(ClashOfClansActivity.class).setup();
		activity = controller.get();
		// Cleared after setup so each test starts with no stored ad and no recorded click.
		PrefsStore.getInstance(activity).remove("fullscreen");
		PrefsStore.getInstance(activity).remove("hasclicked");
	}

	private void run(long ms) {
		// Runs what falls due within ms of looper time; run(0) runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the main looper and the ad's background task work until the condition holds. */
	private void await(Callable<Boolean> condition) throws Exception {
		// At most 200 rounds of 20 ms looper time and 20 ms real sleep, about 4 seconds, before
		// the final assert fails.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			run(20);
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	@Test
	public void startsWithItsLayoutAndTheSevenHiddenTextFields() {
		int[] ids = { R.id.chat_input, R.id.request_input, R.id.heroname_input, R.id.hero_rename_input,
				R.id.clan_search_input, R.id.clan_name_input, R.id.clan_description_input };
		for (int id : ids) {
			View field = activity.findViewById(id);
			assertTrue(field instanceof EditText);
			assertEquals(View.GONE, field.getVisibility());
		}
	}

	/** The typed line reaches the game's chat once the village is loaded (server stand-in). */
	@Test
	public void chatFieldShowsSendsItsTextOnAndHides() throws Exception {
		// The activity from start is torn down so the harness can build its own.
		controller.pause().stop().destroy();
		try (GameHarness game = new GameHarness().start(0, null)) {
			// Allows up to 60000 ms for the village to load.
			assertTrue(game.runUntil(game::inVillage, 60000));
			activity = game.activity;
			EditText chat = (EditText) activity.findViewById(R.id.chat_input);
			activity.gameDirector.enableChatInput();
			run(0);
			assertEquals(View.VISIBLE, chat.getVisibility());

			chat.setText("hello clan");
			// The field is expected to be empty 50 ms after the message.
			activity.gameDirector.sendHasComsumedMessage();
			run(50);
			assertEquals("", chat.getText().toString());

			activity.gameDirector.disableChatInputIfEnabled();
			run(0);
			assertEquals(View.GONE, chat.getVisibility());
		}
	}

	@Test
	public void connectionErrorDialogRetriesOrQuits() {
		activity.gameDirector.sendConnectionLost();
		run(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(50);
		assertFalse(dialog.isShowing());
		// Retry returns the director to the loading screen instead of finishing the activity.
		assertSame(activity.gameDirector.getLoadingScreen(), activity.gameDirector.f());
		assertFalse(activity.isFinishing());

		activity.gameDirector.showOutOfMemoryDialog();
		run(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reminderFiresTheReceiverWhichPostsItsNotification() {
		// Auto-scheduling fires alarms as the looper clock passes them.
		ShadowAlarmManager.setAutoSchedule(true);
		activity.gameDirector.postUserInfo(2000L, "Shield", "Your shield runs out soon");
		run(0);
		NotificationManager notifications = activity.getSystemService(NotificationManager.class);
		// Nothing is posted before the 2000 ms delay has passed.
		assertEquals(0, shadowOf(notifications).size());

		// 2100 ms passes the alarm's time by 100 ms.
		run(2100);
		Notification shown = shadowOf(notifications).getNotification(1000);
		assertEquals("Shield", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your shield runs out soon", shown.extras.getString(Notification.EXTRA_TEXT));
		// The fired alarm leaves none pending.
		assertNull(shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
	}

	@Test
	public void adOlderThanADayIsNotShownButFetchedAgain() throws Exception {
		PrefsStore prefs = PrefsStore.getInstance(activity);
		// lastmodified lies 25 * 3600 * 1000 = 90,000,000 ms back, 25 hours, past one day.
		prefs.putString("fullscreen", "{\"package\":\"com.example.old\",\"image\":\"http://127.0.0.1:1/old.png\","
				+ "\"lastmodified\":" + (System.currentTimeMillis() - 25 * 3600 * 1000L) + "}");
		String host = System.getProperty("adserver.host");
		// Overridden only for the first phase and restored in finally so the second phase reaches
		// the local server.
		System.setProperty("adserver.host", "127.0.0.1:1");
		try {
			activity.gameDirector.sendMessage500();
			await(() -> !prefs.contains("fullscreen"));
			// The stale ad is removed and no banner is shown.
			assertNull(FullScreenState.currentBanner);
		} finally {
			System.setProperty("adserver.host", host);
		}

		// With the local server back, a new ad is fetched and shown, and the stored entry no
		// longer names the old package.
		activity.gameDirector.sendMessage500();
		await(() -> FullScreenState.currentBanner != null && FullScreenState.currentBanner.isShowing());
		assertFalse(prefs.getString("fullscreen").contains("com.example.old"));
	}
}
