/*
 * Carries two long times, four nested messages, two flags and an int version, parsed from an h
 * stream through PARSER or set through Builder. Each of the nine fields owns one bit of bitField0,
 * from 0x1 for startTime up to 0x100 for version, in the same order as field numbers 1 to 9.
 * Parsing and the setters turn bits on, and a(i) and i() act only on fields whose bit is set.
 * Nested fields start as their type's default instance, and hasResult is the only public presence
 * check.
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
 * A battle log entry: the two sides, the army used, the replay and the result.
 */
public final class UnitData extends l {
    public static w<UnitData> PARSER = new c<UnitData>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new UnitData(input, extensionRegistry);
        }
    };

    /**
     * Example: an entry with only startTime and result present has bitField0 = 0x21, and a(i)
     * writes only fields 1 and 6.
     */
    int bitField0;
    long startTime;
    long endTime;
    /**
     * Default instances keep the getters usable before a nested field is read; the bit, not the
     * object, tells whether it was present.
     */
    BattleInfo battleInfo = BattleInfo.getDefaultInstance();
    PackedIntsMessage stats = PackedIntsMessage.getDefaultInstance();
    ReplayData replay = ReplayData.getDefaultInstance();
    ResultData result = ResultData.getDefaultInstance();
    boolean suspended;
    boolean disabled;
    int version;
    /**
     * -1 until i() first runs; the total is not recomputed afterwards.
     */
    private int memoizedSize = -1;

    UnitData(m<?> builder) {
        super(builder);
    }

    UnitData(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; startTime = input.d(); break;
                    case 16: bitField0 |= 0x2; endTime = input.d(); break;
                    // Tags 26 to 50 each parse one nested message with its own PARSER; a second
                    // occurrence of the same tag replaces the first rather than merging with it.
                    case 26: bitField0 |= 0x4; battleInfo = input.a(BattleInfo.PARSER, extensionRegistry); break;
                    case 34: bitField0 |= 0x8; stats = input.a(PackedIntsMessage.PARSER, extensionRegistry); break;
                    case 42: bitField0 |= 0x10; replay = input.a(ReplayData.PARSER, extensionRegistry); break;
                    case 50: bitField0 |= 0x20; result = input.a(ResultData.PARSER, extensionRegistry); break;
                    // Tags 56 and 64 fill the two flags, and tag 72 fills version.
                    case 56: bitField0 |= 0x40; suspended = input.g(); break;
                    case 64: bitField0 |= 0x80; disabled = input.g(); break;
                    case 72: bitField0 |= 0x100; version = input.e(); break;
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
            Y();
        }
    }

    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public BattleInfo getBattleInfo() { return battleInfo; }
    public PackedIntsMessage getStats() { return stats; }
    public ReplayData getReplay() { return replay; }
    /**
     * Lets callers tell a missing result apart, since getResult then returns ResultData's default
     * instance.
     */
    public boolean hasResult() { return (bitField0 & 0x20) != 0; }
    public ResultData getResult() { return result; }
    public boolean isSuspended() { return suspended; }
    public boolean isDisabled() { return disabled; }
    public int getVersion() { return version; }

    @Override
    public boolean h() {
        // Nested messages are checked only when their bit is set, so default instances standing in
        // for absent fields are never tested; for example, bitField0 = 0x20 checks only
        // result.h().
        if ((bitField0 & 0x4) != 0 && !battleInfo.h()) return false;
        if ((bitField0 & 0x8) != 0 && !stats.h()) return false;
        if ((bitField0 & 0x10) != 0 && !replay.h()) return false;
        if ((bitField0 & 0x20) != 0 && !result.h()) return false;
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Fields are written in ascending number order, each only if its bit is set; a field with
        // a value but a clear bit is dropped from the output.
        if ((bitField0 & 0x1) != 0) output.b(1, startTime);
        if ((bitField0 & 0x2) != 0) output.b(2, endTime);
        if ((bitField0 & 0x4) != 0) output.a(3, battleInfo);
        if ((bitField0 & 0x8) != 0) output.a(4, stats);
        if ((bitField0 & 0x10) != 0) output.a(5, replay);
        if ((bitField0 & 0x20) != 0) output.a(6, result);
        if ((bitField0 & 0x40) != 0) output.a(7, suspended);
        if ((bitField0 & 0x80) != 0) output.a(8, disabled);
        if ((bitField0 & 0x100) != 0) output.a(9, version);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            // Sizes the same fields a(i) writes, guarded by the same bits, so a change to one
            // method must be made in the other.
            if ((bitField0 & 0x1) != 0) size += i.e(1, startTime);
            if ((bitField0 & 0x2) != 0) size += i.e(2, endTime);
            if ((bitField0 & 0x4) != 0) size += i.b(3, battleInfo);
            if ((bitField0 & 0x8) != 0) size += i.b(4, stats);
            if ((bitField0 & 0x10) != 0) size += i.b(5, replay);
            if ((bitField0 & 0x20) != 0) size += i.b(6, result);
            if ((bitField0 & 0x40) != 0) size += i.b(7, suspended);
            if ((bitField0 & 0x80) != 0) size += i.b(8, disabled);
            if ((bitField0 & 0x100) != 0) size += i.c(9, version);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of UnitData.
     */
    public static final class Builder extends m<UnitData> {
        private int bitField0;
        private long startTime;
        private long endTime;
        /**
         * Starts at the default instances, like the message fields, so an unset nested field
         * builds to the same value an unparsed one has.
         */
        private BattleInfo battleInfo = BattleInfo.getDefaultInstance();
        private PackedIntsMessage stats = PackedIntsMessage.getDefaultInstance();
        private ReplayData replay = ReplayData.getDefaultInstance();
        private ResultData result = ResultData.getDefaultInstance();
        private boolean suspended;
        private boolean disabled;
        private int version;

        Builder() {
        }

        public Builder setStartTime(long value) { startTime = value; bitField0 |= 0x1; return this; }
        public Builder setEndTime(long value) { endTime = value; bitField0 |= 0x2; return this; }
        public Builder setBattleInfo(BattleInfo value) { battleInfo = value; bitField0 |= 0x4; return this; }
        /**
         * No setter exists here for stats, suspended or disabled, so bits 0x8, 0x40 and 0x80 stay
         * clear in what this builder produces.
         */
        public Builder setReplay(ReplayData value) { replay = value; bitField0 |= 0x10; return this; }
        public Builder setResult(ResultData value) { result = value; bitField0 |= 0x20; return this; }
        public Builder setVersion(int value) { version = value; bitField0 |= 0x100; return this; }

        @Override
        public UnitData buildPartial() {
            UnitData built = new UnitData(this);
            built.bitField0 = bitField0;
            built.startTime = startTime;
            built.endTime = endTime;
            // Nested messages are handed over as the same objects, so the built entry and this
            // builder share them.
            built.battleInfo = battleInfo;
            built.stats = stats;
            built.replay = replay;
            built.result = result;
            built.suspended = suspended;
            built.disabled = disabled;
            built.version = version;
            return built;
        }
    }
}
