/*
 * Tracks the combat state of a village battle and advances it one step on each onUpdate call. When
 * the village enters Battle mode, its buildings are filed into category, non-wall and defense
 * lists. Army and Hero entities added during Battle mode are filed by side and layer, and leaving
 * Battle mode empties every list. Each update runs a fixed sequence: trap and hidden-tesla scans,
 * ticks, movement, refreshes, spell and trap updates, health commits that unregister emptied
 * objects, and finally removal of queued entities. Separately, counters for points, attack streaks
 * and loot are changed by recordVictory, recordDefeat, addPoints and restoreState, and read back
 * by snapshot.
 */
package com.zenvonia.clashofclans.battle.manager;

import com.zenvonia.clashofclans.util.EnumMaps;
import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.ObjectList;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.building.BuildingCategory;
import com.zenvonia.clashofclans.building.DefenseStructure;
import com.zenvonia.clashofclans.building.HiddenTesla;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.building.Wall;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.messages.BattleStats;
import com.zenvonia.clashofclans.spell2.Spell;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.trap.Trap;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.village.TimeSource;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Village component that keeps the combat state of a battle: troops by side
 * and layer, buildings by category and the active defense buildings.
 *
 * Each update it drives traps, hidden teslas, defenses, troops, heroes and
 * spells, commits pending health changes and removes destroyed objects.
 * It also keeps the battle statistics (points, wins, losses and loot).
 * The combat lists are filled when the village enters battle mode and
 * cleared when it leaves it.
 */
public class BattleManager extends BuildingComponent {
  /**
   * Holds every registered attacker whatever its layer; groundAttackers and airAttackers hold only
   * the Ground and Air subsets, so a troop on any other layer is reachable only through this list.
   */
  private final List<Combatant> attackers;
  private final List<Combatant> groundAttackers;
  private final List<Combatant> airAttackers;
  /**
   * Same layout as the attacker lists: defenders holds every defending troop, and the next two
   * hold its Ground and Air subsets.
   */
  private final List<Combatant> defenders;
  private final List<Combatant> groundDefenders;
  private final List<Combatant> airDefenders;
  private final List<Structure> buildings;
  /**
   * The constructor puts a list here for every category in BuildingCategory.ALL, and clearAll
   * empties those lists without removing them, so getBuildingsByCategory returns a list, not null,
   * for each of those categories.
   */
  private final Map<BuildingCategory, List<Structure>> buildingsByCategory;
  private final List<Structure> nonWallBuildings;
  /**
   * Filled only when buildings are registered on entering Battle mode, and read by the defense
   * loops in updateDefenseTick and tickDefenses.
   */
  private final List<DefenseStructure> defenseBuildings;
  /**
   * Entities queued for removal during an update; flushPendingTiles removes them from the village
   * and empties the list. Leaving Battle mode or reset drops the queue without removing anything.
   */
  private final List<Entity> pendingTiles;
  /**
   * Kept at zero or above by addPoints and restoreState.
   */
  private int points;
  private int successfulAttacks;
  private int consecutiveSuccesses;
  private int failedAttacks;
  private int consecutiveFailures;
  private int goldLoot;
  private int elixirLoot;
  private int extraLoot;

  public BattleManager(Village village) {
    super(village);
    this.attackers = Lists.newArrayList();
    this.groundAttackers = Lists.newArrayList();
    this.airAttackers = Lists.newArrayList();
    this.defenders = Lists.newArrayList();
    this.groundDefenders = Lists.newArrayList();
    this.airDefenders = Lists.newArrayList();
    this.buildings = Lists.newArrayList();
    this.buildingsByCategory = EnumMaps.create(BuildingCategory.class);
    BuildingCategory[] categories = BuildingCategory.ALL;
    int count = categories.length;

    // Creates one empty list per category so later get calls on the map need no null check.
    for(int index = 0; index < count; ++index) {
      BuildingCategory category = categories[index];
      this.buildingsByCategory.put(category, Lists.newArrayList());
    }
    this.nonWallBuildings = Lists.newArrayList();
    this.defenseBuildings = new ObjectList<>();
    this.pendingTiles = Lists.newArrayList();
  }

  /**
   * Returns attacker lists only; asking for any layer other than Ground or Air throws an
   * AssertionError.
   */
  public List<Combatant> getTroopsByTarget(Layer layer) {
    switch (layer) {
      case Ground:
        return this.groundAttackers;
      case Air:
        return this.airAttackers;
      default:
        throw new AssertionError(layer);
    }
  }

  /**
   * Chooses the narrowest attacker list that covers the mask: a mask accepting both layers gets
   * the combined attackers list, Ground only gets groundAttackers, Air only gets airAttackers, and
   * a mask accepting neither throws.
   */
  public List<Combatant> getAttackersForTargets(TargetMask targets) {
    if (targets.accepts(Layer.Ground)) {
      return targets.accepts(Layer.Air) ? this.attackers : this.groundAttackers;
    } else if (targets.accepts(Layer.Air)) {
      return this.airAttackers;
    } else {
      throw new AssertionError("Targets is empty");
    }
  }

  /**
   * Same selection as getAttackersForTargets, applied to the defender lists.
   */
  public List<Combatant> getDefendersForTargets(TargetMask targets) {
    if (targets.accepts(Layer.Ground)) {
      return targets.accepts(Layer.Air) ? this.defenders : this.groundDefenders;
    } else if (targets.accepts(Layer.Air)) {
      return this.airDefenders;
    } else {
      throw new AssertionError("Targets is empty");
    }
  }

  public List<Structure> getBuildings() {
    return this.buildings;
  }

  public List<Structure> getBuildingsByCategory(BuildingCategory category) {
    return this.buildingsByCategory.get(category);
  }

  public List<Structure> getNonWallBuildings() {
    return this.nonWallBuildings;
  }

  public void addPendingTile(Entity entity) {
    this.pendingTiles.add(entity);
  }

  @Override
  public boolean canAdd(Entity entity) {
    if (this.village.getGameMode() == UpdateMode.Battle && entity.getType().isTileUnit()) {
      LogFacade.errorFor(this, "Could not add TileUit in Battle mode");
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void onAdded(Entity entity) {
    // Troops are filed only when they are added during Battle mode. Entering Battle mode registers
    // buildings alone, so troops already present at that moment never enter these lists.
    if (this.village.getGameMode() == UpdateMode.Battle) {
      switch (entity.getType().getKind()) {
        case Army:
        case Hero:
          this.registerTroop((Combatant)entity);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public boolean canRemove(Entity entity) {
    if (this.village.getGameMode() == UpdateMode.Battle && entity.getType().isTileUnit()) {
      LogFacade.errorFor(this, "Could not remove TileUit in Battle mode");
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void onRemoved(Entity entity) {
  }

  @Override
  public void onStateChanged(UpdateMode oldMode, UpdateMode newMode) {
    // A Battle-to-Battle change does nothing, so buildings are not registered twice; only a real
    // entry into Battle mode registers them.
    if (newMode == UpdateMode.Battle) {
      if (oldMode != UpdateMode.Battle) {
        Iterator<Structure> iterator = this.village.getBuildings().iterator();

        while(iterator.hasNext()) {
          Structure building = iterator.next();
          this.registerBuilding(building);
        }
      }
    } else if (oldMode == UpdateMode.Battle) {
      // Leaving Battle mode discards all combat lists and any queued removals without acting on
      // them.
      this.clearAll();
      this.pendingTiles.clear();
    }

  }

  /**
   * Buildings with empty health are skipped. A defense is tracked only while it is alive and its
   * isRevealed() is true, and only at registration.
   */
  private void registerBuilding(Structure building) {
    if (!building.getStorage().isEmpty()) {
      this.buildings.add(building);
      BuildingCategory category = building.getBuildingType().getCategory();
      this.buildingsByCategory.get(category).add(building);
      // Walls stay in buildings and their category list but are kept out of nonWallBuildings.
      if (building.getType() != BuildingType.Wall) {
        this.nonWallBuildings.add(building);
      }

      if (category == BuildingCategory.Defense && !building.getStorage().isEmpty()) {
        // Assumes every building in the Defense category is a DefenseStructure; any other class
        // here throws ClassCastException.
        DefenseStructure defense = (DefenseStructure)building;
        // An unrevealed defense is skipped here, and nothing else in this class adds it to
        // defenseBuildings later.
        if (defense.isRevealed()) {
          this.defenseBuildings.add(defense);
        }
      }
    }

  }

  private void registerTroop(Combatant troop) {
    // A troop goes into its side list plus at most one layer list. Sides other than Attacker and
    // Defender are ignored, and layers other than Ground and Air get no layer list.
    switch (troop.getSide()) {
      case Attacker:
        this.attackers.add(troop);
        switch (troop.getLayer()) {
          case Ground:
            this.groundAttackers.add(troop);
            break;
          case Air:
            this.airAttackers.add(troop);
          default:
            break;
        }
        break;
      case Defender:
        this.defenders.add(troop);
        switch (troop.getLayer()) {
          case Ground:
            this.groundDefenders.add(troop);
            break;
          case Air:
            this.airDefenders.add(troop);
          default:
            break;
        }
      default:
        break;
    }

  }

  private void unregisterBuilding(Structure building) {
    this.buildings.remove(building);
    BuildingCategory category = building.getBuildingType().getCategory();
    this.buildingsByCategory.get(category).remove(building);
    if (building.getType() != BuildingType.Wall) {
      this.nonWallBuildings.remove(building);
    } else {
      // Removing a wall also tells ground attackers about it, so their pathfinders can react to
      // the opening.
      this.notifyWallRemoved((Wall)building);
    }

  }

  private void notifyWallRemoved(Wall wall) {
    // Only ground attackers are notified; air attackers never see the wall.
    List<Combatant> list = this.groundAttackers;
    int index = 0;

    for(int count = list.size(); index < count; ++index) {
      Combatant attacker = list.get(index);
      attacker.getPathfinder().reactToNearbyWall(wall);
    }

  }

  private void unregisterTroop(Combatant troop) {
    // Undoes registerTroop list by list; removing a troop that was never filed leaves the lists
    // unchanged, because List.remove simply returns false.
    switch (troop.getSide()) {
      case Attacker:
        this.attackers.remove(troop);
        switch (troop.getLayer()) {
          case Ground:
            this.groundAttackers.remove(troop);
            break;
          case Air:
            this.airAttackers.remove(troop);
          default:
            break;
        }
        break;
      case Defender:
        this.defenders.remove(troop);
        switch (troop.getLayer()) {
          case Ground:
            this.groundDefenders.remove(troop);
            break;
          case Air:
            this.airDefenders.remove(troop);
          default:
            break;
        }
      default:
        break;
    }

  }

  public void recordVictory(Battle battle, Village sessionVillage) {
    // Nothing is counted and no event fires until the battle is complete.
    if (battle.isComplete()) {
      SessionKind kind = sessionVillage.getOwnerType();
      int count;
      if (kind == SessionKind.Player) {
        // Any destruction counts as a success. For example, at 35 percent both the total and the
        // streak go up by one; at 0 percent the streak resets to 0 and the total is unchanged.
        if (battle.getDestructionTracker().getPercent() > 0) {
          ++this.successfulAttacks;
          ++this.consecutiveSuccesses;
        } else {
          this.consecutiveSuccesses = 0;
        }

        // Gold and elixir loot come from the amounts pooled by the battle's wall tracker.
        this.goldLoot += battle.getWallTracker().getPooledAmount(ResourceType.Gold);
        this.elixirLoot += battle.getWallTracker().getPooledAmount(ResourceType.Elixir);
        SpellType[] spellTypes = SpellType.ALL;
        count = spellTypes.length;

        for(int index = 0; index < count; ++index) {
          SpellType spell = spellTypes[index];
          // Extra loot is the number of spells the attacker cast, summed over every spell type.
          this.extraLoot += battle.getDefenseTracker().getUsedSpells(spell);
        }
      } else if (kind == SessionKind.Mission) {
        SpellType[] spellTypes = SpellType.ALL;
        count = spellTypes.length;

        for(int index = 0; index < count; ++index) {
          SpellType spell = spellTypes[index];
          this.extraLoot += battle.getDefenseTracker().getUsedSpells(spell);
        }
      }

      this.village.notifyEvent(GameEvent.BattleEnded);
    }

  }

  public void recordDefeat(Battle battle, Village sessionVillage) {
    // Unlike recordVictory, this checks this component's own village owner type, not
    // sessionVillage.
    if (battle.isComplete() && this.village.getOwnerType() == SessionKind.Player) {
      // The reverse of the victory rule: only 0 percent destruction counts as a failure. For
      // example, 0 percent adds one to failedAttacks and to the streak, while 12 percent resets
      // the streak.
      if (battle.getDestructionTracker().getPercent() == 0) {
        ++this.failedAttacks;
        ++this.consecutiveFailures;
      } else {
        this.consecutiveFailures = 0;
      }

      this.village.notifyEvent(GameEvent.BattleEnded);
    }

  }

  @Override
  public void onUpdate() {
    // The order matters: targets are scanned and ticked first, then units move, then refresh runs
    // on the new positions. Spells and traps update next, and only after every unit has acted are
    // health changes committed and dead objects dropped.
    this.updateAuxiliary();
    this.updateDefenseTick();
    this.updateTargeting();
    this.tickDefenses();
    this.onUpdateEmpty();
    this.updateNotifications();
    this.updateAndRemoveDead();
    // Queued removals run last, after all the loops that iterate village lists by index have
    // finished.
    this.flushPendingTiles();
  }

  private void updateAuxiliary() {
    // Traps, then hidden teslas, look for targets before anything moves this step.
    List<Trap> traps = this.village.getTraps();
    int index = 0;

    for(int count = traps.size(); index < count; ++index) {
      Trap trap = traps.get(index);
      trap.findTarget();
    }

    // Untyped list, so each element is cast to HiddenTesla in the loop.
    List teslas = this.village.getObjectsOfType(BuildingType.HiddenTesla, HiddenTesla.class);
    index = 0;

    for(int count = teslas.size(); index < count; ++index) {
      HiddenTesla tesla = (HiddenTesla)teslas.get(index);
      tesla.scanForTargets();
    }

    this.village.updateDefenders();
    this.village.updateAltar();
  }

  private void updateDefenseTick() {
    // First pass over defenses, armies and heroes; tickDefenses makes a second pass with refresh
    // after movement has been applied.
    List<DefenseStructure> defenses = this.defenseBuildings;
    int defenseIndex = 0;

    for(int defenseCount = defenses.size(); defenseIndex < defenseCount; ++defenseIndex) {
      DefenseStructure defense = defenses.get(defenseIndex);
      defense.getTargeting().tick();
    }

    List<Troop> armies = this.village.getArmies();
    int armyIndex = 0;

    for(int armyCount = armies.size(); armyIndex < armyCount; ++armyIndex) {
      Troop troop = armies.get(armyIndex);
      troop.getPathfinder().tick();
    }

    List<com.zenvonia.clashofclans.troop2.Troop> heroes = this.village.getHeroes();
    int heroIndex = 0;

    for(int heroCount = heroes.size(); heroIndex < heroCount; ++heroIndex) {
      com.zenvonia.clashofclans.troop2.Troop hero = heroes.get(heroIndex);
      hero.getController().tick();
    }

  }

  private void updateTargeting() {
    // Advances only units whose mover reports it is moving, all with the same village clock,
    // attackers first and then defenders.
    TimeSource clock = this.village.getClock();
    List<Combatant> troops = this.attackers;
    int index = 0;

    for(int count = troops.size(); index < count; ++index) {
      Combatant atker = troops.get(index);
      if (atker.getMover().isMoving()) {
        atker.getMover().advance(clock);
      }
    }

    troops = this.defenders;
    index = 0;

    for(int count = troops.size(); index < count; ++index) {
      Combatant defender = troops.get(index);
      if (defender.getMover().isMoving()) {
        defender.getMover().advance(clock);
      }
    }

  }

  /**
   * Same three groups as updateDefenseTick in the same order, now calling refresh once the movers
   * have advanced.
   */
  private void tickDefenses() {
    List<DefenseStructure> defenses = this.defenseBuildings;
    int defenseIndex = 0;

    for(int defenseCount = defenses.size(); defenseIndex < defenseCount; ++defenseIndex) {
      DefenseStructure defense = defenses.get(defenseIndex);
      defense.getTargeting().refresh();
    }

    List<Troop> armies = this.village.getArmies();
    int armyIndex = 0;

    for(int armyCount = armies.size(); armyIndex < armyCount; ++armyIndex) {
      Troop troop = armies.get(armyIndex);
      troop.getPathfinder().refresh();
    }

    List<com.zenvonia.clashofclans.troop2.Troop> heroes = this.village.getHeroes();
    int heroIndex = 0;

    for(int heroCount = heroes.size(); heroIndex < heroCount; ++heroIndex) {
      com.zenvonia.clashofclans.troop2.Troop hero = heroes.get(heroIndex);
      hero.getController().refresh();
    }

  }

  /**
   * Does nothing; the update sequence calls it between the refresh pass and the spell updates.
   */
  private void onUpdateEmpty() {
  }

  /**
   * Spells update before traps within this step.
   */
  private void updateNotifications() {
    List<Spell> spells = this.village.getSpells();
    int spellIndex = 0;

    for(int spellCount = spells.size(); spellIndex < spellCount; ++spellIndex) {
      Spell spell = spells.get(spellIndex);
      spell.update();
    }

    List<Trap> traps = this.village.getTraps();
    int trapIndex = 0;

    for(int trapCount = traps.size(); trapIndex < trapCount; ++trapIndex) {
      Trap trap = traps.get(trapIndex);
      trap.update();
    }

  }

  private void updateAndRemoveDead() {
    // Only objects whose storage reports hasAmount commit their pending change. An object is
    // unregistered in the step where that commit leaves its storage empty.
    List<Structure> structures = this.village.getBuildings();
    int buildingIndex = 0;

    for(int buildingCount = structures.size(); buildingIndex < buildingCount; ++buildingIndex) {
      Structure building = structures.get(buildingIndex);
      ResourceStorage healthStorage = building.getStorage();
      if (healthStorage.hasAmount()) {
        healthStorage.commitPending();
        if (healthStorage.isEmpty()) {
          this.unregisterBuilding(building);
        }
      }
    }

    List<Troop> armies = this.village.getArmies();
    int armyIndex = 0;

    for(int armyCount = armies.size(); armyIndex < armyCount; ++armyIndex) {
      Troop troop = armies.get(armyIndex);
      ResourceStorage healthStorage = troop.getStorage();
      if (healthStorage.hasAmount()) {
        healthStorage.commitPending();
        if (healthStorage.isEmpty()) {
          this.unregisterTroop(troop);
        }
      } else if (!troop.getPathfinder().hasStrikes()) {
        this.addPendingTile(troop);
      }
    }

    List<com.zenvonia.clashofclans.troop2.Troop> heroes = this.village.getHeroes();
    int heroIndex = 0;

    for(int heroCount = heroes.size(); heroIndex < heroCount; ++heroIndex) {
      com.zenvonia.clashofclans.troop2.Troop hero = heroes.get(heroIndex);
      ResourceStorage healthStorage = hero.getStorage();
      if (healthStorage.hasAmount()) {
        hero.getStorage().commitPending();
        if (healthStorage.isEmpty()) {
          this.unregisterTroop(hero);
        }
      } else if (!hero.getController().hasStrikes()) {
        this.addPendingTile(hero);
      }
    }

  }

  private void flushPendingTiles() {
    // Each queued entity is removed through the village, then the queue is emptied; an empty queue
    // is skipped entirely.
    List<Entity> pending = this.pendingTiles;
    if (!pending.isEmpty()) {
      Village owner = this.village;
      int index = 0;

      for(int count = pending.size(); index < count; ++index) {
        Entity tile = pending.get(index);
        owner.removeObject(tile);
      }

      pending.clear();
    }

  }

  /**
   * Runs the end-of-battle cleanup: traps whose persist() is true are removed, then the village
   * flushes its defenders and applies altar health.
   */
  public void finishBattle() {
    this.removeFinishedTraps();
    this.village.flushDefenders();
    this.village.applyAltarHealth();
  }

  private void removeFinishedTraps() {
    List<Trap> traps = this.village.getTraps();

    // walks backwards so removals do not shift the remaining entries
    for(int index = traps.size(); --index >= 0; ) {
      Trap trap = traps.get(index);
      if (trap.persist()) {
        this.village.removeObject(trap);
      }
    }

  }

  public int getPoints() {
    return this.points;
  }

  public void addPoints(int amount) {
    // Negative totals are clamped to zero. For example, 10 points plus -25 gives -15, which is
    // stored as 0.
    this.points += amount;
    if (this.points < 0) {
      this.points = 0;
    }

  }

  public int getSuccessfulAttacks() {
    return this.successfulAttacks;
  }

  public int getConsecutiveSuccesses() {
    return this.consecutiveSuccesses;
  }

  public int getFailedAttacks() {
    return this.failedAttacks;
  }

  public int getConsecutiveFailures() {
    return this.consecutiveFailures;
  }

  /**
   * Gem loot is never tracked and reads as 0; any type other than Gold, Elixir or Gem throws.
   */
  public int getLoot(ResourceType type) {
    switch (type) {
      case Gold:
        return this.goldLoot;
      case Elixir:
        return this.elixirLoot;
      case Gem:
        return 0;
      default:
        throw new AssertionError(type);
    }
  }

  public int getExtraLoot() {
    return this.extraLoot;
  }

  @Override
  public void reset() {
    // Returns the component to its state after construction: empty lists, an empty queue and all
    // eight counters at zero.
    this.clearAll();
    this.pendingTiles.clear();
    this.points = this.successfulAttacks = this.consecutiveSuccesses = this.failedAttacks = this.consecutiveFailures = this.goldLoot = this.elixirLoot = this.extraLoot = 0;
  }

  public void restoreState(BattleStats stats) {
    
    // Points are clamped to zero as in addPoints; the other counters are copied without checks.
    this.points = stats.getPoints();
    if (this.points < 0) {
      this.points = 0;
    }
    
    this.successfulAttacks = stats.getSuccessfulAttacks();
    this.consecutiveSuccesses = stats.getConsecutiveSuccesses();
    this.failedAttacks = stats.getFailedAttacks();
    this.consecutiveFailures = stats.getConsecutiveFailures();
    this.goldLoot = stats.getGoldLoot();
    this.elixirLoot = stats.getElixirLoot();
    this.extraLoot = stats.getExtraLoot();
  }

  public void saveState(SnapshotSink sink) {
    // A snapshot is written only when the current game mode reports isHighRank; otherwise the sink
    // gets nothing.
    if (this.village.getGameMode().isHighRank()) {
      sink.write(this.snapshot());
    }

  }

  public BattleStats snapshot() {
    // Captures all eight counters, and restoreState reads back the same eight values.
    return BattleStats.builder().setPoints(this.points).setSuccessfulAttacks(this.successfulAttacks).setConsecutiveSuccesses(this.consecutiveSuccesses).setFailedAttacks(this.failedAttacks).setConsecutiveFailures(this.consecutiveFailures).setGoldLoot(this.goldLoot).setElixirLoot(this.elixirLoot).setExtraLoot(this.extraLoot).build();
  }

  /**
   * Empties every combat list. The per-category lists are cleared in place, so the map keeps one
   * list for each category.
   */
  private void clearAll() {
    this.attackers.clear();
    this.groundAttackers.clear();
    this.airAttackers.clear();
    this.defenders.clear();
    this.groundDefenders.clear();
    this.airDefenders.clear();
    this.buildings.clear();
    BuildingCategory[] categories = BuildingCategory.ALL;
    int index = 0;

    for(int count = categories.length; index < count; ++index) {
      BuildingCategory category = categories[index];
      this.buildingsByCategory.get(category).clear();
    }

    this.nonWallBuildings.clear();
    this.defenseBuildings.clear();
  }
}
