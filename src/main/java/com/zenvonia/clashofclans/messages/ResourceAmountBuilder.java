/*
 * Collects the fields of a ResourceAmount step by step and copies them into a new message in
 * buildPartial. Each scalar setter also raises a bit in bitField0: gems 0x1, goldCollected 0x2,
 * elixirCollected 0x4. The four lists carry no bit and only grow through their add methods.
 * mergeFrom overlays another message onto the current state. buildPartial gives the message its
 * own unmodifiable copies of the lists, so later adds to this builder never show in messages
 * already built.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ResourceAmount.
 */
public final class ResourceAmountBuilder extends m<ResourceAmount> {
    /**
     * Presence bits for the three scalar fields only; the lists are judged by their contents
     * instead.
     */
    private int bitField0;
    private int gems;
    private List<LootItem> goldStored = new ArrayList<LootItem>();
    private List<LootItem> elixirStored = new ArrayList<LootItem>();
    private List<LootItem> goldMine = new ArrayList<LootItem>();
    private List<LootItem> elixirCollector = new ArrayList<LootItem>();
    private int goldCollected;
    private int elixirCollected;

    ResourceAmountBuilder() {
    }

    public ResourceAmountBuilder setGems(int value) { gems = value; bitField0 |= 0x1; return this; }
    public ResourceAmountBuilder addGoldStored(LootItem value) { goldStored.add(value); return this; }
    public ResourceAmountBuilder addElixirStored(LootItem value) { elixirStored.add(value); return this; }
    public ResourceAmountBuilder addGoldMine(LootItem value) { goldMine.add(value); return this; }
    public ResourceAmountBuilder addElixirCollector(LootItem value) { elixirCollector.add(value); return this; }
    public ResourceAmountBuilder setGoldCollected(int value) { goldCollected = value; bitField0 |= 0x2; return this; }
    public ResourceAmountBuilder setElixirCollected(int value) { elixirCollected = value; bitField0 |= 0x4; return this; }

    /**
     * A scalar is overwritten only where other has its bit set, so an unset zero in other never
     * clears a value here, while the lists are appended rather than replaced. Example: this
     * builder has gems 5, and other has bitField0 0x2 with goldCollected 9; after the merge gems
     * stays 5 and goldCollected becomes 9.
     */
    public ResourceAmountBuilder mergeFrom(ResourceAmount other) {
        if ((other.bitField0 & 0x1) != 0) {
            gems = other.gems;
        }
        goldStored.addAll(other.goldStored);
        elixirStored.addAll(other.elixirStored);
        goldMine.addAll(other.goldMine);
        elixirCollector.addAll(other.elixirCollector);
        if ((other.bitField0 & 0x2) != 0) {
            goldCollected = other.goldCollected;
        }
        if ((other.bitField0 & 0x4) != 0) {
            elixirCollected = other.elixirCollected;
        }
        // OR keeps the bits already set here, so a field set on either side stays marked present.
        bitField0 |= other.bitField0;
        return this;
    }

    @Override
    public ResourceAmount buildPartial() {
        ResourceAmount built = new ResourceAmount(this);
        built.bitField0 = bitField0;
        built.gems = gems;
        built.goldStored = Collections.unmodifiableList(new ArrayList<LootItem>(goldStored));
        built.elixirStored = Collections.unmodifiableList(new ArrayList<LootItem>(elixirStored));
        built.goldMine = Collections.unmodifiableList(new ArrayList<LootItem>(goldMine));
        built.elixirCollector = Collections.unmodifiableList(new ArrayList<LootItem>(elixirCollector));
        built.goldCollected = goldCollected;
        built.elixirCollected = elixirCollected;
        return built;
    }
}
