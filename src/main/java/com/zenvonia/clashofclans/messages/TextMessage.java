/*
 * Holds one text field under field 1. text is an Object that starts as the String "" and becomes a
 * d the first time getText() is called. The stream constructor sets text and bit 0x1 on tag 10.
 * a(output) and i() call getText() only when that bit is set, and h() requires the bit. Static
 * fields are set in textual order: PARSER first, then defaultInstance in the closing static block.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.d;
import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.m;
import com.google.b.n;
import com.google.b.w;

import java.io.IOException;

public final class TextMessage extends
        l implements
        TextMessageOrBuilder {
    // Use TextMessage.newBuilder() to construct.

    public static TextMessage getDefaultInstance() {
        // This returns the instance built in the closing static block, whose hasText() is false.
        return defaultInstance;
    }

    public static TextMessageBuilder newBuilder() {
        return TextMessageBuilder.create();
    }

    /**
     * Field initializers run after super(builder), so both caches start at -1 here.
     */
    TextMessage(final m builder) {
        super(builder);
    }

    /**
     * This does nothing; the static block calls initFields() on the result afterwards.
     */
    private TextMessage(final boolean noInit) {
    }

    private static final TextMessage defaultInstance;

    int bitField0;
    /**
     * This holds either a String or a d; getText() casts anything that is not a String to d.
     */
    Object text;

    public boolean hasText() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    /**
     * A String is converted through d.a and stored back, so later calls return the same d through
     * the cast branch.
     */
    public d getText() {
        Object ref = text;
        if (ref instanceof String) {
            d b = d.a((String) ref);
            text = b;
            return b;
        } else {
            return (d) ref;
        }
    }

    private void initFields() {
        text = "";
    }

    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean h() {
        final byte isInitialized = memoizedIsInitialized;
        // A cached answer is returned even if bitField0 changes later.
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        if (!hasText()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(final i output)
            throws IOException {
        // The size cache is filled before the field is written.
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            // Writing through getText() can replace a String in text with a d.
            output.a(1, getText());
        }
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int i() {
        final int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        int size_ = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            // Sizing also calls getText(), so i() alone can switch text to a d.
            size_ += i
                    .b(1, getText());
        }
        memoizedSerializedSize = size_;
        return size_;
    }

    public static w<TextMessage> PARSER = new TextMessageParser();

    TextMessage(
            final h input,
            final k extensionRegistry) {
        try {
            // Defaults go in first, so a stream with no tag 10 leaves text as "".
            initFields();
            boolean done = false;
            try {
                while (!done) {
                    // Tag 10 is field 1 times eight plus 2. Tag 0 ends the loop, and unlisted tags
                    // go to a(input, extensionRegistry, tag).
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
                        case 10:
                            bitField0 |= 0x00000001;
                            // A repeated tag 10 overwrites the earlier text.
                            text = input.h();
                            break;
                    }
                }
            } catch (final n e) {
                // A failure of type n is passed to e.a(this) with the message as filled so far,
                // then rethrown.
                throw e.a(this);
            } catch (final IOException e) {
                // Other I/O failures become an n with the same message text.
                throw new n(
                        e.getMessage()).a(this);
            } finally {
                // This runs whether reading finished normally or failed.
                Y();
            }
        } catch (final Throwable thrown) {
            // rethrowUnchecked always throws; the throw keyword lets the constructor compile.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The default instance is set up after PARSER, which its field initializer assigned
        // earlier.
        defaultInstance = new TextMessage(true);
        defaultInstance.initFields();
    }

}
