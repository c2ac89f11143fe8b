/*
 * Collects the five lists and housingSpace for ArmyState. The add methods append in call order,
 * and the overloads taking a nested Builder call build() on it first, so the nested message is
 * fixed at the moment of the add. buildPartial hands each list over as an unmodifiable copy, so
 * later adds never reach a message already built and the builder can be reused.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ArmyState.
 */
public final class ArmyStateBuilder extends m<ArmyState> {
    /**
     * Only bit 0x1, set by setHousingSpace, is copied to the message; without it housingSpace is
     * neither written nor counted.
     */
    private int bitField0;
    private List<TroopCountMessage> troopCounts = new ArrayList<TroopCountMessage>();
    private List<UnitSetMessage> armyCamps = new ArrayList<UnitSetMessage>();
    private List<TrainingQueueState> barracks = new ArrayList<TrainingQueueState>();
    private List<TroopResearchMessage> research = new ArrayList<TroopResearchMessage>();
    private List<TroopLevelMessage> troopLevels = new ArrayList<TroopLevelMessage>();
    private int housingSpace;

    ArmyStateBuilder() {
    }

    public ArmyStateBuilder addTroopCount(TroopCountMessage value) { troopCounts.add(value); return this; }
    public ArmyStateBuilder addTroopCount(TroopCountMessage.Builder value) { return addTroopCount(value.build()); }
    public ArmyStateBuilder addArmyCamp(UnitSetMessage value) { armyCamps.add(value); return this; }
    public ArmyStateBuilder addBarracks(TrainingQueueState value) { barracks.add(value); return this; }
    public ArmyStateBuilder addResearch(TroopResearchMessage value) { research.add(value); return this; }
    public ArmyStateBuilder addTroopLevel(TroopLevelMessage value) { troopLevels.add(value); return this; }
    public ArmyStateBuilder addTroopLevel(TroopLevelMessage.Builder value) { return addTroopLevel(value.build()); }
    /**
     * A value of 0 still sets the bit, so a zero housingSpace is written as field 6.
     */
    public ArmyStateBuilder setHousingSpace(int value) { housingSpace = value; bitField0 |= 0x1; return this; }

    @Override
    public ArmyState buildPartial() {
        ArmyState built = new ArmyState(this);
        built.bitField0 = bitField0;
        built.troopCounts = Collections.unmodifiableList(new ArrayList<TroopCountMessage>(troopCounts));
        built.armyCamps = Collections.unmodifiableList(new ArrayList<UnitSetMessage>(armyCamps));
        built.barracks = Collections.unmodifiableList(new ArrayList<TrainingQueueState>(barracks));
        built.research = Collections.unmodifiableList(new ArrayList<TroopResearchMessage>(research));
        built.troopLevels = Collections.unmodifiableList(new ArrayList<TroopLevelMessage>(troopLevels));
        built.housingSpace = housingSpace;
        return built;
    }
}
