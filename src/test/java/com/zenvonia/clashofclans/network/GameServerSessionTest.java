package com.zenvonia.clashofclans.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.utils.Array;
import com.google.b.t;
import com.zenvonia.clashofclans.data.loader.GameDataLoader;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.messages.Attachment;
import com.zenvonia.clashofclans.messages.BuildingActionMessage;
import com.zenvonia.clashofclans.messages.ChatMessageListResponse;
import com.zenvonia.clashofclans.messages.CheckVersionResponse;
import com.zenvonia.clashofclans.messages.ClanChatMessageList;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.messages.CommandResponse;
import com.zenvonia.clashofclans.messages.FileSettings;
import com.zenvonia.clashofclans.messages.GridCellState;
import com.zenvonia.clashofclans.messages.ListResponse;
import com.zenvonia.clashofclans.messages.ObjectRecord;
import com.zenvonia.clashofclans.messages.Purchase;
import com.zenvonia.clashofclans.messages.ResourceDelta;
import com.zenvonia.clashofclans.messages.ScoredName;
import com.zenvonia.clashofclans.messages.SignInResponse;
import com.zenvonia.clashofclans.messages.TypedValue;
import com.zenvonia.clashofclans.messages.searchMap;
import com.zenvonia.clashofclans.pool.OutgoingMessagePool;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.village.VillageLayouts;
import com.zenvonia.server.GameServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client's own connection (SocketConnection, its frames and the request factories) against
 * the server stand-in: version check and CSV list, account creation and sign-in, village load, a
 * command batch, match finding, clan search and chat.
 */
public class GameServerSessionTest {
	private static GameServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// building type ids come from the bundled tables, read the way the game reads them
		final Files headless = new HeadlessFiles();
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> method.getName().equals("internal")
						? headless.absolute("src/main/assets/" + args[0]) : method.invoke(headless, args));
		GameDataLoader.loadAll();
		server = new GameServer(0, 0);
		server.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Test
	public void startSignInLoadAndCommandBatch() throws Exception {
		try (Client c = new Client()) {
			// version check: one file differs from what the server serves, so only it is listed
			ArrayList<FileSettings> local = new ArrayList<FileSettings>();
			for (File f : new File("src/main/assets/csv").listFiles())
				local.add(ObjectFactory.createSettings(f.getName(), f.getName().equals("units.csv") ? "0" : md5(java.nio.file.Files.readAllBytes(f.toPath()))));
			c.send(23, 1, ObjectFactory.createBattleLog("1.4.4", local));
			CheckVersionResponse version = CheckVersionResponse.PARSER.parseFrom(c.await(24, 1));
			assertEquals(0, version.getType());
			assertEquals(1, version.getFiles().size());
			FileSettings units = version.getFiles().get(0);
			assertEquals("units.csv", units.getName());
			HttpURLConnection http = (HttpURLConnection) new URL(units.getUrl()).openConnection();
			assertEquals(200, http.getResponseCode());
			try (InputStream in = http.getInputStream()) {
				assertEquals(units.getHash(), md5(in.readAllBytes()));
			}
			c.send(25, 1, ObjectFactory.createClanData());
			assertTrue(Math.abs(searchMap.PARSER.parseFrom(c.await(26, 1)).getTime() - System.currentTimeMillis()) < 60000L);

			// an unknown stored account is refused; naming the hero creates one, with the game's new village
			c.send(1, 1, ObjectFactory.createSpellData(4242L, "nothing"));
			assertEquals(100, SignInResponse.PARSER.parseFrom(c.await(2, 1)).getType());
			c.send(5, 1, ObjectFactory.createHeroRename("Builder", 1, 0));
			Purchase login = Purchase.PARSER.parseFrom(c.await(6, 1));
			assertEquals(0, login.getType());
			assertEquals("Builder", login.getDescription());
			c.send(101, 1, ObjectFactory.createHeroData());
			assertEquals("Builder", Command.parseFrom(Attachment.PARSER.parseFrom(c.await(102, 1)).getData()).getName());
			server.setVillage(login.getTimestamp(), new byte[0]); // the batch below builds on an empty one

			// a second start signs the stored account in, builds, moves and upgrades, then reloads
			try (Client again = new Client()) {
				again.send(1, 1, ObjectFactory.createSpellData(login.getTimestamp(), login.getName()));
				assertEquals(0, SignInResponse.PARSER.parseFrom(again.await(2, 1)).getType());
				Village village = VillageLayouts.createVillage();
				Array<BuildingActionMessage> batch = new Array<BuildingActionMessage>();
				batch.add(CommandFactory.createBuildCommand(village, BuildingType.Cannon, 3, -4));
				batch.add(CommandFactory.createBuildCommand(village, BuildingType.GoldMine, 8, 8));
				batch.add(CommandFactory.placeBuilding(village, 1, -6, 2));
				batch.add(CommandFactory.upgradeBuilding(village, 0));
				batch.add(CommandFactory.sellBuilding(village, 1));
				again.send(105, 1, ObjectFactory.createMap(batch));
				again.await(106, 1);
				again.send(101, 1, ObjectFactory.createHeroData());
				Command loaded = Command.parseFrom(Attachment.PARSER.parseFrom(again.await(102, 1)).getData());
				assertTrue(loaded.isValid());
				List<ObjectRecord> objects = loaded.getObjects().getObjectList();
				assertEquals(1, objects.size());
				assertEquals(BuildingType.Cannon.getId(), objects.get(0).getType());
				assertEquals(2, objects.get(0).getLevel());
				GridCellState cell = loaded.getGrid().getItemList().get(0);
				assertEquals(3, cell.getX());
				assertEquals(-4, cell.getY());
			}
			c.send(401, 1, ObjectFactory.createTutorial("order", "token", "gems_500", ""));
			assertEquals(500, ScoredName.PARSER.parseFrom(c.await(402, 1)).getScore());
		}
	}

	@Test
	public void matchFindingClanSearchAndChat() throws Exception {
		try (Client a = new Client(); Client b = new Client()) {
			a.send(5, 1, ObjectFactory.createHeroRename("Alpha", 1, 0));
			a.await(6, 1);
			b.send(5, 1, ObjectFactory.createHeroRename("Bravo", 2, 0));
			b.await(6, 1);
			Array<BuildingActionMessage> batch = new Array<BuildingActionMessage>();
			batch.add(CommandFactory.createBuildCommand(VillageLayouts.createVillage(), BuildingType.TownHall, 0, 0));
			b.send(105, 1, ObjectFactory.createMap(batch));
			b.await(106, 1);

			a.send(113, 1, ObjectFactory.buildMatchFind(0L));
			CommandResponse found = CommandResponse.PARSER.parseFrom(a.await(114, 1));
			assertEquals(0, found.getType());
			assertTrue(Command.parseFrom(found.getData()).isValid());

			a.send(201, 1, ObjectFactory.buildFacebookProfile("Stone Keepers", 3, "we build", 1, 0));
			TypedValue created = TypedValue.PARSER.parseFrom(a.await(202, 1));
			assertEquals(0, created.getType());
			b.send(221, 1, ObjectFactory.createClanSearchRequest("stone"));
			ListResponse search = ListResponse.PARSER.parseFrom(b.await(222, 1));
			assertEquals(1, search.getItems().size());
			assertEquals(created.getTime(), search.getItems().get(0).getId());
			b.send(211, 1, ObjectFactory.createClanJoinRequest(created.getTime()));
			assertEquals(0, ResourceDelta.PARSER.parseFrom(b.await(212, 1)).getAmount());
			b.await(1001, 1); // the clan hears that b joined

			a.send(253, 1, ObjectFactory.createAchievement("hello clan"));
			a.await(254, 1);
			assertEquals("hello clan", ChatMessageListResponse.PARSER.parseFrom(b.await(1001, 1)).getItems().get(0).getText());
			b.send(505, 1, ObjectFactory.createQuest("hello world"));
			b.await(506, 1);
			assertEquals("Stone Keepers", ClanChatMessageList.PARSER.parseFrom(a.await(1008, 1)).getMessagesList().get(0).getClanName());
		}
	}

	private static String md5(byte[] data) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", x));
		return hex.toString();
	}

	/** The client's SocketConnection, with its frames read back the way ReceiveThread reads them. */
	private static final class Client implements AutoCloseable {
		private final SocketConnection connection;
		private final List<Object[]> frames = new ArrayList<Object[]>();

		Client() throws Exception {
			connection = new SocketConnection(new InetSocketAddress("127.0.0.1", server.getPort()), new SocketConfig());
			assertTrue(connection.connect(false));
			final DataInputStream in = new DataInputStream(connection.getInputStream());
			Thread reader = new Thread(() -> {
				try {
					while (true) {
						int length = in.readInt() - 8, id = in.readInt(), type = in.readInt();
						byte[] body = new byte[length];
						in.readFully(body);
						synchronized (frames) {
							frames.add(new Object[] { type, id, body });
							frames.notifyAll();
						}
					}
				} catch (Exception closed) {
				}
			});
			reader.setDaemon(true);
			reader.start();
		}

		void send(int type, int id, t body) {
			OutgoingMessage message = OutgoingMessagePool.obtain();
			message.set(type, id, body);
			assertTrue(connection.sendMessage(message));
		}

		/** The body of the first frame of that type, which must carry the expected message id. */
		com.google.b.d await(int type, int id) throws InterruptedException {
			long end = System.currentTimeMillis() + 5000L;
			synchronized (frames) {
				while (System.currentTimeMillis() < end) {
					for (Iterator<Object[]> i = frames.iterator(); i.hasNext();) {
						Object[] frame = i.next();
						if ((Integer) frame[0] == type) {
							i.remove();
							assertEquals(id, ((Integer) frame[1]).intValue());
							return com.google.b.d.a((byte[]) frame[2]);
						}
					}
					frames.wait(100L);
				}
			}
			assertNotNull("no reply of type " + type, null);
			return null;
		}

		@Override
		public void close() {
			connection.close();
		}
	}
}
