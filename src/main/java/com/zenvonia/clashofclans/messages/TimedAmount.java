/*
 * Holds a long timestamp, an int count and a long total under fields 1 to 3, with presence bits
 * 0x1, 0x2 and 0x4. The stream constructor reads them on tags 8, 16 and 24. h() requires all three
 * bits, while a(output) and i() handle only present fields, and i() caches its total.
 * getDefaultInstance() returns a static instance with every field zero and no bits set. The
 * closing static block builds it after PARSER has been assigned.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.m;
import com.google.b.n;
import com.google.b.w;

import java.io.IOException;

public final class TimedAmount extends
        l implements
        TimedAmountOrBuilder {
    // Use TimedAmount.newBuilder() to construct.

    public static TimedAmount getDefaultInstance() {
        // The default instance has no bits set, so its h() returns false.
        return defaultInstance;
    }

    public static TimedAmountBuilder newBuilder() {
        return TimedAmountBuilder.create();
    }

    /**
     * Field initializers run after super(builder), so both caches start at -1.
     */
    TimedAmount(final m builder) {
        super(builder);
    }

    /**
     * This does nothing; the static block then applies initFields().
     */
    private TimedAmount(final boolean noInit) {
    }

    private static final TimedAmount defaultInstance;

    /**
     * Bits: 0x1 timestamp, 0x2 count, 0x4 total.
     */
    int bitField0;
    /**
     * timestamp is read with input.c(), written with output.a and sized with i.d. total instead
     * uses input.d(), output.b and i.e.
     */
    long timestamp;

    public boolean hasTimestamp() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public long getTimestamp() {
        return timestamp;
    }

    int count;

    public boolean hasCount() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public int getCount() {
        return count;
    }

    long total;

    public boolean hasTotal() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    public long getTotal() {
        return total;
    }

    private void initFields() {
        // These zeros are what the getters return for any field whose tag never arrived.
        timestamp = 0L;
        count = 0;
        total = 0L;
    }

    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean h() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // Checks run in field order. Example: bitField0 = 0x5 fails at hasCount(), and 0 is
        // cached, so later calls return false without rechecking.
        if (!hasTimestamp()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasCount()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasTotal()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(final i output)
            throws IOException {
        // The size cache is filled before any field is written.
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, timestamp);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.a(2, count);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.b(3, total);
        }
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int i() {
        final int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Each present field adds its size, and the total is cached for later calls.
        int size_ = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size_ += i
                    .d(1, timestamp);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size_ += i
                    .c(2, count);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size_ += i
                    .e(3, total);
        }
        memoizedSerializedSize = size_;
        return size_;
    }

    public static w<TimedAmount> PARSER = new TimedAmountParser();

    TimedAmount(
            final h input,
            final k extensionRegistry) {
        try {
            // Defaults go in first, so absent fields read as zero.
            initFields();
            boolean done = false;
            try {
                while (!done) {
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 times eight. Tag 0 ends the loop,
                    // and unlisted tags go to a(input, extensionRegistry, tag).
                    final int tag = input.a();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!a(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8:
                            bitField0 |= 0x00000001;
                            // A repeated tag overwrites the earlier value, and the bit stays set.
                            timestamp = input.c();
                            break;
                        case 16:
                            bitField0 |= 0x00000002;
                            count = input.e();
                            break;
                        case 24:
                            bitField0 |= 0x00000004;
                            total = input.d();
                            break;
                    }
                }
            } catch (final n e) {
                // A failure of type n is passed to e.a(this) with the amount as filled so far,
                // then rethrown.
                throw e.a(this);
            } catch (final IOException e) {
                // Other I/O failures become an n with the same message text.
                throw new n(
                        e.getMessage()).a(this);
            } finally {
                // This runs after success and after every failure path.
                Y();
            }
        } catch (final Throwable thrown) {
            // rethrowUnchecked always throws; the throw keyword only satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // PARSER is already set by its field initializer when this block runs.
        defaultInstance = new TimedAmount(true);
        defaultInstance.initFields();
    }

}
