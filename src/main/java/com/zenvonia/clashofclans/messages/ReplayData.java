/*
 * Pairs an optional byte payload with an ordered list of Replays events. Parsing reads field 1 as
 * bytes and parses each field 2 as a nested Replays through its PARSER, while Builder gathers the
 * same pieces. The list is made unmodifiable once parsing or building ends. h() holds only when
 * every entry's h() holds. The writer and the cached size method emit the payload if present, then
 * each entry under field 2.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.d;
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
 * A replay: the defender's village as it was (a Command) and the deploy events.
 */
public final class ReplayData extends l {
    public static w<ReplayData> PARSER = new c<ReplayData>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ReplayData(input, extensionRegistry);
        }
    };
    /**
     * Returned by getDefaultInstance. It is made from a null builder, so its fields keep their
     * initial values: payload d.a and an empty list.
     */
    private static final ReplayData defaultInstance = new ReplayData((m<?>) null);

    int bitField0;
    d payload = d.a;
    /**
     * Starts as the shared empty list. Parsing swaps in an ArrayList only when the first entry
     * arrives, so a message without entries allocates nothing.
     */
    List<Replays> entries = Collections.emptyList();
    private int memoizedSize = -1;

    ReplayData(m<?> builder) {
        super(builder);
    }

    ReplayData(h input, k extensionRegistry) throws n {
        // Bit 0x1 marks that entries was replaced by a growable list during this parse. The
        // finally block uses it to decide whether to wrap the list.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tag 10 is field 1 with wire type 2, which is length-delimited. A repeated
                    // tag replaces the earlier payload.
                    case 10: bitField0 |= 0x1; payload = input.h(); break;
                    // Tag 18 is field 2, and every occurrence appends, so three such tags give
                    // three entries in arrival order.
                    case 18:
                        if ((mutable & 0x1) == 0) {
                            entries = new ArrayList<Replays>();
                            mutable |= 0x1;
                        }
                        entries.add(input.a(Replays.PARSER, extensionRegistry));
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
            // The wrap sits in finally, so the list is read-only even when parsing fails partway
            // through.
            if ((mutable & 0x1) != 0) {
                entries = Collections.unmodifiableList(entries);
            }
            Y();
        }
    }

    public static ReplayData getDefaultInstance() { return defaultInstance; }
    public com.google.protobuf.ByteString getPayload() { return payload.toByteString(); }
    public List<Replays> getEntries() { return entries; }

    @Override
    public boolean h() {
        // A single entry whose h() is false makes the whole message false. With no entries the
        // result is true.
        for (Replays element : entries) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, payload);
        // Entries are written in list order after the payload, each as a nested field 2.
        for (Replays element : entries) output.a(2, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.b(1, payload);
            for (Replays element : entries) size += i.b(2, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of ReplayData.
     */
    public static final class Builder extends m<ReplayData> {
        private int bitField0;
        private d payload = d.a;
        private List<Replays> entries = new ArrayList<Replays>();

        Builder() {
        }

        public Builder setPayload(d value) { payload = value; bitField0 |= 0x1; return this; }
        public Builder addEntries(Replays value) { entries.add(value); return this; }

        @Override
        public ReplayData buildPartial() {
            ReplayData built = new ReplayData(this);
            built.bitField0 = bitField0;
            built.payload = payload;
            // The builder's list is copied before wrapping, so later addEntries calls on the
            // builder do not show up in a message already built.
            built.entries = Collections.unmodifiableList(new ArrayList<Replays>(entries));
            return built;
        }
    }
}
