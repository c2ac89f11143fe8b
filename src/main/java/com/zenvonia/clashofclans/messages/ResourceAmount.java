/*
 * Holds a resource snapshot: an optional gem count, four repeated lists of LootItem entries and
 * two optional collected totals. The parsing constructor fills them from fields 1 to 7, grows each
 * list as its tag appears and wraps the lists read-only at the end. h() checks every nested
 * LootItem. The writer and the cached size method emit the present scalars and every list element.
 * newBuilder and toBuilder hand off to ResourceAmountBuilder.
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
 * Stored resources: gems, each storage's and producer's amount, and the collected totals.
 */
public final class ResourceAmount extends l {
    public static w<ResourceAmount> PARSER = new c<ResourceAmount>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ResourceAmount(input, extensionRegistry);
        }
    };
    /**
     * Returned by getDefaultInstance. It is made from a null builder, so the gem count and totals
     * are 0 and all four lists are empty.
     */
    private static final ResourceAmount defaultInstance = new ResourceAmount((m<?>) null);

    /**
     * Only three bits are used: 0x1 for gems, 0x2 for goldCollected and 0x4 for elixirCollected.
     * The lists need no bit, because an empty list simply writes nothing.
     */
    int bitField0;
    int gems;
    /**
     * Each list starts as the shared empty list and is replaced only when its first element is
     * parsed.
     */
    List<LootItem> goldStored = Collections.emptyList();
    List<LootItem> elixirStored = Collections.emptyList();
    List<LootItem> goldMine = Collections.emptyList();
    List<LootItem> elixirCollector = Collections.emptyList();
    int goldCollected;
    int elixirCollected;
    private int memoizedSize = -1;

    ResourceAmount(m<?> builder) {
        super(builder);
    }

    ResourceAmount(h input, k extensionRegistry) throws n {
        // Tracks which lists were allocated during this parse: 0x1 goldStored, 0x2 elixirStored,
        // 0x4 goldMine and 0x8 elixirCollector. These bits are separate from bitField0, so the
        // same value means different fields in each.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; gems = input.e(); break;
                    // Tags 18, 26, 34 and 42 are fields 2 to 5, each length-delimited and parsed
                    // as a nested LootItem. Every occurrence appends, so interleaved tags still
                    // keep each list's own order.
                    case 18:
                        if ((mutable & 0x1) == 0) {
                            goldStored = new ArrayList<LootItem>();
                            mutable |= 0x1;
                        }
                        goldStored.add(input.a(LootItem.PARSER, extensionRegistry));
                        break;
                    case 26:
                        if ((mutable & 0x2) == 0) {
                            elixirStored = new ArrayList<LootItem>();
                            mutable |= 0x2;
                        }
                        elixirStored.add(input.a(LootItem.PARSER, extensionRegistry));
                        break;
                    case 34:
                        if ((mutable & 0x4) == 0) {
                            goldMine = new ArrayList<LootItem>();
                            mutable |= 0x4;
                        }
                        goldMine.add(input.a(LootItem.PARSER, extensionRegistry));
                        break;
                    case 42:
                        if ((mutable & 0x8) == 0) {
                            elixirCollector = new ArrayList<LootItem>();
                            mutable |= 0x8;
                        }
                        elixirCollector.add(input.a(LootItem.PARSER, extensionRegistry));
                        break;
                    // Tags 48 and 56 are fields 6 and 7. They set bits 0x2 and 0x4, because
                    // bitField0 counts only the scalar fields.
                    case 48: bitField0 |= 0x2; goldCollected = input.e(); break;
                    case 56: bitField0 |= 0x4; elixirCollected = input.e(); break;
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
            // Wrapping happens in finally, so lists are read-only even after a failed parse. A
            // list never seen keeps the shared empty list and is not wrapped.
            if ((mutable & 0x1) != 0) {
                goldStored = Collections.unmodifiableList(goldStored);
            }
            if ((mutable & 0x2) != 0) {
                elixirStored = Collections.unmodifiableList(elixirStored);
            }
            if ((mutable & 0x4) != 0) {
                goldMine = Collections.unmodifiableList(goldMine);
            }
            if ((mutable & 0x8) != 0) {
                elixirCollector = Collections.unmodifiableList(elixirCollector);
            }
            Y();
        }
    }

    public static ResourceAmount getDefaultInstance() { return defaultInstance; }
    public int getGems() { return gems; }
    public List<LootItem> getGoldStoredList() { return goldStored; }
    public List<LootItem> getElixirStoredList() { return elixirStored; }
    public List<LootItem> getGoldMineList() { return goldMine; }
    public List<LootItem> getElixirCollectorList() { return elixirCollector; }
    public int getGoldCollected() { return goldCollected; }
    public int getElixirCollected() { return elixirCollected; }

    @Override
    public boolean h() {
        // Checks all four lists in turn and returns false at the first LootItem whose h() is
        // false. With every list empty the result is true.
        for (LootItem element : goldStored) {
            if (!element.h()) return false;
        }
        for (LootItem element : elixirStored) {
            if (!element.h()) return false;
        }
        for (LootItem element : goldMine) {
            if (!element.h()) return false;
        }
        for (LootItem element : elixirCollector) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Output keeps field order: gems, the four lists, then the two totals. For example, gems
        // 10 with two goldStored items writes field 1 once, then field 2 twice.
        if ((bitField0 & 0x1) != 0) output.a(1, gems);
        for (LootItem element : goldStored) output.a(2, element);
        for (LootItem element : elixirStored) output.a(3, element);
        for (LootItem element : goldMine) output.a(4, element);
        for (LootItem element : elixirCollector) output.a(5, element);
        if ((bitField0 & 0x2) != 0) output.a(6, goldCollected);
        if ((bitField0 & 0x4) != 0) output.a(7, elixirCollected);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            // Each list adds one b() term per element, so the total grows with list length. The
            // result is cached like the scalar sizes.
            if ((bitField0 & 0x1) != 0) size += i.c(1, gems);
            for (LootItem element : goldStored) size += i.b(2, element);
            for (LootItem element : elixirStored) size += i.b(3, element);
            for (LootItem element : goldMine) size += i.b(4, element);
            for (LootItem element : elixirCollector) size += i.b(5, element);
            if ((bitField0 & 0x2) != 0) size += i.c(6, goldCollected);
            if ((bitField0 & 0x4) != 0) size += i.c(7, elixirCollected);
            memoizedSize = size;
        }
        return size;
    }

    public static ResourceAmountBuilder newBuilder() { return new ResourceAmountBuilder(); }
    /**
     * toBuilder passes this message to mergeFrom on a new ResourceAmountBuilder and returns what
     * that call returns.
     */
    public ResourceAmountBuilder toBuilder() { return new ResourceAmountBuilder().mergeFrom(this); }
}
