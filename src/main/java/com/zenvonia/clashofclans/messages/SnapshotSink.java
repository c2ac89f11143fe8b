/*
 * Accumulates the sections of a Command: sixteen nested messages plus id, name, clock time and two
 * flags, each tied to one bit of bitField0 from 0x1 up to 0x100000. Callers set sections one at a
 * time through the overloads, or copy the present sections of an existing Command with mergeFrom.
 * buildPartial then returns a Command carrying the values and the combined bit mask. Nested
 * sections start as their type's default instance, so an unset section is never null.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Command, the village snapshot; each village component writes its section into it.
 */
public final class SnapshotSink extends m<Command> {
    /**
     * One bit per field in declaration order: 0x1 for objects through 0x8000 for storage, then
     * 0x10000 id, 0x20000 name, 0x40000 clockTime, 0x80000 tutorialDone and 0x100000 for the last
     * flag.
     */
    private int bitField0;
    private ObjectSnapshot objects = ObjectSnapshot.getDefaultInstance();
    private ResourceEntryList grid = ResourceEntryList.getDefaultInstance();
    private ResourceAmount resources = ResourceAmount.getDefaultInstance();
    private AssignmentList builders = AssignmentList.getDefaultInstance();
    private ProgressReport obstacles = ProgressReport.getDefaultInstance();
    private UpgradeStateList army = UpgradeStateList.getDefaultInstance();
    private BuilderSnapshot registry = BuilderSnapshot.getDefaultInstance();
    private ArmyState camps = ArmyState.getDefaultInstance();
    private ClanSnapshot heroes = ClanSnapshot.getDefaultInstance();
    private ClanProto clan = ClanProto.getDefaultInstance();
    private ResourceRequirementList missions = ResourceRequirementList.getDefaultInstance();
    private SpellMessage spells = SpellMessage.getDefaultInstance();
    private ShieldMessage shield = ShieldMessage.getDefaultInstance();
    private BattleStats battle = BattleStats.getDefaultInstance();
    private BattleStatsData stats = BattleStatsData.getDefaultInstance();
    private StorageState storage = StorageState.getDefaultInstance();
    private long id;
    private String name = "";
    private long clockTime;
    private boolean tutorialDone;
    private boolean facebookLinked;

    SnapshotSink() {
    }

    /**
     * The add and write overloads are chosen by argument type. Passing a ClanSnapshot stores it in
     * heroes, and passing a BattleStatsData stores it in stats. Each call replaces the earlier
     * section rather than combining with it.
     */
    public SnapshotSink add(ObjectSnapshot value) { objects = value; bitField0 |= 0x1; return this; }
    public SnapshotSink setGrid(ResourceEntryList value) { grid = value; bitField0 |= 0x2; return this; }
    public SnapshotSink setLoot(ResourceAmount value) { resources = value; bitField0 |= 0x4; return this; }
    /**
     * Undoes setLoot by restoring the default instance and clearing bit 0x4, so the section counts
     * as absent again.
     */
    public SnapshotSink clearLoot() { resources = ResourceAmount.getDefaultInstance(); bitField0 &= ~0x4; return this; }
    public SnapshotSink write(AssignmentList value) { builders = value; bitField0 |= 0x8; return this; }
    public SnapshotSink setProgressReport(ProgressReport value) { obstacles = value; bitField0 |= 0x10; return this; }
    public SnapshotSink write(UpgradeStateList value) { army = value; bitField0 |= 0x20; return this; }
    public SnapshotSink write(BuilderSnapshot value) { registry = value; bitField0 |= 0x40; return this; }
    public SnapshotSink writeArmy(ArmyState value) { camps = value; bitField0 |= 0x80; return this; }
    public SnapshotSink write(ClanSnapshot value) { heroes = value; bitField0 |= 0x100; return this; }
    public SnapshotSink write(ClanProto value) { clan = value; bitField0 |= 0x200; return this; }
    public SnapshotSink setResourceRequirementList(ResourceRequirementList value) { missions = value; bitField0 |= 0x400; return this; }
    public SnapshotSink add(SpellMessage value) { spells = value; bitField0 |= 0x800; return this; }
    public SnapshotSink add(ShieldMessage value) { shield = value; bitField0 |= 0x1000; return this; }
    public SnapshotSink write(BattleStats value) { battle = value; bitField0 |= 0x2000; return this; }
    public SnapshotSink write(BattleStatsData value) { stats = value; bitField0 |= 0x4000; return this; }
    public SnapshotSink writeStorage(StorageState value) { storage = value; bitField0 |= 0x8000; return this; }
    public SnapshotSink setId(long value) { id = value; bitField0 |= 0x10000; return this; }
    public SnapshotSink setName(String value) { name = value; bitField0 |= 0x20000; return this; }
    public SnapshotSink setClockTime(long value) { clockTime = value; bitField0 |= 0x40000; return this; }
    public SnapshotSink setTutorialDone(boolean value) { tutorialDone = value; bitField0 |= 0x80000; return this; }
    public SnapshotSink setFacebookLinked(boolean value) { facebookLinked = value; bitField0 |= 0x100000; return this; }

    /**
     * Each present field of other replaces ours whole, and nested sections are swapped as
     * references rather than merged field by field. Fields absent in other are left as they are.
     * For example, merging a Command with only bit 0x10000 set changes id and nothing else.
     */
    public SnapshotSink mergeFrom(Command other) {
        if ((other.bitField0 & 0x1) != 0) {
            objects = other.objects;
        }
        if ((other.bitField0 & 0x2) != 0) {
            grid = other.grid;
        }
        if ((other.bitField0 & 0x4) != 0) {
            resources = other.resources;
        }
        if ((other.bitField0 & 0x8) != 0) {
            builders = other.builders;
        }
        if ((other.bitField0 & 0x10) != 0) {
            obstacles = other.obstacles;
        }
        if ((other.bitField0 & 0x20) != 0) {
            army = other.army;
        }
        if ((other.bitField0 & 0x40) != 0) {
            registry = other.registry;
        }
        if ((other.bitField0 & 0x80) != 0) {
            camps = other.camps;
        }
        if ((other.bitField0 & 0x100) != 0) {
            heroes = other.heroes;
        }
        if ((other.bitField0 & 0x200) != 0) {
            clan = other.clan;
        }
        if ((other.bitField0 & 0x400) != 0) {
            missions = other.missions;
        }
        if ((other.bitField0 & 0x800) != 0) {
            spells = other.spells;
        }
        if ((other.bitField0 & 0x1000) != 0) {
            shield = other.shield;
        }
        if ((other.bitField0 & 0x2000) != 0) {
            battle = other.battle;
        }
        if ((other.bitField0 & 0x4000) != 0) {
            stats = other.stats;
        }
        if ((other.bitField0 & 0x8000) != 0) {
            storage = other.storage;
        }
        if ((other.bitField0 & 0x10000) != 0) {
            id = other.id;
        }
        if ((other.bitField0 & 0x20000) != 0) {
            name = other.name;
        }
        if ((other.bitField0 & 0x40000) != 0) {
            clockTime = other.clockTime;
        }
        if ((other.bitField0 & 0x80000) != 0) {
            tutorialDone = other.tutorialDone;
        }
        if ((other.bitField0 & 0x100000) != 0) {
            facebookLinked = other.facebookLinked;
        }
        // After the copies, OR-ing the masks marks every field present on either side.
        bitField0 |= other.bitField0;
        return this;
    }

    @Override
    public Command buildPartial() {
        // Every value and reference is assigned directly, so the Command shares each nested
        // section object with this builder.
        Command built = new Command(this);
        built.bitField0 = bitField0;
        built.objects = objects;
        built.grid = grid;
        built.resources = resources;
        built.builders = builders;
        built.obstacles = obstacles;
        built.army = army;
        built.registry = registry;
        built.camps = camps;
        built.heroes = heroes;
        built.clan = clan;
        built.missions = missions;
        built.spells = spells;
        built.shield = shield;
        built.battle = battle;
        built.stats = stats;
        built.storage = storage;
        built.id = id;
        built.name = name;
        built.clockTime = clockTime;
        built.tutorialDone = tutorialDone;
        built.facebookLinked = facebookLinked;
        return built;
    }
}
