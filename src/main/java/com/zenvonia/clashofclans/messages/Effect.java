/*
 * Carries an EffectType in field 1 and a 64-bit id in field 2, parsed from wire bytes or set
 * through EffectBuilder. The type arrives as a number and is kept only when EffectType.valueOf
 * maps it to a constant; the id is taken as read. Writing and sizing cover only fields whose
 * presence bit is set, and the size is cached once computed.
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
 * Request carrying an effect type and an id.
 */
public final class Effect extends l {
    public static w<Effect> PARSER = new c<Effect>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new Effect(input, extensionRegistry);
        }
    };

    int bitField0;
    EffectType type;
    long id;
    private int memoizedSize = -1;

    Effect(m<?> builder) {
        super(builder);
    }

    Effect(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8:
                        // An unmapped number leaves type null and bit 0x1 clear, so the writer
                        // never reaches type.getNumber() for it. The number itself is not stored
                        // anywhere.
                        type = EffectType.valueOf(input.e());
                        if (type != null) {
                            bitField0 |= 0x1;
                        }
                        break;
                    // Tag 16 is field 2 with wire type 0 (2 << 3 | 0).
                    case 16: bitField0 |= 0x2; id = input.d(); break;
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
        if ((bitField0 & 0x1) != 0) output.a(1, type.getNumber());
        if ((bitField0 & 0x2) != 0) output.b(2, id);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type.getNumber());
            if ((bitField0 & 0x2) != 0) size += i.e(2, id);
            memoizedSize = size;
        }
        return size;
    }

    public static EffectBuilder newBuilder() { return new EffectBuilder(); }
}
