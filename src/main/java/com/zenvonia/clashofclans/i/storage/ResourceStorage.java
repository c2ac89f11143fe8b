/*
 * Tracks an amount of one resource for one owner, capped by a capacity, and tells listeners when
 * the amount changes. Amounts are kept in thousandths so that fractional withdrawals can add up.
 * withdraw and withdrawFraction only stage a change in pendingChange, and commitPending applies
 * it, clamps the result and fires the listeners. cancelPending instead marks the storage to be
 * emptied at the next commit. setAmount, setCapacity and reset discard any staged change, and
 * every staging or commit call does nothing while the amount is zero.
 */
package com.zenvonia.clashofclans.i.storage;

import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.MathUtil;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

public class ResourceStorage implements Resettable {
    private static final StorageListener[] EMPTY_LISTENERS = new StorageListener[0];

    private final Drawable owner;
    private int amount;
    private int capacity;
    /**
     * The staged change in thousandths; only commitPending applies it.
     */
    private int pendingChange;
    private boolean cancelRequested;
    private boolean hasPendingChange;
    /**
     * Set only by a negative staged argument; it decides whether onStorageAdded fires at the next
     * commit.
     */
    private boolean hasWithdrawal;
    private final List<StorageListener> listeners = Lists.newArrayList();
    /**
     * A cached copy of the listeners, with null meaning stale. Notification loops run over this
     * array, so a listener added or removed during a notification takes effect from the next one.
     */
    private StorageListener[] listenersSnapshot = EMPTY_LISTENERS;

    public ResourceStorage(Drawable owner) {
        this.owner = owner;
    }

    public Drawable getOwner() {
        return owner;
    }

    public int getAmount() {
        return MathUtil.divideInt(amount, 1000);
    }

    /**
     * Clamps to 0..capacity before scaling, and notifies no listener. For example, with capacity
     * 500 a request of 700 stores 500,000 thousandths.
     */
    public void setAmount(int amount) {
        if (amount < 0) {
            amount = 0;
        } else if (amount > capacity) {
            amount = capacity;
        }
        this.amount = toScaled(amount);
        pendingChange = 0;
        hasPendingChange = false;
        hasWithdrawal = false;
        cancelRequested = false;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * Also fills the storage to the new capacity and drops any staged change, with no
     * notification. For example, setCapacity(200) leaves getAmount at 200.
     */
    public void setCapacity(int capacity) {
        this.capacity = capacity;
        amount = toScaled(capacity);
        pendingChange = 0;
        hasPendingChange = false;
        hasWithdrawal = false;
        cancelRequested = false;
    }

    public void withdraw(int amount) {
        if (!hasAmount()) {
            return;
        }
        // The argument is subtracted as given, so withdraw(-50) stages +50,000 and raises the
        // total at commit.
        pendingChange -= toScaled(amount);
        hasPendingChange = true;
        // Only a negative argument marks a withdrawal for the onStorageAdded notification.
        if (amount < 0) {
            hasWithdrawal = true;
        }
    }

    public void withdrawFraction(int fraction, int total) {
        if (!hasAmount()) {
            return;
        }
        // Stages fraction/total of one unit, truncated by integer division. For example, (1, 4)
        // subtracts 250 thousandths and (1, 3) subtracts 333, while a total of 0 throws
        // ArithmeticException.
        pendingChange -= scaledFraction(fraction, total);
        hasPendingChange = true;
        if (fraction < 0) {
            hasWithdrawal = true;
        }
    }

    public void cancelPending() {
        if (!hasAmount()) {
            return;
        }
        // Takes precedence at the next commit, which empties the storage whatever pendingChange
        // holds.
        cancelRequested = true;
    }

    public boolean hasAmount() {
        return amount > 0;
    }

    public boolean isEmpty() {
        return amount == 0;
    }

    public boolean isNotFull() {
        // Compares in thousandths, so a storage just one thousandth short of capacity still counts
        // as not full.
        return amount < toScaled(capacity);
    }

    public void commitPending() {
        if (!hasAmount()) {
            return;
        }
        // A cancel sets the amount to 0 before notifying, so onStorageRemoved always follows
        // onStorageChanged on this path.
        if (cancelRequested) {
            amount = 0;
            pendingChange = 0;
            notifyListeners();
            hasPendingChange = false;
            hasWithdrawal = false;
            cancelRequested = false;
            return;
        }
        // Nothing is notified when no change has been staged since the last commit or reset.
        if (!hasPendingChange) {
            return;
        }
        amount += pendingChange;
        pendingChange = 0;
        // The result is clamped to 0..capacity in thousandths, so overshooting a withdrawal leaves
        // the storage empty and triggers onStorageRemoved.
        if (amount < 0) {
            amount = 0;
        } else {
            int max = toScaled(capacity);
            if (amount > max) {
                amount = max;
            }
        }
        notifyListeners();
        hasPendingChange = false;
        hasWithdrawal = false;
    }

    // Amounts are kept internally in thousandths.
    private static int toScaled(int amount) {
        // Works while amount * 1000 fits in an int, which means amounts up to 2,147,483.
        return amount * 1000;
    }

    private static int scaledFraction(int fraction, int total) {
        return fraction * 1000 / total;
    }

    public void addListener(StorageListener listener) {
        listeners.add(listener);
        // Clears the cache so that the next notification rebuilds it from the list.
        listenersSnapshot = null;
    }

    public void removeListener(StorageListener listener) {
        listeners.remove(listener);
        listenersSnapshot = null;
    }

    /**
     * Order of events: onStorageChanged always, then onStorageAdded if a negative change was staged, then
     * onStorageRemoved if nothing is left.
     */
    private void notifyListeners() {
        notifyUpdated();
        if (hasWithdrawal) {
            notifyWithdrawn();
        }
        if (isEmpty()) {
            notifyEmpty();
        }
    }

    private void notifyUpdated() {
        StorageListener[] snapshot = snapshotListeners();
        for (StorageListener listener : snapshot) {
            listener.onStorageChanged(this);
        }
    }

    private void notifyWithdrawn() {
        StorageListener[] snapshot = snapshotListeners();
        for (StorageListener listener : snapshot) {
            listener.onStorageAdded(this);
        }
    }

    private void notifyEmpty() {
        StorageListener[] snapshot = snapshotListeners();
        for (StorageListener listener : snapshot) {
            listener.onStorageRemoved(this);
        }
    }

    /**
     * Rebuilt only after addListener or removeListener has cleared the cache; an empty list reuses
     * the shared empty array.
     */
    private StorageListener[] snapshotListeners() {
        if (listenersSnapshot == null) {
            int size = listeners.size();
            if (size == 0) {
                listenersSnapshot = EMPTY_LISTENERS;
            } else {
                listenersSnapshot = listeners.toArray(new StorageListener[size]);
            }
        }
        return listenersSnapshot;
    }

    @Override
    public void reset() {
        // Unlike setAmount and setCapacity, also drops every registered listener.
        capacity = 0;
        amount = 0;
        pendingChange = 0;
        hasPendingChange = false;
        hasWithdrawal = false;
        cancelRequested = false;
        listeners.clear();
        listenersSnapshot = EMPTY_LISTENERS;
    }
}
