/*
 * Builds a ResourceRequirement from four values kept under bits 0x1 to 0x8 of bitField. mergeFrom
 * takes only the values present in another instance, and buildPartial copies everything into a new
 * ResourceRequirement.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ResourceRequirement.
 */
public final class MissionSaveBuilder extends m<ResourceRequirement> {
    private int bitField;
    private int amount;
    private int level;
    private ResourceAmount resource = ResourceAmount.getDefaultInstance();
    private int maxAmount;

    private MissionSaveBuilder() {
    }

    static MissionSaveBuilder create() {
        return new MissionSaveBuilder();
    }

    /**
     * setMissionNumber fills amount (0x1), setStars fills level (0x2), setLoot fills resource
     * (0x4) and setCollected fills maxAmount (0x8).
     */
    public MissionSaveBuilder setMissionNumber(int value) { amount = value; bitField |= 0x1; return this; }
    public MissionSaveBuilder setStars(int value) { level = value; bitField |= 0x2; return this; }
    public MissionSaveBuilder setLoot(ResourceAmount value) { resource = value; bitField |= 0x4; return this; }
    public MissionSaveBuilder setCollected(int value) { maxAmount = value; bitField |= 0x8; return this; }

    /**
     * Values are copied only where the other instance has the bit set, so fields unset there leave
     * this builder's values alone.
     */
    public MissionSaveBuilder mergeFrom(ResourceRequirement other) {
        if ((other.bitField & 0x1) != 0) {
            amount = other.amount;
        }
        if ((other.bitField & 0x2) != 0) {
            level = other.level;
        }
        if ((other.bitField & 0x4) != 0) {
            resource = other.resource;
        }
        if ((other.bitField & 0x8) != 0) {
            maxAmount = other.maxAmount;
        }
        // OR-ing keeps the bits already set here and adds the other's; for example, 0x1 here and
        // 0x6 there give 0x7.
        bitField |= other.bitField;
        return this;
    }

    @Override
    public ResourceRequirement buildPartial() {
        ResourceRequirement result = new ResourceRequirement(this);
        result.bitField = bitField;
        result.amount = amount;
        result.level = level;
        result.resource = resource;
        result.maxAmount = maxAmount;
        return result;
    }
}
