/*
 * Tracks the attacking side of a battle: what may still be deployed (troops, one hero, spells,
 * clan castle troops), what has been deployed, and when the attack is over. start loads these
 * stocks from the source village when there is one, or else from the replay, and then registers
 * with the owner village. The public deploy and cast methods check the state, snap the position to
 * the grid, spawn through the private spawn methods and record the event through getLootTracker;
 * replayEvent calls the same spawn methods directly. update runs the cooldowns and the clan castle
 * queue until isFinished, which reads pendingWork and deployedUnits. applyState and save write out
 * what was spent.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.messages.CommandBuilder;
import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.village.SceneListener;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.army.TroopContainer;
import com.zenvonia.clashofclans.game.units.Side;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.building.ClanCastle;
import com.zenvonia.clashofclans.spell2.Spell;
import com.zenvonia.clashofclans.spell2.SpellFactory;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.entity.troop.TroopFactory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileQuery;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.timing.TimeWindow;

import java.util.Arrays;

public class AttackSession implements Resettable, SceneListener, StorageListener {
   /**
    * Hero type from the troop2 package; it stays null when the village or replay has none.
    */
   private com.zenvonia.clashofclans.troop2.TroopType hero;
   /**
    * Passed as the level to the hero factory and to recordEvent; read from getLevel or
    * getStatsLevel.
    */
   private int heroTotal;
   /**
    * Becomes the capacity of the spawned hero's storage.
    */
   private int heroSlot;
   /**
    * Becomes the amount of the spawned hero's storage, and afterwards mirrors it through
    * onStorageChanged.
    */
   private int heroHitpoints;
   /**
    * True only when a hero was loaded with hitpoints above zero, and only until it is deployed.
    */
   private boolean heroReady;
   private boolean heroDeployed;
   /**
    * Set when the spawned hero's storage is removed; castSpell refuses once it is set.
    */
   private boolean heroDead;
   /**
    * Storage of the spawned hero, listened to for hitpoint changes and removal; null before the
    * spawn and after removal.
    */
   private ResourceStorage trackedHero;
   /**
    * Ready means the castle holds troops that have not been placed; used means it has been placed.
    */
   private boolean clanCastleReady;
   private boolean clanCastleUsed;
   /**
    * Spawn point of the queued troops, in centre units, set by placeClanCastle.
    */
   private int castleX;
   private int castleY;
   /**
    * Position in spawnQueue: the entry being released and how many of its units are already out.
    */
   private int queueIndex;
   private int queueCount;
   /**
    * Elapsed time at which spawnQueued releases the next queued unit.
    */
   private long nextSpawnTime;
   // Things still waiting to be deployed
   private int pendingWork;
   // Attacking units currently alive on the field
   private int deployedUnits;
   /**
    * Troops still allowed to be deployed; placedTroops counts what was deployed and feeds
    * applyState and save.
    */
   private final TroopInventory placements = new TroopInventory();
   private final TroopInventory placedTroops = new TroopInventory();
   /**
    * All three arrays are indexed by spell ordinal; availableCounts holds the level each spell is
    * cast at.
    */
   private int[] availableCounts = new int[SpellType.ALL.length];
   private int[] remainingCounts = new int[SpellType.ALL.length];
   private int[] usedCounts = new int[SpellType.ALL.length];
   /**
    * One TimeWindow per spell type, created once in the constructor and reset in place afterwards.
    */
   private final TimeWindow[] cooldowns = new TimeWindow[SpellType.ALL.length];
   /**
    * Troops taken from the clan castle, released one at a time after the castle is placed.
    */
   private final TroopInventory spawnQueue;
   private final Battle context;

   AttackSession(Battle context) {
      SpellType[] allTypes = SpellType.ALL;
      int count = allTypes.length;

      for(int i = 0; i < count; ++i) {
         SpellType spellType = allTypes[i];
         // The array is final and reset only resets existing windows, so every slot must be filled
         // here.
         this.cooldowns[spellType.ordinal()] = new TimeWindow();
      }

      this.spawnQueue = new TroopInventory();
      this.context = context;
   }

   void start() {
      // Each loader adds its share to pendingWork, so they must run on a freshly reset session.
      this.initPlacements();
      this.loadHero();
      this.loadSpellCounts();
      this.loadSpawnQueue();
      // Registering with the owner village is what lets onEnter and onExit count the units on the
      // field.
      this.context.getOwner().addListener(this);
   }

   private void initPlacements() {
      if (this.context.hasSource()) {
         this.placements.copyFrom(this.context.getSource().getMainScene().getTroopCapacity());
      } else {
         this.placements.copyFrom(this.context.getReplay().getStatsState());
      }

      // pendingWork counts single troops; for example two entries of 10 and 5 add 15. The hero and
      // the clan castle each add one more.
      TroopList placements = this.placements;
      int typeCount = placements.size();
      int totalTroops = 0;

      int typeIndex;
      int unitCount;
      for(typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
         unitCount = placements.getCount(typeIndex);
         totalTroops += unitCount;
      }

      this.pendingWork += totalTroops;
   }

   private void loadHero() {
      if (this.context.hasSource()) {
         Village village = this.context.getSource().getMainScene();
         this.hero = village.getSelectedHero();
         if (this.hero != null) {
            this.heroTotal = village.getLevel();
            this.heroSlot = village.getMaxHealth();
            this.heroHitpoints = village.getCurrentHealth();
            // A hero with zero hitpoints is loaded but never ready, so it adds nothing to
            // pendingWork.
            this.heroReady = this.heroHitpoints > 0;
         }
      } else {
         BuildingData replay = this.context.getReplay();
         this.hero = replay.getStatsDetail();
         if (this.hero != null) {
            this.heroTotal = replay.getStatsLevel();
            this.heroSlot = replay.getStatsExperience();
            this.heroHitpoints = replay.getStatsCount();
            this.heroReady = this.heroHitpoints > 0;
         }
      }

      if (this.heroReady) {
         ++this.pendingWork;
      }

   }

   private void loadSpellCounts() {
      if (this.context.hasSource()) {
         Village village = this.context.getSource().getMainScene();
         SpellType[] allTypes = SpellType.ALL;
         int count = allTypes.length;

         for(int i = 0; i < count; ++i) {
            SpellType spellType = allTypes[i];
            // Village path: level from getSpellLevel, count from getAvailableSpells; the replay
            // path uses getStatsAmount and getStatsCapacity.
            this.availableCounts[spellType.ordinal()] = village.getSpellLevel(spellType);
            this.remainingCounts[spellType.ordinal()] = village.getAvailableSpells(spellType);
         }
      } else {
         BuildingData replay = this.context.getReplay();
         SpellType[] allTypes = SpellType.ALL;
         int count = allTypes.length;

         for(int i = 0; i < count; ++i) {
            SpellType spellType = allTypes[i];
            this.availableCounts[spellType.ordinal()] = replay.getStatsAmount(spellType);
            this.remainingCounts[spellType.ordinal()] = replay.getStatsCapacity(spellType);
         }
      }

   }

   private void loadSpawnQueue() {
      if (this.context.hasSource()) {
         ClanCastle clanCastle = this.context.getSource().getMainScene().getClanData();
         if (clanCastle != null) {
            TroopContainer side = clanCastle.getSide();
            // An empty castle leaves clanCastleReady false, so the castle adds nothing to
            // pendingWork.
            if (side.getUsedSpace() > 0) {
               this.spawnQueue.copyFrom(side);
               this.clanCastleReady = true;
            }
         }
      } else {
         BuildingData replay = this.context.getReplay();
         if (replay.getStatsRewards().size() > 0) {
            this.spawnQueue.copyFrom(replay.getStatsRewards());
            this.clanCastleReady = true;
         }
      }

      if (this.clanCastleReady) {
         // The whole castle counts as one unit of pending work, however many troops it holds.
         ++this.pendingWork;
      }

   }

   /**
    * Re-reads hero hitpoints and remaining spells; it calls getSource without a check, so it needs
    * a source village.
    */
   void refresh() {
      Village village = this.context.getSource().getMainScene();
      this.heroHitpoints = village.getCurrentHealth();

      for(int i = 0; i < SpellType.ALL.length; ++i) {
         this.remainingCounts[SpellType.ALL[i].ordinal()] = village.getAvailableSpells(SpellType.ALL[i]);
      }

   }

   public TroopList getPlacements() {
      return this.placements;
   }

   public TroopList getPlacedTroops() {
      return this.placedTroops;
   }

   public com.zenvonia.clashofclans.troop2.TroopType getHero() {
      return this.hero;
   }

   public int getHeroSlot() {
      return this.heroSlot;
   }

   public int getHeroTotal() {
      return this.heroTotal;
   }

   public int getHeroHitpoints() {
      return this.heroHitpoints;
   }

   public boolean isHeroReady() {
      return this.heroReady;
   }

   public boolean isHeroDeployed() {
      return this.heroDeployed;
   }

   public boolean isHeroDead() {
      return this.heroDead;
   }

   public int getAvailableSpells(SpellType type) {
      return this.availableCounts[type.ordinal()];
   }

   public int getRemainingSpells(SpellType type) {
      return this.remainingCounts[type.ordinal()];
   }

   public int getUsedSpells(SpellType type) {
      return this.usedCounts[type.ordinal()];
   }

   public TimeProgress getCooldown(SpellType type) {
      return this.cooldowns[type.ordinal()];
   }

   public TroopList getSpawnQueue() {
      return this.spawnQueue;
   }

   public boolean isClanCastleReady() {
      return this.clanCastleReady;
   }

   public boolean isClanCastleUsed() {
      return this.clanCastleUsed;
   }

   public boolean deployTroop(TroopType type, int level, float x, float y) {
      // Rejected while watching a replay, after disposal, or when no troop of this type and level
      // is left.
      if (!this.context.hasReplay() && !this.context.isDisposed() && this.placements.contains(type, level)) {
         // x goes through GridConverter and y through LegacyGridConverter, each snapping to the
         // centre of a half-grid cell.
         int i = GridConverter.halfIndexToCentre(GridConverter.floatToHalfGrid(x));
         int j = LegacyGridConverter.halfIndexToCentreLegacy(LegacyGridConverter.floatToHalfGridLegacy(y));
         if (this.canPlaceAt(i, j)) {
            this.spawnTroop(type, level, i, j);
            this.context.getLootTracker().recordEvent(type.getId(), i, j, level);
            return true;
         }
      }

      return false;
   }

   private void spawnTroop(TroopType type, int level, int centreX, int centreY) {
      // Every spawn path calls completeBattle first.
      this.context.completeBattle();
      // pendingWork drops only when an entry was really taken from placements, yet placedTroops
      // counts the troop either way.
      if (this.placements.decrement(type, level)) {
         --this.pendingWork;
      }

      this.placedTroops.increment(type, level);
      Troop army = TroopFactory.create(type, level);
      army.getMover().setPosition(centreX, centreY);
      army.setSide(Side.Attacker);
      this.context.getOwner().addObject(army);
      this.context.notifyHit(type.getId(), army.getGridX(), army.getGridY());
   }

   public boolean deployHero(float x, float y) {
      // heroReady goes false at the spawn, so the hero can be deployed at most once.
      if (!this.context.hasReplay() && !this.context.isDisposed() && this.heroReady) {
         int i = GridConverter.halfIndexToCentre(GridConverter.floatToHalfGrid(x));
         int j = LegacyGridConverter.halfIndexToCentreLegacy(LegacyGridConverter.floatToHalfGridLegacy(y));
         if (this.canPlaceAt(i, j)) {
            this.spawnHero(this.hero, this.heroTotal, i, j);
            this.context.getLootTracker().recordEvent(this.hero.getUnitType(), i, j, this.heroTotal);
            return true;
         }
      }

      return false;
   }

   private void spawnHero(com.zenvonia.clashofclans.troop2.TroopType type, int level, int centreX, int centreY) {
      this.context.completeBattle();
      // The hero always removes exactly the one unit that loadHero added.
      --this.pendingWork;
      this.heroReady = false;
      this.heroDeployed = true;
      com.zenvonia.clashofclans.troop2.Troop hero = com.zenvonia.clashofclans.troop2.TroopFactory.create(type, level);
      hero.getMover().setPosition(centreX, centreY);
      hero.setSide(Side.Attacker);
      // Storage capacity and amount carry the hero's maximum and current health into the battle.
      hero.getStorage().setCapacity(this.heroSlot);
      hero.getStorage().setAmount(this.heroHitpoints);
      this.trackedHero = hero.getStorage();
      // From here on onStorageChanged keeps heroHitpoints current and onStorageRemoved marks the
      // hero dead.
      this.trackedHero.addListener(this);
      this.context.getOwner().addObject(hero);
      this.context.notifyHit(type.getUnitType(), hero.getGridX(), hero.getGridY());
   }

   public boolean castSpell(SpellType type, float x, float y) {
      // Spells need a deployed hero that is still alive.
      if (!this.context.hasReplay() && !this.context.isDisposed() && this.heroDeployed && !this.heroDead) {
         int spell = type.ordinal();
         // A cast also needs a charge left and a cooldown that has run out.
         if (this.remainingCounts[spell] > 0 && this.cooldowns[spell].getRemaining() <= 0L) {
            // Spells are placed on the finer centi grid, not snapped to a cell centre.
            int j = GridConverter.floatToCentiGrid(x);
            int k = LegacyGridConverter.floatToCentiGridLegacy(y);
            this.spawnSpell(type, this.availableCounts[spell], j, k);
            this.context.getLootTracker().recordEvent(type.getUnitType(), j, k, this.availableCounts[spell]);
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   private void spawnSpell(SpellType type, int level, int gridX, int gridY) {
      this.context.completeBattle();
      int spell = type.ordinal();
      // During a replay a spell can arrive with no charges left; the count stays at zero while
      // usedCounts still grows.
      if (this.remainingCounts[spell] > 0) {
         --this.remainingCounts[spell];
      }

      ++this.usedCounts[spell];
      // The cooldown starts from the spell tracker's stopwatch and lasts the spell type's
      // duration.
      this.cooldowns[spell].startFrom(this.context.getSpellTracker().getStopwatch(), type.getDuration());
      Spell spellObj = SpellFactory.create(type, level);
      spellObj.setPosition(gridX, gridY);
      this.context.getOwner().addObject(spellObj);
      this.context.notifyHit(type.getUnitType(), spellObj.getX(), spellObj.getY());
   }

   public boolean deployClanCastle(float x, float y) {
      if (!this.context.hasReplay() && !this.context.isDisposed() && this.clanCastleReady) {
         TileQuery tileQuery = this.context.getOwner().asGrid();
         int i = GridConverter.floatToGrid(x);
         int j = LegacyGridConverter.floatToGridLegacy(y);
         // The target cell must be placeable and hold no tile.
         if (tileQuery.canPlace(i, j) && tileQuery.findTile(i, j) == null) {
            // Recorded and placed in centre units, matching the coordinates that replayEvent
            // passes to placeClanCastle.
            i = GridConverter.gridToCentre(i);
            j = LegacyGridConverter.gridToCentreLegacy(j);
            this.placeClanCastle(i, j);
            this.context.getLootTracker().recordEvent(BuildingType.ClanCastle, i, j, 1);
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   private void placeClanCastle(int pixelX, int pixelY) {
      this.context.completeBattle();
      --this.pendingWork;
      this.clanCastleReady = false;
      this.clanCastleUsed = true;
      // Converts the centre coordinates back to grid cells to pick the spawn point next to the
      // castle.
      int gridX = GridConverter.centiIndexToGrid(pixelX);
      int gridY = LegacyGridConverter.centiIndexToGridLegacy(pixelY);
      int i2;
      int j2;
      // Queued troops come out of the neighbouring column, the left one at the grid edge
      if (gridX + 1 < 22) {
         ++gridX;
         i2 = GridConverter.halfIndexToCentre(GridConverter.combineHalfGrid(gridX, 0));
         j2 = LegacyGridConverter.halfIndexToCentreLegacy(GridConverter.combineHalfGrid(gridY, 0));
      } else {
         --gridX;
         i2 = GridConverter.halfIndexToCentre(GridConverter.combineHalfGrid(gridX, 1));
         j2 = LegacyGridConverter.halfIndexToCentreLegacy(GridConverter.combineHalfGrid(gridY, 0));
      }

      this.castleX = i2;
      this.castleY = j2;
      this.queueIndex = 0;
      this.queueCount = 0;
      // The first queued troop comes out 400 after placement.
      this.nextSpawnTime = this.context.getSpellTracker().getElapsed() + 400L;
      this.context.notifyHit(BuildingType.ClanCastle, GridConverter.centiGridToFloat(pixelX), LegacyGridConverter.centiGridToFloatLegacy(pixelY));
   }

   /**
    * Replays the recorded events through the same spawn methods, skipping the deploy checks and
    * recordEvent; coordinates are already in centre units.
    */
   void replayEvent(BuildingType type, int level, int x, int y) {
      switch(type.getKind()) {
      case Army:
         this.spawnTroop(TroopType.fromId(type), level, x, y);
         break;
      case Hero:
         this.spawnHero(com.zenvonia.clashofclans.troop2.TroopType.fromHandle(type), level, x, y);
         break;
      case Spell:
         this.spawnSpell(SpellType.fromUnitType(type), level, x, y);
         break;
      case Building:
         // Only the clan castle among the buildings is replayed; other building types are ignored.
         if (type == BuildingType.ClanCastle) {
            this.placeClanCastle(x, y);
         }
         break;
      default:
         LogFacade.errorFor(this, "Unknow type: " + type);
         break;
      }
   }

   private boolean canPlaceAt(int i, int j) {
      // Converts centi-index coordinates back to grid cells for the grid's canPlace check.
      return this.context.getOwner().asGrid().canPlace(GridConverter.centiIndexToGrid(i), LegacyGridConverter.centiIndexToGridLegacy(j));
   }

   void update() {
      // Once nothing is left to deploy or alive on the field, the battle is disposed instead of
      // advanced.
      if (this.isFinished()) {
         this.context.dispose();
      } else {
         this.updateCooldowns();
         this.spawnQueued();
      }
   }

   public boolean isFinished() {
      // All three must hold; with pendingWork 0 and deployedUnits 0 but a placed castle at
      // queueIndex 2 of 3 entries, the attack is not finished.
      return this.pendingWork <= 0 && this.deployedUnits <= 0 && (!this.clanCastleUsed || this.queueIndex >= this.spawnQueue.size());
   }

   /**
    * Troops, hero, spells and clan castle troops still waiting to be deployed.
    */
   public int getPendingWork() {
      return this.pendingWork;
   }

   private void updateCooldowns() {
      TimeWindow[] windows = this.cooldowns;
      int count = windows.length;

      for(int i = 0; i < count; ++i) {
         TimeWindow window = windows[i];
         // Only windows still running are synced to the stopwatch.
         if (window.getRemaining() > 0L) {
            window.syncProgress(this.context.getSpellTracker().getStopwatch());
         }
      }

   }

   // Releases the clan castle troops one at a time, 400 apart
   private void spawnQueued() {
      if (this.clanCastleUsed) {
         if (this.queueIndex < this.spawnQueue.size()) {
            // A late tick catches up: with nextSpawnTime 1000 and elapsed 1850, units come out at
            // 1000, 1400 and 1800, leaving nextSpawnTime at 2200.
            for(long elapsed = this.context.getSpellTracker().getElapsed(); elapsed >= this.nextSpawnTime; this.nextSpawnTime += 400L) {
               Troop unit = TroopFactory.create(this.spawnQueue.getTroop(this.queueIndex), this.spawnQueue.getLevel(this.queueIndex));
               unit.getMover().setPosition(this.castleX, this.castleY);
               unit.setSide(Side.Attacker);
               this.context.getOwner().addObject(unit);
               ++this.queueCount;
               // Moves to the next entry once this entry's count is exhausted, and stops when none
               // are left.
               if (this.queueCount >= this.spawnQueue.getCount(this.queueIndex)) {
                  ++this.queueIndex;
                  this.queueCount = 0;
                  if (this.queueIndex >= this.spawnQueue.size()) {
                     break;
                  }
               }
            }
         }

      }
   }

   /**
    * Writes what the attack spent back into the source village, so it needs one.
    */
   void applyState() {
      this.flushPlacements();
      this.syncHero();
      this.syncSpells();
      this.syncQueue();
   }

   private void flushPlacements() {
      TroopContainer army = this.context.getSource().getMainScene().getTroopCapacity();
      int size = this.placedTroops.size();

      for(int i = 0; i < size; ++i) {
         // Removes each deployed type, level and count from the village's troop capacity.
         army.removeAmount(this.placedTroops.getTroop(i), this.placedTroops.getLevel(i), this.placedTroops.getCount(i));
      }

   }

   private void syncHero() {
      // Hitpoints are written back only for a hero that went into battle.
      if (this.heroDeployed) {
         Village village = this.context.getSource().getMainScene();
         village.setCurrentHealth(this.heroHitpoints);
      }
   }

   private void syncSpells() {
      Village village = this.context.getSource().getMainScene();
      SpellType[] allTypes = SpellType.ALL;
      int count = allTypes.length;

      for(int i = 0; i < count; ++i) {
         SpellType spellType = allTypes[i];
         // Consumes each type's used count, which may be zero.
         village.consumeSpells(spellType, this.getUsedSpells(spellType));
      }

   }

   private void syncQueue() {
      if (this.clanCastleUsed) {
         TroopContainer side = this.context.getSource().getMainScene().getClanData().getSide();

         int i;
         // Fully released entries are removed whole; the loop leaves i at queueIndex for the
         // partial entry.
         for(i = 0; i < this.queueIndex; ++i) {
            side.removeAmount(this.spawnQueue.getTroop(i), this.spawnQueue.getLevel(i), this.spawnQueue.getCount(i));
         }

         // For example entries A×3 and B×2 with queueIndex 1 and queueCount 1 remove A×3 and B×1.
         if (this.queueCount > 0) {
            side.removeAmount(this.spawnQueue.getTroop(i), this.spawnQueue.getLevel(i), this.queueCount);
         }
      }

   }

   public void save(CommandBuilder output) {
      int size = this.placedTroops.size();

      int j;
      // Each deployed troop is written as id, level and count.
      for(int i = 0; i < size; ++i) {
         int id = this.placedTroops.getTroop(i).getIdValue();
         j = this.placedTroops.getLevel(i);
         int count = this.placedTroops.getCount(i);
         output.writeTroopType(id);
         output.writeLevel(j);
         output.writeCount(count);
      }

      int index;
      SpellType[] allTypes;
      // The hero flag, hitpoints and spells are written only when the hero was deployed; castSpell
      // needs a deployed hero, so no spell is used without one.
      if (this.heroDeployed) {
         output.writeHeroDeployed(this.heroDeployed);
         output.setValue(this.heroHitpoints);
         allTypes = SpellType.ALL;
         int typeCount = allTypes.length;

         for(index = 0; index < typeCount; ++index) {
            SpellType spell = allTypes[index];
            int usedCount = this.usedCounts[spell.ordinal()];
            // Spell types never used are left out of the output.
            if (usedCount > 0) {
               output.writeSpellId(spell.getUnitTypeId());
               output.writeSpellCount(usedCount);
            }
         }
      }

      if (this.clanCastleUsed) {
         // Mirrors syncQueue: whole released entries first, then the partly released one;
         // writeQueueX receives the level and writeQueueY the count.
         for(j = 0; j < this.queueIndex; ++j) {
            output.writeQueueType(this.spawnQueue.getTroop(j).getIdValue());
            output.writeQueueX(this.spawnQueue.getLevel(j));
            output.writeQueueY(this.spawnQueue.getCount(j));
         }

         if (this.queueCount > 0) {
            output.writeQueueType(this.spawnQueue.getTroop(j).getIdValue());
            output.writeQueueX(this.spawnQueue.getLevel(j));
            output.writeQueueY(this.queueCount);
         }
      }

   }

   @Override
   public void onStorageChanged(ResourceStorage hero) {
      // Other storages are ignored; only the spawned hero's is mirrored.
      if (hero == this.trackedHero) {
         this.heroHitpoints = hero.getAmount();
      }

   }

   @Override
   public void onStorageAdded(ResourceStorage hero) {
   }

   @Override
   public void onStorageRemoved(ResourceStorage hero) {
      // Unregistering here and nulling trackedHero stops any later change from touching
      // heroHitpoints.
      if (hero == this.trackedHero) {
         this.heroDead = true;
         this.trackedHero = null;
         hero.removeListener(this);
      }

   }

   @Override
   public void onEnter(Village context, Entity entity) {
      switch(entity.getType().getKind()) {
      case Army:
      case Hero:
         // Only attacker units count, so defenders entering the village leave deployedUnits alone.
         if (((Sided)entity).getSide() == Side.Attacker) {
            ++this.deployedUnits;
         }
         break;
      case Spell:
         switch(((Spell)entity).getSpellType()) {
         // Lightning spells count as live units until they leave; healing spells do not, and any
         // other spell type throws.
         case LightningSpell:
            ++this.deployedUnits;
            break;
         case HealingSpell:
            break;
         default:
            throw new AssertionError(((Spell)entity).getSpellType());
         }
      }

   }

   @Override
   public void onExit(Village context, Entity entity) {
      switch(entity.getType().getKind()) {
      case Army:
      case Hero:
         // Mirrors onEnter, so each counted unit is uncounted when it leaves and deployedUnits can
         // return to zero.
         if (((Sided)entity).getSide() == Side.Attacker) {
            --this.deployedUnits;
         }
         break;
      case Spell:
         switch(((Spell)entity).getSpellType()) {
         case LightningSpell:
            --this.deployedUnits;
            break;
         case HealingSpell:
            break;
         default:
            throw new AssertionError(((Spell)entity).getSpellType());
         }
      }

   }

   @Override
   public void reset() {
      // Restores the state left by the constructor; the cooldown windows are reset in place, not
      // replaced.
      this.placements.reset();
      this.placedTroops.reset();
      this.hero = null;
      this.heroTotal = 0;
      this.heroSlot = 0;
      this.heroHitpoints = 0;
      this.heroReady = false;
      this.heroDeployed = false;
      this.heroDead = false;
      this.trackedHero = null;
      Arrays.fill(this.availableCounts, 0);
      Arrays.fill(this.remainingCounts, 0);
      Arrays.fill(this.usedCounts, 0);
      TimeWindow[] windows = this.cooldowns;
      int count = windows.length;

      for(int i = 0; i < count; ++i) {
         TimeWindow window = windows[i];
         window.reset();
      }

      this.spawnQueue.reset();
      this.clanCastleReady = false;
      this.clanCastleUsed = false;
      this.castleX = 0;
      this.castleY = 0;
      this.queueIndex = 0;
      this.queueCount = 0;
      this.nextSpawnTime = 0L;
      this.pendingWork = 0;
      this.deployedUnits = 0;
   }
}
