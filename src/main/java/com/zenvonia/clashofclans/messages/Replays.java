/*
 * Holds one event as up to five optional fields: a long timestamp and four ints for unit type, x,
 * y and level. The parsing constructor fills them from tags 8 to 40 and marks each in bitField0.
 * ReplayBuilder reaches the same state through its setters. Writing and the cached size visit only
 * marked fields, in field order, and ReplayData reads and writes these events as its nested
 * entries.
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
 * One replay event: when, which unit, where and at what level.
 */
public final class Replays extends l {
    public static w<Replays> PARSER = new c<Replays>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new Replays(input, extensionRegistry);
        }
    };

    /**
     * Bit 0x1 marks timestamp, then 0x2, 0x4, 0x8 and 0x10 mark unitType, x, y and level.
     */
    int bitField0;
    long timestamp;
    int unitType;
    int x;
    int y;
    int level;
    /**
     * -1 means not yet measured. After the first i() call the fields must stay unchanged, or the
     * cached size goes stale.
     */
    private int memoizedSize = -1;

    Replays(m<?> builder) {
        super(builder);
    }

    Replays(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 8 is field 1, read with d() into the long timestamp. Tags 16 to 40 are
                    // fields 2 to 5, read with e() into ints. A repeated tag keeps its last value.
                    case 8: bitField0 |= 0x1; timestamp = input.d(); break;
                    case 16: bitField0 |= 0x2; unitType = input.e(); break;
                    case 24: bitField0 |= 0x4; x = input.e(); break;
                    case 32: bitField0 |= 0x8; y = input.e(); break;
                    case 40: bitField0 |= 0x10; level = input.e(); break;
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

    public long getTimestamp() { return timestamp; }
    public int getUnitType() { return unitType; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getLevel() { return level; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // The timestamp is written with b() while the int fields use a(), matching d() and e() on
        // the read side. Changing a field's type means changing the parse, this writer and i()
        // together.
        if ((bitField0 & 0x1) != 0) output.b(1, timestamp);
        if ((bitField0 & 0x2) != 0) output.a(2, unitType);
        if ((bitField0 & 0x4) != 0) output.a(3, x);
        if ((bitField0 & 0x8) != 0) output.a(4, y);
        if ((bitField0 & 0x10) != 0) output.a(5, level);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            // e() sizes the long and c() sizes the ints, mirroring the writes so the total matches
            // the bytes a() produces.
            if ((bitField0 & 0x1) != 0) size += i.e(1, timestamp);
            if ((bitField0 & 0x2) != 0) size += i.c(2, unitType);
            if ((bitField0 & 0x4) != 0) size += i.c(3, x);
            if ((bitField0 & 0x8) != 0) size += i.c(4, y);
            if ((bitField0 & 0x10) != 0) size += i.c(5, level);
            memoizedSize = size;
        }
        return size;
    }

    /**
     * The builder for this message is the separate ReplayBuilder class.
     */
    public static ReplayBuilder newBuilder() { return new ReplayBuilder(); }
}
