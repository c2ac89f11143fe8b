/*
 * Holds a pair of 64-bit values, start in field 1 and end in field 2, parsed from wire bytes or
 * set through the nested Builder. Each value has its own presence bit, so either may be sent
 * alone, and the writer and the size method skip whichever is missing. A shared default instance
 * with no bits set is available through getDefaultInstance.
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
 * The window of a pending troop donation request.
 */
public final class DonationProto extends l {
    public static w<DonationProto> PARSER = new c<DonationProto>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new DonationProto(input, extensionRegistry);
        }
    };
    /**
     * Built once when the class loads, with no builder, both values 0 and bitField0 at 0. It
     * writes no bytes and its size is 0.
     */
    private static final DonationProto defaultInstance = new DonationProto((m<?>) null);

    int bitField0;
    long start;
    long end;
    private int memoizedSize = -1;

    DonationProto(m<?> builder) {
        super(builder);
    }

    DonationProto(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                // Tag 8 is field 1 and tag 16 is field 2, both with wire type 0. Reading tag 16
                // alone leaves start at 0 with bit 0x1 clear.
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; start = input.d(); break;
                    case 16: bitField0 |= 0x2; end = input.d(); break;
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            // Failures leave as n after a(this); an IOException becomes an n with the same
            // message.
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            Y();
        }
    }

    public static DonationProto getDefaultInstance() { return defaultInstance; }
    public long getStart() { return start; }
    public long getEnd() { return end; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.b(1, start);
        if ((bitField0 & 0x2) != 0) output.b(2, end);
    }

    @Override
    public int i() {
        // Cached on the first call. With both bits set, the size is the sum of the two per-field
        // sizes.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.e(1, start);
            if ((bitField0 & 0x2) != 0) size += i.e(2, end);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of DonationProto.
     */
    public static final class Builder extends m<DonationProto> {
        private int bitField0;
        private long start;
        private long end;

        Builder() {
        }

        public Builder setStart(long value) { start = value; bitField0 |= 0x1; return this; }
        public Builder setEnd(long value) { end = value; bitField0 |= 0x2; return this; }

        @Override
        public DonationProto buildPartial() {
            DonationProto built = new DonationProto(this);
            built.bitField0 = bitField0;
            built.start = start;
            built.end = end;
            return built;
        }
    }
}
