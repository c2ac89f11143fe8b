/*
 * Holds a reply made of an integer result code in field 1 and a byte payload in field 2. It is
 * either read from wire bytes by the parsing constructor or filled by Builder.buildPartial. Both
 * paths record in bitField0 which fields are present, and the writer and the size method emit only
 * those fields. The encoded size is computed once and cached, so the fields must not change after
 * it is first asked for.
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
 * Reply to 113: the result code and the village found (a Command).
 */
public final class CommandResponse extends l {
    /**
     * Shared parser; each call builds a new message straight from the input through the parsing
     * constructor.
     */
    public static w<CommandResponse> PARSER = new c<CommandResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new CommandResponse(input, extensionRegistry);
        }
    };

    int bitField0;
    int type;
    d data = d.a;
    private int memoizedSize = -1;

    CommandResponse(m<?> builder) {
        super(builder);
    }

    CommandResponse(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            // Reads tags until tag 0, or until the base a() returns false for a tag not handled
            // here. Tag 8 is field 1 with wire type 0 (1 << 3 | 0), and tag 18 is field 2 with
            // wire type 2 (2 << 3 | 2).
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 18: bitField0 |= 0x2; data = input.h(); break;
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            // Errors of type n are rethrown after a(this). An IOException becomes an n with the
            // same message, so callers see only n.
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            // Y() sits in finally, so it runs whether parsing ends normally or by an exception.
            Y();
        }
    }

    public int getType() { return type; }
    public d getData() { return data; }

    @Override
    public boolean h() {
        // Answers true whatever bits are set, so a reply lacking field 1 or field 2 is not flagged
        // here.
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Only fields whose bit is set are written, in field-number order.
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        if ((bitField0 & 0x2) != 0) output.a(2, data);
    }

    @Override
    public int i() {
        // A cached -1 means the size is not yet computed. The first call sums the per-field sizes
        // and stores the total, later calls return the stored value, and a message with no bits
        // set gives 0.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            if ((bitField0 & 0x2) != 0) size += i.b(2, data);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of CommandResponse.
     */
    public static final class Builder extends m<CommandResponse> {
        private int bitField0;
        private int type;
        private d data = d.a;

        Builder() {
        }

        /**
         * Each setter records its value and its presence bit, and buildPartial copies both. A
         * Builder with nothing set therefore gives a reply with bitField0 at zero that writes no
         * bytes.
         */
        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder setData(d value) { data = value; bitField0 |= 0x2; return this; }

        @Override
        public CommandResponse buildPartial() {
            CommandResponse built = new CommandResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            built.data = data;
            return built;
        }
    }
}
