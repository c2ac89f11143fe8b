/*
 * A public mutable record of a level id, single-battle and revenge flags, a revenge target and a
 * battle target.
 */
package com.zenvonia.clashofclans.session;

import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.state.BuildingData;

public class SlotState {
    
    public int levelId;
    public boolean isSingleBattle, isRevenge;
    public BuildingData revengeTarget;
    public Battle target;
}
