/*
 * Carries six optional numbers: startGold, startElixir, startDarkElixir, townHallLevel and health
 * as int fields 1 to 5, and max as a long field 6. PARSER fills an instance by running the parsing
 * constructor; LayoutBuilder fills one in code. Each field owns one bit in bitField0, from 0x1 for
 * startGold up to 0x20 for max, and the writer and i() handle only fields whose bit is set, in
 * field order.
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
 * Request carrying start resources, a town hall level, a health value and a maximum.
 */
public final class Layout extends l {
    public static w<Layout> PARSER = new c<Layout>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new Layout(input, extensionRegistry);
        }
    };

    int bitField0;
    int startGold;
    int startElixir;
    int startDarkElixir;
    int townHallLevel;
    int health;
    /**
     * The only long field, so it is read with input.d(), written with output.b and sized with i.e
     * instead of the int calls.
     */
    long max;
    private int memoizedSize = -1;

    Layout(m<?> builder) {
        super(builder);
    }

    Layout(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; startGold = input.e(); break;
                    case 16: bitField0 |= 0x2; startElixir = input.e(); break;
                    case 24: bitField0 |= 0x4; startDarkElixir = input.e(); break;
                    // Tags run 8, 16, 24, 32, 40 and 48, each the field number times eight; tag 32
                    // therefore maps to field 4, townHallLevel.
                    case 32: bitField0 |= 0x8; townHallLevel = input.e(); break;
                    case 40: bitField0 |= 0x10; health = input.e(); break;
                    case 48: bitField0 |= 0x20; max = input.d(); break;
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

    @Override
    public boolean h() {
        // Always true: none of the six fields is required for this check to pass.
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, startGold);
        if ((bitField0 & 0x2) != 0) output.a(2, startElixir);
        if ((bitField0 & 0x4) != 0) output.a(3, startDarkElixir);
        if ((bitField0 & 0x8) != 0) output.a(4, townHallLevel);
        if ((bitField0 & 0x10) != 0) output.a(5, health);
        if ((bitField0 & 0x20) != 0) output.b(6, max);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        // Cached after the first call; with all six bits set, every field's contribution is summed
        // exactly once.
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, startGold);
            if ((bitField0 & 0x2) != 0) size += i.c(2, startElixir);
            if ((bitField0 & 0x4) != 0) size += i.c(3, startDarkElixir);
            if ((bitField0 & 0x8) != 0) size += i.c(4, townHallLevel);
            if ((bitField0 & 0x10) != 0) size += i.c(5, health);
            if ((bitField0 & 0x20) != 0) size += i.e(6, max);
            memoizedSize = size;
        }
        return size;
    }

    public static LayoutBuilder newBuilder() { return new LayoutBuilder(); }
}
