/*
 * Tracks a village's army state: army camps attach to an ArmyContainer, barracks feed a
 * TrainingManager that trains into that container each update, and one TroopResearch per troop
 * type drives laboratory upgrades. Per-type values in troopCounts act as unlock and research
 * level. 0 means locked, the value becomes 1 when a barracks of high enough level is present, and
 * it is incremented when research finishes. troopLevels and housingSpace grow through addTroop.
 * Barracks register this manager as a level listener, so later barracks upgrades unlock more
 * troops. load and createSnapshot move all of this to and from an ArmyState, and save writes it
 * only in high-rank game modes.
 */
package com.zenvonia.clashofclans.i.component.army;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.army.ArmyContainer;
import com.zenvonia.clashofclans.army.TroopContainer;
import com.zenvonia.clashofclans.building.ArmyCamp;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.game.units.Side;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.messages.ArmyState;
import com.zenvonia.clashofclans.messages.ArmyStateBuilder;
import com.zenvonia.clashofclans.messages.TrainingQueueState;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.messages.TroopCountMessage;
import com.zenvonia.clashofclans.messages.TroopLevelMessage;
import com.zenvonia.clashofclans.messages.TroopResearchMessage;
import com.zenvonia.clashofclans.messages.UnitSetMessage;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.game.training.TrainingManager;
import com.zenvonia.clashofclans.village.level.LevelHost;
import com.zenvonia.clashofclans.village.level.LevelListener;
import com.zenvonia.clashofclans.village.level.LevelTracker;

import java.util.Arrays;
import java.util.List;

public class ArmyCampManager extends BuildingComponent implements Resettable, LevelListener {

    /**
     * Shared with the camps and barracks: camps attach to it, barracks train into it, and it is
     * told of each troop-count change through updateLevel.
     */
    private final ArmyContainer capacity;
    /**
     * Indexed by TroopType ordinal; TroopResearch reads an entry as that troop's research level,
     * with 0 meaning locked.
     */
    private final int[] troopCounts = new int[TroopType.ALL.length];
    private final List<ArmyCamp> armyCamps = Lists.newArrayList();
    private final List<Barracks> barracks;
    private final TrainingManager barrackRegistry;
    /**
     * One operation per troop type, created once in the constructor and reused across reset;
     * indexed by ordinal.
     */
    private final TroopResearch[] troopResearch;
    /**
     * Indexed by ordinal and raised by one on each addTroop call; load overwrites entries
     * directly.
     */
    private final int[] troopLevels;
    private int housingSpace;

    public ArmyCampManager(Village village) {
        super(village);
        capacity = new ArmyContainer(village);
        barracks = Lists.newArrayList();
        barrackRegistry = new TrainingManager();
        troopResearch = new TroopResearch[TroopType.ALL.length];
        // Every TroopType gets its own research, so getTroopResearch never returns null for a
        // listed type.
        for (TroopType type : TroopType.ALL) {
            troopResearch[type.ordinal()] = new TroopResearch(this, type);
        }
        troopLevels = new int[TroopType.ALL.length];
    }

    @Override
    public void onUpdate() {
        updateNeutralBuildings();
        initCapacity();
        updateResearch();
    }

    private static boolean isArmyCamp(Entity entity) {
        return entity.getType() == BuildingType.ArmyCamp;
    }

    private static boolean isBarracks(Entity entity) {
        switch (entity.getType()) {
            case Barracks:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onAdded(Entity entity) {
        switch (entity.getType()) {
            case Barracks:
                addBarracks((Barracks) entity);
                break;
            case ArmyCamp:
                addArmyCamp((ArmyCamp) entity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRemoved(Entity entity) {
        switch (entity.getType()) {
            case Barracks:
                removeBarracks((Barracks) entity);
                break;
            case ArmyCamp:
                removeArmyCamp((ArmyCamp) entity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(UpdateMode previous, UpdateMode current) {
        // Capacity stays active only in Normal and Visit modes; every other listed mode disables
        // it, and an unlisted mode fails fast with an AssertionError.
        switch (current) {
            case Normal:
                capacity.enable();
                break;
            case Rapid:
            case Guide:
                capacity.disable();
                break;
            case Visit:
                capacity.enable();
                break;
            case Static:
            case Battle:
            case Editor:
                capacity.disable();
                break;
            default:
                throw new AssertionError(current);
        }
    }

    public int getTroopCount(TroopType type) {
        return troopCounts[type.ordinal()];
    }

    /**
     * Every change, including loads and unlocks, is forwarded to capacity.updateLevel so the
     * container sees the new value.
     */
    public void setTroopCount(TroopType type, int count) {
        troopCounts[type.ordinal()] = count;
        capacity.updateLevel(type);
    }

    /**
     * Called by TroopResearch.onFinish; going through setTroopCount keeps the capacity container
     * updated too.
     */
    void incrementTroopCount(TroopType type) {
        setTroopCount(type, getTroopCount(type) + 1);
    }

    public ArmyContainer getCapacity() {
        return capacity;
    }

    private void addArmyCamp(ArmyCamp armyCamp) {
        armyCamps.add(armyCamp);
        capacity.attach(armyCamp);
    }

    private void removeArmyCamp(ArmyCamp armyCamp) {
        armyCamps.remove(armyCamp);
        capacity.detach(armyCamp);
    }

    /**
     * Registers with the training manager and the barracks level tracker, then unlocks at once for
     * the barracks' current level; later level changes arrive through onLevelChanged.
     */
    private void addBarracks(Barracks barracksBuilding) {
        barracks.add(barracksBuilding);
        barrackRegistry.addBuilding(barracksBuilding);
        barracksBuilding.getTracker().addListener(this);
        unlockTroopsFor(barracksBuilding);
    }

    /**
     * Only unregisters; troop counts this barracks unlocked stay as they are.
     */
    private void removeBarracks(Barracks barracksBuilding) {
        barracks.remove(barracksBuilding);
        barrackRegistry.removeBuilding(barracksBuilding);
        barracksBuilding.getTracker().removeListener(this);
    }

    /**
     * Unlocks troops of this barracks type whose getBarracksLevel() is at most the barracks level;
     * already unlocked troops keep their count.
     */
    private void unlockTroopsFor(Barracks barracksBuilding) {
        BuildingType barracksType = barracksBuilding.getType();
        int codeLevel = barracksBuilding.getTracker().getLevel();
        for (TroopType troopType : TroopType.ALL) {
            // Example: a barracks at level 3 sets a locked troop with a matching training building
            // and getBarracksLevel 2 to 1; a troop already at 4, or one needing level 5, is
            // untouched.
            if (getTroopCount(troopType) == 0
                    && troopType.getTrainingBuilding() == barracksType
                    && troopType.getBarracksLevel() <= codeLevel) {
                setTroopCount(troopType, 1);
            }
        }
    }

    private void updateNeutralBuildings() {
        List<Troop> units = village.getArmies();
        for (int i = 0, size = units.size(); i < size; ++i) {
            Troop unit = units.get(i);
            // Only neutral-side troops are ticked here; other sides are skipped.
            if (unit.getSide() != Side.Neutral) {
                continue;
            }
            unit.update();
        }
    }

    private void initCapacity() {
        barrackRegistry.trainTroops(capacity);
    }

    private void updateResearch() {
        for (TroopResearch operation : troopResearch) {
            operation.update();
        }
    }

    public boolean canTrain(TroopType type, long time) {
        // The answer comes entirely from the capacity container, given the troop type and its
        // current count value.
        return capacity.removeOne(type, getTroopCount(type));
    }

    /**
     * Typed as Operation; internal callers cast back to TroopResearch for load and save.
     */
    public Operation<?> getTroopResearch(TroopType type) {
        return troopResearch[type.ordinal()];
    }

    public int getTroopLevel(TroopType type) {
        return troopLevels[type.ordinal()];
    }

    private void setTroopLevel(TroopType type, int level) {
        troopLevels[type.ordinal()] = level;
    }

    public int getHousingSpace() {
        return housingSpace;
    }

    /**
     * Raises the per-type troopLevels entry by one and adds the type's housing size to the running
     * total; two calls for a troop with housing 5 add 10.
     */
    public void addTroop(TroopType type) {
        troopLevels[type.ordinal()]++;
        housingSpace += type.getHousing();
    }

    @Override
    public void onLevelChanged(LevelTracker tracker) {
        LevelHost host = tracker.getHost();
        // Only barracks level changes matter; the tracker's host decides which barracks is
        // re-checked.
        if (isBarracks(host)) {
            unlockTroopsFor((Barracks) host);
        }
    }

    @Override
    public void reset() {
        // Returns counts, lists, containers and research to the empty state; the research objects
        // themselves are kept and only reset.
        Arrays.fill(troopCounts, 0);
        armyCamps.clear();
        capacity.reset();
        barracks.clear();
        barrackRegistry.reset();
        for (TroopResearch operation : troopResearch) {
            operation.reset();
        }
        Arrays.fill(troopLevels, 0);
        housingSpace = 0;
    }

    /**
     * Only types and objects present in the state are written, and anything absent keeps its
     * current value, so a clean load relies on reset() first. Counts load before camps, barracks
     * and research.
     */
    public void load(ArmyState state) {
        for (TroopCountMessage count : state.getTroopCounts()) {
            loadTroopCount(count);
        }

        for (UnitSetMessage armyCamp : state.getArmyCamps()) {
            loadArmyCamp(armyCamp);
        }

        for (TrainingQueueState barracks2 : state.getBarracks()) {
            loadBarracks(barracks2);
        }

        for (TroopResearchMessage research : state.getResearch()) {
            loadResearch(research);
        }

        for (TroopLevelMessage troopLevel : state.getTroopLevels()) {
            loadTroopLevel(troopLevel);
        }

        // Taken as stored rather than recomputed from troop housing sizes.
        housingSpace = state.getHousingSpace();
    }

    private void loadTroopCount(TroopCountMessage dev) {
        TroopType type = TroopType.fromIdValue(dev.getType());
        setTroopCount(type, dev.getCount());
    }

    private void loadArmyCamp(UnitSetMessage dev) {
        // Camps are found by id among objects already in the village; an unknown id or an object
        // of another type is skipped silently.
        Entity object = village.getObject(dev.getId());
        if (object == null) { return; }
        if (!isArmyCamp(object)) { return; }

        ArmyCamp armyCamp = (ArmyCamp) object;
        armyCamp.loadTroops(dev);
    }

    private void loadBarracks(TrainingQueueState dev) {
        // Same id lookup as for camps; missing or non-barracks objects are ignored.
        Entity object = village.getObject(dev.getId());
        if (object == null) { return; }
        if (!isBarracks(object)) { return; }

        Barracks barracks2 = (Barracks) object;
        barracks2.load(dev);
    }

    private void loadResearch(TroopResearchMessage dev) {
        TroopType type = TroopType.fromIdValue(dev.getType());
        TroopResearch research = (TroopResearch) getTroopResearch(type);
        research.loadState(dev);
    }

    private void loadTroopLevel(TroopLevelMessage armyLevel) {
        TroopType type = TroopType.fromIdValue(armyLevel.getType());
        setTroopLevel(type, armyLevel.getLevel());
    }

    public void save(SnapshotSink out) {
        // Outside high-rank game modes nothing is written.
        if (!village.getGameMode().isHighRank()) {
            return;
        }
        ArmyState state = createSnapshot();
        out.writeArmy(state);
    }

    /**
     * Builds the state that load reads back: zero counts and levels are omitted since they equal
     * the reset defaults, camps and barracks follow insertion order, and entries whose serializer
     * returns null are skipped.
     */
    public ArmyState createSnapshot() {
        ArmyStateBuilder builder = ArmyState.newBuilder();

        writeTroopCounts(builder);

        for (ArmyCamp armyCamp2 : armyCamps) {
            writeArmyCamp(builder, armyCamp2);
        }

        for (Barracks barracks2 : barracks) {
            writeBarracks(builder, barracks2);
        }

        writeResearch(builder);

        writeTroopLevels(builder);

        builder.setHousingSpace(housingSpace);

        return builder.build();
    }

    private void writeTroopCounts(ArmyStateBuilder builder) {
        for (TroopType type : TroopType.ALL) {
            int count = getTroopCount(type);
            if (count == 0) { continue; }
            builder.addTroopCount(TroopCountMessage.newBuilder()
                    .setType(type.getIdValue())
                    .setCount(count));
        }
    }

    private static void writeArmyCamp(ArmyStateBuilder builder, ArmyCamp armyCamp) {
        UnitSetMessage dev = armyCamp.serializeTroops();
        if (dev != null) {
            builder.addArmyCamp(dev);
        }
    }

    private static void writeBarracks(ArmyStateBuilder builder, Barracks barracks2) {
        TrainingQueueState dev = barracks2.save();
        if (dev != null) {
            builder.addBarracks(dev);
        }
    }

    private void writeResearch(ArmyStateBuilder builder) {
        for (TroopType type : TroopType.ALL) {
            TroopResearch research = (TroopResearch) getTroopResearch(type);
            // saveState returns null unless the research is running, so only active research is
            // stored.
            TroopResearchMessage dev = research.saveState();
            if (dev != null) {
                builder.addResearch(dev);
            }
        }
    }

    private void writeTroopLevels(ArmyStateBuilder builder) {
        for (TroopType type : TroopType.ALL) {
            int level = getTroopLevel(type);
            if (level == 0) { continue; }
            builder.addTroopLevel(TroopLevelMessage.newBuilder()
                    .setType(type.getIdValue())
                    .setLevel(level));
        }
    }

}
