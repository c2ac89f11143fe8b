/*
 * Parses, checks, sizes and writes a snapshot message whose two list fields need more care than
 * its single values. The parsing constructor keeps a local bit set, mutable_bitField0_, recording
 * which lists it has replaced with fresh ArrayLists, and its finally block wraps only those lists
 * in unmodifiable views. Single values set bits in bitField0, which a(output) and i() test before
 * writing or counting them; both lists are walked whatever the bits say. h() passes only when
 * every ClanEntry in entries_ passes its own h(). Builders come from newBuilder(),
 * newBuilder(prototype) or toBuilder().
 */
package com.zenvonia.clashofclans.messages;

import java.util.ArrayList;
import java.util.List;

/**
 * Message with a selected hero id, a repeated item id list, a level, leftover XP, a timestamp and a repeated
 * list of ClanEntry messages. Presence of the single-value fields is tracked by bits in bitField0.
 */
public  final class ClanSnapshot extends
        com.google.b.l implements
        ClanSnapshotOrBuilder {
    // Use ClanSnapshot.newBuilder() to construct.
    ClanSnapshot(com.google.b.m builder) {
        super(builder);
        // This class declares its caches without initializers, so every constructor must set them
        // to -1. Left at 0, h() would report false from the cache and i() would return size 0.
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }
    private ClanSnapshot(boolean noInit) {
        // Needs the same cache reset as the builder constructor, since the default instance is
        // built through it.
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private static final ClanSnapshot defaultInstance;

    public static ClanSnapshot getDefaultInstance() {
        return defaultInstance;
    }

    public static com.google.b.w<ClanSnapshot> PARSER =
            new ClanSnapshotParser();

    ClanSnapshot(
            com.google.b.h input,
            com.google.b.k extensionRegistry)
            {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        initFields();
        // Bit 0x2 means itemIds_ is a fresh ArrayList, and bit 0x20 means the same for entries_.
        // initFields leaves both as Collections.emptyList(), which rejects add, so each list must
        // be replaced before its first element.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!a(input, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        bitField0 |= 0x00000001;
                        selectedHeroId_ = input.e();
                        break;
                    }
                    case 16: {
                        // Creates the list only for the first element; a later tag-16 value
                        // appends to the same list.
                        if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                            itemIds_ = new ArrayList<java.lang.Integer>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        itemIds_.add(input.e());
                        break;
                    }
                    case 18: {
                        // packed form of field 2
                        int length = input.d(input.j());
                        // Creates the list only if input.n() reports more data, so an empty packed
                        // run leaves itemIds_ as it was.
                        if (!((mutable_bitField0_ & 0x00000002) == 0x00000002) && input.n() > 0) {
                            itemIds_ = new ArrayList<java.lang.Integer>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        // Single values and packed runs feed the same list, so input that mixes
                        // both forms yields every item in read order.
                        while (input.n() > 0) {
                            itemIds_.add(input.e());
                        }
                        input.e(length);
                        break;
                    }
                    case 24: {
                        // level uses presence bit 0x2. That bit is for level, not for
                        // itemIds, even though the parser's local bit 0x2 belongs to the item
                        // list.
                        bitField0 |= 0x00000002;
                        level_ = input.e();
                        break;
                    }
                    case 32: {
                        bitField0 |= 0x00000004;
                        leftoverXp_ = input.e();
                        break;
                    }
                    case 40: {
                        bitField0 |= 0x00000008;
                        timestamp_ = input.d();
                        break;
                    }
                    case 50: {
                        // Entries are parsed through ClanEntry.PARSER with the same
                        // extensionRegistry and appended in input order.
                        if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                            entries_ = new ArrayList<ClanEntry>();
                            mutable_bitField0_ |= 0x00000020;
                        }
                        entries_.add(input.a(ClanEntry.PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (com.google.b.n e) {
            throw sneakyThrow(e.a(this));
        } catch (java.io.IOException e) {
            throw sneakyThrow(new com.google.b.n(
                    e.getMessage()).a(this));
        } finally {
            // Wraps only the lists this loop created. It runs even when parsing throws, so a
            // partly read list is wrapped too.
            if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                itemIds_ = java.util.Collections.unmodifiableList(itemIds_);
            }
            if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                entries_ = java.util.Collections.unmodifiableList(entries_);
            }
            // Runs after the lists are wrapped.
            Y();
        }
    }
    /**
     * Presence bits: 0x1 selectedHeroId_, 0x2 level_, 0x4 leftoverXp_, 0x8 timestamp_. The lists
     * have no bit.
     */
    int bitField0;
    int selectedHeroId_;
    List<Integer> itemIds_;
    int level_;
    int leftoverXp_;
    long timestamp_;
    List<ClanEntry> entries_;

    public boolean hasSelectedHeroId() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }
    public int getSelectedHeroId() {
        return selectedHeroId_;
    }

    public List<Integer>
    getItemIdsList() {
        // For a parsed instance this is either the unmodifiable wrapper or the empty list from
        // initFields, so callers cannot add to it.
        return itemIds_;
    }
    public boolean hasLevel() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }
    public int getLevel() {
        return level_;
    }

    public boolean hasLeftoverXp() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }
    public int getLeftoverXp() {
        return leftoverXp_;
    }

    public boolean hasTimestamp() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }
    public long getTimestamp() {
        return timestamp_;
    }

    public List<ClanEntry> getEntriesList() {
        return entries_;
    }
    public int getEntriesCount() {
        return entries_.size();
    }
    public ClanEntry getEntries(int index) {
        // As with List.get, an index outside 0 to getEntriesCount() - 1 throws
        // IndexOutOfBoundsException.
        return entries_.get(index);
    }

    private void initFields() {
        selectedHeroId_ = 0;
        itemIds_ = java.util.Collections.emptyList();;
        // level defaults to 1, not 0. getLevel() returns 1 when the field is absent.
        level_ = 1;
        leftoverXp_ = 0;
        timestamp_ = 0L;
        entries_ = java.util.Collections.emptyList();;
    }
    /**
     * Has no initializer, so the constructors set it to -1. Its values are -1 unchecked, 0 failed
     * and 1 passed.
     */
    private byte memoizedIsInitialized;
    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field is required. With no entries the loop is skipped and the result is true; the
        // first failing entry stops the scan and 0 is cached.
        for (int i = 0; i < getEntriesCount(); i++) {
            if (!getEntries(i).h()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(com.google.b.i output)
                        throws java.io.IOException {
        // Caches the size first; the result is not used here.
        i();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.a(1, selectedHeroId_);
        }
        // Each item is written on its own as field 2, even if it arrived in the packed form, and
        // an empty list writes nothing.
        for (int i = 0; i < itemIds_.size(); i++) {
            output.a(2, itemIds_.get(i));
        }
        // level_ is written only when bit 0x2 is set, so the default level of 1 is not written.
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.a(3, level_);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.a(4, leftoverXp_);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.b(5, timestamp_);
        }
        // Entries are written in list order as field 6.
        for (int i = 0; i < entries_.size(); i++) {
            output.a(6, entries_.get(i));
        }
    }

    /**
     * Has no initializer; the constructors set it to -1. Once a size is stored, later changes to
     * the package-visible fields are not counted.
     */
    private int memoizedSerializedSize;
    @Override
    public int i() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.google.b.i
                    .c(1, selectedHeroId_);
        }
        {
            // Sums d(item) over every item, then adds one per item; three items give dataSize + 3.
            int dataSize = 0;
            for (int i = 0; i < itemIds_.size(); i++) {
                dataSize += com.google.b.i
                        .d(itemIds_.get(i));
            }
            size += dataSize;
            size += 1 * getItemIdsList().size();
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += com.google.b.i
                    .c(3, level_);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += com.google.b.i
                    .c(4, leftoverXp_);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += com.google.b.i
                    .e(5, timestamp_);
        }
        for (int i = 0; i < entries_.size(); i++) {
            size += com.google.b.i
                    .b(6, entries_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static ClanSnapshotBuilder newBuilder() { return ClanSnapshotBuilder.create(); }

    public static ClanSnapshotBuilder newBuilder(ClanSnapshot prototype) {
        // Starts from an empty builder and passes the prototype to its mergeFrom.
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * Copies this instance's values into a new builder through newBuilder(this).
     */
    public ClanSnapshotBuilder toBuilder() { return newBuilder(this); }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The no-init constructor still sets both caches to -1; initFields then makes the default
        // level 1 and both lists empty.
        defaultInstance = new ClanSnapshot(true);
        defaultInstance.initFields();
    }
}
