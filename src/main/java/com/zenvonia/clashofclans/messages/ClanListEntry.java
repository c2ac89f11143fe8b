/*
 * Carries ten optional scalar fields, two longs, two ints, two strings and four more ints,
 * numbered 1 to 10 with presence bits 0x1 to 0x200 in bitField0. The parsing constructor sets each
 * bit as its tag arrives, a(i) writes the present fields in number order, and i() sums the same
 * fields once and caches the result. Builder mirrors the layout with one setter per field, each
 * setting the matching bit, and buildPartial copies the mask and values across. h() always holds
 * because no field is a nested message.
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

/**
 * An entry of a ranking or search list (top players, clans found): its id, the player it stands for
 * (timestamp), level, trophies, tag and name, badge, member count and who may join.
 */
public final class ClanListEntry extends l {
    public static w<ClanListEntry> PARSER = new c<ClanListEntry>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ClanListEntry(input, extensionRegistry);
        }
    };

    /**
     * Bits: 0x1 id, 0x2 timestamp, 0x4 level, 0x8 trophies, 0x10 tag, 0x20 name, 0x40 badgeId,
     * 0x80 memberCount, 0x100 requiredTrophies, 0x200 type. For example, only id and name set
     * gives 0x21.
     */
    int bitField0;
    long id;
    long timestamp;
    int level;
    int trophies;
    /**
     * The field tag shares its name with the int local tag in the parsing constructor, where the
     * field must be reached as this.tag.
     */
    String tag = "";
    String name = "";
    int badgeId;
    int memberCount;
    int requiredTrophies;
    int type;
    private int memoizedSize = -1;

    ClanListEntry(m<?> builder) {
        super(builder);
    }

    ClanListEntry(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Varint tags step by 8 per field, from 8 for field 1 to 80 for field 10,
                    // since wire type 0 adds nothing. 42 and 50 are fields 5 and 6 with wire type
                    // 2, for example 42 = (5 << 3) | 2.
                    case 8: bitField0 |= 0x1; id = input.d(); break;
                    case 16: bitField0 |= 0x2; timestamp = input.d(); break;
                    case 24: bitField0 |= 0x4; level = input.e(); break;
                    case 32: bitField0 |= 0x8; trophies = input.e(); break;
                    // Here a bare tag names the int loop variable, so this.tag is needed to store
                    // the string field.
                    case 42: bitField0 |= 0x10; this.tag = input.h().e(); break;
                    case 50: bitField0 |= 0x20; name = input.h().e(); break;
                    case 56: bitField0 |= 0x40; badgeId = input.e(); break;
                    case 64: bitField0 |= 0x80; memberCount = input.e(); break;
                    case 72: bitField0 |= 0x100; requiredTrophies = input.e(); break;
                    case 80: bitField0 |= 0x200; type = input.e(); break;
                    default:
                        // Unmatched tags go to the inherited a(...), including a known field
                        // number arriving with another wire type, such as field 1 as tag 10. A
                        // false result ends the loop.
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
            Y();
        }
    }

    public long getId() { return id; }
    public long getTimestamp() { return timestamp; }
    public int getLevel() { return level; }
    public int getTrophies() { return trophies; }
    public String getTag() { return tag; }
    public String getName() { return name; }
    public int getBadgeId() { return badgeId; }
    public int getMemberCount() { return memberCount; }
    public int getRequiredTrophies() { return requiredTrophies; }
    public int getType() { return type; }

    /**
     * There is nothing nested to check, so this is true for any combination of fields.
     */
    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Writes in field-number order; a field whose bit is set is written even when it holds 0
        // or an empty string.
        if ((bitField0 & 0x1) != 0) output.b(1, id);
        if ((bitField0 & 0x2) != 0) output.b(2, timestamp);
        if ((bitField0 & 0x4) != 0) output.a(3, level);
        if ((bitField0 & 0x8) != 0) output.a(4, trophies);
        if ((bitField0 & 0x10) != 0) output.a(5, d.a(tag));
        if ((bitField0 & 0x20) != 0) output.a(6, d.a(name));
        if ((bitField0 & 0x40) != 0) output.a(7, badgeId);
        if ((bitField0 & 0x80) != 0) output.a(8, memberCount);
        if ((bitField0 & 0x100) != 0) output.a(9, requiredTrophies);
        if ((bitField0 & 0x200) != 0) output.a(10, type);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        // Each line pairs with one write in a(i) under the same bit and field number. Adding a
        // field means updating both places and the constructor's switch.
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.e(1, id);
            if ((bitField0 & 0x2) != 0) size += i.e(2, timestamp);
            if ((bitField0 & 0x4) != 0) size += i.c(3, level);
            if ((bitField0 & 0x8) != 0) size += i.c(4, trophies);
            if ((bitField0 & 0x10) != 0) size += i.b(5, d.a(tag));
            if ((bitField0 & 0x20) != 0) size += i.b(6, d.a(name));
            if ((bitField0 & 0x40) != 0) size += i.c(7, badgeId);
            if ((bitField0 & 0x80) != 0) size += i.c(8, memberCount);
            if ((bitField0 & 0x100) != 0) size += i.c(9, requiredTrophies);
            if ((bitField0 & 0x200) != 0) size += i.c(10, type);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of ClanListEntry.
     */
    public static final class Builder extends m<ClanListEntry> {
        /**
         * Uses the same bit layout as the message's bitField0, so buildPartial can copy it
         * unchanged.
         */
        private int bitField0;
        private long id;
        private long timestamp;
        private int level;
        private int trophies;
        private String tag = "";
        private String name = "";
        private int badgeId;
        private int memberCount;
        private int requiredTrophies;
        private int type;

        Builder() {
        }

        public Builder setId(long value) { id = value; bitField0 |= 0x1; return this; }
        public Builder setTimestamp(long value) { timestamp = value; bitField0 |= 0x2; return this; }
        public Builder setLevel(int value) { level = value; bitField0 |= 0x4; return this; }
        public Builder setTrophies(int value) { trophies = value; bitField0 |= 0x8; return this; }
        /**
         * Stores the reference as given, with no null check here.
         */
        public Builder setTag(String value) { tag = value; bitField0 |= 0x10; return this; }
        public Builder setName(String value) { name = value; bitField0 |= 0x20; return this; }
        public Builder setBadgeId(int value) { badgeId = value; bitField0 |= 0x40; return this; }
        public Builder setMemberCount(int value) { memberCount = value; bitField0 |= 0x80; return this; }
        public Builder setRequiredTrophies(int value) { requiredTrophies = value; bitField0 |= 0x100; return this; }
        public Builder setType(int value) { type = value; bitField0 |= 0x200; return this; }

        @Override
        public ClanListEntry buildPartial() {
            ClanListEntry built = new ClanListEntry(this);
            // Copying the mask keeps fields that were never set out of the built entry's output.
            // For example, a builder with only setId and setName yields bitField0 0x21 and writes
            // just fields 1 and 6.
            built.bitField0 = bitField0;
            built.id = id;
            built.timestamp = timestamp;
            built.level = level;
            built.trophies = trophies;
            built.tag = tag;
            built.name = name;
            built.badgeId = badgeId;
            built.memberCount = memberCount;
            built.requiredTrophies = requiredTrophies;
            built.type = type;
            return built;
        }
    }
}
