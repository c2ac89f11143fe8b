/*
 * Holds an optional int result type and a repeated list of ClanListEntry items. The parsing
 * constructor reads type from tag 8 and appends one item per tag 18, while the nested Builder
 * gathers items in a mutable list; both paths end with an unmodifiable list. a(i) writes type, if
 * its bit is set, then every item as field 2, and i() sums the matching sizes once and caches the
 * total.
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
 * Reply to 221: the result code and the clans found.
 */
public final class ListResponse extends l {
    public static w<ListResponse> PARSER = new c<ListResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ListResponse(input, extensionRegistry);
        }
    };

    int bitField0;
    int type;
    /**
     * Starts as the shared empty list, so an instance with no items needs no allocation. It is
     * replaced only when at least one item arrives.
     */
    List<ClanListEntry> items = Collections.emptyList();
    private int memoizedSize = -1;

    ListResponse(m<?> builder) {
        super(builder);
    }

    ListResponse(h input, k extensionRegistry) throws n {
        // Bit 0x1 of mutable records that items has been swapped for a fresh ArrayList, so the
        // finally block knows to wrap it.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    // Tag 18 is field 2 with wire type 2 (2 × 8 + 2). Each occurrence adds one
                    // element, so repeated entries keep their wire order.
                    case 18:
                        if ((mutable & 0x1) == 0) {
                            items = new ArrayList<ClanListEntry>();
                            mutable |= 0x1;
                        }
                        items.add(input.a(ClanListEntry.PARSER, extensionRegistry));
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
            // Wrapping runs in finally, so the list is made unmodifiable even when parsing throws
            // partway through.
            if ((mutable & 0x1) != 0) {
                items = Collections.unmodifiableList(items);
            }
            Y();
        }
    }

    public int getType() { return type; }
    public List<ClanListEntry> getItems() { return items; }

    @Override
    public boolean h() {
        // The result is true only if every item's h() is true; an empty list gives true.
        for (ClanListEntry element : items) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        for (ClanListEntry element : items) output.a(2, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            for (ClanListEntry element : items) size += i.b(2, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of ListResponse.
     */
    public static final class Builder extends m<ListResponse> {
        private int bitField0;
        private int type;
        private List<ClanListEntry> items = new ArrayList<ClanListEntry>();

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder addItems(ClanListEntry value) { items.add(value); return this; }

        @Override
        public ListResponse buildPartial() {
            ListResponse built = new ListResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            // Copying before wrapping keeps later addItems calls on this Builder from showing up
            // in a ListResponse already built.
            built.items = Collections.unmodifiableList(new ArrayList<ClanListEntry>(items));
            return built;
        }
    }
}
