/*
 * Holds three optional ints, id, type and level, with presence bits 0x1, 0x2 and 0x4. PARSER reads
 * them from tags 8, 16 and 24, and the getters return them. a(i) and i() write and size only the
 * fields whose bit is set, in field order.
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
 * One placed object: its id in the village, its type and level (level 1 is the default and is not
 * written).
 */
public final class ObjectRecord extends l {
    public static w<ObjectRecord> PARSER = new c<ObjectRecord>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ObjectRecord(input, extensionRegistry);
        }
    };

    int bitField0;
    int id;
    int type;
    /**
     * Starts at 1, so a record parsed without tag 24 reports level 1 from getLevel while its bit
     * 0x4 stays clear.
     */
    int level = 1;
    private int memoizedSize = -1;

    ObjectRecord(m<?> builder) {
        super(builder);
    }

    ObjectRecord(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; id = input.e(); break;
                    // Tags 16 and 24 are fields 2 and 3, wire type 0 (2 × 8 and 3 × 8).
                    case 16: bitField0 |= 0x2; type = input.e(); break;
                    case 24: bitField0 |= 0x4; level = input.e(); break;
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

    public int getId() { return id; }
    public int getType() { return type; }
    public int getLevel() { return level; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, id);
        if ((bitField0 & 0x2) != 0) output.a(2, type);
        // Output depends on the bits alone: a level that came from tag 24 is written back even
        // when it is 1, and a record that never got tag 24 writes nothing for field 3.
        if ((bitField0 & 0x4) != 0) output.a(3, level);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        // Cached on first use; a record with all bits clear adds no terms and sizes to 0.
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, id);
            if ((bitField0 & 0x2) != 0) size += i.c(2, type);
            if ((bitField0 & 0x4) != 0) size += i.c(3, level);
            memoizedSize = size;
        }
        return size;
    }

    public static ObjectRecordBuilder newBuilder() { return new ObjectRecordBuilder(); }
}
