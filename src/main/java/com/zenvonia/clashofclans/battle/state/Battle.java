/*
 * Coordinates one attack on a village by owning eight trackers, each handed this battle, and
 * driving them through initialize, start, loadResults, finish, completeBattle and dispose. Boolean
 * flags guard each step: repeat calls to most steps do nothing, while a second initialize throws.
 * A battle is bound either to a live GameSession, whose planner simulates the fight, or to
 * recorded BuildingData, and only the session form can start. update steps the trackers, dispose
 * applies rewards and moves the battle from the owner's visitors to the session's main scene, and
 * reset blanks the object for reuse. Listeners hear lifecycle changes, building hits and replay
 * actions.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.battle.sim.Tier;
import com.zenvonia.clashofclans.messages.Replays;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

public class Battle implements Resettable {
    /**
     * Set by either initialize overload and cleared only by reset, so calling initialize twice
     * without a reset in between throws.
     */
    private boolean initialized;
    private Village owner;
    private GameSession source;
    private BuildingData replay;
    private boolean started;
    private boolean loaded;
    private boolean hasLoot;
    private Tier loot;
    private boolean finished;
    private boolean complete;
    private boolean disposed;
    private final VillageInfo unitTracker;
    private final BattleTimer spellTracker;
    private final LootManager wallTracker;
    private final AttackSession defenseTracker;
    private final DestructionTracker destructionTracker;
    private final LootBonusCalculator trapTracker;
    private final LootTracker heroTracker;
    private final ReplayRecorder lootTracker;
    private final List<AttackListener> listeners;

    public Battle() {
        // Trackers are created once and kept for the object's whole life; reset clears them in
        // place rather than replacing them.
        unitTracker = new VillageInfo(this);
        spellTracker = new BattleTimer(this);
        wallTracker = new LootManager(this);
        defenseTracker = new AttackSession(this);
        destructionTracker = new DestructionTracker(this);
        trapTracker = new LootBonusCalculator(this);
        heroTracker = new LootTracker(this);
        lootTracker = new ReplayRecorder(this);
        listeners = Lists.newArrayList();
    }

    public boolean hasSource() {
        return source != null;
    }

    public boolean hasReplay() {
        return replay != null;
    }

    /**
     * The owner is assigned before initTrackers because trackers such as DestructionTracker read
     * it while counting buildings.
     */
    public void initialize(Village owner, GameSession source) {
        if (initialized)
            throw new IllegalStateException("Battle has been initialized");
        initialized = true;
        this.owner = owner;
        this.source = source;
        initTrackers();
    }

    /**
     * Binds recorded BuildingData instead of a session, so hasSource stays false and both start
     * and the session part of dispose are skipped.
     */
    public void initialize(Village owner, BuildingData building) {
        if (initialized)
            throw new IllegalStateException("Battle has been initialized");
        initialized = true;
        this.owner = owner;
        this.replay = building;
        initTrackers();
    }

    /**
     * Runs every tracker's setup once, in a fixed order, after owner and either source or replay
     * are assigned.
     */
    private void initTrackers() {
        unitTracker.load();
        spellTracker.enterStaticPhase();
        wallTracker.refresh();
        defenseTracker.start();
        destructionTracker.countBuildings();
        trapTracker.update();
        heroTracker.computeTarget();
        lootTracker.initialize();
    }

    public Village getOwner() {
        return owner;
    }

    GameSession getSource() {
        return source;
    }

    BuildingData getReplay() {
        return replay;
    }

    public VillageInfo getUnitTracker() {
        return unitTracker;
    }

    public BattleTimer getSpellTracker() {
        return spellTracker;
    }

    public LootManager getWallTracker() {
        return wallTracker;
    }

    public AttackSession getDefenseTracker() {
        return defenseTracker;
    }

    public DestructionTracker getDestructionTracker() {
        return destructionTracker;
    }

    public LootBonusCalculator getTrapTracker() {
        return trapTracker;
    }

    public LootTracker getHeroTracker() {
        return heroTracker;
    }

    public ReplayRecorder getLootTracker() {
        return lootTracker;
    }

    public void update() {
        // While started but results not yet loaded, only the planner advances.
        if (started ^ loaded)
            source.getPlanner().tick();
        else if (!disposed) {
            // The pass repeats while owner.update() returns true; the disposed check is needed
            // because checkEnd can dispose the battle partway through a pass.
            do {
                spellTracker.checkDeadline();
                destructionTracker.checkEnd();
                lootTracker.playPending();
                defenseTracker.update();
                heroTracker.updateLoot();
            } while (!disposed && owner.update());
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only a session-bound battle that is not finished, disposed or already started can start;
     * listeners are told through onHeroDeployed.
     */
    public void start() {
        if (hasSource() && !finished && !disposed && !started) {
            started = true;
            source.getPlanner().start();
            notifyStarted();
        }
    }

    /**
     * Runs once and only after start: copies the planner's win flag and loot tier, moves the timer
     * to its player phase and refreshes the attack session before listeners hear onHeroRemoved.
     */
    public void loadResults() {
        if (!loaded & started) {
            loaded = true;
            com.zenvonia.clashofclans.battle.sim.Battle simBattle = source.getPlanner();
            hasLoot = simBattle.isWon();
            loot = simBattle.getLoot().getReward();
            spellTracker.enterPlayerPhase();
            defenseTracker.refresh();
            notifyResultsLoaded();
        }
    }

    public boolean hasLoot() {
        return hasLoot;
    }

    public Tier getLoot() {
        return loot;
    }

    /**
     * Returns zero when there is no loot or for Gem; Gold and Elixir take the tier threshold as a
     * percentage of the pooled limit, truncated, e.g. threshold 30 and limit 5000 give 1500. Any
     * other type throws AssertionError.
     */
    public int getLootAmount(ResourceType type) {
        int amount = 0;
        if (hasLoot)
            switch (type) {
                case Gold, Elixir -> amount = loot.getThreshold() * wallTracker.getPooledLimit(type) / 100;
                case Gem -> {}
                default -> throw new AssertionError(type);
            }
        return amount;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Can run without completion; it switches the timer to its battle phase and begins the replay
     * recorder before listeners are told.
     */
    public void finish() {
        if (!finished && !disposed) {
            finished = true;
            spellTracker.enterBattlePhase();
            lootTracker.begin();
            notifyFinished();
        }
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * Finishes first when needed, so finished listeners are notified before completed ones;
     * nothing happens once disposed.
     */
    void completeBattle() {
        if (!complete && !disposed) {
            if (!finished)
                finish();
            complete = true;
            notifyCompleted();
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Runs at most once. Rewards apply only when a session is bound, the battle is complete and
     * the owner is not a Guide session; disposed listeners are notified either way.
     */
    public void dispose() {
        if (!disposed) {
            disposed = true;
            spellTracker.resetToStatic();
            trapTracker.updateCurrentBonus();
            lootTracker.end();
            if (hasSource()) {
                if (complete && owner.getOwnerType() != SessionKind.Guide) {
                    wallTracker.deliver();
                    defenseTracker.applyState();
                    destructionTracker.grantReward();
                    trapTracker.commitBonus();
                    heroTracker.collect();
                    owner.finishBattle();
                }
                source.update();
                source.getMainScene().addVisitor(this, owner);
                owner.removeVisitor(this, owner);
            }
            notifyDisposed();
        }
    }

    public void addListener(AttackListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AttackListener listener) {
        listeners.remove(listener);
    }

    /**
     * The size is read once, so a listener added during notification is not called in that round.
     */
    private void notifyStarted() {
        int size = listeners.size();
        for (int i = 0; i < size; i++)
            listeners.get(i).onHeroDeployed(this);
    }

    private void notifyResultsLoaded() {
        int size = listeners.size();
        for (int i = 0; i < size; i++)
            listeners.get(i).onHeroRemoved(this);
    }

    private void notifyFinished() {
        int size = listeners.size();
        for (int i = 0; i < size; i++)
            listeners.get(i).onBattleFinished(this);
    }

    private void notifyCompleted() {
        int size = listeners.size();
        for (int i = 0; i < size; i++)
            listeners.get(i).onBattleCompleted(this);
    }

    private void notifyDisposed() {
        int size = listeners.size();
        for (int i = 0; i < size; i++)
            listeners.get(i).onBattleDisposed(this);
    }

    /**
     * Passes a building hit to listeners with the given hit-point fraction and damage.
     */
    void notifyHit(BuildingType type, float hpFraction, float damage) {
        int size = listeners.size();
        for (int i = 0; i < size; i++)
            listeners.get(i).onBuildingHit(type, hpFraction, damage);
    }

    void notifyAction(Replays replays) {
        int size = listeners.size();
        for (int i = 0; i < size; i++)
            listeners.get(i).onReplayAction(this, replays);
    }

    @Override
    public void reset() {
        // Clears the bindings and flags, resets every tracker and drops all listeners so the
        // battle can be initialized again.
        initialized = false;
        owner = null;
        source = null;
        replay = null;
        unitTracker.reset();
        spellTracker.reset();
        wallTracker.reset();
        defenseTracker.reset();
        destructionTracker.reset();
        trapTracker.reset();
        heroTracker.reset();
        lootTracker.reset();
        started = false;
        loaded = false;
        loot = null;
        hasLoot = false;
        finished = false;
        complete = false;
        disposed = false;
        listeners.clear();
    }
}
