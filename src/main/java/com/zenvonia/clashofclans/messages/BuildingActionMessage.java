/*
 * Defines an immutable message record for a building action and converts it to and from a tagged
 * binary stream. The parsing constructor reads tags until the end of input. It stores scalars,
 * merges nested messages and collects integer lists that may arrive packed or unpacked, then
 * freezes those lists. Presence of each singular field is tracked by one bit in bitField, which
 * the has-methods, the required-field check h() and the writer a() all consult. The writer a()
 * calls the size method i() first, because i() caches the byte length of every packed list that
 * the writer then emits.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singular fields report presence through bitField bits, while repeated fields count as present
 * only when their list is non-empty. Instances come from the builder constructor, the parsing
 * constructor or the shared default instance.
 */
public  final class BuildingActionMessage extends
        com.google.b.l
        implements BuildingActionMessageOrBuilder {
    /**
     * Shared entry point for parsing; it is assigned before the static block runs, so it exists by
     * the time the default instance is created.
     */
    public static com.google.b.w<BuildingActionMessage> PARSER = new BuildingActionMessageParser();

    /**
     * Assigned once in the static block at the end of the class, with every field at its
     * initFields default and no presence bits set.
     */
    private static final BuildingActionMessage defaultInstance;

    // Use BuildingActionMessage.newBuilder() to construct.
    BuildingActionMessage(com.google.b.m builder) {
        super(builder);
    }
    /**
     * Used only by the static block; the fields stay at their Java defaults (null lists and nested
     * messages) until initFields runs on the new object.
     */
    private BuildingActionMessage(boolean noInit) {}

    /**
     * Returns the same shared object on every call, so callers must not expect a fresh instance.
     */
    public static BuildingActionMessage getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Parses one message from input, keeping the last value for each scalar field and appending to
     * lists. Any failure still runs the finally block, so the lists are frozen before the
     * exception leaves.
     */
    BuildingActionMessage(
            com.google.b.h input,
            com.google.b.k extensionRegistry)
            throws com.google.b.n {
        // Must come before the loop so that any field absent from the stream keeps its default
        // instead of a null list or nested message.
        initFields();
        // Tracks which repeated fields already hold a mutable list.
        int mutableBitField = 0;
        try {
            boolean done = false;
            while (!done) {
                // Each tag is the field number times eight plus a wire type; for example 8 is
                // field 1 with type 0 and 130 is field 16 with type 2, matching the numbers the
                // writer uses.
                int tag = input.a();
                switch (tag) {
                    // A tag of zero ends the loop normally, leaving every field not yet seen at
                    // its default.
                    case 0:
                        done = true;
                        break;
                    // Every scalar case sets its bitField bit before storing the value, so a
                    // repeated occurrence simply overwrites the value while the bit stays set.
                    case 8:
                        bitField |= 0x00000001;
                        id = input.d();
                        break;
                    case 16:
                        bitField |= 0x00000002;
                        type = input.e();
                        break;
                    case 24:
                        bitField |= 0x00000004;
                        x = input.e();
                        break;
                    case 32:
                        bitField |= 0x00000008;
                        y = input.e();
                        break;
                    // Field 5 (rotation), like field 6 (speed), is read with input.i() rather than
                    // input.e(); the writer and size method use matching distinct calls, so any
                    // change here must be mirrored there.
                    case 40:
                        bitField |= 0x00000010;
                        rotation = input.i();
                        break;
                    case 48:
                        bitField |= 0x00000020;
                        speed = input.i();
                        break;
                    case 56:
                        bitField |= 0x00000040;
                        level = input.e();
                        break;
                    case 64:
                        bitField |= 0x00000080;
                        group = input.e();
                        break;
                    case 72:
                        bitField |= 0x00000100;
                        slot = input.e();
                        break;
                    case 80:
                        bitField |= 0x00000200;
                        count = input.e();
                        break;
                    case 88:
                        bitField |= 0x00000400;
                        flags = input.e();
                        break;
                    // Field 16 with wire type 2. If bit 0x800 is already set, the earlier
                    // requirement is turned into a builder and the newly parsed one is merged into
                    // it, so two occurrences combine rather than the second replacing the first.
                    case 130: {
                        MissionSaveBuilder subBuilder = null;
                        if ((bitField & 0x00000800) == 0x00000800) {
                            subBuilder = resourceRequirement.toBuilder();
                        }
                        resourceRequirement = input.a(ResourceRequirement.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(resourceRequirement);
                            resourceRequirement = subBuilder.buildPartial();
                        }
                        bitField |= 0x00000800;
                        break;
                    }
                    // Unpacked form of field 17: one integer per tag. The list is replaced by a
                    // new ArrayList only the first time, guarded by its mutableBitField bit,
                    // because the initial value is the shared empty list.
                    case 136:
                        if ((mutableBitField & 0x00001000) != 0x00001000) {
                            reserved1 = new ArrayList<>();
                            mutableBitField |= 0x00001000;
                        }
                        reserved1.add(input.e());
                        break;
                    // Packed form of field 17: a length-prefixed run of integers. The value
                    // returned by input.d is handed back to input.e after the loop, so that
                    // pairing must stay intact. The list is created only when input.n() is
                    // positive; an empty run leaves the empty list in place. Both forms may appear
                    // in one stream and append to the same list.
                    case 138: {
                        int limit = input.d(input.j());
                        if ((mutableBitField & 0x00001000) != 0x00001000 && input.n() > 0) {
                            reserved1 = new ArrayList<>();
                            mutableBitField |= 0x00001000;
                        }
                        while (input.n() > 0) {
                            reserved1.add(input.e());
                        }
                        input.e(limit);
                        break;
                    }
                    case 144:
                        if ((mutableBitField & 0x00002000) != 0x00002000) {
                            reserved2 = new ArrayList<>();
                            mutableBitField |= 0x00002000;
                        }
                        reserved2.add(input.e());
                        break;
                    case 146: {
                        int limit = input.d(input.j());
                        if ((mutableBitField & 0x00002000) != 0x00002000 && input.n() > 0) {
                            reserved2 = new ArrayList<>();
                            mutableBitField |= 0x00002000;
                        }
                        while (input.n() > 0) {
                            reserved2.add(input.e());
                        }
                        input.e(limit);
                        break;
                    }
                    case 152:
                        if ((mutableBitField & 0x00004000) != 0x00004000) {
                            reserved3 = new ArrayList<>();
                            mutableBitField |= 0x00004000;
                        }
                        reserved3.add(input.e());
                        break;
                    case 154: {
                        int limit = input.d(input.j());
                        if ((mutableBitField & 0x00004000) != 0x00004000 && input.n() > 0) {
                            reserved3 = new ArrayList<>();
                            mutableBitField |= 0x00004000;
                        }
                        while (input.n() > 0) {
                            reserved3.add(input.e());
                        }
                        input.e(limit);
                        break;
                    }
                    // Field 20 sets bit 0x1000 of bitField. That value also appears as reserved1's
                    // bit, but only within mutableBitField, which is a separate local variable, so
                    // the two never interact.
                    case 160:
                        bitField |= 0x00001000;
                        flag = input.g();
                        break;
                    case 168:
                        bitField |= 0x00002000;
                        value = input.e();
                        break;
                    case 176:
                        if ((mutableBitField & 0x00020000) != 0x00020000) {
                            reserved5 = new ArrayList<>();
                            mutableBitField |= 0x00020000;
                        }
                        reserved5.add(input.e());
                        break;
                    case 178: {
                        int limit = input.d(input.j());
                        if ((mutableBitField & 0x00020000) != 0x00020000 && input.n() > 0) {
                            reserved5 = new ArrayList<>();
                            mutableBitField |= 0x00020000;
                        }
                        while (input.n() > 0) {
                            reserved5.add(input.e());
                        }
                        input.e(limit);
                        break;
                    }
                    case 184:
                        if ((mutableBitField & 0x00040000) != 0x00040000) {
                            reserved6 = new ArrayList<>();
                            mutableBitField |= 0x00040000;
                        }
                        reserved6.add(input.e());
                        break;
                    case 186: {
                        int limit = input.d(input.j());
                        if ((mutableBitField & 0x00040000) != 0x00040000 && input.n() > 0) {
                            reserved6 = new ArrayList<>();
                            mutableBitField |= 0x00040000;
                        }
                        while (input.n() > 0) {
                            reserved6.add(input.e());
                        }
                        input.e(limit);
                        break;
                    }
                    case 192:
                        if ((mutableBitField & 0x00080000) != 0x00080000) {
                            reserved7 = new ArrayList<>();
                            mutableBitField |= 0x00080000;
                        }
                        reserved7.add(input.e());
                        break;
                    case 194: {
                        int limit = input.d(input.j());
                        if ((mutableBitField & 0x00080000) != 0x00080000 && input.n() > 0) {
                            reserved7 = new ArrayList<>();
                            mutableBitField |= 0x00080000;
                        }
                        while (input.n() > 0) {
                            reserved7.add(input.e());
                        }
                        input.e(limit);
                        break;
                    }
                    case 200:
                        if ((mutableBitField & 0x00100000) != 0x00100000) {
                            reserved8 = new ArrayList<>();
                            mutableBitField |= 0x00100000;
                        }
                        reserved8.add(input.e());
                        break;
                    case 202: {
                        int limit = input.d(input.j());
                        if ((mutableBitField & 0x00100000) != 0x00100000 && input.n() > 0) {
                            reserved8 = new ArrayList<>();
                            mutableBitField |= 0x00100000;
                        }
                        while (input.n() > 0) {
                            reserved8.add(input.e());
                        }
                        input.e(limit);
                        break;
                    }
                    case 208:
                        if ((mutableBitField & 0x00200000) != 0x00200000) {
                            reserved10 = new ArrayList<>();
                            mutableBitField |= 0x00200000;
                        }
                        reserved10.add(input.e());
                        break;
                    case 210: {
                        int limit = input.d(input.j());
                        if ((mutableBitField & 0x00200000) != 0x00200000 && input.n() > 0) {
                            reserved10 = new ArrayList<>();
                            mutableBitField |= 0x00200000;
                        }
                        while (input.n() > 0) {
                            reserved10.add(input.e());
                        }
                        input.e(limit);
                        break;
                    }
                    // Field 27 (tag 218 = 27 × 8 + 2) follows the same merge-on-repeat rule as
                    // field 16, keyed on bit 0x4000.
                    case 218: {
                        SkillCooldownWidthBuilder subBuilder = null;
                        if ((bitField & 0x00004000) == 0x00004000) {
                            subBuilder = skillCooldown.toBuilder();
                        }
                        skillCooldown = input.a(skillCooldownWidth.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(skillCooldown);
                            skillCooldown = subBuilder.buildPartial();
                        }
                        bitField |= 0x00004000;
                        break;
                    }
                    // Any other tag goes to a(input, extensionRegistry, tag); a false result stops
                    // parsing at that point with the fields gathered so far.
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (com.google.b.n e) {
            // Both failure paths pass this partly filled message to a(this) on the exception
            // before rethrowing, and an IOException is first turned into the parser's own
            // exception type.
            throw e.a(this);
        } catch (IOException e) {
            throw new com.google.b.n(e.getMessage()).a(this);
        } finally {
            // Runs on success and on failure alike. Only lists that were actually replaced during
            // this parse are wrapped as unmodifiable; lists never touched keep the shared empty
            // list.
            if ((mutableBitField & 0x00001000) == 0x00001000) {
                reserved1 = Collections.unmodifiableList(reserved1);
            }
            if ((mutableBitField & 0x00002000) == 0x00002000) {
                reserved2 = Collections.unmodifiableList(reserved2);
            }
            if ((mutableBitField & 0x00004000) == 0x00004000) {
                reserved3 = Collections.unmodifiableList(reserved3);
            }
            if ((mutableBitField & 0x00020000) == 0x00020000) {
                reserved5 = Collections.unmodifiableList(reserved5);
            }
            if ((mutableBitField & 0x00040000) == 0x00040000) {
                reserved6 = Collections.unmodifiableList(reserved6);
            }
            if ((mutableBitField & 0x00080000) == 0x00080000) {
                reserved7 = Collections.unmodifiableList(reserved7);
            }
            if ((mutableBitField & 0x00100000) == 0x00100000) {
                reserved8 = Collections.unmodifiableList(reserved8);
            }
            if ((mutableBitField & 0x00200000) == 0x00200000) {
                reserved10 = Collections.unmodifiableList(reserved10);
            }
            Y();
        }
    }

    /**
     * Presence bits: 0x1 id through 0x400 flags (one per field 1 to 11 in order), 0x800
     * resourceRequirement, 0x1000 flag, 0x2000 value, 0x4000 skillCooldown. List fields have no
     * bit here.
     */
    int bitField;
    long id;
    int type;
    int x;
    int y;
    int rotation;
    int speed;
    int level;
    int group;
    int slot;
    int count;
    int flags;
    ResourceRequirement resourceRequirement;
    List<Integer> reserved1;
    /**
     * Holds the summed element bytes of reserved1 as last computed by i(); -1 means not yet
     * computed. The writer emits this value as the length before the packed elements.
     */
    private int reserved1MemoizedSerializedSize = -1;
    List<Integer> reserved2;
    private int reserved2MemoizedSerializedSize = -1;
    List<Integer> reserved3;
    private int reserved3MemoizedSerializedSize = -1;
    boolean flag;
    int value;
    List<Integer> reserved5;
    private int reserved5MemoizedSerializedSize = -1;
    List<Integer> reserved6;
    private int reserved6MemoizedSerializedSize = -1;
    List<Integer> reserved7;
    private int reserved7MemoizedSerializedSize = -1;
    List<Integer> reserved8;
    private int reserved8MemoizedSerializedSize = -1;
    List<Integer> reserved10;
    private int reserved10MemoizedSerializedSize = -1;
    /**
     * Field 27; holds the default instance of its type until a value is parsed, so the getter
     * never returns null after initFields.
     */
    skillCooldownWidth skillCooldown;

    /**
     * Each has-method tests the single bit its field sets during parsing; the paired getter
     * returns the stored value, or the initFields default when the bit is clear.
     */
    public boolean hasId() {
        return (bitField & 0x00000001) == 0x00000001;
    }

    public long getId() {
        return id;
    }

    public boolean hasType() {
        return (bitField & 0x00000002) == 0x00000002;
    }

    public int getType() {
        return type;
    }

    public boolean hasX() {
        return (bitField & 0x00000004) == 0x00000004;
    }

    public int getX() {
        return x;
    }

    public boolean hasY() {
        return (bitField & 0x00000008) == 0x00000008;
    }

    public int getY() {
        return y;
    }

    public boolean hasRotation() {
        return (bitField & 0x00000010) == 0x00000010;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean hasSpeed() {
        return (bitField & 0x00000020) == 0x00000020;
    }

    public int getSpeed() {
        return speed;
    }

    public boolean hasLevel() {
        return (bitField & 0x00000040) == 0x00000040;
    }

    public int getLevel() {
        return level;
    }

    public boolean hasGroup() {
        return (bitField & 0x00000080) == 0x00000080;
    }

    public int getGroup() {
        return group;
    }

    public boolean hasSlot() {
        return (bitField & 0x00000100) == 0x00000100;
    }

    public int getSlot() {
        return slot;
    }

    public boolean hasCount() {
        return (bitField & 0x00000200) == 0x00000200;
    }

    public int getCount() {
        return count;
    }

    public boolean hasFlags() {
        return (bitField & 0x00000400) == 0x00000400;
    }

    public int getFlags() {
        return flags;
    }

    public boolean hasResourceRequirement() {
        return (bitField & 0x00000800) == 0x00000800;
    }

    public ResourceRequirement getResourceRequirement() {
        return resourceRequirement;
    }

    /**
     * List getters have no has-method; an empty list means the field was absent. After parsing the
     * lists are unmodifiable, so callers cannot add to them.
     */
    public List<Integer> getReserved1List() {
        return reserved1;
    }

    public List<Integer> getReserved2List() {
        return reserved2;
    }

    public List<Integer> getReserved3List() {
        return reserved3;
    }

    /**
     * Reports bit 0x1000, which the parser sets for field 20, and getReserved9 returns the flag
     * field stored under that tag.
     */
    public boolean hasReserved9() {
        return (bitField & 0x00001000) == 0x00001000;
    }

    public boolean getReserved9() {
        return this.flag;
    }

    public boolean hasValue() {
        return (bitField & 0x00002000) == 0x00002000;
    }

    public int getValue() {
        return value;
    }

    public List<Integer> getReserved5List() {
        return reserved5;
    }

    public List<Integer> getReserved6List() {
        return reserved6;
    }

    public List<Integer> getReserved7List() {
        return reserved7;
    }

    public List<Integer> getReserved8List() {
        return reserved8;
    }

    public List<Integer> getReserved10List() {
        return reserved10;
    }

    public boolean hasSkillCooldown() {
        return (bitField & 0x00004000) == 0x00004000;
    }

    public skillCooldownWidth getSkillCooldown() {
        return skillCooldown;
    }

    /**
     * Gives every field a non-null default: zeros and false for scalars, shared empty lists, and
     * default instances for both nested messages. Presence bits are left untouched.
     */
    private void initFields() {
        id = 0L;
        type = 0;
        x = 0;
        y = 0;
        rotation = 0;
        speed = 0;
        level = 0;
        group = 0;
        slot = 0;
        count = 0;
        flags = 0;
        resourceRequirement = ResourceRequirement.getDefaultInstance();
        reserved1 = Collections.emptyList();
        reserved2 = Collections.emptyList();
        reserved3 = Collections.emptyList();
        flag = false;
        value = 0;
        reserved5 = Collections.emptyList();
        reserved6 = Collections.emptyList();
        reserved7 = Collections.emptyList();
        reserved8 = Collections.emptyList();
        reserved10 = Collections.emptyList();
        skillCooldown = skillCooldownWidth.getDefaultInstance();
    }

    /**
     * Three states: -1 not yet checked, 0 invalid, 1 valid. The result is computed once and then
     * reused.
     */
    private byte memoizedIsInitialized = -1;

    // Memoized check of the required fields and the nested resource requirement.
    @Override
    public final boolean h() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Fields 1 (id) and 2 (type) are required; missing either makes the message invalid and
        // caches 0.
        if (!hasId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasType()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // The nested requirement is checked only when it was set, so an absent one never fails the
        // check even though its default instance is stored.
        if (hasResourceRequirement() && !getResourceRequirement().h()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    // Writes all set fields; repeated fields are written packed.
    @Override
    public void a(com.google.b.i output)
            throws IOException {
        // Called first so that the packed-list sizes are cached before the writer uses them as
        // length prefixes below.
        i();
        // Fields are written in ascending field-number order and only when their presence bit is
        // set, so default values that were never set are not emitted.
        if (((bitField & 0x00000001) == 0x00000001)) {
            output.b(1, id);
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            output.a(2, type);
        }
        if (((bitField & 0x00000004) == 0x00000004)) {
            output.a(3, x);
        }
        if (((bitField & 0x00000008) == 0x00000008)) {
            output.a(4, y);
        }
        if (((bitField & 0x00000010) == 0x00000010)) {
            // Fields 5 and 6 use output.b while the other int fields use output.a, matching the
            // distinct read call in the parser.
            output.b(5, rotation);
        }
        if (((bitField & 0x00000020) == 0x00000020)) {
            output.b(6, speed);
        }
        if (((bitField & 0x00000040) == 0x00000040)) {
            output.a(7, level);
        }
        if (((bitField & 0x00000080) == 0x00000080)) {
            output.a(8, group);
        }
        if (((bitField & 0x00000100) == 0x00000100)) {
            output.a(9, slot);
        }
        if (((bitField & 0x00000200) == 0x00000200)) {
            output.a(10, count);
        }
        if (((bitField & 0x00000400) == 0x00000400)) {
            output.a(11, flags);
        }
        // Written as field 16 under bit 0x800 only, so a default requirement that was never set is
        // left out.
        if (((bitField & 0x00000800) == 0x00000800)) {
            output.a(16, resourceRequirement);
        }
        // A non-empty list gets one header: the packed tag 138 (field 17, type 2) followed by the
        // cached byte length. The elements follow with no tags of their own.
        if (getReserved1List().size() > 0) {
            output.h(138);
            output.h(reserved1MemoizedSerializedSize);
        }
        // For an empty list this loop does nothing and no header was written, so the field is
        // absent from the output.
        for (int element : getReserved1List()) {
            output.b(element);
        }
        if (getReserved2List().size() > 0) {
            output.h(146);
            output.h(reserved2MemoizedSerializedSize);
        }
        for (int element : getReserved2List()) {
            output.b(element);
        }
        if (getReserved3List().size() > 0) {
            output.h(154);
            output.h(reserved3MemoizedSerializedSize);
        }
        for (int element : getReserved3List()) {
            output.b(element);
        }
        // Field 20 is emitted from the flag field under bit 0x1000, in field-number order after
        // the first three lists.
        if (((bitField & 0x00001000) == 0x00001000)) {
            output.a(20, this.flag);
        }
        if (((bitField & 0x00002000) == 0x00002000)) {
            output.a(21, value);
        }
        if (getReserved5List().size() > 0) {
            output.h(178);
            output.h(reserved5MemoizedSerializedSize);
        }
        for (int element : getReserved5List()) {
            output.b(element);
        }
        if (getReserved6List().size() > 0) {
            output.h(186);
            output.h(reserved6MemoizedSerializedSize);
        }
        for (int element : getReserved6List()) {
            output.b(element);
        }
        if (getReserved7List().size() > 0) {
            output.h(194);
            output.h(reserved7MemoizedSerializedSize);
        }
        for (int element : getReserved7List()) {
            output.b(element);
        }
        if (getReserved8List().size() > 0) {
            output.h(202);
            output.h(reserved8MemoizedSerializedSize);
        }
        for (int element : getReserved8List()) {
            output.b(element);
        }
        if (getReserved10List().size() > 0) {
            output.h(210);
            output.h(reserved10MemoizedSerializedSize);
        }
        for (int element : getReserved10List()) {
            output.b(element);
        }
        // Field 27 comes last, matching its highest field number.
        if (((bitField & 0x00004000) == 0x00004000)) {
            output.a(27, skillCooldown);
        }
    }

    /**
     * Total encoded size, computed once; -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;

    // Computes and caches the serialized size, including the packed list sizes.
    @Override
    public int i() {
        // A cached result is returned immediately, so the packed-list sizes are also computed only
        // on the first call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each singular field adds the size returned by the static method matching the call the
        // writer uses for it, so the total agrees with what a() emits.
        if (((bitField & 0x00000001) == 0x00000001)) {
            size += com.google.b.i
                    .e(1, id);
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            size += com.google.b.i
                    .c(2, type);
        }
        if (((bitField & 0x00000004) == 0x00000004)) {
            size += com.google.b.i
                    .c(3, x);
        }
        if (((bitField & 0x00000008) == 0x00000008)) {
            size += com.google.b.i
                    .c(4, y);
        }
        if (((bitField & 0x00000010) == 0x00000010)) {
            size += com.google.b.i
                    .d(5, rotation);
        }
        if (((bitField & 0x00000020) == 0x00000020)) {
            size += com.google.b.i
                    .d(6, speed);
        }
        if (((bitField & 0x00000040) == 0x00000040)) {
            size += com.google.b.i
                    .c(7, level);
        }
        if (((bitField & 0x00000080) == 0x00000080)) {
            size += com.google.b.i
                    .c(8, group);
        }
        if (((bitField & 0x00000100) == 0x00000100)) {
            size += com.google.b.i
                    .c(9, slot);
        }
        if (((bitField & 0x00000200) == 0x00000200)) {
            size += com.google.b.i
                    .c(10, count);
        }
        if (((bitField & 0x00000400) == 0x00000400)) {
            size += com.google.b.i
                    .c(11, flags);
        }
        if (((bitField & 0x00000800) == 0x00000800)) {
            size += com.google.b.i
                    .b(16, resourceRequirement);
        }
        {
            // Sums the per-element byte counts for reserved1. For example, if two elements yield 1
            // and 2, dataSize is 3.
            int dataSize = 0;
            for (int element : getReserved1List()) {
                dataSize += com.google.b.i
                        .d(element);
            }
            size += dataSize;
            if (!getReserved1List().isEmpty()) {
                // The packed tag 138 is above 127 and so takes two bytes as a varint, as do all
                // the other packed tags up to 210. With dataSize 3 the field adds 3 + 2 + the size
                // of the length prefix.
                size += 2;
                size += com.google.b.i
                        .d(dataSize);
            }
            // Stored even when the list is empty, where it is 0; the writer reads it only for a
            // non-empty list.
            reserved1MemoizedSerializedSize = dataSize;
        }

        {
            int dataSize = 0;
            for (int element : getReserved2List()) {
                dataSize += com.google.b.i
                        .d(element);
            }
            size += dataSize;
            if (!getReserved2List().isEmpty()) {
                size += 2;
                size += com.google.b.i
                        .d(dataSize);
            }
            reserved2MemoizedSerializedSize = dataSize;
        }

        {
            int dataSize = 0;
            for (int element : getReserved3List()) {
                dataSize += com.google.b.i
                        .d(element);
            }
            size += dataSize;
            if (!getReserved3List().isEmpty()) {
                size += 2;
                size += com.google.b.i
                        .d(dataSize);
            }
            reserved3MemoizedSerializedSize = dataSize;
        }

        // Fields 20 and 21 are sized between the third and fifth lists, mirroring where the writer
        // emits them.
        if (((bitField & 0x00001000) == 0x00001000)) {
            size += com.google.b.i
                    .b(20, this.flag);
        }
        if (((bitField & 0x00002000) == 0x00002000)) {
            size += com.google.b.i
                    .c(21, value);
        }
        {
            int dataSize = 0;
            for (int element : getReserved5List()) {
                dataSize += com.google.b.i
                        .d(element);
            }
            size += dataSize;
            if (!getReserved5List().isEmpty()) {
                size += 2;
                size += com.google.b.i
                        .d(dataSize);
            }
            reserved5MemoizedSerializedSize = dataSize;
        }

        {
            int dataSize = 0;
            for (int element : getReserved6List()) {
                dataSize += com.google.b.i
                        .d(element);
            }
            size += dataSize;
            if (!getReserved6List().isEmpty()) {
                size += 2;
                size += com.google.b.i
                        .d(dataSize);
            }
            reserved6MemoizedSerializedSize = dataSize;
        }

        {
            int dataSize = 0;
            for (int element : getReserved7List()) {
                dataSize += com.google.b.i
                        .d(element);
            }
            size += dataSize;
            if (!getReserved7List().isEmpty()) {
                size += 2;
                size += com.google.b.i
                        .d(dataSize);
            }
            reserved7MemoizedSerializedSize = dataSize;
        }

        {
            int dataSize = 0;
            for (int element : getReserved8List()) {
                dataSize += com.google.b.i
                        .d(element);
            }
            size += dataSize;
            if (!getReserved8List().isEmpty()) {
                size += 2;
                size += com.google.b.i
                        .d(dataSize);
            }
            reserved8MemoizedSerializedSize = dataSize;
        }

        {
            int dataSize = 0;
            for (int element : getReserved10List()) {
                dataSize += com.google.b.i
                        .d(element);
            }
            size += dataSize;
            if (!getReserved10List().isEmpty()) {
                size += 2;
                size += com.google.b.i
                        .d(dataSize);
            }
            reserved10MemoizedSerializedSize = dataSize;
        }

        // The last part of the size is field 27, sized under bit 0x4000 only.
        if (((bitField & 0x00004000) == 0x00004000)) {
            size += com.google.b.i
                    .b(27, skillCooldown);
        }
        // Cached permanently; the fields are set only by the constructors, so the stored size
        // stays valid.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Builders come from CommandBuilder.create(); the built message reaches this class through the
     * constructor that takes a builder.
     */
    public static CommandBuilder newBuilder() { return CommandBuilder.create(); }

    static {
        // Creates the default without running the parser, then fills in the defaults; no presence
        // bit is set, so h() on it returns false because id is missing.
        defaultInstance = new BuildingActionMessage(true);
        defaultInstance.initFields();
    }
}
