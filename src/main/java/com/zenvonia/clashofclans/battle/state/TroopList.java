/*
 * Indexed read access to troop entries, each a type, level and count.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.entity.troop.TroopType;

public interface TroopList {
    int size();

    TroopType getTroop(int index);

    int getLevel(int index);

    int getCount(int index);
}
