/*
 * Schedules local reminders through ActivityBridge.postUserInfo, each with a time in milliseconds,
 * a title and a body text taken from TextManager.pushStringMap. scheduleAll first checks that the
 * bridge, its game session and the main village exist. It then posts an idle reminder, a warning
 * before the shield ends, and one notice for each running building, troop and spell upgrade. Each
 * of the four village steps catches its own exceptions, so a failure in one kind of reminder does
 * not stop the later ones. A missing title or body string ends a step early instead of posting a
 * partial notice.
 */
package com.zenvonia.clashofclans.notification;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.ActivityBridge;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.NotificationType;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;

import java.util.List;

public class NotificationScheduler
{
   private ActivityBridge game;

   public NotificationScheduler(ActivityBridge instance)
   {
      this.game = instance;
   }

   public void scheduleAll()
   {
      // Each null check returns quietly, so nothing is scheduled until a village is loaded.
      if (this.game == null) return;
      GameSession grid = game.getGameState();
      if (grid == null) return;
      Village village = grid.getMainScene();
      if (village == null) return;

      // The idle reminder is posted first and does not depend on the village.
      this.scheduleIdleReminder();
      this.scheduleShieldEnd(village);
      this.scheduleBuildingCompletions(village);
      this.scheduleUnitUpgrades(village);
      this.scheduleLabUpgrades(village);
   }

   public void scheduleIdleReminder()
   {
      // TITLE is shared by every notice, and only the body key changes.
      ap tempName = TextManager.pushStringMap.get(NotificationType.TITLE);
      ap tempText = TextManager.pushStringMap.get(NotificationType.NOT_ONLINE_LONG_TIME_TYPE);
      if (tempName == null || tempText == null) return;

      // two days in milliseconds
      this.game.postUserInfo(172800000L, tempName.toString(), tempText.toString());
   }

   public void scheduleShieldEnd(Village village)
   {
      try
      {
         // A shield with 30 minutes or less left gets no notice. With 2 hours left (7,200,000 ms),
         // the warning is posted at 5,400,000 ms.
         long temp1 = village.getRemainingProtection();
         // notify thirty minutes before the shield runs out
         if (temp1 > 1800000L)
         {
            long temp2 = temp1 - 1800000L;
            ap tempName = TextManager.pushStringMap.get(NotificationType.TITLE);
            ap tempText = TextManager.pushStringMap.get(NotificationType.SHIELD_END_TYPE);
            if (tempName == null || tempText == null) return;

            this.game.postUserInfo(temp2, tempName.toString(), tempText.toString());
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public void scheduleBuildingCompletions(Village village)
   {
      try
      {
         List<Structure> temp1 = village.getBuildings();
         int temp2 = temp1.size();
         int temp3;
         for (temp3 = 0; temp3 < temp2; temp3++)
         {
            Structure temp4 = temp1.get(temp3);
            BuildingType temp5 = temp4.getBuildingType();
            BuildingUpgrade temp6 = temp4.getUpgrade();
            // Only structures with a running upgrade are considered. A null upgrade throws, and
            // the catch below skips all remaining buildings.
            if (temp6.isUpgrading())
            {
               long temp7 = temp6.getProgress().getRemaining();
               int level = temp4.getTracker().getLevel();
               ap temp8 = GameResources.buildingNameMap.get(temp5);
               // Building types without a name entry are skipped without a notice.
               if (temp8 != null)
               {
                  // Level 1 or higher gets the upgrade text with level+1, so level 4 shows 5.
                  // Level 0 or below gets the build-completed text with only the name.
                  if (level >= 1)
                  {
                     ap tempName = TextManager.pushStringMap.get(NotificationType.TITLE);
                     ap tempText = TextManager.pushStringMap.get(NotificationType.OBJECT_UPGRADE_COMPLETED_TYPE);
                     // break rather than continue: the same keys are looked up for every building,
                     // so one missing string stops notices for all later buildings.
                     if (tempName == null || tempText == null) break;
                     
                     this.game.postUserInfo(temp7, tempName.toString(),
                           TextTemplate.fillNameCount(tempText, temp8, level + 1).toString());
                  }
                  else
                  {
                     ap tempName = TextManager.pushStringMap.get(NotificationType.TITLE);
                     ap tempText = TextManager.pushStringMap.get(NotificationType.BUILDING_BUILD_COMPLETED_TYPE);
                     if (tempName == null || tempText == null) break;
                     
                     this.game.postUserInfo(temp7, tempName.toString(),
                           TextTemplate.fillNameBuffer(tempText, temp8).toString());
                  }
               }
            }
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public void scheduleUnitUpgrades(Village village)
   {
      try
      {
         // Only the troop types listed in troopTypesAltSecond are checked.
         int temp1 = SpriteNames.troopTypesAltSecond.length;
         for (int index = 0; index < temp1; index++)
         {
            TroopType temp2 = SpriteNames.troopTypesAltSecond[index];
            Operation temp3 = village.getTroopResearch(temp2);
            if (temp3 != null)
            {
               // Research that exists but has not started is skipped, and so is a null result.
               if (!temp3.isStarted()) continue;
               
               long temp4 = temp3.getProgress().getRemaining();
               // The notice names the next level, the current level plus one.
               int temp5 = village.getTroopLevel(temp2);
               ap temp6 = GameResources.troopNameMap.get(temp2);
               if (temp6 != null)
               {
                  ap tempName = TextManager.pushStringMap.get(NotificationType.TITLE);
                  ap tempText = TextManager.pushStringMap.get(NotificationType.OBJECT_UPGRADE_COMPLETED_TYPE);
                  // As with buildings, a missing string ends the loop for all remaining troop
                  // types.
                  if (tempName == null || tempText == null) break;
                  
                  this.game.postUserInfo(temp4, tempName.toString(),
                        TextTemplate.fillNameCount(tempText, temp6, temp5 + 1).toString());
               }
            }
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public void scheduleLabUpgrades(Village root)
   {
      try
      {
         // Spells follow the troop pattern, with their research taken from getSpellProducer.
         int temp1 = SpriteNames.spellKinds.length;
         for (int index = 0; index < temp1; index++)
         {
            SpellType temp2 = SpriteNames.spellKinds[index];
            Operation temp3 = root.getSpellProducer(temp2);
            if (temp3 != null && temp3.isStarted())
            {
               ap temp4;
               long temp5 = temp3.getProgress().getRemaining();
               int temp6 = root.getSpellLevel(temp2);
               // Assignment inside the test: spells without a name entry are skipped.
               if ((temp4 = GameResources.spellNameMap.get(temp2)) != null)
               {
                  ap tempName = TextManager.pushStringMap.get(NotificationType.TITLE);
                  ap tempText = TextManager.pushStringMap.get(NotificationType.OBJECT_UPGRADE_COMPLETED_TYPE);
                  if (tempName == null || tempText == null) break;
                  
                  // The notice names the spell level plus one, for example level 2 shows 3.
                  this.game.postUserInfo(temp5, tempName.toString(),
                        TextTemplate.fillNameCount(tempText, temp4, temp6 + 1).toString());
               }
            }
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

}
