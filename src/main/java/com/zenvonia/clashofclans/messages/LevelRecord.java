/*
 * Holds an int level, an int score and a long time under fields 1 to 3, each with its own bit in
 * bitField0 (0x1, 0x2 and 0x4). The stream constructor sets a field and its bit when the matching
 * tag arrives. a(output) and i() visit only fields whose bit is set, in field order, and i()
 * caches its total. h() requires only level, so a record that lacks score and time still passes.
 * Instances come from PARSER or from newBuilder().
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.n;
import com.google.b.w;

import java.io.IOException;

public final class LevelRecord extends l implements LevelRecordOrBuilder {

    public static w<LevelRecord> PARSER = new LevelRecordParser();
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;


    //--------- default instance ----------
    private static final LevelRecord defaultInstance;

    static {
        // The default instance gets only initFields() defaults, so all three fields are zero and
        // no bit is set.
        defaultInstance = new LevelRecord(true);
        defaultInstance.initFields();
    }



    /**
     * Example: a stream that carries only tags 8 and 24 leaves bitField0 at 0x1 | 0x4 = 0x5.
     * hasLevel() is then true, while getScore() returns the 0 left by initFields().
     */
    int bitField0;
    int level;
    int score;
    long time;

    LevelRecord(h input, k extensionRegistry) {
        try {
            // Defaults go in first, so any field whose tag never arrives reads as zero.
            initFields();

            boolean done = false;
            try {
                while (!done) {
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 times eight. Tag 0 stops the loop,
                    // and any other tag goes to a(input, extensionRegistry, tag), which stops the
                    // loop by returning false.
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
                            bitField0 |= 0x00000001;
                            level = input.e();
                            break;
                        }
                        case 16: {
                            bitField0 |= 0x00000002;
                            score = input.e();
                            break;
                        }
                        case 24: {
                            bitField0 |= 0x00000004;
                            // time is read with input.d(), while level and score use input.e().
                            // This pairs with output.b and i.e on the writing side.
                            time = input.d();
                            break;
                        }
                    }
                }
            } catch (n e) {
                // A failure of type n is passed to e.a(this) along with the record as filled so
                // far, then rethrown.
                throw e.a(this);
            } catch (IOException e) {
                // Other I/O failures become an n that carries the same message text.
                throw new n(e.getMessage()).a(this);
            } finally {
                // This runs whether reading finished normally or failed.
                Y();
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws; the throw keyword only lets the constructor compile.
            throw rethrowUnchecked(thrown);
        }
    }

    private LevelRecord(boolean noInit) {

    }

    private void initFields() {
        level = 0;
        score = 0;
        time = 0L;
    }

    @Override
    public void a(i output)
            throws IOException {
        // Filling the size cache happens before any field is written.
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, level);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.a(2, score);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            // time goes out through output.b, while the two int fields use output.a.
            output.b(3, time);
        }
    }

    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        // Once cached, the answer stays fixed even if bitField0 changes later.
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // Only level is required; score and time have no presence check here.
        if (!hasLevel()) {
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

        // Each set field adds its own encoded size, and the total is stored so the next call
        // returns it at once.
        int size_ = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size_ += i
                    .c(1, level);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size_ += i
                    .c(2, score);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size_ += i
                    .e(3, time);
        }
        memoizedSerializedSize = size_;
        return size_;
    }

    public boolean hasLevel() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public long getTime() {
        return time;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    LevelRecord(com.google.b.m<?> builder) {
        super(builder);
        // Both caches restart at -1 for a record made from a builder.
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static LevelRecordBuilder newBuilder() {
        return LevelRecordBuilder.create();
    }
}
