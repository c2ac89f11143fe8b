/*
 * Holds eight optional integer counters for one player's battle record and moves them to and from
 * a tag stream. The parsing constructor and the Builder both fill the fields and set one presence
 * bit per field in bitField0. a() writes, and i() counts, only the fields whose bit is set, in
 * field-number order, so an explicit zero is sent while a never-set field is left out.
 * getDefaultInstance hands out one instance with every field zero and no bits set.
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
 * Attack and defence record: points, attack streaks and looted amounts.
 */
public final class BattleStats extends l {
    /**
     * Static parser; b() delegates to the parsing constructor.
     */
    public static w<BattleStats> PARSER = new c<BattleStats>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new BattleStats(input, extensionRegistry);
        }
    };
    /**
     * Created once with a null builder and never given any bits, so every getter on it returns 0
     * and it writes no fields.
     */
    private static final BattleStats defaultInstance = new BattleStats((m<?>) null);

    int bitField0;
    int points;
    int successfulAttacks;
    int consecutiveSuccesses;
    int failedAttacks;
    int consecutiveFailures;
    int goldLoot;
    int elixirLoot;
    int extraLoot;
    /**
     * Holds -1 until i() first runs, then the byte count, which assumes the fields no longer
     * change.
     */
    private int memoizedSize = -1;

    BattleStats(m<?> builder) {
        super(builder);
    }

    BattleStats(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                // Tags step by 8 because each is the field number shifted left three bits with low
                // bits 0. So 8 is field 1 (points) and 64 is field 8 (extraLoot), and each case
                // sets the bit that a() tests for that field.
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; points = input.e(); break;
                    case 16: bitField0 |= 0x2; successfulAttacks = input.e(); break;
                    case 24: bitField0 |= 0x4; consecutiveSuccesses = input.e(); break;
                    case 32: bitField0 |= 0x8; failedAttacks = input.e(); break;
                    case 40: bitField0 |= 0x10; consecutiveFailures = input.e(); break;
                    case 48: bitField0 |= 0x20; goldLoot = input.e(); break;
                    case 56: bitField0 |= 0x40; elixirLoot = input.e(); break;
                    case 64: bitField0 |= 0x80; extraLoot = input.e(); break;
                    // Unknown tags go to a(); a false return stops the loop early without an
                    // error.
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            // Both failure paths throw an n after a(this); an IOException keeps only its message.
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            // Runs on success and on failure alike.
            Y();
        }
    }

    public static BattleStats getDefaultInstance() { return defaultInstance; }
    /**
     * The getters do not consult bitField0, so an unset field and an explicit 0 both read as 0.
     */
    public int getPoints() { return points; }
    public int getSuccessfulAttacks() { return successfulAttacks; }
    public int getConsecutiveSuccesses() { return consecutiveSuccesses; }
    public int getFailedAttacks() { return failedAttacks; }
    public int getConsecutiveFailures() { return consecutiveFailures; }
    public int getGoldLoot() { return goldLoot; }
    public int getElixirLoot() { return elixirLoot; }
    public int getExtraLoot() { return extraLoot; }

    @Override
    public boolean h() {
        // No field is required, so every instance reports valid.
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Example: a record with only points = 5 and goldLoot = 0 set has bitField0 0x21 and
        // writes fields 1 and 6, skipping the other six.
        if ((bitField0 & 0x1) != 0) output.a(1, points);
        if ((bitField0 & 0x2) != 0) output.a(2, successfulAttacks);
        if ((bitField0 & 0x4) != 0) output.a(3, consecutiveSuccesses);
        if ((bitField0 & 0x8) != 0) output.a(4, failedAttacks);
        if ((bitField0 & 0x10) != 0) output.a(5, consecutiveFailures);
        if ((bitField0 & 0x20) != 0) output.a(6, goldLoot);
        if ((bitField0 & 0x40) != 0) output.a(7, elixirLoot);
        if ((bitField0 & 0x80) != 0) output.a(8, extraLoot);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            // Each term mirrors a condition in a(). Adding a field means updating both, along with
            // the parser case and the Builder.
            if ((bitField0 & 0x1) != 0) size += i.c(1, points);
            if ((bitField0 & 0x2) != 0) size += i.c(2, successfulAttacks);
            if ((bitField0 & 0x4) != 0) size += i.c(3, consecutiveSuccesses);
            if ((bitField0 & 0x8) != 0) size += i.c(4, failedAttacks);
            if ((bitField0 & 0x10) != 0) size += i.c(5, consecutiveFailures);
            if ((bitField0 & 0x20) != 0) size += i.c(6, goldLoot);
            if ((bitField0 & 0x40) != 0) size += i.c(7, elixirLoot);
            if ((bitField0 & 0x80) != 0) size += i.c(8, extraLoot);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder builder() { return new Builder(); }

    /**
     * Builder of BattleStats.
     */
    public static final class Builder extends m<BattleStats> {
        /**
         * Mirrors the message's fields and bit layout; the setters mark the same bits the parser
         * does.
         */
        private int bitField0;
        private int points;
        private int successfulAttacks;
        private int consecutiveSuccesses;
        private int failedAttacks;
        private int consecutiveFailures;
        private int goldLoot;
        private int elixirLoot;
        private int extraLoot;

        Builder() {
        }

        public Builder setPoints(int value) { points = value; bitField0 |= 0x1; return this; }
        public Builder setSuccessfulAttacks(int value) { successfulAttacks = value; bitField0 |= 0x2; return this; }
        public Builder setConsecutiveSuccesses(int value) { consecutiveSuccesses = value; bitField0 |= 0x4; return this; }
        public Builder setFailedAttacks(int value) { failedAttacks = value; bitField0 |= 0x8; return this; }
        public Builder setConsecutiveFailures(int value) { consecutiveFailures = value; bitField0 |= 0x10; return this; }
        public Builder setGoldLoot(int value) { goldLoot = value; bitField0 |= 0x20; return this; }
        public Builder setElixirLoot(int value) { elixirLoot = value; bitField0 |= 0x40; return this; }
        public Builder setExtraLoot(int value) { extraLoot = value; bitField0 |= 0x80; return this; }

        @Override
        public BattleStats buildPartial() {
            // Copies values and bits into a fresh message. The builder can be reused, and each
            // call yields a separate instance.
            BattleStats built = new BattleStats(this);
            built.bitField0 = bitField0;
            built.points = points;
            built.successfulAttacks = successfulAttacks;
            built.consecutiveSuccesses = consecutiveSuccesses;
            built.failedAttacks = failedAttacks;
            built.consecutiveFailures = consecutiveFailures;
            built.goldLoot = goldLoot;
            built.elixirLoot = elixirLoot;
            built.extraLoot = extraLoot;
            return built;
        }
    }
}
