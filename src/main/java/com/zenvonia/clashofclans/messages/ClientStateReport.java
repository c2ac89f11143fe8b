/*
 * Holds one immutable report with a timestamp, an enabled flag, a list of ItemFlags, a rank, a
 * score and a list of names. The stream constructor reads it from input, and a() writes it back.
 * Each scalar field read sets its own bit in bitField, and a(), i() and the has methods test those
 * same bits, so a scalar is written only if it was present. h() and i() cache their answers in
 * memo fields, which assumes the fields do not change after construction. UnlockStateBuilder,
 * reached through newBuilder() and toBuilder(), is the route for building or copying a report.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClientStateReport extends
        com.google.b.l implements ClientStateReportOrBuilder {
    public static com.google.b.w<ClientStateReport> parser = new ClientStateReportParser();

    // Use ClientStateReport.newBuilder() to construct.
    ClientStateReport(com.google.b.m builder) {
        super(builder);
    }

    /**
     * Used only by the static block to build defaultInstance; it skips initFields, so the block
     * has to call initFields itself.
     */
    private ClientStateReport(boolean noInit) {
    }

    private static final ClientStateReport defaultInstance;

    public static ClientStateReport getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Tri-state cache for h(): -1 not checked yet, 0 failed, 1 passed.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cache for i(); -1 means the size has not been computed yet.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Presence bits: 0x1 timestamp, 0x2 enabled, 0x4 rank, 0x8 score. items and names have no bit
     * and are written whenever they hold elements.
     */
    int bitField;
    long timestamp;
    boolean enabled;
    List<ItemFlags> items;
    int rank;
    int score;
    /**
     * Filled from tag 58; getNamesList returns this object directly as a List<String>.
     */
    com.google.b.p names;

    ClientStateReport(com.google.b.h input,
                              com.google.b.k extensionRegistry) {
        try {
            initFields();
            // Local to this parse and separate from bitField: 0x4 marks that items got a fresh
            // list and 0x20 that names did, while in bitField 0x4 means rank.
            int mutable_bitField = 0x00000000;
            boolean done = false;
            try {
                while (!done) {
                    // Each case tag is the field number times eight plus a low part, matching the
                    // numbers a() writes: 8 is field 1, 26 is 3*8+2 for items, and 58 is 7*8+2 for
                    // names.
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            bitField |= 0x00000001;
                            timestamp = input.d();
                            break;
                        }
                        case 16: {
                            bitField |= 0x00000002;
                            enabled = input.g();
                            break;
                        }
                        case 26: {
                            // The first item swaps the shared empty list from initFields for a new
                            // ArrayList, and later items append to that list.
                            if ((mutable_bitField & 0x00000004) != 0x00000004) {
                                items = new ArrayList<ItemFlags>();
                                mutable_bitField |= 0x00000004;
                            }
                            items.add(input.a(ItemFlags.parser, extensionRegistry));
                            break;
                        }
                        case 32: {
                            bitField |= 0x00000004;
                            rank = input.e();
                            break;
                        }
                        case 40: {
                            bitField |= 0x00000008;
                            score = input.e();
                            break;
                        }
                        case 58: {
                            // The same first-use step as for items, replacing the default o.a with
                            // a new o before the first name is added.
                            if ((mutable_bitField & 0x00000020) != 0x00000020) {
                                names = new com.google.b.o();
                                mutable_bitField |= 0x00000020;
                            }
                            names.a(input.h());
                            break;
                        }
                        default: {
                            // Any other tag goes to the base class a(); when it returns false the
                            // loop stops and the fields read so far are kept.
                            if (!a(input, extensionRegistry,
                                            tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (com.google.b.n e) {
                // Passes this partly filled report to e.a and throws whatever that returns.
                throw e.a(this);
            } catch (IOException e) {
                // Any other I/O failure becomes an n with the same message and then takes the same
                // path.
                throw new com.google.b.n(e.getMessage()).a(this);
            } finally {

                // Runs on every exit, normal or exceptional, so a list that was read is always
                // wrapped read-only. The check skips the wrap when no item arrived and items still
                // holds the empty default.
                if ((mutable_bitField & 0x00000004) == 0x00000004) {
                    items = Collections.unmodifiableList(items);
                }

                // Likewise replaces names with an ad built from it, but only if at least one name
                // was read.
                if ((mutable_bitField & 0x00000020) == 0x00000020) {
                    names = new com.google.b.ad(names);
                }

                this.Y();
            }
        } catch (Throwable thrown) {
            // Sends any Throwable, checked ones included, out of the constructor through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the values the getters return for fields absent from the input; it runs before parsing
     * and on the default instance.
     */
    private void initFields() {
        timestamp = 0L;
        enabled = false;
        items = java.util.Collections.emptyList();
        rank = 0;
        score = 0;
        names = com.google.b.o.a;
    }

    public boolean hasTimestamp() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasEnabled() {
        return (bitField & 0x00000002) == 0x00000002;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public List<ItemFlags> getItemsList() {
        return items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public ItemFlags getItems(int index) {
        return items.get(index);
    }

    public boolean hasRank() {
        return (bitField & 0x00000004) == 0x00000004;
    }

    public int getRank() {
        return rank;
    }

    public boolean hasScore() {
        return (bitField & 0x00000008) == 0x00000008;
    }

    public int getScore() {
        return score;
    }

    public List<String> getNamesList() {
        return names;
    }

    // Checks that every item has its required fields set.
    @Override
    public final boolean h() {
        // Example: with three items where the second lacks its code, the loop returns false at
        // index 1 and stores 0, so later calls return false without looping. With no items, 1 is
        // stored.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == -1) {
            for (int i = 0; i < getItemsCount(); i++) {
                if (!getItems(i).h()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        } else {
            return isInitialized == 1;
        }
    }

    // Writes the set fields to the output stream.
    @Override
    public void a(com.google.b.i output)
            throws IOException {
        // Fills memoizedSerializedSize before any bytes are written.
        i();
        if ((bitField & 0x00000001) == 0x00000001) {
            output.b(1, timestamp);
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            output.a(2, enabled);
        }
        // Items are written after enabled and before rank, in field-number order, each as field 3.
        for (int i = 0; i < items.size(); i++) {
            output.a(3, items.get(i));
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            output.a(4, rank);
        }
        if ((bitField & 0x00000008) == 0x00000008) {
            output.a(5, score);
        }
        for (int i = 0; i < names.size(); i++) {
            output.a(7, names.c(i));
        }
    }

    // Computes and caches the serialized size.
    @Override
    public int i() {
        int size = memoizedSerializedSize;
        // A cached size is returned as is, so the report must not change after the first call.
        if (size != -1) return size;

        size = 0;
        if ((bitField & 0x00000001) == 0x00000001) {
            size += com.google.b.i.e(1, timestamp);
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            size += com.google.b.i.b(2, enabled);
        }
        for (int i = 0; i < items.size(); i++) {
            size += com.google.b.i.b(3, items.get(i));
        }
        if ((bitField & 0x00000004) == 0x00000004) {
            size += com.google.b.i.c(4, rank);
        }
        if ((bitField & 0x00000008) == 0x00000008) {
            size += com.google.b.i.c(5, score);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < names.size(); i++) {
                dataSize += com.google.b.i
                        .b(names.c(i));
            }
            size += dataSize;
            // Adds 1 for each name on top of the per-name sizes from i.b; for example, three names
            // add 3.
            size += 1 * getNamesList().size();
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static UnlockStateBuilder newBuilder() {
        return UnlockStateBuilder.create();
    }

    public static UnlockStateBuilder newBuilder(ClientStateReport prototype) {
        // Creates an empty builder and hands prototype to its a().
        return newBuilder().a(prototype);
    }

    public UnlockStateBuilder toBuilder() {
        return newBuilder(this);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable propagates unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    static {
        // The noInit constructor leaves the fields at Java defaults, so initFields must follow to
        // give items and names their empty defaults instead of null.
        defaultInstance = new ClientStateReport(true);
        defaultInstance.initFields();
    }
}
