/*
 * Carries one optional integer result code as field 1 and converts it between a byte stream and an
 * object. PARSER turns bytes into an instance by running the parsing constructor, while newBuilder
 * gives a Builder whose buildPartial copies its values into a new instance. Writing and sizing
 * both test bitField0, so only fields that were read or set reach the output.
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
 * Reply to 127: the result code.
 */
public final class FlagResponse extends l {
    public static w<FlagResponse> PARSER = new c<FlagResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new FlagResponse(input, extensionRegistry);
        }
    };

    /**
     * Bit 0x1 marks type as present; setType(0) still sets it, so an explicit zero is written
     * while an untouched code is not.
     */
    int bitField0;
    int type;
    /**
     * Cache for i(); -1 means not yet computed, so fields must stay unchanged once i() has run.
     */
    private int memoizedSize = -1;

    FlagResponse(m<?> builder) {
        super(builder);
    }

    FlagResponse(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 8 is field 1 times eight plus wire code 0; a repeated tag 8 overwrites
                    // the earlier value.
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    default:
                        // Any other tag goes to the inherited a(...); a false result stops the
                        // loop early.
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

    public int getType() { return type; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of FlagResponse.
     */
    public static final class Builder extends m<FlagResponse> {
        private int bitField0;
        private int type;

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }

        @Override
        public FlagResponse buildPartial() {
            FlagResponse built = new FlagResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            return built;
        }
    }
}
