/*
 * Carries four optional fields, int id, String name, int actionId and int level, with presence
 * bits 0x1, 0x2, 0x4 and 0x8 in bitField0. PARSER reads them by tag and LootBuilder fills them.
 * a(i) and i() handle only the fields whose bit is set, in field order 1 to 4.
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
 * Request carrying an id, a name, an action and a level.
 */
public final class Loot extends l {
    public static w<Loot> PARSER = new c<Loot>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new Loot(input, extensionRegistry);
        }
    };

    int bitField0;
    int id;
    /**
     * Defaults to empty text, so a parsed Loot without field 2 never holds null here.
     */
    String name = "";
    int actionId;
    int level;
    private int memoizedSize = -1;

    Loot(m<?> builder) {
        super(builder);
    }

    Loot(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; id = input.e(); break;
                    // Tag 18 is field 2 with wire type 2 (2 × 8 + 2). The result of e() on the
                    // read value is what gets stored as the String name.
                    case 18: bitField0 |= 0x2; name = input.h().e(); break;
                    // Tags 24 and 32 are fields 3 and 4 with wire type 0 (3 × 8 and 4 × 8).
                    case 24: bitField0 |= 0x4; actionId = input.e(); break;
                    case 32: bitField0 |= 0x8; level = input.e(); break;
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
        if ((bitField0 & 0x1) != 0) output.a(1, id);
        // name goes out through d.a, and i() sizes the same d.a(name) value, so the counted and
        // written lengths come from one form.
        if ((bitField0 & 0x2) != 0) output.a(2, d.a(name));
        if ((bitField0 & 0x4) != 0) output.a(3, actionId);
        if ((bitField0 & 0x8) != 0) output.a(4, level);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, id);
            if ((bitField0 & 0x2) != 0) size += i.b(2, d.a(name));
            if ((bitField0 & 0x4) != 0) size += i.c(3, actionId);
            if ((bitField0 & 0x8) != 0) size += i.c(4, level);
            memoizedSize = size;
        }
        return size;
    }

    public static LootBuilder newBuilder() { return new LootBuilder(); }
}
