/*
 * Carries two optional ints, type and count, with presence bits 0x1 and 0x2. Parsing sets them
 * from tags 8 and 16, a(i) passes whichever are present to output as numbers 1 and 2, and i()
 * computes and caches the matching size. The nested Builder fills the same fields and bits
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
 * How many troops of one type are trained.
 */
public final class TroopCountMessage extends l {
    public static w<TroopCountMessage> PARSER = new c<TroopCountMessage>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new TroopCountMessage(input, extensionRegistry);
        }
    };

    /**
     * For example, a Builder given only setType(3) yields bitField0 0x1, so only number 1 goes to
     * output and getCount returns 0.
     */
    int bitField0;
    int type;
    int count;
    private int memoizedSize = -1;

    TroopCountMessage(m<?> builder) {
        super(builder);
    }

    TroopCountMessage(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Each branch simply assigns, so when a tag repeats the last value read wins.
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 16: bitField0 |= 0x2; count = input.e(); break;
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            // An n from reading passes through e.a(this); an IOException becomes a new n carrying
            // its message, so only n leaves the constructor.
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            Y();
        }
    }

    public int getType() { return type; }
    /**
     * Returns 0 when count was never read or set, and no separate presence getter exists.
     */
    public int getCount() { return count; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        if ((bitField0 & 0x2) != 0) output.a(2, count);
    }

    @Override
    public int i() {
        // memoizedSize starts at -1 and keeps the first computed total for every later call.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            if ((bitField0 & 0x2) != 0) size += i.c(2, count);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of TroopCountMessage.
     */
    public static final class Builder extends m<TroopCountMessage> {
        private int bitField0;
        private int type;
        private int count;

        Builder() {
        }

        /**
         * Each setter marks only its own bit, so the two fields stay independently optional.
         */
        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder setCount(int value) { count = value; bitField0 |= 0x2; return this; }

        @Override
        public TroopCountMessage buildPartial() {
            TroopCountMessage built = new TroopCountMessage(this);
            built.bitField0 = bitField0;
            built.type = type;
            built.count = count;
            return built;
        }
    }
}
