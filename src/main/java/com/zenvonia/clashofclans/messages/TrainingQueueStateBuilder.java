/*
 * Accumulates a building id, an elapsed time and two int lists for TrainingQueueState. The setters
 * mark bits 0x1 and 0x2, the add methods only append, and buildPartial copies everything into a
 * new message.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of TrainingQueueState.
 */
public final class TrainingQueueStateBuilder extends m<TrainingQueueState> {
    private int bitField0;
    private int buildingId;
    private List<Integer> troopTypes = new ArrayList<Integer>();
    private List<Integer> troopCounts = new ArrayList<Integer>();
    private long elapsedTime;

    TrainingQueueStateBuilder() {
    }

    public TrainingQueueStateBuilder setBuildingId(int value) { buildingId = value; bitField0 |= 0x1; return this; }
    /**
     * Appends in call order, so addTroopTypes(5) followed by addTroopTypes(7) yields 5 then 7; no
     * bit is set, because the list size shows presence.
     */
    public TrainingQueueStateBuilder addTroopTypes(int value) { troopTypes.add(value); return this; }
    public TrainingQueueStateBuilder addTroopCounts(int value) { troopCounts.add(value); return this; }
    public TrainingQueueStateBuilder setElapsedTime(long value) { elapsedTime = value; bitField0 |= 0x2; return this; }

    @Override
    public TrainingQueueState buildPartial() {
        TrainingQueueState built = new TrainingQueueState(this);
        built.bitField0 = bitField0;
        built.buildingId = buildingId;
        // Each list is copied before it is wrapped, so adding to the builder after buildPartial
        // leaves the built message unchanged.
        built.troopTypes = Collections.unmodifiableList(new ArrayList<Integer>(troopTypes));
        built.troopCounts = Collections.unmodifiableList(new ArrayList<Integer>(troopCounts));
        built.elapsedTime = elapsedTime;
        return built;
    }
}
