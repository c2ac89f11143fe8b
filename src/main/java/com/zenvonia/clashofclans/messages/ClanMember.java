/*
 * Holds one clan ranking row as eight optional scalar fields and moves it to and from an encoded
 * stream. The stream constructor fills fields by tag and sets one presence bit per field in
 * bitField0. a(i) writes back only fields whose bit is set, and i() sums the sizes of those same
 * fields and caches the total. Builder collects values and presence bits, and its buildPartial
 * copies them onto a new instance, so the bit layout must match across the parser, a(i), i() and
 * Builder.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.d;
import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.m;
import com.google.b.n;
import com.google.b.w;
import java.io.IOException;

/**
 * A row of the clan ranking.
 */
public final class ClanMember extends l {
    /**
     * Shared decoding entry point; each call builds a fresh ClanMember from the given stream and
     * registry, so parsed instances share no state.
     */
    public static w<ClanMember> PARSER = new c<ClanMember>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ClanMember(input, extensionRegistry);
        }
    };

    /**
     * Presence bits run from 0x1 for field 1 (id) up to 0x80 for field 8 (playerId); a field is
     * written and counted only when its bit is set, so a zero value with its bit set is still
     * sent.
     */
    int bitField0;
    long id;
    int rank;
    String name = "";
    int trophies;
    int wins;
    int league;
    int badgeId;
    long playerId;
    /**
     * Cached result of i(), where -1 means not yet computed; the cache is never cleared, so fields
     * must be settled before i() is first called.
     */
    private int memoizedSize = -1;

    ClanMember(m<?> builder) {
        super(builder);
    }

    ClanMember(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                // A tag packs field number and wire type as number << 3 | type: 8 is 1 << 3 | 0
                // for id, and 26 is 3 << 3 | 2 for the length-delimited name. Tag 0 ends the loop.
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; id = input.d(); break;
                    case 16: bitField0 |= 0x2; rank = input.e(); break;
                    case 26: bitField0 |= 0x4; name = input.h().e(); break;
                    case 32: bitField0 |= 0x8; trophies = input.e(); break;
                    case 40: bitField0 |= 0x10; wins = input.e(); break;
                    case 48: bitField0 |= 0x20; league = input.e(); break;
                    case 56: bitField0 |= 0x40; badgeId = input.e(); break;
                    case 64: bitField0 |= 0x80; playerId = input.d(); break;
                    // Any other tag goes to a(...); when that returns false the loop stops and the
                    // fields already read stay in place.
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            // Both failure paths pass this partly read instance to n's a(...) before rethrowing; a
            // plain IOException is first wrapped in a new n that keeps only its message.
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            Y();
        }
    }

    public long getId() { return id; }
    public int getRank() { return rank; }
    public String getName() { return name; }
    public int getTrophies() { return trophies; }
    public int getWins() { return wins; }
    public int getLeague() { return league; }
    public int getBadgeId() { return badgeId; }
    public long getPlayerId() { return playerId; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Fields go out in ascending field number; the two long fields use output.b and the int
        // fields output.a, and the name passes through d.a exactly as in i().
        if ((bitField0 & 0x1) != 0) output.b(1, id);
        if ((bitField0 & 0x2) != 0) output.a(2, rank);
        if ((bitField0 & 0x4) != 0) output.a(3, d.a(name));
        if ((bitField0 & 0x8) != 0) output.a(4, trophies);
        if ((bitField0 & 0x10) != 0) output.a(5, wins);
        if ((bitField0 & 0x20) != 0) output.a(6, league);
        if ((bitField0 & 0x40) != 0) output.a(7, badgeId);
        if ((bitField0 & 0x80) != 0) output.b(8, playerId);
    }

    @Override
    public int i() {
        // Uses the same bit tests as a(i); a field added to one method and not the other makes the
        // cached size disagree with the bytes actually written.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.e(1, id);
            if ((bitField0 & 0x2) != 0) size += i.c(2, rank);
            if ((bitField0 & 0x4) != 0) size += i.b(3, d.a(name));
            if ((bitField0 & 0x8) != 0) size += i.c(4, trophies);
            if ((bitField0 & 0x10) != 0) size += i.c(5, wins);
            if ((bitField0 & 0x20) != 0) size += i.c(6, league);
            if ((bitField0 & 0x40) != 0) size += i.c(7, badgeId);
            if ((bitField0 & 0x80) != 0) size += i.e(8, playerId);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of ClanMember.
     */
    public static final class Builder extends m<ClanMember> {
        /**
         * Each setter stores its value and sets the same presence bit the parser would, so
         * setName, for example, sets 0x4.
         */
        private int bitField0;
        private long id;
        private int rank;
        private String name = "";
        private int trophies;
        private int wins;
        private int league;
        private int badgeId;
        private long playerId;

        Builder() {
        }

        public Builder setId(long value) { id = value; bitField0 |= 0x1; return this; }
        public Builder setRank(int value) { rank = value; bitField0 |= 0x2; return this; }
        public Builder setName(String value) { name = value; bitField0 |= 0x4; return this; }
        public Builder setTrophies(int value) { trophies = value; bitField0 |= 0x8; return this; }
        public Builder setLeague(int value) { league = value; bitField0 |= 0x20; return this; }
        public Builder setBadgeId(int value) { badgeId = value; bitField0 |= 0x40; return this; }
        public Builder setPlayerId(long value) { playerId = value; bitField0 |= 0x80; return this; }

        @Override
        public ClanMember buildPartial() {
            ClanMember built = new ClanMember(this);
            // Presence bits are copied along with the values, so a(i) on the result writes exactly
            // the fields whose setters ran.
            built.bitField0 = bitField0;
            built.id = id;
            built.rank = rank;
            built.name = name;
            built.trophies = trophies;
            built.wins = wins;
            built.league = league;
            built.badgeId = badgeId;
            built.playerId = playerId;
            return built;
        }
    }
}
