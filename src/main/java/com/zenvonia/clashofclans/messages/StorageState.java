/*
 * Holds one optional nested ClientStateReport and moves it between its fields and a stream. The
 * parsing constructor fills progress and presence bit 0x1 from the input. a(i) passes progress to
 * output only when that bit is set, and i() computes and caches the matching size. Instances come
 * either from that constructor through PARSER or from StorageStateBuilder.buildPartial, which sets
 * the package-private fields directly after construction.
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
 * The unlock progress kept by the storage component.
 */
public final class StorageState extends l {
    /**
     * PARSER hands each input and registry straight to the parsing constructor, so every parsed
     * instance goes through the same tag loop.
     */
    public static w<StorageState> PARSER = new c<StorageState>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new StorageState(input, extensionRegistry);
        }
    };
    private static final StorageState defaultInstance = new StorageState((m<?>) null);

    /**
     * Bit 0x1 records whether progress was read or set; getProgress alone cannot tell an unset
     * value from the default instance.
     */
    int bitField0;
    ClientStateReport progress = ClientStateReport.getDefaultInstance();
    /**
     * -1 means the size has not been computed yet.
     */
    private int memoizedSize = -1;

    StorageState(m<?> builder) {
        super(builder);
    }

    StorageState(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // A second tag 10 replaces the first value rather than adding to it, since the
                    // field is simply reassigned.
                    case 10: bitField0 |= 0x1; progress = input.a(ClientStateReport.parser, extensionRegistry); break;
                    default:
                        // Any other tag goes to a(input, extensionRegistry, tag); a false return
                        // stops reading, just as tag 0 does.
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
            // Y() is in finally, so it runs after a normal end and after either exception path.
            Y();
        }
    }

    public static StorageState getDefaultInstance() { return defaultInstance; }
    public boolean hasProgress() { return (bitField0 & 0x1) != 0; }
    public ClientStateReport getProgress() { return progress; }

    @Override
    public boolean h() {
        // Returns false only when progress is present and its own h() returns false; an absent
        // progress never fails this check.
        if ((bitField0 & 0x1) != 0 && !progress.h()) return false;
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, progress);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            // Field 1 counts only when present; with no progress the size stays 0 and is cached as
            // 0.
            if ((bitField0 & 0x1) != 0) size += i.b(1, progress);
            memoizedSize = size;
        }
        return size;
    }

    public static StorageStateBuilder newBuilder() { return new StorageStateBuilder(); }
}
