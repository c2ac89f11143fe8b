/*
 * Holds one queued donation: troop type, level and due time.
 */
package com.zenvonia.clashofclans.clan;

import com.zenvonia.clashofclans.entity.troop.TroopType;

class PendingReceive {
    public TroopType troop;
    public int level;
    public long time;
}
