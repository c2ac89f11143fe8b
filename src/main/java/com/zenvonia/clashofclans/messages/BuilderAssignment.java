/*
 * Pairs a builderId with a targetId as two optional integer fields, 1 and 2. The parsing
 * constructor reads tags 8 and 16 and sets bits 0x1 and 0x2. a() and i() test the same bits, so
 * only fields that were read or set are written and counted. builder() returns the nested Builder,
 * which sets the same bits through its setters and copies them in buildPartial.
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
 * One busy builder hut and the object it works on.
 */
public final class BuilderAssignment extends l {
    public static w<BuilderAssignment> PARSER = new c<BuilderAssignment>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new BuilderAssignment(input, extensionRegistry);
        }
    };

    int bitField0;
    int builderId;
    int targetId;
    private int memoizedSize = -1;

    BuilderAssignment(m<?> builder) {
        super(builder);
    }

    BuilderAssignment(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // Tags are the field number times 8. Repeats overwrite, and the two fields may
                // arrive in either order.
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; builderId = input.e(); break;
                    case 16: bitField0 |= 0x2; targetId = input.e(); break;
                    default:
                        // Other tags go to a(); a false result ends the loop.
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            // Rethrown after a(this); an IOException becomes an n carrying its message.
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            Y();
        }
    }

    /**
     * Both getters return 0 for a field absent from the input.
     */
    public int getBuilderId() { return builderId; }
    public int getTargetId() { return targetId; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Fields are written in field-number order regardless of setter order. With only targetId
        // set, bitField0 is 0x2 and only field 2 is written.
        if ((bitField0 & 0x1) != 0) output.a(1, builderId);
        if ((bitField0 & 0x2) != 0) output.a(2, targetId);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            // Uses the same tests as a(), so the cached size matches what is written as long as
            // the fields stay fixed.
            if ((bitField0 & 0x1) != 0) size += i.c(1, builderId);
            if ((bitField0 & 0x2) != 0) size += i.c(2, targetId);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder builder() { return new Builder(); }

    /**
     * Builder of BuilderAssignment.
     */
    public static final class Builder extends m<BuilderAssignment> {
        private int bitField0;
        private int builderId;
        private int targetId;

        Builder() {
        }

        public Builder setBuilderId(int value) { builderId = value; bitField0 |= 0x1; return this; }
        public Builder setTargetId(int value) { targetId = value; bitField0 |= 0x2; return this; }

        @Override
        public BuilderAssignment buildPartial() {
            BuilderAssignment built = new BuilderAssignment(this);
            built.bitField0 = bitField0;
            built.builderId = builderId;
            built.targetId = targetId;
            return built;
        }
    }
}
