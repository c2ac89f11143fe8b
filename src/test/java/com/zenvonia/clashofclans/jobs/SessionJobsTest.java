/*
 * Tests the session around a signed-in game under Robolectric: the harness's local server,
 * NetworkManager, error dialogs, the activity lifecycle, memory handling, music and pushed
 * messages. played signs in a stored account and waits for the village; advance moves the main
 * looper a second at a time with real sleeps so network threads keep pace; errorDialog and
 * showsError read the latest AlertDialog; tap, find and texts walk scene2d actor trees; push
 * injects messages into the receive queue. Other test classes reuse these static helpers.
 */
package com.zenvonia.clashofclans.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.math.Vector2;
import com.zenvonia.clashofclans.GameHarness;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.net.Packet;
import com.zenvonia.clashofclans.network.IncomingMessage;
import com.zenvonia.clashofclans.network.NetworkManager;
import com.zenvonia.clashofclans.ui.panel.FindMatchScreen;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.countershot.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.Random;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The session: heartbeat, server clock, post-login fetch, error dialogs, pushes, idle, lifecycle, memory, music. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

	/** A played account signed in to its village. */
	static GameHarness played(GameHarness game) throws Exception {
		// start uses the userId and token the harness holds after the account is stored.
		game.storePlayedAccount("Keeper");
		game.start(game.userId, game.token);
		// Sign-in may take up to 60 s before the village is shown.
		assertTrue(game.runUntil(game::inVillage, 60000));
		return game;
	}

	/** Game time passes second by second; the network threads get real time between. */
	static void advance(GameHarness game, int seconds) throws InterruptedException {
		for (int i = 0; i < seconds; i++) {
			// idleFor runs the main-looper tasks due within that second of looper time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(50); // the server stand-in answers the heartbeats in real time
		}
	}

	/** The error dialog on show, or null. */
	static AlertDialog errorDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may already be dismissed; only one still showing counts.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	static boolean showsError(GameHarness game, int message) {
		AlertDialog dialog = errorDialog();
		// Compares the dialog's message with the text of the given string resource; false when no
		// dialog is showing.
		return dialog != null && game.activity.getString(message).equals(shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void heartbeatKeepsTheIdleConnectionAlive() throws Exception {
		try (GameHarness game = played(new GameHarness())) {
			// 100 s of game time with no input; the connection must still be up with no dialog
			// shown.
			advance(game, 100);
			assertTrue(NetworkManager.getInstance().isConnected());
			assertEquals(null, errorDialog());
			assertTrue(game.inVillage());
		}
	}

	@Test
	public void clockFollowsTheServerTime() throws Exception {
		try (GameHarness game = played(new GameHarness())) {
			// The game clock must be within a minute of the JVM's wall clock after sign-in.
			assertTrue(Math.abs(Clock.now() - System.currentTimeMillis()) < 60000);
		}
	}

	/** A line another player said in the global chat is fetched with the lists after sign-in. */
	@Test
	public void signInFetchesTheListsWithTheGlobalChat() throws Exception {
		try (GameHarness game = new GameHarness()) {
			// The casts below rely on createAccount returning the id at index 0 and the token at
			// index 1.
			Object[] crier = game.createAccount("Crier");
			// A raw socket acts as a second client on the harness server's port.
			try (Socket socket = new Socket("127.0.0.1", game.server.getPort())) {
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				DataInputStream in = new DataInputStream(socket.getInputStream());
				// Message 1 signs in with the crier's id and token, 505 posts the chat line, and
				// awaiting 506 blocks until the server answers, so the line is stored before the
				// main game signs in.
				GameHarness.send(out, 1, ObjectFactory.createSpellData((Long) crier[0], (String) crier[1]));
				GameHarness.send(out, 505, ObjectFactory.createQuest("hello from the crier"));
				GameHarness.await(in, 506);
			}
			played(game);
			game.frames(30);
			tap(game, find(game.screens().getHomeScreen().getRoot(), a -> a instanceof ActionWidget
					&& ((ActionWidget) a).getActionType() == ActionType.CHAT));
			// Polls the labels under the input layer for up to 20 s until the chat line appears.
			assertTrue(game.runUntil(() -> texts(game.screens().getInputLayer().getRoot()).contains("hello from the crier"), 20000));
		}
	}

	/** A tap on the middle of the actor, through the game's input. */
	static void tap(GameHarness game, Actor actor) {
		// The actor's centre is converted from local to stage to screen coordinates.
		Vector2 at = actor.getStage().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		// game.tap receives y as 480 minus the screen y, e.g. a centre at screen y 100 is tapped
		// at 380.
		game.tap((int) at.x, 480 - (int) at.y);
	}

	/** The first actor under root that passes the test, or null. */
	static Actor find(Group root, Predicate<Actor> test) {
		for (Actor a : root.getChildren()) {
			// Depth-first in child order; a matching group is returned without its children being
			// searched.
			Actor found = test.test(a) ? a : a instanceof Group ? find((Group) a, test) : null;
			if (found != null) return found;
		}
		return null;
	}

	static String texts(Group root) {
		StringBuilder b = new StringBuilder();
		for (Actor a : root.getChildren()) {
			// Each label adds '|' and then its text; groups are searched recursively.
			if (a instanceof LabelActor) b.append('|').append(((LabelActor) a).C());
			if (a instanceof Group) b.append(texts((Group) a));
		}
		return b.toString();
	}

	@Test
	public void signInRefusedShowsItsDialogWhoseRetrySignsInAgainAndQuitEnds() throws Exception {
		try (GameHarness game = new GameHarness()) {
			// An id and token the server does not know, so sign-in is refused.
			game.start(424242L, "not-a-token");
			assertTrue(game.runUntil(() -> showsError(game, R.string.error_sign_in), 60000));
			// Retry dismisses the dialog and signs in again, which is refused again, so the same
			// dialog comes back.
			errorDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(game.runUntil(() -> errorDialog() == null, 10000));
			assertTrue(game.runUntil(() -> showsError(game, R.string.error_sign_in), 60000));
			// Quit finishes the activity within two frames.
			errorDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			game.frames(2);
			assertTrue(game.activity.isFinishing());
		}
	}

	@Test
	public void lostServerShowsTheConnectionDialog() throws Exception {
		try (GameHarness game = played(new GameHarness())) {
			// With the server stopped, a dialog must appear within 60 s and the game may no longer
			// be both in the village and connected.
			game.server.stop();
			assertTrue(game.runUntil(() -> errorDialog() != null, 60000));
			assertFalse(game.inVillage() && NetworkManager.getInstance().isConnected());
		}
	}

	@Test
	public void signInFromElsewhereShowsItsDialog() throws Exception {
		try (GameHarness game = played(new GameHarness())) {
			game.sendCommands();
			// After sendCommands the sign-in-elsewhere dialog must show within 20 s.
			assertTrue(game.runUntil(() -> showsError(game, R.string.error_sign_in_elsewhere), 20000));
		}
	}

	@Test
	public void fiveMinutesWithoutATouchShowTheIdleDialog() throws Exception {
		try (GameHarness game = played(new GameHarness())) {
			// No dialog after 290 s, the idle dialog after 305 s, so the idle limit falls between
			// the two.
			advance(game, 290);
			assertEquals(null, errorDialog());
			advance(game, 15);
			assertTrue(showsError(game, R.string.error_idle));
		}
	}

	@Test
	public void pauseDisconnectsAndResumeReloadsTheVillageTheServerKeeps() throws Exception {
		try (GameHarness game = new GameHarness()) {
			// The stored village is kept so it can be changed and uploaded as the server's copy
			// below.
			Village kept = game.storePlayedAccount("Keeper");
			game.start(game.userId, game.token);
			assertTrue(game.runUntil(game::inVillage, 60000));
			// After pause and stop and a few frames the network must be disabled.
			game.controller.pause().stop();
			game.frames(5);
			assertFalse(NetworkManager.getInstance().isEnabled());

			// A level-1 army camp is added to the kept village, placed with a fixed seed, and
			// uploaded, so a reload from the server shows as one more camp.
			Structure camp = BuildingFactory.createBuilding(BuildingType.ArmyCamp);
			camp.getTracker().setLevel(1);
			kept.placeRandomly(camp, new Random(3));
			kept.addObject(camp);
			game.server.setVillage(game.userId, kept.save().toByteArray());
			game.controller.start().resume();
			// Equal camp counts prove the village was reloaded from the server's copy, not
			// restored locally.
			assertTrue(game.runUntil(() -> game.inVillage() && game.village().countObjects(BuildingType.ArmyCamp)
					== kept.countObjects(BuildingType.ArmyCamp), 60000));
			assertTrue(NetworkManager.getInstance().isEnabled());
		}
	}

	@Test
	public void lowMemoryShowsTheDialogWhoseRetryRestartsCompact() throws Exception {
		try (GameHarness game = played(new GameHarness())) {
			// onLowMemory is called directly on the activity.
			game.activity.onLowMemory();
			assertTrue(game.runUntil(() -> showsError(game, R.string.error_out_of_memory), 20000));
			retryRestartsCompact(game);
		}
	}

	@Test
	public void villagePlaysItsMusicWhichPauseStopsAndResumeStartsAgain() throws Exception {
		try (GameHarness game = played(new GameHarness())) {
			GameResources resources = game.activity.gameDirector.getViewRoot();
			assertTrue(game.runUntil(() -> resources.homeMusic.c(), 10000));
			assertFalse(resources.battleMusic.c() || resources.fpsMusic.c());
			game.controller.pause();
			assertFalse(resources.homeMusic.c());
			game.controller.resume();
			// After resume the wait also covers the village coming back, for up to 60 s.
			assertTrue(game.runUntil(() -> game.inVillage() && resources.homeMusic.c(), 60000));
		}
	}

	/** Retry on the out-of-memory dialog makes the activity anew: its game is back at the village in compact mode. */
	static void retryRestartsCompact(GameHarness game) {
		errorDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Retry creates a new activity; the harness's reference is switched to it so the checks
		// that follow read the new one.
		assertTrue(game.runUntil(() -> game.controller.get() != game.activity, 5000));
		game.activity = game.controller.get();
		assertTrue(game.runUntil(game::inVillage, 60000));
		assertTrue(game.activity.gameDirector.isLowMemoryMode());
	}

	/** An OutOfMemoryError thrown while the village draws leaves its batch begun; Retry still comes back. */
	@Test
	public void outOfMemoryWhileTheVillageDrawsRetryRestartsCompact() throws Exception {
		try (GameHarness game = played(new GameHarness())) {
			// An actor whose draw throws OutOfMemoryError is added to the home screen, so the
			// error is raised during the village's draw.
			game.screens().getHomeScreen().getRoot().addActor(new Actor() {
				@Override
				public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
					throw new OutOfMemoryError("a texture too many");
				}
			});
			assertTrue(game.runUntil(() -> showsError(game, R.string.error_out_of_memory), 20000));
			retryRestartsCompact(game);
		}
	}

	/** Write permission granted only after the game asked for it (100): the account then goes to the sd card record. */
	@Test
	public void lateWritePermissionSavesTheAccountToTheSdCard() throws Exception {
		// The mounted state is set before the game starts so external storage counts as present.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with an sd card
		try (GameHarness game = played(new GameHarness())) {
			String write = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
			// The game must have asked for the permission with request code 100 during sign-in.
			assertEquals(100, shadowOf(game.activity).getLastRequestedPermission().requestCode);
			shadowOf(game.activity.getApplication()).grantPermissions(write);
			// The permission result callback is invoked directly after the grant.
			game.activity.onRequestPermissionsResult(100, new String[] { write }, new int[] { PackageManager.PERMISSION_GRANTED });
			// The external file must hold the user id, "@@@" and the token.
			assertEquals(game.userId + "@@@" + game.token, Gdx.files.external(".counter.shot.user").readString());
		}
	}

	/** A push of that type with an empty body, queued as the receive thread queues what the server sends. */
	static void push(int type) {
		// An empty body; the message is set with the given type and 1 as its second value.
		Packet body = new Packet();
		body.data = new byte[0];
		IncomingMessage message = new IncomingMessage();
		message.set(type, 1, body);
		// Added straight to the receive queue, the same way the receive thread queues what the
		// server sends.
		NetworkManager.getInstance().getReceiveQueue().add(message);
	}

	/** After a session reset (1007) the find button only asks to wait; the reload the server asks for (1006) ends that. */
	@Test
	public void sessionResetHoldsAttacksUntilTheVillageIsReloaded() throws Exception {
		try (GameHarness game = AttackJobsTest.attackMenu()) {
			// After push 1007 a few frames run so the reset is handled before the find button is
			// pressed.
			push(1007);
			game.frames(5);
			AttackJobsTest.tap(game, AttackJobsTest.button(AttackJobsTest.shown(game, FindMatchScreen.class), ActionType.MATCH_FIND_COST));
			game.frames(2);
			assertTrue(VillageJobsTest.shows(game, "please wait for a moment!"));
			push(1006);
			// Waits until the net package's NetworkManager stops syncing after the 1006 reload.
			assertTrue(game.runUntil(() -> !com.zenvonia.clashofclans.net.NetworkManager.getInstance().syncing, 20000));
			tap(game, game.screens().getHomeScreen().attackButton);
			assertTrue(game.runUntil(() -> AttackJobsTest.shown(game, FindMatchScreen.class) != null, 10000));
			// 60 frames let the find screen settle before its button is pressed again.
			game.frames(60);
			AttackJobsTest.tap(game, AttackJobsTest.button(AttackJobsTest.shown(game, FindMatchScreen.class), ActionType.MATCH_FIND_COST));
			assertTrue(game.runUntil(() -> AttackJobsTest.inBattle(game), 30000));
		}
	}
}
