/*
 * Plain stand-in for the game's server (not rebuilt): the state it keeps. Accounts with their
 * village snapshots (the client's Command message, kept as bytes), battle logs, clans with their
 * chat, and the global chat. Everything lives in memory for as long as the stand-in runs.
 */
package com.zenvonia.server;

import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class World {
    static final int CHAT_KEPT = 50, CLAN_MAX_MEMBERS = 50;

    static final class Account {
        final long id;
        final String token;
        String name = "";
        int heroId, trophies, level = 1, donations, received;
        long clanId;
        int role; // 0 member, 1 leader, 2 elder (the client's ClanTitle values)
        byte[] village = new byte[0];
        final List<byte[]> defenses = new ArrayList<>(), attacks = new ArrayList<>(); // UnitData bytes
        final List<String[]> mails = new ArrayList<>(); // sender name, text, time
        final Map<Integer, int[][]> removing = new HashMap<>(); // obstacles being removed (21): {object, cell} for a cancel (22)

        Account(long id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    static final class Clan {
        final long id;
        String name, description;
        int badge, joinType, requiredTrophies;
        final List<Long> members = new ArrayList<>();
        final List<Object> chat = new ArrayList<>(); // ChatMessage, oldest first

        Clan(long id) {
            this.id = id;
        }

        int trophies(World world) {
            int sum = 0;
            for (long m : members) sum += world.accounts.get(m).trophies;
            return sum;
        }
    }

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<Long, Clan> clans = new LinkedHashMap<>();
    final List<Object> globalChat = new ArrayList<>(); // ClanChatMessage, oldest first
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    File csv = new File("src/main/assets/csv"); // the game's data the server serves

    long newId() {
        return ++nextId;
    }

    Account createAccount(String name, int heroId) {
        byte[] secret = new byte[12];
        random.nextBytes(secret);
        StringBuilder token = new StringBuilder();
        for (byte b : secret) token.append(String.format("%02x", b));
        Account account = new Account(newId(), token.toString());
        account.name = name;
        account.heroId = heroId;
        account.village = newVillage(name, heroId);
        accounts.put(account.id, account);
        return account;
    }

    /**
     * The village the game starts a new player with, built by its own code (GameSession.startGuide),
     * with the hero the player chose and named in the guide; the guide's commands then apply to it.
     */
    static byte[] newVillage(String name, int heroId) {
        GameSession session = new GameSession();
        session.startGuide();
        Village village = session.getMainScene();
        village.setGameMode(UpdateMode.Normal);
        for (TroopType hero : TroopType.VALUES)
            if (hero.getId() == heroId && village.tryUnlock(hero)) village.selectHero(hero);
        village.setName(name);
        return village.save().toByteArray();
    }

    Account signIn(long id, String token) {
        Account account = accounts.get(id);
        return account != null && account.token.equals(token) ? account : null;
    }

    static <T> void keepLast(List<T> list, T item) {
        list.add(item);
        while (list.size() > CHAT_KEPT) list.remove(0);
    }

    /** Players by trophies, highest first; the rank of a player is its index + 1. */
    List<Account> ranking() {
        List<Account> list = new ArrayList<>(accounts.values());
        list.sort(Comparator.comparingInt((Account a) -> -a.trophies).thenComparingLong(a -> a.id));
        return list;
    }

    List<Clan> clanRanking() {
        List<Clan> list = new ArrayList<>(clans.values());
        list.sort(Comparator.comparingInt((Clan c) -> -c.trophies(this)).thenComparingLong(c -> c.id));
        return list;
    }

    /** A village holds something to attack or visit once its snapshot carries an object. */
    static boolean hasVillage(byte[] snapshot) {
        try {
            byte[] objects = Wire.parse(snapshot).bytes(1);
            return objects != null && !Wire.parse(objects).all(1).isEmpty();
        } catch (IOException e) {
            return false;
        }
    }

    // ---- village commands (BuildingActionMessage: 1 time, 2 command, 3 x, 4 y, 7 object id,
    // 8 building type id); snapshot (Command): 1 objects {1 ObjectRecord{1 id, 2 type, 3 level}},
    // 2 grid {1 GridCellState{1 id, 2 x, 3 y}}, 8 camps (the army), 19 clock time; every other section is kept as it is.

    /** Applies one command of factory/CommandFactory (and the wall placer) to the account's snapshot. */
    byte[] apply(Account account, byte[] command) throws IOException {
        Wire cmd = Wire.parse(command);
        Wire village = Wire.parse(account.village);
        List<int[]> objects = new ArrayList<>(), grid = new ArrayList<>(); // {id, type, level}, {id, x, y}
        byte[] objectSection = village.bytes(1), gridSection = village.bytes(2);
        if (objectSection != null)
            for (byte[] o : Wire.parse(objectSection).all(1)) {
                Wire r = Wire.parse(o);
                objects.add(new int[] {(int) r.num(1), (int) r.num(2), r.has(3) ? (int) r.num(3) : 1});
            }
        if (gridSection != null)
            for (byte[] g : Wire.parse(gridSection).all(1)) {
                Wire r = Wire.parse(g);
                grid.add(new int[] {(int) r.num(1), (int) r.num(2), (int) r.num(3)});
            }
        int id = (int) cmd.num(7), x = (int) cmd.num(3), y = (int) cmd.num(4);
        int[] object = find(objects, id), cell = find(grid, id);
        switch ((int) cmd.num(2)) {
            case 2: { // build: a new object of the given type at x, y, under the lowest free id of its kind's range, as the client numbers it
                int free = firstId((int) cmd.num(8)); // (an obstacle being removed still holds its id on the client)
                while (find(objects, free) != null || account.removing.containsKey(free)) free++;
                objects.add(new int[] {free, (int) cmd.num(8), 1});
                grid.add(new int[] {free, x, y});
                break;
            }
            case 1: // move
                if (object != null) {
                    if (cell == null) grid.add(new int[] {id, x, y});
                    else { cell[1] = x; cell[2] = y; }
                }
                break;
            case 111: // move the wall's row (WallLinePlacer): turned by field 5, laid in its order from the wall's new tile
                if (object != null && cell != null) {
                    List<int[]> row = wallRow(objects, grid, cell);
                    int r = (int) cmd.num(5), k = row.indexOf(cell), n = row.size();
                    boolean alongX = n > 1 && (row.get(0)[2] == row.get(1)[2]) != (r % 2 == 1);
                    int dx = n > 1 && alongX ? (r < 2 ? 1 : -1) : 0, dy = n > 1 && !alongX ? ((r + 1) % 4 < 2 ? 1 : -1) : 0;
                    for (int i = 0; i < n; i++) { row.get(i)[1] = x + (i - k) * dx; row.get(i)[2] = y + (i - k) * dy; }
                }
                break;
            case 21: // start removing an obstacle: gone at once (no timers), kept aside for a cancel
                if (object != null) account.removing.put(id, new int[][] {object, cell});
                // fall through
            case 3: // sell
                if (object != null) objects.remove(object);
                if (cell != null) grid.remove(cell);
                break;
            case 22: case 23: { // cancel the removal (the obstacle comes back); finish it with gems
                int[][] removed = account.removing.remove(id);
                if (removed != null && cmd.num(2) == 22) {
                    objects.add(removed[0]);
                    if (removed[1] != null) grid.add(removed[1]);
                }
                break;
            }
            case 11: // upgrade (the stand-in runs no timers: the new level stands at once)
                if (object != null) object[2]++;
                break;
            case 112: { // upgrade the wall's row: each wall below its top level that the town hall allows
                int[] wall = stats("Wall", 10), hall = stats("TownHall", 1); // TownHallLevel per level
                int townHall = 0;
                for (int[] o : objects) if (o[1] == hall[0]) townHall = o[2];
                if (object != null && cell != null)
                    for (int[] g : wallRow(objects, grid, cell)) {
                        int[] w = find(objects, g[0]);
                        if (w[2] + 1 < wall.length && wall[w[2] + 1] <= townHall) w[2]++;
                    }
                break;
            }
            case 12: // cancel the upgrade
                if (object != null && object[2] > 1) object[2]--;
                break;
            case 81: case 82: { // train a troop (no timers: it stands in the army at once), or cancel one
                byte[] army = train(village.bytes(8), (int) cmd.num(8), cmd.num(2) == 81 ? 1 : -1);
                village.remove(8).put(8, army);
                break;
            }
            default: // resources, research, tasks: no change to the layout
                break;
        }
        Wire objectsOut = new Wire(), gridOut = new Wire();
        for (int[] o : objects) {
            Wire r = new Wire().put(1, o[0]).put(2, o[1]);
            if (o[2] != 1) r.put(3, o[2]);
            objectsOut.put(1, r.toBytes());
        }
        for (int[] g : grid) gridOut.put(1, new Wire().put(1, g[0]).put(2, g[1]).put(3, g[2]).toBytes());
        village.remove(1).remove(2).put(1, objectsOut.toBytes()).put(2, gridOut.toBytes());
        if (cmd.num(1) > 0) village.remove(19).put(19, cmd.num(1));
        return village.toBytes();
    }

    /** The army (camps: 5 troop {1 type, 2 count}, 6 housing space) with one troop of the type more or less. */
    private static byte[] train(byte[] army, int type, int change) throws IOException {
        Wire camps = Wire.parse(army), out = new Wire();
        int count = 0;
        for (Wire.Field f : camps.fields) {
            if (f.number == 5 && Wire.parse((byte[]) f.value).num(1) == type) count = (int) Wire.parse((byte[]) f.value).num(2);
            else if (f.number != 6) out.fields.add(f);
        }
        if (count + change < 0) return army;
        long housing = camps.num(6) + change * com.zenvonia.clashofclans.entity.troop.TroopType.fromIdValue(type).getHousing();
        return out.put(5, new Wire().put(1, type).put(2, count + change).toBytes()).put(6, housing).toBytes();
    }

    /** The wall's row as WallLinePlacer selects it: the longer run of walls through it (vertical on a tie), lowest x or y first. */
    private static List<int[]> wallRow(List<int[]> objects, List<int[]> grid, int[] cell) {
        int type = find(objects, cell[0])[1];
        int[] run = new int[4]; // east, west, north, south
        int[][] step = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int d = 0; d < 4; d++)
            while (at(objects, grid, type, cell[1] + (run[d] + 1) * step[d][0], cell[2] + (run[d] + 1) * step[d][1]) != null) run[d]++;
        boolean alongX = run[0] + run[1] > run[2] + run[3];
        List<int[]> row = new ArrayList<>();
        for (int i = -run[alongX ? 1 : 3]; i <= run[alongX ? 0 : 2]; i++)
            row.add(at(objects, grid, type, cell[1] + (alongX ? i : 0), cell[2] + (alongX ? 0 : i)));
        return row;
    }

    private static int[] at(List<int[]> objects, List<int[]> grid, int type, int x, int y) {
        for (int[] g : grid) if (g[1] == x && g[2] == y && find(objects, g[0]) != null && find(objects, g[0])[1] == type) return g;
        return null;
    }

    /** The housing of the village's clan castle: the Capacity of its level (0 without one). */
    int castleSpace(byte[] snapshot) throws IOException {
        int[] castle = stats("ClanCastle", 11);
        int level = 0;
        byte[] objects = Wire.parse(snapshot).bytes(1);
        if (objects != null)
            for (byte[] o : Wire.parse(objects).all(1)) {
                Wire r = Wire.parse(o);
                if (r.num(2) == castle[0]) level = r.has(3) ? (int) r.num(3) : 1;
            }
        return level > 0 && level < castle.length ? castle[level] : 0;
    }

    /** A building's type id (units.csv) then one column of its buildings.csv rows, by level. */
    int[] stats(String name, int column) throws IOException {
        List<Integer> values = new ArrayList<>();
        for (String line : Files.readAllLines(new File(csv, "units.csv").toPath()))
            if (line.split(",")[1].equals(name)) values.add(Integer.parseInt(line.split(",")[0]));
        boolean in = false;
        for (String line : Files.readAllLines(new File(csv, "buildings.csv").toPath())) {
            String[] cells = line.split(",", -1);
            if (!cells[0].isEmpty()) in = cells[0].equals(name);
            if (in) values.add(Integer.parseInt(cells[column]));
        }
        return values.stream().mapToInt(Integer::intValue).toArray();
    }

    /** Where the client's ids of a type's kind (units.csv) start: buildings 0, traps, decorations and obstacles 512, the rest 1024. */
    private int firstId(int type) throws IOException {
        for (String line : Files.readAllLines(new File(csv, "units.csv").toPath())) {
            String[] cells = line.split(",");
            if (cells[0].equals(String.valueOf(type)))
                return cells[2].equals("Building") ? 0 : Arrays.asList("Trap", "Decoration", "Obstacle", "Tombstone").contains(cells[2]) ? 512 : 1024;
        }
        return 1024;
    }

    private static int[] find(List<int[]> rows, int id) {
        for (int[] row : rows) if (row[0] == id) return row;
        return null;
    }

    static byte[] copy(byte[] data) {
        return data == null ? new byte[0] : Arrays.copyOf(data, data.length);
    }
}
