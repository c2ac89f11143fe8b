/*
 * Runs a ClashOfClansActivity and a GameServer together inside one test JVM. The constructor
 * installs the not-yet-created activity as Gdx.app, loads the data tables and starts the server.
 * storePlayedAccount or createAccount may then seed the server over its socket protocol, start()
 * runs the activity's lifecycle, and frames, runUntil, tap and key drive the game until close
 * tears the activity and server down. Gdx.app, Gdx.files and the two game.server system properties
 * are process-wide, so a second live harness would overwrite them.
 */
package com.zenvonia.clashofclans;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.data.loader.GameDataLoader;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.messages.BuildingActionMessage;
import com.zenvonia.clashofclans.messages.Purchase;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.server.GameServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program the way Android does, under Robolectric, against the game-server stand-in on
 * this machine: the server on free ports, the client pointed at it, then ClashOfClansActivity. The
 * main looper (which runs the game's frames) and real time (the network threads) advance together.
 */
public final class GameHarness implements AutoCloseable {
	/**
	 * Created in the constructor and stopped in close; the client finds it through the two system
	 * properties set right after start().
	 */
	public final GameServer server;
	/**
	 * Built in the constructor and rebuilt by start() on every call after the first; close uses
	 * whichever controller is current.
	 */
	public ActivityController<ClashOfClansActivity> controller;
	/**
	 * Null until start(); close skips the lifecycle teardown while it is still null.
	 */
	public ClashOfClansActivity activity;
	/**
	 * Set only by storePlayedAccount; start() takes the id and token as arguments, so tests pass
	 * these fields back in.
	 */
	public long userId;
	public String token;

	public GameHarness() throws Exception {
		// As on a device, the program's activity (its libGDX application) is there before any of the game's code runs,
		// the villages the server stand-in and the tests build too, so that the game picks its Android clock.
		controller = Robolectric.buildActivity(ClashOfClansActivity.class);
		// Set before loadData and the server, which both run game code; the activity itself is
		// created only when start() calls setup().
		Gdx.app = controller.get();
		loadData(); // the data tables, from which the server stand-in builds a new account's village
		server = new GameServer(0, 0);
		server.start();
		// Set here, before any start(), and cleared in close so a later harness in the same JVM
		// publishes its own port.
		System.setProperty("game.server.host", "127.0.0.1");
		System.setProperty("game.server.port", String.valueOf(server.getPort()));
	}

	/** Starts the activity, the stored account (if any) in its "user" preferences. */
	public GameHarness start(long userId, String token) {
		// A null token skips the preferences, so the activity starts with no stored account, as
		// start(0, null) does for a new player; commit() writes synchronously, so the values are
		// in place before setup() runs.
		if (token != null) {
			Context context = org.robolectric.RuntimeEnvironment.getApplication();
			context.getSharedPreferences("user", 0).edit().putLong("userId", userId).putString("userToken", token).commit();
		}
		// a device with 2 GB of memory (the graphics quality is picked from it)
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 2048L << 20 is 2048 × 1,048,576 = 2,147,483,648 bytes; the long literal keeps the shift
		// from overflowing int.
		memory.totalMem = 2048L << 20;
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
		// The constructor's controller serves the first start; any later start builds a new one so
		// setup() drives a fresh activity instead of the one already created.
		if (activity != null) controller = Robolectric.buildActivity(ClashOfClansActivity.class);
		// setup() takes the activity through create, start, resume and visible, so the game begins
		// its own startup here.
		activity = controller.setup().get();
		return this;
	}

	/** Runs frames until the condition holds; false when the frames of timeoutMs (16 ms each) went by first. */
	public boolean runUntil(BooleanSupplier condition, long timeoutMs) {
		// The condition is checked before each frame, so one that already holds returns true with
		// no frame run. With timeoutMs 60000, frame * 16 first exceeds it at frame 3751 (60016),
		// so at most 3751 frames, about 60 s of looper time, run before false.
		for (long frame = 0; !condition.getAsBoolean(); frame++) {
			if (frame * 16 > timeoutMs) return false;
			frames(1);
		}
		return true;
	}

	/** One frame is 16 ms on the main looper; the network threads get a little real time too. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// idleFor moves the paused main looper's clock 16 ms forward and runs every task due
			// by then, which is where the game's frame work happens.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			try {
				// The socket threads run on real time, not the looper's clock, so the 2 ms sleep
				// lets them progress between frames; 3751 frames add about 7.5 s of wall time.
				Thread.sleep(2);
			} catch (InterruptedException e) {
				// Restores the interrupt flag rather than swallowing it, so the caller's thread
				// still sees it.
				Thread.currentThread().interrupt();
			}
		}
	}

	public boolean inVillage() {
		// True when screen()'s value is a VillageScreen; runUntil(game::inVillage, …) is how the
		// tests wait for loading to finish.
		return screen() instanceof com.zenvonia.clashofclans.screen.VillageScreen;
	}

	public Object screen() {
		return activity.gameDirector.f();
	}

	public ScreenManager screens() {
		return activity.gameDirector.getScreenManager();
	}

	public ActionController actions() {
		return screens().getActionController();
	}

	public Village village() {
		return activity.gameDirector.getGameState().getMainScene();
	}

	private AndroidInput input() {
		// Valid only after start(), once the activity's libGDX backend has put an AndroidInput in
		// Gdx.input.
		return (AndroidInput) Gdx.input;
	}

	/** A tap at (x, y) of the 800x480 screen, y down, through the game's InputProcessor. */
	public void tap(int x, int y) {
		// Pointer 0 for both events, with a frame after each, so the press is handled before the
		// release arrives; each tap costs two frames.
		input().touchDown(x, y, 0);
		frames(1);
		input().touchUp(x, y, 0);
		frames(1);
	}

	public void key(int keycode) {
		// Down and up are both sent before a single frame, unlike tap.
		input().keyDown(keycode);
		input().keyUp(keycode);
		frames(1);
	}

	/**
	 * Stores an account that has played the guide on the server: a named village, a chosen hero and
	 * the guide's buildings, kept as its village snapshot. Its id and token go to userId and token.
	 */
	public Village storePlayedAccount(String name) throws Exception {
		// The village is built locally from a guided session, and only its serialized snapshot
		// reaches the server, so later changes to the returned Village stay local unless stored
		// again with server.setVillage.
		GameSession session = new GameSession();
		session.startGuide();
		Village played = session.getMainScene();
		played.setGameMode(UpdateMode.Normal);
		// VALUES[0] is both unlocked and selected, so the account starts with that hero chosen.
		played.tryUnlock(TroopType.VALUES[0]);
		played.selectHero(TroopType.VALUES[0]);
		played.setName(name);
		played.setTroopCount(com.zenvonia.clashofclans.entity.troop.TroopType.Barbarian, 1); // barbarians unlocked at level 1
		for (int i = 0; i < 10; i++) played.addTroop(com.zenvonia.clashofclans.entity.troop.TroopType.Barbarian); // the guide's training
		// Each building is set to level 1, placed with a fresh Random(7) so the layout repeats on
		// every run, then added to the village.
		for (BuildingType type : new BuildingType[] { BuildingType.ElixirCollector, BuildingType.Barracks, BuildingType.BuilderHut }) {
			Structure building = BuildingFactory.createBuilding(type);
			building.getTracker().setLevel(1);
			played.placeRandomly(building, new Random(7));
			played.addObject(building);
		}
		// The account is created once the village is ready; its id must be in userId before
		// setVillage keys the snapshot by it.
		Object[] account = createAccount(name);
		userId = (Long) account[0];
		token = (String) account[1];
		server.setVillage(userId, played.save().toByteArray());
		return played;
	}

	/** Creates an account through the server's protocol (request 5): {user id, token}, as the client keeps them. */
	public Object[] createAccount(String heroName) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", server.getPort())) {
			// Request type 5 carries the hero name built by ObjectFactory.createHeroRename; await
			// drops any other frames until reply type 6 arrives.
			send(new DataOutputStream(socket.getOutputStream()), 5, ObjectFactory.createHeroRename(heroName, 1, 0));
			byte[] reply = await(new DataInputStream(socket.getInputStream()), 6);
			// The reply's timestamp field holds the user id and its name field the token, which is
			// why storePlayedAccount casts index 0 to Long.
			Purchase login = Purchase.PARSER.parseFrom(reply, 0, reply.length);
			return new Object[] { login.getTimestamp(), login.getName() };
		}
	}

	/** Signs the stored account in (request 1) and sends it one command batch (105), as the game does. */
	public void sendCommands(BuildingActionMessage... commands) throws Exception {
		// Needs userId and token from storePlayedAccount; a fresh socket signs in on every call.
		try (Socket socket = new Socket("127.0.0.1", server.getPort())) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			DataInputStream in = new DataInputStream(socket.getInputStream());
			send(out, 1, ObjectFactory.createSpellData(userId, token));
			// Each reply is awaited before the next request, and the socket closes only after
			// reply 106, so the batch has been answered when this returns.
			await(in, 2);
			send(out, 105, ObjectFactory.createMap(new Array<BuildingActionMessage>(commands)));
			await(in, 106);
		}
	}

	/** The data tables, read from src/main/assets as the game reads them (building type ids). */
	public static void loadData() {
		// Every Gdx.files call except internal(...) goes to HeadlessFiles unchanged;
		// internal("csv/x.csv") becomes src/main/assets/csv/x.csv, resolved against the working
		// directory.
		final Files headless = new HeadlessFiles();
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> method.getName().equals("internal")
						? headless.absolute("src/main/assets/" + args[0]) : method.invoke(headless, args));
		// Must follow the Gdx.files replacement, which stays installed for the rest of the JVM.
		GameDataLoader.loadAll();
	}

	/** A GL20 for code run without a GPU: it draws nothing, answers zero and compiles and links every shader. */
	public static GL20 noGl() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (proxy, method, args) -> {
			String name = method.getName();
			// Shader and program status queries write 1 into index 0 of the buffer passed as the
			// third argument, so compile and link checks see success.
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) ((IntBuffer) args[2]).put(0, 1);
			// Creation calls return handle 1 rather than 0, since 0 is GL's failure value.
			if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
			Class<?> type = method.getReturnType();
			// Every other method returns 0, false, "" or null by return type; void methods take
			// the null.
			return type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "" : null;
		});
	}

	/** Sends one framed request on a protocol connection of the test's own. */
	public static void send(DataOutputStream out, int type, com.google.b.l body) throws Exception {
		byte[] data = body.toByteArray();
		// The length counts the body plus the two 4-byte ints after it: then the constant 1, the
		// type and the body. A 12-byte body gives a length of 20.
		out.writeInt(data.length + 8);
		out.writeInt(1);
		out.writeInt(type);
		out.write(data);
		out.flush();
	}

	/** Reads replies and pushes until one of the type comes: its body. */
	public static byte[] await(DataInputStream in, int type) throws Exception {
		while (true) {
			// Subtracting 8 leaves the body size; the second header int is read and ignored.
			int length = in.readInt() - 8;
			in.readInt();
			int got = in.readInt();
			byte[] body = new byte[length];
			in.readFully(body);
			// Frames of other types are read in full and dropped, so the stream stays aligned. The
			// loop blocks until the wanted type comes, or readInt throws at end of stream.
			if (got == type) return body;
		}
	}

	@Override
	public void close() throws Exception {
		// Runs the teardown only when start() created an activity; a harness closed before start
		// only stops the server.
		if (controller != null && activity != null) controller.pause().stop().destroy();
		server.stop();
		System.clearProperty("game.server.host");
		System.clearProperty("game.server.port");
	}
}
