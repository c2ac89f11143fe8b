/*
 * Holds a result code and a name, decoded from a stream by PARSER or assembled by Builder. Parsing
 * fills type and newName and records each field it sees in bitField0. a(i) writes, and i() sizes,
 * only the fields whose bit is set, so a field that was never received or never set is left out of
 * the encoding even though it still holds a default value.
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
 * Reply to 261: the result code and the new name.
 */
public final class VerifyResponse extends l {
    public static w<VerifyResponse> PARSER = new c<VerifyResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new VerifyResponse(input, extensionRegistry);
        }
    };

    /**
     * Bit 0x1 marks type as present and bit 0x2 marks newName; Builder.buildPartial copies its own
     * bits in here.
     */
    int bitField0;
    int type;
    String newName = "";
    /**
     * Cached encoded size; -1 means i() has not computed it yet.
     */
    private int memoizedSize = -1;

    VerifyResponse(m<?> builder) {
        super(builder);
    }

    VerifyResponse(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // Each tag joins the field number used by a(i) with a wire type in the low three
                // bits: 8 is field 1 as a varint (1 << 3 | 0), 18 is field 2 length-delimited (2
                // << 3 | 2), and 0 ends the loop.
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 18: bitField0 |= 0x2; newName = input.h().e(); break;
                    default:
                        // Any other tag goes to a(input, extensionRegistry, tag); a false return
                        // stops reading and keeps the fields parsed so far.
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            throw e.a(this);
        } catch (IOException e) {
            // I/O errors are wrapped in n with the same message, so this constructor only ever
            // throws n.
            throw new n(e.getMessage()).a(this);
        } finally {
            Y();
        }
    }

    public int getType() { return type; }
    public String getNewName() { return newName; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        if ((bitField0 & 0x2) != 0) output.a(2, d.a(newName));
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            if ((bitField0 & 0x2) != 0) size += i.b(2, d.a(newName));
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of VerifyResponse.
     */
    public static final class Builder extends m<VerifyResponse> {
        private int bitField0;
        private int type;
        private String newName = "";

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder setNewName(String value) { newName = value; bitField0 |= 0x2; return this; }

        @Override
        public VerifyResponse buildPartial() {
            VerifyResponse built = new VerifyResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            built.newName = newName;
            return built;
        }
    }
}
