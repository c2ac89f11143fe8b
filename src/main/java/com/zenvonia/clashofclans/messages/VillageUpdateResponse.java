/*
 * Holds a result code and a d value for field 2, command. Unlike VerifyResponse's name, command is
 * kept exactly as read and is not turned into a String. PARSER builds the message from a stream
 * and Builder builds it from setters. bitField0 records which fields exist, and a(i) and i()
 * encode and size only those.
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
 * Reply to 115: the result code and the village to attack in revenge (a Command).
 */
public final class VillageUpdateResponse extends l {
    public static w<VillageUpdateResponse> PARSER = new c<VillageUpdateResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new VillageUpdateResponse(input, extensionRegistry);
        }
    };

    int bitField0;
    int type;
    /**
     * Starts as d.a; only bit 0x2 tells whether field 2 really arrived, because getCommand returns
     * the same value either way.
     */
    d command = d.a;
    private int memoizedSize = -1;

    VillageUpdateResponse(m<?> builder) {
        super(builder);
    }

    VillageUpdateResponse(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    // Tag 18 (2 << 3 | 2) stores the d returned by input.h() directly, whereas
                    // VerifyResponse calls e() on the same kind of value.
                    case 18: bitField0 |= 0x2; command = input.h(); break;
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

    public int getType() { return type; }
    public d getCommand() { return command; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        if ((bitField0 & 0x2) != 0) output.a(2, command);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            // The command adds its tagged size only when bit 0x2 is set, so a Builder that never
            // calls setCommand yields a message that writes and sizes type alone.
            if ((bitField0 & 0x2) != 0) size += i.b(2, command);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of VillageUpdateResponse.
     */
    public static final class Builder extends m<VillageUpdateResponse> {
        private int bitField0;
        private int type;
        private d command = d.a;

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        /**
         * Marks field 2 present even when value equals d.a, so the command is still written.
         */
        public Builder setCommand(d value) { command = value; bitField0 |= 0x2; return this; }

        @Override
        public VillageUpdateResponse buildPartial() {
            VillageUpdateResponse built = new VillageUpdateResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            built.command = command;
            return built;
        }
    }
}
