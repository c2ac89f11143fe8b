/*
 * Plain stand-in for the game's server (not rebuilt). It listens on this machine, reads the
 * client's frames (int length + 8, int message id, int message type, protobuf body) and answers
 * each request with the reply the client's net/ServerResponseHandler handles, echoing the message
 * id and writing each frame in one write. Its answers come from the state it keeps (World): the
 * accounts and their village snapshots, battle logs, clans and chat. It also serves the CSV data
 * files over a small HTTP answer on this machine for the version check.
 *
 * Run alone: java com.zenvonia.server.GameServer   (settings, as system properties:
 * game.server.port, default 5678; game.server.http.port, default 5679; game.server.csv, default
 * src/main/assets/csv; game.server.missions, default src/main/assets/mission), with
 * src/main/assets on the class path for the game's tables. The client is
 * pointed here with -Dgame.server.host=127.0.0.1 -Dgame.server.port=5678.
 */
package com.zenvonia.server;

import com.google.b.d;
import com.google.b.l;
import com.sun.net.httpserver.HttpServer;
import com.zenvonia.clashofclans.messages.AccountInfo;
import com.zenvonia.clashofclans.messages.Achievement;
import com.zenvonia.clashofclans.messages.PlayerState;
import com.zenvonia.clashofclans.messages.PlayerStateList;
import com.zenvonia.clashofclans.messages.AccountInfoList;
import com.zenvonia.clashofclans.messages.AttackResponse;
import com.zenvonia.clashofclans.messages.Attachment;
import com.zenvonia.clashofclans.messages.BattleInfo;
import com.zenvonia.clashofclans.messages.BoostResponse;
import com.zenvonia.clashofclans.messages.BuildingListResponse;
import com.zenvonia.clashofclans.messages.CancelResponse;
import com.zenvonia.clashofclans.messages.ChangeNameResponse;
import com.zenvonia.clashofclans.messages.ChatMessage;
import com.zenvonia.clashofclans.messages.ChatMessageListResponse;
import com.zenvonia.clashofclans.messages.ChatResponse;
import com.zenvonia.clashofclans.messages.CheckVersionResponse;
import com.zenvonia.clashofclans.messages.ClanChatMessage;
import com.zenvonia.clashofclans.messages.ClanChatMessageList;
import com.zenvonia.clashofclans.messages.ClanData;
import com.zenvonia.clashofclans.messages.ClanDataBuilder;
import com.zenvonia.clashofclans.messages.ClanListEntry;
import com.zenvonia.clashofclans.messages.ClanMember;
import com.zenvonia.clashofclans.messages.CommandResponse;
import com.zenvonia.clashofclans.messages.Count;
import com.zenvonia.clashofclans.messages.DialogResponse;
import com.zenvonia.clashofclans.messages.ErrorResponse;
import com.zenvonia.clashofclans.messages.FileSettings;
import com.zenvonia.clashofclans.messages.FlagResponse;
import com.zenvonia.clashofclans.messages.GiftResponse;
import com.zenvonia.clashofclans.messages.IntMessage;
import com.zenvonia.clashofclans.messages.IntValue;
import com.zenvonia.clashofclans.messages.ItemListResponse;
import com.zenvonia.clashofclans.messages.ItemResponse;
import com.zenvonia.clashofclans.messages.LeaveResponse;
import com.zenvonia.clashofclans.messages.LevelInfo;
import com.zenvonia.clashofclans.messages.LevelRecord;
import com.zenvonia.clashofclans.messages.ListResponse;
import com.zenvonia.clashofclans.messages.MemberListResponse;
import com.zenvonia.clashofclans.messages.PlacementResponse;
import com.zenvonia.clashofclans.messages.PlayerEvent;
import com.zenvonia.clashofclans.messages.PlayerStats;
import com.zenvonia.clashofclans.messages.PlayerStatsList;
import com.zenvonia.clashofclans.messages.PlayerStatsListBuilder;
import com.zenvonia.clashofclans.messages.Purchase;
import com.zenvonia.clashofclans.messages.QuestCompleteResponse;
import com.zenvonia.clashofclans.messages.QueueLengthResponse;
import com.zenvonia.clashofclans.messages.RankResponse;
import com.zenvonia.clashofclans.messages.RepairResponse;
import com.zenvonia.clashofclans.messages.RepeatResponse;
import com.zenvonia.clashofclans.messages.ReplayData;
import com.zenvonia.clashofclans.messages.Replays;
import com.zenvonia.clashofclans.messages.ResourceDelta;
import com.zenvonia.clashofclans.messages.ResourceDeltaBuilder;
import com.zenvonia.clashofclans.messages.ResourceResponse;
import com.zenvonia.clashofclans.messages.ResultData;
import com.zenvonia.clashofclans.messages.ScoredName;
import com.zenvonia.clashofclans.messages.SettingsBuilder;
import com.zenvonia.clashofclans.messages.SignInResponse;
import com.zenvonia.clashofclans.messages.StorageResponse;
import com.zenvonia.clashofclans.messages.TimeGoalResponse;
import com.zenvonia.clashofclans.messages.TroopListResponse;
import com.zenvonia.clashofclans.messages.TypedValue;
import com.zenvonia.clashofclans.messages.UnitData;
import com.zenvonia.clashofclans.messages.UnlockResponse;
import com.zenvonia.clashofclans.messages.VerifyResponse;
import com.zenvonia.clashofclans.messages.VillageDataResponse;
import com.zenvonia.clashofclans.messages.VillageUpdateResponse;
import com.zenvonia.clashofclans.messages.searchMap;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class GameServer {
    /** One request type's answer; runs with the world locked. */
    private interface Handler {
        void handle(Session s, int id, Wire body) throws IOException;
    }

    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final World world = new World();
    private final Map<Long, Session> online = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final File csvDir, missionDir;
    private final ServerSocket socket;
    private final HttpServer http;
    private volatile boolean running = true;
    private volatile String clientVersion; // the one client version the version check accepts; null: any

    public GameServer(int port, int httpPort) throws IOException {
        csvDir = new File(System.getProperty("game.server.csv", "src/main/assets/csv"));
        world.csv = csvDir;
        missionDir = new File(System.getProperty("game.server.missions", "src/main/assets/mission"));
        InetAddress local = InetAddress.getLoopbackAddress();
        socket = new ServerSocket(port, 50, local);
        http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
        http.createContext("/csv/", exchange -> {
            File file = new File(csvDir, new File(exchange.getRequestURI().getPath()).getName());
            byte[] data = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (data != null) out.write(data);
            }
        });
        registerHandlers();
    }

    public static void main(String[] args) throws IOException {
        // a new account's village is built by the game's own code, from its tables
        com.zenvonia.clashofclans.data.loader.GameDataLoader.loadAll();
        GameServer server = new GameServer(Integer.getInteger("game.server.port", 5678),
                Integer.getInteger("game.server.http.port", 5679));
        server.start();
        System.out.println("game server stand-in on 127.0.0.1:" + server.getPort() + ", csv on port "
                + server.getHttpPort());
    }

    public void start() {
        http.start();
        Thread acceptor = new Thread(() -> {
            while (running) {
                try {
                    Socket client = socket.accept();
                    client.setTcpNoDelay(true);
                    Session s = new Session(client);
                    Thread reader = new Thread(s::run, "game-server-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    if (running) e.printStackTrace();
                }
            }
        }, "game-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        running = false;
        socket.close();
        http.stop(0);
        for (Session s : online.values()) s.close();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    /** Makes the version check (23) answer 5, version conflict, to every client version but this one. */
    public void setClientVersion(String version) {
        clientVersion = version;
    }

    /** Puts a village snapshot (the client's Command) on an account, as if its play had been kept. */
    public void setVillage(long accountId, byte[] snapshot) {
        synchronized (world) {
            world.accounts.get(accountId).village = World.copy(snapshot);
        }
    }

    /** The village snapshot the server keeps for an account, as the commands it was sent left it. */
    public byte[] getVillage(long accountId) {
        synchronized (world) {
            return World.copy(world.accounts.get(accountId).village);
        }
    }

    /** One client connection and what the server remembers about it. */
    private final class Session {
        private final Socket client;
        private World.Account account;
        private World.Account target; // the village found, visited or revenged; null for a mission
        private byte[] targetVillage = new byte[0];
        private long battleStart;
        private final List<byte[]> replays = new ArrayList<>();

        Session(Socket client) {
            this.client = client;
        }

        void run() {
            try (DataInputStream in = new DataInputStream(client.getInputStream())) {
                while (running) {
                    int length = in.readInt();
                    if (length < 8) continue;
                    int id = in.readInt(), type = in.readInt();
                    byte[] body = new byte[length - 8];
                    in.readFully(body);
                    Handler handler = handlers.get(type);
                    if (handler == null) continue;
                    synchronized (world) {
                        handler.handle(this, id, Wire.parse(body));
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                if (account != null) online.remove(account.id, this);
                close();
            }
        }

        /** Writes one whole frame with a single write, as the client's reader needs. */
        synchronized void send(int type, int id, l message) {
            byte[] body = message == null ? new byte[0] : message.toByteArray();
            ByteBuffer frame = ByteBuffer.allocate(12 + body.length);
            frame.putInt(body.length + 8).putInt(id).putInt(type).put(body);
            try {
                OutputStream out = client.getOutputStream();
                out.write(frame.array());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void attach(World.Account a) {
            account = a;
            Session previous = online.put(a.id, this);
            if (previous != null && previous != this) previous.send(1000, 1, null); // signed in elsewhere
        }

        void close() {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void push(long accountId, int type, l message) {
        Session s = online.get(accountId);
        if (s != null) s.send(type, 1, message);
    }

    private World.Clan clanOf(World.Account a) {
        return a == null ? null : world.clans.get(a.clanId);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private void registerHandlers() {
        // ---- start, session, village (thirdparty.md H.3)
        handlers.put(21, (s, id, b) -> s.send(22, id, null));
        handlers.put(15, (s, id, b) -> s.send(16, id, null));
        handlers.put(3, (s, id, b) -> s.send(4, id, RankResponse.newBuilder().build()));
        handlers.put(25, (s, id, b) -> s.send(26, id, searchMap.newBuilder().setTime(now()).build()));
        handlers.put(23, (s, id, b) -> { // BattleLog{1 version, 2 FileSettings{1 name, 3 md5}}
            if (clientVersion != null && !clientVersion.equals(b.str(1))) {
                s.send(24, id, CheckVersionResponse.newBuilder().setType(5).build());
                return;
            }
            Map<String, String> local = new HashMap<>();
            for (byte[] f : b.all(2)) {
                Wire file = Wire.parse(f);
                local.put(file.str(1), file.str(3));
            }
            CheckVersionResponse.Builder reply = CheckVersionResponse.newBuilder().setType(0);
            File[] files = csvDir.listFiles((dir, name) -> name.endsWith(".csv"));
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    String md5 = md5(file);
                    if (!md5.equals(local.get(file.getName()))) {
                        SettingsBuilder entry = FileSettings.newBuilder();
                        entry.setMinValue(file.getName());
                        entry.setUrl("http://127.0.0.1:" + getHttpPort() + "/csv/" + file.getName());
                        entry.setMaxValue(md5);
                        reply.addFiles(entry.build());
                    }
                }
            }
            s.send(24, id, reply.build());
        });
        handlers.put(1, (s, id, b) -> { // SpellData{1 user id, 2 token}
            World.Account a = world.signIn(b.num(1), b.str(2));
            if (a != null) s.attach(a);
            s.send(2, id, SignInResponse.newBuilder().setType(a == null ? 100 : 0).build());
        });
        handlers.put(5, (s, id, b) -> { // TaskProgress{1 hero name, 2 hero id, 3 account id}
            World.Account a = world.createAccount(b.str(1), (int) b.num(2));
            s.attach(a);
            s.send(6, id, Purchase.newBuilder().setType(0).setTimestamp(a.id).setName(a.token)
                    .setDescription(a.name).setAmount(now()).setLevel(a.heroId).setCount(0).build());
        });
        handlers.put(101, (s, id, b) -> s.send(102, id, Attachment.newBuilder().setType(0)
                .setData(d.a(s.account == null ? new byte[0] : withClan(s.account))).setStartTime(now()).build()));
        handlers.put(105, (s, id, b) -> { // MapData{1 BuildingActionMessage...}
            if (s.account != null)
                for (byte[] command : b.all(1)) s.account.village = world.apply(s.account, command);
            s.send(106, id, GiftResponse.newBuilder().setType(0).build());
        });
        handlers.put(107, (s, id, b) -> { // ElixirStorage{1 name}
            if (s.account != null) s.account.name = b.str(1);
            s.send(108, id, ChangeNameResponse.newBuilder().setType(s.account == null ? 3 : 0).build());
        });
        handlers.put(11, (s, id, b) -> s.send(12, id, ChatResponse.newBuilder().setType(103).build())); // no Facebook
        handlers.put(13, (s, id, b) -> s.send(14, id, LeaveResponse.newBuilder().setType(103).build()));
        handlers.put(401, (s, id, b) -> // ChatEntry{1 order, 2 token, 3 sku, 4 payload}: never verified as paid
                s.send(402, id, ScoredName.newBuilder().setScore(500).setName(b.str(3)).setEnabled(false).build()));

        // ---- battles: find (113), visit (111), revenge (115), start/result (121/125), replays (123)
        handlers.put(113, (s, id, b) -> {
            List<World.Account> candidates = new ArrayList<>();
            for (World.Account a : world.accounts.values())
                if (a != s.account && (a.clanId == 0 || s.account == null || a.clanId != s.account.clanId)
                        && World.hasVillage(a.village)) candidates.add(a);
            byte[] village = null;
            s.target = null;
            if (!candidates.isEmpty()) {
                s.target = candidates.get(random.nextInt(candidates.size()));
                village = s.target.village;
            } else {
                File[] missions = missionDir.listFiles((dir, name) -> name.endsWith(".mission"));
                if (missions != null && missions.length > 0)
                    village = Files.readAllBytes(missions[random.nextInt(missions.length)].toPath());
            }
            s.targetVillage = World.copy(village);
            s.send(114, id, CommandResponse.newBuilder().setType(village == null ? 8 : 0)
                    .setData(d.a(s.targetVillage)).build());
        });
        handlers.put(111, (s, id, b) -> { // League{1 player id}
            World.Account a = world.accounts.get(b.num(1));
            boolean ok = a != null && World.hasVillage(a.village);
            s.send(112, id, AttackResponse.newBuilder().setType(ok ? 0 : 100)
                    .setCommand(d.a(ok ? a.village : new byte[0])).build());
        });
        handlers.put(115, (s, id, b) -> { // Replay{1 attacker id (BattleInfo), 2 start, 3 end}
            World.Account a = world.accounts.get(b.num(1));
            boolean ok = a != null && a != s.account && World.hasVillage(a.village);
            if (ok) {
                s.target = a;
                s.targetVillage = World.copy(a.village);
            }
            s.send(116, id, VillageUpdateResponse.newBuilder().setType(ok ? 0 : 100)
                    .setCommand(d.a(ok ? a.village : new byte[0])).build());
        });
        handlers.put(121, (s, id, b) -> {
            s.battleStart = now();
            s.replays.clear();
            s.send(122, id, BoostResponse.newBuilder().setType(0).build());
        });
        handlers.put(123, (s, id, b) -> { // Ui{1 Replays...}
            s.replays.addAll(b.all(1));
            s.send(124, id, CancelResponse.newBuilder().setType(0).build());
        });
        handlers.put(125, (s, id, b) -> { // Layout{1 gold, 2 elixir, 3 trophies, 4 percent, 5 stars, 6 ms}
            if (s.account != null && s.target != null) recordBattle(s, b);
            s.target = null;
            s.replays.clear();
            s.send(126, id, PlacementResponse.newBuilder().setType(0).build());
        });
        handlers.put(127, (s, id, b) -> s.send(128, id, FlagResponse.newBuilder().setType(0).build()));
        handlers.put(131, (s, id, b) -> { // the battle logs: attacks (the client's troop list), then defenses
            VillageDataResponse.Builder reply = VillageDataResponse.newBuilder().setType(0);
            if (s.account != null) {
                for (byte[] log : s.account.attacks) reply.addUnits(UnitData.PARSER.parseFrom(log, 0, log.length));
                for (byte[] log : s.account.defenses) reply.addSpells(UnitData.PARSER.parseFrom(log, 0, log.length));
            }
            s.send(132, id, reply.build());
        });

        // ---- rankings
        handlers.put(143, (s, id, b) -> { // the top players, and the player's own place
            ResourceResponse.Builder reply = ResourceResponse.newBuilder().setType(0)
                    .setResourceId(world.ranking().indexOf(s.account) + 1)
                    .setAmount(s.account == null ? 0 : s.account.trophies).setTime(now());
            List<World.Account> ranking = world.ranking();
            for (int i = 0; i < ranking.size() && i < 100; i++) {
                World.Account a = ranking.get(i);
                World.Clan c = clanOf(a);
                reply.addEntries(ClanListEntry.newBuilder().setId(a.id).setTimestamp(a.clanId).setLevel(a.level)
                        .setTrophies(a.trophies).setTag(c == null ? "" : c.name).setName(a.name)
                        .setBadgeId(c == null ? 0 : c.badge).build());
            }
            s.send(144, id, reply.build());
        });
        handlers.put(227, (s, id, b) -> { // the top clans, and the player's clan's place
            World.Clan clan = clanOf(s.account);
            StorageResponse.Builder reply = StorageResponse.newBuilder().setType(0)
                    .setStorageId(clan == null ? 0 : world.clanRanking().indexOf(clan) + 1)
                    .setStorageLevel(clan == null ? 0 : clan.members.size())
                    .setStorageCount(clan == null ? 0 : clan.trophies(world));
            List<World.Clan> ranking = world.clanRanking();
            for (int i = 0; i < ranking.size() && i < 100; i++) {
                World.Clan c = ranking.get(i);
                reply.addMembers(ClanMember.newBuilder().setId(c.id).setPlayerId(c.id).setRank(c.members.size())
                        .setName(c.name).setTrophies(c.trophies(world)).setLeague(c.joinType).setBadgeId(c.badge).build());
            }
            s.send(228, id, reply.build());
        });
        handlers.put(225, (s, id, b) -> { // clans to join: those open to the player's trophies, strongest first
            PlayerStatsListBuilder reply = PlayerStatsList.newBuilder().setTotal(0);
            int listed = 0;
            for (World.Clan c : world.clanRanking())
                if (s.account != null && c.joinType != 3 && c.requiredTrophies <= s.account.trophies
                        && c.members.size() < World.CLAN_MAX_MEMBERS && listed++ < 20)
                    reply.addItem(PlayerStats.newBuilder().setTimestamp(c.id).setLabel(c.name).setLevel(c.badge)
                            .setExperience(c.joinType).setTrophies(c.members.size()).setDonations(World.CLAN_MAX_MEMBERS)
                            .setRank(c.requiredTrophies).build());
            s.send(226, id, reply.build());
        });
        handlers.put(223, (s, id, b) -> { // Mine{1 clan id}: details, answered under the caller's slot id
            World.Clan clan = world.clans.get(b.num(1));
            ItemResponse.Builder reply = ItemResponse.newBuilder().setType(clan == null ? 1 : 0);
            if (clan != null) reply.setRewards(clanData(clan));
            s.send(224, id, reply.build());
        });
        handlers.put(221, (s, id, b) -> { // Cannon{1 name}
            String query = b.str(1).trim().toLowerCase();
            ListResponse.Builder reply = ListResponse.newBuilder().setType(0);
            for (World.Clan clan : world.clanRanking())
                if (query.isEmpty() || clan.name.toLowerCase().contains(query)) reply.addItems(listEntry(clan));
            s.send(222, id, reply.build());
        });

        // ---- clans (201-264)
        handlers.put(201, (s, id, b) -> { // ResourceReward{1 name, 2 badge, 3 description, 4 join type, 5 trophies}
            if (s.account == null || s.account.clanId != 0) {
                s.send(202, id, TypedValue.newBuilder().setType(2).build());
                return;
            }
            World.Clan clan = new World.Clan(world.newId());
            clan.name = b.str(1);
            clan.badge = (int) b.num(2);
            clan.description = b.str(3);
            clan.joinType = (int) b.num(4);
            clan.requiredTrophies = (int) b.num(5);
            world.clans.put(clan.id, clan);
            join(s.account, clan, 1);
            s.send(202, id, TypedValue.newBuilder().setType(0).setTime(clan.id).setLabel(clan.name)
                    .setValue(clan.badge).build());
        });
        handlers.put(203, (s, id, b) -> { // Loot{1 badge, 2 description, 3 join type, 4 trophies}
            World.Clan clan = clanOf(s.account);
            boolean ok = clan != null && s.account.role != 0;
            if (ok) {
                clan.badge = (int) b.num(1);
                clan.description = b.str(2);
                clan.joinType = (int) b.num(3);
                clan.requiredTrophies = (int) b.num(4);
            }
            s.send(204, id, DialogResponse.newBuilder().setType(ok ? 0 : 1).build());
        });
        handlers.put(205, (s, id, b) -> { // TextMessage{1 clan name}: the leader disbands
            World.Clan clan = clanOf(s.account);
            boolean ok = clan != null && s.account.role == 1;
            if (ok) {
                for (long m : clan.members) {
                    world.accounts.get(m).clanId = 0;
                    world.accounts.get(m).role = 0;
                    if (m != s.account.id) push(m, 1003, notice(3, s.account, b.str(1)));
                }
                world.clans.remove(clan.id);
            }
            s.send(206, id, IntMessage.newBuilder().setValue(ok ? 0 : 1).build());
        });
        handlers.put(211, (s, id, b) -> { // WallBreaker{1 clan id}
            World.Clan clan = world.clans.get(b.num(1));
            int code = s.account == null ? 218 : clan == null ? 200 : s.account.clanId != 0 ? 201
                    : clan.members.size() >= World.CLAN_MAX_MEMBERS ? 205 : clan.joinType != 1 ? 214 // 1 anyone, 2 invite, 3 closed
                    : s.account.trophies < clan.requiredTrophies ? 212 : 0;
            ResourceDeltaBuilder reply = ResourceDelta.newBuilder().setAmount(code);
            if (code == 0) {
                join(s.account, clan, 0);
                clanMessage(clan, chat(s.account, 2, "").build());
                reply.setTotal(clan.id).setLabel(clan.name).setRank(clan.badge);
            }
            s.send(212, id, reply.build());
        });
        handlers.put(213, (s, id, b) -> {
            World.Clan clan = clanOf(s.account);
            if (clan != null) leave(s.account, clan);
            if (clan != null) clanMessage(clan, chat(s.account, 4, "").build());
            s.send(214, id, IntValue.newBuilder().setValue(clan == null ? 202 : 0).build());
        });
        handlers.put(231, (s, id, b) -> { // ClanMessage{1 clan id, 2 text}: ask to join a clan
            World.Clan clan = world.clans.get(b.num(1));
            boolean ok = clan != null && s.account != null && s.account.clanId == 0;
            if (ok) clanMessage(clan, chat(s.account, 9, b.str(2)).setTargetId(clan.id).setStatus(1).setRequestCount(1).build());
            s.send(232, id, RepairResponse.newBuilder().setType(ok ? 0 : 215).build());
        });
        handlers.put(233, (s, id, b) -> { // ElapsedTime{1 requester id}: accept
            World.Clan clan = clanOf(s.account);
            World.Account asker = world.accounts.get(b.num(1));
            boolean ok = clan != null && s.account.role != 0 && asker != null && asker.clanId == 0
                    && clan.members.size() < World.CLAN_MAX_MEMBERS && answerRequest(clan, asker.id, 3, s.account.name);
            if (ok) {
                join(asker, clan, 0);
                clanMessage(clan, chat(asker, 2, "").setTargetId(s.account.id).build());
                push(asker.id, 1005, Achievement.newBuilder().setId(clan.id).setName(clan.name).setLevel(clan.badge).build());
            }
            s.send(234, id, Count.newBuilder().setCount(ok ? 0 : 220).build());
        });
        handlers.put(235, (s, id, b) -> { // Session{1 requester id}: reject
            World.Clan clan = clanOf(s.account);
            boolean ok = clan != null && s.account.role != 0 && answerRequest(clan, b.num(1), 4, s.account.name);
            if (ok) push(b.num(1), 1003, notice(1, s.account, clan.name));
            s.send(236, id, ErrorResponse.newBuilder().setType(ok ? 0 : 220).build());
        });
        handlers.put(237, (s, id, b) -> { // VillageInfo{1 member id, 2 text}: kick
            World.Clan clan = clanOf(s.account);
            World.Account member = world.accounts.get(b.num(1));
            boolean ok = clan != null && member != null && member.clanId == clan.id && member != s.account
                    && s.account.role != 0 && member.role != 1;
            if (ok) {
                leave(member, clan);
                clanMessage(clan, chat(s.account, 4, b.str(2)).setTargetId(member.id).setEntryId(member.id).build());
                push(member.id, 1003, notice(2, s.account, b.str(2)));
            }
            s.send(238, id, LevelInfo.newBuilder().setLevel(ok ? 0 : 1).build());
        });
        handlers.put(241, (s, id, b) -> { // Trap{1 member id}: make leader; the old leader becomes elder
            if (setRole(s, b.num(1), 1, 6)) s.account.role = 2;
            s.send(242, id, QueueLengthResponse.newBuilder().build());
        });
        handlers.put(243, (s, id, b) -> { // Chat{1 member id}: make elder
            setRole(s, b.num(1), 2, 7);
            s.send(244, id, QuestCompleteResponse.newBuilder().build());
        });
        handlers.put(245, (s, id, b) -> { // Attack{1 member id}: back to member
            setRole(s, b.num(1), 0, 8);
            s.send(246, id, TimeGoalResponse.newBuilder().build());
        });
        handlers.put(251, (s, id, b) -> { // the clan's chat, under the list id the client chose
            BuildingListResponse.Builder reply = BuildingListResponse.newBuilder().setType(0);
            World.Clan clan = clanOf(s.account);
            if (clan != null) for (Object m : clan.chat) reply.addChats((ChatMessage) m);
            s.send(252, id, reply.build());
        });
        handlers.put(253, (s, id, b) -> { // Achievement{2 text}: clan chat
            World.Clan clan = clanOf(s.account);
            if (clan != null) clanMessage(clan, chat(s.account, 1, b.str(2)).build());
            s.send(254, id, RepeatResponse.newBuilder().build());
        });
        handlers.put(261, (s, id, b) -> { // Shop{1 housing space already received, 2 text}: ask the clan for troops
            World.Clan clan = clanOf(s.account); // the request holds what the castle has room for
            if (clan != null)
                clanMessage(clan, chat(s.account, 5, b.str(2)).setMaxCount(Math.max(0, world.castleSpace(s.account.village) - (int) b.num(1))).build());
            s.send(262, id, VerifyResponse.newBuilder().setType(clan == null ? 219 : 0)
                    .setNewName(s.account == null ? "" : s.account.name).build());
        });
        handlers.put(263, (s, id, b) -> { // TimedAmount{1 request (its asker's id), 2 troop type, 3 donor id}
            World.Clan clan = clanOf(s.account);
            ChatMessage request = null;
            if (clan != null)
                for (Object m : clan.chat)
                    if (((ChatMessage) m).getType() == 5 && ((ChatMessage) m).getEntryId() == b.num(1)) request = (ChatMessage) m;
            World.Account receiver = request == null ? null : world.accounts.get(request.getSenderId());
            boolean ok = request != null && receiver != null && receiver != s.account
                    && request.getCount() < request.getMaxCount();
            if (ok) {
                s.account.donations++;
                receiver.received++;
                ChatMessage updated = ChatMessage.newBuilder().setType(5).setSenderId(request.getSenderId())
                        .setSenderName(request.getSenderName()).setName(request.getName()).setTime(request.getTime())
                        .setText(request.getText()).setEntryId(request.getEntryId()).setMaxCount(request.getMaxCount())
                        .setCount(request.getCount() + 1).setRole(request.getRole()).build();
                clan.chat.set(clan.chat.indexOf(request), updated);
                // the receiver gets the troop (level 1) into its castle; every member's row counts it
                PlayerStateList given = PlayerStateList.newBuilder().addPlayers(PlayerState.newBuilder()
                        .setUpdatedAt(receiver.id).setLevel((int) b.num(2)).setRank(1).setCoins(now())
                        .setExperience(s.account.id).setNickname(s.account.name).build()).build();
                for (long m : clan.members) push(m, 1002, given);
            }
            s.send(264, id, LevelRecord.newBuilder().setLevel(ok ? 0 : 202).setScore((int) b.num(2)).setTime(now()).build());
        });
        handlers.put(303, (s, id, b) -> { // Message{1 text}: clan mail (the client has no reply handler)
            World.Clan clan = clanOf(s.account);
            if (clan == null || s.account.role == 0) return;
            AccountInfo mail = AccountInfo.newBuilder().setLevel(4).setStartTime(now()).setTitle(s.account.name)
                    .setDescription(b.str(1)).build();
            for (long m : clan.members) {
                world.accounts.get(m).mails.add(new String[] {s.account.name, b.str(1), Long.toString(now())});
                push(m, 1003, AccountInfoList.newBuilder().addItem(mail).build());
            }
        });
        handlers.put(301, (s, id, b) -> {
            MemberListResponse.Builder reply = MemberListResponse.newBuilder().setType(0);
            if (s.account != null)
                for (String[] mail : s.account.mails)
                    reply.addMembers(AccountInfo.newBuilder().setLevel(4).setTitle(mail[0]).setDescription(mail[1])
                            .setStartTime(Long.parseLong(mail[2])).build());
            s.send(302, id, reply.build());
        });
        handlers.put(601, (s, id, b) -> // no system announcements are kept by the stand-in
                s.send(602, id, ItemListResponse.newBuilder().setType(0).build()));

        // ---- global chat
        handlers.put(501, (s, id, b) -> {
            TroopListResponse.Builder reply = TroopListResponse.newBuilder().setType(0);
            for (Object m : world.globalChat) reply.addItems((ClanChatMessage) m);
            s.send(502, id, reply.build());
        });
        handlers.put(505, (s, id, b) -> { // Quest{1 text}
            if (s.account == null) {
                s.send(506, id, UnlockResponse.newBuilder().setType(3).build());
                return;
            }
            World.Clan clan = clanOf(s.account);
            long time = now();
            ClanChatMessage message = ClanChatMessage.newBuilder().setType(1).setSenderId(s.account.id)
                    .setSenderName(s.account.name).setCreatedTime(time).setTimestamp(clan == null ? 0 : clan.id).setText(b.str(1))
                    .setClanName(clan == null ? "" : clan.name).setClanFlagIndex(clan == null ? 0 : clan.badge).build();
            World.keepLast(world.globalChat, message);
            s.send(506, id, UnlockResponse.newBuilder().setType(0).build());
            for (long m : online.keySet()) push(m, 1008, ClanChatMessageList.newBuilder().addMessages(message).build());
        });
    }

    // ---- helpers

    /** The account's village as the client loads it: its clan section (Command 10) tells the clan it is in now. */
    private byte[] withClan(World.Account a) throws IOException {
        if (!World.hasVillage(a.village)) return a.village;
        Wire village = Wire.parse(a.village), clan = Wire.parse(village.bytes(10));
        World.Clan c = clanOf(a);
        clan.remove(1).remove(2).remove(3).remove(4);
        if (c != null) clan.put(1, c.id).put(2, c.name.getBytes(java.nio.charset.StandardCharsets.UTF_8)).put(3, c.badge).put(4, a.role);
        return village.remove(10).put(10, clan.toBytes()).toBytes();
    }

    private ChatMessage.Builder chat(World.Account from, int type, String text) {
        return ChatMessage.newBuilder().setType(type).setSenderId(from.id).setSenderName(from.name).setName(from.name)
                .setEntryId(from.id).setTime(now()).setText(text).setRole(from.role);
    }

    /** A notice for the inbox (1003): 1 request declined, 2 kicked, 3 clan disbanded, 4 clan mail. */
    private AccountInfoList notice(int level, World.Account from, String text) {
        return AccountInfoList.newBuilder().addItem(AccountInfo.newBuilder().setLevel(level).setStartTime(now())
                .setTitle(from.name).setDescription(text).build()).build();
    }

    /** Keeps the message in the clan's chat and pushes it to the members who are online. */
    private void clanMessage(World.Clan clan, ChatMessage message) {
        World.keepLast(clan.chat, message);
        for (long m : clan.members) push(m, 1001, ChatMessageListResponse.newBuilder().addItems(message).build());
    }

    /** Closes the asker's open join request (type 9) with the answer's status and tells the members. */
    private boolean answerRequest(World.Clan clan, long askerId, int status, String by) {
        for (Object m : clan.chat) {
            ChatMessage r = (ChatMessage) m;
            if (r.getType() == 9 && r.getSenderId() == askerId && r.getStatus() == 1) {
                ChatMessage answered = ChatMessage.newBuilder().setType(9).setSenderId(askerId).setSenderName(r.getSenderName())
                        .setName(r.getName()).setEntryId(askerId).setTargetId(r.getTargetId()).setTime(r.getTime())
                        .setText(r.getText()).setStatus(status).setRequestCount(status).setDetail(by).build();
                clan.chat.set(clan.chat.indexOf(m), answered);
                for (long member : clan.members) push(member, 1001, ChatMessageListResponse.newBuilder().addItems(answered).build());
                return true;
            }
        }
        return false;
    }

    private void join(World.Account a, World.Clan clan, int role) {
        a.clanId = clan.id;
        a.role = role;
        clan.members.add(a.id);
    }

    private void leave(World.Account a, World.Clan clan) {
        clan.members.remove(a.id);
        a.clanId = 0;
        if (clan.members.isEmpty()) {
            world.clans.remove(clan.id);
        } else if (a.role == 1) { // the longest-standing member takes over
            world.accounts.get(clan.members.get(0)).role = 1;
        }
        a.role = 0;
    }

    /** Leaders set any role, elders only make members elders; the change is told in the clan chat. */
    private boolean setRole(Session s, long memberId, int role, int chatType) {
        World.Clan clan = clanOf(s.account);
        World.Account member = world.accounts.get(memberId);
        boolean ok = clan != null && member != null && member.clanId == clan.id && member != s.account
                && (s.account.role == 1 || (s.account.role == 2 && role == 2 && member.role == 0));
        if (ok) {
            member.role = role;
            clanMessage(clan, chat(member, chatType, "").setTargetId(s.account.id).build());
        }
        return ok;
    }

    private ClanListEntry listEntry(World.Clan clan) {
        return ClanListEntry.newBuilder().setId(clan.id).setName(clan.name).setBadgeId(clan.badge)
                .setMemberCount(clan.members.size()).setRequiredTrophies(clan.requiredTrophies)
                .setType(clan.joinType).setTrophies(clan.trophies(world))
                .setLevel(world.clanRanking().indexOf(clan) + 1).build();
    }

    private ClanData clanData(World.Clan clan) {
        ClanDataBuilder data = ClanData.newBuilder();
        data.setId(clan.id).setName(clan.name).setDescription(clan.description).setFlagId(clan.badge)
                .setMemberCount(clan.members.size()).setMaxMembers(World.CLAN_MAX_MEMBERS)
                .setTrophies(clan.trophies(world)).setLeague(clan.joinType).setLevel(clan.requiredTrophies);
        for (long m : clan.members) {
            World.Account a = world.accounts.get(m);
            data.addMembers(PlayerEvent.newBuilder().setTimestamp(a.id).setName(a.name).setLevel(a.level)
                    .setDonations(a.donations).setReceived(a.received).setScore(a.trophies).setRole(a.role).build());
        }
        return data.build();
    }

    /** One finished attack on another account: a log for both sides and the trophies moved. */
    private void recordBattle(Session s, Wire result) throws IOException {
        World.Account attacker = s.account, defender = s.target;
        int trophies = (int) result.num(3);
        World.Clan ac = clanOf(attacker), dc = clanOf(defender);
        ReplayData.Builder replay = ReplayData.newBuilder().setPayload(d.a(s.targetVillage));
        for (byte[] r : s.replays) replay.addEntries(Replays.PARSER.parseFrom(r, 0, r.length));
        UnitData.Builder log = UnitData.newBuilder().setStartTime(s.battleStart == 0 ? now() : s.battleStart)
                .setEndTime(now()).setBattleInfo(BattleInfo.newBuilder()
                        .setAttackerId(attacker.id).setAttackerName(attacker.name).setAttackerLevel(attacker.level)
                        .setAttackerScore(attacker.trophies).setAttackerClanId(attacker.clanId)
                        .setAttackerClanName(ac == null ? "" : ac.name).setAttackerClanBadge(ac == null ? 0 : ac.badge)
                        .setDefenderId(defender.id).setDefenderName(defender.name).setDefenderLevel(defender.level)
                        .setDefenderScore(defender.trophies).setDefenderClanId(defender.clanId)
                        .setDefenderClanName(dc == null ? "" : dc.name).setDefenderClanBadge(dc == null ? 0 : dc.badge)
                        .build())
                .setReplay(replay.build())
                .setResult(ResultData.newBuilder().setGold((int) result.num(1)).setElixir((int) result.num(2))
                        .setGridX((int) result.num(5)).setGridY((int) result.num(4)).setLevel(trophies).build())
                .setVersion(recordVersion());
        byte[] entry = log.build().toByteArray();
        defender.defenses.add(0, entry);
        attacker.attacks.add(0, entry);
        attacker.trophies += trophies;
        defender.trophies = Math.max(0, defender.trophies - trophies);
    }

    /** The replay record version the client expects: RECORD_VERSION of the globals.csv served. */
    private int recordVersion() throws IOException {
        File globals = new File(csvDir, "globals.csv");
        if (globals.isFile())
            for (String line : Files.readAllLines(globals.toPath())) {
                String[] cells = line.split(",");
                if (cells.length > 1 && cells[0].trim().equals("RECORD_VERSION")) return Integer.parseInt(cells[1].trim());
            }
        return 0;
    }

    private static String md5(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte x : digest) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
