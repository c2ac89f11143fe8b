/*
 * Holds two long timestamps, start and end, as fields 1 and 2 with presence bits 0x1 and 0x2. A
 * shared default instance with no bits set is used wherever a section is unset, as in
 * SpellStateBuilder's producer. Instances come from the parsing constructor or from the nested
 * Builder. a(i) and i() cover only the present fields.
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
 * The start and end time of a running spell upgrade.
 */
public final class SpellDataMessage extends l {
    public static w<SpellDataMessage> PARSER = new c<SpellDataMessage>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new SpellDataMessage(input, extensionRegistry);
        }
    };
    /**
     * Built through the builder constructor, and its bit mask is never set. Its getters therefore
     * return 0, it writes nothing, and i() yields 0.
     */
    private static final SpellDataMessage defaultInstance = new SpellDataMessage((m<?>) null);

    int bitField0;
    long startTime;
    long endTime;
    private int memoizedSize = -1;

    SpellDataMessage(m<?> builder) {
        super(builder);
    }

    SpellDataMessage(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tags 8 and 16 are fields 1 and 2 with wire type 0 (field times 8). A field
                    // seen twice keeps its last value.
                    case 8: bitField0 |= 0x1; startTime = input.d(); break;
                    case 16: bitField0 |= 0x2; endTime = input.d(); break;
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

    public static SpellDataMessage getDefaultInstance() { return defaultInstance; }
    /**
     * Both getters return 0 when the field was absent.
     */
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.b(1, startTime);
        if ((bitField0 & 0x2) != 0) output.b(2, endTime);
    }

    @Override
    public int i() {
        // The size is computed once and cached. With only startTime set, only the field-1 entry
        // counts.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.e(1, startTime);
            if ((bitField0 & 0x2) != 0) size += i.e(2, endTime);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of SpellDataMessage.
     */
    public static final class Builder extends m<SpellDataMessage> {
        private int bitField0;
        private long startTime;
        private long endTime;

        Builder() {
        }

        /**
         * Each setter also sets its bit. A builder on which only setEndTime is called yields a
         * message that writes field 2 alone.
         */
        public Builder setStartTime(long value) { startTime = value; bitField0 |= 0x1; return this; }
        public Builder setEndTime(long value) { endTime = value; bitField0 |= 0x2; return this; }

        @Override
        public SpellDataMessage buildPartial() {
            SpellDataMessage built = new SpellDataMessage(this);
            built.bitField0 = bitField0;
            built.startTime = startTime;
            built.endTime = endTime;
            return built;
        }
    }
}
