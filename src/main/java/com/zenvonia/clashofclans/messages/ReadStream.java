/*
 * Holds one task's saved state as five optional fields: an id, three flags and a progress count.
 * The parsing constructor reads tags until 0, stores each known field and marks it in bitField0.
 * The writer and the size method then visit only the fields whose bit is set, in field order 1 to
 * 5. The size is computed once and cached. Instances are read through PARSER, and newWriter hands
 * out a WriteStream.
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
 * The save of one task: its id, its state flags and the progress of its goal.
 */
public final class ReadStream extends l {
    public static w<ReadStream> PARSER = new c<ReadStream>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ReadStream(input, extensionRegistry);
        }
    };

    /**
     * One bit per field, from 0x1 for taskId up to 0x10 for progress. A field whose bit is clear
     * is skipped by both a() and i().
     */
    int bitField0;
    int taskId;
    boolean claimed;
    boolean completed;
    boolean started;
    int progress;
    /**
     * -1 means not yet computed. Once set, i() returns it without reading the fields again, so the
     * fields must not change after the first call.
     */
    private int memoizedSize = -1;

    ReadStream(m<?> builder) {
        super(builder);
    }

    ReadStream(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // The tag is the field number times 8 plus a wire type of 0, so field 1 gives
                    // 8 and field 5 gives 40. A repeated tag overwrites the earlier value.
                    case 8: bitField0 |= 0x1; taskId = input.e(); break;
                    case 16: bitField0 |= 0x2; claimed = input.g(); break;
                    case 24: bitField0 |= 0x4; completed = input.g(); break;
                    case 32: bitField0 |= 0x8; started = input.g(); break;
                    case 40: bitField0 |= 0x10; progress = input.e(); break;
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

    public int getTaskId() { return taskId; }
    public boolean isClaimed() { return claimed; }
    public boolean isCompleted() { return completed; }
    public boolean isStarted() { return started; }
    /**
     * Returns progress, the value read from tag 40 and written as field 5.
     */
    public int readInt() { return progress; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // A field read as 0 or false still has its bit set, so it is written back rather than
        // dropped.
        if ((bitField0 & 0x1) != 0) output.a(1, taskId);
        if ((bitField0 & 0x2) != 0) output.a(2, claimed);
        if ((bitField0 & 0x4) != 0) output.a(3, completed);
        if ((bitField0 & 0x8) != 0) output.a(4, started);
        if ((bitField0 & 0x10) != 0) output.a(5, progress);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, taskId);
            if ((bitField0 & 0x2) != 0) size += i.b(2, claimed);
            if ((bitField0 & 0x4) != 0) size += i.b(3, completed);
            if ((bitField0 & 0x8) != 0) size += i.b(4, started);
            if ((bitField0 & 0x10) != 0) size += i.c(5, progress);
            memoizedSize = size;
        }
        return size;
    }

    public static WriteStream newWriter() { return new WriteStream(); }
}
