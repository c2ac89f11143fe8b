/*
 * Holds four optional long end times with presence bits 0x1 to 0x8 and converts them between
 * encoded and object form. Reading sets a bit for each tag it meets, and the has methods test
 * those bits. a(i) writes only the fields whose bits are set, and i() sizes that set once and
 * caches the result. A default instance and ShieldMessageBuilder are the other ways to get one.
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
 * End times of the protection and of the three bought shields.
 */
public final class ShieldMessage extends l {
    public static w<ShieldMessage> PARSER = new c<ShieldMessage>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ShieldMessage(input, extensionRegistry);
        }
    };
    /**
     * Created with a null builder and no bits set, so on this instance every has method returns
     * false and every getter returns 0.
     */
    private static final ShieldMessage defaultInstance = new ShieldMessage((m<?>) null);

    int bitField0;
    long protectionEnd;
    long shieldOneEnd;
    long shieldTwoEnd;
    long shieldSevenEnd;
    private int memoizedSize = -1;

    ShieldMessage(m<?> builder) {
        super(builder);
    }

    ShieldMessage(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // Tags 8, 16, 24 and 32 pair with fields 1 to 4 in a(i); a later repeat of a tag
                // overwrites the earlier time.
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; protectionEnd = input.d(); break;
                    case 16: bitField0 |= 0x2; shieldOneEnd = input.d(); break;
                    case 24: bitField0 |= 0x4; shieldTwoEnd = input.d(); break;
                    case 32: bitField0 |= 0x8; shieldSevenEnd = input.d(); break;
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

    public static ShieldMessage getDefaultInstance() { return defaultInstance; }
    /**
     * A has method tells a field that was never set apart from one set to 0, which the getter
     * alone cannot show.
     */
    public boolean hasProtectionEnd() { return (bitField0 & 0x1) != 0; }
    public long getProtectionEnd() { return protectionEnd; }
    public boolean hasShieldOneEnd() { return (bitField0 & 0x2) != 0; }
    public long getShieldOneEnd() { return shieldOneEnd; }
    public boolean hasShieldTwoEnd() { return (bitField0 & 0x4) != 0; }
    public long getShieldTwoEnd() { return shieldTwoEnd; }
    public boolean hasShieldSevenEnd() { return (bitField0 & 0x8) != 0; }
    public long getShieldSevenEnd() { return shieldSevenEnd; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.b(1, protectionEnd);
        if ((bitField0 & 0x2) != 0) output.b(2, shieldOneEnd);
        if ((bitField0 & 0x4) != 0) output.b(3, shieldTwoEnd);
        if ((bitField0 & 0x8) != 0) output.b(4, shieldSevenEnd);
    }

    @Override
    public int i() {
        // Example: with protectionEnd and shieldSevenEnd set, the size is i.e(1, protectionEnd)
        // plus i.e(4, shieldSevenEnd), and later calls return the cached sum.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.e(1, protectionEnd);
            if ((bitField0 & 0x2) != 0) size += i.e(2, shieldOneEnd);
            if ((bitField0 & 0x4) != 0) size += i.e(3, shieldTwoEnd);
            if ((bitField0 & 0x8) != 0) size += i.e(4, shieldSevenEnd);
            memoizedSize = size;
        }
        return size;
    }

    public static ShieldMessageBuilder newBuilder() { return new ShieldMessageBuilder(); }
}
