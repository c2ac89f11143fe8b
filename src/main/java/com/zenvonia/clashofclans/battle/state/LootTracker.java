/*
 * Works out the loot target of a battle and how much of it the attacker has earned as stars rise,
 * then grants the gain to the source village as experience. computeTarget picks the target by
 * session kind; updateLoot maps the star count to a percentage of it, starting only once the hero
 * is deployed; collect grants the gain since lootStart. The static table must be set through
 * setLootTable before a Player battle computes its target.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.village.mission.Mission;

public class LootTracker implements Resettable {
   /**
    * Looked up by the hero total first, then by the opponent rank.
    */
   private static ObjectArray<IntArray> lootTable;
   // Percentage of the target loot granted per star count
   private static final int[] lootPercents = new int[]{0, 30, 60, 100};
   private int targetLoot;
   private int lootCollected;
   private int lootStart;
   private boolean lootInitialized;
   private int lastLevel;
   private final Battle battle;

   LootTracker(Battle battle) {
      this.battle = battle;
   }

   void computeTarget() {
      SessionKind ownerType = this.battle.getOwner().getOwnerType();
      if (ownerType == SessionKind.Player) {
         if (this.battle.getDefenseTracker().getHero() != null) {
            int troopLevel = this.battle.getDefenseTracker().getHeroTotal();
            int troopIndex = this.battle.getUnitTracker().getOpponentRank();
            // For example hero total 3 and opponent rank 2 read entry 2 of row 3.
            this.targetLoot = lootTable.get(troopLevel).getValue(troopIndex);
         }
      } else if (ownerType == SessionKind.Mission) {
         Mission mission = this.battle.getSource().getReplayWriter();
         this.targetLoot = mission.getCapacity();
         // Missions start from the amount already collected, so only the gain in this battle
         // counts.
         this.lootCollected = this.lootStart = mission.getCollected();
      } else {
         // Sessions that are neither Player nor Mission get a fixed target of 75.
         this.targetLoot = 75;
      }

   }

   void updateLoot() {
      if (!this.lootInitialized) {
         // Nothing is counted until the hero has been deployed; after that the check is skipped.
         if (!this.battle.getDefenseTracker().isHeroDeployed()) {
            return;
         }

         this.lootInitialized = true;
      }

      int currentLevel = this.battle.getDestructionTracker().getStars();
      if (this.lastLevel != currentLevel) {
         this.lastLevel = currentLevel;
         // Rounds up: with a target of 75, one star gives 23 and two stars give 45.
         int lootCount = MathUtil.divideCeilInt(this.targetLoot * lootPercents[currentLevel], 100);
         if (currentLevel > 0 && lootCount < 1 && this.targetLoot > 0) {
            lootCount = 1;
         }

         // Collected loot never drops below lootStart.
         this.lootCollected = lootCount < this.lootStart ? this.lootStart : lootCount;
      }

   }

   public int getRemainingLoot() {
      // Can be negative if lootStart is larger than the target.
      return this.targetLoot - this.lootCollected;
   }

   public int getCollectedLoot() {
      return this.lootCollected - this.lootStart;
   }

   void collect() {
      // Takes one last reading of the stars before granting.
      this.updateLoot();
      if (this.lootInitialized) {
         int collectedLoot = this.getCollectedLoot();
         if (collectedLoot > 0) {
            Village sourceVillage = this.battle.getSource().getMainScene();
            // Passes the gain since lootStart to addXp as battle experience, and only when it is positive.
            sourceVillage.addXp(collectedLoot);
         }

      }
   }

   @Override
   public void reset() {
      this.targetLoot = 0;
      this.lootCollected = 0;
      this.lootStart = 0;
      this.lootInitialized = false;
      this.lastLevel = 0;
   }

   public static void setLootTable(ObjectArray<IntArray> table) {
      lootTable = table;
   }
}
