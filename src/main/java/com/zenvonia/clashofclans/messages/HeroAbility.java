/*
 * Carries two optional integers, id as field 1 and level as field 2, parsed from bytes by PARSER
 * and built in code through HeroAbilityBuilder. Bit 0x1 of bitField0 marks id and bit 0x2 marks
 * level, and the writer and i() both emit or count a field only when its bit is set.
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
 * Request carrying an id and a level (131, army data).
 */
public final class HeroAbility extends l {
    public static w<HeroAbility> PARSER = new c<HeroAbility>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new HeroAbility(input, extensionRegistry);
        }
    };

    int bitField0;
    int id;
    int level;
    private int memoizedSize = -1;

    HeroAbility(m<?> builder) {
        super(builder);
    }

    HeroAbility(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; id = input.e(); break;
                    // Tag 16 is field 2 times eight with wire code 0; reading it sets bit 0x2
                    // whether or not the value is zero.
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
            Y();
        }
    }

    @Override
    public boolean h() {
        // Always true: neither field is checked here.
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, id);
        if ((bitField0 & 0x2) != 0) output.a(2, level);
    }

    @Override
    public int i() {
        // A size computed before the fields are final would be stale, since -1 is the only value
        // that triggers a recount.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, id);
            if ((bitField0 & 0x2) != 0) size += i.c(2, level);
            memoizedSize = size;
        }
        return size;
    }

    public static HeroAbilityBuilder newBuilder() { return new HeroAbilityBuilder(); }
}
