/*
 * Carries one optional string, name, as field 1, read from tag 10 by the parsing constructor or
 * set through CannonBuilder. a(i) writes it and i() counts and caches its size only when bit 0x1
 * is set, and h() always returns true.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.d;
import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.m;
import com.google.b.n;
import com.google.b.w;
import java.io.IOException;

/**
 * Request carrying one text.
 */
public final class Cannon extends l {
    public static w<Cannon> PARSER = new c<Cannon>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new Cannon(input, extensionRegistry);
        }
    };

    int bitField0;
    /**
     * Defaults to the empty string; bit 0x1 of bitField0, not this value, decides whether field 1
     * is written.
     */
    String name = "";
    private int memoizedSize = -1;

    Cannon(m<?> builder) {
        super(builder);
    }

    Cannon(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 10 is field 1 with wire type 2 (8 plus 2).
                    case 10: bitField0 |= 0x1; name = input.h().e(); break;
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
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, d.a(name));
    }

    @Override
    public int i() {
        // -1 marks the size as not yet computed; the first call stores it.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.b(1, d.a(name));
            memoizedSize = size;
        }
        return size;
    }

    public static CannonBuilder newBuilder() { return new CannonBuilder(); }
}
