/*
 * Fixed order of the ten troop types offered for training; TrainingDialog binds slot i to entry i
 * of this array.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.entity.troop.TroopType;

public class TrainableTroops {
	public static final TroopType[] lineup = new TroopType[] {
		TroopType.Barbarian, TroopType.Archer, TroopType.Giant,
		TroopType.Goblin, TroopType.WallBreaker,
		TroopType.Balloon, TroopType.Wizard, TroopType.Healer,
		TroopType.Dragon, TroopType.PEKKA };
}
