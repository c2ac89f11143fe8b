/*
 * Holds the whole state of one village by composing eighteen BuildingComponent parts, each built
 * with a reference back to the village, and most public methods are one-line calls into one of
 * them. Adding or removing an entity runs a veto pass over every component before any component
 * hook runs, and only then are scene listeners told. The UpdateMode chosen with setGameMode
 * decides which clock update() ticks, which components advance each tick, whether a custom clock
 * or Random may be installed, and which save path applies. load() and save() move the state
 * through a Command snapshot, and the two components that receive notifyEvent are locked and
 * suspended while a snapshot is applied. Two static setters provide the shared rename price and
 * the per-level price table, and they must run before any village reads them.
 */
package com.zenvonia.clashofclans.village;

import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.messages.ResourceAmount;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.game.boost.Boostable;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.i.army.ArmyManager;
import com.zenvonia.clashofclans.battle.manager.BattleManager;
import com.zenvonia.clashofclans.village.builderstate.BuilderHutManager;
import com.zenvonia.clashofclans.i.component.army.ArmyCampManager;
import com.zenvonia.clashofclans.clan.ClanTitle;
import com.zenvonia.clashofclans.village.component.creature.CreatureSpawner;
import com.zenvonia.clashofclans.i.b.village.VillageGrid;
import com.zenvonia.clashofclans.i.b.village.WallLinePlacer;
import com.zenvonia.clashofclans.hero.HeroManager;
import com.zenvonia.clashofclans.village.component.mission.BuildingManager;
import com.zenvonia.clashofclans.placement.ObjectManager;
import com.zenvonia.clashofclans.village.component.obstacle.ObstacleManager;
import com.zenvonia.clashofclans.village.builders.BuilderRegistry;
import com.zenvonia.clashofclans.village.component.resource.ResourceManager;
import com.zenvonia.clashofclans.shield.ShieldComponent;
import com.zenvonia.clashofclans.spell.SpellComponent;
import com.zenvonia.clashofclans.battle.stats.AttackStats;
import com.zenvonia.clashofclans.i.component.storage.StorageComponent;
import com.zenvonia.clashofclans.townhall.TownHallComponent;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityKind;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.building.BuildingCategory;
import com.zenvonia.clashofclans.building.ClanCastle;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.building.TownHall;
import com.zenvonia.clashofclans.decoration.Decoration;
import com.zenvonia.clashofclans.obstacle.Obstacle;
import com.zenvonia.clashofclans.spell2.Spell;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.trap.Trap;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.mission.Mission;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.pathing.CostFunction;
import com.zenvonia.clashofclans.pathing.Path;
import com.zenvonia.clashofclans.pathing.WallPathCache;
import com.zenvonia.clashofclans.i.unlocks.UnlockProgress;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.battle.sim.Tier;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.game.tasks.TaskManager;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileQuery;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.army.ArmyContainer;
import com.zenvonia.clashofclans.game.units.Combatant;
import com.zenvonia.clashofclans.game.units.Sided;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Village implements Resettable {

   // Compared by identity: marks a village that has not been named yet.
   public static final String unknownName = new String("Unknown");
   /**
    * Price charged by renameWithGems, shared by every village and null until setGemLevel is
    * called.
    */
   private static Price gemData;
   /**
    * Price table indexed by Town Hall level in getLevelData; set once for all villages through
    * setLevelDataFactory.
    */
   private static ObjectArray<Price> levelDataFactory;
   /**
    * Scene listeners told about every entity that addObject or removeObject handles; reset empties
    * this list before anything else, so nobody hears the objects being unlinked.
    */
   private final List<SceneListener> listeners = Lists.newArrayList();
   /**
    * Zero means the village has no id: setId refuses zero, getStatsTag tests for it, and saveRapid
    * leaves the id out of the snapshot when it is zero.
    */
   private long villageId = 0L;
   private String villageName;
   /**
    * The village's own clock, installed as the current clock in Normal, Rapid, Guide and Visit
    * modes; getClockTime and setClockTime always use this one, even while a custom clock from
    * setClock is installed.
    */
   private final DeltaTimer defaultClockHolder;
   private boolean tutorialDone;
   private boolean facebookLinked;
   private SessionKind ownerType;
   private UpdateMode gameMode;
   /**
    * The clock update() ticks; setGameMode sets it to the default clock or to null, and only
    * setClock in Static or Battle mode can put another one here.
    */
   private TimeSource clock;
   /**
    * Cleared on every mode change, and setRapid-style restrictions apply: only Static and Battle
    * modes accept a value through setRandom.
    */
   private Random random;
   private final ObjectManager objects;
   private final TownHallComponent townHallState;
   private final com.zenvonia.clashofclans.clan.ClanCastle clanState;
   private final ResourceManager resourceState;
   private final BuilderHutManager troopSlots;
   private final VillageGrid decorations;
   private final ObstacleManager spells;
   private final ArmyManager buildingLayout;
   private final BuilderRegistry achievements;
   private final ArmyCampManager troopCapacity;
   private final HeroManager heroes;
   private final CreatureSpawner timers;
   private final BattleManager villagers;
   private final BuildingManager collectors;
   private final SpellComponent notifications;
   private final ShieldComponent lootTimer;
   private final AttackStats statistics;
   private final StorageComponent battleState;
   /**
    * Fixed order in which creation, the add and remove veto passes and hooks, mode changes and
    * reset visit the components; update() and the save paths use their own orders instead.
    */
   private final BuildingComponent[] components;


   /**
    * Every component is constructed with this village before any onCreate runs, so an onCreate can
    * reach the other components through the village without seeing one half-built.
    */
   Village() {
      this.villageName = unknownName;
      this.defaultClockHolder = new DeltaTimer();
      this.ownerType = SessionKind.Player;
      this.gameMode = UpdateMode.Normal;
      this.clock = this.defaultClockHolder;
      this.objects = new ObjectManager(this);
      this.townHallState = new TownHallComponent(this);
      this.clanState = new com.zenvonia.clashofclans.clan.ClanCastle(this);
      this.resourceState = new ResourceManager(this);
      this.troopSlots = new BuilderHutManager(this);
      this.decorations = new VillageGrid(this);
      this.spells = new ObstacleManager(this);
      this.buildingLayout = new ArmyManager(this);
      this.achievements = new BuilderRegistry(this);
      this.troopCapacity = new ArmyCampManager(this);
      this.heroes = new HeroManager(this);
      this.timers = new CreatureSpawner(this);
      this.villagers = new BattleManager(this);
      this.collectors = new BuildingManager(this);
      this.notifications = new SpellComponent(this);
      this.lootTimer = new ShieldComponent(this);
      this.statistics = new AttackStats(this);
      this.battleState = new StorageComponent(this);
      this.components = new BuildingComponent[]{this.objects, this.townHallState, this.clanState, this.resourceState, this.troopSlots, this.decorations, this.spells, this.buildingLayout, this.achievements, this.troopCapacity, this.heroes, this.timers, this.villagers, this.collectors, this.notifications, this.lootTimer, this.statistics, this.battleState};
      this.initComponents();
   }

   /**
    * Called once by the constructor and again at the end of reset, so a reset village runs the
    * same onCreate step as a new one.
    */
   private void initComponents() {
      BuildingComponent[] array;
      int length = (array = this.components).length;

      for(int index = 0; index < length; ++index) {
         BuildingComponent component = array[index];
         component.onCreate();
      }

   }

   /**
    * Sets up a fresh player village: the starter layout goes in first, then id and name are
    * checked and stored, the hero is unlocked, the clock is set, and starting gold, elixir and
    * experience are granted. setId throws on zero and setName on an empty or unnamed name, and by
    * then the starter base is already placed.
    */
   public void initialize(long id, String name, long time, com.zenvonia.clashofclans.troop2.TroopType hero, int bonusPercent) {
      VillageLayouts.placeStarterBase(this);
      this.setId(id);
      this.setName(name);
      this.tryUnlock(hero);
      this.setClockTime(time);
      // Both starting amounts are 1500 scaled by the bonus percent with integer division: a bonus
      // of 20 gives 120 * 1500 / 100 = 1800, a bonus of 1 gives 1515, and a bonus of -100 gives 0.
      this.addResource(ResourceType.Gold, (bonusPercent + 100) * 1500 / 100);
      this.addResource(ResourceType.Elixir, (bonusPercent + 100) * 1500 / 100);
      this.addXp(75);
   }

   public long getId() {
      return this.villageId;
   }

   /**
    * The attack statistics tell AI opponents from players: a village with no id belongs to no
    * account (a generated mission village), so it counts as AI.
    */
   public boolean getStatsTag() {
      return this.villageId == 0L;
   }

   /**
    * Zero is kept as the "no id" marker, so it can never be set here.
    */
   public void setId(long id) {
      if(id == 0L) {
         throw new IllegalArgumentException("Invalid id: " + id);
      } else {
         this.villageId = id;
      }
   }

   public String getName() {
      return this.villageName;
   }

   /**
    * The test against unknownName is by identity, so a new string equal to "Unknown" is accepted;
    * every accepted call raises VillageNamed, even when the name does not change.
    */
   public void setName(String name) {
      if(name != null && name.length() != 0 && name != unknownName) {
         this.villageName = name;
         this.notifyEvent(GameEvent.VillageNamed);
      } else {
         throw new IllegalArgumentException("Invalid name: " + name);
      }
   }

   public boolean hasName() {
      return this.villageName != unknownName;
   }

   public Price getGemData() {
      return gemData;
   }

   /**
    * The gem price is spent first; if the spend fails the method returns false and the name stays
    * as it was.
    */
   public boolean renameWithGems(String name) {
      Price price = this.getGemData();
      if(!this.spendResource(price.getResource(), price.getAmount())) {
         return false;
      } else {
         this.setName(name);
         return true;
      }
   }

   public boolean isTutorialDone() {
      return this.tutorialDone;
   }

   public boolean isFacebookLinked() {
      return this.facebookLinked;
   }

   /**
    * Only the first call sets the flag and raises FacebookLinked; later calls do nothing.
    */
   public void linkFacebook() {
      if(!this.facebookLinked) {
         this.facebookLinked = true;
         this.notifyEvent(GameEvent.FacebookLinked);
      }

   }

   public Entity getObject(int id) {
      return this.objects.getById(id);
   }

   public List<TileHolder> getObjectList() {
      return this.objects.getTileUnits();
   }

   public List<Sided> getPlacedEntities() {
      return this.objects.getRoleUnits();
   }

   public List<Structure> getBuildings() {
      return this.objects.getByKind(EntityKind.Building, Structure.class);
   }

   public List<Trap> getTraps() {
      return this.objects.getByKind(EntityKind.Trap, Trap.class);
   }

   public List<Troop> getArmies() {
      return this.objects.getByKind(EntityKind.Army, Troop.class);
   }

   public List<com.zenvonia.clashofclans.troop2.Troop> getHeroes() {
      return this.objects.getByKind(EntityKind.Hero, com.zenvonia.clashofclans.troop2.Troop.class);
   }

   public List<Spell> getSpells() {
      return this.objects.getByKind(EntityKind.Spell, Spell.class);
   }

   public <T extends Entity> List<T> getObjectsOfType(BuildingType type, Class<T> objectClass) {
      return this.objects.getByType(type, objectClass);
   }

   public int countObjects(BuildingType type) {
      return this.objects.countByType(type);
   }

   /**
    * The limit depends on the current Town Hall level, so it changes as soon as the Town Hall
    * level changes.
    */
   public int getMaxCount(BuildingType type) {
      return type.getMaxCount(this.getTownHallLevel());
   }

   public TownHall getTownHallData() {
      return this.townHallState.getTownHall();
   }

   public int getTownHallLevel() {
      return this.townHallState.getTownHallLevel();
   }

   public ClanCastle getClanData() {
      return this.clanState.getCastle();
   }

   public int getClanLevel() {
      return this.clanState.getCastleLevel();
   }

   public long getClanId() {
      return this.clanState.getClanId();
   }

   public String getClanName() {
      return this.clanState.getClanName();
   }

   public int getClanRank() {
      return this.clanState.getClanBadge();
   }

   public ClanTitle getClanMembers() {
      return this.clanState.getTitle();
   }

   public void joinClan(long clanId, String clanName, int badge) {
      this.clanState.joinClan(clanId, clanName, badge);
   }

   public void setClanBadge(int badge) {
      this.clanState.setClanBadge(badge);
   }

   public void setTitle(ClanTitle title) {
      this.clanState.setTitle(title);
   }

   public void leaveClan() {
      this.clanState.leaveClan();
   }

   public Price getTroopData() {
      return this.clanState.getTroopData();
   }

   public TimeProgress getDonations() {
      return this.clanState.getDonations();
   }

   public boolean requestDonate(long time) {
      return this.clanState.requestDonate(time);
   }

   /**
    * The camp manager's canTrain check decides whether the donation may happen; on success the
    * donated space is recorded on the clan component and ArmyDonated is raised.
    */
   public boolean donateArmy(TroopType troopType, long time) {
      if(!this.troopCapacity.canTrain(troopType, time)) {
         return false;
      } else {
         this.clanState.addDonatedSpace(troopType);
         this.notifyEvent(GameEvent.ArmyDonated);
         return true;
      }
   }

   /**
    * The clan component's donateTroop call decides whether the troop is accepted; only then is the
    * received space counted and ArmyReceived raised.
    */
   public boolean receiveArmy(TroopType troopType, int level, long time) {
      if(!this.clanState.donateTroop(troopType, level, time)) {
         return false;
      } else {
         this.clanState.addReceivedSpace(troopType);
         this.notifyEvent(GameEvent.ArmyReceived);
         return true;
      }
   }

   public int getDonatedSpace() {
      return this.clanState.getDonatedSpace();
   }

   public int getReceivedSpace() {
      return this.clanState.getReceivedSpace();
   }

   public void updateDefenders() {
      this.clanState.updateDefenders();
   }

   public void flushDefenders() {
      this.clanState.flushDefenders();
   }

   public int getResourceAmount(ResourceType resource) {
      return this.resourceState.getAmount(resource);
   }

   public int getResourceCapacity(ResourceType resource) {
      return this.resourceState.getMaxCapacity(resource);
   }

   public int getSpareCapacity(ResourceType resource) {
      return this.resourceState.getSpareCapacity(resource);
   }

   public int addResource(ResourceType resource, int amount) {
      return this.resourceState.addResource(resource, amount);
   }

   public boolean spendResource(ResourceType resource, int amount) {
      return this.resourceState.spend(resource, amount);
   }

   public boolean buyResource(ResourceType resource, int amount) {
      return this.resourceState.buy(resource, amount);
   }

   public void setResourceAmount(ResourceType resource, int amount) {
      this.resourceState.setAmount(resource, amount);
   }

   public boolean canAfford(ResourceType resource, int amount) {
      return this.resourceState.canAfford(resource, amount);
   }

   public int collectFromMine(ResourceProducer producer) {
      return this.resourceState.collectFromMine(producer);
   }

   public int getCollected(ResourceType resource) {
      return this.resourceState.getCollected(resource);
   }

   public ResourceAmount createResourceState() {
      return this.resourceState.createState();
   }

   public Price getNextCost() {
      return this.troopSlots.getNextCost();
   }

   public int getBuilderCount() {
      return this.troopSlots.getBuilderCount();
   }

   public int getAvailableBuilderCount() {
      return this.troopSlots.getAvailableBuilderCount();
   }

   public boolean hasAvailableBuilder() {
      return this.troopSlots.hasAvailableBuilder();
   }

   public void assignBuilder(Operation<?> operation, TileHolder target) {
      this.troopSlots.assignBuilder(operation, target);
   }

   public void refresh() {
      this.troopSlots.refresh();
   }

   public Operation<?> getEarliestTarget() {
      return this.troopSlots.getEarliestTarget();
   }

   public boolean canPlaceAt(TileHolder unit, int x, int y) {
      return this.decorations.canPlaceAt(unit, x, y);
   }

   public boolean moveUnit(TileHolder unit, int x, int y) {
      return this.decorations.moveUnit(unit, x, y);
   }

   public TileQuery asGrid() {
      return this.decorations.asGrid();
   }

   public CostFunction findPath(Sided unit) {
      return this.decorations.findPath(unit);
   }

   public WallPathCache getRegistry() {
      return this.decorations.getRegistry();
   }

   public WallLinePlacer getWallPlacer() {
      return this.decorations.getWallPlacer();
   }

   public boolean placeRandomly(TileHolder unit, Random random) {
      return this.decorations.placeRandomly(unit, random);
   }

   public int getRemovedCount() {
      return this.spells.getRemovedCount();
   }

   public void addObstacle(Obstacle obstacle) {
      this.spells.addObstacle(obstacle);
   }

   public void clearObstacle(Obstacle obstacle) {
      this.spells.clearObstacle(obstacle);
   }

   public void onObstacleRemoved(Obstacle obstacle) {
   }

   public void addArmyUnit(Structure building) {
      this.buildingLayout.addUnit(building);
   }

   /**
    * BuildingUpgraded is raised for every upgrade, and a Town Hall upgrade then also raises
    * TownHallUpgraded, in that order.
    */
   public void onBuildingUpgraded(Structure building) {
      this.notifyEvent(GameEvent.BuildingUpgraded);
      if(building.getType() == BuildingType.TownHall) {
         this.notifyEvent(GameEvent.TownHallUpgraded);
      }

   }

   /**
    * Removes a structure that was never built (level 0), as after a cancelled construction. A clan
    * castle is never removed here.
    */
   public void removeStructureIfNeeded(Structure building) {
      // A clan castle is kept even at its starting state; any other structure whose tracker is
      // still at its start is taken out through removeObject, with all the usual vetoes and hooks.
      if(building.getTracker().isAtStart() && building.getType() != BuildingType.ClanCastle) {
         this.removeObject(building);
      }

   }

   public void addBuilder(Boostable boostable) {
      this.achievements.addBuilder(boostable);
   }

   /**
    * Reads the camp manager's getTroopLevel, while getTroopLevel below reads its getTroopCount;
    * callers get these values crosswise.
    */
   public int getTroopCount(TroopType troopType) {
      return this.troopCapacity.getTroopLevel(troopType);
   }

   public void setTroopCount(TroopType troopType, int count) {
      this.troopCapacity.setTroopCount(troopType, count);
   }

   public ArmyContainer getTroopCapacity() {
      return this.troopCapacity.getCapacity();
   }

   public Operation<?> getTroopResearch(TroopType troopType) {
      return this.troopCapacity.getTroopResearch(troopType);
   }

   public int getTroopLevel(TroopType troopType) {
      return this.troopCapacity.getTroopCount(troopType);
   }

   public int getHousingSpace() {
      return this.troopCapacity.getHousingSpace();
   }

   public void addTroop(TroopType troopType) {
      this.troopCapacity.addTroop(troopType);
   }

   public com.zenvonia.clashofclans.troop2.TroopType getSelectedHero() {
      return this.heroes.getSelectedHero();
   }

   public boolean selectHero(com.zenvonia.clashofclans.troop2.TroopType hero) {
      return this.heroes.selectHero(hero);
   }

   public boolean isUnlocked(com.zenvonia.clashofclans.troop2.TroopType hero) {
      return this.heroes.isUnlocked(hero);
   }

   public int getUnlockedCount() {
      return this.heroes.getUnlockedCount();
   }

   public Price getUpgradeCost() {
      return this.heroes.getUpgradeCost();
   }

   public boolean tryUnlock(com.zenvonia.clashofclans.troop2.TroopType hero) {
      return this.heroes.tryUnlock(hero);
   }

   public int getLevel() {
      return this.heroes.getLevel();
   }

   public void setLevel(int level) {
      this.heroes.setLevel(level);
   }

   public int getLeftoverXp() {
      return this.heroes.getLeftoverXp();
   }

   public int getUpgradeXp() {
      return this.heroes.getUpgradeXp();
   }

   public void addXp(int xp) {
      this.heroes.addXp(xp);
   }

   public int getMaxHealth() {
      return this.heroes.getMaxHealth();
   }

   public int getCurrentHealth() {
      return this.heroes.getCurrentHealth();
   }

   public long getRestoreTime() {
      return this.heroes.getRestoreTime();
   }

   public int getRestoreGems() {
      return this.heroes.getRestoreGems();
   }

   public boolean finishRestore() {
      return this.heroes.finishRestore();
   }

   public void setCurrentHealth(int health) {
      this.heroes.setCurrentHealth(health);
   }

   public int getSpellLevel(SpellType spellType) {
      return this.heroes.getSpellLevel(spellType);
   }

   public Operation<?> getSpellProducer(SpellType spellType) {
      return this.heroes.getSpellProducer(spellType);
   }

   public void setSpellLevel(SpellType spellType, int level) {
      this.heroes.setSpellLevel(spellType, level);
   }

   public int getSpellCapacity(SpellType spellType) {
      return this.heroes.getSpellCapacity(spellType);
   }

   public void setSpellCount(SpellType spellType, int count) {
      this.heroes.setSpellCount(spellType, count);
   }

   public int getAvailableSpells(SpellType spellType) {
      return this.heroes.getAvailableSpells(spellType);
   }

   public boolean consumeSpells(SpellType spellType, int count) {
      return this.heroes.consumeSpells(spellType, count);
   }

   public TimeProgress getSpellRestoreTimer(SpellType spellType) {
      return this.heroes.getSpellRestoreTimer(spellType);
   }

   public long getSpellRestoreTime(SpellType spellType) {
      return this.heroes.getSpellRestoreTime(spellType);
   }

   public boolean finishSpellRestore(SpellType spellType) {
      return this.heroes.finishSpellRestore(spellType);
   }

   public boolean isSpellRestoring(SpellType spellType) {
      return this.heroes.isSpellRestoring(spellType);
   }

   public void updateAltar() {
      this.heroes.updateAltar();
   }

   public void applyAltarHealth() {
      this.heroes.applyAltarHealth();
   }

   public List<Combatant> getTroopsByLayer(Layer layer) {
      return this.villagers.getTroopsByTarget(layer);
   }

   public List<Combatant> getAttackersForTargets(TargetMask mask) {
      return this.villagers.getAttackersForTargets(mask);
   }

   public List<Combatant> getDefendersForTargets(TargetMask mask) {
      return this.villagers.getDefendersForTargets(mask);
   }

   public List<Structure> getVillageBuildings() {
      return this.villagers.getBuildings();
   }

   public List<Structure> getBuildingsByCategory(BuildingCategory category) {
      return this.villagers.getBuildingsByCategory(category);
   }

   public List<Structure> getNonWallBuildings() {
      return this.villagers.getNonWallBuildings();
   }

   public void addPendingTile(Entity entity) {
      this.villagers.addPendingTile(entity);
   }

   public void finishBattle() {
      this.villagers.finishBattle();
   }

   public int getPoints() {
      return this.villagers.getPoints();
   }

   public void addPoints(int points) {
      this.villagers.addPoints(points);
   }

   public int getSuccessfulAttacks() {
      return this.villagers.getSuccessfulAttacks();
   }

   public int getConsecutiveSuccesses() {
      return this.villagers.getConsecutiveSuccesses();
   }

   public int getFailedAttacks() {
      return this.villagers.getFailedAttacks();
   }

   public int getConsecutiveFailures() {
      return this.villagers.getConsecutiveFailures();
   }

   public int getLoot(ResourceType resource) {
      return this.villagers.getLoot(resource);
   }

   public int getExtraLoot() {
      return this.villagers.getExtraLoot();
   }

   /**
    * Records a victory for the given battle and opponent; removeVisitor records a defeat instead.
    */
   public void addVisitor(Battle battle, Village opponent) {
      this.villagers.recordVictory(battle, opponent);
   }

   public void removeVisitor(Battle battle, Village opponent) {
      this.villagers.recordDefeat(battle, opponent);
   }

   public Mission getMission(int index) {
      return this.collectors.getBuildingAt(index);
   }

   public Mission getSelectedBuilding() {
      return this.collectors.getSelectedBuilding();
   }

   public TaskManager getTaskManager() {
      return this.notifications.getSpells();
   }

   /**
    * Each event goes first to the task component and then to the storage component, so both see
    * events in the same order.
    */
   public void notifyEvent(GameEvent event) {
      this.notifications.addSpell(event);
      this.battleState.deposit(event);
   }

   public long getRemainingProtection() {
      return this.lootTimer.getRemainingProtection();
   }

   public void addProtection(long duration) {
      this.lootTimer.addProtection(duration);
   }

   public void clearProtection() {
      this.lootTimer.clearProtection();
   }

   public Price getShieldResource(int index) {
      return this.lootTimer.getShieldResource(index);
   }

   public long getCooldownRemaining(int index) {
      return this.lootTimer.getCooldownRemaining(index);
   }

   public boolean isShieldReady(int index) {
      return this.lootTimer.isShieldReady(index);
   }

   public boolean activateShield(int index) {
      return this.lootTimer.activateShield(index);
   }

   /**
    * These six counters read AttackStats: this one the gold total, then the elixir total, total
    * attacks, attacks in the current streak, total stars and the star streak.
    */
   public int getKillCount() {
      return this.statistics.getGold();
   }

   public int getHeadshotCount() {
      return this.statistics.getElixir();
   }

   public int getFpsWinCount() {
      return this.statistics.getTotalAttacks();
   }

   public int getFpsWinStreak() {
      return this.statistics.getAttacksInStreak();
   }

   public int getSGradeCount() {
      return this.statistics.getTotalStars();
   }

   public int getSGradeStreak() {
      return this.statistics.getStarStreak();
   }

   public void addGold(int amount) {
      this.statistics.addGold(amount);
   }

   public void addElixir(int amount) {
      this.statistics.addElixir(amount);
   }

   public void recordAttack(Tier tier) {
      this.statistics.recordAttack(tier);
   }

   public void resetStreak() {
      this.statistics.resetStreak();
   }

   public UnlockProgress getPool() {
      return this.battleState.getPool();
   }

   /**
    * Always reads the default clock, not any custom clock installed with setClock.
    */
   public long getClockTime() {
      return this.defaultClockHolder.timestamp();
   }

   private void setClockTime(long time) {
      this.defaultClockHolder.reset(time);
   }

   /**
    * Uses the current Town Hall level as the index, so setLevelDataFactory must have been called
    * before the first use.
    */
   public Price getLevelData() {
      return levelDataFactory.get(this.getTownHallLevel());
   }

   /**
    * Dispatches on the entity kind: buildings, traps and decorations decide their own placement,
    * obstacles and tombstones are logged and refused with false, and any other kind, such as
    * armies, heroes or spells, ends in an AssertionError.
    */
   public boolean buildEntity(TileHolder tileHolder) {
      switch(tileHolder.getType().getKind()) {
      case Building:
         return ((Structure)tileHolder).canPlace(this);
      case Trap:
         return ((Trap)tileHolder).place(this);
      case Decoration:
         return ((Decoration)tileHolder).place(this);
      case Obstacle:
      case Tombstone:
         LogFacade.debugFor(this, "Obstacle or Tombstone couldn't be built");
         return false;
      default:
         throw new AssertionError(tileHolder.getType());
      }
   }

   /**
    * The entity must not belong to any village yet. An id of -1 means none is assigned, and an
    * exhausted id space raises IllegalStateException. Every component must accept the entity
    * before any component is changed, so one veto throws while the component hooks have not
    * started. The entity is tied to the village with setTile before the onAdded hooks, then gets
    * onTileEnter, and listeners hear last.
    */
   public void addObject(Entity entity) {
      if(entity.getVillage() != null) {
         throw new IllegalArgumentException();
      } else {
         if(entity.getId() == -1) {
            if(!this.objects.assignId(entity)) {
               throw new IllegalStateException("Too many units");
            }
         }

         BuildingComponent[] array;
         int length = (array = this.components).length;

         int index;
         BuildingComponent component;
         for(index = 0; index < length; ++index) {
            component = array[index];
            if(!component.canAdd(entity)) {
               throw new IllegalArgumentException();
            }
         }

         entity.setTile(this);
         length = (array = this.components).length;

         for(index = 0; index < length; ++index) {
            component = array[index];
            component.onAdded(entity);
         }

         entity.onTileEnter(this);
         this.notifyObjectAdded(entity);
      }
   }

   /**
    * Mirrors addObject: the entity must belong to this village, and every component must allow
    * removal before any onRemoved hook runs. Afterwards the id goes back to -1, so a later
    * addObject assigns a new one. The entity is detached, listeners are told while it still holds
    * its state, and entity.reset runs last.
    */
   public void removeObject(Entity entity) {
      if(entity.getVillage() != this) {
         throw new IllegalArgumentException();
      } else {
         BuildingComponent[] array;
         int length = (array = this.components).length;

         int index;
         BuildingComponent component;
         for(index = 0; index < length; ++index) {
            component = array[index];
            if(!component.canRemove(entity)) {
               throw new IllegalArgumentException();
            }
         }

         length = (array = this.components).length;

         for(index = 0; index < length; ++index) {
            component = array[index];
            component.onRemoved(entity);
         }

         entity.setId(-1);
         entity.setTile((Village)null);
         entity.onTileExit(this);
         this.notifyObjectRemoved(entity);
         entity.reset();
      }
   }

   public SessionKind getOwnerType() {
      return this.ownerType;
   }

   public void setOwnerType(SessionKind ownerType) {
      this.ownerType = ownerType;
   }

   public UpdateMode getGameMode() {
      return this.gameMode;
   }

   /**
    * The previous mode is kept for the components' onStateChanged hooks. Static and Battle start
    * with no clock until setClock installs one, Editor gets no clock at all, and the other modes
    * go back to the default clock, dropping any custom one. Random is cleared in every case, so
    * setClock and setRandom must be called after the mode is set.
    */
   public void setGameMode(UpdateMode mode) {
      UpdateMode previousMode = this.gameMode;
      switch(mode) {
      case Normal:
      case Rapid:
      case Guide:
      case Visit:
         this.clock = this.defaultClockHolder;
         break;
      case Static:
      case Battle:
      case Editor:
         this.clock = null;
         break;
      default:
         throw new AssertionError(mode);
      }

      this.gameMode = mode;
      this.random = null;
      BuildingComponent[] array;
      int length = (array = this.components).length;

      for(int index = 0; index < length; ++index) {
         BuildingComponent component = array[index];
         component.onStateChanged(previousMode, mode);
      }

   }

   public TimeSource getClock() {
      return this.clock;
   }

   /**
    * Only Static and Battle accept a custom clock, and the village's own default clock is rejected
    * there with IllegalArgumentException.
    */
   public void setClock(TimeSource clock) {
      switch(this.gameMode) {
      case Normal:
         throw new IllegalStateException("Set clock is not applicable in Normal mode");
      case Rapid:
         throw new IllegalStateException("Set clock is not applicable in Rapid mode");
      case Guide:
         throw new IllegalStateException("Set clock is not applicable in Guide mode");
      case Visit:
         throw new IllegalStateException("Set clock is not applicable in Visit mode");
      case Static:
      case Battle:
         if(clock == this.defaultClockHolder) {
            throw new IllegalArgumentException();
         }

         this.clock = clock;
         return;
      case Editor:
         throw new IllegalStateException("Set clock is not applicable in Editor mode");
      default:
         throw new AssertionError(this.gameMode);
      }
   }

   public Random getRandom() {
      return this.random;
   }

   /**
    * Only Static and Battle accept a Random; setGameMode clears it again on the next mode change.
    */
   public void setRandom(Random random) {
      switch(this.gameMode) {
      case Normal:
         throw new IllegalStateException("Set random is not applicable in Normal mode");
      case Rapid:
         throw new IllegalStateException("Set random is not applicable in Rapid mode");
      case Guide:
         throw new IllegalStateException("Set random is not applicable in Guide mode");
      case Visit:
         throw new IllegalStateException("Set random is not applicable in Visit mode");
      case Static:
      case Battle:
         this.random = random;
         return;
      case Editor:
         throw new IllegalStateException("Set random is not applicable in Editor mode");
      default:
         throw new AssertionError(this.gameMode);
      }
   }

   /**
    * Normal, Rapid and Visit share one update path; Editor cannot be updated. The result is false
    * whenever the clock does not tick, and then no component advances.
    */
   public boolean update() {
      switch(this.gameMode) {
      case Normal:
         return this.updateRapid();
      case Rapid:
         return this.updateRapid();
      case Guide:
         return this.updateGuide();
      case Visit:
         return this.updateRapid();
      case Static:
         return this.updateStatic();
      case Battle:
         return this.updateBattle();
      case Editor:
         throw new IllegalStateException("Update is not applicable in Editor mode");
      default:
         throw new AssertionError(this.gameMode);
      }
   }

   /**
    * The clock is never null here, because these modes always install the default clock and
    * setClock refuses them. Eleven components advance, in an order that differs from the
    * components array; objects, townHallState, decorations, villagers, collectors, notifications
    * and statistics are not ticked. Path pools are cleared after each tick.
    */
   private boolean updateRapid() {
      if(!this.clock.tick()) {
         return false;
      } else {
         this.spells.onUpdate();
         this.buildingLayout.onUpdate();
         this.achievements.onUpdate();
         this.clanState.onUpdate();
         this.resourceState.onUpdate();
         this.troopSlots.onUpdate();
         this.troopCapacity.onUpdate();
         this.heroes.onUpdate();
         this.timers.onUpdate();
         this.lootTimer.onUpdate();
         this.battleState.onUpdate();
         Path.clearPools();
         return true;
      }
   }

   /**
    * The Guide tick advances only the hero manager and the creature spawner.
    */
   private boolean updateGuide() {
      if(!this.clock.tick()) {
         return false;
      } else {
         this.heroes.onUpdate();
         this.timers.onUpdate();
         Path.clearPools();
         return true;
      }
   }

   /**
    * Only the clock moves; with no clock installed the result is false.
    */
   private boolean updateStatic() {
      return this.clock != null && this.clock.tick();
   }

   /**
    * Only the battle manager advances, and only when a clock has been installed with setClock and
    * ticks.
    */
   private boolean updateBattle() {
      if(this.clock != null && this.clock.tick()) {
         this.villagers.onUpdate();
         Path.clearPools();
         return true;
      } else {
         return false;
      }
   }

   public void addListener(SceneListener listener) {
      this.listeners.add(listener);
   }

   public void removeListener(SceneListener listener) {
      this.listeners.remove(listener);
   }

   /**
    * The size is read once before the loop, so a listener added during a callback is not called
    * for this entity.
    */
   private void notifyObjectAdded(Entity entity) {
      int size = this.listeners.size();

      for(int index = 0; index < size; ++index) {
         SceneListener listener = (SceneListener)this.listeners.get(index);
         listener.onEnter(this, entity);
      }

   }

   private void notifyObjectRemoved(Entity entity) {
      int size = this.listeners.size();

      for(int index = 0; index < size; ++index) {
         SceneListener listener = (SceneListener)this.listeners.get(index);
         listener.onExit(this, entity);
      }

   }

   /**
    * Listeners are cleared first so they hear nothing during teardown. Moving units are stopped,
    * and then every object is detached and reset directly, without the components' veto checks or
    * onRemoved hooks. Fields go back to their new-village values, each component resets, and
    * onCreate runs again as in the constructor. The default clock keeps its time.
    */
   @Override
   public void reset() {
      this.listeners.clear();
      Iterator iterator = this.getPlacedEntities().iterator();

      while(iterator.hasNext()) {
         Sided unit = (Sided)iterator.next();
         unit.getMover().stop();
      }

      iterator = this.objects.getAllObjects().iterator();

      while(iterator.hasNext()) {
         Entity entity = (Entity)iterator.next();
         entity.setTile((Village)null);
         entity.reset();
      }

      this.villageId = 0L;
      this.villageName = unknownName;
      this.tutorialDone = false;
      this.facebookLinked = false;
      this.ownerType = SessionKind.Player;
      this.gameMode = UpdateMode.Normal;
      this.clock = this.defaultClockHolder;
      this.random = null;
      BuildingComponent[] array;
      int length = (array = this.components).length;

      for(int index = 0; index < length; ++index) {
         BuildingComponent component = array[index];
         component.reset();
      }

      this.initComponents();
   }

   /**
    * Objects are read first, then the grid, and only then are the loaded objects added. Every
    * later section is applied only when the snapshot has it, so a missing section leaves the
    * current state of that part unchanged. Id and name are written straight into the fields, not
    * through setId and setName, so no VillageNamed event is raised. Both event receivers are
    * locked or suspended at the start and released at the end.
    */
   public void load(Command snapshot) {
      this.notifications.lock();
      this.battleState.suspend();
      this.objects.loadFrom(snapshot.getObjects());
      this.decorations.loadSnapshot(snapshot.getGrid());
      this.objects.addLoadedObjects(snapshot.getObjects());
      if(snapshot.hasResources()) {
         this.resourceState.restoreState(snapshot.getResources());
      }

      if(snapshot.hasBuilders()) {
         this.troopSlots.loadAssignments(snapshot.getBuilders());
      }

      if(snapshot.hasObstacles()) {
         this.spells.loadState(snapshot.getObstacles());
      }

      if(snapshot.hasArmy()) {
         this.buildingLayout.loadUnits(snapshot.getArmy());
      }

      if(snapshot.hasRegistry()) {
         this.achievements.loadSnapshot(snapshot.getRegistry());
      }

      if(snapshot.hasCamps()) {
         this.troopCapacity.load(snapshot.getCamps());
      }

      if(snapshot.hasHeroes()) {
         this.heroes.loadFrom(snapshot.getHeroes());
      }

      if(snapshot.hasClan()) {
         this.clanState.load(snapshot.getClan());
      }

      if(snapshot.hasMissions()) {
         this.collectors.restoreState(snapshot.getMissions());
      }

      if(snapshot.hasSpells()) {
         this.notifications.readFrom(snapshot.getSpells());
      }

      if(snapshot.hasShield()) {
         this.lootTimer.readFrom(snapshot.getShield());
      }

      if(snapshot.hasBattle()) {
         this.villagers.restoreState(snapshot.getBattle());
      }

      if(snapshot.hasStats()) {
         this.statistics.loadFrom(snapshot.getStats());
      }

      if(snapshot.hasStorage()) {
         this.battleState.loadState(snapshot.getStorage());
      }

      if(snapshot.hasId()) {
         this.villageId = snapshot.getId();
      }

      if(snapshot.hasName()) {
         this.villageName = snapshot.getName();
      }

      if(snapshot.hasClockTime()) {
         this.setClockTime(snapshot.getClockTime());
      }

      if(snapshot.hasTutorialDone()) {
         this.tutorialDone = snapshot.getTutorialDone();
      }

      if(snapshot.hasFacebookLinked()) {
         this.facebookLinked = snapshot.getFacebookLinked();
      }

      this.notifications.unlock();
      this.battleState.resume();
   }

   /**
    * Normal, Rapid and Static save the full state, Editor saves only layout and resources, and
    * Guide, Visit and Battle refuse to save.
    */
   public Command save() {
      switch(this.gameMode) {
      case Normal:
         return this.saveRapid();
      case Rapid:
         return this.saveRapid();
      case Guide:
         throw new IllegalStateException("Save is not applicable in Guide mode");
      case Visit:
         throw new IllegalStateException("Save is not applicable in Visit mode");
      case Static:
         return this.saveRapid();
      case Battle:
         throw new IllegalStateException("Save is not applicable in Battle mode");
      case Editor:
         return this.saveEditor();
      default:
         throw new AssertionError(this.gameMode);
      }
   }

   /**
    * Each component writes its own section in turn. Id and name are written only when set, and
    * clock time only when the mode reports isHighRank. The two flags are written only when true,
    * so loading a snapshot with a false flag into a village whose flag is true leaves it true.
    */
   private Command saveRapid() {
      SnapshotSink builder = Command.newBuilder();
      this.objects.writeTo(builder);
      this.decorations.saveSnapshotTo(builder);
      this.resourceState.saveState(builder);
      this.troopSlots.saveTo(builder);
      this.spells.saveState(builder);
      this.buildingLayout.sendState(builder);
      this.achievements.saveTo(builder);
      this.troopCapacity.save(builder);
      this.heroes.saveTo(builder);
      this.clanState.writeTo(builder);
      this.collectors.saveState(builder);
      this.notifications.writeTo(builder);
      this.lootTimer.writeTo(builder);
      this.villagers.saveState(builder);
      this.statistics.saveTo(builder);
      this.battleState.saveState(builder);
      if(this.villageId != 0L) {
         builder.setId(this.villageId);
      }

      if(this.villageName != unknownName) {
         builder.setName(this.villageName);
      }

      if(this.getGameMode().isHighRank()) {
         builder.setClockTime(this.getClockTime());
      }

      if(this.tutorialDone) {
         builder.setTutorialDone(this.tutorialDone);
      }

      if(this.facebookLinked) {
         builder.setFacebookLinked(this.facebookLinked);
      }

      return builder.build();
   }

   /**
    * Only objects, grid and resources are written; load leaves all other parts of the village as
    * they were.
    */
   private Command saveEditor() {
      SnapshotSink builder = Command.newBuilder();
      this.objects.writeTo(builder);
      this.decorations.saveSnapshotTo(builder);
      this.resourceState.saveState(builder);
      return builder.build();
   }

   /**
    * Stores a gem price shared by all villages and read by renameWithGems.
    */
   public static void setGemLevel(int gemCost) {
      gemData = Prices.create(ResourceType.Gem, gemCost);
   }

   public static void setLevelDataFactory(ObjectArray<Price> factory) {
      levelDataFactory = factory;
   }
}
