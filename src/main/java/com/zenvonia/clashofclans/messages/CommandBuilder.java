/*
 * Collects the values of one village command through chained setters and copies them into a new
 * BuildingActionMessage in buildPartial. Each scalar setter stores its value and marks one bit in
 * bitField, while each list writer appends one element and marks nothing. Setters may be called in
 * any order and repeated: the last value wins for scalars, and every value is kept for lists. The
 * builder keeps its state after buildPartial, so a later build carries everything set so far.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of BuildingActionMessage, the village command. Fields written: gems #1, command #2, x #3,
 * y #4, rotation #5, object id #7, building id #8, resource code #9, amount #10, sequence #11, mission
 * save #16, placed troop types/levels/counts #17-#19, hero deployed #20, value or hero hitpoints #21,
 * spell ids/counts #22-#23, clan castle queue type/level/count #24-#26, shooter result #27.
 */
public final class CommandBuilder extends m<BuildingActionMessage> {
    /**
     * Presence bits, copied to the message as they are. setX(0) still sets 0x4, so an x of zero
     * that was set differs from one that was never set.
     */
    private int bitField;
    private long id;
    private int type;
    private int x;
    private int y;
    private int rotation;
    private int speed;
    private int level;
    private int group;
    private int slot;
    private int count;
    private int flags;
    /**
     * Starts as the default instance from ResourceRequirement, not null. addMission replaces it
     * and sets 0x800.
     */
    private ResourceRequirement resourceRequirement = ResourceRequirement.getDefaultInstance();
    /**
     * Lists for the repeated fields. The write methods only append and never clear, and nothing
     * here checks that parallel lists such as troop types, levels and counts stay the same length.
     */
    private List<Integer> reserved1 = new ArrayList<Integer>();
    private List<Integer> reserved2 = new ArrayList<Integer>();
    private List<Integer> reserved3 = new ArrayList<Integer>();
    private boolean flag;
    private int value;
    private List<Integer> reserved5 = new ArrayList<Integer>();
    private List<Integer> reserved6 = new ArrayList<Integer>();
    private List<Integer> reserved7 = new ArrayList<Integer>();
    private List<Integer> reserved8 = new ArrayList<Integer>();
    private List<Integer> reserved10 = new ArrayList<Integer>();
    private skillCooldownWidth skillCooldown = skillCooldownWidth.getDefaultInstance();

    private CommandBuilder() {
    }

    static CommandBuilder create() {
        return new CommandBuilder();
    }

    /**
     * The setter names do not match the stored field names, so follow the bit to find a value.
     * Gems go into id (0x1), objectId into level (0x40), buildingId into group (0x80),
     * resourceCode into slot (0x100), amount into count (0x200) and sequence into flags (0x400).
     */
    public CommandBuilder setGems(long value) { id = value; bitField |= 0x1; return this; }
    public CommandBuilder setCommand(int value) { type = value; bitField |= 0x2; return this; }
    public CommandBuilder setX(int value) { x = value; bitField |= 0x4; return this; }
    public CommandBuilder setY(int value) { y = value; bitField |= 0x8; return this; }
    public CommandBuilder setRotation(int value) { rotation = value; bitField |= 0x10; return this; }
    public CommandBuilder setObjectId(int value) { level = value; bitField |= 0x40; return this; }
    public CommandBuilder setBuildingId(int value) { group = value; bitField |= 0x80; return this; }
    public CommandBuilder setResourceCode(int value) { slot = value; bitField |= 0x100; return this; }
    public CommandBuilder setAmount(int value) { count = value; bitField |= 0x200; return this; }
    public CommandBuilder setSequence(int value) { flags = value; bitField |= 0x400; return this; }
    public CommandBuilder addMission(ResourceRequirement value) { resourceRequirement = value; bitField |= 0x800; return this; }
    /**
     * Each call appends one entry: writeTroopType(3) then writeTroopType(5) gives the list [3, 5],
     * in call order.
     */
    public CommandBuilder writeTroopType(int value) { reserved1.add(value); return this; }
    public CommandBuilder writeLevel(int value) { reserved2.add(value); return this; }
    public CommandBuilder writeCount(int value) { reserved3.add(value); return this; }
    public CommandBuilder writeHeroDeployed(boolean value) { flag = value; bitField |= 0x1000; return this; }
    public CommandBuilder setValue(int value) { this.value = value; bitField |= 0x2000; return this; }
    public CommandBuilder writeSpellId(int value) { reserved5.add(value); return this; }
    public CommandBuilder writeSpellCount(int value) { reserved6.add(value); return this; }
    public CommandBuilder writeQueueType(int value) { reserved7.add(value); return this; }
    public CommandBuilder writeQueueX(int value) { reserved8.add(value); return this; }
    public CommandBuilder writeQueueY(int value) { reserved10.add(value); return this; }
    public CommandBuilder setSkillCooldown(skillCooldownWidth value) { skillCooldown = value; bitField |= 0x4000; return this; }

    @Override
    public BuildingActionMessage buildPartial() {
        // Copies every stored value into a fresh message, including fields never set, which keep
        // their zero or default value with their bit clear.
        BuildingActionMessage result = new BuildingActionMessage(this);
        result.bitField = bitField;
        result.id = id;
        result.type = type;
        result.x = x;
        result.y = y;
        result.rotation = rotation;
        result.speed = speed;
        result.level = level;
        result.group = group;
        result.slot = slot;
        result.count = count;
        result.flags = flags;
        result.resourceRequirement = resourceRequirement;
        // Each list is copied and wrapped unmodifiable. Appends to the builder after this call
        // leave the built message unchanged, and the message's lists reject changes. The two
        // nested message fields, by contrast, are passed on by reference.
        result.reserved1 = Collections.unmodifiableList(new ArrayList<Integer>(reserved1));
        result.reserved2 = Collections.unmodifiableList(new ArrayList<Integer>(reserved2));
        result.reserved3 = Collections.unmodifiableList(new ArrayList<Integer>(reserved3));
        result.flag = flag;
        result.value = value;
        result.reserved5 = Collections.unmodifiableList(new ArrayList<Integer>(reserved5));
        result.reserved6 = Collections.unmodifiableList(new ArrayList<Integer>(reserved6));
        result.reserved7 = Collections.unmodifiableList(new ArrayList<Integer>(reserved7));
        result.reserved8 = Collections.unmodifiableList(new ArrayList<Integer>(reserved8));
        result.reserved10 = Collections.unmodifiableList(new ArrayList<Integer>(reserved10));
        result.skillCooldown = skillCooldown;
        return result;
    }
}
