/*
 * Decodes and encodes a reply holding an int type, two more ints, a long count and a repeated list
 * of ClanMember rows. Scalars are tracked with bits 0x1 to 0x8; the list has no bit and only its
 * contents show whether rows exist. The parsing constructor reads fields 1 to 5 by tag, creating
 * the row list lazily and sealing it in the finally block. a(i) and i() handle the scalars first
 * and then each row under field 5.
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
 * Reply to 227, the top clans: the result code, the player's clan's rank, members and trophies, and
 * the ranked rows (5).
 */
public final class StorageResponse extends l {
    public static w<StorageResponse> PARSER = new c<StorageResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new StorageResponse(input, extensionRegistry);
        }
    };

    /**
     * Presence bits: 0x1 type, 0x2 storageId, 0x4 storageLevel and 0x8 storageCount.
     */
    int bitField0;
    int type;
    int storageId;
    int storageLevel;
    long storageCount;
    /**
     * Shared empty list until a row arrives, so a reply without rows allocates no list.
     */
    List<ClanMember> rows = Collections.emptyList();
    private int memoizedSize = -1;

    StorageResponse(m<?> builder) {
        super(builder);
    }

    StorageResponse(h input, k extensionRegistry) throws n {
        // Bit 0x1 marks that rows was replaced by a list created here, so only that list is
        // appended to and wrapped.
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0 (field times 8).
                    // Tag 42 is field 5 with wire type 2, one ClanMember per occurrence.
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 16: bitField0 |= 0x2; storageId = input.e(); break;
                    case 24: bitField0 |= 0x4; storageLevel = input.e(); break;
                    case 32: bitField0 |= 0x8; storageCount = input.d(); break;
                    case 42:
                        if ((mutable & 0x1) == 0) {
                            rows = new ArrayList<ClanMember>();
                            mutable |= 0x1;
                        }
                        rows.add(input.a(ClanMember.PARSER, extensionRegistry));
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
            // Runs even when parsing fails, so the partial message attached to the exception also
            // holds a read-only list.
            if ((mutable & 0x1) != 0) {
                rows = Collections.unmodifiableList(rows);
            }
            Y();
        }
    }

    public int getType() { return type; }
    public int getStorageId() { return storageId; }
    public int getStorageLevel() { return storageLevel; }
    public long getStorageCount() { return storageCount; }
    /**
     * Returns the unmodifiable list, in the order the rows were read or added.
     */
    public List<ClanMember> getMembersList() { return rows; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        if ((bitField0 & 0x2) != 0) output.a(2, storageId);
        if ((bitField0 & 0x4) != 0) output.a(3, storageLevel);
        if ((bitField0 & 0x8) != 0) output.b(4, storageCount);
        // Rows go out after the scalars, in list order, one field-5 entry each; an empty list
        // writes nothing.
        for (ClanMember element : rows) output.a(5, element);
    }

    @Override
    public int i() {
        // The size is computed once and cached. For example, type plus two rows sums the field-1
        // entry and two field-5 entries.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            if ((bitField0 & 0x2) != 0) size += i.c(2, storageId);
            if ((bitField0 & 0x4) != 0) size += i.c(3, storageLevel);
            if ((bitField0 & 0x8) != 0) size += i.e(4, storageCount);
            for (ClanMember element : rows) size += i.b(5, element);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of StorageResponse.
     */
    public static final class Builder extends m<StorageResponse> {
        private int bitField0;
        private int type;
        private int storageId;
        private int storageLevel;
        private long storageCount;
        private List<ClanMember> rows = new ArrayList<ClanMember>();

        Builder() {
        }

        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }
        public Builder setStorageId(int value) { storageId = value; bitField0 |= 0x2; return this; }
        public Builder setStorageLevel(int value) { storageLevel = value; bitField0 |= 0x4; return this; }
        public Builder setStorageCount(long value) { storageCount = value; bitField0 |= 0x8; return this; }
        /**
         * Appends without setting a bit and keeps duplicates.
         */
        public Builder addMembers(ClanMember value) { rows.add(value); return this; }

        @Override
        public StorageResponse buildPartial() {
            StorageResponse built = new StorageResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            built.storageId = storageId;
            built.storageLevel = storageLevel;
            built.storageCount = storageCount;
            // The list is copied before it is wrapped, so rows added to this builder later do not
            // change a response already built.
            built.rows = Collections.unmodifiableList(new ArrayList<ClanMember>(rows));
            return built;
        }
    }
}
