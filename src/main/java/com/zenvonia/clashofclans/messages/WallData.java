/*
 * Represents a message with no fields: parsing consumes every tag without storing anything,
 * writing produces nothing, and the size is 0.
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
 * Request without fields (3).
 */
public final class WallData extends l {
    public static w<WallData> PARSER = new c<WallData>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new WallData(input, extensionRegistry);
        }
    };

    WallData(m<?> builder) {
        super(builder);
    }

    WallData(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    // Only a 0 tag ends reading normally; every other tag goes to a(input,
                    // extensionRegistry, tag), and a false return from it also stops the loop.
                    case 0: done = true; break;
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
    public void a(i output) {
    }

    @Override
    public int i() {
        // With no fields there is nothing to cache, so the size is always 0 and no memoizedSize
        // exists.
        return 0;
    }

    public static WallDataBuilder newBuilder() { return new WallDataBuilder(); }
}
