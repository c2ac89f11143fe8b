/*
 * Plain stand-in for the game's server (not rebuilt): the state it keeps. Accounts with their
 * village snapshots (the client's Command message, kept as bytes), battle logs, clans with their
 * chat, and the global chat. Everything lives in memory for as long as the stand-in runs.
 */
package com.zenvonia.server;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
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
        accounts.put(account.id, account);
        return account;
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
    // 2 grid {1 GridCellState{1 id, 2 x, 3 y}}, 19 clock time; every other section is kept as it is.

    /** Applies one command of factory/CommandFactory (and the wall placer) to the snapshot. */
    static byte[] apply(byte[] snapshot, byte[] command) throws IOException {
        Wire cmd = Wire.parse(command);
        Wire village = Wire.parse(snapshot);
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
            case 2: { // build: a new object of the given type at x, y, under the lowest free id
                int free = 0;
                while (find(objects, free) != null) free++;
                objects.add(new int[] {free, (int) cmd.num(8), 1});
                grid.add(new int[] {free, x, y});
                break;
            }
            case 1: case 111: // move (a wall row moves the same way)
                if (object != null) {
                    if (cell == null) grid.add(new int[] {id, x, y});
                    else { cell[1] = x; cell[2] = y; }
                }
                break;
            case 3: case 21: // sell; start removing an obstacle (it is gone once the timer ends)
                if (object != null) objects.remove(object);
                if (cell != null) grid.remove(cell);
                break;
            case 11: case 112: // upgrade (the stand-in runs no timers: the new level stands at once)
                if (object != null) object[2]++;
                break;
            case 12: // cancel the upgrade
                if (object != null && object[2] > 1) object[2]--;
                break;
            default: // resources, training, research, tasks: no change to the layout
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

    private static int[] find(List<int[]> rows, int id) {
        for (int[] row : rows) if (row[0] == id) return row;
        return null;
    }

    static byte[] copy(byte[] data) {
        return data == null ? new byte[0] : Arrays.copyOf(data, data.length);
    }
}
