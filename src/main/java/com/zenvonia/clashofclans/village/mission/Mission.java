/*
 * Keeps one mission's progress: unlocked flag, best star count, an optional loot snapshot, the
 * gold and elixir on offer and loot collected against a capacity from MissionManager's tables.
 * applyBattleResult folds a battle into this state, recomputes the offered rewards and asks the
 * manager to move its frontier; writeState loads the mission layout into a village with the
 * snapshot's loot. buildSave and loadSave round-trip the same fields.
 */
package com.zenvonia.clashofclans.village.mission;

import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.messages.CommandBuilder;
import com.zenvonia.clashofclans.messages.LootItem;
import com.zenvonia.clashofclans.messages.MissionSaveBuilder;
import com.zenvonia.clashofclans.messages.ResourceAmount;
import com.zenvonia.clashofclans.messages.ResourceRequirement;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.storage.ResourceType;

import java.util.List;

public class Mission implements Resettable {

   private final MissionManager m_manager;
   private final int m_number;

   private boolean m_unlocked;
   private boolean m_started;
   private int m_stars;
   private ResourceAmount m_loot;
   private int m_gold;
   private int m_elixir;
   private int m_collected;

   /**
    * initResources here takes the table amounts, so MissionManager.setTables must have run for
    * this number first or rewards start at zero.
    */
   Mission(MissionManager manager, int number) {
      m_manager = manager;
      m_number = number;
      initResources();
   }

   public int getMissionNumber() {
      return m_number;
   }

   public boolean isUnlocked() {
      return m_unlocked;
   }

   void unlock() {
      m_unlocked = true;
   }

   public int getStars() {
      return m_stars;
   }

   public int getCapacity() {
      return MissionManager.getCapacityFor(m_number);
   }

   /**
    * Capacity 500 with 320 collected leaves 180.
    */
   public int getRemaining() {
      return getCapacity() - m_collected;
   }

   public int getCollected() {
      return m_collected;
   }

   /**
    * Unstarted missions offer the full table amounts; started ones offer the snapshot's sums, or
    * nothing when no snapshot is kept.
    */
   private void initResources() {
      if (!m_started) {
         m_gold = MissionManager.getGoldFor(m_number);
         m_elixir = MissionManager.getElixirFor(m_number);
         return;
      }

      ResourceAmount res = m_loot;
      if (res != null) {
         applyLoot(res);
         return;
      }

      m_gold = m_elixir = 0;
   }

   private void applyLoot(ResourceAmount res) {
      m_gold = sumLoot(res.getGoldStoredList(), res.getGoldMineList());
      m_elixir = sumLoot(res.getElixirStoredList(), res.getElixirCollectorList());
   }

   /**
    * Stored 100 and 50 plus mine 30 gives 180.
    */
   private static int sumLoot(List<LootItem> first, List<LootItem> second) {
      int amount = 0;
      for (LootItem item : first) {
         amount += item.getAmount();
      }

      for (LootItem item : second) {
         amount += item.getAmount();
      }
      return amount;
   }

   public int getReward(ResourceType type) {
      switch (type) {
      case Gold:
         return m_gold;
      case Elixir:
         return m_elixir;
      case Gem:
         return 0;
      }
      // Reached only for a type the switch does not list.
      throw new AssertionError(type);
   }

   public void writeState(Village game) {
      Command layoutMsg = MissionLoader.getMission(m_number);
      Command finalLayout;
      // A started mission's layout has its loot replaced by the snapshot, or cleared when none is
      // kept.
      if (m_started) {
         ResourceAmount res = m_loot;
         if (res != null) {
            finalLayout = layoutMsg.toBuilder().setLoot(res).build();
         } else {
            finalLayout = layoutMsg.toBuilder().clearLoot().build();
         }
      } else {
         finalLayout = layoutMsg;
      }
      game.setOwnerType(SessionKind.Mission);
      game.setGameMode(UpdateMode.Static);
      game.load(finalLayout);
   }

   public void applyBattleResult(Battle battle) {
      m_started = true;
      // Stars only rise: a 1-star retry after a 2-star run keeps 2.
      m_stars = Math.max(m_stars, battle.getDestructionTracker().getStars());
      if (m_stars < 3) {
         // A snapshot is kept only under three stars and only if gold or elixir was pooled.
         if (battle.getWallTracker().getPooledAmount(ResourceType.Gold) > 0
               || battle.getWallTracker().getPooledAmount(ResourceType.Elixir) > 0) {
            m_loot = battle.getOwner().createResourceState();
         } else {
            m_loot = null;
         }
      } else {
         m_loot = null;
      }

      // Must follow the m_loot update, which it reads.
      initResources();

      // Collected loot counts only when the defense tracker is finished and is capped: 450 plus
      // 100 with capacity 500 stores 500.
      if (battle.getDefenseTracker().isFinished()) {
         m_collected += battle.getHeroTracker().getCollectedLoot();
         int capacity = getCapacity();
         if (m_collected > capacity) {
            m_collected = capacity;
         }
      }
      m_manager.advanceFrontier();
   }

   public void writeSave(CommandBuilder builder) {
      builder.addMission(buildSave());
   }

   @Override
   public void reset() {
      m_unlocked = m_started = false;
      m_stars = 0;
      m_loot = null;
      m_gold = m_elixir = 0;
      m_collected = 0;
      // m_started is false now, so this restores the table amounts.
      initResources();
   }

   void loadSave(ResourceRequirement res) {
      // A record with neither stars nor loot leaves the mission unstarted.
      if (res.hasStars() || res.hasLoot()) {
         m_started = true;
      } else {
         return;
      }
      m_stars = res.getStars();
      // Loot is kept only under three stars, as in applyBattleResult.
      if (m_stars < 3 && res.hasLoot()) {
         m_loot = res.getLoot();
      } else {
         m_loot = null;
      }
      initResources();

      // No collected value means full capacity, the counterpart of buildSave omitting it at
      // capacity: 500 of 500 saves nothing and reloads as 500.
      if (res.hasCollected()) {
         m_collected = res.getCollected();
         int capacity = getCapacity();
         if (m_collected > capacity) {
            m_collected = capacity;
         }
      } else {
         m_collected = getCapacity();
      }
   }

   ResourceRequirement buildSave() {
      ResourceRequirement res = null;
      // Unstarted missions yield null, which buildSaveList skips.
      if (m_started) {
         MissionSaveBuilder builder = ResourceRequirement.newBuilder();
         builder.setMissionNumber(m_number);
         builder.setStars(m_stars);
         if (m_loot != null) {
            builder.setLoot(m_loot);
         }

         int capacity = getCapacity();
         if (m_collected < capacity) {
            builder.setCollected(m_collected);
         }
         res = builder.build();
      }
      return res;
   }
}
