/*
 * Holds a building id, two repeated int lists and a long time value. The parsing constructor fills
 * them from tags, a(i) passes them to output under numbers 1 to 4, and i() computes and caches the
 * matching size. buildingId and elapsedTime have presence bits 0x1 and 0x2, while the lists show
 * presence only through their size. After construction both lists are unmodifiable, whether they
 * came from parsing or from TrainingQueueStateBuilder.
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
 * A barracks training queue: parallel troop type and count lists and the time already spent.
 */
public final class TrainingQueueState extends l {
    public static w<TrainingQueueState> PARSER = new c<TrainingQueueState>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new TrainingQueueState(input, extensionRegistry);
        }
    };

    int bitField0;
    int buildingId;
    /**
     * These start as the shared empty list, and the parser and builder only ever replace them with
     * unmodifiable lists.
     */
    List<Integer> troopTypes = Collections.emptyList();
    List<Integer> troopCounts = Collections.emptyList();
    long elapsedTime;
    private int memoizedSize = -1;

    TrainingQueueState(m<?> builder) {
        super(builder);
    }

    TrainingQueueState(h input, k extensionRegistry) throws n {
        // Bits in mutable record which list has already been swapped for a growable ArrayList: 0x1
        // for troopTypes and 0x2 for troopCounts.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; buildingId = input.e(); break;
                    case 16:
                        // The first tag 16 allocates the list, because the initial empty list
                        // rejects add; later tags only append. For tags 16, 16, 24 the result is
                        // two troop types and one troop count.
                        if ((mutable & 0x1) == 0) {
                            troopTypes = new ArrayList<Integer>();
                            mutable |= 0x1;
                        }
                        troopTypes.add(input.e());
                        break;
                    case 24:
                        if ((mutable & 0x2) == 0) {
                            troopCounts = new ArrayList<Integer>();
                            mutable |= 0x2;
                        }
                        troopCounts.add(input.e());
                        break;
                    // As with tag 8, a repeated tag 32 overwrites the earlier value, so the last
                    // one read wins.
                    case 32: bitField0 |= 0x2; elapsedTime = input.d(); break;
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
            // The wrapping is in finally, so if reading fails partway the lists gathered so far
            // are sealed before the exception leaves; a list never allocated stays the empty list.
            if ((mutable & 0x1) != 0) {
                troopTypes = Collections.unmodifiableList(troopTypes);
            }
            if ((mutable & 0x2) != 0) {
                troopCounts = Collections.unmodifiableList(troopCounts);
            }
            Y();
        }
    }

    public int getId() { return buildingId; }
    public int getTroopTypesCount() { return troopTypes.size(); }
    /**
     * The index goes straight to List.get, so an out-of-range index throws
     * IndexOutOfBoundsException. The two lists' lengths are never compared here, so an index valid
     * for one may not be valid for the other.
     */
    public int getTroopTypes(int index) { return troopTypes.get(index); }
    public int getTroopCountsCount() { return troopCounts.size(); }
    public int getTroopCounts(int index) { return troopCounts.get(index); }
    public long getElapsedTime() { return elapsedTime; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, buildingId);
        // Each list element is passed separately under its number, in list order, and an empty
        // list adds nothing.
        for (Integer element : troopTypes) output.a(2, element);
        for (Integer element : troopCounts) output.a(3, element);
        if ((bitField0 & 0x2) != 0) output.b(4, elapsedTime);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, buildingId);
            for (Integer element : troopTypes) size += i.c(2, element);
            for (Integer element : troopCounts) size += i.c(3, element);
            // After the first call the total is cached, and later calls return it without walking
            // the lists again.
            if ((bitField0 & 0x2) != 0) size += i.e(4, elapsedTime);
            memoizedSize = size;
        }
        return size;
    }

    public static TrainingQueueStateBuilder newBuilder() { return new TrainingQueueStateBuilder(); }
}
