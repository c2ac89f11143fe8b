/*
 * Describes a record with a long id, two strings, six int fields and a list of PlayerEvent
 * members, using field numbers 1 to 10. Presence of the nine scalar fields is tracked by bits 0x1
 * to 0x100 of bitField0; members has no bit and counts as present when non-empty. The parsing
 * constructor, a(i) and i() walk the fields in the same number order, and i() caches its total.
 * getDefaultInstance returns one shared instance whose fields keep their initial values, and
 * newBuilder returns a ClanDataBuilder.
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
 * A clan's details and members.
 */
public final class ClanData extends l {
    public static w<ClanData> PARSER = new c<ClanData>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new ClanData(input, extensionRegistry);
        }
    };
    /**
     * Built with a null builder and no assignments, so every field stays at its initializer:
     * bitField0 0, id 0, empty strings and empty members.
     */
    private static final ClanData defaultInstance = new ClanData((m<?>) null);

    /**
     * Field n uses bit n-1: 0x1 id, 0x2 name, 0x4 description, 0x8 flagId, 0x10 memberCount, 0x20
     * maxMembers, 0x40 trophies, 0x80 league, 0x100 level.
     */
    int bitField0;
    long id;
    String name = "";
    String description = "";
    int flagId;
    int memberCount;
    int maxMembers;
    int trophies;
    int league;
    int level;
    List<PlayerEvent> members = Collections.emptyList();
    private int memoizedSize = -1;

    ClanData(m<?> builder) {
        super(builder);
    }

    ClanData(h input, k extensionRegistry) throws n {
        int mutable = 0;
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Varint tags are field << 3, from 8 for id up to 72 for level. String tags
                    // add wire type 2, for example name 18 = (2 << 3) | 2.
                    case 8: bitField0 |= 0x1; id = input.d(); break;
                    case 18: bitField0 |= 0x2; name = input.h().e(); break;
                    case 26: bitField0 |= 0x4; description = input.h().e(); break;
                    case 32: bitField0 |= 0x8; flagId = input.e(); break;
                    case 40: bitField0 |= 0x10; memberCount = input.e(); break;
                    case 48: bitField0 |= 0x20; maxMembers = input.e(); break;
                    case 56: bitField0 |= 0x40; trophies = input.e(); break;
                    case 64: bitField0 |= 0x80; league = input.e(); break;
                    case 72: bitField0 |= 0x100; level = input.e(); break;
                    // 82 = (10 << 3) | 2, one member per occurrence; the list is created on the
                    // first one and grows in arrival order.
                    case 82:
                        if ((mutable & 0x1) == 0) {
                            members = new ArrayList<PlayerEvent>();
                            mutable |= 0x1;
                        }
                        members.add(input.a(PlayerEvent.PARSER, extensionRegistry));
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
            // Also runs if parsing throws, so a replaced members list is always made read-only.
            if ((mutable & 0x1) != 0) {
                members = Collections.unmodifiableList(members);
            }
            Y();
        }
    }

    public static ClanData getDefaultInstance() { return defaultInstance; }
    public long getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public int getFlagId() { return flagId; }
    public int getMemberCount() { return memberCount; }
    public int getMaxMembers() { return maxMembers; }
    public int getTrophies() { return trophies; }
    public int getLeague() { return league; }
    public int getLevel() { return level; }
    public List<PlayerEvent> getMembers() { return members; }

    @Override
    public boolean h() {
        // Empty members yields true; otherwise the first member whose h() is false decides the
        // result.
        for (PlayerEvent element : members) {
            if (!element.h()) return false;
        }
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Fields are written in ascending number with members last, matching the sum in i(). A set
        // bit writes the value even if it is 0 or empty.
        if ((bitField0 & 0x1) != 0) output.b(1, id);
        if ((bitField0 & 0x2) != 0) output.a(2, d.a(name));
        if ((bitField0 & 0x4) != 0) output.a(3, d.a(description));
        if ((bitField0 & 0x8) != 0) output.a(4, flagId);
        if ((bitField0 & 0x10) != 0) output.a(5, memberCount);
        if ((bitField0 & 0x20) != 0) output.a(6, maxMembers);
        if ((bitField0 & 0x40) != 0) output.a(7, trophies);
        if ((bitField0 & 0x80) != 0) output.a(8, league);
        if ((bitField0 & 0x100) != 0) output.a(9, level);
        for (PlayerEvent element : members) output.a(10, element);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        // -1 marks the size as not computed. The sum is stored once and reused, so it would go
        // stale if fields were reassigned after the first call.
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.e(1, id);
            if ((bitField0 & 0x2) != 0) size += i.b(2, d.a(name));
            if ((bitField0 & 0x4) != 0) size += i.b(3, d.a(description));
            if ((bitField0 & 0x8) != 0) size += i.c(4, flagId);
            if ((bitField0 & 0x10) != 0) size += i.c(5, memberCount);
            if ((bitField0 & 0x20) != 0) size += i.c(6, maxMembers);
            if ((bitField0 & 0x40) != 0) size += i.c(7, trophies);
            if ((bitField0 & 0x80) != 0) size += i.c(8, league);
            if ((bitField0 & 0x100) != 0) size += i.c(9, level);
            for (PlayerEvent element : members) size += i.b(10, element);
            memoizedSize = size;
        }
        return size;
    }

    public static ClanDataBuilder newBuilder() { return new ClanDataBuilder(); }
}
