/*
 * Carries an int type and an ordered list of ClanChatMessage entries, filled either by the parsing
 * constructor that PARSER calls on an h stream or by Builder. Parsing sets bit 0x1 of bitField0
 * when type is read, and gathers entries into a list that is made read-only once reading stops.
 * a(i) writes type as field 1 only when its bit is set, and then writes each entry as field 2. i()
 * sums the same fields once and keeps the total in memoizedSize.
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
 * Reply to 501: the result code and the clan chat messages.
 */
public final class TroopListResponse extends l {
    public static w<TroopListResponse> PARSER = new c<TroopListResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new TroopListResponse(input, extensionRegistry);
        }
    };

    int bitField0;
    int type;
    /**
     * Starts as the shared immutable empty list, so a message with no entries allocates nothing.
     */
    List<ClanChatMessage> items = Collections.emptyList();
    /**
     * -1 means not yet computed; i() fills it on its first call and reuses it afterwards.
     */
    private int memoizedSize = -1;

    TroopListResponse(m<?> builder) {
        super(builder);
    }

    TroopListResponse(h input, k extensionRegistry) throws n {
        // Bit 0x1 marks that items has become a private ArrayList, so the list is created once and
        // the finally block knows to wrap it.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // A repeated tag 8 overwrites type, so the last value read wins.
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 18:
                        if ((mutable & 0x1) == 0) {
                            items = new ArrayList<ClanChatMessage>();
                            mutable |= 0x1;
                        }
                        items.add(input.a(ClanChatMessage.PARSER, extensionRegistry));
                        break;
                    default:
                        // Any other tag goes to a(input, extensionRegistry, tag); a false result
                        // ends the loop just as tag 0 does.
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
            // Runs after both normal and failed reads, so a message passed to e.a(this) also holds
            // a read-only list.
            if ((mutable & 0x1) != 0) {
                items = Collections.unmodifiableList(items);
            }
            Y();
        }
    }

    public int getType() { return type; }
    public List<ClanChatMessage> getItems() { return items; }

    @Override
    public boolean h() {
        for (ClanChatMessage element : items) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        for (ClanChatMessage element : items) output.a(2, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            for (ClanChatMessage element : items) size += i.b(2, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of TroopListResponse.
     */
    public static final class Builder extends m<TroopListResponse> {
        private int bitField0;
        private int type;
        private List<ClanChatMessage> items = new ArrayList<ClanChatMessage>();

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder addItems(ClanChatMessage value) { items.add(value); return this; }

        @Override
        public TroopListResponse buildPartial() {
            TroopListResponse built = new TroopListResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            // Copying before wrapping keeps entries added to this builder later out of a message
            // already built.
            built.items = Collections.unmodifiableList(new ArrayList<ClanChatMessage>(items));
            return built;
        }
    }
}
