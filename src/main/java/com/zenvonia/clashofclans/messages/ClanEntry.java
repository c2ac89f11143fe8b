/*
 * Holds two int fields, an optional nested SpellDataMessage and a long restoreRemaining, numbered
 * 1 to 4 with presence bits 0x1 to 0x8. The parsing constructor fills them by tag, a(i) writes
 * only the present ones in field order, and i() caches the matching size. hasProducer and
 * hasRestoreRemaining expose the bits, because the getters cannot tell an absent field from a
 * default one. h() depends only on the nested message.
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
 * A hero spell slot: the spell, its level, a running upgrade and the remaining restore time.
 */
public final class ClanEntry extends l {
    public static w<ClanEntry> PARSER = new c<ClanEntry>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ClanEntry(input, extensionRegistry);
        }
    };

    int bitField0;
    int id;
    int level;
    /**
     * Defaults to SpellDataMessage's shared default instance rather than null, so getProducer
     * returns that instance when field 3 was never seen.
     */
    SpellDataMessage producer = SpellDataMessage.getDefaultInstance();
    long restoreRemaining;
    private int memoizedSize = -1;

    ClanEntry(m<?> builder) {
        super(builder);
    }

    ClanEntry(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; id = input.e(); break;
                    case 16: bitField0 |= 0x2; level = input.e(); break;
                    // 26 = (3 << 3) | 2, a length-delimited nested message. A second occurrence
                    // replaces the first by plain assignment rather than merging.
                    case 26: bitField0 |= 0x4; producer = input.a(SpellDataMessage.PARSER, extensionRegistry); break;
                    // 32 = (4 << 3) | 0, a varint read into the long field.
                    case 32: bitField0 |= 0x8; restoreRemaining = input.d(); break;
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

    public int getId() { return id; }
    public int getLevel() { return level; }
    public boolean hasProducer() { return (bitField0 & 0x4) != 0; }
    public SpellDataMessage getProducer() { return producer; }
    public boolean hasRestoreRemaining() { return (bitField0 & 0x8) != 0; }
    public long getRestoreRemaining() { return restoreRemaining; }

    @Override
    public boolean h() {
        // When field 3 is absent, the default producer is not checked and the result is true.
        if ((bitField0 & 0x4) != 0 && !producer.h()) return false;
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, id);
        if ((bitField0 & 0x2) != 0) output.a(2, level);
        if ((bitField0 & 0x4) != 0) output.a(3, producer);
        if ((bitField0 & 0x8) != 0) output.b(4, restoreRemaining);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, id);
            if ((bitField0 & 0x2) != 0) size += i.c(2, level);
            if ((bitField0 & 0x4) != 0) size += i.b(3, producer);
            if ((bitField0 & 0x8) != 0) size += i.e(4, restoreRemaining);
            memoizedSize = size;
        }
        return size;
    }

    public static SpellStateBuilder newBuilder() { return new SpellStateBuilder(); }
}
