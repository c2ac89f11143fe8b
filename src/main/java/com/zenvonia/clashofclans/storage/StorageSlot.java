/*
 * Holds the capacity and amount of one resource type, keeping 0 <= amount <= capacity. Every
 * change goes through applyAmount or applyCapacity, which report the old and new value to the
 * owning pool so its totals stay in step.
 */
package com.zenvonia.clashofclans.storage;

import com.zenvonia.clashofclans.util.Resettable;

public class StorageSlot implements Resettable {

    private final ResourceType type;
    private int capacity;
    private int amount;
    /**
     * Set by StoragePool.addSlot; null while the slot is outside any pool.
     */
    StoragePool pool;

    public StorageSlot(ResourceType type) {
        this(type, 0);
    }

    public StorageSlot(ResourceType type, int capacity) {
        this.type = type;
        setCapacity(capacity);
    }

    public ResourceType getType() {
        return type;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * Shrinking below the current amount first cuts the amount to the new capacity, so the pool
     * sees the amount change before the capacity change; e.g. amount 80 with new capacity 50
     * reports 80 to 50, then the capacity.
     */
    public void setCapacity(int capacity) {
        if(capacity < 0) throw new IllegalArgumentException("capacity < 0, capacity: " + capacity);

        if(amount > capacity) applyAmount(capacity);
        applyCapacity(capacity);
    }

    private void applyCapacity(int newCapacity) {
        int oldCapacity = capacity;
        this.capacity = newCapacity;
        if(pool != null)
            pool.onSlotCapacityChanged(oldCapacity, newCapacity);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        if(amount < 0) throw new IllegalArgumentException("amount < 0, amount: " + amount);
        if(amount > capacity) throw new IllegalArgumentException("amount > capacity, amount: " +
                amount + ", capacity: " + capacity);
        applyAmount(amount);
    }

    /**
     * Rejects zero, negative quantities and anything over the free space, leaving the slot
     * unchanged when it throws.
     */
    public void addAmount(int quantity) {
        if(quantity <= 0) throw new IllegalArgumentException("quantity <= 0, quantity: " + quantity);
        if(quantity > capacity - amount) throw new IllegalArgumentException(
                "amount + quantity > capacity, amount: " + getAmount() +
                ", quantity: " + quantity + ", capacity: " + getCapacity());
        applyAmount(amount + quantity);
    }

    public void removeAmount(int quantity) {
        if(quantity <= 0) throw new IllegalArgumentException("quantity <= 0, quantity: " + quantity);
        if(quantity > amount) throw new IllegalArgumentException(
                "quantity > amount, quantity: " + quantity + ", amount: " + getAmount());
        applyAmount(amount - quantity);
    }

    /**
     * fill and empty skip validation because capacity and zero are always in range.
     */
    public void fill() {
        applyAmount(capacity);
    }

    public void empty() {
        applyAmount(0);
    }

    public int getFreeSpace() {
        return capacity - amount;
    }

    private void applyAmount(int newAmount) {
        int oldAmount = amount;
        this.amount = newAmount;
        if(pool != null)
            pool.onSlotAmountChanged(oldAmount, newAmount);
    }

    /**
     * Zeroes the fields directly, without reporting to any pool.
     */
    @Override
    public void reset() {
        amount = 0;
        capacity = 0;
        pool = null;
    }
}
