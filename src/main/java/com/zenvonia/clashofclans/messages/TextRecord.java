/*
 * Holds an immutable record with a required kind and amount and three text fields, parsed from a
 * stream and written back by a(). Each text field is an Object holding either a String or a d, and
 * the getters switch between the two forms on demand. The String getters convert from d and may
 * cache the String, while the Bytes getters convert from String and always cache the d. Because
 * a() and i() go through the Bytes getters, writing or sizing a record leaves its present texts in
 * d form. Presence bits decide which fields are written, and h() and i() cache their results.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class TextRecord extends
        com.google.b.l implements TextRecordOrBuilder {
    public static com.google.b.w<TextRecord> parser
            = new TextRecordParser();

    private TextRecord(boolean noInit) {
    }

    private static final TextRecord defaultInstance;

    /**
     * Presence bits: 0x1 kind, 0x2 amount, 0x4 primaryText, 0x8 secondaryText, 0x10 tertiaryText.
     */
    int bitField;
    int kind;
    long amount;
    /**
     * Holds a String or a d; the getters below decide which form is stored at any moment.
     */
    Object primaryText;
    Object secondaryText;
    Object tertiaryText;

    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    TextRecord(com.google.b.h input,
               com.google.b.k extensionRegistry) {
        try {
            initFields();
            boolean done = false;
            try {
                while (!done) {
                    // 8 and 16 are fields 1 and 2, and 26, 34 and 42 are 3*8+2, 4*8+2 and 5*8+2
                    // for the three texts.
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            bitField |= 0x00000001;
                            kind = input.e();
                            break;
                        }
                        case 16: {
                            bitField |= 0x00000002;
                            amount = input.d();
                            break;
                        }
                        case 26: {
                            bitField |= 0x00000004;
                            // Stores the value of input.h() as read; conversion to String waits
                            // until getPrimaryText is called.
                            primaryText = input.h();
                            break;
                        }
                        case 34: {
                            bitField |= 0x00000008;
                            secondaryText = input.h();
                            break;
                        }
                        case 42: {
                            bitField |= 0x00000010;
                            tertiaryText = input.h();
                            break;
                        }
                        default: {
                            // Other tags go to the base class a(); a false result ends the loop
                            // with what was read.
                            if (!a(input, extensionRegistry,
                                    tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (com.google.b.n e) {
                // Passes this partly filled record to e.a and throws what it returns.
                throw e.a(this);
            } catch (IOException e) {
                throw new com.google.b.n(e.getMessage()).a(this);
            } finally {
                // Runs whether parsing ended normally or by exception.
                this.Y();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The text defaults are String objects, so the String getters return them with no conversion.
     */
    private void initFields() {
        kind = 0;
        amount = 0L;
        primaryText = "";
        secondaryText = "";
        tertiaryText = "";
    }

    // Kind and amount are required.
    @Override
    public final boolean h() {
        // Example: a record with a kind and texts but no amount passes the first check, fails the
        // second, stores 0 and returns false, and TextRecordList.h() then fails too.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == -1) {
            if (!hasKind()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAmount()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        } else {
            return isInitialized == 1;
        }
    }

    // Writes the set fields to the output stream.
    @Override
    public void a(com.google.b.i output)
            throws IOException {
        // Fills the size cache before writing; that call already turns present texts into d form.
        i();
        if ((bitField & 0x00000001) == 0x00000001) {
            output.a(1, kind);
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            output.b(2, amount);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            // Uses the d cached by i(), or creates and caches one if needed.
            output.a(3, getPrimaryTextBytes());
        }
        if ((bitField & 0x00000008) == 0x00000008) {
            output.a(4, getSecondaryTextBytes());
        }
        if ((bitField & 0x00000010) == 0x00000010) {
            output.a(5, getTertiaryTextBytes());
        }
    }

    // Computes and caches the serialized size.
    @Override
    public int i() {
        int size = memoizedSerializedSize;
        // A cached size is returned as is, so the record must not change after the first call.
        if (size != -1) return size;

        size = 0;
        if ((bitField & 0x00000001) == 0x00000001) {
            size += com.google.b.i
                    .c(1, kind);
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            size += com.google.b.i
                    .e(2, amount);
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            // For a text still held as a String, this converts it and caches it as a d, which a()
            // then reuses.
            size += com.google.b.i
                    .b(3, getPrimaryTextBytes());
        }
        if ((bitField & 0x00000008) == 0x00000008) {
            size += com.google.b.i
                    .b(4, getSecondaryTextBytes());
        }
        if ((bitField & 0x00000010) == 0x00000010) {
            size += com.google.b.i
                    .b(5, getTertiaryTextBytes());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public boolean hasKind() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    public int getKind() {
        return kind;
    }

    public boolean hasAmount() {
        return (bitField & 0x00000002) == 0x00000002;
    }

    public long getAmount() {
        return amount;
    }

    public String getPrimaryText() {
        // The String form is returned directly; otherwise the d is converted with e().
        Object ref = primaryText;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.b.d bs =
                    (com.google.b.d) ref;
            String s = bs.e();
            // The String is cached back into the field only when bs.f() returns true; otherwise
            // the d stays and each call runs bs.e() again.
            if (bs.f()) {
                primaryText = s;
            }
            return s;
        }
    }

    public com.google.b.d
    getPrimaryTextBytes() {
        // A String is turned into a d by d.a and stored in the field, so a later getPrimaryText
        // works on the d again.
        Object ref = primaryText;
        if (ref instanceof String) {
            com.google.b.d b =
                    com.google.b.d.a((String) ref);
            primaryText = b;
            return b;
        } else {
            return (com.google.b.d) ref;
        }
    }

    public String getSecondaryText() {
        // Same conversion and conditional caching as getPrimaryText, for secondaryText.
        Object ref = secondaryText;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.b.d bs =
                    (com.google.b.d) ref;
            String s = bs.e();
            if (bs.f()) {
                secondaryText = s;
            }
            return s;
        }
    }

    public com.google.b.d
    getSecondaryTextBytes() {
        // Same as getPrimaryTextBytes: a String is converted once and the d replaces it in the
        // field.
        Object ref = secondaryText;
        if (ref instanceof String) {
            com.google.b.d b =
                    com.google.b.d.a((String) ref);
            secondaryText = b;
            return b;
        } else {
            return (com.google.b.d) ref;
        }
    }

    public String getTertiaryText() {
        // Same conversion and conditional caching as getPrimaryText, for tertiaryText.
        Object ref = tertiaryText;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.b.d bs =
                    (com.google.b.d) ref;
            String s = bs.e();
            if (bs.f()) {
                tertiaryText = s;
            }
            return s;
        }
    }

    public com.google.b.d
    getTertiaryTextBytes() {
        // Same as getPrimaryTextBytes, for tertiaryText.
        Object ref = tertiaryText;
        if (ref instanceof String) {
            com.google.b.d b =
                    com.google.b.d.a((String) ref);
            tertiaryText = b;
            return b;
        } else {
            return (com.google.b.d) ref;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Unchecked, erased cast, so the original Throwable propagates unchanged.
        throw (T) thrown;
    }

    static {
        // initFields must follow because the noInit constructor leaves the text fields null.
        defaultInstance = new TextRecord(true);
        defaultInstance.initFields();
    }

    TextRecord(com.google.b.m<?> builder) {
        super(builder);
        // Both caches start at -1 so h() and i() compute fresh for a record built this way.
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static TextRecordBuilder newBuilder() {
        return TextRecordBuilder.create();
    }
}
