/*
 * Holds three repeated int fields, type as field 1, level as field 2 and amount as field 3, each a
 * read-only list filled by the parsing constructor. Nothing ties the three lists to the same
 * length; each has its own count and indexed getter. a(i) writes every element of each list in
 * field order, and i() sums and caches their encoded sizes.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Troops held in the clan castle: parallel type, level and amount lists.
 */
public final class CastleTroopsProto extends l {
    public static w<CastleTroopsProto> PARSER = new c<CastleTroopsProto>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new CastleTroopsProto(input, extensionRegistry);
        }
    };
    private static final CastleTroopsProto defaultInstance = new CastleTroopsProto((m<?>) null);

    /**
     * Each list starts as the shared empty list; the parsing constructor replaces one only when
     * its first element arrives.
     */
    List<Integer> type = Collections.emptyList();
    List<Integer> level = Collections.emptyList();
    List<Integer> amount = Collections.emptyList();
    private int memoizedSize = -1;

    CastleTroopsProto(m<?> builder) {
        super(builder);
    }

    CastleTroopsProto(h input, k extensionRegistry) throws n {
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (the field number
                    // shifted left by 3). Each field has its own mutable bit, 0x1, 0x2 and 0x4, so
                    // its first value creates its ArrayList and later ones append; tags 8, 24, 8
                    // leave mutable at 0x5 and level empty.
                    case 8:
                        if ((mutable & 0x1) == 0) {
                            type = new ArrayList<Integer>();
                            mutable |= 0x1;
                        }
                        type.add(input.e());
                        break;
                    case 16:
                        if ((mutable & 0x2) == 0) {
                            level = new ArrayList<Integer>();
                            mutable |= 0x2;
                        }
                        level.add(input.e());
                        break;
                    case 24:
                        if ((mutable & 0x4) == 0) {
                            amount = new ArrayList<Integer>();
                            mutable |= 0x4;
                        }
                        amount.add(input.e());
                        break;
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
            // Runs on success and failure alike, wrapping only the lists this parse created, since
            // the shared empty list is already read-only.
            if ((mutable & 0x1) != 0) {
                type = Collections.unmodifiableList(type);
            }
            if ((mutable & 0x2) != 0) {
                level = Collections.unmodifiableList(level);
            }
            if ((mutable & 0x4) != 0) {
                amount = Collections.unmodifiableList(amount);
            }
            Y();
        }
    }

    public static CastleTroopsProto getDefaultInstance() { return defaultInstance; }
    public int getTypeCount() { return type.size(); }
    /**
     * Each indexed getter unboxes the stored Integer; an index outside its list throws
     * IndexOutOfBoundsException.
     */
    public int getType(int index) { return type.get(index); }
    /**
     * getCount reports the size of the level list.
     */
    public int getCount() { return level.size(); }
    public int getLevel(int index) { return level.get(index); }
    public int getAmountCount() { return amount.size(); }
    public int getAmount(int index) { return amount.get(index); }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        for (Integer element : type) output.a(1, element);
        for (Integer element : level) output.a(2, element);
        for (Integer element : amount) output.a(3, element);
    }

    @Override
    public int i() {
        // -1 marks the size as not computed; the first call caches the sum over all three lists.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            for (Integer element : type) size += i.c(1, element);
            for (Integer element : level) size += i.c(2, element);
            for (Integer element : amount) size += i.c(3, element);
            memoizedSize = size;
        }
        return size;
    }

    public static SpellSetBuilder newBuilder() { return new SpellSetBuilder(); }
}
