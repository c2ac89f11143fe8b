/*
 * Carries one long, time, as field 1. It is decoded by PARSER or filled by Builder, and encoded
 * only when bit 0x1 of bitField0 shows it was read or set.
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
 * Reply to 25: the server time.
 */
public final class searchMap extends l {
    public static w<searchMap> PARSER = new c<searchMap>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new searchMap(input, extensionRegistry);
        }
    };

    int bitField0;
    long time;
    /**
     * -1 means the size has not been computed yet; i() fills it on first use.
     */
    private int memoizedSize = -1;

    searchMap(m<?> builder) {
        super(builder);
    }

    searchMap(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 8 is field 1 as a varint (1 << 3 | 0); the long is read with d() and
                    // written back with output.b.
                    case 8: bitField0 |= 0x1; time = input.d(); break;
                    default:
                        // Unrecognised tags go to a(input, extensionRegistry, tag); a false result
                        // stops parsing and keeps time as read so far.
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            throw e.a(this);
        } catch (IOException e) {
            // Any I/O failure is rethrown as n carrying its message, so callers handle a single
            // exception type.
            throw new n(e.getMessage()).a(this);
        } finally {
            Y();
        }
    }

    public long getTime() { return time; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.b(1, time);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.e(1, time);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of searchMap.
     */
    public static final class Builder extends m<searchMap> {
        private int bitField0;
        private long time;

        Builder() {
        }

        /**
         * Sets bit 0x1 even for a time of 0, so a zero time is still written.
         */
        public Builder setTime(long value) { time = value; bitField0 |= 0x1; return this; }

        @Override
        public searchMap buildPartial() {
            searchMap built = new searchMap(this);
            built.bitField0 = bitField0;
            built.time = time;
            return built;
        }
    }
}
