/*
 * Holds donated troops that are due later, ordered by due time, and keeps their total housing so
 * ClanCastle can reserve that space. addPending inserts in order, and flushPending, run from
 * ClanCastle.onUpdate, moves each due entry into the castle's troop container.
 */
package com.zenvonia.clashofclans.clan;

import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

class DonationQueue implements Resettable {
    private final ClanCastle castle;
    private List<PendingReceive> pending = Lists.newArrayList();
    private int pendingSpace;

    public DonationQueue(ClanCastle castle) {
        this.castle = castle;
    }

    public int getPendingSpace() {
        return pendingSpace;
    }

    /**
     * Walks back from the end past every entry due later, so equal times keep arrival order: times
     * [10, 20, 30] plus 20 stop at the existing 20 and give [10, 20, 20, 30]. Always returns true.
     */
    public boolean addPending(TroopType troop, int level, long time) {
        int index = pending.size() - 1;
        while (true) {
            if (index >= 0) {
                if (time < pending.get(index).time) {
                    --index;
                    continue;
                }
                else
                    break;
            }
            break;
        }
        pending.add(index + 1, createPending(troop, level, time));
        pendingSpace += troop.getHousing();
        return true;
    }

    private static PendingReceive createPending(TroopType troop, int level, long time) {
        PendingReceive pending = new PendingReceive();
        pending.troop = troop;
        pending.level = level;
        pending.time = time;
        return pending;
    }

    /**
     * Pops from the front while the head is due at or before the village clock. The castle must
     * exist whenever the queue is non-empty, and a refused add throws before the entry is removed,
     * so it stays queued.
     */
    public void flushPending() {
        if (pending.size() == 0)
            return;
        long gems = castle.getVillage().getClockTime();
        while (true) {
            PendingReceive pending = this.pending.get(0);
            if (pending.time > gems)
                break;
            TroopType troop = pending.troop;
            int level = pending.level;
            if (!castle.getCastle().getSide().addOne(troop, level))
                throw new IllegalStateException("Add pending receive failed?");
            this.pending.remove(0);
            pendingSpace -= troop.getHousing();
            if (this.pending.size() == 0)
                break;
        }
    }

    @Override
    public void reset() {
        pending.clear();
        pendingSpace = 0;
    }
}
