/*
 * Holds a long id and a String name, read from a stream by PARSER or built with
 * VillageInfoBuilder. bitField0 marks which of the two fields arrived or was set, and a(i) and i()
 * encode and size only those fields.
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
 * Request carrying an id and a name.
 */
public final class VillageInfo extends l {
    public static w<VillageInfo> PARSER = new c<VillageInfo>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new VillageInfo(input, extensionRegistry);
        }
    };

    /**
     * Bit 0x1 marks id and bit 0x2 marks name; VillageInfoBuilder.buildPartial copies its own bits
     * in.
     */
    int bitField0;
    long id;
    String name = "";
    private int memoizedSize = -1;

    VillageInfo(m<?> builder) {
        super(builder);
    }

    VillageInfo(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Because id is a long it is read with d(), written with b and sized with i.e,
                    // the same calls searchMap and WallBreaker use for their long fields; the int
                    // type fields elsewhere use e(), a and i.c.
                    case 8: bitField0 |= 0x1; id = input.d(); break;
                    case 18: bitField0 |= 0x2; name = input.h().e(); break;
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
        if ((bitField0 & 0x2) != 0) output.a(2, d.a(name));
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.e(1, id);
            if ((bitField0 & 0x2) != 0) size += i.b(2, d.a(name));
            memoizedSize = size;
        }
        return size;
    }

    public static VillageInfoBuilder newBuilder() { return new VillageInfoBuilder(); }
}
