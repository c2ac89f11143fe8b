/*
 * Tracks the lootable part of one structure's storage slot. create fixes a cap from the slot
 * amount and two percentages, then the share listens to the structure's storage. When that storage
 * shrinks, a matching fraction of the cap is removed from the slot and consumed through the owning
 * pool.
 */
package com.zenvonia.clashofclans.battle.state;

import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.storage.StorageSlot;

class ResourceShare extends ResourceCounter implements StorageListener {
    public static ResourceShare create(Structure structure, StorageSlot storageSlot, int rate, int percent) {
        final ResourceShare result = new ResourceShare();
        result.init(structure, storageSlot, rate, percent);
        return result;
    }
    private void init(Structure structure, StorageSlot storageSlot, int rate, int percent) {
        int max = storageSlot.getAmount();
        // Both values are percentages, hence the division by 10000: 10000 held at rate 20 and
        // percent 50 gives 1000. Long arithmetic keeps large amounts from overflowing.
        int step = (int)MathUtil.divideLong((long)max * (long)(rate * percent), 10000);
        if (step > max) {
            step = max;
        }
        // A share computed as zero registers no listener and never releases anything.
        if (step > 0) {
            cap = step;
            counter = storageSlot;
            ratio = structure.getStorage();
            ratio.addListener(this);
        }
    }

    private ResourceShare() { }

    @Override
    public int getCount() {
        return cap - taken;
    }

    @Override
    public int getLimit() {
        return taken;
    }

    @Override
    public void setCount(int target) {
        // Only before anything is taken, and the cap can only be lowered.
        if (taken != 0)
            throw new IllegalStateException();
        if (cap > target) {
            cap = target;
        }
    }

    @Override
    public void onStorageAdded(ResourceStorage storage) {

    }

    // Releases loot in proportion to the damage the structure has taken.
    @Override
    public void onStorageChanged(ResourceStorage storage) {
        if (storage != ratio)
            throw new AssertionError();
        int ratioCount = storage.getAmount();
        int ratioCap = storage.getCapacity();
        // Cap times the fraction of storage lost: cap 1000 with 300 of 400 gone gives 750.
        int diff = (int)MathUtil.divideLong((long)cap * (long)(ratioCap - ratioCount), ratioCap);
        if (diff > cap) {
            diff = cap;
        }
        // taken only grows, so only the increase since the last change is removed and consumed;
        // refilled storage releases nothing back.
        if (diff > taken) {
            int delta = diff - taken;
            taken = diff;
            counter.removeAmount(delta);
            if (holder != null) {
                holder.consume(delta);
            }
        }
    }

    @Override
    public void onStorageRemoved(ResourceStorage storage) {

    }

    @Override
    public void reset() {
        super.reset();
        taken = 0;
        cap = 0;
        counter = null;
        if (ratio != null) {
            ratio.removeListener(this);
            ratio = null;
        }
    }

    private int cap;
    private int taken;
    private StorageSlot counter;
    private ResourceStorage ratio;
}
