/*
 * Holds four optional scalar fields and a repeated list of ClanListEntry rows, and converts them
 * between encoded and object form. The reading constructor loops over tags until tag 0 or an
 * unhandled tag stops it, setting one bitField0 bit for each scalar it meets. a(i) writes the
 * scalars whose bits are set and then every row, and i() sizes that same set once and caches the
 * result. The nested Builder fills the same fields and bits in code.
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
 * Reply to 143, the top players: the result code, the player's own rank, trophies and the time, and
 * the ranked rows (5).
 */
public final class ResourceResponse extends l {
    public static w<ResourceResponse> PARSER = new c<ResourceResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ResourceResponse(input, extensionRegistry);
        }
    };

    /**
     * Presence bits: 0x1 type, 0x2 resourceId, 0x4 amount, 0x8 time. rows has no bit and is
     * written whenever it has entries.
     */
    int bitField0;
    int type;
    int resourceId;
    int amount;
    long time;
    /**
     * Starts as the shared empty list, so a message without rows returns an empty list rather than
     * null.
     */
    List<ClanListEntry> rows = Collections.emptyList();
    private int memoizedSize = -1;

    ResourceResponse(m<?> builder) {
        super(builder);
    }

    ResourceResponse(h input, k extensionRegistry) throws n {
        // Bit 0x1 records that rows was replaced by a fresh ArrayList during this parse. That way
        // only the first row allocates the list, and the finally block knows to wrap it.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                // Each tag is eight times the field number that a(i) writes, plus two for the
                // rows. So 8, 16, 24 and 32 pair with fields 1 to 4, and 42 = 5*8+2 with field 5.
                switch (tag) {
                    case 0: done = true; break;
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 16: bitField0 |= 0x2; resourceId = input.e(); break;
                    case 24: bitField0 |= 0x4; amount = input.e(); break;
                    case 32: bitField0 |= 0x8; time = input.d(); break;
                    case 42:
                        if ((mutable & 0x1) == 0) {
                            rows = new ArrayList<ClanListEntry>();
                            mutable |= 0x1;
                        }
                        rows.add(input.a(ClanListEntry.PARSER, extensionRegistry));
                        break;
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            // Rethrows with this partly filled message attached through a(this); a plain
            // IOException is first wrapped in n with its message.
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            // Runs even after a failure, so rows never stays a mutable list; when no row was read
            // it remains the shared empty list.
            if ((mutable & 0x1) != 0) {
                rows = Collections.unmodifiableList(rows);
            }
            Y();
        }
    }

    public int getType() { return type; }
    public int getResourceId() { return resourceId; }
    public int getAmount() { return amount; }
    public long getTime() { return time; }
    public List<ClanListEntry> getEntriesList() { return rows; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        if ((bitField0 & 0x2) != 0) output.a(2, resourceId);
        if ((bitField0 & 0x4) != 0) output.a(3, amount);
        if ((bitField0 & 0x8) != 0) output.b(4, time);
        for (ClanListEntry element : rows) output.a(5, element);
    }

    @Override
    public int i() {
        // On the first call, sums the same terms that a(i) writes and stores the sum in
        // memoizedSize. For example, a message with only type set adds just i.c(1, type).
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            if ((bitField0 & 0x2) != 0) size += i.c(2, resourceId);
            if ((bitField0 & 0x4) != 0) size += i.c(3, amount);
            if ((bitField0 & 0x8) != 0) size += i.e(4, time);
            for (ClanListEntry element : rows) size += i.b(5, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of ResourceResponse.
     */
    public static final class Builder extends m<ResourceResponse> {
        private int bitField0;
        private int type;
        private int resourceId;
        private int amount;
        private long time;
        private List<ClanListEntry> rows = new ArrayList<ClanListEntry>();

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder setResourceId(int value) { resourceId = value; bitField0 |= 0x2; return this; }
        public Builder setAmount(int value) { amount = value; bitField0 |= 0x4; return this; }
        public Builder setTime(long value) { time = value; bitField0 |= 0x8; return this; }
        public Builder addEntries(ClanListEntry value) { rows.add(value); return this; }

        @Override
        public ResourceResponse buildPartial() {
            ResourceResponse built = new ResourceResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            built.resourceId = resourceId;
            built.amount = amount;
            built.time = time;
            // Copies rows before wrapping, so later addEntries calls on this builder do not change
            // a message already built.
            built.rows = Collections.unmodifiableList(new ArrayList<ClanListEntry>(rows));
            return built;
        }
    }
}
