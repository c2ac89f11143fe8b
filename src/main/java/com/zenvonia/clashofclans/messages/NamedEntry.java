/*
 * Holds a long sequence, a label and an int priority under fields 1, 2 and 3, with presence bits
 * 0x1, 0x2 and 0x4 in bitField0. The stream constructor reads each field and sets its bit. h()
 * then requires all three bits, while a(output) and i() handle only fields whose bit is set. label
 * is kept as an Object that starts as the String "" and is replaced by a d the first time
 * getLabel() runs. Both writing and sizing go through getLabel(), so after the first call to
 * either, the field holds a d.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.d;
import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.n;
import com.google.b.w;

import java.io.IOException;

public final class NamedEntry extends l implements NamedEntryOrBuilder {

    public static w<NamedEntry> PARSER = new NamedEntryParser();
    private static final NamedEntry defaultInstance;

    static {
        // The default instance gets only initFields() values: sequence 0, label "", priority 0,
        // and no bits set.
        defaultInstance = new NamedEntry(true);
        defaultInstance.initFields();
    }


    /**
     * h() passes only when bitField0 & 0x7 equals 0x7, meaning all three bits are set.
     */
    int bitField0;
    long sequence;
    /**
     * This holds either a String or a d; getLabel() casts anything that is not a String to d.
     */
    Object label;
    int priority;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;


    NamedEntry(h input, k extensionRegistry) {
        try {
            // Defaults go in first, so a missing field reads as 0 or "".
            initFields();

            boolean done = false;
            try {
                while (!done) {
                    // Tag 18 is field 2 times eight plus 2, unlike 8 and 24, which are fields 1
                    // and 3 times eight plus 0. Tag 0 ends the loop, and unlisted tags go to
                    // a(input, extensionRegistry, tag).
                    int tag = input.a();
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
                        case 8: {
                            bitField0 |= 0x00000001;
                            sequence = input.c();
                            break;
                        }
                        case 18: {
                            bitField0 |= 0x00000002;
                            // label keeps exactly what input.h() returned; getLabel() casts it to
                            // d later.
                            label = input.h();
                            break;
                        }
                        case 24: {
                            bitField0 |= 0x00000004;
                            priority = input.e();
                            break;
                        }
                    }
                }
            } catch (n e) {
                // A failure of type n is passed to e.a(this) with the entry as filled so far, then
                // rethrown.
                throw e.a(this);
            } catch (IOException e) {
                // Other I/O failures become an n with the same message text.
                throw new n(e.getMessage()).a(this);
            } finally {
                // This runs after success and after every failure path.
                Y();
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws; the throw keyword only satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    private NamedEntry(boolean noInit) {

    }

    private void initFields() {
        sequence = 0L;
        label = "";
        priority = 0;
    }

    @Override
    public void a(i output)
            throws IOException {
        // The size cache is filled before any bytes are written.
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, sequence);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            // Writing goes through getLabel(), which may replace a String in label with a d as a
            // side effect.
            output.a(2, getLabel());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.a(3, priority);
        }
    }

    public boolean hasSequence() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public boolean hasLabel() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    /**
     * When label still holds a String, it is converted through d.a and stored back, so later calls
     * and the writer reuse the same d. Example: after initFields() the first call turns "" into a
     * d, and the second call returns that same object through the cast branch.
     */
    public d getLabel() {
        Object ref = label;
        if (ref instanceof String) {
            d b = d.a((String) ref);
            label = b;
            return b;
        } else {
            return (d) ref;
        }
    }

    public boolean hasPriority() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        // Fields are checked in field order, and the first missing one stores 0 and returns at
        // once.
        if (!hasSequence()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasLabel()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasPriority()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public int i() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        int size_ = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size_ += i
                    .d(1, sequence);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            // Sizing also calls getLabel(), so even i() alone can switch label from String to d.
            size_ += i
                    .b(2, getLabel());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size_ += i
                    .c(3, priority);
        }
        memoizedSerializedSize = size_;
        return size_;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    NamedEntry(com.google.b.m<?> builder) {
        super(builder);
        // Both caches restart at -1 for an entry made from a builder.
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static NamedEntryBuilder newBuilder() {
        return NamedEntryBuilder.create();
    }
}
