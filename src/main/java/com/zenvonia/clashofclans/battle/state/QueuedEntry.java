/*
 * Mutable record of one queued battle action, filled by BuildingData.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.entity.BuildingType;

class QueuedEntry {
	long timestamp;
	BuildingType unitType;
	int x;
	int y;
	int queuedLevel;

}
