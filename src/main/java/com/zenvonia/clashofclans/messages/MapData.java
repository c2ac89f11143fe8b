/*
 * Carries a repeated list of BuildingActionMessage elements as field 1 and nothing else. Parsing
 * appends one element per tag 10 and makes the list unmodifiable at the end, and MapDataBuilder
 * gathers elements and hands over a copy. a(i) writes each element in list order, and i() sums
 * their sizes once.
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
 * A batch of village commands (105).
 */
public final class MapData extends l {
    public static w<MapData> PARSER = new c<MapData>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new MapData(input, extensionRegistry);
        }
    };

    /**
     * Stays empty until the first element is parsed or set by the builder, so a MapData with no
     * commands writes nothing.
     */
    List<BuildingActionMessage> object = Collections.emptyList();
    private int memoizedSize = -1;

    MapData(m<?> builder) {
        super(builder);
    }

    MapData(h input, k extensionRegistry) throws n {
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 10 is field 1 with wire type 2 (1 × 8 + 2). The first occurrence swaps
                    // the empty list for a new ArrayList and records that in mutable.
                    case 10:
                        if ((mutable & 0x1) == 0) {
                            object = new ArrayList<BuildingActionMessage>();
                            mutable |= 0x1;
                        }
                        object.add(input.a(BuildingActionMessage.PARSER, extensionRegistry));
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
            // Wrapped only when a new list was made; the initial empty list is left as it is.
            if ((mutable & 0x1) != 0) {
                object = Collections.unmodifiableList(object);
            }
            Y();
        }
    }

    @Override
    public boolean h() {
        // Any element whose h() is false makes the whole batch false; no elements gives true.
        for (BuildingActionMessage element : object) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        for (BuildingActionMessage element : object) output.a(1, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            for (BuildingActionMessage element : object) size += i.b(1, element);
            memoizedSize = size;
        }
        return size;
    }

    public static MapDataBuilder newBuilder() { return new MapDataBuilder(); }
}
