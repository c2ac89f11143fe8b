/*
 * Keeps two ordered lists of BuildingData, troops and spells, each bounded by a settable capacity.
 * They are filled one troop at a time through addTroop, or all at once from UnitData messages, and
 * on every path only the first five items keep their entries.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.messages.UnitData;

import java.util.List;

public class ArmyQueue implements Resettable {

    /**
     * Accepts 1 to 10; lowering it does not trim troops already held, only later adds and loads.
     */
    public void setTroopCapacity(int amount) {
        if (amount <= 0)
            throw new IllegalArgumentException();
        if (amount > 10)
            throw new IllegalArgumentException();
        troopCapacity = amount;
    }

    /**
     * Accepts 1 to 40 and, like the troop capacity, does not trim a list that is already longer.
     */
    public void setSpellCapacity(int amount) {
        if (amount <= 0)
            throw new IllegalArgumentException();
        if (amount > 40)
            throw new IllegalArgumentException();
        spellCapacity = amount;
    }

    public List<BuildingData> getTroops() {
        return troops;
    }

    public List<BuildingData> getSpells() {
        return spells;
    }

    /**
     * Drops items from the tail until there is room, puts the new one at the front, then clears
     * entries from index 5 on. With capacity 10 and ten troops, the last is dropped, the new one
     * becomes index 0, and indices 5 to 9 are cleared.
     */
    public void addTroop(BuildingData dataHolder) {
        while (troops.size() >= troopCapacity) {
            troops.remove(troops.size() - 1);
        }
        troops.add(0, dataHolder);
        int n = troops.size() - 1;
        while (n >= 5) {
            troops.get(n).clearEntries();
            --n;
        }
    }

    @Override
    public void reset() {
        troops.clear();
        spells.clear();
    }

    public void loadTroops(List<UnitData> entries) {
        troops.clear();
        // Entries past the capacity are ignored; with 12 entries and capacity 10 only the first 10
        // are read.
        int n = Math.min(entries.size(), troopCapacity);
        for (int i = 0; i < n; ++i) {
            final BuildingData bt = new BuildingData();
            bt.readFrom(entries.get(i));
            if (i >= 5) {
                bt.clearEntries();
            }
            troops.add(bt);
        }
    }

    public void loadSpells(List<UnitData> entries) {
        spells.clear();
        int n = Math.min(entries.size(), spellCapacity);
        for (int i = 0; i < n; ++i) {
            final BuildingData bt = new BuildingData();
            bt.readFrom(entries.get(i));
            if (i >= 5) {
                bt.clearEntries();
            }
            spells.add(bt);
        }
    }

    private int troopCapacity = 10;
    private int spellCapacity = 40;
    private final List<BuildingData> troops = Lists.newArrayList();
    private final List<BuildingData> spells = Lists.newArrayList();
}
