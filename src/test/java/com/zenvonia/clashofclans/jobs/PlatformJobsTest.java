/*
 * Checks the game's settings, platform hooks and extras by driving the running client through taps
 * and the back key on a GameHarness. A tap is sent as a screen touch at an actor's centre, and
 * panel buttons are found by their ActionType. The tests then check what the platform side
 * recorded: shared preferences, started intents, scheduled alarms, dialogs, logged events and ad
 * state. Several tests feed the client directly, through its receive queue, a raw socket or a
 * local ad server. withExitDialogAd resets the static ad state first and cleans up afterwards.
 */
package com.zenvonia.clashofclans.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.doodlemobile.adserver.FullScreenAdServer;
import com.doodlemobile.gamecenter.fullscreen.FullScreenState;
import com.doodlemobile.gamecenter.fullscreen.SmallFullScreenView;
import com.doodlemobile.gamecenter.moregames.MoreGamesActivity;
import com.doodlemobile.gamecenter.storage.PrefsStore;
import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.google.protobuf.CodedOutputStream;
import com.zenvonia.clashofclans.GameHarness;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.net.Packet;
import com.zenvonia.clashofclans.network.IncomingMessage;
import com.zenvonia.clashofclans.network.NetworkManager;
import com.zenvonia.clashofclans.screen.LoadingScreen;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.ui.panel.ExitGameDialog;
import com.zenvonia.clashofclans.ui.panel.HeroDialog;
import com.zenvonia.clashofclans.ui.panel.OptionsDialog;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ClanMessageView;
import com.zenvonia.clashofclans.ui.widget.SpellButton;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.newbie.ui.LabelActor;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Settings, platform and extras, driven from the running game's own buttons and keys. */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {

	/** A stored, played account in its village. */
	private static void village(GameHarness game) throws Exception {
		// Stores a played account, signs in with the harness's id and token, and waits up to 60
		// seconds for the village.
		game.storePlayedAccount("Keeper");
		game.start(game.userId, game.token);
		assertTrue(game.runUntil(game::inVillage, 60000));
	}

	/** Taps the middle of an actor, as a finger on the 800x480 screen would. */
	private static void tap(GameHarness game, Actor actor) {
		assertNotNull(actor);
		// The centre is turned into stage coordinates, which have y pointing up. Screen touches
		// have y pointing down, so y is flipped against the 480-pixel height. A centre at stage
		// (400, 100) is tapped at screen (400, 380).
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		game.tap((int) at.x, (int) (480 - at.y));
	}

	/** The visible button of that action under root. */
	private static ActionWidget button(Group root, ActionType type) {
		// Searches depth-first and returns the first match. Only the widget's own visibility is
		// checked, not its parents'. Returns null when nothing matches.
		for (Actor child : root.getChildren()) {
			if (child instanceof ActionWidget && child.isVisible() && ((ActionWidget) child).getActionType() == type) {
				return (ActionWidget) child;
			}
			ActionWidget found = child instanceof Group ? button((Group) child, type) : null;
			if (found != null) return found;
		}
		return null;
	}

	private static Group panels(GameHarness game) {
		return game.actions().getRootGroup();
	}

	/** The open panel of that class, or null. */
	private static <T> T panel(GameHarness game, Class<T> type) {
		// Looks only at the direct children of the panel root, so a matching panel nested deeper
		// is not found.
		for (Actor panel : panels(game).getChildren()) {
			if (type.isInstance(panel)) return type.cast(panel);
		}
		return null;
	}

	private static void tapSettings(GameHarness game) {
		tap(game, game.screens().getHomeScreen().settingsButton);
		assertNotNull(panel(game, OptionsDialog.class));
	}

	/** The options dialog's music and sound toggles act at once and are saved when the game pauses. */
	@Test
	public void musicAndSoundTogglesAreSavedOnPause() throws Exception {
		try (GameHarness game = new GameHarness()) {
			village(game);
			GameSessionState state = GameSessionState.getInstance();
			// Both flags start out true in the village. Each toggle takes effect right away, so
			// both read false before anything is saved.
			assertTrue(state.isActive() && state.isPaused());
			tapSettings(game);
			tap(game, button(panels(game), ActionType.MUSIC_CHANGE));
			tap(game, button(panels(game), ActionType.SOUND_CHANGE));
			assertFalse(state.isActive());
			assertFalse(state.isPaused());

			// The toggles reach the "setting" preferences only on pause. Defaults of true make a
			// missing key fail the check.
			game.controller.pause();
			SharedPreferences saved = game.activity.getSharedPreferences("setting", 0);
			assertFalse(saved.getBoolean("music", true));
			assertFalse(saved.getBoolean("sound", true));
		}
	}

	/** Connect asks Facebook to sign in; the stand-in never signs in, so nothing is linked. */
	@Test
	public void facebookConnectEndsWithNoLink() throws Exception {
		try (GameHarness game = new GameHarness()) {
			village(game);
			tapSettings(game);
			// A session exists and is open before the tap. Connect then runs until that session is
			// closed.
			assertFalse(Session.getActiveSession().isClosed());
			tap(game, button(panels(game), ActionType.FACEBOOK));
			assertTrue(game.runUntil(() -> Session.getActiveSession() != null && Session.getActiveSession().isClosed(), 10000));
			game.frames(10);
			// With no sign-in the state is not marked ready, and the options dialog stays open.
			assertFalse(GameSessionState.getInstance().isReady());
			assertNotNull(panel(game, OptionsDialog.class));
		}
	}

	/** The bind reply (12) for a Facebook user of another account, queued as the receive thread queues it: OK on the change dialog loads that village. */
	@Test
	public void facebookChangeOkLoadsTheOtherVillage() throws Exception {
		try (GameHarness game = new GameHarness()) {
			game.storePlayedAccount("Other");
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(reply);
			// Builds the reply body as a protobuf with field 1 = 106, field 2 = the user id and
			// field 3 = the token. The id and token are read after storing "Other" and before
			// village() stores the account it plays.
			out.writeInt32(1, 106);
			out.writeInt64(2, game.userId);
			out.writeString(3, game.token);
			out.flush();
			village(game);
			Packet body = new Packet();
			body.data = reply.toByteArray();
			body.type = body.data.length;
			IncomingMessage message = new IncomingMessage();
			// Type 12 is the bind reply. It goes on the queue after the village has loaded, the
			// same way the receive thread delivers one.
			message.set(12, 1, body);
			NetworkManager.getInstance().getReceiveQueue().add(message);
			assertTrue(game.runUntil(() -> button(panels(game), ActionType.FACEBOOK_CHANGE_OK_BUTTON) != null, 5000));
			tap(game, button(panels(game), ActionType.FACEBOOK_CHANGE_OK_BUTTON));
			assertTrue(game.runUntil(() -> game.inVillage() && "Other".equals(game.village().getName()), 60000));
		}
	}

	/** The privacy policy opens the game's store page (which links it). */
	@Test
	public void privacyPolicyOpensTheStorePage() throws Exception {
		try (GameHarness game = new GameHarness()) {
			village(game);
			tapSettings(game);
			tap(game, button(panels(game), ActionType.PRIVATE_POLICY));
			// The tap starts an activity whose data is the store page for the game's own package.
			Intent page = shadowOf(game.activity).getNextStartedActivity();
			assertEquals("market://details?id=" + game.activity.getPackageName(), page.getDataString());
		}
	}

	/** A server that wants another client version forces the update: its store page, then the game ends. */
	@Test
	public void versionConflictForcesTheUpdate() throws Exception {
		try (GameHarness game = new GameHarness()) {
			// The server asks for a client version the game does not match. Signing in with a new
			// account (id 0, no token) then brings up the update dialog.
			game.server.setClientVersion("9.9.9");
			game.start(0, null);
			assertTrue(game.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 60000));
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Two frames let the positive button start the store page and finish the activity.
			game.frames(2);
			assertEquals("market://details?id=" + game.activity.getPackageName(),
					shadowOf(game.activity).getNextStartedActivity().getDataString());
			assertTrue(game.activity.isFinishing());
			assertTrue(game.screen() instanceof LoadingScreen);
		}
	}

	/** Back key on the village shows the exit dialog; its OK ends the game. */
	@Test
	public void backKeyExitDialogOkEndsTheGame() throws Exception {
		try (GameHarness game = new GameHarness()) {
			village(game);
			// Key code 4 is Android's back key.
			game.key(4);
			assertNotNull(panel(game, ExitGameDialog.class));
			assertFalse(game.activity.isFinishing());
			tap(game, button(panels(game), ActionType.EXIT_GAME_OK_BUTTON));
			assertTrue(game.activity.isFinishing());
		}
	}

	/** The exit dialog's more-games button opens the more-games page. */
	@Test
	public void exitDialogMoreGamesOpensItsActivity() throws Exception {
		try (GameHarness game = new GameHarness()) {
			village(game);
			game.key(4);
			tap(game, button(panels(game), ActionType.MORE_GAME));
			Intent next = shadowOf(game.activity).getNextStartedActivity();
			assertEquals(MoreGamesActivity.class.getName(), next.getComponent().getClassName());
		}
	}

	/** With no ad at hand, the exit dialog fetches one from the ad server and shows it small; a tap opens its store page. */
	@Test
	public void exitDialogShowsTheCrossPromotionAd() throws Exception {
		withExitDialogAd(game -> {
			assertNotNull(panel(game, ExitGameDialog.class));
			// The fetched ad is cached in the "fullscreen" preference, which now names the
			// promoted package.
			assertTrue(PrefsStore.getInstance(game.activity).getString("fullscreen").contains("com.example.promoted"));

			// a tap on the ad opens the promoted app's store page and takes the ad away
			SmallFullScreenView banner = FullScreenState.currentBanner;
			long now = SystemClock.uptimeMillis();
			// A touch up at the banner's centre counts as a tap.
			banner.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, banner.getWidth() / 2f, banner.getHeight() / 2f, 0));
			assertTrue(shadowOf(game.activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.promoted&referrer="));
			// One frame is enough to take the banner off its parent.
			game.frames(1);
			assertNull(banner.getParent());
		});
	}

	/** Pausing the game schedules the come-back reminder two days ahead and one for a running upgrade. */
	@Test
	public void pauseSchedulesTheIdleAndUpgradeReminders() throws Exception {
		try (GameHarness game = new GameHarness()) {
			Village played = game.storePlayedAccount("Keeper");
			played.setResourceAmount(ResourceType.Elixir, 100000);
			Structure barracks = null;
			for (Object o : played.getObjectList()) {
				if (o instanceof Structure && ((Structure) o).getType() == BuildingType.Barracks) barracks = (Structure) o;
			}
			assertTrue(barracks.getUpgrade().startUpgrade(played));
			long upgrade = barracks.getUpgrade().getProgress().getRemaining();
			game.server.setVillage(game.userId, played.save().toByteArray());
			game.start(game.userId, game.token);
			assertTrue(game.runUntil(game::inVillage, 60000));

			ShadowAlarmManager alarms = shadowOf(game.activity.getSystemService(AlarmManager.class));
			// Nothing is scheduled while the game runs. The alarms below come only from the pause.
			assertTrue(alarms.getScheduledAlarms().isEmpty());
			// The time is read before the pause, so each delay is the trigger time minus this
			// moment.
			long now = SystemClock.elapsedRealtime();
			game.controller.pause();
			List<Long> delays = new ArrayList<Long>();
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) delays.add(alarm.getTriggerAtMs() - now);
			assertEquals(2, delays.size());
			Collections.sort(delays);
			// Sorted delays put the upgrade reminder first. It may be up to 120 seconds shorter
			// than the remaining upgrade time, which allows for the time spent loading.
			assertTrue(delays.toString(), delays.get(0) <= upgrade && delays.get(0) > upgrade - 120000);
			// The idle reminder must be within a minute of two days, which is 172,800,000 ms.
			assertTrue(delays.toString(), Math.abs(delays.get(1) - 2 * 24 * 3600 * 1000L) < 60000);
		}
	}

	/** Opening the ranking logs its guide step to Flurry, once per install. */
	@Test
	public void rankingOpenIsLoggedOnce() throws Exception {
		try (GameHarness game = new GameHarness()) {
			village(game);
			int before = FlurryAgent.events.size();
			HomeScreen hud = game.screens().getHomeScreen();
			tap(game, hud.medalsIcon);
			// Back closes the ranking, so the second tap opens it again. Only events logged after
			// the test started are counted.
			game.key(4);
			tap(game, hud.medalsIcon);
			int logged = 0;
			for (Map.Entry<String, Map<String, String>> event : FlurryAgent.events.subList(before, FlurryAgent.events.size())) {
				if (event.getKey().equals("guide") && "21-rankOpen".equals(event.getValue().get("newbie"))) logged++;
			}
			assertEquals(1, logged);
		}
	}

	/** Back closes the top panel first, then opens the exit dialog; a second back closes that. */
	@Test
	public void backKeyClosesPanelsBeforeOfferingToExit() throws Exception {
		try (GameHarness game = new GameHarness()) {
			village(game);
			tapSettings(game);
			game.key(4);
			// The first back closes the options dialog and leaves no panel open. The next back
			// opens the exit dialog instead of closing the game.
			assertEquals(0, panels(game).getChildren().size);
			game.key(4);
			assertNotNull(panel(game, ExitGameDialog.class));
			game.key(4);
			assertEquals(0, panels(game).getChildren().size);
			assertFalse(game.activity.isFinishing());
		}
	}

	/** Cancel closes the exit dialog: its fade-out runs to its end, so it is no longer drawn over the village. */
	@Test
	public void exitDialogCancelTakesItOffTheScreen() throws Exception {
		try (GameHarness game = new GameHarness()) {
			village(game);
			game.key(4);
			ExitGameDialog dialog = panel(game, ExitGameDialog.class);
			tap(game, button(panels(game), ActionType.EXIT_GAME_CANCEL_BUTTON));
			// Five frames let the fade-out finish. The dialog is then detached, has no actions
			// left, and has alpha 0.
			game.frames(5);
			assertNull(panel(game, ExitGameDialog.class));
			assertEquals(0, dialog.getActions().size);
			assertEquals(0f, dialog.getColor().a, 0f);
		}
	}

	/** In the tutorial and on the loading screen, back is taken and does nothing. */
	@Test
	public void backKeyIsIgnoredInTheTutorialAndWhileLoading() throws Exception {
		// start returns the harness, so the new-account run is what the try block closes.
		try (GameHarness game = new GameHarness().start(0, null)) {
			assertTrue(game.screen() instanceof LoadingScreen);
			// On the loading screen, back must not finish the activity.
			game.key(4);
			assertFalse(game.activity.isFinishing());
			assertTrue(game.runUntil(game::inVillage, 60000));
			// The new account is still in the tutorial, so back opens no exit dialog.
			game.key(4);
			assertNull(panel(game, ExitGameDialog.class));
			assertFalse(game.activity.isFinishing());
		}
	}

	/** A rude global chat line of another player reaches the chat panel with the bad word masked. */
	@Test
	public void badWordsInGlobalChatAreMasked() throws Exception {
		try (GameHarness game = new GameHarness()) {
			// A second player on a raw socket creates an account and posts a global line. It
			// disconnects before the client loads, so the line must come from the server's
			// history.
			try (Socket rude = new Socket("127.0.0.1", game.server.getPort())) {
				DataOutputStream out = new DataOutputStream(rude.getOutputStream());
				DataInputStream in = new DataInputStream(rude.getInputStream());
				GameHarness.send(out, 5, ObjectFactory.createHeroRename("Rude", 1, 0));
				GameHarness.await(in, 6);
				GameHarness.send(out, 505, ObjectFactory.createQuest("you IDIOT, hi"));
				GameHarness.await(in, 506);
			}
			village(game);
			tap(game, game.screens().getHomeScreen().chatButton);
			String line = null;
			// Chat rows load asynchronously, so the search runs again each frame for up to 100
			// frames. It stops once a label starting with "you" is found in a shown row from
			// "Rude".
			for (int i = 0; i < 100 && line == null; i++) {
				game.frames(1);
				for (Actor row : rows(game.screens().getInputLayer().getRoot(), new ArrayList<Actor>())) {
					if (!row.isVisible() || !((ClanMessageView) row).getSenderName().equals("Rude")) continue;
					for (Actor label : ((Group) row).getChildren()) {
						if (label instanceof LabelActor && ((LabelActor) label).C().toString().startsWith("you")) line = ((LabelActor) label).C().toString();
					}
				}
			}
			assertNotNull(line);
			assertFalse(line.toLowerCase().contains("idiot"));
			// The five-letter word becomes five asterisks: "you IDIOT, hi" reads "you *****, hi".
			assertTrue(line, line.startsWith("you") && line.endsWith("*****, hi"));
		}
	}

	private static List<Actor> rows(Group root, List<Actor> out) {
		// Collects rows depth-first and does not look inside a row for further rows.
		for (Actor child : root.getChildren()) {
			if (child instanceof ClanMessageView) out.add(child);
			else if (child instanceof Group) rows((Group) child, out);
		}
		return out;
	}

	/** The hero dialog's third spell slot is the "coming soon" placeholder, which takes no touch. */
	@Test
	public void heroDialogShowsTheComingSoonSlot() throws Exception {
		try (GameHarness game = new GameHarness()) {
			village(game);
			tap(game, game.screens().getHomeScreen().heroButton);
			HeroDialog dialog = panel(game, HeroDialog.class);
			assertNotNull(dialog);
			SpellButton soon = null;
			for (Actor child : dialog.getChildren()) {
				// Keeps the last SpellButton among the dialog's direct children.
				if (child instanceof SpellButton) soon = (SpellButton) child;
			}
			String text = "";
			for (Actor child : soon.getChildren()) {
				// Joins the content of the slot's visible labels in order.
				if (child instanceof LabelActor && child.isVisible()) text += ((LabelActor) child).C();
			}
			assertEquals("Coming soon", text);
			tap(game, soon);
			// After the tap on the slot the hero dialog is still open, because the slot takes no
			// touch.
			assertNotNull(panel(game, HeroDialog.class));
		}
	}

	/** Cancel closes the exit dialog and takes its small ad away from over the game. */
	@Test
	public void exitDialogCancelRemovesTheAd() throws Exception {
		withExitDialogAd(game -> {
			tap(game, button(panels(game), ActionType.EXIT_GAME_CANCEL_BUTTON));
			assertNull(panel(game, ExitGameDialog.class));
			assertTrue(game.runUntil(() -> !FullScreenState.currentBanner.isShowing(), 5000));
		});
	}

	/**
	 * Lets a check throw checked exceptions, which Runnable and Consumer do not allow.
	 */
	interface ExitDialogCheck {
		void run(GameHarness game) throws Exception;
	}

	/** From the village, with no ad at hand and the ad server on loopback, back opens the exit dialog, which shows the ad small; then the check runs. */
	static void withExitDialogAd(ExitDialogCheck check) throws Exception {
		// Port 0 lets the ad server take any free port. Its authority is passed to the client
		// through the "adserver.host" property.
		FullScreenAdServer ads = new FullScreenAdServer("com.example.promoted").start(0);
		System.setProperty("adserver.host", ads.getAuthority());
		// The banner state is static and would carry over from an earlier test, so it is cleared
		// before the game starts.
		FullScreenState.currentBanner = null;
		FullScreenState.gameImageCopy = null;
		try (GameHarness game = new GameHarness()) {
			village(game);
			// Removing the cached ad means the exit dialog has to fetch one from the server.
			PrefsStore.getInstance(game.activity).remove("fullscreen");
			game.key(4);
			assertTrue(game.runUntil(() -> FullScreenState.currentBanner != null && FullScreenState.currentBanner.isShowing(), 20000));
			check.run(game);
		} finally {
			System.clearProperty("adserver.host");
			ads.stop();
		}
	}
}
