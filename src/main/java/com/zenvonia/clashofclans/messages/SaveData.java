/*
 * Holds an int id and two long times with presence bits 0x1, 0x2 and 0x4, and converts them
 * between encoded and object form. Reading sets a bit for each tag it meets, and a(i) writes only
 * the fields whose bits are set. i() sizes that set once and caches the result in memoizedSize.
 * SaveDataBuilder sets the same fields and bits in code.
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
 * A started obstacle removal: the obstacle and the removal's start time and duration.
 */
public final class SaveData extends l {
    /**
     * Named parser in lower case, unlike PARSER in the sibling messages, so callers must use this
     * exact name.
     */
    public static w<SaveData> parser = new c<SaveData>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new SaveData(input, extensionRegistry);
        }
    };

    int bitField0;
    int id;
    long startTime;
    long duration;
    private int memoizedSize = -1;

    SaveData(m<?> builder) {
        super(builder);
    }

    SaveData(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // Tags 8, 16 and 24 pair with fields 1, 2 and 3 in a(i). id is read through
                // input.e(), and both times through input.d(), into their long fields.
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; id = input.e(); break;
                    case 16: bitField0 |= 0x2; startTime = input.d(); break;
                    case 24: bitField0 |= 0x4; duration = input.d(); break;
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
    public long getStartTime() { return startTime; }
    public long getDuration() { return duration; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, id);
        if ((bitField0 & 0x2) != 0) output.b(2, startTime);
        if ((bitField0 & 0x4) != 0) output.b(3, duration);
    }

    @Override
    public int i() {
        // Example: with only startTime set, the size is i.e(2, startTime), computed on the first
        // call and cached.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, id);
            if ((bitField0 & 0x2) != 0) size += i.e(2, startTime);
            if ((bitField0 & 0x4) != 0) size += i.e(3, duration);
            memoizedSize = size;
        }
        return size;
    }

    public static SaveDataBuilder newBuilder() { return new SaveDataBuilder(); }
}
