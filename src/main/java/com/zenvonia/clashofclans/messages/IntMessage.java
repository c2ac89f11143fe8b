/*
 * Holds one optional int, value, under field 1, with a presence bit in bitField0. The stream
 * constructor sets value and the bit when tag 8 arrives. a(output) writes value only when the bit
 * is set, and i() adds up its encoded size. h() reports whether the bit is set. Both h() and i()
 * cache their first answer in fields that start at -1, so the fields must not change after either
 * is called. PARSER hands out parsed instances through IntMessageParser, and newBuilder() returns
 * an IntMessageBuilder.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.n;
import com.google.b.w;

import java.io.IOException;

public final class IntMessage extends l implements IntMessageOrBuilder {

    public static w<IntMessage> PARSER = new IntMessageParser();

    //------- The default instance ---------
    private static final IntMessage defaultInstance;

    static {
        // The default instance comes from the no-op constructor followed by initFields(), so on it
        // getValue() is 0 and hasValue() is false.
        defaultInstance = new IntMessage(true);
        defaultInstance.initFields();
    }


    /**
     * Bit 0x1 records that value was read or set; without it value still holds the 0 from
     * initFields().
     */
    int bitField0;
    int value;

    /**
     * -1 means not yet checked, 0 means the check failed and 1 means it passed.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    IntMessage(h input, k extensionRegistry) {
        try {
            // Defaults are set before reading, so a stream that never carries field 1 leaves value
            // at 0.
            initFields();

            boolean done = false;
            try {
                while (!done) {
                    // Tag 0 ends the loop, and 8 (field 1 times eight) fills value. Any other tag
                    // goes to a(input, extensionRegistry, tag), and a false return from it also
                    // stops reading.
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
                            // If field 1 appears twice, the later value overwrites the earlier one
                            // and the bit simply stays set.
                            bitField0 |= 0x00000001;
                            value = input.e();
                            break;
                        }
                    }
                }
            } catch (n e) {
                // A failure of type n is passed to e.a(this) together with the message as filled
                // so far, then rethrown.
                throw e.a(this);
            } catch (IOException e) {
                // Any other I/O failure is rewrapped as an n that carries the same message text.
                throw new n(e.getMessage()).a(this);
            } finally {
                // This runs after normal completion and after every failure path.
                Y();
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns; the throw keyword is there so the compiler sees the
            // constructor end.
            throw rethrowUnchecked(thrown);
        }
    }

    private IntMessage(boolean noInit) {

    }

    private void initFields() {
        value = 0;
    }

    @Override
    public void a(i output)
            throws IOException {
        // Computing the size first fills memoizedSerializedSize before any field is written.
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, value);
        }
    }

    public boolean hasValue() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public int getValue() {
        return value;
    }

    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        // A cached answer is returned without checking again, so a later change to bitField0 is
        // not seen.
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasValue()) {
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

        // With value set, the size is whatever i.c returns for field 1; with it unset, the size is
        // 0.
        int size_ = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size_ += i
                    .c(1, value);
        }
        memoizedSerializedSize = size_;
        return size_;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    IntMessage(com.google.b.m<?> builder) {
        super(builder);
        // Both caches restart at -1 for a message made from a builder.
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static IntMessageBuilder newBuilder() {
        return IntMessageBuilder.create();
    }
}
