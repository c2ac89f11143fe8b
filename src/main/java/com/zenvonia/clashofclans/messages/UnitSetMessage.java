/*
 * Holds an int setId_ and two int lists, unitIds_ and unitLevels_. The constructor accepts each
 * list as separate values (16 and 24) or as packed runs (18 and 26), appending to one list in
 * arrival order. a() always writes the packed form. Before writing, i() computes each list's
 * payload size into memoizedUnitIdsSize and memoizedUnitLevelsSize, which a() then writes as the
 * length. Only setId_ is required by h(). Every cache uses -1 as "unset", so fields must not
 * change after i() or h() first runs.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnitSetMessage extends com.google.b.l
        implements UnitSetMessageOrBuilder {

    public static com.google.b.w<UnitSetMessage> PARSER =
            new UnitSetMessageParser();
    private static final UnitSetMessage defaultInstance;
    // Payload sizes of the packed lists, computed by i() and used by a().
    private int memoizedUnitIdsSize;
    private int memoizedUnitLevelsSize;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    int bitField0_;
    int setId_;
    List<Integer> unitIds_;
    List<Integer> unitLevels_;

    static {
        defaultInstance = new UnitSetMessage(true);
        defaultInstance.initFields();
    }

    UnitSetMessage(com.google.b.m builder) {
        super(builder);
        memoizedUnitIdsSize = -1;
        memoizedUnitLevelsSize = -1;
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private UnitSetMessage(boolean noInit) {
        memoizedUnitIdsSize = -1;
        memoizedUnitLevelsSize = -1;
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static UnitSetMessage getDefaultInstance() {
        return defaultInstance;
    }

    UnitSetMessage(com.google.b.h input, com.google.b.k extensionRegistry) throws com.google.b.n {
        memoizedUnitIdsSize = -1;
        memoizedUnitLevelsSize = -1;
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        initFields();
        // Bit 0x2 tracks whether unitIds_ has been replaced by a growable list, and 0x4 does the
        // same for unitLevels_. This is separate from bitField0_, which only marks setId_.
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
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8:
                        this.bitField0_ |= 0x00000001;
                        // setId_ feeds getId(). A repeated value keeps the last one read.
                        this.setId_ = input.e();
                        break;
                    case 16:
                        if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
                            // Cases 16 and 18 share this bit, so a mix of single and packed values
                            // builds one list. Example: 16 with 4, then a packed run of 7 and 9,
                            // yields [4, 7, 9].
                            this.unitIds_ = new ArrayList();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        this.unitIds_.add(Integer.valueOf(input.e()));
                        break;
                    case 18: {
                        // packed encoding
                        int length = input.d(input.j());
                        // The list is created only when input.n() is positive, so an empty packed
                        // run leaves unitIds_ as the empty list.
                        if (((mutable_bitField0_ & 0x00000002) != 0x00000002) &&
                                (input.n() > 0)) {
                            this.unitIds_ = new ArrayList();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        while (input.n() > 0) {
                            this.unitIds_.add(Integer.valueOf(input.e()));
                        }
                        // Takes back the value from input.d(), closing the packed run before the
                        // next value from input.a().
                        input.e(length);
                        break;
                    }
                    case 24:
                        if ((mutable_bitField0_ & 0x00000004) != 0x00000004) {
                            this.unitLevels_ = new ArrayList();
                            mutable_bitField0_ |= 0x00000004;
                        }
                        this.unitLevels_.add(Integer.valueOf(input.e()));
                        break;
                    case 26: {
                        // packed encoding
                        int length = input.d(input.j());
                        // Same handling as unitIds_, using bit 0x4 shared with case 24.
                        if (((mutable_bitField0_ & 0x00000004) != 0x00000004) &&
                                (input.n() > 0)) {
                            this.unitLevels_ = new ArrayList();
                            mutable_bitField0_ |= 0x00000004;
                        }
                        while (input.n() > 0) {
                            this.unitLevels_.add(Integer.valueOf(input.e()));
                        }
                        input.e(length);
                        break;
                    }
                }
            }
        } catch (com.google.b.n e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new com.google.b.n(e.getMessage()).a(this);
        } finally {
            // Each list is made read-only only if it was created during this parse, and this runs
            // even after an exception.
            if ((mutable_bitField0_ & 0x00000002) == 0x00000002) {
                this.unitIds_ = Collections.unmodifiableList(this.unitIds_);
            }
            if ((mutable_bitField0_ & 0x00000004) == 0x00000004) {
                this.unitLevels_ = Collections.unmodifiableList(this.unitLevels_);
            }
            Y();
        }
    }

    public boolean hasId() {
        return (this.bitField0_ & 0x00000001) ==
                0x00000001;
    }

    public int getId() {
        return this.setId_;
    }

    /**
     * Returns unitIds_, the list read under 16 and 18.
     */
    public List<Integer> getTypeList() {
        return this.unitIds_;
    }

    public int getTypeCount() {
        return this.unitIds_.size();
    }

    public int getType(int index) {
        // Unboxes the element; an index outside the list throws IndexOutOfBoundsException.
        return this.unitIds_.get(index).intValue();
    }

    public List<Integer> getAmountList() {
        return this.unitLevels_;
    }

    public int getAmountCount() {
        return this.unitLevels_.size();
    }

    public int getAmount(int index) {
        return this.unitLevels_.get(index).intValue();
    }

    private void initFields() {
        this.setId_ = 0;
        this.unitIds_ = Collections.emptyList();
        this.unitLevels_ = Collections.emptyList();
    }

    public final boolean h() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        // Both lists are optional, so an instance with setId_ present and empty lists passes.
        if (!hasId()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public void a(com.google.b.i output)
            throws IOException {
        // Required before writing: memoizedUnitIdsSize and memoizedUnitLevelsSize are set only
        // inside i(), and a() writes them as lengths.
        i();
        if ((this.bitField0_ & 0x00000001) ==
                0x00000001) {
            output.a(1, this.setId_);
        }
        if (getTypeList().size() > 0) {
            // 18 and the payload length are written only for a non-empty list. The element loop
            // then writes nothing for an empty one, so the list is omitted entirely.
            output.h(18);
            output.h(this.memoizedUnitIdsSize);
        }
        for (int i = 0; i < this.unitIds_.size(); i++) {
            output.b(this.unitIds_.get(i).intValue());
        }
        if (getAmountList().size() > 0) {
            // Uses 26 and memoizedUnitLevelsSize, matching the packed case the constructor reads
            // for unitLevels_.
            output.h(26);
            output.h(this.memoizedUnitLevelsSize);
        }
        for (int i = 0; i < this.unitLevels_.size(); i++) {

            output.b(this.unitLevels_.get(i).intValue());
        }
    }

    public int i() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;

        if ((this.bitField0_ & 0x00000001) ==
                0x00000001) {
            size += com.google.b.i
                    .c(1, this.setId_);
        }
        // The payload size is the sum of d() over the elements. A non-empty list adds one for the
        // 18 that a() writes, plus d(dataSize) for the length. Example: two elements each sized 1
        // give dataSize 2, so size grows by 2 + 1 + d(2).
        int dataSize = 0;

        for (int i = 0; i < this.unitIds_.size(); i++) {
            dataSize += com.google.b.i
                    .d(this.unitIds_
                            .get(i).intValue());
        }
        size += dataSize;
        if (!getTypeList().isEmpty()) {
            size++;
            size += com.google.b.i
                    .d(dataSize);
        }
        // Stored even when the list is empty, giving 0. a() skips the length in that case anyway.
        this.memoizedUnitIdsSize = dataSize;

        dataSize = 0;
        for (int i = 0; i < this.unitLevels_.size(); i++) {

            dataSize += com.google.b.i
                    .d(this.unitLevels_
                            .get(i).intValue());
        }
        size += dataSize;
        if (!getAmountList().isEmpty()) {
            size++;
            size += com.google.b.i
                    .d(dataSize);
        }
        // The same calculation as for unitIds_, but for the 26 run. It is stored before the total
        // so both payload sizes are set whenever the total is.
        this.memoizedUnitLevelsSize = dataSize;
        this.memoizedSerializedSize = size;
        return size;
    }

    public static UnitSetBuilder newBuilder() {
        return UnitSetBuilder.create();
    }


}
