/*
 * Carries three optional integers, id, x and y as fields 1 to 3, each with its own presence bit in
 * bitField0. PARSER builds an instance by running the parsing constructor over a byte stream; the
 * nested Builder builds one in code, setting the matching bit with each setter. The writer and i()
 * walk the same three fields in the same order, so a cell with only x set writes and counts field
 * 2 alone.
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
 * The grid position of one object.
 */
public final class GridCellState extends l {
    public static w<GridCellState> PARSER = new c<GridCellState>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new GridCellState(input, extensionRegistry);
        }
    };

    /**
     * Bits: 0x1 id, 0x2 x, 0x4 y; getters return 0 for an unset field, so only these bits tell a
     * zero apart from an absent value.
     */
    int bitField0;
    int id;
    int x;
    int y;
    private int memoizedSize = -1;

    GridCellState(m<?> builder) {
        super(builder);
    }

    GridCellState(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 times eight with wire code 0; for
                    // example 24 / 8 = 3 selects y.
                    case 8: bitField0 |= 0x1; id = input.e(); break;
                    case 16: bitField0 |= 0x2; x = input.e(); break;
                    case 24: bitField0 |= 0x4; y = input.e(); break;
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
    public int getX() { return x; }
    public int getY() { return y; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, id);
        if ((bitField0 & 0x2) != 0) output.a(2, x);
        if ((bitField0 & 0x4) != 0) output.a(3, y);
    }

    @Override
    public int i() {
        // Computed on first call and kept in memoizedSize; -1 is the not-yet-computed marker.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, id);
            if ((bitField0 & 0x2) != 0) size += i.c(2, x);
            if ((bitField0 & 0x4) != 0) size += i.c(3, y);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of GridCellState.
     */
    public static final class Builder extends m<GridCellState> {
        private int bitField0;
        private int id;
        private int x;
        private int y;

        Builder() {
        }

        public Builder setId(int value) { id = value; bitField0 |= 0x1; return this; }
        public Builder setX(int value) { x = value; bitField0 |= 0x2; return this; }
        public Builder setY(int value) { y = value; bitField0 |= 0x4; return this; }

        @Override
        public GridCellState buildPartial() {
            // The bits are copied along with the values, so a builder that only called setY(5)
            // yields a cell whose writer emits field 3 and nothing else.
            GridCellState built = new GridCellState(this);
            built.bitField0 = bitField0;
            built.id = id;
            built.x = x;
            built.y = y;
            return built;
        }
    }
}
