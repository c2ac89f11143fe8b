/*
 * Holds one long id with presence bit 0x1 and converts it between encoded and object form. The
 * reading constructor stores the value found under tag 8. a(i) writes it as field 1 only when the
 * bit is set, and i() sizes it once and caches the result.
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
 * Request carrying one id (235, reject a join request).
 */
public final class Session extends l {
    public static w<Session> PARSER = new c<Session>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new Session(input, extensionRegistry);
        }
    };

    int bitField0;
    long id;
    private int memoizedSize = -1;

    Session(m<?> builder) {
        super(builder);
    }

    Session(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // A repeated tag 8 overwrites the earlier id. Any other tag goes to a(input,
                    // extensionRegistry, tag), which can stop the loop by returning false.
                    case 8: bitField0 |= 0x1; id = input.d(); break;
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
        if ((bitField0 & 0x1) != 0) output.b(1, id);
    }

    @Override
    public int i() {
        // Without the bit the size stays 0 and a(i) writes nothing, so a message whose id was
        // never set encodes as empty.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.e(1, id);
            memoizedSize = size;
        }
        return size;
    }

    public static SessionBuilder newBuilder() { return new SessionBuilder(); }
}
