/*
 * Holds five optional int fields (gold, elixir, gridX, gridY, level) and converts them between
 * encoded and object form. The reading constructor sets a bitField0 bit for each field it meets,
 * and a(i) writes only the fields whose bits are set. i() sums the sizes of that same set once and
 * caches the result. A shared default instance and the nested Builder are the other ways to get an
 * instance.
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
 * The outcome of a battle: looted gold and elixir, the last grid position and the level.
 */
public final class ResultData extends l {
    public static w<ResultData> PARSER = new c<ResultData>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ResultData(input, extensionRegistry);
        }
    };
    /**
     * Passes a null builder to the superclass and sets no bits, so on this instance a(i) writes
     * nothing and every getter returns 0.
     */
    private static final ResultData defaultInstance = new ResultData((m<?>) null);

    /**
     * Bits 0x1 gold, 0x2 elixir, 0x4 gridX, 0x8 gridY, 0x10 level. A bit marks a field that was
     * read or set, even when its value is 0.
     */
    int bitField0;
    int gold;
    int elixir;
    int gridX;
    int gridY;
    int level;
    private int memoizedSize = -1;

    ResultData(m<?> builder) {
        super(builder);
    }

    ResultData(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // Tags 8 through 40, in steps of eight, pair with field numbers 1 to 5 in a(i). A
                // repeated tag overwrites the earlier value, and tag 0 ends the loop.
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; gold = input.e(); break;
                    case 16: bitField0 |= 0x2; elixir = input.e(); break;
                    case 24: bitField0 |= 0x4; gridX = input.e(); break;
                    case 32: bitField0 |= 0x8; gridY = input.e(); break;
                    case 40: bitField0 |= 0x10; level = input.e(); break;
                    default:
                        // Any other tag goes to a(input, extensionRegistry, tag); a false return
                        // ends the loop as if the input had run out.
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            // Rethrows with this partly read instance attached, first wrapping a plain IOException
            // in n.
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            Y();
        }
    }

    public static ResultData getDefaultInstance() { return defaultInstance; }
    public int getGold() { return gold; }
    public int getElixir() { return elixir; }
    public int getGridX() { return gridX; }
    public int getGridY() { return gridY; }
    public int getLevel() { return level; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, gold);
        if ((bitField0 & 0x2) != 0) output.a(2, elixir);
        if ((bitField0 & 0x4) != 0) output.a(3, gridX);
        if ((bitField0 & 0x8) != 0) output.a(4, gridY);
        if ((bitField0 & 0x10) != 0) output.a(5, level);
    }

    @Override
    public int i() {
        // Example: with gold and level set, the size is i.c(1, gold) plus i.c(5, level). The first
        // call stores that sum in memoizedSize and later calls return it.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, gold);
            if ((bitField0 & 0x2) != 0) size += i.c(2, elixir);
            if ((bitField0 & 0x4) != 0) size += i.c(3, gridX);
            if ((bitField0 & 0x8) != 0) size += i.c(4, gridY);
            if ((bitField0 & 0x10) != 0) size += i.c(5, level);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of ResultData.
     */
    public static final class Builder extends m<ResultData> {
        private int bitField0;
        private int gold;
        private int elixir;
        private int gridX;
        private int gridY;
        private int level;

        Builder() {
        }

        public Builder setGold(int value) { gold = value; bitField0 |= 0x1; return this; }
        public Builder setElixir(int value) { elixir = value; bitField0 |= 0x2; return this; }
        public Builder setGridX(int value) { gridX = value; bitField0 |= 0x4; return this; }
        public Builder setGridY(int value) { gridY = value; bitField0 |= 0x8; return this; }
        public Builder setLevel(int value) { level = value; bitField0 |= 0x10; return this; }

        @Override
        public ResultData buildPartial() {
            ResultData built = new ResultData(this);
            built.bitField0 = bitField0;
            built.gold = gold;
            built.elixir = elixir;
            built.gridX = gridX;
            built.gridY = gridY;
            built.level = level;
            return built;
        }
    }
}
