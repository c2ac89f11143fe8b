/*
 * Gathers values for a ClanData. Each setter stores one field and sets its presence bit, using the
 * same layout as ClanData's bitField0 (0x1 id through 0x100 level), while addMembers appends to a
 * growing list. buildPartial copies the mask and values into a new ClanData and gives it a
 * read-only snapshot of the members list.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ClanData.
 */
public final class ClanDataBuilder extends m<ClanData> {
    private int bitField0;
    private long id;
    private String name = "";
    private String description = "";
    private int flagId;
    private int memberCount;
    private int maxMembers;
    private int trophies;
    private int league;
    private int level;
    /**
     * Starts empty and mutable; addMembers keeps order and allows the same PlayerEvent more than
     * once.
     */
    private List<PlayerEvent> members = new ArrayList<PlayerEvent>();

    ClanDataBuilder() {
    }

    public ClanDataBuilder setId(long value) { id = value; bitField0 |= 0x1; return this; }
    public ClanDataBuilder setName(String value) { name = value; bitField0 |= 0x2; return this; }
    public ClanDataBuilder setDescription(String value) { description = value; bitField0 |= 0x4; return this; }
    public ClanDataBuilder setFlagId(int value) { flagId = value; bitField0 |= 0x8; return this; }
    public ClanDataBuilder setMemberCount(int value) { memberCount = value; bitField0 |= 0x10; return this; }
    public ClanDataBuilder setMaxMembers(int value) { maxMembers = value; bitField0 |= 0x20; return this; }
    public ClanDataBuilder setTrophies(int value) { trophies = value; bitField0 |= 0x40; return this; }
    public ClanDataBuilder setLeague(int value) { league = value; bitField0 |= 0x80; return this; }
    public ClanDataBuilder setLevel(int value) { level = value; bitField0 |= 0x100; return this; }
    public ClanDataBuilder addMembers(PlayerEvent value) { members.add(value); return this; }

    @Override
    public ClanData buildPartial() {
        ClanData built = new ClanData(this);
        // Copying the mask keeps unset fields absent, so ClanData's a(i) and i() skip them.
        built.bitField0 = bitField0;
        built.id = id;
        built.name = name;
        built.description = description;
        built.flagId = flagId;
        built.memberCount = memberCount;
        built.maxMembers = maxMembers;
        built.trophies = trophies;
        built.league = league;
        built.level = level;
        // Snapshot copy: members added to this builder after buildPartial don't reach the built
        // ClanData.
        built.members = Collections.unmodifiableList(new ArrayList<PlayerEvent>(members));
        return built;
    }
}
