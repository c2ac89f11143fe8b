/*
 * Groups storage slots and spreads additions and removals across them as evenly as their
 * capacities and current amounts allow. The pool keeps running totals of capacity and amount.
 * addSlot and removeSlot update these totals, and each slot reports its own changes back through
 * onSlotCapacityChanged and onSlotAmountChanged. Even spreading works on a scratch copy of the
 * slot list and drops slots from it as their amounts become final.
 */
package com.zenvonia.clashofclans.storage;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

public class StoragePool implements Resettable {

    private final List<StorageSlot> slots;
    /**
     * A working list reused by addEvenly and removeEvenly; it must be empty between calls.
     */
    private final List<StorageSlot> scratch;

    private int totalCapacity;
    private int totalAmount;

    public StoragePool(int initialSize) {
        slots = Lists.newArrayList(initialSize);
        scratch = Lists.newArrayList(initialSize);
    }

    /**
     * A slot may belong to only one pool; its current capacity and amount join the totals at once.
     */
    public void addSlot(StorageSlot slot) {
        if(slot.pool != null) throw new IllegalArgumentException();
        slot.pool = this;
        slots.add(slot);
        totalCapacity += slot.getCapacity();
        totalAmount += slot.getAmount();
    }

    public void removeSlot(StorageSlot slot) {
        if(slot.pool != this) throw new IllegalArgumentException();
        slot.pool = null;
        slots.remove(slot);
        totalCapacity -= slot.getCapacity();
        totalAmount -= slot.getAmount();
    }

    public int getTotalCapacity() {
        return totalCapacity;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getFreeSpace() {
        return totalCapacity - totalAmount;
    }

    public void fillAll() {
        final List<StorageSlot> s = slots;
        for (int i = 0, n = s.size(); i < n; i++) {
            s.get(i).fill();
        }
    }

    public void emptyAll() {
        final List<StorageSlot> s = slots;
        for (int i = 0, n = s.size(); i < n; i++) {
            s.get(i).empty();
        }
    }

    /**
     * Raises slots toward a common level, never lowering any, until the total has grown by
     * quantity. Each round takes the smallest capacity left and checks whether raising everyone to
     * it would overshoot the target. E.g. capacities 100 and 300, both empty, adding 250: the
     * first round fills the 100 slot and drops it, leaving 150 for the other slot.
     */
    public void addEvenly(int quantity) {
        if(quantity <= 0) throw new IllegalArgumentException(
                "quantity <= 0, quantity: " + quantity);

        final int freeSpace = getFreeSpace();
        if(quantity > freeSpace) throw new IllegalArgumentException(
                "amount + quantity > capacity, amount: " + getTotalAmount() +
                ", quantity: " + quantity + ", capacity: " + getTotalCapacity());

        // Adding exactly the free space is a plain fill of every slot.
        if(quantity == freeSpace) {
            fillAll();
            return;
        }

        int value = getTotalAmount() + quantity;
        final List<StorageSlot> temp = copySlots();
        int n = slots.size();
        int newAmount;

        do {
            // find slot with minimum capacity
            int minCapacity = temp.get(0).getCapacity();
            for (int i = 1; i < n; i++) {
                int c = temp.get(i).getCapacity();
                if(c < minCapacity) minCapacity = c;
            }

            // sum potential outcome amount
            newAmount = 0;
            for (int i = 0; i < n; i++) {
                StorageSlot s = temp.get(i);
                newAmount += Math.max(s.getAmount(), minCapacity);
            }

            // Target below the level: slots already at or above minCapacity keep their amount and
            // leave the working set. minCapacity is then reused to hold the largest amount left,
            // repeating until an even split of value would lower no slot.
            if(value < newAmount) {
                do {
                    // Iterating backwards lets remove(i) run without skipping the next slot.
                    for (int i = n - 1; i >= 0; i--) {
                        StorageSlot s = temp.get(i);
                        int amount = s.getAmount();
                        if(amount >= minCapacity) {
                            temp.remove(i);
                            n--;
                            value -= amount;
                        }
                    }

                    // find maximum amount
                    minCapacity = temp.get(0).getAmount();
                    for (int i = 1; i < n; i++) {
                        int amount = temp.get(i).getAmount();
                        if (amount > minCapacity) minCapacity = amount;
                    }

                    if(minCapacity * n <= value)
                        break;
                }
                while(true);

             // ok, final solution
                int whole = value / n;
                // The first rest slots get one extra unit so the split sums to exactly value; e.g.
                // 7 over 3 slots gives 3, 2 and 2.
                int rest = value % n;
                for (int j = 0; j < rest; j++) {
                    temp.get(j).setAmount(whole + 1);
                }
                for (int j = rest; j < n; j++){
                    temp.get(j).setAmount(whole);
                }
                break;

            } else {
                // Target at or above the level: every lower slot is raised to minCapacity, and
                // slots that are now full are retired, with their amount taken out of both value
                // and newAmount. The outer loop goes on while more remains to place.
                for (int i = n - 1; i >= 0; i--) {
                    StorageSlot s = temp.get(i);
                    if(s.getAmount() < minCapacity) {
                        s.setAmount(minCapacity);
                    }
                    if(s.getCapacity() == minCapacity) {
                        temp.remove(i);
                        n--;
                        value -= minCapacity;
                        newAmount -= minCapacity;
                    }
                }
            }
        }
        while(value > newAmount);
        // Leaves the scratch list empty for the next call.
        temp.clear();
    }

    /**
     * Mirror of addEvenly, lowering slots toward a common level without raising any. While the
     * target exceeds an even split at the current minimum, slots at that minimum keep it. E.g.
     * amounts 10, 50 and 60 minus 40 targets 80: the 10 slot is kept, and the remaining 70 is
     * split as 35 and 35.
     */
    public void removeEvenly(int quantity) {
        if(quantity <= 0) throw new IllegalArgumentException(
                "quantity <= 0, quantity: " + quantity);

        final int amount = getTotalAmount();
        if(quantity > amount) throw new IllegalArgumentException(
                "quantity > amount, quantity: " + quantity + ", amount: " + getTotalAmount());

        // Removing everything is a plain empty of every slot.
        if(quantity == amount) {
            emptyAll();
            return;
        }

        final List<StorageSlot> t = copySlots();
        int n = slots.size();

        int value = amount - quantity;
        do {
            // find slot with minimum amount
            int minAmount = t.get(0).getAmount();
            for (int i = 1; i < n; i++) {
                int c = t.get(i).getAmount();
                if(c < minAmount) minAmount = c;
            }

            if(value > minAmount * n) {
                for (int i = n - 1; i >= 0; i--) {
                    StorageSlot s = t.get(i);
                    if (s.getAmount() == minAmount) {
                        t.remove(i);
                        n--;
                        value -= minAmount;
                    }
                }
            } else {
                int whole = value / n;
                int rest = value % n;
                for (int j = 0; j < rest; j++) {
                    t.get(j).setAmount(whole + 1);
                }
                for (int j = rest; j < n; j++) {
                    t.get(j).setAmount(whole);
                }
                break;
            }
        }
        while(true);
        t.clear();
    }


    /**
     * Fills and returns the shared scratch list, not a new one, so only one even-spreading call
     * may use it at a time.
     */
    private List<StorageSlot> copySlots() {
        List<StorageSlot> src = slots;
        List<StorageSlot> dst = scratch;
        assert dst.isEmpty();
        for (int i = 0, n = src.size(); i < n; i++) {
            dst.add(src.get(i));
        }
        return dst;
    }

    /**
     * Called by StorageSlot with the old and new value, so the pool applies only the difference.
     */
    void onSlotCapacityChanged(int oldValue, int newValue) {
        totalCapacity += newValue - oldValue;
    }

    void onSlotAmountChanged(int oldValue, int newValue) {
        totalAmount += newValue - oldValue;
    }

    /**
     * Detaches every slot so it can join another pool; slot amounts and capacities are left as
     * they are.
     */
    @Override
    public void reset() {
        for (int i = 0, n = slots.size(); i < n; i++) {
            slots.get(i).pool = null;
        }
        slots.clear();

        totalAmount = 0;
        totalCapacity = 0;
    }
}
