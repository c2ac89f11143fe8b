/*
 * Owns the sixty missions and the frontier, the number of the mission currently in play.
 * Per-mission gold, elixir and capacity live in static tables filled through setTables and read by
 * Mission. Battles and restored saves call advanceFrontier, which unlocks missions past a starred
 * frontier and fires one MissionUnlocked event when any were unlocked; buildSaveList and
 * restoreMissions convert to and from save records.
 */
package com.zenvonia.clashofclans.village.mission;

import com.zenvonia.clashofclans.messages.ResourceRequirement;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.events.GameEvent;

import java.util.List;

public class MissionManager implements Resettable {

   private final Village m_game;
   private final Mission[] m_missions;
   private int m_frontier;

   /**
    * Indexed by number minus one; unset entries stay zero.
    */
   private static int[] s_gold = new int[60];
   private static int[] s_elixir = new int[60];
   private static int[] s_capacity = new int[60];

   static int getGoldFor(int number) {
      return s_gold[toIndex(number)];
   }

   static int getElixirFor(int number) {
      return s_elixir[toIndex(number)];
   }

   static int getCapacityFor(int number) {
      return s_capacity[toIndex(number)];
   }

   private static final int toIndex(int number) {
      return number - 1;
   }

   public MissionManager(Village game) {
      m_game = game;
      m_missions = new Mission[ 60 ];
      for (int number = 1; number <= 60; ++number) {
         m_missions[toIndex(number)] = new Mission(this, number);
      }
      // Only mission 1 starts unlocked.
      m_missions[toIndex(1)].unlock();
      m_frontier = 1;
   }

   public Mission getMission(int num) {
      return m_missions[toIndex(num)];
   }

   public Mission getCurrentMission() {
      return m_missions[toIndex(m_frontier)];
   }

   void advanceFrontier() {
      boolean unlocked = false;
      // Walks forward only once the frontier mission has a star, unlocking missions passed. With 3
      // starred, 4 and 5 starred and 6 unstarred, any locked among 4 to 6 are unlocked and the
      // frontier becomes 6.
      if (m_frontier < 1 || getMission(m_frontier).getStars() >= 1) {
         for (int number = m_frontier + 1; number <= 60; ++number) {
            Mission mission = getMission(number);
            if (!mission.isUnlocked()) {
               mission.unlock();
               unlocked = true;
            }

            // Mission 60 ends the walk even with stars.
            if (mission.getStars() >= 1 && number != 60) {
               continue;
            }
            m_frontier = number;
            break;
         }
      }

      if (unlocked) {
         m_game.notifyEvent(GameEvent.MissionUnlocked);
      }
   }

   @Override
   public void reset() {
      for (Mission mission : m_missions) {
         mission.reset();
      }
      // Mission.reset clears the unlocked flag, so mission 1 is unlocked again here.
      m_missions[toIndex(1)].unlock();
      m_frontier = 1;
   }

   public void restoreMissions(List<ResourceRequirement> records) {
      for (ResourceRequirement record : records) {
         int number = record.getMissionNumber();
         Mission mission = getMission(number);
         mission.loadSave(record);
      }
      // loadSave sets no unlocked flags, so restored progress is unlocked by this one walk from
      // the current frontier.
      advanceFrontier();
   }

   public List<ResourceRequirement> buildSaveList() {
      List<ResourceRequirement> records = Lists.newArrayList();
      for (Mission mission : m_missions) {
         ResourceRequirement line = mission.buildSave();
         if (line != null) {
            records.add(line);
         }
      }
      return records;
   }

   public static void setTables(int number, int gold, int elixir, int capacity) {
      int i = toIndex(number);
      s_gold[i] = gold;
      s_elixir[i] = elixir;
      s_capacity[i] = capacity;
   }
}
