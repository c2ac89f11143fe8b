/*
 * Holds the whole village state as sixteen nested sections plus five scalar fields, each with one
 * presence bit in bitField0, from 0x1 for objects to 0x100000 for facebookLinked. The stream
 * constructor decodes tags built from the FIELD_NUMBER constants, a(i) writes the present fields
 * in field-number order, and i() sums the same fields and caches the total. h() descends into each
 * present section, and isValid() decides whether a village exists at all. The parseFrom overloads
 * and toBytes convert to and from byte forms through PARSER.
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
import java.io.InputStream;

/**
 * The village snapshot: every component of a village writes its own section, and load() reads
 * them back. The field numbers below are the wire format shared by the client, the bundled
 * mission files and the game server; they are defined only here.
 */
public final class Command extends l {
    /**
     * Each constant is used in three places: the parser's case labels, a(i) and i(). Changing a
     * number moves that field on the wire in all three at once.
     */
    public static final int OBJECTS_FIELD_NUMBER = 1;
    public static final int GRID_FIELD_NUMBER = 2;
    public static final int RESOURCES_FIELD_NUMBER = 3;
    public static final int BUILDERS_FIELD_NUMBER = 4;
    public static final int OBSTACLES_FIELD_NUMBER = 5;
    public static final int ARMY_FIELD_NUMBER = 6;
    public static final int REGISTRY_FIELD_NUMBER = 7;
    public static final int CAMPS_FIELD_NUMBER = 8;
    public static final int HEROES_FIELD_NUMBER = 9;
    public static final int CLAN_FIELD_NUMBER = 10;
    public static final int MISSIONS_FIELD_NUMBER = 11;
    public static final int SPELLS_FIELD_NUMBER = 12;
    public static final int SHIELD_FIELD_NUMBER = 13;
    public static final int BATTLE_FIELD_NUMBER = 14;
    public static final int STATS_FIELD_NUMBER = 15;
    public static final int STORAGE_FIELD_NUMBER = 16;
    public static final int ID_FIELD_NUMBER = 17;
    public static final int NAME_FIELD_NUMBER = 18;
    public static final int CLOCK_TIME_FIELD_NUMBER = 19;
    public static final int TUTORIAL_DONE_FIELD_NUMBER = 20;
    public static final int FACEBOOK_LINKED_FIELD_NUMBER = 21;

    /**
     * Single shared parser behind every parseFrom overload; each call constructs a fresh Command.
     */
    public static w<Command> PARSER = new c<Command>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new Command(input, extensionRegistry);
        }
    };

    /**
     * Bit n-1 marks field n as present: 0x1 is field 1, 0x200 is field 10 (clan) and 0x100000 is
     * field 21. With 21 fields the highest bit used is bit 20.
     */
    int bitField0;
    /**
     * Every section starts at its type's default instance, so getters return an empty section
     * rather than null when a field was absent; the has methods tell the two cases apart.
     */
    ObjectSnapshot objects = ObjectSnapshot.getDefaultInstance();
    ResourceEntryList grid = ResourceEntryList.getDefaultInstance();
    ResourceAmount resources = ResourceAmount.getDefaultInstance();
    AssignmentList builders = AssignmentList.getDefaultInstance();
    ProgressReport obstacles = ProgressReport.getDefaultInstance();
    UpgradeStateList army = UpgradeStateList.getDefaultInstance();
    BuilderSnapshot registry = BuilderSnapshot.getDefaultInstance();
    ArmyState camps = ArmyState.getDefaultInstance();
    ClanSnapshot heroes = ClanSnapshot.getDefaultInstance();
    ClanProto clan = ClanProto.getDefaultInstance();
    ResourceRequirementList missions = ResourceRequirementList.getDefaultInstance();
    SpellMessage spells = SpellMessage.getDefaultInstance();
    ShieldMessage shield = ShieldMessage.getDefaultInstance();
    BattleStats battle = BattleStats.getDefaultInstance();
    BattleStatsData stats = BattleStatsData.getDefaultInstance();
    StorageState storage = StorageState.getDefaultInstance();
    long id;
    String name = "";
    long clockTime;
    boolean tutorialDone;
    boolean facebookLinked;
    /**
     * -1 marks i() as not yet computed; once computed, the cached size is never reset.
     */
    private int memoizedSize = -1;

    Command(m<?> builder) {
        super(builder);
    }

    Command(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                // Labels are computed from the constants: OBJECTS is 1 << 3 | 2 = 10, STORAGE 16
                // << 3 | 2 = 130, ID 17 << 3 | 0 = 136 and FACEBOOK_LINKED 21 << 3 | 0 = 168. Type
                // 2 carries the nested sections and the name, and type 0 the long and boolean
                // fields.
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // If a tag appears twice, the later section replaces the earlier one whole;
                    // nothing here merges them.
                    case OBJECTS_FIELD_NUMBER << 3 | 2: bitField0 |= 0x1; objects = input.a(ObjectSnapshot.PARSER, extensionRegistry); break;
                    case GRID_FIELD_NUMBER << 3 | 2: bitField0 |= 0x2; grid = input.a(ResourceEntryList.PARSER, extensionRegistry); break;
                    case RESOURCES_FIELD_NUMBER << 3 | 2: bitField0 |= 0x4; resources = input.a(ResourceAmount.PARSER, extensionRegistry); break;
                    case BUILDERS_FIELD_NUMBER << 3 | 2: bitField0 |= 0x8; builders = input.a(AssignmentList.PARSER, extensionRegistry); break;
                    case OBSTACLES_FIELD_NUMBER << 3 | 2: bitField0 |= 0x10; obstacles = input.a(ProgressReport.parser, extensionRegistry); break;
                    case ARMY_FIELD_NUMBER << 3 | 2: bitField0 |= 0x20; army = input.a(UpgradeStateList.PARSER, extensionRegistry); break;
                    case REGISTRY_FIELD_NUMBER << 3 | 2: bitField0 |= 0x40; registry = input.a(BuilderSnapshot.PARSER, extensionRegistry); break;
                    case CAMPS_FIELD_NUMBER << 3 | 2: bitField0 |= 0x80; camps = input.a(ArmyState.PARSER, extensionRegistry); break;
                    case HEROES_FIELD_NUMBER << 3 | 2: bitField0 |= 0x100; heroes = input.a(ClanSnapshot.PARSER, extensionRegistry); break;
                    case CLAN_FIELD_NUMBER << 3 | 2: bitField0 |= 0x200; clan = input.a(ClanProto.PARSER, extensionRegistry); break;
                    case MISSIONS_FIELD_NUMBER << 3 | 2: bitField0 |= 0x400; missions = input.a(ResourceRequirementList.PARSER, extensionRegistry); break;
                    case SPELLS_FIELD_NUMBER << 3 | 2: bitField0 |= 0x800; spells = input.a(SpellMessage.PARSER, extensionRegistry); break;
                    case SHIELD_FIELD_NUMBER << 3 | 2: bitField0 |= 0x1000; shield = input.a(ShieldMessage.PARSER, extensionRegistry); break;
                    case BATTLE_FIELD_NUMBER << 3 | 2: bitField0 |= 0x2000; battle = input.a(BattleStats.PARSER, extensionRegistry); break;
                    case STATS_FIELD_NUMBER << 3 | 2: bitField0 |= 0x4000; stats = input.a(BattleStatsData.PARSER, extensionRegistry); break;
                    case STORAGE_FIELD_NUMBER << 3 | 2: bitField0 |= 0x8000; storage = input.a(StorageState.PARSER, extensionRegistry); break;
                    case ID_FIELD_NUMBER << 3 | 0: bitField0 |= 0x10000; id = input.d(); break;
                    case NAME_FIELD_NUMBER << 3 | 2: bitField0 |= 0x20000; name = input.h().e(); break;
                    case CLOCK_TIME_FIELD_NUMBER << 3 | 0: bitField0 |= 0x40000; clockTime = input.d(); break;
                    case TUTORIAL_DONE_FIELD_NUMBER << 3 | 0: bitField0 |= 0x80000; tutorialDone = input.g(); break;
                    case FACEBOOK_LINKED_FIELD_NUMBER << 3 | 0: bitField0 |= 0x100000; facebookLinked = input.g(); break;
                    // Unmatched tags go to a(...); a false result ends the loop and keeps the
                    // sections read so far.
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            // Failures reach the caller as n, with this partly decoded Command passed to a(...); a
            // plain IOException is first wrapped in a new n that keeps only its message.
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            // Y() runs whether decoding finished or failed.
            Y();
        }
    }

    /**
     * objects and grid have getters but no has method, so an absent field cannot be told from an
     * empty default here, except for objects through isValid().
     */
    public ObjectSnapshot getObjects() { return objects; }
    public ResourceEntryList getGrid() { return grid; }
    public boolean hasResources() { return (bitField0 & 0x4) != 0; }
    public ResourceAmount getResources() { return resources; }
    public boolean hasBuilders() { return (bitField0 & 0x8) != 0; }
    public AssignmentList getBuilders() { return builders; }
    public boolean hasObstacles() { return (bitField0 & 0x10) != 0; }
    public ProgressReport getObstacles() { return obstacles; }
    public boolean hasArmy() { return (bitField0 & 0x20) != 0; }
    public UpgradeStateList getArmy() { return army; }
    public boolean hasRegistry() { return (bitField0 & 0x40) != 0; }
    public BuilderSnapshot getRegistry() { return registry; }
    public boolean hasCamps() { return (bitField0 & 0x80) != 0; }
    public ArmyState getCamps() { return camps; }
    public boolean hasHeroes() { return (bitField0 & 0x100) != 0; }
    public ClanSnapshot getHeroes() { return heroes; }
    public boolean hasClan() { return (bitField0 & 0x200) != 0; }
    public ClanProto getClan() { return clan; }
    public boolean hasMissions() { return (bitField0 & 0x400) != 0; }
    public ResourceRequirementList getMissions() { return missions; }
    public boolean hasSpells() { return (bitField0 & 0x800) != 0; }
    public SpellMessage getSpells() { return spells; }
    public boolean hasShield() { return (bitField0 & 0x1000) != 0; }
    public ShieldMessage getShield() { return shield; }
    public boolean hasBattle() { return (bitField0 & 0x2000) != 0; }
    public BattleStats getBattle() { return battle; }
    public boolean hasStats() { return (bitField0 & 0x4000) != 0; }
    public BattleStatsData getStats() { return stats; }
    public boolean hasStorage() { return (bitField0 & 0x8000) != 0; }
    public StorageState getStorage() { return storage; }
    public boolean hasId() { return (bitField0 & 0x10000) != 0; }
    public long getId() { return id; }
    public boolean hasName() { return (bitField0 & 0x20000) != 0; }
    public String getName() { return name; }
    public boolean hasClockTime() { return (bitField0 & 0x40000) != 0; }
    public long getClockTime() { return clockTime; }
    public boolean hasTutorialDone() { return (bitField0 & 0x80000) != 0; }
    public boolean getTutorialDone() { return tutorialDone; }
    public boolean hasFacebookLinked() { return (bitField0 & 0x100000) != 0; }
    public boolean getFacebookLinked() { return facebookLinked; }

    @Override
    public boolean h() {
        // Scalars are not checked, and each of the sixteen sections is tested only when its bit is
        // set. The first failing section returns false without testing the rest, and an absent
        // section never fails.
        if ((bitField0 & 0x1) != 0 && !objects.h()) return false;
        if ((bitField0 & 0x2) != 0 && !grid.h()) return false;
        if ((bitField0 & 0x4) != 0 && !resources.h()) return false;
        if ((bitField0 & 0x8) != 0 && !builders.h()) return false;
        if ((bitField0 & 0x10) != 0 && !obstacles.h()) return false;
        if ((bitField0 & 0x20) != 0 && !army.h()) return false;
        if ((bitField0 & 0x40) != 0 && !registry.h()) return false;
        if ((bitField0 & 0x80) != 0 && !camps.h()) return false;
        if ((bitField0 & 0x100) != 0 && !heroes.h()) return false;
        if ((bitField0 & 0x200) != 0 && !clan.h()) return false;
        if ((bitField0 & 0x400) != 0 && !missions.h()) return false;
        if ((bitField0 & 0x800) != 0 && !spells.h()) return false;
        if ((bitField0 & 0x1000) != 0 && !shield.h()) return false;
        if ((bitField0 & 0x2000) != 0 && !battle.h()) return false;
        if ((bitField0 & 0x4000) != 0 && !stats.h()) return false;
        if ((bitField0 & 0x8000) != 0 && !storage.h()) return false;
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        // Sections go out first as fields 1 to 16, then the scalars 17 to 21, so output is in
        // ascending field number whatever order the input arrived in.
        if ((bitField0 & 0x1) != 0) output.a(OBJECTS_FIELD_NUMBER, objects);
        if ((bitField0 & 0x2) != 0) output.a(GRID_FIELD_NUMBER, grid);
        if ((bitField0 & 0x4) != 0) output.a(RESOURCES_FIELD_NUMBER, resources);
        if ((bitField0 & 0x8) != 0) output.a(BUILDERS_FIELD_NUMBER, builders);
        if ((bitField0 & 0x10) != 0) output.a(OBSTACLES_FIELD_NUMBER, obstacles);
        if ((bitField0 & 0x20) != 0) output.a(ARMY_FIELD_NUMBER, army);
        if ((bitField0 & 0x40) != 0) output.a(REGISTRY_FIELD_NUMBER, registry);
        if ((bitField0 & 0x80) != 0) output.a(CAMPS_FIELD_NUMBER, camps);
        if ((bitField0 & 0x100) != 0) output.a(HEROES_FIELD_NUMBER, heroes);
        if ((bitField0 & 0x200) != 0) output.a(CLAN_FIELD_NUMBER, clan);
        if ((bitField0 & 0x400) != 0) output.a(MISSIONS_FIELD_NUMBER, missions);
        if ((bitField0 & 0x800) != 0) output.a(SPELLS_FIELD_NUMBER, spells);
        if ((bitField0 & 0x1000) != 0) output.a(SHIELD_FIELD_NUMBER, shield);
        if ((bitField0 & 0x2000) != 0) output.a(BATTLE_FIELD_NUMBER, battle);
        if ((bitField0 & 0x4000) != 0) output.a(STATS_FIELD_NUMBER, stats);
        if ((bitField0 & 0x8000) != 0) output.a(STORAGE_FIELD_NUMBER, storage);
        // The long fields use output.b and the name goes through d.a, matching the i.e and i.b
        // calls that size the same fields in i().
        if ((bitField0 & 0x10000) != 0) output.b(ID_FIELD_NUMBER, id);
        if ((bitField0 & 0x20000) != 0) output.a(NAME_FIELD_NUMBER, d.a(name));
        if ((bitField0 & 0x40000) != 0) output.b(CLOCK_TIME_FIELD_NUMBER, clockTime);
        if ((bitField0 & 0x80000) != 0) output.a(TUTORIAL_DONE_FIELD_NUMBER, tutorialDone);
        if ((bitField0 & 0x100000) != 0) output.a(FACEBOOK_LINKED_FIELD_NUMBER, facebookLinked);
    }

    @Override
    public int i() {
        // Each present field adds its i.b or i.e size, and the sum is cached in memoizedSize, so
        // fields must not change after the first call. The bit tests match a(i); a mismatch would
        // make the reported size differ from the bytes written.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.b(OBJECTS_FIELD_NUMBER, objects);
            if ((bitField0 & 0x2) != 0) size += i.b(GRID_FIELD_NUMBER, grid);
            if ((bitField0 & 0x4) != 0) size += i.b(RESOURCES_FIELD_NUMBER, resources);
            if ((bitField0 & 0x8) != 0) size += i.b(BUILDERS_FIELD_NUMBER, builders);
            if ((bitField0 & 0x10) != 0) size += i.b(OBSTACLES_FIELD_NUMBER, obstacles);
            if ((bitField0 & 0x20) != 0) size += i.b(ARMY_FIELD_NUMBER, army);
            if ((bitField0 & 0x40) != 0) size += i.b(REGISTRY_FIELD_NUMBER, registry);
            if ((bitField0 & 0x80) != 0) size += i.b(CAMPS_FIELD_NUMBER, camps);
            if ((bitField0 & 0x100) != 0) size += i.b(HEROES_FIELD_NUMBER, heroes);
            if ((bitField0 & 0x200) != 0) size += i.b(CLAN_FIELD_NUMBER, clan);
            if ((bitField0 & 0x400) != 0) size += i.b(MISSIONS_FIELD_NUMBER, missions);
            if ((bitField0 & 0x800) != 0) size += i.b(SPELLS_FIELD_NUMBER, spells);
            if ((bitField0 & 0x1000) != 0) size += i.b(SHIELD_FIELD_NUMBER, shield);
            if ((bitField0 & 0x2000) != 0) size += i.b(BATTLE_FIELD_NUMBER, battle);
            if ((bitField0 & 0x4000) != 0) size += i.b(STATS_FIELD_NUMBER, stats);
            if ((bitField0 & 0x8000) != 0) size += i.b(STORAGE_FIELD_NUMBER, storage);
            if ((bitField0 & 0x10000) != 0) size += i.e(ID_FIELD_NUMBER, id);
            if ((bitField0 & 0x20000) != 0) size += i.b(NAME_FIELD_NUMBER, d.a(name));
            if ((bitField0 & 0x40000) != 0) size += i.e(CLOCK_TIME_FIELD_NUMBER, clockTime);
            if ((bitField0 & 0x80000) != 0) size += i.b(TUTORIAL_DONE_FIELD_NUMBER, tutorialDone);
            if ((bitField0 & 0x100000) != 0) size += i.b(FACEBOOK_LINKED_FIELD_NUMBER, facebookLinked);
            memoizedSize = size;
        }
        return size;
    }

    public static SnapshotSink newBuilder() { return new SnapshotSink(); }
    /**
     * toBuilder seeds a new SnapshotSink by passing this Command to its mergeFrom instead of
     * copying fields here.
     */
    public SnapshotSink toBuilder() { return new SnapshotSink().mergeFrom(this); }

    /**
     * A snapshot holds a village only when it carries at least one object; an empty reply (a new
     * account) parses to a snapshot that is not valid.
     */
    public boolean isValid() {
        // Both tests are needed. The bit alone would accept a present but empty objects section,
        // and the list alone would read the default instance when field 1 never arrived. A reply
        // with only name set has bit 0x1 clear and gives false.
        return (bitField0 & 0x1) != 0 && !objects.object.isEmpty();
    }

    /**
     * Every overload decodes through the shared PARSER; the ByteString form first opens
     * data.newInput() and reads it as a stream.
     */
    public static Command parseFrom(d data) throws n {
        return PARSER.parseFrom(data);
    }

    public static Command parseFrom(com.google.protobuf.ByteString data) throws n {
        return PARSER.parseFrom(data.newInput());
    }

    /**
     * None of these overloads calls isValid(), so a parsed empty reply comes back as a Command
     * that callers must test themselves.
     */
    public static Command parseFrom(InputStream input) throws n {
        return PARSER.parseFrom(input);
    }

    public com.google.protobuf.ByteString toBytes() {
        return toByteString().toByteString();
    }
}
