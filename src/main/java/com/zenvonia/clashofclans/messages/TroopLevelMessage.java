/*
 * Carries a troop type and a level as two optional ints with presence bits 0x1 and 0x2. Parsing
 * fills them from tags 8 and 16, a(i) passes only the present ones to output as numbers 1 and 2,
 * and i() computes the size once and caches it. The nested Builder sets the same fields and bits
 * directly.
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
 * The researched level of one troop type.
 */
public final class TroopLevelMessage extends l {
    public static w<TroopLevelMessage> PARSER = new c<TroopLevelMessage>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new TroopLevelMessage(input, extensionRegistry);
        }
    };

    /**
     * Bit 0x1 marks type and 0x2 marks level; with both set the mask is 0x3, and with neither set
     * nothing goes to output.
     */
    int bitField0;
    int type;
    int level;
    private int memoizedSize = -1;

    TroopLevelMessage(m<?> builder) {
        super(builder);
    }

    TroopLevelMessage(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    // A repeated tag simply overwrites the earlier value, so the last level read
                    // is kept.
                    case 16: bitField0 |= 0x2; level = input.e(); break;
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
            // Y() sits in finally and runs whether the loop ends normally or an exception is
            // rethrown.
            Y();
        }
    }

    public int getType() { return type; }
    /**
     * Returns 0 when level was never set; presence is known only from bitField0.
     */
    public int getLevel() { return level; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        if ((bitField0 & 0x2) != 0) output.a(2, level);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            if ((bitField0 & 0x2) != 0) size += i.c(2, level);
            // The total is stored so later calls skip the recomputation; -1 means no value yet.
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of TroopLevelMessage.
     */
    public static final class Builder extends m<TroopLevelMessage> {
        private int bitField0;
        private int type;
        private int level;

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        /**
         * Marks bit 0x2 even for 0, so a level of 0 is still passed to output.
         */
        public Builder setLevel(int value) { level = value; bitField0 |= 0x2; return this; }

        @Override
        public TroopLevelMessage buildPartial() {
            TroopLevelMessage built = new TroopLevelMessage(this);
            built.bitField0 = bitField0;
            built.type = type;
            built.level = level;
            return built;
        }
    }
}
