/*
 * Holds the display details of the attacker and the opponent: names, clan names, ids, levels and
 * ranks. load fills them either from the source village and the owner village, or from the replay
 * data when there is no source. Names start as Village.unknownName and reset restores them;
 * getters exist only for the names, levels and ranks.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.village.Village;

public class VillageInfo implements Resettable {
   /**
    * Attacker fields; the opponent fields below mirror them.
    */
   private long startTime = 0L;
   private String name;
   private long score;
   private String clanName;
   private int trophies;
   private int level;
   private int rank;
   private long opponentStartTime;
   private String opponentName;
   private long opponentScore;
   private String opponentClan;
   private int opponentTrophies;
   private int opponentLevel;
   private int opponentRank;
   private final Battle battle;

   VillageInfo(Battle context) {
      // Names start as Village.unknownName rather than null, so getName and getOpponentName have a
      // value before load; clan names stay null.
      this.name = Village.unknownName;
      this.score = 0L;
      this.opponentStartTime = 0L;
      this.opponentName = Village.unknownName;
      this.opponentScore = 0L;
      this.battle = context;
   }

   void load() {
      Village opponent;
      if (this.battle.hasSource()) {
         // The source village's main scene is the attacker and the owner village is the opponent.
         Village village = this.battle.getSource().getMainScene();
         opponent = this.battle.getOwner();
         // Each field takes the village getter in the same position, as written, for example
         // startTime from getId and rank from getTownHallLevel.
         this.startTime = village.getId();
         this.name = village.getName();
         this.score = village.getClanId();
         this.clanName = village.getClanName();
         this.trophies = village.getClanRank();
         this.level = village.getLevel();
         this.rank = village.getTownHallLevel();
         this.opponentStartTime = opponent.getId();
         this.opponentName = opponent.getName();
         this.opponentScore = opponent.getClanId();
         this.opponentClan = opponent.getClanName();
         this.opponentTrophies = opponent.getClanRank();
         this.opponentLevel = opponent.getLevel();
         this.opponentRank = opponent.getTownHallLevel();
      } else {
         // Without a source, every field comes from the replay, attacker and defender alike.
         BuildingData replay = this.battle.getReplay();
         this.startTime = replay.getAttackerId();
         this.name = replay.getDataName();
         this.score = replay.getDataTimestamp();
         this.clanName = replay.getDataLabel();
         this.trophies = replay.getDataCount();
         this.level = replay.getDataIndex();
         this.rank = replay.getDataSize();
         this.opponentStartTime = replay.getDefenderId();
         this.opponentName = replay.getDataKey();
         this.opponentScore = replay.getDataExpiry();
         this.opponentClan = replay.getDataHash();
         this.opponentTrophies = replay.getDataFlags();
         this.opponentLevel = replay.getDataRevision();
         this.opponentRank = replay.getDataVersion();
      }

   }

   public String getName() {
      return this.name;
   }

   public int getLevel() {
      return this.level;
   }

   public int getRank() {
      return this.rank;
   }

   public String getOpponentName() {
      return this.opponentName;
   }

   public int getOpponentLevel() {
      return this.opponentLevel;
   }

   public int getOpponentRank() {
      return this.opponentRank;
   }

   @Override
   public void reset() {
      this.startTime = 0L;
      this.name = Village.unknownName;
      this.score = 0L;
      this.clanName = null;
      this.trophies = 0;
      this.level = 0;
      this.rank = 0;
      this.opponentStartTime = 0L;
      this.opponentName = Village.unknownName;
      this.opponentScore = 0L;
      this.opponentClan = null;
      this.opponentTrophies = 0;
      this.opponentLevel = 0;
      this.opponentRank = 0;
   }
}
