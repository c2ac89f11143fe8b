/*
 * Carries six optional integer attack totals: gold, elixir, attack count and streak, and star
 * count and streak. They are parsed from tags 8 to 48 and written back as fields 1 to 6. bitField0
 * holds one bit per field, set by both the parser and the Builder, and a() and i() act only on
 * fields whose bit is set, so the two must keep identical conditions. getDefaultInstance returns
 * one instance with all values zero and no bits.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.m;
import com.google.b.n;
import com.google.b.w;
import java.io.IOException;

/**
 * Attack totals: looted gold and elixir, attacks and stars with their streaks.
 */
public final class BattleStatsData extends l {
    public static w<BattleStatsData> PARSER = new c<BattleStatsData>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new BattleStatsData(input, extensionRegistry);
        }
    };
    /**
     * Created once with a null builder. Its bitField0 stays 0, so it writes no fields and its i()
     * sums to 0.
     */
    private static final BattleStatsData defaultInstance = new BattleStatsData((m<?>) null);

    int bitField0;
    int gold;
    int elixir;
    int totalAttacks;
    int attacksInStreak;
    int totalStars;
    int starStreak;
    /**
     * -1 marks the size as not yet computed.
     */
    private int memoizedSize = -1;

    BattleStatsData(m<?> builder) {
        super(builder);
    }

    BattleStatsData(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 8 is field 1 (1 << 3). Each later case adds 8 for the next field number,
                    // up to 48 for starStreak as field 6.
                    case 8: bitField0 |= 0x1; gold = input.e(); break;
                    case 16: bitField0 |= 0x2; elixir = input.e(); break;
                    case 24: bitField0 |= 0x4; totalAttacks = input.e(); break;
                    case 32: bitField0 |= 0x8; attacksInStreak = input.e(); break;
                    case 40: bitField0 |= 0x10; totalStars = input.e(); break;
                    case 48: bitField0 |= 0x20; starStreak = input.e(); break;
                    // Other tags are handed to a(); false from it ends the loop without an error.
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            // Called whether parsing completes or throws.
            Y();
        }
    }

    public static BattleStatsData getDefaultInstance() { return defaultInstance; }
    /**
     * The getters ignore bitField0, so a field absent from the input reads as 0.
     */
    public int getGold() { return gold; }
    public int getElixir() { return elixir; }
    public int getTotalAttacks() { return totalAttacks; }
    public int getAttacksInStreak() { return attacksInStreak; }
    public int getTotalStars() { return totalStars; }
    public int getStarStreak() { return starStreak; }

    @Override
    public boolean h() {
        // No required fields, so this always reports valid.
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Example: bitField0 0x14 (totalAttacks and totalStars set) writes field 3 and then field
        // 5.
        if ((bitField0 & 0x1) != 0) output.a(1, gold);
        if ((bitField0 & 0x2) != 0) output.a(2, elixir);
        if ((bitField0 & 0x4) != 0) output.a(3, totalAttacks);
        if ((bitField0 & 0x8) != 0) output.a(4, attacksInStreak);
        if ((bitField0 & 0x10) != 0) output.a(5, totalStars);
        if ((bitField0 & 0x20) != 0) output.a(6, starStreak);
    }

    @Override
    public int i() {
        // Computed once and cached; a field changed after this call is not reflected in the cached
        // size.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, gold);
            if ((bitField0 & 0x2) != 0) size += i.c(2, elixir);
            if ((bitField0 & 0x4) != 0) size += i.c(3, totalAttacks);
            if ((bitField0 & 0x8) != 0) size += i.c(4, attacksInStreak);
            if ((bitField0 & 0x10) != 0) size += i.c(5, totalStars);
            if ((bitField0 & 0x20) != 0) size += i.c(6, starStreak);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of BattleStatsData.
     */
    public static final class Builder extends m<BattleStatsData> {
        private int bitField0;
        private int gold;
        private int elixir;
        private int totalAttacks;
        private int attacksInStreak;
        private int totalStars;
        private int starStreak;

        Builder() {
        }

        /**
         * Each setter marks the bit the parser uses for that field, so a built message and a
         * parsed one serialize alike.
         */
        public Builder setGold(int value) { gold = value; bitField0 |= 0x1; return this; }
        public Builder setElixir(int value) { elixir = value; bitField0 |= 0x2; return this; }
        public Builder setTotalAttacks(int value) { totalAttacks = value; bitField0 |= 0x4; return this; }
        public Builder setAttacksInStreak(int value) { attacksInStreak = value; bitField0 |= 0x8; return this; }
        public Builder setTotalStars(int value) { totalStars = value; bitField0 |= 0x10; return this; }
        public Builder setStarStreak(int value) { starStreak = value; bitField0 |= 0x20; return this; }

        @Override
        public BattleStatsData buildPartial() {
            // Copies every value and the bit mask; the builder keeps its own state and can build
            // again.
            BattleStatsData built = new BattleStatsData(this);
            built.bitField0 = bitField0;
            built.gold = gold;
            built.elixir = elixir;
            built.totalAttacks = totalAttacks;
            built.attacksInStreak = attacksInStreak;
            built.totalStars = totalStars;
            built.starStreak = starStreak;
            return built;
        }
    }
}
