/*
 * Declares the callbacks for battle events: hero deployed or removed, replay actions, building
 * hits at a position, and the battle being finished, completed or disposed.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.messages.Replays;
import com.zenvonia.clashofclans.entity.BuildingType;

public interface AttackListener {
   void onHeroDeployed(Battle context);

   void onReplayAction(Battle context, Replays options);

   void onBuildingHit(BuildingType entityType, float eventX, float eventY);

   void onHeroRemoved(Battle context);

   void onBattleFinished(Battle context);

   void onBattleCompleted(Battle context);

   void onBattleDisposed(Battle context);
}
